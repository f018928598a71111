/*
 * Inflates or wraps the r_sales_sumaries_dg layout and exposes its LinearLayout root and seven
 * TextViews as typed final fields. Both inflate overloads create the view tree unattached,
 * optionally add it to a parent, and then call bind. bind looks up each id below the root in a
 * fixed order and constructs the binding only when all seven are present. Otherwise it throws a
 * NullPointerException with the failed id's resource name. Calling bind on an existing view gives
 * the same result without inflating again.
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

public final class RSalesSumariesDgBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the view it receives to LinearLayout before storing it, so a
   * root of another type fails at construction.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView KodeBrg;

  @NonNull
  public final TextView Laba;

  @NonNull
  public final TextView Margin;

  @NonNull
  public final TextView NamaBrg;

  @NonNull
  public final TextView SubDiscount;

  @NonNull
  public final TextView SubHPP;

  @NonNull
  public final TextView SubTotal;

  private RSalesSumariesDgBinding(@NonNull LinearLayout rootView, @NonNull TextView KodeBrg,
      @NonNull TextView Laba, @NonNull TextView Margin, @NonNull TextView NamaBrg,
      @NonNull TextView SubDiscount, @NonNull TextView SubHPP, @NonNull TextView SubTotal) {
    this.rootView = rootView;
    this.KodeBrg = KodeBrg;
    this.Laba = Laba;
    this.Margin = Margin;
    this.NamaBrg = NamaBrg;
    this.SubDiscount = SubDiscount;
    this.SubHPP = SubHPP;
    this.SubTotal = SubTotal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RSalesSumariesDgBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attachment, so the row is created detached and without
    // parent-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RSalesSumariesDgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with false so the result is this layout's root and not the parent, which keeps
    // bind's search and cast on the right view.
    View root = inflater.inflate(R.layout.r_sales_sumaries_dg, parent, false);
    // A true flag requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RSalesSumariesDgBinding bind(@NonNull View rootView) {
    // Look up each required child view; the first one missing is reported by its id.
    int id;
    missingId: {
      id = R.id.KodeBrg;
      // The generic lookup is assigned to TextView, so a view of an unrelated class under this id
      // raises ClassCastException instead of returning null.
      TextView KodeBrg = ViewBindings.findChildViewById(rootView, id);
      if (KodeBrg == null) {
        break missingId;
      }

      id = R.id.Laba;
      TextView Laba = ViewBindings.findChildViewById(rootView, id);
      if (Laba == null) {
        break missingId;
      }

      id = R.id.Margin;
      TextView Margin = ViewBindings.findChildViewById(rootView, id);
      if (Margin == null) {
        break missingId;
      }

      id = R.id.NamaBrg;
      TextView NamaBrg = ViewBindings.findChildViewById(rootView, id);
      if (NamaBrg == null) {
        break missingId;
      }

      id = R.id.SubDiscount;
      TextView SubDiscount = ViewBindings.findChildViewById(rootView, id);
      if (SubDiscount == null) {
        break missingId;
      }

      id = R.id.SubHPP;
      TextView SubHPP = ViewBindings.findChildViewById(rootView, id);
      if (SubHPP == null) {
        break missingId;
      }

      id = R.id.SubTotal;
      TextView SubTotal = ViewBindings.findChildViewById(rootView, id);
      if (SubTotal == null) {
        break missingId;
      }

      // Every lookup succeeded by this point, so the constructor receives seven non-null views.
      return new RSalesSumariesDgBinding((LinearLayout) rootView, KodeBrg, Laba, Margin, NamaBrg,
          SubDiscount, SubHPP, SubTotal);
    }
    // id holds the failed lookup, since each step sets it before searching; for example, with
    // KodeBrg and Laba present but Margin absent, the message names Margin's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
