/*
 * Inflates or wraps the purchase_list_dg layout and exposes its LinearLayout root and seven
 * TextViews as typed final fields. inflate produces the view tree and passes it to bind, which
 * searches below the root for each id in turn. If every view is found, bind calls the private
 * constructor; the first absent one ends the search and becomes a NullPointerException naming that
 * id. The same binding can also be built from an existing view by calling bind directly, which
 * skips inflation.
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

public final class PurchaseListDgBinding implements ViewBinding {
  /**
   * Held privately and returned by getRoot; the constructor only receives it after bind has cast
   * the searched view to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView Bayar;

  @NonNull
  public final TextView NamaSupplier;

  @NonNull
  public final TextView NoTrx;

  @NonNull
  public final TextView Sisa;

  @NonNull
  public final TextView Subtotal;

  @NonNull
  public final TextView Supplier;

  @NonNull
  public final TextView Uploaded;

  private PurchaseListDgBinding(@NonNull LinearLayout rootView, @NonNull TextView Bayar,
      @NonNull TextView NamaSupplier, @NonNull TextView NoTrx, @NonNull TextView Sisa,
      @NonNull TextView Subtotal, @NonNull TextView Supplier, @NonNull TextView Uploaded) {
    this.rootView = rootView;
    this.Bayar = Bayar;
    this.NamaSupplier = NamaSupplier;
    this.NoTrx = NoTrx;
    this.Sisa = Sisa;
    this.Subtotal = Subtotal;
    this.Supplier = Supplier;
    this.Uploaded = Uploaded;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PurchaseListDgBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the row view is created detached and with no parent-derived layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PurchaseListDgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached so the returned view is the layout root; attaching here would
    // return the parent, which bind would then try to cast to LinearLayout.
    View root = inflater.inflate(R.layout.purchase_list_dg, parent, false);
    // When this is true, parent must not be null, because addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PurchaseListDgBinding bind(@NonNull View rootView) {
    // Look up each required child view; the first one missing is reported by its id.
    int id;
    missingId: {
      id = R.id.Bayar;
      // Assigning the generic result to TextView throws ClassCastException if the view under this
      // id is of an unrelated class.
      TextView Bayar = ViewBindings.findChildViewById(rootView, id);
      if (Bayar == null) {
        break missingId;
      }

      id = R.id.NamaSupplier;
      TextView NamaSupplier = ViewBindings.findChildViewById(rootView, id);
      if (NamaSupplier == null) {
        break missingId;
      }

      id = R.id.NoTrx;
      TextView NoTrx = ViewBindings.findChildViewById(rootView, id);
      if (NoTrx == null) {
        break missingId;
      }

      id = R.id.Sisa;
      TextView Sisa = ViewBindings.findChildViewById(rootView, id);
      if (Sisa == null) {
        break missingId;
      }

      id = R.id.Subtotal;
      TextView Subtotal = ViewBindings.findChildViewById(rootView, id);
      if (Subtotal == null) {
        break missingId;
      }

      id = R.id.Supplier;
      TextView Supplier = ViewBindings.findChildViewById(rootView, id);
      if (Supplier == null) {
        break missingId;
      }

      id = R.id.Uploaded;
      TextView Uploaded = ViewBindings.findChildViewById(rootView, id);
      if (Uploaded == null) {
        break missingId;
      }

      // All seven views exist at this point, so every field set by the constructor is non-null.
      return new PurchaseListDgBinding((LinearLayout) rootView, Bayar, NamaSupplier, NoTrx, Sisa,
          Subtotal, Supplier, Uploaded);
    }
    // Because id is reassigned before each lookup, it names the view that failed; with Bayar
    // present and NamaSupplier absent, the message carries NamaSupplier's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
