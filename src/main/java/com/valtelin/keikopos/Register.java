/*
 * Registers a new account through a server API and seeds the records a fresh account needs. A
 * click on the register button copies the form into fields and checks them with Validate. It then
 * runs a chain of asynchronous POSTs: user master, company, default user, default location,
 * default EDC account and access rights. Each step's onPostExecute starts the next one only if
 * that step's request returned 201. Every step reads its status from the shared API.Code and
 * API.Message, saves returned values to default SharedPreferences or the local SQLite database,
 * and on failure dismisses the progress dialog and shows the error. The UID returned by the first
 * step is kept in a field and used to build the IDs of all later records.
 */
package com.valtelin.keikopos;

import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputLayout;

import java.io.IOException;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that owns the form, the progress dialog and the database handle shared by every step of
 * the registration chain.
 */
public class Register extends AppCompatActivity implements View.OnClickListener {

    /**
     * Opened in onCreate and closed in onDestroy; the location and EDC steps insert through it, so
     * they rely on the activity still being alive when their responses arrive.
     */
    SQLiteDatabase db;
    private TextInputLayout layoutEmail, layoutPassword, layoutPassword2, layoutNama, layoutNaPer, layoutDeskripsi, layoutAlamat, layoutTlp, layoutNPWP;
    private EditText txtEmail, txtPassword, txtPassword2, txtNama, txtNaPer, txtDeskripsi, txtAlamat, txtTlp, txtNPWP;
    private CheckBox chkPKP;
    private Button btnRegister;

    /**
     * Values captured from the form by the last click; the async steps read these fields rather
     * than the views. Type and Reset_Faktur are never taken from the form and always go out with
     * these fixed values. UID stays null until the user-master step succeeds.
     */
    String Email, Expired, Password, Password2, Nama, NaPer, NPWP, Deskripsi, Alamat, Tlp, Registered, Type = "Small", UID, Reset_Faktur = "Harian";
    /**
     * Set from the checkbox on each click; it decides PPN_Val and is sent to the company endpoint.
     */
    Boolean PKP;
    /**
     * One dialog for the whole chain: shown before the first request and dismissed by whichever
     * step fails, or by the final step.
     */
    CustomPBar PB;
    /**
     * Holds either 0 or 11 after a click, depending on PKP; the company step sends it and stores
     * the server's value back as a long.
     */
    Double PPN_Val = 0d;

