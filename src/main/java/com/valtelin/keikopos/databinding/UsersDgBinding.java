/*
 * Binds the users_dg layout, a LinearLayout holding four text views, to typed fields. inflate
 * loads the layout and passes its root to bind. bind looks up each text view by id, builds the
 * binding only when all four are present, and otherwise throws with the resource name of the first
 * one missing.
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

public final class UsersDgBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView Level;

  @NonNull
  public final TextView Password;

  /**
   * Found under the layout id User_ID, while the field keeps the name UserID without the
   * underscore.
   */
  @NonNull
  public final TextView UserID;

  @NonNull
  public final TextView UserName;

  private UsersDgBinding(@NonNull LinearLayout rootView, @NonNull TextView Level,
      @NonNull TextView Password, @NonNull TextView UserID, @NonNull TextView UserName) {
    this.rootView = rootView;
    this.Level = Level;
    this.Password = Password;
    this.UserID = UserID;
    this.UserName = UserName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UsersDgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UsersDgBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout params for the new root; attachToParent true adds it with
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.users_dg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UsersDgBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The lookup order is Level, Password, User_ID, UserName. For example, if Password is absent,
    // id keeps R.id.Password and the last two are never searched.
    missingId: {
      id = R.id.Level;
      TextView Level = ViewBindings.findChildViewById(rootView, id);
      if (Level == null) {
        break missingId;
      }

      id = R.id.Password;
      TextView Password = ViewBindings.findChildViewById(rootView, id);
      if (Password == null) {
        break missingId;
      }

      id = R.id.User_ID;
      TextView UserID = ViewBindings.findChildViewById(rootView, id);
      if (UserID == null) {
        break missingId;
      }

      id = R.id.UserName;
      TextView UserName = ViewBindings.findChildViewById(rootView, id);
      if (UserName == null) {
        break missingId;
      }

      // All four lookups succeeded; the root must be a LinearLayout or the cast throws
      // ClassCastException.
      return new UsersDgBinding((LinearLayout) rootView, Level, Password, UserID, UserName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
