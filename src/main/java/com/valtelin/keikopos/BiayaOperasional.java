/*
 * Keeps a per-day list of operating-expense entries in the local SQLite table BiayaOperasional,
 * with a form to add, edit and delete them and an optional upload to a server API. onCreate fills
 * the location and expense-type dropdowns, shows the entries and total for the chosen date, and
 * fetches the next transaction number. Each button click first copies the form into shared fields
 * such as NoTrx, ID and Jumlah, which SAVE and DELETE then read. Saving marks a row as not
 * uploaded. ByOperasional later posts all such rows in one batch, and DELETE contacts the server
 * only for rows already uploaded.
 */
package com.valtelin.keikopos;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.datepicker.CalendarConstraints;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener;
import com.google.android.material.textfield.TextInputLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click listener for the three buttons; the date field and the lists get
 * separate listeners in onCreate.
 */
public class BiayaOperasional extends AppCompatActivity implements View.OnClickListener {
    private TextView txtNoTrx;
    private AutoCompleteTextView txtLokasi;
    private AutoCompleteTextView cboBiaya;
    private EditText dtTanggal, txtKeterangan, txtJumlah, txtSumJumlah;
    private TextInputLayout tfKeterangan,tfJumlah;
    private Button btnSave, btnCancel, btnDelete;
    private ListView listView;
    private ProgressBar PBar;
    /**
     * ALBiaya holds expense codes in the same order as the names in AABiaya, so a dropdown
     * position maps straight to its code.
     */
    ArrayAdapter AALokasi,AABiaya;
    ArrayList<String> ALBiaya;
    /**
     * db is opened in onCreate and is the one connection every query here uses; jArr, j and jStr
     * are scratch fields for building the upload payload.
     */
    SQLiteDatabase db; JSONArray jArr; JSONObject j; String jStr;

    /**
     * Must run before any method that touches a view, since every view field is null until it is
     * bound here.
     */
    private void findViews(){
        txtNoTrx = (TextView)findViewById(R.id.txtNoTrx);
        txtLokasi = (AutoCompleteTextView)findViewById(R.id.txtLokasi);
        cboBiaya = (AutoCompleteTextView)findViewById(R.id.cboBiaya);
        dtTanggal = (EditText)findViewById(R.id.dtTanggal);
        tfKeterangan = (TextInputLayout)findViewById(R.id.tfKeterangan);
        txtKeterangan = (EditText)findViewById(R.id.txtKeterangan);
        tfJumlah = (TextInputLayout)findViewById(R.id.tfJumlah);
        txtJumlah = (EditText)findViewById(R.id.txtJumlah);
        btnSave = (Button)findViewById(R.id.btnSave);
        btnCancel = (Button)findViewById(R.id.btnCancel);
        btnDelete = (Button)findViewById(R.id.btnDelete);
        listView = (ListView)findViewById(R.id.listView);
        txtSumJumlah = (EditText)findViewById(R.id.txtSumJumlah);
        PBar = (ProgressBar) findViewById(R.id.PBar);
        btnSave.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        btnDelete.setOnClickListener(this);
    }

