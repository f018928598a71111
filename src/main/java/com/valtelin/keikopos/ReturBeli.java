/*
 * Runs a screen where items are picked by code, scan or search, priced from their HPP in a chosen
 * unit, and staged in the ReturBeliTemp table under a transaction number tied to a supplier code.
 * Saving upserts a ReturBeliHead row, copies the staged rows into ReturBeli, subtracts each row's
 * Qty from Stock.Stok (adding it to Stock.ReturBeli), then clears the staged rows and requests a
 * fresh number. Public static flags and codes pass state between this screen and the lookup
 * screens, and onResume or onActivityResult consume them once and reset them. Quantities and
 * prices are stored per base unit and shown per selected unit through the Konversi factor. When
 * Global.AutoUpload is set, pending header rows and then pending detail rows are posted as JSON
 * arrays and marked Uploaded=1 on an HTTP 200.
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
 * One activity serves as click, key and editor-action listener for its own widgets, and each
 * callback picks its branch by comparing the view it received.
 */
public class ReturBeli extends AppCompatActivity implements View.OnClickListener, View.OnKeyListener, TextView.OnEditorActionListener {
    private EditText txtKode_S, txtNama, txtKodeBrg, txtNamaBrg, txtHarga, txtQty, txtSubHargaItem, txtKeterangan, txtGrandTotal;
    private Button btnScanSupplier, btnCariSupplier, btnScanBarang, btnCariBarang, btnSave, btnCancel;
    private AutoCompleteTextView txtSatuan, txtLokasi;
    private TextInputLayout tfKeterangan;
    private TextView txtNoTrx;
    private ProgressBar PBar;
    /**
     * US-locale formatter used both to show and to parse every amount, so shown numbers carry
     * comma grouping and at most two decimals after onCreate sets the limit.
     */
    NumberFormat f = NumberFormat.getInstance(Locale.US);
    SQLiteDatabase db;
    SimpleAdapter ADAhere;
    ArrayAdapter AALokasi, AASatuan;
    private ListView listView;
    /**
     * onResume copies Kode_S and KodeBrg into the code fields when the matching flag is set, and
     * CEK_Head reads NoTrx when the screen opens on an existing number.
     */
    public static String NoTrx, Kode_S = "", KodeBrg;
    String ID, NamaBrg, Satuan, Lokasi, Nama;
    /**
     * JSON scratch fields shared by both upload tasks; the detail task starts only from the header
     * task's onPostExecute, so the two never fill them at the same time.
     */
    JSONObject j;
    JSONArray jArr;
    String jStr;
    /**
     * HPP and Harga are per base unit as read from Barang, Konversi is base units per selected
     * unit, and HargaDisplayed is the price in the selected unit; Qty stays null until Hitung has
     * run once.
     */
    Double HPP,Harga, Qty, Konversi = 1.0,GrandTotal = 0.0, SubHPPItem, SubHargaItem, HargaDisplayed;
    /**
     * Activity-level error text and status written by GET_Idx, ReadSatuan, ReadMultiHarga and
     * FillLokasi; the async tasks declare their own copies.
     */
    String z = "";
    Boolean isSuccess = false;
    String UID = Global.UID;
    /**
     * Baru chooses the onCreate path (true: new number, false: load NoTrx); the other flags mark
     * which lookup or scan is awaiting a result, and each one is cleared once its result is used.
     */
    public static Boolean Baru = false, CariSupplier = false, CariBarang = false, ScanSupplier = false, ScanBarang = false, EditItem = false;
    Integer NonPoint = 1;

