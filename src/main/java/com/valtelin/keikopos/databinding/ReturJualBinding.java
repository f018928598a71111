/*
 * Wraps the retur_jual layout and exposes its progress bar, six buttons, list view, text input
 * container and thirteen text fields as typed final references. inflate builds the view tree and
 * passes its root to bind. bind looks up each id in a fixed sequence and constructs the binding
 * only after all twenty-two child lookups succeed. The root does double duty: it is stored as
 * rootView and also handed out as MainLayout, so both fields name the same LinearLayout object.
 * The references are fixed at construction, and the class keeps no other state.
 */
package com.valtelin.keikopos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.valtelin.keikopos.R;

public final class ReturJualBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as the root returned by getRoot, not a nested child; no id lookup is made for it.
   */
  @NonNull
  public final LinearLayout MainLayout;

  @NonNull
  public final ProgressBar PBar;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnCariBarang;

  @NonNull
  public final Button btnCariCustomer;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final Button btnScanBarang;

  @NonNull
  public final Button btnScanCustomer;

  @NonNull
  public final ListView listView;

  /**
   * A Material TextInputLayout container, separate from the txtKeterangan EditText that is bound
   * from its own id below.
   */
  @NonNull
  public final TextInputLayout tfKeterangan;

  @NonNull
  public final EditText txtGrandTotal;

  @NonNull
  public final EditText txtHarga;

  @NonNull
  public final EditText txtKeterangan;

  @NonNull
  public final EditText txtKodeBrg;

  /**
   * Bound from R.id.txtKode_C; the underscore of the layout id is dropped in the field name.
   */
  @NonNull
  public final EditText txtKodeC;

  /**
   * txtLokasi and txtSatuan are AutoCompleteTextViews, so callers can attach suggestion adapters
   * to them, unlike the plain EditText fields.
   */
  @NonNull
  public final AutoCompleteTextView txtLokasi;

  @NonNull
  public final EditText txtNama;

  @NonNull
  public final EditText txtNamaBrg;

  /**
   * The only plain TextView among the text fields, so it shows text rather than taking typed input
   * by default.
   */
  @NonNull
  public final TextView txtNoTrx;

  @NonNull
  public final EditText txtQty;

  @NonNull
  public final AutoCompleteTextView txtSatuan;

  @NonNull
  public final EditText txtSubHPPItem;

  @NonNull
  public final EditText txtSubHargaItem;

  private ReturJualBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout MainLayout,
      @NonNull ProgressBar PBar, @NonNull Button btnCancel, @NonNull Button btnCariBarang,
      @NonNull Button btnCariCustomer, @NonNull Button btnSave, @NonNull Button btnScanBarang,
      @NonNull Button btnScanCustomer, @NonNull ListView listView,
      @NonNull TextInputLayout tfKeterangan, @NonNull EditText txtGrandTotal,
      @NonNull EditText txtHarga, @NonNull EditText txtKeterangan, @NonNull EditText txtKodeBrg,
      @NonNull EditText txtKodeC, @NonNull AutoCompleteTextView txtLokasi,
      @NonNull EditText txtNama, @NonNull EditText txtNamaBrg, @NonNull TextView txtNoTrx,
      @NonNull EditText txtQty, @NonNull AutoCompleteTextView txtSatuan,
      @NonNull EditText txtSubHPPItem, @NonNull EditText txtSubHargaItem) {
    this.rootView = rootView;
    this.MainLayout = MainLayout;
    this.PBar = PBar;
    this.btnCancel = btnCancel;
    this.btnCariBarang = btnCariBarang;
    this.btnCariCustomer = btnCariCustomer;
    this.btnSave = btnSave;
    this.btnScanBarang = btnScanBarang;
    this.btnScanCustomer = btnScanCustomer;
    this.listView = listView;
    this.tfKeterangan = tfKeterangan;
    this.txtGrandTotal = txtGrandTotal;
    this.txtHarga = txtHarga;
    this.txtKeterangan = txtKeterangan;
    this.txtKodeBrg = txtKodeBrg;
    this.txtKodeC = txtKodeC;
    this.txtLokasi = txtLokasi;
    this.txtNama = txtNama;
    this.txtNamaBrg = txtNamaBrg;
    this.txtNoTrx = txtNoTrx;
    this.txtQty = txtQty;
    this.txtSatuan = txtSatuan;
    this.txtSubHPPItem = txtSubHPPItem;
    this.txtSubHargaItem = txtSubHargaItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReturJualBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Setting attachToParent with a null parent fails at addView, so pass a parent whenever
   * attaching.
   */
  @NonNull
  public static ReturJualBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view; parent still supplies layout
    // params, and the explicit addView below attaches when asked.
    View root = inflater.inflate(R.layout.retur_jual, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReturJualBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a LinearLayout fails with
      // ClassCastException even when every child exists.
      LinearLayout MainLayout = (LinearLayout) rootView;

      // Lookups run in this order and only the first absent id is reported. For example, a layout
      // lacking both btnSave and txtQty reports btnSave, because the block exits at the btnSave
      // check.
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

      id = R.id.btnCariBarang;
      Button btnCariBarang = ViewBindings.findChildViewById(rootView, id);
      if (btnCariBarang == null) {
        break missingId;
      }

      id = R.id.btnCariCustomer;
      Button btnCariCustomer = ViewBindings.findChildViewById(rootView, id);
      if (btnCariCustomer == null) {
        break missingId;
      }

      id = R.id.btnSave;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.btnScanBarang;
      Button btnScanBarang = ViewBindings.findChildViewById(rootView, id);
      if (btnScanBarang == null) {
        break missingId;
      }

      id = R.id.btnScanCustomer;
      Button btnScanCustomer = ViewBindings.findChildViewById(rootView, id);
      if (btnScanCustomer == null) {
        break missingId;
      }

      id = R.id.listView;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.tfKeterangan;
      TextInputLayout tfKeterangan = ViewBindings.findChildViewById(rootView, id);
      if (tfKeterangan == null) {
        break missingId;
      }

      id = R.id.txtGrandTotal;
      EditText txtGrandTotal = ViewBindings.findChildViewById(rootView, id);
      if (txtGrandTotal == null) {
        break missingId;
      }

      id = R.id.txtHarga;
      EditText txtHarga = ViewBindings.findChildViewById(rootView, id);
      if (txtHarga == null) {
        break missingId;
      }

      id = R.id.txtKeterangan;
      EditText txtKeterangan = ViewBindings.findChildViewById(rootView, id);
      if (txtKeterangan == null) {
        break missingId;
      }

      id = R.id.txtKodeBrg;
      EditText txtKodeBrg = ViewBindings.findChildViewById(rootView, id);
      if (txtKodeBrg == null) {
        break missingId;
      }

      // The layout id has an underscore, unlike the txtKodeC field it fills.
      id = R.id.txtKode_C;
      EditText txtKodeC = ViewBindings.findChildViewById(rootView, id);
      if (txtKodeC == null) {
        break missingId;
      }

      id = R.id.txtLokasi;
      AutoCompleteTextView txtLokasi = ViewBindings.findChildViewById(rootView, id);
      if (txtLokasi == null) {
        break missingId;
      }

      id = R.id.txtNama;
      EditText txtNama = ViewBindings.findChildViewById(rootView, id);
      if (txtNama == null) {
        break missingId;
      }

      id = R.id.txtNamaBrg;
      EditText txtNamaBrg = ViewBindings.findChildViewById(rootView, id);
      if (txtNamaBrg == null) {
        break missingId;
      }

      id = R.id.txtNoTrx;
      TextView txtNoTrx = ViewBindings.findChildViewById(rootView, id);
      if (txtNoTrx == null) {
        break missingId;
      }

      id = R.id.txtQty;
      EditText txtQty = ViewBindings.findChildViewById(rootView, id);
      if (txtQty == null) {
        break missingId;
      }

      id = R.id.txtSatuan;
      AutoCompleteTextView txtSatuan = ViewBindings.findChildViewById(rootView, id);
      if (txtSatuan == null) {
        break missingId;
      }

      id = R.id.txtSubHPPItem;
      EditText txtSubHPPItem = ViewBindings.findChildViewById(rootView, id);
      if (txtSubHPPItem == null) {
        break missingId;
      }

      id = R.id.txtSubHargaItem;
      EditText txtSubHargaItem = ViewBindings.findChildViewById(rootView, id);
      if (txtSubHargaItem == null) {
        break missingId;
      }

      // rootView is passed twice, as the root and as MainLayout, which is why both fields hold one
      // object.
      return new ReturJualBinding((LinearLayout) rootView, MainLayout, PBar, btnCancel,
          btnCariBarang, btnCariCustomer, btnSave, btnScanBarang, btnScanCustomer, listView,
          tfKeterangan, txtGrandTotal, txtHarga, txtKeterangan, txtKodeBrg, txtKodeC, txtLokasi,
          txtNama, txtNamaBrg, txtNoTrx, txtQty, txtSatuan, txtSubHPPItem, txtSubHargaItem);
    }
    // Reached only through a break, with id still holding the resource id of the failed lookup;
    // getResourceName turns it into package:type/entry text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
