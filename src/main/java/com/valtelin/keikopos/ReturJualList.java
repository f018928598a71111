/*
 * Lists sales-return headers from the local KeikoPOS SQLite database whose Tanggal lies within the
 * chosen date range, with the sum of their Nominal shown as a total. A change to either date calls
 * Fill_DG, which rebuilds the list and then calls SUM_DB. Tapping a row keeps its NoTrx and
 * Customer in fields and opens a delete popup. A confirmed delete runs DelReturJualHead and then
 * DelReturJual, and both read NoTrx at callback time. The first step deletes the header on the
 * server when it was uploaded and then locally; the second takes the returned quantities back out
 * of Stock, deletes the lines and reloads the list.
 */
package com.valtelin.keikopos;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.datepicker.CalendarConstraints;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener;

import java.io.IOException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReturJualList extends AppCompatActivity {
    ListView lstDG;
    SQLiteDatabase db;
    EditText dtDari,dtSampai;
    EditText txtTotal;

    JSONObject j;
    JSONArray jArr;
    String jStr;

    SimpleAdapter ADAhere;
    /**
     * One US-locale formatter serves both the rows and the total, so 1234.5678 is shown as
     * 1,234.568 on any device.
     */
    NumberFormat f = NumberFormat.getInstance(Locale.US);
    Boolean isSuccess = false;
    String z = "";
    /**
     * Filled from the tapped row. Because the delete callbacks read NoTrx only when they run, it
     * must keep naming the same transaction until the chain ends.
     */
    String NoTrx,Customer;
    /**
     * Holds the most recent sum. When the sum query throws, the old value is written to the total
     * box again.
     */
    Double Total=0.0;
    /**
     * Made anew for each confirmed delete. The header step shows it and keeps it up on success,
     * and the line step dismisses it.
     */
    CustomPBar PB;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.retur_jual_list);
        db = openOrCreateDatabase("KeikoPOS", MODE_PRIVATE, null);

        lstDG = (ListView) findViewById(R.id.lstDG);
        txtTotal = (EditText) findViewById(R.id.TxtTotal);

        dtDari = findViewById(R.id.dtDari);
        dtSampai = findViewById(R.id.dtSampai);

        // Both dates start as today, and the query turns them into 00:00:00 and 23:59:59 bounds,
        // so the first view holds today's returns.
        dtDari.setText(Fungsi.FormatDate(Calendar.getInstance().getTime(), "yyyy-MM-dd"));
        dtSampai.setText(Fungsi.FormatDate(Calendar.getInstance().getTime(),"yyyy-MM-dd"));
        Fill_DG();

        // Reads the keys from the row views that Fill_DG filled, so NoTrx and Customer match the
        // tapped record.
        lstDG.setOnItemClickListener((parent, view, position, id) -> {
            NoTrx = ((TextView) view.findViewById(R.id.NoTrx)).getText().toString();
            Customer = ((TextView) view.findViewById(R.id.Customer)).getText().toString();

            PopupMenu popup = new PopupMenu(view.getContext(), view);
            popup.inflate(R.menu.delete_popup);
            // Item icons are drawn into the titles before the popup appears; see
            // insertMenuItemIcons.
            insertMenuItemIcons(lstDG.getContext(), popup);
            popup.setOnMenuItemClickListener(item -> {
                if(item.getItemId()== R.id.Delete){
                    DELETE();
                }

                return true;
            });
            popup.show();
        });
        // The same picker setup is used for both dates, and Fungsi.DateRange supplies the
        // validator that limits selectable days.
        dtDari.setOnClickListener(v -> {
            //the calendar will be showed if you click on textview
            //DatePicker
            CalendarConstraints.Builder constraintsBuilder = new CalendarConstraints.Builder().setValidator(Fungsi.DateRange());

            MaterialDatePicker picker = MaterialDatePicker.Builder.datePicker().setCalendarConstraints(constraintsBuilder.build()).build();
            picker.show(getSupportFragmentManager(), "MATERIAL_DATE_PICKER");
            picker.addOnPositiveButtonClickListener(
                    (MaterialPickerOnPositiveButtonClickListener<Long>) selection -> {
                        // The selection arrives as UTC milliseconds, so a UTC calendar holds it
                        // before it is formatted as yyyy-MM-dd and the list is reloaded.
                        Calendar mydate = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                        mydate.setTimeInMillis(selection);
                        dtDari.setText(Fungsi.FormatDate(mydate.getTime(),"yyyy-MM-dd"));
                        Fill_DG();
                    });
        });
        dtSampai.setOnClickListener(v -> {
            //the calendar will be showed if you click on textview
            //DatePicker
            CalendarConstraints.Builder constraintsBuilder = new CalendarConstraints.Builder().setValidator(Fungsi.DateRange());

            MaterialDatePicker picker = MaterialDatePicker.Builder.datePicker().setCalendarConstraints(constraintsBuilder.build()).build();
            picker.show(getSupportFragmentManager(), "MATERIAL_DATE_PICKER");
            picker.addOnPositiveButtonClickListener(
                    (MaterialPickerOnPositiveButtonClickListener<Long>) selection -> {
                        Calendar mydate = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                        mydate.setTimeInMillis(selection);
                        dtSampai.setText(Fungsi.FormatDate(mydate.getTime(),"yyyy-MM-dd"));
                        Fill_DG();
                    });
        });
    }
    /**
     * Closes the database opened in onCreate. The list loads and the delete callbacks all use db,
     * so none of them may run after this.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        db.close();
    }
    /**
     * Creates a fresh adapter each time, so the list matches the current table and date range. An
     * exception is only printed, and the earlier adapter remains.
     */
    public void Fill_DG() {
        try {
            List<Map<String, String>> vcContact = new ArrayList<>();
            String qry = "SELECT * FROM ReturJualHead  Where Tanggal BETWEEN ? AND ? order by NoTrx ASC";
            // Appending 23:59:59 to the end date keeps a one-day range inclusive of the whole day.
            // Since the bounds are text, rows match only when Tanggal sorts in the same yyyy-MM-dd
            // HH:mm:ss layout.
            Cursor resultSet = db.rawQuery(qry, new String[]{dtDari.getText().toString() + " 00:00:00", dtSampai.getText().toString() + " 23:59:59"});
            while (resultSet.moveToNext()) {
                Map<String, String> datanum = new HashMap<>();
                datanum.put("NoTrx", resultSet.getString(resultSet.getColumnIndex("NoTrx")));
                datanum.put("Tanggal", resultSet.getString(resultSet.getColumnIndex("Tanggal")));
                datanum.put("Customer", resultSet.getString(resultSet.getColumnIndex("Customer")));
                datanum.put("NamaCustomer", resultSet.getString(resultSet.getColumnIndex("NamaCustomer")));
                datanum.put("Nominal", f.format(resultSet.getDouble(resultSet.getColumnIndex("Nominal"))));
                datanum.put("User_ID", resultSet.getString(resultSet.getColumnIndex("User_ID")));
                // The Uploaded column is shown behind a U: prefix, so a value of 0 reads U:0.
                datanum.put("Uploaded", "U:" + resultSet.getString(resultSet.getColumnIndex("Uploaded")));

                vcContact.add(datanum);
            }
            resultSet.close();
            // Keys in from pair by index with the view ids in views, which decides where each
            // value appears in the row layout.
            String[] from = {"NoTrx","Tanggal","Customer","NamaCustomer","Nominal","User_ID","Uploaded"};
            int[] views = {R.id.NoTrx,R.id.Tanggal,R.id.Customer,R.id.NamaCustomer,R.id.Nominal,R.id.User_ID,R.id.Uploaded};
            ADAhere = new SimpleAdapter(this, vcContact, R.layout.retur_jual_list_dg, from, views);

            lstDG.setAdapter(ADAhere);
            // The total is computed only when the list built without an exception, over the same
            // bounds.
            SUM_DB();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Adds up Nominal for the same range as Fill_DG and puts it in txtTotal. On an error it shows
     * a toast and writes whatever Total already held.
     */
    public void SUM_DB() {
        try {
            Boolean isSuccess = false;
            String qry = "SELECT SUM(Nominal) FROM ReturJualHead Where Tanggal BETWEEN ? AND ? order by NoTrx ASC";
            Cursor resultSet = db.rawQuery(qry, new String[]{dtDari.getText().toString() + " 00:00:00", dtSampai.getText().toString() + " 23:59:59"});
            if (resultSet.moveToFirst()) {
                Total=resultSet.getDouble(0);
            }else{
                Total=0d;
            }
            resultSet.close();
        } catch (Exception e) {
            Toast.makeText(this, e.toString(), Toast.LENGTH_SHORT).show();
        }
        txtTotal.setText(f.format(Total));
    }
    /**
     * Deleting needs Global_Akses.Editing equal to 1 and a confirmation answer of 1 from
     * MsgBox.YNC. Without the access right, only an insufficient-access message appears.
     */
    private void DELETE(){
        if(Global_Akses.Editing==1){
            MsgBox.YNC(this, getString(R.string.msg_hapus), i -> {
                if(i==1){
                    PB = new CustomPBar(this);
                    DelReturJualHead();
                }
            });
        }else{
            MsgBox.OK(this, "Hak akses tidak cukup", 2);
        }
    }
    /**
     * First delete step: clears the header from the server if it was uploaded, then from the local
     * table, and on success starts DelReturJual.
     */
    private void DelReturJualHead(){
        String ID;
        // Global.UID plus NoTrx forms the server record key and also the key passed to the
        // Uploaded check.
        ID=Global.UID+NoTrx;
        new AsyncTasks() {
            // These z and isSuccess belong to the task, not the activity. doInBackground writes
            // them and onPostExecute acts on them.
            String z="";
            Boolean isSuccess=false;
            @Override
            public void onPreExecute() {
                PB.show();
            }
            @Override
            public void onPostExecute() {
                if (!isSuccess) {
                    PB.dismiss();
                    Toast.makeText(ReturJualList.this , z, Toast.LENGTH_SHORT).show();
                } else {
                    // The local header is removed only after the server side is dealt with, so on
                    // a server failure the local data remains for a retry.
                    db.execSQL("DELETE FROM ReturJualHead Where NoTrx=?", new Object[]{NoTrx});
                    DelReturJual();
                }
            }
            @Override
            public void doInBackground() {
                // A header not yet uploaded exists only locally, so the step succeeds at once
                // without contacting the server.
                if(!Fungsi.IsUploaded(db,"ReturJualHead","ID",ID)){
                    isSuccess = true;
                    return;
                }
                Integer code;
                String message;
                try {
                    try {
                        API.JString(Global.APIURL+"ReturJualHead/"+ID,null,"DELETE");
                        code = API.Code;
                        message = API.Message;
                        if(code != HttpsURLConnection.HTTP_OK) {
                            z = code + " : " + message;
                            System.out.println(z);
                            // A 404 is accepted because the server then has no such record anyway.
                            // Other non-200 codes fail and keep the code and message in z.
                            isSuccess = code == HttpsURLConnection.HTTP_NOT_FOUND;
                        } else {
                            isSuccess = true;
                        }
                    }catch (IOException e) {
                        e.printStackTrace();
                        isSuccess = false;
                        z = e.toString();
                        // Connect and socket-timeout errors become the localized
                        // cannot-contact-server text; any other I/O error keeps its own message.
                        if(e.toString().contains("ConnectException")||e.toString().contains("SocketTimeoutException")){
                            z=getString(R.string.msg_error_contact_server);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    isSuccess = false;
                    z = "ERROR DeleteServerDB" + e;
                }
            }
        }.execute();
    }
    /**
     * Second delete step: reverses each line's stock change, deletes the lines, and refreshes the
     * list.
     */
    private void DelReturJual(){
        String ID;
        ID=Global.UID+NoTrx;
        new AsyncTasks() {
            String z = "";
            Boolean isSuccess = false;

            @Override
            public void onPreExecute() {
                PB.show();
            }
            @Override
            public void onPostExecute() {
                PB.dismiss();
                if (!isSuccess) {
                    Toast.makeText(ReturJualList.this , z, Toast.LENGTH_SHORT).show();
                } else {
                    // The lines must be read before their delete, as each one gives the Qty,
                    // KodeBrg and Lokasi for its stock reversal.
                    Cursor resultSet = db.rawQuery("Select * FROM ReturJual WHERE NoTrx=?", new String[]{NoTrx});
                    if(resultSet.moveToFirst()){
                        do {
                            String ID = resultSet.getString(resultSet.getColumnIndex("ID"));
                            Double Qty = resultSet.getDouble(resultSet.getColumnIndex("Qty"));
                            String KodeBrg = resultSet.getString(resultSet.getColumnIndex("KodeBrg"));
                            String Lokasi = resultSet.getString(resultSet.getColumnIndex("Lokasi"));
                            // Undoes a sales return on the matching Stock row. With Qty 3, Stok 10
                            // becomes 7 and ReturJual 5 becomes 2. The Double Qty is written into
                            // the SQL text as 3.0.
                            String query = "Update Stock SET " +
                                    " Stok=Stok-" + Qty +
                                    ", ReturJual=ReturJual-" + Qty +
                                    " WHERE Kode=? AND Lokasi=?";
                            db.execSQL(query, new Object[]{KodeBrg, Lokasi});
                        } while (resultSet.moveToNext());
                    }
                    resultSet.close();
                    db.execSQL("DELETE FROM ReturJual Where NoTrx=?", new Object[]{NoTrx});
                    if (!isSuccess) {
                        Toast.makeText(ReturJualList.this, z, Toast.LENGTH_SHORT).show();
                    }
                    // The reload drops the deleted row from the list and recomputes the total.
                    Fill_DG();
                }
            }
            @Override
            public void doInBackground() {
                isSuccess=true;
            }
        }.execute();
    }
    /**
     * Runs only if some item carries an icon. Items lacking one get a transparent drawable of the
     * same size so titles line up.
     */
    public static void insertMenuItemIcons(Context context, PopupMenu popupMenu) {
        Menu menu = popupMenu.getMenu();
        if (hasIcon(menu)) {
            for (int i = 0; i < menu.size(); i++) {
                insertMenuItemIcon(context, menu.getItem(i));
            }
        }
    }
    private static boolean hasIcon(Menu menu) {
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getIcon() != null) {
                return true;
            }
        }
        return false;
    }
    private static void insertMenuItemIcon(Context context, MenuItem menuItem) {
        Drawable icon = menuItem.getIcon();
        if (icon == null){
            icon = new ColorDrawable(Color.TRANSPARENT);
        }
        int iconSize = context.getResources().getDimensionPixelSize(R.dimen.menu_item_icon_size);
        icon.setBounds(0, 0, iconSize, iconSize);
        ImageSpan imageSpan = new ImageSpan(icon);
        // The title is padded with seven spaces, and the image span covers the character at index
        // 1, leaving space on both sides of the icon.
        SpannableStringBuilder ssb = new SpannableStringBuilder("       " + menuItem.getTitle());
        ssb.setSpan(imageSpan, 1, 2, 0);
        menuItem.setTitle(ssb);
        menuItem.setIcon(null); // so the icon will not be duplicated
    }
}
