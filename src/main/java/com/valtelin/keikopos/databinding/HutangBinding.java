/*
 * Holds typed references to the views of the hutang layout, so callers reach them without repeated
 * lookups. An instance comes from one of the two inflate methods or from bind on a view that is
 * already inflated. The inflate methods build the view tree and hand its root to bind, which
 * checks each required child in a fixed order before calling the private constructor. Fields are
 * final and set only in that constructor, so one instance stays tied to the one tree it was bound
 * from. A missing child stops binding with a NullPointerException that names the view's resource,
 * and a root that is not a LinearLayout fails the cast.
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

public final class HutangBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar PBar;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnCariSupplier;

  @NonNull
  public final Button btnDelete;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final Button btnScanSupplier;

  @NonNull
  public final TextInputLayout tfBayar;

  @NonNull
  public final TextInputLayout tfKeterangan;

  @NonNull
  public final EditText txtBayar;

  /**
   * Looked up under the layout id txtBeli_ID, while the field has no underscore, so search for
   * both spellings when renaming it.
   */
  @NonNull
  public final AutoCompleteTextView txtBeliID;

  @NonNull
  public final EditText txtKeterangan;

  @NonNull
  public final EditText txtNamaSupplier;

  /**
   * Declared as a TextView, unlike the EditText fields around it, so callers get only the plain
   * TextView API here.
   */
  @NonNull
  public final TextView txtNoTrx;

  @NonNull
  public final EditText txtSaldoAkhir;

  @NonNull
  public final EditText txtSaldoAwal;

  @NonNull
  public final EditText txtSisaFaktur;

  @NonNull
  public final EditText txtSupplier;

  /**
   * Private, so bind is the only path that creates an instance, and it runs only after every
   * argument was found non-null; arguments are stored in field order as given.
   */
  private HutangBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar PBar,
      @NonNull Button btnCancel, @NonNull Button btnCariSupplier, @NonNull Button btnDelete,
      @NonNull Button btnSave, @NonNull Button btnScanSupplier, @NonNull TextInputLayout tfBayar,
      @NonNull TextInputLayout tfKeterangan, @NonNull EditText txtBayar,
      @NonNull AutoCompleteTextView txtBeliID, @NonNull EditText txtKeterangan,
      @NonNull EditText txtNamaSupplier, @NonNull TextView txtNoTrx, @NonNull EditText txtSaldoAkhir,
      @NonNull EditText txtSaldoAwal, @NonNull EditText txtSisaFaktur,
      @NonNull EditText txtSupplier) {
    this.rootView = rootView;
    this.PBar = PBar;
    this.btnCancel = btnCancel;
    this.btnCariSupplier = btnCariSupplier;
    this.btnDelete = btnDelete;
    this.btnSave = btnSave;
    this.btnScanSupplier = btnScanSupplier;
    this.tfBayar = tfBayar;
    this.tfKeterangan = tfKeterangan;
    this.txtBayar = txtBayar;
    this.txtBeliID = txtBeliID;
    this.txtKeterangan = txtKeterangan;
    this.txtNamaSupplier = txtNamaSupplier;
    this.txtNoTrx = txtNoTrx;
    this.txtSaldoAkhir = txtSaldoAkhir;
    this.txtSaldoAwal = txtSaldoAwal;
    this.txtSisaFaktur = txtSisaFaktur;
    this.txtSupplier = txtSupplier;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HutangBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent means the inflater has no parent to create layout params for the
    // root's own layout_ attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HutangBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed only for layout params, and attachToRoot stays false because an
    // attaching inflate returns the parent rather than the new root, which bind could not use.
    View root = inflater.inflate(R.layout.hutang, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, because addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HutangBinding bind(@NonNull View rootView) {
    // Look up each required child view; stop at the first one that is missing.
    int id;
    // The labelled block gives an early exit: a failed lookup breaks to the error path, and
    // success returns from inside the block, so the code after it runs only on failure.
    missingId: {
      // id is assigned before each lookup so that after a break it still holds the id that was not
      // found; if PBar and btnCancel are found but btnCariSupplier is not, id equals
      // R.id.btnCariSupplier when control leaves the block.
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

      id = R.id.btnCariSupplier;
      Button btnCariSupplier = ViewBindings.findChildViewById(rootView, id);
      if (btnCariSupplier == null) {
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

      id = R.id.btnScanSupplier;
      Button btnScanSupplier = ViewBindings.findChildViewById(rootView, id);
      if (btnScanSupplier == null) {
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

      id = R.id.txtBeli_ID;
      AutoCompleteTextView txtBeliID = ViewBindings.findChildViewById(rootView, id);
      if (txtBeliID == null) {
        break missingId;
      }

      id = R.id.txtKeterangan;
      EditText txtKeterangan = ViewBindings.findChildViewById(rootView, id);
      if (txtKeterangan == null) {
        break missingId;
      }

      id = R.id.txtNamaSupplier;
      EditText txtNamaSupplier = ViewBindings.findChildViewById(rootView, id);
      if (txtNamaSupplier == null) {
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

      id = R.id.txtSupplier;
      EditText txtSupplier = ViewBindings.findChildViewById(rootView, id);
      if (txtSupplier == null) {
        break missingId;
      }

      // The cast is checked only after every child was found, so a root of another type throws
      // ClassCastException here instead of the missing-view error.
      return new HutangBinding((LinearLayout) rootView, PBar, btnCancel, btnCariSupplier, btnDelete,
          btnSave, btnScanSupplier, tfBayar, tfKeterangan, txtBayar, txtBeliID, txtKeterangan,
          txtNamaSupplier, txtNoTrx, txtSaldoAkhir, txtSaldoAwal, txtSisaFaktur, txtSupplier);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message names
    // the first view missing in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
