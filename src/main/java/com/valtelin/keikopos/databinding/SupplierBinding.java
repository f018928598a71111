/*
 * Holds typed references to the views of the supplier layout, so callers can use its buttons,
 * checkbox, input layouts and edit texts without repeated id lookups. Either inflate method loads
 * the layout and passes the new root to bind. bind finds each required child by id in a fixed
 * order and hands them all to the private constructor. bind can also be called directly on a root
 * inflated elsewhere. An instance only exists once every looked-up view was found, so its public
 * final fields are non-null from construction on.
 */
package com.valtelin.keikopos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.valtelin.keikopos.R;

/**
 * Implementing ViewBinding lets code that accepts any binding reach the layout's root through
 * getRoot.
 */
public final class SupplierBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot; bind casts the given root to LinearLayout before
   * it is stored here.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnCari;

  @NonNull
  public final Button btnDelete;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final Button btnScan;

  @NonNull
  public final CheckBox chkNonPoint;

  @NonNull
  public final TextInputLayout tfAlamat;

  @NonNull
  public final TextInputLayout tfCP;

  @NonNull
  public final TextInputLayout tfCreated;

  @NonNull
  public final TextInputLayout tfModified;

  @NonNull
  public final TextInputLayout tfNama;

  @NonNull
  public final TextInputLayout tfNotes;

  @NonNull
  public final TextInputLayout tfSaldoAwal;

  @NonNull
  public final TextInputLayout tfTelepon;

  @NonNull
  public final TextInputLayout tftKode;

  @NonNull
  public final EditText txtAlamat;

  @NonNull
  public final EditText txtCP;

  @NonNull
  public final EditText txtCreated;

  @NonNull
  public final EditText txtKode;

  @NonNull
  public final EditText txtModified;

  @NonNull
  public final EditText txtNama;

  @NonNull
  public final EditText txtNotes;

  @NonNull
  public final EditText txtSaldoAwal;

  @NonNull
  public final EditText txtTelepon;

  /**
   * Only bind calls this constructor, and only after every argument has passed its null check, so
   * nothing is checked again here.
   */
  private SupplierBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnCari, @NonNull Button btnDelete, @NonNull Button btnSave,
      @NonNull Button btnScan, @NonNull CheckBox chkNonPoint, @NonNull TextInputLayout tfAlamat,
      @NonNull TextInputLayout tfCP, @NonNull TextInputLayout tfCreated,
      @NonNull TextInputLayout tfModified, @NonNull TextInputLayout tfNama,
      @NonNull TextInputLayout tfNotes, @NonNull TextInputLayout tfSaldoAwal,
      @NonNull TextInputLayout tfTelepon, @NonNull TextInputLayout tftKode,
      @NonNull EditText txtAlamat, @NonNull EditText txtCP, @NonNull EditText txtCreated,
      @NonNull EditText txtKode, @NonNull EditText txtModified, @NonNull EditText txtNama,
      @NonNull EditText txtNotes, @NonNull EditText txtSaldoAwal, @NonNull EditText txtTelepon) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnCari = btnCari;
    this.btnDelete = btnDelete;
    this.btnSave = btnSave;
    this.btnScan = btnScan;
    this.chkNonPoint = chkNonPoint;
    this.tfAlamat = tfAlamat;
    this.tfCP = tfCP;
    this.tfCreated = tfCreated;
    this.tfModified = tfModified;
    this.tfNama = tfNama;
    this.tfNotes = tfNotes;
    this.tfSaldoAwal = tfSaldoAwal;
    this.tfTelepon = tfTelepon;
    this.tftKode = tftKode;
    this.txtAlamat = txtAlamat;
    this.txtCP = txtCP;
    this.txtCreated = txtCreated;
    this.txtKode = txtKode;
    this.txtModified = txtModified;
    this.txtNama = txtNama;
    this.txtNotes = txtNotes;
    this.txtSaldoAwal = txtSaldoAwal;
    this.txtTelepon = txtTelepon;
  }

  /**
   * Returns the same root object bind received, typed as LinearLayout rather than plain View.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passing no parent creates the root detached and without layout params taken from a parent, so
   * the caller must add getRoot to a hierarchy itself.
   */
  @NonNull
  public static SupplierBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SupplierBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so the inflater can build layout params for the
    // root that suit that parent, while attaching is left to the explicit addView below. When
    // attachToParent is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.supplier, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the root has been attached, so a missing view throws while the root is
    // already in the parent.
    return bind(root);
  }

  @NonNull
  public static SupplierBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each step stores its id in the shared local before the lookup, so code after the block can
    // tell which view was missing. For example, if btnCancel, btnCari and btnDelete are found but
    // btnSave is not, id still holds R.id.btnSave and the remaining 20 lookups are skipped.
    missingId: {
      id = R.id.btnCancel;
      // findChildViewById searches the views under rootView for this id and yields null when there
      // is none; that null is the only thing that triggers the break.
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnCari;
      Button btnCari = ViewBindings.findChildViewById(rootView, id);
      if (btnCari == null) {
        break missingId;
      }

      id = R.id.btnDelete;
      Button btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btnSave;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.btnScan;
      Button btnScan = ViewBindings.findChildViewById(rootView, id);
      if (btnScan == null) {
        break missingId;
      }

      id = R.id.chkNonPoint;
      CheckBox chkNonPoint = ViewBindings.findChildViewById(rootView, id);
      if (chkNonPoint == null) {
        break missingId;
      }

      id = R.id.tfAlamat;
      TextInputLayout tfAlamat = ViewBindings.findChildViewById(rootView, id);
      if (tfAlamat == null) {
        break missingId;
      }

      id = R.id.tfCP;
      TextInputLayout tfCP = ViewBindings.findChildViewById(rootView, id);
      if (tfCP == null) {
        break missingId;
      }

      id = R.id.tfCreated;
      TextInputLayout tfCreated = ViewBindings.findChildViewById(rootView, id);
      if (tfCreated == null) {
        break missingId;
      }

      id = R.id.tfModified;
      TextInputLayout tfModified = ViewBindings.findChildViewById(rootView, id);
      if (tfModified == null) {
        break missingId;
      }

      id = R.id.tfNama;
      TextInputLayout tfNama = ViewBindings.findChildViewById(rootView, id);
      if (tfNama == null) {
        break missingId;
      }

      id = R.id.tfNotes;
      TextInputLayout tfNotes = ViewBindings.findChildViewById(rootView, id);
      if (tfNotes == null) {
        break missingId;
      }

      id = R.id.tfSaldoAwal;
      TextInputLayout tfSaldoAwal = ViewBindings.findChildViewById(rootView, id);
      if (tfSaldoAwal == null) {
        break missingId;
      }

      id = R.id.tfTelepon;
      TextInputLayout tfTelepon = ViewBindings.findChildViewById(rootView, id);
      if (tfTelepon == null) {
        break missingId;
      }

      id = R.id.tftKode;
      TextInputLayout tftKode = ViewBindings.findChildViewById(rootView, id);
      if (tftKode == null) {
        break missingId;
      }

      id = R.id.txtAlamat;
      EditText txtAlamat = ViewBindings.findChildViewById(rootView, id);
      if (txtAlamat == null) {
        break missingId;
      }

      id = R.id.txtCP;
      EditText txtCP = ViewBindings.findChildViewById(rootView, id);
      if (txtCP == null) {
        break missingId;
      }

      id = R.id.txtCreated;
      EditText txtCreated = ViewBindings.findChildViewById(rootView, id);
      if (txtCreated == null) {
        break missingId;
      }

      id = R.id.txtKode;
      EditText txtKode = ViewBindings.findChildViewById(rootView, id);
      if (txtKode == null) {
        break missingId;
      }

      id = R.id.txtModified;
      EditText txtModified = ViewBindings.findChildViewById(rootView, id);
      if (txtModified == null) {
        break missingId;
      }

      id = R.id.txtNama;
      EditText txtNama = ViewBindings.findChildViewById(rootView, id);
      if (txtNama == null) {
        break missingId;
      }

      id = R.id.txtNotes;
      EditText txtNotes = ViewBindings.findChildViewById(rootView, id);
      if (txtNotes == null) {
        break missingId;
      }

      id = R.id.txtSaldoAwal;
      EditText txtSaldoAwal = ViewBindings.findChildViewById(rootView, id);
      if (txtSaldoAwal == null) {
        break missingId;
      }

      id = R.id.txtTelepon;
      EditText txtTelepon = ViewBindings.findChildViewById(rootView, id);
      if (txtTelepon == null) {
        break missingId;
      }

      // Reached only when all 24 lookups succeeded. The root itself is not searched for, so it
      // must be a LinearLayout or this cast throws ClassCastException.
      return new SupplierBinding((LinearLayout) rootView, btnCancel, btnCari, btnDelete, btnSave,
          btnScan, chkNonPoint, tfAlamat, tfCP, tfCreated, tfModified, tfNama, tfNotes,
          tfSaldoAwal, tfTelepon, tftKode, txtAlamat, txtCP, txtCreated, txtKode, txtModified,
          txtNama, txtNotes, txtSaldoAwal, txtTelepon);
    }
    // getResourceName turns the failing id back into its full resource name, so the message names
    // the view the layout lacks, for example btnSave.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
