/*
 * Inflates or wraps the R.layout.purchase_dg tree and keeps final typed references to its thirteen
 * TextViews and one Button. Both inflate overloads end in bind, which looks up every view by id in
 * a fixed order. bind either builds the object or throws at the first id it cannot find, and
 * nothing changes after construction.
 */
package com.valtelin.keikopos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valtelin.keikopos.R;

/**
 * No field stands for the root, so getRoot() is the only way to reach it.
 */
public final class PurchaseDgBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView Discount;

  @NonNull
  public final TextView HPP;

  @NonNull
  public final TextView HPP2;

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

  @NonNull
  public final Button btnEditItem;

  /**
   * Only bind calls this, and bind has already checked that every argument is non-null; the
   * constructor only stores them.
   */
  private PurchaseDgBinding(@NonNull LinearLayout rootView, @NonNull TextView Discount,
      @NonNull TextView HPP, @NonNull TextView HPP2, @NonNull TextView Idx,
      @NonNull TextView KodeBrg, @NonNull TextView Konversi, @NonNull TextView NamaBrg,
      @NonNull TextView NoTrx, @NonNull TextView Qty, @NonNull TextView Qty2,
      @NonNull TextView Satuan, @NonNull TextView Satuan2, @NonNull TextView SubTotal,
      @NonNull Button btnEditItem) {
    this.rootView = rootView;
    this.Discount = Discount;
    this.HPP = HPP;
    this.HPP2 = HPP2;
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
    this.btnEditItem = btnEditItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent and no attaching.
   */
  @NonNull
  public static PurchaseDgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent, if given, supplies layout params during inflation; attaching happens only through
   * addView, and only when attachToParent is true, in which case parent must not be null.
   */
  @NonNull
  public static PurchaseDgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.purchase_dg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root is cast to LinearLayout only at construction, after all fourteen lookups succeed. So
   * a wrong root type shows up as a ClassCastException only once every id has been found, whereas
   * a missing id shows up as a NullPointerException.
   */
  @NonNull
  public static PurchaseDgBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view for the error message.
    int id;
    missingId: {
      // id is updated before each lookup so that after a break it names the missing view; if
      // several are missing, the earliest in this order is reported.
      id = R.id.Discount;
      TextView Discount = ViewBindings.findChildViewById(rootView, id);
      if (Discount == null) {
        break missingId;
      }

      id = R.id.HPP;
      TextView HPP = ViewBindings.findChildViewById(rootView, id);
      if (HPP == null) {
        break missingId;
      }

      id = R.id.HPP2;
      TextView HPP2 = ViewBindings.findChildViewById(rootView, id);
      if (HPP2 == null) {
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

      // Button is a subclass of TextView, so a plain TextView under this id would fail the cast
      // where the other lookups would accept it.
      id = R.id.btnEditItem;
      Button btnEditItem = ViewBindings.findChildViewById(rootView, id);
      if (btnEditItem == null) {
        break missingId;
      }

      return new PurchaseDgBinding((LinearLayout) rootView, Discount, HPP, HPP2, Idx, KodeBrg,
          Konversi, NamaBrg, NoTrx, Qty, Qty2, Satuan, Satuan2, SubTotal, btnEditItem);
    }
    // Reached only through a break. getResourceName gives the qualified name of the id that was
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
