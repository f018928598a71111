/*
 * Edits the single company profile. onCreate opens the local "KeikoPOS" SQLite database, fills the
 * form from the first row of the Perusahaan table, and fills the type, registered and expired
 * fields from default shared preferences. Pressing save copies the form into fields, sets PPN_Val
 * from the PKP checkbox and validates. If nothing fails, a background task sends the profile as
 * JSON in a PUT request, and on a 201 reply copies the server's returned values into shared
 * preferences. The database handle stays open from onCreate until onDestroy.
 */
package com.valtelin.keikopos;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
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

public class Perusahaan extends AppCompatActivity implements View.OnClickListener{

    private TextInputLayout layoutUID;
    private EditText txtUID;
    private TextInputLayout layoutNaPer;
    private EditText txtNaPer;
    private TextInputLayout layoutDeskripsi;
    private EditText txtDeskripsi;
    private TextInputLayout layoutAlamat;
    private EditText txtAlamat;
    private TextInputLayout layoutTlp;
    private EditText txtTlp;
    private CheckBox chkPKP;
    private TextInputLayout layoutNPWP;
    private EditText txtNPWP;
    private EditText txtType;
    private TextInputLayout tfRegistered;
    private EditText txtRegistered;
    private TextInputLayout tfExpired;
    private EditText txtExpired;
    private Button btnSave;

    /**
     * Opened in onCreate and closed in onDestroy, so ReadPerusahaan may only run between those two
     * calls.
     */
    SQLiteDatabase db;
    /**
     * Progress bar created in onCreate; the upload task dismisses it when it finishes.
     */
    CustomPBar PB;

    /**
     * Snapshot of the form taken in onClick. Validate and PUTPerusahaan read these fields rather
     * than the views, so they must be set before either runs.
     */
    String UID;
    String NaPer;
    String NPWP;
    String Deskripsi;
    String Alamat;
    String Tlp;
    Boolean PKP;
    String Registered;
    String Expired;

    /**
     * Sent unchanged as Reset_Faktur with every PUT.
     */
    String Reset_Faktur="Harian";
    /**
     * Starts at 0.0 and is overwritten on every save: 11.0 when PKP is checked, otherwise 0.0.
     */
    Double PPN_Val=0.0;

