/*
 * Gives typed, non-null access to the views of the R.layout.barang_multi_price layout. The views
 * include a ProgressBar, a ListView, five buttons, and TextInputLayout and EditText fields.
 * inflate reads the layout and hands its root to bind. bind fetches each required view by ID in a
 * fixed order and throws a NullPointerException naming the first absent one; otherwise it builds
 * an instance whose final fields and getRoot expose those same views.
 */
package com.valtelin.keikopos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.valtelin.keikopos.R;

/**
 * Instances are created only by bind, through the private constructor, and never change after
 * that.
 */
public final class BarangMultiPriceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound under the ID R.id.PBar; like the other fields it is non-null once bind has returned.
   */
  @NonNull
  public final ProgressBar PBar;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnDelete;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final Button btnSync;

  @NonNull
  public final Button btnUpdate;

  /**
   * The list view itself is bound here; whatever fills it is set on this field by callers, not by
   * this class.
   */
  @NonNull
  public final ListView listView;

  @NonNull
  public final TextInputLayout tfBarcode;

  @NonNull
  public final TextInputLayout tfHarga;

  @NonNull
  public final TextInputLayout tfHargaGab;

  @NonNull
  public final TextInputLayout tfHargaJual;

  @NonNull
  public final TextInputLayout tfQty;

  @NonNull
  public final TextInputLayout tfSatuan;

  @NonNull
  public final EditText txtBarcode;

  @NonNull
  public final EditText txtHarga;

  @NonNull
  public final EditText txtHargaGab;

  @NonNull
  public final EditText txtHargaJual;

  @NonNull
  public final EditText txtQty;

  @NonNull
  public final EditText txtSatuan;

  /**
   * The parameter order must match the argument order in the call at the end of bind, since both
   * are long lists of same-typed views.
   */
  private BarangMultiPriceBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar PBar,
      @NonNull Button btnCancel, @NonNull Button btnDelete, @NonNull Button btnSave,
      @NonNull Button btnSync, @NonNull Button btnUpdate, @NonNull ListView listView,
      @NonNull TextInputLayout tfBarcode, @NonNull TextInputLayout tfHarga,
      @NonNull TextInputLayout tfHargaGab, @NonNull TextInputLayout tfHargaJual,
      @NonNull TextInputLayout tfQty, @NonNull TextInputLayout tfSatuan,
      @NonNull EditText txtBarcode, @NonNull EditText txtHarga, @NonNull EditText txtHargaGab,
      @NonNull EditText txtHargaJual, @NonNull EditText txtQty, @NonNull EditText txtSatuan) {
    this.rootView = rootView;
    this.PBar = PBar;
    this.btnCancel = btnCancel;
    this.btnDelete = btnDelete;
    this.btnSave = btnSave;
    this.btnSync = btnSync;
    this.btnUpdate = btnUpdate;
    this.listView = listView;
    this.tfBarcode = tfBarcode;
    this.tfHarga = tfHarga;
    this.tfHargaGab = tfHargaGab;
    this.tfHargaJual = tfHargaJual;
    this.tfQty = tfQty;
    this.tfSatuan = tfSatuan;
    this.txtBarcode = txtBarcode;
    this.txtHarga = txtHarga;
    this.txtHargaGab = txtHargaGab;
    this.txtHargaJual = txtHargaJual;
    this.txtQty = txtQty;
    this.txtSatuan = txtSatuan;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to the three-argument form with a null parent, so the root's layout parameters from
   * the layout file are not resolved against a container.
   */
  @NonNull
  public static BarangMultiPriceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BarangMultiPriceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching so the returned view is the layout's own root;
    // when attachToParent is true it is added by hand, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.barang_multi_price, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Usable on any view holding every required ID; the first failed lookup, in the order below,
   * decides which ID the exception names.
   */
  @NonNull
  public static BarangMultiPriceBinding bind(@NonNull View rootView) {
    // On the first missing view, break out of the block with its ID in id.
    int id;
    // Every success path returns from inside the block, so falling past it means a lookup returned
    // null.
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

      id = R.id.btnSync;
      Button btnSync = ViewBindings.findChildViewById(rootView, id);
      if (btnSync == null) {
        break missingId;
      }

      id = R.id.btnUpdate;
      Button btnUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdate == null) {
        break missingId;
      }

      id = R.id.listView;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.tfBarcode;
      TextInputLayout tfBarcode = ViewBindings.findChildViewById(rootView, id);
      if (tfBarcode == null) {
        break missingId;
      }

      id = R.id.tfHarga;
      TextInputLayout tfHarga = ViewBindings.findChildViewById(rootView, id);
      if (tfHarga == null) {
        break missingId;
      }

      // The resource name keeps its underscore while the field drops it, so a failure here reports
      // tfHarga_Gab, not tfHargaGab.
      id = R.id.tfHarga_Gab;
      TextInputLayout tfHargaGab = ViewBindings.findChildViewById(rootView, id);
      if (tfHargaGab == null) {
        break missingId;
      }

      id = R.id.tfHargaJual;
      TextInputLayout tfHargaJual = ViewBindings.findChildViewById(rootView, id);
      if (tfHargaJual == null) {
        break missingId;
      }

      id = R.id.tfQty;
      TextInputLayout tfQty = ViewBindings.findChildViewById(rootView, id);
      if (tfQty == null) {
        break missingId;
      }

      id = R.id.tfSatuan;
      TextInputLayout tfSatuan = ViewBindings.findChildViewById(rootView, id);
      if (tfSatuan == null) {
        break missingId;
      }

      id = R.id.txtBarcode;
      EditText txtBarcode = ViewBindings.findChildViewById(rootView, id);
      if (txtBarcode == null) {
        break missingId;
      }

      id = R.id.txtHarga;
      EditText txtHarga = ViewBindings.findChildViewById(rootView, id);
      if (txtHarga == null) {
        break missingId;
      }

      id = R.id.txtHarga_Gab;
      EditText txtHargaGab = ViewBindings.findChildViewById(rootView, id);
      if (txtHargaGab == null) {
        break missingId;
      }

      id = R.id.txtHargaJual;
      EditText txtHargaJual = ViewBindings.findChildViewById(rootView, id);
      if (txtHargaJual == null) {
        break missingId;
      }

      id = R.id.txtQty;
      EditText txtQty = ViewBindings.findChildViewById(rootView, id);
      if (txtQty == null) {
        break missingId;
      }

      id = R.id.txtSatuan;
      EditText txtSatuan = ViewBindings.findChildViewById(rootView, id);
      if (txtSatuan == null) {
        break missingId;
      }

      // Reached only after all nineteen lookups succeed; the cast requires the layout's root
      // element to be a LinearLayout.
      return new BarangMultiPriceBinding((LinearLayout) rootView, PBar, btnCancel, btnDelete,
          btnSave, btnSync, btnUpdate, listView, tfBarcode, tfHarga, tfHargaGab, tfHargaJual, tfQty,
          tfSatuan, txtBarcode, txtHarga, txtHargaGab, txtHargaJual, txtQty, txtSatuan);
    }
    // Builds the full resource name for the message, for example "com.valtelin.keikopos:id/PBar" when
    // PBar is the first view missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Naming just the first missing ID means a layout lacking several views needs one run per view
    // to find them all.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
