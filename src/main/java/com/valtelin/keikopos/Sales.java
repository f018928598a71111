/*
 * Runs a point-of-sale sales screen. The cashier picks a customer and items by typing codes,
 * scanning barcodes or opening search screens. Each priced item line is written to the local
 * SQLite table JualDetailTemp under the current transaction number, and the list and totals are
 * then redrawn from that table. Static flags are set before another screen is launched and are
 * read and cleared in onResume or onActivityResult, which routes the returned data. After payment,
 * the screen clears itself and gets a new number. With auto-upload on, it posts unsent JualHead,
 * JualDetail and CardDetail rows to a web API in that order, and each step starts only after the
 * previous one succeeds.
 */
package com.valtelin.keikopos;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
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
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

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

public class Sales extends AppCompatActivity implements View.OnClickListener,View.OnKeyListener, TextView.OnEditorActionListener {
    /**
     * Adapter for the location field; FillLokasi fills it with every Kode from the Lokasi table.
     */
    ArrayAdapter AALokasi;
    /**
     * Adapter for the unit dropdown; ReadSatuan rebuilds it per item, and ClearText detaches it so
     * a previous item's units are not offered.
     */
    ArrayAdapter AASatuan;
    /**
     * Read from Global.UID when the activity is constructed; SUBMIT uses it in each temp row and
     * as the prefix of the row ID.
     */
    String UID = Global.UID;
    /**
     * Row key built in SUBMIT as UID + transaction number + line index, so the same line index on
     * another transaction gives a different key.
     */
    String ID;
    /**
     * US locale, so thousands are grouped with commas and the decimal mark is a dot; onCreate
     * limits it to 0–2 fraction digits, so 1000 shows as "1,000" and 1234.5 as "1,234.5". Hitung
     * parses the fields back with this same formatter, so display and parsing must stay in the
     * same locale.
     */
    NumberFormat f = NumberFormat.getInstance(Locale.US);
    private TextView txtNoTrx;
    private EditText txtKode_C;
    private EditText txtNama;
    private EditText txtGrandTotal;
    private EditText txtKodeBrg;
    private EditText txtNamaBrg;
    private AutoCompleteTextView txtLokasi;
    private AutoCompleteTextView txtSatuan;

    /**
     * When true, onCreate starts a fresh transaction number; when false, it reloads the
     * transaction in the static NoTrx. ClearAllText sets it back to true.
     */
    public static Boolean Baru=false;
    /**
     * Set just before the customer or item search screen opens; onResume copies the picked code
     * into the field, runs the lookup and clears the flag.
     */
    public static Boolean CariCustomer=false;
    public static Boolean CariBarang=false;
    /**
     * Marks which field the next barcode scan belongs to; onActivityResult clears both flags
     * whether the scan succeeds or is cancelled.
     */
    public static Boolean ScanCustomer=false;
    public static Boolean ScanBarang=false;
    /**
     * When set by another screen, onResume only reloads the item list and totals from the temp
     * table.
     */
    public static Boolean EditItem=false;
    /**
     * Set by BAYAR before the payment screen opens; onResume takes it as the signal that the sale
     * was paid and starts the next one.
     */
    public static Boolean Paying=false;
    public static Boolean FromList=false;
    /**
     * Shared with the search screens: CEK_Custmer writes the looked-up code here, and onResume
     * reads it back after a customer search.
     */
    public static String Kode_C="";
    public static String KodeBrg;
    /**
     * Current transaction number, shared with other screens. Most methods reload it from txtNoTrx
     * before use, so the text on screen is what decides which temp rows are touched.
     */
    public static String NoTrx;
    private EditText txtHarga;
    private EditText txtQty;
    private EditText txtDisc;
    private EditText txtHPP;
    private EditText txtSubHPPItem;
    private EditText txtSubDiscItem;
    private EditText txtSubTotalItem;
    private EditText txtBayar;
    private EditText txtSisa;
    private EditText txtPoint;
    private EditText txtSubTotal;
    private EditText txtSubDisc;

    private ListView listView;
    private Button btnSave;
    private Button btnCancel;

    private Button btnScanCustomer;
    private Button btnCariCustomer;
    private Button btnPPOB;
    private Button btnScanBarang;
    private Button btnCariBarang;