    /**
     * Must run after setContentView so the IDs resolve against the inflated layout. It also
     * registers this activity as the save button's listener, which is the only way onClick is
     * reached.
     */
    private void findViews() {
        layoutUID = (TextInputLayout)findViewById(R.id.layoutUID);
        txtUID = (EditText)findViewById(R.id.txtUID);
        layoutNaPer = (TextInputLayout)findViewById(R.id.layoutNaPer);
        txtNaPer = (EditText)findViewById(R.id.txtNaPer);
        layoutDeskripsi = (TextInputLayout)findViewById(R.id.layoutDeskripsi);
        txtDeskripsi = (EditText)findViewById(R.id.txtDeskripsi);
        layoutAlamat = (TextInputLayout)findViewById(R.id.layoutAlamat);
        txtAlamat = (EditText)findViewById(R.id.txtAlamat);
        layoutTlp = (TextInputLayout)findViewById(R.id.layoutTlp);
        txtTlp = (EditText)findViewById(R.id.txtTlp);
        chkPKP = (CheckBox)findViewById(R.id.chkPKP);
        layoutNPWP = (TextInputLayout)findViewById(R.id.layoutNPWP);
        txtNPWP = (EditText)findViewById(R.id.txtNPWP);
        txtType = (EditText)findViewById(R.id.txtType);
        tfRegistered = (TextInputLayout)findViewById(R.id.tfRegistered);
        txtRegistered = (EditText)findViewById(R.id.txtRegistered);
        tfExpired = (TextInputLayout)findViewById(R.id.tfExpired);
        txtExpired = (EditText)findViewById(R.id.txtExpired);
        btnSave = (Button)findViewById(R.id.btnSave);
        btnSave.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        // Only the save button is handled; clicks from any other view do nothing.
        if(v==btnSave)
        {
            UID = txtUID.getText().toString();
            NaPer = txtNaPer.getText().toString();
            NPWP = txtNPWP.getText().toString();
            Deskripsi = txtDeskripsi.getText().toString();
            Alamat = txtAlamat.getText().toString();
            Tlp = txtTlp.getText().toString();
            PKP = chkPKP.isChecked();
            // PPN applies only to taxable (PKP) companies
            if(PKP){ PPN_Val=11.0; }
            else { PPN_Val=0.0; }
            Registered = Fungsi.FormatDate(Calendar.getInstance().getTime(),"yyyy-MM-dd");
            Expired = Fungsi.DateAdd(Calendar.getInstance().getTime(),30,"yyyy-MM-dd");

            // Validate returns the number of failing fields, and only zero starts the upload. Any
            // failure leaves error text on the matching layouts and sends nothing.
            if(Validate()==0)
            {
                PUTPerusahaan();
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.perusahaan);

        // MODE_PRIVATE keeps the database file private to this app.
        db = openOrCreateDatabase("KeikoPOS", Context.MODE_PRIVATE, null);
        PB = new CustomPBar(this);

        findViews();

        // Both readers need the views found above, so findViews has to come first.
        ReadPerusahaan();
        ReadExpired();

    }

    @Override
    protected void onDestroy()
    {
        // Closed before the superclass teardown so the handle does not outlive the activity.
        db.close();
        super.onDestroy();
    }

    private void ReadPerusahaan()
    {
        // Only the first row is used. If the table is empty, the form keeps its layout defaults.
        Cursor objCursor = db.rawQuery("SELECT * FROM Perusahaan", null);

        if(objCursor.moveToFirst())
        {
            txtUID.setText(objCursor.getString(objCursor.getColumnIndex("UID")));
            txtNaPer.setText(objCursor.getString(objCursor.getColumnIndex("NaPer")));
            txtNPWP.setText(objCursor.getString(objCursor.getColumnIndex("NPWP")));
            txtDeskripsi.setText(objCursor.getString(objCursor.getColumnIndex("Deskripsi")));
            txtAlamat.setText(objCursor.getString(objCursor.getColumnIndex("Alamat")));
            txtTlp.setText(objCursor.getString(objCursor.getColumnIndex("Tlp")));
            // PKP is read as text. parseBoolean gives true only for "true" in any case, so any
            // other value, including null, leaves the box unchecked.
            chkPKP.setChecked(Boolean.parseBoolean(objCursor.getString(objCursor.getColumnIndex("PKP"))));
        }
        objCursor.close();

    }

    private void ReadExpired()
    {
        // Missing keys fall back to "", leaving those fields blank.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.getBaseContext());
        txtRegistered.setText(prefs.getString("muRegistered",""));
        txtExpired.setText(prefs.getString("muExpired",""));
        txtType.setText(prefs.getString("muType",""));
    }

    /**
     * Counts the failing fields and clears the error on each field that passes. For example, name
     * "A", an empty address and phone "08123" (five characters) give Result 2. The phone check
     * only tests for at least 10 characters of any kind.
     */
    private Integer Validate()
    {
        Integer Result = 0;

        if (NaPer.length() < 1)
        {
            layoutNaPer.setError("Invalid");
            Result = Result+1;
        }
        else { layoutNaPer.setError(null);}

        if (Alamat.length() < 1)
        {
            layoutAlamat.setError("Invalid");
            Result = Result+1;
        }
        else { layoutAlamat.setError(null);}

        if (Tlp.length() < 10)
        {
            layoutTlp.setError("Invalid");
            Result = Result+1;
        }
        else { layoutTlp.setError(null);}

        return Result;
    }

    private void PUTPerusahaan()
    {
        // doInBackground sends JsonString, which is built in onPreExecute, so the JSON must be
        // built before the request runs.
        new AsyncTasks()
        {
            String JsonString;
            String errorMsg="";
            Boolean isSuccess = false;

            @Override
            public void onPreExecute()
            {
                JSONObject jsonParam = new JSONObject();
                try
                {
                    jsonParam.put("UID", UID);
                    jsonParam.put("NaPer", NaPer);
                    jsonParam.put("NPWP", NPWP);
                    jsonParam.put("Deskripsi", Deskripsi);
                    jsonParam.put("Alamat", Alamat);
                    jsonParam.put("Tlp", Tlp);
                    // Promo is always sent empty. PPN_Val is put twice with the same key, and the
                    // second put simply replaces the first with the same value.
                    jsonParam.put("Promo", "");
                    jsonParam.put("PPN_Val", PPN_Val);
                    jsonParam.put("PKP",PKP);
                    jsonParam.put("PPN_Val",PPN_Val);
                    jsonParam.put("Reset_Faktur",Reset_Faktur);
                }
                catch (JSONException e) { e.printStackTrace(); }

                JsonString = jsonParam.toString();
            }

            @Override
            public void onPostExecute()
            {
                // A failure shows errorMsg through MsgBox.OK. A success shows "Sukses" through
                // MsgBox.OKBlock with a callback that does nothing.
                PB.dismiss();
                if (!isSuccess) { MsgBox.OK(Perusahaan.this, errorMsg, 3); }
                else {  MsgBox.OKBlock(
                        Perusahaan.this,
                        "Sukses",
                        1,
                        msgResult -> {});
                }
            }

            @Override
            public void doInBackground()
            {
                try
                {
                    // The target is Global.APIURL + "Perusahaan/" + UID. The status and message
                    // are then read from the static API.Code and API.Message. Only 201 counts as
                    // success. If the reply lacks a key, the JSONException catch leaves isSuccess
                    // false and shows the exception text.
                    JSONObject jsonObj = API.JObject(Global.APIURL+"Perusahaan/"+UID, JsonString,"PUT");
                    Integer code = API.Code;
                    String msg = API.Message;
                    if(code != 201)
                    {
                        isSuccess=false;
                        errorMsg= code+"\n"+msg;
                    }
                    else
                    {
                        // The values saved are the ones the server returned, not the form's.
                        // PPN_Val is read with getLong, so 11.0 is stored as 11. commit writes
                        // synchronously, which is acceptable because this runs off the UI thread.
                        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(Perusahaan.this.getBaseContext());
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putString("UID",jsonObj.getString("UID"));
                        editor.putString("NaPer",jsonObj.getString("NaPer"));
                        editor.putString("NPWP",jsonObj.getString("NPWP"));
                        editor.putString("Deskripsi",jsonObj.getString("Deskripsi"));
                        editor.putString("Alamat",jsonObj.getString("Alamat"));
                        editor.putString("Tlp",jsonObj.getString("Tlp"));
                        editor.putString("Promo",jsonObj.getString("Promo"));
                        editor.putBoolean("PKP",jsonObj.getBoolean("PKP"));
                        editor.putLong("PPN_Val",jsonObj.getLong("PPN_Val"));
                        editor.putString("Reset_Faktur",jsonObj.getString("Reset_Faktur"));
                        editor.commit();

                        isSuccess = true;
                    }
                }
                catch (IOException e) {
                    e.printStackTrace();
                    isSuccess=false;
                    errorMsg= e.toString();
                    // Refused connections and timeouts are detected from the exception text and
                    // replaced with a localized message. Any other IOException shows its raw
                    // toString.
                    if (e.toString().contains("ConnectException") || e.toString().contains("SocketTimeoutException"))
                    {
                        errorMsg = getString(R.string.msg_error_contact_server);
                    }
                }
                catch (JSONException e) { e.printStackTrace(); errorMsg = e.toString(); }
            }

        }.execute();
    }

}
