/*
 * Binds the retur_beli_dg layout, a LinearLayout root with twelve TextView children, through
 * inflate or bind, storing each child in a public final field. bind looks up the children in a
 * fixed order and passes them to the private constructor only when all are found. Otherwise it
 * reports the first missing id in a NullPointerException. Each child is typed TextView, so any
 * TextView subclass placed under those ids binds as well.
 */
package com.valtelin.keikopos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valtelin.keikopos.R;

public final class ReturBeliDgBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Harga and Harga2, like Qty and Qty2 and Satuan and Satuan2, have separate ids and separate
   * lookups; nothing here ties a pair together.
   */
  @NonNull
  public final TextView Harga;

  @NonNull
  public final TextView Harga2;

  @NonNull
  public final TextView Idx;

  @NonNull
  public final TextView KodeBrg;

  @NonNull
  public final TextView Konversi;

  @NonNull
  public final TextView NamaBrg;

  @NonNull
  public final TextView NoTrx;

  @NonNull
  public final TextView Qty;

  @NonNull
  public final TextView Qty2;

  @NonNull
  public final TextView Satuan;

  @NonNull
  public final TextView Satuan2;

  @NonNull
  public final TextView SubTotal;

  /**
   * Private, so the only way to obtain an instance is bind, which calls this after all twelve
   * lookups succeed.
   */
  private ReturBeliDgBinding(@NonNull LinearLayout rootView, @NonNull TextView Harga,
      @NonNull TextView Harga2, @NonNull TextView Idx, @NonNull TextView KodeBrg,
      @NonNull TextView Konversi, @NonNull TextView NamaBrg, @NonNull TextView NoTrx,
      @NonNull TextView Qty, @NonNull TextView Qty2, @NonNull TextView Satuan,
      @NonNull TextView Satuan2, @NonNull TextView SubTotal) {
    this.rootView = rootView;
    this.Harga = Harga;
    this.Harga2 = Harga2;
    this.Idx = Idx;
    this.KodeBrg = KodeBrg;
    this.Konversi = Konversi;
    this.NamaBrg = NamaBrg;
    this.NoTrx = NoTrx;
    this.Qty = Qty;
    this.Qty2 = Qty2;
    this.Satuan = Satuan;
    this.Satuan2 = Satuan2;
    this.SubTotal = SubTotal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReturBeliDgBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the caller must add getRoot() to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReturBeliDgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the inflated root, not parent, is what gets bound, with
    // parent used only for layout params.
    View root = inflater.inflate(R.layout.retur_beli_dg, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReturBeliDgBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // Harga is looked up first, so it is the id reported when every child is missing, for
      // example when bind is given an unrelated LinearLayout.
      id = R.id.Harga;
      TextView Harga = ViewBindings.findChildViewById(rootView, id);
      if (Harga == null) {
        break missingId;
      }

      id = R.id.Harga2;
      TextView Harga2 = ViewBindings.findChildViewById(rootView, id);
      if (Harga2 == null) {
        break missingId;
      }

      id = R.id.Idx;
      TextView Idx = ViewBindings.findChildViewById(rootView, id);
      if (Idx == null) {
        break missingId;
      }

      id = R.id.KodeBrg;
      TextView KodeBrg = ViewBindings.findChildViewById(rootView, id);
      if (KodeBrg == null) {
        break missingId;
      }

      id = R.id.Konversi;
      TextView Konversi = ViewBindings.findChildViewById(rootView, id);
      if (Konversi == null) {
        break missingId;
      }

      id = R.id.NamaBrg;
      TextView NamaBrg = ViewBindings.findChildViewById(rootView, id);
      if (NamaBrg == null) {
        break missingId;
      }

      id = R.id.NoTrx;
      TextView NoTrx = ViewBindings.findChildViewById(rootView, id);
      if (NoTrx == null) {
        break missingId;
      }

      id = R.id.Qty;
      TextView Qty = ViewBindings.findChildViewById(rootView, id);
      if (Qty == null) {
        break missingId;
      }

      id = R.id.Qty2;
      TextView Qty2 = ViewBindings.findChildViewById(rootView, id);
      if (Qty2 == null) {
        break missingId;
      }

      id = R.id.Satuan;
      TextView Satuan = ViewBindings.findChildViewById(rootView, id);
      if (Satuan == null) {
        break missingId;
      }

      id = R.id.Satuan2;
      TextView Satuan2 = ViewBindings.findChildViewById(rootView, id);
      if (Satuan2 == null) {
        break missingId;
      }

      id = R.id.SubTotal;
      TextView SubTotal = ViewBindings.findChildViewById(rootView, id);
      if (SubTotal == null) {
        break missingId;
      }

      // The root cast comes only after all twelve lookups, so a root that is not a LinearLayout
      // but has every child present throws ClassCastException here.
      return new ReturBeliDgBinding((LinearLayout) rootView, Harga, Harga2, Idx, KodeBrg, Konversi,
          NamaBrg, NoTrx, Qty, Qty2, Satuan, Satuan2, SubTotal);
    }
    // getResourceName gives the package:id/name form of the id that failed; a missing Satuan2
    // yields a message ending in id/Satuan2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
