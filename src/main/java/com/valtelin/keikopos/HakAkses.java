/*
 * Lets a user view, create, edit, delete and download the levels kept in the local HakAkses SQLite
 * table, where each level is one row of flag columns shown as checkboxes. Picking a level in the
 * combo loads its row into the checkboxes. The save button's tag holds the mode: "SIMPAN" while a
 * new level name is typed and "Update" otherwise, and onClick and SAVE branch on it. Save and
 * delete call the remote API first and change the local table only after the server accepts. Sync
 * replaces the whole local table with the server's rows. Each network step runs in an AsyncTasks
 * subclass whose onPostExecute reports the error or refills the combo.
 */
package com.valtelin.keikopos;

import android.content.ContentValues;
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
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity itself listens to every button registered in findViews, and onClick tells them
 * apart by comparing view identity.
 */
public class HakAkses extends AppCompatActivity implements View.OnClickListener{
    /**
     * Copied from Global.UID when the activity instance is created; SAVE and DELETE build IDs from
     * this copy, while the sync request reads Global.UID directly.
     */
    String UID = Global.UID;
    /**
     * Set on the UI thread by SAVE or DELETE just before their task starts, then read by that
     * task's callbacks.
     */
    String ID, Level;
    private Button btnSave;
    private Button btnCancel;
    private Button btnDelete;
    private Button btnSync;
    /**
     * The inline bar is used only by the server sync; PB is shown for save and delete.
     */
    private ProgressBar PBar;
    CustomPBar PB;
    EditText txtNewLevel;
    private TextInputLayout tfNewLevel;
    private AutoCompleteTextView cboLevel;
    /**
     * Holds the level names last read by Fill_cboLevel; it is rebuilt, not updated, on each
     * refill.
     */
    ArrayAdapter AALevel;
    private CheckBox chkEditing;
    private CheckBox mBarang;
    private CheckBox mJenis;
    private CheckBox mCustomer;
    private CheckBox mSupplier;
    private CheckBox mUsers;
    private CheckBox mAkses;
    private CheckBox mEDC;
    private CheckBox mBiaya;
    private CheckBox mPerusahaan;
    private CheckBox mLokasi;
    private CheckBox tPenjualan;
    private CheckBox tPembelian;
    private CheckBox tReturJual;
    private CheckBox tReturBeli;
    private CheckBox tPiutang;
    private CheckBox tHutang;
    private CheckBox tPenggunaan;
    private CheckBox tPenyesuaian;
    private CheckBox tByOperasional;
    private CheckBox lLPenjualan;
    private CheckBox lLPembelian;
    private CheckBox lLPiutang;
    private CheckBox lLHutang;
    private CheckBox lLReturJual;
    private CheckBox lLReturBeli;
    private CheckBox lLPenyesuaian;
    private CheckBox lLCustomer;
    private CheckBox lLSupplier;
    private CheckBox lLStock;
    private CheckBox tSetting;
    private CheckBox tManualPrice;

    /**
     * Opened in onCreate before any query; every method below uses this one handle.
     */
    SQLiteDatabase db;

