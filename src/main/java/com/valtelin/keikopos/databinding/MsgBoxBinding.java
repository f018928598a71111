/*
 * Exposes the views of the msg_box layout: four buttons, an image, a LinearLayout button row and a
 * message text under a LinearLayout root. inflate builds the tree and calls bind, which looks up
 * all seven views in declared order and throws on the first one absent. Every instance therefore
 * holds non-null references to all four buttons together.
 */
package com.valtelin.keikopos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valtelin.keikopos.R;

/**
 * A view binding class for the layout file R.layout.msg_box.
 */
public final class MsgBoxBinding implements ViewBinding {
  /**
   * Filled by casting bind's argument, so msg_box must have a LinearLayout as its top view.
   */
  @NonNull
  private final LinearLayout rootView;

  /** View by ID R.id.btnCancel **/
  @NonNull
  public final Button btnCancel;

  /** View by ID R.id.btnNo **/
  @NonNull
  public final Button btnNo;

  /** View by ID R.id.btnOK **/
  @NonNull
  public final Button btnOK;

  /** View by ID R.id.btnYes **/
  @NonNull
  public final Button btnYes;

  /** View by ID R.id.imageView **/
  @NonNull
  public final ImageView imageView;

  /** View by ID R.id.lnrButton **/
  @NonNull
  public final LinearLayout lnrButton;

  /** View by ID R.id.txtMsg **/
  @NonNull
  public final TextView txtMsg;

  /**
   * btnCancel, btnNo, btnOK and btnYes share the Button type, so the compiler cannot catch them
   * passed in the wrong order.
   */
  private MsgBoxBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnNo, @NonNull Button btnOK, @NonNull Button btnYes,
      @NonNull ImageView imageView, @NonNull LinearLayout lnrButton, @NonNull TextView txtMsg) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnNo = btnNo;
    this.btnOK = btnOK;
    this.btnYes = btnYes;
    this.imageView = imageView;
    this.lnrButton = lnrButton;
    this.txtMsg = txtMsg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MsgBoxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MsgBoxBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Not attached during inflation, so root is the layout's own top view; with attachToParent
    // true and a null parent the addView below throws NullPointerException.
    View root = inflater.inflate(R.layout.msg_box, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MsgBoxBinding bind(@NonNull View rootView) {
    // Look up each required view; the first missing one breaks out and is reported by its ID.
    int id;
    missingId: {
      // All four buttons are required; findViewById ignores visibility, so a hidden button still
      // counts as present, but one removed from the layout makes bind throw.
      id = R.id.btnCancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnNo;
      Button btnNo = ViewBindings.findChildViewById(rootView, id);
      if (btnNo == null) {
        break missingId;
      }

      id = R.id.btnOK;
      Button btnOK = ViewBindings.findChildViewById(rootView, id);
      if (btnOK == null) {
        break missingId;
      }

      id = R.id.btnYes;
      Button btnYes = ViewBindings.findChildViewById(rootView, id);
      if (btnYes == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.lnrButton;
      LinearLayout lnrButton = ViewBindings.findChildViewById(rootView, id);
      if (lnrButton == null) {
        break missingId;
      }

      id = R.id.txtMsg;
      TextView txtMsg = ViewBindings.findChildViewById(rootView, id);
      if (txtMsg == null) {
        break missingId;
      }

      // Reached only once all seven views were found.
      return new MsgBoxBinding((LinearLayout) rootView, btnCancel, btnNo, btnOK, btnYes, imageView,
          lnrButton, txtMsg);
    }
    // id holds the lookup that failed; a missing btnYes, for instance, yields
    // com.valtelin.keikopos:id/btnYes in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
