/*
 * Binds the find_supplier layout, a LinearLayout root holding a progress bar, the btnRefresh and
 * btnSync buttons, a list view and the txtCariNama text field. A caller inflates through either
 * inflate overload, or passes an existing root to bind. bind finds the five views in a fixed order
 * and stops at the first one it cannot find. Only a complete set produces an instance, so every
 * public field can be used without null checks.
 */
package com.valtelin.keikopos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valtelin.keikopos.R;

public final class FindSupplierBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar PBar;

  @NonNull
  public final Button btnRefresh;

  @NonNull
  public final Button btnSync;

  @NonNull
  public final ListView listView;

  @NonNull
  public final EditText txtCariNama;

  private FindSupplierBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar PBar,
      @NonNull Button btnRefresh, @NonNull Button btnSync, @NonNull ListView listView,
      @NonNull EditText txtCariNama) {
    this.rootView = rootView;
    this.PBar = PBar;
    this.btnRefresh = btnRefresh;
    this.btnSync = btnSync;
    this.listView = listView;
    this.txtCariNama = txtCariNama;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FindSupplierBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a container; the result is detached and its root carries no
    // parent-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FindSupplierBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done manually below rather than by the inflater, so the inflater returns the
    // layout root instead of the parent, which is what bind expects.
    View root = inflater.inflate(R.layout.find_supplier, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FindSupplierBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks here with id still set to the view just searched for, so the order
    // of these lookups decides which id is reported when several are missing.
    missingId: {
      id = R.id.PBar;
      // findChildViewById returns a generic type, so a view with this id that is not a ProgressBar
      // fails with ClassCastException at this assignment rather than returning null.
      ProgressBar PBar = ViewBindings.findChildViewById(rootView, id);
      if (PBar == null) {
        break missingId;
      }

      id = R.id.btnRefresh;
      Button btnRefresh = ViewBindings.findChildViewById(rootView, id);
      if (btnRefresh == null) {
        break missingId;
      }

      id = R.id.btnSync;
      Button btnSync = ViewBindings.findChildViewById(rootView, id);
      if (btnSync == null) {
        break missingId;
      }

      id = R.id.listView;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.txtCariNama;
      EditText txtCariNama = ViewBindings.findChildViewById(rootView, id);
      if (txtCariNama == null) {
        break missingId;
      }

      // Reached only when all five lookups returned non-null; the root must be a LinearLayout or
      // the cast throws.
      return new FindSupplierBinding((LinearLayout) rootView, PBar, btnRefresh, btnSync, listView,
          txtCariNama);
    }
    // Converts the id left by the failed lookup into its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
