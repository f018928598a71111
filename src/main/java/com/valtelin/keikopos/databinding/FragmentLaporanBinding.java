/*
 * Connects the R.layout.fragment_laporan view tree to typed, final view fields. inflate builds the
 * tree and hands its root to bind, which looks up each required child by id in a fixed order and
 * passes them all to the private constructor. Callers can inflate a new tree or bind a root that
 * was already inflated; both paths end in bind, so every field of a returned instance is non-null.
 * If any required view is absent, bind throws a NullPointerException naming the first missing id
 * and creates no instance. The root must be a FrameLayout, because bind casts it to one.
 */
package com.valtelin.keikopos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.valtelin.keikopos.R;

/**
 * Implements ViewBinding so that code working with any binding can reach the root through getRoot
 * without knowing this concrete layout.
 */
public final class FragmentLaporanBinding implements ViewBinding {
  /**
   * The exact view passed to bind, typed as FrameLayout after the cast there; it is reached only
   * through getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * The twelve LinearLayout fields from LByOp through LST are looked up in declaration order, so a
   * layout missing several of them reports LByOp before any of the others.
   */
  @NonNull
  public final LinearLayout LByOp;

  @NonNull
  public final LinearLayout LC;

  @NonNull
  public final LinearLayout LDP;

  @NonNull
  public final LinearLayout LHutang;

  @NonNull
  public final LinearLayout LP;

  @NonNull
  public final LinearLayout LPembelian;

  @NonNull
  public final LinearLayout LPiutang;

  @NonNull
  public final LinearLayout LRB;

  @NonNull
  public final LinearLayout LRJ;

  @NonNull
  public final LinearLayout LS;

  @NonNull
  public final LinearLayout LSO;

  @NonNull
  public final LinearLayout LST;

  /**
   * Each field's type must match the class of the view with the same id in the layout, because a
   * mismatch fails at the lookup in bind rather than here.
   */
  @NonNull
  public final ProgressBar PBar;

  @NonNull
  public final Button btnCariBrg;

  @NonNull
  public final Button btnCariCustomer;

  @NonNull
  public final Button btnCariSupplier;

  @NonNull
  public final Button btnExcel;

  @NonNull
  public final Button btnPDF;

  @NonNull
  public final Button btnWord;

  @NonNull
  public final EditText dtDari;

  @NonNull
  public final EditText dtSampai;

  @NonNull
  public final LinearLayout filterBarang;

  @NonNull
  public final LinearLayout filterCustomer;

  /**
   * filterJenis, filterLokasi and filterSubReportName are TextInputLayout references, while
   * txtJenis, txtLokasi and txtSubReportName are bound separately by their own ids; this class
   * does not link any field to another.
   */
  @NonNull
  public final TextInputLayout filterJenis;

  @NonNull
  public final TextInputLayout filterLokasi;

  @NonNull
  public final LinearLayout filterPeriode;

  @NonNull
  public final TextInputLayout filterSubReportName;

  @NonNull
  public final LinearLayout filterSupplier;

  @NonNull
  public final LinearLayout lnrFilter;

  @NonNull
  public final TextView txtFolder;

  @NonNull
  public final AutoCompleteTextView txtJenis;

  @NonNull
  public final EditText txtKodeBrg;

  /**
   * Holds the view whose layout id is txtKode_C; the field name drops the underscore, so search
   * the layout for txtKode_C when renaming or removing it.
   */
  @NonNull
  public final EditText txtKodeC;

  /**
   * Holds the view whose layout id is txtKode_S, with the underscore dropped in the field name in
   * the same way as txtKodeC.
   */
  @NonNull
  public final EditText txtKodeS;

  @NonNull
  public final AutoCompleteTextView txtLokasi;

  @NonNull
  public final EditText txtNamaBrg;

  @NonNull
  public final EditText txtNamaCustomer;

  @NonNull
  public final EditText txtNamaSupplier;

  @NonNull
  public final AutoCompleteTextView txtReportName;

  @NonNull
  public final AutoCompleteTextView txtSubReportName;

  @NonNull
  public final TextView txtTitle;

