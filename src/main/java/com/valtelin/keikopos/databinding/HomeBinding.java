/*
 * Wraps the home layout, whose root is a ConstraintLayout, in an object holding six non-null typed
 * view references. The inflate overloads create the view tree and pass its root to bind. bind
 * checks the ids in declaration order and either throws, naming the first one absent, or builds
 * the binding through the private constructor.
 */
package com.valtelin.keikopos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.valtelin.keikopos.R;

public final class HomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * NaPer and txtUserID are both TextViews, so swapping them in the constructor call would still
   * compile and would bind each field to the other's view.
   */
  @NonNull
  public final TextView NaPer;

  @NonNull
  public final BottomNavigationView bottomnav;

  @NonNull
  public final ExtendedFloatingActionButton fabWA;

  @NonNull
  public final FrameLayout flFragment;

  @NonNull
  public final RelativeLayout topArea;

  @NonNull
  public final TextView txtUserID;

  private HomeBinding(@NonNull ConstraintLayout rootView, @NonNull TextView NaPer,
      @NonNull BottomNavigationView bottomnav, @NonNull ExtendedFloatingActionButton fabWA,
      @NonNull FrameLayout flFragment, @NonNull RelativeLayout topArea,
      @NonNull TextView txtUserID) {
    this.rootView = rootView;
    this.NaPer = NaPer;
    this.bottomnav = bottomnav;
    this.fabWA = fabWA;
    this.flFragment = flFragment;
    this.topArea = topArea;
    this.txtUserID = txtUserID;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the ConstraintLayout root itself, which
    // bind casts. Attaching, when requested, is done by the addView below and requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // If both NaPer and fabWA are missing, the exception names NaPer, because it is the first id
      // checked.
      id = R.id.NaPer;
      TextView NaPer = ViewBindings.findChildViewById(rootView, id);
      if (NaPer == null) {
        break missingId;
      }

      id = R.id.bottomnav;
      BottomNavigationView bottomnav = ViewBindings.findChildViewById(rootView, id);
      if (bottomnav == null) {
        break missingId;
      }

      id = R.id.fabWA;
      ExtendedFloatingActionButton fabWA = ViewBindings.findChildViewById(rootView, id);
      if (fabWA == null) {
        break missingId;
      }

      id = R.id.flFragment;
      FrameLayout flFragment = ViewBindings.findChildViewById(rootView, id);
      if (flFragment == null) {
        break missingId;
      }

      id = R.id.topArea;
      RelativeLayout topArea = ViewBindings.findChildViewById(rootView, id);
      if (topArea == null) {
        break missingId;
      }

      id = R.id.txtUserID;
      TextView txtUserID = ViewBindings.findChildViewById(rootView, id);
      if (txtUserID == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout. Any other view type makes this cast throw
      // ClassCastException, even when all six ids are present.
      return new HomeBinding((ConstraintLayout) rootView, NaPer, bottomnav, fabWA, flFragment,
          topArea, txtUserID);
    }
    // For example, if only topArea is missing, id still holds R.id.topArea here, and its full
    // resource name, ending in id/topArea, is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
