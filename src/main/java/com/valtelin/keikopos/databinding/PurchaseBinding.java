/*
 * Inflates or wraps the R.layout.purchase view tree and holds typed, final references to its
 * views, so callers can reach each view without their own lookups. Both inflate overloads end in
 * bind. bind looks up each required child by id in a fixed order and stops at the first one that
 * is absent; if none is absent, it passes every reference to the private constructor. The object
 * keeps no state beyond those references, all set once at construction, so one instance belongs to
 * exactly one inflated tree.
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

/**
 * Implements ViewBinding so generic code can get the root through getRoot(). Every view field is
 * public and final, and none is null once construction succeeds.
 */
public final class PurchaseBinding implements ViewBinding {
  /**
   * Root of the bound tree, which is the same object bind received, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Not found by id: bind casts the root view itself, so this field and getRoot() return the same
   * LinearLayout.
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
  public final Button btnPPOB;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final Button btnScanBarang;

  @NonNull
  public final Button btnScanSupplier;

  @NonNull
  public final ListView listView;

  @NonNull
  public final TextInputLayout tfBayar;

  @NonNull
  public final TextInputLayout tfDiscAkhir;

  @NonNull
  public final TextInputLayout tfSisa;

  @NonNull
  public final EditText txtBayar;

  @NonNull
  public final EditText txtDisc;

  @NonNull
  public final EditText txtDiscAkhir;

  @NonNull
  public final EditText txtGrandTotal;

  @NonNull
  public final EditText txtHPP;

  @NonNull
  public final EditText txtKodeBrg;

  @NonNull
  public final EditText txtKodeS;

  @NonNull
  public final AutoCompleteTextView txtLokasi;

  @NonNull
  public final EditText txtNama;

  @NonNull
  public final EditText txtNamaBrg;

  @NonNull
  public final TextView txtNoTrx;

  @NonNull
  public final EditText txtQty;

  @NonNull
  public final AutoCompleteTextView txtSatuan;

  @NonNull
  public final EditText txtSisa;

  @NonNull
  public final EditText txtSubDisc;

  @NonNull
  public final EditText txtSubDiscItem;

  @NonNull
  public final EditText txtSubTotal;

  @NonNull
  public final EditText txtSubTotalItem;

  /**
   * Only bind calls this, and bind passes a non-null view from the same tree for every argument;
   * the constructor just stores the references.
   */
  private PurchaseBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout MainLayout,
      @NonNull ProgressBar PBar, @NonNull Button btnCancel, @NonNull Button btnCariBarang,
      @NonNull Button btnCariSupplier, @NonNull Button btnPPOB, @NonNull Button btnSave,
      @NonNull Button btnScanBarang, @NonNull Button btnScanSupplier, @NonNull ListView listView,
      @NonNull TextInputLayout tfBayar, @NonNull TextInputLayout tfDiscAkhir,
      @NonNull TextInputLayout tfSisa, @NonNull EditText txtBayar, @NonNull EditText txtDisc,
      @NonNull EditText txtDiscAkhir, @NonNull EditText txtGrandTotal, @NonNull EditText txtHPP,
      @NonNull EditText txtKodeBrg, @NonNull EditText txtKodeS,
      @NonNull AutoCompleteTextView txtLokasi, @NonNull EditText txtNama,
      @NonNull EditText txtNamaBrg, @NonNull TextView txtNoTrx, @NonNull EditText txtQty,
      @NonNull AutoCompleteTextView txtSatuan, @NonNull EditText txtSisa,
      @NonNull EditText txtSubDisc, @NonNull EditText txtSubDiscItem,
      @NonNull EditText txtSubTotal, @NonNull EditText txtSubTotalItem) {
    this.rootView = rootView;
    this.MainLayout = MainLayout;
    this.PBar = PBar;
    this.btnCancel = btnCancel;
    this.btnCariBarang = btnCariBarang;
    this.btnCariSupplier = btnCariSupplier;
    this.btnPPOB = btnPPOB;
    this.btnSave = btnSave;
    this.btnScanBarang = btnScanBarang;
    this.btnScanSupplier = btnScanSupplier;
    this.listView = listView;
    this.tfBayar = tfBayar;
    this.tfDiscAkhir = tfDiscAkhir;
    this.tfSisa = tfSisa;
    this.txtBayar = txtBayar;
    this.txtDisc = txtDisc;
    this.txtDiscAkhir = txtDiscAkhir;
    this.txtGrandTotal = txtGrandTotal;
    this.txtHPP = txtHPP;
    this.txtKodeBrg = txtKodeBrg;
    this.txtKodeS = txtKodeS;
    this.txtLokasi = txtLokasi;
    this.txtNama = txtNama;
    this.txtNamaBrg = txtNamaBrg;
    this.txtNoTrx = txtNoTrx;
    this.txtQty = txtQty;
    this.txtSatuan = txtSatuan;
    this.txtSisa = txtSisa;
    this.txtSubDisc = txtSubDisc;
    this.txtSubDiscItem = txtSubDiscItem;
    this.txtSubTotal = txtSubTotal;
    this.txtSubTotalItem = txtSubTotalItem;
  }

  /**
   * Narrowed from View to LinearLayout so callers that need layout-specific methods on the root do
   * not have to cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for the three-argument form with no parent and no attaching, so the inflated root
   * gets no layout params from a parent.
   */
  @NonNull
  public static PurchaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so the parent only supplies layout params, then attaches the
   * root by hand with addView when asked; bind runs on the root in both cases. A true
   * attachToParent needs a non-null parent, because addView is called on it directly.
   */
  @NonNull
  public static PurchaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.purchase, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Wraps a tree that is already inflated. Each required view is looked up by id among rootView's
   * children in the order below, and the first one missing ends the search with an exception
   * naming its id. Each result is assigned to a typed local, which casts it, so a view of the
   * wrong class under one of these ids fails with ClassCastException instead.
   */
  @NonNull
  public static PurchaseBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view for the error message.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a LinearLayout throws
      // ClassCastException before any id is checked.
      LinearLayout MainLayout = (LinearLayout) rootView;

      // id is set before each lookup so that after a break it holds exactly the view that was not
      // found. If several are missing, only the earliest in this order is reported.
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

      id = R.id.btnPPOB;
      Button btnPPOB = ViewBindings.findChildViewById(rootView, id);
      if (btnPPOB == null) {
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

      id = R.id.tfBayar;
      TextInputLayout tfBayar = ViewBindings.findChildViewById(rootView, id);
      if (tfBayar == null) {
        break missingId;
      }

      id = R.id.tfDiscAkhir;
      TextInputLayout tfDiscAkhir = ViewBindings.findChildViewById(rootView, id);
      if (tfDiscAkhir == null) {
        break missingId;
      }

      id = R.id.tfSisa;
      TextInputLayout tfSisa = ViewBindings.findChildViewById(rootView, id);
      if (tfSisa == null) {
        break missingId;
      }

      id = R.id.txtBayar;
      EditText txtBayar = ViewBindings.findChildViewById(rootView, id);
      if (txtBayar == null) {
        break missingId;
      }

      id = R.id.txtDisc;
      EditText txtDisc = ViewBindings.findChildViewById(rootView, id);
      if (txtDisc == null) {
        break missingId;
      }

      id = R.id.txtDiscAkhir;
      EditText txtDiscAkhir = ViewBindings.findChildViewById(rootView, id);
      if (txtDiscAkhir == null) {
        break missingId;
      }

      id = R.id.txtGrandTotal;
      EditText txtGrandTotal = ViewBindings.findChildViewById(rootView, id);
      if (txtGrandTotal == null) {
        break missingId;
      }

      id = R.id.txtHPP;
      EditText txtHPP = ViewBindings.findChildViewById(rootView, id);
      if (txtHPP == null) {
        break missingId;
      }

      id = R.id.txtKodeBrg;
      EditText txtKodeBrg = ViewBindings.findChildViewById(rootView, id);
      if (txtKodeBrg == null) {
        break missingId;
      }

      // The resource id has an underscore that the local variable and the field txtKodeS leave
      // out, so search the layout for txtKode_S.
      id = R.id.txtKode_S;
      EditText txtKodeS = ViewBindings.findChildViewById(rootView, id);
      if (txtKodeS == null) {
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

      id = R.id.txtSisa;
      EditText txtSisa = ViewBindings.findChildViewById(rootView, id);
      if (txtSisa == null) {
        break missingId;
      }

      id = R.id.txtSubDisc;
      EditText txtSubDisc = ViewBindings.findChildViewById(rootView, id);
      if (txtSubDisc == null) {
        break missingId;
      }

      id = R.id.txtSubDiscItem;
      EditText txtSubDiscItem = ViewBindings.findChildViewById(rootView, id);
      if (txtSubDiscItem == null) {
        break missingId;
      }

      id = R.id.txtSubTotal;
      EditText txtSubTotal = ViewBindings.findChildViewById(rootView, id);
      if (txtSubTotal == null) {
        break missingId;
      }

      id = R.id.txtSubTotalItem;
      EditText txtSubTotalItem = ViewBindings.findChildViewById(rootView, id);
      if (txtSubTotalItem == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The root goes in twice, once as rootView and
      // once as MainLayout.
      return new PurchaseBinding((LinearLayout) rootView, MainLayout, PBar, btnCancel,
          btnCariBarang, btnCariSupplier, btnPPOB, btnSave, btnScanBarang, btnScanSupplier,
          listView, tfBayar, tfDiscAkhir, tfSisa, txtBayar, txtDisc, txtDiscAkhir, txtGrandTotal,
          txtHPP, txtKodeBrg, txtKodeS, txtLokasi, txtNama, txtNamaBrg, txtNoTrx, txtQty, txtSatuan,
          txtSisa, txtSubDisc, txtSubDiscItem, txtSubTotal, txtSubTotalItem);
    }
    // Reached only through a break. getResourceName turns the numeric id into its qualified
    // package:type/entry name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
