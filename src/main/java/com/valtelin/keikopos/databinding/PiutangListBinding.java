/*
 * Wraps the views of the R.layout.piutang_list layout in one typed object. inflate builds the
 * tree, and bind checks each required child by id before the private constructor stores them in
 * final fields. getRoot returns the LinearLayout at the top.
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

import com.google.android.material.textfield.TextInputLayout;
import com.valtelin.keikopos.R;

public final class PiutangListBinding implements ViewBinding {
  /**
   * Set from the view passed to bind, cast to LinearLayout; a root of another type throws
   * ClassCastException there.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar PBar;

  @NonNull
  public final TextView Title;

  @NonNull
  public final EditText dtDari;

  @NonNull
  public final EditText dtSampai;

  @NonNull
  public final ListView lstDG;

  @NonNull
  public final TextInputLayout tfCreated;

  @NonNull
  public final TextInputLayout tfModified;

  @NonNull
  public final EditText txtTotal;

  /**
   * Only bind calls this, after confirming that every view exists, so none of the fields is ever
   * null.
   */
  private PiutangListBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar PBar,
      @NonNull TextView Title, @NonNull EditText dtDari, @NonNull EditText dtSampai,
      @NonNull ListView lstDG, @NonNull TextInputLayout tfCreated,
      @NonNull TextInputLayout tfModified, @NonNull EditText txtTotal) {
    this.rootView = rootView;
    this.PBar = PBar;
    this.Title = Title;
    this.dtDari = dtDari;
    this.dtSampai = dtSampai;
    this.lstDG = lstDG;
    this.tfCreated = tfCreated;
    this.tfModified = tfModified;
    this.txtTotal = txtTotal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PiutangListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no container layout params apply to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PiutangListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned view is the layout root that bind needs.
    // Attaching is done by hand, and it requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.piutang_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the eight views in order and stops at the first missing one, with id left holding its
   * id. If lstDG is absent, PBar, Title, dtDari and dtSampai are found first, and the exception
   * then names R.id.lstDG.
   */
  @NonNull
  public static PiutangListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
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

      id = R.id.tfCreated;
      TextInputLayout tfCreated = ViewBindings.findChildViewById(rootView, id);
      if (tfCreated == null) {
        break missingId;
      }

      id = R.id.tfModified;
      TextInputLayout tfModified = ViewBindings.findChildViewById(rootView, id);
      if (tfModified == null) {
        break missingId;
      }

      id = R.id.txtTotal;
      EditText txtTotal = ViewBindings.findChildViewById(rootView, id);
      if (txtTotal == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned a view.
      return new PiutangListBinding((LinearLayout) rootView, PBar, Title, dtDari, dtSampai, lstDG,
          tfCreated, tfModified, txtTotal);
    }
    // Resolves the failing id to its resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
