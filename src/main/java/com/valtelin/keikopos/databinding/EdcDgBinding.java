/*
 * Holds the two TextViews of the edc_dg layout under its LinearLayout root. inflate builds the
 * layout and passes the root to bind, which finds both views by id or throws naming the first one
 * missing.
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

public final class EdcDgBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView Bank;

  @NonNull
  public final TextView NoAccount;

  /**
   * Private; only bind creates instances, after both lookups returned non-null.
   */
  private EdcDgBinding(@NonNull LinearLayout rootView, @NonNull TextView Bank,
      @NonNull TextView NoAccount) {
    this.rootView = rootView;
    this.Bank = Bank;
    this.NoAccount = NoAccount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EdcDgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EdcDgBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // false is passed even when attaching, so the call returns the layout root for bind instead of
    // the parent.
    View root = inflater.inflate(R.layout.edc_dg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EdcDgBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so after a break it holds the missing view's id; if Bank is
    // missing, NoAccount is never looked up.
    missingId: {
      id = R.id.Bank;
      TextView Bank = ViewBindings.findChildViewById(rootView, id);
      if (Bank == null) {
        break missingId;
      }

      id = R.id.NoAccount;
      TextView NoAccount = ViewBindings.findChildViewById(rootView, id);
      if (NoAccount == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a LinearLayout.
      return new EdcDgBinding((LinearLayout) rootView, Bank, NoAccount);
    }
    // Turns the failing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