    /**
     * Must run before anything touches a view field, since all of them start null; it also routes
     * the clicks of the four buttons to onClick.
     */
    private void findViews(){
        txtNewLevel = findViewById(R.id.txtNewLevel);
        tfNewLevel = findViewById(R.id.tfNewLevel);
        cboLevel = findViewById(R.id.cboLevel);
        chkEditing = findViewById(R.id.chkEditing);
        mBarang = findViewById(R.id.mBarang);
        mJenis = findViewById(R.id.mJenis);
        mCustomer = findViewById(R.id.mCustomer);
        mSupplier = findViewById(R.id.mSupplier);
        mUsers = findViewById(R.id.mUsers);
        mAkses = findViewById(R.id.mAkses);
        mEDC = findViewById(R.id.mEDC);
        mBiaya = findViewById(R.id.mBiaya);
        mPerusahaan = findViewById(R.id.mPerusahaan);
        mLokasi = findViewById(R.id.mLokasi);
        tPenjualan = findViewById(R.id.tPenjualan);
        tPembelian = findViewById(R.id.tPembelian);
        tReturJual = findViewById(R.id.tReturJual);
        tReturBeli = findViewById(R.id.tReturBeli);
        tPiutang = findViewById(R.id.tPiutang);
        tHutang = findViewById(R.id.tHutang);
        tPenggunaan = findViewById(R.id.tPenggunaan);
        tPenyesuaian = findViewById(R.id.tPenyesuaian);
        tByOperasional = findViewById(R.id.tByOperasional);
        lLPenjualan = findViewById(R.id.lLPenjualan);
        lLPembelian = findViewById(R.id.lLPembelian);
        lLPiutang = findViewById(R.id.lLPiutang);
        lLHutang = findViewById(R.id.lLHutang);
        lLReturJual = findViewById(R.id.lLReturJual);
        lLReturBeli = findViewById(R.id.lLReturBeli);
        lLPenyesuaian = findViewById(R.id.lLPenyesuaian);
        lLCustomer = findViewById(R.id.lLCustomer);
        lLSupplier = findViewById(R.id.lLSupplier);
        lLStock = findViewById(R.id.lLStock);
        tSetting = findViewById(R.id.tSetting);
        tManualPrice = findViewById(R.id.tManualPrice);

        btnSave = findViewById(R.id.btnSave);
        btnCancel = findViewById(R.id.btnCancel);
        btnDelete = findViewById(R.id.btnDelete);
        btnSync = findViewById(R.id.btnSync);

        PBar = findViewById(R.id.PBar);

        btnSave.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        btnDelete.setOnClickListener(this);
        btnSync.setOnClickListener(this);
    }

    @Override
    public void onClick(View v){

        // In insert mode the new name must pass Validate, which returns 0 when there are no
        // errors; in update mode the selected level is saved as is.
        if(v == btnSave){
            if(btnSave.getTag().toString().equals("SIMPAN")){
                if(Validate()==0) SAVE();
            }
            else{
                SAVE();
            }
        }
        if(v == btnDelete){
            // Delete does nothing while a new level name is typed, so it only ever targets the
            // level selected in the combo.
            if(btnSave.getTag().toString().equalsIgnoreCase("SIMPAN")) return;
            // Counts all rows in the table, whatever their UID, to keep at least one level: with 1
            // row the user gets a message, with 2 or more a confirmation is asked.
            Cursor c = db.rawQuery("SELECT Count(ID) FROM HakAkses",null);
            Integer Jumlah  = 0;
            if (c.moveToFirst()) {
                Jumlah = c.getInt(0);
            }
            c.close();

            if(Jumlah <=1){
                MsgBox.OK(this, "Hanya ada 1 Hak Akses\nHak Akses tidak bisa dihapus",2);
            }
            else{
                // Only an answer of 1 from the confirmation starts DELETE; any other answer leaves
                // everything unchanged.
                MsgBox.YNC(this, getString(R.string.msg_hapus), which -> {
                    if(which==1) DELETE();
                });
            }
        }
        if(v==btnSync){
            // Sync replaces the local table with the server copy and then reselects the first
            // level.
            GetHakAksesFromServer();
        }
    }

