/*
 * Lets the user search suppliers stored in the local SQLite database by name and hands the chosen
 * code back to the screen named by the static Sumber. Each edit of the search box reruns
 * Show_List, which reads up to 50 rows from the vCustomer view and rebinds the list. After the
 * user confirms, the sync button runs two background downloads one after the other. Sync replaces
 * the Customer table, then on success Piutang replaces CustomerPiutang, and the list reloads only
 * when both succeed. Tapping a row writes its code into a static field of the caller and closes.
 * Back clears the caller's search flag instead.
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

public class Find_Customer extends AppCompatActivity implements View.OnKeyListener, TextView.OnEditorActionListener {

    /**
     * Last text read from the search box, used as the LIKE pattern in Show_List; it stays null
     * until the text first changes, which is harmless because Show_List only reads it when the box
     * is non-empty.
     */
    String Nama;
    /*DbFunction*/
    SQLiteDatabase db;
    /**
     * Chooses which caller's static fields receive the picked row on click and which search flag
     * is cleared on back. The match is exact and case-sensitive, so it must hold one of the names
     * compared below.
     */
    public static String Sumber;
    /**
     * Fixed to the US locale so balances always use a comma for grouping and a dot for decimals,
     * whatever the device language.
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
        setContentView(R.layout.find_customer);

        /*Membuat koneksi database*/
        db = openOrCreateDatabase("KeikoPOS", Context.MODE_PRIVATE, null);

        /*Control*/
        PBar=findViewById(R.id.PBar);PBar.setVisibility(View.GONE);
        // Focus starts in the search box so typing filters immediately.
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
                // Copied into the field before Show_List because Show_List reads Nama, not the
                // CharSequence passed here.
                Nama=txtCariNama.getText().toString();
                Show_List();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // A tap returns the row's code by writing it into a static field of the screen named in
        // Sumber, then closes this screen so that screen can read the field.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(Sumber.equals("Customer")){
                    // The code is read from the R.id.Kode view of the tapped row, which
                    // SimpleAdapter filled from the map key "Kode".
                    Customer.Kode=((TextView)view.findViewById(R.id.Kode)).getText().toString();
                    finish();
                }
                else if (Sumber.equals("ReturJual")) {
                    ReturJual.Kode_C = ((TextView) view.findViewById(R.id.Kode)).getText().toString();
                    finish();
                }
                else if (Sumber.equals("Piutang")) {
                    Piutang.Customer = ((TextView) view.findViewById(R.id.Kode)).getText().toString();
                    finish();
                }
                else if (Sumber.equals("Sales")) {
                    Sales.Kode_C = ((TextView) view.findViewById(R.id.Kode)).getText().toString();
                    finish();
                }
                else if (Sumber.equals("Laporan")) {
                    // For Laporan the displayed name is copied as well as the code.
                    FragmentLaporan.Kode_C = ((TextView) view.findViewById(R.id.Kode)).getText().toString();
                    FragmentLaporan.Nama_C= ((TextView) view.findViewById(R.id.Nama)).getText().toString();
                    finish();
                }
                else if (Sumber.equals("Laporan")) {
                    FragmentLaporan.Kode_C = ((TextView) view.findViewById(R.id.Kode)).getText().toString();
                    FragmentLaporan.Nama_C= ((TextView) view.findViewById(R.id.Nama)).getText().toString();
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
                // Sync starts only when the dialog reports result 1; any other result does
                // nothing.
                MsgBox.YNC(Find_Customer.this, getString(R.string.msg_pastikan_terhubung), result ->{
                    if(result==1) Sync();
                 });
            }
        });

        /*Inisiasi*/
        txtCariNama.setOnKeyListener(this);txtCariNama.setOnEditorActionListener(this);
    }

    @Override
    public void onBackPressed() {
        // Leaving without a pick resets the caller's search flag to false, so that screen can tell
        // no customer was chosen.
        if (Sumber.equals("Sales")) {
            Sales.CariCustomer = false;
            finish();
        }else if (Sumber.equals("Customer")) {
            Customer.Cari = false;
            finish();
        }else if (Sumber.equals("Piutang")) {
            Piutang.CariCustomer = false;
            finish();
        }else if (Sumber.equals("ReturJual")) {
            ReturJual.CariCustomer = false;
            finish();
        }else if (Sumber.equals("Laporan")) {
            FragmentLaporan.CariCustomer = false;
            finish();
        }
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        boolean Handled=false;
        // Acting only on ACTION_UP keeps one Enter press from moving focus twice, since both key
        // down and key up reach this listener; returning true consumes the event.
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
        // Soft keyboards send Done or Next instead of a key event, so both actions also move focus
        // from the search box to the list.
        if(actionId==EditorInfo.IME_ACTION_DONE || actionId==EditorInfo.IME_ACTION_NEXT){
            if(view==txtCariNama){
                listView.requestFocus();Handled=true;
            }
        }
        return Handled;
    }

    /**
     * Rebuilds the whole list from the database each call and replaces the adapter rather than
     * updating the old one.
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
                // The pattern is bound as a parameter, so quotes in the search text cannot change
                // the SQL. Typing "ab" binds "%ab%", which with NOCASE matches "Kabar" and "ABC"
                // alike.
                args = new String[]{"%" + Nama + "%"};
            }else{
                whr = " ";
            }
            QSlc ="SELECT Kode,Nama,Alamat,Saldo FROM vCustomer " + whr + " LIMIT 50";
            Cursor cursor;
            /* Masukkan Query Ke Variabel Cursor */
            cursor=db.rawQuery(QSlc, args);
            /* Loop dari total row Cursor */
            while (cursor.moveToNext()) {
                HashMap<String, String> map = new HashMap<>();
                /* Masukkan Query Ke HashMap */
                map.put("Kode", cursor.getString(0));
                map.put("Nama", cursor.getString(1));
                map.put("Alamat", cursor.getString(2));
                // The balance is stored pre-formatted as display text; for example 1234567.5
                // becomes "Saldo : 1,234,567.5".
                map.put("Saldo", "Saldo : "+ f.format(cursor.getDouble(3)));
                list.add(map);
            }
            // The cursor is closed once all rows are copied into maps, because the adapter reads
            // only the list, never the cursor.
            cursor.close();
            /* Kosntruktor Buat Ngerubah Row trs Ke listview */
            ADAhere = new SimpleAdapter(Find_Customer.this, list, R.layout.find_customer_dg,
                    new String[]{"Kode", "Nama", "Alamat","Saldo"},
                    new int[]{R.id.Kode, R.id.Nama, R.id.Alamat,R.id.Saldo});
            /* Set Listview */
            listView.setAdapter(ADAhere);
        } catch (Exception ex) {
            // Any failure while querying or binding shows the exception text in a toast, and the
            // previous list remains on screen.
            Toast.makeText(Find_Customer.this, ex.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Downloads the customer list for Global.UID and replaces the local Customer table with it. On
     * success it chains into Piutang.
     */
    private void Sync() {
        new AsyncTasks(){
            String APIUrl = "",z="";
            Boolean isSuccess = false;
            @Override
            public void onPreExecute() {
                PBar.setVisibility(View.VISIBLE);
                // The URL is built in onPreExecute, before doInBackground reads it.
                APIUrl = Global.APIURL+"Customer/UID?UID="+Global.UID;
            }

            @Override
            public void onPostExecute() {
                PBar.setVisibility(View.GONE);
                if (!isSuccess) {
                    Toast.makeText(Find_Customer.this, z, Toast.LENGTH_SHORT).show();
                } else {
                    // The list is not reloaded here; Piutang refreshes it only after the second
                    // download also succeeds.
                    Piutang();
                }
            }

            @Override
            public void doInBackground() {
                try {
                    // A null result means the server gave no data, and the table is left
                    // untouched.
                    JSONArray jsonArray=API.JArray(APIUrl,null,"GET");
                    if(jsonArray!=null) {
                        JSONObject jsonObject;
                        // The delete and every insert share one transaction, so readers never see
                        // an emptied or half-filled table.
                        db.beginTransaction();
                        db.execSQL("DELETE FROM Customer");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            jsonObject = jsonArray.getJSONObject(i);
                            ContentValues cv=new ContentValues();
                            // Every JSON key is used directly as a column name and every value is
                            // stored as its toString text, so the payload's keys must name columns
                            // of Customer.
                            Iterator<String> iter = jsonObject.keys();
                            while (iter.hasNext()) {
                                String key = iter.next();
                                Object value;
                                value=jsonObject.get(key);
                                cv.put(key,value.toString());
                            }
                            // If two objects collide on a unique constraint, the later one
                            // replaces the earlier.
                            db.insertWithOnConflict("Customer", null, cv, SQLiteDatabase.CONFLICT_REPLACE);
                        }
                        // Marking the transaction successful before ending it is what commits the
                        // delete and the inserts.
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
                    // Connection and timeout failures are found by matching the exception text and
                    // get a friendlier message; other I/O errors show their raw text.
                    if(ex.toString().contains("ConnectException")||ex.toString().contains("SocketTimeoutException")) z = getString(R.string.msg_error_contact_server);
                } catch (JSONException ex) {
                    ex.printStackTrace();
                    isSuccess = false;
                    z=ex.toString();
                } finally {
                    // If an exception occurs after beginTransaction, setTransactionSuccessful was
                    // never reached, so ending the transaction here rolls back the DELETE and the
                    // old rows remain.
                    if (db.inTransaction()) db.endTransaction();
                }
            }
        }.execute();
    }

    /**
     * Second step of the sync. It replaces CustomerPiutang from the server the same way Sync
     * replaces Customer, then reloads the list so the refreshed balances show.
     */
    private void Piutang() {
        new AsyncTasks(){
            String APIUrl = "",z="";
            Boolean isSuccess = false;
            @Override
            public void onPreExecute() {
                PBar.setVisibility(View.VISIBLE);
                APIUrl = Global.APIURL+"HutangPiutang/Piutang/UID?UID="+Global.UID;
            }

            @Override
            public void onPostExecute() {
                PBar.setVisibility(View.GONE);
                if (!isSuccess) {
                    Toast.makeText(Find_Customer.this, z, Toast.LENGTH_SHORT).show();
                } else {
                   // Reached only after both downloads have succeeded.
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
                        // Cleared inside the transaction, so a failure partway through restores
                        // the previous receivable rows.
                        db.execSQL("DELETE FROM CustomerPiutang");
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
                            db.insertWithOnConflict("CustomerPiutang", null, cv, SQLiteDatabase.CONFLICT_REPLACE);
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
