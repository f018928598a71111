/*
 * Inflates or wraps the purchase_list layout and exposes its LinearLayout root and nine child
 * views as typed final fields. Both inflate overloads end in bind, which looks up every child by
 * id under the given root. Only when every lookup succeeds does bind call the private constructor;
 * otherwise it throws a NullPointerException naming the id that failed. A caller therefore gets
 * either a fully populated instance or an exception, never a partly filled one.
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

public final class PurchaseListBinding implements ViewBinding {
  /**
   * Kept private and handed out through getRoot; bind casts the passed view to LinearLayout, so a
   * layout whose root is another type fails with ClassCastException before this is set.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView Title;

  @NonNull
  public final EditText TxtTotal;

  @NonNull
  public final EditText dtDari;

  @NonNull
  public final EditText dtSampai;

  @NonNull
  public final ListView lstDG;

  /**
   * Typed as TextInputLayout rather than EditText, so any text field inside it has to be reached
   * through this wrapper, not through this binding.
   */
  @NonNull
  public final TextInputLayout tfCreated;

  @NonNull
  public final TextInputLayout tfModified;

  @NonNull
  public final EditText txtBayar;

  @NonNull
  public final EditText txtSisa;

  private PurchaseListBinding(@NonNull LinearLayout rootView, @NonNull TextView Title,
      @NonNull EditText TxtTotal, @NonNull EditText dtDari, @NonNull EditText dtSampai,
      @NonNull ListView lstDG, @NonNull TextInputLayout tfCreated,
      @NonNull TextInputLayout tfModified, @NonNull EditText txtBayar, @NonNull EditText txtSisa) {
    this.rootView = rootView;
    this.Title = Title;
    this.TxtTotal = TxtTotal;
    this.dtDari = dtDari;
    this.dtSampai = dtSampai;
    this.lstDG = lstDG;
    this.tfCreated = tfCreated;
    this.tfModified = tfModified;
    this.txtBayar = txtBayar;
    this.txtSisa = txtSisa;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PurchaseListBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so nothing is attached and the root's XML layout parameters are not
    // resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PurchaseListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is fixed to false here so the call returns the layout's own root; with true,
    // LayoutInflater would return the parent, and bind would search and cast the wrong view.
    View root = inflater.inflate(R.layout.purchase_list, parent, false);
    // A caller passing true must also pass a non-null parent, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PurchaseListBinding bind(@NonNull View rootView) {
    // Look up each required child view; the first one missing is reported by its id.
    int id;
    missingId: {
      id = R.id.Title;
      // findChildViewById is generic, so a view under this id of an incompatible class fails with
      // ClassCastException at this assignment instead of yielding null.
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

      id = R.id.txtBayar;
      EditText txtBayar = ViewBindings.findChildViewById(rootView, id);
      if (txtBayar == null) {
        break missingId;
      }

      id = R.id.txtSisa;
      EditText txtSisa = ViewBindings.findChildViewById(rootView, id);
      if (txtSisa == null) {
        break missingId;
      }

      // Reached only after all nine lookups returned non-null views.
      return new PurchaseListBinding((LinearLayout) rootView, Title, TxtTotal, dtDari, dtSampai,
          lstDG, tfCreated, tfModified, txtBayar, txtSisa);
    }
    // id still holds the last id tried, which is the one that failed; for example, if only
    // TxtTotal is absent, the message ends with that entry's full resource name in
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
