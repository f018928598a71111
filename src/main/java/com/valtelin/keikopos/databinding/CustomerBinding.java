/*
 * Holds typed references to the views of the customer layout, so callers reach its buttons, check
 * box, text input layouts and edit texts without repeated lookups. Callers get an instance through
 * inflate, which builds the layout and hands its root to bind, or through bind on a view already
 * inflated from that layout. bind looks up each of the 24 child views by id in a fixed order. It
 * either builds the binding from all of them or throws naming the first id it could not find. No
 * field changes once an instance exists.
 */
package com.valtelin.keikopos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.valtelin.keikopos.R;

public final class CustomerBinding implements ViewBinding {
  /**
   * The layout's top view, returned by getRoot; bind casts the view it is given to LinearLayout,
   * so the layout must have a LinearLayout at its top.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field is set only by the constructor, and bind calls the constructor only after
   * every lookup returned non-null, so none of these fields is null on a built instance.
   */
  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnCari;

  @NonNull
  public final Button btnDelete;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final Button btnScan;

  @NonNull
  public final CheckBox chkNonPoint;

  @NonNull
  public final TextInputLayout tfAlamat;

  @NonNull
  public final TextInputLayout tfModified;

  @NonNull
  public final TextInputLayout tfNPWP;

  @NonNull
  public final TextInputLayout tfNama;

  @NonNull
  public final TextInputLayout tfRegion;

  @NonNull
  public final TextInputLayout tfRegistered;

  @NonNull
  public final TextInputLayout tfSaldoAwal;

  @NonNull
  public final TextInputLayout tfTelepon;

  @NonNull
  public final TextInputLayout tftKode;

  @NonNull
  public final EditText txtAlamat;

  @NonNull
  public final EditText txtKode;

  @NonNull
  public final EditText txtModified;

  @NonNull
  public final EditText txtNPWP;

  @NonNull
  public final EditText txtNama;

  @NonNull
  public final EditText txtRegion;

  @NonNull
  public final EditText txtRegistered;

  @NonNull
  public final EditText txtSaldoAwal;

  @NonNull
  public final EditText txtTelepon;

