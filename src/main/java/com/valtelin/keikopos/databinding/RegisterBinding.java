/*
 * Inflates the register layout, or takes an already inflated ScrollView, and resolves twenty child
 * views by id into public final fields, so callers reach each widget without repeated lookups.
 * Control runs from inflate to bind to the private constructor, and bind is the only path that
 * builds an instance. If any child id cannot be found, binding fails with a NullPointerException
 * that names it. The nine TextInputLayout fields and nine EditText fields are looked up
 * separately, and nothing here links one to another.
 */
package com.valtelin.keikopos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.valtelin.keikopos.R;

/**
 * Holds view references only and keeps no other state; every call to bind builds a new instance
 * over the given tree.
 */
public final class RegisterBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot. It is the very view passed to bind, cast to
   * ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnRegister;

  @NonNull
  public final CheckBox chkPKP;

  @NonNull
  public final TextInputLayout layoutAlamat;

  @NonNull
  public final TextInputLayout layoutDeskripsi;

  @NonNull
  public final TextInputLayout layoutEmail;

  @NonNull
  public final TextInputLayout layoutNPWP;

  @NonNull
  public final TextInputLayout layoutNaPer;

  @NonNull
  public final TextInputLayout layoutNama;

  @NonNull
  public final TextInputLayout layoutPassword;

  @NonNull
  public final TextInputLayout layoutPassword2;

  @NonNull
  public final TextInputLayout layoutTlp;

  @NonNull
  public final EditText txtAlamat;

  @NonNull
  public final EditText txtDeskripsi;

  @NonNull
  public final EditText txtEmail;

  @NonNull
  public final EditText txtNPWP;

  @NonNull
  public final EditText txtNaPer;

  @NonNull
  public final EditText txtNama;

  @NonNull
  public final EditText txtPassword;

  @NonNull
  public final EditText txtPassword2;

  @NonNull
  public final EditText txtTlp;

  /**
   * Private, so instances come only from bind after all twenty lookups have succeeded; it only
   * stores references and checks nothing itself.
   */
  private RegisterBinding(@NonNull ScrollView rootView, @NonNull Button btnRegister,
      @NonNull CheckBox chkPKP, @NonNull TextInputLayout layoutAlamat,
      @NonNull TextInputLayout layoutDeskripsi, @NonNull TextInputLayout layoutEmail,
      @NonNull TextInputLayout layoutNPWP, @NonNull TextInputLayout layoutNaPer,
      @NonNull TextInputLayout layoutNama, @NonNull TextInputLayout layoutPassword,
      @NonNull TextInputLayout layoutPassword2, @NonNull TextInputLayout layoutTlp,
      @NonNull EditText txtAlamat, @NonNull EditText txtDeskripsi, @NonNull EditText txtEmail,
      @NonNull EditText txtNPWP, @NonNull EditText txtNaPer, @NonNull EditText txtNama,
      @NonNull EditText txtPassword, @NonNull EditText txtPassword2, @NonNull EditText txtTlp) {
    this.rootView = rootView;
    this.btnRegister = btnRegister;
    this.chkPKP = chkPKP;
    this.layoutAlamat = layoutAlamat;
    this.layoutDeskripsi = layoutDeskripsi;
    this.layoutEmail = layoutEmail;
    this.layoutNPWP = layoutNPWP;
    this.layoutNaPer = layoutNaPer;
    this.layoutNama = layoutNama;
    this.layoutPassword = layoutPassword;
    this.layoutPassword2 = layoutPassword2;
    this.layoutTlp = layoutTlp;
    this.txtAlamat = txtAlamat;
    this.txtDeskripsi = txtDeskripsi;
    this.txtEmail = txtEmail;
    this.txtNPWP = txtNPWP;
    this.txtNaPer = txtNaPer;
    this.txtNama = txtNama;
    this.txtPassword = txtPassword;
    this.txtPassword2 = txtPassword2;
    this.txtTlp = txtTlp;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static RegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached; the caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false so that the returned view is the inflated root
    // rather than parent, while a non-null parent still supplies layout params; attaching is then
    // done by hand.
    View root = inflater.inflate(R.layout.register, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must not be null, or this addView call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegisterBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    // Lookups run in the fixed order below, so when several views are absent the message names the
    // first one in this order, btnRegister before chkPKP and so on.
    missingId: {
      id = R.id.btnRegister;
      // The generic lookup is assigned to the declared type, so a view that has this id but
      // another class throws ClassCastException here instead of breaking out.
      Button btnRegister = ViewBindings.findChildViewById(rootView, id);
      if (btnRegister == null) {
        break missingId;
      }

      id = R.id.chkPKP;
      CheckBox chkPKP = ViewBindings.findChildViewById(rootView, id);
      if (chkPKP == null) {
        break missingId;
      }

      id = R.id.layoutAlamat;
      TextInputLayout layoutAlamat = ViewBindings.findChildViewById(rootView, id);
      if (layoutAlamat == null) {
        break missingId;
      }

      id = R.id.layoutDeskripsi;
      TextInputLayout layoutDeskripsi = ViewBindings.findChildViewById(rootView, id);
      if (layoutDeskripsi == null) {
        break missingId;
      }

      id = R.id.layoutEmail;
      TextInputLayout layoutEmail = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmail == null) {
        break missingId;
      }

      id = R.id.layoutNPWP;
      TextInputLayout layoutNPWP = ViewBindings.findChildViewById(rootView, id);
      if (layoutNPWP == null) {
        break missingId;
      }

      id = R.id.layoutNaPer;
      TextInputLayout layoutNaPer = ViewBindings.findChildViewById(rootView, id);
      if (layoutNaPer == null) {
        break missingId;
      }

      id = R.id.layoutNama;
      TextInputLayout layoutNama = ViewBindings.findChildViewById(rootView, id);
      if (layoutNama == null) {
        break missingId;
      }

      id = R.id.layoutPassword;
      TextInputLayout layoutPassword = ViewBindings.findChildViewById(rootView, id);
      if (layoutPassword == null) {
        break missingId;
      }

      id = R.id.layoutPassword2;
      TextInputLayout layoutPassword2 = ViewBindings.findChildViewById(rootView, id);
      if (layoutPassword2 == null) {
        break missingId;
      }

      id = R.id.layoutTlp;
      TextInputLayout layoutTlp = ViewBindings.findChildViewById(rootView, id);
      if (layoutTlp == null) {
        break missingId;
      }

      id = R.id.txtAlamat;
      EditText txtAlamat = ViewBindings.findChildViewById(rootView, id);
      if (txtAlamat == null) {
        break missingId;
      }

      id = R.id.txtDeskripsi;
      EditText txtDeskripsi = ViewBindings.findChildViewById(rootView, id);
      if (txtDeskripsi == null) {
        break missingId;
      }

      id = R.id.txtEmail;
      EditText txtEmail = ViewBindings.findChildViewById(rootView, id);
      if (txtEmail == null) {
        break missingId;
      }

      id = R.id.txtNPWP;
      EditText txtNPWP = ViewBindings.findChildViewById(rootView, id);
      if (txtNPWP == null) {
        break missingId;
      }

      id = R.id.txtNaPer;
      EditText txtNaPer = ViewBindings.findChildViewById(rootView, id);
      if (txtNaPer == null) {
        break missingId;
      }

      id = R.id.txtNama;
      EditText txtNama = ViewBindings.findChildViewById(rootView, id);
      if (txtNama == null) {
        break missingId;
      }

      id = R.id.txtPassword;
      EditText txtPassword = ViewBindings.findChildViewById(rootView, id);
      if (txtPassword == null) {
        break missingId;
      }

      id = R.id.txtPassword2;
      EditText txtPassword2 = ViewBindings.findChildViewById(rootView, id);
      if (txtPassword2 == null) {
        break missingId;
      }

      id = R.id.txtTlp;
      EditText txtTlp = ViewBindings.findChildViewById(rootView, id);
      if (txtTlp == null) {
        break missingId;
      }

      // Reached only when all twenty lookups returned non-null. The root cast comes last, so a
      // root that is not a ScrollView but has every child present throws ClassCastException here.
      return new RegisterBinding((ScrollView) rootView, btnRegister, chkPKP, layoutAlamat,
          layoutDeskripsi, layoutEmail, layoutNPWP, layoutNaPer, layoutNama, layoutPassword,
          layoutPassword2, layoutTlp, txtAlamat, txtDeskripsi, txtEmail, txtNPWP, txtNaPer, txtNama,
          txtPassword, txtPassword2, txtTlp);
    }
    // id still holds the value set just before the failed lookup, and getResourceName turns it
    // into the package:id/name form; for example, a missing txtTlp gives a message ending in
    // id/txtTlp.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
