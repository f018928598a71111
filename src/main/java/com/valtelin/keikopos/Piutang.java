/*
 * Records a customer's payment against what they owe and keeps the local balances in step. The
 * screen opens the local KeikoPOS database, shows a new transaction number and waits for a
 * customer picked by barcode scan or by the Find_Customer screen; static flags tell onResume or
 * onActivityResult which of the two just returned. The customer lookup loads the opening balance
 * and the unpaid sales invoices, and typing the payment recomputes the remaining invoice and
 * closing balance as the user types. Saving writes the payment and both balance updates in one
 * transaction, resets the form and may send every payment not yet uploaded to the server as JSON.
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

public class Piutang extends AppCompatActivity implements View.OnClickListener {

    private TextView txtNoTrx;
    private EditText txtCustomer,txtNamaCustomer,txtBayar, txtSisaFaktur, txtSaldoAwal, txtSaldoAkhir,  txtKeterangan;
    private TextInputLayout tfBayar, tfKeterangan;
    private Button btnScanCustomer,btnCariCustomer, btnSave, btnCancel, btnDelete;
    private ProgressBar PBar;

    SQLiteDatabase db;
    JSONObject jsonObject;
    JSONArray jsonArray;
    String jsonString;

    String ID, UID = Global.UID, NoTrx, Tanggal, NamaCustomer,  Keterangan,Jual_ID,PiutangID;
    /**
     * SisaFaktur keeps the remaining amount of the selected invoice as loaded, so the text watcher
     * always subtracts from the original and not from what it last displayed. Saldo is the closing
     * balance that the watcher computes and that SAVE writes.
     */
    Double Bayar, SisaFaktur = 0d,SaldoAwal= 0d,Saldo= 0d;
    private AutoCompleteTextView txtJual_ID;
    /**
     * These are static so other screens and callbacks can see them: CariCustomer is set before
     * Find_Customer opens and read in onResume, and ScanCustomer is set before a scan and read in
     * onActivityResult. Customer carries the chosen customer code back to this screen.
     */
    public static Boolean CariCustomer = false, ScanCustomer = false;
    public static  String Customer = "";
    /**
     * ALJual_ID and ALSisaFaktur run in parallel with the dropdown's display list, so the same
     * index gives the invoice ID and its remaining amount. Index 0 is a blank entry in all three
     * lists.
     */
    ArrayList<String> ALJual_ID, ALSisaFaktur;
    ArrayAdapter AAJual_ID;

    @Override
    public void onClick(View view) {
        // Every form value is read again before the click is dispatched, so SAVE stores what is on
        // screen at the moment of the click. The payment ID is UID plus NoTrx, and PiutangID (UID
        // plus customer code) is the key of the customer's CustomerPiutang row.
        NoTrx = txtNoTrx.getText().toString();
        ID = UID + NoTrx;

        Tanggal = Fungsi.FormatDate(Calendar.getInstance().getTime(), "yyyy-MM-dd HH:mm:ss");
        Customer = txtCustomer.getText().toString();
        NamaCustomer = txtNamaCustomer.getText().toString();
        Keterangan = txtKeterangan.getText().toString();
        PiutangID = UID + Customer;
        // Text that cannot be parsed, such as an empty field, counts as a payment of 0.
        try {Bayar = Fungsi.f.parse(txtBayar.getText().toString()).doubleValue();}
        catch (ParseException e) {Bayar = 0d;}

        if (view == txtNoTrx) {startActivity(new Intent(this, PiutangList.class));}
        if (view == btnScanCustomer) {try {ScanCustomer = true;new IntentIntegrator(this).initiateScan();} catch (Exception e) {Toast.makeText(this, e.toString(), Toast.LENGTH_SHORT).show();}}
        if (view == btnCariCustomer) {CARICustomer();}
        if (view == btnSave) {if ((Validate()==0)) {SAVE();}}
        if (view == btnCancel) {MsgBox.YNC(Piutang.this, getString(R.string.msg_batal),i -> {if (i==1){ClearAllText();}});}
        // While the save button's tag reads SIMPAN, the form holds a new entry and delete returns
        // at once.
        if (view == btnDelete) {if(btnSave.getTag().toString().equalsIgnoreCase("SIMPAN")) {return;}
            MsgBox.YNC(Piutang.this, getString(R.string.msg_hapus),i -> {});}
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.piutang);
        findViews();
        db = this.openOrCreateDatabase("KeikoPOS", MODE_PRIVATE, null);
        PBar.setVisibility(View.GONE);
        ClearAllText();
        // The clicked index i points into the parallel lists. Picking the blank entry at index 0
        // sets Jual_ID to "" and SisaFaktur text to "", which fails to parse and so gives 0.
        txtJual_ID.setOnItemClickListener((adapterView, view, i, l) -> {Jual_ID = ALJual_ID.get(i);txtSisaFaktur.setText(ALSisaFaktur.get(i));
           try {SisaFaktur = Fungsi.f.parse(txtSisaFaktur.getText().toString()).doubleValue();}
            catch (ParseException e) {SisaFaktur = 0d;}
            txtBayar.requestFocus();
        });
        txtBayar.addTextChangedListener(new TextWatcher() {@Override public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}
            @Override public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                //SisaTagihan
                Double BayarInput;
                try {BayarInput = Fungsi.f.parse(txtBayar.getText().toString()).doubleValue();}
                catch (ParseException e)
                {BayarInput = 0d;}
                // The remaining invoice is shown only when an invoice with an open amount is
                // selected. For example, with 150,000 outstanding, typing 50,000 shows 100,000.
                // The closing balance is always SaldoAwal minus the payment, so 500,000 minus
                // 50,000 shows 450,000.
                if (SisaFaktur>0) {
                    Double SisaTagihan = SisaFaktur - BayarInput;txtSisaFaktur.setText(Fungsi.f.format(SisaTagihan) );}

                Saldo = SaldoAwal - BayarInput;
                txtSaldoAkhir.setText(Fungsi.f.format(Saldo));
            }
            @Override public void afterTextChanged(Editable editable) {}
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared after use, so returning from any other screen does not repeat the
        // customer lookup.
        if (CariCustomer.equals(true)){txtCustomer.setText(Customer); CEK_Custmer();CariCustomer = false;}
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // parseActivityResult gives null for a request that was not a scan, such as the
        // Find_Customer request with code 1, and that case goes to the superclass.
        IntentResult IntentResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
        if (IntentResult != null) {
            if (IntentResult.getContents() == null) {Toast.makeText(this, R.string.msg_canceled, Toast.LENGTH_LONG).show();} else {
                if (ScanCustomer.equals(true)){txtCustomer.setText(IntentResult.getContents()); CEK_Custmer();ScanCustomer = false;}
            }
        } else {super.onActivityResult(requestCode, resultCode, intent);}
    }
    private void findViews() {
        txtNoTrx = findViewById(R.id.txtNoTrx);
        txtCustomer = findViewById(R.id.txtCustomer);
        txtNamaCustomer = findViewById(R.id.txtNamaCustomer);
        btnScanCustomer = findViewById(R.id.btnScanCustomer);
        btnCariCustomer = findViewById(R.id.btnCariCustomer);
        txtJual_ID = findViewById(R.id.txtJual_ID);
        txtSisaFaktur =  findViewById(R.id.txtSisaFaktur);
        tfBayar = findViewById(R.id.tfBayar);
        txtBayar = findViewById(R.id.txtBayar);
        txtSaldoAwal = findViewById(R.id.txtSaldoAwal);
        txtSaldoAkhir = findViewById(R.id.txtSaldoAkhir);
        tfKeterangan = findViewById(R.id.tfKeterangan);
        txtKeterangan = findViewById(R.id.txtKeterangan);
        btnSave = findViewById(R.id.btnSave);
        btnCancel = findViewById(R.id.btnCancel);
        btnDelete = findViewById(R.id.btnDelete);
        PBar = findViewById(R.id.PBar);
        txtNoTrx.setOnClickListener(this);
        btnScanCustomer.setOnClickListener(this);
        btnCariCustomer.setOnClickListener(this);
        btnSave.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        btnDelete.setOnClickListener(this);
    }
    /**
     * Clearing txtBayar fires the text watcher, which can write txtSisaFaktur and txtSaldoAkhir
     * again. Those fields are blanked only after that, so the order keeps them empty. The dropdown
     * loses its adapter until a customer is looked up again, and a new number is then requested.
     */
    private void ClearAllText() {txtKeterangan.setText(""); txtBayar.setText("");txtCustomer.setText("");txtNamaCustomer.setText("");
        txtJual_ID.setAdapter(null);txtJual_ID.setText("");Jual_ID="";SisaFaktur=0d;txtSisaFaktur.setText("");txtSaldoAwal.setText("");txtSaldoAkhir.setText("");txtKeterangan.setText("");GET_NUM();}
    public void GET_NUM(){new AsyncTasks(){ String z=""; Boolean isSuccess=false;
        @Override public void onPreExecute() {} @Override public void onPostExecute() {
            if (!isSuccess){MsgBox.OK(Piutang.this, "Gagal Mendapatkan No.Transaksi", 3);}else {txtNoTrx.setText(NoTrx);}}
        // Numbers are the eight-character prefix Terminal_ID plus Today, followed by a counter.
        // The MAX query finds the highest number with this prefix. With none, the counter starts
        // at 1. Otherwise everything after character 8 is parsed and incremented, so a highest
        // number ending in 0041 gives 42.
        @Override public void doInBackground() {try {Integer MaxID = 0;String sMax;String sql = "SELECT MAX([NoTrx]) AS MaxID FROM Piutang WHERE substr(NoTrx,1,8)='" + Global.Terminal_ID + Global.Today + "'";Cursor c = db.rawQuery(sql, null);if (c.moveToFirst()) {
                if (c.getString(0) == null) {MaxID = 1;sMax = MaxID.toString();} else {String sMaxID = c.getString(0).substring(8);MaxID = Integer.parseInt(sMaxID) + 1;sMax = MaxID.toString();}} else {sMax = "";}
            // The counter is zero-padded to four digits, so 42 becomes 0042. A counter of five
            // digits or more gets no padding.
            Integer L = sMax.length();String ID;if (L == 1) {ID = "000";} else if (L == 2) {ID = "00";} else if (L == 3) {ID = "0";} else if (L == 4) {ID = "";} else {ID = "";}
            NoTrx = Global.Terminal_ID + Global.Today + ID + MaxID;isSuccess = true;c.close();} catch (Exception ex) {ex.printStackTrace();isSuccess = false;z = "Error GET_NUM " + ex;
        }
    }}.execute();}
    /**
     * Sumber tells Find_Customer which screen opened it. The flag makes onResume look up the
     * chosen customer when this screen comes back.
     */
    private void CARICustomer() {CariCustomer = true;Intent a = new Intent(Piutang.this, Find_Customer.class);Find_Customer.Sumber="Piutang";startActivityForResult(a, 1);}
    private void CEK_Custmer() {
        Customer = txtCustomer.getText().toString();String sql = "SELECT * FROM vCustomer WHERE Kode=?";Cursor c = db.rawQuery(sql, new String[]{Customer});
        // A match fills the name and takes the customer's Saldo as the opening balance, then loads
        // that customer's unpaid invoices. With no match, the name and balance text are cleared
        // and focus goes back to the customer code.
        if (c.moveToNext()) {NamaCustomer = c.getString(c.getColumnIndex("Nama")); SaldoAwal = c.getDouble(c.getColumnIndex("Saldo"));txtNamaCustomer.setText(NamaCustomer);txtSaldoAwal.setText(Fungsi.f.format(SaldoAwal));txtBayar.requestFocus();c.close();Fill_Jual_ID();}
        else {Toast.makeText(Piutang.this, "Customer Tidak Ditemukan", Toast.LENGTH_SHORT).show();
        txtNamaCustomer.setText("");txtSaldoAwal.setText("");txtCustomer.requestFocus();c.close();}
    }
    private void Fill_Jual_ID() {try {
        // Only sales to this customer with an open amount above zero are listed, oldest
        // transaction number first.
        String sql = "Select * From JualHead WHERE Customer=? AND SisaFaktur>0 Order By NoTrx ASC";Cursor cursor = db.rawQuery(sql, new String[]{txtCustomer.getText().toString()});
        ArrayList<String> ArrayList = new ArrayList<String>();ALJual_ID = new ArrayList<String>();ALSisaFaktur = new ArrayList<String>();ArrayList.clear();ALJual_ID.clear();ALSisaFaktur.clear();
        ArrayList.add("");ALJual_ID.add("");ALSisaFaktur.add("");
        while (cursor.moveToNext()) {
            String ID = cursor.getString(cursor.getColumnIndex("ID"));
            String Tanggal = Fungsi.FormatDate(Fungsi.ParseDate(cursor.getString(cursor.getColumnIndex("Tanggal")), "yyyy-MM-dd HH:mm:ss"), "dd-MM-yyyy");
            String Belanja = " Belanja : " + Fungsi.f.format(cursor.getDouble(cursor.getColumnIndex("Total")));
            String SisaFaktur = Fungsi.f.format(cursor.getDouble(cursor.getColumnIndex("SisaFaktur")));
            // Each dropdown line reads as the date in dd-MM-yyyy, the invoice total and the
            // remaining amount. The formatted remaining amount is stored too, and the item click
            // parses it back into SisaFaktur.
            ArrayList.add(Tanggal + Belanja + " Sisa : " + SisaFaktur);ALJual_ID.add(ID);ALSisaFaktur.add(SisaFaktur);}
        // The false argument sets the blank first entry as text without filtering the dropdown, so
        // no invoice is preselected.
        AAJual_ID = new ArrayAdapter<>(this, R.layout.spinner_item, ArrayList);txtJual_ID.setAdapter(AAJual_ID);txtJual_ID.setText(txtJual_ID.getAdapter().getItem(0).toString(), false);
        cursor.close();} catch (Exception ex) {ex.printStackTrace();}
    }
    /**
     * The result is the number of failed checks. Only an empty payment field fails, and SAVE runs
     * only when the result is 0.
     */
    private Integer Validate() {Integer i = 0;
        if (txtBayar.getText().toString().length() < 1) {tfBayar.setError(getString(R.string.msg_required));i=i+1;}
        else {tfBayar.setError(null);}
        return i;
    }
    /**
     * A Piutang row with the same ID is replaced, not duplicated. Uploaded=0 marks it for
     * UploadPiutang.
     */
    private void SAVE() { try {ContentValues V = new ContentValues();
        V.put("ID", ID);V.put("UID", UID);V.put("NoTrx", NoTrx);V.put("Tanggal", Tanggal);V.put("Customer", Customer); V.put("NamaCustomer", NamaCustomer);
        V.put("Bayar", Bayar);V.put("Keterangan", Keterangan);V.put("Jual_ID", Jual_ID);V.put("User_ID", Global.User_ID);V.put("Uploaded", 0);
            // The payment row, the customer's running totals and the invoice's remaining amount
            // are written in one transaction. The customer row adds the payment to Bayar and takes
            // Saldo as computed by the text watcher. When no invoice was picked, Jual_ID is "" and
            // the invoice update matches only a row whose ID is "".
            db.beginTransaction();
            db.insertWithOnConflict("Piutang", null, V, SQLiteDatabase.CONFLICT_REPLACE);
            db.execSQL("UPDATE CustomerPiutang SET Bayar=Bayar+?,Saldo=? WHERE ID=?", new Object[]{Bayar, Saldo, PiutangID});
            db.execSQL("UPDATE JualHead SET SisaFaktur=SisaFaktur-? WHERE ID=?", new Object[]{Bayar, Jual_ID});
            db.setTransactionSuccessful();
        db.endTransaction();ClearAllText();Global.GET_DATE();GET_NUM();
        if (Global.AutoUpload){UploadPiutang();}} catch (Exception ex) {ex.printStackTrace(); Toast.makeText(Piutang.this, "ERROR\n" + ex, Toast.LENGTH_LONG).show();
        }
    }
    private void UploadPiutang(){
        new AsyncTasks(){String z = ""; Boolean isSuccess = false;
            @Override public void onPreExecute() {PBar.setVisibility(View.VISIBLE);}
            @Override public void onPostExecute() {PBar.setVisibility(View.GONE);if (!isSuccess){Toast.makeText(Piutang.this,z,Toast.LENGTH_SHORT).show();}}
            // Every saved payment not yet uploaded is sent, not only the one just saved. Rows
            // without a Tanggal are left out.
            @Override public void doInBackground() {try {isSuccess = true;try {Cursor c = db.rawQuery("Select * From Piutang WHERE (Uploaded=0 " +
                        " OR Uploaded IS NULL) AND Tanggal IS NOT NULL Order By NoTrx", null);
                    if (c.moveToFirst()){jsonArray = new JSONArray();
                        do {try {jsonObject = new JSONObject();
                                jsonObject.put("ID",c.getString(c.getColumnIndex("ID")));
                                jsonObject.put("UID",c.getString(c.getColumnIndex("UID")));
                                jsonObject.put("NoTrx",c.getString(c.getColumnIndex("NoTrx")));
                                // The space between date and time is replaced with T, so
                                // "2000-01-01 10:00:00" is sent as "2000-01-01T10:00:00".
                                jsonObject.put("Tanggal",c.getString(c.getColumnIndex("Tanggal")).replace(" ","T"));
                                jsonObject.put("Customer",c.getString(c.getColumnIndex("Customer")));
                                jsonObject.put("NamaCustomer",c.getString(c.getColumnIndex("NamaCustomer")));
                                jsonObject.put("Bayar",c.getDouble(c.getColumnIndex("Bayar")));
                                jsonObject.put("Keterangan",c.getString(c.getColumnIndex("Keterangan")));
                                jsonObject.put("Jual_ID",c.getString(c.getColumnIndex("Jual_ID")));
                                jsonObject.put("User_ID",c.getString(c.getColumnIndex("User_ID")));
                                // A row whose JSON fails to build is left out of the array, so it
                                // keeps Uploaded=0 and is sent again on the next upload.
                                jsonArray.put(jsonObject);} catch (JSONException e) {e.printStackTrace();}}
                        while (c.moveToNext());c.close();
                        jsonString = jsonArray.toString();API.JString(Global.APIURL + "Piutang", jsonArray.toString(), "POST");
                        Integer Code = API.Code;String Msg = API.Message;
                        // Only status 200 marks the rows as uploaded, and only those whose IDs are
                        // in the array that was sent. Any other status leaves every row pending
                        // and puts the code and message in the toast. If there are no pending
                        // rows, nothing is sent and the upload counts as successful.
                        if (Code != 200) {z = Code + " : " + Msg;System.out.println(z);isSuccess = false;
                            } else {for (int i = 0; i < jsonArray.length(); i++) {db.execSQL("UPDATE Piutang SET Uploaded=1 WHERE ID=?", new Object[]{jsonArray.getJSONObject(i).getString("ID")});}isSuccess = true;}}} catch (IOException e) {e.printStackTrace();isSuccess = false;z = e.toString();
                        // Connection and timeout failures are shown with the app's own server
                        // contact message, not the raw exception text.
                        if (e.toString().contains("ConnectException") || e.toString().contains("SocketTimeoutException")) {z = getString(R.string.msg_error_contact_server);}}
                    } catch (Exception ex) {ex.printStackTrace();isSuccess = false;z = "ERROR Upload Piutang" + ex;
                }
            }
        }.execute();
    }
}
