/*
 * Holds typed references to the views of the edc layout: a progress bar, four buttons, a list view
 * and two text input layouts with their edit texts. inflate builds the layout with the inflater
 * and passes its root to bind. bind looks up the ten child views by id in a fixed order and either
 * builds the binding or throws naming the first missing id. The fields never change once an
 * instance exists.
 */
package com.valtelin.keikopos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.valtelin.keikopos.R;

public final class EdcBinding implements ViewBinding {
  /**
   * Top view of the layout; bind casts whatever root it gets to LinearLayout, so the layout must
   * start with one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar PBar;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnDelete;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final Button btnSync;

  @NonNull
  public final ListView listView;

  @NonNull
  public final TextInputLayout tfBank;

  @NonNull
  public final TextInputLayout tfNoAccount;

  @NonNull
  public final EditText txtBank;

  @NonNull
  public final EditText txtNoAccount;

  /**
   * Only bind calls this, and only after all ten lookups succeeded, so every field is non-null.
   */
  private EdcBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar PBar,
      @NonNull Button btnCancel, @NonNull Button btnDelete, @NonNull Button btnSave,
      @NonNull Button btnSync, @NonNull ListView listView, @NonNull TextInputLayout tfBank,
      @NonNull TextInputLayout tfNoAccount, @NonNull EditText txtBank,
      @NonNull EditText txtNoAccount) {
    this.rootView = rootView;
    this.PBar = PBar;
    this.btnCancel = btnCancel;
    this.btnDelete = btnDelete;
    this.btnSave = btnSave;
    this.btnSync = btnSync;
    this.listView = listView;
    this.tfBank = tfBank;
    this.tfNoAccount = tfNoAccount;
    this.txtBank = txtBank;
    this.txtNoAccount = txtNoAccount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EdcBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root's layout_ attributes are ignored and the caller adds the root to
    // the view tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EdcBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // false is passed even when attaching, because inflating with true would return the parent,
    // not the layout root that bind needs; the parent still shapes the root's layout params.
    View root = inflater.inflate(R.layout.edc, parent, false);
    if (attachToParent) {
      // parent is used directly, so attaching needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EdcBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Setting id before each lookup lets the code after this block report the view that broke out;
    // for example, a missing listView leaves id equal to R.id.listView.
    missingId: {
      id = R.id.PBar;
      // The lookup searches the root's descendants, and the result is cast to the declared type on
      // assignment.
      ProgressBar PBar = ViewBindings.findChildViewById(rootView, id);
      if (PBar == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnDelete;
      Button btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btnSave;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.btnSync;
      Button btnSync = ViewBindings.findChildViewById(rootView, id);
      if (btnSync == null) {
        break missingId;
      }

      id = R.id.listView;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.tfBank;
      TextInputLayout tfBank = ViewBindings.findChildViewById(rootView, id);
      if (tfBank == null) {
        break missingId;
      }

      id = R.id.tfNoAccount;
      TextInputLayout tfNoAccount = ViewBindings.findChildViewById(rootView, id);
      if (tfNoAccount == null) {
        break missingId;
      }

      id = R.id.txtBank;
      EditText txtBank = ViewBindings.findChildViewById(rootView, id);
      if (txtBank == null) {
        break missingId;
      }

      id = R.id.txtNoAccount;
      EditText txtNoAccount = ViewBindings.findChildViewById(rootView, id);
      if (txtNoAccount == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new EdcBinding((LinearLayout) rootView, PBar, btnCancel, btnDelete, btnSave, btnSync,
          listView, tfBank, tfNoAccount, txtBank, txtNoAccount);
    }
    // Resolves the failing id to its full resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
