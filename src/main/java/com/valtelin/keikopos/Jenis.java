/*
 * Maintains the Jenis lookup table: it lists the local rows, edits one through a form, and keeps
 * the server and the local SQLite copy in step. Save and delete call the REST API first and change
 * the local table only after the server accepts. Sync replaces the whole local table with the
 * server's rows for this UID. btnSave's tag carries the form mode: "Simpan", set by ClearText,
 * sends a new record by POST, while "Update", set by a list tap, sends a PUT to that record's ID.
 * When Sumber is "Barang", a list tap instead hands the chosen code to Barang.KodeBrg and closes
 * the screen.
 */
package com.valtelin.keikopos;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Jenis extends AppCompatActivity implements View.OnClickListener {
    SQLiteDatabase db;
    String ID, Kode, Nama, Created, Modified;
    private TextInputLayout tfKode, tfNama, tfCreated, tfModified;
    private EditText txtKode, txtNama, txtCreated, txtModified;
    private Button btnSave, btnCancel, btnDelete, btnSync;
    private ListView listView;
    CustomPBar PB;
    private ProgressBar PBar;
    /**
     * Static, so the value set by the launching screen stays in force for every later launch until
     * it is assigned again; the shown code only reads it.
     */
    public static String Sumber = "";/*DARIMANA MEMANGGIL ACTIVITY*/

    private void findViews() {
        tfKode = (TextInputLayout) findViewById(R.id.tfKode);
        txtKode = (EditText) findViewById(R.id.txtKode);
        tfNama = (TextInputLayout) findViewById(R.id.tfNama);
        txtNama = (EditText) findViewById(R.id.txtNama);
        tfCreated = (TextInputLayout) findViewById(R.id.tfCreated);
        txtCreated = (EditText) findViewById(R.id.txtCreated);
        tfModified = (TextInputLayout) findViewById(R.id.tfModified);
        txtModified = (EditText) findViewById(R.id.txtModified);
        btnSave = (Button) findViewById(R.id.btnSave);
        btnCancel = (Button) findViewById(R.id.btnCancel);
        btnDelete = (Button) findViewById(R.id.btnDelete);
        listView = (ListView) findViewById(R.id.listView);
        btnSync = (Button) findViewById(R.id.btnSync);
        PBar = (ProgressBar) findViewById(R.id.PBar);

        btnSave.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        btnDelete.setOnClickListener(this);
        btnSync.setOnClickListener(this);
    }

    /**
     * Taken from Global.UID when the activity object is created; it prefixes every ID and is sent
     * as the UID field.
     */
    String UID = Global.UID;

    @Override
    public void onClick(View view) {
        if (view == btnSave) {
            Kode = txtKode.getText().toString();
            // The key is UID plus Kode; for example, UID "A1" and Kode "05" give "A105".
            ID = UID + Kode;
            Nama = txtNama.getText().toString();
            // The API receives timestamps with a 'T' between date and time; they are turned back
            // to spaces before being stored locally.
            Created = txtCreated.getText().toString().replace(" ", "T");
            Modified = Fungsi.FormatDate(Calendar.getInstance().getTime(), "yyyy-MM-dd HH:mm:ss").replace(" ", "T");
            // Validate returns the number of empty required fields, so saving only goes ahead when
            // both Kode and Nama are filled.
            if (Validate() == 0) {
                SAVE();
            }
        }
        if (view == btnCancel) {
            ClearText();
        }

        if (view == btnDelete) {
            // The form is still in new-record mode (tag "Simpan", matched without regard to case),
            // so there is nothing loaded to delete.
            if (btnSave.getTag().toString().equalsIgnoreCase("SIMPAN")) {
                return;
            }
            MsgBox.YNC(this, getString(R.string.msg_hapus), pesan -> {
                if (pesan == 1) {
                    DELETE();
                }});
        }
        if (view == btnSync) {
            MsgBox.YNC(this, getString(R.string.msg_pastikan_terhubung), pesan -> {
                if (pesan == 1) {
                    GetJenisFromServer();
                }});
        }
    }    

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jenis);

        db = openOrCreateDatabase("KeikoPOS", MODE_PRIVATE, null);
        PB = new CustomPBar(this);
        findViews();Show_List();ClearText();

        listView.setOnItemClickListener((parent, view, position, id) -> {
            // These locals hide the fields of the same name. ID here is only the Kode text; SAVE
            // and DELETE rebuild the real key from the form.
            String ID = ((TextView) view.findViewById(R.id.Kode)).getText().toString();
            String Nama = ((TextView) view.findViewById(R.id.Nama)).getText().toString();
            String Created = ((TextView) view.findViewById(R.id.Created)).getText().toString();
            String Modified = ((TextView) view.findViewById(R.id.Modified)).getText().toString();

            /*TAMPILKAN KE FORM INPUT*/
            if (Sumber.equals("Barang")){
                Barang.KodeBrg = ID;
                finish();
            } else {
                txtKode.setText(ID);txtNama.setText(Nama);txtCreated.setText(Created);txtModified.setText(Modified);
                // Switching the tag makes the next save a PUT to this record instead of a POST.
                btnSave.setTag("Update");
            }
        });
    }

    private void ClearText() {
        txtKode.setText("");txtNama.setText("");txtCreated.setText("");txtModified.setText("");
        btnSave.setTag("Simpan");
    }

    private void Show_List() {
        // doInBackground builds one map per row, and onPostExecute binds them only if the query
        // finished; otherwise z is shown as a toast.
        new AsyncTasks() {
            String z = "";Boolean isSuccess = false;
            List<Map<String, String>> data = null;
            @Override
            public void onPreExecute() {
                PBar.setVisibility(View.VISIBLE);
            }@Override
            public void onPostExecute() {
                PBar.setVisibility(View.GONE);
                if (!isSuccess) {Toast.makeText(Jenis.this, z, Toast.LENGTH_SHORT).show();}
                else {
                    String[] from = {"Kode", "Nama", "Created", "Modified"};
                    int[] views = {R.id.Kode, R.id.Nama, R.id.Created, R.id.Modified};
                    SimpleAdapter ADA = new SimpleAdapter(Jenis.this, data, R.layout.jenis_dg, from, views);
                    listView.setAdapter(ADA);
                }
            }
            @Override
            public void doInBackground() {
                try {
                    Cursor c = db.rawQuery("SELECT Kode,Nama,Created,Modified FROM Jenis ORDER By Kode ASC", null);
                    data = new ArrayList<>();
                    while (c.moveToNext()) {
                        Map<String, String> datum = new HashMap<>(2);
                        datum.put("Kode", c.getString(c.getColumnIndex("Kode")));
                        datum.put("Nama", c.getString(c.getColumnIndex("Nama")));
                        datum.put("Created", c.getString(c.getColumnIndex("Created")));
                        datum.put("Modified", c.getString(c.getColumnIndex("Modified")));
                        data.add(datum);
                    }
                    isSuccess = true;c.close();
                } catch (Exception ex) {
                    z = "Error " + ex;
                }
            }
        }.execute();
    }

    private void GetJenisFromServer() {
        new AsyncTasks() {
            String z = "";Boolean isSuccess = false;
            @Override public void onPreExecute() { PBar.setVisibility(View.VISIBLE); }
            @Override public void onPostExecute() {
                PBar.setVisibility(View.GONE);
                if (!isSuccess) {Toast.makeText(Jenis.this, z, Toast.LENGTH_SHORT).show();}
                else { Show_List();}
            }
            @Override public void doInBackground() {
                try {
                    // Only the server rows for this UID are requested, since the local table is
                    // replaced with exactly this set.
                    String URL = Global.APIURL + "Jenis/UID?UID=" + Global.UID;
                    JSONArray jArr = API.JArray(URL, null, "GET");
                    // A null array counts as no data, and the local table is left untouched.
                    if(jArr != null){
                        // The delete and all inserts are committed together in one transaction.
                        db.beginTransaction();
                        try {
                        db.execSQL("DELETE FROM Jenis");//Kosongkan Tabel lokal dulu
                        for (int i = 0; i < jArr.length(); i++) {
                            JSONObject j = jArr.getJSONObject(i);
                            ContentValues values = new ContentValues();
                            values.put("ID",j.getString( "ID" ));
                            values.put("UID",j.getString( "UID" ));
                            values.put("Kode",j.getString( "Kode" ));
                            values.put("Nama",j.getString( "Nama" ));
                            // The server's 'T' separator is replaced by a space so that the stored
                            // timestamps match what SAVE writes.
                            values.put("Created",j.getString( "Created" ).replace("T"," "));
                            values.put("Modified",j.getString( "Modified" ).replace("T"," "));
                            db.insert("Jenis",null,values);
                        }
                        // If any insert or getString throws first, endTransaction rolls back the
                        // delete as well, and the previous rows remain.
                        db.setTransactionSuccessful();
                        } finally {
                        db.endTransaction();
                        }
                        isSuccess = true;
                    } else { isSuccess = false; z = getString(R.string.msg_server_nodata);}
                } catch (IOException e) {
                    e.printStackTrace();isSuccess = false;z = e.toString();
                    if (e.toString().contains("ConnectException")||e.toString().contains("SocketTimeoutException")){z = getString(R.string.msg_error_contact_server);}
                } catch (JSONException e) {
                    e.printStackTrace();isSuccess = false;z = e.toString();
                }
            }
        }.execute();
    }

    private Integer Validate(){
        Integer msg = 0;
        // length() < 1 means empty; text made only of spaces passes. Each field's error is set or
        // cleared on every call.
        if (Kode.length() < 1){ tfKode.setError(getString(R.string.msg_required)); msg++;
        } else{tfKode.setError(null);}
        if (Nama.length() < 1){tfNama.setError(getString(R.string.msg_required)); msg++;
        } else{tfNama.setError(null);}
        return msg;
    }

    private void SAVE(){
        // A new record with no Created value takes the same timestamp as Modified.
        if (Created.equals("")){Created = Modified;}
        new AsyncTasks() {
            String z = "";Boolean isSuccess = false;String JsonString;
            @Override public void onPreExecute() {
                PB.show();
                // The JSON body is built from the fields set when Save was clicked, before the
                // background step runs.
                JSONObject data = new JSONObject();
                try {
                    data.put("ID", ID);data.put("UID", UID);data.put("Kode", Kode);data.put("Nama", Nama);data.put("Created", Created);data.put("Modified", Modified);
                } catch (JSONException e) {e.printStackTrace();}
                JsonString = data.toString();
            }@Override public void onPostExecute() {
                // The list is refreshed and the form cleared whether or not the save succeeded; a
                // failure leaves the local row unchanged.
                PB.dismiss();Show_List();ClearText();
                if (!isSuccess) {MsgBox.OK(Jenis.this, z, 3);}
                
            }@Override public void doInBackground() {
                try {
                    // The tag is read here, before ClearText in onPostExecute resets it, so the
                    // mode chosen on the form decides between POST and PUT.
                    if (btnSave.getTag().toString().equalsIgnoreCase("SIMPAN")){
                        API.JObject(Global.APIURL+"Jenis", JsonString, "POST"); }
                    else {
                        API.JObject(Global.APIURL+"Jenis/"+ID, JsonString, "PUT");           }
                    Integer Code = API.Code;
                    String msg = API.Message;
                    System.out.println(Code+" "+msg);
                    // Only codes above 300 count as failures, so 200 or 201 lead to the local
                    // write while 404 or 500 return the code and message.
                    if (Code > 300) {isSuccess = false;z = Code + "\n" + msg;
                    } else {

                        ContentValues values = new ContentValues();
                        values.put("ID",ID);
                        values.put("UID",UID);
                        values.put("Kode",Kode);
                        values.put("Nama",Nama);
                        values.put("Created",Created.replace("T"," "));
                        values.put("Modified",Modified.replace("T"," "));
                        db.beginTransaction();
                        // CONFLICT_REPLACE replaces any row that clashes on a unique constraint,
                        // so the same statement serves both new and updated records.
                        db.insertWithOnConflict("Jenis", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                        db.setTransactionSuccessful();db.endTransaction();isSuccess = true;
                    }
                } catch (IOException e) {
                    e.printStackTrace();isSuccess = false;z = e.toString();
                    if (e.toString().contains("ConnectException")||e.toString().contains("SocketTimeoutException")){z = getString(R.string.msg_error_contact_server);}
                } catch (JSONException e) {
                    e.printStackTrace();isSuccess = false;z = e.toString();
                }
            }
        }.execute();
    }

    private void DELETE(){
        // The key is rebuilt from the Kode text at confirmation time, so the record deleted is the
        // one whose code is in the form then.
        Kode = txtKode.getText().toString();
        ID = UID + Kode;

        new AsyncTasks() {
            String z = "";Boolean isSuccess = false;
            @Override public void onPreExecute() { PB.show(); }@Override
            public void onPostExecute() {
                PB.dismiss();Show_List();ClearText();
                if (!isSuccess) {MsgBox.OK(Jenis.this, z, 3);}
            }@Override public void doInBackground() {
                try {
                    String URL = Global.APIURL + "Jenis/" + ID;API.JString(URL, null, "DELETE");
                    Integer Code = API.Code;String msg = API.Message;
                    // Only exactly 200 counts as success here; any other status, including 204, is
                    // reported and the local row is kept.
                    if (Code != 200) {z = Code + " : " + msg;System.out.println(z);isSuccess = false;
                    } else {isSuccess = true;
                        // The local row is removed only after the server confirmed the delete, so
                        // the two copies stay the same.
                        db.execSQL("DELETE FROM Jenis WHERE ID=?", new Object[]{ID});
                    }
                } catch (IOException e) {
                    e.printStackTrace();isSuccess = false;z = e.toString();
                    if (e.toString().contains("ConnectException")||e.toString().contains("SocketTimeoutException")){z = getString(R.string.msg_error_contact_server);}
                }
            }
        }.execute();
    }
}
