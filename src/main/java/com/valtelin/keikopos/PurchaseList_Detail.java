/*
 * Shows one purchase chosen by the static NoTrx: its header amounts from BeliHead and its line
 * items from BeliDetail in a list. The caller sets NoTrx before starting the activity; onCreate
 * shows it, limits formatting to two decimals and calls PupulateData, which opens the local
 * database, fills the header fields and binds the list adapter. onDestroy closes that database,
 * and the close button finishes the activity.
 */
package com.valtelin.keikopos;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class PurchaseList_Detail extends AppCompatActivity implements View.OnClickListener {

    /**
     * Set by PurchaseList before this activity starts; a null value is queried as the text "null"
     * through String.valueOf.
     */
    public static String NoTrx;

    private TextView txtNoTrx;
    private TextView txtSupplier;
    private EditText txtTotal;
    private EditText txtGrandTotal;
    private EditText txtDiscount;
    private EditText txtDiscAkhir;
    private EditText txtBayar;
    private EditText txtSisa;
    private LinearLayout lnrDiscount;
    private ListView listView;
    private Button btnClose;

    SQLiteDatabase db;
    /**
     * Formats with US grouping; after onCreate limits it to two decimals, 1234.567 shows as
     * "1,234.57".
     */
    NumberFormat f = NumberFormat.getInstance(Locale.US);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.purchase_list_detail);
        findViews();

        txtNoTrx.setText(NoTrx);
        // Must be set before PupulateData formats any amount.
        f.setMaximumFractionDigits(2);
        f.setMaximumFractionDigits(2);

        PupulateData();
    }

    @Override
    protected void onDestroy() {
        // db stays null when onCreate failed before PupulateData opened it.
        if (db != null) {
            db.close();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        // btnClose is the only view given this listener, in findViews.
        if (view == btnClose) {
            finish();
        }
    }

    private void findViews() {
        txtNoTrx = (TextView) findViewById(R.id.txtNoTrx);
        txtSupplier = (TextView) findViewById(R.id.txtSupplier);
        listView = (ListView) findViewById(R.id.listView);
        txtTotal = (EditText) findViewById(R.id.txtTotal);
        txtGrandTotal = (EditText) findViewById(R.id.txtGrandTotal);
        txtDiscount = (EditText) findViewById(R.id.txtDiscount);
        txtDiscAkhir = (EditText) findViewById(R.id.txtDiscAkhir);
        txtBayar = (EditText) findViewById(R.id.txtBayar);
        txtSisa = (EditText) findViewById(R.id.txtSisa);
        lnrDiscount = (LinearLayout) findViewById(R.id.lnrDiscount);
        btnClose = (Button) findViewById(R.id.btnClose);
        btnClose.setOnClickListener(this);
    }

    public void PupulateData() {
        try {

            // This connection is closed in onDestroy.
            db = this.openOrCreateDatabase("KeikoPOS", Context.MODE_PRIVATE, null);
            Cursor cursor = db.rawQuery("SELECT * FROM BeliHead WHERE NoTrx = ?", new String[]{String.valueOf(NoTrx)});
            // When no header matches, the header fields stay empty but the detail query still
            // runs.
            if (cursor.moveToFirst()) {
                txtSupplier.setText(cursor.getString(cursor.getColumnIndex("NamaSupplier")));
                txtTotal.setText(f.format(cursor.getDouble(cursor.getColumnIndex("Total"))));
                // GrandTotal uses the same formula as the list Subtotal: Total minus Discount
                // minus DiscAkhir.
                txtGrandTotal.setText(f.format(cursor.getDouble(cursor.getColumnIndex("Total")) - cursor.getDouble(cursor.getColumnIndex("Discount")) - cursor.getDouble(cursor.getColumnIndex("DiscAkhir"))));
                txtDiscount.setText(f.format(cursor.getDouble(cursor.getColumnIndex("Discount"))));
                txtDiscAkhir.setText(f.format(cursor.getDouble(cursor.getColumnIndex("DiscAkhir"))));
                // Compares the formatted text, so any discount that rounds to zero at two
                // decimals, such as 0.004, counts as zero; the row hides only when both show "0".
                if (txtDiscount.getText().toString().equals("0") && txtDiscAkhir.getText().toString().equals("0")) {
                    lnrDiscount.setVisibility(View.GONE);
                }
                txtBayar.setText(f.format(cursor.getDouble(cursor.getColumnIndex("Bayar"))));
                txtSisa.setText(f.format(cursor.getDouble(cursor.getColumnIndex("Sisa"))));
            }
            cursor.close();

            List<Map<String, String>> data = new ArrayList<>();
            // Qty2 and HPP2 restate the base-unit line in Satuan2: Qty 24 with Konversi 12 gives
            // Qty2 2, and HPP 1000 gives HPP2 12000; a Konversi of 0 makes SQLite return NULL for
            // Qty2.
            Cursor cur = db.rawQuery("SELECT NoTrx,Idx, KodeBrg,NamaBrg,Qty, Qty / Konversi AS Qty2,Satuan,Satuan2,HPP,HPP * Konversi AS HPP2,SubTotal,HPP,Discount,SubDiscount,Konversi FROM BeliDetail Where NoTrx = ? order by Idx ASC", new String[]{String.valueOf(NoTrx)});
            while (cur.moveToNext()) {
                Map<String, String> datanum = new HashMap<String, String>();

                Double SubTotal = cur.getDouble(cur.getColumnIndex("SubTotal"));
                Double Diskon = cur.getDouble(cur.getColumnIndex("SubDiscount"));
                // The shown line total is after its line discount, e.g. SubTotal 12000 minus
                // SubDiscount 500 shows 11500.
                Double Subtotal = SubTotal - Diskon;

                datanum.put("NoTrx", cur.getString(cur.getColumnIndex("NoTrx")));
                datanum.put("Idx", cur.getString(cur.getColumnIndex("Idx")));
                datanum.put("KodeBrg", cur.getString(cur.getColumnIndex("KodeBrg")));
                datanum.put("NamaBrg", cur.getString(cur.getColumnIndex("NamaBrg")));
                datanum.put("Qty2", f.format(cur.getDouble(cur.getColumnIndex("Qty2"))));
                datanum.put("Satuan2", cur.getString(cur.getColumnIndex("Satuan2")));
                datanum.put("HPP2", "@" + f.format(cur.getDouble(cur.getColumnIndex("HPP2"))));
                datanum.put("SubTotal", f.format(Subtotal));
                datanum.put("Qty", f.format(cur.getDouble(cur.getColumnIndex("Qty"))));
                datanum.put("Satuan", cur.getString(cur.getColumnIndex("Satuan")));
                datanum.put("HPP", "@" + f.format(cur.getDouble(cur.getColumnIndex("HPP"))));
                datanum.put("Discount", f.format(cur.getDouble(cur.getColumnIndex("Discount"))));
                datanum.put("Konversi", f.format(cur.getDouble(cur.getColumnIndex("Konversi"))));
                data.add(datanum);
            }
            cur.close();

            // Only these seven keys are bound; the other map entries are filled but not displayed.
            String[] from = {"Idx", "KodeBrg", "NamaBrg", "Qty2", "Satuan2", "HPP2", "SubTotal"};
            int[] views = {R.id.Idx, R.id.KodeBrg, R.id.NamaBrg, R.id.Qty2, R.id.Satuan2, R.id.HPP2, R.id.SubTotal};
            // The row layout must contain every id listed in views.
            SimpleAdapter adapter = new SimpleAdapter(this, data, R.layout.sales_list_detail_dg, from, views);
            listView.setAdapter(adapter);

        } catch (Exception ex) {
            // Any failure while loading, including a missing column, ends here with the exception
            // text.
            Toast.makeText(this, ex.toString(), Toast.LENGTH_SHORT).show();
        }
    }

}