    /**
     * Binds the views and registers the click listener, then creates the progress dialog and opens
     * the private database, creating it if needed, for the location and EDC steps.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register);
        findViews();
        PB = new CustomPBar(Register.this);
        db = this.openOrCreateDatabase("KeikoPOS", this.MODE_PRIVATE, null);
    }

    @Override
    protected void onDestroy() {
        db.close();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (v == btnRegister) {
            // Lowercased before validation, so the address that is checked, sent and saved to
            // preferences is always lowercase.
            Email = txtEmail.getText().toString().toLowerCase();
            Password = txtPassword.getText().toString();
            Password2 = txtPassword2.getText().toString();
            Nama = txtNama.getText().toString();
            NaPer = txtNaPer.getText().toString();
            NPWP = txtNPWP.getText().toString();
            Deskripsi = txtDeskripsi.getText().toString();
            Alamat = txtAlamat.getText().toString();
            Tlp = txtTlp.getText().toString();
            PKP = chkPKP.isChecked();
            // Example: checked gives PPN_Val 11.0, unchecked gives 0.0; it is recomputed on every
            // click, so toggling the box between attempts takes effect.
            if (PKP) PPN_Val = 11d;
            else PPN_Val = 0d;
            // Both dates are formatted as year-month-day strings from the current time at click
            // time, so a retry recomputes them.
            Registered = Fungsi.FormatDate(Calendar.getInstance().getTime(), "yyyy-MM-dd");
            // Trial period of 30 days from registration
            Expired = Fungsi.DateAdd(Calendar.getInstance().getTime(), 30, "yyyy-MM-dd");

            // Any non-zero count of invalid fields stops here, leaving the error hints set by
            // Validate visible.
            if (Validate() == 0) {
                // UID is assigned only when the user-master request succeeds. A click after a
                // later step has failed therefore skips account creation and restarts the chain at
                // the company step with the existing UID. That branch must show the dialog itself,
                // because DoRegister shows it in its own onPreExecute.
                if (UID == null) DoRegister();
                else {
                    PB.show();
                    POSTPerusahaan();
                }
            }
        }
    }

    /**
     * Looks up every input and its wrapping layout; the layouts carry the error hints set by
     * Validate. Only the button gets a listener, and onClick matches it by reference.
     */
    private void findViews() {
        layoutEmail = findViewById(R.id.layoutEmail);
        txtEmail = findViewById(R.id.txtEmail);
        layoutPassword = findViewById(R.id.layoutPassword);
        txtPassword = findViewById(R.id.txtPassword);
        layoutPassword2 = findViewById(R.id.layoutPassword2);
        txtPassword2 = findViewById(R.id.txtPassword2);
        layoutNama = findViewById(R.id.layoutNama);
        txtNama = findViewById(R.id.txtNama);
        layoutNaPer = findViewById(R.id.layoutNaPer);
        txtNaPer = findViewById(R.id.txtNaPer);
        layoutDeskripsi = findViewById(R.id.layoutDeskripsi);
        txtDeskripsi = findViewById(R.id.txtDeskripsi);
        layoutAlamat = findViewById(R.id.layoutAlamat);
        txtAlamat = findViewById(R.id.txtAlamat);
        layoutTlp = findViewById(R.id.layoutTlp);
        txtTlp = findViewById(R.id.txtTlp);
        chkPKP = findViewById(R.id.chkPKP);
        layoutNPWP = findViewById(R.id.layoutNPWP);
        txtNPWP = findViewById(R.id.txtNPWP);
        btnRegister = findViewById(R.id.btnRegister);
        btnRegister.setOnClickListener(this);
    }

    /* Returns the number of invalid fields */
    private Integer Validate() {
        // Each check either sets an error on its layout and counts it, or clears the error with
        // null, so hints from an earlier attempt disappear once fixed. NPWP and Deskripsi are not
        // checked. Example: on an empty form the email, password, name, company name, address and
        // phone checks fail, while the empty confirmation equals the empty password, giving 6.
        Integer v = 0;
        if (Email.length() < 10 || !Email.contains("@") || !Email.contains(".")) {
            layoutEmail.setError("Invalid email");
            v++;
        } else {
            layoutEmail.setError(null);
        }
        if (Password.length() < 6) {
            layoutPassword.setError("Minimal 6 Karakter");
            v++;
        } else {
            layoutPassword.setError(null);
        }
        // Checked independently of the length rule, so a short but matching pair is counted once,
        // under the password field only.
        if (!Password2.equals(Password)) {
            layoutPassword2.setError("Password tidak sama");
            v++;
        } else {
            layoutPassword2.setError(null);
        }
        if (Nama.length() < 3) {
            layoutNama.setError("Minimal 3 Karakter");
            v++;
        } else {
            layoutNama.setError(null);
        }

        if (NaPer.length() < 1) {
            layoutNaPer.setError("Invalid");
            v++;
        } else {
            layoutNaPer.setError(null);
        }
        if (Alamat.length() < 1) {
            layoutAlamat.setError("Invalid");
            v++;
        } else {
            layoutAlamat.setError(null);
        }
        // Counts characters only, so any 10-character text passes, whether or not it is all
        // digits.
        if (Tlp.length() < 10) {
            layoutTlp.setError("Invalid");
            v++;
        } else {
            layoutTlp.setError(null);
        }
        return v;
    }

