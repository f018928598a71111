/*
 * Keeps the local KeikoPOS SQLite database in step with a server through two chains of server
 * requests. Download steps fetch one JSON array per table for Global.UID and, in one transaction
 * per table, replace the table's rows with it. Upload steps post the rows whose Uploaded is 0 or
 * NULL as one array per table, and set Uploaded=1 on them after a 200 reply. Each step is an
 * anonymous AsyncTasks whose onPostExecute starts the next step only on success, so the steps run
 * one at a time in a fixed order and the first failure ends the chain with a toast. Sync runs the
 * upload chain, then, through isSyncron, the download chain.
 */
package com.valtelin.keikopos;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity owns every resource the steps use. db and the views are assigned only in onCreate,
 * so no step may run before it. The step methods take no arguments and return nothing; each passes
 * on its outcome only by whether it starts the next step.
 */
public class Syncron extends AppCompatActivity {
    Button btnUpload, btnDownload,btnSync;
    /**
     * txtProgress shows the label of the current download step and, when a download step fails,
     * its error text, which stays after the toast fades. Upload steps never write it.
     */
    TextView txtProgress,txtCount;
    /**
     * Opened in onCreate and shared by all steps: download steps run their delete-and-insert
     * transactions on it, and upload steps query it and update Uploaded flags through it.
     */
    SQLiteDatabase db;
    private CoordinatorLayout coordinatorLayout;
    /**
     * Made visible by the first step of each chain and by several later ones. The upload steps
     * with an empty onPreExecute rely on it still being visible from an earlier step.
     */
    ProgressBar PBar;
    /**
     * Read by ByOperasional's onPostExecute, which starts the download chain after the upload when
     * it is set, and by Supplier's onPostExecute, where it picks the success text at the end of the
     * download chain. The buttons set it before starting a chain.
     */
    Boolean isSyncron=false;
    /**
     * Scratch state for the upload steps. Each step builds a fresh jArr from its cursor, fills j
     * for one row at a time and stores the serialized array in jStr. Each step therefore
     * overwrites whatever the previous step left in these fields.
     */
    JSONObject j;
    JSONArray jArr;
    String jStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, which find nothing in a view
        // tree that has not been inflated yet.
        setContentView(R.layout.syncron);
        // Opens the database file named KeikoPOS in app-private mode, creating it if absent, with
        // the default cursor factory. No table is created here, so the tables the steps query and
        // clear must already exist when a chain runs.
        db=openOrCreateDatabase("KeikoPOS", MODE_PRIVATE,null);
        PBar = findViewById(R.id.PBar);
        // Starts hidden. GONE also removes the bar from the layout until a step shows it.
        PBar.setVisibility(View.GONE);
        coordinatorLayout = findViewById(R.id.coordinatorLayout);
        btnUpload=findViewById(R.id.btnUpload);
        btnDownload=findViewById(R.id.btnDownload);
        btnSync=findViewById(R.id.btnSync);
        txtProgress=findViewById(R.id.txtProgress);
        txtCount=findViewById(R.id.txtCount);

