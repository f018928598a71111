/*
 * Loads receivable payment rows from the local Piutang table for a date range, lists them and
 * shows their summed amount, and lets the user delete one. onCreate sets both date fields to today
 * and loads the list; picking either date reloads through Fill_DG, which then calls SUM_DB for the
 * total. Tapping a row stores its transaction number, customer, amount and Jual_ID in fields, and
 * the popup's Delete goes through DELETE for permission and confirmation before DeletePiutang.
 * DeletePiutang deletes on the server only when the row was uploaded, then reverses the payment
 * locally in Piutang, CustomerPiutang and JualHead.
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

public class PiutangList extends AppCompatActivity {
    /**
     * Locale.US formatting groups thousands with commas, so 1500000.0 shows as "1,500,000".
     */
    NumberFormat numberFormat = NumberFormat.getInstance(Locale.US);
    SQLiteDatabase db;
    ListView lstDG;
    EditText txtTotal, dtDari, dtSampai;
    SimpleAdapter ADAhere;
    ProgressBar PBar;
    JSONObject json;
    JSONArray jArr;
    /**
     * NoTrx, Customer and Jual_ID, with Bayar below, hold the last tapped row; DeletePiutang reads
     * them, so a row must be tapped first.
     */
    String jStr,UID=Global.UID,NoTrx,Customer,ID,PiutangID,Jual_ID;
    Double Total=0.0,Bayar=0.0;
    Boolean isSuccess=false;String message="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.piutang_list);
        db = openOrCreateDatabase("KeikoPOS", Context.MODE_PRIVATE, null);
        lstDG = findViewById(R.id.lstDG);
        txtTotal=findViewById(R.id.txtTotal);
        dtDari=findViewById(R.id.dtDari);dtSampai=findViewById(R.id.dtSampai);
        PBar=findViewById(R.id.PBar);PBar.setVisibility(View.GONE);
        // Both bounds start at today, so the first load shows only today's records.
        dtDari.setText(Fungsi.FormatDate(Calendar.getInstance().getTime(),"yyyy-MM-dd"));
        dtSampai.setText(Fungsi.FormatDate(Calendar.getInstance().getTime(),"yyyy-MM-dd"));
        Fill_DG();
        lstDG.setOnItemClickListener((adapterView, view, i, l) -> {
            NoTrx = ((TextView) view.findViewById(R.id.NoTrx)).getText().toString();
            Customer = ((TextView) view.findViewById(R.id.Customer)).getText().toString();
            String cList = ((TextView) view.findViewById(R.id.Bayar)).getText().toString();

            try {
                // The row only holds the formatted amount, so it is parsed back to a number; if
                // parsing fails Bayar becomes 0 and the later local reversal changes no balances.
                Bayar = Fungsi.f.parse(cList).doubleValue();
            } catch (ParseException e) {
                Bayar = 0.0;
            }
            Jual_ID=((TextView) view.findViewById(R.id.Jual_ID)).getText().toString();

            PopupMenu popup = new PopupMenu(view.getContext(), view);
            popup.inflate(R.menu.delete_popup);
            // Icons are moved into the item titles before the popup is shown.
            insertMenuItemIcons(lstDG.getContext(), popup);
            popup.setOnMenuItemClickListener(item -> {
                if (item.getItemId()==R.id.Delete) {DELETE();}
                return true;
            });
            popup.show();
        });

        dtDari.setOnClickListener(view -> {
            CalendarConstraints.Builder constraintsBuilder = new CalendarConstraints.Builder().setValidator(Fungsi.DateRange());
            MaterialDatePicker<Long> materialDatePicker = MaterialDatePicker.Builder.datePicker().setCalendarConstraints(constraintsBuilder.build()).build();
            materialDatePicker.show(getSupportFragmentManager(), "MATERIAL_DATE_PICKER");
            materialDatePicker.addOnPositiveButtonClickListener((MaterialPickerOnPositiveButtonClickListener<Long>) selection -> {
                // The picker's selection is milliseconds at UTC midnight of the chosen day, so it
                // is read into a UTC calendar.
                Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC")); c.setTimeInMillis(selection);
                dtDari.setText( Fungsi.FormatDate(c.getTime(),"yyyy-MM-dd"));
                // If the start date ends up after the end date, BETWEEN matches nothing, so the
                // list empties and the total becomes 0.
                Fill_DG();
            });
        });

        dtSampai.setOnClickListener(view -> {
            CalendarConstraints.Builder constraintsBuilder = new CalendarConstraints.Builder().setValidator(Fungsi.DateRange());
            MaterialDatePicker<Long> materialDatePicker = MaterialDatePicker.Builder.datePicker().setCalendarConstraints(constraintsBuilder.build()).build();
            materialDatePicker.show(getSupportFragmentManager(), "MATERIAL_DATE_PICKER");
            materialDatePicker.addOnPositiveButtonClickListener((MaterialPickerOnPositiveButtonClickListener<Long>) selection -> {
                Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC")); c.setTimeInMillis(selection);
                dtSampai.setText( Fungsi.FormatDate(c.getTime(),"yyyy-MM-dd"));
                Fill_DG();
            });
        });
    }
    public void Fill_DG() {
        try {
            List<Map<String, String>> data= new ArrayList<Map<String, String>>();
            // Tanggal is compared as text, so the bounds get 00:00:00 and 23:59:59 appended; a row
            // stamped 18:30 on the end day still falls inside the range.
            Cursor c=db.rawQuery("SELECT * FROM Piutang "
                    +" Where Tanggal BETWEEN ?"
                    +" AND ?"
                    +" order by NoTrx ASC",
                    new String[]{dtDari.getText().toString()+" 00:00:00", dtSampai.getText().toString()+" 23:59:59"});
            while (c.moveToNext()){
                Map<String, String> datanum = new HashMap<String, String>();
                datanum.put("NoTrx",c.getString(c.getColumnIndex("NoTrx")));
                datanum.put("Tanggal",c.getString(c.getColumnIndex("Tanggal")));
                datanum.put("Customer",c.getString(c.getColumnIndex("Customer")));
                datanum.put("NamaCustomer",c.getString(c.getColumnIndex("NamaCustomer")));
                // Stored in display form; the row click parses this string back into Bayar.
                datanum.put("Bayar", numberFormat.format(c.getDouble(c.getColumnIndex("Bayar"))));
                datanum.put("Keterangan", c.getString(c.getColumnIndex("Keterangan")));
                datanum.put("Jual_ID", c.getString(c.getColumnIndex("Jual_ID")));
                datanum.put("User_ID", c.getString(c.getColumnIndex("User_ID")));
                // The upload flag is shown with a "U:" prefix.
                datanum.put("Uploaded", "U:"+ c.getString(c.getColumnIndex("Uploaded")));
                data.add(datanum);
            }
            c.close();
            // Keterangan is loaded into each map but has no entry here, so it is not displayed.
            String[] header={"NoTrx","Tanggal","Customer","NamaCustomer","Bayar","Jual_ID","User_ID","Uploaded",};
            int[] isi={R.id.NoTrx,R.id.Tanggal,R.id.Customer,R.id.NamaCustomer,R.id.Bayar,R.id.Jual_ID,R.id.User_ID,R.id.Uploaded};
            // The adapter is rebuilt from fresh data on every reload.
            ADAhere=new SimpleAdapter(this, data, R.layout.piutang_list_dg, header,isi);
            lstDG.setAdapter(ADAhere);
            SUM_DB();
        } catch (Exception e) {
            // On failure the list keeps its previous adapter and the total is not recomputed.
            e.printStackTrace();
        }
    }
    public void SUM_DB() {
        try {
            Boolean isSuccess=false;
            Cursor c=db.rawQuery("SELECT SUM(Bayar) FROM Piutang"
                    +" Where Tanggal BETWEEN ?"
                    +" AND ?"
                    +" order by NoTrx ASC",
                    new String[]{dtDari.getText().toString()+" 00:00:00", dtSampai.getText().toString()+" 23:59:59"});
            // SUM over no rows still returns one row holding NULL, which getDouble reads as 0.0.
            if (c.moveToFirst()){
                Total=c.getDouble(0);
            }else {Total=0.0;}
            c.close();
        } catch (Exception e) {
            Toast.makeText(PiutangList.this, e.toString(), Toast.LENGTH_SHORT).show();
        }
        // Runs even after an exception, showing whatever Total held before.
        txtTotal.setText(numberFormat.format(Total));
    }
    private void DELETE(){
        // Deletion requires Global_Akses.Editing equal to 1; any other value only shows a message.
        if (Global_Akses.Editing == 1) {
            MsgBox.YNC(PiutangList.this, getString(R.string.msg_hapus), optYes -> {
                if (optYes==1) {
                    DeletePiutang(); }});
        } else{ MsgBox.OK(PiutangList.this,"Hak akses tidak cukup",2); }
    }
    private void DeletePiutang(){
        // Both keys are the user id joined to the row value, e.g. UID "U1" and NoTrx "P001" give
        // ID "U1P001".
        ID=UID+NoTrx;
        PiutangID=UID+Customer;
        new AsyncTasks(){
            String message="";
            Boolean isSuccess=false;
            @Override
            public void onPreExecute() { PBar.setVisibility(View.VISIBLE); }
            @Override
            public void onPostExecute() {
                PBar.setVisibility(View.GONE);
                if (!isSuccess) { MsgBox.OK(PiutangList.this,message,3);
                }else {
                        // Local rows change only when isSuccess is true, so a failed remote delete
                        // leaves the local data untouched.
                        db.execSQL("DELETE FROM Piutang WHERE ID=?", new Object[]{ID});
                        // The payment is reversed: taken off the customer's paid total and added
                        // back to the balance, and the invoice's remaining amount grows by the
                        // same value; with Bayar 50000, Saldo 100000 becomes 150000.
                        db.execSQL("UPDATE CustomerPiutang SET Bayar=Bayar-"+Bayar+",Saldo=Saldo+"+Bayar+" WHERE ID=?", new Object[]{PiutangID});
                        db.execSQL("UPDATE JualHead SET SisaFaktur=SisaFaktur+"+Bayar+" WHERE ID=?", new Object[]{Jual_ID});
                        Fill_DG();
                }
            }
            @Override
            public void doInBackground() {
                try {
                    // Records never uploaded only need to be removed locally
                    Boolean isUploaded= Fungsi.IsUploaded(db,"Piutang","ID",ID);
                    if (!isUploaded) {
                        isSuccess=true;
                    } else {
                    // Sends an HTTP DELETE for this ID; the result is then read from API.Code and
                    // API.Message.
                    API.JString(Global.APIURL+"Piutang/"+ID,null,"DELETE");
                    Integer responseCode = API.Code;String responseMessage = API.Message;
                    // Any status other than 200 counts as failure and its code and message are
                    // shown to the user.
                    if (responseCode != 200) {
                        message=responseCode+ " : "+responseMessage;
                        System.out.println(message);
                        isSuccess=false;
                    }else{isSuccess=true;}}
                } catch (IOException e) { e.printStackTrace();
                    isSuccess=false;message=e.toString();
                    // Connection and timeout errors are replaced with the app's
                    // cannot-reach-server text.
                    if ((e.toString().contains("ConnectException") || (e.toString().contains("SocketTimeoutException")))){
                        message= PiutangList.this.getString(R.string.msg_error_contact_server);}
                }
            }
        }.execute();
    }
    /**
     * If no item has an icon, the titles are left unchanged; otherwise every item is rewritten,
     * including those without an icon.
     */
    public static void insertMenuItemIcons(Context context, PopupMenu popupMenu) {
        Menu menu = popupMenu.getMenu();
        if (hasIcon(menu)) {
            for (int i = 0; i < menu.size(); i++) {
                insertMenuItemIcon(context, menu.getItem(i));
            }}}
    private static boolean hasIcon(Menu menu) {
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getIcon() != null) {
                return true;
            }
        }
        return false;
    }
    // Moves the item's icon into its title as an image span so the popup shows it
    private static void insertMenuItemIcon(Context context, MenuItem menuItem) {
        Drawable icon = menuItem.getIcon();
        if (icon == null) {
            // A transparent placeholder gives items without an icon the same title indent as items
            // with one.
            icon = new ColorDrawable(Color.TRANSPARENT);
        }
        int iconSize = context.getResources().getDimensionPixelSize(R.dimen.menu_item_icon_size);
        icon.setBounds(0, 0, iconSize, iconSize);
        ImageSpan imageSpan = new ImageSpan(icon);
        // The seven leading spaces give room for the icon: the span replaces the character at
        // index 1, leaving spaces around the image as padding.
        SpannableStringBuilder spanned = new SpannableStringBuilder("       " + menuItem.getTitle());
        spanned.setSpan(imageSpan, 1, 2, 0);
        menuItem.setTitle(spanned);
        menuItem.setIcon(null);
    }
}
