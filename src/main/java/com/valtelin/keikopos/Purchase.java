/*
 * Builds a purchase transaction in the device's SQLite database one item line at a time, then
 * posts it as a finished purchase. Lines are kept in BeliDetailTemp under the current NoTrx. The
 * list and the totals are always reloaded from that table rather than held in memory, so Fill_DG
 * and SUM_DB must follow every change. Saving writes BeliHead, copies the lines into BeliDetail,
 * raises Stock and any supplier balance, then starts a fresh number. Static flags set before
 * opening a search screen or the barcode scanner tell onResume and onActivityResult which
 * looked-up code to pull back in, and with AutoUpload on, unsent headers, lines and items are
 * posted to the server by three chained background tasks.
 */
package com.valtelin.keikopos;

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
 * Acts as the click, key and editor-action listener for its own fields, so onClick, onKey and
 * onEditorAction dispatch by comparing the view against each field. Many values live in fields
 * shared between the lookup, calculation and save steps. They must therefore run in the order the
 * input flow drives them: item lookup, unit choice, price and quantity edits, SUBMIT, then SAVE.
 */
public class Purchase extends AppCompatActivity implements View.OnClickListener, View.OnKeyListener, TextView.OnEditorActionListener {
    SQLiteDatabase db;
    /**
     * Used both to format every amount shown and to parse it back, so screen text carries US
     * grouping commas such as "12,000"; onCreate limits output to two decimals.
     */
    NumberFormat f = NumberFormat.getInstance(Locale.US);
    /**
     * Holds the text of the last error from the synchronous helpers; each background task declares
     * its own z and isSuccess, which hide these.
     */
    String z = "";
    Boolean isSuccess = false;
    private ProgressBar PBar;
    /**
     * Copied from Global when the activity is built; SAVE reads Global.UID again before building
     * the header ID.
     */
    String UID = Global.UID;

    //Variable Handling
    public static String NoTrx, Kode_S = "", KodeBrg;
    String Nama, NamaBrg, Lokasi;
    String Satuan, ID;
    /**
     * Baru makes onCreate start a new number instead of reloading NoTrx. The Cari and Scan flags
     * record which lookup is pending so its result goes to the right field, and each flag is reset
     * once applied. EditItem asks onResume to reload the list and totals.
     */
    public static Boolean Baru = false, CariSupplier = false, CariBarang = false, ScanSupplier = false, ScanBarang = false, EditItem = false, Paying = false, FromList = false;
    /**
     * HPP is kept per base unit while HPPDisplayed is per chosen unit, linked by Konversi: with
     * HPP 1,000 and a unit whose Konversi is 12, HPPDisplayed is 12,000. HPPBefore keeps the
     * item's stored HPP so SUBMIT can tell whether the price was edited. Subtotal and SubDiscount
     * hold the last sums from SUM_DB.
     */
    Double Konversi = 1.0, HPPDisplayed, HPP, HPPBefore, Qty, Discount, Subtotal = 0.0, SubDiscount = 0.0, GrandTotal = 0.0, SubDiscountItem, SubTotalItem;
    Integer NonPoint = 1;
    /**
     * Working JSON objects shared by the three upload tasks; each task builds a new array before
     * filling it.
     */
    JSONObject j;
    JSONArray jArr;
    String jStr;

    private AutoCompleteTextView txtSatuan, txtLokasi;
    private EditText txtNamaBrg, txtKode_S, txtNama, txtKodeBrg, txtQty, txtHPP, txtDisc, txtSubTotalItem, txtSubDiscItem, txtSubTotal, txtSubDisc, txtGrandTotal, txtDiscAkhir, txtBayar, txtSisa;
    private TextView txtNoTrx;
    private Button btnSave, btnCancel;
    private ListView listView;
    private TextInputLayout tfBayar, tfDiscAkhir;
    private Button btnScanSupplier, btnCariSupplier, btnScanBarang, btnCariBarang;

    /**
     * AASatuan is replaced per item by ReadSatuan; AALokasi is set once by FillLokasi.
     */
    ArrayAdapter AASatuan, AALokasi;

    /**
     * Applies a code chosen on a search screen once this screen is back in front. Each flag is
     * cleared after use so a later resume, for example after the screen was merely paused, does
     * not repeat the lookup.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (CariSupplier.equals(true)) {
            // The static code is copied into the field first because CEK_Supplier reads the field,
            // not Kode_S.
            txtKode_S.setText(Kode_S);
            CEK_Supplier();
            CariSupplier = false;
        }
        if (CariBarang.equals(true)) {
            // Same order as for the supplier: CEK_Barang reads the code from txtKodeBrg.
            txtKodeBrg.setText(KodeBrg);
            CEK_Barang();
            CariBarang = false;
        }
        if (EditItem.equals(true)) {
            Fill_DG();
            SUM_DB();
            EditItem = false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // parseActivityResult only recognises the scanner's own request code. Results from screens
        // started with request code 1 therefore yield null here and go to super, and their codes
        // are picked up in onResume instead.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result != null) {
            // A null content means the scan was cancelled; both scan flags are cleared so neither
            // field takes a later result.
            if (result.getContents() == null) {
                ScanSupplier = false;
                ScanBarang = false;
                Toast.makeText(this, R.string.msg_canceled, Toast.LENGTH_LONG).show();
            } else {
                if (ScanSupplier.equals(true)) {
                    txtKode_S.setText(result.getContents());
                    CEK_Supplier();
                    ScanSupplier = false;
                }
                if (ScanBarang.equals(true)) {
                    txtKodeBrg.setText(result.getContents());
                    CEK_Barang();
                    ScanBarang = false;
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Leaves at once when the grand total text is exactly "0", the value ClearAllText sets and f
     * gives for zero. Otherwise it asks first and, on a yes (result 1), deletes this transaction's
     * temporary lines before closing; any other answer keeps the screen open with its lines.
     */
    @Override
    public void onBackPressed() {
        if (txtGrandTotal.getText().toString().equals("0")) {
            finish();
        } else {
            MsgBox.YNC(Purchase.this, "Batalkan Transaksi", result -> {
                if (result == 1) {
                    Delete_Temp();
                    finish();
                }
            });
        }
    }

