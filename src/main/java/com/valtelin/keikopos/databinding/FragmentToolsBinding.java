/*
 * Binds the R.layout.fragment_tools view tree to six final LinearLayout fields. inflate creates
 * the tree and hands its root to bind, which finds each id in field order. bind then either calls
 * the private constructor with all six views or throws a NullPointerException naming the first id
 * it could not find. The root must be a FrameLayout.
 */
package com.valtelin.keikopos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valtelin.keikopos.R;

public final class FragmentToolsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The six fields are looked up in declaration order, starting with mTDBMaintenance, so that id
   * is reported first when several are missing.
   */
  @NonNull
  public final LinearLayout mTDBMaintenance;

  @NonNull
  public final LinearLayout mTLangganan;

  @NonNull
  public final LinearLayout mTLogout;

  @NonNull
  public final LinearLayout mTPrinter;

  @NonNull
  public final LinearLayout mTSettings;

  @NonNull
  public final LinearLayout mTSyncron;

  /**
   * Private; only bind calls it, after confirming that each of the six views is non-null.
   */
  private FragmentToolsBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout mTDBMaintenance,
      @NonNull LinearLayout mTLangganan, @NonNull LinearLayout mTLogout,
      @NonNull LinearLayout mTPrinter, @NonNull LinearLayout mTSettings,
      @NonNull LinearLayout mTSyncron) {
    this.rootView = rootView;
    this.mTDBMaintenance = mTDBMaintenance;
    this.mTLangganan = mTLangganan;
    this.mTLogout = mTLogout;
    this.mTPrinter = mTPrinter;
    this.mTSettings = mTSettings;
    this.mTSyncron = mTSyncron;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentToolsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout parameters are not resolved against any container and
    // nothing is attached, so the caller adds getRoot to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentToolsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_tools, parent, false);
    // attachToParent true requires a non-null parent, or addView throws before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentToolsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by resource name.
    int id;
    // Any null lookup breaks out of this block to the throw below; the return is reached only
    // after all six lookups succeed.
    missingId: {
      id = R.id.mTDBMaintenance;
      LinearLayout mTDBMaintenance = ViewBindings.findChildViewById(rootView, id);
      if (mTDBMaintenance == null) {
        break missingId;
      }

      id = R.id.mTLangganan;
      LinearLayout mTLangganan = ViewBindings.findChildViewById(rootView, id);
      if (mTLangganan == null) {
        break missingId;
      }

      id = R.id.mTLogout;
      LinearLayout mTLogout = ViewBindings.findChildViewById(rootView, id);
      if (mTLogout == null) {
        break missingId;
      }

      id = R.id.mTPrinter;
      LinearLayout mTPrinter = ViewBindings.findChildViewById(rootView, id);
      if (mTPrinter == null) {
        break missingId;
      }

      id = R.id.mTSettings;
      LinearLayout mTSettings = ViewBindings.findChildViewById(rootView, id);
      if (mTSettings == null) {
        break missingId;
      }

      id = R.id.mTSyncron;
      LinearLayout mTSyncron = ViewBindings.findChildViewById(rootView, id);
      if (mTSyncron == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a FrameLayout.
      return new FragmentToolsBinding((FrameLayout) rootView, mTDBMaintenance, mTLangganan,
          mTLogout, mTPrinter, mTSettings, mTSyncron);
    }
    // For example, if only mTPrinter is absent, id still holds R.id.mTPrinter here and the message
    // names com.valtelin.keikopos:id/mTPrinter.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
