/*
 * Lists the debt payments stored in the local SQLite table Hutang between two chosen dates, shows
 * their summed Bayar amount, and lets a user with editing rights delete one. onCreate opens the
 * database, sets both date fields to today and calls Fill_DG, which fills the list and then calls
 * SUM_DB for the total. Picking either date calls Fill_DG again. Tapping a row copies its NoTrx,
 * Supplier, Bayar and Beli_ID into fields, which DeleteHutang reads later, so a row tap must come
 * before the Delete menu action. DeleteHutang calls the server only for uploaded records, then
 * deletes the local row, reverses the payment on SupplierHutang and BeliHead, and refreshes the
 * list.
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
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.datepicker.CalendarConstraints;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener;

import java.io.IOException;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

public class HutangList extends AppCompatActivity {

    ListView lstDG;
    EditText txtTotal, dtDari, dtSampai;
    SQLiteDatabase db;
    SimpleAdapter ADAhere;
    JSONArray jArr;
    JSONObject j;
    String jStr,ID,HutangID;
    ProgressBar PBar;
    /**
     * Locale.US formatting with grouping, so 1500000.0 shows as "1,500,000"; it is used for both
     * the row amounts and the total.
     */
    NumberFormat f = NumberFormat.getInstance(Locale.US);
    Boolean isSuccess = false;
    String z = "";
    /**
     * Total holds the last sum read by SUM_DB; Bayar holds the tapped row's amount, which
     * DeleteHutang uses to reverse the payment.
     */
    Double Total=0.0,Bayar=0.0;
    /**
     * Set by the row tap and read later by DeleteHutang, so they always describe the most recently
     * tapped row.
     */
    String NoTrx,Supplier,Beli_ID;
    /**
     * Copied from Global.UID when the activity object is created, and used as the prefix of every
     * record key built here.
     */
    String UID = Global.UID;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hutang_list);

        db = openOrCreateDatabase("KeikoPOS", MODE_PRIVATE, null);

        lstDG = (ListView)findViewById(R.id.lstDG);
        txtTotal = (EditText)findViewById(R.id.txtTotal);
        dtDari = (EditText)findViewById(R.id.dtDari);
        dtSampai = (EditText)findViewById(R.id.dtSampai);
        PBar = (ProgressBar)findViewById(R.id.PBar);
        PBar.setVisibility(View.GONE);
        // Both bounds default to today in yyyy-MM-dd, so the first list shows only today's
        // entries.
        dtDari.setText(Fungsi.FormatDate(Calendar.getInstance().getTime(),"yyyy-MM-dd"));
        dtSampai.setText(Fungsi.FormatDate(Calendar.getInstance().getTime(),"yyyy-MM-dd"));

        Fill_DG();

        // The values are read back from the row's TextViews rather than from the adapter data.
        // Bayar is the formatted text, such as "1,500,000", parsed back with Fungsi.f; if parsing
        // fails, Bayar becomes 0.0 and the later reversal adds and subtracts zero.
        lstDG.setOnItemClickListener((parent, view, position, id) -> {
            NoTrx = ((TextView) view.findViewById(R.id.NoTrx)).getText().toString();
            Supplier = ((TextView) view.findViewById(R.id.Supplier)).getText().toString();
            String s = ((TextView) view.findViewById(R.id.Bayar)).getText().toString();
            try {
                Bayar = Fungsi.f.parse(s).doubleValue();
            } catch (ParseException e) {
                Bayar = 0.0;
            }
            Beli_ID = ((TextView) view.findViewById(R.id.Beli_ID)).getText().toString();

            PopupMenu popup = new PopupMenu(view.getContext(), view);
            popup.inflate(R.menu.delete_popup);
            // Runs before show() so that the icons are already part of the item titles when the
            // menu appears.
            insertMenuItemIcons(lstDG.getContext(), popup);
            popup.setOnMenuItemClickListener(item -> {
                if (item.getItemId() == R.id.Delete) {
                    DELETE();
                }
                return true;
            });
            popup.show();
        });

        // The picked date replaces the start bound and the list and total are reloaded at once.
        dtDari.setOnClickListener(view -> {
            CalendarConstraints.Builder constraintsBuilder = new CalendarConstraints.Builder().setValidator(Fungsi.DateRange());
            MaterialDatePicker picker = MaterialDatePicker.Builder.datePicker().setCalendarConstraints(constraintsBuilder.build()).build();
            picker.show(getSupportFragmentManager(), "MATERIAL_DATE_PICKER");
            picker.addOnPositiveButtonClickListener((MaterialPickerOnPositiveButtonClickListener<Long>) selection -> {
                Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                calendar.setTimeInMillis(selection);
                dtDari.setText(Fungsi.FormatDate(calendar.getTime(),"yyyy-MM-dd"));
                Fill_DG();
            });
        });

        // Same as the start picker, but for the end bound; if the start is later than the end,
        // BETWEEN matches nothing and the list comes out empty.
        dtSampai.setOnClickListener(view -> {
            CalendarConstraints.Builder constraintsBuilder = new CalendarConstraints.Builder().setValidator(Fungsi.DateRange());
            MaterialDatePicker picker = MaterialDatePicker.Builder.datePicker().setCalendarConstraints(constraintsBuilder.build()).build();
            picker.show(getSupportFragmentManager(), "MATERIAL_DATE_PICKER");
            picker.addOnPositiveButtonClickListener((MaterialPickerOnPositiveButtonClickListener<Long>) selection -> {
                Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                calendar.setTimeInMillis(selection);
                dtSampai.setText(Fungsi.FormatDate(calendar.getTime(),"yyyy-MM-dd"));
                Fill_DG();
            });
        });
    }

    public void Fill_DG(){
        try {
            List<Map<String,String>> data = new ArrayList<Map<String,String>>();
            // The start gets " 00:00:00" and the end " 23:59:59", so a range of a single day
            // matches every Tanggal of the form yyyy-MM-dd HH:mm:ss on that day. The comparison is
            // textual.
            Cursor cursor = db.rawQuery("SELECT * FROM Hutang  Where Tanggal BETWEEN ? AND ? order by NoTrx ASC",
                    new String[]{dtDari.getText().toString() + " 00:00:00", dtSampai.getText().toString() + " 23:59:59"});
            while(cursor.moveToNext()) {
                Map<String, String> datum = new HashMap<String, String>(3);
                datum.put("NoTrx", cursor.getString(cursor.getColumnIndex("NoTrx")));
                datum.put("Tanggal", cursor.getString(cursor.getColumnIndex("Tanggal")));
                datum.put("Supplier", cursor.getString(cursor.getColumnIndex("Supplier")));
                datum.put("NamaSupplier", cursor.getString(cursor.getColumnIndex("NamaSupplier")));
                // The amount is stored as display text; the row tap parses this same text back
                // into Bayar.
                datum.put("Bayar", f.format(cursor.getDouble(cursor.getColumnIndex("Bayar"))));
                datum.put("Keterangan", cursor.getString(cursor.getColumnIndex("Keterangan")));
                datum.put("Beli_ID", cursor.getString(cursor.getColumnIndex("Beli_ID")));
                datum.put("User_ID", cursor.getString(cursor.getColumnIndex("User_ID")));
                // The "U:" prefix is only for display in the Uploaded view.
                datum.put("Uploaded","U:" + cursor.getString(cursor.getColumnIndex("Uploaded")));
                data.add(datum);
            }
            cursor.close();
            String[] from = {"NoTrx","Tanggal","Supplier","NamaSupplier","Bayar","Beli_ID","User_ID","Uploaded"};
            int[] to = {R.id.NoTrx, R.id.Tanggal, R.id.Supplier, R.id.NamaSupplier, R.id.Bayar, R.id.Beli_ID, R.id.User_ID, R.id.Uploaded};
            // from and to are paired by index. Keterangan is put into each map but is not bound to
            // any view.
            ADAhere = new SimpleAdapter(this, data, R.layout.hutang_list_dg , from, to);
            lstDG.setAdapter(ADAhere);

            // Called after the list is built, so the total uses the same date bounds as the rows
            // shown.
            SUM_DB();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void SUM_DB(){
        try {
            Cursor cursor;Boolean rowexists = false;
            cursor = db.rawQuery("SELECT SUM(Bayar) FROM Hutang Where Tanggal BETWEEN ? AND ? order by NoTrx ASC",
                    new String[]{dtDari.getText().toString() + " 00:00:00", dtSampai.getText().toString() + " 23:59:59"});
            // A SUM query returns a single row even when no rows match, so the else branch covers
            // only a cursor with no row.
            if (cursor.moveToFirst()){ Total = cursor.getDouble(0);}
            else{ Total = 0.0; }
            cursor.close();
        } catch (Exception e) { Toast.makeText(this, e.toString(), Toast.LENGTH_SHORT).show();  }
        // Runs after a failed query too, in which case the previous Total is shown again.
        txtTotal.setText(f.format(Total));
    }

    private void DELETE(){
        // Deleting needs Global_Akses.Editing equal to 1; otherwise only an OK message box is
        // shown and nothing changes.
        if (Global_Akses.Editing == 1 ) {
            MsgBox.YNC(this, getString(R.string.msg_hapus), pesan -> {
                if (pesan == 1) {
                    DeleteHutang();
                }});
        }else {
            MsgBox.OK(this , "Hak akses tidak cukup", 2);
        }
    }

    private void DeleteHutang(){
        // Keys are the UID followed by the code: for example, UID "A1" and NoTrx "H001" give the
        // Hutang ID "A1H001", and Supplier gives the SupplierHutang key the same way.
        ID = UID + NoTrx;
        HutangID = UID+Supplier;
        new AsyncTasks() {
            String z = "";Boolean isSuccess = false;
            @Override public void onPreExecute() { PBar.setVisibility(View.VISIBLE); }
            @Override public void onPostExecute() {
                PBar.setVisibility(View.GONE);
                if (!isSuccess) {MsgBox.OK(HutangList.this, z, 3);}
                else {
                    // Local changes happen only after the server accepted the delete or the record
                    // was never uploaded. The reversal for Bayar 250000 lowers
                    // SupplierHutang.Bayar by 250000, raises Saldo by 250000 and raises
                    // BeliHead.SisaFaktur by 250000.
                    db.execSQL("DELETE FROM Hutang WHERE ID=?", new Object[]{ID});
                    //Update Supplier Hutang
                    db.execSQL("UPDATE SupplierHutang SET Bayar=Bayar-"+Bayar+",Saldo=Saldo+"+Bayar+" WHERE ID=?", new Object[]{HutangID});
                    //Update Beli Head
                    db.execSQL("UPDATE BeliHead SET SisaFaktur=SisaFaktur+"+Bayar+" WHERE ID=?", new Object[]{Beli_ID});
                    Fill_DG();
                }}
            @Override public void doInBackground() {
                try {
                    // Records that Fungsi.IsUploaded reports as not uploaded skip the server call
                    // and go straight to the local delete.
                    if (!Fungsi.IsUploaded(db,"Hutang","ID",ID)){ isSuccess = true; return;}//True saja Jika Belum diUpload
                    // The outcome is read from API.Code and API.Message after the call, not from
                    // its return value; only status 200 counts as success.
                    String URL = Global.APIURL + "Hutang/" + ID;API.JString(URL, null, "DELETE");
                    Integer code = API.Code;String msg = API.Message;
                    if (code != 200){
                        z = code + " : " + msg;System.out.println(z);isSuccess = false;
                    }else{isSuccess = true;}
                } catch (IOException e) {
                    e.printStackTrace();isSuccess = false;
                    z = e.toString();
                    // Connection and timeout failures are recognised by the exception text and
                    // replaced with a readable server-contact message.
                    if (e.toString().contains("ConnectException")||e.toString().contains("SocketTimeoutException")){z = getString(R.string.msg_error_contact_server);}
                }
            }
        }.execute();
    }

    /**
     * Does nothing unless at least one item has an icon; then every item gets an inline icon span,
     * with a transparent placeholder for items that have none, so that all titles line up.
     */
    public static void insertMenuItemIcons(Context context,PopupMenu popupMenu) {
        Menu menu = popupMenu.getMenu();
        if(hasIcon(menu)) {
            for(int i = 0; i < menu.size(); i++) {
                insertMenuItemIcon(context, menu.getItem(i));
            }
        }
    }

    private static boolean hasIcon(Menu menu) {
        for(int i = 0; i < menu.size(); i++) {
            if(menu.getItem(i).getIcon() != null) {
                return true;
            }
        }
        return false;
    }

    private static void insertMenuItemIcon(Context context, MenuItem menuItem) {
        Drawable icon = menuItem.getIcon();
        if(icon == null) {
            icon = new ColorDrawable(Color.TRANSPARENT);
        }

        // Every icon is drawn as a square whose side comes from the menu_item_icon_size dimension.
        int iconSize = context.getResources().getDimensionPixelSize(R.dimen.menu_item_icon_size);
        icon.setBounds(0, 0, iconSize, iconSize);
        ImageSpan imageSpan = new ImageSpan(icon);

// Add a space placeholder for the icon, before the title.
        SpannableStringBuilder ssb = new SpannableStringBuilder("       " + menuItem.getTitle());

// Replace the space placeholder with the icon.
        ssb.setSpan(imageSpan, 1, 2, 0);
        // With seven leading spaces, the span on index 1 to 2 leaves one space before the icon and
        // five between the icon and the title.
        menuItem.setTitle(ssb);

// Set the icon to null just in case Android tries to render it.
        menuItem.setIcon(null);
    }
}
