/*
 * Binds the retur_beli_list layout, a LinearLayout root with seven child views, into public final
 * fields through inflate or bind. bind resolves the children in a fixed order and constructs the
 * instance only when all are found. Otherwise it throws a NullPointerException carrying the
 * missing view's resource name.
 */
package com.valtelin.keikopos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.valtelin.keikopos.R;

public final class ReturBeliListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView Title;

  /**
   * Field and id both use the capital T in TxtTotal, so renaming either in the layout or here
   * means changing the other.
   */
  @NonNull
  public final EditText TxtTotal;

  @NonNull
  public final EditText dtDari;

  @NonNull
  public final EditText dtSampai;

  @NonNull
  public final ListView lstDG;

  /**
   * tfCreated and tfModified are bound only as TextInputLayout wrappers. No EditText inside them
   * gets a field, so callers reach any inner text field through getEditText().
   */
  @NonNull
  public final TextInputLayout tfCreated;

  @NonNull
  public final TextInputLayout tfModified;

  private ReturBeliListBinding(@NonNull LinearLayout rootView, @NonNull TextView Title,
      @NonNull EditText TxtTotal, @NonNull EditText dtDari, @NonNull EditText dtSampai,
      @NonNull ListView lstDG, @NonNull TextInputLayout tfCreated,
      @NonNull TextInputLayout tfModified) {
    this.rootView = rootView;
    this.Title = Title;
    this.TxtTotal = TxtTotal;
    this.dtDari = dtDari;
    this.dtSampai = dtSampai;
    this.lstDG = lstDG;
    this.tfCreated = tfCreated;
    this.tfModified = tfModified;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReturBeliListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, leaving placement of getRoot() to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReturBeliListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the inflated root itself is bound; a non-null parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.retur_beli_list, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReturBeliListBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.Title;
      TextView Title = ViewBindings.findChildViewById(rootView, id);
      if (Title == null) {
        break missingId;
      }

      id = R.id.TxtTotal;
      EditText TxtTotal = ViewBindings.findChildViewById(rootView, id);
      if (TxtTotal == null) {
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

      // Runs only after all seven lookups succeed; the root cast here throws ClassCastException if
      // the root is not a LinearLayout.
      return new ReturBeliListBinding((LinearLayout) rootView, Title, TxtTotal, dtDari, dtSampai,
          lstDG, tfCreated, tfModified);
    }
    // id holds the failed lookup's value; a missing lstDG, for example, gives a message ending in
    // id/lstDG.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