    /**
     * Sets the defaults for a new purchase, a supplier code of "000" named "RESERVED". It then
     * either asks for a new transaction number or reloads the transaction whose number is already
     * in NoTrx.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.purchase);

        f.setMaximumFractionDigits(2);
        f.setMaximumFractionDigits(2);
        // Opens the app's private SQLite database, creating the file if it is not there; every
        // query in this class goes through this handle.
        db = openOrCreateDatabase("KeikoPOS", Context.MODE_PRIVATE, null);

        findViews();
        PBar.setVisibility(View.INVISIBLE);
        // Stays disabled until Fill_DG has loaded the line list at least once.
        btnSave.setEnabled(false);
        txtKode_S.setText("000");
        txtNama.setText("RESERVED");
        FillLokasi();
        // GET_NUM runs in the background and calls Fill_DG and SUM_DB itself once the number is on
        // screen. The other branch can call them straight away because CEK_Head puts NoTrx on
        // screen first.
        if (Baru.equals(true)) {
            Global.GET_DATE();
            GET_NUM();
        } else {
            CEK_Head();
            Fill_DG();
            SUM_DB();
        }
        txtKodeBrg.requestFocus();

        // Choosing a unit rescales the shown price by that unit's Konversi. Grouping commas are
        // then stripped so the field holds a plain number for editing, for example "12,000"
        // becomes "12000".
        txtSatuan.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View arg1, int position, long arg3) {
                ReadMultiHPP();
                txtHPP.setText(txtHPP.getText().toString().replace(",", ""));
                txtHPP.requestFocus();
            }
        });

        // Lokasi changes only when an entry is picked from the list; text typed without picking
        // leaves it as it was.
        txtLokasi.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View arg1, int position, long arg3) {
                Lokasi = txtLokasi.getText().toString();

            }
        });

        // Tapping a line opens a popup whose price item opens BarangMultiPrice for that line's
        // item code. The local KodeBrg read from the row hides the field of the same name, so the
        // entry fields are not touched.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            String KodeBrg = ((TextView) view.findViewById(R.id.KodeBrg)).getText().toString();

            PopupMenu popupMenu = new PopupMenu(view.getContext(), view);
            popupMenu.inflate(R.menu.purchase_popup);
            Purchase.insertMenuItemIcons((listView.getContext()), popupMenu);
            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    if(item.getItemId() == R.id.Harga) {
                        // Source and Kode are static fields set before the screen starts so it can
                        // read them when it opens.
                        BarangMultiPrice.Source = "Purchase";
                        BarangMultiPrice.Kode = KodeBrg;
                        Intent inte = new Intent(Purchase.this, BarangMultiPrice.class);
                        startActivity(inte);
                    }
                    return true;
                }
            });
            popupMenu.show();
        });

        // Every keystroke in the price field recomputes the line totals; the setText calls made by
        // CEK_Barang and ReadMultiHPP fire this too.
        txtHPP.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Hitung();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Quantity edits recompute the line totals through Hitung in the same way as price edits.
        txtQty.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Hitung();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Discount edits also go through Hitung, which multiplies the per-unit discount by the
        // quantity.
        txtDisc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Hitung();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The closing discount and the payment only affect the grand total and the balance, so
        // they call HitungSisa, not Hitung.
        txtDiscAkhir.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                HitungSisa();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        txtBayar.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                HitungSisa();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Must run before any other method touches a view. Besides looking the views up, it registers
     * this activity as listener: the buttons and the number label for clicks, and the eight entry
     * fields for hardware keys and keyboard actions.
     */
    private void findViews() {
        txtNoTrx = (TextView) findViewById(R.id.txtNoTrx);
        txtKode_S = (EditText) findViewById(R.id.txtKode_S);
        txtNama = (EditText) findViewById(R.id.txtNama);
        btnScanSupplier = (Button) findViewById(R.id.btnScanSupplier);
        btnCariSupplier = (Button) findViewById(R.id.btnCariSupplier);
        txtKodeBrg = (EditText) findViewById(R.id.txtKodeBrg);
        btnScanBarang = (Button) findViewById(R.id.btnScanBarang);
        btnCariBarang = (Button) findViewById(R.id.btnCariBarang);
        txtNamaBrg = (EditText) findViewById(R.id.txtNamaBrg);
        txtHPP = (EditText) findViewById(R.id.txtHPP);
        txtQty = (EditText) findViewById(R.id.txtQty);
        txtSatuan = (AutoCompleteTextView) findViewById(R.id.txtSatuan);
        txtLokasi = (AutoCompleteTextView) findViewById(R.id.txtLokasi);
        txtDisc = (EditText) findViewById(R.id.txtDisc);

        txtHPP = (EditText) findViewById(R.id.txtHPP);
        txtSubDiscItem = (EditText) findViewById(R.id.txtSubDiscItem);
        txtSubTotalItem = (EditText) findViewById(R.id.txtSubTotalItem);

        listView = (ListView) findViewById(R.id.listView);
        btnSave = (Button) findViewById(R.id.btnSave);
        btnCancel = (Button) findViewById(R.id.btnCancel);

        txtGrandTotal = (EditText) findViewById(R.id.txtGrandTotal);
        txtSubTotal = (EditText) findViewById(R.id.txtSubTotal);
        txtSubDisc = (EditText) findViewById(R.id.txtSubDisc);
        txtBayar = (EditText) findViewById(R.id.txtBayar);
        txtSisa = (EditText) findViewById(R.id.txtSisa);
        txtDiscAkhir = (EditText) findViewById(R.id.txtDiscAkhir);
        tfDiscAkhir = (TextInputLayout) findViewById(R.id.tfDiscAkhir);

        tfBayar = (TextInputLayout) findViewById(R.id.tfBayar);
        PBar = (ProgressBar) findViewById(R.id.PBar);

        txtNoTrx.setOnClickListener(this);
        btnScanSupplier.setOnClickListener(this);
        btnCariSupplier.setOnClickListener(this);
        btnScanBarang.setOnClickListener(this);
        btnCariBarang.setOnClickListener(this);
        btnSave.setOnClickListener(this);
        btnCancel.setOnClickListener(this);

        txtSatuan.setOnKeyListener(this);
        txtKode_S.setOnKeyListener(this);
        txtKodeBrg.setOnKeyListener(this);
        txtHPP.setOnKeyListener(this);
        txtQty.setOnKeyListener(this);
        txtDisc.setOnKeyListener(this);
        txtDiscAkhir.setOnKeyListener(this);
        txtBayar.setOnKeyListener(this);

        txtSatuan.setOnEditorActionListener(this);
        txtKode_S.setOnEditorActionListener(this);
        txtKodeBrg.setOnEditorActionListener(this);
        txtHPP.setOnEditorActionListener(this);
        txtQty.setOnEditorActionListener(this);
        txtDisc.setOnEditorActionListener(this);
        txtDiscAkhir.setOnEditorActionListener(this);
        txtBayar.setOnEditorActionListener(this);
    }

    /**
     * Compares the clicked view with each known one; only one branch matches per click.
     */
    @Override
    public void onClick(View view) {
        if (view == txtNoTrx) {
            startActivity(new Intent(Purchase.this, PurchaseList.class));
        }
        if (view == btnScanSupplier) {
            try {
                // The flag is set before the scan starts so onActivityResult knows which field the
                // scanned text belongs to.
                ScanSupplier = true;
                new IntentIntegrator(Purchase.this).initiateScan();
            } catch (Exception e) {
                Toast.makeText(Purchase.this, e.toString(), Toast.LENGTH_SHORT).show();
            }
        }
        if (view == btnCariSupplier) {
            CARISupplier();
        }
        if (view == btnScanBarang) {
            try {
                ScanBarang = true;
                new IntentIntegrator(Purchase.this).initiateScan();
            } catch (Exception e) {
                Toast.makeText(Purchase.this, e.toString(), Toast.LENGTH_SHORT).show();
            }
        }
        if (view == btnCariBarang) {
            CARIBarang();
        }
        if (view == btnSave) {
            // SAVE runs only when Validate counted no empty required fields.
            if (Validate() == 0) {
                SAVE();
            }
        }
        if (view == btnCancel) {
            CANCEL();
        }
    }

