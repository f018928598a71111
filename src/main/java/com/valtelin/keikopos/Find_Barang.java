/*
 * Item picker screen that lists up to 50 items from the local vStock view with summed stock,
 * filters them as the user types, and passes the chosen item code back to whichever screen opened
 * it. The static Sumber names the caller. A row tap writes the code into that caller's static
 * KodeBrg and finishes, while back clears that caller's CariBarang or Cari flag. The Sync button
 * chains two tasks, Barang and then Barang_Multi_Harga, each replacing a local table with the
 * server's rows; the second one reloads the list through Show_List. Nama holds the search text
 * shared between the text listener and the query task.
 */
package com.valtelin.keikopos;

import android.annotation.SuppressLint;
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
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Find_Barang extends AppCompatActivity implements View.OnKeyListener, TextView.OnEditorActionListener {
    EditText txtCariNama;
    ListView ListView;
    SimpleAdapter ADAhere;
    Button btnRefresh, btnSync;
    /**
     * Copied into the search box in onCreate; a non-empty value also seeds Nama.
     */
    public static String PredefinedText;
    String Nama;
    ProgressBar PBar;
    /**
     * US locale formatting uses comma grouping and a dot decimal, so 1234.5 displays as "1,234.5".
     */
    NumberFormat numberFormat = NumberFormat.getInstance(Locale.US);
    SQLiteDatabase db;
    /**
     * Names the calling screen. The click and back handlers call Sumber.equals, so it must be
     * non-null before this activity starts.
     */
    public static String Sumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.find_barang);

        PBar = findViewById(R.id.PBar);
        PBar.setVisibility(View.GONE);

        db = openOrCreateDatabase("KeikoPOS", Context.MODE_PRIVATE, null);

        txtCariNama = (EditText) findViewById(R.id.txtCariNama);
        ListView = (ListView) findViewById(R.id.listView);
        btnRefresh = (Button) findViewById(R.id.btnRefresh);
        btnSync = (Button) findViewById(R.id.btnSync);

        // The preset text is set before the watcher is attached, so it starts no query of its own;
        // the Show_List at the end of onCreate applies it.
        txtCariNama.setText(PredefinedText);
        if (!txtCariNama.getText().toString().equals("")) {
            Nama = txtCariNama.getText().toString();
        }

        //search nama
        txtCariNama.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Every change to the text starts a new Show_List query with the updated text.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Nama = txtCariNama.getText().toString();
                Show_List();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // A row tap hands the item's code to the caller named by Sumber and closes the screen;
        // only Laporan also receives the name. If Sumber matches none of the names, the screen
        // stays open.
        ListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                String Kode = ((TextView) view.findViewById(R.id.Kode)).getText().toString();
                String Nama = ((TextView) view.findViewById(R.id.Nama)).getText().toString();
                if (Sumber.equals("Sales")) {
                    Sales.KodeBrg = Kode;
                    finish();
                } else if (Sumber.equals("Purchase")) {
                    Purchase.KodeBrg = Kode;
                    finish();
                } else if (Sumber.equals("Barang")) {
                    Barang.KodeBrg = Kode;
                    finish();
                } else if (Sumber.equals("ReturBeli")) {
                    ReturBeli.KodeBrg = Kode;
                    finish();
                } else if (Sumber.equals("ReturJual")) {
                    ReturJual.KodeBrg = Kode;
                    finish();
                } else if (Sumber.equals("Laporan")) {
                    FragmentLaporan.KodeBrg = Kode;
                    FragmentLaporan.NamaBrg = Nama;
                    finish();
                } else if (Sumber.equals("Opname")) {
                    StockOpname.KodeBrg = Kode;
                    finish();
                }
            }
        });

        btnRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View V) {
                Show_List();
            }
        });

        btnSync.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View V) {
                MsgBox.YNC(Find_Barang.this, getString(R.string.msg_pastikan_terhubung), new MsgBox.Callback() {
                    @Override
                    public void onSucess(int YNC) {
                        if (YNC == 1) {
                            Barang();
                        }
                    }
                });
            }
        });

        txtCariNama.setOnKeyListener(this);
        txtCariNama.setOnEditorActionListener(this);
        btnRefresh.requestFocus();
        Show_List();
    }

    @Override
    public void onBackPressed() {
        if (Sumber.equals("Sales")) {
            Sales.CariBarang = false;
            finish();
        } else if (Sumber.equals("Purchase")) {
            Purchase.CariBarang = false;
            finish();
        } else if (Sumber.equals("Barang")) {
            Barang.Cari = false;
            finish();
        } else if (Sumber.equals("ReturBeli")) {
            ReturBeli.CariBarang = false;
            finish();
        } else if (Sumber.equals("ReturJual")) {
            ReturJual.CariBarang = false;
            finish();
        } else if (Sumber.equals("Opname")) {
            StockOpname.Cari = false;
            finish();
        } else if (Sumber.equals("Laporan")) {
            FragmentLaporan.CariBarang = false;
            finish();
        }
    }

    /**
     * Handles the back key directly: it resets the Sales, Barang and StockOpname flags whatever
     * Sumber is, then finishes.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                Sales.CariBarang = false;
                Barang.Cari = false;
                StockOpname.Cari = false;
                finish();
                return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Enter in the search box, on key release, moves focus to the list instead of reaching the
        // box. Returning true consumes the key.
        if ((event.getAction() == KeyEvent.ACTION_UP)) {
            if (v == txtCariNama) {
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    ListView.requestFocus();
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The keyboard's Next or Done action does the same as Enter.
        if ((actionId == EditorInfo.IME_ACTION_NEXT) || actionId == EditorInfo.IME_ACTION_DONE) {
            if (v == txtCariNama) {
                ListView.requestFocus();
                return true;
            }
        }
        return false;
    }

    /**
     * Groups vStock rows by code, name, price and unit, so stock from several rows sums into one
     * line per item. Results are capped at 50.
     */
    public void Show_List() {
        @SuppressLint("StaticFieldLeak") AsyncTasks task = new AsyncTasks() {
            String errorMsg = "";
            Boolean isSuccess = false;
            Cursor c;
            List<Map<String, String>> data = null;

            @Override
            public void onPreExecute() {
                PBar.setVisibility(View.VISIBLE);
                // Nama is reread from the box here, so the query uses the text present when this
                // task starts.
                Nama = txtCariNama.getText().toString();
            }

            @Override
            public void onPostExecute() {
                PBar.setVisibility(View.GONE);
                if (!isSuccess) {
                    Toast.makeText(Find_Barang.this, errorMsg, Toast.LENGTH_SHORT).show();
                } else {
                    String[] from = {"Kode", "Nama", "Harga", "Stok"};
                    int[] views = {R.id.Kode, R.id.Nama, R.id.Harga, R.id.Stock};
                    ADAhere = new SimpleAdapter(Find_Barang.this,
                            data, R.layout.find_barang_dg, from, views);
                    ListView.setAdapter(ADAhere);
                }
            }

            @Override
            public void doInBackground() {
                try {
                    String sql = "";
                    String[] args = null;

                    // The branch tests the box's length, not Nama. An empty box runs the
                    // unfiltered query with no bound arguments.
                    if (txtCariNama.length() > 0) {
                        sql = "SELECT Kode,Nama,Harga,Satuan,SUM(Stok) AS Stok " +
                                " FROM vStock " +
                                " WHERE Nama LIKE ?" +
                                " OR Kode LIKE ? " +
                                "  GROUP BY Kode,Nama,Harga,Satuan " +
                                " COLLATE NOCASE LIMIT 50";
                        // Each space is followed by a wildcard, so the words must appear in that
                        // order with anything between them. For example, "red shoe" becomes "%red
                        // %shoe%", which matches "red canvas shoe". The same pattern is bound to
                        // both name and code.
                        String pattern = "%" + (Nama.replace(" ", " %")) + "%";
                        args = new String[]{pattern, pattern};
                    } else {
                        sql = "SELECT Kode,Nama,Harga,Satuan,SUM(Stok) AS Stok " +
                                " FROM vStock " +
                                " GROUP BY Kode,Nama,Harga,Satuan" +
                                " COLLATE NOCASE LIMIT 50";
                    }

                    c = db.rawQuery(sql, args);
                    data = new ArrayList<>();
                    while (c.moveToNext()) {
                        final Map<String, String> datanum = new HashMap<>();
                        datanum.put("Kode", c.getString(c.getColumnIndex("Kode")));
                        datanum.put("Nama", c.getString(c.getColumnIndex("Nama")));

                        // Price and summed stock use the US format, and the stock gets its unit
                        // appended: 12 with unit "pcs" displays as "12 pcs".
                        double Harga = c.getDouble(c.getColumnIndex("Harga"));
                        datanum.put("Harga", numberFormat.format(Harga));

                        double Jml = c.getDouble(c.getColumnIndex("Stok"));
                        String Satuan = c.getString(c.getColumnIndex("Satuan"));
                        datanum.put("Stok", numberFormat.format(Jml) + " " + Satuan);
                        data.add(datanum);
                    }

                    isSuccess = true;
                    c.close();
                } catch (Exception e) {
                    errorMsg = "Error " + e;
                    e.printStackTrace();
                }
            }
        };
        task.execute();
    }

    /**
     * Replaces the local Barang table with this user's items from the server. On success it chains
     * Barang_Multi_Harga, so the list refreshes only after both syncs succeed.
     */
    private void Barang() {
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
                    Toast.makeText(Find_Barang.this, errorMsg, Toast.LENGTH_SHORT).show();
                } else {
                    //load multi harga
                    Barang_Multi_Harga();
                }
            }

            @Override
            public void doInBackground() {
                try {
                    JSONArray j = API.JArray(Global.APIURL + "Barang/UID?UID=" + Global.UID, null, "GET");
                    if (j != null) {
                        db.beginTransaction();
                        db.execSQL("DELETE FROM Barang");
                        for (int i = 0; i < j.length(); i++) {
                            JSONObject jo = j.getJSONObject(i);
                            ContentValues values = new ContentValues();
                            // Each JSON key becomes a column name and each value is stored in its
                            // string form. Every synced row then gets Uploaded set to 1.
                            Iterator<String> iter = jo.keys();
                            while (iter.hasNext()) {
                                String key = iter.next();
                                values.put(key, jo.get(key).toString());
                            }
                            values.put("Uploaded", 1);
                            // CONFLICT_REPLACE means that, among rows in this batch sharing a
                            // unique key, the last one written is kept.
                            db.insertWithOnConflict("Barang", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                        }
                        db.setTransactionSuccessful();
                        db.endTransaction();

                        isSuccess = true;
                    } else {
                        isSuccess = false;
                        errorMsg = getString(R.string.msg_server_nodata);
                    }
                } catch (IOException ex) {
                    ex.printStackTrace();
                    isSuccess = false;
                    errorMsg = ex.toString();

                    if (ex.toString().contains("ConnectException") || ex.toString().contains("SocketTimeoutException")) {
                        errorMsg = getString(R.string.msg_error_contact_server);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    isSuccess = false;
                    errorMsg = e.toString();
                } finally {
                    // If an exception escapes the loop, the transaction is still open here. Ending
                    // it without setTransactionSuccessful rolls back the DELETE and keeps the
                    // previous items.
                    if (db.inTransaction()) db.endTransaction();
                }
            }
        };
        task.execute();
    }

    /**
     * Replaces BarangMultiPrice in the same way as Barang, without the Uploaded column, then
     * reloads the list.
     */
    private void Barang_Multi_Harga() {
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
                    Toast.makeText(Find_Barang.this, errorMsg, Toast.LENGTH_SHORT).show();
                } else {
                    Show_List();
                }
            }

            @Override
            public void doInBackground() {
                try {
                    JSONArray j = API.JArray(Global.APIURL + "BarangMultiPrice/UID?UID=" + Global.UID, null, "GET");
                    // Unlike Barang, a null array sets no message: isSuccess stays false and the
                    // toast shows the empty errorMsg.
                    if (j != null) {
                        db.beginTransaction();
                        db.execSQL("DELETE FROM BarangMultiPrice");
                        for (int i = 0; i < j.length(); i++) {
                            JSONObject jo = j.getJSONObject(i);
                            ContentValues values = new ContentValues();
                            Iterator<String> iter = jo.keys();
                            while (iter.hasNext()) {
                                String key = iter.next();
                                values.put(key, jo.get(key).toString());
                            }
                            db.insertWithOnConflict("BarangMultiPrice", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                        }
                        db.setTransactionSuccessful();
                        db.endTransaction();

                        isSuccess = true;
                    }
                } catch (IOException ex) {
                    ex.printStackTrace();
                    isSuccess = false;
                    errorMsg = ex.toString();

                    if (ex.toString().contains("ConnectException") || ex.toString().contains("SocketTimeoutException")) {
                        errorMsg = getString(R.string.msg_error_contact_server);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    isSuccess = false;
                    errorMsg = e.toString();
                } finally {
                    if (db.inTransaction()) db.endTransaction();
                }
            }
        };
        task.execute();
    }
}
