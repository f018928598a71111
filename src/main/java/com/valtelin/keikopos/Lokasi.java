/*
 * Manages the current user's locations, which are stored in the local SQLite table Lokasi and kept
 * in step with a remote API. Rows are shown in a ListView. Tapping a row loads it into the form
 * and changes the save button's tag from "Simpan" to "Update". That tag decides whether saving
 * POSTs a new record or PUTs an existing one, and whether delete is allowed. Save, delete and sync
 * each call the server first and change the local table only after a good reply, then rebuild the
 * list through Show_List. The fields Kode, Nama and ID are set by onClick or DELETE and read later
 * by the AsyncTasks hooks.
 */
package com.valtelin.keikopos;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Lokasi extends AppCompatActivity implements View.OnClickListener {
    private TextInputLayout tfKode, tfNama;
    private EditText txtKode, txtNama;
    private Button btnSave, btnCancel, btnDelete, btnSync;
    private ProgressBar PBar;
    private ListView listView;
    SQLiteDatabase db;
    /**
     * ID is the record key, built as UID followed by Kode: UID "U7" with Kode "G01" gives "U7G01".
     * UID is copied from Global.UID when the activity object is constructed.
     */
    String ID, UID = Global.UID, Kode, Nama;
    public static String Sumber = "";
    CustomPBar PB;

    private void findViews() {
        tfKode = (TextInputLayout)findViewById( R.id.tfKode );
        txtKode = (EditText) findViewById( R.id.txtKode );
        tfNama = (TextInputLayout)findViewById( R.id.tfNama );
        txtNama = (EditText) findViewById( R.id.txtNama );
        btnSave = (Button) findViewById( R.id.btnSave );
        btnCancel = (Button) findViewById( R.id.btnCancel );
        btnDelete = (Button) findViewById( R.id.btnDelete );
        listView = (ListView)findViewById( R.id.listView );
        btnSync = (Button) findViewById( R.id.btnSync );
        PBar = (ProgressBar) findViewById( R.id.PBar );

        btnSave.setOnClickListener( this );
        btnCancel.setOnClickListener( this );
        btnDelete.setOnClickListener( this );
        btnSync.setOnClickListener( this );
    }

    @Override
    public void onClick(View v) {
        if (v == btnSave) {
            // The limit check runs only for new records, when the tag matches "SIMPAN" ignoring
            // case. IsMaxReached returns an empty string when another location may be added; any
            // other text is shown as the reason for refusing.
            if (btnSave.getTag().toString().equalsIgnoreCase( "SIMPAN" )) {
                String msg = Fungsi.IsMaxReached(db,"Lokasi");
                if (!msg.equals( "" )) {
                    MsgBox.OK( Lokasi.this, msg,3 );
                    return;
                }
            }
            // These values are stored in fields because SAVE's hooks read them later. The key
            // always follows the Kode text as it is now, not the code of the row that was loaded.
            Kode = txtKode.getText().toString();
            ID = UID + Kode;
            Nama = txtNama.getText().toString();
            if (Validate() == 0) {
                SAVE();
            }
        }
        if (v == btnCancel) {
            ClearText();
        }
        if (v == btnDelete) {
            // Delete acts only on a row loaded from the list. In new-record mode the tap is
            // ignored.
            if (btnSave.getTag().toString().equalsIgnoreCase( "SIMPAN" )) {
                return;
            }
            Integer jml = 0;
            Cursor csr = db.rawQuery( "SELECT Count(ID) FROM Lokasi", null );
            if (csr.moveToFirst()) {
                jml = csr.getInt( 0 );
            }
            csr.close();
            // Counting all rows keeps at least one location: with a count of 1 or 0, a warning is
            // shown instead of the confirmation.
            if (jml <= 1) {
                MsgBox.OK( Lokasi.this, "Hanya ada 1 Lokasi\nLokasi tidak bisa dihapus",2 );
            } else {
                MsgBox.YNC( Lokasi.this,getString( R.string.msg_hapus ),new MsgBox.Callback() {
                    @Override
                    public void onSucess(int z) {
                        // The callback gets 1 for Yes and 0 for No. Cancel never calls back, so
                        // only Yes reaches DELETE.
                        if (z == 1) {
                            DELETE();
                        }
                    }
                } );
            }
        }
        if (v == btnSync) {
            MsgBox.YNC(Lokasi.this, getString(R.string.msg_pastikan_terhubung), new MsgBox.Callback() {
                @Override
                public void onSucess(int z) {
                    if (z==1) {
                        // A sync replaces the whole local table, so the user is first asked to
                        // confirm that the device is online.
                        GetLokasiFromServer();
                    }
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.lokasi );
        db = openOrCreateDatabase( "KeikoPOS", Context.MODE_PRIVATE, null );
        PB = new CustomPBar(this);
        findViews();
        // Show_List fills the list. ClearText then sets the tag to "Simpan", and onClick relies on
        // that tag to know the form is in new-record mode.
        Show_List();
        ClearText();

        listView.setOnItemClickListener( (adapterView, view, position, l) -> {
            // Reads the tapped row's own TextViews, which Show_List bound to R.id.Kode and
            // R.id.Nama, so the form gets exactly what the list displays.
            String Kode_Tag = ((TextView) view.findViewById( R.id.Kode )).getText().toString();
            String Nama_Tag = ((TextView) view.findViewById( R.id.Nama )).getText().toString();

            txtKode.setText( Kode_Tag );
            txtNama.setText( Nama_Tag );
            btnSave.setTag( "Update" );
        } );
    }

    /**
     * Empties the form and returns to new-record mode. "Simpan" still matches the "SIMPAN" checks
     * because they ignore case.
     */
    private void ClearText() {
        txtKode.setText( "" );
        txtNama.setText( "" );
        btnSave.setTag( "Simpan" );
    }

    /**
     * Rebuilds the whole adapter from the local table on each call. It is called after every save,
     * delete and successful sync.
     */
    private void Show_List() {
        @SuppressLint("StaticFieldLeak") AsyncTasks getData = new AsyncTasks() {
            // z carries the error text and isSuccess the outcome from doInBackground to
            // onPostExecute. data holds one map per row.
            String z = "";
            Boolean isSuccess = false;
            List<Map<String, String>> data = null;

            @Override
            public void onPreExecute() {
                PBar.setVisibility( View.VISIBLE );
            }

            @Override
            public void onPostExecute() {
                PBar.setVisibility( View.GONE );
                if (!isSuccess) {
                    Toast.makeText( Lokasi.this, z, Toast.LENGTH_SHORT ).show();
                } else {
                    String[] fromwhere = {"Kode", "Nama"};
                    int[] viewswhere = {R.id.Kode, R.id.Nama};
                    final SimpleAdapter Sadapter = new SimpleAdapter( Lokasi.this, data, R.layout.lokasi_dg,
                            fromwhere, viewswhere );
                    listView.setAdapter( Sadapter );
                }
            }

            @Override
            public void doInBackground() {
                try {
                    String query = "SELECT Kode,Nama FROM Lokasi ORDER By Kode ASC";

                    Cursor csr = db.rawQuery( query, null );
                    // Each map's "Kode" and "Nama" keys must match the fromwhere array used in
                    // onPostExecute, or the row's views stay empty.
                    data = new ArrayList<>();
                    while (csr.moveToNext()) {
                        Map<String, String> datanum = new HashMap<>();
                        datanum.put("Kode", csr.getString( csr.getColumnIndex("Kode")) );
                        datanum.put("Nama", csr.getString( csr.getColumnIndex("Nama")) );
                        data.add( datanum );
                    }
                    isSuccess = true;
                    csr.close();

                } catch (Exception e) {
                    // On failure, isSuccess stays false and the toast shows the exception text.
                    // The existing adapter is left unchanged.
                    z = "Error " + e;
                }
            }
        };

        getData.execute();
    }

    private void GetLokasiFromServer() {
        @SuppressLint("StaticFieldLeak") AsyncTasks ini = new AsyncTasks() {
            String z = "";
            Boolean isSuccess = false;

            @Override
            public void onPreExecute() {
                PBar.setVisibility( View.VISIBLE );
            }

            @Override
            public void onPostExecute() {
                PBar.setVisibility( View.GONE );
                if (!isSuccess) {
                    Toast.makeText( Lokasi.this, z, Toast.LENGTH_SHORT ).show();
                } else {
                    Show_List();
                }
            }

            @Override
            public void doInBackground() {
                try {
                    JSONArray respons;

                    // Fetches every location for the current user from the server.
                    respons = API.JArray( Global.APIURL + "Lokasi/UID?UID=" + Global.UID, null, "GET" );

                    // A null response leaves the local table untouched and reports that the server
                    // had no data.
                    if (respons != null) {
                        db.beginTransaction();
                        try {
                        // The delete and the inserts share one transaction. If getJSONObject or
                        // getString throws partway through, endTransaction in the finally block
                        // runs without setTransactionSuccessful, so the old rows are kept.
                        db.execSQL( "DELETE FROM Lokasi" );

                        for (int i = 0; i < respons.length(); i++) {
                            JSONObject Obj = respons.getJSONObject( i );

                            ContentValues values = new ContentValues();
                            values.put( "ID", Obj.getString( "ID" ) );
                            values.put( "UID", Obj.getString( "UID" ) );
                            values.put( "Kode", Obj.getString( "Kode" ) );
                            values.put( "Nama", Obj.getString( "Nama" ) );

                            db.insert( "Lokasi", null, values );
                        }
                        db.setTransactionSuccessful();
                        } finally {
                            db.endTransaction();
                        }
                        isSuccess = true;
                    } else {
                        isSuccess = false;
                        z = getString( R.string.msg_server_nodata );
                    }

                } catch (IOException e) {
                    e.printStackTrace();

                    isSuccess = false;
                    z = e.toString();
                    // Connection refusals and timeouts are shown as a friendly "cannot contact
                    // server" string; any other IOException is shown as its raw text.
                    if (e.toString().contains( "ConnectException" ) || e.toString().contains( "SocketTimeoutException" )) {
                        z = getString( R.string.msg_error_contact_server );
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    isSuccess = false;
                    z = e.toString();
                }
            }
        };
        ini.execute();
    }

    /**
     * Returns the number of empty required fields (0, 1 or 2) and sets or clears each field's
     * error hint. For example, Kode "A1" with Nama "" returns 1, and SAVE is skipped.
     */
    private Integer Validate() {
        Integer cancel = 0;

        if (Kode.length() < 1) {
            tfKode.setError( getString( R.string.msg_required ) );
            cancel++;
        } else {
            tfKode.setError( null );
        }

        if (Nama.length() < 1) {
            tfNama.setError( getString( R.string.msg_required ) );
            cancel++;
        } else {
            tfNama.setError( null );
        }
        return cancel;
    }

    /**
     * Sends the record to the server and then upserts it locally. onPostExecute refreshes the list
     * and clears the form whether or not the call succeeded.
     */
    private void SAVE() {
        @SuppressLint("StaticFieldLeak") AsyncTasks simpan = new AsyncTasks() {
            String z = "";
            Boolean isSuccess = false;
            String JsonString;

            @Override
            public void onPreExecute() {
                PB.show();
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put( "ID", ID );
                    jsonObject.put( "UID", UID );
                    jsonObject.put( "Kode", Kode );
                    jsonObject.put( "Nama", Nama );

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                JsonString = jsonObject.toString();
            }

            @Override
            public void onPostExecute() {
                PB.dismiss();
                Show_List();
                ClearText();
                if (!isSuccess) {
                    MsgBox.OK( Lokasi.this, z,3 );
                }
            }

            @Override
            public void doInBackground() {
                try {
                    // The tag is read again here: "Simpan" POSTs to Lokasi, while "Update" PUTs to
                    // Lokasi/{ID}.
                    if (btnSave.getTag().toString().equalsIgnoreCase( "SIMPAN" )) {
                        API.JObject( Global.APIURL + "Lokasi", JsonString, "POST" );
                    } else {
                        API.JObject( Global.APIURL + "Lokasi/" + ID, JsonString, "PUT" );
                    }
                    Integer Code = API.Code;
                    String Message = API.Message;
                    System.out.println( Code + " " + Message );
                    // Any code up to and including 300 counts as success. For example, 201 stores
                    // the row locally, while 404 shows "404" and the message.
                    if (Code > 300) {
                        isSuccess = false;
                        z = Code + "\n" + Message;
                    } else {
                        ContentValues values = new ContentValues();
                        values.put( "ID", ID );
                        values.put( "UID", UID );
                        values.put( "Kode", Kode );
                        values.put( "Nama", Nama );

                        db.beginTransaction();
                        // CONFLICT_REPLACE makes this insert also serve updates: a row that
                        // clashes on a unique key is replaced instead of failing.
                        db.insertWithOnConflict( "Lokasi", null, values, SQLiteDatabase.CONFLICT_REPLACE );
                        db.setTransactionSuccessful();
                        db.endTransaction();
                        isSuccess = true;

                    }

                } catch (IOException e) {
                    e.printStackTrace();

                    isSuccess = false;
                    z = e.toString();
                    if (e.toString().contains( "ConnectException" ) || e.toString().contains( "SocketTimeoutException" )) {
                        z = getString( R.string.msg_error_contact_server );
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    isSuccess = false;
                    z = e.toString();
                }
            }
        };
        simpan.execute();
    }


    private void DELETE() {
        // The key is rebuilt from the form's current Kode text, not from the row that was tapped.
        Kode = txtKode.getText().toString();
        ID = UID + Kode;

        @SuppressLint("StaticFieldLeak") AsyncTasks ini = new AsyncTasks() {
            String z = "";
            Boolean isSuccess = false;

            @Override
            public void onPreExecute() {
                PB.show();
            }

            @Override
            public void onPostExecute() {
                PB.dismiss();
                Show_List();
                ClearText();
                if (!isSuccess) {
                    MsgBox.OK( Lokasi.this, z,3 );
                }
            }

            @Override
            public void doInBackground() {
                try {
                    API.JString( Global.APIURL + "Lokasi/" + ID, null, "DELETE" );

                    Integer Code = API.Code;
                    String Message = API.Message;
                    // Unlike SAVE, only exactly 200 counts as success here. For example, 204 is
                    // reported as a failure and the local row is kept.
                    if (Code != 200) {
                        z = Code + " : " + Message;
                        System.out.println( z );
                        isSuccess = false;
                    } else {
                        isSuccess = true;
                        // The local row is removed only after the server confirms the delete.
                        db.delete( "Lokasi", "ID=?", new String[]{ID} );
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                    isSuccess = false;
                    z = e.toString();
                    if (e.toString().contains( "ConnectException" ) || e.toString().contains( "SocketTimeoutException" )) {
                        z = getString( R.string.msg_error_contact_server );
                    }
                }
            }
        };
        ini.execute();
    }
}
