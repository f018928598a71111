/*
 * Inflates or wraps the R.layout.purchase_edit_item tree, whose root is a FrameLayout, and holds
 * final typed references to three Buttons, seven EditTexts and one AutoCompleteTextView. Both
 * inflate overloads end in bind, which checks each id in a fixed order. bind builds the object
 * only when every view is found and otherwise throws naming the first missing id.
 */
package com.valtelin.keikopos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valtelin.keikopos.R;

/**
 * Several field names match fields of PurchaseBinding, but these reference views in a separate
 * tree, so writing to one binding never changes the other.
 */
public final class PurchaseEditItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnDelete;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final EditText txtDisc;

  @NonNull
  public final EditText txtHPP;

  @NonNull
  public final EditText txtKodeBrg;

  @NonNull
  public final EditText txtNamaBrg;

  @NonNull
  public final EditText txtQty;

  @NonNull
  public final AutoCompleteTextView txtSatuan;

  @NonNull
  public final EditText txtSubDiscItem;

  @NonNull
  public final EditText txtSubTotalItem;

  /**
   * Only bind calls this, with non-null views from one tree; the constructor stores them without
   * further checks.
   */
  private PurchaseEditItemBinding(@NonNull FrameLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnDelete, @NonNull Button btnSave, @NonNull EditText txtDisc,
      @NonNull EditText txtHPP, @NonNull EditText txtKodeBrg, @NonNull EditText txtNamaBrg,
      @NonNull EditText txtQty, @NonNull AutoCompleteTextView txtSatuan,
      @NonNull EditText txtSubDiscItem, @NonNull EditText txtSubTotalItem) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnDelete = btnDelete;
    this.btnSave = btnSave;
    this.txtDisc = txtDisc;
    this.txtHPP = txtHPP;
    this.txtKodeBrg = txtKodeBrg;
    this.txtNamaBrg = txtNamaBrg;
    this.txtQty = txtQty;
    this.txtSatuan = txtSatuan;
    this.txtSubDiscItem = txtSubDiscItem;
    this.txtSubTotalItem = txtSubTotalItem;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and attachToParent false, so the root is neither given parent
   * layout params nor attached.
   */
  @NonNull
  public static PurchaseEditItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached, then adds the root to parent only when attachToParent is true, which
   * requires parent to be non-null.
   */
  @NonNull
  public static PurchaseEditItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.purchase_edit_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Finds the eleven children by id in the order below, then casts the root to FrameLayout while
   * constructing. A root of another type therefore fails only after every id has been found.
   */
  @NonNull
  public static PurchaseEditItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view for the error message.
    int id;
    missingId: {
      // id is assigned before each lookup so that the code after the labeled block knows which
      // view was missing.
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

      id = R.id.txtDisc;
      EditText txtDisc = ViewBindings.findChildViewById(rootView, id);
      if (txtDisc == null) {
        break missingId;
      }

      id = R.id.txtHPP;
      EditText txtHPP = ViewBindings.findChildViewById(rootView, id);
      if (txtHPP == null) {
        break missingId;
      }

      id = R.id.txtKodeBrg;
      EditText txtKodeBrg = ViewBindings.findChildViewById(rootView, id);
      if (txtKodeBrg == null) {
        break missingId;
      }

      id = R.id.txtNamaBrg;
      EditText txtNamaBrg = ViewBindings.findChildViewById(rootView, id);
      if (txtNamaBrg == null) {
        break missingId;
      }

      id = R.id.txtQty;
      EditText txtQty = ViewBindings.findChildViewById(rootView, id);
      if (txtQty == null) {
        break missingId;
      }

      // The typed local casts the found view, so a plain EditText under this id would throw
      // ClassCastException here.
      id = R.id.txtSatuan;
      AutoCompleteTextView txtSatuan = ViewBindings.findChildViewById(rootView, id);
      if (txtSatuan == null) {
        break missingId;
      }

      id = R.id.txtSubDiscItem;
      EditText txtSubDiscItem = ViewBindings.findChildViewById(rootView, id);
      if (txtSubDiscItem == null) {
        break missingId;
      }

      id = R.id.txtSubTotalItem;
      EditText txtSubTotalItem = ViewBindings.findChildViewById(rootView, id);
      if (txtSubTotalItem == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned a view.
      return new PurchaseEditItemBinding((FrameLayout) rootView, btnCancel, btnDelete, btnSave,
          txtDisc, txtHPP, txtKodeBrg, txtNamaBrg, txtQty, txtSatuan, txtSubDiscItem,
          txtSubTotalItem);
    }
    // Reached only through a break; the qualified resource name of the missing id goes into the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
