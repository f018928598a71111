/*
 * Holds typed references to the Alamat, Kode, Nama and Saldo text views and the NonPoint check box
 * of the find_customer_dg layout, whose root is a LinearLayout. Both inflate overloads build the
 * view tree and pass its root to bind. bind looks up each view by id in a fixed order. It builds
 * the instance only when all five views are found, and otherwise throws an exception naming the
 * first id that was missing.
 */
package com.valtelin.keikopos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valtelin.keikopos.R;

public final class FindCustomerDgBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot; every public field is a view found beneath it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView Alamat;

  @NonNull
  public final TextView Kode;

  @NonNull
  public final TextView Nama;

  @NonNull
  public final CheckBox NonPoint;

  @NonNull
  public final TextView Saldo;

  private FindCustomerDgBinding(@NonNull LinearLayout rootView, @NonNull TextView Alamat,
      @NonNull TextView Kode, @NonNull TextView Nama, @NonNull CheckBox NonPoint,
      @NonNull TextView Saldo) {
    this.rootView = rootView;
    this.Alamat = Alamat;
    this.Kode = Kode;
    this.Nama = Nama;
    this.NonPoint = NonPoint;
    this.Saldo = Saldo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FindCustomerDgBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout parameters from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FindCustomerDgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets parent supply layout parameters without adding the
    // view, so the returned root is always the layout's own root and can go straight to bind.
    View root = inflater.inflate(R.layout.find_customer_dg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FindCustomerDgBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so breaking out of this block leaves it on the missing
    // view; if Nama is absent, id equals R.id.Nama when control reaches the throw.
    missingId: {
      id = R.id.Alamat;
      TextView Alamat = ViewBindings.findChildViewById(rootView, id);
      if (Alamat == null) {
        break missingId;
      }

      id = R.id.Kode;
      TextView Kode = ViewBindings.findChildViewById(rootView, id);
      if (Kode == null) {
        break missingId;
      }

      id = R.id.Nama;
      TextView Nama = ViewBindings.findChildViewById(rootView, id);
      if (Nama == null) {
        break missingId;
      }

      id = R.id.NonPoint;
      CheckBox NonPoint = ViewBindings.findChildViewById(rootView, id);
      if (NonPoint == null) {
        break missingId;
      }

      id = R.id.Saldo;
      TextView Saldo = ViewBindings.findChildViewById(rootView, id);
      if (Saldo == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout, matching the type getRoot declares.
      return new FindCustomerDgBinding((LinearLayout) rootView, Alamat, Kode, Nama, NonPoint,
          Saldo);
    }
    // Turns the numeric id into its resource name so the exception message says which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
