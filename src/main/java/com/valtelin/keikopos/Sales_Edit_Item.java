/*
 * Edits one line of an open sale held in JualDetailTemp. The caller fills the static fields.
 * onCreate shows them, lists the units from BarangMultiPrice, and reads the price, quantity and
 * discount preferences. Each edit to price, quantity or discount reruns Hitung, which keeps the
 * price per base unit and the line totals current. Picking a unit reloads the conversion factor
 * and displayed price. Save writes the recomputed values to the row keyed by NoTrx and Idx, and
 * delete removes that row after confirmation.
 */
package com.valtelin.keikopos;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Locale;

public class Sales_Edit_Item extends AppCompatActivity implements View.OnClickListener,View.OnKeyListener, TextView.OnEditorActionListener {
    public static String KodeBrg,NamaBrg,NoTrx,Satuan,Satuan2,Idx;
    /**
     * Konversi, Harga, Qty and HPP must be non-null before launch, because onCreate's first Hitung
     * unboxes them outside its try. Harga and HPP are per base unit.
     */
    public static Double Konversi,Harga,Disc,SubTotalItem,Qty,HPP;
    SQLiteDatabase db;
    private EditText txtKodeBrg,txtNamaBrg,txtHarga,txtQty,txtDisc,txtSubTotalItem,txtSubDiscItem;
    private AutoCompleteTextView txtSatuan;
    private Button btnSave,btnCancel,btnDelete;
    NumberFormat f = NumberFormat.getInstance(Locale.US);
    /**
     * The database lookups store their error text here instead of throwing.
     */
    String z = "";
    Double SubDiscItem,SubHPPItem,HargaDisplayed;
    /**
     * These defaults are replaced by the stored preferences in onCreate.
     */
    Boolean ManualPrice=false,AutoQty=true,AutoDisc=true;
    ArrayAdapter AASatuan;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sales_edit_item);
        setTitle("EDIT");
        findViews();
        // PopulateText and this first Hitung run before the two-digit limit is set, so they use
        // NumberFormat's default of up to three fraction digits.
        PopulateText();
        Hitung();
        // The database is opened before ReadSatuan and the listeners use it, and onDestroy closes
        // it.
        db = openOrCreateDatabase("KeikoPOS", MODE_PRIVATE, null);
        f.setMaximumFractionDigits(2);
        f.setMaximumFractionDigits(2);
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        ManualPrice = settings.getBoolean("ManualPrice", false);
        AutoQty = settings.getBoolean("AutoQty", true);
        AutoDisc = settings.getBoolean("AutoDisc", true);

        // Without ManualPrice the price cannot be typed, so it changes only when a unit is picked.
        if (!ManualPrice)
        {
            txtHarga.setEnabled(false);
            txtHarga.setFocusable(false);
            txtHarga.setFocusableInTouchMode(false);
        }

        txtSatuan.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ReadMultiHarga();
                // In manual mode the thousands commas are stripped so the user edits a plain
                // number, which the parse in Hitung still reads.
                if (ManualPrice) { txtHarga.setText(txtHarga.getText().toString().replace(",","")); txtHarga.requestFocus(); }
                else {txtQty.requestFocus();}
            }
        });
        txtHarga.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            // Every keystroke in price, quantity or discount recomputes the subtotals.
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {Hitung();}
            @Override public void afterTextChanged(Editable s) {}
        });
        txtQty.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {Hitung();}
            @Override public void afterTextChanged(Editable s) {}
        });
        txtDisc.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {Hitung();}
            @Override public void afterTextChanged(Editable s) {}
        });
        ReadSatuan();
        if (ManualPrice) { txtHarga.setText(txtHarga.getText().toString().replace(",","")); txtHarga.requestFocus(); }
        else {txtQty.requestFocus();}
    }
    @Override
    protected void onDestroy() {
        if (db != null) { db.close(); }
        super.onDestroy();
    }
    private void findViews(){
        txtKodeBrg = (EditText) findViewById(R.id.txtKodeBrg);
        txtNamaBrg= (EditText) findViewById(R.id.txtNamaBrg);
        txtHarga= (EditText) findViewById(R.id.txtHarga);
        txtQty= (EditText) findViewById(R.id.txtQty);
        txtSatuan= (AutoCompleteTextView) findViewById(R.id.txtSatuan);
        txtDisc = (EditText) findViewById(R.id.txtDisc);
        txtSubTotalItem = (EditText) findViewById(R.id.txtSubTotalItem);
        btnSave = (Button) findViewById(R.id.btnSave);
        btnCancel = (Button) findViewById(R.id.btnCancel);
        btnDelete = (Button) findViewById(R.id.btnDelete);
        txtSubDiscItem = (EditText) findViewById(R.id.txtSubDiscItem);
        btnSave.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        btnDelete.setOnClickListener(this);
        txtHarga.setOnEditorActionListener(this);
        txtQty.setOnEditorActionListener(this);
        txtDisc.setOnEditorActionListener(this);
        txtHarga.setOnKeyListener(this);
        txtQty.setOnKeyListener(this);
        txtDisc.setOnKeyListener(this);
    }
    @Override
    public void onClick(View v) {
       if (v== btnSave) { SUBMIT(); }
       else if (v==btnCancel) {finish();}
       else if (v==btnDelete) { MsgBox.YNC(Sales_Edit_Item.this, "Hapus Item?", which -> {if (which == 1) {DELETE();} });}
    }


    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_UP) {
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                // Enter on price with AutoQty recomputes the totals. It then saves at once if
                // AutoDisc is also set, and otherwise moves to the discount field. Without AutoQty
                // it moves to quantity.
                if (v == txtHarga) {if (AutoQty) {Hitung();if (AutoDisc) {SUBMIT();} else {txtDisc.requestFocus();}} else {txtQty.requestFocus();}return true;}
                if (v == txtQty) {txtDisc.requestFocus();return true;}
                if (v == txtDisc) {SUBMIT();return true;}
            }
            return false;
        }
        return false;
    }
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Mirrors onKey for the keyboard's Next and Done actions.
        if (actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_DONE) {
            if (v == txtHarga) {if (AutoQty) {Hitung();if (AutoDisc) {SUBMIT();} else {txtDisc.requestFocus();}} else {txtQty.requestFocus();}return true;}
            if (v == txtQty) {txtDisc.requestFocus();return true;}
            if (v == txtDisc) {SUBMIT();return true;}
            return false;
        }
        return false;
    }
    private void PopulateText(){
        txtKodeBrg.setText(KodeBrg); txtNamaBrg.setText(NamaBrg);
        // Passing false sets the unit text without filtering or opening the dropdown.
        txtQty.setText(f.format(Qty)); txtSatuan.setText(Satuan2,false);
        txtHarga.setText(f.format(Harga)); txtDisc.setText(f.format(Disc));
        txtSubTotalItem.setText(f.format(SubTotalItem));
    }
    /**
     * The list starts with the base Satuan, followed by each unit row for the item. Base "PCS"
     * with rows "BOX" and "LUSIN" gives PCS, BOX, LUSIN. The dropdown is attached only when more
     * than one row exists.
     */
    private Integer ReadSatuan(){
        KodeBrg = txtKodeBrg.getText().toString();
        Integer n=0;
        try {
            String q = "SELECT Kode,Satuan FROM BarangMultiPrice WHERE Kode=?";
            Cursor c2 = db.rawQuery(q, new String[]{KodeBrg});
            ArrayList<String> data = new ArrayList<>();
            data.clear();
            data.add(Satuan);
            while(c2.moveToNext()) {
                data.add(c2.getString(c2.getColumnIndex("Satuan")));
            }
            if (c2.getCount()>1){
                AASatuan = new ArrayAdapter(this, R.layout.spinner_item, data);
                txtSatuan.setAdapter(AASatuan);
            }
            c2.close();
            n=c2.getCount();
        }
        catch (Exception e) { z = "Error Cek Multi_Harga " + e; }
        return n;
    }
    private void ReadMultiHarga(){
        KodeBrg = txtKodeBrg.getText().toString();
        String Sat = txtSatuan.getText().toString();
        try {
            String q = "SELECT * FROM BarangMultiPrice WHERE Kode=? AND Satuan=?";
            Cursor c = db.rawQuery(q, new String[]{KodeBrg, Sat});
            // Konversi is the chosen unit's Qty column, and 1.0 when the unit has no row. The base
            // unit is normally the one without a row.
            if(c.moveToNext())
            { Konversi = c.getDouble(c.getColumnIndex("Qty")); }
            else
            {Konversi=1.0;}
            // The displayed price is the base price times the factor: Harga 1000 with a BOX of 12
            // shows 12,000.
            HargaDisplayed = Harga*Konversi;
            txtHarga.setText(f.format(HargaDisplayed));Hitung();
            c.close();
        }
        catch (Exception e) { z = "Error Cek Multi_Harga " + e; }
    }
    private void Hitung(){ //Recomputes Harga, Disc, Qty and the item subtotals from the inputs
        try {
            // An empty price leaves every total as it was.
            if (txtHarga.getText().toString().equals("")) {return;}
            HargaDisplayed = f.parse(txtHarga.getText().toString()).doubleValue();
            // The displayed price is converted back to base units: 12000 / 12 stores Harga 1000.
            Harga = HargaDisplayed / Konversi;
            if (txtDisc.getText().toString().equals("")) {Disc = 0.0;} else {Disc=f.parse(txtDisc.getText().toString()).doubleValue();}
            if (txtQty.getText().toString().equals("")) {Qty=0.0;} else {Qty = f.parse(txtQty.getText().toString()).doubleValue();}
        }
        catch (ParseException err){}
        // HargaDisplayed 12000 with Qty 2 and Disc 500 gives SubTotal 24000 and SubDisc 1000,
        // shown as 23,000. With HPP 800 and Konversi 12, SubHPP is 800 × 2 × 12 = 19200.
        SubTotalItem = HargaDisplayed*Qty; SubDiscItem = Disc*Qty; SubHPPItem = HPP*Qty*Konversi;
        Double SubT = SubTotalItem-SubDiscItem;txtSubTotalItem.setText(f.format(SubT));
        txtSubDiscItem.setText(f.format(SubDiscItem));
    }
    private void SUBMIT(){
        try{
            String Sat = txtSatuan.getText().toString();
            // Qty is saved in base units, so 2 boxes of 12 are stored as 24. The unit and NoTrx
            // are bound parameters. If the update fails, the error is printed and the screen stays
            // open.
            db.execSQL("UPDATE JualDetailTemp SET Harga="+Harga+",Discount="+Disc+",Qty="+(Qty*Konversi)+",SubHPP="+SubHPPItem+",SubTotal="+SubTotalItem+", SubDiscount="+SubDiscItem+",Satuan2=?,Konversi="+Konversi+" WHERE NoTrx=? AND Idx="+Idx, new Object[]{Sat, NoTrx});
            finish();
        }catch (Exception ex){ex.printStackTrace();}
    }
    private void DELETE(){
        try{
            // The delete runs only after the Yes answer in onClick, and the screen then closes.
            db.execSQL("DELETE FROM JualDetailTemp WHERE NoTrx=? AND Idx="+Idx, new Object[]{NoTrx});
            finish();
        }catch (Exception ex){ex.printStackTrace();}
    }
}