    /**
     * Order matters: views are bound first, then the database is opened, because Fill_cboLevel
     * queries db and writes to cboLevel.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hak_akses);
        findViews();

        db = openOrCreateDatabase("KeikoPOS", MODE_PRIVATE, null);

        PBar.setVisibility(View.GONE);
        PB = new CustomPBar(this);

        // true selects the first level in ascending order and loads its flags, so the screen opens
        // with a level already shown.
        Fill_cboLevel(true);

        // Choosing a level from the dropdown loads that level's row; LoadHakAkses reads the
        // combo's text, not the clicked position.
        cboLevel.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> listView, View view, int position, long id) {
                LoadHakAkses();
            }
        });

        // A typed new level switches the save button to insert mode
        txtNewLevel.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Empty text reverts to update mode: typing "Kasir" sets "SIMPAN", and deleting it
                // back to "" sets "Update", so a save then targets the combo's level again.
                if(txtNewLevel.getText().toString().equals("")) btnSave.setTag("Update");
                else btnSave.setTag("SIMPAN");
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }

        });
     }

    /**
     * Reads every Level value, sorted ascending, into a fresh adapter. Skrg true also selects the
     * first entry and loads it; false keeps the current combo text and checkbox states.
     */
    private void Fill_cboLevel(boolean Skrg){
        try {
            Cursor c = db.rawQuery("Select * From HakAkses Order By Level ASC", null);
            ArrayList<String> spin_array = new ArrayList<String>();
            spin_array.clear();
            while (c.moveToNext()) {
                spin_array.add(c.getString(c.getColumnIndex("Level")));
            }
            c.close();
            AALevel = new ArrayAdapter<String>(this, R.layout.spinner_item, spin_array);
            cboLevel.setAdapter(AALevel);
            if(Skrg) {
                // Passing false to setText keeps the dropdown from filtering and popping up. With
                // an empty table getItem(0) throws, and the catch below prints it, leaving the
                // checkboxes as they were.
                cboLevel.setText(cboLevel.getAdapter().getItem(0).toString(),false);
                LoadHakAkses();
            }
        }catch (Exception e){e.printStackTrace();}
    }

    /**
     * Looks up the row whose Level equals the combo text and copies each flag column into its
     * checkbox through Fungsi.ConvertToBool; when no row matches, neither the checkboxes nor the
     * save mode change.
     */
    private void LoadHakAkses(){
        try {
            // The level is passed as a bound argument, so names containing quotes need no
            // escaping.
            Cursor c = db.rawQuery("SELECT * FROM HakAkses WHERE Level=?", new String[]{cboLevel.getText().toString()});
            if (c.moveToFirst()) {
                // These column names must match the local table and the keys SAVE sends;
                // getColumnIndex returns -1 for a column the table lacks.
                chkEditing.setChecked(Fungsi.ConvertToBool(c.getInt(c.getColumnIndex("Editing"))));
                mBarang.setChecked(Fungsi.ConvertToBool(c.getInt(c.getColumnIndex("Barang"))));
                mJenis.setChecked(Fungsi.ConvertToBool(c.getInt(c.getColumnIndex("Jenis"))));
                mCustomer.setChecked(Fungsi.ConvertToBool(c.getInt(c.getColumnIndex("Customer"))));
                mSupplier.setChecked(Fungsi.ConvertToBool(c.getInt(c.getColumnIndex("Supplier"))));
                mEDC.setChecked(Fungsi.ConvertToBool(c.getInt(c.getColumnIndex("EDC"))));
                mBiaya.setChecked(Fungsi.ConvertToBool(c.getInt(c.getColumnIndex("Biaya"))));
                mLokasi.setChecked(Fungsi.ConvertToBool(c.getInt(c.getColumnIndex("Lokasi"))));
                mUsers.setChecked(Fungsi.ConvertToBool(c.getInt(c.getColumnIndex("Users"))));
                mAkses.setChecked(Fungsi.ConvertToBool(c.getInt(c.getColumnIndex("Akses"))));
                mPerusahaan.setChecked(Fungsi.ConvertToBool(c.getInt(c.getColumnIndex("Perusahaan"))));
                tPenjualan.setChecked(Fungsi.ConvertToBool(c.getInt(c.getColumnIndex("Penjualan"))));
                tPembelian.setChecked(Fungsi.ConvertToBool(c.getInt(c.getColumnIndex("Pembelian"))));
                tReturJual.setChecked(Fungsi.ConvertToBool(c.getInt(c.getColumnIndex("ReturJual"))));
                tReturBeli.setChecked(Fungsi.ConvertToBool(c.getInt(c.getColumnIndex("ReturBeli"))));
                tPiutang.setChecked(Fungsi.ConvertToBool(c.getInt(c.getColumnIndex("Piutang"))));
                tHutang.setChecked(Fungsi.ConvertToBool(c.getInt(c.getColumnIndex("Hutang"))));
                tPenggunaan.setChecked(Fungsi.ConvertToBool(c.getInt(c.getColumnIndex("Penggunaan"))));
                tPenyesuaian.setChecked(Fungsi.ConvertToBool(c.getInt(c.getColumnIndex("Penyesuaian"))));
                tByOperasional.setChecked(Fungsi.ConvertToBool(c.getInt(c.getColumnIndex("ByOperasional"))));
                lLPenjualan.setChecked(Fungsi.ConvertToBool(c.getInt(c.getColumnIndex("LPenjualan"))));
                lLPembelian.setChecked(Fungsi.ConvertToBool(c.getInt(c.getColumnIndex("LPembelian"))));
                lLPiutang.setChecked(Fungsi.ConvertToBool(c.getInt(c.getColumnIndex("LPiutang"))));
                lLHutang.setChecked(Fungsi.ConvertToBool(c.getInt(c.getColumnIndex("LHutang"))));
                lLReturJual.setChecked(Fungsi.ConvertToBool(c.getInt(c.getColumnIndex("LReturJual"))));
                lLReturBeli.setChecked(Fungsi.ConvertToBool(c.getInt(c.getColumnIndex("LReturBeli"))));
                lLPenyesuaian.setChecked(Fungsi.ConvertToBool(c.getInt(c.getColumnIndex("LPenyesuaian"))));
                lLCustomer.setChecked(Fungsi.ConvertToBool(c.getInt(c.getColumnIndex("LCustomer"))));
                lLSupplier.setChecked(Fungsi.ConvertToBool(c.getInt(c.getColumnIndex("LSupplier"))));
                lLStock.setChecked(Fungsi.ConvertToBool(c.getInt(c.getColumnIndex("LStock"))));
                tSetting.setChecked(Fungsi.ConvertToBool(c.getInt(c.getColumnIndex("Setting"))));
                tManualPrice.setChecked(Fungsi.ConvertToBool(c.getInt(c.getColumnIndex("ManualPrice"))));

                // A found row puts the screen in update mode, so the next save is a PUT for this
                // level.
                btnSave.setTag("Update");
            }
            c.close();
        }catch (Exception e){e.printStackTrace();}
    }

