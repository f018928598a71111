/*
 * Inflates the retur_beli layout, whose root is a LinearLayout, or accepts an inflated view, and
 * resolves twenty-one child views by id into public final fields. inflate hands the root to bind.
 * bind casts the root first, then looks up the children one by one, and builds the instance
 * through the private constructor only when none is absent. The root is stored twice, as rootView
 * and as MainLayout, so both refer to one object. A missing child ends binding with a
 * NullPointerException naming its resource id.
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

public final class ReturBeliBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView and getRoot(), not a separate child, so anything done through either
   * affects the one root view.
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
  public final Button btnCariSupplier;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final Button btnScanBarang;

  @NonNull
  public final Button btnScanSupplier;

  @NonNull
  public final ListView listView;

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

  @NonNull
  public final EditText txtKodeS;

  /**
   * Typed as AutoCompleteTextView, as is txtSatuan, so callers can set adapters and thresholds on
   * it without casting.
   */
  @NonNull
  public final AutoCompleteTextView txtLokasi;

  @NonNull
  public final EditText txtNama;

  @NonNull
  public final EditText txtNamaBrg;

  /**
   * Typed as TextView, so a layout that places an EditText under this id still binds, because
   * EditText extends TextView.
   */
  @NonNull
  public final TextView txtNoTrx;

  @NonNull
  public final EditText txtQty;

  @NonNull
  public final AutoCompleteTextView txtSatuan;

  @NonNull
  public final EditText txtSubHargaItem;

  /**
   * Private constructor reached only from bind, once every reference below is known to be
   * non-null; it stores them without further checks.
   */
  private ReturBeliBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout MainLayout,
      @NonNull ProgressBar PBar, @NonNull Button btnCancel, @NonNull Button btnCariBarang,
      @NonNull Button btnCariSupplier, @NonNull Button btnSave, @NonNull Button btnScanBarang,
      @NonNull Button btnScanSupplier, @NonNull ListView listView,
      @NonNull TextInputLayout tfKeterangan, @NonNull EditText txtGrandTotal,
      @NonNull EditText txtHarga, @NonNull EditText txtKeterangan, @NonNull EditText txtKodeBrg,
      @NonNull EditText txtKodeS, @NonNull AutoCompleteTextView txtLokasi,
      @NonNull EditText txtNama, @NonNull EditText txtNamaBrg, @NonNull TextView txtNoTrx,
      @NonNull EditText txtQty, @NonNull AutoCompleteTextView txtSatuan,
      @NonNull EditText txtSubHargaItem) {
    this.rootView = rootView;
    this.MainLayout = MainLayout;
    this.PBar = PBar;
    this.btnCancel = btnCancel;
    this.btnCariBarang = btnCariBarang;
    this.btnCariSupplier = btnCariSupplier;
    this.btnSave = btnSave;
    this.btnScanBarang = btnScanBarang;
    this.btnScanSupplier = btnScanSupplier;
    this.listView = listView;
    this.tfKeterangan = tfKeterangan;
    this.txtGrandTotal = txtGrandTotal;
    this.txtHarga = txtHarga;
    this.txtKeterangan = txtKeterangan;
    this.txtKodeBrg = txtKodeBrg;
    this.txtKodeS = txtKodeS;
    this.txtLokasi = txtLokasi;
    this.txtNama = txtNama;
    this.txtNamaBrg = txtNamaBrg;
    this.txtNoTrx = txtNoTrx;
    this.txtQty = txtQty;
    this.txtSatuan = txtSatuan;
    this.txtSubHargaItem = txtSubHargaItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReturBeliBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching; the caller must place getRoot() into a
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReturBeliBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the new root itself; a non-null parent
    // still supplies layout params, and attaching happens just below.
    View root = inflater.inflate(R.layout.retur_beli, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReturBeliBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // The root doubles as MainLayout. This cast runs before any lookup, so a root that is not a
      // LinearLayout throws ClassCastException even when every child exists.
      LinearLayout MainLayout = (LinearLayout) rootView;

      // From here on each lookup records its id first. PBar comes first, so it is the one named
      // when several views are missing at once.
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

      id = R.id.btnCariSupplier;
      Button btnCariSupplier = ViewBindings.findChildViewById(rootView, id);
      if (btnCariSupplier == null) {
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

      id = R.id.btnScanSupplier;
      Button btnScanSupplier = ViewBindings.findChildViewById(rootView, id);
      if (btnScanSupplier == null) {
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

      // The resource id is txtKode_S while the field is txtKodeS, so a missing view is reported as
      // txtKode_S, and renaming the id in the layout requires changing this line.
      id = R.id.txtKode_S;
      EditText txtKodeS = ViewBindings.findChildViewById(rootView, id);
      if (txtKodeS == null) {
        break missingId;
      }

      id = R.id.txtLokasi;
      // A view with this id that is not an AutoCompleteTextView throws ClassCastException at this
      // assignment rather than breaking out of the block.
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

      id = R.id.txtSubHargaItem;
      EditText txtSubHargaItem = ViewBindings.findChildViewById(rootView, id);
      if (txtSubHargaItem == null) {
        break missingId;
      }

      // The repeated cast of the root cannot fail here because it already succeeded above; all
      // twenty-one lookups are non-null at this point.
      return new ReturBeliBinding((LinearLayout) rootView, MainLayout, PBar, btnCancel,
          btnCariBarang, btnCariSupplier, btnSave, btnScanBarang, btnScanSupplier, listView,
          tfKeterangan, txtGrandTotal, txtHarga, txtKeterangan, txtKodeBrg, txtKodeS, txtLokasi,
          txtNama, txtNamaBrg, txtNoTrx, txtQty, txtSatuan, txtSubHargaItem);
    }
    // For example, if only txtQty is absent, id equals R.id.txtQty and the message ends in
    // id/txtQty.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
