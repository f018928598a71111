/*
 * Gives typed access to the views of the login layout so callers skip repeated lookups. An
 * instance comes from inflate, which builds the view tree and hands its root to bind, or from bind
 * on a tree inflated elsewhere. bind checks all eight required views in a fixed order and builds
 * nothing if one is absent, so every public field is non-null on any instance. Beyond these
 * references the class keeps no state.
 */
package com.valtelin.keikopos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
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
 * A view binding class for the layout file R.layout.login.
 */
public final class LoginBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the root it is given to RelativeLayout, so a tree whose top
   * view is another type fails there with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  /** View by ID R.id.PBar **/
  @NonNull
  public final ProgressBar PBar;

  /** View by ID R.id.btnChangeMasterAccount **/
  @NonNull
  public final Button btnChangeMasterAccount;

  /** View by ID R.id.btnLogin **/
  @NonNull
  public final Button btnLogin;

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

  /** View by ID R.id.txtUserName **/
  @NonNull
  public final AutoCompleteTextView txtUserName;

  /**
   * Private so only bind creates instances, after every lookup has passed.
   */
  private LoginBinding(@NonNull RelativeLayout rootView, @NonNull ProgressBar PBar,
      @NonNull Button btnChangeMasterAccount, @NonNull Button btnLogin,
      @NonNull CheckBox chkRemember, @NonNull ExtendedFloatingActionButton fabWA,
      @NonNull RelativeLayout topArea, @NonNull EditText txtPassword,
      @NonNull AutoCompleteTextView txtUserName) {
    this.rootView = rootView;
    this.PBar = PBar;
    this.btnChangeMasterAccount = btnChangeMasterAccount;
    this.btnLogin = btnLogin;
    this.chkRemember = chkRemember;
    this.fabWA = fabWA;
    this.topArea = topArea;
    this.txtPassword = txtPassword;
    this.txtUserName = txtUserName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root comes back detached, and the caller must place it in a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates with attachToParent false even when attaching, so the call returns the layout's own
    // root for bind rather than the parent; a non-null parent still supplies layout params for
    // that root.
    View root = inflater.inflate(R.layout.login, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, or this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginBinding bind(@NonNull View rootView) {
    // Look up each required view; the first missing one breaks out and is reported by its ID.
    int id;
    missingId: {
      // Check order decides which ID is reported when several views are missing: if btnLogin and
      // txtPassword are both absent, the break happens at R.id.btnLogin.
      id = R.id.PBar;
      ProgressBar PBar = ViewBindings.findChildViewById(rootView, id);
      if (PBar == null) {
        break missingId;
      }

      id = R.id.btnChangeMasterAccount;
      Button btnChangeMasterAccount = ViewBindings.findChildViewById(rootView, id);
      if (btnChangeMasterAccount == null) {
        break missingId;
      }

      id = R.id.btnLogin;
      Button btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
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

      id = R.id.txtUserName;
      AutoCompleteTextView txtUserName = ViewBindings.findChildViewById(rootView, id);
      if (txtUserName == null) {
        break missingId;
      }

      return new LoginBinding((RelativeLayout) rootView, PBar, btnChangeMasterAccount, btnLogin,
          chkRemember, fabWA, topArea, txtPassword, txtUserName);
    }
    // Reached only through a break, with id still naming the failed lookup; getResourceName turns
    // it into a name such as com.valtelin.keikopos:id/txtUserName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
