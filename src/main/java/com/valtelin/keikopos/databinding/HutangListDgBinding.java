/*
 * Holds typed references to the views of the hutang_list_dg layout: a LinearLayout root whose
 * required children are all TextViews. Callers create it through the inflate methods or through
 * bind on an existing view from that layout. bind looks up each child in declaration order, and
 * only after all are present does it hand them to the private constructor. A missing child ends
 * binding with a NullPointerException naming that child's resource, and nothing is partly bound.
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

public final class HutangListDgBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView Bayar;

  /**
   * Looked up under the layout id Beli_ID; the field name drops the underscore.
   */
  @NonNull
  public final TextView BeliID;

  @NonNull
  public final TextView Keterangan;

  @NonNull
  public final TextView NamaSupplier;

  @NonNull
  public final TextView NoTrx;

  @NonNull
  public final TextView Supplier;

  @NonNull
  public final TextView Tanggal;

  @NonNull
  public final TextView Uploaded;

  /**
   * Looked up under the layout id User_ID, so renaming either the field or the id needs care.
   */
  @NonNull
  public final TextView UserID;

  /**
   * Private, so bind is the only path that creates an instance, and only after each TextView was
   * found.
   */
  private HutangListDgBinding(@NonNull LinearLayout rootView, @NonNull TextView Bayar,
      @NonNull TextView BeliID, @NonNull TextView Keterangan, @NonNull TextView NamaSupplier,
      @NonNull TextView NoTrx, @NonNull TextView Supplier, @NonNull TextView Tanggal,
      @NonNull TextView Uploaded, @NonNull TextView UserID) {
    this.rootView = rootView;
    this.Bayar = Bayar;
    this.BeliID = BeliID;
    this.Keterangan = Keterangan;
    this.NamaSupplier = NamaSupplier;
    this.NoTrx = NoTrx;
    this.Supplier = Supplier;
    this.Tanggal = Tanggal;
    this.Uploaded = Uploaded;
    this.UserID = UserID;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HutangListDgBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from the inflater.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HutangListDgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation, so the returned view is the new root that bind expects;
    // attaching afterwards needs a non-null parent.
    View root = inflater.inflate(R.layout.hutang_list_dg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HutangListDgBinding bind(@NonNull View rootView) {
    // Look up each required child view; stop at the first one that is missing.
    int id;
    missingId: {
      // id always holds the most recent lookup, so a break leaves the missing id in it; a layout
      // lacking only Tanggal would stop here with id equal to R.id.Tanggal.
      id = R.id.Bayar;
      TextView Bayar = ViewBindings.findChildViewById(rootView, id);
      if (Bayar == null) {
        break missingId;
      }

      // Field BeliID is filled from id Beli_ID.
      id = R.id.Beli_ID;
      TextView BeliID = ViewBindings.findChildViewById(rootView, id);
      if (BeliID == null) {
        break missingId;
      }

      id = R.id.Keterangan;
      TextView Keterangan = ViewBindings.findChildViewById(rootView, id);
      if (Keterangan == null) {
        break missingId;
      }

      id = R.id.NamaSupplier;
      TextView NamaSupplier = ViewBindings.findChildViewById(rootView, id);
      if (NamaSupplier == null) {
        break missingId;
      }

      id = R.id.NoTrx;
      TextView NoTrx = ViewBindings.findChildViewById(rootView, id);
      if (NoTrx == null) {
        break missingId;
      }

      id = R.id.Supplier;
      TextView Supplier = ViewBindings.findChildViewById(rootView, id);
      if (Supplier == null) {
        break missingId;
      }

      id = R.id.Tanggal;
      TextView Tanggal = ViewBindings.findChildViewById(rootView, id);
      if (Tanggal == null) {
        break missingId;
      }

      id = R.id.Uploaded;
      TextView Uploaded = ViewBindings.findChildViewById(rootView, id);
      if (Uploaded == null) {
        break missingId;
      }

      id = R.id.User_ID;
      TextView UserID = ViewBindings.findChildViewById(rootView, id);
      if (UserID == null) {
        break missingId;
      }

      // A root of any type other than LinearLayout throws ClassCastException here, after all nine
      // children were found.
      return new HutangListDgBinding((LinearLayout) rootView, Bayar, BeliID, Keterangan,
          NamaSupplier, NoTrx, Supplier, Tanggal, Uploaded, UserID);
    }
    // Converted to a package:type/entry name so the exception names the view instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
