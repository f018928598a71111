/*
 * Holds typed references to the views of the login_master layout: a progress bar, two buttons, a
 * check box, a floating action button, a RelativeLayout area and two text fields. inflate builds
 * the tree and passes its root to bind, and bind can also take a tree inflated elsewhere. Lookups
 * run in a fixed order and the first failure stops construction, so an instance exists only when
 * all eight views were found.
 */
package com.valtelin.keikopos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.valtelin.keikopos.R;

/**
 * A view binding class for the layout file R.layout.login_master.
 */
public final class LoginMasterBinding implements ViewBinding {
  /**
   * Held for getRoot; it comes from casting bind's argument, so the layout's top view must be a
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /** View by ID R.id.PBar **/
  @NonNull
  public final ProgressBar PBar;

  /** View by ID R.id.btnLogin **/
  @NonNull
  public final Button btnLogin;

  /** View by ID R.id.btnRegister **/
  @NonNull
  public final Button btnRegister;

  /** View by ID R.id.chkRemember **/
  @NonNull
  public final CheckBox chkRemember;

  /** View by ID R.id.fabWA **/
  @NonNull
  public final ExtendedFloatingActionButton fabWA;

  /** View by ID R.id.topArea **/
  @NonNull
  public final RelativeLayout topArea;

  /** View by ID R.id.txtPassword **/
  @NonNull
  public final EditText txtPassword;

  /** View by ID R.id.txtUserID **/
  @NonNull
  public final EditText txtUserID;

  /**
   * Only bind calls this, so no instance can exist with a null field.
   */
  private LoginMasterBinding(@NonNull RelativeLayout rootView, @NonNull ProgressBar PBar,
      @NonNull Button btnLogin, @NonNull Button btnRegister, @NonNull CheckBox chkRemember,
      @NonNull ExtendedFloatingActionButton fabWA, @NonNull RelativeLayout topArea,
      @NonNull EditText txtPassword, @NonNull EditText txtUserID) {
    this.rootView = rootView;
    this.PBar = PBar;
    this.btnLogin = btnLogin;
    this.btnRegister = btnRegister;
    this.chkRemember = chkRemember;
    this.fabWA = fabWA;
    this.topArea = topArea;
    this.txtPassword = txtPassword;
    this.txtUserID = txtUserID;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginMasterBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root is returned without a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginMasterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; attaching is done by addView below so that root is always
    // the inflated layout's top view, which bind requires.
    View root = inflater.inflate(R.layout.login_master, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginMasterBinding bind(@NonNull View rootView) {
    // Look up each required view; the first missing one breaks out and is reported by its ID.
    int id;
    missingId: {
      id = R.id.PBar;
      ProgressBar PBar = ViewBindings.findChildViewById(rootView, id);
      if (PBar == null) {
        break missingId;
      }

      id = R.id.btnLogin;
      // findChildViewById returns a generic type, so a view under this ID that is not a Button
      // passes the lookup and then fails here with ClassCastException instead of breaking out.
      Button btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.btnRegister;
      Button btnRegister = ViewBindings.findChildViewById(rootView, id);
      if (btnRegister == null) {
        break missingId;
      }

      id = R.id.chkRemember;
      CheckBox chkRemember = ViewBindings.findChildViewById(rootView, id);
      if (chkRemember == null) {
        break missingId;
      }

      id = R.id.fabWA;
      ExtendedFloatingActionButton fabWA = ViewBindings.findChildViewById(rootView, id);
      if (fabWA == null) {
        break missingId;
      }

      id = R.id.topArea;
      RelativeLayout topArea = ViewBindings.findChildViewById(rootView, id);
      if (topArea == null) {
        break missingId;
      }

      id = R.id.txtPassword;
      EditText txtPassword = ViewBindings.findChildViewById(rootView, id);
      if (txtPassword == null) {
        break missingId;
      }

      id = R.id.txtUserID;
      // Declared as EditText, so any EditText subclass under R.id.txtUserID is accepted.
      EditText txtUserID = ViewBindings.findChildViewById(rootView, id);
      if (txtUserID == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order; btnLogin and btnRegister share a
      // type, so swapping them would still compile but bind each field to the other button.
      return new LoginMasterBinding((RelativeLayout) rootView, PBar, btnLogin, btnRegister,
          chkRemember, fabWA, topArea, txtPassword, txtUserID);
    }
    // Only a break reaches here; for a missing btnRegister, id equals R.id.btnRegister and the
    // message ends with com.valtelin.keikopos:id/btnRegister.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