    public void onClick(View v) {
        // Every click snapshots the form first, so SAVE and DELETE act on what is on screen at
        // that moment; the record key ID is UID joined with the transaction number.
        NoTrx = txtNoTrx.getText().toString();
        ID = UID+NoTrx;
        // An amount Fungsi.f cannot parse, including an empty field, becomes 0 rather than
        // aborting the click; Validate still rejects an empty field before saving.
        try { Jumlah = Fungsi.f.parse(txtJumlah.getText().toString()).doubleValue();
        } catch (Exception e) { Jumlah = 0D; e.printStackTrace(); }
        // Dates are stored with a fixed midnight time so they match the equality filters in
        // Show_List and SUM_DB, which append the same suffix.
        Tanggal = dtTanggal.getText().toString() + " 00:00:00";
        NamaBiaya = cboBiaya.getText().toString();
        Keterangan = txtKeterangan.getText().toString();
        Lokasi = txtLokasi.getText().toString();

        if(v == btnSave) {
            // The Save tag tells a new entry from an edit: ClearAllText sets Simpan and picking a
            // list row sets Update, compared without case. Editing a row already flagged as
            // uploaded is refused with a message.
            if(btnSave.getTag().toString().equalsIgnoreCase("UPDATE") && Fungsi.IsUploaded(db,"BiayaOperasional","ID",ID)){
                MsgBox.OK(this,this.getString(R.string.msg_noedit),3); return;
            }
            // Validate returns the number of empty required fields, so only zero leads to a save.
            if(Validate()==0) SAVE();
        }
        // Cancel returns to new-entry mode and requests a fresh number, dropping any NoTrx loaded
        // from the list.
        if(v == btnCancel){ ClearAllText(); GET_NUM(); }
        if(v == btnDelete){
            // Delete does nothing in new-entry mode, that is, when no list row is loaded;
            // otherwise it deletes only when the confirmation callback receives 1.
            if(btnSave.getTag().toString().equalsIgnoreCase("SIMPAN")){ return; }
            MsgBox.YNC(this,this.getString(R.string.msg_hapus),I->{if(I==1){ DELETE(); }});
        }
    }
    /**
     * Form snapshot shared by onClick, SAVE and DELETE; KodeBiaya is set by the dropdowns and the
     * list click, not by onClick.
     */
    String Tanggal,NamaBiaya,Keterangan,KodeBiaya,Lokasi,NoTrx,ID;
    Double Jumlah,SumJumlah;
    /**
     * Copied from Global.UID when the activity is constructed, so later changes to Global.UID are
     * not seen here.
     */
    String UID = Global.UID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biaya_operasional);
        db = this.openOrCreateDatabase("KeikoPOS", MODE_PRIVATE, null);
        findViews();
        // Puts the form in new-entry mode, with empty note and amount and Save tagged Simpan,
        // before any data is loaded.
        ClearAllText();
        // Defaults to today's date in the yyyy-MM-dd form that the queries append their midnight
        // suffix to.
        dtTanggal.setText(Fungsi.FormatDate(Calendar.getInstance().getTime(),"yyyy-MM-dd"));
        Fill_cboLokasi();Fill_cboBiaya();
        // Show_List and GET_NUM go through AsyncTasks objects while SUM_DB queries directly, so
        // the total can be filled before the list.
        Show_List();
        SUM_DB();
        GET_NUM();

        // Loads a picked row into the form for editing. Jumlah arrives already formatted by
        // Fungsi.f and is parsed back with the same formatter in onClick. Location is not taken
        // from the row, so the current dropdown value stays.
        listView.setOnItemClickListener((AdapterView<?> parent, View v1, int position, long id1) -> {
            String NoTrx = ((TextView) v1.findViewById(R.id.NoTrx)).getText().toString();
            String Tanggal = ((TextView) v1.findViewById(R.id.Tanggal)).getText().toString();
            String Jumlah = ((TextView) v1.findViewById(R.id.Jumlah)).getText().toString();
            KodeBiaya = ((TextView)v1.findViewById(R.id.KodeBiaya)).getText().toString();
            String NamaBiaya = ((TextView) v1.findViewById(R.id.NamaBiaya)).getText().toString();
            String Keterangan = ((TextView) v1.findViewById(R.id.Keterangan)).getText().toString();
            txtNoTrx.setText(NoTrx);
            dtTanggal.setText(Tanggal);
            txtJumlah.setText(Jumlah);
            txtKeterangan.setText(Keterangan);
            cboBiaya.setText(NamaBiaya,false);
            // Switches to update mode; because the ID rebuilt from this NoTrx matches the stored
            // row, SAVE overwrites it.
            btnSave.setTag("Update");
        });
        txtLokasi.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Lokasi = txtLokasi.getText().toString();
            }
        });
        cboBiaya.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Turns the chosen position into a code through ALBiaya, which is index-parallel
                // to the shown names.
                KodeBiaya = ALBiaya.get(position);
                txtKeterangan.requestFocus();
            }
        });
        dtTanggal.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                CalendarConstraints.Builder c = new CalendarConstraints.Builder().setValidator(Fungsi.DateRange());
                MaterialDatePicker b = MaterialDatePicker.Builder.datePicker().setCalendarConstraints(c.build()).build();
                b.show(BiayaOperasional.this.getSupportFragmentManager(),"MATERIAL_DATE_PICKER");
                b.addOnPositiveButtonClickListener((MaterialPickerOnPositiveButtonClickListener) v1 -> {
                    Calendar mCalendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                    mCalendar.setTimeInMillis((Long)v1);
                    dtTanggal.setText(Fungsi.FormatDate(mCalendar.getTime(),"yyyy-MM-dd"));
                    // A new date reloads that day's list and total; the form and transaction
                    // number are left unchanged.
                    Show_List();SUM_DB();
                });
            }
        });
    }
    /**
     * Fills the location dropdown with Kode values and preselects Global.Lokasi; any failure
     * leaves a fixed fallback text in the field instead.
     */
    private void Fill_cboLokasi() {
        try {
            Cursor cursor = db.rawQuery("SELECT Kode,Nama FROM Lokasi", null);
            ArrayList<String> AL = new ArrayList<>(); AL.clear();
            while (cursor.moveToNext()) { AL.add(cursor.getString(cursor.getColumnIndex("Kode"))); }
            AALokasi = new ArrayAdapter(BiayaOperasional.this, R.layout.spinner_item, AL);
            txtLokasi.setAdapter(AALokasi);
            txtLokasi.setText(Global.Lokasi,false); Lokasi = txtLokasi.getText().toString();
            cursor.close();
        } catch (Exception e) { txtLokasi.setText("TK"); }
    }
    private void Fill_cboBiaya() {
        try {Cursor cursor = db.rawQuery("Select * From Biaya Order By Nama ASC", null);
            ArrayList<String> AL = new ArrayList<>(); ALBiaya = new ArrayList<>(); AL.clear(); ALBiaya.clear();
            while (cursor.moveToNext()) { String kode = cursor.getString(cursor.getColumnIndex("Kode"));
                AL.add(cursor.getString(cursor.getColumnIndex("Nama"))); ALBiaya.add(kode); }
            cursor.close();
            AABiaya = new ArrayAdapter(BiayaOperasional.this,R.layout.spinner_item,AL);
            // Preselects the first expense type; with an empty Biaya table getItem(0) throws,
            // which leads into the catch below.
            cboBiaya.setAdapter(AABiaya); cboBiaya.setText(cboBiaya.getAdapter().getItem(0).toString(),false);
            KodeBiaya = ALBiaya.get(0);
        } catch (Exception e) { e.printStackTrace();
            // An empty or unreadable Biaya table blocks this screen: confirming the message opens
            // the Biaya screen and closes this one.
            MsgBox.OKBlock(this,this.getString(R.string.msg_data_biaya_kosong),1,i->{if(i==1){
                Intent x = new Intent(this,Biaya.class); startActivity(x); finish(); }}); }
    }
    private void Show_List() {
        @SuppressLint("StaticFieldLeak")
        AsyncTasks mTask = new AsyncTasks() {
            String z = ""; Boolean isSuccess = false;List<Map<String, String>> data = null;

            @Override public void onPreExecute() { PBar.setVisibility(View.VISIBLE); }
            @Override public void onPostExecute() { PBar.setVisibility(View.INVISIBLE);
                if (!isSuccess) { Toast.makeText(BiayaOperasional.this, z, Toast.LENGTH_SHORT).show();
                } else { String[] Field = new String[]{"NoTrx", "Tanggal", "KodeBiaya", "NamaBiaya", "Jumlah", "Keterangan", "User_ID", "Lokasi"};
                    SimpleAdapter adapter = new SimpleAdapter(BiayaOperasional.this, data, R.layout.biaya_operasional_dg, Field,
                            new int[]{R.id.NoTrx, R.id.Tanggal, R.id.KodeBiaya, R.id.NamaBiaya, R.id.Jumlah, R.id.Keterangan, R.id.User_ID, R.id.Lokasi});
                    listView.setAdapter(adapter); }
            }

            // Lists only entries whose stored Tanggal equals the picked date at midnight, in
            // transaction-number order.
            @Override public void doInBackground() { try { String sql = "SELECT * FROM BiayaOperasional WHERE Tanggal=? ORDER By NoTrx ASC";
                    Cursor cursor = db.rawQuery(sql, new String[]{dtTanggal.getText().toString()+" 00:00:00"}); data = new ArrayList<>();
                    while (cursor.moveToNext()) { Map<String, String> datanum = new HashMap<>();
                        datanum.put("NoTrx",cursor.getString(cursor.getColumnIndex("NoTrx")));
                        // The time is stripped so the date text can be put back into dtTanggal
                        // unchanged when a row is picked.
                        datanum.put("Tanggal", cursor.getString(cursor.getColumnIndex("Tanggal")).replace(" 00:00:00",""));
                        datanum.put("KodeBiaya",cursor.getString(cursor.getColumnIndex("KodeBiaya")));
                        datanum.put("NamaBiaya", cursor.getString(cursor.getColumnIndex("NamaBiaya")));
                        datanum.put("Jumlah", Fungsi.f.format(cursor.getDouble(cursor.getColumnIndex("Jumlah"))));
                        datanum.put("Keterangan",cursor.getString(cursor.getColumnIndex("Keterangan")));
                        datanum.put("User_ID",cursor.getString(cursor.getColumnIndex("User_ID")));
                        datanum.put("Lokasi",cursor.getString(cursor.getColumnIndex("Lokasi"))); data.add(datanum); }
                    isSuccess = true; cursor.close();
                } catch (Exception ex) { z = "Error "+ex; }
            }
        };
        mTask.execute(); }
    /**
     * Shows the total of Jumlah for the picked date, queried directly rather than in a task.
     */
    public void SUM_DB() { try {  NoTrx = txtNoTrx.getText().toString();
            String NoTrx = txtNoTrx.getText().toString();
            String query = "SELECT SUM(Jumlah) FROM BiayaOperasional WHERE Tanggal=?";
            Cursor cursor = db.rawQuery(query, new String[]{dtTanggal.getText().toString()+" 00:00:00"});
            if (cursor.moveToFirst()) {  SumJumlah= cursor.getDouble(0);
            } else { SumJumlah = 0D; } cursor.close();
            txtSumJumlah.setText(Fungsi.f.format(SumJumlah));
        } catch (Exception e) { Toast.makeText(this, e.toString(), Toast.LENGTH_SHORT).show(); } }
    /**
     * Computes the next transaction number for this terminal and day and shows it; on failure a
     * message appears and the old number stays.
     */
    public void GET_NUM(){
        @SuppressLint("StaticFieldLeak")
        AsyncTasks mTask = new AsyncTasks() {
            // Kept here until shown: meanwhile SUM_DB sets NoTrx from the screen.
            String z = "", NewNoTrx; Boolean isSuccess = false;

            @Override public void onPreExecute() { }
            @Override public void onPostExecute() {
                if (!isSuccess) {
                    MsgBox.OK(BiayaOperasional.this,getString(R.string.msg_getnum_gagal),3); return;
                }
                NoTrx = NewNoTrx; txtNoTrx.setText(NoTrx);
            }
            // NoTrx = Terminal_ID + Today + urutan yang diberi nol di depan sampai 4 digit
            @Override   public void doInBackground() { Integer count=0,lastval; String newcount="";
                // The first 8 characters are treated as the terminal-and-day prefix and the rest
                // as the counter, so Terminal_ID plus Today must be exactly 8 characters long for
                // substr and substring(8) to line up.
                try { String sql = "SELECT MAX([NoTrx]) AS MaxID FROM BiayaOperasional WHERE substr(NoTrx,1,8)=?";
                    Cursor cursor = db.rawQuery(sql, new String[]{Global.Terminal_ID+Global.Today});
                    if (cursor.moveToFirst()){
                        // With no number yet for the prefix the counter starts at 1; otherwise the
                        // part after the prefix is parsed and incremented, e.g. a max ending in
                        // 0041 gives 42.
                        if (cursor.getString(0)==null){ count=1; newcount=count.toString(); }else{
                            lastval = Integer.parseInt(cursor.getString(0).substring(8))+1; newcount=lastval.toString(); count=lastval;
                        }
                    }
                    // Pads the counter to four digits: 1 becomes 0001 and 42 becomes 0042. From
                    // 1000 no zeros are added, so 10000 makes a five-digit counter.
                    Integer curcount = newcount.length(); String zero = "";
                    if (curcount ==1){ zero = "000"; }
                    else if (curcount ==2){ zero = "00"; }
                    else if (curcount ==3){ zero = "0"; }
                    else if (curcount >3){}
                    NewNoTrx = Global.Terminal_ID+Global.Today+zero+count;
                    isSuccess = true;cursor.close();
                } catch (Exception e) { e.printStackTrace(); isSuccess = false; z = "Error GET_NUM "+ e; } }
        };
        mTask.execute(); }
    /**
     * Clears only the note and amount; date, expense type, location and NoTrx stay, and the Save
     * tag returns to new-entry mode.
     */
    private void ClearAllText(){txtKeterangan.setText("");txtJumlah.setText("");txtKeterangan.requestFocus();btnSave.setTag("Simpan");}
    /**
     * Sets an error on each empty required field and clears it on filled ones, so errors from an
     * earlier attempt disappear.
     */
    private Integer Validate() {int cancel = 0;
        if(txtKeterangan.getText().toString().length() < 1){tfKeterangan.setError(this.getString(R.string.msg_required));cancel+=1;}else{tfKeterangan.setError(null);}
        if(txtJumlah.getText().toString().length() < 1){tfJumlah.setError(this.getString(R.string.msg_required));cancel+=1;}else{tfJumlah.setError(null);}
        return cancel; }
    private void SAVE(){try {ContentValues CV = new ContentValues();
            CV.put("ID",ID);
            CV.put("UID",UID);
            CV.put("NoTrx",NoTrx);
            CV.put("Tanggal",Tanggal);
            CV.put("KodeBiaya",KodeBiaya);
            CV.put("NamaBiaya",NamaBiaya);
            CV.put("Jumlah",Jumlah);
            CV.put("Keterangan",Keterangan);
            CV.put("User_ID",Global.User_ID);
            CV.put("Lokasi",Lokasi);
            // Every save, new or edited, is flagged as not uploaded so that ByOperasional sends
            // it.
            CV.put("Uploaded",0);
            db.beginTransaction();
            // CONFLICT_REPLACE lets a save with an existing ID overwrite that row, which is how
            // edits are stored; a new entry gets a new ID from its fresh NoTrx.
            db.insertWithOnConflict("BiayaOperasional",null, CV,SQLiteDatabase.CONFLICT_REPLACE);
            // After saving, the form is reset and a new number requested before the list and total
            // for the current date are reloaded.
            db.setTransactionSuccessful();db.endTransaction(); ClearAllText();Global.GET_DATE();GET_NUM(); Show_List();
            SUM_DB();
            // With AutoUpload on, every pending row is sent, not only the one just saved.
            if(Global.AutoUpload){ByOperasional();}
        } catch (Exception e) {e.printStackTrace();Toast.makeText(BiayaOperasional.this, e.toString(), Toast.LENGTH_LONG).show();}}
    private void DELETE(){ ID = UID+NoTrx;
        @SuppressLint("StaticFieldLeak")
        AsyncTasks mTask = new AsyncTasks() {
            String z = "";Boolean isSuccess = false;

            @Override
            public void onPreExecute() {
                PBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPostExecute() {
                PBar.setVisibility(View.INVISIBLE);
                if (!isSuccess) {
                    MsgBox.OK(BiayaOperasional.this, z, 3);
                    return;
                }
                // The local row is removed only after doInBackground reports success, so a failed
                // server delete keeps it on the device.
                db.execSQL("DELETE FROM BiayaOperasional WHERE ID=?", new Object[]{ID});
                Show_List();SUM_DB();ClearAllText();
            }

            @Override
            public void doInBackground() {
                // A row never uploaded exists only locally, so it counts as success without any
                // server call.
                try { if(!Fungsi.IsUploaded(db,"BiayaOperasional","ID",ID)){ isSuccess = true; return; }
                    // The return value is not used; the outcome is read from API.Code and
                    // API.Message after the call.
                    API.JString(Global.APIURL+"BiayaOperasional/"+ID,null,"DELETE");
                    Integer Code = API.Code; String Mess = API.Message;
                    if (Code != 200) { z = Code + " : " + Mess; System.out.println(z);
                        isSuccess = false;
                    } else { isSuccess = true; }
                } catch (IOException e) {
                    e.printStackTrace(); isSuccess = false; z = e.toString();
                    // Connection refusals and timeouts become a readable cannot-reach-server
                    // message; other I/O errors show their raw text.
                    if (e.toString().contains("ConnectException") || e.toString().contains("SocketTimeoutException")) {
                        z = BiayaOperasional.this.getString(R.string.msg_error_contact_server);
                    }
                }
            }
        }; mTask.execute();
    }
    /**
     * Sends every pending row in one POST and marks them uploaded only on code 200, so a failed
     * upload leaves them pending for the next attempt.
     */
    private void ByOperasional() {
        @SuppressLint("StaticFieldLeak")
        AsyncTasks mTask = new AsyncTasks() {
            String z = "";
            Boolean isSuccess = false;

            @Override
            public void onPreExecute() {
                PBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPostExecute() {
                PBar.setVisibility(View.INVISIBLE);
                if (!isSuccess) {
                    Toast.makeText(BiayaOperasional.this, z, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void doInBackground() {
                try {
                    try {
                        // A row is pending when Uploaded is 0 or NULL; rows without a date are
                        // left out.
                        String select = "Select * From BiayaOperasional WHERE (Uploaded=0 " +
                                " OR Uploaded IS NULL) AND Tanggal IS NOT NULL Order By NoTrx";
                        Cursor cursor = db.rawQuery(select, null);
                        if (cursor.moveToFirst()) {
                            ArrayList<String> ids = new ArrayList<>();
                            jArr = new JSONArray(); do {
                                try {j = new JSONObject();
                                    j.put("ID",cursor.getString(cursor.getColumnIndex("ID")));
                                    j.put("UID",cursor.getString(cursor.getColumnIndex("UID")));
                                    j.put("NoTrx",cursor.getString(cursor.getColumnIndex("NoTrx")));
                                    // Replacing the space sends the stored value in the
                                    // T-separated ISO 8601 form, yyyy-MM-ddT00:00:00.
                                    j.put("Tanggal",cursor.getString(cursor.getColumnIndex("Tanggal")).replace(" ","T"));
                                    j.put("KodeBiaya",cursor.getString(cursor.getColumnIndex("KodeBiaya")));
                                    j.put("NamaBiaya",cursor.getString(cursor.getColumnIndex("NamaBiaya")));
                                    j.put("Jumlah",cursor.getDouble(cursor.getColumnIndex("Jumlah")));
                                    j.put("Keterangan",cursor.getString(cursor.getColumnIndex("Keterangan")));
                                    j.put("User_ID",cursor.getString(cursor.getColumnIndex("User_ID")));
                                    j.put("Lokasi",cursor.getString(cursor.getColumnIndex("Lokasi")));
                                    jArr.put(j);
                                    // The ID is recorded only after the row is in the array, so a
                                    // row that fails to serialize is neither sent nor marked
                                    // uploaded.
                                    ids.add(cursor.getString(cursor.getColumnIndex("ID")));
                                } catch (JSONException e) { e.printStackTrace(); }
                            } while (cursor.moveToNext()); cursor.close();
                            jStr = jArr.toString();
                            API.JString(Global.APIURL + "BiayaOperasional", jArr.toString(), "POST");
                            Integer Code = API.Code; String Mess = API.Message;

                            if (Code != 200) {
                                z = Code + " : " + Mess;
                                System.out.println(z);
                                isSuccess = false;
                            } else {
                                // Marks exactly the IDs that were sent; rows saved after the query
                                // stay pending.
                                for (String id : ids) { db.execSQL("UPDATE BiayaOperasional SET Uploaded=1 WHERE ID=?", new Object[]{id}); }
                                isSuccess = true;
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace(); isSuccess = false; z = e.toString();
                        if (e.toString().contains("ConnectException") || e.toString().contains("SocketTimeoutException")) {
                            z = getString(R.string.msg_error_contact_server); }
                    }
                    // z stays empty when nothing was pending or the upload succeeded, and the task
                    // then counts as successful with no toast.
                    if (z.isEmpty()) isSuccess = true;
                } catch (Exception ex) { ex.printStackTrace();  isSuccess = false;  z = ex.toString(); }
            }
        }; mTask.execute();
    }
}
