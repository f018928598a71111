/*
 * Wraps the retur_jual_list_dg layout and exposes its seven text views as typed final fields.
 * inflate creates the view tree and passes the root to bind. bind looks up each child id in a
 * fixed order and builds the binding only when all are found; otherwise the first absent id is
 * turned into its resource name and thrown as a NullPointerException. Instances hold only these
 * view references and the LinearLayout root.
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

public final class ReturJualListDgBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView Customer;

  @NonNull
  public final TextView NamaCustomer;

  @NonNull
  public final TextView NoTrx;

  @NonNull
  public final TextView Nominal;

  @NonNull
  public final TextView Tanggal;

  @NonNull
  public final TextView Uploaded;

  /**
   * Bound from R.id.User_ID; the underscore in the layout id does not appear in the field name.
   */
  @NonNull
  public final TextView UserID;

  private ReturJualListDgBinding(@NonNull LinearLayout rootView, @NonNull TextView Customer,
      @NonNull TextView NamaCustomer, @NonNull TextView NoTrx, @NonNull TextView Nominal,
      @NonNull TextView Tanggal, @NonNull TextView Uploaded, @NonNull TextView UserID) {
    this.rootView = rootView;
    this.Customer = Customer;
    this.NamaCustomer = NamaCustomer;
    this.NoTrx = NoTrx;
    this.Nominal = Nominal;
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
  public static ReturJualListDgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent with a null parent fails at addView, so supply a parent when attaching.
   */
  @NonNull
  public static ReturJualListDgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching lets parent provide layout params, while the explicit addView
    // below controls attachment.
    View root = inflater.inflate(R.layout.retur_jual_list_dg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReturJualListDgBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      // If both Customer and Tanggal are absent, only Customer is reported, because the checks
      // stop at the first break.
      id = R.id.Customer;
      TextView Customer = ViewBindings.findChildViewById(rootView, id);
      if (Customer == null) {
        break missingId;
      }

      id = R.id.NamaCustomer;
      TextView NamaCustomer = ViewBindings.findChildViewById(rootView, id);
      if (NamaCustomer == null) {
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

      // The root must be a LinearLayout for this cast to succeed; otherwise ClassCastException is
      // thrown.
      return new ReturJualListDgBinding((LinearLayout) rootView, Customer, NamaCustomer, NoTrx,
          Nominal, Tanggal, Uploaded, UserID);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
