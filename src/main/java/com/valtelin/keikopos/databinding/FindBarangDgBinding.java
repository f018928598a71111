/*
 * Holds the four TextViews of the find_barang_dg layout under its LinearLayout root. inflate
 * builds the layout and passes the root to bind, which finds the four views by id in a fixed order
 * or throws naming the first one missing.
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

public final class FindBarangDgBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView Harga;

  @NonNull
  public final TextView Kode;

  @NonNull
  public final TextView Nama;

  @NonNull
  public final TextView Stock;

  /**
   * Private; only bind calls it, once all four lookups are non-null.
   */
  private FindBarangDgBinding(@NonNull LinearLayout rootView, @NonNull TextView Harga,
      @NonNull TextView Kode, @NonNull TextView Nama, @NonNull TextView Stock) {
    this.rootView = rootView;
    this.Harga = Harga;
    this.Kode = Kode;
    this.Nama = Nama;
    this.Stock = Stock;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FindBarangDgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FindBarangDgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the layout root for bind; with true the inflater would return
    // the parent.
    View root = inflater.inflate(R.layout.find_barang_dg, parent, false);
    if (attachToParent) {
      // parent is used directly, so attaching needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FindBarangDgBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so on a break it still names the missing view; for example, if
    // Nama is missing after Harga and Kode were found, id is R.id.Nama and Stock is never looked
    // up.
    missingId: {
      id = R.id.Harga;
      TextView Harga = ViewBindings.findChildViewById(rootView, id);
      if (Harga == null) {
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

      id = R.id.Stock;
      TextView Stock = ViewBindings.findChildViewById(rootView, id);
      if (Stock == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a LinearLayout.
      return new FindBarangDgBinding((LinearLayout) rootView, Harga, Kode, Nama, Stock);
    }
    // Turns the failing id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
