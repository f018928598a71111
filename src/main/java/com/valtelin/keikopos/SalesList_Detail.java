/*
 * Read-only screen for one finished sale. onCreate looks up the views, then PupulateData loads the
 * sale header from JualHead into the total and payment fields and its lines from JualDetail into
 * the list. The static NoTrx picks the sale. Every amount passes through one US-locale formatter
 * rounded to two decimals.
 */
package com.valtelin.keikopos;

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

public class SalesList_Detail extends AppCompatActivity implements View.OnClickListener {
    SQLiteDatabase db;
    /**
     * onCreate reads this static as the query key, so it must hold the transaction number before
     * the activity starts.
     */
    public static String NoTrx;
    private TextView txtNoTrx,txtCustomer;
    private EditText txtGrandTotal,txtTotal,txtDiscount,txtDiscAkhir;
    private EditText txtCash,txtCard,txtCharge,txtChange,txtSisa;
    private LinearLayout lnrDiscount,lnrKembali;
    private ListView listView;
    private Button btnClose;
    /**
     * The US locale groups thousands with commas and uses a period for decimals, so 1234.5 is
     * shown as "1,234.5".
     */
    NumberFormat f = NumberFormat.getInstance(Locale.US);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sales_list_detail);
        findViews();
        txtNoTrx.setText(NoTrx);
        // Formatted values are rounded to at most two decimals: 1234.567 becomes "1,234.57".
        f.setMaximumFractionDigits(2);
        f.setMaximumFractionDigits(2);
        // PupulateData writes into the widgets, so it must run after findViews.
        PupulateData();
    }
    private void findViews(){
        txtNoTrx = (TextView) findViewById(R.id.txtNoTrx);
        txtCustomer = (TextView) findViewById(R.id.txtCustomer);
        listView = (ListView) findViewById(R.id.listView);
        txtTotal = (EditText) findViewById(R.id.txtTotal);
        txtGrandTotal = (EditText) findViewById(R.id.txtGrandTotal);
        txtDiscount = (EditText) findViewById(R.id.txtDiscount);
        txtDiscAkhir = (EditText) findViewById(R.id.txtDiscAkhir);
        txtCash = (EditText) findViewById(R.id.txtCash);
        txtCard = (EditText) findViewById(R.id.txtCard);
        txtCharge = (EditText) findViewById(R.id.txtCharge);
        txtChange= (EditText) findViewById(R.id.txtChange);
        txtSisa= (EditText) findViewById(R.id.txtSisa);
        lnrDiscount= (LinearLayout) findViewById(R.id.lnrDiscount);
        lnrKembali= (LinearLayout) findViewById(R.id.lnrKembali);
        btnClose = (Button) findViewById(R.id.btnClose);
        btnClose.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        if(v == btnClose){finish();}
    }

    public void PupulateData(){
        try{
            db = openOrCreateDatabase("KeikoPOS", MODE_PRIVATE, null);
            Cursor c1 = db.rawQuery("SELECT * FROM JualHead WHERE NoTrx = ?", new String[]{String.valueOf(NoTrx)});
            // If no header row matches, the header fields keep their layout defaults, but the line
            // items are still loaded.
            if(c1.moveToFirst()) {
                txtCustomer.setText(c1.getString(c1.getColumnIndex("NamaCustomer")));
                txtTotal.setText(f.format(c1.getDouble(c1.getColumnIndex("Total"))));
                // Grand total is Total minus both discounts: 100000 - 5000 - 2000 gives "93,000".
                txtGrandTotal.setText(f.format(c1.getDouble(c1.getColumnIndex("Total"))-c1.getDouble(c1.getColumnIndex("Discount"))-c1.getDouble(c1.getColumnIndex("DiscAkhir"))));
                txtDiscount.setText(f.format(c1.getDouble(c1.getColumnIndex("Discount"))));
                txtDiscAkhir.setText(f.format(c1.getDouble(c1.getColumnIndex("DiscAkhir"))));
                // This compares formatted text, so the discount block is hidden only when both
                // values print as "0". An amount such as 0.001 rounds to "0" and also hides it.
                if ((txtDiscount.getText().toString().equals("0")) && (txtDiscAkhir.getText().toString().equals("0"))){ lnrDiscount.setVisibility(View.GONE);}
                txtCash.setText(f.format(c1.getDouble(c1.getColumnIndex("Cash"))));
                txtCard.setText(f.format(c1.getDouble(c1.getColumnIndex("Card"))));
                txtCharge.setText(f.format(c1.getDouble(c1.getColumnIndex("Charge"))));
                txtChange.setText(f.format(c1.getDouble(c1.getColumnIndex("Change"))));
                txtSisa.setText(f.format(c1.getDouble(c1.getColumnIndex("Sisa"))));
                // The change and remaining-balance block is hidden the same way, only when both
                // print as "0".
                if ((txtSisa.getText().toString().equals("0")) && (txtChange.getText().toString().equals("0"))){ lnrKembali.setVisibility(View.GONE);}
            }
            c1.close();
            List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
            // Qty and Harga are stored per base unit, and Konversi turns them into the sold unit.
            // Qty 24 with Konversi 12 gives Qty2 2, and Harga 1000 gives Harga2 12000.
            Cursor c = db.rawQuery("SELECT NoTrx,Idx, KodeBrg,NamaBrg,Qty, Qty / Konversi AS Qty2,Satuan,Satuan2,Harga,Harga * Konversi AS Harga2,SubTotal,HPP,Discount,SubDiscount,Konversi FROM JualDetail Where NoTrx = ? order by Idx ASC", new String[]{String.valueOf(NoTrx)});
            while(c.moveToNext()) {
                Map<String, Object> datum = new HashMap<String, Object>();
                Double SubTotal = c.getDouble(c.getColumnIndex("SubTotal"));
                Double Discount = c.getDouble(c.getColumnIndex("SubDiscount"));
                // The row total is net of the line's SubDiscount: SubTotal 24000 minus SubDiscount
                // 1000 shows "23,000".
                Double NetTotal = SubTotal - Discount;
                datum.put("NoTrx", c.getString(c.getColumnIndex("NoTrx")));
                datum.put("Idx", c.getString(c.getColumnIndex("Idx")));
                datum.put("KodeBrg", c.getString(c.getColumnIndex("KodeBrg")));
                datum.put("NamaBrg", c.getString(c.getColumnIndex("NamaBrg")));
                datum.put("Qty2",f.format(c.getDouble(c.getColumnIndex("Qty2"))));
                datum.put("Satuan2",c.getString(c.getColumnIndex("Satuan2")));
                datum.put("Harga2","@"+f.format(c.getDouble(c.getColumnIndex("Harga2"))));
                datum.put("SubTotal",f.format(NetTotal));
                datum.put("Qty",f.format(c.getDouble(c.getColumnIndex("Qty"))));
                datum.put("Satuan",c.getString(c.getColumnIndex("Satuan")));
                datum.put("Harga","@"+f.format(c.getDouble(c.getColumnIndex("Harga"))));
                datum.put("Discount",f.format(c.getDouble(c.getColumnIndex("Discount"))));
                datum.put("HPP",f.format(c.getDouble(c.getColumnIndex("HPP"))));
                datum.put("Konversi",f.format(c.getDouble(c.getColumnIndex("Konversi"))));
                data.add(datum);
            }
            c.close();
            // Only these seven keys are bound to the row layout. The other map entries are built
            // but never displayed.
            String[] from = { "Idx", "KodeBrg","NamaBrg","Qty2","Satuan2","Harga2","SubTotal" };
            int[] to = { R.id.Idx, R.id.KodeBrg,R.id.NamaBrg,R.id.Qty2,R.id.Satuan2,R.id.Harga2,R.id.SubTotal };
            SimpleAdapter adapter = new SimpleAdapter(this, data, R.layout.sales_list_detail_dg, from, to);
            listView.setAdapter(adapter);
        }catch (Exception ex){Toast.makeText(this,ex.toString(),Toast.LENGTH_SHORT).show();}
    }
}
