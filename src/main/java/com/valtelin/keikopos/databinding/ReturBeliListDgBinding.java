/*
 * Wraps the retur_beli_list_dg layout so callers reach its seven text views as typed final fields
 * instead of repeated id lookups. Callers get an instance from inflate, which inflates the layout
 * and hands the root to bind, or they call bind directly on a view that is already inflated. bind
 * resolves every child id in turn and either builds the object or throws, naming the first id it
 * could not find. The object holds no state beyond these view references and its root.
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

public final class ReturBeliListDgBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView NamaSupplier;

  @NonNull
  public final TextView NoTrx;

  @NonNull
  public final TextView Nominal;

  @NonNull
  public final TextView Supplier;

  @NonNull
  public final TextView Tanggal;

  @NonNull
  public final TextView Uploaded;

  /**
   * Bound from R.id.User_ID, so the field name drops the underscore of its layout id.
   */
  @NonNull
  public final TextView UserID;

  private ReturBeliListDgBinding(@NonNull LinearLayout rootView, @NonNull TextView NamaSupplier,
      @NonNull TextView NoTrx, @NonNull TextView Nominal, @NonNull TextView Supplier,
      @NonNull TextView Tanggal, @NonNull TextView Uploaded, @NonNull TextView UserID) {
    this.rootView = rootView;
    this.NamaSupplier = NamaSupplier;
    this.NoTrx = NoTrx;
    this.Nominal = Nominal;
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
  public static ReturBeliListDgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because it is dereferenced to add the
   * view.
   */
  @NonNull
  public static ReturBeliListDgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets parent supply layout params for the root, while the
    // explicit addView below decides attachment.
    View root = inflater.inflate(R.layout.retur_beli_list_dg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReturBeliListDgBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in field order, so a layout lacking both NoTrx and Tanggal reports only NoTrx.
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

      id = R.id.Nominal;
      TextView Nominal = ViewBindings.findChildViewById(rootView, id);
      if (Nominal == null) {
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

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ReturBeliListDgBinding((LinearLayout) rootView, NamaSupplier, NoTrx, Nominal,
          Supplier, Tanggal, Uploaded, UserID);
    }
    // getResourceName turns the failed id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
