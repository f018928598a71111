/*
 * Builds a report screen: tapping a category row sets the title, a server folder and the list of
 * report names, then shows only the filters that report uses. Picking a report or sub-report can
 * change the folder, the sub-report list and which filters are visible. Filter values live in
 * fields, and the customer, supplier and item codes are static so the search screens started from
 * here and `onResume` can share them. The PDF, Word and Excel buttons join `Global.ReportURL`, the
 * folder, the report name and every filter into one URL and hand it to a viewer app through a
 * chooser. `onViewCreated` must bind the views and open the database before the dropdowns are
 * filled, because later filter changes read those dropdowns.
 */
package com.valtelin.keikopos;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.material.datepicker.CalendarConstraints;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

/**
 * Handles every click in one listener, telling the sources apart by comparing the clicked view
 * with each stored field.
 */
public class FragmentLaporan extends Fragment implements View.OnClickListener{

    /**
     * Category rows; each one that has a branch in `onClick` loads its own report list and filter
     * set.
     */
    private LinearLayout LP,LPembelian,LDP,LByOp,LRJ,LRB,LPiutang,LHutang,LSO,LST,LC,LS;
    private TextView txtTitle,txtFolder;
    private TextInputLayout filterSubReportName,filterLokasi,filterJenis;
    private EditText dtDari,dtSampai,txtKode_C,txtNamaCustomer,txtKode_S,txtNamaSupplier,txtKodeBrg,txtNamaBrg;
    private AutoCompleteTextView txtReportName,txtSubReportName,txtLokasi,txtJenis;
    private LinearLayout filterPeriode,filterCustomer,filterSupplier,filterBarang,lnrFilter;
    private Button btnCariCustomer,btnCariSupplier,btnCariBrg,btnPDF,btnWord,btnExcel;
    private ProgressBar PBar;

