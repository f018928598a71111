/*
 * Wraps the views of the R.layout.piutang layout in one typed object. Both inflate methods build
 * the view tree and pass it to bind. bind finds each required child by id and hands them all to
 * the private constructor. The result is an immutable holder: every field is fixed at creation,
 * and getRoot returns the LinearLayout at the top.
 */
package com.valtelin.keikopos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.valtelin.keikopos.R;

public final class PiutangBinding implements ViewBinding {
  /**
   * The top of the bound tree. bind casts the passed view to LinearLayout, so a layout whose root
   * is another type fails there with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public view field is final and set only by the private constructor. Once bind succeeds,
   * every field is non-null and is never replaced, so a fresh view tree needs a new binding.
   */
  @NonNull
  public final ProgressBar PBar;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnCariCustomer;

  @NonNull
  public final Button btnDelete;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final Button btnScanCustomer;

  @NonNull
  public final TextInputLayout tfBayar;

  @NonNull
  public final TextInputLayout tfKeterangan;

  @NonNull
  public final EditText txtBayar;

  @NonNull
  public final EditText txtCustomer;

  /**
   * This field is filled from the id txtJual_ID; the field name drops the underscore, so search
   * the layout for txtJual_ID.
   */
  @NonNull
  public final AutoCompleteTextView txtJualID;

  @NonNull
  public final EditText txtKeterangan;

  @NonNull
  public final EditText txtNamaCustomer;

  @NonNull
  public final TextView txtNoTrx;

  @NonNull
  public final EditText txtSaldoAkhir;

  @NonNull
  public final EditText txtSaldoAwal;

  @NonNull
  public final EditText txtSisaFaktur;

  private PiutangBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar PBar,
      @NonNull Button btnCancel, @NonNull Button btnCariCustomer, @NonNull Button btnDelete,
      @NonNull Button btnSave, @NonNull Button btnScanCustomer, @NonNull TextInputLayout tfBayar,
      @NonNull TextInputLayout tfKeterangan, @NonNull EditText txtBayar,
      @NonNull EditText txtCustomer, @NonNull AutoCompleteTextView txtJualID,
      @NonNull EditText txtKeterangan, @NonNull EditText txtNamaCustomer,
      @NonNull TextView txtNoTrx, @NonNull EditText txtSaldoAkhir, @NonNull EditText txtSaldoAwal,
      @NonNull EditText txtSisaFaktur) {
    this.rootView = rootView;
    this.PBar = PBar;
    this.btnCancel = btnCancel;
    this.btnCariCustomer = btnCariCustomer;
    this.btnDelete = btnDelete;
    this.btnSave = btnSave;
    this.btnScanCustomer = btnScanCustomer;
    this.tfBayar = tfBayar;
    this.tfKeterangan = tfKeterangan;
    this.txtBayar = txtBayar;
    this.txtCustomer = txtCustomer;
    this.txtJualID = txtJualID;
    this.txtKeterangan = txtKeterangan;
    this.txtNamaCustomer = txtNamaCustomer;
    this.txtNoTrx = txtNoTrx;
    this.txtSaldoAkhir = txtSaldoAkhir;
    this.txtSaldoAwal = txtSaldoAwal;
    this.txtSisaFaktur = txtSisaFaktur;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PiutangBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container; use the three-argument form
    // when those matter.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PiutangBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false even when attachToParent is true lets the inflater use parent only to build
    // layout params, then attaches by hand below so bind gets the layout root rather than the
    // parent. A true attachToParent with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.piutang, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up every required view under rootView in a fixed order and stops at the first one that
   * is absent. id holds the last id tried, so the exception names exactly that view: if txtBayar
   * is missing, the first eight lookups succeed, id is R.id.txtBayar when the block is left, and
   * the message reports it.
   */
  @NonNull
  public static PiutangBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A break leaves this block, skips the constructor and falls through to the throw below.
    missingId: {
      id = R.id.PBar;
      ProgressBar PBar = ViewBindings.findChildViewById(rootView, id);
      if (PBar == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnCariCustomer;
      Button btnCariCustomer = ViewBindings.findChildViewById(rootView, id);
      if (btnCariCustomer == null) {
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

      id = R.id.btnScanCustomer;
      Button btnScanCustomer = ViewBindings.findChildViewById(rootView, id);
      if (btnScanCustomer == null) {
        break missingId;
      }

      id = R.id.tfBayar;
      TextInputLayout tfBayar = ViewBindings.findChildViewById(rootView, id);
      if (tfBayar == null) {
        break missingId;
      }

      id = R.id.tfKeterangan;
      TextInputLayout tfKeterangan = ViewBindings.findChildViewById(rootView, id);
      if (tfKeterangan == null) {
        break missingId;
      }

      id = R.id.txtBayar;
      EditText txtBayar = ViewBindings.findChildViewById(rootView, id);
      if (txtBayar == null) {
        break missingId;
      }

      id = R.id.txtCustomer;
      EditText txtCustomer = ViewBindings.findChildViewById(rootView, id);
      if (txtCustomer == null) {
        break missingId;
      }

      id = R.id.txtJual_ID;
      AutoCompleteTextView txtJualID = ViewBindings.findChildViewById(rootView, id);
      if (txtJualID == null) {
        break missingId;
      }

      id = R.id.txtKeterangan;
      EditText txtKeterangan = ViewBindings.findChildViewById(rootView, id);
      if (txtKeterangan == null) {
        break missingId;
      }

      id = R.id.txtNamaCustomer;
      EditText txtNamaCustomer = ViewBindings.findChildViewById(rootView, id);
      if (txtNamaCustomer == null) {
        break missingId;
      }

      id = R.id.txtNoTrx;
      TextView txtNoTrx = ViewBindings.findChildViewById(rootView, id);
      if (txtNoTrx == null) {
        break missingId;
      }

      id = R.id.txtSaldoAkhir;
      EditText txtSaldoAkhir = ViewBindings.findChildViewById(rootView, id);
      if (txtSaldoAkhir == null) {
        break missingId;
      }

      id = R.id.txtSaldoAwal;
      EditText txtSaldoAwal = ViewBindings.findChildViewById(rootView, id);
      if (txtSaldoAwal == null) {
        break missingId;
      }

      id = R.id.txtSisaFaktur;
      EditText txtSisaFaktur = ViewBindings.findChildViewById(rootView, id);
      if (txtSisaFaktur == null) {
        break missingId;
      }

      return new PiutangBinding((LinearLayout) rootView, PBar, btnCancel, btnCariCustomer,
          btnDelete, btnSave, btnScanCustomer, tfBayar, tfKeterangan, txtBayar, txtCustomer,
          txtJualID, txtKeterangan, txtNamaCustomer, txtNoTrx, txtSaldoAkhir, txtSaldoAwal,
          txtSisaFaktur);
    }
    // getResourceName turns the numeric id into its readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
