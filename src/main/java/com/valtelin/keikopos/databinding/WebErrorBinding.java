/*
 * Binds the web_error layout, a LinearLayout root with an extended floating action button, two
 * image views and a text view, to typed fields. inflate creates the layout and hands the root to
 * bind. bind looks the children up in that order, builds the binding only when all four exist, and
 * otherwise throws naming the first missing id.
 */
package com.valtelin.keikopos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.valtelin.keikopos.R;

public final class WebErrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as ExtendedFloatingActionButton from the Material library; the view under id fabWA must
   * be of that type for the assignment in bind to succeed.
   */
  @NonNull
  public final ExtendedFloatingActionButton fabWA;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final TextView txtError;

  private WebErrorBinding(@NonNull LinearLayout rootView,
      @NonNull ExtendedFloatingActionButton fabWA, @NonNull ImageView imageView,
      @NonNull ImageView imageView2, @NonNull TextView txtError) {
    this.rootView = rootView;
    this.fabWA = fabWA;
    this.imageView = imageView;
    this.imageView2 = imageView2;
    this.txtError = txtError;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the root's parent-based layout params, and the explicit
    // addView then attaches it only on request, with a non-null parent required.
    View root = inflater.inflate(R.layout.web_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebErrorBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each failed lookup leaves its own id in the shared variable. For example, if imageView2 is
    // absent, id holds R.id.imageView2 and txtError is never searched.
    missingId: {
      id = R.id.fabWA;
      ExtendedFloatingActionButton fabWA = ViewBindings.findChildViewById(rootView, id);
      if (fabWA == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.txtError;
      TextView txtError = ViewBindings.findChildViewById(rootView, id);
      if (txtError == null) {
        break missingId;
      }

      // Every child was found; the root itself must be a LinearLayout or this cast throws
      // ClassCastException.
      return new WebErrorBinding((LinearLayout) rootView, fabWA, imageView, imageView2, txtError);
    }
    // The message carries the full resource name of the missing view, so the failure points at the
    // layout entry to restore.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
