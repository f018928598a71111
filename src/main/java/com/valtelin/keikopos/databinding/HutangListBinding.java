/*
 * Holds typed references to the views of the hutang_list layout, with a LinearLayout root. The two
 * inflate methods create the tree and pass its root to bind. bind checks the required children in
 * a fixed order and builds the instance only when all are found. Otherwise it throws a
 * NullPointerException that names the first missing id.
 */
package com.valtelin.keikopos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valtelin.keikopos.R;

public final class HutangListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar PBar;

  /**
   * The field keeps the capitalised layout id Title as its name.
   */
  @NonNull
  public final TextView Title;

  @NonNull
  public final EditText dtDari;

  @NonNull
  public final EditText dtSampai;

  @NonNull
  public final ListView lstDG;

  @NonNull
  public final EditText txtTotal;

  private HutangListBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar PBar,
      @NonNull TextView Title, @NonNull EditText dtDari, @NonNull EditText dtSampai,
      @NonNull ListView lstDG, @NonNull EditText txtTotal) {
    this.rootView = rootView;
    this.PBar = PBar;
    this.Title = Title;
    this.dtDari = dtDari;
    this.dtSampai = dtSampai;
    this.lstDG = lstDG;
    this.txtTotal = txtTotal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HutangListBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes get no layout params at inflation time.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HutangListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the new root for bind; attaching is done
    // separately just below and needs a non-null parent.
    View root = inflater.inflate(R.layout.hutang_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HutangListBinding bind(@NonNull View rootView) {
    // Look up each required child view; stop at the first one that is missing.
    int id;
    missingId: {
      // Setting id before the lookup lets the error path report it; if dtDari is missing, id is
      // R.id.dtDari when the block is left.
      id = R.id.PBar;
      ProgressBar PBar = ViewBindings.findChildViewById(rootView, id);
      if (PBar == null) {
        break missingId;
      }

      id = R.id.Title;
      TextView Title = ViewBindings.findChildViewById(rootView, id);
      if (Title == null) {
        break missingId;
      }

      id = R.id.dtDari;
      EditText dtDari = ViewBindings.findChildViewById(rootView, id);
      if (dtDari == null) {
        break missingId;
      }

      id = R.id.dtSampai;
      EditText dtSampai = ViewBindings.findChildViewById(rootView, id);
      if (dtSampai == null) {
        break missingId;
      }

      id = R.id.lstDG;
      ListView lstDG = ViewBindings.findChildViewById(rootView, id);
      if (lstDG == null) {
        break missingId;
      }

      id = R.id.txtTotal;
      EditText txtTotal = ViewBindings.findChildViewById(rootView, id);
      if (txtTotal == null) {
        break missingId;
      }

      // Reached only after every lookup succeeded; a root that is not a LinearLayout fails this
      // cast.
      return new HutangListBinding((LinearLayout) rootView, PBar, Title, dtDari, dtSampai, lstDG,
          txtTotal);
    }
    // Runs only through a break; the resource name makes the exception message readable instead of
    // a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