    /**
     * Handles only key release, so each press acts once and the matching key-down passes on
     * untouched. Enter walks price, quantity, discount and then SUBMIT, and walks closing
     * discount, payment and then the save button. On the item code field F2 cancels, F7 opens the
     * list, and F4 and F5 open the supplier and item search. Returning true consumes the key; any
     * other key returns false.
     */
    @Override
    public boolean onKey(View view, int i, KeyEvent keyEvent) {
        if (keyEvent.getAction() == KeyEvent.ACTION_UP) {
            if (view == txtKode_S && i == KeyEvent.KEYCODE_ENTER) {
                CEK_Supplier();
                return true;
            }
            if (view == txtKodeBrg) {
                if (i == KeyEvent.KEYCODE_ENTER) {
                    CEK_Barang();
                    return true;
                }
                if (i == KeyEvent.KEYCODE_F2) {
                    CANCEL();
                    return true;
                }
                if (i == KeyEvent.KEYCODE_F7) {
                    startActivity(new Intent(Purchase.this, PurchaseList.class));
                    return true;
                }
                if (i == KeyEvent.KEYCODE_F12) {
                    // Consumed without any action
                    return true;
                }
                if (i == KeyEvent.KEYCODE_F4) {
                    CARISupplier();
                    return true;
                }
                if (i == KeyEvent.KEYCODE_F5) {
                    CARIBarang();
                    return true;
                }
            }
            if (view == txtHPP && i == KeyEvent.KEYCODE_ENTER) {
                txtQty.requestFocus();
                return true;
            }
            if (view == txtQty && i == KeyEvent.KEYCODE_ENTER) {
                txtDisc.requestFocus();
                return true;
            }
            if (view == txtDisc && i == KeyEvent.KEYCODE_ENTER) {
                SUBMIT();
                return true;
            }
            if (view == txtDiscAkhir && i == KeyEvent.KEYCODE_ENTER) {
                txtBayar.requestFocus();
                return true;
            }
            if (view == txtBayar && i == KeyEvent.KEYCODE_ENTER) {
                btnSave.requestFocus();
                return true;
            }
        }
        return false;
    }

