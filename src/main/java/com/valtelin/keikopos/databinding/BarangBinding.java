/*
 * Gives typed, non-null access to the views of the R.layout.barang layout, so callers need no
 * findViewById calls or casts. Either inflate overload reads the layout and hands its root to
 * bind. bind looks up each required view by ID and stops at the first absent one with a
 * NullPointerException naming it; otherwise it passes every view to the private constructor. Once
 * built, the object does not change: all fields are final, and getRoot returns the same
 * LinearLayout that bind received.
 */
package com.valtelin.keikopos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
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
 * Implements ViewBinding so it can be used wherever that interface is expected; instances come
 * only from bind, because the constructor is private.
 */
public final class BarangBinding implements ViewBinding {
  /**
   * Root of the layout; bind casts its argument to LinearLayout, so a layout whose root element is
   * another view class fails with a ClassCastException rather than with the missing-view message.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public view field is final and set once by the constructor, and bind has already checked
   * it is non-null, so callers can use it without null checks.
   */
  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnCari;

  @NonNull
  public final Button btnDelete;

  @NonNull
  public final Button btnGet;

  @NonNull
  public final Button btnMultiPrice;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final Button btnScan;

  @NonNull
  public final AutoCompleteTextView cboJenis;

  @NonNull
  public final AutoCompleteTextView cboSupplier;

  @NonNull
  public final CheckBox chkBKP;

  @NonNull
  public final CheckBox chkStatus;

  @NonNull
  public final CheckBox chkStocked;

  /**
   * The TextInputLayout views are bound as fields separate from the text inputs, so hints or
   * errors are set through a tf field while entered text is read through an EditText field.
   */
  @NonNull
  public final TextInputLayout tfCreated;

  @NonNull
  public final TextInputLayout tfDiscount;

  @NonNull
  public final TextInputLayout tfHPP;

  @NonNull
  public final TextInputLayout tfHarga;

  @NonNull
  public final TextInputLayout tfKodeBrg;

  @NonNull
  public final TextInputLayout tfModified;

  @NonNull
  public final TextInputLayout tfNama;

  @NonNull
  public final TextInputLayout tfSatuan;

  @NonNull
  public final TextInputLayout tfStockAwal;

  @NonNull
  public final EditText txtCreated;

  @NonNull
  public final EditText txtDisc;

  @NonNull
  public final EditText txtHPP;

  @NonNull
  public final EditText txtHarga;

  @NonNull
  public final EditText txtKodeBrg;

  /**
   * Declared as AutoCompleteTextView like the two cbo fields, not as EditText; if the layout gave
   * this ID another view class, the assignment in bind would throw a ClassCastException.
   */
  @NonNull
  public final AutoCompleteTextView txtLokasi;

  @NonNull
  public final EditText txtMargin;

  @NonNull
  public final EditText txtModified;

  @NonNull
  public final EditText txtNama;

  @NonNull
  public final EditText txtSatuan;

  @NonNull
  public final EditText txtStockAwal;

