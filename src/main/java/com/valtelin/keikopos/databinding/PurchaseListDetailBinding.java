/*
 * Inflates or wraps the purchase_list_detail layout and exposes its LinearLayout root and eleven
 * child views, one button, one list, one nested LinearLayout, two TextViews and six EditTexts, as
 * typed final fields. Each inflate overload delegates to bind, which checks the ids in a fixed
 * order under the root and builds an instance only if every view is present. A missing view stops
 * the lookups at once and becomes a NullPointerException carrying that id's resource name. The
 * fields never change after construction, so a binding stays tied to the one view tree it was made
 * from.
 */
package com.valtelin.keikopos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valtelin.keikopos.R;

public final class PurchaseListDetailBinding implements ViewBinding {
  /**
   * Must be the layout's top-level view and a LinearLayout; bind's cast enforces this when the
   * instance is built.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnClose;

  @NonNull
  public final ListView listView;

  /**
   * A nested LinearLayout found by id below the root, distinct from rootView even though both
   * share a type.
   */
  @NonNull
  public final LinearLayout lnrDiscount;

  @NonNull
  public final EditText txtBayar;

  @NonNull
  public final EditText txtDiscAkhir;

  @NonNull
  public final EditText txtDiscount;

  @NonNull
  public final EditText txtGrandTotal;

  /**
   * txtNoTrx and txtSupplier are plain TextViews, while the amount fields around them are
   * EditTexts, so code that reads them must treat them as TextViews.
   */
  @NonNull
  public final TextView txtNoTrx;

  @NonNull
  public final EditText txtSisa;

  @NonNull
  public final TextView txtSupplier;

  @NonNull
  public final EditText txtTotal;

  private PurchaseListDetailBinding(@NonNull LinearLayout rootView, @NonNull Button btnClose,
      @NonNull ListView listView, @NonNull LinearLayout lnrDiscount, @NonNull EditText txtBayar,
      @NonNull EditText txtDiscAkhir, @NonNull EditText txtDiscount, @NonNull EditText txtGrandTotal,
      @NonNull TextView txtNoTrx, @NonNull EditText txtSisa, @NonNull TextView txtSupplier,
      @NonNull EditText txtTotal) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.listView = listView;
    this.lnrDiscount = lnrDiscount;
    this.txtBayar = txtBayar;
    this.txtDiscAkhir = txtDiscAkhir;
    this.txtDiscount = txtDiscount;
    this.txtGrandTotal = txtGrandTotal;
    this.txtNoTrx = txtNoTrx;
    this.txtSisa = txtSisa;
    this.txtSupplier = txtSupplier;
    this.txtTotal = txtTotal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PurchaseListDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, leaving the caller to place getRoot into a
    // view hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PurchaseListDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the returned view equal to the layout root, which is what bind
    // expects to search and cast.
    View root = inflater.inflate(R.layout.purchase_list_detail, parent, false);
    // parent is nullable in the signature but required when this is true, since addView is called
    // on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PurchaseListDetailBinding bind(@NonNull View rootView) {
    // Look up each required child view; the first one missing is reported by its id.
    int id;
    missingId: {
      id = R.id.btnClose;
      // Lookup order matters for the error: if both btnClose and txtTotal are missing, only
      // btnClose is reported because the labeled break skips every later check.
      Button btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.listView;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.lnrDiscount;
      // A view with this id that is not a LinearLayout makes this generic assignment throw
      // ClassCastException rather than break.
      LinearLayout lnrDiscount = ViewBindings.findChildViewById(rootView, id);
      if (lnrDiscount == null) {
        break missingId;
      }

      id = R.id.txtBayar;
      EditText txtBayar = ViewBindings.findChildViewById(rootView, id);
      if (txtBayar == null) {
        break missingId;
      }

      id = R.id.txtDiscAkhir;
      EditText txtDiscAkhir = ViewBindings.findChildViewById(rootView, id);
      if (txtDiscAkhir == null) {
        break missingId;
      }

      id = R.id.txtDiscount;
      EditText txtDiscount = ViewBindings.findChildViewById(rootView, id);
      if (txtDiscount == null) {
        break missingId;
      }

      id = R.id.txtGrandTotal;
      EditText txtGrandTotal = ViewBindings.findChildViewById(rootView, id);
      if (txtGrandTotal == null) {
        break missingId;
      }

      id = R.id.txtNoTrx;
      TextView txtNoTrx = ViewBindings.findChildViewById(rootView, id);
      if (txtNoTrx == null) {
        break missingId;
      }

      id = R.id.txtSisa;
      EditText txtSisa = ViewBindings.findChildViewById(rootView, id);
      if (txtSisa == null) {
        break missingId;
      }

      id = R.id.txtSupplier;
      TextView txtSupplier = ViewBindings.findChildViewById(rootView, id);
      if (txtSupplier == null) {
        break missingId;
      }

      id = R.id.txtTotal;
      EditText txtTotal = ViewBindings.findChildViewById(rootView, id);
      if (txtTotal == null) {
        break missingId;
      }

      // Reached only after all eleven lookups returned non-null views.
      return new PurchaseListDetailBinding((LinearLayout) rootView, btnClose, listView,
          lnrDiscount, txtBayar, txtDiscAkhir, txtDiscount, txtGrandTotal, txtNoTrx, txtSisa,
          txtSupplier, txtTotal);
    }
    // id holds the failed lookup's value because each step assigns id before searching, so the
    // name here always matches the view that was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
