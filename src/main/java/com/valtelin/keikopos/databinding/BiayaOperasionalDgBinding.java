/*
 * Binds the biaya_operasional_dg layout to eight TextViews under a LinearLayout root. inflate
 * passes the new root to bind. bind looks up the eight IDs in declaration order and returns an
 * instance only when all are present; otherwise it throws a NullPointerException naming the first
 * absent one. The fields are final and set only through the private constructor.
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

public final class BiayaOperasionalDgBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView Jumlah;

  @NonNull
  public final TextView Keterangan;

  @NonNull
  public final TextView KodeBiaya;

  @NonNull
  public final TextView Lokasi;

  @NonNull
  public final TextView NamaBiaya;

  @NonNull
  public final TextView NoTrx;

  @NonNull
  public final TextView Tanggal;

  @NonNull
  public final TextView UserID;

  private BiayaOperasionalDgBinding(@NonNull LinearLayout rootView, @NonNull TextView Jumlah,
      @NonNull TextView Keterangan, @NonNull TextView KodeBiaya, @NonNull TextView Lokasi,
      @NonNull TextView NamaBiaya, @NonNull TextView NoTrx, @NonNull TextView Tanggal,
      @NonNull TextView UserID) {
    this.rootView = rootView;
    this.Jumlah = Jumlah;
    this.Keterangan = Keterangan;
    this.KodeBiaya = KodeBiaya;
    this.Lokasi = Lokasi;
    this.NamaBiaya = NamaBiaya;
    this.NoTrx = NoTrx;
    this.Tanggal = Tanggal;
    this.UserID = UserID;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BiayaOperasionalDgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BiayaOperasionalDgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the returned view the inflated root rather than the parent, which is what bind
    // must search.
    View root = inflater.inflate(R.layout.biaya_operasional_dg, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BiayaOperasionalDgBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID first so the error can name the missing view.
    int id;
    // Breaking out leaves id at the failed lookup. For example, if NoTrx is absent, the five
    // earlier views were found and the message names NoTrx.
    missingId: {
      id = R.id.Jumlah;
      TextView Jumlah = ViewBindings.findChildViewById(rootView, id);
      if (Jumlah == null) {
        break missingId;
      }

      id = R.id.Keterangan;
      TextView Keterangan = ViewBindings.findChildViewById(rootView, id);
      if (Keterangan == null) {
        break missingId;
      }

      id = R.id.KodeBiaya;
      TextView KodeBiaya = ViewBindings.findChildViewById(rootView, id);
      if (KodeBiaya == null) {
        break missingId;
      }

      id = R.id.Lokasi;
      TextView Lokasi = ViewBindings.findChildViewById(rootView, id);
      if (Lokasi == null) {
        break missingId;
      }

      id = R.id.NamaBiaya;
      TextView NamaBiaya = ViewBindings.findChildViewById(rootView, id);
      if (NamaBiaya == null) {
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

      // The ID here is User_ID, not UserID; renaming it in the layout means changing this line as
      // well.
      id = R.id.User_ID;
      TextView UserID = ViewBindings.findChildViewById(rootView, id);
      if (UserID == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a LinearLayout, or it throws
      // ClassCastException.
      return new BiayaOperasionalDgBinding((LinearLayout) rootView, Jumlah, Keterangan, KodeBiaya,
          Lokasi, NamaBiaya, NoTrx, Tanggal, UserID);
    }
    // getResourceName gives the full resource name of the missing ID for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
