/*
 * Holds typed references to the four TextViews of the jenis_dg layout under a LinearLayout root.
 * inflate builds the tree and passes its root to bind. bind checks each TextView in order and
 * builds the instance only when all are present. Otherwise it throws a NullPointerException naming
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

public final class JenisDgBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView Created;

  @NonNull
  public final TextView Kode;

  @NonNull
  public final TextView Modified;

  @NonNull
  public final TextView Nama;

  /**
   * Private, so bind is the only path that creates an instance.
   */
  private JenisDgBinding(@NonNull LinearLayout rootView, @NonNull TextView Created,
      @NonNull TextView Kode, @NonNull TextView Modified, @NonNull TextView Nama) {
    this.rootView = rootView;
    this.Created = Created;
    this.Kode = Kode;
    this.Modified = Modified;
    this.Nama = Nama;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JenisDgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JenisDgBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Not attached here, so the new root, not the parent, goes to bind; attaching afterwards needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.jenis_dg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JenisDgBinding bind(@NonNull View rootView) {
    // Look up each required child view; stop at the first one that is missing.
    int id;
    // Each id is stored before its lookup, so a break leaves the failing id; a layout without
    // Modified exits with id equal to R.id.Modified.
    missingId: {
      id = R.id.Created;
      TextView Created = ViewBindings.findChildViewById(rootView, id);
      if (Created == null) {
        break missingId;
      }

      id = R.id.Kode;
      TextView Kode = ViewBindings.findChildViewById(rootView, id);
      if (Kode == null) {
        break missingId;
      }

      id = R.id.Modified;
      TextView Modified = ViewBindings.findChildViewById(rootView, id);
      if (Modified == null) {
        break missingId;
      }

      id = R.id.Nama;
      TextView Nama = ViewBindings.findChildViewById(rootView, id);
      if (Nama == null) {
        break missingId;
      }

      // The cast needs the layout root to be a LinearLayout.
      return new JenisDgBinding((LinearLayout) rootView, Created, Kode, Modified, Nama);
    }
    // Reached only through a break, and it names the view that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
