/*
 * Shows a sales and cash-flow dashboard for a chosen date range, loading totals either from the
 * app's local SQLite database or from a remote API. onViewCreated binds the views, sets up the two
 * date fields and the source selector, then starts GetData, which a swipe-to-refresh also reruns.
 * GetData fills the numeric fields from one source. On success it derives subtotal, profit,
 * margins and cash flow, formats every figure into default SharedPreferences, and PopulateText
 * reads those strings back into the views. The Double fields are state shared between those steps,
 * so each run overwrites the previous run's values.
 */
package com.valtelin.keikopos;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.datepicker.CalendarConstraints;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener;

import java.io.IOException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The class is its own OnRefreshListener, so the swipe gesture calls onRefresh here. Every view
 * field stays null until findViews has run.
 */
public class FragmentDashboard extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Opened in onViewCreated and queried only in the local branch of GetData.
     */
    SQLiteDatabase db;

    /**
     * Amounts are formatted with US grouping, so 1234.5 becomes "1,234.5". PopulateText relies on
     * that comma when it strips separators to parse values back.
     */
    NumberFormat numberFormat = NumberFormat.getInstance(Locale.US);
    /**
     * Uses the device locale and only formats the two percentage labels, which are never parsed
     * back.
     */
    NumberFormat numberFormatDefault = NumberFormat.getInstance();
    /**
     * Captured when the fragment instance is created, so both date fields start on that day even
     * if the view is rebuilt later.
     */
    Date Today = Calendar.getInstance().getTime();
    DatePickerDialog datePickerDialog;
    SwipeRefreshLayout mSwipeRefreshLayout;
    ProgressBar PBar;
    /**
     * When true, the next GetData shows the inline progress bar. onRefresh sets it false because
     * the swipe layout shows its own spinner, and onPostExecute sets it back to true.
     */
    Boolean ShowPBar;

    TextView txtTotalSales, txtDiskon, txtReturJual, txtSubTotal,
            txtHPP, txtHPPRetur, txtTukarPoint, txtLaba,
            txtByOP, txtStokOpname, txtLabaBersih, txtFlow,
            txtTotalSalesCF, txtCardSales, txtDiskonCF, txtPiutangOut,
            txtReturJualCF, txtBayarHutang, txtPiutang, txtBeliCash,
            txtSureCharge, txtKasKeluar, txtPenerimaan, txtPengeluaran,
            txtJasa, txtHPPJasa, txtLabaJasa, txtPending,
            txtPembatalan, txtCountSales, txtCountBarang, txtTotalBeli,
            txtNilaiStok, txtCountCustomer, txtTotalPiutang, txtTotalPoint,
            txtCountSupplier, txtTotalHutang, lblLaba, lblLabaBersih;

    /**
     * Hold the range bounds as yyyy-MM-dd text, and GetData reads them straight from these views
     * rather than from separate date values.
     */
    TextView dtDari, dtSampai;
    ArrayAdapter AASumber;
    AutoCompleteTextView cboSource;

    /**
     * Results of the latest load, kept as boxed Doubles. GetData overwrites them, and PopulateText
     * re-reads three of them from the formatted text.
     */
    Double TotalSales = 0.00, Diskon = 0.00, ReturJual = 0.00,
            SubTotal = 0.00, HPP = 0.00, HPPRetur = 0.00,
            TukarPoint = 0.00, Laba = 0.00, ByOP = 0.00,
            StokOpname = 0.00, LabaBersih = 0.00, Flow = 0.00,
            TotalSalesCF = 0.00, CardSales = 0.00, DiskonCF = 0.00,
            PiutangOut = 0.00, ReturJualCF = 0.00, BayarHutang = 0.00,
            Piutang = 0.00, BeliCash = 0.00, SureCharge = 0.00,
            KasKeluar = 0.00, Penerimaan = 0.00, Pengeluaran = 0.00,
            Jasa = 0.00, HPPJasa = 0.00, LabaJasa = 0.00,
            Pending = 0.00, Pembatalan = 0.00, CountSales = 0.00,
            CountBarang = 0.00, TotalBeli = 0.00, NilaiStok = 0.00,
            CountCustomer = 0.00, TotalPiutang = 0.00, TotalPoint = 0.00,
            CountSupplier = 0.00, TotalHutang = 0.00, Persentase = 0.00,
            PersentaseBersih = 0.00;

    public FragmentDashboard() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Only inflates the layout; all wiring happens in onViewCreated once the view exists.
        View view = inflater.inflate(R.layout.fragment_dashboard, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        findViews(view);

        // The database is opened on every view creation. The local queries in GetData expect its
        // tables and the vStock source to exist already.
        db = getActivity().openOrCreateDatabase("KeikoPOS", Context.MODE_PRIVATE, null);
        // With a minimum of 0 and a maximum of 2 fraction digits, 1234 formats as "1,234" and
        // 1234.567 as "1,234.57".
        numberFormat.setMinimumFractionDigits(0);
        numberFormat.setMaximumFractionDigits(2);
        numberFormatDefault.setMinimumFractionDigits(0);
        numberFormatDefault.setMaximumFractionDigits(2);

        mSwipeRefreshLayout.setOnRefreshListener(this);
        // The pull distance is in pixels. setSize(1) is SwipeRefreshLayout.DEFAULT, the normal
        // spinner size.
        mSwipeRefreshLayout.setDistanceToTriggerSync(200);
        mSwipeRefreshLayout.setSize(1);

        // Stays hidden until GetData's onPreExecute decides whether to show it.
        PBar.setVisibility(View.GONE);

        // Both bounds start on the same day, so the first load covers that single day from
        // 00:00:00 to 23:59:59.
        dtDari.setText(Fungsi.FormatDate(Today, "yyyy-MM-dd"));
        dtSampai.setText(Fungsi.FormatDate(Today, "yyyy-MM-dd"));
        dtDari.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new picker, limited by the validator from Fungsi.DateRange, is built on every
                // tap.
                CalendarConstraints.Builder constraintsBuilder = new CalendarConstraints.Builder()
                        .setValidator(Fungsi.DateRange());
                MaterialDatePicker<Long> picker = MaterialDatePicker.Builder.datePicker()
                        .setCalendarConstraints(constraintsBuilder.build())
                        .build();
                picker.show(getParentFragmentManager(), "MATERIAL_DATE_PICKER");
                picker.addOnPositiveButtonClickListener(
                        new MaterialPickerOnPositiveButtonClickListener<Long>() {
                            @Override
                            public void onPositiveButtonClick(Long selection) {
                                Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                                calendar.setTimeInMillis(selection);
                                // Picking a date only changes the text; the data is not reloaded
                                // until the next swipe refresh.
                                dtDari.setText(Fungsi.FormatDate(calendar.getTime(), "yyyy-MM-dd"));
                            }
                        });
            }
        });
        // Same flow as dtDari but for the upper bound. If it is set before the lower bound, the
        // BETWEEN filter matches no rows and the local date sums come back as 0.
        dtSampai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CalendarConstraints.Builder constraintsBuilder = new CalendarConstraints.Builder()
                        .setValidator(Fungsi.DateRange());
                MaterialDatePicker<Long> picker = MaterialDatePicker.Builder.datePicker()
                        .setCalendarConstraints(constraintsBuilder.build())
                        .build();
                picker.show(getParentFragmentManager(), "MATERIAL_DATE_PICKER");
                picker.addOnPositiveButtonClickListener(
                        new MaterialPickerOnPositiveButtonClickListener<Long>() {
                            @Override
                            public void onPositiveButtonClick(Long selection) {
                                Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                                calendar.setTimeInMillis(selection);
                                dtSampai.setText(Fungsi.FormatDate(calendar.getTime(), "yyyy-MM-dd"));
                            }
                        });
            }
        });

        // The first load shows the progress bar. FillSumber must run before GetData because
        // doInBackground reads the selector's text to choose local or server.
        ShowPBar = true;
        FillSumber();
        GetData();
    }

    @Override
    public void onRefresh() {
        // The swipe layout already shows its spinner, so the inline progress bar is suppressed for
        // this run only.
        ShowPBar = false;
        GetData();
    }

    /**
     * Offers two sources; "Server", at index 0, is the default.
     */
    private void FillSumber() {
        List<String> SumberList = new ArrayList<>();
        SumberList.clear();
        SumberList.add("Server");
        SumberList.add("Local");
        AASumber = new ArrayAdapter<>(getActivity(), R.layout.spinner_item, SumberList);
        cboSource.setAdapter(AASumber);
        // Passing false to setText stops the AutoCompleteTextView from filtering its list by the
        // new text, so the dropdown still shows both options.
        cboSource.setText(cboSource.getAdapter().getItem(0).toString(), false);
    }

    private void GetData() {
        // An anonymous AsyncTasks subclass whose fields carry state between the three overrides.
        // doInBackground relies on Dari, Sampai and Filter having been set by onPreExecute.
        new AsyncTasks() {
            String Filter, Dari, Sampai, DariWithTime, SampaiWithTime;
            String z = "", message = "";
            Boolean isSuccess = false;

            @Override
            public void onPreExecute() {
                if (!ShowPBar.equals(false)) {
                    PBar.setVisibility(View.VISIBLE);
                }
                // The day bounds are widened to full timestamps. With Dari D and Sampai S, the
                // filter becomes BETWEEN 'D 00:00:00' AND 'S 23:59:59', so entries late on the
                // last day still fall inside.
                Dari = dtDari.getText().toString() + " 00:00:00";
                Sampai = dtSampai.getText().toString() + " 23:59:59";
                // Filter is the tail of a WHERE clause, appended after Tanggal in each
                // date-bounded local query. The server branch ignores it.
                Filter = "BETWEEN '" + Dari + "' AND '" + Sampai + "'";
            }

            @Override
            public void onPostExecute() {
                // The screen may have been left while this ran; its next view loads again.
                if (getActivity() == null) return;
                // Both indicators are cleared whatever the outcome, so a failed load still stops
                // the spinner.
                mSwipeRefreshLayout.setRefreshing(false);
                PBar.setVisibility(View.GONE);
                ShowPBar = true;
                // On failure the toast shows message, and the views keep the last successful load
                // because PopulateText is not called.
                if (!isSuccess) {
                    Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                } else {
                    // The cash-flow section shows the same gross sales figure as the profit
                    // section.
                    TotalSalesCF = TotalSales;
                    // These values are recomputed here for both sources, so any SubTotal, Laba and
                    // LabaBersih read from the server are replaced by values built from the
                    // components. Example: TotalSales 100,000, ReturJual 10,000 and Diskon 5,000
                    // give SubTotal 85,000. With HPP 60,000, HPPRetur 6,000 and TukarPoint 0, Laba
                    // is 31,000.
                    SubTotal = (TotalSales - ReturJual) - (Diskon);
                    Laba = SubTotal - HPP + HPPRetur - TukarPoint;
                    // Continuing the example, Persentase is 31,000 / 85,000 * 100, about 36.47. If
                    // SubTotal is 0, double division yields NaN or an infinity instead of
                    // throwing.
                    Persentase = Laba / SubTotal * 100;
                    // With ByOP 8,000 and StokOpname -1,000, LabaBersih is 31,000 - 8,000 - 1,000
                    // = 22,000, and PersentaseBersih is about 25.88.
                    LabaBersih = Laba - ByOP + StokOpname;
                    PersentaseBersih = LabaBersih / SubTotal * 100;
                    // With SubTotal 85,000, SureCharge 1,000 and Piutang 4,000, Penerimaan is
                    // 90,000. With CardSales 10,000, PiutangOut 5,000, BayarHutang 20,000,
                    // BeliCash 15,000 and ByOP 8,000, Pengeluaran is 58,000, leaving Flow at
                    // 32,000.
                    Penerimaan = SubTotal + SureCharge + Piutang;
                    Pengeluaran = CardSales + PiutangOut + BayarHutang + BeliCash + ByOP;
                    Flow = Penerimaan - Pengeluaran;

                    // Values are stored before PopulateText runs because the views are filled from
                    // the stored strings, not from the fields.
                    SETSharedPreferences();
                    PopulateText();
                }
            }

            @Override
            public void doInBackground() {
                // Any selector text other than "Local", including the default "Server", takes the
                // API branch.
                if (cboSource.getText().toString().equals("Local")) {
                    try {
                        Cursor mCur;
                        // An aggregate query without GROUP BY returns exactly one row even when
                        // nothing matches, and IFNULL turns the empty SUM into 0. So moveToFirst
                        // succeeds, and a range with no sales gives zeros. z always holds the
                        // query being run, so the catch prints the one that failed.
                        z = "SELECT IFNULL(SUM(SubHPP),0) AS HPP, IFNULL(SUM(SubTotal),0) AS Subtotal, IFNULL(SUM(SubDiscount ),0) AS SubDiscount  FROM JualDetail  WHERE Tanggal " + Filter;
                        mCur = db.rawQuery(z, null);
                        if (mCur.moveToFirst()) {
                            // getColumnIndex looks up the aliases given in the SELECT, so the
                            // alias and the lookup name must stay identical.
                            TotalSales = mCur.getDouble(mCur.getColumnIndex("Subtotal"));
                            Diskon = mCur.getDouble(mCur.getColumnIndex("SubDiscount"));
                            HPP = mCur.getDouble(mCur.getColumnIndex("HPP"));
                        }
                        z = "SELECT IFNULL(SUM(DiscAkhir),0) AS DiscAkhir,IFNULL(SUM(Charge),0) AS Charge,IFNULL(SUM(Sisa),0) AS Sisa,IFNULL(SUM(Card),0) AS Card,IFNULL(Count(NoTrx),0) AS Count FROM JualHead WHERE Tanggal " + Filter;
                        mCur = db.rawQuery(z, null);
                        if (mCur.moveToFirst()) {
                            // Adds the header-level DiscAkhir to the line-level SubDiscount from
                            // the previous query, so this query must run after that one. Line
                            // discounts of 5,000 plus header discounts of 2,000 give Diskon 7,000.
                            Diskon = Diskon + mCur.getDouble(mCur.getColumnIndex("DiscAkhir"));
                            SureCharge = mCur.getDouble(mCur.getColumnIndex("Charge"));
                            PiutangOut = mCur.getDouble(mCur.getColumnIndex("Sisa"));
                            CardSales = mCur.getDouble(mCur.getColumnIndex("Card"));
                            // COUNT gives the number of JualHead rows in range; it is stored as a
                            // Double like every other figure.
                            CountSales = mCur.getDouble(mCur.getColumnIndex("Count"));
                        }
                        z = "SELECT IFNULL(SUM(Subtotal),0) AS Subtotal  FROM StockOpname WHERE Tanggal  " + Filter;
                        mCur = db.rawQuery(z, null);
                        if (mCur.moveToFirst()) {
                            StokOpname = mCur.getDouble(mCur.getColumnIndex("Subtotal"));
                        }
                        z = "SELECT IFNULL(SUM(SubHarga),0) AS Retur,IFNULL(SUM(SubHPP),0) AS HPPRetur  FROM ReturJual WHERE Tanggal " + Filter;
                        mCur = db.rawQuery(z, null);
                        if (mCur.moveToFirst()) {
                            ReturJual = mCur.getDouble(mCur.getColumnIndex("Retur"));
                            HPPRetur = mCur.getDouble(mCur.getColumnIndex("HPPRetur"));
                        }
                        z = "SELECT IFNULL(SUM(Bayar),0) AS Bayar  FROM Piutang WHERE Tanggal  " + Filter;
                        mCur = db.rawQuery(z, null);
                        if (mCur.moveToFirst()) {
                            Piutang = mCur.getDouble(mCur.getColumnIndex("Bayar"));
                        }
                        z = "SELECT IFNULL(SUM(Bayar),0) AS Bayar  FROM Hutang WHERE Tanggal  " + Filter;
                        mCur = db.rawQuery(z, null);
                        if (mCur.moveToFirst()) {
                            BayarHutang = mCur.getDouble(mCur.getColumnIndex("Bayar"));
                        }
                        z = "SELECT IFNULL(SUM(Bayar),0) AS Bayar,IFNULL(SUM(Total),0) AS Total  FROM BeliHead WHERE Tanggal  " + Filter;
                        mCur = db.rawQuery(z, null);
                        if (mCur.moveToFirst()) {
                            BeliCash = mCur.getDouble(mCur.getColumnIndex("Bayar"));
                            TotalBeli = mCur.getDouble(mCur.getColumnIndex("Total"));
                        }
                        z = "SELECT IFNULL(SUM(Jumlah),0) AS Jumlah  FROM BiayaOperasional WHERE Tanggal  " + Filter;
                        mCur = db.rawQuery(z, null);
                        if (mCur.moveToFirst()) {
                            ByOP = mCur.getDouble(mCur.getColumnIndex("Jumlah"));
                            // Both fields get the same Jumlah sum, and SETSharedPreferences also
                            // writes ByOP under the txtKasKeluar key.
                            KasKeluar = mCur.getDouble(mCur.getColumnIndex("Jumlah"));
                        }
                        // This query and the five after it are not limited by Filter, so they
                        // reflect whole tables regardless of the chosen dates.
                        z = "SELECT IFNULL(Count(Kode),0)  FROM Barang";
                        mCur = db.rawQuery(z, null);
                        if (mCur.moveToFirst()) {
                            // These queries have no column aliases, so the value is read by
                            // position 0.
                            CountBarang = mCur.getDouble(0);
                        }
                        z = "SELECT IFNULL(SUM(StokVal),0)  FROM vStock";
                        mCur = db.rawQuery(z, null);
                        if (mCur.moveToFirst()) {
                            NilaiStok = mCur.getDouble(0);
                        }
                        z = "SELECT IFNULL(Count(Kode),0)  FROM Customer ";
                        mCur = db.rawQuery(z, null);
                        if (mCur.moveToFirst()) {
                            CountCustomer = mCur.getDouble(0);
                        }
                        z = "SELECT IFNULL(SUM(Saldo),0)  FROM CustomerPiutang";
                        mCur = db.rawQuery(z, null);
                        if (mCur.moveToFirst()) {
                            TotalPiutang = mCur.getDouble(0);
                        }
                        z = "SELECT IFNULL(Count(Kode),0)  FROM Supplier";
                        mCur = db.rawQuery(z, null);
                        if (mCur.moveToFirst()) {
                            CountSupplier = mCur.getDouble(0);
                        }
                        z = "SELECT IFNULL(SUM(Saldo),0)  FROM SupplierHutang";
                        mCur = db.rawQuery(z, null);
                        if (mCur.moveToFirst()) {
                            TotalHutang = mCur.getDouble(0);
                        }
                        mCur.close();
                        // Set only if every query ran without throwing. After an exception,
                        // isSuccess stays false; fields assigned before the failure keep their new
                        // values but are not shown.
                        isSuccess = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Becomes the toast text in onPostExecute.
                        message = "Gagal Memuat Data";
                        System.out.println("ERROR : " + z);
                    }
                } else {
                    try {
                        // The API receives only the yyyy-MM-dd bounds; the time-of-day bounds from
                        // onPreExecute are used only by the local queries.
                        String UrlDetail = Global.APIURL + "Dashboard/" + Global.UID
                                + "?Dari=" + dtDari.getText().toString()
                                + "&Sampai=" + dtSampai.getText().toString();
                        // A null result is treated as no data and leaves isSuccess false.
                        JSONObject JSONResult = API.JObject(UrlDetail, null, "GET");
                        if (JSONResult != null) {
                            // org.json's getDouble throws JSONException when a key is missing or
                            // not numeric, so one bad field fails the whole load, while values
                            // read before it stay in the fields. CountSales, TotalBeli and
                            // KasKeluar are not read in this branch; they keep whatever an earlier
                            // local load left, or 0.
                            TotalSales = JSONResult.getDouble("TotalSales");
                            Diskon = JSONResult.getDouble("Diskon");
                            ReturJual = JSONResult.getDouble("Retur");
                            SubTotal = JSONResult.getDouble("SubTotal");
                            HPP = JSONResult.getDouble("HPP");
                            HPPRetur = JSONResult.getDouble("HPPRetur");
                            Laba = JSONResult.getDouble("LabaKotor");
                            ByOP = JSONResult.getDouble("BiayaOperasional");
                            StokOpname = JSONResult.getDouble("StokOpname");
                            LabaBersih = JSONResult.getDouble("LabaBersih");
                            Piutang = JSONResult.getDouble("PenerimaanPiutang");
                            SureCharge = JSONResult.getDouble("SureCharge");
                            CardSales = JSONResult.getDouble("CardSales");
                            PiutangOut = JSONResult.getDouble("JualKredit");
                            BayarHutang = JSONResult.getDouble("BayarHutang");
                            BeliCash = JSONResult.getDouble("BeliCash");
                            CountBarang = JSONResult.getDouble("ItemBarang");
                            NilaiStok = JSONResult.getDouble("NilaiStok");
                            CountCustomer = JSONResult.getDouble("CountCustomer");
                            TotalPiutang = JSONResult.getDouble("TotalPiutang");
                            CountSupplier = JSONResult.getDouble("CountSupplier");
                            TotalHutang = JSONResult.getDouble("TotalHutang");
                            isSuccess = true;
                        } else {
                            message = getString(R.string.msg_server_nodata);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        message = e.toString();
                        // Connection failures and timeouts are recognised by their class names in
                        // the exception text and shown as a string resource; other IO errors show
                        // their raw text.
                        if (e.toString().contains("ConnectException") || e.toString().contains("SocketTimeoutException")) {
                            message = getString(R.string.msg_error_contact_server);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        message = e.toString();
                    }
                }
            }
        }.execute();
    }

    /**
     * Stores every figure as its display string under a key matching its view field's name. commit
     * writes synchronously, so PopulateText, which runs next, reads the new values.
     */
    private void SETSharedPreferences() {
        SharedPreferences sp = PreferenceManager
                .getDefaultSharedPreferences(getActivity().getBaseContext());
        SharedPreferences.Editor editor = sp.edit();

        editor.putString("txtTotalSales", numberFormat.format(TotalSales));
        editor.putString("txtDiskon", numberFormat.format(Diskon));
        editor.putString("txtReturJual", numberFormat.format(ReturJual));
        editor.putString("txtSubTotal", numberFormat.format(SubTotal));
        editor.putString("txtHPP", numberFormat.format(HPP));
        editor.putString("txtHPPRetur", numberFormat.format(HPPRetur));
        editor.putString("txtTukarPoint", numberFormat.format(TukarPoint));
        editor.putString("txtLaba", numberFormat.format(Laba));
        editor.putString("txtByOP", numberFormat.format(ByOP));
        editor.putString("txtStokOpname", numberFormat.format(StokOpname));
        editor.putString("txtLabaBersih", numberFormat.format(LabaBersih));
        editor.putString("txtFlow", numberFormat.format(Flow));
        editor.putString("txtTotalSalesCF", numberFormat.format(TotalSalesCF));
        editor.putString("txtCardSales", numberFormat.format(CardSales));
        editor.putString("txtDiskonCF", numberFormat.format(DiskonCF));
        editor.putString("txtPiutangOut", numberFormat.format(PiutangOut));
        editor.putString("txtReturJualCF", numberFormat.format(ReturJualCF));
        editor.putString("txtBayarHutang", numberFormat.format(BayarHutang));
        editor.putString("txtPiutang", numberFormat.format(Piutang));
        editor.putString("txtBeliCash", numberFormat.format(BeliCash));
        editor.putString("txtSureCharge", numberFormat.format(SureCharge));
        // The txtKasKeluar entry is formatted from ByOP, which holds the same sum as KasKeluar
        // after a local load.
        editor.putString("txtKasKeluar", numberFormat.format(ByOP));
        editor.putString("txtPenerimaan", numberFormat.format(Penerimaan));
        editor.putString("txtPengeluaran", numberFormat.format(Pengeluaran));
        editor.putString("txtJasa", numberFormat.format(Jasa));
        editor.putString("txtHPPJasa", numberFormat.format(HPPJasa));
        editor.putString("txtLabaJasa", numberFormat.format(LabaJasa));
        editor.putString("txtPending", numberFormat.format(Pending));
        editor.putString("txtPembatalan", numberFormat.format(Pembatalan));
        editor.putString("txtCountSales", numberFormat.format(CountSales));
        editor.putString("txtCountBarang", numberFormat.format(CountBarang));
        editor.putString("txtTotalBeli", numberFormat.format(TotalBeli));
        editor.putString("txtNilaiStok", numberFormat.format(NilaiStok));
        editor.putString("txtCountCustomer", numberFormat.format(CountCustomer));
        editor.putString("txtTotalPiutang", numberFormat.format(TotalPiutang));
        editor.putString("txtTotalPoint", numberFormat.format(TotalPoint));
        editor.putString("txtCountSupplier", numberFormat.format(CountSupplier));
        editor.putString("txtTotalHutang", numberFormat.format(TotalHutang));
        // The labels combine fixed text with the margin in the device's number format, giving for
        // example "Laba Kotor : 36.47 %" in a locale whose decimal separator is a point.
        editor.putString("lblLaba", "Laba Kotor : " + numberFormatDefault.format(Persentase) + " %");
        editor.putString("lblLabaBersih", "Laba Bersih : " + numberFormatDefault.format(PersentaseBersih) + " %");
        editor.commit();
    }

    /**
     * Copies each stored string into its view, falling back to "0" for a key never written. It
     * then parses three figures back to choose their text colours.
     */
    private void PopulateText() {
        SharedPreferences sp = PreferenceManager
                .getDefaultSharedPreferences(getActivity().getBaseContext());

        txtTotalSales.setText(sp.getString("txtTotalSales", "0"));
        txtDiskon.setText(sp.getString("txtDiskon", "0"));
        txtReturJual.setText(sp.getString("txtReturJual", "0"));
        txtSubTotal.setText(sp.getString("txtSubTotal", "0"));
        txtHPP.setText(sp.getString("txtHPP", "0"));
        txtHPPRetur.setText(sp.getString("txtHPPRetur", "0"));
        lblLaba.setText(sp.getString("lblLaba", "0"));
        txtLaba.setText(sp.getString("txtLaba", "0"));
        txtByOP.setText(sp.getString("txtByOP", "0"));
        txtStokOpname.setText(sp.getString("txtStokOpname", "0"));
        lblLabaBersih.setText(sp.getString("lblLabaBersih", "0"));
        txtLabaBersih.setText(sp.getString("txtLabaBersih", "0"));
        txtFlow.setText(sp.getString("txtFlow", "0"));
        txtTotalSalesCF.setText(sp.getString("txtTotalSalesCF", "0"));
        txtCardSales.setText(sp.getString("txtCardSales", "0"));
        txtDiskonCF.setText(sp.getString("txtDiskonCF", "0"));
        txtPiutangOut.setText(sp.getString("txtPiutangOut", "0"));
        txtReturJualCF.setText(sp.getString("txtReturJualCF", "0"));
        txtBayarHutang.setText(sp.getString("txtBayarHutang", "0"));
        txtPiutang.setText(sp.getString("txtPiutang", "0"));
        txtBeliCash.setText(sp.getString("txtBeliCash", "0"));
        txtSureCharge.setText(sp.getString("txtSureCharge", "0"));
        txtKasKeluar.setText(sp.getString("txtKasKeluar", "0"));
        txtPenerimaan.setText(sp.getString("txtPenerimaan", "0"));
        txtPengeluaran.setText(sp.getString("txtPengeluaran", "0"));
        txtPending.setText(sp.getString("txtPending", "0"));
        txtPembatalan.setText(sp.getString("txtPembatalan", "0"));
        txtCountSales.setText(sp.getString("txtCountSales", "0"));
        txtCountBarang.setText(sp.getString("txtCountBarang", "0"));
        txtTotalBeli.setText(sp.getString("txtTotalBeli", "0"));
        txtNilaiStok.setText(sp.getString("txtNilaiStok", "0"));
        txtCountCustomer.setText(sp.getString("txtCountCustomer", "0"));
        txtTotalPiutang.setText(sp.getString("txtTotalPiutang", "0"));
        txtCountSupplier.setText(sp.getString("txtCountSupplier", "0"));
        txtTotalHutang.setText(sp.getString("txtTotalHutang", "0"));

        try {
            // The text came from the US-formatted numberFormat, so removing commas leaves a
            // parseable number: "-1,234.5" becomes -1234.5. Any parse failure falls back to 0,
            // which gets the non-negative colour.
            Flow = Double.valueOf(txtFlow.getText().toString().replaceAll(",", ""));
        } catch (Exception e) {
            e.printStackTrace();
            Flow = 0.00;
        }
        try {
            LabaBersih = Double.valueOf(txtLabaBersih.getText().toString().replaceAll(",", ""));
        } catch (Exception e) {
            e.printStackTrace();
            LabaBersih = 0.00;
        }
        try {
            Laba = Double.valueOf(txtLaba.getText().toString().replaceAll(",", ""));
        } catch (Exception e) {
            e.printStackTrace();
            Laba = 0.00;
        }
        // Negative values take the first colour, and zero or positive values take the second; the
        // same pair is used for all three figures.
        if (Flow < 0) {
            txtFlow.setTextColor(Color.rgb(255, 87, 34));
        } else {
            txtFlow.setTextColor(Color.rgb(39, 165, 154));
        }
        if (LabaBersih < 0) {
            txtLabaBersih.setTextColor(Color.rgb(255, 87, 34));
        } else {
            txtLabaBersih.setTextColor(Color.rgb(39, 165, 154));
        }
        if (Laba < 0) {
            txtLaba.setTextColor(Color.rgb(255, 87, 34));
        } else {
            txtLaba.setTextColor(Color.rgb(39, 165, 154));
        }
        // Pengeluaran and Penerimaan get fixed colours regardless of their sign.
        txtPengeluaran.setTextColor(Color.rgb(255, 87, 34));
        txtPenerimaan.setTextColor(Color.rgb(39, 165, 154));
    }

    /**
     * Called first in onViewCreated, since every other step uses these fields. The explicit casts
     * throw ClassCastException if the layout uses a different widget type for those ids.
     */
    void findViews(View v) {
        mSwipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.swiperefresh);
        PBar = (ProgressBar) v.findViewById(R.id.PBar);
        dtDari = v.findViewById(R.id.dtDari);
        dtSampai = v.findViewById(R.id.dtSampai);
        txtTotalSales = v.findViewById(R.id.txtTotalSales);
        txtDiskon = v.findViewById(R.id.txtDiskon);
        txtReturJual = v.findViewById(R.id.txtReturJual);
        txtSubTotal = v.findViewById(R.id.txtSubTotal);
        txtHPP = v.findViewById(R.id.txtHPP);
        txtHPPRetur = v.findViewById(R.id.txtHPPRetur);
        txtLaba = v.findViewById(R.id.txtLaba);
        txtByOP = v.findViewById(R.id.txtByOP);
        txtStokOpname = v.findViewById(R.id.txtStokOpname);
        txtLabaBersih = v.findViewById(R.id.txtLabaBersih);
        txtFlow = v.findViewById(R.id.txtFlow);
        txtTotalSalesCF = v.findViewById(R.id.txtTotalSalesCF);
        txtCardSales = v.findViewById(R.id.txtCardSales);
        txtDiskonCF = v.findViewById(R.id.txtDiskonCF);
        txtPiutangOut = v.findViewById(R.id.txtPiutangOut);
        txtReturJualCF = v.findViewById(R.id.txtReturJualCF);
        txtBayarHutang = v.findViewById(R.id.txtBayarHutang);
        txtPiutang = v.findViewById(R.id.txtPiutang);
        txtBeliCash = v.findViewById(R.id.txtBeliCash);
        txtSureCharge = v.findViewById(R.id.txtSureCharge);
        txtKasKeluar = v.findViewById(R.id.txtKasKeluar);
        txtPenerimaan = v.findViewById(R.id.txtPenerimaan);
        txtPengeluaran = v.findViewById(R.id.txtPengeluaran);
        txtPending = v.findViewById(R.id.txtPending);
        txtPembatalan = v.findViewById(R.id.txtPembatalan);
        txtCountSales = v.findViewById(R.id.txtCountSales);
        txtCountBarang = v.findViewById(R.id.txtCountBarang);
        txtTotalBeli = v.findViewById(R.id.txtTotalBeli);
        txtNilaiStok = v.findViewById(R.id.txtNilaiStok);
        txtCountCustomer = v.findViewById(R.id.txtCountCustomer);
        txtTotalPiutang = v.findViewById(R.id.txtTotalPiutang);
        txtCountSupplier = v.findViewById(R.id.txtCountSupplier);
        txtTotalHutang = v.findViewById(R.id.txtTotalHutang);
        lblLaba = v.findViewById(R.id.lblLaba);
        lblLabaBersih = v.findViewById(R.id.lblLabaBersih);
        cboSource = (AutoCompleteTextView) v.findViewById(R.id.cboSource);
    }
}
