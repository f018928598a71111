/*
 * Binds the views of the lokasi layout: a progress bar, four buttons, a list, two TextInputLayout
 * fields and two EditText fields under a LinearLayout root. Callers get an instance from inflate
 * or from bind on an existing tree; bind looks up all ten views in the order they are declared and
 * throws on the first one absent, so each field is non-null once the constructor runs. The object
 * keeps only these references.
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

/**
 * A view binding class for the layout file R.layout.lokasi.
 */
public final class LokasiBinding implements ViewBinding {
  /**
   * bind casts its argument to LinearLayout to fill this, so the layout's top view must be a
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /** View by ID R.id.PBar **/
  @NonNull
  public final ProgressBar PBar;

  /** View by ID R.id.btnCancel **/
  @NonNull
  public final Button btnCancel;

  /** View by ID R.id.btnDelete **/
  @NonNull
  public final Button btnDelete;

  /** View by ID R.id.btnSave **/
  @NonNull
  public final Button btnSave;

  /** View by ID R.id.btnSync **/
  @NonNull
  public final Button btnSync;

  /** View by ID R.id.listView **/
  @NonNull
  public final ListView listView;

  /** View by ID R.id.tfKode **/
  @NonNull
  public final TextInputLayout tfKode;

  /** View by ID R.id.tfNama **/
  @NonNull
  public final TextInputLayout tfNama;

  /** View by ID R.id.txtKode **/
  @NonNull
  public final EditText txtKode;

  /** View by ID R.id.txtNama **/
  @NonNull
  public final EditText txtNama;

  /**
   * Four Button parameters sit side by side, so a call with two of them swapped compiles yet wires
   * the fields to the wrong buttons.
   */
  private LokasiBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar PBar,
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
  public static LokasiBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is returned detached and without parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LokasiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates without attaching so the returned view is this layout's root, which bind needs, and
    // attaches it by hand afterwards.
    View root = inflater.inflate(R.layout.lokasi, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LokasiBinding bind(@NonNull View rootView) {
    // Look up each required view; the first missing one breaks out and is reported by its ID.
    int id;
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

      // Any view under R.id.listView that is not a ListView throws ClassCastException at this
      // assignment rather than breaking out.
      id = R.id.listView;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      // tfKode and txtKode are separate lookups, so both IDs must be present; finding one does not
      // satisfy the other.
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

      return new LokasiBinding((LinearLayout) rootView, PBar, btnCancel, btnDelete, btnSave,
          btnSync, listView, tfKode, tfNama, txtKode, txtNama);
    }
    // Only reachable by a break; when txtNama alone is missing, id is R.id.txtNama and the message
    // ends with com.valtelin.keikopos:id/txtNama.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
