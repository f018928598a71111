/*
 * Provides typed references to the views of the perusahaan layout, whose root is a ScrollView: a
 * save button, a check box, eight TextInputLayout fields and nine EditText fields. inflate builds
 * the tree and passes its root to bind, which can also take a tree inflated elsewhere. bind runs
 * nineteen lookups in declared order and stops at the first one absent, naming it in a
 * NullPointerException, so an instance only ever exists with all nineteen references non-null. No
 * state beyond these references is kept.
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
 * A view binding class for the layout file R.layout.perusahaan.
 */
public final class PerusahaanBinding implements ViewBinding {
  /**
   * Comes from casting bind's argument to ScrollView; a layout with another top view type throws
   * ClassCastException in bind.
   */
  @NonNull
  private final ScrollView rootView;

  /** View by ID R.id.btnSave **/
  @NonNull
  public final Button btnSave;

  /** View by ID R.id.chkPKP **/
  @NonNull
  public final CheckBox chkPKP;

  /** View by ID R.id.layoutAlamat **/
  @NonNull
  public final TextInputLayout layoutAlamat;

  /** View by ID R.id.layoutDeskripsi **/
  @NonNull
  public final TextInputLayout layoutDeskripsi;

  /** View by ID R.id.layoutNPWP **/
  @NonNull
  public final TextInputLayout layoutNPWP;

  /** View by ID R.id.layoutNaPer **/
  @NonNull
  public final TextInputLayout layoutNaPer;

  /** View by ID R.id.layoutTlp **/
  @NonNull
  public final TextInputLayout layoutTlp;

  /** View by ID R.id.layoutUID **/
  @NonNull
  public final TextInputLayout layoutUID;

  /** View by ID R.id.tfExpired **/
  @NonNull
  public final TextInputLayout tfExpired;

  /** View by ID R.id.tfRegistered **/
  @NonNull
  public final TextInputLayout tfRegistered;

  /** View by ID R.id.txtAlamat **/
  @NonNull
  public final EditText txtAlamat;

  /** View by ID R.id.txtDeskripsi **/
  @NonNull
  public final EditText txtDeskripsi;

  /** View by ID R.id.txtExpired **/
  @NonNull
  public final EditText txtExpired;

  /** View by ID R.id.txtNPWP **/
  @NonNull
  public final EditText txtNPWP;

  /** View by ID R.id.txtNaPer **/
  @NonNull
  public final EditText txtNaPer;

  /** View by ID R.id.txtRegistered **/
  @NonNull
  public final EditText txtRegistered;

  /** View by ID R.id.txtTlp **/
  @NonNull
  public final EditText txtTlp;

  /** View by ID R.id.txtType **/
  @NonNull
  public final EditText txtType;

  /** View by ID R.id.txtUID **/
  @NonNull
  public final EditText txtUID;

