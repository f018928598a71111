/*
 * Manages the Biaya records, each a code and a name, kept both in the private SQLite database
 * "KeikoPOS" and on the remote API. onCreate opens the database, binds the views, loads the list
 * in the background and clears the form. Tapping a row copies its code and name into the form and
 * sets the save button's tag to "Update". That tag is shared state: it decides whether saving
 * sends POST or PUT, and whether delete does anything. Save and delete call the server first and
 * change the local table only after it accepts. Sync replaces the whole local table with the
 * server's rows.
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

public class Biaya extends AppCompatActivity implements View.OnClickListener {

    /**
     * Copied from Global.UID when the activity is created. It prefixes every record ID and is sent
     * in each save payload.
     */
    String UID = Global.UID;
    SQLiteDatabase db;

    private TextInputLayout tfKode, tfNama;

    private EditText txtKode, txtNama;

    private Button btnSave, btnCancel, btnDelete, btnSync;
    private ListView listView;
    private ProgressBar PBar;
    CustomPBar PB;
    public static String Sumber = "";
    /**
     * Form values captured on click. The background tasks read these fields rather than the
     * EditTexts.
     */
    String ID, Kode, Nama;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biaya);
        // If the Biaya table is absent, Show_List's query throws, and the error text is shown as a
        // toast instead of a list.
        db = openOrCreateDatabase("KeikoPOS", Context.MODE_PRIVATE, null);
        PB = new CustomPBar(this);

        findViews();
        // Show_List only starts a task, so ClearText runs before the list is filled.
        Show_List();
        ClearText();

        // The row gives only code and name. The ID is rebuilt from UID plus code when saving or
        // deleting, and the tag switches saving to PUT.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            String kode = ((TextView) view.findViewById(R.id.Kode)).getText().toString();
            String nama = ((TextView) view.findViewById(R.id.Nama)).getText().toString();
            txtKode.setText(kode);
            txtNama.setText(nama);
            btnSave.setTag("Update");
        });
    }

    private void ClearText() {
        txtKode.setText("");
        txtNama.setText("");
        // "Simpan" marks new-record mode. onClick and SAVE compare it case-insensitively with
        // "SIMPAN".
        btnSave.setTag("Simpan");
    }


    /**
     * Reads every row ordered by code into maps keyed "Kode" and "Nama", which SimpleAdapter binds
     * to the row views of the same ids. On failure data stays null and only a toast appears,
     * leaving the previous adapter in place.
     */
    private void Show_List() {
        @SuppressLint("StaticFieldLeak")
        AsyncTasks task = new AsyncTasks() {
            String z = "";
            Boolean isSuccess = false;
            List<Map<String, String>> data = null;

            @Override
            public void onPreExecute() {
                PBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPostExecute() {
                PBar.setVisibility(View.GONE);
                if (!isSuccess) {
                    Toast.makeText(Biaya.this, z, Toast.LENGTH_SHORT).show();
                } else {
                    String[] from = {"Kode", "Nama"};
                    int[] views = {R.id.Kode, R.id.Nama};
                    final SimpleAdapter ADA = new SimpleAdapter(Biaya.this, data, R.layout.biaya_dg, from, views);
                    listView.setAdapter(ADA);
                }
            }

            @SuppressLint("Range")
            @Override
            public void doInBackground() {
                try {

                    Cursor c = db.rawQuery("SELECT Kode,Nama FROM Biaya ORDER By Kode ASC", null);
                    data = new ArrayList<Map<String, String>>();
                    while (c.moveToNext()) {
                        Map<String, String> datapoint = new HashMap<String, String>();
                        datapoint.put("Kode", c.getString(c.getColumnIndex("Kode")));
                        datapoint.put("Nama", c.getString(c.getColumnIndex("Nama")));
                        data.add(datapoint);
                    }
                    // Success is set only once the whole cursor has been read.
                    isSuccess = true;
                    c.close();
                } catch (Exception ex) {
                    z = "Error " + ex;
                }
            }
        };
        task.execute();
    }

    /**
     * Sync: downloads this UID's records and, if they arrive, replaces the local table, then
     * reloads the list.
     */
    private void GetBiayaFromServer() {
        @SuppressLint("StaticFieldLeak")
        AsyncTasks task = new AsyncTasks() {
            String z = "";
            Boolean isSuccess = false;

            @Override
            public void onPreExecute() {
                PBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPostExecute() {
                PBar.setVisibility(View.GONE);
                if (!isSuccess) {
                    Toast.makeText(Biaya.this, z, Toast.LENGTH_SHORT).show();
                } else {
                    Show_List();
                }
            }

            @SuppressLint("Range")
            @Override
            public void doInBackground() {
                try {
                    JSONArray JArr = API.JArray(Global.APIURL + "Biaya/UID?UID=" + Global.UID, null, "GET");
                    // A null array is reported as "no data" and leaves the local table untouched.
                    if (JArr != null) {
                        // The delete and all inserts share one transaction. If a getJSONObject or
                        // getString call throws JSONException partway, endTransaction runs without
                        // success and the old rows are kept.
                        db.beginTransaction();
                        try {
                        db.execSQL("DELETE FROM Biaya");
                        for (int i = 0; i < JArr.length(); i++) {
                            JSONObject JObj = JArr.getJSONObject(i);
                            ContentValues values = new ContentValues();
                            values.put("ID", JObj.getString("ID"));
                            values.put("UID", JObj.getString("UID"));
                            values.put("Kode", JObj.getString("Kode"));
                            values.put("Nama", JObj.getString("Nama"));
                            db.insert("Biaya", null, values);
                        }
                        db.setTransactionSuccessful();
                        } finally {
                            db.endTransaction();
                        }
                        isSuccess = true;
                    } else {
                        isSuccess = false;
                        z = getString(R.string.msg_server_nodata);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    isSuccess = false;
                    z = e.toString();
                    // Connection refusal and timeouts are recognised by the exception text and
                    // replaced with a friendly message. Other I/O errors show their raw text.
                    if (e.toString().contains("ConnectException") || e.toString().contains("SocketTimeoutException")) {
                        z = getString(R.string.msg_error_contact_server);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    isSuccess = false;
                    z = e.toString();
                }
            }
        };
        task.execute();
    }

    private void findViews() {
        tfKode = (TextInputLayout) findViewById(R.id.tfKode);
        txtKode = (EditText) findViewById(R.id.txtKode);

        tfNama = (TextInputLayout) findViewById(R.id.tfNama);
        txtNama = (EditText) findViewById(R.id.txtNama);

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

    @Override
    public void onClick(View v) {
        if (v == btnSave) {
            // Values are captured before Validate, which reads these fields.
            Kode = txtKode.getText().toString();
            // For example, UID "U1" and code "B01" give ID "U1B01". Changing the code therefore
            // means a different record ID.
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
            // In new-record mode nothing is selected from the list, so delete is ignored.
            if (btnSave.getTag().toString().equalsIgnoreCase("SIMPAN")) {
                return;
            }
            // DELETE runs only when the confirmation dialog reports 1.
            MsgBox.YNC(this, getString(R.string.msg_hapus), t -> {
                if (t == 1) {
                    DELETE();
                }
            });
        }
        if (v == btnSync) {
            // Sync asks for confirmation first and runs only when the dialog reports 1.
            MsgBox.YNC(this, getString(R.string.msg_pastikan_terhubung), t -> {
                if (t == 1) {
                    GetBiayaFromServer();
                }
            });
        }
    }


    /**
     * Returns the number of empty fields, from 0 to 2, and sets or clears each field's error so
     * stale errors disappear. The check is on length only, so a name of spaces passes.
     */
    private Integer Validate() {
        Integer errors = 0;
        if (Kode.length() < 1) {
            tfKode.setError(getString(R.string.msg_required));
            errors += 1;
        } else {
            tfKode.setError(null);
        }

        if (Nama.length() < 1) {
            tfNama.setError(getString(R.string.msg_required));
            errors += 1;
        } else {
            tfNama.setError(null);
        }
        return errors;
    }

    /**
     * Sends the form to the server, then upserts the same values into the local table if the
     * server accepts.
     */
    private void SAVE() {
        @SuppressLint("StaticFieldLeak")
        AsyncTasks task = new AsyncTasks() {
            String z = "";
            Boolean isSuccess = false;
            String JsonString;


            @Override
            public void onPreExecute() {
                PB.show();
                // The payload is built on the UI thread from the captured fields, before the
                // background work starts.
                JSONObject JObj = new JSONObject();
                try {
                    JObj.put("ID", ID);
                    JObj.put("UID", UID);
                    JObj.put("Kode", Kode);
                    JObj.put("Nama", Nama);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                JsonString = JObj.toString();

            }

            @Override
            public void onPostExecute() {
                PB.dismiss();
                // The list reload and ClearText run whatever the outcome. Resetting the tag to
                // "Simpan" means a failed update also leaves update mode.
                Show_List();
                ClearText();
                if (!isSuccess) {
                    MsgBox.OK(Biaya.this, z, 3);
                }

            }

            @Override
            public void doInBackground() {
                try {
                    // "Simpan" tag means a new record, otherwise the selected one is updated
                    if (btnSave.getTag().toString().equalsIgnoreCase("SIMPAN")) {
                        API.JObject(Global.APIURL + "Biaya", JsonString, "POST");
                    } else {
                        API.JObject(Global.APIURL + "Biaya/" + ID, JsonString, "PUT");
                    }
                    // Status and message of the request just made, read from API after the call.
                    Integer Code = API.Code;
                    String Message = API.Message;
                    System.out.println(Code + " " + Message);
                    // Only codes above 300 count as failure, so 2xx and 300 itself are accepted. A
                    // 404 shows as "404" followed by a newline and the message.
                    if (Code > 300) {
                        isSuccess = false;
                        z = Code + "\n" + Message;
                    } else {
                        ContentValues values = new ContentValues();
                        values.put("ID", ID);
                        values.put("UID", UID);
                        values.put("Kode", Kode);
                        values.put("Nama", Nama);
                        db.beginTransaction();
                        // Insert-or-replace lets one statement serve both new and updated records.
                        db.insertWithOnConflict("Biaya", null, values, SQLiteDatabase.CONFLICT_REPLACE);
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
        };
        task.execute();
    }
    private void DELETE() {
        // The ID comes from the current text box, so a code edited after selecting a row changes
        // which record is deleted.
        Kode = txtKode.getText().toString();
        ID = UID + Kode;
        @SuppressLint("StaticFieldLeak")
        AsyncTasks task = new AsyncTasks() {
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
                    MsgBox.OK(Biaya.this, z, 3);
                }
            }

            @Override
            public void doInBackground() {
                try {
                    API.JString(Global.APIURL + "Biaya/" + ID, null, "DELETE");
                    Integer Code = API.Code;
                    String Message = API.Message;
                    // Only exactly 200 counts as success, which is stricter than SAVE's check. A
                    // 204, for example, is reported as a failure.
                    if (Code != 200) {
                        z = Code + " : " + Message;
                        System.out.println(z);
                        isSuccess = false;
                    } else {
                        isSuccess = true;
                        // The local row is removed only after the server confirms, so a failed
                        // request leaves both sides unchanged.
                        db.execSQL("DELETE FROM Biaya WHERE ID=?", new Object[]{ID});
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
        };
        task.execute();
    }
}