  /**
   * Private, so bind is the only way to create an instance, and it calls this only after every
   * lookup has returned non-null. The parameter order must match the argument order in bind;
   * swapping two parameters of the same type would still compile but attach the wrong views.
   */
  private FragmentLaporanBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout LByOp,
      @NonNull LinearLayout LC, @NonNull LinearLayout LDP, @NonNull LinearLayout LHutang,
      @NonNull LinearLayout LP, @NonNull LinearLayout LPembelian, @NonNull LinearLayout LPiutang,
      @NonNull LinearLayout LRB, @NonNull LinearLayout LRJ, @NonNull LinearLayout LS,
      @NonNull LinearLayout LSO, @NonNull LinearLayout LST, @NonNull ProgressBar PBar,
      @NonNull Button btnCariBrg, @NonNull Button btnCariCustomer, @NonNull Button btnCariSupplier,
      @NonNull Button btnExcel, @NonNull Button btnPDF, @NonNull Button btnWord,
      @NonNull EditText dtDari, @NonNull EditText dtSampai, @NonNull LinearLayout filterBarang,
      @NonNull LinearLayout filterCustomer, @NonNull TextInputLayout filterJenis,
      @NonNull TextInputLayout filterLokasi, @NonNull LinearLayout filterPeriode,
      @NonNull TextInputLayout filterSubReportName, @NonNull LinearLayout filterSupplier,
      @NonNull LinearLayout lnrFilter, @NonNull TextView txtFolder,
      @NonNull AutoCompleteTextView txtJenis, @NonNull EditText txtKodeBrg, @NonNull EditText txtKodeC,
      @NonNull EditText txtKodeS, @NonNull AutoCompleteTextView txtLokasi,
      @NonNull EditText txtNamaBrg, @NonNull EditText txtNamaCustomer,
      @NonNull EditText txtNamaSupplier, @NonNull AutoCompleteTextView txtReportName,
      @NonNull AutoCompleteTextView txtSubReportName, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.LByOp = LByOp;
    this.LC = LC;
    this.LDP = LDP;
    this.LHutang = LHutang;
    this.LP = LP;
    this.LPembelian = LPembelian;
    this.LPiutang = LPiutang;
    this.LRB = LRB;
    this.LRJ = LRJ;
    this.LS = LS;
    this.LSO = LSO;
    this.LST = LST;
    this.PBar = PBar;
    this.btnCariBrg = btnCariBrg;
    this.btnCariCustomer = btnCariCustomer;
    this.btnCariSupplier = btnCariSupplier;
    this.btnExcel = btnExcel;
    this.btnPDF = btnPDF;
    this.btnWord = btnWord;
    this.dtDari = dtDari;
    this.dtSampai = dtSampai;
    this.filterBarang = filterBarang;
    this.filterCustomer = filterCustomer;
    this.filterJenis = filterJenis;
    this.filterLokasi = filterLokasi;
    this.filterPeriode = filterPeriode;
    this.filterSubReportName = filterSubReportName;
    this.filterSupplier = filterSupplier;
    this.lnrFilter = lnrFilter;
    this.txtFolder = txtFolder;
    this.txtJenis = txtJenis;
    this.txtKodeBrg = txtKodeBrg;
    this.txtKodeC = txtKodeC;
    this.txtKodeS = txtKodeS;
    this.txtLokasi = txtLokasi;
    this.txtNamaBrg = txtNamaBrg;
    this.txtNamaCustomer = txtNamaCustomer;
    this.txtNamaSupplier = txtNamaSupplier;
    this.txtReportName = txtReportName;
    this.txtSubReportName = txtSubReportName;
    this.txtTitle = txtTitle;
  }

  /**
   * Returns the root given to bind; on the inflate path this is the newly inflated view, and it is
   * in parent only if attachToParent was true.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so no container resolves the root's layout parameters and nothing is
   * attached; the caller must add getRoot to a hierarchy itself.
   */
  @NonNull
  public static FragmentLaporanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLaporanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while always giving false lets the inflater create layout parameters suited
    // to the parent's type without attaching yet; attaching is done explicitly below.
    View root = inflater.inflate(R.layout.fragment_laporan, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException before bind is reached.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach, so if a required view is missing the exception is thrown while
    // root is already a child of parent.
    return bind(root);
  }

  /**
   * Does no inflating, so it also works on a root that other code has already inflated, as long as
   * that root is a FrameLayout that contains every required id.
   */
  @NonNull
  public static FragmentLaporanBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by resource name.
    int id;
    // Every break missingId jumps past the return at the end of this block to the code after it;
    // the constructor is reached only if all lookups succeed.
    missingId: {
      id = R.id.LByOp;
      // findChildViewById searches beneath rootView, and its result is cast to the declared local
      // type on assignment. A view with this id but a different class therefore throws
      // ClassCastException instead of producing null.
      LinearLayout LByOp = ViewBindings.findChildViewById(rootView, id);
      if (LByOp == null) {
        break missingId;
      }

      id = R.id.LC;
      LinearLayout LC = ViewBindings.findChildViewById(rootView, id);
      if (LC == null) {
        break missingId;
      }

      id = R.id.LDP;
      LinearLayout LDP = ViewBindings.findChildViewById(rootView, id);
      if (LDP == null) {
        break missingId;
      }

      id = R.id.LHutang;
      LinearLayout LHutang = ViewBindings.findChildViewById(rootView, id);
      if (LHutang == null) {
        break missingId;
      }

      id = R.id.LP;
      LinearLayout LP = ViewBindings.findChildViewById(rootView, id);
      if (LP == null) {
        break missingId;
      }

      id = R.id.LPembelian;
      LinearLayout LPembelian = ViewBindings.findChildViewById(rootView, id);
      if (LPembelian == null) {
        break missingId;
      }

      id = R.id.LPiutang;
      LinearLayout LPiutang = ViewBindings.findChildViewById(rootView, id);
      if (LPiutang == null) {
        break missingId;
      }

      id = R.id.LRB;
      LinearLayout LRB = ViewBindings.findChildViewById(rootView, id);
      if (LRB == null) {
        break missingId;
      }

      id = R.id.LRJ;
      LinearLayout LRJ = ViewBindings.findChildViewById(rootView, id);
      if (LRJ == null) {
        break missingId;
      }

      id = R.id.LS;
      LinearLayout LS = ViewBindings.findChildViewById(rootView, id);
      if (LS == null) {
        break missingId;
      }

      id = R.id.LSO;
      LinearLayout LSO = ViewBindings.findChildViewById(rootView, id);
      if (LSO == null) {
        break missingId;
      }

      id = R.id.LST;
      LinearLayout LST = ViewBindings.findChildViewById(rootView, id);
      if (LST == null) {
        break missingId;
      }

      id = R.id.PBar;
      ProgressBar PBar = ViewBindings.findChildViewById(rootView, id);
      if (PBar == null) {
        break missingId;
      }

      id = R.id.btnCariBrg;
      Button btnCariBrg = ViewBindings.findChildViewById(rootView, id);
      if (btnCariBrg == null) {
        break missingId;
      }

      id = R.id.btnCariCustomer;
      Button btnCariCustomer = ViewBindings.findChildViewById(rootView, id);
      if (btnCariCustomer == null) {
        break missingId;
      }

      id = R.id.btnCariSupplier;
      Button btnCariSupplier = ViewBindings.findChildViewById(rootView, id);
      if (btnCariSupplier == null) {
        break missingId;
      }

      id = R.id.btnExcel;
      Button btnExcel = ViewBindings.findChildViewById(rootView, id);
      if (btnExcel == null) {
        break missingId;
      }

      id = R.id.btnPDF;
      Button btnPDF = ViewBindings.findChildViewById(rootView, id);
      if (btnPDF == null) {
        break missingId;
      }

      id = R.id.btnWord;
      Button btnWord = ViewBindings.findChildViewById(rootView, id);
      if (btnWord == null) {
        break missingId;
      }

      id = R.id.dtDari;
      EditText dtDari = ViewBindings.findChildViewById(rootView, id);
      if (dtDari == null) {
        break missingId;
      }

      id = R.id.dtSampai;
      EditText dtSampai = ViewBindings.findChildViewById(rootView, id);
      if (dtSampai == null) {
        break missingId;
      }

      id = R.id.filterBarang;
      LinearLayout filterBarang = ViewBindings.findChildViewById(rootView, id);
      if (filterBarang == null) {
        break missingId;
      }

      id = R.id.filterCustomer;
      LinearLayout filterCustomer = ViewBindings.findChildViewById(rootView, id);
      if (filterCustomer == null) {
        break missingId;
      }

      id = R.id.filterJenis;
      TextInputLayout filterJenis = ViewBindings.findChildViewById(rootView, id);
      if (filterJenis == null) {
        break missingId;
      }

      id = R.id.filterLokasi;
      TextInputLayout filterLokasi = ViewBindings.findChildViewById(rootView, id);
      if (filterLokasi == null) {
        break missingId;
      }

      id = R.id.filterPeriode;
      LinearLayout filterPeriode = ViewBindings.findChildViewById(rootView, id);
      if (filterPeriode == null) {
        break missingId;
      }

      id = R.id.filterSubReportName;
      TextInputLayout filterSubReportName = ViewBindings.findChildViewById(rootView, id);
      if (filterSubReportName == null) {
        break missingId;
      }

      id = R.id.filterSupplier;
      LinearLayout filterSupplier = ViewBindings.findChildViewById(rootView, id);
      if (filterSupplier == null) {
        break missingId;
      }

      id = R.id.lnrFilter;
      LinearLayout lnrFilter = ViewBindings.findChildViewById(rootView, id);
      if (lnrFilter == null) {
        break missingId;
      }

      id = R.id.txtFolder;
      TextView txtFolder = ViewBindings.findChildViewById(rootView, id);
      if (txtFolder == null) {
        break missingId;
      }

      id = R.id.txtJenis;
      AutoCompleteTextView txtJenis = ViewBindings.findChildViewById(rootView, id);
      if (txtJenis == null) {
        break missingId;
      }

      id = R.id.txtKodeBrg;
      EditText txtKodeBrg = ViewBindings.findChildViewById(rootView, id);
      if (txtKodeBrg == null) {
        break missingId;
      }

      // The local keeps the layout id's spelling; it is passed to the constructor in the txtKodeC
      // position, and txtKode_S below goes into txtKodeS in the same way.
      id = R.id.txtKode_C;
      EditText txtKode_C = ViewBindings.findChildViewById(rootView, id);
      if (txtKode_C == null) {
        break missingId;
      }

      id = R.id.txtKode_S;
      EditText txtKode_S = ViewBindings.findChildViewById(rootView, id);
      if (txtKode_S == null) {
        break missingId;
      }

      id = R.id.txtLokasi;
      AutoCompleteTextView txtLokasi = ViewBindings.findChildViewById(rootView, id);
      if (txtLokasi == null) {
        break missingId;
      }

      id = R.id.txtNamaBrg;
      EditText txtNamaBrg = ViewBindings.findChildViewById(rootView, id);
      if (txtNamaBrg == null) {
        break missingId;
      }

      id = R.id.txtNamaCustomer;
      EditText txtNamaCustomer = ViewBindings.findChildViewById(rootView, id);
      if (txtNamaCustomer == null) {
        break missingId;
      }

      id = R.id.txtNamaSupplier;
      EditText txtNamaSupplier = ViewBindings.findChildViewById(rootView, id);
      if (txtNamaSupplier == null) {
        break missingId;
      }

      id = R.id.txtReportName;
      AutoCompleteTextView txtReportName = ViewBindings.findChildViewById(rootView, id);
      if (txtReportName == null) {
        break missingId;
      }

      id = R.id.txtSubReportName;
      AutoCompleteTextView txtSubReportName = ViewBindings.findChildViewById(rootView, id);
      if (txtSubReportName == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The FrameLayout cast happens only after every child was found, so a root of another class
      // throws ClassCastException here instead of the missing-view message.
      return new FragmentLaporanBinding((FrameLayout) rootView, LByOp, LC, LDP, LHutang, LP,
          LPembelian, LPiutang, LRB, LRJ, LS, LSO, LST, PBar, btnCariBrg, btnCariCustomer,
          btnCariSupplier, btnExcel, btnPDF, btnWord, dtDari, dtSampai, filterBarang,
          filterCustomer, filterJenis, filterLokasi, filterPeriode, filterSubReportName,
          filterSupplier, lnrFilter, txtFolder, txtJenis, txtKodeBrg, txtKode_C, txtKode_S,
          txtLokasi, txtNamaBrg, txtNamaCustomer, txtNamaSupplier, txtReportName, txtSubReportName,
          txtTitle);
    }
    // id still holds the first id whose lookup returned null, so the message names that resource,
    // for example "com.valtelin.keikopos:id/LByOp".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing, instead of returning null, means callers never receive a partly bound instance and
    // need no null check on the result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
