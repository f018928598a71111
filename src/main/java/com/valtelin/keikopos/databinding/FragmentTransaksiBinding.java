/*
 * Holds typed references to the views of the fragment_transaksi layout, and every reference is
 * guaranteed to be non-null. Callers either inflate the layout through one of the inflate
 * overloads, which hand the new root to bind, or call bind on a view they already have. bind looks
 * up eleven ids under the root in a fixed order. It then either constructs the binding or throws,
 * naming the first id that is absent. An instance only stores what bind found, and getRoot returns
 * the FrameLayout that the layout starts with.
 */
package com.valtelin.keikopos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valtelin.keikopos.R;

public final class FragmentTransaksiBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * TPembelian and TPenjualan are CardViews and the other nine views are LinearLayouts. The
   * generic lookup in bind casts to the declared field type, so changing an element's type in the
   * layout without changing its field here fails with ClassCastException inside bind.
   */
  @NonNull
  public final LinearLayout THutang;

  @NonNull
  public final LinearLayout TKK;

  @NonNull
  public final CardView TPembelian;

  @NonNull
  public final LinearLayout TPenggunaan;

  @NonNull
  public final CardView TPenjualan;

  @NonNull
  public final LinearLayout TPiutang;

  @NonNull
  public final LinearLayout TReturBeli;

  @NonNull
  public final LinearLayout TReturJual;

  @NonNull
  public final LinearLayout TSO;

  @NonNull
  public final LinearLayout TTransfer;

  @NonNull
  public final LinearLayout btnDashboard;

  /**
   * The constructor is private, so the only way to get an instance is through bind, which passes
   * in views only after each one has been found non-null.
   */
  private FragmentTransaksiBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout THutang,
      @NonNull LinearLayout TKK, @NonNull CardView TPembelian, @NonNull LinearLayout TPenggunaan,
      @NonNull CardView TPenjualan, @NonNull LinearLayout TPiutang,
      @NonNull LinearLayout TReturBeli, @NonNull LinearLayout TReturJual,
      @NonNull LinearLayout TSO, @NonNull LinearLayout TTransfer,
      @NonNull LinearLayout btnDashboard) {
    this.rootView = rootView;
    this.THutang = THutang;
    this.TKK = TKK;
    this.TPembelian = TPembelian;
    this.TPenggunaan = TPenggunaan;
    this.TPenjualan = TPenjualan;
    this.TPiutang = TPiutang;
    this.TReturBeli = TReturBeli;
    this.TReturJual = TReturJual;
    this.TSO = TSO;
    this.TTransfer = TTransfer;
    this.btnDashboard = btnDashboard;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTransaksiBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout_ attributes on the layout's root element are not turned into
    // layout params, so a caller that adds this view somewhere later must supply its own.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTransaksiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attaching, because LayoutInflater would otherwise
    // return parent instead of the new root, and bind would then search and cast the wrong view.
    // parent is still passed so that the root gets layout params suited to it.
    View root = inflater.inflate(R.layout.fragment_transaksi, parent, false);
    if (attachToParent) {
      // Passing attachToParent as true requires a non-null parent, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTransaksiBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The order of these lookups decides which id gets reported. If TKK and TSO are both absent,
      // the exception names TKK, because the block is left at the first check that fails.
      id = R.id.THutang;
      LinearLayout THutang = ViewBindings.findChildViewById(rootView, id);
      if (THutang == null) {
        break missingId;
      }

      id = R.id.TKK;
      LinearLayout TKK = ViewBindings.findChildViewById(rootView, id);
      if (TKK == null) {
        break missingId;
      }

      id = R.id.TPembelian;
      CardView TPembelian = ViewBindings.findChildViewById(rootView, id);
      if (TPembelian == null) {
        break missingId;
      }

      id = R.id.TPenggunaan;
      LinearLayout TPenggunaan = ViewBindings.findChildViewById(rootView, id);
      if (TPenggunaan == null) {
        break missingId;
      }

      id = R.id.TPenjualan;
      CardView TPenjualan = ViewBindings.findChildViewById(rootView, id);
      if (TPenjualan == null) {
        break missingId;
      }

      id = R.id.TPiutang;
      LinearLayout TPiutang = ViewBindings.findChildViewById(rootView, id);
      if (TPiutang == null) {
        break missingId;
      }

      id = R.id.TReturBeli;
      LinearLayout TReturBeli = ViewBindings.findChildViewById(rootView, id);
      if (TReturBeli == null) {
        break missingId;
      }

      id = R.id.TReturJual;
      LinearLayout TReturJual = ViewBindings.findChildViewById(rootView, id);
      if (TReturJual == null) {
        break missingId;
      }

      id = R.id.TSO;
      LinearLayout TSO = ViewBindings.findChildViewById(rootView, id);
      if (TSO == null) {
        break missingId;
      }

      id = R.id.TTransfer;
      LinearLayout TTransfer = ViewBindings.findChildViewById(rootView, id);
      if (TTransfer == null) {
        break missingId;
      }

      id = R.id.btnDashboard;
      LinearLayout btnDashboard = ViewBindings.findChildViewById(rootView, id);
      if (btnDashboard == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a FrameLayout. A view of any other type fails here
      // with ClassCastException, even if it holds all eleven ids.
      return new FragmentTransaksiBinding((FrameLayout) rootView, THutang, TKK, TPembelian,
          TPenggunaan, TPenjualan, TPiutang, TReturBeli, TReturJual, TSO, TTransfer,
          btnDashboard);
    }
    // id is definitely assigned at this point because every break follows an assignment to it, and
    // it still holds the id of the check that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
