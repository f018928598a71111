/*
 * Shows a sales report read from the JualDetail table of the local SQLite database "KeikoPOS",
 * filtered by a date range, a Lokasi code and a Jenis code. onCreate opens the database, defaults
 * both dates to today, loads the two filter lists, then draws the report. Any change to a filter
 * runs Fill_DG again. Fill_DG rebuilds the per-item list and then calls SUM_DB, which writes the
 * overall totals into the summary fields. The filters live in shared state: the two date fields'
 * text and the Lokasi and Jenis fields, which both queries read as parameters.
 */
package com.valtelin.keikopos;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.datepicker.CalendarConstraints;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public class R_SalesSumaries extends AppCompatActivity {
    /**
     * Replaced with a new adapter on every Fill_DG call rather than updated in place.
     */
    SimpleAdapter ADAhere;
    SQLiteDatabase db;

    /**
     * Overall totals from the last SUM_DB run; GrandTotal is derived there as SubTotal minus
     * SubDiscount.
     */
    Double SubTotal,SubDiscount,GrandTotal,SubHPP,Laba;

    private TextView Title;
    private TextInputLayout tfCreated;
    private EditText dtDari;
    private TextInputLayout tfModified;
    private EditText dtSampai;
    private AutoCompleteTextView txtLokasi;
    private AutoCompleteTextView txtJenis;
    private ListView lstDG;

    private EditText TxtTotal;
    private EditText txtDisc,txtGrandTotal,txtHPP,txtLaba,txtMargin;


    /**
     * Current filter values passed to both queries; Jenis holds a Kode from ALJenis, not the
     * display name shown in txtJenis.
     */
    String Lokasi,Jenis;
    /**
     * ALJenis is filled in the same order as AAJenis's display list, so a dropdown position
     * indexes the matching Kode.
     */
    ArrayAdapter AAJenis,AALokasi;
    ArrayList<String> ALJenis;

    private void findViews() {
        Title = (TextView) findViewById( R.id.Title );
        tfCreated = (TextInputLayout) findViewById( R.id.tfCreated );
        dtDari = (EditText) findViewById( R.id.dtDari );
        tfModified = (TextInputLayout) findViewById( R.id.tfModified );
        dtSampai = (EditText) findViewById( R.id.dtSampai );
        txtLokasi = (AutoCompleteTextView) findViewById( R.id.txtLokasi );
        txtJenis = (AutoCompleteTextView) findViewById( R.id.txtJenis );
        lstDG = (ListView) findViewById( R.id.lstDG );
        TxtTotal = (EditText) findViewById( R.id.TxtTotal );
        txtDisc = (EditText) findViewById( R.id.txtDisc );
        txtGrandTotal = (EditText) findViewById( R.id.txtGrandTotal );
        txtHPP = (EditText) findViewById( R.id.txtHPP );
        txtLaba = (EditText) findViewById( R.id.txtLaba );
        txtMargin = (EditText) findViewById( R.id.txtMargin );
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.r_sales_sumaries);
        findViews();
        // Opened once per activity and reused by every query below.
        db = openOrCreateDatabase("KeikoPOS", MODE_PRIVATE, null);

        dtDari.setText(Fungsi.FormatDate(Calendar.getInstance().getTime(), "yyyy-MM-dd"));
        dtSampai.setText(Fungsi.FormatDate(Calendar.getInstance().getTime(), "yyyy-MM-dd"));

        // Both filter loaders must run before Fill_DG, because they set Lokasi and Jenis, which
        // become query parameters. A null filter would be sent as the text "null" by
        // String.valueOf.
        FillLokasi();
        Fill_cboJenis();
        Fill_DG();

        dtDari.setOnClickListener(view -> {
            // A new picker is built on each tap, with the date validator from Fungsi.DateRange
            // applied through CalendarConstraints.
            CalendarConstraints.Builder constraintsBuilder = new CalendarConstraints.Builder().setValidator(Fungsi.DateRange());
            MaterialDatePicker picker = MaterialDatePicker.Builder.datePicker().setCalendarConstraints(constraintsBuilder.build()).build();
            picker.show(getSupportFragmentManager(), "MATERIAL_DATE_PICKER");
            picker.addOnPositiveButtonClickListener(new MaterialPickerOnPositiveButtonClickListener() {
                @Override
                public void onPositiveButtonClick(Object selection) {
                    // The picker's selection is a Long of milliseconds at UTC midnight of the
                    // chosen day. Reading it in a UTC calendar keeps that day from shifting across
                    // a local time-zone boundary.
                    Calendar ca = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                    ca.setTimeInMillis((Long) selection);
                   dtDari.setText(Fungsi.FormatDate(ca.getTime(), "yyyy-MM-dd"));
                   Fill_DG();
                }
            });
        });

        dtSampai.setOnClickListener(view -> {
            CalendarConstraints.Builder constraintsBuilder = new CalendarConstraints.Builder().setValidator(Fungsi.DateRange());
            MaterialDatePicker picker = MaterialDatePicker.Builder.datePicker().setCalendarConstraints(constraintsBuilder.build()).build();
            picker.show(getSupportFragmentManager(), "MATERIAL_DATE_PICKER");
            picker.addOnPositiveButtonClickListener(new MaterialPickerOnPositiveButtonClickListener() {
                @Override
                public void onPositiveButtonClick(Object selection) {
                    Calendar ca = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                    ca.setTimeInMillis((Long) selection);
                   dtSampai.setText(Fungsi.FormatDate(ca.getTime(), "yyyy-MM-dd"));
                   Fill_DG();
                }
            });
        });

        // The code is read back from the field's text after the selection, not from the adapter
        // position.
        txtLokasi.setOnItemClickListener((adapterView, view, i, l) -> {
            Lokasi = txtLokasi.getText().toString();
            Fill_DG();
        });

        txtJenis.setOnItemClickListener((adapterView, view, i, l) -> {
            // The position is mapped through ALJenis so the query filters on Kode while the field
            // shows Nama.
            Jenis = ALJenis.get(i);
            Fill_DG();

        });

    }

    private void FillLokasi() {
        try {
            Cursor c = db.rawQuery("SELECT Kode,Nama FROM Lokasi", null);
            ArrayList<String> data = new ArrayList<>();
            data.clear();
            while (c.moveToNext()) {
                // Only Kode is collected, so the dropdown both shows and returns location codes;
                // the Nama column is read by the query but unused.
                String kode = c.getString(c.getColumnIndex("Kode"));

                data.add(kode);
            }
            AALokasi = new ArrayAdapter<String>(this,
                    R.layout.spinner_item, data);
            txtLokasi.setAdapter(AALokasi);
            // Global.Lokasi is preselected without triggering filtering; Lokasi is then taken from
            // the field so it matches what is shown.
            txtLokasi.setText(Global.Lokasi, false);
            Lokasi = txtLokasi.getText().toString();

            c.close();
        } catch (Exception e) {
            // On failure the field gets a fixed text, but the Lokasi field is left as it was.
            txtLokasi.setText("TK");
        }

    }

    private void Fill_cboJenis() {
        try {
            Cursor c = db.rawQuery("Select * From Jenis Order By Nama ASC", null);
            ArrayList<String> data = new ArrayList<>();
            ALJenis = new ArrayList<>();
            data.clear();
            ALJenis.clear();
            while (c.moveToNext()) {
                String kode = c.getString(c.getColumnIndex("Kode"));
                String jenis = c.getString(c.getColumnIndex("Nama"));

                data.add(jenis);
                ALJenis.add(kode);
            }
            c.close();
            AAJenis = new ArrayAdapter<String>(this,
                    R.layout.spinner_item, data);
            txtJenis.setAdapter(AAJenis);
            // getItem(0) throws when Jenis has no rows. That lands in the catch, so an empty table
            // shows the dialog instead of selecting a default.
            txtJenis.setText(txtJenis.getAdapter().getItem(0).toString(), false);
            Jenis = ALJenis.get(0);
        } catch (Exception e) {
            e.printStackTrace();
            // When button 1 is pressed, the Jenis activity is opened and this screen is finished,
            // since a report without a Jenis filter has nothing to query.
            MsgBox.OKBlock(R_SalesSumaries.this,"Data Jenis Kosong\nSilahkan Input data jenis terlebih dahulu", 1, i -> {
                if (i == 1) {
                    startActivity(new Intent(R_SalesSumaries.this, Jenis.class));
                    finish();
                }
            });
        }
    }

    public void Fill_DG(){
        try{
            List<Map<String, String>> data = new ArrayList<Map<String, String>>();

            // One row per distinct combination of the GROUP BY columns, including UID, with
            // quantities and money columns summed inside each group. Laba is computed per group as
            // SubTotal minus SubDiscount minus SubHPP. For example, 100000, 5000 and 80000 give
            // 15000.
            String sql = "SELECT     UID, Lokasi, KodeBrg, NamaBrg, HPP * Konversi AS HPP, Harga * Konversi AS Harga, Discount, SUM(Qty / Konversi) AS Qty, Satuan2 AS Satuan, SUM(SubHPP) AS SubHPP, SUM(SubTotal) \n" +
                    "                      AS SubTotal, SUM(SubDiscount) AS SubDiscount, SUM(SubTotal) - SUM(SubDiscount) - SUM(SubHPP) AS Laba \n" +
                    "FROM         JualDetail \n" +
                    " Where Tanggal BETWEEN ? AND ? AND Lokasi=? AND Jenis =? " +
                    "GROUP BY KodeBrg, NamaBrg, Harga * Konversi, Discount, Satuan2, Lokasi, HPP * Konversi, UID";
            // Tanggal is compared as text, so it is expected in the form yyyy-MM-dd HH:mm:ss.
            // Appending the start and end times makes the same day in both fields cover that whole
            // day.
            Cursor c = db.rawQuery(sql, new String[]{dtDari.getText().toString()+" 00:00:00", dtSampai.getText().toString()+" 23:59:59", String.valueOf(Lokasi), String.valueOf(Jenis)});

            while (c.moveToNext()) {
                Double Laba = c.getDouble(c.getColumnIndex("Laba"));
                Double SubHPP = c.getDouble(c.getColumnIndex("SubHPP"));
                // Margin is profit over cost, not over sales. With Laba 15000 and SubHPP 80000 it
                // is 18.75. In Double arithmetic a SubHPP of 0 yields Infinity or NaN instead of
                // throwing.
                Double Margin = (Laba/SubHPP) * 100;
                Map<String, String> datanum = new HashMap<String, String>();
                datanum.put("KodeBrg", c.getString(c.getColumnIndex("KodeBrg")));
                datanum.put("NamaBrg", c.getString(c.getColumnIndex("NamaBrg")));
                datanum.put("SubHPP", "HPP: "+Fungsi.f.format(c.getDouble(c.getColumnIndex("SubHPP"))));
                datanum.put("SubTotal", Fungsi.f.format(c.getDouble(c.getColumnIndex("SubTotal"))));
                datanum.put("SubDiscount", Fungsi.f.format(c.getDouble(c.getColumnIndex("SubDiscount"))));
                datanum.put("Laba", "R/L: "+Fungsi.f.format(c.getDouble(c.getColumnIndex("Laba"))));
                datanum.put("Margin", Fungsi.f.format(Margin)+"%");
                data.add(datanum);
            }

            c.close();

            // Map keys and view ids are paired by position. Both arrays must keep the same order
            // and length for each value to reach its row view.
            String[] from = {"KodeBrg", "NamaBrg", "SubHPP", "SubTotal", "SubDiscount", "Laba", "Margin"};
            int[] to = {R.id.KodeBrg, R.id.NamaBrg,R.id.SubHPP, R.id.SubTotal, R.id.SubDiscount, R.id.Laba, R.id.Margin };
            ADAhere = new SimpleAdapter(this, data,R.layout.r_sales_sumaries_dg, from, to);
            lstDG.setAdapter(ADAhere);
            // Totals are refreshed only after the list query succeeds. An exception above skips
            // SUM_DB, leaving the previous totals on screen.
            SUM_DB();
        }
        catch(Exception e){
            e.printStackTrace();
        }
    }

    public void SUM_DB(){
        try{
            Double Margin;
            // Same filters and Laba formula as Fill_DG, but without GROUP BY, so it returns a
            // single total row over all matching detail lines.
            String sql = "SELECT   SUM(SubHPP) AS SubHPP, SUM(SubTotal) \n" +
                    "                      AS SubTotal, SUM(SubDiscount) AS SubDiscount, SUM(SubTotal) - SUM(SubDiscount) - SUM(SubHPP) AS Laba\n" +
                    "FROM         JualDetail \n" +
                    " Where Tanggal BETWEEN ? AND ? AND Lokasi=? AND Jenis =?";
            Cursor c = db.rawQuery(sql, new String[]{dtDari.getText().toString()+" 00:00:00", dtSampai.getText().toString()+" 23:59:59", String.valueOf(Lokasi), String.valueOf(Jenis)});
            // An aggregate query without GROUP BY returns one row even when nothing matches, so
            // the values normally come from this branch.
            if (c.moveToFirst()) {
                Laba = c.getDouble(c.getColumnIndex("Laba"));
                // This local SubHPP shadows the field only inside this block, so the field is
                // assigned separately through this.SubHPP.
                Double SubHPP = c.getDouble(c.getColumnIndex("SubHPP"));
                Margin = (Laba/SubHPP) * 100;
                this.SubHPP = c.getDouble(c.getColumnIndex("SubHPP"));
                SubTotal = c.getDouble(c.getColumnIndex("SubTotal"));
                SubDiscount = c.getDouble(c.getColumnIndex("SubDiscount"));
                this.Laba = c.getDouble(c.getColumnIndex("Laba"));
            }
            else{
                // Here SubHPP refers to the field, because the local of the same name exists only
                // in the if block.
                SubHPP = 0.0;
                SubTotal = 0.0;
                SubDiscount = 0.0;
                Laba = 0.0;
                Margin = 0.0;
            }
            c.close();
            // GrandTotal excludes cost: SubTotal 100000 and SubDiscount 5000 give 95000.
            GrandTotal = (SubTotal-SubDiscount);

            TxtTotal.setText(Fungsi.f.format(SubTotal));
            txtGrandTotal.setText(Fungsi.f.format(GrandTotal));
            txtDisc.setText(Fungsi.f.format(SubDiscount));
            txtHPP.setText(Fungsi.f.format(SubHPP));
            txtLaba.setText(Fungsi.f.format(Laba));
            txtMargin.setText(Fungsi.f.format(Margin)+"%");


        }
        catch(Exception e){
            e.printStackTrace();
            // Any failure is also shown to the user as the exception text, unlike Fill_DG, which
            // only logs it.
            Toast.makeText(this,e.toString(),Toast.LENGTH_SHORT).show();
        }
    }
}
