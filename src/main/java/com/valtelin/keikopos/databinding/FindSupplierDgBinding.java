/*
 * Binds the find_supplier_dg layout, a LinearLayout root holding the Alamat, Kode, Nama and Saldo
 * text views. It follows the same inflate-then-bind path as the customer version but has no check
 * box. bind resolves the four views in order and either returns a full binding or throws, naming
 * the first missing id.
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

public final class FindSupplierDgBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView Alamat;

  @NonNull
  public final TextView Kode;

  @NonNull
  public final TextView Nama;

  @NonNull
  public final TextView Saldo;

  private FindSupplierDgBinding(@NonNull LinearLayout rootView, @NonNull TextView Alamat,
      @NonNull TextView Kode, @NonNull TextView Nama, @NonNull TextView Saldo) {
    this.rootView = rootView;
    this.Alamat = Alamat;
    this.Kode = Kode;
    this.Nama = Nama;
    this.Saldo = Saldo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FindSupplierDgBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, leaving the root's layout parameters unset by any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FindSupplierDgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters here; the explicit addView below does the
    // attaching when attachToParent is true.
    View root = inflater.inflate(R.layout.find_supplier_dg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FindSupplierDgBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets one shared error path handle any missing view, with id recording
    // which lookup failed.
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

      id = R.id.Saldo;
      TextView Saldo = ViewBindings.findChildViewById(rootView, id);
      if (Saldo == null) {
        break missingId;
      }

      // All four lookups succeeded; the cast requires the inflated root to be a LinearLayout.
      return new FindSupplierDgBinding((LinearLayout) rootView, Alamat, Kode, Nama, Saldo);
    }
    // getResourceName gives the readable name of the id that broke out of the block, e.g. the one
    // for Saldo if only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
