/*
 * Holds typed references to the views of the fragment_dashboard layout, so callers can reach them
 * without their own id lookups. A caller either inflates the layout through one of the two inflate
 * methods, or passes an already inflated view to bind. Both routes end in bind, which looks up
 * forty required child views by id in a fixed order. If every lookup succeeds, the private
 * constructor stores them in public final fields, along with the FrameLayout root that getRoot
 * returns. The first lookup that comes back null ends the search and throws an exception naming
 * that id. An instance holds no other state and its fields never change after construction.
 */
package com.valtelin.keikopos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valtelin.keikopos.R;

/**
 * Final, and built only through bind, so every instance has passed the full set of lookups. Its
 * fields can therefore be used without null checks.
 */
public final class FragmentDashboardBinding implements ViewBinding {
  /**
   * The inflated layout root. It is private and exposed only through getRoot, unlike the child
   * views, which are public fields.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each public field holds the exact widget class the layout declares for that id. Callers get
   * ProgressBar or AutoCompleteTextView methods directly, with no casts of their own.
   */
  @NonNull
  public final ProgressBar PBar;

  @NonNull
  public final AutoCompleteTextView cboSource;

  @NonNull
  public final TextView dtDari;

  @NonNull
  public final TextView dtSampai;

  @NonNull
  public final TextView lblLaba;

  @NonNull
  public final TextView lblLabaBersih;

  /**
   * Found by id like the other children, so it sits somewhere below the FrameLayout root rather
   * than being the root itself.
   */
  @NonNull
  public final SwipeRefreshLayout swiperefresh;

  @NonNull
  public final TextView txtBayarHutang;

  @NonNull
  public final TextView txtBeliCash;

  @NonNull
  public final TextView txtByOP;

  @NonNull
  public final TextView txtCardSales;

  @NonNull
  public final TextView txtCountBarang;

  @NonNull
  public final TextView txtCountCustomer;

  @NonNull
  public final TextView txtCountSales;

  @NonNull
  public final TextView txtCountSupplier;

  @NonNull
  public final TextView txtDiskon;

  @NonNull
  public final TextView txtDiskonCF;

  @NonNull
  public final TextView txtFlow;

  @NonNull
  public final TextView txtHPP;

  @NonNull
  public final TextView txtHPPRetur;

  @NonNull
  public final TextView txtKasKeluar;

  @NonNull
  public final TextView txtLaba;

  @NonNull
  public final TextView txtLabaBersih;

  @NonNull
  public final TextView txtNilaiStok;

  @NonNull
  public final TextView txtPembatalan;

  @NonNull
  public final TextView txtPending;

  @NonNull
  public final TextView txtPenerimaan;

  @NonNull
  public final TextView txtPengeluaran;

  @NonNull
  public final TextView txtPiutang;

  @NonNull
  public final TextView txtPiutangOut;

  @NonNull
  public final TextView txtReturJual;

  @NonNull
  public final TextView txtReturJualCF;

  @NonNull
  public final TextView txtStokOpname;

  @NonNull
  public final TextView txtSubTotal;

  @NonNull
  public final TextView txtSureCharge;

  @NonNull
  public final TextView txtTotalBeli;

  @NonNull
  public final TextView txtTotalHutang;

  @NonNull
  public final TextView txtTotalPiutang;

  @NonNull
  public final TextView txtTotalSales;

  @NonNull
  public final TextView txtTotalSalesCF;