        // Download clears isSyncron first, so Supplier at the end of this chain reports a plain
        // download even if a Sync ran earlier in the same activity.
        btnDownload.setOnClickListener(v->{isSyncron=false;Download();});
        // Upload and Sync start the same upload chain. Sync sets isSyncron first, so the download
        // chain follows the upload.
        btnUpload.setOnClickListener(v->{isSyncron=false;Upload();});
        btnSync.setOnClickListener(v->{isSyncron=true;Upload();});
    }

    /**
     * Starts the download chain at Users. The order is Users, Hak_Akses, Barang, Stock,
     * Barang_Multi_Harga, Jenis, Perusahaan, Lokasi, EDC, Biaya, CustomerPiutang, Customer,
     * SupplierHutang and Supplier. Each step is started from the previous step's onPostExecute.
     */
    private void Download() {
        Users();
    }

    /**
     * Starts the upload chain at JualHead. The order is JualHead, JualDetail, CardDetail,
     * BeliHead, BeliDetail, UpdateBarang, ReturBeliHead, ReturBeliDetail, ReturJualHead,
     * ReturJualDetail, Hutang, Piutang and ByOperasional. In a Sync the upload runs before the
     * download, so pending Barang rows are posted by UpdateBarang before the Barang download
     * clears that table.
     */
    private void Upload() {
        JualHead();
    }

    /**
     * First download step. It reloads Users from the Users endpoint for the current user ID and,
     * on success, starts Hak_Akses. The other download steps repeat this body with a different
     * endpoint and table.
     */
    private void Users() {
        new AsyncTasks() {
            // Result fields of this one step, written by doInBackground and read by onPostExecute.
            // isSuccess starts false and is set true only after the commit, so every other path
            // reads as a failure.
            Boolean isSuccess=false;
            String errorMessage="";
            // Holds the fetched array for this step only. Each anonymous task declares its own ja,
            // unlike the upload scratch fields shared through the activity.
            JSONArray ja;

            @Override
            public void onPreExecute() {
                // Shows the bar and the step label before the request, so the screen names the
                // table being fetched while the call is pending.
                PBar.setVisibility(View.VISIBLE);
                txtProgress.setText(R.string.progress_download_user);
            }

            @Override
            public void onPostExecute() {
                // Hidden on both outcomes. If the chain continues, Hak_Akses shows the bar again
                // in its own onPreExecute.
                PBar.setVisibility(View.GONE);
                // On failure the error is toasted and also written to txtProgress. No later step
                // is started, so every table after Users keeps its old rows.
                if (!isSuccess){
                    Toast.makeText(Syncron.this, errorMessage, Toast.LENGTH_SHORT).show();
                    txtProgress.setText(errorMessage);}
                    else{Hak_Akses();}
                }
            @Override
            public void doInBackground() {
                try {
                    // The request URL is Global.APIURL followed by Users/UID?UID= and the user ID;
                    // for a UID of 42 it ends in Users/UID?UID=42. The GET sends no body, so the
                    // reply depends only on this URL.
                    ja=API.JArray(Global.APIURL+"Users/UID?UID="+ Global.UID,null,"GET");

                    // A null reply counts as no data: the step fails with msg_server_nodata and
                    // the table is left as it was. An empty array is different: the loop inserts
                    // nothing, the DELETE still commits and Users ends up empty.
                    if (ja != null) {
                        // clean old data
                        int i = 0;
                        JSONObject jb;
                        // The DELETE and all inserts share one transaction, so the table is
                        // swapped in one commit. A JSON failure before setTransactionSuccessful
                        // rolls back to the old rows instead of leaving a partial table.
                        db.beginTransaction();
                        try {
                            // Clears all rows first, so rows the server no longer returns
                            // disappear locally. The replace-insert alone would only add rows or
                            // overwrite them.
                            db.execSQL("DELETE FROM Users");
                            // Walks the array by index. getJSONObject throws JSONException when an
                            // element is not an object, which leaves the loop through the inner
                            // catch and rolls the table back.
                            while (i < ja.length()) {
                                jb = ja.getJSONObject(i);
                                ContentValues values = new ContentValues();
                                // Every key of the element becomes a column name, so the server's
                                // field names must match the Users columns. Each value is stored
                                // as its toString text: the number 5 becomes the text 5, true
                                // becomes the text true, and a JSON null becomes the text null.
                                Iterator<String> it = jb.keys();
                                while (it.hasNext()) {
                                    String n = it.next();
                                    values.put(n, jb.get(n).toString());
                                }
                                // With CONFLICT_REPLACE, an element that collides with an existing
                                // row on a key or unique column replaces that row instead of
                                // failing. Two elements with the same ID leave one row holding the
                                // later element's values.
                                db.insertWithOnConflict("Users", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                                i++;
                            }
                            // Marks the transaction for commit only after every element was
                            // inserted. endTransaction on the next line then commits the delete
                            // and the inserts together.
                            db.setTransactionSuccessful();
                            db.endTransaction();
                            // Set only after the commit, so onPostExecute starts the next step
                            // only when Users was actually replaced.
                            isSuccess=true;
                        } catch (JSONException e) {
                            // Ending the transaction without setTransactionSuccessful rolls it
                            // back, so the DELETE is undone and the previous Users rows remain.
                            db.endTransaction();
                            isSuccess=false;
                            e.printStackTrace();
                            errorMessage=e.toString();
                        }
                    }else{isSuccess=false;errorMessage=getString(R.string.msg_server_nodata);}
                }
                catch (IOException e){
                    e.printStackTrace();
                    isSuccess=false;
                    errorMessage=e.toString();
                    // The two network cases are matched by name in the exception's toString text,
                    // which holds its class name and message. They get the localized
                    // msg_error_contact_server text; any other I/O error keeps its raw toString as
                    // the message.
                    if (e.toString().contains("ConnectException") || e.toString().contains("SocketTimeoutException")){
                        errorMessage=getString(R.string.msg_error_contact_server);}
                } catch (JSONException e) {
                    e.printStackTrace();
                    isSuccess=false;
                    errorMessage=e.toString();
                }
            }
        }.execute();
    }

    /**
     * Second download step: reloads HakAkses the same way and then starts Barang. Each step
     * commits on its own, so when this step fails, Users has already been replaced while HakAkses
     * and every later table keep their old rows.
     */
    private void Hak_Akses() {
        new AsyncTasks() {
            Boolean isSuccess=false;
            String errorMessage="";
            JSONArray ja;

            @Override
            public void onPreExecute() {
                PBar.setVisibility(View.VISIBLE);
                txtProgress.setText(R.string.progress_download_hakakses);
            }

            @Override
            public void onPostExecute() {
                PBar.setVisibility(View.GONE);
                if (!isSuccess){
                    Toast.makeText(Syncron.this, errorMessage, Toast.LENGTH_SHORT).show();
                    txtProgress.setText(errorMessage);}
                else{Barang();}
            }

            @Override
            public void doInBackground() {
                try {
                    // Same URL pattern as Users, with HakAkses as the resource segment before
                    // /UID.
                    ja=API.JArray(Global.APIURL+"HakAkses/UID?UID="+ Global.UID,null,"GET");

                    if (ja != null) {
                        // clean old data
                        int i = 0;
                        JSONObject jb;
                        db.beginTransaction();
                        try {
                            // Only HakAkses is cleared here. The Users rows were committed by the
                            // earlier step and a rollback here does not touch them.
                            db.execSQL("DELETE FROM HakAkses");
                            while (i < ja.length()) {
                                jb = ja.getJSONObject(i);

                                ContentValues values = new ContentValues();
                                Iterator<String> it = jb.keys();
                                while (it.hasNext()) {
                                    String n = it.next();
                                    values.put(n, jb.get(n).toString());
                                }
                                // Same key-copy and replace rule as Users, so the HakAkses columns
                                // must match the keys this endpoint returns.
                                db.insertWithOnConflict("HakAkses", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                                i++;
                            }
                            db.setTransactionSuccessful();
                            db.endTransaction();
                            isSuccess=true;
                        } catch (JSONException e) {
                            db.endTransaction();
                            isSuccess=false;
                            e.printStackTrace();
                            errorMessage=e.toString();
                        }
                    }else{isSuccess=false;errorMessage=getString(R.string.msg_server_nodata);}
                }
                catch (IOException e){
                    e.printStackTrace();
                    isSuccess=false;
                    errorMessage=e.toString();
                    if (e.toString().contains("ConnectException") || e.toString().contains("SocketTimeoutException")){
                        errorMessage=getString(R.string.msg_error_contact_server);}
                } catch (JSONException e) {
                    e.printStackTrace();
                    isSuccess=false;
                    errorMessage=e.toString();
                }
            }
        }.execute();
    }

    /**
     * Third download step: reloads Barang. Unlike the other download steps, it stamps each row
     * with Uploaded=1, so the upload chain treats downloaded rows as already sent.
     */
    private void Barang() {
        new AsyncTasks() {
            Boolean isSuccess=false;
            String errorMessage="";
            JSONArray ja;

            @Override
            public void onPreExecute() {
                PBar.setVisibility(View.VISIBLE);
                    txtProgress.setText(R.string.progress_download_barang);
            }

            @Override
            public void onPostExecute() {
                PBar.setVisibility(View.GONE);
                if (!isSuccess){
                    Toast.makeText(Syncron.this, errorMessage, Toast.LENGTH_SHORT).show();
                    txtProgress.setText(errorMessage);}
                else{
                        // Stock starts only after Barang committed, so the two tables are never
                        // reloaded at the same moment within one chain.
                        Stock();
                }
            }

            @Override
            public void doInBackground() {
                try {
                    ja=API.JArray(Global.APIURL+"Barang/UID?UID="+ Global.UID,null,"GET");
                    if (ja != null) {
// clean old data
                        int i = 0;
                        JSONObject jb;
                        db.beginTransaction();
                        try {
                            // Deletes every Barang row, including rows still pending with Uploaded
                            // 0 or NULL. In a Sync, UpdateBarang has posted those before this
                            // runs; a plain Download reaches this line without posting them.
                            db.execSQL("DELETE FROM Barang");
                            while (i < ja.length()) {
                                jb = ja.getJSONObject(i);

                                ContentValues values = new ContentValues();
                                Iterator<String> it = jb.keys();
                                while (it.hasNext()) {
                                    String n = it.next();
                                    values.put(n, jb.get(n).toString());
                                }
                                // Put after the key loop, so it overrides any Uploaded field the
                                // server sent, and it is stored as the integer 1 while the other
                                // values are text. UpdateBarang selects only rows with Uploaded 0
                                // or NULL, so rows loaded here are not posted back.
                                values.put("Uploaded",1);
                                db.insertWithOnConflict("Barang", null, values, SQLiteDatabase.CONFLICT_REPLACE);

                                i++;
                            }
                            db.setTransactionSuccessful();
                            db.endTransaction();
                            isSuccess=true;
                        } catch (JSONException e) {
                            db.endTransaction();
                            isSuccess=false;
                            e.printStackTrace();
                            errorMessage=e.toString();
                        }
                    }else{isSuccess=false;errorMessage=getString(R.string.msg_server_nodata);}
                }
                catch (IOException e){
                    e.printStackTrace();
                    isSuccess=false;
                    errorMessage=e.toString();
                    if (e.toString().contains("ConnectException") || e.toString().contains("SocketTimeoutException")){
                        errorMessage=getString(R.string.msg_error_contact_server);
                    }
                }
                catch (JSONException e) {
                    e.printStackTrace();
                    isSuccess=false;
                    errorMessage=e.toString();
                }
            }
        }.execute();
    }

    /**
     * Fourth download step: reloads Stock and then starts Barang_Multi_Harga.
     */
    private void Stock() {
        new AsyncTasks() {
            Boolean isSuccess=false;
            String errorMessage="";
            JSONArray ja;

            @Override
            public void onPreExecute() {
                PBar.setVisibility(View.VISIBLE);
                txtProgress.setText(R.string.progress_download_stock);
            }

            @Override
            public void onPostExecute() {
                PBar.setVisibility(View.GONE);
                if (!isSuccess){
                    Toast.makeText(Syncron.this, errorMessage, Toast.LENGTH_SHORT).show();
                    txtProgress.setText(errorMessage);}
                else{
                    // Barang_Multi_Harga runs only after Stock committed. A failure there leaves
                    // Users through Stock already replaced.
                    Barang_Multi_Harga();
                }
            }

            @Override
            public void doInBackground() {
                try {
                    ja=API.JArray(Global.APIURL+"Stock/UID?UID="+ Global.UID,null,"GET");
                    if (ja != null) {
// clean old data
                        int i = 0;
                        JSONObject jb;
                        db.beginTransaction();
                        try {
                            // The whole Stock table is cleared; any row missing from the reply is
                            // gone after the commit.
                            db.execSQL("DELETE FROM Stock");
                            while (i < ja.length()) {
                                jb = ja.getJSONObject(i);

                                ContentValues values = new ContentValues();
                                Iterator<String> it = jb.keys();
                                while (it.hasNext()) {
                                    String n = it.next();
                                    values.put(n, jb.get(n).toString());
                                }

                                // Stock rows get no Uploaded stamp, unlike Barang; no upload step
                                // in this activity reads Stock.
                                db.insertWithOnConflict("Stock", null, values, SQLiteDatabase.CONFLICT_REPLACE);

                                i++;
                            }
                            db.setTransactionSuccessful();
                            db.endTransaction();
                            isSuccess=true;
                        } catch (JSONException e) {
                            db.endTransaction();
                            isSuccess=false;
                            e.printStackTrace();
                            errorMessage=e.toString();
                        }
                    }else{isSuccess=false;errorMessage=getString(R.string.msg_server_nodata);}
                }
                catch (IOException e){
                    e.printStackTrace();
                    isSuccess=false;
                    errorMessage=e.toString();
                    if (e.toString().contains("ConnectException") || e.toString().contains("SocketTimeoutException")){
                        errorMessage=getString(R.string.msg_error_contact_server);
                    }
                }
                catch (JSONException e) {
                    e.printStackTrace();
                    isSuccess=false;
                    errorMessage=e.toString();
                }
            }
        }.execute();
    }
    /**
     * Fifth download step: fills BarangMultiPrice, whose table and endpoint name differ from the
     * method name, and then starts Jenis.
     */
    private void Barang_Multi_Harga() {
        new AsyncTasks() {
            Boolean isSuccess=false;
            String errorMessage="";
            JSONArray ja;

            @Override
            public void onPreExecute() {
                PBar.setVisibility(View.VISIBLE);
                // This label is a literal string, while the other download steps take their labels
                // from string resources.
                txtProgress.setText("Downloading Data Multi Harga. Please Wait.....");
            }

            @Override
            public void onPostExecute() {
                PBar.setVisibility(View.GONE);
                if (!isSuccess){
                    Toast.makeText(Syncron.this, errorMessage, Toast.LENGTH_SHORT).show();
                    txtProgress.setText(errorMessage);}
                else{
                    Jenis();
                }
            }

            @Override
            public void doInBackground() {
                try {
                    // The resource segment is BarangMultiPrice, matching the table cleared below
                    // rather than the method name.
                    ja=API.JArray(Global.APIURL+"BarangMultiPrice/UID?UID="+ Global.UID,null,"GET");
                    if (ja != null) {
                        // clean old data
                        int i = 0;
                        JSONObject jb;
                        db.beginTransaction();
                        try {
                            // Clearing and refilling happen in one transaction, so a malformed
                            // element leaves the old BarangMultiPrice rows in place.
                            db.execSQL("DELETE FROM BarangMultiPrice");
                            while (i < ja.length()) {
                                jb = ja.getJSONObject(i);

                                ContentValues values = new ContentValues();
                                Iterator<String> it = jb.keys();
                                while (it.hasNext()) {
                                    String n = it.next();
                                    values.put(n, jb.get(n).toString());
                                }

                                db.insertWithOnConflict("BarangMultiPrice", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                                i++;
                            }
                            db.setTransactionSuccessful();
                            db.endTransaction();
                            isSuccess=true;
                        } catch (JSONException e) {
                            db.endTransaction();
                            isSuccess=false;
                            e.printStackTrace();
                            errorMessage=e.toString();
                        }
                    }else{isSuccess=false;errorMessage=getString(R.string.msg_server_nodata);}
                }
                catch (IOException e){
                    e.printStackTrace();
                    isSuccess=false;
                    errorMessage=e.toString();
                    if (e.toString().contains("ConnectException") || e.toString().contains("SocketTimeoutException")){
                        errorMessage=getString(R.string.msg_error_contact_server);}
                } catch (JSONException e) {
                    e.printStackTrace();
                    isSuccess=false;
                    errorMessage=e.toString();
                }
            }
        }.execute();
    }

    /**
     * Sixth download step: reloads Jenis and then starts Perusahaan.
     */
    private void Jenis() {
        new AsyncTasks() {
            Boolean isSuccess=false;
            String errorMessage="";
            JSONArray ja;

            @Override
            public void onPreExecute() {
                PBar.setVisibility(View.VISIBLE);
                txtProgress.setText(R.string.progress_download_jenis);
            }

            @Override
            public void onPostExecute() {
                PBar.setVisibility(View.GONE);
                if (!isSuccess){
                    Toast.makeText(Syncron.this, errorMessage, Toast.LENGTH_SHORT).show();
                    txtProgress.setText(errorMessage);}
                else{
                    Perusahaan();
                }
            }

            @Override
            public void doInBackground() {
                try {
                    // Same per-UID GET as the earlier steps, with Jenis as the resource segment.
                    ja=API.JArray(Global.APIURL+"Jenis/UID?UID="+ Global.UID,null,"GET");
                    if (ja != null) {
                        // clean old data
                        int i = 0;
                        JSONObject jb;
                        db.beginTransaction();
                        try {
                            db.execSQL("DELETE FROM Jenis");
                            while (i < ja.length()) {
                                jb = ja.getJSONObject(i);

                                ContentValues values = new ContentValues();
                                Iterator<String> it = jb.keys();
                                while (it.hasNext()) {
                                    String n = it.next();
                                    values.put(n, jb.get(n).toString());
                                }

                                db.insertWithOnConflict("Jenis", null, values, SQLiteDatabase.CONFLICT_REPLACE);

                                i++;
                            }
                            db.setTransactionSuccessful();
                            db.endTransaction();
                            isSuccess=true;
                        } catch (JSONException e) {
                            db.endTransaction();
                            isSuccess=false;
                            e.printStackTrace();
                            errorMessage=e.toString();
                        }
                    }else{isSuccess=false;errorMessage=getString(R.string.msg_server_nodata);}
                }
                catch (IOException e){
                    e.printStackTrace();
                    isSuccess=false;
                    errorMessage=e.toString();
                    if (e.toString().contains("ConnectException") || e.toString().contains("SocketTimeoutException")){
                        errorMessage=getString(R.string.msg_error_contact_server);
                    }
                }
                catch (JSONException e) {
                    e.printStackTrace();
                    isSuccess=false;
                    errorMessage=e.toString();
                }
            }
        }.execute();
    }

    /**
     * Seventh download step: reloads Perusahaan and then starts Lokasi.
     */
    private void Perusahaan() {
        new AsyncTasks() {
            Boolean isSuccess=false;
            String errorMessage="";
            JSONArray ja;

            @Override
            public void onPreExecute() {
                PBar.setVisibility(View.VISIBLE);
                txtProgress.setText(R.string.progress_download_perusahaan);
            }

            @Override
            public void onPostExecute() {
                PBar.setVisibility(View.GONE);
                if (!isSuccess){
                    Toast.makeText(Syncron.this, errorMessage, Toast.LENGTH_SHORT).show();
                    txtProgress.setText(errorMessage);}
                else{
                    Lokasi();
                }
            }

            @Override
            public void doInBackground() {
                try {
                    // The Perusahaan rows come from the same per-UID query pattern and are stored
                    // with every key as a column.
                    ja=API.JArray(Global.APIURL+"Perusahaan/UID?UID="+ Global.UID,null,"GET");
                    if (ja != null) {
// clean old data
                        int i = 0;
                        JSONObject jb;
                        db.beginTransaction();
                        try {
                            db.execSQL("DELETE FROM Perusahaan");
                            while (i < ja.length()) {
                                jb = ja.getJSONObject(i);

                                ContentValues values = new ContentValues();
                                Iterator<String> it = jb.keys();
                                while (it.hasNext()) {
                                    String n = it.next();
                                    values.put(n, jb.get(n).toString());
                                }

                                db.insertWithOnConflict("Perusahaan", null, values, SQLiteDatabase.CONFLICT_REPLACE);

                                i++;
                            }
                            db.setTransactionSuccessful();
                            db.endTransaction();
                            isSuccess=true;
                        } catch (JSONException e) {
                            db.endTransaction();
                            isSuccess=false;
                            e.printStackTrace();
                            errorMessage=e.toString();
                        }
                    }else{isSuccess=false;errorMessage=getString(R.string.msg_server_nodata);}
                }
                catch (IOException e){
                    e.printStackTrace();
                    isSuccess=false;
                    errorMessage=e.toString();
                    if (e.toString().contains("ConnectException") || e.toString().contains("SocketTimeoutException")){
                        errorMessage=getString(R.string.msg_error_contact_server);
                    }
                }
                catch (JSONException e) {
                    e.printStackTrace();
                    isSuccess=false;
                    errorMessage=e.toString();
                }
            }
        }.execute();
    }

    /**
     * Eighth download step: reloads Lokasi and then starts EDC.
     */
    private void Lokasi() {
        new AsyncTasks() {
            Boolean isSuccess=false;
            String errorMessage="";
            JSONArray ja;

            @Override
            public void onPreExecute() {
                PBar.setVisibility(View.VISIBLE);
                txtProgress.setText(R.string.progress_download_lokasi);
            }

            @Override
            public void onPostExecute() {
                PBar.setVisibility(View.GONE);
                if (!isSuccess){
                    Toast.makeText(Syncron.this, errorMessage, Toast.LENGTH_SHORT).show();
                    txtProgress.setText(errorMessage);
                }
                else{
                    EDC();
                }
            }

            @Override
            public void doInBackground() {
                try {
                    // Lokasi is fetched with the same per-UID GET; a null reply fails here and
                    // stops the chain before EDC.
                    ja=API.JArray(Global.APIURL+"Lokasi/UID?UID="+ Global.UID,null,"GET");
                    if (ja != null) {
// clean old data
                        int i = 0;
                        JSONObject jb;
                        db.beginTransaction();
                        try {
                            db.execSQL("DELETE FROM Lokasi");
                            while (i < ja.length()) {
                                jb = ja.getJSONObject(i);

                                ContentValues values = new ContentValues();
                                Iterator<String> it = jb.keys();
                                while (it.hasNext()) {
                                    String n = it.next();
                                    values.put(n, jb.get(n).toString());
                                }

                                db.insertWithOnConflict("Lokasi", null, values, SQLiteDatabase.CONFLICT_REPLACE);

                                i++;
                            }
                            db.setTransactionSuccessful();
                            db.endTransaction();
                            isSuccess=true;
                        } catch (JSONException e) {
                            db.endTransaction();
                            isSuccess=false;
                            e.printStackTrace();
                            errorMessage=e.toString();
                        }
                    }else{isSuccess=false;errorMessage=getString(R.string.msg_server_nodata);}
                }
                catch (IOException e){
                    e.printStackTrace();
                    isSuccess=false;
                    errorMessage=e.toString();
                    if (e.toString().contains("ConnectException") || e.toString().contains("SocketTimeoutException")){
                        errorMessage=getString(R.string.msg_error_contact_server);
                    }
                }
                catch (JSONException e) {
                    e.printStackTrace();
                    isSuccess=false;
                    errorMessage=e.toString();
                }
            }
        }.execute();
    }

    /**
     * Ninth download step: reloads EDC and then starts Biaya.
     */
    private void EDC() {
        new AsyncTasks() {
            Boolean isSuccess=false;
            String errorMessage="";
            JSONArray ja;

            @Override
            public void onPreExecute() {
                PBar.setVisibility(View.VISIBLE);
                txtProgress.setText(R.string.progress_download_edc);
            }

            @Override
            public void onPostExecute() {
                PBar.setVisibility(View.GONE);
                if (!isSuccess){
                    Toast.makeText(Syncron.this, errorMessage, Toast.LENGTH_SHORT).show();
                    txtProgress.setText(errorMessage);}
                else{
                    Biaya();
                }
            }

            @Override
            public void doInBackground() {
                try {
                    // The resource segment is EDC, which is also the name of the table cleared
                    // below.
                    ja=API.JArray(Global.APIURL+"EDC/UID?UID="+ Global.UID,null,"GET");
                    if (ja != null) {
                        // clean old data
                        int i = 0;
                        JSONObject jb;
                        db.beginTransaction();
                        try {
                            db.execSQL("DELETE FROM EDC");
                            while (i < ja.length()) {
                                jb = ja.getJSONObject(i);

                                ContentValues values = new ContentValues();
                                Iterator<String> it = jb.keys();
                                while (it.hasNext()) {
                                    String n = it.next();
                                    values.put(n, jb.get(n).toString());
                                }

                                db.insertWithOnConflict("EDC", null, values, SQLiteDatabase.CONFLICT_REPLACE);

                                i++;
                            }
                            db.setTransactionSuccessful();
                            db.endTransaction();
                            isSuccess=true;
                        } catch (JSONException e) {
                            db.endTransaction();
                            isSuccess=false;
                            e.printStackTrace();
                            errorMessage=e.toString();
                        }
                    }else{isSuccess=false;errorMessage=getString(R.string.msg_server_nodata);}
                }
                catch (IOException e){
                    e.printStackTrace();
                    isSuccess=false;
                    errorMessage=e.toString();
                    if (e.toString().contains("ConnectException") || e.toString().contains("SocketTimeoutException")){
                        errorMessage=getString(R.string.msg_error_contact_server);
                    }
                }
                catch (JSONException e) {
                    e.printStackTrace();
                    isSuccess=false;
                    errorMessage=e.toString();
                }
            }
        }.execute();
    }

    /**
     * Tenth download step: reloads Biaya from four named fields instead of copying every key, and
     * then starts CustomerPiutang.
     */
    private void Biaya() {
        new AsyncTasks() {
            Boolean isSuccess=false;
            String errorMessage="";
            JSONArray ja;

            @Override
            public void onPreExecute() {
                PBar.setVisibility(View.VISIBLE);
                txtProgress.setText(R.string.progress_download_biaya);
            }

            @Override
            public void onPostExecute() {
                PBar.setVisibility(View.GONE);
                if (!isSuccess){
                    Toast.makeText(Syncron.this, errorMessage, Toast.LENGTH_SHORT).show();
                    txtProgress.setText(errorMessage);
                }
                else{
                    CustomerPiutang();
                }
            }

            @Override
            public void doInBackground() {
                try {
                    ja=API.JArray(Global.APIURL+"Biaya/UID?UID="+ Global.UID,null,"GET");
                    if (ja != null) {
                        // clean old data
                        int i = 0;
                        JSONObject jb;
                        db.beginTransaction();
                        try {
                            // As in the other steps, this delete is undone if any of the getString
                            // calls below throws.
                            db.execSQL("DELETE FROM Biaya");
                            while (i < ja.length()) {
                                jb = ja.getJSONObject(i);

                                ContentValues values = new ContentValues();
                                // getString throws JSONException when a key is absent, so one
                                // element without Kode sends the step to the inner catch and rolls
                                // back the whole Biaya reload. Keys other than these four are
                                // ignored.
                                values.put("ID",jb.getString("ID"));
                                values.put("UID",jb.getString("UID"));
                                values.put("Kode",jb.getString("Kode"));
                                values.put("Nama",jb.getString("Nama"));
                                // Plain insert uses no replace strategy. SQLiteDatabase.insert
                                // returns -1 for a row that SQLite rejects, such as one breaking a
                                // table constraint, instead of throwing; the loop goes on and the
                                // remaining rows still commit.
                                db.insert("Biaya",null,values);
                                i++;
                            }
                            db.setTransactionSuccessful();
                            db.endTransaction();
                            isSuccess=true;
                        } catch (JSONException e) {
                            db.endTransaction();
                            isSuccess=false;
                            e.printStackTrace();
                            errorMessage=e.toString();
                        }
                    }else{isSuccess=false;errorMessage=getString(R.string.msg_server_nodata);}
                }
                catch (IOException e){
                    e.printStackTrace();
                    isSuccess=false;
                    errorMessage=e.toString();
                    if (e.toString().contains("ConnectException") || e.toString().contains("SocketTimeoutException")){
                        errorMessage=getString(R.string.msg_error_contact_server);
                    }
                }
                catch (JSONException e) {
                    e.printStackTrace();
                    isSuccess=false;
                    errorMessage=e.toString();
                }
            }
        }.execute();
    }

    /**
     * Eleventh download step: reloads CustomerPiutang from the nested HutangPiutang/Piutang
     * endpoint and then starts Customer. It shows the same customer label that Customer shows
     * next.
     */
    private void CustomerPiutang(){
        new AsyncTasks() {
            Boolean isSuccess=false;
            String errorMessage="";
            JSONArray ja;

            @Override
            public void onPreExecute() {
                PBar.setVisibility(View.VISIBLE);
                txtProgress.setText(R.string.progress_download_customer);
            }

            @Override
            public void onPostExecute() {
                PBar.setVisibility(View.GONE);
                PBar.setVisibility(View.GONE);
                if (!isSuccess){
                    Toast.makeText(Syncron.this, errorMessage, Toast.LENGTH_SHORT).show();
                    txtProgress.setText(errorMessage);}
                else{
                    Customer();
                }
            }

            @Override
            public void doInBackground() {
                try {
                    // The UID query follows the two-level path HutangPiutang/Piutang/UID rather
                    // than a single resource segment.
                    ja=API.JArray(Global.APIURL+"HutangPiutang/Piutang/UID?UID="+ Global.UID,null,"GET");
                    if (ja != null) {
// clean old data
                        int i = 0;
                        JSONObject jb;
                        db.beginTransaction();
                        try {
                            db.execSQL("DELETE FROM CustomerPiutang");
                            while (i < ja.length()) {
                                jb = ja.getJSONObject(i);
                                ContentValues values = new ContentValues();
                                Iterator<String> it = jb.keys();
                                while (it.hasNext()) {
                                    String n = it.next();
                                    values.put(n, jb.get(n).toString());
                                }
                                db.insertWithOnConflict("CustomerPiutang", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                                i++;
                            }
                            db.setTransactionSuccessful();
                            db.endTransaction();
                            isSuccess=true;
                        } catch (JSONException e) {
                            db.endTransaction();
                            isSuccess=false;
                            e.printStackTrace();
                            errorMessage=e.toString();
                        }
                    }else{isSuccess=false;errorMessage=getString(R.string.msg_server_nodata);}
                }
                catch (IOException e){
                    e.printStackTrace();
                    isSuccess=false;
                    errorMessage=e.toString();
                    if (e.toString().contains("ConnectException") || e.toString().contains("SocketTimeoutException")){
                        errorMessage=getString(R.string.msg_error_contact_server);}
                } catch (JSONException e) {
                    e.printStackTrace();
                    isSuccess=false;
                    errorMessage=e.toString();
                }
            }
        }.execute();
    }

    /**
     * Twelfth download step: reloads Customer and then starts SupplierHutang.
     */
    private void Customer() {
        new AsyncTasks() {
            Boolean isSuccess=false;
            String errorMessage="";
            JSONArray ja;

            @Override
            public void onPreExecute() {
                PBar.setVisibility(View.VISIBLE);
                txtProgress.setText(R.string.progress_download_customer);
            }

            @Override
            public void onPostExecute() {
                PBar.setVisibility(View.GONE);
                PBar.setVisibility(View.GONE);
                if (!isSuccess){
                    Toast.makeText(Syncron.this, errorMessage, Toast.LENGTH_SHORT).show();
                    txtProgress.setText(errorMessage);}
                else{
                    SupplierHutang();
                }
            }

            @Override
            public void doInBackground() {
                try {
                    // Same per-UID GET with Customer as the resource. The table is replaced only
                    // if every element reads as an object.
                    ja=API.JArray(Global.APIURL+"Customer/UID?UID="+ Global.UID,null,"GET");
                    if (ja != null) {
// clean old data
                        int i = 0;
                        JSONObject jb;
                        db.beginTransaction();
                        try {
                            db.execSQL("DELETE FROM Customer");
                            while (i < ja.length()) {
                                jb = ja.getJSONObject(i);

                                ContentValues values = new ContentValues();
                                Iterator<String> it = jb.keys();
                                while (it.hasNext()) {
                                    String n = it.next();
                                    values.put(n, jb.get(n).toString());
                                }

                                db.insertWithOnConflict("Customer", null, values, SQLiteDatabase.CONFLICT_REPLACE);

                                i++;
                            }
                            db.setTransactionSuccessful();
                            db.endTransaction();
                            isSuccess=true;
                        } catch (JSONException e) {
                            db.endTransaction();
                            isSuccess=false;
                            e.printStackTrace();
                            errorMessage=e.toString();
                        }
                    }else{isSuccess=false;errorMessage=getString(R.string.msg_server_nodata);}
                }
                catch (IOException e){
                    e.printStackTrace();
                    isSuccess=false;
                    errorMessage=e.toString();
                    if (e.toString().contains("ConnectException") || e.toString().contains("SocketTimeoutException")){
                        errorMessage=getString(R.string.msg_error_contact_server);}
                } catch (JSONException e) {
                    e.printStackTrace();
                    isSuccess=false;
                    errorMessage=e.toString();
                }
            }
        }.execute();
    }

    /**
     * Thirteenth download step: reloads SupplierHutang from HutangPiutang/Hutang and then starts
     * Supplier. It shares the supplier label with Supplier.
     */
    private void SupplierHutang(){
        new AsyncTasks() {
            Boolean isSuccess=false;
            String errorMessage="";
            JSONArray ja;

            @Override
            public void onPreExecute() {
                PBar.setVisibility(View.VISIBLE);
                txtProgress.setText(R.string.progress_download_supplier);
            }

            @Override
            public void onPostExecute() {
                PBar.setVisibility(View.GONE);
                PBar.setVisibility(View.GONE);
                if (!isSuccess){
                    Toast.makeText(Syncron.this, errorMessage, Toast.LENGTH_SHORT).show();
                    txtProgress.setText(errorMessage);}
                else{
                    Supplier();
                }
            }

            @Override
            public void doInBackground() {
                try {
                    // Mirrors CustomerPiutang's URL, with Hutang in place of Piutang under
                    // HutangPiutang.
                    ja=API.JArray(Global.APIURL+"HutangPiutang/Hutang/UID?UID="+ Global.UID,null,"GET");
                    if (ja != null) {
// clean old data
                        int i = 0;
                        JSONObject jb;
                        db.beginTransaction();
                        try {
                            db.execSQL("DELETE FROM SupplierHutang");
                            while (i < ja.length()) {
                                jb = ja.getJSONObject(i);
                                ContentValues values = new ContentValues();
                                Iterator<String> it = jb.keys();
                                while (it.hasNext()) {
                                    String n = it.next();
                                    values.put(n, jb.get(n).toString());
                                }
                                db.insertWithOnConflict("SupplierHutang", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                                i++;
                            }
                            db.setTransactionSuccessful();
                            db.endTransaction();
                            isSuccess=true;
                        } catch (JSONException e) {
                            db.endTransaction();
                            isSuccess=false;
                            e.printStackTrace();
                            errorMessage=e.toString();
                        }
                    }else{isSuccess=false;errorMessage=getString(R.string.msg_server_nodata);}
                }
                catch (IOException e){
                    e.printStackTrace();
                    isSuccess=false;
                    errorMessage=e.toString();
                    if (e.toString().contains("ConnectException") || e.toString().contains("SocketTimeoutException")){
                        errorMessage=getString(R.string.msg_error_contact_server);}
                } catch (JSONException e) {
                    e.printStackTrace();
                    isSuccess=false;
                    errorMessage=e.toString();
                }
            }
        }.execute();
    }

    /**
     * Last download step: reloads Supplier and then reports the whole chain's success, with a text
     * chosen by isSyncron.
     */
    private void Supplier() {
        new AsyncTasks() {
            Boolean isSuccess=false;
            String errorMessage="";
            JSONArray ja;

            @Override
            public void onPreExecute() {
                PBar.setVisibility(View.VISIBLE);
                txtProgress.setText(R.string.progress_download_supplier);
            }

            @Override
            public void onPostExecute() {
                // Hidden on both outcomes; this ends the bar for the download chain and for a
                // Sync.
                PBar.setVisibility(View.GONE);
                if (!isSuccess){
                    Toast.makeText(Syncron.this, errorMessage, Toast.LENGTH_SHORT).show();
                    txtProgress.setText(errorMessage);}
                else{
                    if (!isSyncron)
                    {
                        // txtProgress and the dialog show the same text, so the result stays on
                        // screen after the dialog closes. Reaching this branch means all fourteen
                        // download steps committed.
                        txtProgress.setText("Download Sukses");
                        MsgBox.OK(Syncron.this,"Download Sukses",1);
                    }
                    else
                    {
                        txtProgress.setText("Syncronize Sukses");
                        MsgBox.OK(Syncron.this,"Syncronize Sukses",1);
                    }
                }
            }

            @Override
            public void doInBackground() {
                try {
                    ja=API.JArray(Global.APIURL+"Supplier/UID?UID="+ Global.UID,null,"GET");
                    if (ja != null) {
// clean old data
                        int i = 0;
                        JSONObject jb;
                        db.beginTransaction();
                        try {
                            db.execSQL("DELETE FROM Supplier");
                            while (i < ja.length()) {
                                jb = ja.getJSONObject(i);
                                ContentValues values = new ContentValues();
                                Iterator<String> it = jb.keys();
                                while (it.hasNext()) {
                                    String n = it.next();
                                    values.put(n, jb.get(n).toString());
                                }
                                db.insertWithOnConflict("Supplier", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                                i++;
                            }
                            db.setTransactionSuccessful();
                            db.endTransaction();
                            isSuccess=true;
                        } catch (JSONException e) {
                            db.endTransaction();
                            isSuccess=false;
                            e.printStackTrace();
                            errorMessage=e.toString();
                        }
                    }else{isSuccess=false;errorMessage=getString(R.string.msg_server_nodata);}
                }
                catch (IOException e){
                    e.printStackTrace();
                    isSuccess=false;
                    errorMessage=e.toString();
                    if (e.toString().contains("ConnectException") || e.toString().contains("SocketTimeoutException")){
                        errorMessage=getString(R.string.msg_error_contact_server);}
                } catch (JSONException e) {
                    e.printStackTrace();
                    isSuccess=false;
                    errorMessage=e.toString();
                }
            }
        }.execute();
    }

    /**
     * First upload step. It sends the pending JualHead rows to the JualHead endpoint in one POST
     * and, on a 200 reply, flags them Uploaded=1. It then lets JualDetail follow whenever no error
     * message was set. The other upload steps repeat this body with their own table, columns and
     * endpoint.
     */
    private void JualHead() {
        new AsyncTasks() {
            // Here errorMessage doubles as the success test. doInBackground ends by setting
            // isSuccess true whenever errorMessage is still empty, so every failure path must
            // leave a non-empty message.
            Boolean isSuccess=false;
            String errorMessage="";
            @Override
            public void onPreExecute() {
                // Shows the bar for the upload chain. JualDetail and CardDetail have an empty
                // onPreExecute and rely on it staying visible, while every failure branch hides
                // it.
                PBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPostExecute() {
                // On failure only the bar and a toast change. The upload steps never write
                // txtProgress, so it keeps its earlier text.
                if (!isSuccess){
                    PBar.setVisibility(View.GONE);
                    Toast.makeText(Syncron.this, errorMessage, Toast.LENGTH_SHORT).show();
                }
                else{
                    // JualDetail starts only after this step's rows were flagged, so a rerun after
                    // a later failure does not resend these JualHead rows.
                    JualDetail();
                }
            }

            @Override
            public void doInBackground() {
                try {
                    try {
                        // Pending means Uploaded is 0 or NULL. Rows with NULL Tanggal are never
                        // selected and stay pending. Order By NoTrx puts the array in NoTrx order.
                        String sql="Select * From JualHead WHERE (Uploaded=0  OR Uploaded IS NULL) AND Tanggal IS NOT NULL Order By NoTrx";
                        Cursor c=db.rawQuery(sql,null);
                        try {
                        // With no pending rows, moveToFirst returns false and nothing is posted.
                        // errorMessage stays empty, so the step still succeeds through the
                        // empty-message check after the try.
                        if (c.moveToFirst()) {
                            // A new array for each step, so rows that an earlier upload step left
                            // in the shared field are never sent again here.
                            jArr = new JSONArray();
                            // ids lists only the rows that reached jArr, in the same order, so the
                            // flag update below touches exactly the rows that were posted.
                            List<String> ids = new ArrayList<>();
                            do {
                                // A JSONException for one row is printed and the row skipped
                                // before jArr or ids receive it. That row stays pending for the
                                // next upload while the others go out now. JSONObject.put throws
                                // it, for example, for a double that is NaN or infinite.
                                try {
                                    j = new JSONObject();
                                    j.put("ID", c.getString(c.getColumnIndex("ID")));
                                    j.put("UID", c.getString(c.getColumnIndex("UID")));
                                    j.put("NoTrx", c.getString(c.getColumnIndex("NoTrx")));
                                    // Replacing the space with T turns stored date-time text with
                                    // a space separator into ISO-8601 form; a time part such as
                                    // 10:30:00 is sent after a T. Tanggal is non-null by the
                                    // query's filter.
                                    j.put("Tanggal", c.getString(c.getColumnIndex("Tanggal")).replace(" ", "T"));
                                    // JTempo is not covered by the query's filter. If getString
                                    // returns null for a NULL JTempo, replace throws
                                    // NullPointerException, which the outer catch turns into this
                                    // step's error, stopping the chain.
                                    j.put("JTempo", c.getString(c.getColumnIndex("JTempo")).replace(" ", "T"));
                                    j.put("Customer", c.getString(c.getColumnIndex("Customer")));
                                    j.put("NamaCustomer", c.getString(c.getColumnIndex("NamaCustomer")));
                                    j.put("Total", c.getDouble(c.getColumnIndex("Total")));
                                    j.put("Discount", c.getDouble(c.getColumnIndex("Discount")));
                                    j.put("DiscAkhir", c.getDouble(c.getColumnIndex("DiscAkhir")));
                                    j.put("Charge", c.getDouble(c.getColumnIndex("Charge")));
                                    j.put("Bayar", c.getDouble(c.getColumnIndex("Bayar")));
                                    j.put("Sisa", c.getDouble(c.getColumnIndex("Sisa")));
                                    j.put("SisaFaktur", c.getDouble(c.getColumnIndex("SisaFaktur")));
                                    // parseBoolean gives true only for the text true, in any
                                    // letter case. A stored 1, 0 or NULL all send false.
                                    j.put("Lunas", Boolean.parseBoolean(c.getString(c.getColumnIndex("Lunas"))));
                                    j.put("Cash", c.getDouble(c.getColumnIndex("Cash")));
                                    j.put("Card", c.getDouble(c.getColumnIndex("Card")));
                                    j.put("Change", c.getDouble(c.getColumnIndex("Change")));
                                    j.put("User_ID", c.getString(c.getColumnIndex("User_ID")));

                                    jArr.put(j);
                                    ids.add(c.getString(c.getColumnIndex("ID")));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } while (c.moveToNext());

                            // jStr keeps the serialized body in the shared field. The call below
                            // serializes jArr again and does not read jStr.
                            jStr = jArr.toString();
                            // All rows of this step go out in a single POST to Global.APIURL plus
                            // JualHead. Its return value is not used; the outcome is read from
                            // API's static fields afterwards.
                            API.JString(Global.APIURL + "JualHead", jArr.toString(), "POST");

                            // API.Code and API.Message hold the result of the most recent API
                            // call, so they must be read right after JString and before any other
                            // request.
                            Integer code=API.Code;
                            String message=API.Message;

                            // Only exactly 200 counts as success; a 201 or 204 reply also fails. A
                            // 500 reply with the message Internal Server Error gives errorMessage
                            // 500 : Internal Server Error. No row is flagged, and all of them are
                            // sent again on the next upload.
                            if (code!=200){
                               errorMessage=code+" : "+message;
                                System.out.println(errorMessage);
                                isSuccess=false;
                            }else
                            {
                                // Each sent row is flagged by its own UPDATE, with the ID bound as
                                // an argument. These updates run outside a transaction, after the
                                // server has accepted the whole array.
                                for (String id : ids) db.execSQL("UPDATE JualHead SET Uploaded=1 WHERE ID=?", new Object[]{id});
                                isSuccess=true;
                            }
                        }
                        } finally {
                            // The finally closes the cursor on every exit, including the no-rows
                            // case and exceptions thrown by the post or the updates.
                            c.close();
                        }
                    }
                    catch (IOException e){
                        e.printStackTrace();
                        isSuccess=false;
                        errorMessage=e.toString();
                        // Inside the upload steps this message is set and isSuccess stays false,
                        // so the chain stops at this step.
                        if (e.toString().contains("ConnectException") || e.toString().contains("SocketTimeoutException")){
                            errorMessage=getString(R.string.msg_error_contact_server);}
                    }
                    // the chain goes on unless an error occurred
                    if (errorMessage.isEmpty()) isSuccess=true;
                }
                catch (Exception e) {
                    // Catches what the inner blocks do not, such as a NullPointerException from a
                    // NULL date column or a runtime database error. It adds a step label in front
                    // of the exception text for the toast.
                    e.printStackTrace();
                    isSuccess=false;
                    errorMessage="ERROR Upload JualHead" +e;
                }
            }
        }.execute();
    }

    /**
     * Second upload step: sends the pending JualDetail rows to the JualDetail endpoint, flags them
     * on a 200 reply and then starts CardDetail. It runs only after JualHead succeeded, so when
     * both tables have pending rows, the JualHead rows reach the server first.
     */
    private void JualDetail() {
        new AsyncTasks() {
            Boolean isSuccess=false;
            String errorMessage="";
            // Nothing to prepare; the bar shown by JualHead is still visible when this step
            // starts.
            @Override
            public void onPreExecute() {

            }

            @Override
            public void onPostExecute() {
                if (!isSuccess){
                    PBar.setVisibility(View.GONE);
                    Toast.makeText(Syncron.this, errorMessage, Toast.LENGTH_SHORT).show();
                }
                else{
                    CardDetail();
                }
            }

            @Override
            public void doInBackground() {
                try {
                    try {
                        String sql="Select * From JualDetail WHERE (Uploaded=0  OR Uploaded IS NULL) AND Tanggal IS NOT NULL Order By NoTrx";
                        Cursor c=db.rawQuery(sql,null);
                        try {
                        if (c.moveToFirst()) {
                            jArr = new JSONArray();
                            List<String> ids = new ArrayList<>();
                            do {
                                try {
                                    j = new JSONObject();
                                    j.put("ID", c.getString(c.getColumnIndex("ID")));
                                    j.put("UID", c.getString(c.getColumnIndex("UID")));
                                    j.put("NoTrx", c.getString(c.getColumnIndex("NoTrx")));
                                    j.put("Tanggal", c.getString(c.getColumnIndex("Tanggal")).replace(" ", "T"));
                                    // Idx is read as an integer and sent as a JSON number. HPP,
                                    // Harga, Qty and the sub-totals go as doubles, so fractional
                                    // quantities are kept.
                                    j.put("Idx", c.getInt(c.getColumnIndex("Idx")));
                                    j.put("Jenis", c.getString(c.getColumnIndex("Jenis")));
                                    j.put("KodeBrg", c.getString(c.getColumnIndex("KodeBrg")));
                                    j.put("NamaBrg", c.getString(c.getColumnIndex("NamaBrg")));
                                    j.put("HPP", c.getDouble(c.getColumnIndex("HPP")));
                                    j.put("Harga", c.getDouble(c.getColumnIndex("Harga")));
                                    j.put("Discount", c.getDouble(c.getColumnIndex("Discount")));
                                    j.put("Qty", c.getDouble(c.getColumnIndex("Qty")));
                                    j.put("Satuan", c.getString(c.getColumnIndex("Satuan")));
                                    j.put("SubHPP", c.getDouble(c.getColumnIndex("SubHPP")));
                                    j.put("SubTotal", c.getDouble(c.getColumnIndex("SubTotal")));
                                    j.put("SubDiscount", c.getDouble(c.getColumnIndex("SubDiscount")));
                                    // BKP is parsed as an integer, unlike the parseBoolean flags:
                                    // the text 1 sends true, and 0 or any other number sends
                                    // false. A non-numeric or NULL BKP makes parseInt throw
                                    // NumberFormatException, which the outer catch reports as this
                                    // step's failure.
                                    Integer bkp = Integer.parseInt(c.getString(c.getColumnIndex("BKP")));
                                    j.put("BKP", bkp == 1);
                                    j.put("Satuan2", c.getString(c.getColumnIndex("Satuan2")));
                                    j.put("Konversi", c.getDouble(c.getColumnIndex("Konversi")));
                                    j.put("Lokasi", c.getString(c.getColumnIndex("Lokasi")));

                                    jArr.put(j);
                                    ids.add(c.getString(c.getColumnIndex("ID")));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } while (c.moveToNext());

                            jStr = jArr.toString();
                            API.JString(Global.APIURL + "JualDetail", jArr.toString(), "POST");
                            Integer code=API.Code;
                            String message=API.Message;

                            // Same 200-only rule as JualHead. On failure, the JualHead rows
                            // flagged by the previous step stay flagged, and only these detail
                            // rows remain pending.
                            if (code!=200){
                                errorMessage=code+" : "+message;
                                System.out.println(errorMessage);
                                isSuccess=false;
                            }else
                            {
                                for (String id : ids) db.execSQL("UPDATE JualDetail SET Uploaded=1 WHERE ID=?", new Object[]{id});
                                isSuccess=true;
                            }
                        }
                        } finally {
                            c.close();
                        }
                    }
                    catch (IOException e){
                        e.printStackTrace();
                        isSuccess=false;
                        errorMessage=e.toString();
                        if (e.toString().contains("ConnectException") || e.toString().contains("SocketTimeoutException")){
                            errorMessage=getString(R.string.msg_error_contact_server);}
                    }
                    // the chain goes on unless an error occurred
                    if (errorMessage.isEmpty()) isSuccess=true;
                }
                catch (Exception e) {
                    e.printStackTrace();
                    isSuccess=false;
                    errorMessage="ERROR Ipload JualHead : " +e;
                }
            }
        }.execute();
    }

    /**
     * Third upload step: sends the pending CardDetail rows to the CardDetail endpoint and then
     * starts BeliHead. Its query has no Tanggal filter.
     */
    private void CardDetail() {
        new AsyncTasks() {
            Boolean isSuccess=false;
            String errorMessage="";
            @Override
            public void onPreExecute() {

            }

            @Override
            public void onPostExecute() {
                if (!isSuccess){
                    PBar.setVisibility(View.GONE);
                    Toast.makeText(Syncron.this, errorMessage, Toast.LENGTH_SHORT).show();
                }
                else{
                    BeliHead();
                }
            }

            @Override
            public void doInBackground() {
                try {
                    try {
                        // With only the two Uploaded conditions, the missing parentheses change
                        // nothing. Every row with Uploaded 0 or NULL is selected, whatever its
                        // Tanggal.
                        String sql="Select * From CardDetail WHERE Uploaded=0  OR Uploaded IS NULL Order By NoTrx";
                        Cursor c=db.rawQuery(sql,null);
                        try {
                        if (c.moveToFirst()) {
                            jArr = new JSONArray();
                            List<String> ids = new ArrayList<>();
                            do {
                                try {
                                    j = new JSONObject();
                                    j.put("ID", c.getString(c.getColumnIndex("ID")));
                                    j.put("UID", c.getString(c.getColumnIndex("UID")));
                                    j.put("NoTrx", c.getString(c.getColumnIndex("NoTrx")));
                                    j.put("JenisKartu", c.getString(c.getColumnIndex("JenisKartu")));
                                    j.put("NoAccount", c.getString(c.getColumnIndex("NoAccount")));
                                    j.put("Bank", c.getString(c.getColumnIndex("Bank")));
                                    j.put("NomorKartu", c.getString(c.getColumnIndex("NomorKartu")));
                                    j.put("Nominal", c.getDouble(c.getColumnIndex("Nominal")));
                                    // Tanggal is not filtered here. If a pending row's Tanggal
                                    // reads as null, replace throws, the outer catch stops the
                                    // chain at CardDetail, and none of this step's rows are
                                    // flagged.
                                    j.put("Tanggal", c.getString(c.getColumnIndex("Tanggal")).replace(" ", "T"));
                                    j.put("Penerbit", c.getString(c.getColumnIndex("Penerbit")));
                                    j.put("Holder", c.getString(c.getColumnIndex("Holder")));
                                    j.put("User_ID", c.getString(c.getColumnIndex("User_ID")));
                                    jArr.put(j);
                                    ids.add(c.getString(c.getColumnIndex("ID")));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } while (c.moveToNext());
                            jStr = jArr.toString();
                            API.JString(Global.APIURL + "CardDetail", jArr.toString(), "POST");
                            Integer code=API.Code;
                            String message=API.Message;
                            if (code!=200){
                                errorMessage=code+" : "+message;
                                System.out.println(errorMessage);
                                isSuccess=false;
                            }else
                            {
                                for (String id : ids) db.execSQL("UPDATE CardDetail SET Uploaded=1 WHERE ID=?", new Object[]{id});
                                isSuccess=true;
                            }
                        }
                        } finally {
                            c.close();
                        }
                    }
                    catch (IOException e){
                        e.printStackTrace();
                        isSuccess=false;
                        errorMessage=e.toString();
                        if (e.toString().contains("ConnectException") || e.toString().contains("SocketTimeoutException")){
                            errorMessage=getString(R.string.msg_error_contact_server);}
                    }
                    // the chain goes on unless an error occurred
                    if (errorMessage.isEmpty()) isSuccess=true;
                }
                catch (Exception e) {
                    e.printStackTrace();
                    isSuccess=false;
                    errorMessage="ERROR Upload CardDetail : " +e;
                }
            }
        }.execute();
    }

    /**
     * Fourth upload step: sends the pending BeliHead rows and then starts BeliDetail. They carry
     * Supplier and NamaSupplier where JualHead carries Customer fields, and have no Charge, Cash,
     * Card or Change.
     */
    private void BeliHead() {
        new AsyncTasks() {
            Boolean isSuccess=false;
            String errorMessage="";
            @Override
            public void onPreExecute() {
                // Shows the bar again. When this step is reached through the chain the bar is
                // already visible, so the call changes nothing on screen then.
                PBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPostExecute() {
                if (!isSuccess){
                    PBar.setVisibility(View.GONE);
                    Toast.makeText(Syncron.this, errorMessage, Toast.LENGTH_SHORT).show();
                } else{BeliDetail();}
            }

            @Override
            public void doInBackground() {
                try {
                    try {
                        String sql="Select * From BeliHead WHERE (Uploaded=0  OR Uploaded IS NULL) AND Tanggal IS NOT NULL Order By NoTrx";
                        Cursor c=db.rawQuery(sql,null);
                        try {
                        if (c.moveToFirst()) {
                            jArr = new JSONArray();
                            List<String> ids = new ArrayList<>();
                            do {
                                try {
                                    j = new JSONObject();
                                    j.put("ID", c.getString(c.getColumnIndex("ID")));
                                    j.put("UID", c.getString(c.getColumnIndex("UID")));
                                    j.put("NoTrx", c.getString(c.getColumnIndex("NoTrx")));
                                    j.put("Tanggal", c.getString(c.getColumnIndex("Tanggal")).replace(" ", "T"));
                                    // As in JualHead, JTempo is outside the query's Tanggal
                                    // filter, so a NULL value ends this step in the outer catch.
                                    j.put("JTempo", c.getString(c.getColumnIndex("JTempo")).replace(" ", "T"));
                                    j.put("Supplier", c.getString(c.getColumnIndex("Supplier")));
                                    j.put("NamaSupplier", c.getString(c.getColumnIndex("NamaSupplier")));
                                    j.put("Total", c.getDouble(c.getColumnIndex("Total")));
                                    j.put("Discount", c.getDouble(c.getColumnIndex("Discount")));
                                    j.put("DiscAkhir", c.getDouble(c.getColumnIndex("DiscAkhir")));
                                    j.put("Bayar", c.getDouble(c.getColumnIndex("Bayar")));
                                    j.put("Sisa", c.getDouble(c.getColumnIndex("Sisa")));
                                    j.put("SisaFaktur", c.getDouble(c.getColumnIndex("SisaFaktur")));
                                    // Same parseBoolean rule as JualHead's Lunas: only the text
                                    // true sends true.
                                    j.put("Lunas", Boolean.parseBoolean(c.getString(c.getColumnIndex("Lunas"))));
                                    j.put("User_ID", c.getString(c.getColumnIndex("User_ID")));
                                    jArr.put(j);
                                    ids.add(c.getString(c.getColumnIndex("ID")));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } while (c.moveToNext());
                            jStr = jArr.toString();
                            API.JString(Global.APIURL + "BeliHead", jArr.toString(), "POST");
                            Integer code=API.Code;
                            String message=API.Message;
                            if (code!=200){
                                errorMessage=code+" : "+message;
                                System.out.println(errorMessage);
                                isSuccess=false;
                            }else
                            {
                                for (String id : ids) db.execSQL("UPDATE BeliHead SET Uploaded=1 WHERE ID=?", new Object[]{id});
                                isSuccess=true;
                            }
                        }
                        } finally {
                            c.close();
                        }
                    }
                    catch (IOException e){
                        e.printStackTrace();
                        isSuccess=false;
                        errorMessage=e.toString();
                        if (e.toString().contains("ConnectException") || e.toString().contains("SocketTimeoutException")){
                            errorMessage=getString(R.string.msg_error_contact_server);}
                    }
                    // the chain goes on unless an error occurred
                    if (errorMessage.isEmpty()) isSuccess=true;
                }
                catch (Exception e) {
                    e.printStackTrace();
                    isSuccess=false;
                    errorMessage="ERROR Upload Beli Head : " +e;
                }
            }
        }.execute();
    }

    /**
     * Fifth upload step: sends the pending BeliDetail rows and then starts UpdateBarang. Unlike
     * JualDetail rows, these carry no Harga, SubHPP, BKP or Jenis.
     */
    private void BeliDetail() {
        new AsyncTasks() {
            Boolean isSuccess=false;
            String errorMessage="";
            @Override
            public void onPreExecute() {

            }

            @Override
            public void onPostExecute() {
                if (!isSuccess){
                    PBar.setVisibility(View.GONE);
                    Toast.makeText(Syncron.this, errorMessage, Toast.LENGTH_SHORT).show();
                }
                else{
                    UpdateBarang();
                }
            }

            @Override
            public void doInBackground() {
                try {
                    try {
                        String sql="Select * From BeliDetail WHERE (Uploaded=0  OR Uploaded IS NULL) AND Tanggal IS NOT NULL Order By NoTrx";
                        Cursor c=db.rawQuery(sql,null);
                        try {
                        if (c.moveToFirst()) {
                            jArr = new JSONArray();
                            List<String> ids = new ArrayList<>();
                            do {
                                try {
                                    j = new JSONObject();
                                    j.put("ID", c.getString(c.getColumnIndex("ID")));
                                    j.put("UID", c.getString(c.getColumnIndex("UID")));
                                    j.put("NoTrx", c.getString(c.getColumnIndex("NoTrx")));
                                    j.put("Tanggal", c.getString(c.getColumnIndex("Tanggal")).replace(" ", "T"));
                                    j.put("Idx", c.getInt(c.getColumnIndex("Idx")));
                                    j.put("KodeBrg", c.getString(c.getColumnIndex("KodeBrg")));
                                    j.put("NamaBrg", c.getString(c.getColumnIndex("NamaBrg")));
                                    j.put("HPP", c.getDouble(c.getColumnIndex("HPP")));
                                    j.put("Discount", c.getDouble(c.getColumnIndex("Discount")));
                                    j.put("Qty", c.getDouble(c.getColumnIndex("Qty")));
                                    j.put("Satuan", c.getString(c.getColumnIndex("Satuan")));
                                    j.put("SubTotal", c.getDouble(c.getColumnIndex("SubTotal")));
                                    j.put("SubDiscount", c.getDouble(c.getColumnIndex("SubDiscount")));
                                    j.put("Satuan2", c.getString(c.getColumnIndex("Satuan2")));
                                    j.put("Konversi", c.getDouble(c.getColumnIndex("Konversi")));
                                    j.put("Lokasi", c.getString(c.getColumnIndex("Lokasi")));
                                    jArr.put(j);
                                    ids.add(c.getString(c.getColumnIndex("ID")));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } while (c.moveToNext());
                            jStr = jArr.toString();
                            API.JString(Global.APIURL + "BeliDetail", jArr.toString(), "POST");
                            Integer code=API.Code;
                            String message=API.Message;
                            if (code!=200){
                                errorMessage=code+" : "+message;
                                System.out.println(errorMessage);
                                isSuccess=false;
                            }else
                            {
                                // The for loop covers only the UPDATE. isSuccess is set once,
                                // after all rows are flagged, even though it sits on the same
                                // line.
                                for (String id : ids) db.execSQL("UPDATE BeliDetail SET Uploaded=1 WHERE ID=?", new Object[]{id});isSuccess=true;
                            }
                        }
                        } finally {
                            c.close();
                        }
                    }
                    catch (IOException e){
                        e.printStackTrace();
                        isSuccess=false;
                        errorMessage=e.toString();
                        if (e.toString().contains("ConnectException") || e.toString().contains("SocketTimeoutException")){
                            errorMessage=getString(R.string.msg_error_contact_server);}
                    }
                    // the chain goes on unless an error occurred
                    if (errorMessage.isEmpty()) isSuccess=true;
                }
                catch (Exception e) {
                    e.printStackTrace();
                    isSuccess=false;
                    errorMessage="ERROR Upload BeliDetail : " +e;
                }
            }
        }.execute();
    }

    /**
     * Sixth upload step: sends the Barang rows with Uploaded 0 or NULL to Barang/BulkUpdate, flags
     * them and then starts ReturBeliHead. The Barang download step stamps its rows Uploaded=1, so
     * rows that came from the server are not sent back.
     */
    private void UpdateBarang() {
        new AsyncTasks() {
            Boolean isSuccess=false;
            String errorMessage="";
            @Override
            public void onPreExecute() {
            }

            @Override
            public void onPostExecute() {
                if (!isSuccess){
                    PBar.setVisibility(View.GONE);
                    Toast.makeText(Syncron.this, errorMessage, Toast.LENGTH_SHORT).show();
                }
                else{ReturBeliHead();}
            }

            @Override
            public void doInBackground() {
                try {
                    try {
                        // No Tanggal filter and no ordering; Barang rows are selected only by
                        // their Uploaded flag.
                        String sql="Select * From Barang WHERE Uploaded=0  OR Uploaded IS NULL";
                        Cursor c=db.rawQuery(sql,null);
                        try {
                        if (c.moveToFirst()) {
                            jArr = new JSONArray();
                            List<String> ids = new ArrayList<>();
                            do {
                                try {
                                    j = new JSONObject();
                                    j.put("ID", c.getString(c.getColumnIndex("ID")));
                                    j.put("UID", c.getString(c.getColumnIndex("UID")));
                                    j.put("Kode", c.getString(c.getColumnIndex("Kode")));
                                    j.put("Nama", c.getString(c.getColumnIndex("Nama")));
                                    j.put("Jenis", c.getString(c.getColumnIndex("Jenis")));
                                    j.put("Satuan", c.getString(c.getColumnIndex("Satuan")));
                                    j.put("HPP", c.getDouble(c.getColumnIndex("HPP")));
                                    j.put("Harga", c.getDouble(c.getColumnIndex("Harga")));
                                    j.put("Disc", c.getDouble(c.getColumnIndex("Disc")));
                                    j.put("Supplier", c.getString(c.getColumnIndex("Supplier")));
                                    // Stocked, BKP and Status go through parseBoolean. A value
                                    // that the download stored as the text true is sent as true,
                                    // while a stored text 1 is sent as false. JualDetail's BKP
                                    // uses the integer test instead.
                                    j.put("Stocked", Boolean.parseBoolean(c.getString(c.getColumnIndex("Stocked"))));
                                    j.put("BKP", Boolean.parseBoolean(c.getString(c.getColumnIndex("BKP"))));
                                    j.put("Status", Boolean.parseBoolean(c.getString(c.getColumnIndex("Status"))));
                                    // Created and Modified are not filtered by the query. A NULL
                                    // in either ends the step in the outer catch, before anything
                                    // is posted.
                                    j.put("Created", c.getString(c.getColumnIndex("Created")).replace(" ", "T"));
                                    j.put("Modified", c.getString(c.getColumnIndex("Modified")).replace(" ", "T"));
                                    j.put("User_ID", c.getString(c.getColumnIndex("User_ID")));
                                    jArr.put(j);
                                    ids.add(c.getString(c.getColumnIndex("ID")));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } while (c.moveToNext());
                            jStr = jArr.toString();
                            // Posts to the BulkUpdate sub-path of Barang, with every pending row
                            // in one array.
                            API.JString(Global.APIURL + "Barang/BulkUpdate", jArr.toString(), "POST");
                            Integer code=API.Code;
                            String message=API.Message;
                            if (code!=200){
                                errorMessage=code+" : "+message;
                                System.out.println(errorMessage);
                                isSuccess=false;
                            }else
                            {for (String id : ids) db.execSQL("UPDATE Barang SET Uploaded=1 WHERE ID=?", new Object[]{id});isSuccess=true;}
                        }
                        } finally {
                            c.close();
                        }
                    }
                    catch (IOException e){
                        e.printStackTrace();
                        isSuccess=false;
                        errorMessage=e.toString();
                        if (e.toString().contains("ConnectException") || e.toString().contains("SocketTimeoutException")){
                            errorMessage=getString(R.string.msg_error_contact_server);}
                    }
                    // the chain goes on unless an error occurred
                    if (errorMessage.isEmpty()) isSuccess=true;
                }
                catch (Exception e) {
                    e.printStackTrace();
                    isSuccess=false;
                    errorMessage="ERROR Upload Barang : " +e;
                }
            }
        }.execute();
    }

    /**
     * Seventh upload step: sends the pending ReturBeliHead rows, each with a single Nominal
     * amount, and then starts ReturBeliDetail.
     */
    private void ReturBeliHead() {
        new AsyncTasks() {
            Boolean isSuccess=false;
            String errorMessage="";
            @Override
            public void onPreExecute() {
                PBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPostExecute() {
                if (!isSuccess){
                    // INVISIBLE hides the bar but keeps its layout space, unlike GONE. The Retur
                    // steps use INVISIBLE on failure, while Hutang and the steps after it use
                    // GONE.
                    PBar.setVisibility(View.INVISIBLE);
                    Toast.makeText(Syncron.this, errorMessage, Toast.LENGTH_SHORT).show();
                }
                else{
                    ReturBeliDetail();
                }
            }

            @Override
            public void doInBackground() {
                try {
                    try {
                        String sql="Select * From ReturBeliHead WHERE (Uploaded=0  OR Uploaded IS NULL) AND Tanggal IS NOT NULL Order By NoTrx";
                        Cursor c=db.rawQuery(sql,null);
                        try {
                        if (c.moveToFirst()) {
                            jArr = new JSONArray();
                            List<String> ids = new ArrayList<>();
                            do {
                                try {
                                    j = new JSONObject();
                                    j.put("ID", c.getString(c.getColumnIndex("ID")));
                                    j.put("UID", c.getString(c.getColumnIndex("UID")));
                                    j.put("NoTrx", c.getString(c.getColumnIndex("NoTrx")));
                                    j.put("Tanggal", c.getString(c.getColumnIndex("Tanggal")).replace(" ", "T"));
                                    j.put("Supplier", c.getString(c.getColumnIndex("Supplier")));
                                    j.put("NamaSupplier", c.getString(c.getColumnIndex("NamaSupplier")));
                                    j.put("Nominal", c.getDouble(c.getColumnIndex("Nominal")));
                                    j.put("User_ID", c.getString(c.getColumnIndex("User_ID")));

                                    jArr.put(j);
                                    ids.add(c.getString(c.getColumnIndex("ID")));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } while (c.moveToNext());
                            jStr = jArr.toString();
                            API.JString(Global.APIURL + "ReturBeliHead", jArr.toString(), "POST");
                            Integer code=API.Code;
                            String message=API.Message;
                            if (code!=200){
                                errorMessage=code+" : "+message;
                                System.out.println(errorMessage);
                                isSuccess=false;
                            }else
                            {
                                for (String id : ids) db.execSQL("UPDATE ReturBeliHead SET Uploaded=1 WHERE ID=?", new Object[]{id});
                                isSuccess=true;
                            }
                        }
                        } finally {
                            c.close();
                        }
                    }
                    catch (IOException e){
                        e.printStackTrace();
                        isSuccess=false;
                        errorMessage=e.toString();
                        if (e.toString().contains("ConnectException") || e.toString().contains("SocketTimeoutException")){
                            errorMessage=getString(R.string.msg_error_contact_server);}
                    }
                    // the chain goes on unless an error occurred
                    if (errorMessage.isEmpty()) isSuccess=true;
                }
                catch (Exception e) {
                    e.printStackTrace();
                    isSuccess=false;
                    errorMessage="ERROR Upload ReturBeli Head : " +e;
                }
            }
        }.execute();
    }

    /**
     * Eighth upload step: reads the ReturBeli table and posts to the ReturBeli endpoint, then
     * starts ReturJualHead.
     */
    private void ReturBeliDetail() {
        new AsyncTasks() {
            Boolean isSuccess=false;
            String errorMessage="";
            @Override
            public void onPreExecute() {

            }

            @Override
            public void onPostExecute() {
                // Hides the bar before checking the outcome. On success it stays hidden only until
                // ReturJualHead shows it again.
                PBar.setVisibility(View.INVISIBLE);
                if (!isSuccess){
                    Toast.makeText(Syncron.this, errorMessage, Toast.LENGTH_SHORT).show();
                }
                else{
                    ReturJualHead();
                }
            }

            @Override
            public void doInBackground() {
                try {
                    try {
                        // Selects from ReturBeli, the table this step flags below, under the same
                        // pending and Tanggal filter as the other steps.
                        String sql="Select * From ReturBeli WHERE (Uploaded=0  OR Uploaded IS NULL) AND Tanggal IS NOT NULL Order By NoTrx";
                        Cursor c=db.rawQuery(sql,null);
                        try {
                        if (c.moveToFirst()) {
                            jArr = new JSONArray();
                            List<String> ids = new ArrayList<>();
                            do {
                                try {
                                    j = new JSONObject();
                                    j.put("ID", c.getString(c.getColumnIndex("ID")));
                                    j.put("UID", c.getString(c.getColumnIndex("UID")));
                                    j.put("NoTrx", c.getString(c.getColumnIndex("NoTrx")));
                                    j.put("Tanggal", c.getString(c.getColumnIndex("Tanggal")).replace(" ", "T"));
                                    j.put("Idx", c.getInt(c.getColumnIndex("Idx")));
                                    j.put("KodeBrg", c.getString(c.getColumnIndex("KodeBrg")));
                                    j.put("NamaBrg", c.getString(c.getColumnIndex("NamaBrg")));
                                    j.put("Qty", c.getDouble(c.getColumnIndex("Qty")));
                                    j.put("Satuan", c.getString(c.getColumnIndex("Satuan")));
                                    j.put("Harga", c.getDouble(c.getColumnIndex("Harga")));
                                    j.put("SubHarga", c.getDouble(c.getColumnIndex("SubHarga")));
                                    j.put("Keterangan", c.getString(c.getColumnIndex("Keterangan")));
                                    j.put("Lokasi", c.getString(c.getColumnIndex("Lokasi")));
                                    j.put("Satuan2", c.getString(c.getColumnIndex("Satuan2")));
                                    j.put("Konversi", c.getDouble(c.getColumnIndex("Konversi")));

                                    jArr.put(j);
                                    ids.add(c.getString(c.getColumnIndex("ID")));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } while (c.moveToNext());
                            jStr = jArr.toString();
                            API.JString(Global.APIURL + "ReturBeli", jArr.toString(), "POST");
                            Integer code=API.Code;
                            String message=API.Message;
                            if (code!=200){
                                errorMessage=code+" : "+message;
                                System.out.println(errorMessage);
                                isSuccess=false;
                            }else
                            {
                                for (String id : ids) db.execSQL("UPDATE ReturBeli SET Uploaded=1 WHERE ID=?", new Object[]{id});
                                isSuccess=true;
                            }
                        }
                        } finally {
                            c.close();
                        }
                    }
                    catch (IOException e){
                        e.printStackTrace();
                        isSuccess=false;
                        errorMessage=e.toString();
                        if (e.toString().contains("ConnectException") || e.toString().contains("SocketTimeoutException")){
                            errorMessage=getString(R.string.msg_error_contact_server);}
                    }
                    // the chain goes on unless an error occurred
                    if (errorMessage.isEmpty()) isSuccess=true;
                }
                catch (Exception e) {
                    e.printStackTrace();
                    isSuccess=false;
                    errorMessage="ERROR Upload ReturBeli : " +e;
                }
            }
        }.execute();
    }

    /**
     * Ninth upload step: sends the pending ReturJualHead rows with Customer fields and Nominal,
     * and then starts ReturJualDetail.
     */
    private void ReturJualHead() {
        new AsyncTasks() {
            Boolean isSuccess=false;
            String errorMessage="";

            @Override
            public void onPreExecute() {
                PBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPostExecute() {
                if (!isSuccess){
                    PBar.setVisibility(View.INVISIBLE);
                    Toast.makeText(Syncron.this, errorMessage, Toast.LENGTH_SHORT).show();
                }
                else{
                    ReturJualDetail();
                }
            }

            @Override
            public void doInBackground() {
                try {
                    try {
                        String sql="Select * From ReturJualHead WHERE (Uploaded=0  OR Uploaded IS NULL) AND Tanggal IS NOT NULL Order By NoTrx";
                        Cursor c=db.rawQuery(sql,null);
                        try {
                        if (c.moveToFirst()) {
                            jArr = new JSONArray();
                            List<String> ids = new ArrayList<>();
                            do {
                                try {
                                    j = new JSONObject();
                                    j.put("ID", c.getString(c.getColumnIndex("ID")));
                                    j.put("UID", c.getString(c.getColumnIndex("UID")));
                                    j.put("NoTrx", c.getString(c.getColumnIndex("NoTrx")));
                                    j.put("Tanggal", c.getString(c.getColumnIndex("Tanggal")).replace(" ", "T"));
                                    j.put("Customer", c.getString(c.getColumnIndex("Customer")));
                                    j.put("NamaCustomer", c.getString(c.getColumnIndex("NamaCustomer")));
                                    j.put("Nominal", c.getDouble(c.getColumnIndex("Nominal")));
                                    j.put("User_ID", c.getString(c.getColumnIndex("User_ID")));

                                    jArr.put(j);
                                    ids.add(c.getString(c.getColumnIndex("ID")));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } while (c.moveToNext());
                            jStr = jArr.toString();
                            API.JString(Global.APIURL + "ReturJualHead", jArr.toString(), "POST");
                            Integer code=API.Code;
                            String message=API.Message;
                            if (code!=200){
                                errorMessage=code+" : "+message;
                                System.out.println(errorMessage);
                                isSuccess=false;
                            }else
                            {
                                for (String id : ids) db.execSQL("UPDATE ReturJualHead SET Uploaded=1 WHERE ID=?", new Object[]{id});
                                isSuccess=true;
                            }
                        }
                        } finally {
                            c.close();
                        }
                    }
                    catch (IOException e){
                        e.printStackTrace();
                        isSuccess=false;
                        errorMessage=e.toString();
                        if (e.toString().contains("ConnectException") || e.toString().contains("SocketTimeoutException")){
                            errorMessage=getString(R.string.msg_error_contact_server);}
                    }
                    // the chain goes on unless an error occurred
                    if (errorMessage.isEmpty()) isSuccess=true;
                }
                catch (Exception e) {
                    e.printStackTrace();
                    isSuccess=false;
                    errorMessage="ERROR Upload ReturJual Head : " +e;
                }
            }
        }.execute();
    }

    /**
     * Tenth upload step: reads ReturJual and posts to the ReturJual endpoint, then starts Hutang.
     * Its rows carry the same columns as ReturBeli plus SubHPP.
     */
    private void ReturJualDetail() {
        new AsyncTasks() {
            Boolean isSuccess=false;
            String errorMessage="";
            @Override
            public void onPreExecute() {

            }

            @Override
            public void onPostExecute() {
                if (!isSuccess){
                    PBar.setVisibility(View.INVISIBLE);
                    Toast.makeText(Syncron.this, errorMessage, Toast.LENGTH_SHORT).show();
                }
                else{
                    Hutang();
                }
            }

            @Override
            public void doInBackground() {
                try {
                    try {
                        String sql="Select * From ReturJual WHERE (Uploaded=0  OR Uploaded IS NULL) AND Tanggal IS NOT NULL Order By NoTrx";
                        Cursor c=db.rawQuery(sql,null);
                        try {
                        if (c.moveToFirst()) {
                            jArr = new JSONArray();
                            List<String> ids = new ArrayList<>();
                            do {
                                try {
                                    j = new JSONObject();
                                    j.put("ID", c.getString(c.getColumnIndex("ID")));
                                    j.put("UID", c.getString(c.getColumnIndex("UID")));
                                    j.put("NoTrx", c.getString(c.getColumnIndex("NoTrx")));
                                    j.put("Tanggal", c.getString(c.getColumnIndex("Tanggal")).replace(" ", "T"));
                                    j.put("Idx", c.getInt(c.getColumnIndex("Idx")));
                                    j.put("KodeBrg", c.getString(c.getColumnIndex("KodeBrg")));
                                    j.put("NamaBrg", c.getString(c.getColumnIndex("NamaBrg")));
                                    j.put("Qty", c.getDouble(c.getColumnIndex("Qty")));
                                    j.put("Satuan", c.getString(c.getColumnIndex("Satuan")));
                                    j.put("Harga", c.getDouble(c.getColumnIndex("Harga")));
                                    j.put("SubHarga", c.getDouble(c.getColumnIndex("SubHarga")));
                                    j.put("Keterangan", c.getString(c.getColumnIndex("Keterangan")));
                                    j.put("Lokasi", c.getString(c.getColumnIndex("Lokasi")));
                                    // SubHPP is the one column these rows add over the ReturBeli
                                    // rows; like the other amounts, it is sent as a double.
                                    j.put("SubHPP", c.getDouble(c.getColumnIndex("SubHPP")));
                                    j.put("Satuan2", c.getString(c.getColumnIndex("Satuan2")));
                                    j.put("Konversi", c.getDouble(c.getColumnIndex("Konversi")));

                                    jArr.put(j);
                                    ids.add(c.getString(c.getColumnIndex("ID")));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } while (c.moveToNext());
                            jStr = jArr.toString();
                            API.JString(Global.APIURL + "ReturJual", jArr.toString(), "POST");
                            Integer code=API.Code;
                            String message=API.Message;
                            if (code!=200){
                                errorMessage=code+" : "+message;
                                System.out.println(errorMessage);
                                isSuccess=false;
                            }else
                            {
                                for (String id : ids) db.execSQL("UPDATE ReturJual SET Uploaded=1 WHERE ID=?", new Object[]{id});
                                isSuccess=true;
                            }
                        }
                        } finally {
                            c.close();
                        }
                    }
                    catch (IOException e){
                        e.printStackTrace();
                        isSuccess=false;
                        errorMessage=e.toString();
                        if (e.toString().contains("ConnectException") || e.toString().contains("SocketTimeoutException")){
                            errorMessage=getString(R.string.msg_error_contact_server);}
                    }
                    // the chain goes on unless an error occurred
                    if (errorMessage.isEmpty()) isSuccess=true;
                }
                catch (Exception e) {
                    e.printStackTrace();
                    isSuccess=false;
                    errorMessage="ERROR Upload ReturJual : " +e;
                }
            }
        }.execute();
    }

    /**
     * Eleventh upload step: sends the pending Hutang rows, each with Supplier fields, Bayar and a
     * Beli_ID, and then starts Piutang.
     */
    private void Hutang() {
        new AsyncTasks() {
            Boolean isSuccess=false;
            String errorMessage="";
            @Override
            public void onPreExecute() {
                PBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPostExecute() {
                // Hidden on both outcomes. Piutang's onPreExecute shows the bar again when the
                // chain continues.
                PBar.setVisibility(View.GONE);
                if (!isSuccess){
                    Toast.makeText(Syncron.this, errorMessage, Toast.LENGTH_SHORT).show();
                }
                else{
                    Piutang();
                }
            }

            @Override
            public void doInBackground() {
                try {
                    try {
                        String sql="Select * From Hutang WHERE (Uploaded=0  OR Uploaded IS NULL) AND Tanggal IS NOT NULL Order By NoTrx";
                        Cursor c=db.rawQuery(sql,null);
                        try {
                        if (c.moveToFirst()) {
                            jArr = new JSONArray();
                            List<String> ids = new ArrayList<>();
                            do {
                                try {
                                    j = new JSONObject();
                                    j.put("ID", c.getString(c.getColumnIndex("ID")));
                                    j.put("UID", c.getString(c.getColumnIndex("UID")));
                                    j.put("NoTrx", c.getString(c.getColumnIndex("NoTrx")));
                                    j.put("Tanggal", c.getString(c.getColumnIndex("Tanggal")).replace(" ", "T"));
                                    j.put("Supplier", c.getString(c.getColumnIndex("Supplier")));
                                    j.put("NamaSupplier", c.getString(c.getColumnIndex("NamaSupplier")));
                                    j.put("Bayar", c.getDouble(c.getColumnIndex("Bayar")));
                                    j.put("Keterangan", c.getString(c.getColumnIndex("Keterangan")));
                                    j.put("Beli_ID", c.getString(c.getColumnIndex("Beli_ID")));
                                    j.put("User_ID", c.getString(c.getColumnIndex("User_ID")));

                                    jArr.put(j);
                                    ids.add(c.getString(c.getColumnIndex("ID")));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } while (c.moveToNext());
                            // Closes the cursor as soon as all rows are read, so it is not held
                            // open during the network call. The finally below covers the paths
                            // that never reach this line.
                            c.close();
                            jStr = jArr.toString();
                            API.JString(Global.APIURL + "Hutang", jArr.toString(), "POST");
                            Integer code=API.Code;
                            String message=API.Message;
                            if (code!=200){
                                errorMessage=code+" : "+message;
                                System.out.println(errorMessage);
                                isSuccess=false;
                            }else
                            {
                                for (String id : ids) db.execSQL("UPDATE Hutang SET Uploaded=1 WHERE ID=?", new Object[]{id});
                                isSuccess=true;
                            }
                        }
                        } finally {
                            c.close();
                        }
                    }
                    catch (IOException e){
                        e.printStackTrace();
                        isSuccess=false;
                        errorMessage=e.toString();
                        if (e.toString().contains("ConnectException") || e.toString().contains("SocketTimeoutException")){
                            errorMessage=getString(R.string.msg_error_contact_server);}
                    }
                    // the chain goes on unless an error occurred
                    if (errorMessage.isEmpty()) isSuccess=true;
                }
                catch (Exception e) {
                    e.printStackTrace();
                    isSuccess=false;
                    errorMessage="ERROR Upload Hutang"+e;
                }
            }
        }.execute();
    }

    /**
     * Twelfth upload step: sends the pending Piutang rows, each with Customer fields, Bayar and a
     * Jual_ID, and then starts ByOperasional.
     */
    private void Piutang() {
        new AsyncTasks() {
            Boolean isSuccess=false;
            String errorMessage="";
            @Override
            public void onPreExecute() {
                PBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPostExecute() {
                if (!isSuccess){
                    PBar.setVisibility(View.GONE);
                    Toast.makeText(Syncron.this, errorMessage, Toast.LENGTH_SHORT).show();
                }
                else{
                    ByOperasional();
                }
            }

            @Override
            public void doInBackground() {
                try {
                    try {
                        String sql="Select * From Piutang WHERE (Uploaded=0  OR Uploaded IS NULL) AND Tanggal IS NOT NULL Order By NoTrx";
                        Cursor c=db.rawQuery(sql,null);
                        if (c.moveToFirst()) {
                            jArr = new JSONArray();
                            List<String> ids = new ArrayList<>();
                            do {
                                try {
                                    j = new JSONObject();
                                    j.put("ID", c.getString(c.getColumnIndex("ID")));
                                    j.put("UID", c.getString(c.getColumnIndex("UID")));
                                    j.put("NoTrx", c.getString(c.getColumnIndex("NoTrx")));
                                    j.put("Tanggal", c.getString(c.getColumnIndex("Tanggal")).replace(" ", "T"));
                                    j.put("Customer", c.getString(c.getColumnIndex("Customer")));
                                    j.put("NamaCustomer", c.getString(c.getColumnIndex("NamaCustomer")));
                                    j.put("Bayar", c.getDouble(c.getColumnIndex("Bayar")));
                                    j.put("Keterangan", c.getString(c.getColumnIndex("Keterangan")));
                                    j.put("Jual_ID", c.getString(c.getColumnIndex("Jual_ID")));
                                    j.put("User_ID", c.getString(c.getColumnIndex("User_ID")));

                                    jArr.put(j);
                                    ids.add(c.getString(c.getColumnIndex("ID")));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } while (c.moveToNext());
                            // Closes the cursor before the post, once every row's data has been
                            // copied into jArr and ids.
                            c.close();
                            jStr = jArr.toString();
                            API.JString(Global.APIURL + "Piutang", jArr.toString(), "POST");
                            Integer code=API.Code;
                            String message=API.Message;
                            if (code!=200){
                                errorMessage=code+" : "+message;
                                System.out.println(errorMessage);
                                isSuccess=false;
                            }else
                            {
                                for (String id : ids) db.execSQL("UPDATE Piutang SET Uploaded=1 WHERE ID=?", new Object[]{id});
                                isSuccess=true;
                            }
                        }
                    }
                    catch (IOException e){
                        e.printStackTrace();
                        isSuccess=false;
                        errorMessage=e.toString();
                        if (e.toString().contains("ConnectException") || e.toString().contains("SocketTimeoutException")){
                            errorMessage=getString(R.string.msg_error_contact_server);}
                    }
                    // the chain goes on unless an error occurred
                    if (errorMessage.isEmpty()) isSuccess=true;
                }
                catch (Exception e) {
                    e.printStackTrace();
                    isSuccess=false;
                    errorMessage="ERROR Upload Piutang"+e;
                }
            }
        }.execute();
    }

    /**
     * Last upload step. It posts pending BiayaOperasional rows to the BiayaOperasional endpoint
     * and then ends the upload chain, or, when syncing, starts the download chain.
     */
    private void ByOperasional() {
        new AsyncTasks() {
            Boolean isSuccess=false;
            String errorMessage="";
            @Override
            public void onPreExecute() {
                PBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPostExecute() {
                // The bar is hidden on both outcomes. Success shows no message here; when syncing,
                // the download chain follows.
                PBar.setVisibility(View.GONE);
                if (!isSuccess){
                    Toast.makeText(Syncron.this, errorMessage, Toast.LENGTH_SHORT).show();
                }
                else if (isSyncron){Download();}
            }

            @Override
            public void doInBackground() {
                try {
                    try {
                        // Reads BiayaOperasional under the same pending and Tanggal filter. Each
                        // row also carries its Lokasi, KodeBiaya and Jumlah.
                        String sql="Select * From BiayaOperasional WHERE (Uploaded=0  OR Uploaded IS NULL) AND Tanggal IS NOT NULL Order By NoTrx";
                        Cursor c=db.rawQuery(sql,null);
                        if (c.moveToFirst()) {
                            jArr = new JSONArray();
                            List<String> ids = new ArrayList<>();
                            do {
                                try {
                                    j = new JSONObject();
                                    j.put("ID", c.getString(c.getColumnIndex("ID")));
                                    j.put("UID", c.getString(c.getColumnIndex("UID")));
                                    j.put("NoTrx", c.getString(c.getColumnIndex("NoTrx")));
                                    j.put("Tanggal", c.getString(c.getColumnIndex("Tanggal")).replace(" ", "T"));
                                    j.put("KodeBiaya", c.getString(c.getColumnIndex("KodeBiaya")));
                                    j.put("NamaBiaya", c.getString(c.getColumnIndex("NamaBiaya")));
                                    j.put("Jumlah", c.getDouble(c.getColumnIndex("Jumlah")));
                                    j.put("Keterangan", c.getString(c.getColumnIndex("Keterangan")));
                                    j.put("User_ID", c.getString(c.getColumnIndex("User_ID")));
                                    j.put("Lokasi", c.getString(c.getColumnIndex("Lokasi")));

                                    jArr.put(j);
                                    ids.add(c.getString(c.getColumnIndex("ID")));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } while (c.moveToNext());
                            // Released before posting, once the rows are copied; nothing below
                            // reads the cursor again.
                            c.close();
                            jStr = jArr.toString();
                            API.JString(Global.APIURL + "BiayaOperasional", jArr.toString(), "POST");
                            Integer code=API.Code;
                            String message=API.Message;
                            if (code!=200){
                                errorMessage=code+" : "+message;
                                System.out.println(errorMessage);
                                isSuccess=false;
                            }else
                            {
                                // The upload chain has no further step. The empty-message check
                                // below decides whether onPostExecute may start the download chain
                                // during a Sync.
                                for (String id : ids) db.execSQL("UPDATE BiayaOperasional SET Uploaded=1 WHERE ID=?", new Object[]{id});
                                isSuccess=true;
                            }
                        }
                    }
                    catch (IOException e){
                        e.printStackTrace();
                        isSuccess=false;
                        errorMessage=e.toString();
                        if (e.toString().contains("ConnectException") || e.toString().contains("SocketTimeoutException")){
                            errorMessage=getString(R.string.msg_error_contact_server);}
                    }
                    // the chain goes on unless an error occurred
                    if (errorMessage.isEmpty()) isSuccess=true;
                }
                catch (Exception e) {
                    // Any unchecked error here stops both the upload chain and, during a Sync, the
                    // download that would have followed.
                    e.printStackTrace();
                    isSuccess=false;
                    errorMessage="ERROR Upload BiayaOperasional"+e;
                }
            }
        }.execute();
    }
}
