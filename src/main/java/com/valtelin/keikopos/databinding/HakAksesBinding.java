/*
 * Exposes the forty views of the hak_akses layout as non-null typed fields under a LinearLayout
 * root. These are one ProgressBar, four Buttons, one AutoCompleteTextView, thirty-two CheckBoxes,
 * one TextInputLayout and one EditText. Both inflate overloads end in bind, which looks up each id
 * below the root in a fixed sequence and then either builds the binding or throws for the first id
 * that is missing. Nothing is held beyond the view references, so a binding stays tied to the
 * single view tree it was built from, and the caller decides through attachToParent whether that
 * tree joins a parent.
 */
package com.valtelin.keikopos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.valtelin.keikopos.R;

public final class HakAksesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * PBar is held only as a reference. This class never reads or changes its state, nor the state
   * of any other field.
   */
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

  /**
   * cboLevel is bound as an AutoCompleteTextView. The generic lookup casts to this type, so if the
   * layout declares a different widget for this id, bind throws ClassCastException instead of
   * returning a binding.
   */
  @NonNull
  public final AutoCompleteTextView cboLevel;

  /**
   * chkEditing and the ten lL, ten m and eleven t CheckBoxes that follow all share one type.
   * Nothing at compile time catches two of them being swapped in the constructor or in the call
   * that feeds it.
   */
  @NonNull
  public final CheckBox chkEditing;

  @NonNull
  public final CheckBox lLCustomer;

  @NonNull
  public final CheckBox lLHutang;

  @NonNull
  public final CheckBox lLPembelian;

  @NonNull
  public final CheckBox lLPenjualan;

  @NonNull
  public final CheckBox lLPenyesuaian;

  @NonNull
  public final CheckBox lLPiutang;

  @NonNull
  public final CheckBox lLReturBeli;

  @NonNull
  public final CheckBox lLReturJual;

  @NonNull
  public final CheckBox lLStock;

  @NonNull
  public final CheckBox lLSupplier;

  @NonNull
  public final CheckBox mAkses;

  @NonNull
  public final CheckBox mBarang;

  @NonNull
  public final CheckBox mBiaya;

  @NonNull
  public final CheckBox mCustomer;

  @NonNull
  public final CheckBox mEDC;

  @NonNull
  public final CheckBox mJenis;

  @NonNull
  public final CheckBox mLokasi;

  @NonNull
  public final CheckBox mPerusahaan;

  @NonNull
  public final CheckBox mSupplier;

  @NonNull
  public final CheckBox mUsers;

  @NonNull
  public final CheckBox tByOperasional;

  @NonNull
  public final CheckBox tHutang;

  @NonNull
  public final CheckBox tManualPrice;

  @NonNull
  public final CheckBox tPembelian;

  @NonNull
  public final CheckBox tPenggunaan;

  @NonNull
  public final CheckBox tPenjualan;

  @NonNull
  public final CheckBox tPenyesuaian;

  @NonNull
  public final CheckBox tPiutang;

  @NonNull
  public final CheckBox tReturBeli;

  @NonNull
  public final CheckBox tReturJual;

  @NonNull
  public final CheckBox tSetting;

  /**
   * tfNewLevel and txtNewLevel are each looked up from the root by their own id. txtNewLevel is
   * therefore found wherever it sits in the tree, and not through tfNewLevel.
   */
  @NonNull
  public final TextInputLayout tfNewLevel;

  @NonNull
  public final EditText txtNewLevel;

  /**
   * Instances come only from bind, after all forty lookups have succeeded, which is what makes the
   * NonNull annotations on the public fields hold. The parameters are positional and mostly
   * CheckBoxes, so the argument order in bind must match this list exactly.
   */
  private HakAksesBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar PBar,
      @NonNull Button btnCancel, @NonNull Button btnDelete, @NonNull Button btnSave,
      @NonNull Button btnSync, @NonNull AutoCompleteTextView cboLevel, @NonNull CheckBox chkEditing,
      @NonNull CheckBox lLCustomer, @NonNull CheckBox lLHutang, @NonNull CheckBox lLPembelian,
      @NonNull CheckBox lLPenjualan, @NonNull CheckBox lLPenyesuaian, @NonNull CheckBox lLPiutang,
      @NonNull CheckBox lLReturBeli, @NonNull CheckBox lLReturJual, @NonNull CheckBox lLStock,
      @NonNull CheckBox lLSupplier, @NonNull CheckBox mAkses, @NonNull CheckBox mBarang,
      @NonNull CheckBox mBiaya, @NonNull CheckBox mCustomer, @NonNull CheckBox mEDC,
      @NonNull CheckBox mJenis, @NonNull CheckBox mLokasi, @NonNull CheckBox mPerusahaan,
      @NonNull CheckBox mSupplier, @NonNull CheckBox mUsers, @NonNull CheckBox tByOperasional,
      @NonNull CheckBox tHutang, @NonNull CheckBox tManualPrice, @NonNull CheckBox tPembelian,
      @NonNull CheckBox tPenggunaan, @NonNull CheckBox tPenjualan, @NonNull CheckBox tPenyesuaian,
      @NonNull CheckBox tPiutang, @NonNull CheckBox tReturBeli, @NonNull CheckBox tReturJual,
      @NonNull CheckBox tSetting, @NonNull TextInputLayout tfNewLevel,
      @NonNull EditText txtNewLevel) {
    this.rootView = rootView;
    this.PBar = PBar;
    this.btnCancel = btnCancel;
    this.btnDelete = btnDelete;
    this.btnSave = btnSave;
    this.btnSync = btnSync;
    this.cboLevel = cboLevel;
    this.chkEditing = chkEditing;
    this.lLCustomer = lLCustomer;
    this.lLHutang = lLHutang;
    this.lLPembelian = lLPembelian;
    this.lLPenjualan = lLPenjualan;
    this.lLPenyesuaian = lLPenyesuaian;
    this.lLPiutang = lLPiutang;
    this.lLReturBeli = lLReturBeli;
    this.lLReturJual = lLReturJual;
    this.lLStock = lLStock;
    this.lLSupplier = lLSupplier;
    this.mAkses = mAkses;
    this.mBarang = mBarang;
    this.mBiaya = mBiaya;
    this.mCustomer = mCustomer;
    this.mEDC = mEDC;
    this.mJenis = mJenis;
    this.mLokasi = mLokasi;
    this.mPerusahaan = mPerusahaan;
    this.mSupplier = mSupplier;
    this.mUsers = mUsers;
    this.tByOperasional = tByOperasional;
    this.tHutang = tHutang;
    this.tManualPrice = tManualPrice;
    this.tPembelian = tPembelian;
    this.tPenggunaan = tPenggunaan;
    this.tPenjualan = tPenjualan;
    this.tPenyesuaian = tPenyesuaian;
    this.tPiutang = tPiutang;
    this.tReturBeli = tReturBeli;
    this.tReturJual = tReturJual;
    this.tSetting = tSetting;
    this.tfNewLevel = tfNewLevel;
    this.txtNewLevel = txtNewLevel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same view object that bind received, typed as the layout's LinearLayout root.
    return rootView;
  }

  @NonNull
  public static HakAksesBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the returned root carries no layout params
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HakAksesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so that inflate returns the layout's own LinearLayout root for
    // bind to search and cast. Passing parent still lets the root's layout_ attributes resolve
    // against it.
    View root = inflater.inflate(R.layout.hak_akses, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, because addView is called on it
      // without a check.
      parent.addView(root);
    }
    // bind receives the same root whether or not it was just attached, so the lookups behave
    // identically in both cases.
    return bind(root);
  }

  @NonNull
  public static HakAksesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups run in the order the fields are declared, from PBar first to txtNewLevel last. If
    // both btnDelete and mEDC are absent, the block is left at btnDelete, so only that id reaches
    // the exception and the ids after it are never checked.
    missingId: {
      id = R.id.PBar;
      ProgressBar PBar = ViewBindings.findChildViewById(rootView, id);
      // Every check repeats the same steps: set id, look up, break on null. Setting id before the
      // lookup is what lets the code after the block report the name of the view that was not
      // found.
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

      id = R.id.cboLevel;
      AutoCompleteTextView cboLevel = ViewBindings.findChildViewById(rootView, id);
      if (cboLevel == null) {
        break missingId;
      }

      id = R.id.chkEditing;
      CheckBox chkEditing = ViewBindings.findChildViewById(rootView, id);
      if (chkEditing == null) {
        break missingId;
      }

      id = R.id.lLCustomer;
      CheckBox lLCustomer = ViewBindings.findChildViewById(rootView, id);
      if (lLCustomer == null) {
        break missingId;
      }

      id = R.id.lLHutang;
      CheckBox lLHutang = ViewBindings.findChildViewById(rootView, id);
      if (lLHutang == null) {
        break missingId;
      }

      id = R.id.lLPembelian;
      CheckBox lLPembelian = ViewBindings.findChildViewById(rootView, id);
      if (lLPembelian == null) {
        break missingId;
      }

      id = R.id.lLPenjualan;
      CheckBox lLPenjualan = ViewBindings.findChildViewById(rootView, id);
      if (lLPenjualan == null) {
        break missingId;
      }

      id = R.id.lLPenyesuaian;
      CheckBox lLPenyesuaian = ViewBindings.findChildViewById(rootView, id);
      if (lLPenyesuaian == null) {
        break missingId;
      }

      id = R.id.lLPiutang;
      CheckBox lLPiutang = ViewBindings.findChildViewById(rootView, id);
      if (lLPiutang == null) {
        break missingId;
      }

      id = R.id.lLReturBeli;
      CheckBox lLReturBeli = ViewBindings.findChildViewById(rootView, id);
      if (lLReturBeli == null) {
        break missingId;
      }

      id = R.id.lLReturJual;
      CheckBox lLReturJual = ViewBindings.findChildViewById(rootView, id);
      if (lLReturJual == null) {
        break missingId;
      }

      id = R.id.lLStock;
      CheckBox lLStock = ViewBindings.findChildViewById(rootView, id);
      if (lLStock == null) {
        break missingId;
      }

      id = R.id.lLSupplier;
      CheckBox lLSupplier = ViewBindings.findChildViewById(rootView, id);
      if (lLSupplier == null) {
        break missingId;
      }

      id = R.id.mAkses;
      CheckBox mAkses = ViewBindings.findChildViewById(rootView, id);
      if (mAkses == null) {
        break missingId;
      }

      id = R.id.mBarang;
      CheckBox mBarang = ViewBindings.findChildViewById(rootView, id);
      if (mBarang == null) {
        break missingId;
      }

      id = R.id.mBiaya;
      CheckBox mBiaya = ViewBindings.findChildViewById(rootView, id);
      if (mBiaya == null) {
        break missingId;
      }

      id = R.id.mCustomer;
      CheckBox mCustomer = ViewBindings.findChildViewById(rootView, id);
      if (mCustomer == null) {
        break missingId;
      }

      id = R.id.mEDC;
      CheckBox mEDC = ViewBindings.findChildViewById(rootView, id);
      if (mEDC == null) {
        break missingId;
      }

      id = R.id.mJenis;
      CheckBox mJenis = ViewBindings.findChildViewById(rootView, id);
      if (mJenis == null) {
        break missingId;
      }

      id = R.id.mLokasi;
      CheckBox mLokasi = ViewBindings.findChildViewById(rootView, id);
      if (mLokasi == null) {
        break missingId;
      }

      id = R.id.mPerusahaan;
      CheckBox mPerusahaan = ViewBindings.findChildViewById(rootView, id);
      if (mPerusahaan == null) {
        break missingId;
      }

      id = R.id.mSupplier;
      CheckBox mSupplier = ViewBindings.findChildViewById(rootView, id);
      if (mSupplier == null) {
        break missingId;
      }

      id = R.id.mUsers;
      CheckBox mUsers = ViewBindings.findChildViewById(rootView, id);
      if (mUsers == null) {
        break missingId;
      }

      id = R.id.tByOperasional;
      CheckBox tByOperasional = ViewBindings.findChildViewById(rootView, id);
      if (tByOperasional == null) {
        break missingId;
      }

      id = R.id.tHutang;
      CheckBox tHutang = ViewBindings.findChildViewById(rootView, id);
      if (tHutang == null) {
        break missingId;
      }

      id = R.id.tManualPrice;
      CheckBox tManualPrice = ViewBindings.findChildViewById(rootView, id);
      if (tManualPrice == null) {
        break missingId;
      }

      id = R.id.tPembelian;
      CheckBox tPembelian = ViewBindings.findChildViewById(rootView, id);
      if (tPembelian == null) {
        break missingId;
      }

      id = R.id.tPenggunaan;
      CheckBox tPenggunaan = ViewBindings.findChildViewById(rootView, id);
      if (tPenggunaan == null) {
        break missingId;
      }

      id = R.id.tPenjualan;
      CheckBox tPenjualan = ViewBindings.findChildViewById(rootView, id);
      if (tPenjualan == null) {
        break missingId;
      }

      id = R.id.tPenyesuaian;
      CheckBox tPenyesuaian = ViewBindings.findChildViewById(rootView, id);
      if (tPenyesuaian == null) {
        break missingId;
      }

      id = R.id.tPiutang;
      CheckBox tPiutang = ViewBindings.findChildViewById(rootView, id);
      if (tPiutang == null) {
        break missingId;
      }

      id = R.id.tReturBeli;
      CheckBox tReturBeli = ViewBindings.findChildViewById(rootView, id);
      if (tReturBeli == null) {
        break missingId;
      }

      id = R.id.tReturJual;
      CheckBox tReturJual = ViewBindings.findChildViewById(rootView, id);
      if (tReturJual == null) {
        break missingId;
      }

      id = R.id.tSetting;
      CheckBox tSetting = ViewBindings.findChildViewById(rootView, id);
      if (tSetting == null) {
        break missingId;
      }

      id = R.id.tfNewLevel;
      TextInputLayout tfNewLevel = ViewBindings.findChildViewById(rootView, id);
      if (tfNewLevel == null) {
        break missingId;
      }

      id = R.id.txtNewLevel;
      EditText txtNewLevel = ViewBindings.findChildViewById(rootView, id);
      if (txtNewLevel == null) {
        break missingId;
      }

      // Casting rootView to LinearLayout is the last step, so a root of another type that contains
      // all forty ids fails here with ClassCastException rather than at a lookup. The arguments
      // follow the constructor's parameter order one for one.
      return new HakAksesBinding((LinearLayout) rootView, PBar, btnCancel, btnDelete, btnSave,
          btnSync, cboLevel, chkEditing, lLCustomer, lLHutang, lLPembelian, lLPenjualan,
          lLPenyesuaian, lLPiutang, lLReturBeli, lLReturJual, lLStock, lLSupplier, mAkses, mBarang,
          mBiaya, mCustomer, mEDC, mJenis, mLokasi, mPerusahaan, mSupplier, mUsers, tByOperasional,
          tHutang, tManualPrice, tPembelian, tPenggunaan, tPenjualan, tPenyesuaian, tPiutang,
          tReturBeli, tReturJual, tSetting, tfNewLevel, txtNewLevel);
    }
    // getResourceName gives the full package:type/entry form, for example
    // "com.valtelin.keikopos:id/btnSave" when btnSave was the first view absent. The label above and
    // this local share a name but sit in separate Java namespaces, so neither hides the other.
    String missingId = rootView.getResources().getResourceName(id);
    // No binding is created on this path. The caller gets a NullPointerException whose message
    // carries the full name of the missing id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
