/*
 * Binds the biaya_dg layout, whose root must be a LinearLayout, to its two text views, Kode and
 * Nama. inflate creates the layout and passes its root to bind. bind looks up Kode and then Nama,
 * and throws a NullPointerException that names the first one it cannot find.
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

public final class BiayaDgBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView Kode;

  @NonNull
  public final TextView Nama;

  private BiayaDgBinding(@NonNull LinearLayout rootView, @NonNull TextView Kode,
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
  public static BiayaDgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BiayaDgBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // False keeps the returned view the inflated root rather than the parent; any attaching is
    // done just below.
    View root = inflater.inflate(R.layout.biaya_dg, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BiayaDgBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID first so the error can name the missing view.
    int id;
    // Breaking out leaves id at the failed lookup, so a missing Nama is reported as Nama even
    // though Kode was found.
    missingId: {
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

      return new BiayaDgBinding((LinearLayout) rootView, Kode, Nama);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
