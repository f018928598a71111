/*
 * Holds typed references to the find_customer layout's progress bar, two buttons, list view and
 * edit text. inflate builds the layout and passes its root to bind, which finds the five views by
 * id in a fixed order and either builds the binding or throws naming the first missing id. The ids
 * and types match those FindBarangBinding looks up, so a root from either layout passes this bind
 * if its views are present.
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

public final class FindCustomerBinding implements ViewBinding {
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

  /**
   * Private; only bind calls it, after all five lookups returned non-null views.
   */
  private FindCustomerBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar PBar,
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
  public static FindCustomerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root's layout_ attributes are ignored and the caller must place the root
    // in the view tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FindCustomerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout root that bind needs even when attaching; with true
    // the inflater would return the parent.
    View root = inflater.inflate(R.layout.find_customer, parent, false);
    if (attachToParent) {
      // parent is used directly, so attaching needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FindCustomerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Storing id before each lookup lets the code after this block name the first missing view; if
    // txtCariNama alone is missing, all four earlier lookups succeed and id ends as
    // R.id.txtCariNama.
    missingId: {
      id = R.id.PBar;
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

      // Reached only when every lookup succeeded; the root must be a LinearLayout or the cast
      // throws ClassCastException.
      return new FindCustomerBinding((LinearLayout) rootView, PBar, btnRefresh, btnSync, listView,
          txtCariNama);
    }
    // Resolves the failing id into its resource name so the thrown message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
