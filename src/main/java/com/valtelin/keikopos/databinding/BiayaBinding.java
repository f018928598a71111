/*
 * Holds typed references to the views of the biaya layout so that callers do not repeat ID
 * lookups. Either inflate overload creates the layout and passes its root to bind. Callers can
 * also call bind directly on a view that is already inflated. bind finds ten required child views
 * by ID in a fixed order and stops at the first one that is absent, throwing a
 * NullPointerException that names it. So an instance exists only when every field holds a view,
 * and the private constructor sets all of them once.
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

public final class BiayaBinding implements ViewBinding {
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
  public final TextInputLayout tfKode;

  @NonNull
  public final TextInputLayout tfNama;

  @NonNull
  public final EditText txtKode;

  @NonNull
  public final EditText txtNama;

  private BiayaBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar PBar,
      @NonNull Button btnCancel, @NonNull Button btnDelete, @NonNull Button btnSave,
      @NonNull Button btnSync, @NonNull ListView listView, @NonNull TextInputLayout tfKode,
      @NonNull TextInputLayout tfNama, @NonNull EditText txtKode, @NonNull EditText txtNama) {
    this.rootView = rootView;
    this.PBar = PBar;
    this.btnCancel = btnCancel;
    this.btnDelete = btnDelete;
    this.btnSave = btnSave;
    this.btnSync = btnSync;
    this.listView = listView;
    this.tfKode = tfKode;
    this.tfNama = tfNama;
    this.txtKode = txtKode;
    this.txtNama = txtNama;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BiayaBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BiayaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passes false even when attaching, because with true LayoutInflater returns the parent
    // instead of the inflated view, and bind needs the layout root; a non-null parent is still
    // used to build the root's layout params.
    View root = inflater.inflate(R.layout.biaya, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, and addView is called on parent, so parent must
      // not be null in that case.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BiayaBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID first so the error can name the missing view.
    int id;
    // A break from this labelled block skips the return and falls to the error path with id still
    // set to the lookup that failed. For example, if btnSave is absent, id is R.id.btnSave, and
    // PBar, btnCancel and btnDelete were already found.
    missingId: {
      id = R.id.PBar;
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

      id = R.id.tfKode;
      TextInputLayout tfKode = ViewBindings.findChildViewById(rootView, id);
      if (tfKode == null) {
        break missingId;
      }

      id = R.id.tfNama;
      TextInputLayout tfNama = ViewBindings.findChildViewById(rootView, id);
      if (tfNama == null) {
        break missingId;
      }

      id = R.id.txtKode;
      EditText txtKode = ViewBindings.findChildViewById(rootView, id);
      if (txtKode == null) {
        break missingId;
      }

      id = R.id.txtNama;
      EditText txtNama = ViewBindings.findChildViewById(rootView, id);
      if (txtNama == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root view is not a LinearLayout.
      return new BiayaBinding((LinearLayout) rootView, PBar, btnCancel, btnDelete, btnSave, btnSync,
          listView, tfKode, tfNama, txtKode, txtNama);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
