/*
 * Gives typed, non-null access to the five TextView fields of the R.layout.barang_multiprice_dg
 * layout and its LinearLayout root. inflate reads the layout and hands the root to bind. bind
 * looks up each view by ID and either builds the final fields or throws a NullPointerException
 * naming the first absent ID.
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

/**
 * Created only through bind, because the constructor is private; its fields never change
 * afterwards.
 */
public final class BarangMultipriceDgBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView Barcode;

  @NonNull
  public final TextView Harga;

  @NonNull
  public final TextView HargaGab;

  @NonNull
  public final TextView Qty;

  @NonNull
  public final TextView Satuan;

  private BarangMultipriceDgBinding(@NonNull LinearLayout rootView, @NonNull TextView Barcode,
      @NonNull TextView Harga, @NonNull TextView HargaGab, @NonNull TextView Qty,
      @NonNull TextView Satuan) {
    this.rootView = rootView;
    this.Barcode = Barcode;
    this.Harga = Harga;
    this.HargaGab = HargaGab;
    this.Qty = Qty;
    this.Satuan = Satuan;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BarangMultipriceDgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BarangMultipriceDgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching so the layout's own root comes back; attaching
    // afterwards needs a non-null parent.
    View root = inflater.inflate(R.layout.barang_multiprice_dg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BarangMultipriceDgBinding bind(@NonNull View rootView) {
    // On the first missing view, break out of the block with its ID in id.
    int id;
    missingId: {
      id = R.id.Barcode;
      TextView Barcode = ViewBindings.findChildViewById(rootView, id);
      if (Barcode == null) {
        break missingId;
      }

      id = R.id.Harga;
      TextView Harga = ViewBindings.findChildViewById(rootView, id);
      if (Harga == null) {
        break missingId;
      }

      // Bound from R.id.Harga_Gab into the field HargaGab, so error messages use the underscored
      // resource name.
      id = R.id.Harga_Gab;
      TextView HargaGab = ViewBindings.findChildViewById(rootView, id);
      if (HargaGab == null) {
        break missingId;
      }

      id = R.id.Qty;
      TextView Qty = ViewBindings.findChildViewById(rootView, id);
      if (Qty == null) {
        break missingId;
      }

      id = R.id.Satuan;
      TextView Satuan = ViewBindings.findChildViewById(rootView, id);
      if (Satuan == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed; the cast requires the layout's root element to
      // be a LinearLayout.
      return new BarangMultipriceDgBinding((LinearLayout) rootView, Barcode, Harga, HargaGab, Qty,
          Satuan);
    }
    // Reports only the first absent view in the order above, named in full, for example
    // "com.valtelin.keikopos:id/Qty".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
