/*
 * Keeps the user's bank account entries in the local EDC table and mirrors each change to the
 * server. A tapped list row fills the form, and the Save, Delete and Sync buttons each launch an
 * asynchronous task. Save and delete call the server first and change the local table only when
 * the response code passes. Sync replaces the whole local table with the server's rows. Every task
 * ends by reloading the list through Show_List. The Save button's tag, "Simpan" or "Update", is
 * the shared state that picks POST or PUT and decides whether Delete is allowed.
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

public class EDC extends AppCompatActivity implements View.OnClickListener {
    SQLiteDatabase db;
    private Button btnSave, btnCancel, btnDelete, btnSync;
    private ListView listView;
    private TextInputLayout tfNoAccount, tfBank;
    private EditText txtNoAccount, txtBank;
    private ProgressBar PBar;
    /**
     * onClick or DELETE fill NoAccount, Bank and ID from the form just before a task uses them. ID
     * is UID joined to the account number, so UID "U1" with account "123" gives "U1123", and the
     * same account always yields the same server path and row key.
     */
    String NoAccount, Bank, UID = Global.UID, ID;
    CustomPBar PB;
    public static String Sumber = "";

    /**
     * Binds the form and list widgets and routes all four buttons to onClick. It must run after
     * setContentView and before ClearText or Show_List, which read these fields.
     */
    private void findViews() {
        tfNoAccount = (TextInputLayout) findViewById(R.id.tfNoAccount);
        txtNoAccount = (EditText) findViewById(R.id.txtNoAccount);
        tfBank = (TextInputLayout) findViewById(R.id.tfBank);
        txtBank = (EditText) findViewById(R.id.txtBank);

        btnSave = (Button) findViewById(R.id.btnSave);
        btnCancel = (Button) findViewById(R.id.btnCancel);
        btnDelete = (Button) findViewById(R.id.btnDelete);

        listView = findViewById(R.id.listView);

        btnSync = findViewById(R.id.btnSync);
        PBar = findViewById(R.id.PBar);

        btnSave.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        btnDelete.setOnClickListener(this);
        btnSync.setOnClickListener(this);
    }

    /**
     * Dispatches on the clicked view. For Save, it reads the form into the fields, builds ID, and
     * starts SAVE only when Validate counts zero empty fields.
     */
    public void onClick(View v) {
        if (v == btnSave) {
            NoAccount = txtNoAccount.getText().toString();
            ID = UID + NoAccount;
            Bank = txtBank.getText().toString();

            if (Validate() == 0) {
                SAVE();
            }
        }
        if (v == btnCancel) {
            ClearText();
        }
        if (v == btnDelete) {
            // Delete does nothing while the tag is "Simpan" (compared ignoring case), which holds
            // until a row tap sets "Update". Only then is the confirmation dialog shown.
            if (btnSave.getTag().toString().equalsIgnoreCase("SIMPAN")) {

            } else {
                MsgBox.YNC(this, getString(R.string.msg_hapus), new MsgBox.Callback() {
                    @Override
                    public void onSucess(int YNC) {
                        // Only answer 1 from the dialog goes on to DELETE; any other value leaves
                        // the data untouched.
                        if (YNC == 1) {
                            DELETE();
                        }
                    }
                });
            }
        }
        if (v == btnSync) {
            MsgBox.YNC(this, getString(R.string.msg_pastikan_terhubung), new MsgBox.Callback() {
                @Override
                public void onSucess(int YNC) {
                    // As with delete, only answer 1 starts the download; any other answer does
                    // nothing.
                    if (YNC == 1) {
                        GetEDCFromServer();
                    }
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edc);

        // Opens the same private KeikoPOS database that Find_Barang opens, and every task in this
        // class shares this one handle.
        db = openOrCreateDatabase("KeikoPOS", Context.MODE_PRIVATE, null);
        PB = new CustomPBar(this);

        findViews();

        // Loads the list, then resets the form so the Save tag starts as "Simpan". ClearText needs
        // findViews done first because it sets the button tag.
        Show_List();
        ClearText();

        // Tapping a row copies its displayed account number and bank into the form and switches
        // the Save tag to "Update". The next Save then issues a PUT for that account, and Delete
        // becomes available.
        listView.setOnItemClickListener((adapterView, view, i, l) -> {
            String NoAccount = ((TextView) view.findViewById(R.id.NoAccount)).getText().toString();
            String Bank = ((TextView) view.findViewById(R.id.Bank)).getText().toString();

            txtNoAccount.setText(NoAccount);
            txtBank.setText(Bank);

            btnSave.setTag("Update");
        });
    }

    /**
     * Returns the form to insert mode. The tag checks elsewhere ignore case, so "Simpan" here
     * matches their "SIMPAN" comparisons.
     */
    private void ClearText() {
        txtNoAccount.setText("");
        txtBank.setText("");
        btnSave.setTag("Simpan");
    }

    /**
     * Reads every EDC row, sorted by account number, into maps keyed NoAccount and Bank. The
     * SimpleAdapter binds those keys to the matching ids in the row layout.
     */
    private void Show_List() {
        @SuppressLint("StaticFieldLeak") AsyncTasks task = new AsyncTasks() {
            String errorMsg = "";
            Boolean isSuccess = false;
            Cursor c;
            List<Map<String, String>> data = null;

            @Override
            public void onPreExecute() {
                PBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPostExecute() {
                PBar.setVisibility(View.GONE);
                // isSuccess and errorMsg are fields of this task object, written in doInBackground
                // and read here. An exception while reading leaves isSuccess false, so a short
                // toast appears and the current adapter is kept.
                if (!isSuccess) {
                    Toast.makeText(EDC.this, errorMsg, Toast.LENGTH_SHORT).show();
                } else {
                    String[] from = {"NoAccount", "Bank"};
                    int[] views = {R.id.NoAccount, R.id.Bank};
                    final SimpleAdapter ADA = new SimpleAdapter(EDC.this,
                            data, R.layout.edc_dg, from, views);
                    listView.setAdapter(ADA);
                }
            }

            @Override
            public void doInBackground() {
                try {
                    c = db.rawQuery("SELECT NoAccount,Bank FROM EDC ORDER By NoAccount ASC", null);
                    data = new ArrayList<>();
                    while (c.moveToNext()) {
                        Map<String, String> datanum = new HashMap<>();
                        datanum.put("NoAccount", c.getString(c.getColumnIndex("NoAccount")));
                        datanum.put("Bank", c.getString(c.getColumnIndex("Bank")));
                        data.add(datanum);
                    }

                    isSuccess = true;
                    c.close();
                } catch (Exception e) {
                    errorMsg = "Error " + e;
                }
            }
        };
        task.execute();
    }

    /**
     * Downloads this user's accounts from the server, since the URL carries Global.UID, and
     * replaces the local EDC table with them. On success it reloads the list.
     */
    private void GetEDCFromServer() {
        @SuppressLint("StaticFieldLeak") AsyncTasks task = new AsyncTasks() {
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
                    Toast.makeText(EDC.this, errorMsg, Toast.LENGTH_SHORT).show();
                } else {
                    Show_List();
                }
            }

            @Override
            public void doInBackground() {
                try {
                    JSONArray j = API.JArray(Global.APIURL + "EDC/UID?UID=" + Global.UID, null, "GET");
                    // A null array skips the table entirely, so local rows survive and the user
                    // sees the no-data message.
                    if (j != null) {
                        // The DELETE and all inserts share one transaction. A JSONException on any
                        // element leaves setTransactionSuccessful uncalled, so endTransaction in
                        // finally rolls the delete back and the old rows remain.
                        db.beginTransaction();
                        try {
                            db.execSQL("DELETE FROM EDC");
                            for (int i = 0; i < j.length(); i++) {
                                JSONObject jo = j.getJSONObject(i);
                                ContentValues values = new ContentValues();
                                values.put("ID", jo.getString("ID"));
                                values.put("UID", jo.getString("UID"));
                                values.put("NoAccount", jo.getString("NoAccount"));
                                values.put("Bank", jo.getString("Bank"));
                                db.insert("EDC", null, values);
                            }
                            db.setTransactionSuccessful();
                        } finally {
                            db.endTransaction();
                        }

                        isSuccess = true;
                    } else {
                        isSuccess = false;
                        errorMsg = getString(R.string.msg_server_nodata);
                    }
                } catch (IOException ex) {
                    ex.printStackTrace();
                    isSuccess = false;
                    errorMsg = ex.toString();

                    // Refused connections and timeouts are recognized by class name in the
                    // exception text and replaced with the contact-server message. Other IO errors
                    // show their raw text.
                    if (ex.toString().contains("ConnectException") || ex.toString().contains("SocketTimeoutException")) {
                        errorMsg = getString(R.string.msg_error_contact_server);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    isSuccess = false;
                    errorMsg = e.toString();
                }
            }
        };
        task.execute();
    }

    /**
     * Returns how many of the two fields are empty, 0 to 2, and sets or clears each field's error
     * so a corrected field loses its old mark. For example, an empty bank alone gives 1, and
     * onClick then skips SAVE.
     */
    private Integer Validate() {
        Integer Flag = 0;
        if (NoAccount.length() < 1) {
            tfNoAccount.setError(getString(R.string.msg_required));
            Flag += 1;
        } else {
            tfNoAccount.setError(null);
        }
        if (Bank.length() < 1) {
            tfBank.setError(getString(R.string.msg_required));
            Flag += 1;
        } else {
            tfBank.setError(null);
        }

        return Flag;
    }

    /**
     * Sends the form to the server, then mirrors the accepted values into the local table.
     */
    private void SAVE() {
        @SuppressLint("StaticFieldLeak") AsyncTasks task = new AsyncTasks() {
            String errorMsg = "";
            Boolean isSuccess = false;
            String JsonString;

            @Override
            public void onPreExecute() {
                PB.show();

                // The JSON body is built from the fields onClick has just set, with keys named
                // like the local table's columns.
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("ID", ID);
                    jsonObject.put("UID", UID);
                    jsonObject.put("NoAccount", NoAccount);
                    jsonObject.put("Bank", Bank);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                JsonString = jsonObject.toString();
            }

            @Override
            public void onPostExecute() {
                // The list reload and form reset run on both success and failure, so a failed save
                // also clears what was typed. Only the error dialog depends on isSuccess.
                PB.dismiss();
                Show_List();
                ClearText();

                if (!isSuccess) {
                    MsgBox.OK(EDC.this, errorMsg, 3);
                }
            }

            @Override
            public void doInBackground() {
                try {
                    // The tag chooses the request. "Simpan" posts a new record to EDC; any other
                    // tag puts to EDC/{ID} to update the existing one.
                    if (btnSave.getTag().toString().equalsIgnoreCase("SIMPAN")) {
                        API.JObject(Global.APIURL + "EDC", JsonString, "POST");
                    } else {
                        API.JObject(Global.APIURL + "EDC/" + ID, JsonString, "PUT");
                    }

                    Integer Code = API.Code;
                    String Message = API.Message;
                    System.out.println(Code + " " + Message);

                    // Any code above 300 counts as failure, so 200-range replies and 300 itself go
                    // on to the local write. The error text puts the code and the message on
                    // separate lines.
                    if (Code > 300) {
                        isSuccess = false;
                        errorMsg = Code + "\n" + Message;
                    } else {
                        ContentValues cv = new ContentValues();
                        cv.put("ID", ID);
                        cv.put("UID", UID);
                        cv.put("NoAccount", NoAccount);
                        cv.put("Bank", Bank);

                        db.beginTransaction();
                        // CONFLICT_REPLACE turns the local write into an upsert: a row that
                        // clashes on a unique key is replaced. That lets one statement follow both
                        // a POST and a PUT.
                        db.insertWithOnConflict("EDC", null, cv, SQLiteDatabase.CONFLICT_REPLACE);
                        db.setTransactionSuccessful();
                        db.endTransaction();

                        isSuccess = true;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    isSuccess = false;
                    errorMsg = e.toString();

                    if (e.toString().contains("ConnectException") || e.toString().contains("SocketTimeoutException")) {
                        errorMsg = getString(R.string.msg_error_contact_server);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    errorMsg = e.toString();
                }
            }
        };
        task.execute();
    }

    /**
     * Builds ID from the account number now in the text box, not from the tapped row, and then
     * asks the server to delete EDC/{ID}.
     */
    private void DELETE() {
        NoAccount = txtNoAccount.getText().toString();
        ID = UID + NoAccount;

        @SuppressLint("StaticFieldLeak") AsyncTasks task = new AsyncTasks() {
            String errorMsg = "";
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
                    MsgBox.OK(EDC.this, errorMsg, 3);
                }
            }

            @Override
            public void doInBackground() {
                try {
                    API.JString(Global.APIURL + "EDC/" + ID, null, "DELETE");
                    Integer Code = API.Code;
                    String Message = API.Message;

                    // Only an exact 200 counts as success. The local row with that ID is removed
                    // only then, so a server refusal keeps both copies.
                    if (Code != 200) {
                        errorMsg = Code + " : " + Message;
                        System.out.println(errorMsg);
                        isSuccess = false;
                    } else {
                        isSuccess = true;
                        db.delete("EDC", "ID=?", new String[]{ID});
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    isSuccess = false;
                    errorMsg = e.toString();
                    if (e.toString().contains("ConnectException") || e.toString().contains("SocketTimeoutException")) {
                        errorMsg = getString(R.string.msg_error_contact_server);
                    }
                }
            }
        };
        task.execute();
    }
}
