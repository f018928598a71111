/*
 * Wraps the nine TextViews of the R.layout.piutang_list_dg layout in one typed object. inflate
 * builds the tree, and bind checks each required view by id before the private constructor fixes
 * them in final fields. getRoot returns the LinearLayout at the top, cast from the view passed to
 * bind.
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

public final class PiutangListDgBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every public view is a TextView set once by the constructor, so the fields stay non-null and
   * unchanged for the life of the binding.
   */
  @NonNull
  public final TextView Bayar;

  @NonNull
  public final TextView Customer;

  /**
   * Filled from the id Jual_ID; the field name drops the underscore.
   */
  @NonNull
  public final TextView JualID;

  @NonNull
  public final TextView Keterangan;

  @NonNull
  public final TextView NamaCustomer;

  @NonNull
  public final TextView NoTrx;

  @NonNull
  public final TextView Tanggal;

  @NonNull
  public final TextView Uploaded;

  /**
   * Filled from the id User_ID, with the underscore dropped in the field name.
   */
  @NonNull
  public final TextView UserID;

  /**
   * Private, so bind is the only way to build an instance and every field has been checked first.
   */
  private PiutangListDgBinding(@NonNull LinearLayout rootView, @NonNull TextView Bayar,
      @NonNull TextView Customer, @NonNull TextView JualID, @NonNull TextView Keterangan,
      @NonNull TextView NamaCustomer, @NonNull TextView NoTrx, @NonNull TextView Tanggal,
      @NonNull TextView Uploaded, @NonNull TextView UserID) {
    this.rootView = rootView;
    this.Bayar = Bayar;
    this.Customer = Customer;
    this.JualID = JualID;
    this.Keterangan = Keterangan;
    this.NamaCustomer = NamaCustomer;
    this.NoTrx = NoTrx;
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
  public static PiutangListDgBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no container layout params reach the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PiutangListDgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that bind receives the layout root, not the parent. Attaching
    // happens by hand below, and it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.piutang_list_dg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the nine views in order and stops at the first absent one, leaving its id in id. If
   * Uploaded is missing, the seven views before it are found, and the exception then names
   * R.id.Uploaded.
   */
  @NonNull
  public static PiutangListDgBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.Bayar;
      TextView Bayar = ViewBindings.findChildViewById(rootView, id);
      if (Bayar == null) {
        break missingId;
      }

      id = R.id.Customer;
      TextView Customer = ViewBindings.findChildViewById(rootView, id);
      if (Customer == null) {
        break missingId;
      }

      id = R.id.Jual_ID;
      TextView JualID = ViewBindings.findChildViewById(rootView, id);
      if (JualID == null) {
        break missingId;
      }

      id = R.id.Keterangan;
      TextView Keterangan = ViewBindings.findChildViewById(rootView, id);
      if (Keterangan == null) {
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

      // Reached only when every lookup found its view. A root that is not a LinearLayout fails at
      // this cast.
      return new PiutangListDgBinding((LinearLayout) rootView, Bayar, Customer, JualID, Keterangan,
          NamaCustomer, NoTrx, Tanggal, Uploaded, UserID);
    }
    // Converts the failing numeric id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
