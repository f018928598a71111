/*
 * Runs the customer editing screen: it creates, loads, updates and deletes customer records,
 * keeping a remote API and the local SQLite database "KeikoPOS" in step. On start it clears the
 * form, and GET_NUM proposes the next customer code in the background. A code typed in, scanned
 * with ZXing or picked on the Find_Customer screen (through the static Kode and Cari fields, read
 * in onResume) is loaded by CEK_Custmer, which switches the form to update mode. Saving sends JSON
 * by POST or PUT and, on success, writes the same values to the local Customer and CustomerPiutang
 * tables in one transaction. The save button's tag ("Simpan" or "Update") is the shared state that
 * chooses between insert and update and decides whether delete is allowed.
 */
package com.valtelin.keikopos;

import android.app.DatePickerDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputLayout;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import java.io.IOException;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class Customer extends AppCompatActivity implements View.OnClickListener {

    /**
     * Set just before the scanner starts. onActivityResult uses a scanned code only while this is
     * true, then resets it.
     */
    public static Boolean Scan = false;
    /**
     * Set before Find_Customer is opened. When this screen resumes, onResume loads Kode and resets
     * the flag. It is static, so it is not tied to one instance of this screen.
     */
    public static Boolean Cari = false;
    /**
     * Static current customer code. GET_NUM, a scan and a save write it, and onResume reads it
     * when Cari is set.
     */
    public static String Kode;
    /**
     * Progress dialog, shown while save and delete talk to the API.
     */
    CustomPBar PB;
    /**
     * Local database handle. onCreate opens it, and both UI code and the background tasks use it.
     */
    SQLiteDatabase db ;
    DatePickerDialog datePickerDialog;
    ArrayAdapter AAHarga;

    //<editor-fold desc="Atribute Data">
    private TextInputLayout tfKode;
    private EditText txtKode;
    private Button btnScan;
    private Button btnCari;
    private TextInputLayout tfNama;
    private EditText txtNama;
    private TextInputLayout tfAlamat;
    private EditText txtAlamat;
    private TextInputLayout tfRegion;
    private EditText txtRegion;
    private TextInputLayout tfTelepon;
    private EditText txtTelepon;
    private TextInputLayout tfSaldoAwal;
    private EditText txtSaldoAwal;
    private TextInputLayout tfNPWP;
    private EditText txtNPWP;
    private TextInputLayout tfRegistered;
    private EditText txtRegistered;
    private TextInputLayout tfModified;
    private EditText txtModified;
    private CheckBox chkNonPoint;
    private Button btnSave;
    private Button btnCancel;
    private Button btnDelete;
    //</editor-fold>

    //<editor-fold desc="Atribute Global">
    private String UID = Global.UID;
    //</editor-fold>

    //<editor-fold desc="Atribut Variable">
    private String ID;
    private String Nama;
    private String User_ID;
    private String Alamat;
    private String Region;
    private String Telepon;
    /**
     * Opening balance. It is parsed from the text field on save and read back as a double by
     * CEK_Custmer.
     */
    private Double SaldoAwal =0.00;
    private String NPWP;
    private Boolean NonPoint;
    /**
     * Registration timestamp, with 'T' between date and time. It is empty for a new customer, in
     * which case SAVE uses Modified.
     */
    private String Registered ;
    private String Modified ;
    //</editor-fold>

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.customer);
        findViews();
        // The tax number field is shown only when Global.PKP is set.
        if(!Global.PKP) tfNPWP.setVisibility(View.GONE);

        // Must be opened before ClearText, because ClearText starts GET_NUM, which queries this
        // database.
        db = openOrCreateDatabase("KeikoPOS", MODE_PRIVATE, null);

        //---initial progress bar---
        PB = new CustomPBar(this);

        ClearText();
        GET_NUM();
        txtNama.requestFocus();
    }

    @Override
    protected void onResume(){
        super.onResume();
        // Runs on return from the Find_Customer screen. The code in the static Kode is put in the
        // field and looked up.
        if(Cari.equals(true))
        {
            txtKode.setText(Kode);
            CEK_Custmer();
            Cari = false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Returns null for results that did not come from the scanner; those go to the superclass
        // instead.
        IntentResult scanningResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
        if(scanningResult != null) {
            // Null contents means the scan was cancelled.
            if (scanningResult.getContents() == null) {
                Toast toast = Toast.makeText(this, R.string.msg_canceled, Toast.LENGTH_LONG);
                toast.show();
            } else {
                // Contents are used only if this screen started the scan.
                if (Scan.equals(true)) {
                    txtKode.setText(scanningResult.getContents());
                    Kode = txtKode.getText().toString();
                    CEK_Custmer();
                    Scan =false;
                }
            }
        }else{
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    public void GET_NUM() {
        AsyncTasks kdCust  = new AsyncTasks() {

            String z = "";
            Boolean isSuccess = false;

            @Override
            public void onPreExecute() {
            }

            @Override
            public void doInBackground() {
                try {
                    String Num ="";
                    Integer Max =0;
                    // The prefix Terminal_ID + Today_YY is compared with the first four characters
                    // of Kode, and the number is read from the fifth character on. With no
                    // matching rows, MAX yields null and numbering starts at 1.
                    Cursor cursor = db.rawQuery("SELECT MAX(CAST(substr(Kode,5) AS INTEGER)) AS MaxID FROM Customer WHERE substr(Kode,1,4) ='" + Global.Terminal_ID + Global.Today_YY +"'", null);
                    if (cursor.moveToFirst()) {
                        if(cursor.getString(0) == null){
                            Max =1;
                            Num = "1";
                        }else {
                            // The running number is everything after the four-character prefix,
                            // compared as a number, e.g. "xxxx007" gives 7, so the next number is 8.
                            Max = Integer.parseInt(cursor.getString(0)) + 1;
                            Num = Max.toString();
                        }
                    }
                    cursor.close();
                    // Num and Max hold the same number; only its length is used below.
                    Integer Length = Num.length();

                    // pad the running number to three digits
                    String Zero = "";
                    // Lengths 1 and 2 are padded to three digits: 8 gives "008" and 42 gives
                    // "042". From 1000 on, no padding is added and the code simply grows longer.
                    if( Length == 1) Zero ="00";
                    else if(Length==2) Zero ="0";
                    else if(Length==3) Zero ="";
                    // The new code is Terminal_ID and Today_YY plus the padded number, e.g.
                    // Terminal_ID + Today_YY + "008".
                    Kode = Global.Terminal_ID + Global.Today_YY + Zero + Max;

                    isSuccess = true ;
                } catch (Exception ex) {
                    isSuccess = false;
                    z = "Error GET_NUM " + ex;
                }
            }

            @Override
            public void onPostExecute() {
                if (!isSuccess) {
                    Toast.makeText(Customer.this, z, Toast.LENGTH_SHORT).show();
                }else{
                    // Runs after the background work, so the field update happens here and not in
                    // doInBackground.
                    txtKode.setText(Kode);
                }
            }
        };
        kdCust.execute();
    }

    @Override
    public void onClick(View v) {
        if(v==btnScan) {
            try {
                Scan =true;
                IntentIntegrator scanIntegrator = new IntentIntegrator(this);
                scanIntegrator.initiateScan();
            } catch (Exception e) {
                Toast.makeText(this, e.toString(), Toast.LENGTH_SHORT).show();
            }
        }
        if(v==btnCari ) {
            Cari = true ;
            Intent intent = new Intent(Customer.this, Find_Customer.class);
            Find_Customer.Sumber = "Customer";
            startActivity(intent);
        }
        if(v==btnSave ) {
            // Only new records (tag "Simpan") check the record limit. A non-empty message from
            // Fungsi.IsMaxReached stops the save.
            if (btnSave.getTag().toString().equalsIgnoreCase("SIMPAN")) {
                String msg = Fungsi.IsMaxReached(db, "Customer");
                if(!msg.equals("")){
                    MsgBox.OK(Customer.this,msg, 3);
                    return;
                }
            }
            Kode = txtKode .getText().toString();
            // The record ID is UID followed by the code: UID "U1" with code "xxxx008" gives
            // "U1xxxx008".
            ID = UID + Kode;
            Nama = txtNama.getText().toString();
            Alamat = txtAlamat.getText().toString();
            Region = txtRegion.getText().toString();
            Telepon = txtTelepon.getText().toString();
            try {
                // If the text can't be parsed, the field is marked and nothing is saved.
                SaldoAwal = Fungsi.f.parse(txtSaldoAwal.getText().toString()).doubleValue();
            } catch (ParseException e) {
                e.printStackTrace();
                // If other required fields are also empty, their errors are shown instead of the
                // parse message. The save stops either way.
                if (Validate() == 0) tfSaldoAwal.setError(e.getMessage());
                return;
            }
            NPWP = txtNPWP.getText().toString();
            NonPoint = chkNonPoint.isChecked();
            // Turns "yyyy-MM-dd HH:mm:ss" into the same form with 'T' in place of the space,
            // matching Modified below.
            Registered = txtRegistered.getText().toString().replace(" ", "T");
            Modified = Fungsi.FormatDate(Calendar.getInstance().getTime(), "yyyy-MM-dd HH:mm:ss").replace(" ", "T");

            if (Validate() == 0) {
                SAVE(); //save when is Validate;
            }
        }
        if(v==btnCancel) {
            ClearText();
        }
        if(v==btnDelete) {
            // Delete is ignored in new-record mode; it works only after CEK_Custmer has loaded a
            // record.
            if (btnSave.getTag().toString().equalsIgnoreCase("SIMPAN"))  return ;

            // DELETE runs only when the dialog returns choice 1.
            MsgBox.YNC(Customer.this, getString(R.string.msg_hapus), item -> {
                if(item == 1){
                    DELETE();
                }
            });
        }
    }

    /**
     * Returns the number of failed required fields, so 0 means valid. Each failing field gets an
     * error and each passing one has its error cleared. Kode and Nama are read from the fields
     * onClick has just filled, while the balance is checked on the text field itself.
     */
    private Integer Validate() {
        Integer Invalid = 0;
        if (Kode.length() < 1) {
            tfKode.setError(getString(R.string.msg_required)); Invalid++;
        } else {
            tfKode.setError(null);
        }

        if (Nama.length() < 1) {
            tfNama.setError(getString(R.string.msg_required)); Invalid++;
        } else {
            tfNama.setError(null);
        }

        if (txtSaldoAwal.length() < 1) {
            tfSaldoAwal.setError(getString(R.string.msg_required)); Invalid++;
        } else {
            tfSaldoAwal.setError(null);
        }
        return Invalid;
    }

    /**
     * Puts the form back in new-record mode, with balance "0" and the NPWP pattern text, then
     * requests a new code through GET_NUM.
     */
    private void ClearText() {
        btnSave.setTag("Simpan");
        txtKode.setText("");
        txtNama.setText("");
        txtAlamat.setText("");
        txtRegion.setText("");
        txtTelepon.setText("");
        txtSaldoAwal.setText("0");
        txtNPWP.setText("00.000.000.0-000.000");
        chkNonPoint.setChecked(false);
        txtRegistered.setText("");
        txtModified.setText("");
        btnSave.setTag("Simpan");
        txtNama.requestFocus();
        GET_NUM();
    }

    private void SAVE() {
        // A new record has no registration time yet, so it takes the modification time.
        if(Registered.equals("")) Registered = Modified;
        AsyncTasks task = new AsyncTasks() {
            String z = "";
            Boolean isSuccess = false;
            String JsonString ;
            // Built once in onPreExecute. The request body and the local Customer row are made
            // from this same object, so the two match.
            final JSONObject j = new JSONObject();

            @Override
            public void onPreExecute() {
                PB.show();
                try {
                    j.put("ID", ID);
                    j.put("UID", UID);
                    j.put("Kode", Kode);
                    j.put("Nama", Nama);
                    j.put("Alamat", Alamat);
                    j.put("Region", Region);
                    j.put("Telepon", Telepon);
                    j.put("SaldoAwal", SaldoAwal);
                    j.put("NPWP", NPWP);
                    j.put("NonPoint", NonPoint);
                    j.put("Registered", Registered);
                    j.put("Modified", Modified);
                    j.put("User_ID", Global.User_ID);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                JsonString = j.toString();
            }

            @Override
            public void doInBackground() {
                try {
                    // The tag picks the call: POST to the collection for a new customer, PUT to
                    // Customer/ID for a loaded one.
                    if(btnSave.getTag().toString().equalsIgnoreCase("SIMPAN")) API.JObject(Global.APIURL + "Customer",JsonString, "POST");
                    else API.JObject(Global.APIURL + "Customer/" + ID, JsonString, "PUT");

                    // API.Code and API.Message hold the result of the call just made.
                    Integer ProcessCode = API.Code;
                    String Result = API.Message;
                    System.out.println(ProcessCode +" "+Result);
                    // Any code above 300 counts as failure. The local tables are written only
                    // otherwise.
                    if (ProcessCode >300) {
                        z = ProcessCode + "\n" + Result;
                        isSuccess = false;
                    } else {
                        db.beginTransaction();
                        ContentValues TValue = new ContentValues();
                        Iterator<String> keys =  j.keys();
                        String key="";
                        while(keys.hasNext()) {
                            key = keys.next();
                            // Every value is stored as text, so NonPoint becomes "true" or
                            // "false"; CEK_Custmer reads it back with Boolean.parseBoolean.
                            TValue.put(key,j.get(key).toString());
                        }
                        // CONFLICT_REPLACE overwrites any existing row with the same key, so this
                        // one call serves both insert and update.
                        db.insertWithOnConflict("Customer", null, TValue, SQLiteDatabase.CONFLICT_REPLACE);

                        // A new customer gets a receivable row in which Saldo equals SaldoAwal and
                        // KurangBayar and Bayar are zero.
                        if (btnSave.getTag().toString().equalsIgnoreCase("SIMPAN")) {
                            ContentValues cp = new ContentValues();
                            cp.put("ID", ID);
                            cp.put("UID", UID);
                            cp.put("Kode", Kode);
                            cp.put("Nama", Nama);
                            cp.put("Alamat", Alamat);
                            cp.put("SaldoAwal", SaldoAwal);
                            cp.put("KurangBayar", 0);
                            cp.put("Bayar", 0);
                            cp.put("Saldo", SaldoAwal);
                            db.insertWithOnConflict("CustomerPiutang", null, cp, SQLiteDatabase.CONFLICT_REPLACE);
                        }else{
                            // On update, Saldo is recomputed from the new opening balance:
                            // SaldoAwal 100, KurangBayar 30 and Bayar 50 give Saldo 80.
                            db.execSQL("UPDATE CustomerPiutang SET SaldoAwal=?,Saldo=?+KurangBayar-Bayar WHERE ID=?", new Object[]{SaldoAwal, SaldoAwal, ID});
                        }

                        // endTransaction commits only because this marks the transaction
                        // successful.
                        db.setTransactionSuccessful();
                        db.endTransaction();
                        isSuccess = true ;
                    }
                } catch (IOException e ) {
                    e.printStackTrace();
                    isSuccess = false;
                    z = e.toString();
                    // A refused connection or a timeout is shown as the localized server-contact
                    // message instead of the raw exception.
                    if(e.toString().contains("ConnectException") || e .toString().contains("SocketTimeoutException")) {
                        z = getString(R.string.msg_error_contact_server);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    z = e.toString();
                }
            }

            @Override
            public void onPostExecute() {
                PB.dismiss();
                // The form resets and a new code is requested whether or not the save succeeded. A
                // failure then shows its message.
                ClearText();
                if (!isSuccess) {
                    MsgBox.OK(Customer.this, z, 3);
                }
            }
        };
        task.execute();
    }

    private void DELETE() {
        // ID is rebuilt from the current code field, so it is the record shown that gets deleted.
        Kode = txtKode.getText().toString();
        ID = UID + Kode;
        AsyncTasks task = new AsyncTasks() {
            String z = "";
            Boolean isSuccess = false;

            @Override
            public void onPreExecute() {
                PB.show();
            }

            @Override
            public void doInBackground() {
                try {
                    API.JString(Global.APIURL + "Customer/" + ID, null, "DELETE");

                    Integer ProcessCode = API.Code;
                    String Result = API.Message;

                    // Only exactly 200 counts as success here. Only then is the local Customer row
                    // removed.
                    if (ProcessCode != 200) {
                        z = ProcessCode + " : " + Result;
                        isSuccess = false;
                        System.out.println(z);
                    } else {
                        isSuccess = true;
                        db.execSQL("DELETE FROM Customer WHERE ID=?", new Object[]{ID});
                    }
                } catch (IOException e ) {
                    e.printStackTrace();
                    isSuccess = false;
                    z = e.toString();
                    if(e.toString().contains("ConnectException") || e .toString().contains("SocketTimeoutException")) {
                        z = getString(R.string.msg_error_contact_server);
                    }
                }
            }

            @Override
            public void onPostExecute() {
                PB.dismiss();
                // As after a save, the form resets and a new code is requested whatever the
                // result.
                ClearText();
                if (!isSuccess) {
                    MsgBox.OK(Customer.this, z, 3);
                }
            }
        };
        task.execute();
    }

    private void CEK_Custmer(){
        // Looks the code up with a bound parameter. The first matching row fills the variables and
        // the form.
        Cursor cursor = db.rawQuery("SELECT * FROM Customer WHERE Kode=?", new String[]{Kode});
        if (cursor.moveToNext()) {
            ID = cursor.getString(cursor.getColumnIndex("ID"));
            UID = cursor.getString(cursor.getColumnIndex("UID"));
            Kode = cursor.getString(cursor.getColumnIndex("Kode"));
            Nama = cursor.getString(cursor.getColumnIndex("Nama"));
            Alamat = cursor.getString(cursor.getColumnIndex("Alamat"));
            Region = cursor.getString(cursor.getColumnIndex("Region"));
            Telepon = cursor.getString(cursor.getColumnIndex("Telepon"));
            SaldoAwal = cursor.getDouble(cursor.getColumnIndex("SaldoAwal"));
            NPWP = cursor.getString(cursor.getColumnIndex("NPWP"));
            NonPoint = Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex("NonPoint")));
            Registered = cursor.getString(cursor.getColumnIndex("Registered"));
            Modified = cursor.getString(cursor.getColumnIndex("Modified"));
            User_ID = cursor.getString(cursor.getColumnIndex("User_ID"));

            txtNama.setText(Nama);
            txtAlamat.setText(Alamat);
            txtRegion.setText(Region);
            txtTelepon.setText(Telepon);
            // Formatted with Fungsi.f, the same formatter the save parses with, so the value
            // survives the round trip.
            txtSaldoAwal.setText(Fungsi.f.format(SaldoAwal));
            txtNPWP.setText(NPWP);
            chkNonPoint.setChecked(NonPoint);
            txtRegistered.setText(Registered);
            txtModified.setText(Modified);
            // The "Update" tag makes the next save a PUT and allows delete.
            btnSave.setTag("Update");
            cursor.close();
        }else {
            cursor.close();
            // Not found: the form and the save mode are left unchanged.
            Toast.makeText(Customer.this, "Customer Tidak Ditemukan", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Binds each view by ID and sends all five buttons to onClick, which tells them apart by
     * comparing references.
     */
    private void findViews() {
        tfKode = (TextInputLayout) findViewById( R.id.tftKode );
        txtKode = (EditText) findViewById( R.id.txtKode );
        btnScan = (Button) findViewById( R.id.btnScan );
        btnCari = (Button) findViewById( R.id.btnCari );
        tfNama = (TextInputLayout) findViewById( R.id.tfNama );
        txtNama = (EditText) findViewById( R.id.txtNama );
        tfAlamat = (TextInputLayout) findViewById( R.id.tfAlamat );
        txtAlamat = (EditText) findViewById( R.id.txtAlamat );
        tfRegion = (TextInputLayout) findViewById( R.id.tfRegion );
        txtRegion = (EditText) findViewById( R.id.txtRegion );
        tfTelepon = (TextInputLayout) findViewById( R.id.tfTelepon );
        txtTelepon = (EditText) findViewById( R.id.txtTelepon );
        tfSaldoAwal = (TextInputLayout) findViewById( R.id.tfSaldoAwal );
        txtSaldoAwal = (EditText) findViewById( R.id.txtSaldoAwal );
        tfNPWP = (TextInputLayout) findViewById( R.id.tfNPWP );
        txtNPWP = (EditText) findViewById( R.id.txtNPWP );
        tfRegistered = (TextInputLayout) findViewById( R.id.tfRegistered );
        txtRegistered = (EditText) findViewById( R.id.txtRegistered );
        tfModified = (TextInputLayout) findViewById( R.id.tfModified );
        txtModified = (EditText) findViewById( R.id.txtModified );
        chkNonPoint = (CheckBox) findViewById( R.id.chkNonPoint );
        btnSave = (Button) findViewById( R.id.btnSave );
        btnCancel = (Button) findViewById( R.id.btnCancel );
        btnDelete = (Button) findViewById( R.id.btnDelete );

        btnScan.setOnClickListener( this );
        btnCari.setOnClickListener( this );
        btnSave.setOnClickListener( this );
        btnCancel.setOnClickListener( this );
        btnDelete.setOnClickListener( this );
    }

}
