/*
 * Binds the fragment_akuntansi layout, whose root is a FrameLayout, to eleven named children.
 * AJurnal and AProses are CardViews and the other nine are LinearLayouts. As in the other
 * bindings, inflate builds the tree and passes its root to bind. bind looks up the children one at
 * a time in declaration order and constructs the binding only when every lookup succeeds. The
 * first failed lookup stops the search, so at most one missing id is reported per call, even when
 * several are absent.
 */
package com.valtelin.keikopos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valtelin.keikopos.R;

public final class FragmentAkuntansiBinding implements ViewBinding {
  /**
   * Unlike the dialog bindings, the root here is a FrameLayout, so getRoot and the cast in bind
   * both use that type.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout ABatalTutupBuku;

  @NonNull
  public final LinearLayout ABukuBesar;

  /**
   * Declared as CardView, so the layout must give this id to a CardView or a subclass; any other
   * class makes the assignment in bind throw ClassCastException.
   */
  @NonNull
  public final CardView AJurnal;

  @NonNull
  public final LinearLayout ANeraca;

  @NonNull
  public final LinearLayout ANeracaPercobaan;

  @NonNull
  public final CardView AProses;

  @NonNull
  public final LinearLayout ARL;

  @NonNull
  public final LinearLayout ATutupBuku;

  @NonNull
  public final LinearLayout mTAccountList;

  @NonNull
  public final LinearLayout mTAutoJurnal;

  @NonNull
  public final LinearLayout mTSaldoAwal;

  private FragmentAkuntansiBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout ABatalTutupBuku, @NonNull LinearLayout ABukuBesar,
      @NonNull CardView AJurnal, @NonNull LinearLayout ANeraca,
      @NonNull LinearLayout ANeracaPercobaan, @NonNull CardView AProses, @NonNull LinearLayout ARL,
      @NonNull LinearLayout ATutupBuku, @NonNull LinearLayout mTAccountList,
      @NonNull LinearLayout mTAutoJurnal, @NonNull LinearLayout mTSaldoAwal) {
    this.rootView = rootView;
    this.ABatalTutupBuku = ABatalTutupBuku;
    this.ABukuBesar = ABukuBesar;
    this.AJurnal = AJurnal;
    this.ANeraca = ANeraca;
    this.ANeracaPercobaan = ANeracaPercobaan;
    this.AProses = AProses;
    this.ARL = ARL;
    this.ATutupBuku = ATutupBuku;
    this.mTAccountList = mTAccountList;
    this.mTAutoJurnal = mTAutoJurnal;
    this.mTSaldoAwal = mTSaldoAwal;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAkuntansiBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, yielding a detached tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAkuntansiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so inflate returns the FrameLayout root itself; passing
    // parent still gives that root layout parameters suited to the container.
    View root = inflater.inflate(R.layout.fragment_akuntansi, parent, false);
    // Attaching only after inflation means the binding wraps the same root whether or not it was
    // added to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAkuntansiBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the view currently being searched for, so after a break it identifies the missing
    // child; if ANeraca is absent, the four lookups after it never run.
    missingId: {
      id = R.id.ABatalTutupBuku;
      // The search covers views below the root, and the lookup's generic return type is narrowed
      // to LinearLayout by this assignment.
      LinearLayout ABatalTutupBuku = ViewBindings.findChildViewById(rootView, id);
      if (ABatalTutupBuku == null) {
        break missingId;
      }

      id = R.id.ABukuBesar;
      LinearLayout ABukuBesar = ViewBindings.findChildViewById(rootView, id);
      if (ABukuBesar == null) {
        break missingId;
      }

      id = R.id.AJurnal;
      CardView AJurnal = ViewBindings.findChildViewById(rootView, id);
      if (AJurnal == null) {
        break missingId;
      }

      id = R.id.ANeraca;
      LinearLayout ANeraca = ViewBindings.findChildViewById(rootView, id);
      if (ANeraca == null) {
        break missingId;
      }

      id = R.id.ANeracaPercobaan;
      LinearLayout ANeracaPercobaan = ViewBindings.findChildViewById(rootView, id);
      if (ANeracaPercobaan == null) {
        break missingId;
      }

      id = R.id.AProses;
      CardView AProses = ViewBindings.findChildViewById(rootView, id);
      if (AProses == null) {
        break missingId;
      }

      id = R.id.ARL;
      LinearLayout ARL = ViewBindings.findChildViewById(rootView, id);
      if (ARL == null) {
        break missingId;
      }

      id = R.id.ATutupBuku;
      LinearLayout ATutupBuku = ViewBindings.findChildViewById(rootView, id);
      if (ATutupBuku == null) {
        break missingId;
      }

      id = R.id.mTAccountList;
      LinearLayout mTAccountList = ViewBindings.findChildViewById(rootView, id);
      if (mTAccountList == null) {
        break missingId;
      }

      id = R.id.mTAutoJurnal;
      LinearLayout mTAutoJurnal = ViewBindings.findChildViewById(rootView, id);
      if (mTAutoJurnal == null) {
        break missingId;
      }

      id = R.id.mTSaldoAwal;
      LinearLayout mTSaldoAwal = ViewBindings.findChildViewById(rootView, id);
      if (mTSaldoAwal == null) {
        break missingId;
      }

      // Reached only after all eleven lookups returned non-null; the argument order must match the
      // constructor's parameter order, since several adjacent parameters share the LinearLayout
      // type and would not be caught if swapped.
      return new FragmentAkuntansiBinding((FrameLayout) rootView, ABatalTutupBuku, ABukuBesar,
          AJurnal, ANeraca, ANeracaPercobaan, AProses, ARL, ATutupBuku, mTAccountList, mTAutoJurnal,
          mTSaldoAwal);
    }
    // Looks up the resource name for the id left by the failed lookup so the exception identifies
    // the view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
