/*
 * Signs a user in against the remote API, then copies that user's data into the local SQLite
 * database before opening the Login screen. A login request stores the returned UID, type and
 * dates, and the credentials if asked, in default SharedPreferences and in Global.UID. Its success
 * starts a chain of tasks: Users, Hak_Akses, Perusahaan, Lokasi and EDC. Each one starts only from
 * the previous one's success, and each replaces one local table with the rows the server returns
 * for Global.UID. A failing step shows a message and stops the chain, so the next screen opens
 * only after all five tables are refreshed.
 */
package com.valtelin.keikopos;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginMaster extends AppCompatActivity {
	/**
	 * Private database "KeikoPOS", opened in onCreate and shared by every table-refresh task
	 * below.
	 */
	SQLiteDatabase db;
	
	EditText txtPassword, txtUserID;
	Button btnLogin, btnRegister;
	CheckBox chkRemember;
	ProgressBar PBar;
    ExtendedFloatingActionButton fabWA;

    /**
     * Copies of the saved session values, reread from default SharedPreferences in both onCreate
     * and onResume so they match what the last login stored.
     */
    private String muUID, muEmail, muPassword, muExpired, muType;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_master);

        db = openOrCreateDatabase("KeikoPOS", Context.MODE_PRIVATE, null);
        // Hidden at start; every task shows it in onPreExecute and hides it again in
        // onPostExecute.
        PBar = findViewById(R.id.PBar); PBar.setVisibility(View.GONE);
        chkRemember = findViewById(R.id.chkRemember);
        btnLogin = findViewById(R.id.btnLogin); btnRegister = findViewById(R.id.btnRegister);
        txtUserID = findViewById(R.id.txtUserID); txtPassword = findViewById(R.id.txtPassword);
        fabWA = findViewById(R.id.fabWA);

        // Fills the form from whatever PerformLogin or a remembered login left behind; with
        // nothing stored, both fields start empty.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        muUID      = prefs.getString("muUID", "");
        muEmail    = prefs.getString("muEmail", "");
        muPassword = prefs.getString("muPassword", "");
        muExpired  = prefs.getString("muExpired", "");
        muType     = prefs.getString("muType", "");
        txtUserID.setText(prefs.getString("muEmail", ""));
        txtPassword.setText(prefs.getString("muPassword", ""));
        chkRemember.setChecked(prefs.getBoolean("Remember", false));

		// Login goes through PerformLogin, which starts the network task and also saves the
		// Remember choice.
		btnLogin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                PerformLogin();
			}
		});
		
		btnRegister.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent iRegister = new Intent(LoginMaster.this, Register.class);
				startActivity(iRegister);
			}
		});

        fabWA.setOnClickListener(v -> {
            String Url = "https://wa.me/" + Global.WA;
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(Url));
            startActivity(i);
        });
	}

    /**
     * Reloads the same keys as onCreate, and since onResume always follows onCreate, these values
     * are the ones the form finally shows.
     */
    @Override
    protected void onResume() {
        super.onResume();

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        muUID      = prefs.getString("muUID", "");
        muEmail    = prefs.getString("muEmail", "");
        muPassword = prefs.getString("muPassword", "");
        muExpired  = prefs.getString("muExpired", "");
        muType     = prefs.getString("muType", "");
        txtUserID.setText(prefs.getString("muEmail", ""));
        txtPassword.setText(prefs.getString("muPassword", ""));
        // The default here is true, unlike in onCreate, so when no "Remember" key is stored yet
        // the box ends up checked.
        chkRemember.setChecked(prefs.getBoolean("Remember", true));
    }

    /**
     * Starts the login task and, without waiting for its result, writes the Remember choice taken
     * from the checkbox. When it is checked, the email and password are stored as typed, not
     * lowercased. When it is unchecked, both keys are set to empty strings, so the form comes up
     * blank next time. commit() writes synchronously before returning.
     */
    private void PerformLogin() {
        DoLogin();

        if(chkRemember.isChecked()) {
            SharedPreferences.Editor rememberme = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit();
            rememberme.putBoolean("Remember", chkRemember.isChecked());
            rememberme.putString("muEmail", txtUserID.getText().toString());
            rememberme.putString("muPassword", txtPassword.getText().toString());
            rememberme.commit();
        } else {
            SharedPreferences.Editor rememberme = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit();
            rememberme.putBoolean("Remember", chkRemember.isChecked());
            rememberme.putString("muEmail", "");
            rememberme.putString("muPassword", "");
            rememberme.commit();
        }
    }

	/**
	 * First task of the chain: onPostExecute hands over to Users on success, or shows z in a
	 * MsgBox dialog on failure.
	 */
	private void DoLogin() {
		AsyncTasks MyTask = new AsyncTasks() {
			// z holds the message for the user and isSuccess the outcome; doInBackground sets
			// both, and onPostExecute reads them afterwards.
			String z = "";
			Boolean isSuccess = false;
			// These initializers run when the task object is created here. The task therefore uses
			// the form text and checkbox state from the moment of the click, even if the user
			// edits them while it runs. The email is lowercased, e.g. "AbC" becomes "abc", while
			// the password is sent as typed.
			final String Email = txtUserID.getText().toString().toLowerCase();
            final String Password = txtPassword.getText().toString();
            final boolean Remember = chkRemember.isChecked();

			@Override
			public void onPreExecute() {
				PBar.setVisibility(View.VISIBLE);
			}

			@Override
			public void onPostExecute() {
				PBar.setVisibility(View.GONE);

				if (isSuccess) {
					Users();
				} else {
					MsgBox.OK(LoginMaster.this, z, 2);
				}
			}

            @Override
			public void doInBackground() {
                // A value that is only spaces counts as empty and gets the prompt message below
                // without any request; otherwise the untrimmed text is what gets sent.
                if (!Email.trim().equals("") && !Password.trim().equals("")) {
                    try {
                        // Both values are URL-encoded as UTF-8, so "a b&c" goes out as "a+b%26c"
                        // and cannot break the query string. Only the first element of the
                        // returned array is used. An empty array makes getJSONObject(0) throw
                        // JSONException, which ends in the catch below with the failed-login
                        // message.
                        JSONObject jsonObjectArray = API.JArray(Global.APIURL + "UsersMaster/login?Email=" + URLEncoder.encode(Email, "UTF-8") + "&Password=" + URLEncoder.encode(Password, "UTF-8"), null, "GET").getJSONObject(0);
                         if (jsonObjectArray != null) {
                             SharedPreferences.Editor prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit();
                             // The UID is stored every time; the server's Email and Password are
                             // stored only when Remember was checked at click time.
                             prefs.putString("muUID", jsonObjectArray.getString("UID"));
                             if (Remember) {
                                 prefs.putString("muEmail", jsonObjectArray.getString("Email"));
                                 prefs.putString("muPassword", jsonObjectArray.getString("Password"));
                             }
                             // Every "T" becomes a space, so a timestamp with a T between its date
                             // and time parts is stored with a space there instead.
                             prefs.putString("muRegistered", jsonObjectArray.getString("Registered").replace("T", " "));
                             prefs.putString("muExpired", jsonObjectArray.getString("Expired").replace("T", " "));
                             prefs.putString("muType", jsonObjectArray.getString("Type"));
                             prefs.commit();
                             // Every later stage puts Global.UID into its request URL, so it must
                             // be set before isSuccess lets onPostExecute start Users.
                             Global.UID = jsonObjectArray.getString("UID");

                             isSuccess = true;
                         } else {
                             z = "Login gagal. Periksa Email dan Password"; isSuccess = false;
                         }
                     } catch (IOException e) {
                        e.printStackTrace();
                        z = e.toString(); isSuccess = false;
                        // ConnectException and SocketTimeoutException are IOExceptions whose
                        // toString begins with their class name. This test swaps the raw text for
                        // the string-resource message when the server could not be reached or did
                        // not answer in time; other I/O errors show e.toString() unchanged.
                        if (e.toString().contains("ConnectException") || e.toString().contains("SocketTimeoutException")) {
                             z = getString(R.string.msg_error_contact_server);
                         }
                        Log.e("IOException", e.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A missing key such as "UID" or "Expired" in the reply also lands here,
                        // before commit and before Global.UID is set, so nothing from this attempt
                        // is saved.
                        z = "Login gagal. Periksa Email dan Password"; isSuccess = false;
                        Log.e("JSONException", e.toString());
                     }
                 } else {
                    z = "Masukkan Email dan Password"; isSuccess = false;
                }
            }
		};
		MyTask.execute();			
	}

    /**
     * Second stage. It replaces the local Users table with the rows the server returns for
     * Global.UID, then starts Hak_Akses; on failure a Toast shows z and the chain stops here.
     */
    private void Users() {
        AsyncTasks MyTask = new AsyncTasks() {
            String z = "";
            Boolean isSuccess = false;

            @Override
            public void onPreExecute() {
                PBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPostExecute() {
                PBar.setVisibility(View.GONE);

                if (isSuccess) {
                    Hak_Akses();
                } else {
                    Toast.makeText(LoginMaster.this, z, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void doInBackground() {
                try {
                    // A null array leaves the table untouched and reports msg_server_nodata. An
                    // empty array counts as success and leaves the table empty after the delete.
                    JSONArray iJSONArray = API.JArray(Global.APIURL + "Users/UID?UID=" + Global.UID, null, "GET");
                    if (iJSONArray != null) {
                        // The delete and all inserts run in one transaction. If getJSONObject or
                        // get throws partway, setTransactionSuccessful is skipped and
                        // endTransaction in the finally rolls everything back, so the old rows
                        // survive.
                        db.beginTransaction();
                        try {
                        db.execSQL("DELETE FROM Users");
                        for (int i=0; i<iJSONArray.length(); i++) {
                            JSONObject iJSONObject = iJSONArray.getJSONObject(i);
                            ContentValues iValues = new ContentValues();
                            // Each JSON key becomes a column name and each value is stored as text
                            // through toString(), so 12 is stored as "12" and a JSON null as the
                            // text "null". The reply's keys therefore have to match the table's
                            // columns.
                            for(Iterator<String> iter = iJSONObject.keys(); iter.hasNext(); ) {
                                String key = iter.next();
                                iValues.put(key, iJSONObject.get(key).toString());
                            }
                            // With CONFLICT_REPLACE, a row whose key clashes with an earlier one
                            // replaces it. insertWithOnConflict returns -1 instead of throwing for
                            // a row SQLite rejects, such as one naming an unknown column, so that
                            // row is dropped and the loop goes on.
                            db.insertWithOnConflict("Users", null, iValues, SQLiteDatabase.CONFLICT_REPLACE);
                        }
                        db.setTransactionSuccessful();
                        } finally {
                            db.endTransaction();
                        }

                        isSuccess = true;
                    } else {
                        z = getString(R.string.msg_server_nodata); isSuccess = false;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    z = e.toString(); isSuccess = false;
                    // Same unreachable-server check as in the login task.
                    if (e.toString().contains("ConnectException") || e.toString().contains("SocketTimeoutException")) {
                        z = getString(R.string.msg_error_contact_server);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Unlike the login step, JSON errors here show the raw exception text.
                    z = e.toString(); isSuccess = false;
                }
            }
        };
        MyTask.execute();
    }

    /**
     * Third stage: the same delete-and-reload pattern as Users, applied to the HakAkses table; on
     * success it starts Perusahaan.
     */
    private void Hak_Akses() {
        AsyncTasks MyTask = new AsyncTasks() {
            String z = "";
            Boolean isSuccess = false;

            @Override
            public void onPreExecute() {
                PBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPostExecute() {
                PBar.setVisibility(View.GONE);

                if (isSuccess) {
                    Perusahaan();
                } else {
                    Toast.makeText(LoginMaster.this, z, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void doInBackground() {
                try {
                    JSONArray iJSONArray = API.JArray(Global.APIURL + "HakAkses/UID?UID=" + Global.UID, null, "GET");
                    if (iJSONArray != null) {
                        // As in Users, a failure partway rolls back the delete along with any
                        // inserts.
                        db.beginTransaction();
                        try {
                        db.execSQL("DELETE FROM HakAkses");
                        for (int i=0; i<iJSONArray.length(); i++) {
                            JSONObject iJSONObject = iJSONArray.getJSONObject(i);
                            ContentValues iValues = new ContentValues();
                            for(Iterator<String> iter = iJSONObject.keys(); iter.hasNext(); ) {
                                String key = iter.next();
                                iValues.put(key, iJSONObject.get(key).toString());
                            }
                            db.insertWithOnConflict("HakAkses", null, iValues, SQLiteDatabase.CONFLICT_REPLACE);
                        }
                        db.setTransactionSuccessful();
                        } finally {
                            db.endTransaction();
                        }

                        isSuccess = true;
                    } else {
                        z = getString(R.string.msg_server_nodata); isSuccess = false;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    z = e.toString(); isSuccess = false;
                    if (e.toString().contains("ConnectException") || e.toString().contains("SocketTimeoutException")) {
                        z = getString(R.string.msg_error_contact_server);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    z = e.toString(); isSuccess = false;
                }
            }
        };
        MyTask.execute();
    }
    /**
     * Fourth stage: the same pattern for the Perusahaan table, then Lokasi.
     */
    private void Perusahaan() {
        AsyncTasks MyTask = new AsyncTasks() {
            String z = "";
            Boolean isSuccess = false;

            @Override
            public void onPreExecute() {
                PBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPostExecute() {
                PBar.setVisibility(View.GONE);

                if (isSuccess) {
                    Lokasi();
                } else {
                    Toast.makeText(LoginMaster.this, z, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void doInBackground() {
                try {
                    JSONArray iJSONArray = API.JArray(Global.APIURL + "Perusahaan/UID?UID=" + Global.UID, null, "GET");
                    if (iJSONArray != null) {
                        db.beginTransaction();
                        try {
                        // Runs inside the transaction, so the old rows come back if any later step
                        // in this block throws.
                        db.execSQL("DELETE FROM Perusahaan");
                        for (int i=0; i<iJSONArray.length(); i++) {
                            JSONObject iJSONObject = iJSONArray.getJSONObject(i);
                            ContentValues iValues = new ContentValues();
                            for(Iterator<String> iter = iJSONObject.keys(); iter.hasNext(); ) {
                                String key = iter.next();
                                iValues.put(key, iJSONObject.get(key).toString());
                            }
                            db.insertWithOnConflict("Perusahaan", null, iValues, SQLiteDatabase.CONFLICT_REPLACE);
                        }
                        db.setTransactionSuccessful();
                        } finally {
                            db.endTransaction();
                        }

                        isSuccess = true;
                    } else {
                        z = getString(R.string.msg_server_nodata); isSuccess = false;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    z = e.toString(); isSuccess = false;
                    if (e.toString().contains("ConnectException") || e.toString().contains("SocketTimeoutException")) {
                        z = getString(R.string.msg_error_contact_server);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    z = e.toString(); isSuccess = false;
                }
            }
        };
        MyTask.execute();
    }
    /**
     * Fifth stage: the same pattern for the Lokasi table, then EDC.
     */
    private void Lokasi() {
        AsyncTasks MyTask = new AsyncTasks() {
            String z = "";
            Boolean isSuccess = false;

            @Override
            public void onPreExecute() {
                PBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPostExecute() {
                PBar.setVisibility(View.GONE);

                if (isSuccess) {
                    EDC();
                } else {
                    Toast.makeText(LoginMaster.this, z, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void doInBackground() {
                try {
                    JSONArray iJSONArray = API.JArray(Global.APIURL + "Lokasi/UID?UID=" + Global.UID, null, "GET");
                    // A null reply ends the chain here with msg_server_nodata, and the earlier
                    // tables keep their freshly loaded rows.
                    if (iJSONArray != null) {
                        db.beginTransaction();
                        try {
                        db.execSQL("DELETE FROM Lokasi");
                        for (int i=0; i<iJSONArray.length(); i++) {
                            JSONObject iJSONObject = iJSONArray.getJSONObject(i);
                            ContentValues iValues = new ContentValues();
                            for(Iterator<String> iter = iJSONObject.keys(); iter.hasNext(); ) {
                                String key = iter.next();
                                iValues.put(key, iJSONObject.get(key).toString());
                            }
                            db.insertWithOnConflict("Lokasi", null, iValues, SQLiteDatabase.CONFLICT_REPLACE);
                        }
                        db.setTransactionSuccessful();
                        } finally {
                            db.endTransaction();
                        }

                        isSuccess = true;
                    } else {
                        z = getString(R.string.msg_server_nodata); isSuccess = false;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    z = e.toString(); isSuccess = false;
                    if (e.toString().contains("ConnectException") || e.toString().contains("SocketTimeoutException")) {
                        z = getString(R.string.msg_error_contact_server);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    z = e.toString(); isSuccess = false;
                }
            }
        };
        MyTask.execute();
    }
    /**
     * Last stage: the same pattern for the EDC table; only its success leaves this screen.
     */
    private void EDC() {
        AsyncTasks MyTask = new AsyncTasks() {
            String z = "";
            Boolean isSuccess = false;

            @Override
            public void onPreExecute() {
                PBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPostExecute() {
                PBar.setVisibility(View.GONE);

                if (isSuccess) {
                    // Reaching here means all five tables were reloaded in order for the current
                    // Global.UID. finish() closes this activity, so Back from Login does not
                    // return to it.
                    Intent iLogin = new Intent(LoginMaster.this, Login.class);
                    startActivity(iLogin);
                    LoginMaster.this.finish();
                } else {
                    Toast.makeText(LoginMaster.this, z, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void doInBackground() {
                try {
                    JSONArray iJSONArray = API.JArray(Global.APIURL + "EDC/UID?UID=" + Global.UID, null, "GET");
                    if (iJSONArray != null) {
                        db.beginTransaction();
                        try {
                        // Clears the table inside the transaction so that the reply becomes the
                        // whole content, with no rows left from an earlier user.
                        db.execSQL("DELETE FROM EDC");
                        for (int i=0; i<iJSONArray.length(); i++) {
                            JSONObject iJSONObject = iJSONArray.getJSONObject(i);
                            ContentValues iValues = new ContentValues();
                            for(Iterator<String> iter = iJSONObject.keys(); iter.hasNext(); ) {
                                String key = iter.next();
                                iValues.put(key, iJSONObject.get(key).toString());
                            }
                            // Same replace-on-conflict and skip-on-reject rule as in Users.
                            db.insertWithOnConflict("EDC", null, iValues, SQLiteDatabase.CONFLICT_REPLACE);
                        }
                        db.setTransactionSuccessful();
                        } finally {
                            db.endTransaction();
                        }

                        isSuccess = true;
                    } else {
                        z = getString(R.string.msg_server_nodata); isSuccess = false;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    z = e.toString(); isSuccess = false;
                    if (e.toString().contains("ConnectException") || e.toString().contains("SocketTimeoutException")) {
                        // A failure here, the last stage, leaves the first four tables already
                        // refreshed while this screen stays open for a retry.
                        z = getString(R.string.msg_error_contact_server);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    z = e.toString(); isSuccess = false;
                }
            }
        };
        MyTask.execute();
    }
}
