/*
 * Runs one entry screen that collects item lines for a single numbered transaction in the
 * ReturJualTemp table. On save it writes a ReturJualHead row, copies the lines into ReturJual and
 * adds each line's base-unit quantity to the Stock row for its item and location. Entry moves from
 * customer code to item code (typed, scanned with ZXing or picked on a search screen), then unit,
 * price, quantity and note, and SUBMIT either merges into a matching temp line or inserts a new
 * one. Fill_DG and SUM_DB re-read the temp table after every change, keyed by the number shown in
 * txtNoTrx, so that view must hold the current number first. Static flags tell onResume and
 * onActivityResult which lookup to repeat when control returns, and an optional two-step upload
 * posts unsent head rows and then line rows as JSON.
 */
package com.valtelin.keikopos;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputLayout;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import java.io.IOException;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click, key and editor-action listener, so each callback dispatches by
 * comparing the source view with the fields bound in findViews.
 */
public class ReturJual extends AppCompatActivity implements View.OnClickListener, View.OnKeyListener, TextView.OnEditorActionListener {
    /**
     * Static, so the values outlive a single instance and other screens can read or write them;
     * onResume copies KodeBrg and Kode_C back into the entry fields after a search, and NoTrx is
     * the transaction number that most SQL here filters on.
     */
    public static String KodeBrg, NoTrx, Kode_C = "";
    /**
     * One-shot flags. Each is set just before leaving for a search or scan and cleared by onResume
     * or onActivityResult once the returned code has been looked up, so a later resume does not
     * repeat the lookup. Baru selects new-number mode in onCreate.
     */
    public static Boolean Baru = false, CariCustomer = false, CariBarang = false, ScanCustomer = false, ScanBarang = false, EditItem = false;
    private TextView txtNoTrx;
    private EditText txtKode_C, txtNama, txtKodeBrg, txtNamaBrg, txtHarga, txtQty, txtKeterangan, txtSubHargaItem, txtGrandTotal;
    private Button btnScanCustomer, btnCariCustomer, btnScanBarang, btnCariBarang, btnSave, btnCancel;
    private ListView listView;
    SQLiteDatabase db;
    SimpleAdapter ADAhere;
    ArrayAdapter AALokasi, AASatuan;
    private AutoCompleteTextView txtSatuan, txtLokasi;
    /**
     * US grouping and decimal symbols are used both to format and to parse, so a displayed
     * 60,000.5 parses back to 60000.5 in Hitung and SAVE.
     */
    NumberFormat numberFormat = NumberFormat.getInstance(Locale.US);
    String z = "", Satuan, NamaBrg, Nama, Lokasi, ID, jStr;
    Boolean isSuccess = false;
    private ProgressBar PBar;
    private TextInputLayout tfKeterangan;
    /**
     * Captured when the activity is created; SAVE reads Global.UID again, while SUBMIT builds line
     * IDs from this captured value.
     */
    String UID = Global.UID;
    /**
     * Working values for the item being entered. Harga and HPP are per base unit, Konversi is base
     * units per chosen unit (1.0 for the base unit), and HargaDisplayed is the per-chosen-unit
     * price shown in txtHarga. They stay null until CEK_Barang or Hitung sets them.
     */
    Double Qty, HPP, Harga, Konversi = 1.0, SubHPPItem, SubHargaItem, HargaDisplayed, GrandTotal = 0.0;
    /**
     * Shared by both upload tasks; ReturJualDetail starts only from ReturJualHead's onPostExecute,
     * so in that chain the two never build arrays at the same time.
     */
    JSONObject j;
    JSONArray jArr;

    @Override
    protected void onResume() {
        super.onResume();
        // Set by CARICustomer before the search screen opened; the static Kode_C is copied back
        // into the field and validated as if it had been typed.
        if (CariCustomer.equals(true)) {
            txtKode_C.setText(Kode_C);
            CEK_Customer();
            CariCustomer = false;
        }
        if (CariBarang.equals(true)) {
            // CEK_Barang reads the code from txtKodeBrg rather than from KodeBrg, so setText must
            // come before the lookup.
            txtKodeBrg.setText(KodeBrg);
            CEK_Barang();
            CariBarang = false;
        }
        // A true EditItem on return means the temp lines may have changed, so the list and the
        // total are reloaded from the table.
        if (EditItem.equals(true)) {
            Fill_DG();
            SUM_DB();
            EditItem = false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // parseActivityResult returns null for results that do not come from a ZXing scan, and
        // those are passed on to the superclass.
        IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
        if (scanResult != null) {
            // Null contents mean the scan was cancelled; both flags are cleared so that neither
            // lookup fires on a later scan.
            if (scanResult.getContents() == null) {
                ScanCustomer = false;
                ScanBarang = false;
                Toast.makeText(this, R.string.msg_canceled, Toast.LENGTH_LONG).show();
            } else {
                // The flag set in onClick decides which field receives the scanned text, and the
                // lookup then runs as if the code had been typed.
                if (ScanCustomer.equals(true)) {
                    txtKode_C.setText(scanResult.getContents());
                    CEK_Customer();
                    ScanCustomer = false;
                }
                if (ScanBarang.equals(true)) {
                    txtKodeBrg.setText(scanResult.getContents());
                    CEK_Barang();
                    ScanBarang = false;
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public void onBackPressed() {
        // A grand total showing exactly "0" (as ClearAllText sets it and as a zero sum is
        // formatted) means there are no lines to lose, so the screen closes at once. Otherwise the
        // user must confirm, and only answer 1 deletes the temp lines before closing.
        if (txtGrandTotal.getText().toString().equals("0")) {
            finish();
        } else {
            MsgBox.YNC(this, "Batalkan Transaksi", r -> {
                if (r == 1) {
                    Delete_Temp();
                    finish();
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.retur_jual);
        // Limits formatted numbers to two decimals, e.g. 1234.567 is shown as 1,234.57.
        numberFormat.setMaximumFractionDigits(2);
        numberFormat.setMaximumFractionDigits(2);
        // One private database holds the master tables read here (Customer, Barang,
        // BarangMultiPrice, Lokasi, Stock) and the transaction tables written here.
        db = openOrCreateDatabase("KeikoPOS", MODE_PRIVATE, null);
        findViews();
        PBar.setVisibility(View.INVISIBLE);
        // Save stays disabled until Fill_DG has loaded the list.
        btnSave.setEnabled(false);
        // Every new entry starts on this default customer until another code is looked up.
        txtKode_C.setText("000");
        txtNama.setText("RESERVED");
        FillLokasi();
        // New mode builds a fresh number asynchronously, and its onPostExecute loads the list.
        // Edit mode uses the static NoTrx, and CEK_Head must run first because it writes that
        // number into txtNoTrx, which Fill_DG and SUM_DB read back.
        if (Baru.equals(true)) {
            Global.GET_DATE();
            GET_NUM();
        } else {
            CEK_Head();
            Fill_DG();
            SUM_DB();
        }
        txtKodeBrg.requestFocus();
        txtSatuan.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> av, View arg1, int pos, long id) {
                // Choosing a unit recomputes the displayed price as Konversi times the base price;
                // the grouping commas are then stripped so the user edits a plain number.
                ReadMultiHarga();
                txtHarga.setText(txtHarga.getText().toString().replace(",", ""));
                txtHarga.requestFocus();
            }
        });
        txtLokasi.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> av, View arg1, int pos, long id) {
                // Lokasi changes only when a dropdown entry is picked; text typed into the field
                // without picking is not what SUBMIT stores.
                Lokasi = txtLokasi.getText().toString();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View row, int pos, long id) {
                // The hidden NoTrx and Idx views of the row, filled by Fill_DG's adapter, identify
                // the temp line; NoTrx plus Idx is the key the delete uses.
                final String NoTrx = ((TextView) row.findViewById(R.id.NoTrx)).getText().toString();
                final String Idx = ((TextView) row.findViewById(R.id.Idx)).getText().toString();
                PopupMenu popup = new PopupMenu(row.getContext(), row);
                //Inflating the Popup using xml file
                popup.inflate(R.menu.delete_popup);
                insertMenuItemIcons(listView.getContext(), popup);
                //registering popup with OnMenuItemClickListener
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.Delete:
                                try {
                                    // Removes only that line, then reloads the list and the grand
                                    // total so both match the table.
                                    db.execSQL("DELETE FROM ReturJualTemp WHERE NoTrx='" + NoTrx + "' AND Idx=" + Idx);
                                    Fill_DG();
                                    SUM_DB();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                return true;
                            default:
                                return true;
                        }
                    }
                });
                popup.show(); //showing popup menu
            }
        });