  /**
   * Private, so bind is the only way to create an instance; it just stores each reference it is
   * given without checking it.
   */
  private CustomerBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnCari, @NonNull Button btnDelete, @NonNull Button btnSave,
      @NonNull Button btnScan, @NonNull CheckBox chkNonPoint, @NonNull TextInputLayout tfAlamat,
      @NonNull TextInputLayout tfModified, @NonNull TextInputLayout tfNPWP,
      @NonNull TextInputLayout tfNama, @NonNull TextInputLayout tfRegion,
      @NonNull TextInputLayout tfRegistered, @NonNull TextInputLayout tfSaldoAwal,
      @NonNull TextInputLayout tfTelepon, @NonNull TextInputLayout tftKode,
      @NonNull EditText txtAlamat, @NonNull EditText txtKode, @NonNull EditText txtModified,
      @NonNull EditText txtNPWP, @NonNull EditText txtNama, @NonNull EditText txtRegion,
      @NonNull EditText txtRegistered, @NonNull EditText txtSaldoAwal, @NonNull EditText txtTelepon) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnCari = btnCari;
    this.btnDelete = btnDelete;
    this.btnSave = btnSave;
    this.btnScan = btnScan;
    this.chkNonPoint = chkNonPoint;
    this.tfAlamat = tfAlamat;
    this.tfModified = tfModified;
    this.tfNPWP = tfNPWP;
    this.tfNama = tfNama;
    this.tfRegion = tfRegion;
    this.tfRegistered = tfRegistered;
    this.tfSaldoAwal = tfSaldoAwal;
    this.tfTelepon = tfTelepon;
    this.tftKode = tftKode;
    this.txtAlamat = txtAlamat;
    this.txtKode = txtKode;
    this.txtModified = txtModified;
    this.txtNPWP = txtNPWP;
    this.txtNama = txtNama;
    this.txtRegion = txtRegion;
    this.txtRegistered = txtRegistered;
    this.txtSaldoAwal = txtSaldoAwal;
    this.txtTelepon = txtTelepon;
  }

  /**
   * Returns the view to pass to setContentView or add to a parent; every child field was found
   * inside this view.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the inflater ignores the root element's layout_ attributes and the
   * caller must put the returned root into the view tree itself.
   */
  @NonNull
  public static CustomerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passes false even when attaching: with true, LayoutInflater.inflate returns the parent
    // instead of the inflated layout, and bind needs the layout's own root. The parent is still
    // passed so the root gets layout params built for it.
    View root = inflater.inflate(R.layout.customer, parent, false);
    // parent is used directly here, so attaching needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view inflated from the customer layout, whether through inflate or through
   * another inflater call.
   */
  @NonNull
  public static CustomerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before every lookup, so when a lookup returns null and the break leaves this
    // block, id still holds the id of that missing view for the message below. Lookups stop at the
    // first miss, so only one id is ever reported.
    missingId: {
      id = R.id.btnCancel;
      // findChildViewById searches below rootView, so each view must be a descendant of the root;
      // a view of another type under this id would fail the implicit cast on assignment.
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnCari;
      Button btnCari = ViewBindings.findChildViewById(rootView, id);
      if (btnCari == null) {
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

      // For example, if every view before btnScan was found but btnScan was not, the block breaks
      // with id equal to R.id.btnScan, and the exception names that resource.
      id = R.id.btnScan;
      Button btnScan = ViewBindings.findChildViewById(rootView, id);
      if (btnScan == null) {
        break missingId;
      }

      id = R.id.chkNonPoint;
      CheckBox chkNonPoint = ViewBindings.findChildViewById(rootView, id);
      if (chkNonPoint == null) {
        break missingId;
      }

      id = R.id.tfAlamat;
      TextInputLayout tfAlamat = ViewBindings.findChildViewById(rootView, id);
      if (tfAlamat == null) {
        break missingId;
      }

      id = R.id.tfModified;
      TextInputLayout tfModified = ViewBindings.findChildViewById(rootView, id);
      if (tfModified == null) {
        break missingId;
      }

      id = R.id.tfNPWP;
      TextInputLayout tfNPWP = ViewBindings.findChildViewById(rootView, id);
      if (tfNPWP == null) {
        break missingId;
      }

      id = R.id.tfNama;
      TextInputLayout tfNama = ViewBindings.findChildViewById(rootView, id);
      if (tfNama == null) {
        break missingId;
      }

      id = R.id.tfRegion;
      TextInputLayout tfRegion = ViewBindings.findChildViewById(rootView, id);
      if (tfRegion == null) {
        break missingId;
      }

      id = R.id.tfRegistered;
      TextInputLayout tfRegistered = ViewBindings.findChildViewById(rootView, id);
      if (tfRegistered == null) {
        break missingId;
      }

      id = R.id.tfSaldoAwal;
      TextInputLayout tfSaldoAwal = ViewBindings.findChildViewById(rootView, id);
      if (tfSaldoAwal == null) {
        break missingId;
      }

      id = R.id.tfTelepon;
      TextInputLayout tfTelepon = ViewBindings.findChildViewById(rootView, id);
      if (tfTelepon == null) {
        break missingId;
      }

      id = R.id.tftKode;
      TextInputLayout tftKode = ViewBindings.findChildViewById(rootView, id);
      if (tftKode == null) {
        break missingId;
      }

      id = R.id.txtAlamat;
      EditText txtAlamat = ViewBindings.findChildViewById(rootView, id);
      if (txtAlamat == null) {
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

      id = R.id.txtNPWP;
      EditText txtNPWP = ViewBindings.findChildViewById(rootView, id);
      if (txtNPWP == null) {
        break missingId;
      }

      id = R.id.txtNama;
      EditText txtNama = ViewBindings.findChildViewById(rootView, id);
      if (txtNama == null) {
        break missingId;
      }

      id = R.id.txtRegion;
      EditText txtRegion = ViewBindings.findChildViewById(rootView, id);
      if (txtRegion == null) {
        break missingId;
      }

      id = R.id.txtRegistered;
      EditText txtRegistered = ViewBindings.findChildViewById(rootView, id);
      if (txtRegistered == null) {
        break missingId;
      }

      id = R.id.txtSaldoAwal;
      EditText txtSaldoAwal = ViewBindings.findChildViewById(rootView, id);
      if (txtSaldoAwal == null) {
        break missingId;
      }

      id = R.id.txtTelepon;
      EditText txtTelepon = ViewBindings.findChildViewById(rootView, id);
      if (txtTelepon == null) {
        break missingId;
      }

      // Reached only when all 24 lookups succeeded; the cast throws ClassCastException if the root
      // is not a LinearLayout.
      return new CustomerBinding((LinearLayout) rootView, btnCancel, btnCari, btnDelete, btnSave,
          btnScan, chkNonPoint, tfAlamat, tfModified, tfNPWP, tfNama, tfRegion, tfRegistered,
          tfSaldoAwal, tfTelepon, tftKode, txtAlamat, txtKode, txtModified, txtNPWP, txtNama,
          txtRegion, txtRegistered, txtSaldoAwal, txtTelepon);
    }
    // getResourceName turns the int id into its full package:type/entry name for a readable
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here, at bind time, makes a layout that no longer matches these fields fail at once
    // instead of when a field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
