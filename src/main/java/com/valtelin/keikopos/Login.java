/*
 * Logs a user in against the local KeikoPOS database. onCreate suggests every User_ID from the
 * table and restores remembered credentials from the default SharedPreferences. DoLogin takes the
 * master account's UID and type from the preferences muUID and muType and matches UID, User_ID and
 * password in Users. A match fills Global with the user, the company row and, by reflection, every
 * public field of Global_Akses from the HakAkses row of the user's level. It then saves or clears
 * the remembered credentials and replaces itself with Home.
 */
package com.valtelin.keikopos;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import java.util.ArrayList;

/**
 * Logs a user of the master account in against the local Users table, then fills Global and
 * Global_Akses from the user's row, the company and the rights of the user's level.
 */
public class Login extends AppCompatActivity {
    AutoCompleteTextView txtUserName;
    EditText txtPassword;
    CheckBox chkRemember;
    Button btnLogin, btnChangeMasterAccount;
    ExtendedFloatingActionButton fabWA;
    /**
     * Opened in onCreate and closed in onDestroy; DoLogin uses it in between.
     */
    SQLiteDatabase db;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);
        db = openOrCreateDatabase("KeikoPOS", Context.MODE_PRIVATE, null);

        txtUserName = findViewById(R.id.txtUserName);
        txtPassword = findViewById(R.id.txtPassword);
        chkRemember = findViewById(R.id.chkRemember);
        btnLogin = findViewById(R.id.btnLogin);
        btnChangeMasterAccount = findViewById(R.id.btnChangeMasterAccount);
        fabWA = findViewById(R.id.fabWA);

        ArrayList<String> users = new ArrayList<>();
        // The query has no UID filter, so the suggestions list the User_IDs of every account in
        // the table.
        Cursor c = db.rawQuery("SELECT User_ID FROM Users ORDER BY User_ID", null);
        while (c.moveToNext()) users.add(c.getString(0));
        c.close();
        txtUserName.setAdapter(new ArrayAdapter<>(this, R.layout.spinner_item, users));

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        txtUserName.setText(prefs.getString("UserName", ""));
        txtPassword.setText(prefs.getString("Password", ""));
        // Remember starts ticked only when a user name was saved, and DoLogin saves one only when
        // the box was ticked.
        chkRemember.setChecked(!prefs.getString("UserName", "").equals(""));

        btnLogin.setOnClickListener(v -> DoLogin());
        btnChangeMasterAccount.setOnClickListener(v -> startActivity(new Intent(Login.this, LoginMaster.class)));
        fabWA.setOnClickListener(v -> {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse("https://wa.me/" + Global.WA));
            startActivity(i);
        });
    }

    @Override
    protected void onDestroy() {
        if (db != null) db.close();
        super.onDestroy();
    }

    private void DoLogin() {
        String User = txtUserName.getText().toString().trim();
        String Password = txtPassword.getText().toString();
        // User is trimmed but Password is not, so spaces in a password count.
        if (User.equals("") || Password.equals("")) {
            MsgBox.OK(this, "Masukkan User dan Password", 2);
            return;
        }
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        // Read at each attempt, so a new master login takes effect without reopening this screen.
        Global.UID = prefs.getString("muUID", "");
        Global.muType = prefs.getString("muType", "");

        Cursor c = db.rawQuery("SELECT User_ID, UserName, Level FROM Users WHERE UID = ? AND User_ID = ? AND Password = ?",
                new String[]{Global.UID, User, Password});
        // With no match, only Global.UID and Global.muType have changed, and the screen stays open
        // for another try.
        if (!c.moveToFirst()) {
            c.close();
            MsgBox.OK(this, "Login gagal. Periksa User dan Password", 2);
            return;
        }
        Global.User_ID = c.getString(0);
        Global.UserName = c.getString(1);
        Global.Level = c.getString(2);
        c.close();

        c = db.rawQuery("SELECT NaPer, Alamat, Tlp, NPWP, PKP, PPN_Val, Promo FROM Perusahaan WHERE UID = ?", new String[]{Global.UID});
        // With no company row, the Global company values from before stay as they were.
        if (c.moveToFirst()) {
            Global.NaPer = c.getString(0);
            Global.Alamat = c.getString(1);
            Global.Tlp = c.getString(2);
            Global.NPWP = c.getString(3);
            // PKP is read as text; parseBoolean gives true only for true in any letter case, so 1
            // or null gives false.
            Global.PKP = Boolean.parseBoolean(c.getString(4));
            Global.PPN_Val = c.getDouble(5);
            Global.Promo = c.getString(6);
        }
        c.close();

        // Each HakAkses column sets the Global_Akses flag of the same name.
        c = db.rawQuery("SELECT * FROM HakAkses WHERE UID = ? AND Level = ?", new String[]{Global.UID, Global.Level});
        // With no row for the level, found is false and every flag is set to 0.
        boolean found = c.moveToFirst();
        for (java.lang.reflect.Field f : Global_Akses.class.getFields()) {
            // getColumnIndex gives -1 for a field with no column of its name, and that field also
            // gets 0; columns with no matching field are never read.
            int i = c.getColumnIndex(f.getName());
            try {
                // f.set with a null target works only for static fields; the int is boxed, so it
                // fits int or Integer fields.
                f.set(null, found && i >= 0 ? c.getInt(i) : 0);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        c.close();

        SharedPreferences.Editor editor = prefs.edit();
        // When the box is unticked both saved values become empty, so the next visit starts with
        // blank fields.
        editor.putString("UserName", chkRemember.isChecked() ? User : "");
        editor.putString("Password", chkRemember.isChecked() ? Password : "");
        editor.apply();

        startActivity(new Intent(this, Home.class));
        // finish takes Login off the back stack, so Back from Home does not return here.
        finish();
    }
}