  /**
   * Private, with no checks of its own: it relies on bind having already proved each argument
   * non-null. Parameter order must match the argument list in bind exactly, since most of the
   * arguments share the type TextView and a swap would still compile.
   */
  private FragmentDashboardBinding(@NonNull FrameLayout rootView, @NonNull ProgressBar PBar,
      @NonNull AutoCompleteTextView cboSource, @NonNull TextView dtDari, @NonNull TextView dtSampai,
      @NonNull TextView lblLaba, @NonNull TextView lblLabaBersih,
      @NonNull SwipeRefreshLayout swiperefresh, @NonNull TextView txtBayarHutang,
      @NonNull TextView txtBeliCash, @NonNull TextView txtByOP, @NonNull TextView txtCardSales,
      @NonNull TextView txtCountBarang, @NonNull TextView txtCountCustomer,
      @NonNull TextView txtCountSales, @NonNull TextView txtCountSupplier,
      @NonNull TextView txtDiskon, @NonNull TextView txtDiskonCF, @NonNull TextView txtFlow,
      @NonNull TextView txtHPP, @NonNull TextView txtHPPRetur, @NonNull TextView txtKasKeluar,
      @NonNull TextView txtLaba, @NonNull TextView txtLabaBersih, @NonNull TextView txtNilaiStok,
      @NonNull TextView txtPembatalan, @NonNull TextView txtPending, @NonNull TextView txtPenerimaan,
      @NonNull TextView txtPengeluaran, @NonNull TextView txtPiutang, @NonNull TextView txtPiutangOut,
      @NonNull TextView txtReturJual, @NonNull TextView txtReturJualCF,
      @NonNull TextView txtStokOpname, @NonNull TextView txtSubTotal,
      @NonNull TextView txtSureCharge, @NonNull TextView txtTotalBeli,
      @NonNull TextView txtTotalHutang, @NonNull TextView txtTotalPiutang,
      @NonNull TextView txtTotalSales, @NonNull TextView txtTotalSalesCF) {
    // Plain field copies; the binding shares the view objects with the view tree rather than
    // copying them.
    this.rootView = rootView;
    this.PBar = PBar;
    this.cboSource = cboSource;
    this.dtDari = dtDari;
    this.dtSampai = dtSampai;
    this.lblLaba = lblLaba;
    this.lblLabaBersih = lblLabaBersih;
    this.swiperefresh = swiperefresh;
    this.txtBayarHutang = txtBayarHutang;
    this.txtBeliCash = txtBeliCash;
    this.txtByOP = txtByOP;
    this.txtCardSales = txtCardSales;
    this.txtCountBarang = txtCountBarang;
    this.txtCountCustomer = txtCountCustomer;
    this.txtCountSales = txtCountSales;
    this.txtCountSupplier = txtCountSupplier;
    this.txtDiskon = txtDiskon;
    this.txtDiskonCF = txtDiskonCF;
    this.txtFlow = txtFlow;
    this.txtHPP = txtHPP;
    this.txtHPPRetur = txtHPPRetur;
    this.txtKasKeluar = txtKasKeluar;
    this.txtLaba = txtLaba;
    this.txtLabaBersih = txtLabaBersih;
    this.txtNilaiStok = txtNilaiStok;
    this.txtPembatalan = txtPembatalan;
    this.txtPending = txtPending;
    this.txtPenerimaan = txtPenerimaan;
    this.txtPengeluaran = txtPengeluaran;
    this.txtPiutang = txtPiutang;
    this.txtPiutangOut = txtPiutangOut;
    this.txtReturJual = txtReturJual;
    this.txtReturJualCF = txtReturJualCF;
    this.txtStokOpname = txtStokOpname;
    this.txtSubTotal = txtSubTotal;
    this.txtSureCharge = txtSureCharge;
    this.txtTotalBeli = txtTotalBeli;
    this.txtTotalHutang = txtTotalHutang;
    this.txtTotalPiutang = txtTotalPiutang;
    this.txtTotalSales = txtTotalSales;
    this.txtTotalSalesCF = txtTotalSalesCF;
  }