    /**
     * Creates the account on the server. On success it stores the returned account values in
     * preferences and UID in the field, then starts the company step.
     */
    private void DoRegister() {
        AsyncTasks asyncTasks = new AsyncTasks() {
            // Per-task state: the JSON body built in onPreExecute, plus the failure message and
            // success flag read in onPostExecute. isSuccess starts false, so a JSONException,
            // which is only printed, ends in the failure branch with z still empty.
            String JsonString;
            String z = "";
            Boolean isSuccess = false;

            @Override
            public void onPreExecute() {
                PB.show();
                // Only account fields go into this body; company data is sent by the next step.
                JSONObject Json = new JSONObject();
                try {
                    Json.put("Email", Email);
                    Json.put("Password", Password);
                    Json.put("Nama", Nama);
                    Json.put("Registered", Registered);
                    Json.put("Expired", Expired);
                    Json.put("Telepon", Tlp);
                    Json.put("Type", Type);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                JsonString = Json.toString();
            }

            @Override
            public void onPostExecute() {
                // On failure the chain stops and the dialog is dismissed. On success the next
                // request is started from this callback, so the steps run strictly one after
                // another.
                if (!isSuccess) {
                    PB.dismiss();
                    MsgBox.OK(Register.this, z, 3);

                } else {

                    POSTPerusahaan();

                }
            }

            @Override
            public void doInBackground() {
                try {
                    // The status and message come from the API class's shared fields, not from the
                    // return value, so they must be read right after this call.
                    JSONObject JResult = API.JObject(Global.APIURL + "UsersMaster", JsonString, "POST");
                    Integer RCode = API.Code;
                    String RMessage = API.Message;
                    // Only 201 counts as success; any other code, 200 included, is reported as the
                    // code and the message on two lines.
                    if (RCode != 201) {
                        isSuccess = false;
                        this.z = RCode + "\n" + RMessage;
                        // A 409 replaces the message and saves the lowercased email under
                        // "muEmail" in default preferences, while the flag stays false.
                        if (RCode == 409) {
                            this.z = "Email sudah terdaftar" + "\nSilahkan Login";
                            SharedPreferences.Editor prefsEditor = PreferenceManager.getDefaultSharedPreferences(Register.this.getBaseContext()).edit();
                            prefsEditor.putString("muEmail", Email);
                            prefsEditor.commit();
                        }
                    } else {
                        // commit writes synchronously, so the saved values are in place before
                        // this method returns and the next step begins.
                        SharedPreferences.Editor prefsEditor = PreferenceManager.getDefaultSharedPreferences(Register.this.getBaseContext()).edit();
                        prefsEditor.putString("muUID", JResult.getString("UID"));
                        prefsEditor.putString("muEmail", JResult.getString("Email"));
                        prefsEditor.putString("muPassword", JResult.getString("Password"));
                        prefsEditor.putString("muExpired", JResult.getString("Expired"));
                        prefsEditor.putString("muType", JResult.getString("Type"));
                        prefsEditor.commit();

                        // Later clicks test this assignment to skip account creation, and every
                        // following step builds its IDs from it.
                        UID = JResult.getString("UID");
                        this.isSuccess = true;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    this.z = e.toString();
                    this.isSuccess = false;
                    // Connection and timeout failures are recognised from the exception text and
                    // get the string-resource message; any other IOException shows its own text.
                    if (e.toString().contains("ConnectException") || e.toString().contains("SocketTimeoutException")) {
                        this.z = getString(R.string.msg_error_contact_server);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        };
        // Nothing runs until execute; this single call starts the whole chain.
        asyncTasks.execute();
    }

    /**
     * Sends the company profile tied to UID and stores the returned values in preferences.
     */
    private void POSTPerusahaan() {
        AsyncTasks asyncTasks = new AsyncTasks() {
            String JsonString;
            String z = "";
            Boolean isSuccess = false;

            @Override
            public void onPreExecute() {
                JSONObject Json = new JSONObject();
                try {
                    Json.put("UID", UID);
                    Json.put("NaPer", NaPer);
                    Json.put("NPWP", NPWP);
                    Json.put("Deskripsi", Deskripsi);
                    Json.put("Alamat", Alamat);
                    Json.put("Tlp", Tlp);
                    // Promo is always sent empty from this screen.
                    Json.put("Promo", "");
                    Json.put("PPN_Val", PPN_Val);
                    Json.put("PKP", PKP);
                    Json.put("PPN_Val", PPN_Val);
                    Json.put("Reset_Faktur", Reset_Faktur);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                JsonString = Json.toString();
            }

            @Override
            public void onPostExecute() {
                // A failure here leaves UID set, so the next click resumes at this step instead of
                // creating the account again.
                if (!isSuccess) {
                    PB.dismiss();
                    MsgBox.OK(Register.this, z, 3);
                } else {
                    POSTDefaultUser();
                }
            }

            @Override
            public void doInBackground() {
                try {
                    JSONObject JResult = API.JObject(Global.APIURL + "Perusahaan", JsonString, "POST");
                    Integer RCode = API.Code;
                    String RMessage = API.Message;
                    if (RCode != 201) {
                        isSuccess = false;
                        this.z = RCode + "\n" + RMessage;
                    } else {

                        SharedPreferences.Editor prefsEditor = PreferenceManager.getDefaultSharedPreferences(Register.this.getBaseContext()).edit();
                        // These keys have no prefix, unlike the "mu" keys written by the account
                        // step, so both sets sit side by side in the same preferences.
                        prefsEditor.putString("UID", JResult.getString("UID"));
                        prefsEditor.putString("NaPer", JResult.getString("NaPer"));
                        prefsEditor.putString("NPWP", JResult.getString("NPWP"));
                        prefsEditor.putString("Deskripsi", JResult.getString("Deskripsi"));
                        prefsEditor.putString("Alamat", JResult.getString("Alamat"));
                        prefsEditor.putString("Tlp", JResult.getString("Tlp"));
                        prefsEditor.putString("Promo", JResult.getString("Promo"));
                        prefsEditor.putBoolean("PKP", JResult.getBoolean("PKP"));
                        // Read as a long, so a returned 11.0 is saved as 11 and a fractional rate
                        // would be truncated.
                        prefsEditor.putLong("PPN_Val", JResult.getLong("PPN_Val"));
                        prefsEditor.putString("Reset_Faktur", JResult.getString("Reset_Faktur"));
                        prefsEditor.commit();
                        this.isSuccess = true;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    this.z = e.toString();
                    this.isSuccess = false;
                    if (e.toString().contains("ConnectException") || e.toString().contains("SocketTimeoutException")) {
                        this.z = getString(R.string.msg_error_contact_server);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        };

        asyncTasks.execute();
    }

    /**
     * Creates the first login for the account from fixed values and saves what the server returns
     * in preferences.
     */
    private void POSTDefaultUser() {
        AsyncTasks asyncTasks = new AsyncTasks() {
            String JsonString;
            String z = "";
            Boolean isSuccess = false;

            @Override
            public void onPreExecute() {
                JSONObject Json = new JSONObject();
                try {
                    // IDs are UID plus a suffix; for example, UID "u42" gives "u42admin". The
                    // access-rights step appends "Admin" with a capital, so the two IDs differ
                    // only in case.
                    Json.put("ID", UID + "admin");
                    Json.put("UID", UID);
                    Json.put("User_ID", "admin");
                    Json.put("UserName", "admin");
                    Json.put("Password", "admin");
                    Json.put("Level", "Admin");
                    Json.put("Terminal_ID", "A1");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                JsonString = Json.toString();
            }

            @Override
            public void onPostExecute() {
                if (!isSuccess) {
                    PB.dismiss();
                    MsgBox.OK(Register.this, z, 3);
                } else {

                    POSTDefaultLokasi();
                }
            }

            @Override
            public void doInBackground() {
                try {
                    JSONObject JResult = API.JObject(Global.APIURL + "Users", JsonString, "POST");
                    Integer RCode = API.Code;
                    String RMessage = API.Message;
                    if (RCode != 201) {
                        isSuccess = false;
                        this.z = RCode + "\n" + RMessage;
                    } else {
                        SharedPreferences.Editor prefsEditor = PreferenceManager.getDefaultSharedPreferences(Register.this.getBaseContext()).edit();
                        prefsEditor.putString("User_ID", JResult.getString("User_ID"));
                        prefsEditor.putString("UserName", JResult.getString("UserName"));
                        // Saved under the unprefixed "Password" key, separate from "muPassword"
                        // written by the account step.
                        prefsEditor.putString("Password", JResult.getString("Password"));
                        prefsEditor.putString("Level", JResult.getString("Level"));
                        prefsEditor.putString("Terminal_ID", JResult.getString("Terminal_ID"));
                        prefsEditor.commit();
                        this.isSuccess = true;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    this.z = e.toString();
                    this.isSuccess = false;
                    if (e.toString().contains("ConnectException") || e.toString().contains("SocketTimeoutException")) {
                        this.z = getString(R.string.msg_error_contact_server);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        };

        asyncTasks.execute();
    }

    /**
     * Creates the default location and mirrors the server's copy into the local Lokasi table.
     */
    private void POSTDefaultLokasi() {
        AsyncTasks asyncTasks = new AsyncTasks() {
            String JsonString;
            String z = "";
            Boolean isSuccess = false;

            @Override
            public void onPreExecute() {
                JSONObject Json = new JSONObject();
                try {
                    // Example: UID "u42" gives ID "u42TK", the same on every retry, so a repeated
                    // step addresses the same record.
                    Json.put("ID", UID + "TK");
                    Json.put("UID", UID);
                    Json.put("Kode", "TK");
                    Json.put("Nama", "Toko");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                JsonString = Json.toString();
            }

            @Override
            public void onPostExecute() {
                if (!isSuccess) {
                    PB.dismiss();
                    MsgBox.OK(Register.this, z, 3);
                } else {

                    POSTDefaultEDC();
                }
            }

            @Override
            public void doInBackground() {
                try {
                    JSONObject JResult = API.JObject(Global.APIURL + "Lokasi", JsonString, "POST");
                    Integer RCode = API.Code;
                    String RMessage = API.Message;
                    if (RCode != 201) {
                        isSuccess = false;
                        this.z = RCode + "\n" + RMessage;
                    } else {
                        // The row is built from the server's response rather than from the sent
                        // body, so the local data matches what the server stored.
                        ContentValues newRow = new ContentValues();
                        newRow.put("ID", JResult.getString("ID"));
                        newRow.put("UID", JResult.getString("UID"));
                        newRow.put("Kode", JResult.getString("Kode"));
                        newRow.put("Nama", JResult.getString("Nama"));

                        db.beginTransaction();
                        // CONFLICT_REPLACE deletes any row that clashes on a unique constraint and
                        // inserts this one, so a retried step does not fail on the local insert.
                        db.insertWithOnConflict("Lokasi", null, newRow, SQLiteDatabase.CONFLICT_REPLACE);
                        // Marked successful before endTransaction, which then commits; without
                        // this call the insert would be rolled back.
                        db.setTransactionSuccessful();
                        db.endTransaction();

                        this.isSuccess = true;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    this.z = e.toString();
                    this.isSuccess = false;
                    if (e.toString().contains("ConnectException") || e.toString().contains("SocketTimeoutException")) {
                        this.z = getString(R.string.msg_error_contact_server);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        };

        asyncTasks.execute();
    }

    /**
     * Creates the default EDC account record and mirrors it into the local EDC table, the same way
     * the location step does.
     */
    private void POSTDefaultEDC() {
        AsyncTasks asyncTasks = new AsyncTasks() {
            String JsonString;
            String z = "";
            Boolean isSuccess = false;

            @Override
            public void onPreExecute() {
                JSONObject Json = new JSONObject();
                try {
                    // NoAccount and Bank are fixed defaults; for example, UID "u42" gives ID
                    // "u4201".
                    Json.put("ID", UID + "01");
                    Json.put("UID", UID);
                    Json.put("NoAccount", "01");
                    Json.put("Bank", "BCA");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                JsonString = Json.toString();
            }

            @Override
            public void onPostExecute() {
                if (!isSuccess) {
                    PB.dismiss();
                    MsgBox.OK(Register.this, z, 3);
                } else {

                    POSTHakAkses();
                }
            }

            @Override
            public void doInBackground() {
                try {
                    JSONObject JResult = API.JObject(Global.APIURL + "EDC", JsonString, "POST");
                    Integer RCode = API.Code;
                    String RMessage = API.Message;
                    if (RCode != 201) {
                        isSuccess = false;
                        this.z = RCode + "\n" + RMessage;
                    } else {
                        ContentValues newRow = new ContentValues();
                        newRow.put("ID", JResult.getString("ID"));
                        newRow.put("UID", JResult.getString("UID"));
                        newRow.put("NoAccount", JResult.getString("NoAccount"));
                        newRow.put("Bank", JResult.getString("Bank"));

                        db.beginTransaction();
                        db.insertWithOnConflict("EDC", null, newRow, SQLiteDatabase.CONFLICT_REPLACE);
                        db.setTransactionSuccessful();
                        db.endTransaction();

                        this.isSuccess = true;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    this.z = e.toString();
                    this.isSuccess = false;
                    if (e.toString().contains("ConnectException") || e.toString().contains("SocketTimeoutException")) {
                        this.z = getString(R.string.msg_error_contact_server);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        };

        asyncTasks.execute();
    }

    /**
     * Grants the Admin level every permission flag; this is the last step of the chain.
     */
    private void POSTHakAkses() {
        AsyncTasks asyncTasks = new AsyncTasks() {
            String JsonString;
            String z = "";
            Boolean isSuccess = false;

            @Override
            public void onPreExecute() {
                JSONObject Json = new JSONObject();
                try {
                    Json.put("ID", UID + "Admin");
                    Json.put("UID", UID);
                    Json.put("Level", "Admin");
                    // Every flag is sent as 1 under the key written here, and none is read back,
                    // because this step ignores the response body.
                    Json.put("Editing", 1);

                    Json.put("Barang", 1);
                    Json.put("Jenis", 1);

                    Json.put("Customer", 1);
                    Json.put("Supplier", 1);

                    Json.put("Lokasi", 1);

                    Json.put("Users", 1);
                    Json.put("Akses", 1);

                    Json.put("Perusahaan", 1);

                    Json.put("Penjualan", 1);
                    Json.put("Pembelian", 1);
                    Json.put("ReturJual", 1);
                    Json.put("ReturBeli", 1);

                    Json.put("Piutang", 1);
                    Json.put("Hutang", 1);

                    Json.put("Penggunaan", 1);
                    Json.put("Penyesuaian", 1);

                    Json.put("ByOperasional", 1);

                    Json.put("LPenjualan", 1);
                    Json.put("LPembelian", 1);
                    Json.put("LPiutang", 1);
                    Json.put("LHutang", 1);
                    Json.put("LReturJual", 1);
                    Json.put("LReturBeli", 1);
                    Json.put("LPenyesuaian", 1);
                    Json.put("LCustomer", 1);
                    Json.put("LSupplier", 1);
                    Json.put("LStock", 1);

                    Json.put("Setting", 1);
                    Json.put("EDC", 1);
                    Json.put("Biaya", 1);
                    Json.put("ManualPrice", 1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                JsonString = Json.toString();
            }

            @Override
            public void onPostExecute() {
                // The dialog is dismissed before either branch because no step follows this one.
                PB.dismiss();
                if (!isSuccess) {

                    MsgBox.OK(Register.this, z, 3);
                } else {
                    // The activity finishes only when the dialog callback reports 1; any other
                    // result leaves the form open.
                    MsgBox.OKBlock(Register.this, "Registrasi Sukses", 1, res -> {
                        if (res == 1) {
                            finish();
                        }
                    });
                }
            }

            @Override
            public void doInBackground() {
                try {
                    // Only the status matters here; the returned object is not kept.
                    API.JObject(Global.APIURL + "HakAkses", JsonString, "POST");
                    Integer RCode = API.Code;
                    String RMessage = API.Message;
                    if (RCode != 201) {
                        isSuccess = false;
                        this.z = RCode + "\n" + RMessage;
                    } else {

                        this.isSuccess = true;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    this.z = e.toString();
                    this.isSuccess = false;
                    if (e.toString().contains("ConnectException") || e.toString().contains("SocketTimeoutException")) {
                        this.z = getString(R.string.msg_error_contact_server);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        };

        asyncTasks.execute();
    }
}
