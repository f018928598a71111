/*
 * Runs a supplier form that proposes the next supplier code from the local SQLite database on open
 * and after each save, delete or cancel. An existing supplier is loaded either by barcode scan or
 * on return from the Find_Supplier screen; both routes put the code in the static Kode and call
 * CEK_Custmer. Saving sends the record as JSON to the API, using POST when the Save button's tag
 * is "Simpan" and PUT when it is "Update". After a successful reply it mirrors the record into the
 * local Supplier and SupplierHutang tables. Deleting calls the API first and removes the local row
 * only after a 200 reply.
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

public class Supplier extends AppCompatActivity implements View.OnClickListener {
    SQLiteDatabase db;
    CustomPBar PB;
    /**
     * Copied from Global.UID when the activity is built, but CEK_Custmer replaces it with the
     * loaded row's UID, so later saves and deletes form ID from that value.
     */
    private String UID = Global.UID;
    private String ID, Nama, Alamat, Telepon, Notes, CP, Created, Modified, User_ID;
    private Double SaldoAwal = 0.0;

    private TextInputLayout
            tfKode,
            tfNama,
            tfAlamat,
            tfTelepon,
            tfNotes,
            tfCP,
            tfSaldoAwal,
            tfCreated,
            tfModified;
    private EditText
            txtKode,
            txtNama,
            txtAlamat,
            txtTelepon,
            txtNotes,
            txtCP,
            txtSaldoAwal,
            txtCreated,
            txtModified;
    private Button btnSave, btnCancel, btnDelete;
    ArrayAdapter AAHarga;
    private Button btnScan,btnCari;
    /**
     * Static, so its value survives outside this instance; GET_NUM, SAVE, DELETE and CEK_Custmer
     * all read or overwrite it, and CEK_Custmer looks up whatever it holds.
     */
    public static String Kode;
    /**
     * Mark which flow is pending: Scan gates onActivityResult and Cari gates onResume, and each is
     * reset after its lookup so a later resume or result does not reload the record.
     */
    public static Boolean Scan=false,Cari=false;

    DatePickerDialog datePickerDialog;
    private void findViews() {

        tfKode      = findViewById(R.id.tftKode);
        txtKode     = findViewById(R.id.txtKode);
        btnScan     = findViewById(R.id.btnScan);
        btnCari     = findViewById(R.id.btnCari);

        tfNama      = findViewById(R.id.tfNama);
        txtNama     = findViewById(R.id.txtNama);
        tfAlamat    = findViewById(R.id.tfAlamat);
        txtAlamat   = findViewById(R.id.txtAlamat);
        tfTelepon   = findViewById(R.id.tfTelepon);
        txtTelepon  = findViewById(R.id.txtTelepon);
        tfNotes     = findViewById(R.id.tfNotes);
        txtNotes    = findViewById(R.id.txtNotes);
        tfCP        = findViewById(R.id.tfCP);
        txtCP       = findViewById(R.id.txtCP);
        tfSaldoAwal = findViewById(R.id.tfSaldoAwal);
        txtSaldoAwal= findViewById(R.id.txtSaldoAwal);
        tfCreated   = findViewById(R.id.tfCreated);
        txtCreated  = findViewById(R.id.txtCreated);
        tfModified  = findViewById(R.id.tfModified);
        txtModified = findViewById(R.id.txtModified);
        btnSave     = findViewById(R.id.btnSave);
        btnCancel   = findViewById(R.id.btnCancel);
        btnDelete   = findViewById(R.id.btnDelete);

        btnScan.setOnClickListener(this);
        btnCari.setOnClickListener(this);
        btnSave.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        btnDelete.setOnClickListener(this);
    }



    @Override
    public void onClick(View v) {
        if (v == btnScan) {
            try {
                Scan=true;
                IntentIntegrator scanIntegrator = new IntentIntegrator(this);
                scanIntegrator.initiateScan();
            } catch (Exception e) {
                Toast.makeText(this, e.toString(), Toast.LENGTH_SHORT).show();

            }
        }
        if (v == btnCari) {
            Cari=true;
            Intent inte = new Intent(com.valtelin.keikopos.Supplier.this, Find_Supplier.class);
            Find_Supplier.Sumber="Supplier";
            startActivity(inte);
        }
        if (v == btnSave) {
            SAVE();
        }
        if (v == btnCancel) {
            ClearText();
        }
        if (v == btnDelete) {
            // With the tag still "Simpan" no existing supplier is loaded, so there is nothing to
            // delete; the comparison ignores case, so "Simpan" matches "SIMPAN".
            if (btnSave.getTag().toString().equalsIgnoreCase("SIMPAN")) {
                return;
            } else {
                // Only a reply of 1 from the confirmation dialog starts the delete.
                MsgBox.YNC(this,getString(R.string.msg_hapus), ok -> {
                    if(ok ==1) {
                        DELETE();
                    }
                });
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.supplier);

        findViews();
        // The database handle is opened before ClearText, because ClearText starts GET_NUM, which
        // queries it.
        db = openOrCreateDatabase("KeikoPOS", MODE_PRIVATE, null);
        PB = new CustomPBar(this);
        ClearText();
        GET_NUM();
        txtNama.requestFocus();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, but only loads a supplier when btnCari set Cari before opening the
        // search screen.
        if(Cari.equals(true)){
            txtKode.setText(Kode);
            CEK_Custmer();
            Cari=false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // parseActivityResult gives null for results that are not from the scanner, and those are
        // passed to the superclass.
        IntentResult scanningResult = IntentIntegrator.parseActivityResult(
                requestCode, resultCode, intent);
        if (scanningResult != null) {
            // Null contents means the scan was cancelled, so the code field is left unchanged.
            if (scanningResult.getContents() == null) {
                Toast.makeText(this, R.string.msg_canceled, Toast.LENGTH_LONG).show();
            } else {
                if(Scan.equals(true)) {
                    txtKode.setText(scanningResult.getContents());
                    Kode=txtKode.getText().toString();
                    CEK_Custmer();
                    Scan=false;
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    /**
     * Computes the next code in the background and writes it to the static Kode, then shows it in
     * txtKode on completion; a failure only shows a toast with the error text.
     */
    public void GET_NUM() {
        new AsyncTasks() {
            String z = "";
            Boolean isSuccess = false;

            @Override
            public void onPreExecute() {
            }

            @Override
            public void onPostExecute() {
                    if (isSuccess == false) {
                        Toast.makeText(Supplier.this,z, Toast.LENGTH_SHORT).show();
                    } else {
                        txtKode.setText(Kode);
                    }
            }

            @Override
            public void doInBackground() {
                try {
                    Integer urut = 0;
                    String urutans = "";
                    // Only codes whose first four characters equal Terminal_ID plus Today_YY are
                    // counted, and the numeric tail from the fifth character on is cast to an
                    // integer. For example, existing codes ending in 041 and 009 give MaxID 41.
                    Cursor c = db.rawQuery("SELECT MAX(CAST(substr(Kode,5) AS INTEGER)) AS MaxID FROM Supplier WHERE substr(Kode,1,4) ='"+Global.Terminal_ID+Global.Today_YY+"'", null);
                    if (c.moveToFirst()) {
                        // MAX over no matching rows yields a null value rather than no row, which
                        // starts the sequence at 1; otherwise the maximum plus one is used, so 41
                        // becomes 42.
                        if (c.getString(0) == null) {
                            urut = 1;
                            urutans = "1";
                        } else {
                            urutans = c.getString(0);
                            urut = Integer.parseInt(urutans) + 1;
                            urutans = urut.toString();
                        }
                    }
                    c.close();
                    // left-pad the sequence number to three digits
                    String add = "";
                    Integer jmlstr = urutans.length();
                    if (jmlstr == 1) {
                        add = "00";
                    } else if (jmlstr == 2) {
                        add = "0";
                    } else if (jmlstr == 3) {
                        add = "";
                    }
                    // The number is built from the terminal ID, Today_YY and the padded sequence.
                    // For example, terminal ID T1 in 2024 with sequence 7 gives T124007, and with
                    // 42 gives T124042. A sequence of four or more digits is added unpadded.
                    Kode = Global.Terminal_ID+ Global.Today_YY + add + urut ;

                    isSuccess = true;
                } catch (Exception e) {
                    isSuccess = false;
                    z = "Error GET_NUM " + e;
                }
            }

        }.execute();
    }

    private void ClearText() {
        btnSave.setTag("Simpan");
        txtKode.setText("");
        txtNama.setText("");
        txtAlamat.setText("");
        txtCP.setText("");
        txtTelepon.setText("");
        txtSaldoAwal.setText("0");
        txtNotes.setText("");
        txtCreated.setText("");
        txtModified.setText("");
        btnSave.setTag("Simpan");
        txtNama.requestFocus();
        GET_NUM();

    }


    /**
     * Returns the number of empty required fields, from 0 to 3, and sets or clears the error on
     * each field. It reads the Kode and Nama fields rather than the text boxes, so SAVE must copy
     * the inputs into them first.
     */
    private Integer Validate() {
        Integer bad = 0;
        if (Kode.length() <1) {
            bad = bad + 1;
            tfKode.setError(getString(R.string.msg_required));
        } else {
            tfKode.setError(null);
        }

        if (Nama.length() <1) {
            bad = bad + 1;
            tfNama.setError(getString(R.string.msg_required));

        } else {
            tfNama.setError(null);
        }

        // Here the text box itself is checked, because the parsed SaldoAwal is a number and cannot
        // be empty.
        if (txtSaldoAwal.length() <1) {
            bad = bad + 1;
            tfSaldoAwal.setError(getString(R.string.msg_required));

        } else {
            tfSaldoAwal.setError(null);
        }

        return bad;
    }

    private void SAVE() {
        Kode = txtKode.getText().toString();
        ID = UID + Kode;
        Nama = txtNama.getText().toString();
        Alamat = txtAlamat.getText().toString();
        Telepon = txtTelepon.getText().toString();
        CP = txtCP.getText().toString();
        Notes = txtNotes.getText().toString();
        try {
            // If the amount cannot be parsed, the field is marked and nothing is saved.
            SaldoAwal = Fungsi.f.parse(txtSaldoAwal.getText().toString()).doubleValue();
        } catch (ParseException e) {
            e.printStackTrace();
            // Errors on other required fields take precedence; the parse message is shown only
            // when those fields are all filled.
            if (Validate() == 0) tfSaldoAwal.setError(e.getMessage());
            return;
        }
        // Spaces in the timestamps are replaced by "T" to form the "yyyy-MM-dd'T'HH:mm:ss" shape
        // used for both Created and Modified.
        Created = txtCreated.getText().toString().replace(" ", "T");
        Modified = Fungsi.FormatDate(Calendar.getInstance().getTime(), "yyyy-MM-dd HH:mm:ss").replace(" ", "T");
        if (Validate() != 0) return;

        // A new supplier has an empty Created box, so its creation time becomes the same moment as
        // Modified.
        if (Created.equals("")) {
            Created = Modified;
        }

        new AsyncTasks() {
            String z = "";
            Boolean isSuccess = false;
            String JsonString;
            final JSONObject j = new JSONObject();
            @Override
            public void onPreExecute() {
                // The JSON payload is built here on the UI thread from the fields SAVE just set,
                // and doInBackground sends the finished string.
                PB.show();

                try {
                    j.put("ID", ID);
                    j.put("UID", UID);
                    j.put("Kode", Kode);
                    j.put("Nama", Nama);
                    j.put("Alamat", Alamat);
                    j.put("Telepon", Telepon);
                    j.put("CP", CP);
                    j.put("Notes", Notes);
                    j.put("SaldoAwal", SaldoAwal);
                    j.put("Created", Created);
                    j.put("Modified", Modified);
                    j.put("User_ID", Global.User_ID);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                JsonString = j.toString();
            }

            @Override
            public void onPostExecute() {
                PB.dismiss();
                // The form is cleared and a new code requested whether or not the save succeeded,
                // so on failure the typed values are lost and only the message remains.
                ClearText();
                if (isSuccess == false) {
                    MsgBox.OK(Supplier.this, z, 3);
                }
            }

            @Override
            public void doInBackground() {
                try {
                    // The tag is still the value from when Save was pressed, because ClearText
                    // resets it only in onPostExecute, after this runs.
                    if (btnSave.getTag().toString().equalsIgnoreCase("SIMPAN")) {
                        API.JObject(Global.APIURL + "Supplier", JsonString, "POST");
                    } else {
                        API.JObject(Global.APIURL + "Supplier/" + ID, JsonString, "PUT");
                    }
                    Integer Code = API.Code;
                    String message = API.Message;
                    System.out.println(Code +" "+message);
                    // Any code above 300 is a failure, so the local tables are only written after
                    // a reply of 300 or below.
                    if (Code>300){
                        isSuccess=false;
                        z=Code+"\n"+message;
                    }else {
                        ContentValues values = new ContentValues();
                        Iterator<String> keys = j.keys();
                        // Every JSON key becomes a column of the same name, with each value stored
                        // as its string form; CONFLICT_REPLACE then overwrites any existing row
                        // with the same key.
                        while (keys.hasNext()) {
                            String key = keys.next();
                            values.put(key, j.get(key).toString());
                        }
                        db.beginTransaction();
                        db.insertWithOnConflict("Supplier", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                        // A new supplier starts its balance row with no shortfall or payments, so
                        // Saldo equals SaldoAwal.
                        if (btnSave.getTag().toString().equalsIgnoreCase("SIMPAN")) {
                            ContentValues ac = new ContentValues();
                            ac.put("ID", ID);
                            ac.put("UID", UID);
                            ac.put("Kode", Kode);
                            ac.put("Nama", Nama);
                            ac.put("Alamat", Alamat);
                            ac.put("SaldoAwal", SaldoAwal);
                            ac.put("KurangBayar", 0);
                            ac.put("Bayar", 0);
                            ac.put("Saldo", SaldoAwal);
                            db.insertWithOnConflict("SupplierHutang", null, ac, SQLiteDatabase.CONFLICT_REPLACE);
                        } else {
                            // For an edited supplier the balance is recomputed from the new
                            // opening amount while keeping existing movements; for example,
                            // SaldoAwal 500, KurangBayar 200 and Bayar 100 give Saldo 600.
                            db.execSQL("UPDATE SupplierHutang SET SaldoAwal=?,Saldo=?+KurangBayar-Bayar WHERE ID=?",
                                    new Object[]{SaldoAwal, SaldoAwal, ID});
                        }
                        // Marking success before endTransaction commits both table writes
                        // together.
                        db.setTransactionSuccessful();
                        db.endTransaction();
                        isSuccess = true;
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                    isSuccess = false;
                    z = e.toString();
                    if (e.toString().contains("ConnectException") || e.toString().contains("SocketTimeoutException")) {
                        z = getString(R.string.msg_error_contact_server);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    z = e.toString();
                }
            }
        }.execute();
    }

    /**
     * Builds ID the same way SAVE does, from UID and the code in the text box, so the API delete
     * targets the record most recently loaded or saved.
     */
    private void DELETE() {
        Kode = txtKode.getText().toString();
        ID = UID + Kode;

        new AsyncTasks() {
            String z = "";
            Boolean isSuccess = false;
            @Override
            public void onPreExecute() {
                PB.show();
            }

            @Override
            public void onPostExecute() {
                PB.dismiss();
                ClearText();
                if (isSuccess == false) {
                    MsgBox.OK(Supplier.this, z,3);
                }
            }

            @Override
            public void doInBackground() {
                try {
                    API.JString(Global.APIURL + "Supplier/" + ID, null, "DELETE");
                    Integer Code = API.Code;
                    String message = API.Message;
                    // Unlike SAVE, only an exact 200 counts as success here; any other code leaves
                    // the local row in place.
                    if (Code != 200) {
                        z = Code + " : " + message;
                        System.out.println(z);
                        isSuccess = false;
                    } else {
                        isSuccess = true;
                        db.execSQL("DELETE FROM Supplier WHERE ID=?", new Object[]{ID});

                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    isSuccess = false;
                    z = e.toString();
                    if (e.toString().contains("ConnectException") || e.toString().contains("SocketTimeoutException")) {
                        z = getString(R.string.msg_error_contact_server);
                    }
                }

            }
        }.execute();
    }

    /**
     * Looks up the supplier whose code equals the static Kode and copies the first matching row
     * into the fields and text boxes. It does not set txtKode, so callers set it first. Switching
     * the Save tag to "Update" makes the next save a PUT and enables Delete.
     */
    private void CEK_Custmer() {
        Cursor c = db.rawQuery("SELECT * FROM Supplier WHERE Kode=?", new String[]{Kode});
        if (c.moveToNext()) {
            ID = c.getString(c.getColumnIndex("ID"));
            UID = c.getString(c.getColumnIndex("UID"));
            Kode = c.getString(c.getColumnIndex("Kode"));
            Nama = c.getString(c.getColumnIndex("Nama"));
            Alamat = c.getString(c.getColumnIndex("Alamat"));
            Telepon = c.getString(c.getColumnIndex("Telepon"));
            Notes = c.getString(c.getColumnIndex("Notes"));
            CP = c.getString(c.getColumnIndex("CP"));
            SaldoAwal = c.getDouble(c.getColumnIndex("SaldoAwal"));
            Created = c.getString(c.getColumnIndex("Created"));
            Modified = c.getString(c.getColumnIndex("Modified"));
            User_ID = c.getString(c.getColumnIndex("User_ID"));

            txtNama.setText(Nama);
            txtAlamat.setText(Alamat);
            txtNotes.setText(Notes);
            txtCP.setText(CP);
            txtTelepon.setText(Telepon);
            txtSaldoAwal.setText(Fungsi.f.format(SaldoAwal));
            txtCreated.setText(Created);
            txtModified.setText(Modified);
            btnSave.setTag("Update");
        }else{
            // When no row matches, the tag and the other fields keep their previous values and
            // only a toast is shown.
            Toast.makeText(this,"Supplier Tidak Ditemukan",Toast.LENGTH_SHORT).show();
        }
        c.close();
    }
}