    /**
     * Gives the on-screen keyboard's Done and Next the same flow as Enter in onKey. For the price
     * and quantity fields it moves focus but returns false, so the system's own handling of the
     * action still runs after it.
     */
    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        if (i == EditorInfo.IME_ACTION_DONE || i == EditorInfo.IME_ACTION_NEXT) {
            if (textView == txtKode_S) {
                CEK_Supplier();
                return true;
            }
            if (textView == txtKodeBrg) {
                CEK_Barang();
                return true;
            }
            if (textView == txtHPP) {
                txtQty.requestFocus();
            }
            if (textView == txtQty) {
                txtDisc.requestFocus();
            }
            if (textView == txtDisc) {
                SUBMIT();
                return true;
            }
            if (textView == txtDiscAkhir) {
                txtBayar.requestFocus();
                return true;
            }
            if (textView == txtBayar) {
                btnSave.requestFocus();
                return true;
            }
        }
        return false;
    }

    //Cari No Transaksi Barang Terakhir
    public void GET_NUM() {

        AsyncTasks asyncTasks = new AsyncTasks() {
            String z = "";
            // Kept here until shown: meanwhile Fill_DG and SUM_DB set NoTrx from the screen.
            String NewNoTrx;
            Boolean isSuccess = false;

            @Override
            public void onPreExecute() {
            }

            // Runs after the background step. On success the number goes to NoTrx and then to the
            // screen, before Fill_DG and SUM_DB, since both read it back from txtNoTrx.
            @Override
            public void onPostExecute() {
                if (!isSuccess) {
                    MsgBox.OK(Purchase.this, "Gagal Mendapatkan No.Transaksi", 3);
                } else {
                    NoTrx = NewNoTrx;
                    txtNoTrx.setText(NoTrx);
                    Fill_DG();
                    SUM_DB();
                }
            }

            @Override
            public void doInBackground() {
                String MaxID = "";
                Integer MaxID2 = 0, MaxLen = 0;
                Integer MaxPlusOne = 0;

                try {
                    // SQLite substr counts from 1, so substr(NoTrx,1,8) is the first eight
                    // characters. MAX compares text, which matches numeric order while every
                    // sequence has the same four-digit width.
                    String readQuery = "SELECT MAX([NoTrx]) AS MaxID FROM BeliHead WHERE substr(NoTrx,1,8)='" + Global.Terminal_ID + Global.Today + "'";
                    Cursor cursor = db.rawQuery(readQuery, null);
                    if (cursor.moveToFirst()) {
                        // MAX over no matching rows returns one row holding NULL, so a null here
                        // means no number exists yet for this prefix.
                        if (cursor.getString(0) == null) {
                            MaxPlusOne = 1;
                            MaxID = MaxPlusOne.toString();
                        } else {
                            MaxID = cursor.getString(0).substring(8);
                            MaxID2 = Integer.parseInt(MaxID);
                            MaxPlusOne = MaxID2 + 1;
                            MaxID = MaxPlusOne.toString();
                        }
                    }
                    // Pads by the length of the new sequence: 8 becomes "0008", 42 becomes "0042"
                    // and 123 becomes "0123"; four or more digits are used as they are.
                    MaxLen = MaxID.length();
                    if (MaxLen.intValue() == 1) {
                        MaxID = "000" + MaxPlusOne;
                    } else if (MaxLen.intValue() == 2) {
                        MaxID = "00" + MaxPlusOne;
                    } else if (MaxLen.intValue() == 3) {
                        MaxID = "0" + MaxPlusOne;
                    } else {
                        MaxID = MaxPlusOne.toString();
                    }
                    NewNoTrx = Global.Terminal_ID + Global.Today + MaxID;
                    isSuccess = true;
                    cursor.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    isSuccess = false;
                    z = "Error GET_NUM " + e;
                }
            }

        };
        asyncTasks.execute();
    }

    /**
     * Returns the next line index for the current NoTrx as MAX(Idx)+1. MAX over no rows gives a
     * single NULL, which getInt reads as 0, so the first line gets 1; if the query fails the
     * starting value 1 is returned.
     */
    private Integer GET_Idx() {
        Integer MaxID2 = 1;
        try {
            String readQuery = "SELECT MAX(Idx) AS MaxID FROM BeliDetailTemp WHERE NoTrx=?";
            Cursor cursor = db.rawQuery(readQuery, new String[]{String.valueOf(NoTrx)});
            if (cursor.moveToFirst()) {
                MaxID2 = cursor.getInt(0);
                MaxID2 = MaxID2 + 1;
                z = MaxID2.toString();
            }
            cursor.close();
        } catch (Exception e) {
            z = "Error GET_Idx " + e;
        }

        return MaxID2;
    }

    //Ambil Nama Supplier dari Kode
    private void CEK_Supplier() {
        Kode_S = txtKode_S.getText().toString();
        String readQuery = "SELECT * FROM Supplier WHERE Kode=?";
        Cursor cursor = db.rawQuery(readQuery, new String[]{Kode_S});
        if (cursor.moveToNext()) {
            Nama = cursor.getString(cursor.getColumnIndex("Nama"));
            txtNama.setText(Nama);
            txtKodeBrg.requestFocus();
            cursor.close();
        } else {
            Toast.makeText(Purchase.this, "Supplier Tidak Ditemukan", Toast.LENGTH_SHORT).show();
            // When the code is not found, the name field is cleared and focus stays on the code.
            NonPoint = 1;
            txtNama.setText("");
            txtKode_S.requestFocus();
            cursor.close();
        }
    }

    /**
     * Sets CariSupplier before starting the search screen so onResume applies the chosen code on
     * return; Sumber is set to "Purchase" for that screen to read.
     */
    private void CARISupplier() {
        CariSupplier = true;
        Intent intent = new Intent(Purchase.this, Find_Supplier.class);
        Find_Supplier.Sumber = "Purchase";
        startActivityForResult(intent, 1);
    }

    //Ambil Nama Barang dari Kode
    private void CEK_Barang() {
        KodeBrg = txtKodeBrg.getText().toString();
        try {
            String readQuery = "SELECT * FROM Barang WHERE Kode=?";
            Cursor cursor = db.rawQuery(readQuery, new String[]{KodeBrg});
            if (cursor.moveToNext()) {
                NamaBrg = cursor.getString(cursor.getColumnIndex("Nama"));
                HPP = cursor.getDouble(cursor.getColumnIndex("HPP"));
                HPPBefore = cursor.getDouble(cursor.getColumnIndex("HPP"));
                Satuan = cursor.getString(cursor.getColumnIndex("Satuan"));
                HPP = cursor.getDouble(cursor.getColumnIndex("HPP"));
                Discount = cursor.getDouble(cursor.getColumnIndex("Disc")) / 100 * HPP;
                SubTotalItem = HPP;
                SubDiscountItem = 0.0;
                Konversi = 1.0;

                txtNamaBrg.setText(NamaBrg);
                txtSatuan.setText(Satuan);
                // This setText fires the price watcher, so Hitung runs with the new values.
                txtHPP.setText(f.format(HPP));

                txtHPP.setText(f.format(HPP));
                txtDisc.setText(f.format(Discount));
                txtSubTotalItem.setText(f.format(SubTotalItem));
                txtSubDiscItem.setText(f.format(SubDiscountItem));

                if (ReadSatuan() > 1) {
                    txtSatuan.showDropDown();
                    txtSatuan.requestFocus();
                } else {
                    txtHPP.setText(txtHPP.getText().toString().replace(",", ""));
                    txtHPP.requestFocus();
                }
            } else {
                // If the code is unknown, a yes opens the item search with the typed text; any
                // other answer clears the entry fields and returns to the code field.
                MsgBox.YNC(Purchase.this, "Barang tidak ditemukan\nCari Barang?", result -> {
                    if (result == 1) {
                        CARIBarang();
                    } else {
                        ClearText();
                        txtKodeBrg.requestFocus();
                    }
                });
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(Purchase.this, "Error Cek Barang " + e, Toast.LENGTH_SHORT).show();
            txtKodeBrg.requestFocus();

        }
    }

    /**
     * Sets CariBarang so onResume applies the pick, and passes the text already typed as
     * PredefinedText for the search screen.
     */
    private void CARIBarang() {
        CariBarang = true;
        Find_Barang.Sumber = "Purchase";
        Find_Barang.PredefinedText = txtKodeBrg.getText().toString();
        Intent intent = new Intent(Purchase.this, Find_Barang.class);
        startActivityForResult(intent, 1);
    }

    /**
     * Fills the location dropdown with every Lokasi code and preselects Global.Lokasi; setText
     * with false fills the field without opening the dropdown's filter list. Lokasi is read back
     * from the field so it matches what is shown.
     */
    private void FillLokasi() {
        try {
            String readQuery = "SELECT Kode,Nama FROM Lokasi";
            Cursor cursor = db.rawQuery(readQuery, null);
            List<Object> data = new ArrayList<Object>();
            data.clear();
            while (cursor.moveToNext()) {
                data.add(cursor.getString(cursor.getColumnIndex("Kode")));
            }
            AALokasi = new ArrayAdapter(this, R.layout.spinner_item, data);
            txtLokasi.setAdapter(AALokasi);
            txtLokasi.setText(Global.Lokasi, false);
            Lokasi = txtLokasi.getText().toString();
            cursor.close();
        } catch (Exception e) {
            // On a failed query the field falls back to the literal "TK".
            txtLokasi.setText("TK");
            isSuccess = false;
        }
    }

    /**
     * Offers the item's base Satuan first, followed by its BarangMultiPrice units in order of
     * their Qty, and returns how many multi-price rows exist. The dropdown adapter is only
     * replaced when there are at least two such rows. For example, a base unit plus two priced
     * units gives three choices and a result of 2, which makes CEK_Barang open the dropdown.
     */
    private Integer ReadSatuan() {
        Integer Row = 0;
        KodeBrg = txtKodeBrg.getText().toString();

        try {

            String readQuery = "SELECT Kode,Satuan FROM BarangMultiPrice WHERE Kode=? Order By Qty";
            Cursor cursor = db.rawQuery(readQuery, new String[]{KodeBrg});
            List<Object> data = new ArrayList<>();

            data.clear();
            data.add(Satuan);
            while (cursor.moveToNext()) {
                data.add(cursor.getString(cursor.getColumnIndex("Satuan")));
            }
            if (cursor.getCount() > 1) {
                AASatuan = new ArrayAdapter(this, R.layout.spinner_item, data);
                txtSatuan.setAdapter(AASatuan);
                txtSatuan.setText(txtSatuan.getAdapter().getItem(0).toString(), false);
            }
            cursor.close();
            Row = cursor.getCount();
        } catch (Exception e) {
            isSuccess = false;
            z = "Error Cek Multi_HPP " + e;
        }
        return Row;
    }

    /**
     * Looks up the Qty of the chosen unit for this item and uses it as Konversi; a unit with no
     * matching row falls back to 1. Because HPP stays per base unit, the shown price is HPP times
     * Konversi, for example 1,000 × 12 = 12,000. Hitung then refreshes the line totals.
     */
    private void ReadMultiHPP() {
        KodeBrg = txtKodeBrg.getText().toString();
        String SatuanBaru = txtSatuan.getText().toString();
        try {
            String readQuery = "SELECT * FROM BarangMultiPrice WHERE Kode=? AND Satuan=?";
            Cursor cursor = db.rawQuery(readQuery, new String[]{KodeBrg, SatuanBaru});
            if (cursor.moveToNext()) {
                Konversi = cursor.getDouble(cursor.getColumnIndex("Qty"));
            } else {
                Konversi = 1.0;
            }
            HPPDisplayed = HPP * Konversi;
            txtHPP.setText(f.format(HPPDisplayed));
            Hitung();
            cursor.close();
        } catch (Exception e) {
            isSuccess = false;
            z = "Error Cek Multi_HPP " + e;
        }
    }

    /**
     * Reads the entry fields and works out the line totals. The shown price is per chosen unit, so
     * HPP is brought back to the base unit by dividing by Konversi. An empty price returns early,
     * and an empty discount or quantity counts as 0. Example: price 12,000, quantity 3 and
     * discount 500 give SubTotalItem 36,000 and SubDiscountItem 1,500; the field shows the net
     * 34,500, while SubTotalItem itself stays gross.
     */
    private void Hitung() {
        try {
            if (txtHPP.getText().toString().equals("")) {
                return;
            }
            HPPDisplayed = f.parse(txtHPP.getText().toString()).doubleValue();
            HPP = f.parse(txtHPP.getText().toString()).doubleValue() / Konversi;
            if (txtDisc.getText().toString().equals("")) {
                Discount = 0.0;
            } else {
                Discount = f.parse(txtDisc.getText().toString()).doubleValue();
            }
            if (txtQty.getText().toString().equals("")) {
                Qty = 0.0;
            } else {
                Qty = f.parse(txtQty.getText().toString()).doubleValue();
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }
        SubTotalItem = HPPDisplayed * Qty;
        SubDiscountItem = Discount * Qty;
        Double SubTotalDiscountItem = SubTotalItem - SubDiscountItem;
        txtSubTotalItem.setText(f.format(SubTotalDiscountItem));
        txtSubDiscItem.setText(f.format(SubDiscountItem));
    }

    /**
     * Recomputes the grand total and the balance from the sums SUM_DB stored plus the closing
     * discount and the payment. Empty fields count as 0, and on a parse failure both fields keep
     * their previous text.
     */
    private void HitungSisa() {
        Double Bayar = 0.0, DiscAkhir = 0.0, Sisa = 0.0;
        try {
            if (txtBayar.getText().toString().equals("")) {
                Bayar = 0.0;
            } else {
                Bayar = f.parse(txtBayar.getText().toString()).doubleValue();
            }
            if (txtDiscAkhir.getText().toString().equals("")) {
                DiscAkhir = 0.0;
            } else {
                DiscAkhir = f.parse(txtDiscAkhir.getText().toString()).doubleValue();
            }
            // Subtotal and SubDiscount are the values SUM_DB last loaded. For example, 100,000 −
            // 3,000 − 2,000 gives 95,000, and after paying 90,000 the balance left is 5,000.
            GrandTotal = Subtotal - SubDiscount - DiscAkhir;
            Sisa = GrandTotal - Bayar;
            txtSisa.setText(f.format(Sisa));
            txtGrandTotal.setText(f.format(GrandTotal));
        } catch (ParseException e) {
            e.printStackTrace();

        }
    }

    /**
     * Reloads the header of the transaction in NoTrx. The number goes on screen, the supplier code
     * is read from column index 3 of the row, which relies on the BeliHead column order, and
     * CEK_Supplier then fills the name. When no header exists nothing is shown.
     */
    private void CEK_Head() {

        String readQuery = "SELECT * FROM BeliHead WHERE NoTrx=?";
        Cursor cursor = db.rawQuery(readQuery, new String[]{String.valueOf(NoTrx)});

        if (cursor.moveToFirst()) {
            if (cursor.getString(0).isEmpty()) {
                Toast.makeText(Purchase.this, "Data Tidak Ditemukan", Toast.LENGTH_SHORT).show();

            } else {
                txtNoTrx.setText(NoTrx);
                txtKode_S.setText(cursor.getString(3));
                CEK_Supplier();
            }

        }
    }

    /**
     * Takes the number from the screen rather than from NoTrx, so it removes the lines of the
     * transaction being shown.
     */
    private void Delete_Temp() {
        try {
            NoTrx = txtNoTrx.getText().toString();
            db.execSQL("DELETE FROM BeliDetailTemp Where NoTrx=?", new Object[]{NoTrx});
        } catch (Exception e) {
            Toast.makeText(Purchase.this, e.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Rebuilds the line list for the number on screen, newest line first. Quantity is stored in
     * base units, so Qty2 divides by Konversi to show it in the chosen unit Satuan2: 36 at
     * Konversi 12 shows as 3. HPP2 is the net price per chosen unit, HPP times Konversi less
     * Discount, and SubTotal is shown net of SubDiscount. The map keys are the names
     * Purchase_listView reads for each row.
     */
    public void Fill_DG() {
        NoTrx = txtNoTrx.getText().toString();
        try {
            List<Map<String, String>> datanums = new ArrayList<Map<String, String>>();
            String readQuery = "SELECT NoTrx,Idx, KodeBrg,NamaBrg,Qty, Qty / Konversi AS Qty2,Satuan,Satuan2,HPP,(HPP * Konversi)-Discount AS HPP2,SubTotal,HPP,Discount,SubDiscount,Konversi FROM BeliDetailTemp Where NoTrx = ? order by Idx DESC";

            Cursor cursor = db.rawQuery(readQuery, new String[]{NoTrx});
            Map<String, String> datanum;
            while (cursor.moveToNext()) {
                datanum = new HashMap<String, String>();
                Double SubTotal = cursor.getDouble(cursor.getColumnIndex("SubTotal"));
                Double SubDiscount = cursor.getDouble(cursor.getColumnIndex("SubDiscount"));
                Double SubTotal2 = SubTotal - SubDiscount;
                datanum.put("NoTrx", cursor.getString(cursor.getColumnIndex("NoTrx")));
                datanum.put("Idx", cursor.getString(cursor.getColumnIndex("Idx")));
                datanum.put("KodeBrg", cursor.getString(cursor.getColumnIndex("KodeBrg")));
                datanum.put("NamaBrg", cursor.getString(cursor.getColumnIndex("NamaBrg")));
                datanum.put("Qty2", f.format(cursor.getDouble(cursor.getColumnIndex("Qty2"))));
                datanum.put("Satuan2", cursor.getString(cursor.getColumnIndex("Satuan2")));
                datanum.put("HPP2", "@" + f.format(cursor.getDouble(cursor.getColumnIndex("HPP2"))));
                datanum.put("SubTotal", f.format(SubTotal2));
                datanum.put("Qty", f.format(cursor.getDouble(cursor.getColumnIndex("Qty"))));
                datanum.put("Satuan", cursor.getString(cursor.getColumnIndex("Satuan")));
                datanum.put("HPP", "@" + f.format(cursor.getDouble(cursor.getColumnIndex("HPP"))));
                datanum.put("Discount", f.format(cursor.getDouble(cursor.getColumnIndex("Discount"))));
                // This put replaces the "@"-prefixed HPP value above, so the row map ends up
                // holding the plain number.
                datanum.put("HPP", f.format(cursor.getDouble(cursor.getColumnIndex("HPP"))));
                datanum.put("Konversi", f.format(cursor.getDouble(cursor.getColumnIndex("Konversi"))));
                datanums.add(datanum);
            }
            cursor.close();
            // Enabled after any successful load, including one that found no lines.
            btnSave.setEnabled(true);
            Purchase_listView purchase_listView = new Purchase_listView(this, Purchase.this, datanums);
            listView.setAdapter(purchase_listView);
        } catch (Exception e) {
            Toast.makeText(Purchase.this, e.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sums the gross subtotal and the line discounts of every line in the shown transaction. SUM
     * over no rows returns one row of NULLs, read as 0, so an empty transaction shows zeros.
     * GrandTotal here leaves out the closing discount, which HitungSisa subtracts when that field
     * or the payment changes.
     */
    public void SUM_DB() {
        try {
            NoTrx = txtNoTrx.getText().toString();
            String readQuery = "SELECT SUM(SubTotal),SUM(SubDiscount) FROM BeliDetailTemp WHERE NoTrx=?";
            Cursor cursor = db.rawQuery(readQuery, new String[]{txtNoTrx.getText().toString()});

            if (cursor.moveToFirst()) {
                Subtotal = cursor.getDouble(0);
                SubDiscount = cursor.getDouble(1);
            } else {
                Subtotal = 0.0;
                SubDiscount = 0.0;
            }
            cursor.close();
            GrandTotal = Subtotal - SubDiscount;
            txtSubTotal.setText(f.format(Subtotal));
            txtSubDisc.setText(f.format(SubDiscount));
            txtGrandTotal.setText(f.format(GrandTotal));
        } catch (Exception e) {
            Toast.makeText(Purchase.this, e.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Clears the item entry fields for the next line. Quantity goes back to 1, the closing
     * discount to "0" and the payment to empty, while the supplier and the line list stay.
     */
    private void ClearText() {
        txtKodeBrg.setText("");
        txtNamaBrg.setText("");
        txtHPP.setText("");
        txtQty.setText("1");
        txtSatuan.setText("");
        txtSatuan.setAdapter(null);
        txtDisc.setText("");
        txtSubDiscItem.setText("");
        txtSubTotalItem.setText("");
        txtDiscAkhir.setText("0");
        txtBayar.setText("");
        txtSisa.setText("");
        txtKodeBrg.requestFocus();
    }

    /**
     * Resets the whole screen for a new purchase, including the supplier back to "000" and
     * "RESERVED". Setting the grand total to "0" lets onBackPressed close without asking, and Baru
     * is set so a recreated screen starts a new number.
     */
    private void ClearAllText() {
        Baru = true;
        txtGrandTotal.setText("0");
        txtKode_S.setText("000");
        txtNama.setText("RESERVED");
        txtKodeBrg.setText("");
        txtNamaBrg.setText("");
        txtHPP.setText("");
        txtQty.setText("1");
        txtSatuan.setText("");
        txtSatuan.setAdapter(null);
        txtDisc.setText("");
        txtSubTotal.setText("");
        txtSubDiscItem.setText("");
        txtSubTotalItem.setText("");
        txtGrandTotal.setText("0");
        txtBayar.setText("0");
        txtSisa.setText("0");
        btnSave.setEnabled(false);
        txtKodeBrg.requestFocus();
    }

    /**
     * On confirmation deletes the current lines before resetting the fields, so nothing is left in
     * BeliDetailTemp under the old number. Fill_DG here still reads the old number from the
     * screen; the list is refreshed again when GET_NUM's background step finishes.
     */
    private void CANCEL() {
        MsgBox.YNC(Purchase.this, getString(R.string.msg_batal), result -> {
            if (result == 1) {
                Delete_Temp();
                ClearAllText();
                GET_NUM();
                Fill_DG();
            }
        });
    }

    /**
     * Adds the entered line to BeliDetailTemp from the values Hitung last stored, not from the
     * field text. It merges the line into an existing one with the same number, item, chosen unit,
     * discount and location. A merge adds the quantity in base units plus the gross and discount
     * subtotals; for example, 3 at Konversi 12 adds 36. A new line gets the next Idx and an ID
     * made of UID, NoTrx and Idx. Afterwards the list and totals are reloaded from the table and
     * the entry fields are cleared.
     */
    private void SUBMIT() {
        try {
            //Cek Apakah Kode Barang Sudah Exist
            String Satuan22 = txtSatuan.getText().toString();
            // Discount and Lokasi take part in the match, so the same item at another discount or
            // location becomes a line of its own.
            String readQuery2 = "SELECT * FROM BeliDetailTemp WHERE NoTrx=? AND KodeBrg=? AND Satuan2=? AND Discount='" + Discount + "' AND Lokasi=?";
            Cursor cursor2 = db.rawQuery(readQuery2, new String[]{String.valueOf(NoTrx), String.valueOf(KodeBrg), Satuan22, String.valueOf(Lokasi)});

            if (cursor2.moveToFirst()) {
                Integer idx = cursor2.getInt(cursor2.getColumnIndex("Idx"));
                db.execSQL("UPDATE BeliDetailTemp SET Qty=Qty+" + Qty * Konversi + "" +
                        ",SubTotal=SubTotal+" + SubTotalItem + ",SubDiscount=SubDiscount+" + SubDiscountItem + " WHERE NoTrx=? AND Idx=" + idx + " AND KodeBrg=? AND Satuan2=?",
                        new Object[]{String.valueOf(NoTrx), KodeBrg, Satuan22});
            } else {
                Integer Idx = GET_Idx();
                ID = UID + NoTrx + Idx.toString();

                ContentValues cv = new ContentValues();
                // The insert and any price change to Barang share one transaction, which is
                // committed only after both statements have run.
                db.beginTransaction();
                cv.put("ID", ID);
                cv.put("UID", UID);
                cv.put("NoTrx", NoTrx);
                cv.put("Tanggal", Fungsi.FormatDate(Calendar.getInstance().getTime(), "yyyy-MM-dd HH:mm:ss"));
                cv.put("Idx", Idx);
                cv.put("KodeBrg", KodeBrg);
                cv.put("NamaBrg", NamaBrg);
                cv.put("HPP", HPP);
                cv.put("Discount", Discount);
                cv.put("Qty", Qty * Konversi);
                cv.put("Satuan", Satuan);
                cv.put("SubTotal", SubTotalItem);
                cv.put("SubDiscount", SubDiscountItem);
                cv.put("Satuan2", Satuan22);
                cv.put("Konversi", Konversi);
                cv.put("Lokasi", Lokasi);
                cv.put("Uploaded", 0);
                // CONFLICT_REPLACE overwrites an existing row with the same key instead of
                // failing.
                db.insertWithOnConflict("BeliDetailTemp", null, cv, SQLiteDatabase.CONFLICT_REPLACE);

                //Update HPP Barang
                if (!HPP.equals(HPPBefore)) {
                    // A price edited on this screen, compared in base units with HPPBefore, is
                    // written back to the item. Uploaded is set to 0 so UpdateBarang sends it on
                    // the next upload.
                    String Modified = Fungsi.FormatDate(Calendar.getInstance().getTime(), "yyyy-MM-dd HH:mm:ss");
                    db.execSQL("UPDATE Barang SET HPP=" + HPP + ",Modified='" + Modified + "',Uploaded=0 WHERE Kode=?",
                            new Object[]{KodeBrg});
                }
                db.setTransactionSuccessful();
                db.endTransaction();
                isSuccess = true;
            }
            Fill_DG();
            SUM_DB();
            ClearText();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts the required fields that are empty, setting or clearing each one's error text; 0
     * means the purchase can be saved.
     */
    private Integer Validate() {
        Integer x = 0;
        if (txtBayar.getText().toString().length() < 1) {
            tfBayar.setError(getString(R.string.msg_required));
            x = x + 1;
        } else {
            tfBayar.setError(null);
        }

        if (txtDiscAkhir.getText().toString().length() < 1) {
            tfDiscAkhir.setError(getString(R.string.msg_required));
            x = x + 1;
        } else {
            tfDiscAkhir.setError(null);
        }
        return x;
    }

    /**
     * Posts the finished purchase. The balance is worked out again as grand total minus payment,
     * and a payment that covers the total is capped at it: a 95,000 total paid with 100,000 is
     * saved as Bayar 95,000, Sisa 0 and Lunas "true". The header goes to BeliHead, any remaining
     * balance is added to the supplier's SupplierHutang row, the temporary lines are copied into
     * BeliDetail and each line's base quantity is added to Stock for its location. The screen then
     * resets under a new number, and with AutoUpload on the upload chain starts.
     */
    private void SAVE() {
        UID = Global.UID;
        // The header ID is UID followed by NoTrx; the line IDs from SUBMIT add Idx after that.
        ID = UID + NoTrx;
        Double GrandTotal = 0.0, DiscAkhir = 0.0, Bayar = 0.0, Sisa = 0.0;
        String Lunas;

        // A value that fails to parse stays 0 and saving goes on
        try {
            GrandTotal = f.parse(txtGrandTotal.getText().toString()).doubleValue();
            DiscAkhir = f.parse(txtDiscAkhir.getText().toString()).doubleValue();
            Bayar = f.parse(txtBayar.getText().toString()).doubleValue();
            Sisa = f.parse(txtSisa.getText().toString()).doubleValue();
            // The Sisa read from the screen is replaced by this difference, so the balance field's
            // text does not decide what is saved.
            Sisa = GrandTotal - Bayar;
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            String Tanggal = Fungsi.FormatDate(Calendar.getInstance().getTime(), "yyyy-MM-dd HH:mm:ss");
            if (Sisa <= 0) {
                Sisa = 0.0;
                Bayar = GrandTotal;
                Lunas = "true";
            } else {
                Lunas = "false";
            }

            ContentValues cv = new ContentValues();
            cv.put("ID", ID);
            cv.put("UID", UID);
            cv.put("NoTrx", NoTrx);
            cv.put("Tanggal", Tanggal);
            cv.put("JTempo", Tanggal);
            cv.put("Supplier", txtKode_S.getText().toString());
            cv.put("NamaSupplier", txtNama.getText().toString());
            // Total and Discount come from the sums SUM_DB last stored, not from the screen text.
            cv.put("Total", Subtotal);
            cv.put("Discount", SubDiscount);
            cv.put("DiscAkhir", DiscAkhir);
            cv.put("Bayar", Bayar);
            cv.put("Sisa", Sisa);
            cv.put("SisaFaktur", Sisa);
            cv.put("Lunas", Lunas);
            cv.put("User_ID", Global.User_ID);
            cv.put("Uploaded", 0);

            db.beginTransaction();
            // Replaces any header already stored under the same key, so saving a reloaded
            // transaction overwrites its old header.
            db.insertWithOnConflict("BeliHead", null, cv, SQLiteDatabase.CONFLICT_REPLACE);
            db.setTransactionSuccessful();
            db.endTransaction();

            if (Sisa > 0) {
                // The supplier balance row is found by UID followed by the supplier code.
                String SupplierID = UID + txtKode_S.getText().toString();
                db.execSQL("UPDATE SupplierHutang SET KurangBayar=KurangBayar+" + Sisa + ", Saldo=Saldo+" + Sisa + " WHERE ID=?",
                        new Object[]{SupplierID});
            }
            // Old BeliDetail rows for this number are removed first so the copy from
            // BeliDetailTemp replaces them rather than adding to them.
            db.execSQL("DELETE FROM BeliDetail WHERE NoTrx=?", new Object[]{String.valueOf(NoTrx)});
            // Distinct drops temporary rows that are identical in every column.
            db.execSQL("INSERT INTO BeliDetail SELECT Distinct * FROM BeliDetailTemp WHERE NoTrx=?", new Object[]{String.valueOf(NoTrx)});

            Cursor cursor;
            cursor = db.rawQuery("Select * FROM BeliDetail WHERE NoTrx=?", new String[]{String.valueOf(NoTrx)});
            if (cursor.moveToFirst()) {
                do {
                    Double Qty = cursor.getDouble(cursor.getColumnIndex("Qty"));
                    String KodeBrg = cursor.getString(cursor.getColumnIndex("KodeBrg"));
                    String Lokasi = cursor.getString(cursor.getColumnIndex("Lokasi"));
                    // Qty is in base units, so Stok and Beli grow by the converted amount, for
                    // example 36 for 3 units at Konversi 12.
                    String UpdateStock = "Update Stock SET  Stok=Stok+" + Qty + ", Beli=Beli+" + Qty + " WHERE Kode=? AND Lokasi=?";
                    db.execSQL(UpdateStock, new Object[]{KodeBrg, Lokasi});
                } while (cursor.moveToNext());
            }

            // Cleanup runs only after every write above; an exception earlier leaves the temporary
            // lines in place and shows the error.
            Delete_Temp();
            ClearAllText();
            Global.GET_DATE();
            GET_NUM();
            Fill_DG();
            if (Global.AutoUpload) {
                BeliHead();
            }

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "ERROR\n" + e, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Puts each popup item's icon into its title text so it shows beside the title, but only when
     * at least one item has an icon.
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
            if (menu.getItem(i).getIcon() != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * Items without an icon get a transparent one of the same size so all titles line up. The
     * title is prefixed with seven spaces and the span replaces the second of them with the icon,
     * leaving spaces as padding on either side. The real icon is then removed so it is not drawn
     * twice.
     */
    private static void insertMenuItemIcon(Context context, MenuItem menuItem) {
        Drawable icon = menuItem.getIcon();
        if (icon == null) {
            icon = new ColorDrawable(Color.TRANSPARENT);
        }
        int iconSize = context.getResources().getDimensionPixelSize(R.dimen.menu_item_icon_size);
        icon.setBounds(0, 0, iconSize, iconSize);
        ImageSpan imageSpan = new ImageSpan(icon);
        SpannableStringBuilder spannableString = new SpannableStringBuilder("       " + menuItem.getTitle());
        spannableString.setSpan(imageSpan, 1, 2, 0);
        menuItem.setTitle(spannableString);
        menuItem.setIcon(null);
    }

    /**
     * Uploads, on a background thread, every BeliHead row not yet marked uploaded and having a
     * Tanggal, as one JSON array posted to the BeliHead endpoint under Global.APIURL. On a 200
     * reply the sent IDs are marked Uploaded=1. On success BeliDetail runs next, so the progress
     * bar shown here stays up until the chain ends or a step fails.
     */
    private void BeliHead() {
        AsyncTasks asyncTasks = new AsyncTasks() {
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
                    Toast.makeText(Purchase.this, z, Toast.LENGTH_SHORT).show();
                } else {
                    // The line upload starts only after the header upload succeeded.
                    BeliDetail();
                }
            }

            @Override
            public void doInBackground() {
                Cursor cursor;
                try {
                    try {
                        cursor = db.rawQuery("Select * From BeliHead WHERE (Uploaded=0  OR Uploaded IS NULL) AND Tanggal IS NOT NULL Order By NoTrx", null);
                        if (cursor.moveToFirst()) {
                            // Rebuilt on every run so rows from an earlier upload are not resent.
                            jArr = new JSONArray();
                            List<String> ids = new ArrayList<>();
                            do {
                                try {
                                    j = new JSONObject();
                                    j.put("ID", cursor.getString(cursor.getColumnIndex("ID")));
                                    j.put("UID", cursor.getString(cursor.getColumnIndex("UID")));
                                    j.put("NoTrx", cursor.getString(cursor.getColumnIndex("NoTrx")));
                                    // Stored times have a space between date and time; replacing
                                    // it with "T" gives the ISO 8601 date-time form.
                                    j.put("Tanggal", cursor.getString(cursor.getColumnIndex("Tanggal")).replace(" ", "T"));
                                    j.put("JTempo", cursor.getString(cursor.getColumnIndex("JTempo")).replace(" ", "T"));
                                    j.put("Supplier", cursor.getString(cursor.getColumnIndex("Supplier")));
                                    j.put("NamaSupplier", cursor.getString(cursor.getColumnIndex("NamaSupplier")));
                                    j.put("Total", cursor.getDouble(cursor.getColumnIndex("Total")));
                                    j.put("Discount", cursor.getDouble(cursor.getColumnIndex("Discount")));
                                    j.put("DiscAkhir", cursor.getDouble(cursor.getColumnIndex("DiscAkhir")));
                                    j.put("Bayar", cursor.getDouble(cursor.getColumnIndex("Bayar")));
                                    j.put("Sisa", cursor.getDouble(cursor.getColumnIndex("Sisa")));
                                    j.put("SisaFaktur", cursor.getDouble(cursor.getColumnIndex("SisaFaktur")));
                                    // Lunas is stored as the text "true" or "false", which
                                    // parseBoolean turns back into a JSON boolean.
                                    j.put("Lunas", Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex("Lunas"))));
                                    j.put("User_ID", cursor.getString(cursor.getColumnIndex("User_ID")));
                                    jArr.put(j);
                                    // The ID is recorded only after the row was added to the
                                    // array, so a row that failed to convert is neither sent nor
                                    // marked.
                                    ids.add(cursor.getString(cursor.getColumnIndex("ID")));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } while (cursor.moveToNext());

                            jStr = jArr.toString();
                            // The status code and message are read back afterwards from the static
                            // API.Code and API.Message.
                            API.JString(Global.APIURL + "BeliHead", jArr.toString(), "POST");
                            Integer code = API.Code;
                            String message = API.Message;
                            // Any status other than 200 leaves every row unmarked, so all of them
                            // are sent again on the next upload.
                            if (code != 200) {
                                z = code + " : " + message;
                                System.out.println(z);
                                isSuccess = false;
                            } else {
                                // After a 200 response the rows just sent are marked uploaded.
                                for (String id : ids) {
                                    db.execSQL("UPDATE BeliHead SET Uploaded=1 WHERE ID=?", new Object[]{id});
                                }
                                isSuccess = true;
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        isSuccess = false;
                        z = e.toString();
                        // Connection and timeout failures get a general message about reaching the
                        // server; any other I/O error shows its own text.
                        if (e.toString().contains("ConnectException") || e.toString().contains("SocketTimeoutException")) {
                            z = getString(R.string.msg_error_contact_server);
                        }
                    }
                    // With no pending rows z stays empty, which counts as success, so the chain
                    // still moves on to the next table.
                    if (z.isEmpty()) isSuccess = true;
                } catch (Exception e) {
                    e.printStackTrace();
                    isSuccess = false;
                    z = "ERROR Upload Beli Head : " + e;
                }

            }

        };
        asyncTasks.execute();
    }

    /**
     * Does the same for BeliDetail rows, sending line fields such as Idx, the quantity in base
     * units, Konversi and Lokasi to the BeliDetail endpoint. On success it starts UpdateBarang.
     */
    private void BeliDetail() {
        AsyncTasks asyncTasks = new AsyncTasks() {
            String z = "";
            Boolean isSuccess = false;

            @Override
            public void onPreExecute() {

            }

            @Override
            public void onPostExecute() {
                if (!isSuccess) {
                    PBar.setVisibility(View.INVISIBLE);
                    Toast.makeText(Purchase.this, z, Toast.LENGTH_SHORT).show();
                } else {
                    UpdateBarang();
                }
            }

            @Override
            public void doInBackground() {
                Cursor cursor;
                try {
                    try {
                        cursor = db.rawQuery("Select * From BeliDetail WHERE (Uploaded=0  OR Uploaded IS NULL) AND Tanggal IS NOT NULL Order By NoTrx", null);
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
                                    j.put("Idx", cursor.getInt(cursor.getColumnIndex("Idx")));
                                    j.put("KodeBrg", cursor.getString(cursor.getColumnIndex("KodeBrg")));
                                    j.put("NamaBrg", cursor.getString(cursor.getColumnIndex("NamaBrg")));
                                    j.put("HPP", cursor.getDouble(cursor.getColumnIndex("HPP")));
                                    j.put("Discount", cursor.getDouble(cursor.getColumnIndex("Discount")));
                                    j.put("Qty", cursor.getDouble(cursor.getColumnIndex("Qty")));
                                    j.put("Satuan", cursor.getString(cursor.getColumnIndex("Satuan")));
                                    j.put("SubTotal", cursor.getDouble(cursor.getColumnIndex("SubTotal")));
                                    j.put("SubDiscount", cursor.getDouble(cursor.getColumnIndex("SubDiscount")));
                                    j.put("Satuan2", cursor.getString(cursor.getColumnIndex("Satuan2")));
                                    j.put("Konversi", cursor.getDouble(cursor.getColumnIndex("Konversi")));
                                    j.put("Lokasi", cursor.getString(cursor.getColumnIndex("Lokasi")));
                                    jArr.put(j);
                                    ids.add(cursor.getString(cursor.getColumnIndex("ID")));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } while (cursor.moveToNext());

                            jStr = jArr.toString();
                            API.JString(Global.APIURL + "BeliDetail", jArr.toString(), "POST");
                            Integer code = API.Code;
                            String message = API.Message;
                            if (code != 200) {
                                z = code + " : " + message;
                                System.out.println(z);
                                isSuccess = false;
                            } else {
                                // After a 200 response the rows just sent are marked uploaded.
                                for (String id : ids) {
                                    db.execSQL("UPDATE BeliDetail SET Uploaded=1 WHERE ID=?", new Object[]{id});
                                }
                                isSuccess = true;
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        isSuccess = false;
                        z = e.toString();
                        if (e.toString().contains("ConnectException") || e.toString().contains("SocketTimeoutException")) {
                            z = getString(R.string.msg_error_contact_server);
                        }
                    }
                    if (z.isEmpty()) isSuccess = true;
                } catch (Exception e) {
                    e.printStackTrace();
                    isSuccess = false;
                    z = "ERROR Upload BeliDetail : " + e;
                }
            }

        };
        asyncTasks.execute();
    }

    /**
     * Last step of the chain: posts every Barang row with Uploaded 0 or NULL, including prices
     * changed by SUBMIT, to Barang/BulkUpdate, and marks the sent IDs on a 200 reply. The progress
     * bar is hidden whatever the outcome.
     */
    private void UpdateBarang() {
        AsyncTasks asyncTasks = new AsyncTasks() {
            String z = "";
            Boolean isSuccess = false;

            @Override
            public void onPreExecute() {
            }

            @Override
            public void onPostExecute() {
                PBar.setVisibility(View.INVISIBLE);
                if (!isSuccess) {
                    Toast.makeText(Purchase.this, z, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void doInBackground() {
                Cursor cursor;

                try {
                    try {
                        cursor = db.rawQuery("Select * From Barang WHERE Uploaded=0  OR Uploaded IS NULL", null);
                        if (cursor.moveToFirst()) {
                            jArr = new JSONArray();
                            List<String> ids = new ArrayList<>();
                            do {
                                try {
                                    j = new JSONObject();
                                    j.put("ID", cursor.getString(cursor.getColumnIndex("ID")));
                                    j.put("UID", cursor.getString(cursor.getColumnIndex("UID")));
                                    j.put("Kode", cursor.getString(cursor.getColumnIndex("Kode")));
                                    j.put("Nama", cursor.getString(cursor.getColumnIndex("Nama")));
                                    j.put("Jenis", cursor.getString(cursor.getColumnIndex("Jenis")));
                                    j.put("Satuan", cursor.getString(cursor.getColumnIndex("Satuan")));
                                    j.put("HPP", cursor.getDouble(cursor.getColumnIndex("HPP")));
                                    j.put("Harga", cursor.getDouble(cursor.getColumnIndex("Harga")));
                                    j.put("Disc", cursor.getDouble(cursor.getColumnIndex("Disc")));
                                    j.put("Supplier", cursor.getString(cursor.getColumnIndex("Supplier")));
                                    // Stocked, BKP and Status are stored as text and sent as JSON
                                    // booleans.
                                    j.put("Stocked", Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex("Stocked"))));
                                    j.put("BKP", Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex("BKP"))));
                                    j.put("Status", Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex("Status"))));
                                    j.put("Created", cursor.getString(cursor.getColumnIndex("Created")).replace(" ", "T"));
                                    j.put("Modified", cursor.getString(cursor.getColumnIndex("Modified")).replace(" ", "T"));
                                    j.put("User_ID", cursor.getString(cursor.getColumnIndex("User_ID")));
                                    jArr.put(j);
                                    ids.add(cursor.getString(cursor.getColumnIndex("ID")));
                                } catch (JSONException e) {
                                    e.printStackTrace();

                                }
                            } while (cursor.moveToNext());

                            jStr = jArr.toString();
                            API.JString(Global.APIURL + "Barang/BulkUpdate", jArr.toString(), "POST");
                            Integer code = API.Code;
                            String message = API.Message;
                            if (code != 200) {
                                z = code + " : " + message;
                                System.out.println(z);
                                isSuccess = false;
                            } else {
                                // After a 200 response the rows just sent are marked uploaded.
                                for (String id : ids) {
                                    db.execSQL("UPDATE Barang SET Uploaded=1 WHERE ID=?", new Object[]{id});
                                }
                                isSuccess = true;
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        isSuccess = false;
                        z = e.toString();
                        if (e.toString().contains("ConnectException") || e.toString().contains("SocketTimeoutException")) {
                            z = getString(R.string.msg_error_contact_server);
                        }
                    }
                    if (z.isEmpty()) isSuccess = true;
                } catch (Exception e) {
                    e.printStackTrace();
                    isSuccess = false;
                    z = "ERROR Upload Barang : " + e;
                }
            }

        };
        asyncTasks.execute();
    }

}
