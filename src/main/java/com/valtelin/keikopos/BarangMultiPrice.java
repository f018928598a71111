/*
 * Maintains the alternate unit prices of one item, chosen by the static Kode, and can also edit
 * that item's single selling price. onCreate opens the local KeikoPOS SQLite database, fills the
 * form and the list, and wires the listeners. Tapping a list row loads it into the form and
 * switches Save from create to edit mode through the button tag. Save, delete and sync each run an
 * AsyncTasks subclass that calls the remote API in the background and, depending on the outcome it
 * checks, mirrors the change in the local BarangMultiPrice table before refreshing the list. The
 * two price fields recompute each other through Qty, guarded by FocusedHarga.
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
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BarangMultiPrice extends AppCompatActivity implements View.OnClickListener {
    /**
     * Set by the caller before starting the activity. The value "Barang" makes the selling price
     * read-only and hides its update button; any other value lets it be edited.
     */
    public static String Source="";
    private TextInputLayout tfQty,tfSatuan,tfHarga,tfBarcode,tfHargaJual,tfHarga_Gab;
    private EditText txtQty,txtSatuan,txtHarga,txtBarcode,txtHargaJual,txtHarga_Gab;
    private Button btnUpdate,btnSave,btnCancel,btnDelete,btnSync;
    private ProgressBar PBar;


    /**
     * UID is copied from Global.UID once, when the activity object is created. ID is the row key
     * that onClick builds as UID + Kode + Satuan.
     */
    String ID,UID= Global.UID,Satuan,Barcode;
    /**
     * Parsed from the form on Save. A value that fails to parse is left null, so Validate flags
     * the field.
     */
    Double Qty,Harga,Harga_Gab;
    /**
     * Kode selects the item whose rows are listed and edited, and HargaJual is the selling price
     * shown on entry. Both are static and must be set before launch, because onCreate reads them.
     */
    public static String Kode,HargaJual;
    /**
     * Names the price field that last gained focus, "Harga" or "Harga_Gab". It stays empty until
     * one of them does, so no recalculation happens before that.
     */
    String FocusedHarga="";

    private ListView listView;
    SQLiteDatabase db;

    /**
     * Binds the views and routes all five buttons to onClick. onCreate must call it before
     * touching any field.
     */
    private void findViews() {
        tfQty = (TextInputLayout) findViewById( R.id.tfQty );
        txtQty = (EditText) findViewById( R.id.txtQty );
        tfSatuan = (TextInputLayout) findViewById( R.id.tfSatuan );
        txtSatuan = (EditText) findViewById( R.id.txtSatuan );
        tfHarga = (TextInputLayout) findViewById( R.id.tfHarga );
        txtHarga = (EditText) findViewById( R.id.txtHarga );
        tfHarga_Gab = (TextInputLayout) findViewById(R.id.tfHarga_Gab );
        txtHarga_Gab = (EditText) findViewById( R.id.txtHarga_Gab );
        tfBarcode = (TextInputLayout) findViewById( R.id.tfBarcode );
        txtBarcode = (EditText) findViewById( R.id.txtBarcode );
        tfHargaJual = (TextInputLayout) findViewById( R.id.tfHargaJual );
        txtHargaJual = (EditText) findViewById( R.id.txtHargaJual );
        btnUpdate = (Button) findViewById( R.id.btnUpdate );
        btnSave = (Button) findViewById( R.id.btnSave );
        btnCancel = (Button) findViewById( R.id.btnCancel );
        btnDelete = (Button) findViewById( R.id.btnDelete );
        listView = (ListView) findViewById( R.id.listView );
        btnSync = (Button) findViewById( R.id.btnSync );
        PBar = (ProgressBar) findViewById(R.id.PBar);


        btnUpdate.setOnClickListener( this );
        btnSave.setOnClickListener( this );
        btnCancel.setOnClickListener( this );
        btnDelete.setOnClickListener( this );
        btnSync.setOnClickListener( this );

    }

    /**
     * Dispatches on which button was pressed. The checks are separate ifs, but a given view
     * matches only one of them.
     */
    @Override
    public void onClick(View view) {
        if (view == btnSave) {
            Satuan = txtSatuan.getText().toString();
            // The key joins user, item code and unit, e.g. UID "U1", Kode "B01" and Satuan "BOX"
            // give "U1B01BOX", so each unit of an item maps to one row per user.
            ID = UID + Kode + Satuan;
            Barcode = txtBarcode.getText().toString();
            try {
                // Parsing goes through Fungsi.f. On failure the value becomes null, which Validate
                // reports as a required field.
                Qty = Fungsi.f.parse(txtQty.getText().toString()).doubleValue();
            } catch (ParseException e) {
                e.printStackTrace();
                Qty = null;
            }
            try {
                Harga = Fungsi.f.parse(txtHarga.getText().toString()).doubleValue();
            } catch (ParseException e){
                e.printStackTrace();
                Harga = null;
            }
            try{
                Harga_Gab= Fungsi.f.parse(txtHarga_Gab.getText().toString()).doubleValue();
            } catch (ParseException e){
                e.printStackTrace();
                Harga_Gab = null;
            }
            // Validate returns the number of failed fields, and only zero starts the upload.
            if(Validate()==0) SAVE();
        }
        if (view == btnUpdate){
            if(ValidateHargaJual()==0){
                Double hargaBaru=0.00;
                try {
                    hargaBaru=Fungsi.f.parse(txtHargaJual.getText().toString()).doubleValue();
                    String now = Fungsi.FormatDate(Calendar.getInstance().getTime(), "yyyy-MM-dd HH:mm:ss");
                    // Writes the new price to Barang for this Kode, stamps Modified with the
                    // current time and resets Uploaded to 0. If the text cannot be parsed by
                    // Fungsi.f, the write is skipped and the error is shown instead.
                    db.execSQL("UPDATE Barang SET Harga="+hargaBaru+",Modified='"+now+"',Uploaded=0 WHERE Kode=?",
                            new Object[]{String.valueOf(Kode)});
                    Toast.makeText(this, R.string.msg_sukses, Toast.LENGTH_SHORT).show();


                } catch (ParseException e) {
                    e.printStackTrace();
                    Toast.makeText(this, getString(R.string.msg_error) + e, Toast.LENGTH_SHORT).show();
                }
            }
        }
        if(view==btnCancel){
            ClearText();
            finish();
        }
        if(view==btnDelete){
            // The tag is "Simpan" after ClearText and "Update" only after a list row is tapped, so
            // delete does nothing until an existing row is loaded.
            if (btnSave.getTag().toString().equalsIgnoreCase("SIMPAN")) return;
            // MsgBox.YNC reports the answer through the callback, and only a response of 1 goes
            // ahead. Satuan and ID are read from the form at the moment the user confirms.
            MsgBox.YNC(this, getString(R.string.msg_hapus), iresponse -> {
                if (iresponse == 1) {
                    Satuan = txtSatuan.getText().toString();
                    ID = UID + Kode + Satuan;
                    DELETE();
                }
            });
        }
        if(view==btnSync){
            MsgBox.YNC(BarangMultiPrice.this, getString(R.string.msg_pastikan_terhubung), iresponse -> {
                if (iresponse == 1) {
                    // Replaces the local multi-price table with the server copy once the user
                    // confirms a connection.
                    GetDataFromServer();
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.barang_multi_price);

        // Opened here and kept for the life of the activity. Every query, the update button and
        // all three background tasks share this handle.
        db = openOrCreateDatabase("KeikoPOS", Context.MODE_PRIVATE, null);
        findViews();
        txtHargaJual.setText(HargaJual);
        if(Source.equals("Barang")){
            btnUpdate.setVisibility(View.GONE);
            txtHargaJual.setEnabled(false);
        }else{
            txtHargaJual.setEnabled(true);
            // Outside "Barang" mode, the stored Barang price replaces HargaJual when the item
            // exists. If no row matches, the HargaJual text stays.
            Cursor c=db.rawQuery("SELECT Harga From Barang WHERE Kode=?",new String[]{String.valueOf(Kode)});
            if(c.moveToFirst()){
                txtHargaJual.setText(Fungsi.f.format(c.getDouble(c.getColumnIndex("Harga"))));
            }
            c.close();
        }

        // The list is filled before ClearText resets the form and sets the tag to "Simpan", so the
        // screen opens in create mode.
        Show_List();
        ClearText();
        PBar.setVisibility( View.GONE);

        // Reads the row's values back from its rendered TextViews, which hold the
        // Fungsi.f-formatted strings from Show_List, and copies them into the form.
        listView.setOnItemClickListener((adapterView, view, i, l) -> {
            TextView txt=view.findViewById(R.id.Satuan);
            String satuan=(txt.getText().toString());
            txt=view.findViewById(R.id.Qty);
            String qty=(txt.getText().toString());
            txt=view.findViewById(R.id.Barcode);
            String barcode=(txt.getText().toString());
            txt=view.findViewById(R.id.Harga);
            String harga=(txt.getText().toString());
            txt=view.findViewById(R.id.Harga_Gab);
            String harga_gab=(txt.getText().toString());

            txtSatuan.setText(satuan);
            txtQty.setText(qty);
            txtBarcode.setText(barcode);
            txtHarga.setText(harga);
            // Harga_Gab is written last. Even if setting Qty or Harga triggers HitungHarga through
            // a focused watcher, the row's stored total is what remains.
            txtHarga_Gab.setText(harga_gab);
            // Switches SAVE to a PUT on this row's ID and lets delete proceed.
            btnSave.setTag("Update");
        });

        txtHarga.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Only the focused field recalculates. The setText on the other field inside
                // HitungHarga therefore does not start a second recalculation and loop.
                if(FocusedHarga.equals("Harga")) HitungHarga();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        txtHarga_Gab.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if(FocusedHarga.equals("Harga_Gab")) HitungHarga();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Focus loss is ignored, so FocusedHarga keeps the last focused price field until the
        // other one gains focus.
        txtHarga.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if(b){
                    FocusedHarga="Harga";
                }
            }
        });

        txtHarga_Gab.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if(b){
                    FocusedHarga="Harga_Gab";
                }
            }
        });
    }

    // Recalculates the other price field from Qty, depending on which price field is being edited
    private void HitungHarga(){
        // Zero defaults stand in for any field that fails to parse, e.g. an empty Qty makes the
        // total 0.
        Double qty=0.00,harga=0.00,total=0.00;
        try {
            qty=Fungsi.f.parse(txtQty.getText().toString()).doubleValue();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if(FocusedHarga.equals("Harga")){
            try {
                harga=Fungsi.f.parse(txtHarga.getText().toString()).doubleValue();
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Unit price to total: Qty 12 and Harga 1000 give Harga_Gab 12000.
            total=qty*harga;
            txtHarga_Gab.setText(Fungsi.f.format(total));
        }
        if(FocusedHarga.equals("Harga_Gab")){
            try {
                total=Fungsi.f.parse(txtHarga_Gab.getText().toString()).doubleValue();
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Total to unit price: Harga_Gab 24000 and Qty 12 give Harga 2000. A zero or
            // unparseable Qty clears Harga instead of dividing by zero.
            if(qty==0){
                txtHarga.setText("");
            }else{
                harga=total/qty;
                txtHarga.setText(Fungsi.f.format(harga));
            }
        }
    }

    /**
     * Empties the row fields but not the selling price, and returns Save to create mode through
     * the "Simpan" tag.
     */
    private void ClearText() {
        txtSatuan.setText("");
        txtQty.setText("");
        txtBarcode.setText("");
        txtHarga.setText("");
        txtHarga_Gab.setText("");
        btnSave.setTag("Simpan");
    }

    private void Show_List(){
        try {
            // Only rows of the current Kode, smallest quantity first.
            String stsql = "SELECT * FROM BarangMultiPrice WHERE Kode=? ORDER By Qty ASC";

            Cursor c = db.rawQuery(stsql, new String[]{String.valueOf(Kode)});
            List<Map<String, String>> data = new ArrayList<Map<String, String>>();
            while (c.moveToNext()) {
                Map<String, String> item = new HashMap<>();
                item.put("Satuan", c.getString(c.getColumnIndex("Satuan")));
                item.put("Barcode", c.getString(c.getColumnIndex("Barcode")));
                // Numbers are formatted with Fungsi.f, so the list shows them in the same form
                // that the row tap later copies back into the form for parsing.
                item.put("Qty",Fungsi.f.format(c.getDouble(c.getColumnIndex("Qty"))));
                item.put("Harga",Fungsi.f.format(c.getDouble(c.getColumnIndex("Harga"))));
                item.put("Harga_Gab",Fungsi.f.format(c.getDouble(c.getColumnIndex("Harga_Gab"))));

                data.add(item);
            }

            int resource = R.layout.barang_multiprice_dg;
            String[] from = {"Satuan", "Barcode","Qty","Harga","Harga_Gab"};
            int[] to = {R.id.Satuan, R.id.Barcode,R.id.Qty,R.id.Harga,R.id.Harga_Gab};

            // Map keys in from line up by position with the view IDs in to, inside the row layout
            // barang_multiprice_dg.
            SimpleAdapter adapter = new SimpleAdapter(this, data, resource, from, to);

            listView.setAdapter(adapter);
            c.close();
        }catch (Exception ex){
            Toast.makeText(this,getString(R.string.msg_error) + ex, Toast.LENGTH_SHORT).show();
        }
    }

    private void GetDataFromServer() {

        // onPreExecute and onPostExecute touch views, while doInBackground does the network and
        // database work. z and isSuccess carry the outcome between them.
        @SuppressLint("StaticFieldLeak") AsyncTasks tsk = new AsyncTasks() {
            String z = "";
            Boolean isSuccess = false;

            @Override
            public void onPreExecute() {
                PBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPostExecute() {
                PBar.setVisibility(View.GONE);
                // Only a failed sync shows a message. A successful one just reloads the list for
                // the current Kode.
                if (!isSuccess)
                {
                    Toast.makeText(BarangMultiPrice.this, z, Toast.LENGTH_SHORT).show();
                }
                else {
                    Show_List();

                }
            }

            @Override
            public void doInBackground() {
                try {
                    // Fetches every multi-price row of the user across all items, not only the
                    // current Kode.
                    String url = Global.APIURL + "BarangMultiPrice/UID?UID=" + Global.UID;
                    JSONArray json = API.JArray(url, null, "GET");
                    // A null array means the server returned no data, and the local table is then
                    // left untouched.
                    if (json != null) {
                        // The delete and all inserts share one transaction. If a JSONException
                        // occurs partway, its handler ends the transaction without marking
                        // success, and the previous local rows stay.
                        db.beginTransaction();
                        db.execSQL("DELETE FROM BarangMultiPrice");
                        for (int i = 0; i < json.length(); i++) {
                            JSONObject c = json.getJSONObject(i);
                            ContentValues values = new ContentValues();

                            values.put("ID", c.getString("ID"));
                            values.put("UID", c.getString("UID"));
                            values.put("Kode", c.getString("Kode"));
                            values.put("Satuan", c.getString("Satuan"));
                            values.put("Qty", c.getDouble("Qty"));
                            values.put("Harga", c.getDouble("Harga"));
                            values.put("Harga_Gab", c.getDouble("Harga_Gab"));
                            values.put("Barcode", c.getString("Barcode"));

                            // With CONFLICT_REPLACE, if the response holds two rows with the same
                            // ID, the later one wins.
                            db.insertWithOnConflict("BarangMultiPrice", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                        }
                        db.setTransactionSuccessful();
                        db.endTransaction();
                        isSuccess = true;
                    } else {
                        isSuccess = false;
                        z = getString(R.string.msg_server_nodata);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    isSuccess = false;
                    z = e.toString();
                    // Connection refusals and timeouts are recognised by the exception text and
                    // replaced with a friendlier message.
                    if (e.toString().contains("ConnectException") || e.toString().contains("SocketTimeoutException"))
                        z = getString(R.string.msg_error_contact_server);
                }catch (JSONException e) {
                    e.printStackTrace();
                    if (db.inTransaction()) db.endTransaction();
                    isSuccess = false;
                    z = e.toString();
                }
            }
        };
        tsk.execute();
    }


    /**
     * Counts invalid fields and sets or clears each field's error, so a fixed field loses its old
     * error. Satuan must be non-empty and the three numbers must have parsed.
     */
    private Integer Validate() {
        Integer err = 0;
        if (Qty == null || Qty.toString().length() < 1) {
            tfQty.setError(getString(R.string.msg_required));
            err++;
        } else {
            tfQty.setError(null);
        }
        if (Satuan.length() < 1) {
            tfSatuan.setError(getString(R.string.msg_required));
            err++;
        } else {
            tfSatuan.setError(null);
        }
        if (Harga == null || Harga.toString().length() < 1) {
            tfHarga.setError(getString(R.string.msg_required));
            err++;
        } else {
            tfHarga.setError(null);
        }
        if (Harga_Gab == null || Harga_Gab.toString().length() < 1) {
            tfHarga_Gab.setError(getString(R.string.msg_required));
            err++;
        } else {
            tfHarga_Gab.setError(null);
        }
        return err;
    }

    /**
     * Only checks that the selling price text is non-empty. Whether it parses is decided in
     * onClick.
     */
    private Integer ValidateHargaJual() {
        Integer err = 0;
        if (txtHargaJual.getText().toString().length() < 1) {
            tfHargaJual.setError(getString(R.string.msg_required));
            err++;
        } else {
            tfHargaJual.setError(null);
        }
        return err;
    }

    private void SAVE() {

        // The JSON body is built from the fields on the UI thread, before the background step,
        // using the values validated in onClick.
        @SuppressLint("StaticFieldLeak") AsyncTasks tsk = new AsyncTasks() {
            String z = "";
            Boolean isSuccess = false;
            String JsonString;

            @Override
            public void onPreExecute() {
                PBar.setVisibility(View.VISIBLE);

                JSONObject d = new JSONObject();
                try {
                    d.put("ID", ID);
                    d.put("UID", UID);
                    d.put("Kode", Kode);
                    d.put("Satuan", Satuan);
                    d.put("Qty", Qty);
                    d.put("Harga", Harga);
                    d.put("Harga_Gab", Harga_Gab);
                    d.put("Barcode", Barcode);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                JsonString = d.toString();
            }

            @Override
            public void onPostExecute() {
                // Runs whatever the outcome: the list is reloaded, the form is cleared and the tag
                // goes back to "Simpan". A failure then shows z through MsgBox.OK.
                PBar.setVisibility(View.GONE);
                Show_List();
                ClearText();
                if (!isSuccess) MsgBox.OK(BarangMultiPrice.this,z, 3);
            }

            @Override
            public void doInBackground() {
                try {
                    // Create mode POSTs to the collection, and edit mode PUTs to the row's ID.
                    if(btnSave.getTag().toString().equalsIgnoreCase("SIMPAN")) {
                        String url = Global.APIURL + "BarangMultiPrice";
                        API.JObject(url, JsonString, "POST");
                    }else{
                        String url = Global.APIURL + "BarangMultiPrice/" + ID;
                        API.JObject(url, JsonString, "PUT");
                    }
                    // API.Code and API.Message hold the status of the last request, so they are
                    // read straight after the call.
                    Integer response = API.Code;
                    String message = API.Message;
                    System.out.println(response + " "+ message);
                    // Status codes up to 300 count as success. Only then is the same row upserted
                    // locally, keyed by ID.
                    if(response > 300) {
                        isSuccess = false;
                        z = response + "\n" + message;
                    }else{
                        ContentValues values = new ContentValues();
                        values.put("ID", ID);
                        values.put("UID", UID);
                        values.put("Kode", Kode);
                        values.put("Satuan", Satuan);
                        values.put("Qty", Qty);
                        values.put("Harga", Harga);
                        values.put("Harga_Gab", Harga_Gab);
                        values.put("Barcode", Barcode);

                        db.beginTransaction();
                        db.insertWithOnConflict("BarangMultiPrice", null, values, SQLiteDatabase.CONFLICT_REPLACE);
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
                    isSuccess = false;
                    z = e.toString();
                }

            }
        };
        tsk.execute();
    }

    /**
     * Deletes the row whose ID was rebuilt in the confirmation callback, first on the server and
     * then locally.
     */
    private void DELETE() {

        @SuppressLint("StaticFieldLeak") AsyncTasks tsk = new AsyncTasks() {

            String z = "";
            Boolean isSuccess = false;

            @Override
            public void onPreExecute() {
                PBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPostExecute() {

                PBar.setVisibility(View.GONE);
                Show_List();
                ClearText();
                if (!isSuccess) MsgBox.OK(BarangMultiPrice.this,z, 3);
            }

            @Override
            public void doInBackground() {
                try {
                    String url = Global.APIURL + "BarangMultiPrice/" + ID;
                    API.JString(url, null, "DELETE");
                    Integer response = API.Code;
                    String message = API.Message;
                    // Only an exact 200 counts as success. Any other status keeps the local row
                    // and reports the code and message.
                    if (response != 200) {
                        z = response + " : " + message;
                        System.out.println(z);
                        isSuccess = false;
                    } else {
                        isSuccess = true;
                        String stSQL = "DELETE FROM BarangMultiPrice WHERE ID=?";
                        db.execSQL(stSQL, new Object[]{ID});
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
        tsk.execute();

    }
}