  /**
   * Narrows the ViewBinding return type from View to FrameLayout, so callers can use FrameLayout
   * methods on the root without a cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent: the root gets no LayoutParams from a parent and is left
    // detached.
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent is dereferenced, so callers passing true must supply a
   * non-null parent.
   */
  @NonNull
  public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent so the inflater can build LayoutParams suited to it, but always with attach
    // false. With attach true, inflate would return the parent instead of the layout root, and
    // bind would then search the wrong view.
    View root = inflater.inflate(R.layout.fragment_dashboard, parent, false);
    if (attachToParent) {
      // Attaching by hand after inflation keeps the layout root as the object handed to bind,
      // while giving the same end result as inflating straight into the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDashboardBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id of the
    // lookup that failed, for the error message.
    int id;
    // The labeled block acts as a single exit for every failed lookup. Each break jumps past the
    // return to the code that reports the missing id, avoiding forty copies of that code.
    missingId: {
      // Lookups run in this fixed order and stop at the first null. If several ids are missing,
      // only the earliest in this order is reported.
      id = R.id.PBar;
      // The generic result type is taken from the variable it is assigned to. If the layout gives
      // this id a different widget class, the assignment fails with a ClassCastException rather
      // than returning null.
      ProgressBar PBar = ViewBindings.findChildViewById(rootView, id);
      if (PBar == null) {
        break missingId;
      }

      id = R.id.cboSource;
      // A null result here means the id has no matching view under rootView, not that the view is
      // empty or hidden. Visibility and content are not checked.
      AutoCompleteTextView cboSource = ViewBindings.findChildViewById(rootView, id);
      if (cboSource == null) {
        break missingId;
      }

      id = R.id.dtDari;
      TextView dtDari = ViewBindings.findChildViewById(rootView, id);
      if (dtDari == null) {
        break missingId;
      }

      id = R.id.dtSampai;
      TextView dtSampai = ViewBindings.findChildViewById(rootView, id);
      if (dtSampai == null) {
        break missingId;
      }

      id = R.id.lblLaba;
      TextView lblLaba = ViewBindings.findChildViewById(rootView, id);
      if (lblLaba == null) {
        break missingId;
      }

      id = R.id.lblLabaBersih;
      TextView lblLabaBersih = ViewBindings.findChildViewById(rootView, id);
      if (lblLabaBersih == null) {
        break missingId;
      }

      // Checked in the same way as the text views; a layout without this id fails binding even
      // though it is a container rather than a display field.
      id = R.id.swiperefresh;
      SwipeRefreshLayout swiperefresh = ViewBindings.findChildViewById(rootView, id);
      if (swiperefresh == null) {
        break missingId;
      }

      id = R.id.txtBayarHutang;
      TextView txtBayarHutang = ViewBindings.findChildViewById(rootView, id);
      if (txtBayarHutang == null) {
        break missingId;
      }

      id = R.id.txtBeliCash;
      TextView txtBeliCash = ViewBindings.findChildViewById(rootView, id);
      if (txtBeliCash == null) {
        break missingId;
      }

      id = R.id.txtByOP;
      TextView txtByOP = ViewBindings.findChildViewById(rootView, id);
      if (txtByOP == null) {
        break missingId;
      }

      id = R.id.txtCardSales;
      TextView txtCardSales = ViewBindings.findChildViewById(rootView, id);
      if (txtCardSales == null) {
        break missingId;
      }

      id = R.id.txtCountBarang;
      TextView txtCountBarang = ViewBindings.findChildViewById(rootView, id);
      if (txtCountBarang == null) {
        break missingId;
      }

      id = R.id.txtCountCustomer;
      TextView txtCountCustomer = ViewBindings.findChildViewById(rootView, id);
      if (txtCountCustomer == null) {
        break missingId;
      }

      id = R.id.txtCountSales;
      TextView txtCountSales = ViewBindings.findChildViewById(rootView, id);
      if (txtCountSales == null) {
        break missingId;
      }

      id = R.id.txtCountSupplier;
      TextView txtCountSupplier = ViewBindings.findChildViewById(rootView, id);
      if (txtCountSupplier == null) {
        break missingId;
      }

      id = R.id.txtDiskon;
      TextView txtDiskon = ViewBindings.findChildViewById(rootView, id);
      if (txtDiskon == null) {
        break missingId;
      }

      id = R.id.txtDiskonCF;
      TextView txtDiskonCF = ViewBindings.findChildViewById(rootView, id);
      if (txtDiskonCF == null) {
        break missingId;
      }

      id = R.id.txtFlow;
      TextView txtFlow = ViewBindings.findChildViewById(rootView, id);
      if (txtFlow == null) {
        break missingId;
      }

      id = R.id.txtHPP;
      TextView txtHPP = ViewBindings.findChildViewById(rootView, id);
      if (txtHPP == null) {
        break missingId;
      }

      id = R.id.txtHPPRetur;
      TextView txtHPPRetur = ViewBindings.findChildViewById(rootView, id);
      if (txtHPPRetur == null) {
        break missingId;
      }

      id = R.id.txtKasKeluar;
      TextView txtKasKeluar = ViewBindings.findChildViewById(rootView, id);
      if (txtKasKeluar == null) {
        break missingId;
      }

      id = R.id.txtLaba;
      TextView txtLaba = ViewBindings.findChildViewById(rootView, id);
      if (txtLaba == null) {
        break missingId;
      }

      id = R.id.txtLabaBersih;
      TextView txtLabaBersih = ViewBindings.findChildViewById(rootView, id);
      if (txtLabaBersih == null) {
        break missingId;
      }

      id = R.id.txtNilaiStok;
      TextView txtNilaiStok = ViewBindings.findChildViewById(rootView, id);
      if (txtNilaiStok == null) {
        break missingId;
      }

      id = R.id.txtPembatalan;
      TextView txtPembatalan = ViewBindings.findChildViewById(rootView, id);
      if (txtPembatalan == null) {
        break missingId;
      }

      id = R.id.txtPending;
      TextView txtPending = ViewBindings.findChildViewById(rootView, id);
      if (txtPending == null) {
        break missingId;
      }

      id = R.id.txtPenerimaan;
      TextView txtPenerimaan = ViewBindings.findChildViewById(rootView, id);
      if (txtPenerimaan == null) {
        break missingId;
      }

      id = R.id.txtPengeluaran;
      TextView txtPengeluaran = ViewBindings.findChildViewById(rootView, id);
      if (txtPengeluaran == null) {
        break missingId;
      }

      id = R.id.txtPiutang;
      TextView txtPiutang = ViewBindings.findChildViewById(rootView, id);
      if (txtPiutang == null) {
        break missingId;
      }

      id = R.id.txtPiutangOut;
      TextView txtPiutangOut = ViewBindings.findChildViewById(rootView, id);
      if (txtPiutangOut == null) {
        break missingId;
      }

      id = R.id.txtReturJual;
      TextView txtReturJual = ViewBindings.findChildViewById(rootView, id);
      if (txtReturJual == null) {
        break missingId;
      }

      id = R.id.txtReturJualCF;
      TextView txtReturJualCF = ViewBindings.findChildViewById(rootView, id);
      if (txtReturJualCF == null) {
        break missingId;
      }

      id = R.id.txtStokOpname;
      TextView txtStokOpname = ViewBindings.findChildViewById(rootView, id);
      if (txtStokOpname == null) {
        break missingId;
      }

      id = R.id.txtSubTotal;
      TextView txtSubTotal = ViewBindings.findChildViewById(rootView, id);
      if (txtSubTotal == null) {
        break missingId;
      }

      id = R.id.txtSureCharge;
      TextView txtSureCharge = ViewBindings.findChildViewById(rootView, id);
      if (txtSureCharge == null) {
        break missingId;
      }

      id = R.id.txtTotalBeli;
      TextView txtTotalBeli = ViewBindings.findChildViewById(rootView, id);
      if (txtTotalBeli == null) {
        break missingId;
      }

      id = R.id.txtTotalHutang;
      TextView txtTotalHutang = ViewBindings.findChildViewById(rootView, id);
      if (txtTotalHutang == null) {
        break missingId;
      }

      id = R.id.txtTotalPiutang;
      TextView txtTotalPiutang = ViewBindings.findChildViewById(rootView, id);
      if (txtTotalPiutang == null) {
        break missingId;
      }

      id = R.id.txtTotalSales;
      TextView txtTotalSales = ViewBindings.findChildViewById(rootView, id);
      if (txtTotalSales == null) {
        break missingId;
      }

      // Last required lookup. Reaching the return below means all forty views were found.
      id = R.id.txtTotalSalesCF;
      TextView txtTotalSalesCF = ViewBindings.findChildViewById(rootView, id);
      if (txtTotalSalesCF == null) {
        break missingId;
      }

      // Casts rootView to FrameLayout only after all lookups pass. A root of any other type
      // therefore fails here with a ClassCastException instead of the missing-id exception.
      return new FragmentDashboardBinding((FrameLayout) rootView, PBar, cboSource, dtDari, dtSampai,
          lblLaba, lblLabaBersih, swiperefresh, txtBayarHutang, txtBeliCash, txtByOP, txtCardSales,
          txtCountBarang, txtCountCustomer, txtCountSales, txtCountSupplier, txtDiskon, txtDiskonCF,
          txtFlow, txtHPP, txtHPPRetur, txtKasKeluar, txtLaba, txtLabaBersih, txtNilaiStok,
          txtPembatalan, txtPending, txtPenerimaan, txtPengeluaran, txtPiutang, txtPiutangOut,
          txtReturJual, txtReturJualCF, txtStokOpname, txtSubTotal, txtSureCharge, txtTotalBeli,
          txtTotalHutang, txtTotalPiutang, txtTotalSales, txtTotalSalesCF);
    }
    // Reached only through a break, with id set to the lookup that failed. getResourceName turns
    // that number into a readable name of the form package:id/entry. For example, if dtDari were
    // absent, the message would end in id/dtDari.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning null, so no caller ever receives a binding with some views
    // unset.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
