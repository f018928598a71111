/*
 * Wraps the two text views of the lokasi_dg layout under a LinearLayout root. inflate builds the
 * tree and calls bind, which finds both views or throws naming the first that is absent.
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
 * A view binding class for the layout file R.layout.lokasi_dg.
 */
public final class LokasiDgBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /** View by ID R.id.Kode **/
  @NonNull
  public final TextView Kode;

  /** View by ID R.id.Nama **/
  @NonNull
  public final TextView Nama;

  private LokasiDgBinding(@NonNull LinearLayout rootView, @NonNull TextView Kode,
      @NonNull TextView Nama) {
    this.rootView = rootView;
    this.Kode = Kode;
    this.Nama = Nama;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LokasiDgBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is returned with no parent, so the caller attaches it wherever it is shown.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LokasiDgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.lokasi_dg, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LokasiDgBinding bind(@NonNull View rootView) {
    // Look up each required view; the first missing one breaks out and is reported by its ID.
    int id;
    missingId: {
      id = R.id.Kode;
      // Kode is checked before Nama, so when both are missing the message names R.id.Kode.
      TextView Kode = ViewBindings.findChildViewById(rootView, id);
      if (Kode == null) {
        break missingId;
      }

      id = R.id.Nama;
      TextView Nama = ViewBindings.findChildViewById(rootView, id);
      if (Nama == null) {
        break missingId;
      }

      // The cast needs the layout's top view to be a LinearLayout; another type throws
      // ClassCastException here.
      return new LokasiDgBinding((LinearLayout) rootView, Kode, Nama);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
