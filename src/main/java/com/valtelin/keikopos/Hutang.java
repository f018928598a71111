/*
 * Records a payment toward a supplier's debt and keeps the on-screen balances in step with it. A
 * supplier is found by barcode scan or by a search screen, then looked up in the local SQLite
 * database for its name and balance, and its purchase invoices with money still owed are loaded
 * into a dropdown. Typing a payment amount recomputes the selected invoice's remainder and the
 * supplier's ending balance as you type. Saving writes the payment row and adjusts the supplier
 * debt and the invoice in one transaction, then resets the form, fetches the next transaction
 * number and, when enabled, uploads pending payment rows to the server. The static flags
 * ScanSupplier and CariSupplier carry state from launching the scanner or the search screen to
 * onActivityResult or onResume.
 */
package com.valtelin.keikopos;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputLayout;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Hutang extends AppCompatActivity implements View.OnClickListener {

    /**
     * Set just before the scanner starts; onActivityResult fills the supplier field only while
     * this is true, then clears it.
     */
    public static Boolean ScanSupplier = false;
    /**
     * onResume copies this into the supplier code field after a search; onClick and CEK_Custmer
     * also overwrite it from the field.
     */
    public static String Supplier = "";
    /**
     * Set by CARISupplier before the search screen opens; onResume acts on it once and clears it.
     */
    public static Boolean CariSupplier = false;
    private Button btnScanSupplier;
    private Button btnCariSupplier;
    private ProgressBar PBar;
    private EditText txtSupplier;
    private EditText txtNamaSupplier;
    private TextView txtNoTrx;
    private TextInputLayout tfKeterangan;
    private EditText txtKeterangan;
    private TextInputLayout tfBayar;
    private EditText txtBayar;
    private AutoCompleteTextView txtBeli_ID;
    private EditText txtSisaFaktur;
    String NoTrx,Tanggal,ID,NamaSupplier,Keterangan,Beli_ID,HutangID;
    /**
     * SisaFaktur holds the selected invoice's remainder as first loaded, and 0 means no invoice is
     * selected. SaldoAwal is the supplier's balance from the lookup. Saldo is SaldoAwal minus the
     * typed payment, and it is the value SAVE writes.
     */
    Double Bayar,SisaFaktur =0.0,SaldoAwal=0.0,Saldo=0.0;
    SQLiteDatabase db;
    JSONArray jArr;
    JSONObject j ;
    String jStr;
    /**
     * Kept parallel to the dropdown items, with a blank entry at index 0, so a dropdown position
     * indexes both lists directly.
     */
    ArrayList<String> ALBeli_ID,ALSisaFaktur ;
    ArrayAdapter AABeli_ID ;
    private EditText txtSaldoAwal;
    private EditText txtSaldoAkhir;
    /**
     * Read from Global.UID once, when the activity is constructed; it prefixes both the payment ID
     * and the supplier debt key.
     */
    String UID=Global.UID;
    private Button btnSave;
    private Button btnCancel;
    private Button btnDelete;

    /**
     * Every header value is read from the screen before the click is dispatched, so SAVE stores
     * exactly what was on screen at the time of the click.
     */
    @Override
    public void onClick(View v) {
        // --- HEADER ---
        NoTrx = txtNoTrx.getText().toString();
        // For example, UID "A" and NoTrx "P0001" give ID "AP0001", the key of the Hutang row,
        // which a later save with the same number replaces.
        ID = UID + NoTrx;
        Tanggal = Fungsi.FormatDate(Calendar.getInstance().getTime(), "yyyy-MM-dd HH:mm:ss");
        Supplier=txtSupplier.getText().toString();
        NamaSupplier=txtNamaSupplier.getText().toString();
        Keterangan=txtKeterangan.getText().toString();
        // Key of the supplier's SupplierHutang row, for example UID "A" with supplier "S7" gives
        // "AS7".
        HutangID = UID + Supplier;
        try {
            // Text that can't be parsed, including an empty field, counts as a payment of 0.
            Bayar = Double.valueOf(Fungsi.f.parse(txtBayar.getText().toString()).doubleValue());
        } catch (ParseException e) {
            Bayar= 0.0;
        }

        if (v == txtNoTrx) {
            Intent i = new Intent(this, HutangList.class);
            startActivity(i);
        }

        if (v == btnScanSupplier) {
            try {
                // The flag must be set before the scan starts, because the scan result arrives
                // later in onActivityResult.
                ScanSupplier = true;
                IntentIntegrator integrator = new IntentIntegrator(this);
                integrator.initiateScan();
            } catch (Exception e) {
                Toast.makeText(this, e.toString(), Toast.LENGTH_SHORT).show();
            }

        }
        if (v == btnCariSupplier) {
            CARISupplier();
        }

        if (v == btnSave) {
            // Validate returns the number of failed checks, so the payment is saved only when that
            // number is zero.
            if (Validate() == 0) {
                SAVE();
            }
        }

        if (v == btnCancel) {
            MsgBox.YNC(Hutang.this, getString(R.string.msg_batal), (result) -> {
                if (result == 1) {
                    ClearAllText();
                }
            });
        }

        if (v == btnDelete) {
            String str=btnSave.getTag().toString();
            // When the save button's tag is SIMPAN, compared ignoring case, delete returns before
            // any prompt appears.
            if(str.equalsIgnoreCase("SIMPAN")){return;}
            MsgBox.YNC(Hutang.this, getString(R.string.msg_hapus), (result) -> {
            });
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hutang);
        findViews();
        // The database has to be open before ClearAllText, because ClearAllText calls GET_NUM,
        // which queries it.
        db = openOrCreateDatabase("KeikoPOS", MODE_PRIVATE, null);
        PBar.setVisibility(View.GONE);
        ClearAllText();
        // The position indexes the parallel lists. Choosing the blank entry at position 0 sets
        // Beli_ID to "" and the remainder text to "", which then fails to parse and leaves
        // SisaFaktur at 0.
        txtBeli_ID.setOnItemClickListener((parent, view, position, id) -> {
            Beli_ID = ALBeli_ID.get(position);
            txtSisaFaktur.setText(ALSisaFaktur.get(position));
            try {
                SisaFaktur = Fungsi.f.parse(txtSisaFaktur.getText().toString()).doubleValue();
            } catch (ParseException e) {
                SisaFaktur= 0.0;
            }
            txtBayar.requestFocus();
        });
        txtBayar.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Double bayar =0.0;
                try {
                    bayar = Fungsi.f.parse(txtBayar.getText().toString()).doubleValue();
                } catch (ParseException e) {
                    bayar = 0.0;
                }
                // The remainder is always recomputed from the stored SisaFaktur, not from the
                // field. For example, with 500,000 owed, typing 200,000 shows 300,000. With no
                // invoice selected, the field is left alone.
                if (SisaFaktur>0) {
                    Double sisaFaktur = SisaFaktur - bayar;
                    txtSisaFaktur.setText(Fungsi.f.format(sisaFaktur));
                }
                // For example, a balance of 1,000,000 and a payment of 200,000 give an ending
                // balance of 800,000.
                Saldo = SaldoAwal - bayar;
                txtSaldoAkhir.setText(Fungsi.f.format(Saldo));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Binds every widget and registers this activity as the click handler for six views; it must
     * run before any other method touches the fields.
     */
    private void findViews() {
        txtNoTrx=(TextView)findViewById(R.id.txtNoTrx);
        txtSupplier=(EditText)findViewById(R.id.txtSupplier);
        txtNamaSupplier=(EditText)findViewById(R.id.txtNamaSupplier);
        btnScanSupplier=(Button)findViewById(R.id.btnScanSupplier);
        btnCariSupplier=(Button)findViewById(R.id.btnCariSupplier);

        txtBeli_ID=(AutoCompleteTextView)findViewById(R.id.txtBeli_ID);
        txtSisaFaktur=(EditText)findViewById(R.id.txtSisaFaktur);

        tfBayar=(TextInputLayout)findViewById(R.id.tfBayar);
        txtBayar=(EditText)findViewById(R.id.txtBayar);
        txtSaldoAwal=(EditText)findViewById(R.id.txtSaldoAwal);
        txtSaldoAkhir=(EditText)findViewById(R.id.txtSaldoAkhir);

        tfKeterangan=(TextInputLayout)findViewById(R.id.tfKeterangan);
        txtKeterangan=(EditText)findViewById(R.id.txtKeterangan);

        btnSave = (Button) findViewById(R.id.btnSave);
        btnCancel = (Button) findViewById(R.id.btnCancel);
        btnDelete = (Button) findViewById(R.id.btnDelete);

        PBar=(ProgressBar)findViewById(R.id.PBar);

        txtNoTrx.setOnClickListener(this);
        btnScanSupplier.setOnClickListener(this);
        btnCariSupplier.setOnClickListener(this);
        btnSave.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        btnDelete.setOnClickListener(this);

    }
    @Override
    protected void onResume() {
        super.onResume();
        // The search screen was launched by CARISupplier; the chosen code arrives through the
        // static Supplier field and is looked up here.
        if (CariSupplier == true) {
            txtSupplier.setText(Supplier);
            CEK_Custmer();
            CariSupplier = false;
        }
    }
    //SCAN
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // parseActivityResult returns null for request codes that don't belong to the scanner,
        // such as the search screen's code 1, so those results go to the superclass.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
        if (result != null) {
            // Null contents means the user cancelled the scan.
            if (result.getContents() == null) {
                Toast.makeText(this, R.string.msg_canceled, Toast.LENGTH_LONG).show();
            } else {
                if (ScanSupplier == true) {
                    txtSupplier.setText(result.getContents());
                    CEK_Custmer();
                    ScanSupplier = false;
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }
    //OTHER FUNCTION
    private void ClearAllText() {
        txtKeterangan.setText("");
        // Clearing the payment fires the text watcher, which rewrites the ending balance and may
        // rewrite the remainder. Those two fields are therefore cleared after this line, not
        // before it.
        txtBayar.setText("");
        txtSupplier.setText("");
        txtNamaSupplier.setText("");
        txtBeli_ID.setAdapter(null);
        txtBeli_ID.setText("");
        Beli_ID="";
        // Resetting SisaFaktur to 0 stops the watcher from touching the remainder field until a
        // new invoice is picked.
        SisaFaktur=0.0;
        txtSisaFaktur.setText("");
        txtSaldoAwal.setText("");
        txtSaldoAkhir.setText("");

        txtKeterangan.setText("");
        // The next transaction number is filled in asynchronously, after the form is already
        // blank.
        GET_NUM();
    }

    public void GET_NUM() {
        new AsyncTasks() {
            String errorMsg = "";
            Boolean isSuccess = false;
            @Override
            public void doInBackground() {
                Integer Counter = 0;
                try {
                    // Takes the highest NoTrx that starts with Terminal_ID plus Today. Both this
                    // query and substring(8) assume that prefix is eight characters long.
                    String Sql = "SELECT MAX([NoTrx]) AS MaxID FROM Hutang WHERE substr(NoTrx,1,8)='" + Global.Terminal_ID + Global.Today + "'";
                    Cursor cursor = db.rawQuery(Sql, null);
                    String MaxID = "";
                    if (cursor.moveToFirst()) {
                        if (cursor.getString(0) == null) {
                            Counter = 1;
                            MaxID = "1";
                        } else {
                            // For example, a maximum of prefix plus "0041" gives substring "0041",
                            // then 41 + 1 = 42, so MaxID is "42". When there is no row, MAX
                            // returns null and the counter starts at 1.
                            Counter = Integer.parseInt((cursor.getString(0)).substring(8)) + 1;
                            MaxID = Counter.toString();
                        }
                    }
                    // Left-pads the counter to four digits: "42" gets "00" and becomes "0042".
                    // Five or more digits get no padding and are used as is.
                    Integer length = MaxID.length();
                    String Nol = "";
                    if (length == 1) {
                        Nol = "000";
                    } else if (length == 2) {
                        Nol = "00";
                    } else if (length == 3) {
                        Nol = "0";
                    } else if (length == 4) {
                        Nol = "";
                    }

                    // NoTrx is assigned on the background thread and shown on screen only in
                    // onPostExecute.
                    NoTrx = Global.Terminal_ID + Global.Today + Nol + Counter;
                    isSuccess = true;
                    cursor.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    isSuccess = false;
                    errorMsg = "Error GET_NUM " + e;
                }

            }

            @Override
            public void onPostExecute() {
                if (!isSuccess) {
                    MsgBox.OK(Hutang.this, "Gagal Mendapatkan No.Transaksi", 3);
                } else {
                    txtNoTrx.setText(NoTrx);
                }

            }

            @Override
            public void onPreExecute() {
            }

        }.execute();

    }
    //UTAMA
    private void CARISupplier() {
        // The flag is set before the search screen opens so that onResume performs the lookup when
        // this screen returns.
        CariSupplier = true;
        Intent a = new Intent(this, Find_Supplier.class);
        Find_Supplier.Sumber = "Hutang";
        startActivityForResult(a, 1);
    }
    /**
     * Any previous invoice choice is reset first, so a new supplier never keeps another supplier's
     * invoice.
     */
    private void CEK_Custmer() {
        Supplier = txtSupplier.getText().toString();
        Beli_ID = "";
        SisaFaktur = 0.0;
        txtSisaFaktur.setText("");
        // The code is passed as a bound argument, not joined into the SQL text.
        String sql = "SELECT * FROM vSupplier WHERE Kode=?";
        Cursor cursor = db.rawQuery(sql, new String[]{Supplier});
        if (cursor.moveToNext()) {
            NamaSupplier = cursor.getString(cursor.getColumnIndex("Nama"));
            // The supplier's Saldo column becomes the opening balance. The ending balance is then
            // recomputed with whatever payment is already typed.
            SaldoAwal = cursor.getDouble(cursor.getColumnIndex("Saldo"));
            txtNamaSupplier.setText(NamaSupplier);
            txtSaldoAwal.setText(Fungsi.f.format(SaldoAwal));
            Double bayar;
            try {
                bayar = Fungsi.f.parse(txtBayar.getText().toString()).doubleValue();
            } catch (ParseException e) {
                bayar = 0.0;
            }
            Saldo = SaldoAwal - bayar;
            txtSaldoAkhir.setText(Fungsi.f.format(Saldo));
            txtBayar.requestFocus();
            cursor.close();
            // The invoice list is loaded only after the supplier is found, and it reads the
            // supplier code from the field.
            Fill_Beli_ID();
        } else {
            // When no supplier matches, the name and opening balance are cleared and focus returns
            // to the code field.
            Toast.makeText(this, "Supplier Tidak Ditemukan", Toast.LENGTH_SHORT).show();
            txtNamaSupplier.setText("");
            txtSaldoAwal.setText("");
            txtSupplier.requestFocus();
            cursor.close();
        }
    }
    private void Fill_Beli_ID() {
        try {
            // Only this supplier's invoices with a remainder above zero are listed, oldest
            // transaction number first.
            String sql="Select * From BeliHead WHERE Supplier=? AND SisaFaktur>0 Order By NoTrx ASC";
            Cursor cursor = db.rawQuery(sql, new String[]{txtSupplier.getText().toString()});
            ArrayList<String> items = new ArrayList<String>();
            ALBeli_ID = new ArrayList<String>();
            ALSisaFaktur = new ArrayList<String>();
            items.clear();
            ALBeli_ID.clear();
            ALSisaFaktur.clear();
            // The blank first entry keeps dropdown positions aligned with ALBeli_ID and
            // ALSisaFaktur, and it lets the user pick no invoice.
            items.add("");
            ALBeli_ID.add("");
            ALSisaFaktur.add("");
            while (cursor.moveToNext()) {
                String ID = cursor.getString(cursor.getColumnIndex("ID"));
                // Each label reads as date in dd-MM-yyyy, then " Belanja : " with the total, then
                // " Sisa : " with the remainder. The remainder is stored as formatted text and
                // parsed again when the entry is picked.
                String Tanggal = Fungsi.FormatDate(Fungsi.ParseDate(cursor.getString(cursor.getColumnIndex("Tanggal")),"yyyy-MM-dd HH:mm:ss"),"dd-MM-yyyy");
                String Total = " Belanja : "+Fungsi.f.format(cursor.getDouble(cursor.getColumnIndex("Total")));
                String SisaFaktur = Fungsi.f.format(cursor.getDouble(cursor.getColumnIndex("SisaFaktur")));
                items.add(Tanggal+Total+" Sisa : "+SisaFaktur);
                ALBeli_ID.add(ID);
                ALSisaFaktur.add(SisaFaktur);
            }
            AABeli_ID = new ArrayAdapter<String>(this, R.layout.spinner_item, items);
            this.txtBeli_ID.setAdapter(AABeli_ID);
            // Shows the blank entry without filtering, so no suggestion list pops up. Errors while
            // loading are only printed.
            txtBeli_ID.setText(txtBeli_ID.getAdapter().getItem(0).toString(), false);
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private Integer Validate(){
        Integer isValid = 0;
        // The payment field is the only one checked, and any non-empty text passes, including "0".
        if (txtBayar.getText().toString().length() < 1) {
            tfBayar.setError(getString(R.string.msg_required));
            isValid = isValid + 1;
        } else {
            tfBayar.setError(null);
        }
        return isValid;
    }
    private void SAVE() {
        try {
            ContentValues cv = new ContentValues();
            cv.put("ID", ID);
            cv.put("UID", UID);
            cv.put("NoTrx", NoTrx);
            cv.put("Tanggal", Tanggal);
            cv.put("Supplier", Supplier);
            cv.put("NamaSupplier", NamaSupplier);
            cv.put("Bayar", Bayar);
            cv.put("Keterangan", Keterangan);
            cv.put("Beli_ID", Beli_ID);
            cv.put("User_ID", Global.User_ID);
            cv.put("Uploaded", 0);
            db.beginTransaction();
            // CONFLICT_REPLACE overwrites an existing row with the same ID (UID plus NoTrx)
            // instead of failing.
            db.insertWithOnConflict("Hutang", null, cv, SQLiteDatabase.CONFLICT_REPLACE);
            // Adds the payment to the running total paid, and overwrites the debt balance with the
            // ending balance computed on screen.
            db.execSQL("UPDATE SupplierHutang SET Bayar=Bayar+?,Saldo=? WHERE ID=?", new Object[]{Bayar, Saldo, HutangID});
            // Updates only the BeliHead row whose ID equals Beli_ID, which is "" when no invoice
            // was picked.
            db.execSQL("UPDATE BeliHead SET SisaFaktur=SisaFaktur-? WHERE ID=?", new Object[]{Bayar, Beli_ID});
            // All three writes are committed together once this point is reached.
            db.setTransactionSuccessful();
            db.endTransaction();
            // ClearAllText already calls GET_NUM, and the call below runs again after
            // Global.GET_DATE.
            ClearAllText();
            Global.GET_DATE();
            GET_NUM();
            if (Global.AutoUpload) {
                UploadHutang();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "ERROR\n" + e, Toast.LENGTH_LONG).show();
        }
    }

    private void UploadHutang() {
        new AsyncTasks() {
            String errorMsg = "";
            Boolean isSuccess = false;

            @Override
            public void onPreExecute() {
                PBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPostExecute() {
                PBar.setVisibility(View.GONE);
                if (!isSuccess) {
                    Toast.makeText(Hutang.this, errorMsg, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void doInBackground() {
                try {

                    try {
                        // Picks every row not yet sent, whether flagged 0 or NULL, so rows whose
                        // earlier upload failed are retried along with the new one.
                        Cursor cursor = db.rawQuery("Select * From Hutang WHERE (Uploaded=0 " +
                                " OR Uploaded IS NULL) AND Tanggal IS NOT NULL Order By NoTrx", null);
                        if (cursor.moveToFirst()) {
                            jArr = new JSONArray();
                            ArrayList<String> sentIDs = new ArrayList<String>();
                            do {
                                try {
                                    j = new JSONObject();
                                    j.put("ID", cursor.getString(cursor.getColumnIndex("ID")));
                                    j.put("UID", cursor.getString(cursor.getColumnIndex("UID")));
                                    j.put("NoTrx", cursor.getString(cursor.getColumnIndex("NoTrx")));
                                    // Replaces the space between date and time with "T", so
                                    // "yyyy-MM-dd HH:mm:ss" is sent as "yyyy-MM-ddTHH:mm:ss".
                                    j.put("Tanggal", cursor.getString(cursor.getColumnIndex("Tanggal")).replace(" ", "T"));
                                    j.put("Supplier", cursor.getString(cursor.getColumnIndex("Supplier")));
                                    j.put("NamaSupplier", cursor.getString(cursor.getColumnIndex("NamaSupplier")));
                                    j.put("Bayar", cursor.getDouble(cursor.getColumnIndex("Bayar")));
                                    j.put("Keterangan", cursor.getString(cursor.getColumnIndex("Keterangan")));
                                    j.put("Beli_ID", cursor.getString(cursor.getColumnIndex("Beli_ID")));
                                    j.put("User_ID", cursor.getString(cursor.getColumnIndex("User_ID")));
                                    jArr.put(j);
                                    // An ID is recorded only after its object is in the array, so
                                    // a row that failed to convert stays unflagged.
                                    sentIDs.add(cursor.getString(cursor.getColumnIndex("ID")));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            } while (cursor.moveToNext());

                            cursor.close();
                            jStr = jArr.toString();

                            // The whole batch goes in one POST, and the result is read afterwards
                            // from API.Code and API.Message.
                            API.JString(Global.APIURL + "Hutang", jArr.toString(), "POST");

                            Integer Code = API.Code;
                            String Message = API.Message;
                            // With any status other than 200, no row is flagged, so the whole
                            // batch is sent again next time.
                            if (Code != 200) {
                                errorMsg = Code + " : " + Message;
                                System.out.println(errorMsg);
                                isSuccess = false;
                                return;
                            }
                            // Marks exactly the rows that were in the posted batch.
                            for (String sentID : sentIDs) {
                                db.execSQL("UPDATE Hutang SET Uploaded=1 WHERE ID=?", new Object[]{sentID});
                            }
                            isSuccess = true;
                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                        isSuccess = false;
                        errorMsg = e.toString();
                        // Connection and timeout failures are shown as the standard
                        // can't-reach-server message instead of the raw exception text.
                        if (e.toString().contains("ConnectException") || e.toString().contains("SocketTimeoutException")) {
                            errorMsg = getString(R.string.msg_error_contact_server);
                        }
                        return;
                    }
                    // Also reached when there are no pending rows, and that case counts as a
                    // success.
                    isSuccess = true;
                } catch (Exception e) {
                    e.printStackTrace();
                    isSuccess = false;
                    errorMsg = "ERROR Upload Hutang" + e;
                }
            }
        }.execute();
    }

}