        // Hitung runs on every keystroke in price or quantity, and also whenever code calls
        // setText on these fields, which keeps txtSubHargaItem and the pending subtotals current.
        txtHarga.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Hitung();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        txtQty.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Hitung();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Must run before anything touches the views. All three listener kinds point at this activity,
     * so the dispatch in onClick, onKey and onEditorAction has to change whenever a view is added
     * here.
     */
    private void findViews() {
        txtNoTrx = findViewById(R.id.txtNoTrx);
        txtKode_C = findViewById(R.id.txtKode_C);
        txtNama = findViewById(R.id.txtNama);

        btnScanCustomer = findViewById(R.id.btnScanCustomer);
        btnCariCustomer = findViewById(R.id.btnCariCustomer);
        txtKodeBrg = findViewById(R.id.txtKodeBrg);
        btnScanBarang = findViewById(R.id.btnScanBarang);
        btnCariBarang = findViewById(R.id.btnCariBarang);
        txtNamaBrg = findViewById(R.id.txtNamaBrg);
        txtHarga = findViewById(R.id.txtHarga);
        txtQty = findViewById(R.id.txtQty);
        txtSatuan = findViewById(R.id.txtSatuan);
        txtLokasi = findViewById(R.id.txtLokasi);
        txtHarga = findViewById(R.id.txtHarga);
        txtSubHargaItem = findViewById(R.id.txtSubHargaItem);
        tfKeterangan = findViewById(R.id.tfKeterangan);
        txtKeterangan = findViewById(R.id.txtKeterangan);
        listView = findViewById(R.id.listView);
        btnSave = findViewById(R.id.btnSave);
        btnCancel = findViewById(R.id.btnCancel);
        txtGrandTotal = findViewById(R.id.txtGrandTotal);
        PBar = findViewById(R.id.PBar);

        // Tapping the transaction number opens the list screen.
        txtNoTrx.setOnClickListener(this);
        btnScanCustomer.setOnClickListener(this);
        btnCariCustomer.setOnClickListener(this);
        btnScanBarang.setOnClickListener(this);
        btnCariBarang.setOnClickListener(this);
        btnSave.setOnClickListener(this);
        btnCancel.setOnClickListener(this);

        // Enter on each of these fields advances the entry sequence in onKey, and the
        // soft-keyboard next or done action does the same in onEditorAction.
        txtSatuan.setOnKeyListener(this);
        txtKode_C.setOnKeyListener(this);
        txtKodeBrg.setOnKeyListener(this);
        txtHarga.setOnKeyListener(this);
        txtQty.setOnKeyListener(this);
        txtKeterangan.setOnKeyListener(this);

        txtSatuan.setOnEditorActionListener(this);
        txtKode_C.setOnEditorActionListener(this);
        txtKodeBrg.setOnEditorActionListener(this);
        txtHarga.setOnEditorActionListener(this);
        txtQty.setOnEditorActionListener(this);
        txtKeterangan.setOnEditorActionListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == txtNoTrx)
            startActivity(new Intent(this, ReturJualList.class));
        if (v == btnScanCustomer) {
            try {
                // The scan flag is set before the scanner launches so onActivityResult knows which
                // field the result belongs to.
                ScanCustomer = true;
                new IntentIntegrator(this).initiateScan();
            } catch (Exception e) {
                Toast.makeText(this, e.toString(), Toast.LENGTH_SHORT).show();
            }
        }
        if (v == btnCariCustomer)
            CARICustomer();
        if (v == btnScanBarang) {
            try {
                ScanBarang = true;
                new IntentIntegrator(this).initiateScan();
            } catch (Exception e) {
                Toast.makeText(this, e.toString(), Toast.LENGTH_SHORT).show();
            }
        }
        if (v == btnCariBarang)
            CARIBarang();
        if (v == btnSave)
            SAVE();
        if (v == btnCancel)
            CANCEL();
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only key-up events act, so one press is handled once rather than on both down and up.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            if (v == txtKode_C && keyCode == KeyEvent.KEYCODE_ENTER) {
                CEK_Customer();
                return true;
            }
            // Function keys act only while the item code has focus: F2 cancels the transaction, F4
            // and F5 open customer and item search, and F7 and F12 are consumed without action.
            if (v == txtKodeBrg) {
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    CEK_Barang();
                    return true;
                }
                if (keyCode == KeyEvent.KEYCODE_F2) {
                    CANCEL();
                    return true;
                }
                if (keyCode == KeyEvent.KEYCODE_F7 || keyCode == KeyEvent.KEYCODE_F12)
                    return true;
                if (keyCode == KeyEvent.KEYCODE_F4) {
                    CARICustomer();
                    return true;
                }
                if (keyCode == KeyEvent.KEYCODE_F5) {
                    CARIBarang();
                    return true;
                }
            }
            // Enter moves focus from price to quantity to note, and Enter on the note submits the
            // line, so a keyboard user can enter an item without touching the screen.
            if (v == txtHarga && keyCode == KeyEvent.KEYCODE_ENTER) {
                txtQty.requestFocus();
                return true;
            }
            if (v == txtQty && keyCode == KeyEvent.KEYCODE_ENTER) {
                txtKeterangan.requestFocus();
                return true;
            }
            if (v == txtKeterangan && keyCode == KeyEvent.KEYCODE_ENTER) {
                SUBMIT();
                return true;
            }
        }
        // Unhandled keys return false, so the field still receives normal typing.
        return false;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Soft-keyboard Next and Done mirror the Enter chain in onKey.
        if (actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_DONE) {
            if (v == txtKode_C) {
                CEK_Customer();
                return true;
            }
            if (v == txtKodeBrg) {
                CEK_Barang();
                return true;
            }
            // Price and quantity move focus but return false, which leaves the default IME action
            // to run as well.
            if (v == txtHarga) {
                txtQty.requestFocus();
            }
            if (v == txtQty) {
                txtKeterangan.requestFocus();
            }
            if (v == txtKeterangan) {
                SUBMIT();
                return true;
            }
        }
        return false;
    }

    /**
     * Builds the next number as a prefix of Global.Terminal_ID followed by Global.Today, plus a
     * sequence padded to four digits. The SQL substr and substring(8) both assume that prefix is
     * eight characters long, and Global.GET_DATE must have refreshed Today before this runs. The
     * query runs in doInBackground; the number is shown and the list reloaded in onPostExecute.
     */
    public void GET_NUM() {
        @SuppressLint("StaticFieldLeak") AsyncTasks task = new AsyncTasks() {
            String z = "";
            // Kept here until shown: meanwhile Fill_DG and SUM_DB set NoTrx from the screen.
            String NewNoTrx;
            Boolean isSuccess = false;

            @Override
            public void onPreExecute() {

            }

            @Override
            public void onPostExecute() {
                // On failure nothing on screen changes, and only a message is shown.
                if (!isSuccess) {
                    MsgBox.OK(ReturJual.this, "Gagal Mendapatkan No.Transaksi", 3);
                } else {
                    NoTrx = NewNoTrx;
                    txtNoTrx.setText(NoTrx);
                    Fill_DG();
                    SUM_DB();
                }
            }

            @Override
            public void doInBackground() {
                Integer Urutan = 0;
                try {
                    // Finds the largest number already saved in ReturJualHead for this prefix;
                    // numbers that exist only in ReturJualTemp are not counted.
                    String sqlcom = "SELECT MAX([NoTrx]) AS MaxID FROM ReturJualHead WHERE substr(NoTrx,1,8)='" + Global.Terminal_ID + Global.Today + "'";
                    Cursor cursor = db.rawQuery(sqlcom, null);
                    if (cursor.moveToFirst()) {
                        // A NULL maximum means no saved number has this prefix yet, so the
                        // sequence starts at 1.
                        if (cursor.getString(0) == null) {
                            Urutan = 1;
                            sqlcom = "1";
                        } else {
                            // Everything after the eight-character prefix is parsed as the
                            // sequence: a maximum ending in 0041 gives 42 next.
                            Urutan = Integer.valueOf(cursor.getString(0).substring(8)) + 1;
                            sqlcom = Urutan.toString();
                        }
                    } else {
                        sqlcom = "";
                    }

                    // left-pad the sequence number to four digits
                    Integer count = sqlcom.length();
                    String padding;
                    // Traced: sequence 7 has length 1, so padding is "000" and the suffix is 0007;
                    // 42 becomes 0042; 10000 has length 5 and gets no padding, so after 9999 the
                    // number grows past twelve characters.
                    if (count == 1)
                        padding = "000";
                    else if (count == 2)
                        padding = "00";
                    else if (count == 3)
                        padding = "0";
                    else
                        padding = "";

                    // Urutan, not sqlcom, supplies the digits. In the branch where the cursor has
                    // no row, sqlcom is empty (length 0, so no padding) and Urutan is 0, giving
                    // the prefix followed by "0".
                    NewNoTrx = Global.Terminal_ID + Global.Today + padding + Urutan;
                    isSuccess = true;
                    cursor.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    isSuccess = false;
                    z = "Error GET_NUM " + e;
                }
            }
        };
        task.execute();
    }

    private Integer GET_Idx() {
        Integer count = 1;
        try {
            String sqlcom = "SELECT MAX(Idx) AS MaxID FROM ReturJualTemp WHERE NoTrx='" + NoTrx + "'";
            Cursor cursor = db.rawQuery(sqlcom, null);
            if (cursor.moveToFirst()) {
                count = cursor.getInt(0);
                count = count + 1;
                z = count.toString();

            }
            cursor.close();
        } catch (Exception ex) {
            z = "Error GET_Idx " + ex;
        }
        return count;
    }

    /**
     * Looks up the code in txtKode_C with a bound parameter. A hit shows the name and moves to the
     * item code; a miss clears the name and keeps focus on the code so the user can retype it.
     * Kode_C is updated either way, and SAVE writes txtNama as the customer name.
     */
    private void CEK_Customer() {
        Kode_C = txtKode_C.getText().toString();
        String sqlcom = "SELECT * FROM Customer WHERE Kode=?";
        Cursor cursor = db.rawQuery(sqlcom, new String[]{Kode_C});
        if (cursor.moveToNext()) {
            Nama = cursor.getString(cursor.getColumnIndex("Nama"));
            txtNama.setText(Nama);
            txtKodeBrg.requestFocus();
            cursor.close();
        } else {
            Toast.makeText(this, "Customer Tidak Ditemukan", Toast.LENGTH_SHORT).show();
            txtNama.setText("");
            txtKode_C.requestFocus();
            cursor.close();
        }
    }

    /**
     * The flag must be set before the search starts so that onResume applies its result; Sumber is
     * set to this screen's name for Find_Customer to read.
     */
    private void CARICustomer() {
        CariCustomer = true;
        Intent intent = new Intent(this, Find_Customer.class);
        Find_Customer.Sumber = "ReturJual";
        startActivity(intent);
    }

    /**
     * Loads name, cost, base unit and base price for the typed code. Konversi is reset to 1.0
     * before txtHarga is touched, because that setText triggers Hitung, which divides by Konversi;
     * a factor left over from the previous item would distort Harga.
     */
    private void CEK_Barang() {
        KodeBrg = txtKodeBrg.getText().toString();
        try {
            String sqlcom = "SELECT * FROM Barang WHERE Kode=?";
            Cursor cursor = db.rawQuery(sqlcom, new String[]{KodeBrg});
            if (cursor.moveToNext()) {
                NamaBrg = cursor.getString(cursor.getColumnIndex("Nama"));
                HPP = cursor.getDouble(cursor.getColumnIndex("HPP"));
                Satuan = cursor.getString(cursor.getColumnIndex("Satuan"));
                Harga = cursor.getDouble(cursor.getColumnIndex("Harga"));
                SubHPPItem = HPP;
                SubHargaItem = Harga;
                Konversi = 1.0;
                txtNamaBrg.setText(NamaBrg);
                txtSatuan.setText(Satuan);
                txtHarga.setText(numberFormat.format(Harga));
                // Shows the price of one unit here, overwriting what Hitung has just written from
                // the current quantity.
                txtSubHargaItem.setText(numberFormat.format(SubHargaItem));
                // More than one multi-price row means there is a real choice of units, so the
                // dropdown opens. Otherwise the price is stripped of commas and focused for
                // editing.
                if (ReadSatuan() > 1) {
                    txtSatuan.showDropDown();
                    txtSatuan.requestFocus();
                } else {
                    txtHarga.setText(txtHarga.getText().toString().replace(",", ""));
                    txtHarga.requestFocus();
                }
            } else {
                // An unknown code offers a search on answer 1 and otherwise clears the entry
                // fields.
                MsgBox.YNC(this, "Barang tidak ditemukan\nCari Barang?", r -> {
                    if (r == 1) {//Yes, Cari Barang
                        CARIBarang();
                    } else {
                        ClearText();
                        txtKodeBrg.requestFocus();
                    }
                });
            }
            cursor.close();
        } catch (Exception ex) {
            ex.printStackTrace();
            Toast.makeText(this, "Error Cek Barang " + ex, Toast.LENGTH_SHORT).show();
            txtKodeBrg.requestFocus();
        }
    }

    /**
     * PredefinedText passes the typed text to the search screen, and the flag makes onResume apply
     * whatever code comes back.
     */
    private void CARIBarang() {
        CariBarang = true;
        Find_Barang.Sumber = "ReturJual";
        Find_Barang.PredefinedText = txtKodeBrg.getText().toString();
        startActivity(new Intent(this, Find_Barang.class));
    }

    /**
     * Fills the location dropdown with every Lokasi code and preselects Global.Lokasi without
     * filtering the list (the false argument). The chosen text becomes Lokasi, which SUBMIT stores
     * on each line and SAVE uses to pick the Stock row. The catch sets only the text to a fixed
     * code, not the Lokasi field.
     */
    private void FillLokasi(){
        try {
            String sqlcom = "SELECT Kode,Nama FROM Lokasi";

            Cursor cursor = db.rawQuery(sqlcom, null);
            List<String> Item2 = new ArrayList<String>();
            Item2.clear();
            while (cursor.moveToNext()) {
                Item2.add(cursor.getString(cursor.getColumnIndex("Kode")));
            }
            AALokasi = new ArrayAdapter<>(this, R.layout.spinner_item, Item2);
            txtLokasi.setAdapter(AALokasi);
            txtLokasi.setText(Global.Lokasi,false);
            Lokasi = txtLokasi.getText().toString();
            cursor.close();
        } catch (Exception e) {
            txtLokasi.setText("TK");
            isSuccess = false;
        }
    }

    /**
     * Builds the unit list with the item's base Satuan first, then every BarangMultiPrice unit for
     * the code in ascending Qty order. The list is installed only when there is more than one
     * multi-price row, and the base unit is then selected. Returns the number of multi-price rows,
     * or 0 on error; CEK_Barang opens the dropdown only when the result is above 1.
     */
    private Integer ReadSatuan() {
        Integer count = 0;
        KodeBrg = txtKodeBrg.getText().toString();
        try {
            String sqlcom = "SELECT Kode,Satuan FROM BarangMultiPrice WHERE Kode=?" + " Order By Qty";
            Cursor cursor = db.rawQuery(sqlcom, new String[]{KodeBrg});
            List<String> Item2 = new ArrayList<String>();
            Item2.clear();
            Item2.add(Satuan);
            while (cursor.moveToNext()) {
                Item2.add(cursor.getString(cursor.getColumnIndex("Satuan")));
            }
            if (cursor.getCount() > 1) {
                AASatuan = new ArrayAdapter<>(this, R.layout.spinner_item, Item2);
                txtSatuan.setAdapter(AASatuan);
                txtSatuan.setText(txtSatuan.getAdapter().getItem(0).toString(), false);
            }
            cursor.close();
            count = cursor.getCount();
        } catch (Exception e) {
            isSuccess = false;
            z = "Error Cek Multi_Harga " + e;
        }
        return count;
    }

    /**
     * Finds the conversion factor for the chosen unit: a matching BarangMultiPrice row supplies
     * its Qty as Konversi, and an unmatched unit falls back to 1.0. Example: a base price of 5000
     * with Konversi 12 is displayed as 60,000.
     */
    private void ReadMultiHarga() {
        KodeBrg = txtKodeBrg.getText().toString();
        String Satuan = txtSatuan.getText().toString();
        try {
            String sqlcom = "SELECT * FROM BarangMultiPrice WHERE Kode=? AND Satuan=?";
            Cursor cursor = db.rawQuery(sqlcom, new String[]{KodeBrg, Satuan});
            if (cursor.moveToNext()) {
                Konversi = cursor.getDouble(cursor.getColumnIndex("Qty"));

            } else {
                Konversi = 1.0;
            }
            HargaDisplayed = Konversi * Harga;
            // Konversi is assigned before this setText, so the Hitung it triggers divides by the
            // new factor and keeps Harga at the base price; the explicit Hitung below repeats this
            // with the final text.
            txtHarga.setText(numberFormat.format(HargaDisplayed));
            Hitung();
            cursor.close();
        } catch (Exception e) {
            isSuccess = false;
            z = "Error Cek Multi_Harga " + e;
        }
    }

    /**
     * Turns the displayed price and quantity into line totals. Harga stays per base unit: 60,000
     * shown with Konversi 12 gives Harga 5000, and with quantity 2 the line subtotal is 120,000
     * and the cost subtotal is HPP × 2 × 12. An empty price leaves all values unchanged, and an
     * empty quantity counts as 0.
     */
    private void Hitung() {
        try {
            if (txtHarga.getText().toString().equals(""))
                return;
            else
                HargaDisplayed = numberFormat.parse(txtHarga.getText().toString()).doubleValue();
            Harga = HargaDisplayed / Konversi;
            if (txtQty.getText().toString().equals("")) {
                Qty = 0.0;
            } else {
                Qty = numberFormat.parse(txtQty.getText().toString()).doubleValue();
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        SubHargaItem = HargaDisplayed * Qty;
        // HPP is null until an item has been found, so it counts as 0 until then.
        SubHPPItem = (HPP == null ? 0.0 : HPP) * Qty * Konversi;
        txtSubHargaItem.setText(numberFormat.format(SubHargaItem));
    }

    /**
     * Loads the saved header for the static NoTrx by column position: index 0 must be non-empty
     * for a found row, and index 3 is read as the customer code, so a change in ReturJualHead's
     * column order changes what is read. The break limits the loop to one pass, and when no row
     * exists nothing is shown.
     */
    private void CEK_Head() {
        String sqlcom = "SELECT * FROM ReturJualHead WHERE NoTrx='" + NoTrx + "'";
        Cursor cursor = db.rawQuery(sqlcom, null);
        while (cursor.moveToFirst()) {
            if (cursor.getString(0).isEmpty()) {
                Toast.makeText(this, "Data Tidak Ditemukan", Toast.LENGTH_SHORT).show();
            } else {
                txtNoTrx.setText(NoTrx);
                txtKode_C.setText(cursor.getString(3));
                CEK_Customer();
            }
            break;
        }
        cursor.close();
    }

    /**
     * Deletes every temp line under the number shown in txtNoTrx and syncs NoTrx to it. It is used
     * on cancel, on back with unsaved lines, and after SAVE has copied the lines.
     */
    private void Delete_Temp() {
        try {
            NoTrx = txtNoTrx.getText().toString();
            db.execSQL("DELETE FROM ReturJualTemp Where NoTrx='" + NoTrx + "'");
        } catch (Exception e) {
            Toast.makeText(this, e.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Rebuilds the list from ReturJualTemp for the number on screen, newest line first. Stored Qty
     * and Harga are in base units, and the query derives per-chosen-unit values: stored Qty 24
     * with Konversi 12 shows Qty2 as 2, and Harga 5000 shows Harga2 as 60,000.
     */
    public void Fill_DG() {
        NoTrx = txtNoTrx.getText().toString();
        try {
            List<Map<String, String>> data = new ArrayList<Map<String, String>>();
            String sqlcom = "SELECT NoTrx,Idx, KodeBrg,NamaBrg,Qty, Qty / Konversi AS Qty2,Satuan,Satuan2,Harga,(Harga * Konversi) AS Harga2,SubHarga,Harga,Konversi FROM ReturJualTemp Where NoTrx = '" + NoTrx + "' order by Idx DESC";
            Cursor cursor = db.rawQuery(sqlcom, null);
            while (cursor.moveToNext()) {
                Map<String, String> datanum = new HashMap<String, String>();
                datanum.put("NoTrx", cursor.getString(cursor.getColumnIndex("NoTrx")));
                datanum.put("Idx", cursor.getString(cursor.getColumnIndex("Idx")));
                datanum.put("KodeBrg", cursor.getString(cursor.getColumnIndex("KodeBrg")));
                datanum.put("NamaBrg", cursor.getString(cursor.getColumnIndex("NamaBrg")));
                datanum.put("Qty2", numberFormat.format(cursor.getDouble(cursor.getColumnIndex("Qty2"))));
                datanum.put("Satuan2", cursor.getString(cursor.getColumnIndex("Satuan2")));
                datanum.put("Harga2", "@" + numberFormat.format(cursor.getDouble(cursor.getColumnIndex("Harga2"))));
                datanum.put("SubHarga", numberFormat.format(cursor.getDouble(cursor.getColumnIndex("SubHarga"))));
                datanum.put("Qty", numberFormat.format(cursor.getDouble(cursor.getColumnIndex("Qty"))));
                datanum.put("Satuan", cursor.getString(cursor.getColumnIndex("Satuan")));
                datanum.put("Harga", "@" + numberFormat.format(cursor.getDouble(cursor.getColumnIndex("Harga"))));
                datanum.put("Konversi", numberFormat.format(cursor.getDouble(cursor.getColumnIndex("Konversi"))));
                data.add(datanum);
            }
            cursor.close();
            // Save is enabled as soon as the query succeeds, even when it returned no lines.
            btnSave.setEnabled(true);
            // from and to pair by position, so SubHarga fills R.id.SubTotal; the NoTrx and Idx
            // views that the row-click handler reads back are filled here.
            String[] from = {"NoTrx", "Idx", "KodeBrg", "NamaBrg", "Qty2", "Satuan2", "Harga2", "SubHarga", "Qty", "Satuan", "Harga", "Konversi"};
            int[] to = {R.id.NoTrx, R.id.Idx, R.id.KodeBrg, R.id.NamaBrg, R.id.Qty2, R.id.Satuan2, R.id.Harga2, R.id.SubTotal, R.id.Qty, R.id.Satuan, R.id.Harga, R.id.Konversi};
            ADAhere = new SimpleAdapter(this, data, R.layout.retur_jual_dg, from, to);
            listView.setAdapter(ADAhere);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sums SubHarga over the temp lines of the number on screen into GrandTotal and displays it.
     * SAVE later parses this displayed text as the header's Nominal, so it must be refreshed after
     * every line change.
     */
    public void SUM_DB() {
        try {
            NoTrx = txtNoTrx.getText().toString();
            String _NoTrx = txtNoTrx.getText().toString();
            String sqlcom = "SELECT SUM(SubHarga) FROM ReturJualTemp WHERE NoTrx='" + _NoTrx + "'";
            Cursor cursor = db.rawQuery(sqlcom, null);
            if (cursor.moveToFirst()) {
                GrandTotal = cursor.getDouble(0);
            } else {
                GrandTotal = 0.0;
            }
            cursor.close();
            txtGrandTotal.setText(numberFormat.format(GrandTotal));
        } catch (Exception e) {
            Toast.makeText(this, e.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Resets only the item entry for the next line, with quantity back to 1; removing the unit
     * adapter stops the previous item's units from being offered.
     */
    private void ClearText() {
        txtKodeBrg.setText("");
        txtNamaBrg.setText("");
        txtHarga.setText("");
        txtQty.setText("1");
        txtSatuan.setText("");
        txtSatuan.setAdapter(null);
        txtKeterangan.setText("");
        txtSubHargaItem.setText("");
        txtKodeBrg.requestFocus();
    }

    /**
     * Also resets the customer to its default, sets the grand total to "0" and disables Save; Baru
     * becomes true because the screen now works on a new number.
     */
    private void ClearAllText() {
        Baru = true;
        txtGrandTotal.setText("0");
        txtKode_C.setText("000");
        txtNama.setText("RESERVED");
        txtKodeBrg.setText("");
        txtNamaBrg.setText("");
        txtHarga.setText("");
        txtQty.setText("1");
        txtSatuan.setText("");
        txtSatuan.setAdapter(null);
        txtKeterangan.setText("");
        txtSubHargaItem.setText("");
        txtGrandTotal.setText("0");
        btnSave.setEnabled(false);
        txtKodeBrg.requestFocus();
    }

    /**
     * After confirmation (answer 1), drops the current temp lines and starts a new number. GET_NUM
     * is asynchronous, so the Fill_DG here still reads the old, now empty, number, and the task
     * reloads the list once the new number is shown.
     */
    private void CANCEL() {
        MsgBox.YNC(this, getString(R.string.msg_batal), r -> {
            if (r == 1) {
                Delete_Temp();
                ClearAllText();
                GET_NUM();
                Fill_DG();
            }
        });
    }

    /**
     * Adds the entered quantity to the temp table. A line that already has the same number, item,
     * chosen unit and location is merged by adding quantity and subtotals; otherwise a new line is
     * inserted. It relies on fields set by CEK_Barang, Hitung and the location dropdown, so an
     * item must have been looked up first.
     */
    private void SUBMIT() {
        try {
            String Satuan2 = txtSatuan.getText().toString();
            String Keterangan = txtKeterangan.getText().toString();
            String sqlcom = "SELECT * FROM ReturJualTemp WHERE NoTrx=? AND KodeBrg=? AND Satuan2=?" + " AND Lokasi=?";
            Cursor cursor = db.rawQuery(sqlcom, new String[]{String.valueOf(NoTrx), String.valueOf(KodeBrg), Satuan2, String.valueOf(Lokasi)});
            if (cursor.moveToFirst()) {
                Integer Idx = cursor.getInt(cursor.getColumnIndex("Idx"));
                // Merge example: an existing line with Qty 24 that receives 1 unit of Konversi 12
                // ends at 36 base units; the line's Harga, Keterangan and Konversi are left
                // unchanged.
                db.execSQL("UPDATE ReturJualTemp SET Qty=Qty+" + (Qty * Konversi) + ",SubHarga=SubHarga+" + SubHargaItem + ",SubHPP=SubHPP+" + SubHPPItem + " WHERE NoTrx=? AND Idx=" + Idx + " AND KodeBrg=? AND Satuan2=?",
                        new Object[]{String.valueOf(NoTrx), String.valueOf(KodeBrg), Satuan2});
            } else {
                // A new line gets the next index and an ID made of UID, NoTrx and that index
                // appended; CONFLICT_REPLACE overwrites any row with a clashing key instead of
                // failing.
                Integer Idx = GET_Idx();
                ID = UID + NoTrx + Idx.toString();
                ContentValues val = new ContentValues();
                db.beginTransaction();
                val.put("ID", ID);
                val.put("UID", UID);
                val.put("NoTrx", NoTrx);
                val.put("Tanggal", Fungsi.FormatDate(Calendar.getInstance().getTime(), "yyyy-MM-dd HH:mm:ss"));
                val.put("Idx", Idx);
                val.put("KodeBrg", KodeBrg);
                val.put("NamaBrg", NamaBrg);
                // Quantity is stored in base units and Harga per base unit. Satuan keeps the base
                // unit and Satuan2 the unit chosen on screen, which Fill_DG uses to rebuild the
                // displayed values.
                val.put("Qty", (Qty * Konversi));
                val.put("Satuan", Satuan);
                val.put("Harga", Harga);
                val.put("SubHarga", SubHargaItem);
                val.put("Keterangan", Keterangan);
                val.put("Lokasi", Lokasi);
                val.put("SubHPP", SubHPPItem);
                val.put("Satuan2", Satuan2);
                val.put("Konversi", Konversi);
                val.put("Uploaded", 0);
                db.insertWithOnConflict("ReturJualTemp", null, val, SQLiteDatabase.CONFLICT_REPLACE);
                db.setTransactionSuccessful();
                db.endTransaction();
                isSuccess = true;
            }
            cursor.close();
            Fill_DG();
            SUM_DB();
            // Refreshes the list and the total, then clears the entry fields so focus returns to
            // the item code.
            ClearText();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Finishes the transaction in this order: header row, lines, stock, then reset. The header ID
     * is UID plus NoTrx, and Nominal is the parsed grand total, or 0.0 if parsing fails.
     */
    private void SAVE() {
        UID = Global.UID;
        ID = UID + NoTrx;
        Double Nominal = 0.0, HPP_Total = 0.0, PPN_Total = 0.0, Rabat_Total = 0.0;
        try {
            Nominal = numberFormat.parse(txtGrandTotal.getText().toString()).doubleValue();

        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            ContentValues cv = new ContentValues();
            cv.put("ID", ID);
            cv.put("UID", UID);
            cv.put("NoTrx", NoTrx);
            cv.put("Tanggal", Fungsi.FormatDate(Calendar.getInstance().getTime(), "yyyy-MM-dd HH:mm:ss"));
            cv.put("Customer", txtKode_C.getText().toString());
            cv.put("NamaCustomer", txtNama.getText().toString());
            cv.put("Nominal", Nominal);
            cv.put("User_ID", Global.User_ID);
            cv.put("Uploaded", 0);
            db.beginTransaction();
            db.insertWithOnConflict("ReturJualHead", null, cv, SQLiteDatabase.CONFLICT_REPLACE);
            db.setTransactionSuccessful();
            db.endTransaction();
            // Existing ReturJual lines for this number are deleted before the copy, so a number
            // saved again ends with only the current temp lines. The INSERT copies every column,
            // so ReturJual and ReturJualTemp must share the same column layout in the same order.
            db.execSQL("DELETE FROM ReturJual WHERE NoTrx='" + NoTrx + "'");
            db.execSQL("INSERT INTO ReturJual SELECT Distinct * FROM ReturJualTemp WHERE NoTrx='" + NoTrx + "'");
            Cursor cursor = db.rawQuery("Select * FROM ReturJual WHERE NoTrx='" + NoTrx + "'", null);
            // Each saved line adds its base-unit quantity to both Stok and ReturJual of the Stock
            // row for its item and location; when no Stock row matches, the update changes
            // nothing.
            if (cursor.moveToFirst()) {
                do {
                    Double Qty = cursor.getDouble(cursor.getColumnIndex("Qty"));
                    String Kode = cursor.getString(cursor.getColumnIndex("KodeBrg"));
                    String Lokasi = cursor.getString(cursor.getColumnIndex("Lokasi"));
                    String sqlcom = "Update Stock SET  Stok=Stok+" + Qty + ", ReturJual=ReturJual+" + Qty +
                            " WHERE Kode=? AND Lokasi=?";
                    db.execSQL(sqlcom, new Object[]{String.valueOf(Kode), String.valueOf(Lokasi)});
                } while (cursor.moveToNext());
            }
            cursor.close();
            // Temp lines are removed only after stock is updated, and then the screen moves to a
            // fresh number; GET_DATE runs before GET_NUM so the new number uses the current day.
            Delete_Temp();
            ClearAllText();
            Global.GET_DATE();
            GET_NUM();
            Fill_DG();
            // With AutoUpload on, unsent headers and then lines are posted in the background.
            if(Global.AutoUpload){
                ReturJualHead();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            Toast.makeText(ReturJual.this, "ERROR\n" + ex, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Makes popup icons visible by moving each one into its item's title. Nothing changes when no
     * item has an icon; when any does, items without one get a transparent placeholder so the
     * titles line up.
     */
    public static void insertMenuItemIcons(Context context, PopupMenu popupMenu) {
        Menu menu = popupMenu.getMenu();
        if (hasIcon(menu)) {
            for (int i = 0; i < menu.size(); i++) {
                insertMenuItemIcon(context, menu.getItem(i));
            }
        }
    }

    private static boolean hasIcon(Menu menu) {
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getIcon() != null)
                return true;
        }
        return false;
    }

    private static void insertMenuItemIcon(Context context, MenuItem menuItem) {
        Drawable drawable = menuItem.getIcon();
        if (drawable == null)
            drawable = new ColorDrawable(Color.TRANSPARENT);
        // show the icon inline at the start of the title
        int iconSize = context.getResources().getDimensionPixelSize(R.dimen.menu_item_icon_size);
        drawable.setBounds(0, 0, iconSize, iconSize);
        ImageSpan imageSpan = new ImageSpan(drawable);
        // The title gets a prefix of seven spaces, and the span replaces the character at index 1,
        // which leaves blank space on both sides of the icon; the icon itself is then cleared so
        // it is not drawn twice.
        SpannableStringBuilder spannable = new SpannableStringBuilder("       " + menuItem.getTitle());
        spannable.setSpan(imageSpan, 1, 2, 0);
        menuItem.setTitle(spannable);
        menuItem.setIcon(null);
    }

    /**
     * First step of the upload chain: posts every header row that is not marked uploaded and has a
     * Tanggal as one JSON array to Global.APIURL plus "ReturJualHead". When this step succeeds the
     * progress bar stays up, because ReturJualDetail hides it after the line upload; on failure it
     * is hidden here and the line upload is not started.
     */
    private void ReturJualHead() {
        @SuppressLint("StaticFieldLeak") AsyncTasks task = new AsyncTasks() {
            String z = "";
            Boolean isSuccess = false;

            @Override
            public void onPreExecute() {
                PBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPostExecute() {
                if (!isSuccess) {
                    PBar.setVisibility(View.INVISIBLE);
                    Toast.makeText(ReturJual.this, z, Toast.LENGTH_SHORT).show();
                } else {
                    ReturJualDetail();
                }
            }

            @Override
            public void doInBackground() {
                try {
                    Cursor cursor = db.rawQuery("Select * From ReturJualHead " + "WHERE " +
                            "(Uploaded=0  OR Uploaded IS NULL) AND Tanggal IS NOT NULL Order By NoTrx", null);
                    if (cursor.moveToFirst()) {
                        jArr = new JSONArray();
                        List<String> ids = new ArrayList<>();
                        do {
                            try {
                                j = new JSONObject();
                                j.put("ID", cursor.getString(cursor.getColumnIndex("ID")));
                                j.put("UID", cursor.getString(cursor.getColumnIndex("UID")));
                                j.put("NoTrx", cursor.getString(cursor.getColumnIndex("NoTrx")));
                                // The stored yyyy-MM-dd HH:mm:ss form becomes yyyy-MM-ddTHH:mm:ss
                                // by replacing the space with T.
                                j.put("Tanggal", cursor.getString(cursor.getColumnIndex("Tanggal")).replace(" ", "T"));
                                j.put("Customer", cursor.getString(cursor.getColumnIndex("Customer")));
                                j.put("NamaCustomer", cursor.getString(cursor.getColumnIndex("NamaCustomer")));
                                j.put("Nominal", cursor.getDouble(cursor.getColumnIndex("Nominal")));
                                j.put("User_ID", cursor.getString(cursor.getColumnIndex("User_ID")));

                                jArr.put(j);
                                // Only the IDs of rows actually added to the array are collected,
                                // so a row whose JSON building failed stays unsent for the next
                                // run.
                                ids.add(cursor.getString(cursor.getColumnIndex("ID")));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } while (cursor.moveToNext());
                        cursor.close();

                        jStr = jArr.toString();
                        String URL = Global.APIURL + "ReturJualHead";
                        // API.JString reports through the static API.Code and API.Message, which
                        // are read right after the call.
                        API.JString(URL, jArr.toString(), "POST");
                        Integer code_ = API.Code;
                        String message_ = API.Message;

                        // Rows are marked uploaded only on status 200; any other code leaves every
                        // row unmarked and reports the code and message.
                        if (code_ != 200) {
                            z = code_ + " : " + message_;
                            isSuccess = false;
                            System.out.println(z);
                        } else {
                            for (String id : ids) {
                                db.execSQL("UPDATE ReturJualHead SET Uploaded=1 WHERE ID=?", new Object[]{id});
                            }
                            isSuccess = true;
                        }
                    } else {
                        // nothing left to upload
                        isSuccess = true;
                        // An empty result still counts as success, so onPostExecute goes on to the
                        // line upload.
                        cursor.close();
                    }
                } catch (IOException ex) {
                    ex.printStackTrace();
                    isSuccess = false;
                    z = ex.toString();
                    // Connection and timeout failures are recognised by the exception name in the
                    // text and both show the same server-contact message; other I/O errors show
                    // their own text.
                    if (ex.toString().contains("ConnectException")) {
                        z = getString(R.string.msg_error_contact_server);
                    } else if (ex.toString().contains("SocketTimeoutException")) {
                        z = getString(R.string.msg_error_contact_server);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    isSuccess = false;
                    z = "ERROR Upload ReturJual Head : " + ex;

                }
            }
        };
        task.execute();
    }

    /**
     * Second step, run only after the header step succeeds: posts unsent ReturJual lines to
     * Global.APIURL plus "ReturJual" in the same way and marks their IDs uploaded on status 200.
     * Its onPostExecute always hides the progress bar and shows a message only on failure.
     */
    private void ReturJualDetail() {
        @SuppressLint("StaticFieldLeak") AsyncTasks task = new AsyncTasks() {
            String z = "";
            Boolean isSuccess = false;

            @Override
            public void onPreExecute() {

            }

            @Override
            public void onPostExecute() {
                PBar.setVisibility(View.INVISIBLE);
                if (!isSuccess) {
                    Toast.makeText(ReturJual.this, z, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void doInBackground() {
                try {
                    Cursor cursor = db.rawQuery("Select * From ReturJual " + "WHERE " +
                            "(Uploaded=0  OR Uploaded IS NULL) AND Tanggal IS NOT NULL Order By NoTrx", null);
                    if (cursor.moveToFirst()) {
                        jArr = new JSONArray();
                        List<String> ids = new ArrayList<>();
                        do {
                            try {
                                j = new JSONObject();
                                j.put("ID", cursor.getString(cursor.getColumnIndex("ID")));
                                j.put("UID", cursor.getString(cursor.getColumnIndex("UID")));
                                j.put("NoTrx", cursor.getString(cursor.getColumnIndex("NoTrx")));
                                j.put("Tanggal", cursor.getString(cursor.getColumnIndex("Tanggal")).replace(" ", "T"));
                                // Besides the header fields, each line carries its base-unit Qty
                                // and Harga and the chosen unit with its Konversi, matching what
                                // SUBMIT stored.
                                j.put("Idx", cursor.getInt(cursor.getColumnIndex("Idx")));
                                j.put("KodeBrg", cursor.getString(cursor.getColumnIndex("KodeBrg")));
                                j.put("NamaBrg", cursor.getString(cursor.getColumnIndex("NamaBrg")));
                                j.put("Qty", cursor.getDouble(cursor.getColumnIndex("Qty")));
                                j.put("Satuan", cursor.getString(cursor.getColumnIndex("Satuan")));
                                j.put("Harga", cursor.getDouble(cursor.getColumnIndex("Harga")));
                                j.put("SubHarga", cursor.getDouble(cursor.getColumnIndex("SubHarga")));
                                j.put("Keterangan", cursor.getString(cursor.getColumnIndex("Keterangan")));
                                j.put("Lokasi", cursor.getString(cursor.getColumnIndex("Lokasi")));
                                j.put("SubHPP", cursor.getDouble(cursor.getColumnIndex("SubHPP")));
                                j.put("Satuan2", cursor.getString(cursor.getColumnIndex("Satuan2")));
                                j.put("Konversi", cursor.getDouble(cursor.getColumnIndex("Konversi")));

                                jArr.put(j);
                                ids.add(cursor.getString(cursor.getColumnIndex("ID")));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } while (cursor.moveToNext());
                        cursor.close();

                        jStr = jArr.toString();
                        String URL = Global.APIURL + "ReturJual";
                        API.JString(URL, jArr.toString(), "POST");
                        Integer code_ = API.Code;
                        String message_ = API.Message;

                        if (code_ != 200) {
                            z = code_ + " : " + message_;
                            isSuccess = false;
                            System.out.println(z);
                        } else {
                            // Marking goes by each row's ID, which SUBMIT built from UID, NoTrx
                            // and Idx.
                            for (String id : ids) {
                                db.execSQL("UPDATE ReturJual SET Uploaded=1 WHERE ID=?", new Object[]{id});
                            }
                            isSuccess = true;
                        }
                    } else {
                        // nothing left to upload
                        isSuccess = true;
                        cursor.close();
                    }
                } catch (IOException ex) {
                    ex.printStackTrace();
                    isSuccess = false;
                    z = ex.toString();
                    if (ex.toString().contains("ConnectException")) {
                        z = getString(R.string.msg_error_contact_server);
                    } else if (ex.toString().contains("SocketTimeoutException")) {
                        z = getString(R.string.msg_error_contact_server);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    isSuccess = false;
                    z = "ERROR Upload ReturJual : " + ex;

                }
            }
        };
        task.execute();
    }
}