    private void GetHakAksesFromServer(){
        // isSuccess and errorMessage start as failure with an empty message, are written in
        // doInBackground and are read in onPostExecute.
        AsyncTasks task = new AsyncTasks() {
            String errorMessage ="";
            Boolean isSuccess=false;

            @Override
            public void onPreExecute() {
                PBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPostExecute() {
                PBar.setVisibility(View.GONE);
                // On failure a toast shows errorMessage and the combo is left as it was; on
                // success the combo is refilled and its first level loaded.
                if(!isSuccess) Toast.makeText(HakAkses.this, errorMessage, Toast.LENGTH_SHORT).show();
                else Fill_cboLevel(true);
            }

            @Override
            public void doInBackground() {
                try {
                    // Fetches every level for the current Global.UID; a null array is reported
                    // with the no-data message and leaves the local table untouched.
                    JSONArray jsonArray = API.JArray(Global.APIURL + "HakAkses/UID?UID=" + Global.UID, null, "GET");
                    if(jsonArray!=null){
                        // The old rows are removed inside the same transaction, so this delete
                        // is committed only together with the inserts.
                        db.beginTransaction();
                        db.execSQL("DELETE FROM HakAkses");
                        // Each JSON object becomes one row: every key is used as a column name and
                        // every value is stored as its toString text, so a JSON null is written as
                        // the text "null".
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObj = jsonArray.getJSONObject(i);
                            ContentValues values = new ContentValues();
                            Iterator iterator = jsonObj.keys();
                            String key = null;
                            String value = null;
                            while (iterator.hasNext()) {
                                key = (String) iterator.next();
                                value = jsonObj.get(key).toString();
                                values.put(key, value);
                            }
                            // CONFLICT_REPLACE makes a row that hits a unique constraint replace
                            // the earlier row instead of failing.
                            db.insertWithOnConflict("HakAkses", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                        }
                        // Only reached once every object was read; a JSONException before it skips
                        // this call, so the endTransaction in finally rolls back the delete and
                        // the inserts together.
                        db.setTransactionSuccessful();
                        db.endTransaction();
                        isSuccess = true;
                    }
                    else{
                        isSuccess = false;
                        errorMessage = getString(R.string.msg_server_nodata);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    isSuccess =false;
                    errorMessage = e.toString();
                    // Connection refusals and timeouts are matched by the exception's text and
                    // shown as the localized contact-server message; other I/O errors show their
                    // raw toString.
                    if(e.toString().contains("ConnectException") || e.toString().contains("SocketTimeoutException") ){
                        errorMessage = getString(R.string.msg_error_contact_server);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    isSuccess = false;
                    errorMessage = e.toString();
                } finally {
                    // Ends a transaction left open by an exception; after the normal path
                    // endTransaction has already run, so inTransaction is false and nothing
                    // happens.
                    if (db.inTransaction()) db.endTransaction();
                }
            }
        }; task.execute();
    }

    /**
     * Returns the number of failed checks, with 0 meaning valid. The only check is that the new
     * level name has at least one character; the error is shown on its TextInputLayout and cleared
     * once the check passes.
     */
    private Integer Validate(){
        Integer Err = 0;
        if(txtNewLevel.length() < 1) {
            Err+=1;
            tfNewLevel.setError(getString(R.string.msg_required));
        }
        else tfNewLevel.setError(null);

        return Err;
    }

    /**
     * Sends the current checkboxes to the server as one JSON object and, once the server accepts,
     * writes the same values to the local table.
     */
    private void SAVE(){
        // The name comes from the new-level field in insert mode and from the combo otherwise.
        if(btnSave.getTag().toString().equals("SIMPAN")) Level = txtNewLevel.getText().toString();
        else  Level = cboLevel.getText().toString();
        // The ID is the UID followed directly by the level name, e.g. UID "U7" and level "Gudang"
        // give "U7Gudang"; DELETE builds it the same way, so both address the same record.
        ID = UID + Level;

        AsyncTasks task = new AsyncTasks() {
            String errorMessage ="";
            String JsonString;
            Boolean isSuccess=false;

            @Override
            public void onPreExecute() {
                PB.show();
                // Built on the UI thread from the checkbox states at that moment; a JSONException
                // here is only printed, so JsonString holds whatever fields were added before it.
                JSONObject obj = new JSONObject();
                try {
                    obj.put("ID", ID);
                    obj.put("UID", UID);
                    obj.put("Level", Level);
                    obj.put("Editing", Fungsi.ConvertToInt(chkEditing.isChecked()));
                    obj.put("Barang", Fungsi.ConvertToInt(mBarang.isChecked()));
                    obj.put("Jenis", Fungsi.ConvertToInt(mJenis.isChecked()));
                    obj.put("Customer", Fungsi.ConvertToInt(mCustomer.isChecked()));
                    obj.put("Supplier", Fungsi.ConvertToInt(mSupplier.isChecked()));
                    obj.put("EDC", Fungsi.ConvertToInt(mEDC.isChecked()));
                    obj.put("Biaya", Fungsi.ConvertToInt(mBiaya.isChecked()));
                    obj.put("Lokasi", Fungsi.ConvertToInt(mLokasi.isChecked()));
                    obj.put("Users", Fungsi.ConvertToInt(mUsers.isChecked()));
                    obj.put("Akses", Fungsi.ConvertToInt(mAkses.isChecked()));
                    obj.put("Perusahaan", Fungsi.ConvertToInt(mPerusahaan.isChecked()));
                    obj.put("Penjualan", Fungsi.ConvertToInt(tPenjualan.isChecked()));
                    obj.put("Pembelian", Fungsi.ConvertToInt(tPembelian.isChecked()));
                    obj.put("ReturJual", Fungsi.ConvertToInt(tReturJual.isChecked()));
                    obj.put("ReturBeli", Fungsi.ConvertToInt(tReturBeli.isChecked()));
                    obj.put("Piutang", Fungsi.ConvertToInt(tPiutang.isChecked()));
                    obj.put("Hutang", Fungsi.ConvertToInt(tHutang.isChecked()));
                    obj.put("Penggunaan", Fungsi.ConvertToInt(tPenggunaan.isChecked()));
                    obj.put("Penyesuaian", Fungsi.ConvertToInt(tPenyesuaian.isChecked()));
                    obj.put("ByOperasional", Fungsi.ConvertToInt(tByOperasional.isChecked()));
                    obj.put("LPenjualan", Fungsi.ConvertToInt(lLPenjualan.isChecked()));
                    obj.put("LPembelian", Fungsi.ConvertToInt(lLPembelian.isChecked()));
                    obj.put("LPiutang", Fungsi.ConvertToInt(lLPiutang.isChecked()));
                    obj.put("LHutang", Fungsi.ConvertToInt(lLHutang.isChecked()));
                    obj.put("LReturJual", Fungsi.ConvertToInt(lLReturJual.isChecked()));
                    obj.put("LReturBeli", Fungsi.ConvertToInt(lLReturBeli.isChecked()));
                    obj.put("LPenyesuaian", Fungsi.ConvertToInt(lLPenyesuaian.isChecked()));
                    obj.put("LCustomer", Fungsi.ConvertToInt(lLCustomer.isChecked()));
                    obj.put("LSupplier", Fungsi.ConvertToInt(lLSupplier.isChecked()));
                    obj.put("LStock", Fungsi.ConvertToInt(lLStock.isChecked()));
                    obj.put("Setting", Fungsi.ConvertToInt(tSetting.isChecked()));
                    obj.put("ManualPrice", Fungsi.ConvertToInt(tManualPrice.isChecked()));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                JsonString = obj.toString();
            }

            @Override
            public void onPostExecute() {
                PB.dismiss();
                if(!isSuccess) MsgBox.OK(HakAkses.this, errorMessage,3);
                // false keeps the combo text and checkboxes; it runs after failure as well, and
                // after an insert the typed name stays in its field and the tag stays "SIMPAN".
                Fill_cboLevel(false);
            }

            @Override
            public void doInBackground() {
                try {
                    // New levels are POSTed to the collection URL and existing ones PUT to
                    // HakAkses/ID; the tag is read again at this point to pick the method.
                    if(btnSave.getTag().toString().equalsIgnoreCase("SIMPAN")) API.JObject(Global.APIURL+"HakAkses",JsonString,"POST");
                    else API.JObject(Global.APIURL+"HakAkses/"+ID,JsonString,"PUT");

                    // The status and message are read from API's static fields right after the
                    // request.
                    Integer Code = API.Code;
                    String  Msg = API.Message;
                    System.out.println(Code + " "+Msg);
                    // Any code up to 300 counts as accepted: 200 or 201 goes on to the local
                    // write, while 400 or 500 shows the code and message and skips it.
                    if(Code > 300){
                        isSuccess = false;
                        errorMessage = Code + "\n"+Msg;
                    }
                    else{
                        // The local row repeats the columns and values of the JSON above, so a new
                        // flag has to be added in LoadHakAkses, in the JSON and here.
                        ContentValues values = new ContentValues();
                        values.put("ID", ID);
                        values.put("UID", UID);
                        values.put("Level", Level);
                        values.put("Editing", Fungsi.ConvertToInt(chkEditing.isChecked()));
                        values.put("Barang", Fungsi.ConvertToInt(mBarang.isChecked()));
                        values.put("Jenis", Fungsi.ConvertToInt(mJenis.isChecked()));
                        values.put("Customer", Fungsi.ConvertToInt(mCustomer.isChecked()));
                        values.put("Supplier", Fungsi.ConvertToInt(mSupplier.isChecked()));
                        values.put("EDC", Fungsi.ConvertToInt(mEDC.isChecked()));
                        values.put("Biaya", Fungsi.ConvertToInt(mBiaya.isChecked()));
                        values.put("Lokasi", Fungsi.ConvertToInt(mLokasi.isChecked()));
                        values.put("Users", Fungsi.ConvertToInt(mUsers.isChecked()));
                        values.put("Akses", Fungsi.ConvertToInt(mAkses.isChecked()));
                        values.put("Perusahaan", Fungsi.ConvertToInt(mPerusahaan.isChecked()));
                        values.put("Penjualan", Fungsi.ConvertToInt(tPenjualan.isChecked()));
                        values.put("Pembelian", Fungsi.ConvertToInt(tPembelian.isChecked()));
                        values.put("ReturJual", Fungsi.ConvertToInt(tReturJual.isChecked()));
                        values.put("ReturBeli", Fungsi.ConvertToInt(tReturBeli.isChecked()));
                        values.put("Piutang", Fungsi.ConvertToInt(tPiutang.isChecked()));
                        values.put("Hutang", Fungsi.ConvertToInt(tHutang.isChecked()));
                        values.put("Penggunaan", Fungsi.ConvertToInt(tPenggunaan.isChecked()));
                        values.put("Penyesuaian", Fungsi.ConvertToInt(tPenyesuaian.isChecked()));
                        values.put("ByOperasional", Fungsi.ConvertToInt(tByOperasional.isChecked()));
                        values.put("LPenjualan", Fungsi.ConvertToInt(lLPenjualan.isChecked()));
                        values.put("LPembelian", Fungsi.ConvertToInt(lLPembelian.isChecked()));
                        values.put("LPiutang", Fungsi.ConvertToInt(lLPiutang.isChecked()));
                        values.put("LHutang", Fungsi.ConvertToInt(lLHutang.isChecked()));
                        values.put("LReturJual", Fungsi.ConvertToInt(lLReturJual.isChecked()));
                        values.put("LReturBeli", Fungsi.ConvertToInt(lLReturBeli.isChecked()));
                        values.put("LPenyesuaian", Fungsi.ConvertToInt(lLPenyesuaian.isChecked()));
                        values.put("LCustomer", Fungsi.ConvertToInt(lLCustomer.isChecked()));
                        values.put("LSupplier", Fungsi.ConvertToInt(lLSupplier.isChecked()));
                        values.put("LStock", Fungsi.ConvertToInt(lLStock.isChecked()));
                        values.put("Setting", Fungsi.ConvertToInt(tSetting.isChecked()));
                        values.put("ManualPrice", Fungsi.ConvertToInt(tManualPrice.isChecked()));

                        db.beginTransaction();
                        // CONFLICT_REPLACE lets a save of an existing level replace its row where
                        // a plain insert would hit a constraint.
                        db.insertWithOnConflict("HakAkses", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                        db.setTransactionSuccessful();
                        db.endTransaction();
                        isSuccess = true;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    isSuccess =false;
                    errorMessage = e.toString();
                    if(e.toString().contains("ConnectException") || e.toString().contains("SocketTimeoutException") ){
                        errorMessage = getString(R.string.msg_error_contact_server);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    isSuccess = false;
                    errorMessage = e.toString();
                }

            }
        }; task.execute();
    }

    /**
     * Deletes the combo's level on the server and, only if that returns 200, the matching local
     * row; onPostExecute then reselects the first level on success or shows the error.
     */
    private void DELETE(){
        Level = cboLevel.getText().toString();
        ID = UID + Level;

        AsyncTasks task = new AsyncTasks() {
            String errorMessage ="";
            Boolean isSuccess=false;

            @Override
            public void onPreExecute() {
                PB.show();
            }

            @Override
            public void onPostExecute() {
                PB.dismiss();
                if(!isSuccess) MsgBox.OK(HakAkses.this, errorMessage,3);
                else Fill_cboLevel(true);
            }

            @Override
            public void doInBackground() {
                try {
                    API.JString(Global.APIURL+"HakAkses/"+ID,null,"DELETE");
                    Integer Code = API.Code;
                    String  Msg = API.Message;
                    // Only exactly 200 counts as success here, unlike SAVE's limit of 300: a 204,
                    // for example, is shown as an error and the local row is kept.
                    if(!Code.equals(200)){
                        errorMessage = Code+" : "+Msg;
                        System.out.println(errorMessage);
                        isSuccess = false;
                        return;
                    }
                    isSuccess=true;
                    // Removes the local row by the same UID+Level ID that was sent to the server.
                    db.execSQL("DELETE FROM HakAkses WHERE ID=?", new Object[]{ID});

                } catch (IOException e) {
                    e.printStackTrace();
                    isSuccess = false;
                    errorMessage = e.toString();
                    if(e.toString().contains("ConnectException") || e.toString().contains("SocketTimeoutException") ){
                        errorMessage = getString(R.string.msg_error_contact_server);
                    }
                }

            }
        }; task.execute();
    }
}