  /**
   * Private so that the only way to get an instance is through bind, which has checked every
   * argument first; the parameter order must match the argument order of the call at the end of
   * bind.
   */
  private BarangBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnCari, @NonNull Button btnDelete, @NonNull Button btnGet,
      @NonNull Button btnMultiPrice, @NonNull Button btnSave, @NonNull Button btnScan,
      @NonNull AutoCompleteTextView cboJenis, @NonNull AutoCompleteTextView cboSupplier,
      @NonNull CheckBox chkBKP, @NonNull CheckBox chkStatus, @NonNull CheckBox chkStocked,
      @NonNull TextInputLayout tfCreated, @NonNull TextInputLayout tfDiscount,
      @NonNull TextInputLayout tfHPP, @NonNull TextInputLayout tfHarga,
      @NonNull TextInputLayout tfKodeBrg, @NonNull TextInputLayout tfModified,
      @NonNull TextInputLayout tfNama, @NonNull TextInputLayout tfSatuan,
      @NonNull TextInputLayout tfStockAwal, @NonNull EditText txtCreated, @NonNull EditText txtDisc,
      @NonNull EditText txtHPP, @NonNull EditText txtHarga, @NonNull EditText txtKodeBrg,
      @NonNull AutoCompleteTextView txtLokasi, @NonNull EditText txtMargin,
      @NonNull EditText txtModified, @NonNull EditText txtNama, @NonNull EditText txtSatuan,
      @NonNull EditText txtStockAwal) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnCari = btnCari;
    this.btnDelete = btnDelete;
    this.btnGet = btnGet;
    this.btnMultiPrice = btnMultiPrice;
    this.btnSave = btnSave;
    this.btnScan = btnScan;
    this.cboJenis = cboJenis;
    this.cboSupplier = cboSupplier;
    this.chkBKP = chkBKP;
    this.chkStatus = chkStatus;
    this.chkStocked = chkStocked;
    this.tfCreated = tfCreated;
    this.tfDiscount = tfDiscount;
    this.tfHPP = tfHPP;
    this.tfHarga = tfHarga;
    this.tfKodeBrg = tfKodeBrg;
    this.tfModified = tfModified;
    this.tfNama = tfNama;
    this.tfSatuan = tfSatuan;
    this.tfStockAwal = tfStockAwal;
    this.txtCreated = txtCreated;
    this.txtDisc = txtDisc;
    this.txtHPP = txtHPP;
    this.txtHarga = txtHarga;
    this.txtKodeBrg = txtKodeBrg;
    this.txtLokasi = txtLokasi;
    this.txtMargin = txtMargin;
    this.txtModified = txtModified;
    this.txtNama = txtNama;
    this.txtSatuan = txtSatuan;
    this.txtStockAwal = txtStockAwal;
  }

  /**
   * Returns the stored root itself, the very view that was passed to bind.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so layout parameters declared on the layout's root element are not
   * resolved against any container; use the three-argument form when the view will sit in a
   * parent.
   */
  @NonNull
  public static BarangBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BarangBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build the root's layout parameters
    // from parent, yet returns the layout's own root rather than parent, which is the view bind
    // needs; attaching is then done by hand.
    View root = inflater.inflate(R.layout.barang, parent, false);
    // parent is dereferenced here, so attachToParent true requires a non-null parent or a
    // NullPointerException is thrown.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view that contains every required ID, not only one made by inflate; lookups run
   * in field order, so if both btnGet and txtNama are absent only btnGet is reported.
   */
  @NonNull
  public static BarangBinding bind(@NonNull View rootView) {
    // On the first missing view, break out of the block with its ID in id.
    int id;
    // Each successful path leaves through the return inside the block, so reaching the code after
    // it means some lookup returned null.
    missingId: {
      id = R.id.btnCancel;
      // findChildViewById returns null when no view with this ID is found under rootView, which
      // triggers the break; the result is cast to the local variable's type, so a view of the
      // wrong class throws ClassCastException instead.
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

      id = R.id.btnGet;
      Button btnGet = ViewBindings.findChildViewById(rootView, id);
      if (btnGet == null) {
        break missingId;
      }

      id = R.id.btnMultiPrice;
      Button btnMultiPrice = ViewBindings.findChildViewById(rootView, id);
      if (btnMultiPrice == null) {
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

      id = R.id.cboJenis;
      AutoCompleteTextView cboJenis = ViewBindings.findChildViewById(rootView, id);
      if (cboJenis == null) {
        break missingId;
      }

      id = R.id.cboSupplier;
      AutoCompleteTextView cboSupplier = ViewBindings.findChildViewById(rootView, id);
      if (cboSupplier == null) {
        break missingId;
      }

      id = R.id.chkBKP;
      CheckBox chkBKP = ViewBindings.findChildViewById(rootView, id);
      if (chkBKP == null) {
        break missingId;
      }

      id = R.id.chkStatus;
      CheckBox chkStatus = ViewBindings.findChildViewById(rootView, id);
      if (chkStatus == null) {
        break missingId;
      }

      id = R.id.chkStocked;
      CheckBox chkStocked = ViewBindings.findChildViewById(rootView, id);
      if (chkStocked == null) {
        break missingId;
      }

      id = R.id.tfCreated;
      TextInputLayout tfCreated = ViewBindings.findChildViewById(rootView, id);
      if (tfCreated == null) {
        break missingId;
      }

      id = R.id.tfDiscount;
      TextInputLayout tfDiscount = ViewBindings.findChildViewById(rootView, id);
      if (tfDiscount == null) {
        break missingId;
      }

      id = R.id.tfHPP;
      TextInputLayout tfHPP = ViewBindings.findChildViewById(rootView, id);
      if (tfHPP == null) {
        break missingId;
      }

      id = R.id.tfHarga;
      TextInputLayout tfHarga = ViewBindings.findChildViewById(rootView, id);
      if (tfHarga == null) {
        break missingId;
      }

      id = R.id.tfKodeBrg;
      TextInputLayout tfKodeBrg = ViewBindings.findChildViewById(rootView, id);
      if (tfKodeBrg == null) {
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

      id = R.id.tfSatuan;
      TextInputLayout tfSatuan = ViewBindings.findChildViewById(rootView, id);
      if (tfSatuan == null) {
        break missingId;
      }

      id = R.id.tfStockAwal;
      TextInputLayout tfStockAwal = ViewBindings.findChildViewById(rootView, id);
      if (tfStockAwal == null) {
        break missingId;
      }

      id = R.id.txtCreated;
      EditText txtCreated = ViewBindings.findChildViewById(rootView, id);
      if (txtCreated == null) {
        break missingId;
      }

      id = R.id.txtDisc;
      EditText txtDisc = ViewBindings.findChildViewById(rootView, id);
      if (txtDisc == null) {
        break missingId;
      }

      id = R.id.txtHPP;
      EditText txtHPP = ViewBindings.findChildViewById(rootView, id);
      if (txtHPP == null) {
        break missingId;
      }

      id = R.id.txtHarga;
      EditText txtHarga = ViewBindings.findChildViewById(rootView, id);
      if (txtHarga == null) {
        break missingId;
      }

      id = R.id.txtKodeBrg;
      EditText txtKodeBrg = ViewBindings.findChildViewById(rootView, id);
      if (txtKodeBrg == null) {
        break missingId;
      }

      id = R.id.txtLokasi;
      AutoCompleteTextView txtLokasi = ViewBindings.findChildViewById(rootView, id);
      if (txtLokasi == null) {
        break missingId;
      }

      id = R.id.txtMargin;
      EditText txtMargin = ViewBindings.findChildViewById(rootView, id);
      if (txtMargin == null) {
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

      id = R.id.txtSatuan;
      EditText txtSatuan = ViewBindings.findChildViewById(rootView, id);
      if (txtSatuan == null) {
        break missingId;
      }

      id = R.id.txtStockAwal;
      EditText txtStockAwal = ViewBindings.findChildViewById(rootView, id);
      if (txtStockAwal == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded; the cast assumes the layout's root element is a
      // LinearLayout.
      return new BarangBinding((LinearLayout) rootView, btnCancel, btnCari, btnDelete, btnGet,
          btnMultiPrice, btnSave, btnScan, cboJenis, cboSupplier, chkBKP, chkStatus, chkStocked,
          tfCreated, tfDiscount, tfHPP, tfHarga, tfKodeBrg, tfModified, tfNama, tfSatuan,
          tfStockAwal, txtCreated, txtDisc, txtHPP, txtHarga, txtKodeBrg, txtLokasi, txtMargin,
          txtModified, txtNama, txtSatuan, txtStockAwal);
    }
    // id still holds the ID whose lookup failed, so the message names it in package:type/entry
    // form, for example "com.valtelin.keikopos:id/btnSave" when btnSave is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing ID is raised, so adding it to the layout may expose the next missing
    // one on the following run.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