    /**
     * Path segment placed between `Global.ReportURL` and the report name. The last method to write
     * it wins: for LP, `onClick` sets "Sales/", but `FillReportName("LP")` then calls
     * `FillSUbReportName("Sumaries")`, which leaves "Sales/Sumaries/".
     */
    String Folder = "Sales/";
    /**
     * `Dari` and `Sampai` hold the date text plus a time-of-day suffix, ready for the URL. `UID`
     * is copied from `Global.UID` once, when the fragment object is created.
     */
    String Dari,Sampai,Jenis,Lokasi,SubReportName,ReportName,UID = Global.UID,User_ID="All";
    SQLiteDatabase db;
    /**
     * Each flag is set just before a search screen starts and cleared in `onResume` after its
     * result has been copied into the text fields.
     */
    public static Boolean CariSupplier = false, CariCustomer = false, CariBarang = false;
    /**
     * Sent in the URL as the Customer, Supplier and Barang parameters. They are kept in step by
     * the text watchers and by `ShowHideFilter`, which blanks them when their filter is hidden.
     */
    public static String Kode_S = "",Nama_S="",Kode_C = "",Nama_C="",KodeBrg = "",NamaBrg="";
    ArrayAdapter AAReportName,AASubReportName,AALokasi,AAJenis;
    /**
     * Each list runs parallel to its dropdown's display list, so dropdown position i maps to the
     * internal value at index i. In `ALJenis`, index 0 is "All" and the rest are the Kode values
     * whose Nama is shown.
     */
    ArrayList<String> ALReportName,ALSubReportName,ALJenis;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // `attachToRoot` is false because the fragment manager adds the returned view to the
        // container itself.
        View inflatedView = inflater.inflate(R.layout.fragment_laporan, container, false);
        return inflatedView;
    }


    /**
     * Binds every view field and registers this fragment as the click listener. It must run before
     * any other method touches a view field, or those fields are still null.
     */
    private void findViews(View myView) {
        txtTitle = (TextView) myView.findViewById(R.id.txtTitle);
        LP = (LinearLayout) myView.findViewById(R.id.LP);
        LPembelian = (LinearLayout) myView.findViewById(R.id.LPembelian);
        LDP = (LinearLayout) myView.findViewById(R.id.LDP);
        LByOp = (LinearLayout) myView.findViewById(R.id.LByOp);
        LRJ = (LinearLayout) myView.findViewById(R.id.LRJ);
        LRB = (LinearLayout) myView.findViewById(R.id.LRB);
        LPiutang = (LinearLayout) myView.findViewById(R.id.LPiutang);
        LHutang = (LinearLayout) myView.findViewById(R.id.LHutang);
        LSO = (LinearLayout) myView.findViewById(R.id.LSO);
        LST = (LinearLayout) myView.findViewById(R.id.LST);
        LC = (LinearLayout) myView.findViewById(R.id.LC);
        LS = (LinearLayout) myView.findViewById(R.id.LS);
        lnrFilter = (LinearLayout) myView.findViewById(R.id.lnrFilter);
        txtTitle = (TextView) myView.findViewById(R.id.txtTitle);
        txtFolder = (TextView) myView.findViewById(R.id.txtFolder);
        txtReportName = (AutoCompleteTextView) myView.findViewById(R.id.txtReportName);
        filterSubReportName = (TextInputLayout) myView.findViewById(R.id.filterSubReportName);
        txtSubReportName = (AutoCompleteTextView) myView.findViewById(R.id.txtSubReportName);
        filterPeriode = (LinearLayout) myView.findViewById(R.id.filterPeriode);
        dtDari = (EditText) myView.findViewById(R.id.dtDari);
        dtSampai = (EditText) myView.findViewById(R.id.dtSampai);
        filterLokasi = (TextInputLayout) myView.findViewById(R.id.filterLokasi);
        txtLokasi = (AutoCompleteTextView) myView.findViewById(R.id.txtLokasi);
        filterJenis = (TextInputLayout) myView.findViewById(R.id.filterJenis);
        txtJenis = (AutoCompleteTextView) myView.findViewById(R.id.txtJenis);
        filterCustomer = (LinearLayout) myView.findViewById(R.id.filterCustomer);
        txtKode_C = (EditText) myView.findViewById(R.id.txtKode_C);
        txtNamaCustomer = (EditText) myView.findViewById(R.id.txtNamaCustomer);
        btnCariCustomer = (Button) myView.findViewById(R.id.btnCariCustomer);
        filterSupplier = (LinearLayout) myView.findViewById(R.id.filterSupplier);
        txtKode_S = (EditText) myView.findViewById(R.id.txtKode_S);
        txtNamaSupplier = (EditText) myView.findViewById(R.id.txtNamaSupplier);
        btnCariSupplier = (Button) myView.findViewById(R.id.btnCariSupplier);
        filterBarang = (LinearLayout) myView.findViewById(R.id.filterBarang);
        txtKodeBrg = (EditText) myView.findViewById(R.id.txtKodeBrg);
        txtNamaBrg = (EditText) myView.findViewById(R.id.txtNamaBrg);
        btnCariBrg = (Button) myView.findViewById(R.id.btnCariBrg);
        btnPDF = (Button) myView.findViewById(R.id.btnPDF);
        btnWord = (Button) myView.findViewById(R.id.btnWord);
        btnExcel = (Button) myView.findViewById(R.id.btnExcel);
        PBar = (ProgressBar) myView.findViewById(R.id.PBar);

        btnCariCustomer.setOnClickListener(this);
        btnCariSupplier.setOnClickListener(this);
        btnCariBrg.setOnClickListener(this);
        btnPDF.setOnClickListener(this);
        LP.setOnClickListener(this);
        LPembelian.setOnClickListener(this);
        LDP.setOnClickListener(this);
        LByOp.setOnClickListener(this);
        LRJ.setOnClickListener(this);
        LRB.setOnClickListener(this);
        LPiutang.setOnClickListener(this);
        LHutang.setOnClickListener(this);
        LSO.setOnClickListener(this);
        LST.setOnClickListener(this);
        LC.setOnClickListener(this);
        LS.setOnClickListener(this);
        btnCariCustomer.setOnClickListener(this);
        btnCariSupplier.setOnClickListener(this);
        btnCariBrg.setOnClickListener(this);
        btnPDF.setOnClickListener(this);
        btnWord.setOnClickListener(this);
        btnExcel.setOnClickListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        findViews(view);
        // Opens, or creates, the app-private "KeikoPOS" database. `FillLokasi` and `FillJenis`
        // query it on the next lines, so it must be open first.
        db = getActivity().openOrCreateDatabase("KeikoPOS",Context.MODE_PRIVATE,null);

        // INVISIBLE, not GONE, so the bar keeps its layout space and the screen does not shift
        // when an export starts.
        PBar.setVisibility(View.INVISIBLE);

        // Both dates default to today. Start-of-day and end-of-day suffixes make the default range
        // cover the whole of today.
        dtDari.setText(Fungsi.FormatDate(Calendar.getInstance().getTime(),"yyyy-MM-dd"));
        dtSampai.setText(Fungsi.FormatDate(Calendar.getInstance().getTime(),"yyyy-MM-dd"));
        Dari = dtDari.getText().toString() + " 00:00:00.000";
        Sampai = dtDari.getText().toString() + " 23:59:59.000";

        // `ShowHideFilter` later reads the Jenis adapter and `ALJenis`, so both dropdowns must be
        // filled here before any category is clicked.
        FillLokasi();
        FillJenis();

        // The filter panel stays hidden until the first click. `onClick` makes it visible.
        lnrFilter.setVisibility(View.GONE);

        // Copies typed text straight into the static `Kode_C`, so a code entered by hand reaches
        // the URL without using the search screen.
        txtKode_C.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                Kode_C = txtKode_C.getText().toString();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        txtKode_S.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                Kode_S = txtKode_S.getText().toString();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        txtKodeBrg.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                KodeBrg = txtKodeBrg.getText().toString();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // `FillLokasi` lists the Kode values themselves, so the displayed text is already the code
        // to send.
        txtLokasi.setOnItemClickListener((adapterView, view1, i, l) -> {
            Lokasi = txtLokasi.getText().toString();
        });

        // The dropdown shows Nama, so the code is taken from `ALJenis` at the same position.
        // Position 0 gives "All".
        txtJenis.setOnItemClickListener((adapterView, view1, i, l) -> {
            Jenis = ALJenis.get(i);
        });

        // Maps the chosen position to its internal name, then lets `ReportNameClick` change the
        // filters and the sub-report list to match.
        txtReportName.setOnItemClickListener((adapterView, view1, i, l) -> {
            ReportName = ALReportName.get(i);
            ReportNameClick();
        });

        // Takes the internal sub-report name for the position, then shows only the customer,
        // supplier or item panel that name calls for.
        txtSubReportName.setOnItemClickListener((adapterView, view1, i, l) -> {
            SubReportName = ALSubReportName.get(i);
            SubReportnameClick();
        });

        // Opens a date picker limited by the validator from `Fungsi.DateRange`. The confirm
        // listener rewrites both the visible date and `Dari`.
        dtDari.setOnClickListener(v -> {
            CalendarConstraints.Builder constraintBuilder = new CalendarConstraints.Builder().setValidator(Fungsi.DateRange());
            MaterialDatePicker picker = MaterialDatePicker.Builder.datePicker()
                    .setCalendarConstraints(constraintBuilder.build())
                    .build();
            picker.show(getParentFragmentManager(), "MATERIAL_DATE_PICKER");
            picker.addOnPositiveButtonClickListener(
                    new MaterialPickerOnPositiveButtonClickListener<Long>() {
                        @Override
                        public void onPositiveButtonClick(Long selection) {
                            // The picker returns its selection as milliseconds in UTC. The
                            // Calendar is only used to turn that into a Date for formatting.
                            Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                            calendar.setTimeInMillis(selection);
                            dtDari.setText(Fungsi.FormatDate(calendar.getTime(),"yyyy-MM-dd"));
                            // Only the start field is rebuilt, with " 00:00:00.000". The end field
                            // gets " 23:59:59.000", so the range takes in both end days in full.
                            Dari = dtDari.getText().toString() + " 00:00:00.000";
                        }
                    });
        });

        dtSampai.setOnClickListener(v -> {
            CalendarConstraints.Builder constraintBuilder = new CalendarConstraints.Builder().setValidator(Fungsi.DateRange());
            MaterialDatePicker picker = MaterialDatePicker.Builder.datePicker()
                    .setCalendarConstraints(constraintBuilder.build())
                    .build();
            picker.show(getParentFragmentManager(), "MATERIAL_DATE_PICKER");
            picker.addOnPositiveButtonClickListener(
                    new MaterialPickerOnPositiveButtonClickListener<Long>() {
                        @Override
                        public void onPositiveButtonClick(Long selection) {
                            Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                            calendar.setTimeInMillis(selection);
                            dtSampai.setText(Fungsi.FormatDate(calendar.getTime(),"yyyy-MM-dd"));
                            Sampai = dtSampai.getText().toString() + " 23:59:59.000";
                        }
                    });
        });
    }


    @Override
    public void onResume() {
        super.onResume();

        // Runs when returning from a search screen. The static values are copied into the fields
        // only when the matching flag is set, and the flag is then cleared so a later resume does
        // not overwrite the user's edits. Setting `txtKode_C` fires its watcher, which writes the
        // same text back into `Kode_C`.
        if(CariCustomer){
            txtKode_C.setText(Kode_C);
            txtNamaCustomer.setText(Nama_C);
            CariCustomer = false;
        }

        if(CariSupplier){
            txtKode_S.setText(Kode_S);
            txtNamaSupplier.setText(Nama_S);
            CariSupplier = false;
        }

        if(CariBarang){
            txtKodeBrg.setText(KodeBrg);
            txtNamaBrg.setText(NamaBrg);
            CariBarang = false;
        }
    }

    @Override
    public void onClick(View view) {
        // Every click shows the filter panel, including clicks on the search and export buttons.
        lnrFilter.setVisibility(View.VISIBLE);
        if(view==LP){
            txtTitle.setText("Laporan Penjualan");
            Folder = "Sales/";
            // The order of calls matters. `FillReportName` picks the first report,
            // `FillSUbReportName` sets `Folder` and `SubReportName`, and `ShowHideFilter`
            // (arguments: sub-report, period, location, type, customer, supplier, item) keeps
            // `SubReportName` because its first argument is true.
            FillReportName("LP");
            FillSUbReportName("Sumaries");
            ShowHideFilter(true,true,true,true,false,false,false);
        }

        if(view==LPembelian){
            txtTitle.setText("Laporan Pembelian");
            Folder = "Purchase/";
            FillReportName("LPembelian");
            FillSUbReportName("PurchaseHead");
            ShowHideFilter(true,true,false,false,false,true,false);
        }

        if(view==LDP){
            txtTitle.setText("Laporan Daftar Produk");
            // An empty folder puts the report name directly after `Global.ReportURL`.
            Folder = "";
            FillReportName("LDP");
            // The first argument is false, so `SubReportName` becomes null and the export uses
            // `ReportName` as the path's last segment.
            ShowHideFilter(false,false,false,true,false,false,false);
        }

        if(view==LByOp){
            txtTitle.setText("Laporan Biaya Operasional");
            Folder = "";
            FillReportName("LByOp");
            ShowHideFilter(false,true,true,false,false,false,false);
        }

        if(view==LRJ){
            txtTitle.setText("Laporan Retur Jual");
            Folder = "";
            FillReportName("LRJ");
            ShowHideFilter(false,true,true,false,true,false,false);
        }

        if(view==LRB){
            lnrFilter.setVisibility(View.VISIBLE);
            txtTitle.setText("Laporan Retur Beli");
            Folder = "";
            FillReportName("LRB");
            ShowHideFilter(false,true,true,false,false,true,false);
        }

        if(view==LSO){
            txtTitle.setText("Laporan Stok Opname");
            Folder = "Stock/";
            FillReportName("LSO");
            ShowHideFilter(false,true,true,false,false,false,true);
        }

        if(view==LST){
            txtTitle.setText("Laporan Stok");
            Folder = "Stock/";
            FillReportName("LST");
            ShowHideFilter(false,false,true,true,false,false,true);
        }

        if(view==LC){
            txtTitle.setText("Laporan Customer");
            Folder = "Customer/";
            FillReportName("LC");
            ShowHideFilter(false,false,false,false,true,false,false);
        }

        if(view==LS){
            txtTitle.setText("Laporan Supplier");
            Folder = "Supplier/";
            FillReportName("LS");
            ShowHideFilter(false,false,false,false,false,true,false);
        }

        // Each search button starts a search screen. Its result comes back through the static
        // fields in `onResume`.
        if (view==btnCariCustomer){
            CARICustomer();
        }
        if (view==btnCariSupplier){
            CARISupplier();
        }
        if (view==btnCariBrg){
            CARIBarang();
        }
        // Any language other than "Indonesia" is sent as "English".
        if (view==btnPDF) {
            String Language = Global.Language;
            if (!Language.equals("Indonesia")) {
                Language = "English";
            }

            // The report path is chosen in three cases. A null sub-report uses `ReportName`.
            // SubTotal, Qty and Laba are sort orders of TopSales, so the report stays TopSales and
            // the order goes only in Sort. Any other sub-report replaces the name. For example, LP
            // then Header gives `Folder` "Sales/Head/" and the path segment "GroupByCustomer".
            String RepName = ReportName;
            if (SubReportName != null) {
                if (SubReportName.equals("SubTotal") || SubReportName.equals("Qty") || SubReportName.equals("Laba")) {
                    RepName = ReportName;
                } else
                    RepName = SubReportName;
            }
            // Values are joined as they are. A null field becomes the text "null" in Java string
            // concatenation, so a report with no sub-report sends "Sort=null".
            String www = Global.ReportURL + Folder + RepName + "?Language="+Language+"&Type=PDF&UID=" + UID + "&Jenis=" + Jenis + "&Lokasi=" + Lokasi + "&Barang=" + KodeBrg + "&Dari=" + Dari + "&Sampai=" + Sampai + "&Customer=" + Kode_C + "&Supplier=" + Kode_S+"&Sort="+SubReportName;
            openReport(www, "application/pdf");
        }
        // Same URL as the PDF branch, except for Type=Word and the MIME type passed to the viewer.
        if (view==btnWord) {
            String Language = Global.Language;
            if (!Language.equals("Indonesia")) {
                Language = "English";
            }

            String RepName = ReportName;
            if (SubReportName != null) {
                if (SubReportName.equals("SubTotal") || SubReportName.equals("Qty") || SubReportName.equals("Laba")) {
                    RepName = ReportName;
                } else
                    RepName = SubReportName;
            }

            String www = Global.ReportURL + Folder + RepName + "?Language="+Language+"&Type=Word&UID=" + UID + "&Jenis=" + Jenis + "&Lokasi=" + Lokasi + "&Barang=" + KodeBrg + "&Dari=" + Dari + "&Sampai=" + Sampai + "&Customer=" + Kode_C + "&Supplier=" + Kode_S+"&Sort="+SubReportName;
            openReport(www, "application/vnd.ms-word");
        }
        // Same URL again, with Type=Excel and the Excel MIME type.
        if (view==btnExcel) {
            String Language = Global.Language;
            if (!Language.equals("Indonesia"))
                Language = "English";

            String RepName = ReportName;
            if (SubReportName != null) {
                if (SubReportName.equals("SubTotal") || SubReportName.equals("Qty") || SubReportName.equals("Laba")) {
                    RepName = ReportName;
                } else
                    RepName = SubReportName;
            }

            String www = Global.ReportURL + Folder + RepName + "?Language="+Language+"&Type=Excel&UID=" + UID + "&Jenis=" + Jenis + "&Lokasi=" + Lokasi + "&Barang=" + KodeBrg + "&Dari=" + Dari + "&Sampai=" + Sampai + "&Customer=" + Kode_C + "&Supplier=" + Kode_S+"&Sort="+SubReportName;
            openReport(www, "application/vnd.ms-excel");
        }
    }

    /**
     * Fills two parallel lists: `_al` holds the labels shown in the dropdown and `ALReportName`
     * the names sent to the server. It then selects entry 0 and sets `ReportName` to match. A type
     * with no branch leaves both lists empty; `getItem(0)` then throws, the catch logs it, and
     * `ReportName` keeps its old value.
     */
    private void FillReportName(String ReportType) {
        try {
            final ArrayList<String> _al = new ArrayList<String>();
            ALReportName = new ArrayList<String>();
            _al.clear();
            ALReportName.clear();

            // Passing false to `setText` sets the text without starting autocomplete filtering, so
            // the dropdown does not open.
            txtReportName.setText("",false);

            if(ReportType.equals("LDP")){
                _al.add("Daftar Produk");
                ALReportName.add("DaftarProduk");
            }

            if(ReportType.equals("LByOp")){
                _al.add("Biaya Operasional");
                ALReportName.add("BiayaOperasional");
            }

            if(ReportType.equals("LRJ")){
                _al.add("Retur Jual");
                ALReportName.add("ReturJual");
            }

            if(ReportType.equals("LRB")){
                _al.add("Retur Beli");
                ALReportName.add("ReturBeli");
            }

            if(ReportType.equals("LP")){
                _al.add("Sales Sumaries");
                ALReportName.add("Sumaries");

                _al.add("Header");
                ALReportName.add("Head");

                _al.add("Detail");
                ALReportName.add("Detail");

                _al.add("Rekap Sales By User");
                ALReportName.add("RekapUser");

                _al.add("Top Sales");
                ALReportName.add("TopSales");

                _al.add("Sales &  Stock Supplier");
                ALReportName.add("SalesAndStock");
                // Also loads the Sumaries sub-reports, so that `Folder` and `SubReportName` match
                // the default first entry.
                FillSUbReportName("Sumaries");
            }

            if(ReportType.equals("LPembelian")){
                _al.add("Header");
                ALReportName.add("PurchaseHead");

                _al.add("Detail");
                ALReportName.add("PurchaseDetail");
            }

            if(ReportType.equals("LRJ")){
                _al.add("Retur Jual");
                ALReportName.add("ReturJual");
            }

            if(ReportType.equals("LRB")){
                _al.add("Retur Beli");
                ALReportName.add("ReturBeli");
            }

            if(ReportType.equals("LSO")){
                _al.add("Stok Opname");
                ALReportName.add("Opname");
            }

            if(ReportType.equals("LST")){
                _al.add("Stok");
                ALReportName.add("Stock");
            }

            if(ReportType.equals("LC")){
                _al.add("Daftar Customer");
                ALReportName.add("DaftarCustomer");

                _al.add("Daftar Piutang");
                ALReportName.add("DaftarPiutang");

                _al.add("Penerimaan Piutang");
                ALReportName.add("PenerimaanPiutang");

                _al.add("Piutang Jatuh Tempo");
                ALReportName.add("PiutangJatuhTempo");
            }

            if(ReportType.equals("LS")){
                _al.add("Daftar Supplier");
                ALReportName.add("DaftarSupplier");

                _al.add("Daftar Hutang");
                ALReportName.add("DaftarHutang");

                _al.add("Pembayaran Hutang");
                ALReportName.add("PembayaranHutang");

                _al.add("Hutang Jatuh Tempo");
                ALReportName.add("HutangJatuhTempo");
            }

            AAReportName = new ArrayAdapter<>(getActivity(), R.layout.spinner_item, _al);
            txtReportName.setAdapter(AAReportName);
            // Selects the first entry, so the visible text and `ReportName` agree without a user
            // pick.
            txtReportName.setText(txtReportName.getAdapter().getItem(0).toString(),false);
            ReportName = ALReportName.get(0);
        }

        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Applies the filter set for the chosen report. For reports with sub-reports,
     * `FillSUbReportName` also resets `Folder`. SalesAndStock and RekapUser have no sub-reports,
     * so `Folder` is set back to "Sales/". Customer and supplier reports keep the folder that
     * `onClick` set. A name with no branch leaves the filters as they were.
     */
    private void ReportNameClick(){

        if(ReportName.equals("Sumaries")){
            ShowHideFilter(true,true,true,true,false,false,false);
            FillSUbReportName("Sumaries");
        }

        if(ReportName.equals("Head")){
            // Header is the only sales report that opens the customer filter. Its first sub-report
            // is GroupByCustomer.
            ShowHideFilter(true,true,false,false,true,false,false);
            FillSUbReportName("Head");
        }

        if(ReportName.equals("Detail")){
            ShowHideFilter(true,true,true,true,false,false,false);
            FillSUbReportName("Detail");
        }

        if(ReportName.equals("TopSales")){
            ShowHideFilter(true,true,true,true,false,false,false);
            FillSUbReportName("TopSales");
        }

        if(ReportName.equals("SalesAndStock")){
            Folder = "Sales/";
            // Cleared here as well as in `ShowHideFilter`, so the export falls back to
            // "SalesAndStock" as the path name.
            SubReportName = null;
            ShowHideFilter(false,true,true,true,false,true,false);
        }

        if(ReportName.equals("RekapUser")){
            Folder = "Sales/";
            ShowHideFilter(false,true,false,false,false,false,false);
        }

        if(ReportName.equals("PurchaseHead")){
            ShowHideFilter(true,true,false,false,false,true,false);
            FillSUbReportName("PurchaseHead");
        }

        if(ReportName.equals("PurchaseDetail")){
            ShowHideFilter(true,true,true,false,false,false,false);
            FillSUbReportName("PurchaseDetail");
        }

        if(ReportName.equals("DaftarCustomer")||ReportName.equals("DaftarPiutang")){
            ShowHideFilter(false,false,false,false,true,false,false);
        }

        if(ReportName.equals("DaftarSupplier")||ReportName.equals("DaftarHutang")){
            ShowHideFilter(false,false,false,false,false,true,false);
        }

        if(ReportName.equals("PenerimaanPiutang")||ReportName.equals("PiutangJatuhTempo")){
            ShowHideFilter(false,true,false,false,true,false,false);
        }

        if(ReportName.equals("PembayaranHutang")||ReportName.equals("HutangJatuhTempo")){
            ShowHideFilter(false,true,false,false,false,true,false);
        }
    }

    /**
     * Fills the sub-report dropdown and its parallel internal-name list, and sets `Folder` for the
     * group. It then selects entry 0 and sets `SubReportName` to match. A type with no branch
     * throws at `get(0)`, which the catch logs, leaving `Folder` and `SubReportName` unchanged.
     */
    private void FillSUbReportName(String ReportType) {
        try {
            final ArrayList<String> _al = new ArrayList<String>();
            ALSubReportName = new ArrayList<String>();
            ALSubReportName.clear();

            if(ReportType.equals("Sumaries")){
                Folder = "Sales/Sumaries/";
                _al.clear();
                _al.add("Sales Sumaries");
                ALSubReportName.add("Sumaries");
                _al.add("Sales Sumaries No Detail");
                ALSubReportName.add("NoDetail");
                _al.add("Sales Sumaries Detail");
                ALSubReportName.add("Detail");
                _al.add("BKP/Non BKP");
                ALSubReportName.add("BKP");
            }

            if(ReportType.equals("Head")){
                Folder = "Sales/Head/";
                _al.clear();
                _al.add("Group By Costomer");
                ALSubReportName.add("GroupByCustomer");
                _al.add("Group By Cara Bayar");
                ALSubReportName.add("GroupByCaraBayar");
                _al.add("Group By User");
                ALSubReportName.add("GroupByUser");
            }

            if(ReportType.equals("Detail")){
                Folder = "Sales/Detail/";
                _al.clear();
                _al.add("Group By No Transaksi");
                ALSubReportName.add("GroupByNota");
                _al.add("Group By Barang");
                ALSubReportName.add("GroupByBarang");
            }

            // These entries are sort keys, not report names. The export keeps TopSales as the path
            // and sends the key only as the Sort parameter.
            if(ReportType.equals("TopSales")){
                Folder = "Sales/";
                _al.clear();
                _al.add("Sort By SubTotal");
                ALSubReportName.add("SubTotal");
                _al.add("Sort By Kuantiti");
                ALSubReportName.add("Qty");
                _al.add("Sort By Laba");
                ALSubReportName.add("Laba");
            }

            if(ReportType.equals("PurchaseHead")){
                Folder = "Purchase/Head/";
                _al.clear();
                _al.add("Group By Supplier");
                ALSubReportName.add("GroupBySupplier");
            }

            if(ReportType.equals("PurchaseDetail")){
                Folder = "Purchase/Detail/";
                _al.clear();
                _al.add("Group By No Transaksi");
                ALSubReportName.add("GroupByNota");
                _al.add("Group By Barang");
                ALSubReportName.add("GroupByBarang");
            }

            // Uses `getContext()` here, while the other adapters use `getActivity()`. Both return
            // the hosting activity while the fragment is attached.
            AASubReportName = new ArrayAdapter<>(getContext(), R.layout.spinner_item, _al);
            txtSubReportName.setAdapter(AASubReportName);
            txtSubReportName.setText(txtSubReportName.getAdapter().getItem(0).toString(),false);
            SubReportName = ALSubReportName.get(0);
        }

        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Toggles only the item, customer and supplier panels from the chosen sub-report, without
     * touching the codes stored in the static fields. For example, choosing GroupByBarang under
     * Detail shows the item panel and hides the other two.
     */
    private void SubReportnameClick() {
        if(SubReportName.equals("GroupByBarang")){
            filterBarang.setVisibility(View.VISIBLE);
        }else{
            filterBarang.setVisibility(View.GONE);
        }

        if(SubReportName.equals("GroupByCustomer")){
            filterCustomer.setVisibility(View.VISIBLE);
        }else{
            filterCustomer.setVisibility(View.GONE);
        }

        if(SubReportName.equals("GroupBySupplier")){
            filterSupplier.setVisibility(View.VISIBLE);
        }else{
            filterSupplier.setVisibility(View.GONE);
        }
    }

    /**
     * Shows Nama sorted A to Z while keeping the matching Kode at the same index in `ALJenis`.
     * "All" is added first, so it is always at index 0.
     */
    private void FillJenis() {
        try{
            Cursor cur = db.rawQuery("Select * From Jenis Order By Nama ASC",null);
            final ArrayList<String> _al = new ArrayList<String>();
            ALJenis = new ArrayList<String>();
            _al.clear();
            ALJenis.clear();
            _al.add("All");
            ALJenis.add("All");
            while (cur.moveToNext()) {
                // With `Select *`, `getColumnIndex` must find columns named Kode and Nama. If it
                // does not, `getString` throws and the catch logs it.
                String _k = cur.getString(cur.getColumnIndex("Kode"));
                String _n = cur.getString(cur.getColumnIndex("Nama"));
                _al.add(_n);
                ALJenis.add(_k);
            }
            AAJenis = new ArrayAdapter<>(getActivity(), R.layout.spinner_item, _al);
            txtJenis.setAdapter(AAJenis);
            txtJenis.setText(txtJenis.getAdapter().getItem(0).toString(),false);
            Jenis = ALJenis.get(0);
            cur.close();
        }

        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Lists only Kode values, with "All" first, then selects `Global.Lokasi` whether or not it is
     * in the list.
     */
    private void FillLokasi(){
        try{
            Cursor _cur = db.rawQuery("SELECT Kode,Nama FROM Lokasi",null);
            final ArrayList<String> _al = new ArrayList<String>();
            _al.clear();
            _al.add("All");
            while(_cur.moveToNext()){
                String _k = _cur.getString(_cur.getColumnIndex("Kode"));
                _al.add(_k);
            }
            AALokasi = new ArrayAdapter<>(getActivity(),R.layout.spinner_item,_al);
            txtLokasi.setAdapter(AALokasi);
            txtLokasi.setText(Global.Lokasi,false);
            Lokasi = txtLokasi.getText().toString();
            _cur.close();
        }
        catch (Exception e){
            // If the query or the adapter setup throws, the location falls back to "TK" for both
            // the field and the text.
            txtLokasi.setText("TK",false);
            Lokasi = "TK";
        }
    }

    // Shows or hides each filter; hidden filters reset their value
    private void ShowHideFilter(Boolean showSubReportName,Boolean showPeriode, Boolean showLokasi, Boolean showJenis, Boolean showCustomer,Boolean showSupplier,Boolean showBarang ){

        // Hidden filters get fixed values: null sub-report, Lokasi and Jenis "All", blank codes.
        // Shown filters are reset too: Lokasi to `Global.Lokasi` and Jenis to its first entry,
        // while the codes are reread from their text fields. The period has no reset, so `Dari`
        // and `Sampai` are always sent.
        if(showSubReportName){
            filterSubReportName.setVisibility(View.VISIBLE);
        }else{
            filterSubReportName.setVisibility(View.GONE);
            SubReportName = null;
        }

        if(showPeriode){
            filterPeriode.setVisibility(View.VISIBLE);
        }else{
            filterPeriode.setVisibility(View.GONE);
        }
        if(showLokasi){
            filterLokasi.setVisibility(View.VISIBLE);
            txtLokasi.setText(Global.Lokasi,false);
            Lokasi = Global.Lokasi;
        }else{
            filterLokasi.setVisibility(View.GONE);
            Lokasi = "All";
        }
        if(showJenis){
            filterJenis.setVisibility(View.VISIBLE);
            // Requires `FillJenis` to have set the adapter and filled `ALJenis`.
            txtJenis.setText(txtJenis.getAdapter().getItem(0).toString(),false);
            Jenis = ALJenis.get(0);
        }else{
            filterJenis.setVisibility(View.GONE);
            Jenis = "All";
        }
        if(showCustomer){
            filterCustomer.setVisibility(View.VISIBLE);
            Kode_C = txtKode_C.getText().toString();
        }else{
            filterCustomer.setVisibility(View.GONE);
            Kode_C = "";
        }
        if(showSupplier){
            filterSupplier.setVisibility(View.VISIBLE);
            Kode_S = txtKode_S.getText().toString();
        }else{
            filterSupplier.setVisibility(View.GONE);
            Kode_S = "";
        }
        if(showBarang){
            filterBarang.setVisibility(View.VISIBLE);
            KodeBrg = txtKodeBrg.getText().toString();
        }else{
            filterBarang.setVisibility(View.GONE);
            KodeBrg = "";
        }
    }

    /**
     * Sets the flag and the screen's static `Sumber` before starting it. The pick is read back in
     * `onResume`, not through a result callback, which is why all three searches can use request
     * code 1.
     */
    private void CARICustomer(){
        CariCustomer = true;
        Intent i = new Intent(getContext(),Find_Customer.class);
        Find_Customer.Sumber = "Laporan";
        startActivityForResult(i,1);
    }

    private void CARISupplier(){
        CariSupplier = true;
        Intent i = new Intent(getContext(),Find_Supplier.class);
        Find_Supplier.Sumber= "Laporan";
        startActivityForResult(i,1);
    }

    private void CARIBarang(){
        CariBarang = true;
        Intent i = new Intent(getContext(),Find_Barang.class);
        Find_Barang.Sumber= "Laporan";
        startActivityForResult(i,1);
    }

    /**
     * Passes three hooks to `AsyncTasks`: show the progress bar, parse the URL into a Uri, then
     * hide the bar. On success it opens an ACTION_VIEW intent with the given MIME type through a
     * chooser. If parsing failed, a toast shows the error text; if no app can take the intent, a
     * toast names the MIME type.
     */
    public void openReport(String Url, String MIME) {
        final String url = Url;
        final String mime = MIME;
        new AsyncTasks() {
            Intent intent;
            String errorMessage = "";
            Boolean isSuccess = false;
            Uri uri = null;

            @Override
            public void onPreExecute() {
                PBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void doInBackground() {
                try {
                    uri = Uri.parse(url);
                    isSuccess = true;
                } catch (Exception e) {
                    isSuccess = false;
                    errorMessage = e.toString();
                }
            }

            @Override
            public void onPostExecute() {
                PBar.setVisibility(View.INVISIBLE);
                if (!isSuccess) {
                    Toast.makeText(getContext(), errorMessage, Toast.LENGTH_SHORT).show();
                } else {
                    intent = new Intent(Intent.ACTION_VIEW);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.setDataAndType(uri, mime);
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // The chooser lets the user pick which installed app opens the report.
                    Intent chooser = Intent.createChooser(intent, "Select App");
                    try {
                        startActivity(chooser);
                    } catch (ActivityNotFoundException anf) {
                        Toast.makeText(getActivity(), "No Application available to " + mime, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }.execute();
    }
}
