/*
 * Edits one line of the temporary purchase detail table BeliDetailTemp, found by the static NoTrx
 * and Idx fields. The caller must fill those fields, along with the item's code, units, price,
 * quantity, discount and conversion factor, before starting the activity. onCreate copies the
 * statics into the views, and Hitung keeps the subtotal current as price, quantity or discount are
 * edited. Picking another unit looks up its conversion factor in BarangMultiPrice and rescales the
 * shown price. Save writes the line back with quantity scaled by that factor, delete removes it,
 * and either one closes the screen.
 */
package com.valtelin.keikopos;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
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

public class Purchase_Edit_Item extends AppCompatActivity  implements View.OnClickListener, View.OnKeyListener, TextView.OnEditorActionListener {

    SQLiteDatabase db;
    /**
     * Filled by the row adapter before launch: Satuan heads the unit list built in ReadSatuan, and
     * Satuan2 is the unit the line opens in.
     */
    public static String NoTrx,Idx,KodeBrg,NamaBrg,Satuan,Satuan2;
    /**
     * HPP is the shown price divided by Konversi, so 12,000 with Konversi 12 is stored as 1,000,
     * while Qty and Disc are per shown unit; Hitung rewrites all of these as the user types, so
     * SUBMIT saves the latest parsed values.
     */
    public static Double HPP,Qty,Konversi,SubTotalItem,Disc;
    /**
     * SubDiscItem is Disc*Qty for the whole line; HPPDisplayed is the price per selected unit as
     * typed.
     */
    Double SubDiscItem,HPPDisplayed;

    private EditText txtKodeBrg;
    private EditText txtNamaBrg;
    private EditText txtHPP;
    private EditText txtQty;
    private AutoCompleteTextView txtSatuan;
    private EditText txtDisc;
    private EditText txtSubTotalItem;
    private Button btnSave;
    private Button btnCancel;
    private Button btnDelete;
    ArrayAdapter AASatuan;
    private EditText txtSubDiscItem;