    SQLiteDatabase db;
    /**
     * z collects the last error or index text from the non-async methods. Lokasi holds the chosen
     * location code, which is part of the key SUBMIT uses to merge lines.
     */
    String z="",Lokasi,NamaBrg,Jenis,Nama,Satuan;
    /**
     * HPP is the cost per base unit. Konversi is how many base units one selected unit holds (1
     * for the base unit). HargaDisplayed is the price per selected unit, which equals Harga ×
     * Konversi.
     */
    Double HPP,Konversi=1d,HargaDisplayed;
    /**
     * Per-line values that Hitung computes and SUBMIT stores. Qty is in selected units, Harga is
     * per base unit, and Discount is the amount per selected unit as typed.
     */
    Double Qty,SubTotalItem,SubDiscountItem,Harga,Discount,SubHPPItem;
    /**
     * Transaction totals that SUM_DB rebuilds from the temp table; GrandTotal = Subtotal −
     * SubDiscount.
     */
    Double Subtotal=0d,SubDiscount=0d,GrandTotal=0d;
    /**
     * BKP comes from the item row and is stored with each line. isSuccess is the activity-level
     * status set by several helpers on failure.
     */
    Boolean BKP,isSuccess=false;
    /**
     * Read from the customer row by CEK_Custmer and reset to 1 when the customer is not found.
     */
    Integer NonPoint=1;
    /**
     * Padded column text for the receipt, rebuilt for each printed line in PrintSave.
     */
    String sNamaBrg="";
    String sHarga="";
    String sQty="";
    String sSubTotal="";
    String sSatuan="";
    String sTotal="";
    String sBayar="";
    String sKembali="";
    private ProgressBar PBar;
    /**
     * Scratch JSON buffers shared by the three upload tasks; each task recreates them before
     * filling.
     */
    String jStr;
    JSONArray jArr;
    JSONObject j;
    /**
     * Runs whenever the screen returns to the front and acts on whichever flag another screen or
     * path set. Each branch clears its own flag so the same action is not repeated on the next
     * resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (CariCustomer.equals(true)){
            txtKode_C.setText(Kode_C);
            CEK_Custmer();
            CariCustomer=false;
        };
        // Item search return: the picked code is looked up as if typed, which fills price, unit
        // and discount.
        if (CariBarang.equals(true)){
            txtKodeBrg.setText(KodeBrg);
            CEK_Barang();
            CariBarang=false;
        };
        // Another screen changed temp lines, so the list and totals are rebuilt from the table.
        if (EditItem.equals(true)){
            Fill_DG();
            SUM_DB();
            EditItem=false;
        };
        // Delete_Temp reads the number still shown in txtNoTrx, so it must run before GET_NUM
        // replaces that number.
        if (Paying.equals(true)){
            Delete_Temp();
            ClearAllText();
            // The date must be refreshed before GET_NUM, because the new number's prefix is
            // Terminal_ID + Global.Today.
            Global.GET_DATE();
            // GET_NUM sets the new number when its task finishes and then refreshes the list and
            // totals itself.
            GET_NUM();
            Fill_DG();
            if (Global.AutoUpload){
                JualHead();
            }
            Paying=false;
        };
    }
    //----------------------On Resume----------------------
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The scanner library returns null for results that did not come from its own scan
        // request, such as the search and payment screens started with request code 1; those go to
        // super below.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result != null) {
            //QR CODE
            if (result.getContents() == null) {
                // No contents means the scan was cancelled. Both flags are cleared so a later scan
                // is not sent to the wrong field.
                Toast.makeText(this, R.string.msg_canceled, Toast.LENGTH_LONG).show();
                ScanCustomer=false;
                ScanBarang=false;
            } else {
                // The scanned text is handled exactly like a typed code: it is put in the field
                // and looked up.
                if (ScanCustomer.equals(true)){
                    txtKode_C.setText(result.getContents());
                    CEK_Custmer();
                    ScanCustomer=false;
                }
                if (ScanBarang.equals(true)){
                    txtKodeBrg.setText(result.getContents());
                    CEK_Barang();
                    ScanBarang=false;
                }
            }
        } else {
            // Results from the customer search and payment screens arrive here and are left to the
            // default handling.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
    //---------READ QR CODE RESULT ----------
    @Override
    public void onBackPressed() {
        // The grand total text is "0" only when the formatter printed an exact zero, so the screen
        // closes without asking only when no line adds to the total.
        if(txtGrandTotal.getText().toString().equals("0")){
            finish();
        }else{
            // YNC passes 1 when the user confirms. Only then are the unpaid temp lines deleted
            // before closing, so they are not listed again the next time this number is shown.
            MsgBox.YNC(Sales.this , "Batalkan Transaksi", i -> {
                if (i == 1) {
                    Delete_Temp();
                    finish();
                }
            });
        }
    }
    //On back
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Sets up the screen, applies the settings that lock fields, and then either starts a new
        // transaction or reloads the one in NoTrx. It also wires the unit picker and the
        // recalculation watchers.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sales);
        // Min 0 and max 2 fraction digits mean whole amounts print without ".00", and grand total
        // zero prints as "0", which onBackPressed and BAYAR compare against.
        f.setMaximumFractionDigits(2);
        f.setMinimumFractionDigits(0);
        // Opens or creates the private "KeikoPOS" database; every query on this screen goes
        // through this handle.
        db = openOrCreateDatabase("KeikoPOS", Context.MODE_PRIVATE, null);
        findViews();
        PBar.setVisibility(View.INVISIBLE);
        btnSave.setEnabled(false);
        // Starts with the walk-in customer: code "000" with the name "NON MEMBER".
        txtKode_C.setText("000");
        txtNama.setText("NON MEMBER");
        FillLokasi();
        // Without manual pricing the price comes only from the item record or the unit table, so
        // the field is made uneditable and unfocusable. AutoQty and AutoDisc lock quantity and
        // discount the same way.
        if(!Global.ManualPrice){txtHarga.setEnabled(false);txtHarga.setFocusable(false);txtHarga.setFocusableInTouchMode(false);}
        if(Global.AutoQty){txtQty.setEnabled(false);txtQty.setFocusable(false);txtQty.setFocusableInTouchMode(false);}
        if(Global.AutoDisc){txtDisc.setEnabled(false);txtDisc.setFocusable(false);txtDisc.setFocusableInTouchMode(false);}

        // An existing transaction is reloaded from JualHead for the customer and from
        // JualDetailTemp for the lines and totals.
        if (Baru.equals(true)) {
            Global.GET_DATE();
            GET_NUM();
        }else{
            CEK_Head();
            Fill_DG();
            SUM_DB();
        }
        //-----------Filling GridView----------------------
        txtLokasi.requestFocus();
        // Choosing a unit first rescales the price to that unit, then moves on the same way as
        // pressing Enter in the unit field.
        txtSatuan.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Sets Konversi and the displayed price for the picked unit; the focus routing
                // below relies on those values.
                ReadMultiHarga();
                // The routing used after a unit is settled: manual pricing goes to the price, with
                // commas stripped so "1,500" is edited as "1500". AutoQty fills quantity 1 and,
                // with AutoDisc also on, submits the line at once. Otherwise focus goes to the
                // quantity.
                if(Global.ManualPrice){
                    txtHarga.setText(txtHarga.getText().toString().replace(",",""));
                    txtHarga.requestFocus();
                }else if(Global.AutoQty){
                    txtQty.setText("1");
                    Hitung();
                    if (Global.AutoDisc){SUBMIT();}
                    else{txtDisc.requestFocus();}
                }else{
                    txtQty.requestFocus();
                }
            }
        });
        // Records the picked location, which is stored with each line and used when merging
        // duplicate lines.
        txtLokasi.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Lokasi=txtLokasi.getText().toString();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) { }
        });
        // Price, quantity and discount each recalculate the line on every keystroke. Hitung
        // returns early while the price is empty, so clearing fields does not recalculate with
        // half-entered data.
        txtHarga.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                Hitung();
            }
            @Override
            public void afterTextChanged(Editable editable) { }
        });
        txtQty.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                Hitung();
            }
            @Override
            public void afterTextChanged(Editable editable) { }
        });
        txtDisc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                Hitung();
            }
            @Override
            public void afterTextChanged(Editable editable) { }
        });
    }
    //*******************Create**********************************
    private void findViews() {
        // Binds every view from the layout and points all click, key and editor listeners at this
        // activity. onClick, onKey and onEditorAction then tell views apart by identity.
        txtNoTrx = findViewById(R.id.txtNoTrx);
        txtKode_C= findViewById(R.id.txtKode_C);
        txtNama= findViewById(R.id.txtNama);
        btnScanCustomer = findViewById(R.id.btnScanCustomer);
        btnCariCustomer = findViewById(R.id.btnCariCustomer);
        txtKodeBrg= findViewById(R.id.txtKodeBrg);
        btnPPOB = findViewById(R.id.btnPPOB);
        btnScanBarang = findViewById(R.id.btnScanBarang);
        btnCariBarang = findViewById(R.id.btnCariBarang);
        txtNamaBrg= findViewById(R.id.txtNamaBrg);
        txtHarga= findViewById(R.id.txtHarga);
        txtQty= findViewById(R.id.txtQty);
        txtSatuan= findViewById(R.id.txtSatuan);
        txtLokasi= findViewById(R.id.txtLokasi);
        txtDisc= findViewById(R.id.txtDisc);
        txtHPP= findViewById(R.id.txtHPP);
        txtSubHPPItem= findViewById(R.id.txtSubHPPItem);
        txtSubDiscItem= findViewById(R.id.txtSubDiscItem);
        txtSubTotalItem= findViewById(R.id.txtSubTotalItem);
        listView=  findViewById(R.id.listView);
        btnSave= findViewById(R.id.btnSave);
        btnCancel= findViewById(R.id.btnCancel);
        txtGrandTotal= findViewById(R.id.txtGrandTotal);
        txtSubTotal= findViewById(R.id.txtSubTotal);
        txtSubDisc= findViewById(R.id.txtSubDisc);
        txtBayar= findViewById(R.id.txtBayar);
        txtSisa= findViewById(R.id.txtSisa);
        txtPoint= findViewById(R.id.txtPoint);
        PBar= findViewById(R.id.PBar);

        // Tapping the transaction number opens the sales list.
        txtNoTrx.setOnClickListener(this);
        btnScanCustomer.setOnClickListener(this);
        btnCariCustomer.setOnClickListener(this);
        btnPPOB.setOnClickListener(this);
        btnScanBarang.setOnClickListener(this);
        btnCariBarang.setOnClickListener(this);
        btnSave.setOnClickListener(this);
        btnCancel.setOnClickListener(this);

        // Hardware keys in these six fields go to onKey, and only Enter, plus the F-keys in the
        // item field, is consumed there.
        txtSatuan.setOnKeyListener(this);
        txtKode_C.setOnKeyListener(this);
        txtKodeBrg.setOnKeyListener(this);
        txtHarga.setOnKeyListener(this);
        txtQty.setOnKeyListener(this);
        txtDisc.setOnKeyListener(this);

        // Soft-keyboard Next and Done in the same fields go to onEditorAction, which repeats the
        // Enter routing.
        txtSatuan.setOnEditorActionListener(this);
        txtKode_C.setOnEditorActionListener(this);
        txtKodeBrg.setOnEditorActionListener(this);
        txtHarga.setOnEditorActionListener(this);
        txtQty.setOnEditorActionListener(this);
        txtDisc.setOnEditorActionListener(this);
    }
    //--------------Link dan listener------------------
    public void onClick(View v) {
        // Dispatches button taps by comparing the view with each bound field.
        if (v == txtNoTrx){
            Intent i = new Intent(this, SalesList.class);
            startActivity(i);
        }
        if (v== btnScanCustomer){
            try{
                // The flag is set before the scanner starts so onActivityResult knows the result
                // is a customer code; the barcode button below does the same for items.
                ScanCustomer=true;
                IntentIntegrator intentIntegrator = new IntentIntegrator(this);
                intentIntegrator.initiateScan();
            } catch (Exception e) {
                Toast.makeText(this, e.toString(), Toast.LENGTH_SHORT).show();
            }
        }
        if (v== btnCariCustomer){CARICustomer();}
        if (v== btnPPOB){MsgBox.OK(this, "Fitur Belum tersedia", 1);}
        if (v== btnScanBarang) {
            try{
                ScanBarang=true;
                IntentIntegrator intentIntegrator = new IntentIntegrator(this);
                intentIntegrator.initiateScan();
            } catch (Exception e) {
                Toast.makeText(this, e.toString(), Toast.LENGTH_SHORT).show();
            }
        }
        if (v== btnCariBarang){CARIBarang();}
        if (v== btnSave){
            // IsMaxReached returns an empty string while more JualHead records are allowed, and
            // otherwise a message naming the table. The table name is swapped for readable text
            // before the message is shown.
            String a = Fungsi.IsMaxReached(db,"JualHead");
            // Payment only opens when the record limit has not been reached.
            if(!a.equals("")){
                MsgBox.OK(this, a.replace("JualHead","Transaksi Penjualan"), 3);
                return;
            }else{
                BAYAR();
            }
        }
        if (v== btnCancel) {CANCEL();}
    }
    //------------Onclick Methode---------------
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Acts only on key-up, so one press is handled once even though both down and up events
        // arrive. Returning true consumes the key; all other keys fall through to false so normal
        // typing still works.
        if (event.getAction()==KeyEvent.ACTION_UP) {
            if (v==txtKode_C){
                switch (keyCode) {
                    case KeyEvent.KEYCODE_ENTER:
                        CEK_Custmer();
                        return true;
                }
            }
            // The item code field doubles as a keyboard shortcut bar: F2 cancels, F7 opens the
            // sales list, F12 pays, F4 searches customers and F5 searches items.
            if (v==txtKodeBrg) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_ENTER:
                        CEK_Barang();
                        return true;
                    case KeyEvent.KEYCODE_F2:
                        CANCEL();
                        return true;
                    case KeyEvent.KEYCODE_F7:
                        Intent i = new Intent(Sales.this, SalesList.class);
                        startActivity(i);
                        return true;
                    case KeyEvent.KEYCODE_F12:
                        BAYAR();
                        return true;

                    case KeyEvent.KEYCODE_F4:
                        CARICustomer();
                        return true;
                    case KeyEvent.KEYCODE_F5:
                        CARIBarang();
                        return true;
                }
            }
            if (v==txtHarga) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_ENTER:
                        if(Global.AutoQty){
                            Hitung();
                            if (Global.AutoDisc){SUBMIT();}
                            else{txtDisc.requestFocus();}
                        }else{
                            txtQty.requestFocus();
                        }
                        return true;
                }
            }
            if (v==txtQty)                                  {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_ENTER:
                        if (Global.AutoDisc){SUBMIT();}
                        else{txtDisc.requestFocus();}
                        return true;
                }
            }
            if (v==txtSatuan)                               {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_ENTER:
                        // The list selection is read but not used; the routing below is the same
                        // as picking a unit from the dropdown.
                        txtSatuan.getListSelection();
                        if(Global.ManualPrice){
                            txtHarga.setText(txtHarga.getText().toString().replace(",",""));
                            txtHarga.requestFocus();
                        }else if(Global.AutoQty){
                            txtQty.setText("1");
                            Hitung();
                            if (Global.AutoDisc){SUBMIT();}
                            else{txtDisc.requestFocus();}
                        }else{
                            txtQty.requestFocus();
                        }
                        return true;
                }

            }
            if (v==txtDisc)                                 {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_ENTER:
                        SUBMIT();
                        return true;
                }
            }
        }
        // Any key not matched above, and every key-down event, is left to the view.
        return false;
    }
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Next and Done from the soft keyboard follow the same per-field routing as a hardware
        // Enter in onKey, so both input paths behave alike.
        if (actionId == EditorInfo.IME_ACTION_NEXT
                || actionId == EditorInfo.IME_ACTION_DONE) {
            if (v==txtKode_C){
                CEK_Custmer();
                return true;
            }
            if (v==txtKodeBrg){
                CEK_Barang();
                return true;
            }
            if (v==txtHarga){
                if(Global.AutoQty){
                    Hitung();
                    if (Global.AutoDisc) {
                        SUBMIT();
                    } else {
                        txtDisc.requestFocus();
                    }
                }else{
                    txtQty.requestFocus();
                }
                return true;
            }
            if (v==txtQty){
                if ( Global.AutoDisc) {
                    SUBMIT();
                }else{
                    txtDisc.requestFocus();
                }
                return true;
            }
            if (v==txtSatuan){
                if(Global.ManualPrice){
                    txtHarga.setText(txtHarga.getText().toString().replace(",",""));
                    txtHarga.requestFocus();
                }else if(Global.AutoQty){
                    txtQty.setText("1");
                    Hitung();
                    if (Global.AutoDisc){SUBMIT();}
                    else{txtDisc.requestFocus();}
                }else{
                    txtQty.requestFocus();
                }
                return true;
            }
            if (v==txtDisc){
                SUBMIT();
                return true;
            }
        }
        return false;
    }
    //-----------------------Parsing Data ke Database-------------
    //Generate Nomor Transaksi
    public void GET_NUM(){
        // Builds the next transaction number in a background task: the terminal-and-day prefix
        // followed by a four-digit running number one past the highest already in JualHead. On
        // success the number is shown, and the list and totals are reloaded for it.
        new AsyncTasks() {
            String z = "";
            // Kept here until shown: meanwhile Fill_DG and SUM_DB set NoTrx from the screen.
            String NewNoTrx;
            Boolean isSuccess=false;
            @Override
            public void onPreExecute() {
            }
            @SuppressLint("Range")
            @Override
            public void doInBackground() {
                try {
                    String newID="",BeforeID="";
                    Integer newID_int=0,MaxLength;
                    // substr(NoTrx,1,8) assumes Terminal_ID + Today together are exactly 8
                    // characters. Zero padding keeps text order equal to numeric order for running
                    // numbers 1 to 9999.
                    Cursor cursor = db.rawQuery("SELECT MAX([NoTrx]) AS MaxID FROM JualHead WHERE substr(NoTrx,1,8)=?",new String[]{Global.Terminal_ID+Global.Today});
                    if (cursor.moveToFirst()) {
                        // MAX over no matching rows gives NULL, so the first sale of the day gets
                        // running number 1.
                        if(cursor.getString(0)==null){
                            newID="1";
                            newID_int=1;
                        }else{
                            // Drops the 8-character prefix and adds one. For example, if the
                            // highest number ends in "0041", the next running number is 42.
                            newID=cursor.getString(0).substring(8);
                            newID_int = Integer.parseInt(newID);
                            newID_int=newID_int+1;
                            newID=newID_int.toString();
                        }
                    }
                    //zero-pad the running number to four digits
                    MaxLength=newID.length();
                    // The length decides the padding: 42 has length 2, gets "00", and becomes
                    // "0042". From five digits on, no padding is added.
                    if(MaxLength==1){
                        BeforeID="000";
                    }else if(MaxLength==2){
                        BeforeID="00";
                    }else if(MaxLength==3){
                        BeforeID="0";
                    }else{
                        BeforeID="";
                    }
                    // newID_int is used here, not newID, but both hold the same number, so the
                    // result is prefix + padding + running number.
                    NewNoTrx = Global.Terminal_ID +Global.Today+ BeforeID + newID_int;
                    isSuccess = true;
                    cursor.close();
                }catch (Exception e) {
                    e.printStackTrace();
                    isSuccess = false;
                    z = "Error GET_NUM " + e;
                }
            }
            @Override
            public void onPostExecute() {
                // On failure NoTrx and the screen keep the previous number, and box type 3 reports
                // it.
                if (!isSuccess){
                    MsgBox.OK(Sales.this, "Gagal Mendapatkan No.Transaksi", 3);
                }else{
                    // The static is updated first so the reloads below and other screens see the
                    // new number.
                    NoTrx = NewNoTrx;
                    txtNoTrx.setText(NoTrx);
                    Fill_DG();
                    SUM_DB();
                }
            }
        }.execute();
    }
    /**
     * Returns the next line index for the current transaction: MAX(Idx) of its temp rows plus one.
     * With no rows the NULL maximum is read as 0 here, giving 1, and 1 is also returned if the
     * query fails.
     */
    private Integer GET_Idx(){
        Integer newID_int=1;
        try {
            // Each transaction numbers its lines separately, so indexes restart at 1 on each new
            // number.
            Cursor cursor = db.rawQuery("SELECT MAX(Idx) AS MaxID FROM JualDetailTemp WHERE NoTrx=?", new String[]{String.valueOf(NoTrx)});
            if(cursor.moveToFirst()){
                newID_int = cursor.getInt(0);
                newID_int=newID_int+1;
                z =newID_int.toString();
            }
            cursor.close();
        } catch (Exception e) {
            // The error goes only into z; the caller still gets the default index 1.
            z = "Error GET_Idx "+e;
        }
        return newID_int;
    }
    //Parsing
    @SuppressLint("Range")
    private void CEK_Custmer(){
        // Looks up the typed customer code. On a hit it shows the name, keeps the NonPoint setting
        // and moves focus to the item code; on a miss it clears the name and keeps focus on the
        // code.
        Kode_C= txtKode_C.getText().toString();
        Cursor cursor = db.rawQuery("SELECT * FROM Customer WHERE Kode=?",new String[]{Kode_C});
        if (cursor.moveToNext()){
            Nama = cursor.getString(cursor.getColumnIndex("Nama"));
            NonPoint=cursor.getInt(cursor.getColumnIndex("NonPoint"));
            txtNama.setText(Nama);
            txtKodeBrg.requestFocus();
        }else{
            Toast.makeText(this, "Customer Tidak Ditemukan", Toast.LENGTH_SHORT).show();
            // An unknown customer goes back to NonPoint 1, the same as the starting value.
            NonPoint=1;
            txtNama.setText("");
            txtKode_C.requestFocus();
        }
        cursor.close();
    }
    private void CARICustomer(){
        // The flag makes onResume load the picked code when this screen returns.
        CariCustomer=true;
        Intent i = new Intent(this, Find_Customer.class);
        // Tells the search screen which screen opened it.
        Find_Customer.Sumber="Sales";
        // Request code 1 keeps this result out of the scanner's result parsing.
        startActivityForResult(i, 1);
    }
    @SuppressLint("Range")
    private void CEK_Barang(){
        // Loads an item by its code and fills name, unit, cost, price and discount. It then either
        // opens the unit dropdown, when the item has several units, or routes focus like a settled
        // unit. When the code is unknown, it asks whether to search.
        KodeBrg= txtKodeBrg.getText().toString();
        try{
            String query = "SELECT * FROM Barang WHERE Kode=?";
            Cursor cursor = db.rawQuery(query,new String[]{KodeBrg});
            if (cursor.moveToNext()){
                // Harga, HPP and SubHPPItem are per base unit; the unit choice later scales the
                // price through Konversi.
                NamaBrg = cursor.getString(cursor.getColumnIndex("Nama"));
                Harga = cursor.getDouble(cursor.getColumnIndex("Harga"));
                Jenis = cursor.getString(cursor.getColumnIndex("Jenis"));
                Satuan = cursor.getString(cursor.getColumnIndex("Satuan"));
                HPP= cursor.getDouble(cursor.getColumnIndex("HPP"));
                // The item's Disc is a percentage turned into an amount per unit. For example, 10
                // on a price of 15,000 gives a discount of 1,500.
                Discount = cursor.getDouble(cursor.getColumnIndex("Disc"))/100*Harga;
                SubHPPItem =cursor.getDouble(cursor.getColumnIndex("HPP"));
                SubTotalItem =Harga;
                SubDiscountItem=0.0;
                // parseBoolean gives true only for the text "true" in any letter case; any other
                // stored value counts as not BKP.
                BKP=Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex("BKP")));
                // Reset before txtHarga is set, because the price watcher runs Hitung, which
                // computes Harga = shown price / Konversi. A leftover factor from the previous
                // item would otherwise rescale the new price.
                Konversi=1d;
                txtNamaBrg.setText(NamaBrg);
                txtSatuan.setText(Satuan);
                txtHPP.setText( f.format(HPP) );
                txtHarga.setText( f.format(Harga) );
                // The price's watcher has just read txtDisc back into Discount, so the discount
                // amount is worked out from the item's percentage again.
                txtDisc.setText( f.format(cursor.getDouble(cursor.getColumnIndex("Disc"))/100*Harga) );
                txtSubTotalItem.setText( f.format(SubTotalItem) );
                txtSubDiscItem.setText( f.format(SubDiscountItem) );
                // More than one unit row for this item means the cashier must pick a unit before
                // pricing continues.
                if (ReadSatuan()>1){
                    txtSatuan.showDropDown();
                    txtSatuan.requestFocus();
                }else{
                    if(Global.ManualPrice){
                        txtHarga.setText(txtHarga.getText().toString().replace(",",""));
                        txtHarga.requestFocus();
                    }else if(Global.AutoQty){
                        txtQty.setText("1");
                        Hitung();
                        if (Global.AutoDisc){SUBMIT();}
                        else{txtDisc.requestFocus();}
                    }else{
                        txtQty.requestFocus();
                    }
                }
            }else{
                // YNC passes 1 for yes, which opens item search. Any other answer clears the entry
                // fields and returns to the code.
                MsgBox.YNC(Sales.this , "Barang tidak ditemukan\nCari Barang?", i -> {
                    if (i == 1) {
                        CARIBarang();
                    }else{
                        ClearText();
                        txtKodeBrg.requestFocus();
                    }
                });
            }
            cursor.close();
        }catch (Exception e){
            e.printStackTrace();
            Toast.makeText(this, "Error Cek Barang "+e, Toast.LENGTH_SHORT).show();
            txtKodeBrg.requestFocus();
        }
    }
    private void CARIBarang(){
        // onResume picks up the chosen code because of this flag. The screen is started without a
        // result code, since only the static KodeBrg is read back.
        CariBarang=true;
        Find_Barang.Sumber="Sales";
        // The search screen starts with whatever was already typed in the code field.
        Find_Barang.PredefinedText=txtKodeBrg.getText().toString();
        Intent i = new Intent(this, Find_Barang.class);
        startActivity(i);
    }
    @SuppressLint("Range")
    private void FillLokasi(){
        // Fills the location picker with every location code and preselects Global.Lokasi. Passing
        // false to setText puts in the text without opening the filter dropdown.
        try{
            Cursor cursor = db.rawQuery("SELECT Kode,Nama FROM Lokasi",null);
            ArrayList<String> list = new ArrayList<>();
            list.clear();
            while(cursor.moveToNext()){
                list.add(cursor.getString(cursor.getColumnIndex("Kode")));
            }
            AALokasi = new ArrayAdapter(this,R.layout.spinner_item,list);
            txtLokasi.setAdapter(AALokasi);
            // The preselected text becomes the starting Lokasi, so lines carry a location even
            // when the user never picks one.
            txtLokasi.setText(Global.Lokasi,false);
            Lokasi=txtLokasi.getText().toString();
            cursor.close();
        }catch (Exception e){
            // When the query fails, the field falls back to the text "TK".
            txtLokasi.setText("TK");
            isSuccess=false;
        }
    }
    @SuppressLint("Range")
    private Integer ReadSatuan(){
        // Builds the unit choices for the current item. The list starts with the base unit,
        // followed by each BarangMultiPrice unit in ascending Qty order. The method returns the
        // number of BarangMultiPrice rows, and that count does not include the base entry added
        // first.
        Integer jumlah=0;
        KodeBrg= txtKodeBrg.getText().toString();
        try{
            String query = "SELECT Kode,Satuan FROM BarangMultiPrice WHERE Kode=? Order By Qty";
            Cursor cursor = db.rawQuery(query,new String[]{KodeBrg});
            ArrayList<String> list = new ArrayList<>();
            list.clear();
            // The base unit is always the first entry, so it is what gets shown when the adapter
            // is installed.
            list.add(Satuan);
            while(cursor.moveToNext()){
                list.add(cursor.getString(cursor.getColumnIndex("Satuan")));
            }
            // Only items with at least two unit rows get a dropdown. For example, rows for PACK
            // and BOX make a three-entry list that starts on the base unit; a single row leaves
            // the field as it was.
            if (cursor.getCount()>1){
                AASatuan = new ArrayAdapter(this,R.layout.spinner_item,list);
                txtSatuan.setAdapter(AASatuan);
                txtSatuan.setText(txtSatuan.getAdapter().getItem(0).toString(),false);
            }
            cursor.close();
            // A count of 0 or 1 makes CEK_Barang skip the dropdown and go straight to price or
            // quantity.
            jumlah = cursor.getCount();
        }catch (Exception e){
            isSuccess = false;
            z = "Error Cek Multi_Harga "+e;
        }
        return jumlah;
    }
    @SuppressLint("Range")
    private void ReadMultiHarga(){
        // Rescales the price to the unit shown in txtSatuan using that unit's Qty from
        // BarangMultiPrice.
        KodeBrg= txtKodeBrg.getText().toString();
        String Sat = txtSatuan.getText().toString();
        try{
            String query = "SELECT * FROM BarangMultiPrice WHERE Kode=? AND Satuan=?";
            Cursor cursor = db.rawQuery(query,new String[]{KodeBrg, Sat});
            if (cursor.moveToNext()) {
                // A matching row gives the number of base units in one selected unit. A unit with
                // no row, such as the base unit itself, falls back to 1.
                Konversi = cursor.getDouble(cursor.getColumnIndex("Qty"));
            }else {
                Konversi=1d;
            }
            // Harga is still per base unit. For example, 2,500 per piece and a BOX of 12 shows
            // 30,000. The price watcher then divides 30,000 by 12 to get Harga back as 2,500.
            HargaDisplayed=Konversi*Harga;
            txtHarga.setText( f.format(HargaDisplayed) );
            // Run again after the text change so the line totals use the new Konversi.
            Hitung();
            cursor.close();
        }catch (Exception e){
            isSuccess = false;
            z = "Error Cek Multi_Harga "+e;
        }
    }
    private void Hitung(){
        // Recomputes the current line from the three input fields: the price per selected unit,
        // the quantity in selected units and the discount amount per selected unit. The net line
        // total is shown while the gross total is kept for storage.
        try {
            //Cek Input
            if(txtHarga.getText().toString().equals("")){return;}
            // Parsed with the comma-grouping formatter, so "30,000" and "30000" give the same
            // value. If parsing throws, the catch below only logs it, and the totals are computed
            // from the previous values.
            HargaDisplayed=f.parse(txtHarga.getText().toString()).doubleValue();
            // Turns the shown price back into a base-unit price; this is the value SUBMIT stores
            // as Harga.
            Harga=HargaDisplayed/Konversi;

            if(txtDisc.getText().toString().equals("")){Discount=0d;}
            else {Discount=f.parse(txtDisc.getText().toString()).doubleValue();}

            if(txtQty.getText().toString().equals("")){Qty=0d;}
            else {Qty=f.parse(txtQty.getText().toString()).doubleValue();}

        } catch (ParseException e) {
            e.printStackTrace();
        }
        //Display GUI
        SubTotalItem=HargaDisplayed*Qty;
        // For example, a price of 30,000, quantity 2 and discount 1,000 give a gross total of
        // 60,000, a discount of 2,000 and a shown net of 58,000.
        SubDiscountItem=Discount*Qty;
        // Cost is per base unit, so it is scaled by Konversi. For example, a cost of 2,000 per
        // piece, 2 boxes and Konversi 12 give 48,000.
        SubHPPItem=HPP*Qty*Konversi;
        // Only the displayed value is net; SubTotalItem keeps the gross amount that SUBMIT writes.
        Double netTotal=SubTotalItem-SubDiscountItem;
        txtSubTotalItem.setText( f.format(netTotal) );
        txtSubDiscItem.setText( f.format(SubDiscountItem) );
    }
    @SuppressLint("Range")
    private void CEK_Head(){
        // Reloads the header of the transaction in the static NoTrx and restores its customer.
        // When no header row exists, nothing is changed.
        Cursor check = db.rawQuery("SELECT * FROM JualHead WHERE NoTrx=?",new String[]{String.valueOf(NoTrx)});
        if (check.moveToFirst()) {
            // Columns are read by position, so this method depends on JualHead's column order:
            // column 0 is checked for an empty key and column 3 holds the customer code.
            if(check.getString(0).isEmpty()){
                Toast.makeText(this, "Data Tidak Ditemukan", Toast.LENGTH_SHORT).show();
            }else{
                txtNoTrx.setText(NoTrx);
                // The stored customer code is looked up again so name and NonPoint are filled as
                // if it had been typed.
                txtKode_C.setText(check.getString(3));
                CEK_Custmer();
            }
        }
        check.close();
    }
    private void Delete_Temp(){
        // Deletes every temp line for the number currently on screen, and also copies that number
        // into the static NoTrx.
        try{
            NoTrx=txtNoTrx.getText().toString();
            db.execSQL("DELETE FROM JualDetailTemp Where NoTrx=?", new Object[]{NoTrx});
        } catch (Exception e) {
            Toast.makeText(this, e.toString(), Toast.LENGTH_SHORT).show();
        }
    }
    //Tampil Gridview Detail Penjualan
    public void Fill_DG(){
        // Rebuilds the item list from the temp rows of the number on screen, newest line first, as
        // maps of formatted text passed to Sales_listView.
        NoTrx= txtNoTrx.getText().toString();
        try{
            List<Map<String, String>> aList = new ArrayList<>();
            // Qty is stored in base units, so Qty / Konversi gives it back in the unit sold.
            // (Harga × Konversi) − Discount gives the net price per unit sold. For example, 2,500
            // × 12 − 1,000 lists as "@29,000".
            Cursor cursor = db.rawQuery("SELECT NoTrx,Idx, KodeBrg,NamaBrg,Qty, Qty / Konversi AS Qty2,Satuan,Satuan2,Harga,(Harga * Konversi)-Discount AS Harga2,SubTotal,HPP,Discount,SubDiscount,Konversi FROM JualDetailTemp Where NoTrx = ? order by Idx DESC",new String[]{NoTrx});
            while (cursor.moveToNext()) {
                Double SubTotal=cursor.getDouble(cursor.getColumnIndex("SubTotal"));
                Double SubDiscount = cursor.getDouble(cursor.getColumnIndex("SubDiscount"));
                Double TotalItem=SubTotal-SubDiscount;
                HashMap<String, String> map = new HashMap<>();
                map.put("NoTrx", cursor.getString(cursor.getColumnIndex("NoTrx")));
                map.put("Idx", cursor.getString(cursor.getColumnIndex("Idx")));
                map.put("KodeBrg", cursor.getString(cursor.getColumnIndex("KodeBrg")));
                map.put("NamaBrg", cursor.getString(cursor.getColumnIndex("NamaBrg")));
                map.put("Qty2", f.format(cursor.getDouble(cursor.getColumnIndex("Qty2"))));
                map.put("Satuan2", cursor.getString(cursor.getColumnIndex("Satuan2")));
                // The "@" prefix marks the value as a per-unit price in the list.
                map.put("Harga2", "@"+f.format(cursor.getDouble(cursor.getColumnIndex("Harga2"))));
                // The row total shown is net of the line discount, matching txtSubTotalItem at
                // entry time.
                map.put("SubTotal", f.format(TotalItem));
                map.put("Qty", f.format(cursor.getDouble(cursor.getColumnIndex("Qty"))));
                map.put("Satuan", cursor.getString(cursor.getColumnIndex("Satuan")));
                map.put("Harga", "@"+f.format(cursor.getDouble(cursor.getColumnIndex("Harga"))));
                map.put("Discount", f.format(cursor.getDouble(cursor.getColumnIndex("Discount"))));
                map.put("HPP", f.format(cursor.getDouble(cursor.getColumnIndex("HPP"))));
                map.put("Konversi", f.format(cursor.getDouble(cursor.getColumnIndex("Konversi"))));
                aList.add(map);
            }
            cursor.close();
            //-----------Enable SAVE / BUATNOTA ----------------------
            btnSave.setEnabled(true);
            //---------End Filing Grid View Table----------
            Sales_listView adapter = new Sales_listView(this,this, aList);
            // The save button was enabled just before this line whenever the query ran, even with
            // no rows; BAYAR itself refuses to open the payment screen while the total is "0".
            listView.setAdapter(adapter);
        } catch (Exception e) {
            Toast.makeText(this, e.toString(), Toast.LENGTH_SHORT).show();
        }
    }
    public void SUM_DB(){
        // Recomputes the transaction totals from the temp rows of the number on screen and shows
        // the gross total, the discount total and the grand total.
        try{
            NoTrx= txtNoTrx.getText().toString();
            String query="SELECT SUM(SubHPP),SUM(SubTotal),SUM(SubDiscount) FROM JualDetailTemp WHERE NoTrx=?";
            Cursor cursor = db.rawQuery(query,new String[]{txtNoTrx.getText().toString()});
            // An aggregate query always returns one row; with no lines the SUMs are NULL and are
            // read as 0 here, so an empty sale shows totals of 0.
            if(cursor.moveToFirst()){
                Subtotal=cursor.getDouble(1);
                SubDiscount=cursor.getDouble(2);
            }else{
                Subtotal=0.0;
                SubDiscount=0.0;
            }
            cursor.close();
            // For example, a gross total of 60,000 and a discount of 2,000 give a grand total of
            // 58,000.
            GrandTotal=Subtotal-SubDiscount;
            txtSubTotal.setText( f.format(Subtotal) );
            txtSubDisc.setText( f.format(SubDiscount) );
            txtGrandTotal.setText( f.format(GrandTotal) );
        } catch (Exception e) {
            Toast.makeText(this, e.toString(), Toast.LENGTH_SHORT).show();
        }
    }
    //------------------CLEAR TEXT ---------------------------
    private void ClearText(){
        // Resets the item entry fields after a line is saved or an item is rejected, and leaves
        // the transaction and its totals as they are.
        txtKodeBrg.setText("");
        txtNamaBrg.setText("");
        txtHarga.setText("");
        // The price is cleared first, so the watcher runs Hitung on this change and returns early
        // on the empty price instead of recalculating with stale values.
        txtQty.setText("1");
        txtSatuan.setText("");
        // Removes the previous item's unit list; ReadSatuan installs a new one only for items with
        // several units.
        txtSatuan.setAdapter(null);
        txtDisc.setText("");

        // Only the text is cleared here; SUM_DB fills it again on the next refresh.
        txtSubTotal.setText("");
        txtSubHPPItem.setText("");
        txtSubDiscItem.setText("");
        txtSubTotalItem.setText("");
        txtLokasi.requestFocus();
    }
    private void ClearAllText(){
        // Resets the whole screen for a new sale. Baru becomes true, the walk-in customer is
        // restored and payment fields go to "0". The number itself is not changed; callers follow
        // with GET_NUM.
        Baru=true;
        // "0" is the text onBackPressed and BAYAR treat as an empty sale.
        txtGrandTotal.setText("0");
        txtKode_C.setText("000");
        txtNama.setText("NON MEMBER");

        txtKodeBrg.setText("");
        txtNamaBrg.setText("");
        txtHarga.setText("");
        txtQty.setText("1");
        txtSatuan.setText("");
        txtSatuan.setAdapter(null);
        txtDisc.setText("");

        txtSubTotal.setText("");
        txtSubHPPItem.setText("");
        txtSubDiscItem.setText("");
        txtSubTotalItem.setText("");

        txtGrandTotal.setText("0");
        txtBayar.setText("0");
        txtSisa.setText("0");
        txtPoint.setText("0");

        // Save stays disabled until Fill_DG next runs successfully.
        btnSave.setEnabled(false);
        txtLokasi.requestFocus();
    }
    private void CANCEL(){
        // After confirmation (YNC passes 1), it deletes the unpaid lines, resets the screen and
        // draws a new transaction number.
        MsgBox.YNC(this , getString(R.string.msg_batal), i -> {
            if (i==1){
                Delete_Temp();
                ClearAllText();
                // Delete_Temp has already run against the old number on screen, which GET_NUM then
                // replaces.
                GET_NUM();
                Fill_DG();
            }
        });
    }
    @SuppressLint("Range")
    private void SUBMIT(){
        // Saves the current entry as a temp line, then refreshes the list and totals and clears
        // the entry fields. A line matching on transaction, item, unit, discount and location is
        // increased in place. Anything else becomes a new line with the next index. Errors are
        // only logged, and the entry stays on screen.
        try{
            String Satuan2 = txtSatuan.getText().toString();
            Integer Idx;
            // Discount is part of the match, so the same item sold at two different discounts
            // stays on two lines.
            String query = "SELECT * FROM JualDetailTemp WHERE NoTrx=? AND KodeBrg=? AND Satuan2=? AND Discount=? AND Lokasi=?";
            // Numbers are passed as text; for example, a discount of 1,500 is bound as "1500.0".
            Cursor cursor = db.rawQuery(query,new String[]{String.valueOf(NoTrx), String.valueOf(KodeBrg), Satuan2, String.valueOf(Discount), String.valueOf(Lokasi)});
            // When several rows match, the first one returned is the one updated.
            if (cursor.moveToFirst()) {
                Idx = cursor.getInt(cursor.getColumnIndex("Idx"));
                // Quantities are added in base units. For example, 2 boxes with Konversi 12 add 24
                // to Qty, and cost, gross total and discount grow by this entry's amounts.
                db.execSQL("UPDATE JualDetailTemp SET Qty=Qty+"+Qty*Konversi+",SubHPP=SubHPP+"+SubHPPItem+",SubTotal=SubTotal+"+SubTotalItem+",SubDiscount=SubDiscount+"+SubDiscountItem+" WHERE NoTrx=? AND Idx="+Idx+" AND KodeBrg=? AND Satuan2=?",
                        new Object[]{String.valueOf(NoTrx), String.valueOf(KodeBrg), Satuan2});
            }else {
                // New lines take one past the highest index in this transaction, so the list order
                // of Fill_DG follows entry order.
                Idx = GET_Idx();
                // For example, UID "U1", number "T1230101" and index 3 give the key "U1T12301013".
                ID=UID+NoTrx+Idx.toString();
                ContentValues values = new ContentValues();
                values.put("ID",ID);
                values.put("UID",UID);
                values.put("NoTrx", NoTrx);
                values.put("Tanggal", Fungsi.FormatDate(Calendar.getInstance().getTime(), "yyyy-MM-dd HH:mm:ss"));
                values.put("Idx",Idx);
                values.put("Jenis",Jenis);
                values.put("KodeBrg", KodeBrg);
                values.put("NamaBrg", NamaBrg);
                values.put("HPP", HPP);
                values.put("Harga", Harga);
                values.put("Discount", Discount);
                // Stored in base units, while Satuan2 and Konversi record the unit sold, so
                // Fill_DG and printing can convert back.
                values.put("Qty",Qty*Konversi);
                // Satuan is the item's base unit from CEK_Barang, not the unit chosen in the
                // field.
                values.put("Satuan", Satuan);
                values.put("SubHPP", SubHPPItem);
                values.put("SubTotal", SubTotalItem);
                values.put("SubDiscount", SubDiscountItem);
                values.put("BKP", BKP);
                values.put("Satuan2", Satuan2);
                values.put("Konversi", Konversi);
                values.put("Lokasi", Lokasi);
                values.put("Uploaded", 0);
                db.beginTransaction();
                // CONFLICT_REPLACE overwrites any existing row that clashes with this one on a
                // unique key instead of failing the insert.
                db.insertWithOnConflict("JualDetailTemp",null,values,SQLiteDatabase.CONFLICT_REPLACE);
                db.setTransactionSuccessful();
                db.endTransaction();
                isSuccess=true;
            }
            cursor.close();
            // The list and totals are reloaded from the table, so what is shown always reflects
            // the stored rows.
            Fill_DG();
            SUM_DB();
            ClearText();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void BAYAR(){
        // Payment opens only when the sale has a non-zero total.
        if(!(txtGrandTotal.getText().toString().equals("0"))){
            // Set before launch so onResume starts the next sale when the payment screen returns.
            Paying=true;
            Sales_Payment.NoTrx=txtNoTrx.getText().toString();
            Sales_Payment.Customer=txtKode_C.getText().toString();
            Sales_Payment.NamaCustomer=txtNama.getText().toString();
            Intent intent = new Intent(Sales.this, Sales_Payment.class);
            // Request code 1 keeps the return out of the scanner's result parsing.
            startActivityForResult(intent, 1);
        }
    }
    @SuppressLint("Range")
    private void JualHead(){
        // First step of the upload chain. It sends every JualHead row not yet uploaded and with a
        // date to the API's JualHead endpoint as one JSON array. After a 200 reply it marks the
        // sent IDs as uploaded and continues with JualDetail. Any failure stops the chain and
        // shows the message.
        new AsyncTasks() {
            String z = "";
            Boolean isSuccess=false;
            @Override
            public void onPreExecute() {
                // The progress bar stays visible through the later steps and is hidden on a
                // failure or when CardDetail finishes.
                PBar.setVisibility(View.VISIBLE);
            }
            @SuppressLint("Range")
            @Override
            public void doInBackground() {
                try {
                    try {
                        // Rows with Uploaded NULL count as unsent, and rows without Tanggal are
                        // held back.
                        Cursor cursor = db.rawQuery("Select * From JualHead WHERE (Uploaded=0  OR Uploaded IS NULL) AND Tanggal IS NOT NULL Order By NoTrx", null);
                        if (cursor.moveToFirst()) {
                            jArr = new JSONArray();
                            List<String> ids = new ArrayList<>();
                            do {
                                try {
                                    j = new JSONObject();
                                    j.put("ID", cursor.getString(cursor.getColumnIndex("ID")));
                                    j.put("UID", cursor.getString(cursor.getColumnIndex("UID")));
                                    j.put("NoTrx", cursor.getString(cursor.getColumnIndex("NoTrx")));
                                    // The stored "yyyy-MM-dd HH:mm:ss" text is sent with a "T"
                                    // between date and time, for example "2024-01-31T10:15:00".
                                    j.put("Tanggal", cursor.getString(cursor.getColumnIndex("Tanggal")).replace(" ", "T"));
                                    j.put("JTempo", cursor.getString(cursor.getColumnIndex("JTempo")).replace(" ", "T"));
                                    j.put("Customer", cursor.getString(cursor.getColumnIndex("Customer")));
                                    j.put("NamaCustomer", cursor.getString(cursor.getColumnIndex("NamaCustomer")));
                                    j.put("Total", cursor.getDouble(cursor.getColumnIndex("Total")));
                                    j.put("Discount", cursor.getDouble(cursor.getColumnIndex("Discount")));
                                    j.put("DiscAkhir", cursor.getDouble(cursor.getColumnIndex("DiscAkhir")));
                                    j.put("Charge", cursor.getDouble(cursor.getColumnIndex("Charge")));
                                    j.put("Bayar", cursor.getDouble(cursor.getColumnIndex("Bayar")));
                                    j.put("Sisa", cursor.getDouble(cursor.getColumnIndex("Sisa")));
                                    j.put("SisaFaktur", cursor.getDouble(cursor.getColumnIndex("SisaFaktur")));
                                    j.put("Lunas", Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex("Lunas"))));
                                    j.put("Cash", cursor.getDouble(cursor.getColumnIndex("Cash")));
                                    j.put("Card", cursor.getDouble(cursor.getColumnIndex("Card")));
                                    j.put("Change", cursor.getDouble(cursor.getColumnIndex("Change")));
                                    j.put("User_ID", cursor.getString(cursor.getColumnIndex("User_ID")));
                                    jArr.put(j);
                                    // The ID is recorded only after the row made it into the
                                    // array, so a row that failed JSON building is not marked as
                                    // uploaded.
                                    ids.add(cursor.getString(cursor.getColumnIndex("ID")));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            } while (cursor.moveToNext());

                            jStr = jArr.toString();
                            // The result is read from API's static Code and Message after the
                            // call.
                            API.JString(Global.APIURL + "JualHead", jArr.toString(), "POST");
                            Integer Code = API.Code;
                            String Message = API.Message;
                            // Any status other than 200 leaves every row unsent so the next upload
                            // retries them; the code and message become the error text.
                            if (Code != 200) {
                                z = Code + " : " + Message;
                                System.out.println(z);
                                isSuccess = false;
                            } else {
                                // Rows are marked one by one by ID, so only the rows in this batch
                                // change, even if new ones were added meanwhile.
                                for (String id : ids) {
                                    db.execSQL("UPDATE JualHead SET Uploaded=1 WHERE ID=?", new Object[]{id});
                                }
                                isSuccess = true;
                            }
                        }
                        cursor.close();
                    }catch (IOException e) {
                        e.printStackTrace();
                        isSuccess = false;
                        z = e.toString();
                        // Connection failures and timeouts are replaced with the app's "cannot
                        // reach server" text; other I/O errors are shown as they are.
                        if (e.toString().contains("ConnectException") || e.toString().contains("SocketTimeoutException")) {
                            z = getString(R.string.msg_error_contact_server);
                        }
                    }
                    // No error text means success, which also covers the case with no unsent rows,
                    // so the chain still moves on to the next table.
                    if (z.isEmpty()) isSuccess = true;
                }catch (Exception e){
                    e.printStackTrace();
                    isSuccess = false;
                    z = "ERROR Upload JualHead" + e;
                }
            }
            @Override
            public void onPostExecute() {
                if (!isSuccess){
                    PBar.setVisibility(View.INVISIBLE);
                    Toast.makeText(Sales.this, z, Toast.LENGTH_SHORT).show();
                }else{
                    // The detail lines are posted only after the headers have been accepted.
                    JualDetail(); //lanjut ke posting detail transaksi
                }
            }
        }.execute();
    }
    @SuppressLint("Range")
    private void JualDetail(){
        // Second step of the chain. It posts unsent, dated JualDetail rows to the JualDetail
        // endpoint, marks them uploaded after a 200 reply and then starts CardDetail.
        new AsyncTasks() {
            String z = "";
            Boolean isSuccess=false;
            @Override
            public void onPreExecute() {}
            @SuppressLint("Range")
            @Override
            public void doInBackground() {
                try {
                    try {
                        // Same unsent and dated filter as the header step, applied to the line
                        // table.
                        Cursor cursor = db.rawQuery("Select * From JualDetail WHERE (Uploaded=0  OR Uploaded IS NULL) AND Tanggal IS NOT NULL Order By NoTrx", null);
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
                                    j.put("Jenis", cursor.getString(cursor.getColumnIndex("Jenis")));
                                    j.put("KodeBrg", cursor.getString(cursor.getColumnIndex("KodeBrg")));
                                    j.put("NamaBrg", cursor.getString(cursor.getColumnIndex("NamaBrg")));
                                    j.put("HPP", cursor.getDouble(cursor.getColumnIndex("HPP")));
                                    j.put("Harga", cursor.getDouble(cursor.getColumnIndex("Harga")));
                                    j.put("Discount", cursor.getDouble(cursor.getColumnIndex("Discount")));
                                    j.put("Qty", cursor.getDouble(cursor.getColumnIndex("Qty")));
                                    j.put("Satuan", cursor.getString(cursor.getColumnIndex("Satuan")));
                                    j.put("SubHPP", cursor.getDouble(cursor.getColumnIndex("SubHPP")));
                                    j.put("SubTotal", cursor.getDouble(cursor.getColumnIndex("SubTotal")));
                                    j.put("SubDiscount", cursor.getDouble(cursor.getColumnIndex("SubDiscount")));
                                    // BKP is read as text and parsed as an integer, and only 1 is
                                    // sent as true.
                                    Integer iBKP = Integer.parseInt(cursor.getString(cursor.getColumnIndex("BKP")));
                                    j.put("BKP", iBKP==1);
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
                            API.JString(Global.APIURL + "JualDetail", jArr.toString(), "POST");
                            Integer Code = API.Code;
                            String Message = API.Message;
                            if (Code != 200) {
                                z = Code + " : " + Message;
                                System.out.println(z);
                                isSuccess = false;
                            }else{
                                for (String id : ids) {
                                    db.execSQL("UPDATE JualDetail SET Uploaded=1 WHERE ID=?", new Object[]{id});
                                }
                                isSuccess = true;
                            }
                        }
                        cursor.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                        isSuccess = false;
                        z = e.toString();
                        if (e.toString().contains("ConnectException") || e.toString().contains("SocketTimeoutException")) {
                            z = getString(R.string.msg_error_contact_server);
                        }
                    }
                    // As in the header step, having nothing to send counts as success.
                    if (z.isEmpty()) isSuccess = true;
                } catch (Exception ex) {
                    ex.printStackTrace();
                    isSuccess = false;
                    z = "ERROR Ipload JualHead : " + ex;
                }
            }
            @Override
            public void onPostExecute() {
                // On failure the chain ends here and the bar is hidden; card rows wait for the
                // next upload.
                if (!isSuccess){
                    PBar.setVisibility(View.INVISIBLE);
                    Toast.makeText(Sales.this, z, Toast.LENGTH_SHORT).show();
                }else {
                    //lanjut ke posting Detail Kartu
                    CardDetail();
                }
            }
        }.execute();
    }
    @SuppressLint("Range")
    private void CardDetail(){
        // Last step of the chain. It posts unsent card-payment rows to the CardDetail endpoint and
        // marks them uploaded after a 200 reply.
        new AsyncTasks() {
            String z = "";
            Boolean isSuccess=false;
            @Override
            public void onPreExecute() {}
            @SuppressLint("Range")
            @Override
            public void doInBackground() {
                try {
                    try {
                        // Unlike the two sales tables, rows here are not filtered on Tanggal. The
                        // bare OR has no other condition to bind to, so every row with Uploaded 0
                        // or NULL is sent.
                        Cursor cursor = db.rawQuery("Select * From CardDetail WHERE Uploaded=0  OR Uploaded IS NULL Order By NoTrx", null);
                        if (cursor.moveToFirst()) {
                            jArr = new JSONArray();
                            List<String> ids = new ArrayList<>();
                            do {
                                try {
                                    j = new JSONObject();
                                    j.put("ID", cursor.getString(cursor.getColumnIndex("ID")));
                                    j.put("UID", cursor.getString(cursor.getColumnIndex("UID")));
                                    j.put("NoTrx", cursor.getString(cursor.getColumnIndex("NoTrx")));
                                    j.put("JenisKartu", cursor.getString(cursor.getColumnIndex("JenisKartu")));
                                    j.put("NoAccount", cursor.getString(cursor.getColumnIndex("NoAccount")));
                                    j.put("Bank", cursor.getString(cursor.getColumnIndex("Bank")));
                                    j.put("NomorKartu", cursor.getString(cursor.getColumnIndex("NomorKartu")));
                                    j.put("Nominal", cursor.getDouble(cursor.getColumnIndex("Nominal")));
                                    j.put("Tanggal", cursor.getString(cursor.getColumnIndex("Tanggal")).replace(" ", "T"));
                                    j.put("Penerbit", cursor.getString(cursor.getColumnIndex("Penerbit")));
                                    j.put("Holder", cursor.getString(cursor.getColumnIndex("Holder")));
                                    j.put("User_ID", cursor.getString(cursor.getColumnIndex("User_ID")));
                                    jArr.put(j);
                                    ids.add(cursor.getString(cursor.getColumnIndex("ID")));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } while (cursor.moveToNext());

                            jStr = jArr.toString();
                            API.JString(Global.APIURL + "CardDetail", jArr.toString(), "POST");
                            Integer Code = API.Code;
                            String Message = API.Message;
                            if (Code != 200) {
                                z = Code + " : " + Message;
                                System.out.println(z);
                                isSuccess = false;
                            }else{
                                for (String id : ids) {
                                    db.execSQL("UPDATE CardDetail SET Uploaded=1 WHERE ID=?", new Object[]{id});
                                }
                                isSuccess = true;
                            }
                        }
                        cursor.close();
                    }catch (IOException e) {
                        e.printStackTrace();
                        isSuccess = false;
                        z = e.toString();
                        if (e.toString().contains("ConnectException") || e.toString().contains("SocketTimeoutException")) {
                            z = getString(R.string.msg_error_contact_server);
                        }
                    }
                    if (z.isEmpty()) isSuccess = true;
                }catch (Exception e){
                    e.printStackTrace();
                    isSuccess = false;
                    z = "ERROR Upload CardDetail : " + e;
                }
            }
            @Override
            public void onPostExecute() {
                // The progress bar is hidden here after both success and failure, since this is
                // the end of the chain.
                PBar.setVisibility(View.INVISIBLE);
                if (!isSuccess){
                    Toast.makeText(Sales.this, z, Toast.LENGTH_SHORT).show();
                }
            }
        }.execute();
    }
    //-----------------SIMPAN TRANSAKSI-----------------//
    //------------------------------------------------//
    //------------PRINTER BLUETOOTH ------------------//
    String addspace(int total,String text){
        // Left-pads text with the given number of spaces to right-align it in a fixed column. For
        // example, addspace(3,"12") returns "   12", and a count of 0 or less adds nothing.
        StringBuilder  n = new StringBuilder();
        for(int f=0;f<total;f++) {
            n.append(" ");
        }
        n.append(text);
        return n.toString();
    }
    private void PrintSave(){

        // Prints a receipt for the number on screen to the first paired Bluetooth device. It
        // prints the store header, one name line and one figures line per temp item, then the
        // total and the promo text. Errors are shown as toasts.
        try{
            BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            // Without the BLUETOOTH_CONNECT permission the method returns silently and nothing is
            // printed.
            if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            //first paired device is used as the printer
            BluetoothDevice device = mBluetoothAdapter.getBondedDevices().iterator().next();
            final BluetoothPrinter mPrinter = new BluetoothPrinter(device);
            mPrinter.connectPrinter(new BluetoothPrinter.PrinterConnectListener() {
                @Override
                public void onConnected() {
                    mPrinter.setBold(true);
                    mPrinter.setAlign(100);
                    mPrinter.printText(Global.NaPer+"\n");
                    mPrinter.setBold(false);
                    mPrinter.printText(Global.Alamat+"\n");
                    mPrinter.printText(Global.Tlp+"\n");
                    mPrinter.printLine();
                    NoTrx=txtNoTrx.getText().toString();
                    try{
                        // Same unit conversion as Fill_DG: the price and quantity are turned back
                        // into the unit sold, and the stored gross SubTotal is printed.
                        Cursor cursor = db.rawQuery("SELECT Idx, NamaBrg,Harga * Konversi AS Harga2,Qty / Konversi AS Qty2,Satuan2,SubTotal FROM JualDetailTemp Where NoTrx = ? order by Idx DESC",new String[]{NoTrx});
                        while (cursor.moveToNext()) {
                            Double SubTotal=cursor.getDouble(5);
                            // The line discount is not read here, so each printed line total is
                            // the gross amount.
                            Double SubDiscount = 0.0;
                            Double TotalItem=SubTotal-SubDiscount;
                            sNamaBrg = cursor.getString(1);
                            sHarga = f.format(cursor.getDouble(2));
                            sQty = f.format(cursor.getDouble(3));
                            sSatuan = cursor.getString(4);
                            sSubTotal = f.format(TotalItem);
                            Integer sQtyLen,sHargaLen,sSatuanLen,sSubTotalLen,sNamaLen,MaxNamaLen=32;
                            //MaxNamaLen maximum 32 char
                            sQtyLen =sQty.length();
                            sHargaLen =sHarga.length();
                            sSubTotalLen=sSubTotal.length();
                            sSatuanLen=sSatuan.length();
                            sNamaLen=sNamaBrg.length();
                            // Columns are right-aligned to fixed widths: quantity 4, unit 5, price
                            // 9 and total 10. For example, 2, BOX, 30,000 and 60,000 print as "
                            // 2   BOX   30,000 =    60,000". A value wider than its column is
                            // printed in full.
                            if(sQtyLen<=4){//maksimum 4 digit
                                sQty=addspace(4-sQtyLen,sQty);
                            }
                            // A unit name longer than 5 characters is cut to its first 4
                            // characters.
                            if(sSatuanLen<=5){//maksimum 5 digit termasuk space
                                sSatuan = addspace(5-sSatuanLen,sSatuan);
                            }else{
                                // substring(0, 4) runs only when the unit is longer than 5, so it
                                // cannot go out of range.
                                sSatuan = sSatuan.substring(0, 4);
                            }
                            if(sHargaLen<=9){//maksimum 9 digit termasuk space
                                sHarga=addspace(9-sHargaLen,sHarga);
                            }
                            if(sSubTotalLen<=10){//maksimum 10 digit termasuk space
                                sSubTotal=addspace(10-sSubTotalLen,sSubTotal);
                            }
                            // Names up to 32 characters print whole; longer ones are cut to 32 on
                            // their own line.
                            if(sNamaLen<=MaxNamaLen){//maksimum 32 digit termasuk space
                                sNamaBrg=sNamaBrg;
                            }else{
                                sNamaBrg=sNamaBrg.substring(0,MaxNamaLen);
                            }
                            mPrinter.setAlign(102);
                            mPrinter.printText(sNamaBrg+"\n");
                            mPrinter.setAlign(101);
                            // The unit has no separator after it because its padding already
                            // supplies the gap.
                            mPrinter.printText(sQty+" "+ sSatuan +""+ sHarga +" ="+ sSubTotal +"\n");
                        }
                    } catch (Exception e) {
                        Toast.makeText(Sales.this, e.toString(), Toast.LENGTH_LONG).show();
                    }
                    mPrinter.printLine();
                    mPrinter.addNewLine();
                    Double _grandTotal=0.0,SisaKembalian=0.0;
                    // The total is printed exactly as formatted on screen.
                    sTotal=txtGrandTotal.getText().toString();
                    Integer lTotal = sTotal.length();
                    // %1$10s right-aligns in 10 characters to line up under the 10-character
                    // labels. For example, "58,000" becomes "    58,000".
                    sTotal =String.format("%1$10s", sTotal );
                    sTotal="TOTAL     "+ sTotal;
                    mPrinter.setBold(true);
                    mPrinter.printText(sTotal+"\n");
                    mPrinter.setBold(false);
                    if (!_grandTotal.equals(GrandTotal)){
                        sBayar=f.format(_grandTotal);
                        Integer lBayar = sBayar.length();
                        sBayar =String.format("%1$10s", sBayar );
                        sBayar="BAYAR     "+sBayar;
                        mPrinter.printText(sBayar+"\n");
                    }
                    // A negative remainder is printed without its minus sign under KEMBALI, and a
                    // positive one under SISA; a zero remainder prints neither line.
                    if (SisaKembalian!=0d){
                        if(SisaKembalian<0d){
                            sKembali = txtSisa.getText().toString().replace("-","");
                            Integer lKembali = sKembali.length();
                            sKembali =String.format("%1$10s", sKembali );
                            sKembali="KEMBALI   "+sKembali;
                            mPrinter.printText(sKembali+"\n");
                        }
                        if(SisaKembalian>0d){
                            sKembali = txtSisa.getText().toString();
                            Integer lKembali = sKembali.length();
                            sKembali =String.format("%1$10s", sKembali );
                            sKembali="SISA      "+sKembali;
                            mPrinter.printText(sKembali+"\n");
                        }
                    }
                    mPrinter.printLine();
                    mPrinter.setAlign(100);
                    mPrinter.printText(Global.Promo);
                    mPrinter.addNewLine();
                    mPrinter.feedPaper();
                    mPrinter.finish();
                    Toast.makeText(Sales.this,"Print Sukses",Toast.LENGTH_SHORT).show();
                }
                @Override
                public void onFailed() {
                    Toast.makeText(Sales.this,"Print Gagal Make Sure Only Single Bluetooth is Paired",Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            Toast.makeText(this, "Gagal Terhubung Ke Bluetooth Printer", Toast.LENGTH_LONG).show();
        }
    }
}
