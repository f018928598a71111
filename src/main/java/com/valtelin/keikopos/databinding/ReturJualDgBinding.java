/*
 * Wraps the retur_jual_dg layout and gives typed access to its twelve text views through final
 * fields. inflate creates the view tree and passes its root to bind. bind resolves each child id
 * in a fixed order and returns a binding only when all twelve are present; otherwise it throws
 * with the resource name of the first missing id. Each instance holds references to views in a
 * single inflated tree and nothing else.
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

public final class ReturJualDgBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView Harga;

  /**
   * Harga2, Qty2 and Satuan2 are separate views with their own ids, bound independently of Harga,
   * Qty and Satuan.
   */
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

  private ReturJualDgBinding(@NonNull LinearLayout rootView, @NonNull TextView Harga,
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
  public static ReturJualDgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent, because parent.addView is then called.
   */
  @NonNull
  public static ReturJualDgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view; parent, when given, only supplies
    // layout params for the root.
    View root = inflater.inflate(R.layout.retur_jual_dg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReturJualDgBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      // Checks follow field order, so when both Idx and SubTotal are absent the exception names
      // Idx.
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

      // The cast assumes the layout root is a LinearLayout; otherwise ClassCastException is
      // thrown, even after every lookup has passed.
      return new ReturJualDgBinding((LinearLayout) rootView, Harga, Harga2, Idx, KodeBrg, Konversi,
          NamaBrg, NoTrx, Qty, Qty2, Satuan, Satuan2, SubTotal);
    }
    // id holds the last id tried, which is the missing one, since each break follows its own
    // assignment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
