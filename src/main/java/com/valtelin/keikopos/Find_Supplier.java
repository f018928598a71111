/*
 * Lets the user search suppliers stored in the local SQLite database by name and hands the chosen
 * code back to the screen named by the static Sumber. Each edit of the search box reruns
 * Show_List, which reads up to 50 rows from the vSupplier view and rebinds the list. After the
 * user confirms, the sync button runs two background downloads in order. Sync replaces the
 * Supplier table, then on success Hutang replaces SupplierHutang, and the list reloads only when
 * both succeed. Tapping a row stores its code in a static field of the caller and closes. Back
 * clears the caller's search flag or simply closes.
 */
package com.valtelin.keikopos;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Find_Supplier extends AppCompatActivity implements View.OnKeyListener, TextView.OnEditorActionListener {

    /**
     * Search text captured on each edit and used only when the box is non-empty, so its initial
     * null is never bound into the query.
     */
    String Nama;
    /*DbFunction*/
    SQLiteDatabase db;
    /**
     * Names the screen that opened this one. Row clicks and back handling compare it by exact
     * string to choose which static fields to set.
     */
    public static String Sumber;
    /**
     * The US locale keeps the balance format independent of the device language: comma grouping
     * and a dot for decimals.
     */
    NumberFormat f = NumberFormat.getInstance(Locale.US);
    /*Control*/
    ProgressBar PBar;
    EditText txtCariNama;
    Button btnRefresh,btnSync;
    ListView listView;
    ArrayList<HashMap<String, String>> list;
    SimpleAdapter ADAhere;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.find_supplier);

        /*Membuat koneksi database*/
        db = openOrCreateDatabase("KeikoPOS", Context.MODE_PRIVATE, null);

        /*Control*/
        PBar=findViewById(R.id.PBar);PBar.setVisibility(View.GONE);
        // Focus goes to the search box first so typing filters at once.
        txtCariNama=findViewById(R.id.txtCariNama);txtCariNama.requestFocus();
        listView=findViewById(R.id.listView);
        btnRefresh=findViewById(R.id.btnRefresh);
        btnSync=findViewById(R.id.btnSync);

        /*Event*/
        txtCariNama.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Updated before Show_List runs, because Show_List takes the pattern from this
                // field.
                Nama=txtCariNama.getText().toString();
                Show_List();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Delivers the pick by writing into a static field of the screen named in Sumber, then
        // finishing so control returns to that screen.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(Sumber.equals("Supplier")){
                    // The code comes from the row's R.id.Kode view, which the adapter filled from
                    // the map key "Kode".
                    Supplier.Kode=((TextView)view.findViewById(R.id.Kode)).getText().toString();
                    finish();
                }
                else if (Sumber.equals("Purchase")) {
                    Purchase.Kode_S = ((TextView) view.findViewById(R.id.Kode)).getText().toString();
                    finish();
                }
                else if (Sumber.equals("ReturBeli")) {
                    ReturBeli.Kode_S = ((TextView) view.findViewById(R.id.Kode)).getText().toString();
                    finish();
                }
                else if (Sumber.equals("Hutang")) {
                    Hutang.Supplier = ((TextView) view.findViewById(R.id.Kode)).getText().toString();
                    finish();
                }
                else if (Sumber.equals("Laporan")) {
                    // For Laporan the supplier name is passed back along with the code.
                    FragmentLaporan.Kode_S = ((TextView) view.findViewById(R.id.Kode)).getText().toString();
                    FragmentLaporan.Nama_S= ((TextView) view.findViewById(R.id.Nama)).getText().toString();
                    finish();
                }
                else if (Sumber.equals("Laporan")) {
                    FragmentLaporan.Kode_S = ((TextView) view.findViewById(R.id.Kode)).getText().toString();
                    FragmentLaporan.Nama_S= ((TextView) view.findViewById(R.id.Nama)).getText().toString();
                    finish();
                }
            }
        });

        btnRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Show_List();
            }
        });

        btnSync.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a dialog result of 1 starts the download; any other answer leaves the data
                // unchanged.
                MsgBox.YNC(Find_Supplier.this, getString(R.string.msg_pastikan_terhubung), result ->{
                    if(result==1) Sync();
                 });
            }
        });

        /*Inisiasi*/
        txtCariNama.setOnKeyListener(this);txtCariNama.setOnEditorActionListener(this);
    }

    @Override
    public void onBackPressed() {
        // Backing out resets the caller's search flag, so it can tell that no supplier was picked.
        if (Sumber.equals("Purchase")) {
            Purchase.CariSupplier = false;
            finish();
        } else if (Sumber.equals("Supplier")) {
            Supplier.Cari = false;
            finish();
        }else if (Sumber.equals("ReturBeli")) {
            ReturBeli.CariSupplier = false;
            finish();
        }else if (Sumber.equals("Hutang")) {
            Hutang.CariSupplier = false;
            finish();
        }else if (Sumber.equals("Laporan")) {
            FragmentLaporan.CariSupplier = false;
            finish();
        }
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        boolean Handled=false;
        // Reacting on key up only means one Enter press moves focus once; true tells the system
        // the key was used.
        if(event.getAction()==KeyEvent.ACTION_UP){
            if(view==txtCariNama){
                switch (keyCode){
                    case KeyEvent.KEYCODE_ENTER: {
                        listView.requestFocus();Handled=true;
                    }break;
                }
            }
        }
        return Handled;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        boolean Handled=false;
        // Done and Next from the soft keyboard move focus to the list, the same as a hardware
        // Enter.
        if(actionId==EditorInfo.IME_ACTION_DONE || actionId==EditorInfo.IME_ACTION_NEXT){
            if(view==txtCariNama){
                listView.requestFocus();Handled=true;
            }
        }
        return Handled;
    }

    /**
     * Intercepts the back key directly. It clears Supplier.Cari only when opened from Supplier,
     * closes the screen for every source, and returns false.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (Sumber.equals("Supplier")) {
                Supplier.Cari = false;
                finish();
            } else {
                finish();
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Queries vSupplier afresh each call and installs a new adapter over a new list.
     */
    private void Show_List(){
        /* Bersihkan Variabel */
        ArrayList<HashMap<String, String>> list = new ArrayList<>();
        try {
            String QSlc = "";
            String whr = "";
            String[] args = null;
            /* Spesifikasikan Query */
            if (txtCariNama.getText().toString().length()>0) {
                whr = "WHERE Nama LIKE ? COLLATE NOCASE";
                // Binding keeps the search text out of the SQL itself. For example, "ko" binds
                // "%ko%" and, being NOCASE, matches "Toko" and "KOPI".
                args = new String[]{"%" + Nama + "%"};
            }else{
                whr = " ";
            }
            // The LIMIT caps the list at 50 rows even when more names match.
            QSlc ="SELECT Kode,Nama,Alamat,Saldo FROM vSupplier " + whr + " LIMIT 50";
            Cursor cursor;
            /* Masukkan Query Ke Variabel Cursor */
            cursor=db.rawQuery(QSlc, args);
            /* Loop dari total row Cursor */
            while (cursor.moveToNext()) {
                HashMap<String, String> map = new HashMap<String, String>();
                /* Masukkan Query Ke HashMap */
                map.put("Kode", cursor.getString(0));
                map.put("Nama", cursor.getString(1));
                map.put("Alamat", cursor.getString(2));
                // The balance is formatted once here; for example 2500 shows as "Saldo : 2,500"
                // and 0.25 as "Saldo : 0.25".
                map.put("Saldo", "Saldo : "+ f.format(cursor.getDouble(3)));
                list.add(map);
            }
            // Closed after copying, because the adapter works only from the list of maps.
            cursor.close();
            /* Kosntruktor Buat Ngerubah Row trs Ke listview */
            ADAhere = new SimpleAdapter(Find_Supplier.this, list, R.layout.find_supplier_dg,
                    new String[]{"Kode", "Nama", "Alamat","Saldo"},
                    new int[]{R.id.Kode, R.id.Nama, R.id.Alamat,R.id.Saldo});
            /* Set Listview */
            listView.setAdapter(ADAhere);
        } catch (Exception ex) {
            // Errors in the query or binding appear as a toast with the exception text, and the
            // list keeps its previous contents.
            Toast.makeText(Find_Supplier.this, ex.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fetches the supplier list for Global.UID and overwrites the local Supplier table. When that
     * works it continues with Hutang.
     */
    private void Sync() {
        new AsyncTasks(){
            String APIUrl = "",z="";
            Boolean isSuccess = false;
            @Override
            public void onPreExecute() {
                PBar.setVisibility(View.VISIBLE);
                // Assembled before doInBackground, which reads APIUrl.
                APIUrl = Global.APIURL+"Supplier/UID?UID="+Global.UID;
            }

            @Override
            public void onPostExecute() {
                PBar.setVisibility(View.GONE);
                if (!isSuccess) {
                    Toast.makeText(Find_Supplier.this, z, Toast.LENGTH_SHORT).show();
                } else {
                    // The refresh waits until Hutang has also stored its data.
                    Hutang();
                }
            }

            @Override
            public void doInBackground() {
                try {
                    JSONArray jsonArray=API.JArray(APIUrl,null,"GET");
                    // A null array is reported as "no data" and the current table is kept.
                    if(jsonArray!=null) {
                        JSONObject jsonObject;
                        // One transaction covers the delete and all inserts, so the table changes
                        // all at once or not at all.
                        db.beginTransaction();
                        db.execSQL("DELETE FROM Supplier");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            jsonObject = jsonArray.getJSONObject(i);
                            ContentValues cv=new ContentValues();
                            // Each JSON key is taken as a column name and each value stored as
                            // text via toString, so the keys must match columns of Supplier.
                            Iterator<String> iter = jsonObject.keys();
                            while (iter.hasNext()) {
                                String key = iter.next();
                                Object value;
                                value=jsonObject.get(key);
                                cv.put(key,value.toString());
                            }
                            // When a later object collides with an earlier one on a unique
                            // constraint, the later one wins.
                            db.insertWithOnConflict("Supplier", null, cv, SQLiteDatabase.CONFLICT_REPLACE);
                        }
                        db.setTransactionSuccessful();
                        db.endTransaction();
                        isSuccess = true;
                    }else{
                        isSuccess=false;
                        z=getString(R.string.msg_server_nodata);
                    }
                } catch (IOException ex) {
                    ex.printStackTrace();
                    isSuccess = false;
                    z=ex.toString();
                    // The exception text is checked for connection or timeout failures to show a
                    // readable message; other I/O errors show their raw text.
                    if(ex.toString().contains("ConnectException")||ex.toString().contains("SocketTimeoutException")) z = getString(R.string.msg_error_contact_server);
                } catch (JSONException ex) {
                    ex.printStackTrace();
                    isSuccess = false;
                    z=ex.toString();
                } finally {
                    // After a mid-loop exception the transaction is still open and was never
                    // marked successful, so ending it here undoes the DELETE.
                    if (db.inTransaction()) db.endTransaction();
                }
            }
        }.execute();
    }

    /**
     * Second sync step, mirroring Sync for the SupplierHutang table. It reloads the list when done
     * so updated balances appear.
     */
    private void Hutang() {
        new AsyncTasks(){
            String APIUrl = "",z="";
            Boolean isSuccess = false;
            @Override
            public void onPreExecute() {
                PBar.setVisibility(View.VISIBLE);
                APIUrl = Global.APIURL+"HutangPiutang/Hutang/UID?UID="+Global.UID;
            }

            @Override
            public void onPostExecute() {
                PBar.setVisibility(View.GONE);
                if (!isSuccess) {
                    Toast.makeText(Find_Supplier.this, z, Toast.LENGTH_SHORT).show();
                } else {
                   // Runs only when both the supplier and the payable downloads succeeded.
                   Show_List();
                }
            }

            @Override
            public void doInBackground() {
                try {
                    JSONArray jsonArray=API.JArray(APIUrl,null,"GET");
                    if(jsonArray!=null) {
                        JSONObject jsonObject;
                        db.beginTransaction();
                        // Emptied inside the transaction, so a failed download keeps the old
                        // payable rows.
                        db.execSQL("DELETE FROM SupplierHutang");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            jsonObject = jsonArray.getJSONObject(i);
                            ContentValues cv=new ContentValues();
                            Iterator<String> iter = jsonObject.keys();
                            while (iter.hasNext()) {
                                String key = iter.next();
                                Object value;
                                value=jsonObject.get(key);
                                cv.put(key,value.toString());
                            }
                            db.insertWithOnConflict("SupplierHutang", null, cv, SQLiteDatabase.CONFLICT_REPLACE);
                        }
                        // This mark is what turns endTransaction into a commit instead of a
                        // rollback.
                        db.setTransactionSuccessful();
                        db.endTransaction();
                        isSuccess = true;
                    }else{
                        isSuccess=false;
                        z=getString(R.string.msg_server_nodata);
                    }
                } catch (IOException ex) {
                    ex.printStackTrace();
                    isSuccess = false;
                    z=ex.toString();
                    if(ex.toString().contains("ConnectException")||ex.toString().contains("SocketTimeoutException")) z = getString(R.string.msg_error_contact_server);
                } catch (JSONException ex) {
                    ex.printStackTrace();
                    isSuccess = false;
                    z=ex.toString();
                } finally {
                    if (db.inTransaction()) db.endTransaction();
                }
            }
        }.execute();
    }

}
