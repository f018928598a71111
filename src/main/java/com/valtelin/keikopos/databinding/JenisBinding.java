/*
 * Holds typed references to the views of the jenis layout: a progress bar, four buttons, a list,
 * and four TextInputLayout wrappers, each paired with an EditText field. An instance comes from
 * inflate, which builds the tree and delegates to bind, or from bind directly on a view that is
 * already inflated. bind checks each required child in a fixed order and calls the private
 * constructor only after all are found. Fields are final, so the references never change after
 * binding. A missing child ends binding with a NullPointerException naming its resource id, and a
 * root that is not a LinearLayout fails the cast.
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

public final class JenisBinding implements ViewBinding {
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

  /**
   * The wrapper and its EditText (tfCreated and txtCreated, and likewise for Kode, Modified and
   * Nama) are bound as separate required views, so the layout must give both of them ids.
   */
  @NonNull
  public final TextInputLayout tfCreated;

  @NonNull
  public final TextInputLayout tfKode;

  @NonNull
  public final TextInputLayout tfModified;

  @NonNull
  public final TextInputLayout tfNama;

  @NonNull
  public final EditText txtCreated;

  @NonNull
  public final EditText txtKode;

  @NonNull
  public final EditText txtModified;

  @NonNull
  public final EditText txtNama;

  /**
   * Private, so construction goes only through bind once every view was found non-null; the
   * arguments are stored in field order.
   */
  private JenisBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar PBar,
      @NonNull Button btnCancel, @NonNull Button btnDelete, @NonNull Button btnSave,
      @NonNull Button btnSync, @NonNull ListView listView, @NonNull TextInputLayout tfCreated,
      @NonNull TextInputLayout tfKode, @NonNull TextInputLayout tfModified,
      @NonNull TextInputLayout tfNama, @NonNull EditText txtCreated, @NonNull EditText txtKode,
      @NonNull EditText txtModified, @NonNull EditText txtNama) {
    this.rootView = rootView;
    this.PBar = PBar;
    this.btnCancel = btnCancel;
    this.btnDelete = btnDelete;
    this.btnSave = btnSave;
    this.btnSync = btnSync;
    this.listView = listView;
    this.tfCreated = tfCreated;
    this.tfKode = tfKode;
    this.tfModified = tfModified;
    this.tfNama = tfNama;
    this.txtCreated = txtCreated;
    this.txtKode = txtKode;
    this.txtModified = txtModified;
    this.txtNama = txtNama;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JenisBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout_ attributes get no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JenisBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false because an attaching inflate returns the parent, not the new root
    // that bind needs.
    View root = inflater.inflate(R.layout.jenis, parent, false);
    if (attachToParent) {
      // Only reached when attachToParent is true, and then parent must be non-null because addView
      // is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JenisBinding bind(@NonNull View rootView) {
    // Look up each required child view; stop at the first one that is missing.
    int id;
    // Success returns from inside the labelled block; every failed lookup breaks out, so the lines
    // after the block form the error path only.
    missingId: {
      // id is set before each lookup so a break leaves the failing id in it; if listView is
      // missing, id equals R.id.listView and the later lookups do not run.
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

      id = R.id.tfCreated;
      TextInputLayout tfCreated = ViewBindings.findChildViewById(rootView, id);
      if (tfCreated == null) {
        break missingId;
      }

      id = R.id.tfKode;
      TextInputLayout tfKode = ViewBindings.findChildViewById(rootView, id);
      if (tfKode == null) {
        break missingId;
      }

      id = R.id.tfModified;
      TextInputLayout tfModified = ViewBindings.findChildViewById(rootView, id);
      if (tfModified == null) {
        break missingId;
      }

      id = R.id.tfNama;
      TextInputLayout tfNama = ViewBindings.findChildViewById(rootView, id);
      if (tfNama == null) {
        break missingId;
      }

      id = R.id.txtCreated;
      EditText txtCreated = ViewBindings.findChildViewById(rootView, id);
      if (txtCreated == null) {
        break missingId;
      }

      id = R.id.txtKode;
      EditText txtKode = ViewBindings.findChildViewById(rootView, id);
      if (txtKode == null) {
        break missingId;
      }

      id = R.id.txtModified;
      EditText txtModified = ViewBindings.findChildViewById(rootView, id);
      if (txtModified == null) {
        break missingId;
      }

      id = R.id.txtNama;
      EditText txtNama = ViewBindings.findChildViewById(rootView, id);
      if (txtNama == null) {
        break missingId;
      }

      // Runs only after all fourteen children were found; the cast then requires the root to be a
      // LinearLayout.
      return new JenisBinding((LinearLayout) rootView, PBar, btnCancel, btnDelete, btnSave, btnSync,
          listView, tfCreated, tfKode, tfModified, tfNama, txtCreated, txtKode, txtModified,
          txtNama);
    }
    // getResourceName gives the package:type/entry name of the missing id, so the message points
    // at the view in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so code that tries binding must catch that type; no partly
    // built instance exists.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
