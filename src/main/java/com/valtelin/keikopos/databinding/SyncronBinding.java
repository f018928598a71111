/*
 * Binds the views of the syncron layout, whose root is a CoordinatorLayout, into typed fields.
 * inflate loads the layout and hands the root to bind. bind looks up a progress bar, three buttons
 * and two text views by id and stops at the first one that is absent. The coordinatorLayout field
 * is never looked up: bind assigns the root itself to it, so that field and getRoot return the
 * same object.
 */
package com.valtelin.keikopos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valtelin.keikopos.R;

public final class SyncronBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ProgressBar PBar;

  @NonNull
  public final Button btnDownload;

  @NonNull
  public final Button btnSync;

  @NonNull
  public final Button btnUpload;

  /**
   * Refers to the root view, not a child; bind sets it from rootView, so no layout id is checked
   * for it.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final TextView txtCount;

  @NonNull
  public final TextView txtProgress;

  private SyncronBinding(@NonNull CoordinatorLayout rootView, @NonNull ProgressBar PBar,
      @NonNull Button btnDownload, @NonNull Button btnSync, @NonNull Button btnUpload,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull TextView txtCount,
      @NonNull TextView txtProgress) {
    this.rootView = rootView;
    this.PBar = PBar;
    this.btnDownload = btnDownload;
    this.btnSync = btnSync;
    this.btnUpload = btnUpload;
    this.coordinatorLayout = coordinatorLayout;
    this.txtCount = txtCount;
    this.txtProgress = txtProgress;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SyncronBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SyncronBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here; attaching happens through addView,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.syncron, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SyncronBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The shared id records which lookup failed. For example, a missing btnSync leaves id at
    // R.id.btnSync, and btnUpload, txtCount and txtProgress are never looked up.
    missingId: {
      id = R.id.PBar;
      ProgressBar PBar = ViewBindings.findChildViewById(rootView, id);
      if (PBar == null) {
        break missingId;
      }

      id = R.id.btnDownload;
      Button btnDownload = ViewBindings.findChildViewById(rootView, id);
      if (btnDownload == null) {
        break missingId;
      }

      id = R.id.btnSync;
      Button btnSync = ViewBindings.findChildViewById(rootView, id);
      if (btnSync == null) {
        break missingId;
      }

      id = R.id.btnUpload;
      Button btnUpload = ViewBindings.findChildViewById(rootView, id);
      if (btnUpload == null) {
        break missingId;
      }

      // The root is cast rather than searched for, so a root that is not a CoordinatorLayout
      // throws ClassCastException here, before the text views are checked.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.txtCount;
      TextView txtCount = ViewBindings.findChildViewById(rootView, id);
      if (txtCount == null) {
        break missingId;
      }

      id = R.id.txtProgress;
      TextView txtProgress = ViewBindings.findChildViewById(rootView, id);
      if (txtProgress == null) {
        break missingId;
      }

      // The same root object is passed twice, once as the private root and once as the public
      // coordinatorLayout field.
      return new SyncronBinding((CoordinatorLayout) rootView, PBar, btnDownload, btnSync, btnUpload,
          coordinatorLayout, txtCount, txtProgress);
    }
    // Converts the failing id to its resource name so the exception says which view the syncron
    // layout is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
