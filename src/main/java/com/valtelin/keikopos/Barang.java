/*
 * Edits a single item record (Barang) kept in the local SQLite database KeikoPOS and mirrors each
 * save or delete to a server API. On create, the form is filled from the Jenis, Lokasi and
 * Supplier tables. An item is then loaded by typing, scanning a barcode or picking in Find_Barang,
 * after which CEK_Barang tags btnSave "Simpan" for a new code or "Update" for an existing one.
 * SAVE and DELETE read that tag to choose POST or PUT and whether deletion may run, and they write
 * the local Barang, Stock and BarangMultiPrice tables only after the server answers.
 */
package com.valtelin.keikopos;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputLayout;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import java.io.IOException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class Barang extends AppCompatActivity implements View.OnClickListener{
    /**
     * Set by CARI before opening Find_Barang; onResume acts on it once, loading the code held in
     * KodeBrg, then resets it to false.
     */
    public static Boolean Cari = false;
    /**
     * Static item code that GET_NUM, CEK_Barang, SAVE, DELETE and the multi-price button overwrite
     * with the current code, and that onResume reads back when Cari is set.
     */
    public static String KodeBrg;
    /**
     * UID prefixes every record key: ID is UID followed by the item code, and IDStock is UID, code
     * and location joined. Jenis and Supplier hold the selected codes, never the displayed names.
     */
    String UID = Global.UID,Jenis, Satuan,Nama,Supplier,User_ID,Created,Modified,ID,IDStock;
    Boolean Stocked,BKP,Status;
    Double HPP, Harga,Disc,StockAwal;
    /**
     * Code lists kept parallel to the name lists shown in cboJenis and cboSupplier, so position i
     * in a list is the code for name i in its adapter.
     */
    ArrayList<String> ALJenis,ALSupplier;
    ArrayAdapter AAJenis,AASupplier,AALokasi;
    SQLiteDatabase db;
    CustomPBar PB;

    private TextInputLayout tfKodeBrg, tfNama,tfHarga,tfStockAwal,tfDiscount,tfCreated,tfModified,tfHPP,tfSatuan;
    private Button btnGet,btnScan,btnCari,btnMultiPrice,btnSave,btnCancel,btnDelete;
    private AutoCompleteTextView cboJenis,cboSupplier,txtLokasi;
    private EditText txtKodeBrg, txtNama,txtHPP,txtHarga,txtStockAwal,txtDisc,txtCreated,txtModified,
            txtSatuan,txtMargin;
    private CheckBox chkStocked,chkBKP,chkStatus;

    /**
     * Binds every view and routes all seven buttons to onClick, so it must run before any method
     * that reads or writes a view.
     */
    private void findViews() {
        cboJenis = findViewById(R.id.cboJenis);
        tfKodeBrg = findViewById(R.id.tfKodeBrg);
        txtKodeBrg = findViewById(R.id.txtKodeBrg);
        btnGet = findViewById(R.id.btnGet);
        btnScan = findViewById(R.id.btnScan);
        btnCari = findViewById(R.id.btnCari);
        tfNama = findViewById(R.id.tfNama);
        txtNama = findViewById(R.id.txtNama);
        tfHPP = findViewById(R.id.tfHPP);
        txtHPP = findViewById(R.id.txtHPP);

        tfSatuan = findViewById(R.id.tfSatuan);
        txtSatuan = findViewById(R.id.txtSatuan);
        tfHarga = findViewById(R.id.tfHarga);
        txtHarga = findViewById(R.id.txtHarga);
        txtMargin = findViewById(R.id.txtMargin);
        txtLokasi = findViewById(R.id.txtLokasi);
        tfStockAwal = findViewById(R.id.tfStockAwal);
        txtStockAwal = findViewById(R.id.txtStockAwal);
        tfDiscount = findViewById(R.id.tfDiscount);
        txtDisc = findViewById(R.id.txtDisc);

        cboSupplier = findViewById(R.id.cboSupplier);
        chkStocked = findViewById(R.id.chkStocked);
        chkBKP = findViewById(R.id.chkBKP);
        chkStatus = findViewById(R.id.chkStatus);
        tfCreated = findViewById(R.id.tfCreated);
        txtCreated = findViewById(R.id.txtCreated);
        tfModified = findViewById(R.id.tfModified);
        txtModified = findViewById(R.id.txtModified);

        btnMultiPrice = findViewById(R.id.btnMultiPrice);
        btnSave = findViewById(R.id.btnSave);
        btnCancel = findViewById(R.id.btnCancel);
        btnDelete = findViewById(R.id.btnDelete);

        btnGet.setOnClickListener(this);
        btnScan.setOnClickListener(this);
        btnCari.setOnClickListener(this);
        btnMultiPrice.setOnClickListener(this);
        btnSave.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        btnDelete.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The picked code is loaded only once: the flag is cleared here, so a later resume just
        // puts focus back on the code field.
        if (Cari.equals(true)){
            txtKodeBrg.setText(KodeBrg);
            CEK_Barang();
            Cari = false;
        } else {
            txtKodeBrg.requestFocus();
        }
    }

    // Get the results:
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The ZXing helper returns null for request codes other than its own, such as the 1 used
        // by CARI, so those go to the superclass; a non-null result with null contents means the
        // scan was cancelled.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result != null) {
            if (result.getContents() == null) {
                Toast.makeText(this, R.string.msg_canceled, Toast.LENGTH_LONG).show();
            } else {
                // A scanned code is treated like a typed one and looked up at once.
                txtKodeBrg.setText(result.getContents());
                CEK_Barang();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.barang);
        // findViews must run first because ClearText and the fillers write to views, and the
        // database must be open before the three fillers query it.
        findViews();
        // Also sets the save tag to Simpan, so the form starts in new-item mode.
        ClearText();
        db = this.openOrCreateDatabase("KeikoPOS", Context.MODE_PRIVATE, null);
        PB = new CustomPBar(this);
        txtKodeBrg.requestFocus();
        Fill_cboJenis();
        FillLokasi();
        Fill_cboSupplier();
        txtKodeBrg.requestFocus();

        txtLokasi.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The stock key joins UID, item code and location with no separator, e.g. UID U1,
                // code MK0001 and location TK give U1MK0001TK; a location with no stock row shows
                // 0 as the opening stock.
                String IDStock= Global.UID + txtKodeBrg.getText().toString() + txtLokasi.getText().toString();
                Cursor rowStock = db.rawQuery("SELECT Awal FROM Stock WHERE ID=? COLLATE NOCASE", new String[]{IDStock});
                if (rowStock.moveToFirst()) {
                    //get values
                    txtStockAwal.setText(Fungsi.f.format(rowStock.getDouble(rowStock.getColumnIndex("Awal"))));
                } else {
                    txtStockAwal.setText("0");
                }
                rowStock.close();
            }
        });

        cboJenis.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Stores the code at the picked position, not the visible name, because SAVE sends
                // Jenis as a code.
                Jenis=ALJenis.get(position);
            }
        });

        cboSupplier.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Supplier=ALSupplier.get(position);
            }
        });

        txtHarga.addTextChangedListener(new TextWatcher() {
            // These local copies shadow the activity's HPP and Harga, so typing a price never
            // changes the values SAVE later reads.
            Double HPP = 0.0,Harga = 0.0,Margin = 0.0;
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The margin is recomputed only when the sale price text changes and both fields
                // are non-empty; editing HPP alone leaves the shown margin as it was.
                if (!txtHPP.getText().toString().equals("") && !txtHarga.getText().toString().equals(""))
                    {
                        try {
                            HPP = Fungsi.f.parse(txtHPP.getText().toString()).doubleValue();
                            Harga = Fungsi.f.parse(txtHarga.getText().toString()).doubleValue();
                            // Margin is markup on cost, e.g. HPP 8000 and Harga 10000 give (10000
                            // - 8000) / 8000 * 100 = 25; an HPP of 0 makes the double division
                            // give an infinite or NaN value.
                            Margin = ((Harga - HPP) / HPP) * 100;
                            txtMargin.setText(Fungsi.f.format(Margin));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                    }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each button is tested in turn by identity, and a given view matches at most one of them.
        if (v == btnGet) {
            GET_NUM();
        }
        if (v == btnScan) {
            try {
                IntentIntegrator integrator = new IntentIntegrator(this);
                integrator.initiateScan();
            } catch (Exception e) {
                Toast.makeText(this, e.toString(), Toast.LENGTH_SHORT).show();
            }
        }
        if (v == btnCari) {
            CARI();
        }
        if (v == btnMultiPrice) {
            // The code is taken from the field, so a typed but unsaved code is still handed to
            // BarangMultiPrice together with the current sale-price text.
            KodeBrg = txtKodeBrg.getText().toString();
            if (KodeBrg.length() < 1) {
                MsgBox.OK(this,getString(R.string.msg_pilih_barang),1);
            } else {
                BarangMultiPrice.Source = "Barang";
                BarangMultiPrice.Kode = KodeBrg;
                BarangMultiPrice.HargaJual = txtHarga.getText().toString();
                Intent intent = new Intent(this, BarangMultiPrice.class);
                startActivity(intent);
            }
        }
        if (v == btnSave) {
            // The tag matches Simpan case-insensitively for a code with no record; only new
            // records are checked against the item limit, and a non-empty message from that check
            // blocks the save.
            if (btnSave.getTag().toString().equalsIgnoreCase("SIMPAN")){
                String result = Fungsi.IsMaxReached(db,"Barang");
                if (!result.equals("")){
                    MsgBox.OK(this, result, 3);
                    return;
                }
            }
            SAVE();
        }
        if (v== btnCancel) {
            ClearText();
        }
        if (v == btnDelete) {
            // Deletion needs a loaded record, marked by the Update tag; in new-item mode the
            // button does nothing.
            if (btnSave.getTag().toString().equalsIgnoreCase("SIMPAN")){
                return;
            } else {
                DELETE();
            }
        }
    }

    private void Fill_cboJenis() {
        try {
            // Names go to the adapter and codes to ALJenis in the same name-sorted order, which
            // keeps the two lists aligned.
            Cursor rowJenis = db.rawQuery("Select * From Jenis Order By Nama ASC", null);
            ArrayList<String> NamaJenis = new ArrayList<>();
            ALJenis = new ArrayList<>();

            NamaJenis.clear();
            ALJenis.clear();

            while (rowJenis.moveToNext()) {
                String Kode = rowJenis.getString(rowJenis.getColumnIndex("Kode"));
                NamaJenis.add(rowJenis.getString(rowJenis.getColumnIndex("Nama")));
                ALJenis.add(Kode);
            }
            rowJenis.close();
            AAJenis = new ArrayAdapter<>(this, R.layout.spinner_item, NamaJenis);
            cboJenis.setAdapter(AAJenis);
            // Selects the first type by default; with an empty table getItem(0) throws, and the
            // catch shows a dialog that opens the Jenis screen and closes this one when it returns
            // 1.
            cboJenis.setText(cboJenis.getAdapter().getItem(0).toString(),false);
            Jenis=ALJenis.get(0);
        } catch (Exception e){
            e.printStackTrace();
            MsgBox.OKBlock(this,getString(R.string.msg_jenis_kosong),1,(result -> {
                if (result == 1){
                    Intent intent = new Intent(this,Jenis.class);
                    startActivity(intent);
                    finish();
                }
            }));
        }
    }

    private void FillLokasi() {
        try {
            // Only codes are listed, so the field's text is itself the location code used in stock
            // keys.
            Cursor rowLokasi = db.rawQuery("SELECT Kode,Nama FROM Lokasi", null);
            ArrayList<String> Lokasi = new ArrayList<>();

            Lokasi.clear();

            while (rowLokasi.moveToNext()) {
                Lokasi.add(rowLokasi.getString(rowLokasi.getColumnIndex("Kode")));
            }
            AALokasi = new ArrayAdapter<>(this,R.layout.spinner_item,Lokasi);
            txtLokasi.setAdapter(AALokasi);
            // Starts at the global default location; if the query fails, the field is set to TK.
            txtLokasi.setText(Global.Lokasi,false);
            rowLokasi.close();
        } catch (Exception e){
            txtLokasi.setText("TK");
        }
    }

    private void Fill_cboSupplier() {
        try {
            Cursor rowSpl = db.rawQuery("Select * From Supplier Order By Nama ASC", null);
            ArrayList<String> Nama = new ArrayList<>();
            ALSupplier = new ArrayList<>();

            Nama.clear();
            ALSupplier.clear();

            while (rowSpl.moveToNext()) {
                String Kode = rowSpl.getString(rowSpl.getColumnIndex("Kode"));
                Nama.add(rowSpl.getString(rowSpl.getColumnIndex("Nama")));
                ALSupplier.add(Kode);
            }
            AASupplier = new ArrayAdapter<>(this, R.layout.spinner_item, Nama);
            cboSupplier.setAdapter(AASupplier);
            // An empty supplier table throws here and is only logged, leaving Supplier unchanged.
            cboSupplier.setText(cboSupplier.getAdapter().getItem(0).toString(),false);
            Supplier= ALSupplier.get(0);
            rowSpl.close();
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Builds the next item code for the current type from the type code and a number padded to
     * four digits, e.g. type MK whose highest code is MK0012 yields MK0013, and type MK with no
     * codes yet yields MK0001.
     */
    public void GET_NUM(){
        new AsyncTasks(){
            String z;
            Boolean isSuccess = false;

            @Override
            public void onPreExecute() {
                z = "";
            }

            @Override
            public void onPostExecute() {
                // On success the generated code fills the field and focus moves to the name; on
                // failure the error text is toasted and the field stays as it was.
                if (!isSuccess){
                    Toast.makeText(Barang.this, z,
                            Toast.LENGTH_SHORT).show();
                } else {
                    txtKodeBrg.setText(KodeBrg);
                    txtNama.requestFocus();
                }
            }

            @Override
            public void doInBackground() {
                try {
                    String Num = "";
                    // The prefix length is written into the SQL text while the prefix itself is
                    // bound as a parameter. MAX compares text here, and the fixed four-digit
                    // padding keeps text order in line with number order.
                    String SQLCustID = "SELECT MAX(Kode) AS MaxID FROM Barang WHERE substr(Kode,1," + Jenis.length() +
                            ") =?";
                    Integer JenisLen = Jenis.length();
                    Integer ID = 0;
                    Cursor rowCheckID = db.rawQuery(SQLCustID, new String[]{Jenis});
                    if (rowCheckID.moveToFirst()) {
                        String CustomerID = rowCheckID.getString(0);
                        //no code yet for this Jenis
                        if (rowCheckID.getString(0) == null) {
                            // A NULL maximum means no code has this prefix yet, so numbering
                            // starts at 1.
                            ID = 1;
                            String newZero = "1";
                            Num = newZero;
                        } else {
                            //strip the Jenis prefix
                            CustomerID = rowCheckID.getString(0).substring(JenisLen);
                            // Everything after the prefix must be a plain integer; otherwise
                            // parseInt throws and the catch reports the error as a toast.
                            ID = Integer.parseInt(CustomerID);
                            ID = ID + 1;
                            Num = ID.toString();
                        }
                    }
                    rowCheckID.close();
                    Integer NumLen = Num.length();
                    //check how many zeros are needed before the number
                    String tempZero = "";
                    // Pads to four digits: one digit gets 000, two get 00, three get 0, and four
                    // or more get no padding, so 12345 stays as is.
                    if (NumLen == 1)
                        tempZero = "000";
                    else if (NumLen == 2)
                        tempZero = "00";
                    else if (NumLen == 3)
                        tempZero = "0";
                    else if (NumLen == 4)
                        tempZero = "";
                    System.out.println(ID);
                    //item code: Jenis prefix, zero padding and the number
                    KodeBrg = Jenis + tempZero + ID;
                    isSuccess = true;
                } catch (Exception ex) {
                    isSuccess = false;
                    z = "Error GET_NUM " + ex;
                }
            }
        }.execute();
    }

    /**
     * Looks up the code in the field, ignoring case. A found row loads every field into the form
     * and switches the save tag to Update; no row switches it to Simpan, so the next save inserts.
     */
    private void CEK_Barang(){
        try {
            KodeBrg=txtKodeBrg.getText().toString();
            Cursor rowBarang = db.rawQuery("SELECT * FROM Barang WHERE Kode=? COLLATE NOCASE", new String[]{KodeBrg});
            if (rowBarang.moveToFirst()) {
                String result = rowBarang.getString(0);
                // A row whose first column is empty is handled like a missing item.
                if (result.isEmpty()) {
                    txtNama.requestFocus();
                    btnSave.setTag("Simpan");
                } else {
                    //get values
                    Nama=rowBarang.getString(rowBarang.getColumnIndex("Nama"));
                    Jenis=rowBarang.getString(rowBarang.getColumnIndex("Jenis"));
                    Satuan=rowBarang.getString(rowBarang.getColumnIndex("Satuan"));
                    HPP=rowBarang.getDouble(rowBarang.getColumnIndex("HPP"));
                    Harga=rowBarang.getDouble(rowBarang.getColumnIndex("Harga"));
                    Disc=rowBarang.getDouble(rowBarang.getColumnIndex("Disc"));
                    Supplier=rowBarang.getString(rowBarang.getColumnIndex("Supplier"));
                    // Flags are stored as text; SAVE writes each JSON value through toString, so
                    // they come back as true or false for parseBoolean.
                    Stocked=Boolean.parseBoolean(rowBarang.getString(rowBarang.getColumnIndex("Stocked")));
                    BKP=Boolean.parseBoolean(rowBarang.getString(rowBarang.getColumnIndex("BKP")));
                    Status=Boolean.parseBoolean(rowBarang.getString(rowBarang.getColumnIndex("Status")));
                    Created=rowBarang.getString(rowBarang.getColumnIndex("Created"));
                    Modified=rowBarang.getString(rowBarang.getColumnIndex("Modified"));
                    User_ID=rowBarang.getString(rowBarang.getColumnIndex("User_ID"));

                    //set value
                    txtNama.setText(Nama);
                    txtSatuan.setText(Satuan);
                    txtHPP.setText(Fungsi.f.format(HPP));
                    txtHarga.setText(Fungsi.f.format(Harga));
                    txtDisc.setText(Fungsi.f.format(Disc));
                    chkStocked.setChecked(Stocked);
                    chkBKP.setChecked(BKP);
                    chkStatus.setChecked(Status);
                    txtModified.setText(Modified);
                    txtCreated.setText(Created);

                    //set cbo
                    Cursor rowJenis = db.rawQuery("SELECT * FROM Jenis WHERE Kode=? COLLATE NOCASE", new String[]{Jenis});
                    // Jenis and Supplier are stored as codes, so their names are looked up for
                    // display; an unknown code leaves the combo box text unchanged.
                    String NJenis=null;
                    if (rowJenis.moveToFirst()) {
                        NJenis=rowJenis.getString(rowJenis.getColumnIndex("Nama"));
                    }
                    rowJenis.close();
                    if (NJenis != null) {
                        cboJenis.setText(NJenis,false);
                    }

                    Cursor rowSupplier = db.rawQuery("SELECT * FROM Supplier WHERE Kode=? COLLATE NOCASE", new String[]{Supplier});
                    String NSupplier=null;
                    if (rowSupplier.moveToFirst()) {
                        NSupplier=rowSupplier.getString(rowSupplier.getColumnIndex("Nama"));
                    }
                    rowSupplier.close();
                    if (NSupplier != null) {
                        cboSupplier.setText(NSupplier,false);
                    }
                    //get stockawal
                    String IDStock= Global.UID+KodeBrg+txtLokasi.getText().toString();
                    // Opening stock is read for the location currently in the field; with no stock
                    // row the field keeps whatever value it already showed.
                    Cursor rowStock = db.rawQuery("SELECT Awal FROM Stock WHERE ID=? COLLATE NOCASE", new String[]{IDStock});
                    if (rowStock.moveToFirst()) {
                        txtStockAwal.setText(Fungsi.f.format(rowStock.getDouble(rowStock.getColumnIndex("Awal"))));
                    }
                    rowStock.close();
                    txtNama.requestFocus();
                    btnSave.setTag("Update");
                }
            } else {
                txtNama.requestFocus();
                btnSave.setTag("Simpan");
            }
            rowBarang.close();
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    private void CARI(){
        // Set before leaving, so onResume loads the picked code when this screen returns.
        Cari = true;
        Find_Barang.Sumber = "Barang";
        Intent intent = new Intent(this, Find_Barang.class);
        startActivityForResult(intent,1);
    }

    /**
     * Resets the form to new-item mode, with unit pcs, stock and discount 0 and all three flags
     * checked. It also sets the Simpan tag that onClick and SAVE read.
     */
    private void ClearText(){
        txtKodeBrg.setText("");
        txtNama.setText("");
        txtHPP.setText("");
        txtHarga.setText("");
        txtMargin.setText("");
        txtSatuan.setText(getString(R.string.pcs));
        txtStockAwal.setText("0");
        txtDisc.setText("0");
        txtCreated.setText("");
        txtModified.setText("");
        chkStocked.setChecked(true);
        chkBKP.setChecked(true);
        chkStatus.setChecked(true);
        txtKodeBrg.requestFocus();
        btnSave.setTag("Simpan");
    }

    /**
     * Counts empty required fields, marking each one on its layout and clearing the mark from
     * filled ones. Code and name are checked through the KodeBrg and Nama fields, so SAVE must set
     * them first. An empty opening stock is reset to 0 but still counts as one issue.
     */
    private Integer Validate(){
        Integer issues=0;

        if (KodeBrg.length()<1){
            tfKodeBrg.setError(getString(R.string.msg_required));
            issues+=1;
        } else {
            tfKodeBrg.setError(null);
        }

        if (Nama.length()<1){
            tfNama.setError(getString(R.string.msg_required));
            issues+=1;
        } else {
            tfNama.setError(null);
        }

        if (txtHPP.length()<1){
            tfHPP.setError(getString(R.string.msg_required));
            issues+=1;
        } else {
            tfHPP.setError(null);
        }

        if (txtHarga.length()<1){
            tfHarga.setError(getString(R.string.msg_required));
            issues+=1;
        } else {
            tfHarga.setError(null);
        }

        if (txtDisc.length()<1){
            tfDiscount.setError(getString(R.string.msg_required));
            issues+=1;
        } else {
            tfDiscount.setError(null);
        }

        if (txtStockAwal.length()<1){
            tfStockAwal.setError(getString(R.string.msg_required));
            txtStockAwal.setText("0");
            issues+=1;
        } else {
            tfStockAwal.setError(null);
        }
        return issues;
    }

    /**
     * Copies the form into fields and validates them, then sends the item as JSON to the server.
     * The local Barang and Stock rows are written, and the item marked as uploaded, only when the
     * status is 300 or less.
     */
    private void SAVE(){
        // If any number fails to parse, Validate marks any empty fields and the save stops.
        KodeBrg = txtKodeBrg.getText().toString();
        try {
            // ID is the item key on both the server and the local table: UID followed by the code.
            ID = UID+KodeBrg;
            Nama = txtNama.getText().toString();
            Harga = Fungsi.f.parse(txtHarga.getText().toString()).doubleValue();
            Harga = Fungsi.f.parse(txtHarga.getText().toString()).doubleValue();
            Satuan = txtSatuan.getText().toString();
            HPP = Fungsi.f.parse(txtHPP.getText().toString()).doubleValue();
            Disc = Fungsi.f.parse(txtDisc.getText().toString()).doubleValue();
            Stocked = chkStocked.isChecked();
            BKP = chkBKP.isChecked();
            Status = chkStatus.isChecked();
            // Timestamps use T between date and time; Created is empty for a new item and is
            // copied from Modified below.
            Created = txtCreated.getText().toString().replace(" ","T");
            Modified=Fungsi.FormatDate(Calendar.getInstance().getTime(),"yyyy-MM-dd HH:mm:ss").replace(" ","T");
            StockAwal = Fungsi.f.parse(txtStockAwal.getText().toString()).doubleValue();
            // Same UID, code and location key used to read the opening stock.
            IDStock= UID + KodeBrg + txtLokasi.getText().toString();
        } catch (ParseException e) {
            e.printStackTrace();
            // When no field is empty, the parse error text itself is toasted instead.
            if (Validate()==0)
                Toast.makeText(this, e.toString(), Toast.LENGTH_SHORT).show();
            return;
        }

        if (Validate()!=0)
            return;

        if (Created.equals("")){
            Created = Modified;
        }

        new AsyncTasks(){
            String z;
            Boolean isSuccess = false;

            // The JSON object is built once before the request, then reused after it as the column
            // set for the local Barang row, so its keys must match that table's columns.
            final JSONObject j = new JSONObject();
            String JsonString;

            @Override
            public void onPreExecute() {
                z = "";
                PB.show();

                try {
                    j.put("ID",ID);
                    j.put("UID",UID);
                    j.put("Kode",KodeBrg);
                    j.put("Nama",Nama);
                    j.put("Jenis",Jenis);
                    j.put("Satuan",Satuan);
                    j.put("HPP",HPP);
                    j.put("Harga",Harga);
                    j.put("Disc",Disc);
                    j.put("Supplier",Supplier);
                    j.put("Stocked",Stocked);
                    j.put("BKP",BKP);
                    j.put("Status",Status);
                    j.put("Created",Created);
                    j.put("Modified",Modified);
                    // User_ID is taken from Global, not from the User_ID loaded with the record.
                    j.put("User_ID",Global.User_ID);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                JsonString = j.toString();
            }

            @Override
            public void onPostExecute() {
                PB.dismiss();
                ClearText();
                if (!isSuccess) {
                    MsgBox.OK(Barang.this,z,3);
                }
            }

            @Override
            public void doInBackground() {
                try {
                    Integer StatusCode;
                    String Response;
                    // A new item is POSTed to Barang and an existing one PUT to Barang/ID; both
                    // send the stock key, location and opening stock as query parameters, with the
                    // first two URL-encoded.
                    if (btnSave.getTag().toString().equalsIgnoreCase("SIMPAN")){
                       API.JObject(Global.APIURL+"Barang?IDStock="+URLEncoder.encode(IDStock,"UTF-8")+"&Lokasi="
                                    +URLEncoder.encode(txtLokasi.getText().toString(),"UTF-8")+"&StokAwal="+StockAwal, JsonString, "POST");
                    } else {
                       API.JObject(Global.APIURL+"Barang/" + ID+"?IDStock="+URLEncoder.encode(IDStock,"UTF-8")+"&Lokasi="
                               +URLEncoder.encode(txtLokasi.getText().toString(),"UTF-8")+"&StokAwal="+StockAwal, JsonString, "PUT");
                    }
                    StatusCode = API.Code;
                    Response = API.Message;
                    System.out.println(StatusCode+" "+Response);
                    // Any status up to 300 counts as success, e.g. 200 or 201; 301 and above leave
                    // the local database untouched and show the code with the response.
                    if (StatusCode > 300) {
                        isSuccess = false;
                        z = StatusCode+"\n"+Response;
                    } else {
                        db.beginTransaction();
                        //Save to table
                        String field;
                        // Every JSON value is stored as its string form plus Uploaded = 1;
                        // CONFLICT_REPLACE makes the insert overwrite an existing row with the
                        // same key.
                        ContentValues objValue = new ContentValues();
                        Iterator<String> it = j.keys();
                        while (it.hasNext()) {
                            field = it.next();
                            objValue.put(field, j.get(field).toString());
                        }
                        objValue.put("Uploaded", 1);
                        db.insertWithOnConflict("Barang", null, objValue, SQLiteDatabase.CONFLICT_REPLACE);
                        //Stocks
                        ContentValues cv = new ContentValues();
                        // A fresh stock row starts with every movement at 0, so Stok equals the
                        // opening stock.
                        cv.put("ID", IDStock);
                        cv.put("UID",UID);
                        cv.put("Lokasi",txtLokasi.getText().toString())   ;
                        cv.put("Kode", KodeBrg);
                        cv.put("Nama", Nama);
                        cv.put("Jenis", Jenis);
                        cv.put("Satuan", Satuan);
                        cv.put("HPP", HPP);
                        cv.put("Awal",StockAwal);
                        cv.put("Beli", 0);
                        cv.put("Jual", 0);
                        cv.put("Used", 0);
                        cv.put("ReturBeli", 0);
                        cv.put("ReturJual", 0);
                        cv.put("Opname", 0);
                        cv.put("Stok", StockAwal);
                        //check jika simpan/update
                        if (btnSave.getTag().toString().equalsIgnoreCase("SIMPAN")){
                            db.insertWithOnConflict("Stock", null, cv, SQLiteDatabase.CONFLICT_REPLACE);
                        } else {
                            Cursor rowStock = db.rawQuery("SELECT * FROM Stock WHERE ID=?", new String[]{IDStock});
                            //update stocks
                            if (rowStock.moveToFirst()){
                                // For an existing row only the descriptive columns and Awal
                                // change. Stok is rebuilt from the new opening stock and the kept
                                // movements, e.g. Awal 10, Beli 5, Jual 3 and the rest 0 give Stok
                                // 12.
                                db.execSQL("UPDATE Stock SET Nama=?,Jenis=?,Satuan=?" +
                                        ",HPP=?,Awal=?,Stok=?+Beli-Jual-Used-ReturBeli+ReturJual+Opname" +
                                        " WHERE ID=?", new Object[]{Nama, Jenis, Satuan, HPP, StockAwal, StockAwal, IDStock});
                                System.out.println(StockAwal);
                            } else {
                                // Updating an item at a location with no stock row yet inserts a
                                // fresh row.
                                db.insertWithOnConflict("Stock", null, cv, SQLiteDatabase.CONFLICT_REPLACE);
                            }
                            rowStock.close();
                        }
                        // The Barang and Stock writes commit together here.
                        db.setTransactionSuccessful();
                        db.endTransaction();
                        isSuccess = true;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    isSuccess=false;
                    z = e.toString();
                    // Connection and timeout errors are recognized by class name in the message
                    // text and replaced by a localized message.
                    if (e.toString().contains("ConnectException") || e.toString().contains("SocketTimeoutException")){
                        z = getString(R.string.msg_error_contact_server);
                    }
                } catch (JSONException e) {
                    // A JSON error leaves isSuccess false, so the raw error text is shown after
                    // the form is cleared.
                    e.printStackTrace();
                    z = e.toString();
                }
            }
        }.execute();
    }

    /**
     * Deletes the item on the server, then the local Barang row, then chains DeleteMultiPrice;
     * only status 200 counts as success.
     */
    private void DELETE(){
        KodeBrg = txtKodeBrg.getText().toString();
        ID = UID+KodeBrg;
        new AsyncTasks(){
            String z;
            Boolean isSuccess = false;

            @Override
            public void onPreExecute() {
                z = "";
                PB.show();
            }

            @Override
            public void onPostExecute() {
                // On failure the form is cleared and the progress dialog closed here. On success
                // both are left to DeleteMultiPrice, which rereads the code from the still-filled
                // field.
                if (!isSuccess){
                    ClearText();
                    PB.dismiss();
                    MsgBox.OK(Barang.this,z,3);
                } else {
                    DeleteMultiPrice();
                }

            }

            @Override
            public void doInBackground() {
                try {
                    Integer StatusCode;
                    String Response;
                    API.JString(Global.APIURL + "Barang/"+ID,null, "DELETE");
                    StatusCode = API.Code;
                    Response = API.Message;
                    if (StatusCode != 200) {
                        z = StatusCode + " : " + Response;
                        System.out.println(z);
                        isSuccess = false;
                    } else {
                        //Delete anywhere
                        isSuccess = true;
                        // Only the Barang row is removed locally at this step.
                        db.execSQL("DELETE FROM Barang WHERE ID=?", new Object[]{ID});
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    isSuccess = false;
                    z = e.toString();
                    if (e.toString().contains("ConnectException") || e.toString().contains("SocketTimeoutException")){
                        z = getString(R.string.msg_error_contact_server);
                    }
                }
            }
        }.execute();
    }

    /**
     * Removes the item's price tiers on the server, then the local rows matching UID and code.
     */
    private void DeleteMultiPrice(){
        KodeBrg = txtKodeBrg.getText().toString();
        ID = UID+KodeBrg;
        new AsyncTasks(){
            String z;
            Boolean isSuccess = false;

            @Override
            public void onPreExecute() {
                z = "";
            }

            @Override
            public void onPostExecute() {
                // Closes the progress dialog that DELETE opened and clears the form, whatever the
                // outcome.
                PB.dismiss();
                ClearText();
                if (!isSuccess){
                    MsgBox.OK(Barang.this,z,3);
                }
            }

            @Override
            public void doInBackground() {
                try {
                    Integer StatusCode;
                    String Response;
                    API.JString(Global.APIURL + "BarangMultiPrice/"+ID,null, "DELETE");
                    StatusCode = API.Code;
                    Response = API.Message;
                    if (StatusCode != 200) {
                        // A 404 is handled like 200: the server has no tiers for this item, so
                        // only the local rows are removed.
                        if (StatusCode==404){
                            isSuccess = true;
                            db.execSQL("DELETE FROM BarangMultiPrice WHERE UID=? AND Kode=?", new Object[]{UID, KodeBrg});
                        } else {
                            z = StatusCode + " : " + Response;
                            System.out.println(z);
                            isSuccess = false;
                        }
                    } else {
                        //Delete anywhere
                        isSuccess = true;
                        db.execSQL("DELETE FROM BarangMultiPrice WHERE UID=? AND Kode=?", new Object[]{UID, KodeBrg});
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    isSuccess = false;
                    z = e.toString();
                    if (e.toString().contains("ConnectException") || e.toString().contains("SocketTimeoutException")){
                        z = getString(R.string.msg_error_contact_server);
                    }
                }
            }
        }.execute();
    }
}