  /**
   * Eight parameters are TextInputLayout and nine are EditText, so an argument in the wrong slot
   * still compiles and silently binds a field to another view; keep the call in bind in the same
   * order.
   */
  private PerusahaanBinding(@NonNull ScrollView rootView, @NonNull Button btnSave,
      @NonNull CheckBox chkPKP, @NonNull TextInputLayout layoutAlamat,
      @NonNull TextInputLayout layoutDeskripsi, @NonNull TextInputLayout layoutNPWP,
      @NonNull TextInputLayout layoutNaPer, @NonNull TextInputLayout layoutTlp,
      @NonNull TextInputLayout layoutUID, @NonNull TextInputLayout tfExpired,
      @NonNull TextInputLayout tfRegistered, @NonNull EditText txtAlamat,
      @NonNull EditText txtDeskripsi, @NonNull EditText txtExpired, @NonNull EditText txtNPWP,
      @NonNull EditText txtNaPer, @NonNull EditText txtRegistered, @NonNull EditText txtTlp,
      @NonNull EditText txtType, @NonNull EditText txtUID) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.chkPKP = chkPKP;
    this.layoutAlamat = layoutAlamat;
    this.layoutDeskripsi = layoutDeskripsi;
    this.layoutNPWP = layoutNPWP;
    this.layoutNaPer = layoutNaPer;
    this.layoutTlp = layoutTlp;
    this.layoutUID = layoutUID;
    this.tfExpired = tfExpired;
    this.tfRegistered = tfRegistered;
    this.txtAlamat = txtAlamat;
    this.txtDeskripsi = txtDeskripsi;
    this.txtExpired = txtExpired;
    this.txtNPWP = txtNPWP;
    this.txtNaPer = txtNaPer;
    this.txtRegistered = txtRegistered;
    this.txtTlp = txtTlp;
    this.txtType = txtType;
    this.txtUID = txtUID;
  }

  /**
   * Returns the ScrollView held since construction; the same object comes back on every call.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static PerusahaanBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching; the ScrollView root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PerusahaanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so root is always the ScrollView itself, which bind casts;
    // attaching, when asked, happens by addView below.
    View root = inflater.inflate(R.layout.perusahaan, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true; null throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PerusahaanBinding bind(@NonNull View rootView) {
    // Look up each required view; the first missing one breaks out and is reported by its ID.
    int id;
    missingId: {
      // btnSave is checked first, so when a tree lacks several views the error names the earliest
      // in this order, for example btnSave before txtUID.
      id = R.id.btnSave;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      // A view under R.id.chkPKP that is not a CheckBox throws ClassCastException on this
      // assignment instead of breaking out.
      id = R.id.chkPKP;
      CheckBox chkPKP = ViewBindings.findChildViewById(rootView, id);
      if (chkPKP == null) {
        break missingId;
      }

      // Each TextInputLayout is its own lookup, so its ID must exist apart from any EditText
      // field.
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

      id = R.id.layoutTlp;
      TextInputLayout layoutTlp = ViewBindings.findChildViewById(rootView, id);
      if (layoutTlp == null) {
        break missingId;
      }

      id = R.id.layoutUID;
      TextInputLayout layoutUID = ViewBindings.findChildViewById(rootView, id);
      if (layoutUID == null) {
        break missingId;
      }

      // tfExpired and tfRegistered use a different prefix from the layout fields above but are
      // checked the same way.
      id = R.id.tfExpired;
      TextInputLayout tfExpired = ViewBindings.findChildViewById(rootView, id);
      if (tfExpired == null) {
        break missingId;
      }

      id = R.id.tfRegistered;
      TextInputLayout tfRegistered = ViewBindings.findChildViewById(rootView, id);
      if (tfRegistered == null) {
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

      id = R.id.txtExpired;
      EditText txtExpired = ViewBindings.findChildViewById(rootView, id);
      if (txtExpired == null) {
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

      id = R.id.txtRegistered;
      EditText txtRegistered = ViewBindings.findChildViewById(rootView, id);
      if (txtRegistered == null) {
        break missingId;
      }

      id = R.id.txtTlp;
      EditText txtTlp = ViewBindings.findChildViewById(rootView, id);
      if (txtTlp == null) {
        break missingId;
      }

      // txtType is the only EditText here with no TextInputLayout field of a matching name.
      id = R.id.txtType;
      EditText txtType = ViewBindings.findChildViewById(rootView, id);
      if (txtType == null) {
        break missingId;
      }

      // Last lookup; if only txtUID is missing, id is R.id.txtUID when the break happens.
      id = R.id.txtUID;
      EditText txtUID = ViewBindings.findChildViewById(rootView, id);
      if (txtUID == null) {
        break missingId;
      }

      // Reached only after all nineteen lookups passed; the root cast here is the last step that
      // can throw.
      return new PerusahaanBinding((ScrollView) rootView, btnSave, chkPKP, layoutAlamat,
          layoutDeskripsi, layoutNPWP, layoutNaPer, layoutTlp, layoutUID, tfExpired, tfRegistered,
          txtAlamat, txtDeskripsi, txtExpired, txtNPWP, txtNaPer, txtRegistered, txtTlp, txtType,
          txtUID);
    }
    // Only a break gets here; getResourceName maps the failed id to a name such as
    // com.valtelin.keikopos:id/txtUID, which becomes the end of the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
