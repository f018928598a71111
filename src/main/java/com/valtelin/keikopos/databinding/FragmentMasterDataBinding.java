/*
 * Binds the R.layout.fragment_master_data view tree to ten final view fields: mBarang and mJenis
 * as CardView and the other eight as LinearLayout. inflate creates the tree and passes its root to
 * bind, which looks up each id in field order. bind then either builds an instance through the
 * private constructor or throws a NullPointerException naming the first missing id. The root must
 * be a FrameLayout.
 */
package com.valtelin.keikopos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valtelin.keikopos.R;

public final class FragmentMasterDataBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * mBarang and mJenis are CardView while the rest are LinearLayout; if a view's class changes in
   * the layout, the field, the constructor parameter and the local in bind must change together,
   * or the lookup throws ClassCastException.
   */
  @NonNull
  public final CardView mBarang;

  @NonNull
  public final LinearLayout mBiaya;

  @NonNull
  public final LinearLayout mCustomer;

  @NonNull
  public final LinearLayout mEDC;

  @NonNull
  public final LinearLayout mHakAkses;

  @NonNull
  public final CardView mJenis;

  @NonNull
  public final LinearLayout mLokasi;

  @NonNull
  public final LinearLayout mPerusahaan;

  @NonNull
  public final LinearLayout mSupplier;

  @NonNull
  public final LinearLayout mUser;

  /**
   * Private, so every instance comes from bind with all ten references already checked for null.
   */
  private FragmentMasterDataBinding(@NonNull FrameLayout rootView, @NonNull CardView mBarang,
      @NonNull LinearLayout mBiaya, @NonNull LinearLayout mCustomer, @NonNull LinearLayout mEDC,
      @NonNull LinearLayout mHakAkses, @NonNull CardView mJenis, @NonNull LinearLayout mLokasi,
      @NonNull LinearLayout mPerusahaan, @NonNull LinearLayout mSupplier,
      @NonNull LinearLayout mUser) {
    this.rootView = rootView;
    this.mBarang = mBarang;
    this.mBiaya = mBiaya;
    this.mCustomer = mCustomer;
    this.mEDC = mEDC;
    this.mHakAkses = mHakAkses;
    this.mJenis = mJenis;
    this.mLokasi = mLokasi;
    this.mPerusahaan = mPerusahaan;
    this.mSupplier = mSupplier;
    this.mUser = mUser;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMasterDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMasterDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the root's layout parameters here; attaching happens below and only when
    // requested.
    View root = inflater.inflate(R.layout.fragment_master_data, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws before binding
    // starts.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMasterDataBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by resource name.
    int id;
    // A null lookup breaks out to the throw after this block, skipping every later lookup, so only
    // the first missing view is reported.
    missingId: {
      id = R.id.mBarang;
      CardView mBarang = ViewBindings.findChildViewById(rootView, id);
      if (mBarang == null) {
        break missingId;
      }

      id = R.id.mBiaya;
      LinearLayout mBiaya = ViewBindings.findChildViewById(rootView, id);
      if (mBiaya == null) {
        break missingId;
      }

      id = R.id.mCustomer;
      LinearLayout mCustomer = ViewBindings.findChildViewById(rootView, id);
      if (mCustomer == null) {
        break missingId;
      }

      id = R.id.mEDC;
      LinearLayout mEDC = ViewBindings.findChildViewById(rootView, id);
      if (mEDC == null) {
        break missingId;
      }

      id = R.id.mHakAkses;
      LinearLayout mHakAkses = ViewBindings.findChildViewById(rootView, id);
      if (mHakAkses == null) {
        break missingId;
      }

      id = R.id.mJenis;
      CardView mJenis = ViewBindings.findChildViewById(rootView, id);
      if (mJenis == null) {
        break missingId;
      }

      id = R.id.mLokasi;
      LinearLayout mLokasi = ViewBindings.findChildViewById(rootView, id);
      if (mLokasi == null) {
        break missingId;
      }

      id = R.id.mPerusahaan;
      LinearLayout mPerusahaan = ViewBindings.findChildViewById(rootView, id);
      if (mPerusahaan == null) {
        break missingId;
      }

      id = R.id.mSupplier;
      LinearLayout mSupplier = ViewBindings.findChildViewById(rootView, id);
      if (mSupplier == null) {
        break missingId;
      }

      id = R.id.mUser;
      LinearLayout mUser = ViewBindings.findChildViewById(rootView, id);
      if (mUser == null) {
        break missingId;
      }

      // The cast to FrameLayout throws ClassCastException if the layout's root is another class;
      // it is reached only after all ten lookups succeed.
      return new FragmentMasterDataBinding((FrameLayout) rootView, mBarang, mBiaya, mCustomer, mEDC,
          mHakAkses, mJenis, mLokasi, mPerusahaan, mSupplier, mUser);
    }
    // id names the failed lookup; for example, if mBarang was found but mBiaya was not, the
    // message ends with com.valtelin.keikopos:id/mBiaya.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
