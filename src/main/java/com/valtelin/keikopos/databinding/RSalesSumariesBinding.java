/*
 * Inflates or wraps the r_sales_sumaries layout and exposes its LinearLayout root and fourteen
 * child views as typed final fields. The views are a title, a list, two TextInputLayouts, two
 * AutoCompleteTextViews and eight EditTexts. Each inflate overload creates the tree and passes its
 * root to bind, which searches for every id in a fixed order. The private constructor runs only
 * when all fourteen are found. The first missing one aborts the search with a NullPointerException
 * naming that id, so no partly built binding can escape.
 */
package com.valtelin.keikopos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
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

public final class RSalesSumariesBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot; the value comes from bind's cast, so a
   * non-LinearLayout root is rejected with ClassCastException.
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
   * tfCreated and tfModified are TextInputLayout wrappers, not text fields, so any text inside
   * them has to be reached through these containers rather than through this binding.
   */
  @NonNull
  public final TextInputLayout tfCreated;

  @NonNull
  public final TextInputLayout tfModified;

  @NonNull
  public final EditText txtDisc;

  @NonNull
  public final EditText txtGrandTotal;

  @NonNull
  public final EditText txtHPP;

  /**
   * txtJenis and txtLokasi are AutoCompleteTextViews, so code may attach suggestion adapters to
   * them, which the plain EditText fields here do not support.
   */
  @NonNull
  public final AutoCompleteTextView txtJenis;

  @NonNull
  public final EditText txtLaba;

  @NonNull
  public final AutoCompleteTextView txtLokasi;

  @NonNull
  public final EditText txtMargin;

  private RSalesSumariesBinding(@NonNull LinearLayout rootView, @NonNull TextView Title,
      @NonNull EditText TxtTotal, @NonNull EditText dtDari, @NonNull EditText dtSampai,
      @NonNull ListView lstDG, @NonNull TextInputLayout tfCreated,
      @NonNull TextInputLayout tfModified, @NonNull EditText txtDisc,
      @NonNull EditText txtGrandTotal, @NonNull EditText txtHPP,
      @NonNull AutoCompleteTextView txtJenis, @NonNull EditText txtLaba,
      @NonNull AutoCompleteTextView txtLokasi, @NonNull EditText txtMargin) {
    this.rootView = rootView;
    this.Title = Title;
    this.TxtTotal = TxtTotal;
    this.dtDari = dtDari;
    this.dtSampai = dtSampai;
    this.lstDG = lstDG;
    this.tfCreated = tfCreated;
    this.tfModified = tfModified;
    this.txtDisc = txtDisc;
    this.txtGrandTotal = txtGrandTotal;
    this.txtHPP = txtHPP;
    this.txtJenis = txtJenis;
    this.txtLaba = txtLaba;
    this.txtLokasi = txtLokasi;
    this.txtMargin = txtMargin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RSalesSumariesBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the tree with no parent and no attachment; the caller is responsible for adding
    // getRoot to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RSalesSumariesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is fixed to false so the method gets the layout root back; with true,
    // LayoutInflater would return the parent, and bind would search the wrong tree.
    View root = inflater.inflate(R.layout.r_sales_sumaries, parent, false);
    // parent must be non-null whenever this flag is true, since addView is invoked on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RSalesSumariesBinding bind(@NonNull View rootView) {
    // Look up each required child view; the first one missing is reported by its id.
    int id;
    missingId: {
      id = R.id.Title;
      // A view found under this id that is not a TextView makes this generic assignment throw
      // ClassCastException rather than take the missing-view path.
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

      id = R.id.txtDisc;
      EditText txtDisc = ViewBindings.findChildViewById(rootView, id);
      if (txtDisc == null) {
        break missingId;
      }

      id = R.id.txtGrandTotal;
      EditText txtGrandTotal = ViewBindings.findChildViewById(rootView, id);
      if (txtGrandTotal == null) {
        break missingId;
      }

      id = R.id.txtHPP;
      EditText txtHPP = ViewBindings.findChildViewById(rootView, id);
      if (txtHPP == null) {
        break missingId;
      }

      id = R.id.txtJenis;
      // If the view under this id is an ordinary EditText instead of an AutoCompleteTextView, the
      // assignment fails with ClassCastException here.
      AutoCompleteTextView txtJenis = ViewBindings.findChildViewById(rootView, id);
      if (txtJenis == null) {
        break missingId;
      }

      id = R.id.txtLaba;
      EditText txtLaba = ViewBindings.findChildViewById(rootView, id);
      if (txtLaba == null) {
        break missingId;
      }

      id = R.id.txtLokasi;
      AutoCompleteTextView txtLokasi = ViewBindings.findChildViewById(rootView, id);
      if (txtLokasi == null) {
        break missingId;
      }

      id = R.id.txtMargin;
      EditText txtMargin = ViewBindings.findChildViewById(rootView, id);
      if (txtMargin == null) {
        break missingId;
      }

      // Reached only after every one of the fourteen lookups returned a view.
      return new RSalesSumariesBinding((LinearLayout) rootView, Title, TxtTotal, dtDari, dtSampai,
          lstDG, tfCreated, tfModified, txtDisc, txtGrandTotal, txtHPP, txtJenis, txtLaba, txtLokasi,
          txtMargin);
    }
    // id is set before each lookup, so it always names the one that failed; for instance, if
    // txtHPP and txtMargin are both absent, only txtHPP is reported because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