    /**
     * With the US locale, ',' is grouping and '.' is decimal for both formatting and parsing. The
     * two-digit cap is set only in onCreate after PopulateText and the first Hitung, so those use
     * the formatter's default limit.
     */
    NumberFormat f = NumberFormat.getInstance(Locale.US);
    String z = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.purchase_edit_item);
        setTitle("EDIT");

        // Views must exist before PopulateText fills them, and Hitung then derives the subtotal
        // texts; the watchers are attached afterwards, so these setText calls don't rerun Hitung.
        findViews();
        PopulateText();
        Hitung();

        // Opened after the first Hitung, which doesn't use it; ReadSatuan and the unit listener
        // below need it.
        db = openOrCreateDatabase("KeikoPOS", MODE_PRIVATE, null );
        f.setMaximumFractionDigits(2);
        f.setMaximumFractionDigits(2);

        // Choosing a unit rescales the price to it, then strips the commas added by the US
        // formatter so the field holds a plain number to edit.
        txtSatuan.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                ReadMultiHPP();
                txtHPP.setText(txtHPP.getText().toString().replace(",",""));
                txtHPP.requestFocus();
            }
        });

        // Any price, quantity or discount change recomputes the totals at once.
        txtHPP.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Hitung();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        txtQty.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Hitung();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        txtDisc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Hitung();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Fills the unit drop-down; the price text then loses its grouping commas, e.g. 12,000
        // becomes 12000, before it takes focus.
        ReadSatuan();

        txtHPP.setText(txtHPP.getText().toString().replace(",",""));
        txtHPP.requestFocus();
    }

    private void findViews(){

        txtKodeBrg = (EditText) findViewById(R.id.txtKodeBrg);
        txtNamaBrg = (EditText) findViewById(R.id.txtNamaBrg);
        txtHPP = (EditText) findViewById(R.id.txtHPP);
        txtQty = (EditText) findViewById(R.id.txtQty);
        txtSatuan = (AutoCompleteTextView) findViewById(R.id.txtSatuan);
        txtDisc = (EditText) findViewById(R.id.txtDisc);
        txtSubTotalItem = (EditText) findViewById(R.id.txtSubTotalItem);
        btnSave = (Button) findViewById(R.id.btnSave);
        btnCancel = (Button) findViewById(R.id.btnCancel);
        btnDelete = (Button) findViewById(R.id.btnDelete);
        txtSubDiscItem = (EditText) findViewById(R.id.txtSubDiscItem);

        btnSave.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        btnDelete.setOnClickListener(this);

        txtHPP.setOnEditorActionListener(this);
        txtQty.setOnEditorActionListener(this);
        txtDisc.setOnEditorActionListener(this);

        txtHPP.setOnKeyListener(this);
        txtQty.setOnKeyListener(this);
        txtDisc.setOnKeyListener(this);
    }

    @Override
    public void onClick(View view) {
        // Delete asks first and deletes only when the dialog callback passes 1; cancel closes
        // without writing anything.
        if (view == btnSave){
            SUBMIT();
        }else if (view == btnCancel){
            finish();
        }else if (view == btnDelete){
            MsgBox.YNC(this, "Hapus Item?", button -> {
                if (button == 1)
                    DELETE();
            });

        }
    }

    @Override
    public boolean onKey(View view, int i, KeyEvent event) {
        // Enter walks HPP, Qty, Disc and then saves, the same chain onEditorAction gives the soft
        // keyboard.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            if (i == KeyEvent.KEYCODE_ENTER) {
                if (view == txtHPP) {
                    txtQty.requestFocus();
                    return true;
                } else if (view == txtQty) {
                    txtDisc.requestFocus();
                    return true;
                } else if (view == txtDisc) {
                    SUBMIT();
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean onEditorAction(TextView textView, int i,
                                  KeyEvent keyEvent) {
        // Next or Done moves focus from HPP to Qty to Disc and saves from Disc; other actions and
        // views return false for default handling.
        if (i==EditorInfo.IME_ACTION_NEXT || i==EditorInfo.IME_ACTION_DONE){
            if (textView == txtHPP) {
                txtQty.requestFocus();
                return true;
            } else if (textView == txtQty) {
                txtDisc.requestFocus();
                return true;
            } else if (textView == txtDisc) {
                SUBMIT();
                return true;
            }
        }
        return false;
    }

    private void PopulateText(){
        txtKodeBrg.setText(KodeBrg);
        txtNamaBrg.setText(NamaBrg);
        txtQty.setText(f.format(Qty));
        // Passing false sets the unit without filtering, so the drop-down doesn't open on load.
        txtSatuan.setText(Satuan2, false);
        txtHPP.setText(f.format(HPP));
        txtDisc.setText(f.format(Disc));
        txtSubTotalItem.setText(f.format(SubTotalItem));
    }

    /**
     * Builds the unit list with Satuan first, then every unit row stored for this item code. The
     * adapter is attached only when the query returns more than one row, so one or no row leaves
     * the field without suggestions. Returns the row count, or 0 when the query fails.
     */
    private Integer ReadSatuan(){
        Integer reccount=0;
        KodeBrg = txtKodeBrg.getText().toString();

        try {
            String sql = "SELECT Kode,Satuan FROM BarangMultiPrice WHERE Kode=?";
            Cursor c1 = db.rawQuery(sql,new String[]{KodeBrg});
            final ArrayList<String> listSatuan = new ArrayList<String>();
            listSatuan.clear();
            listSatuan.add(Satuan);
            while (c1.moveToNext()) {
                listSatuan.add(    c1.getString(c1.getColumnIndex("Satuan"))
                );
            }
            if (c1.getCount()>1) {


                AASatuan = new ArrayAdapter(this, R.layout.spinner_item, listSatuan);
                txtSatuan.setAdapter(AASatuan);
            }
            reccount = c1.getCount();
            c1.close();
        } catch (Exception e) {
            z = "Error Cek Multi_HPP "+ e ;
        }

        return reccount;
    }

    /**
     * Reads the conversion factor from the Qty column of the first row matching code and chosen
     * unit, or uses 1 when none matches. Example: HPP 1,000 with a unit of 12 shows 12,000.
     * Konversi is set before the text changes, so the watcher's Hitung divides by the new factor
     * and HPP stays 1,000.
     */
    private void ReadMultiHPP(){
        KodeBrg=txtKodeBrg.getText().toString();
        String Satuan=txtSatuan.getText().toString();
        try {
            String sql = "SELECT * FROM BarangMultiPrice WHERE Kode=? AND Satuan=?";
            Cursor c1 = db.rawQuery(sql,new String[]{KodeBrg, Satuan});
            while (c1.moveToNext()) {
                Konversi = c1.getDouble ( c1.getColumnIndex("Qty"));
                break;
            }
            if (c1.getCount()==0){
                Konversi = 1.0;
            }

            HPPDisplayed= HPP*Konversi;
            txtHPP.setText(f.format(HPPDisplayed));
            Hitung();
            c1.close();
        } catch (Exception e) {
            z = "Error Cek Multi_HPP "+ e ;
        }
    }

    /**
     * Parses price, discount and quantity, with empty discount or quantity counted as 0, and
     * derives HPP as shown price over Konversi; an empty price returns with nothing changed.
     * Example: price 12,000, qty 2, disc 500 give SubTotalItem 24,000, SubDiscItem 1,000 and a
     * shown subtotal of 23,000. If a text fails to parse, the values parsed after it keep their
     * earlier contents.
     */
    private void Hitung(){
        try {
            if (txtHPP.getText().toString().equals("")){
                return;
            }else {
                HPPDisplayed = f.parse(txtHPP.getText().toString()).doubleValue();
                HPP=HPPDisplayed / Konversi;
            }
            if (txtDisc.getText().toString().equals("")) {
                Disc = 0.00;
            } else {
                Disc = f.parse(txtDisc.getText().toString()).doubleValue();
            }
            if (txtQty.getText().toString().equals("")) {
                Qty=0.00;
            } else {
                Qty = f.parse(txtQty.getText().toString()).doubleValue();
            }

        }catch (ParseException e){

        }
        // SubTotalItem stays the gross amount; only the displayed subtotal has the discount taken
        // off.
        SubTotalItem =HPPDisplayed*Qty;
        SubDiscItem = Disc*Qty;

        Double SubDisc = Disc*Qty;

        Double SubTotal  = (HPPDisplayed*Qty)-SubDisc;

        txtSubTotalItem.setText(f.format(SubTotal));
        txtSubDiscItem.setText(f.format(SubDiscItem));

    }

    /**
     * Saves HPP per single factor share and quantity scaled up, so Qty 2 with Konversi 12 stores
     * 24, while Discount stays per shown unit. The unit name and NoTrx are bound as parameters. On
     * failure the stack trace is printed and the screen stays open.
     */
    private void SUBMIT(){
        try {
            String Satuan=txtSatuan.getText().toString();
            db.execSQL("UPDATE BeliDetailTemp SET HPP="+HPP+",Discount="+Disc+",Qty="+(Qty*Konversi)+",SubTotal="+SubTotalItem+", SubDiscount="+SubDiscItem+",Satuan2=?,Konversi="+Konversi+" WHERE NoTrx=? AND Idx="+Idx, new Object[]{Satuan, NoTrx});
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the line matching NoTrx and Idx, then closes; on failure the screen stays open.
     */
    private void DELETE(){
        try {
            db.execSQL("DELETE FROM BeliDetailTemp WHERE NoTrx=? AND Idx="+Idx, new Object[]{NoTrx});
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