    @Override
    protected void onResume() {
        super.onResume();
        if (CariSupplier.equals(true)) {
            txtKode_S.setText(Kode_S);
            CEK_Supplier();
            CariSupplier = false;
        }
        if (CariBarang.equals(true)) {
            txtKodeBrg.setText(KodeBrg);
            CEK_Barang();
            CariBarang = false;
        }

        // EditItem only triggers a reload of the staged rows and the total for the number already
        // on screen.
        if (EditItem.equals(true)) {
            Fill_DG();
            SUM_DB();
            EditItem = false;
        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // parseActivityResult returns null for results that did not come from the ZXing scanner,
        // which are passed to super instead.
        IntentResult Link = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
        if (Link != null) {
            // A null content means the scan was cancelled; both flags are cleared because it is
            // not known here which button started the scan.
            if (Link.getContents() == null) {
                ScanSupplier = false;
                ScanBarang = false;
                Toast.makeText(ReturBeli.this, R.string.msg_canceled, Toast.LENGTH_LONG).show();

            } else {
                // Only the button that launched the scan set its flag, so the scanned text goes
                // into either the supplier field or the item field.
                if(ScanSupplier.equals(true)){
                    txtKode_S.setText(Link.getContents());
                    CEK_Supplier();
                    ScanSupplier = false;
                }
                if(ScanBarang.equals(true)){
                    txtKodeBrg.setText(Link.getContents());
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
        // A total of "0" is what ClearAllText and SUM_DB show when nothing is staged, so the
        // screen closes at once; otherwise the user confirms and the staged rows are deleted
        // first.
        if (txtGrandTotal.getText().toString().equals("0")){finish();}else
        MsgBox.YNC(ReturBeli.this, "Batalkan Transaksi", choice -> {
            if (choice == 1) {
                Delete_Temp();
                ReturBeli.this.finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.retur_beli);
        f.setMaximumFractionDigits(2);
        f.setMaximumFractionDigits(2);
        // Opens the app's private database by name; every table used below must already exist
        // there.
        db = openOrCreateDatabase("KeikoPOS", MODE_PRIVATE, null);
        findViews();
        PBar.setVisibility(View.INVISIBLE);
        btnSave.setEnabled(false);
        // Starts with a default supplier code and placeholder name, which CEK_Head or a supplier
        // lookup can replace later.
        txtKode_S.setText("000");
        txtNama.setText("RESERVED");
        FillLokasi();
        // GET_DATE refreshes Global.Today before GET_NUM builds the number prefix from it; an
        // existing number instead loads its supplier, staged rows and total.
        if (Baru.equals(true)) {
            Global.GET_DATE();
            GET_NUM();
        } else {
            CEK_Head();
            Fill_DG();
            SUM_DB();
        }
        txtKodeBrg.requestFocus();
        // Picking a unit recomputes the shown price for that unit, then the comma grouping is
        // stripped so the field holds a plain number to edit.
        txtSatuan.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                ReadMultiHarga();
                txtHarga.setText(txtHarga.getText().toString().replace(",", ""));
                txtHarga.requestFocus();
            }
        });

        // Lokasi is stored in a field because SUBMIT both matches and writes rows by location.
        txtLokasi.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Lokasi = txtLokasi.getText().toString();
            }
        });

        // The hidden NoTrx and Idx views of the tapped row identify it among the staged rows, and
        // after a delete the list and total are rebuilt.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> listView, View view, int position, long id) {
                // This local NoTrx shadows the static field and holds only the tapped row's
                // number.
                final String NoTrx = ((TextView) view.findViewById(R.id.NoTrx)).getText().toString();
                final String Idx = ((TextView) view.findViewById(R.id.Idx)).getText().toString();
                PopupMenu popup = new PopupMenu(view.getContext(), view);
                popup.inflate(R.menu.delete_popup);
                insertMenuItemIcons(listView.getContext(), popup);
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {


                        if (item.getItemId() == R.id.Delete) {
                            try {
                                db.execSQL("DELETE FROM ReturBeliTemp WHERE NoTrx=? AND Idx=?", new Object[]{NoTrx, Idx});
                                Fill_DG();
                                SUM_DB();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                        return true;
                    }
                });
                popup.show();
            }
        });

        // Every keystroke in the price field recomputes the line subtotal via Hitung.
        txtHarga.addTextChangedListener(new TextWatcher() {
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


        // Every keystroke in the quantity field also recomputes the subtotal, so SUBMIT always
        // sees values that match the fields.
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


    }

    /**
     * Binds the widgets and registers both key and editor-action listeners on the entry fields, so
     * hardware Enter and soft-keyboard Next/Done move through the same chain.
     */
    private void findViews() {
        txtNoTrx = findViewById(R.id.txtNoTrx);
        txtKode_S = findViewById(R.id.txtKode_S);
        txtNama = findViewById(R.id.txtNama);
        btnScanSupplier = findViewById(R.id.btnScanSupplier);
        btnCariSupplier = findViewById(R.id.btnCariSupplier);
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
        // Tapping the transaction number opens the ReturBeliList screen.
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
        txtHarga.setOnKeyListener(this);
        txtQty.setOnKeyListener(this);
        txtKeterangan.setOnKeyListener(this);
        txtSatuan.setOnEditorActionListener(this);
        txtKode_S.setOnEditorActionListener(this);
        txtKodeBrg.setOnEditorActionListener(this);
        txtHarga.setOnEditorActionListener(this);
        txtQty.setOnEditorActionListener(this);
        txtKeterangan.setOnEditorActionListener(this);

    }


    @Override
    public void onClick(View v) {
        if (v == txtNoTrx) {
            startActivity(new Intent(ReturBeli.this, ReturBeliList.class));
        }
        if (v == btnScanSupplier) {
            try {
                // The flag must be set before the scanner starts so onActivityResult knows which
                // field receives the code.
                ScanSupplier = true;
                IntentIntegrator Link = new IntentIntegrator(this);
                Link.initiateScan();
            } catch (Exception Link) {
                Toast.makeText(this, Link.toString(), Toast.LENGTH_SHORT).show();
            }


        }
        if (v == btnCariSupplier) {
            CARISupplier();
        }
        if (v == btnScanBarang) {
            try {
                ScanBarang = true;
                IntentIntegrator Link = new IntentIntegrator(this);
                Link.initiateScan();
            } catch (Exception Link) {
                Toast.makeText(this, Link.toString(), Toast.LENGTH_SHORT).show();
            }

        }
        if (v == btnCariBarang) {
            CARIBarang();
        }
        if (v == btnSave) {
            SAVE();
        }
        if (v == btnCancel) {
            CANCEL();
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_UP) {
            // Acting only on ACTION_UP makes one press fire once.
            if (v == txtKode_S && keyCode == KeyEvent.KEYCODE_ENTER) {
                CEK_Supplier();
                return true;
            }

            if (v == txtKodeBrg) {
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    CEK_Barang();
                    return true;
                }
                if (keyCode == KeyEvent.KEYCODE_F2) {
                    CANCEL();
                    return true;
                }
                // F7 and F12 are consumed with no action, so their default handling does not run.
                if (keyCode == KeyEvent.KEYCODE_F7 || keyCode == KeyEvent.KEYCODE_F12) {

                    return true;
                }
                if (keyCode == KeyEvent.KEYCODE_F4) {
                    CARISupplier();
                    return true;
                }

                if (keyCode == KeyEvent.KEYCODE_F5) {
                    CARIBarang();
                    return true;
                }
            }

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
        return false;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_DONE) {
            if (v == txtKode_S) {
                CEK_Supplier();
                return true;
            }

            if (v == txtKodeBrg) {
                CEK_Barang();
                return true;
            }
            if (v == txtHarga)
                txtQty.requestFocus();
            if (v == txtQty)
                txtKeterangan.requestFocus();
            if (v == txtKeterangan) {
                SUBMIT();
                return true;
            }
        }
        return false;
    }

    /**
     * Builds the next number as the 8-character Terminal_ID + Today prefix followed by a counter
     * padded to four digits, one above the highest number already saved in ReturBeliHead with that
     * prefix.
     */
    public void GET_NUM() {
        new AsyncTasks() {
            String z = "";
            // Kept here until shown: meanwhile Fill_DG and SUM_DB set NoTrx from the screen.
            String NewNoTrx;
            Boolean isSuccess = false;
            @Override
            public void onPreExecute() {
            }

            @Override
            public void doInBackground() {
                try {

                    Integer Num = 0;
                    String MaxID = "";
                    // Both substr(NoTrx,1,8) here and substring(8) below treat the first 8
                    // characters as the prefix, so the counter parses only if Terminal_ID + Today
                    // is exactly 8 characters.
                    Cursor c = db.rawQuery("SELECT MAX([NoTrx]) AS MaxID FROM ReturBeliHead WHERE substr(NoTrx,1,8)=?", new String[]{Global.Terminal_ID + Global.Today});
                    if (c.moveToFirst()) {
                        // MAX over no matching rows is NULL, so the first number of the day gets
                        // counter 1, shown as "0001".
                        if (c.getString(0) == null) {
                            Num = 1;
                            MaxID = "1";
                        } else {
                            // Example: the highest saved number ends in "0012", so 12 + 1 = 13,
                            // MaxID "13" has length 2, the prefix is "00", and the new suffix is
                            // "0013"; counters of five or more digits get no padding.
                            Num = Integer.parseInt(c.getString(0).substring(8)) + 1;
                            MaxID = Num.toString();
                        }
                    }
                    Integer len = MaxID.length();
                    String Prefix;
                    if (len == 1) {
                        Prefix = "000";
                    } else if (len == 2) {
                        Prefix = "00";
                    } else if (len == 3) {
                        Prefix = "0";
                    } else {
                        Prefix = "";
                    }
                    NewNoTrx = Global.Terminal_ID + Global.Today + Prefix + Num;
                    isSuccess = true;
                    c.close();
                } catch (Exception ex) {
                    ex.printStackTrace();
                    isSuccess = false;
                    z = "Error GET_NUM " + ex;
                }
            }

            @Override
            public void onPostExecute() {
                if (!isSuccess) {
                    MsgBox.OK(ReturBeli.this, "Gagal Mendapatkan No.Transaksi", 3);
                }else {
                    // The number is applied on the UI thread; Fill_DG and SUM_DB then read it back
                    // from txtNoTrx, not from NoTrx.
                    NoTrx = NewNoTrx;
                    txtNoTrx.setText(NoTrx);
                    Fill_DG();
                    SUM_DB();
                }
            }
        }.execute();
    }

    /**
     * Returns one more than the highest Idx staged for the current number, e.g. rows 1 to 3 give
     * 4; with no rows MAX is NULL, getInt reads 0 and the result is 1, and 1 is also returned if
     * the query throws.
     */
    private Integer GET_Idx() {
        int i = 1;
        try {
            Cursor c = db.rawQuery("SELECT MAX(Idx) AS MaxID FROM ReturBeliTemp WHERE NoTrx=?", new String[]{NoTrx});
            if (c.moveToFirst()) {
                i = c.getInt(0);
                i++;
                z = Integer.toString(i);
            }
            c.close();
        } catch (Exception ex) {
            z = "Error GET_Idx " + ex;
        }
        return i;
    }

    /**
     * Looks up the typed supplier code; a hit shows the name and moves on to the item code, and a
     * miss clears the name and keeps focus on the code.
     */
    private void CEK_Supplier() {
        Kode_S = txtKode_S.getText().toString();
        Cursor c = db.rawQuery("SELECT * FROM Supplier WHERE Kode=?", new String[]{Kode_S});
        if (c.moveToNext()) {

            Nama = c.getString(c.getColumnIndex("Nama"));
            txtNama.setText(Nama);
            txtKodeBrg.requestFocus();
            c.close();
        } else {
            Toast.makeText(ReturBeli.this, "Supplier Tidak Ditemukan", Toast.LENGTH_SHORT).show();
            NonPoint=1;
            txtNama.setText("");
            txtKode_S.requestFocus();
            c.close();
        }
    }

    /**
     * Sets the flag before opening the search screen so onResume fills in and checks Kode_S when
     * this screen comes back.
     */
    private void CARISupplier() {
        CariSupplier = true;
        Intent intent = new Intent(ReturBeli.this, Find_Supplier.class);
        Find_Supplier.Sumber = "ReturBeli";
        startActivityForResult(intent, 1);
    }

    /**
     * Loads the item by code and shows its HPP (not Harga) as the price in the base unit, with
     * Konversi reset to 1.0 until a different unit is picked.
     */
    private void CEK_Barang() {
        KodeBrg = txtKodeBrg.getText().toString();
        try {
            final String selectQuery = "SELECT * FROM Barang WHERE Kode=?";
            Cursor c = db.rawQuery(selectQuery, new String[]{KodeBrg});
            if (c.moveToNext()) {

                NamaBrg = c.getString(c.getColumnIndex("Nama"));
                HPP = c.getDouble(c.getColumnIndex("HPP"));
                Satuan = c.getString(c.getColumnIndex("Satuan"));
                Harga = c.getDouble(c.getColumnIndex("Harga"));
                SubHPPItem = HPP;
                SubHargaItem=Harga;
                Konversi = 1.0;
                txtNamaBrg.setText(NamaBrg);
                txtSatuan.setText(Satuan);
                txtHarga.setText(f.format(HPP));
                txtSubHargaItem.setText(f.format(SubHPPItem));
                // With more than one BarangMultiPrice row the unit list opens for a choice;
                // otherwise focus goes straight to the price.
                if (ReadSatuan() > 1) {
                    txtSatuan.showDropDown();
                    txtSatuan.requestFocus();
                } else {
                    txtHarga.setText(txtHarga.getText().toString().replace(",", ""));
                    txtHarga.requestFocus();
                }
            } else {
                // An unknown code offers the item search, and declining clears the item fields.
                MsgBox.YNC(ReturBeli.this, "Barang tidak ditemukan\nCari Barang?", choice -> {
                    if (choice == 1) {
                        CARIBarang();
                    } else {
                        ClearText();
                        txtKodeBrg.requestFocus();
                    }
                });
            }
            c.close();
        } catch (Exception ex) {
            ex.printStackTrace();
            Toast.makeText(ReturBeli.this, "Error Cek Barang " + ex, Toast.LENGTH_SHORT).show();
            txtKodeBrg.requestFocus();
        }


    }

    /**
     * Passes the typed code to the search screen as its starting text and sets the flag that
     * onResume consumes.
     */
    private void CARIBarang() {
        CariBarang = true;
        Find_Barang.Sumber = "ReturBeli";
        Find_Barang.PredefinedText=txtKodeBrg.getText().toString();
        Intent intent = new Intent(ReturBeli.this, Find_Barang.class);
        startActivityForResult(intent, 1);
    }

    /**
     * Fills the location dropdown with every Lokasi code and preselects Global.Lokasi; the false
     * argument sets the text without opening the filter dropdown.
     */
    private void FillLokasi() {
        try {
            Cursor cursor = db.rawQuery("SELECT Kode,Nama FROM Lokasi", null);
            List<String> list = new ArrayList<>();
            list.clear();
            while (cursor.moveToNext()) {
                list.add(cursor.getString(cursor.getColumnIndex("Kode")));
            }
            AALokasi = new ArrayAdapter<>(this, R.layout.spinner_item, list);

            txtLokasi.setAdapter(AALokasi);
            txtLokasi.setText(Global.Lokasi, false);
            Lokasi = txtLokasi.getText().toString();
            cursor.close();

        } catch (Exception ex) {
            // If the query fails, a fixed code is put in the field, but Lokasi itself is left
            // unset.
            txtLokasi.setText("TK");
            isSuccess = false;
        }
    }

    /**
     * Builds the unit list as the base Satuan followed by each BarangMultiPrice unit ordered by
     * Qty, and returns only the count of BarangMultiPrice rows.
     */
    private Integer ReadSatuan() {
        Integer Count = 0;
        KodeBrg = txtKodeBrg.getText().toString();
        try {// Query to Select data from database
            final String selectQuery = "SELECT Kode,Satuan FROM BarangMultiPrice WHERE Kode=? Order By Qty";
            Cursor cursor = db.rawQuery(selectQuery, new String[]{KodeBrg});
            List<String> list = new ArrayList<>();
            list.clear();
            list.add(Satuan);
            while (cursor.moveToNext()) {
                list.add(cursor.getString(cursor.getColumnIndex("Satuan")));
            }

            // The adapter is replaced only when there are two or more rows; e.g. two rows give a
            // three-entry list, a returned count of 2, and the dropdown is shown by CEK_Barang.
            if (cursor.getCount() > 1) {
                AASatuan = new ArrayAdapter<>(this, R.layout.spinner_item, list);
                txtSatuan.setAdapter(AASatuan);
                txtSatuan.setText(txtSatuan.getAdapter().getItem(0).toString(), false);
            }
            cursor.close();
            Count = cursor.getCount();
        } catch (Exception ex) {
            isSuccess = false;
            z = "Error Cek Multi_Harga " + ex;
        }
        return Count;
    }

    /**
     * Sets Konversi from the Qty of the BarangMultiPrice row for the chosen unit (1.0 when none
     * matches) and shows HPP scaled to that unit, e.g. HPP 2,500 with Qty 12 shows 30,000.
     */
    private void ReadMultiHarga() {
        KodeBrg = txtKodeBrg.getText().toString();
        String SatuanSelected = txtSatuan.getText().toString();
        try {// Query to Select data from database
            final String selectQuery = "SELECT * FROM BarangMultiPrice WHERE Kode=? AND Satuan=?";
            Cursor c = db.rawQuery(selectQuery, new String[]{KodeBrg, SatuanSelected});
            if (c.moveToNext()) {
                Konversi = c.getDouble(c.getColumnIndex("Qty"));

            } else {
                Konversi=1.0;
            }
            HargaDisplayed = Konversi * HPP;
            txtHarga.setText(f.format(HargaDisplayed));
            Hitung();
            c.close();

        } catch (Exception ex) {
            isSuccess = false;
            z = "Error Cek Multi_Harga " + ex;
        }
    }

    /**
     * Parses the shown price, converts it back to a base-unit Harga by dividing by Konversi, and
     * sets the subtotal to shown price times qty, e.g. 30,000 / 12 = 2,500 and 30,000 × 2 =
     * 60,000.
     */
    private void Hitung() {
        try {
            // An empty price field returns early and leaves the previous subtotal in place.
            if (txtHarga.getText().toString().equals(""))
                return;

            HargaDisplayed = f.parse(txtHarga.getText().toString()).doubleValue();
            Harga = HargaDisplayed / Konversi;

            // An empty quantity counts as 0, which makes the subtotal 0.
            if (txtQty.getText().toString().equals(""))
                Qty = 0.0;
            else
                Qty = f.parse(txtQty.getText().toString()).doubleValue();

        } catch (ParseException e) {
            e.printStackTrace();
        }
        SubHargaItem = HargaDisplayed * Qty;
        txtSubHargaItem.setText(f.format(SubHargaItem));
    }

    /**
     * Loads the header for the static NoTrx and takes the supplier code from column position 3, so
     * it depends on the column order of ReturBeliHead.
     */
    private void CEK_Head() {
        Cursor c;
        c = db.rawQuery("SELECT * FROM ReturBeliHead WHERE NoTrx=?", new String[]{NoTrx});
        if (c.moveToFirst()) {
            if (c.getString(0).isEmpty()) {
                Toast.makeText(ReturBeli.this, "Data Tidak Ditemukan", Toast.LENGTH_SHORT).show();
            } else {
                txtNoTrx.setText(NoTrx);
                txtKode_S.setText(c.getString(3));
                CEK_Supplier();
            }
        }
    }

    /**
     * Reads the number from the screen and removes every staged row for it.
     */
    private void Delete_Temp() {
        try {
            NoTrx = txtNoTrx.getText().toString();
            db.execSQL("DELETE FROM ReturBeliTemp Where NoTrx=?", new Object[]{NoTrx});
        } catch (Exception ex) {
            Toast.makeText(ReturBeli.this, ex.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    public void Fill_DG() {
        NoTrx = txtNoTrx.getText().toString();
        try {
            List<Map<String, String>> prolist = new ArrayList<>();
            Cursor cursor = db.rawQuery("SELECT NoTrx,Idx, KodeBrg,NamaBrg,Qty, Qty / Konversi AS Qty2,Satuan,Satuan2,Harga,(Harga * Konversi) AS Harga2,SubHarga,Harga,Konversi FROM ReturBeliTemp Where NoTrx = ? order by Idx DESC", new String[]{NoTrx});
            while (cursor.moveToNext()) {
                Map<String, String> map = new HashMap<>();
                map.put("NoTrx", cursor.getString(cursor.getColumnIndex("NoTrx")));
                map.put("Idx", cursor.getString(cursor.getColumnIndex("Idx")));
                map.put("KodeBrg", cursor.getString(cursor.getColumnIndex("KodeBrg")));
                map.put("NamaBrg", cursor.getString(cursor.getColumnIndex("NamaBrg")));
                map.put("Qty2", f.format(cursor.getDouble(cursor.getColumnIndex("Qty2"))));
                map.put("Satuan2", cursor.getString(cursor.getColumnIndex("Satuan2")));
                map.put("Harga2", "@" + f.format(cursor.getDouble(cursor.getColumnIndex("Harga2"))));
                map.put("SubHarga", f.format(cursor.getDouble(cursor.getColumnIndex("SubHarga"))));
                map.put("Qty", f.format(cursor.getDouble(cursor.getColumnIndex("Qty"))));
                map.put("Satuan", cursor.getString(cursor.getColumnIndex("Satuan")));
                map.put("Harga", "@" + f.format(cursor.getDouble(cursor.getColumnIndex("Harga"))));
                map.put("Konversi", f.format(cursor.getDouble(cursor.getColumnIndex("Konversi"))));
                prolist.add(map);

            }
            cursor.close();
           // Save is enabled whenever the list loads without error, even when it has no rows.
           btnSave.setEnabled(true);
            String[] from = {"NoTrx", "Idx", "KodeBrg", "NamaBrg", "Qty2", "Satuan2", "Harga2", "SubHarga", "Qty", "Satuan", "Harga", "Konversi"};
            int[] views = {R.id.NoTrx, R.id.Idx, R.id.KodeBrg, R.id.NamaBrg, R.id.Qty2, R.id.Satuan2, R.id.Harga2, R.id.SubTotal, R.id.Qty, R.id.Satuan, R.id.Harga, R.id.Konversi};
            ADAhere = new SimpleAdapter(ReturBeli.this, prolist, R.layout.retur_beli_dg, from, views);
            listView.setAdapter(ADAhere);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * SUM over no rows is NULL, which getDouble reads as 0.0, so an empty transaction shows "0",
     * the value onBackPressed checks for.
     */
    public void SUM_DB() {
        try {
            NoTrx = txtNoTrx.getText().toString();
            String NoTrx = txtNoTrx.getText().toString();
            Cursor c = db.rawQuery("SELECT SUM(SubHarga) FROM ReturBeliTemp WHERE NoTrx=?", new String[]{NoTrx});

            if (c.moveToFirst()) {
                GrandTotal = c.getDouble(0);
            } else {
                GrandTotal = 0.0;
            }
            c.close();

            txtGrandTotal.setText(f.format(GrandTotal));
        } catch (Exception ex) {
            Toast.makeText(ReturBeli.this, ex.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Resets only the item line; qty goes back to 1 and the unit adapter is dropped so the
     * previous item's units do not stay in the list.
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
     * Resets the whole form and sets Baru to true so a recreated screen takes the new-number path;
     * txtNoTrx is left as it is.
     */
    private void ClearAllText() {
        Baru=true;
        txtGrandTotal.setText("0");
        txtKode_S.setText("000");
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
     * After confirmation, deletes the staged rows and resets the form; Fill_DG runs before
     * GET_NUM's number arrives, so it lists the old number's now-empty rows, and GET_NUM refreshes
     * again when it finishes.
     */
    private void CANCEL() {
        MsgBox.YNC(ReturBeli.this, getString(R.string.msg_batal), choice -> {
            if (choice == 1) {
                Delete_Temp();
                ClearAllText();
                GET_NUM();
                Fill_DG();
            }
        });
    }

    /**
     * Stages the current item line using the Qty, Konversi, Harga and SubHargaItem last set by
     * Hitung, storing quantity in base units (Qty × Konversi).
     */
    private void SUBMIT() {
        try {


            String SatuanSelected = txtSatuan.getText().toString();
            String selectQuery = "";
            String Ket = txtKeterangan.getText().toString();
            selectQuery = "SELECT * FROM ReturBeliTemp WHERE NoTrx=? AND KodeBrg=?" +
                    " AND Satuan2=? AND Lokasi=?";
            // A row with the same number, item, selected unit and location is merged rather than
            // duplicated.
            Cursor c = db.rawQuery(selectQuery, new String[]{NoTrx, String.valueOf(KodeBrg), SatuanSelected, String.valueOf(Lokasi)});
            if (c.moveToFirst()) {
                Integer Nourut=c.getInt(c.getColumnIndex("Idx"));
                // The merge adds base-unit qty and the subtotal to that row; its Keterangan, Harga
                // and Konversi stay as first saved.
                db.execSQL("UPDATE ReturBeliTemp SET Qty=Qty+" + Qty * Konversi + ",SubHarga=SubHarga+" + SubHargaItem + " WHERE NoTrx=? AND Idx="+Nourut+" AND KodeBrg=? AND Satuan2=?",
                        new Object[]{NoTrx, String.valueOf(KodeBrg), SatuanSelected});
            } else {

                Integer Nourut = GET_Idx();
                // New rows get the next Idx, and their ID is UID + NoTrx + Idx, so IDs stay
                // distinct within a number.
                ID = UID + NoTrx + Nourut.toString();
                final ContentValues values = new ContentValues();
                // Replace-on-conflict means a row with the same key is overwritten instead of
                // failing the insert.
                db.beginTransaction();
             values.put("ID", ID);
                values.put("UID", UID);
                values.put("NoTrx", NoTrx);
                values.put("Tanggal", Fungsi.FormatDate(Calendar.getInstance().getTime(), "yyyy-MM-dd HH:mm:ss"));

                values.put("Idx", Nourut);
                values.put("KodeBrg", KodeBrg);
                values.put("NamaBrg", NamaBrg);
                values.put("Qty", Qty * Konversi);
                values.put("Satuan", Satuan);
                values.put("Harga", Harga);
                values.put("SubHarga", SubHargaItem);
                values.put("Keterangan", Ket);
                values.put("Lokasi", Lokasi);
                values.put("Satuan2", SatuanSelected);
                values.put("Konversi", Konversi);
                values.put("Uploaded", 0);
                db.insertWithOnConflict("ReturBeliTemp", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                db.setTransactionSuccessful();
                db.endTransaction();
                isSuccess = true;

            }
            // Refreshes the list and total, then clears the item line for the next entry.
            Fill_DG();
            SUM_DB();
            ClearText();


        } catch (Exception ex) {
            ex.printStackTrace();

        }

    }

    /**
     * Commits the transaction on screen: the header ID is UID + NoTrx, and the total is parsed
     * back from the shown grand total, falling back to 0.0 if it cannot be parsed.
     */
    private void SAVE() {
        UID = Global.UID;
        ID = UID + NoTrx;
        Double Grandtotal = 0.0, Paid = 0.0, Change = 0.0;
        try {
            Grandtotal = f.parse(txtGrandTotal.getText().toString()).doubleValue();
        } catch (Exception ex) {
            ex.printStackTrace();
        }


        try {
            final ContentValues values = new ContentValues();
            values.put("ID", ID);
            values.put("UID", UID);
            values.put("NoTrx", NoTrx);
            values.put("Tanggal", Fungsi.FormatDate(Calendar.getInstance().getTime(), "yyyy-MM-dd HH:mm:ss"));
            values.put("Supplier", txtKode_S.getText().toString());
            values.put("NamaSupplier", txtNama.getText().toString());
            values.put("Nominal", Grandtotal);
            values.put("User_ID", Global.User_ID);
            values.put("Uploaded", 0);
            // The header is upserted, so saving a number that already exists replaces its header
            // row.
            db.beginTransaction();
            db.insertWithOnConflict("ReturBeliHead", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            db.setTransactionSuccessful();
            db.endTransaction();
            // Detail rows for this number are deleted and recopied from the staged rows; INSERT …
            // SELECT * needs ReturBeli and ReturBeliTemp to have the same columns in the same
            // order.
            db.execSQL("DELETE FROM ReturBeli WHERE NoTrx=?", new Object[]{NoTrx});
            db.execSQL("INSERT INTO ReturBeli SELECT Distinct * FROM ReturBeliTemp WHERE NoTrx=?", new Object[]{NoTrx});
            // Each copied row moves its base-unit Qty out of Stok and into the ReturBeli column
            // for its item and location; if no Stock row matches, nothing changes.
            Cursor c = db.rawQuery("Select * FROM ReturBeli WHERE NoTrx=?", new String[]{NoTrx});
            if (c.moveToFirst()) {
                do {
                    Double Qtyy = c.getDouble(c.getColumnIndex("Qty"));
                    String Kd = c.getString(c.getColumnIndex("KodeBrg"));
                    String Lks = c.getString(c.getColumnIndex("Lokasi"));

                    String query = "Update Stock SET  " +
                            "Stok=Stok-" + Qtyy + "," +
                            " ReturBeli=ReturBeli+" + Qtyy + " WHERE Kode=? AND Lokasi=?";
                    db.execSQL(query, new Object[]{Kd, Lks});
                } while (c.moveToNext());
            }
            // The staged rows must be deleted while txtNoTrx still shows the saved number, because
            // Delete_Temp reads it and GET_NUM later replaces it.
            Delete_Temp();
            ClearAllText();
            Global.GET_DATE();
            GET_NUM();
            Fill_DG();

            // The upload chain runs only when Global.AutoUpload is set; otherwise rows stay with
            // Uploaded = 0.
            if (Global.AutoUpload) {
                ReturBeliHead();
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            Toast.makeText(ReturBeli.this, "ERROR\n" + ex, Toast.LENGTH_LONG).show();

        }
    }

    /**
     * The popup does not draw item icons itself, so when any item has one, each icon is drawn
     * inside that item's title instead.
     */
    public static void insertMenuItemIcons(Context context, PopupMenu popupMenu) {
        Menu menu = popupMenu.getMenu();

        if (hasIcon(menu)) {
            for (int i = 0; i < menu.size(); i++) {
                insertMenuItemIcon(context, menu.getItem(i));
            }
        }
    }

    /**
     * Returns true as soon as any item has an icon, so menus without icons keep plain titles.
     */
    private static boolean hasIcon(Menu menu) {
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getIcon() != null) {
                return true;
            }
        }

        return false;
    }

    /**
     * Items without an icon get a transparent drawable of the same size, so all titles start at
     * the same offset.
     */
    private static void insertMenuItemIcon(Context context, MenuItem menuItem) {
        Drawable icon = menuItem.getIcon();

        if (icon == null) {
            icon = new ColorDrawable(Color.TRANSPARENT);
        }

        int iconSize = context.getResources().getDimensionPixelSize(R.dimen.menu_item_icon_size);
        icon.setBounds(0, 0, iconSize, iconSize);
        ImageSpan imageSpan = new ImageSpan(icon);

        // Add a space placeholder for the icon, before the title.
        SpannableStringBuilder ssb = new SpannableStringBuilder("       " + menuItem.getTitle());

        // Replace the space placeholder with the icon.
        ssb.setSpan(imageSpan, 1, 2, 0);
        // The span covers the character at index 1, and the remaining spaces act as a gap between
        // the icon and the text.
        menuItem.setTitle(ssb);

        // The icon is now part of the title.
        menuItem.setIcon(null);
    }

    /**
     * Posts every header row not yet uploaded (not only the current one) as one JSON array, marks
     * those IDs Uploaded = 1 on HTTP 200, and starts the detail upload only when this step
     * succeeds.
     */
    private void ReturBeliHead() {
        AsyncTasks AT = new AsyncTasks() {
            String z = "";
            Boolean isSuccess = false;

            @Override
            public void onPreExecute() {
                PBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void doInBackground() {
                try {
                    try {
                        String selectQuery = "Select * From ReturBeliHead WHERE (Uploaded=0 " +
                                " OR Uploaded IS NULL) AND Tanggal IS NOT NULL Order By NoTrx";
                        Cursor c;
                        c = db.rawQuery(selectQuery, null);
                        if (c.moveToFirst()) {
                            jArr = new JSONArray();
                            List<String> ids = new ArrayList<>();
                            do {
                                try {
                                    j = new JSONObject();
                                    j.put("ID", c.getString(c.getColumnIndex("ID")));
                                    j.put("UID", c.getString(c.getColumnIndex("UID")));
                                    j.put("NoTrx", c.getString(c.getColumnIndex("NoTrx")));
                                    // The stored "yyyy-MM-dd HH:mm:ss" time is sent with a 'T'
                                    // separator, in ISO-8601 local form.
                                    j.put("Tanggal", c.getString(c.getColumnIndex("Tanggal")).replace(" ", "T"));
                                    j.put("Supplier", c.getString(c.getColumnIndex("Supplier")));
                                    j.put("NamaSupplier", c.getString(c.getColumnIndex("NamaSupplier")));
                                    j.put("Nominal", c.getDouble(c.getColumnIndex("Nominal")));
                                    j.put("User_ID", c.getString(c.getColumnIndex("User_ID")));
                                    jArr.put(j);
                                    ids.add(c.getString(c.getColumnIndex("ID")));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } while (c.moveToNext());
                            jStr = jArr.toString();
                            API.JString(Global.APIURL + "ReturBeliHead", jArr.toString(), "POST");
                            // The call result is read from API.Code and API.Message after the call
                            // returns.
                            Integer Code = API.Code;
                            String Pesan = API.Message;
                            if (Code != 200) {
                                z = Code + " : " + Pesan;
                                System.out.println(z);
                                isSuccess = false;
                            } else {
                                for (String id : ids) {
                                    db.execSQL("UPDATE ReturBeliHead SET Uploaded=1 WHERE ID=?", new Object[]{id});
                                }
                                isSuccess = true;
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        isSuccess = false;
                        z = e.toString();
                        // Connection and timeout failures are shown with a generic server-contact
                        // message instead of the raw exception text.
                        if (e.toString().contains("ConnectException") || e.toString().contains("SocketTimeoutException")) {
                            z = getString(R.string.msg_error_contact_server);
                        }
                    }

                    // An empty z means no error was recorded, including the case with no pending
                    // rows, so the detail upload still runs.
                    if (z.isEmpty()) isSuccess = true;
                } catch (Exception ex) {
                    ex.printStackTrace();
                    isSuccess = false;
                    z = "ERROR Upload ReturBeli Head : " + ex;
                }
            }

            @Override
            public void onPostExecute() {
                if (!isSuccess) {
                    // The progress bar is hidden here only on failure; on success the detail task
                    // hides it when the chain ends.
                    PBar.setVisibility(View.INVISIBLE);
                    Toast.makeText(ReturBeli.this, z, Toast.LENGTH_SHORT).show();
                } else {
                    ReturBeliDetail();
                }

            }
        };
        AT.execute();
    }

    /**
     * Same steps as the header upload, applied to pending ReturBeli detail rows, including Idx,
     * quantities, prices, unit and location.
     */
    private void ReturBeliDetail() {
        AsyncTasks AT = new AsyncTasks() {
            String z = "";
            Boolean isSuccess = false;

            @Override
            public void onPreExecute() {
            }

            @Override
            public void doInBackground() {
                try {
                    try {
                        String selectQuery = "Select * From ReturBeli WHERE (Uploaded=0  OR Uploaded IS NULL) AND Tanggal IS NOT NULL Order By NoTrx";
                        Cursor c;
                        c = db.rawQuery(selectQuery, null);
                        if (c.moveToFirst()) {
                            jArr = new JSONArray();
                            List<String> ids = new ArrayList<>();
                            do {
                                try {
                                    j = new JSONObject();
                                    j.put("ID", c.getString(c.getColumnIndex("ID")));
                                    j.put("UID", c.getString(c.getColumnIndex("UID")));
                                    j.put("NoTrx", c.getString(c.getColumnIndex("NoTrx")));
                                    j.put("Tanggal", c.getString(c.getColumnIndex("Tanggal")).replace(" ", "T"));
                                    j.put("Idx", c.getInt(c.getColumnIndex("Idx")));
                                    j.put("KodeBrg", c.getString(c.getColumnIndex("KodeBrg")));
                                    j.put("NamaBrg", c.getString(c.getColumnIndex("NamaBrg")));
                                    j.put("Qty", c.getDouble(c.getColumnIndex("Qty")));
                                    j.put("Satuan", c.getString(c.getColumnIndex("Satuan")));
                                    j.put("Harga", c.getDouble(c.getColumnIndex("Harga")));
                                    j.put("SubHarga", c.getDouble(c.getColumnIndex("SubHarga")));
                                    j.put("Keterangan", c.getString(c.getColumnIndex("Keterangan")));
                                    j.put("Lokasi", c.getString(c.getColumnIndex("Lokasi")));
                                    j.put("Satuan2", c.getString(c.getColumnIndex("Satuan2")));
                                    j.put("Konversi", c.getDouble(c.getColumnIndex("Konversi")));
                                    jArr.put(j);
                                    ids.add(c.getString(c.getColumnIndex("ID")));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } while (c.moveToNext());
                            jStr = jArr.toString();
                            API.JString(Global.APIURL + "ReturBeli", jArr.toString(), "POST");
                            Integer Code = API.Code;
                            String Pesan = API.Message;
                            if (Code != 200) {
                                z = Code + " : " + Pesan;
                                System.out.println(z);
                                isSuccess = false;
                            } else {
                                for (String id : ids) {
                                    db.execSQL("UPDATE ReturBeli SET Uploaded=1 WHERE ID=?", new Object[]{id});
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
                    // With nothing pending or no error recorded, the task counts as successful and
                    // shows no message.
                    if (z.isEmpty()) isSuccess = true;
                } catch (Exception ex) {
                    ex.printStackTrace();
                    isSuccess = false;
                    z = "ERROR Upload ReturBeli : " + ex;
                }
            }

            @Override
            public void onPostExecute() {
                // This is the last step of the chain, so the bar is hidden whether or not the
                // upload succeeded.
                PBar.setVisibility(View.INVISIBLE);
                if (!isSuccess) {
                    Toast.makeText(ReturBeli.this, z, Toast.LENGTH_SHORT).show();
                }

            }
        };
        AT.execute();
    }
}
