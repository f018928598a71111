/*
 * Holds typed references to the fifteen child views of the biaya_operasional layout, together with
 * its LinearLayout root. Both inflate overloads route through bind. bind checks the IDs in the
 * same order as the fields are declared and builds the instance only if all of them resolve. The
 * first ID that does not resolve ends the search and is named in a NullPointerException, so no
 * instance is ever created with some fields unset. The fields are final and assigned once by the
 * private constructor, which only bind calls.
 */
package com.valtelin.keikopos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.valtelin.keikopos.R;

public final class BiayaOperasionalBinding implements ViewBinding {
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
  public final AutoCompleteTextView cboBiaya;

  @NonNull
  public final EditText dtTanggal;

  @NonNull
  public final ListView listView;

  @NonNull
  public final TextInputLayout tfJumlah;

  @NonNull
  public final TextInputLayout tfKeterangan;

  @NonNull
  public final TextInputLayout tfTanggal;

  @NonNull
  public final EditText txtJumlah;

  @NonNull
  public final EditText txtKeterangan;

  @NonNull
  public final AutoCompleteTextView txtLokasi;

  @NonNull
  public final TextView txtNoTrx;

  @NonNull
  public final EditText txtSumJumlah;

  private BiayaOperasionalBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar PBar,
      @NonNull Button btnCancel, @NonNull Button btnDelete, @NonNull Button btnSave,
      @NonNull AutoCompleteTextView cboBiaya, @NonNull EditText dtTanggal,
      @NonNull ListView listView, @NonNull TextInputLayout tfJumlah,
      @NonNull TextInputLayout tfKeterangan, @NonNull TextInputLayout tfTanggal,
      @NonNull EditText txtJumlah, @NonNull EditText txtKeterangan,
      @NonNull AutoCompleteTextView txtLokasi, @NonNull TextView txtNoTrx,
      @NonNull EditText txtSumJumlah) {
    this.rootView = rootView;
    this.PBar = PBar;
    this.btnCancel = btnCancel;
    this.btnDelete = btnDelete;
    this.btnSave = btnSave;
    this.cboBiaya = cboBiaya;
    this.dtTanggal = dtTanggal;
    this.listView = listView;
    this.tfJumlah = tfJumlah;
    this.tfKeterangan = tfKeterangan;
    this.tfTanggal = tfTanggal;
    this.txtJumlah = txtJumlah;
    this.txtKeterangan = txtKeterangan;
    this.txtLokasi = txtLokasi;
    this.txtNoTrx = txtNoTrx;
    this.txtSumJumlah = txtSumJumlah;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BiayaOperasionalBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout params come only from the layout itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BiayaOperasionalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing true would make the inflater return the parent, which bind would then search as if
    // it were the layout root; false avoids that.
    View root = inflater.inflate(R.layout.biaya_operasional, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BiayaOperasionalBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID first so the error can name the missing view.
    int id;
    // Breaking out carries the failed ID to the error path. For example, if txtLokasi is absent,
    // the eleven views before it were found and the message names txtLokasi.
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

      id = R.id.cboBiaya;
      // The generic return type is inferred from this variable, so a view of the wrong class fails
      // the cast here instead of returning null.
      AutoCompleteTextView cboBiaya = ViewBindings.findChildViewById(rootView, id);
      if (cboBiaya == null) {
        break missingId;
      }

      id = R.id.dtTanggal;
      EditText dtTanggal = ViewBindings.findChildViewById(rootView, id);
      if (dtTanggal == null) {
        break missingId;
      }

      id = R.id.listView;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.tfJumlah;
      TextInputLayout tfJumlah = ViewBindings.findChildViewById(rootView, id);
      if (tfJumlah == null) {
        break missingId;
      }

      id = R.id.tfKeterangan;
      TextInputLayout tfKeterangan = ViewBindings.findChildViewById(rootView, id);
      if (tfKeterangan == null) {
        break missingId;
      }

      id = R.id.tfTanggal;
      TextInputLayout tfTanggal = ViewBindings.findChildViewById(rootView, id);
      if (tfTanggal == null) {
        break missingId;
      }

      id = R.id.txtJumlah;
      EditText txtJumlah = ViewBindings.findChildViewById(rootView, id);
      if (txtJumlah == null) {
        break missingId;
      }

      id = R.id.txtKeterangan;
      EditText txtKeterangan = ViewBindings.findChildViewById(rootView, id);
      if (txtKeterangan == null) {
        break missingId;
      }

      id = R.id.txtLokasi;
      AutoCompleteTextView txtLokasi = ViewBindings.findChildViewById(rootView, id);
      if (txtLokasi == null) {
        break missingId;
      }

      id = R.id.txtNoTrx;
      TextView txtNoTrx = ViewBindings.findChildViewById(rootView, id);
      if (txtNoTrx == null) {
        break missingId;
      }

      id = R.id.txtSumJumlah;
      EditText txtSumJumlah = ViewBindings.findChildViewById(rootView, id);
      if (txtSumJumlah == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top view is not a LinearLayout.
      return new BiayaOperasionalBinding((LinearLayout) rootView, PBar, btnCancel, btnDelete,
          btnSave, cboBiaya, dtTanggal, listView, tfJumlah, tfKeterangan, tfTanggal, txtJumlah,
          txtKeterangan, txtLokasi, txtNoTrx, txtSumJumlah);
    }
    // Converts the numeric ID into its resource name so the message names the view, not just a
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
