/*
 * Lists sales headers from the local KeikoPOS SQLite table JualHead for a chosen date range, shows
 * their summed totals, and lets a row be opened in detail, reprinted on a paired Bluetooth printer
 * or deleted. onCreate opens the database, sets both date boxes to today and calls Fill_DG, which
 * binds the rows and then calls SUM_DB for the summary boxes; each date pick calls Fill_DG again.
 * A row tap stores NoTrx, Customer and Sisa in fields that the popup actions read later. Deletion
 * runs as a chain DelJualHead, DelJualDetail, DelCardDetail, each started only after the previous
 * step succeeds, with the last one reloading the list.
 */
package com.valtelin.keikopos;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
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
import java.sql.Connection;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

public class SalesList extends AppCompatActivity {
    SQLiteDatabase db;
    ListView lstDG;
    /**
     * dtDari and dtSampai hold the query range as yyyy-MM-dd text and are read by both Fill_DG and
     * SUM_DB; the other boxes are written by SUM_DB on every reload.
     */
    EditText dtDari, dtSampai,txtTotal,txtBayar,txtSisa,txtCash,txtCard,txtDiscAkhir,txtCharge;
    SimpleAdapter ADAhere;
    /**
     * US-locale formatter with comma grouping, used both to format amounts into row text and to
     * parse them back on a row tap, so the two sides stay consistent (1500.0 formats as "1,500"
     * and parses back to 1500.0).
     */
    NumberFormat f = NumberFormat.getInstance(Locale.US);
    CustomPBar PB;
    Button btnNew,btnEdit,btnDelete;
    /**
     * NoTrx and Customer are set from the tapped row and then used by the detail, reprint and
     * delete actions, so they always refer to the last row tapped.
     */
    String jStr, Customer,NoTrx;
    JSONObject j;
    JSONArray jArr;
    /**
     * Error state of Fill_DG only; each delete task declares its own isSuccess and z that shadow
     * these.
     */
    Boolean isSuccess = false;
    String z = "";
    Connection SQL;
    /**
     * Sisa is shared: a row tap sets it to that row's value for the delete, while SUM_DB
     * overwrites it with the range total.
     */
    Double Total=0.0,GrandTotal=0.0,Discount=0.0,Bayar=0.0,Sisa=0.0,Card=0.0,Cash=0.0,DiscAkhir=0.0,Charge=0.0;
    public SalesList() {
    }


    @Override
    protected void  onCreate (Bundle SavedInstanceState){
        super.onCreate(SavedInstanceState);

        setContentView(R.layout.sales_list);

        // The database opened here stays open for the activity's life and is used by every query,
        // the reprint and the delete chain; onDestroy closes it.
        db = openOrCreateDatabase("KeikoPOS", Context.MODE_PRIVATE, null);
        btnNew =  findViewById(R.id.btnNew);
        btnEdit =  findViewById(R.id.btnEdit);
        btnDelete =  findViewById(R.id.btnDelete);
        lstDG =  findViewById(R.id.lstDG);
        txtTotal =  findViewById(R.id.TxtTotal);
        txtBayar =  findViewById(R.id.txtBayar);
        txtSisa =  findViewById(R.id.txtSisa);
        txtCash =  findViewById(R.id.txtCash);
        txtCard =  findViewById(R.id.txtCard);
        txtDiscAkhir =  findViewById(R.id.txtDiscAkhir);
        txtCharge =    findViewById(R.id.txtCharge);
        dtDari =  findViewById(R.id.dtDari);
        dtSampai =  findViewById(R.id.dtSampai);

        // Both bounds start at today, so the first load shows only today's sales.
        dtDari.setText(Fungsi.FormatDate(Calendar.getInstance().getTime(), "yyyy-MM-dd"));
        dtSampai.setText(Fungsi.FormatDate(Calendar.getInstance().getTime(), "yyyy-MM-dd"));
        Fill_DG();

        // Row values are read back from the views filled by the SimpleAdapter in Fill_DG, not from
        // the database, so they carry that method's text formatting.
        lstDG.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NoTrx = ((TextView) view.findViewById(R.id.NoTrx)).getText().toString();
                Customer = ((TextView) view.findViewById(R.id.Customer)).getText().toString();
                    try {
                    // The row shows Sisa as a prefixed string; for "Sisa 1,500" the prefix is
                    // removed and "1,500" parses to 1500.0. On a parse failure Sisa becomes 0.0,
                    // which later makes the delete skip the CustomerPiutang adjustment.
                    Sisa = f.parse(((TextView) view.findViewById(R.id.Sisa)).getText().toString().replace("Sisa ", "")).doubleValue();
                    } catch (ParseException e) {
                     Sisa=0.0;
                    e.printStackTrace();
                }


                // The popup is built per tap and its actions act on the NoTrx, Customer and Sisa
                // values just captured above.
                PopupMenu popup = new PopupMenu(view.getContext(), view);
                popup.inflate(R.menu.sales_list_popup);
                insertMenuItemIcons(lstDG.getContext(),popup);
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.Detail:
                                //Pindah ke detail NoTrx
                                SalesList_Detail.NoTrx = NoTrx;
                                // The transaction number reaches SalesList_Detail through its
                                // static field set just before, not through Intent extras.
                                Intent intent = new Intent(SalesList.this, SalesList_Detail.class);
                                startActivity(intent);
                                break;
                            case R.id.Reprint:
                                RePrint();
                                break;
                            case R.id.Delete:
                                DELETE();
                                break;
                        }
                        return true;
                    }
                });
                popup.show(); //showing popup menu
            }

        });
        // The from and to pickers behave the same: each confirmed pick writes its box as
        // yyyy-MM-dd and reloads the list and totals right away, so the two bounds are never
        // checked against each other.
        dtDari.setOnClickListener( new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                CalendarConstraints.Builder BLD = new CalendarConstraints.Builder().setValidator(Fungsi.DateRange());
                MaterialDatePicker<Long> MDPTgl = MaterialDatePicker.Builder.datePicker().setCalendarConstraints(BLD.build()).build();
                MDPTgl.show(getSupportFragmentManager(), "MATERIAL_DATE_PICKER");
                MDPTgl.addOnPositiveButtonClickListener(new MaterialPickerOnPositiveButtonClickListener<Long>() {
                    @Override
                    public void onPositiveButtonClick(Long selection) {
                        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                        calendar.setTimeInMillis(selection);
                        dtDari.setText(Fungsi.FormatDate(calendar.getTime(), "yyyy-MM-dd"));
                        Fill_DG();

                    }
                });

            }
        });
        dtSampai.setOnClickListener( new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                CalendarConstraints.Builder BLD = new CalendarConstraints.Builder().setValidator(Fungsi.DateRange());
                MaterialDatePicker<Long> MDPTgl = MaterialDatePicker.Builder.datePicker().setCalendarConstraints(BLD.build()).build();
                MDPTgl.show(getSupportFragmentManager(), "MATERIAL_DATE_PICKER");
                MDPTgl.addOnPositiveButtonClickListener(new MaterialPickerOnPositiveButtonClickListener<Long>() {
                    @Override
                    public void onPositiveButtonClick(Long selection) {
                        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                        calendar.setTimeInMillis(selection);
                        dtSampai.setText(Fungsi.FormatDate(calendar.getTime(), "yyyy-MM-dd"));
                        Fill_DG();

                    }
                });

            }
        });
    }
    @Override
    protected void onDestroy() {
        // Null check covers a destroy before onCreate assigned the database.
        if (db != null) db.close();
        super.onDestroy();
    }

    /**
     * Builds one map per JualHead row in the date range and binds them to the list through the
     * sales_list_dg layout, matching FromArray keys to ToArray view ids by position; it then
     * refreshes the summary boxes through SUM_DB.
     */
    public void Fill_DG(){
        try {

            List<Map<String, String>> MAP = new ArrayList<Map<String, String>>();
            // Subtotal is computed in SQL; for Total 100,000, Discount 5,000 and DiscAkhir 2,000
            // the row shows 93,000.
            String sql="SELECT NoTrx,Tanggal,Customer,NamaCustomer,Total-Discount-DiscAkhir as Subtotal,Bayar,Sisa,Charge,Uploaded FROM JualHead  "+
                    " Where Tanggal BETWEEN ? AND ? order by NoTrx ASC";
            // Appending the times stretches the bounds to whole days, from the start of the first
            // date to the last second of the second date.
            Cursor C1 = db.rawQuery(sql, new String[]{dtDari.getText().toString() + " 00:00:00",
                    dtSampai.getText().toString() + " 23:59:59"});
            while(C1.moveToNext()){
                Map<String,String> item = new HashMap<String,String>();
                item.put("NoTrx",C1.getString(C1.getColumnIndex("NoTrx")));
                item.put("Customer",C1.getString(C1.getColumnIndex("Customer")));
                item.put("NamaCustomer",C1.getString(C1.getColumnIndex("NamaCustomer")));
                // Amounts are stored as formatted text, and Bayar, Sisa and Charge get a label
                // prefix; the row-tap handler relies on the exact "Sisa " prefix to parse the
                // value back.
                item.put("Subtotal",f.format(C1.getDouble(C1.getColumnIndex("Subtotal"))));
                item.put("Bayar","Bayar "+f.format(C1.getDouble(C1.getColumnIndex("Bayar"))));
                item.put("Sisa","Sisa "+f.format(C1.getDouble(C1.getColumnIndex("Sisa"))));
                item.put("Charge","Charge "+f.format(C1.getDouble(C1.getColumnIndex("Charge"))));
                // The Uploaded column is shown as is, behind a "U:" label.
                item.put("Uploaded","U:"+C1.getString(C1.getColumnIndex("Uploaded")));
                MAP.add(item);
            }
            C1.close();
            isSuccess=true;
            String[] FromArray = {"NoTrx","Customer","NamaCustomer","Subtotal","Bayar","Sisa","Charge","Uploaded"};
            int[] ToArray = {R.id.NoTrx, R.id.Customer, R.id.NamaCustomer,R.id.Subtotal,R.id.Bayar,R.id.Sisa,R.id.Charge,R.id.Uploaded};
            ADAhere = new SimpleAdapter(SalesList.this, MAP, R.layout.sales_list_dg, FromArray, ToArray);
        }
        catch (Exception ex)
        {
            isSuccess = false;
            z = ex.toString();
        }
        // On failure the message is toasted and the list keeps its previous adapter, so stale rows
        // may stay visible.
        if(!isSuccess)
        {
            Toast.makeText(this,z,Toast.LENGTH_SHORT).show();
        } else
        {
            lstDG.setAdapter(ADAhere);
        }
        // Runs on success and on failure, so the totals are recomputed either way.
        SUM_DB();
    }

    /**
     * Sums the payment columns over the same date range as Fill_DG and writes them to the summary
     * boxes; the ORDER BY has no effect on a single aggregate row.
     */
    public void SUM_DB() {
        try {
            Boolean isSuccess = false;
            String sqlDB = "SELECT SUM(Total),SUM(Discount),SUM(Bayar) ,SUM(Sisa),SUM(DiscAkhir),SUM(Cash),SUM(Card),SUM(Charge)  FROM JualHead "
                    + "Where Tanggal BETWEEN ? AND ? order by NoTrx ASC";

            Cursor CR = db.rawQuery(sqlDB, new String[]{dtDari.getText().toString() + " 00:00:00",
                    dtSampai.getText().toString() + " 23:59:59"});
            // The zero branch only runs when the cursor has no first row.
            if (CR.moveToFirst()) {
                Total = CR.getDouble(0);
                Discount = CR.getDouble(1);
                Bayar = CR.getDouble(2);
                Sisa = CR.getDouble(3);
                DiscAkhir = CR.getDouble(4);
                Cash = CR.getDouble(5);
                Card = CR.getDouble(6);
                Charge = CR.getDouble(7);
            } else {
                Total = 0.0;
                Discount = 0.0;
                Bayar = 0.0;
                Sisa = 0.0;
                DiscAkhir = 0.0;
                Cash = 0.0;
                Card = 0.0;
                Charge = 0.0;
            }
            CR.close();
            // The displayed total subtracts Discount but not DiscAkhir; Total 100,000 and Discount
            // 5,000 show 95,000 whatever DiscAkhir is.
            GrandTotal = Total - Discount;
        } catch (Exception ex){
            Toast.makeText(this,ex.toString(),Toast.LENGTH_SHORT).show();
        }
        // These writes sit outside the try, so after a failed query the boxes show the values left
        // in the fields from the previous load.
        txtTotal.setText(f.format(GrandTotal));
        txtBayar.setText(f.format(Bayar));
        txtSisa.setText(f.format(Sisa));
        txtDiscAkhir.setText(f.format(DiscAkhir));
        txtCash.setText(f.format(Cash));
        txtCard.setText(f.format(Card));
        txtCharge.setText(f.format(Charge));

    }

    private void RePrint() {
        // The printer is chosen by name from the default shared preferences; an empty name stops
        // the reprint before Bluetooth is touched.
        String PrinterName = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).getString("PrinterName", "");
        if (PrinterName.equals("")) {
            MsgBox.OK(this, "Printer belum diatur.\nSilahkan atur printer di Tools-->Printer Setting", 1);
            return;
        }

        try{
            BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            Set<BluetoothDevice> pairedDevices = bluetoothAdapter.getBondedDevices();
            // The bonded device named as the chosen printer is taken. No adapter throws here and
            // ends in the catch below.
            BluetoothDevice  device = null;
            // The loop doesn't stop at the first match, so if several bonded devices share the
            // name, the last one found is used.
            for (BluetoothDevice iDevice : pairedDevices) {
                if (iDevice.getName().equals(PrinterName)) device = iDevice;
            }
            if (device == null) {
                Toast.makeText(this, "Gagal Terhubung Ke " + PrinterName, Toast.LENGTH_LONG).show();
                return;
            }
            // The receipt is built only inside the connect callback; a failed connection ends in
            // onFailed without printing anything.
            final BluetoothPrinter mPrinter = new BluetoothPrinter(device);
            mPrinter.connectPrinter(new BluetoothPrinter.PrinterConnectListener() {

                @Override
                public void onConnected() {
                    //Isi Nota
                    String Customer, Total, DiscAkhir, Charge, Cash, Card, Change,ItemName,Qty,Satuan,Price,SubTotal;

                    // Defaults of "" remain when the header query finds no row, and the checks
                    // further down skip empty amount lines; the local Customer shadows the
                    // activity field.
                    Customer="";
                    Total="";
                    Cash="";
                    Card="";
                    Charge="";
                    Change="";
                    DiscAkhir="";

                    //Ambil data header nota
                    try {
                        String sql = "SELECT * FROM JualHead Where NoTrx = ?";
                        Cursor c1 = db.rawQuery(sql, new String[]{NoTrx});
                        // NoTrx should match a single header; if several rows matched, the last
                        // one's values would be printed.
                        while (c1.moveToNext()) {
                            // Printed total matches the list's Subtotal: Total 100,000 minus
                            // Discount 5,000 minus DiscAkhir 2,000 prints "93,000".
                            Total = f.format((c1.getDouble(c1.getColumnIndex("Total"))) - (c1.getDouble(c1.getColumnIndex("Discount"))) - (c1.getDouble(c1.getColumnIndex("DiscAkhir"))));
                            Charge = f.format(c1.getDouble(c1.getColumnIndex("Charge")));
                            DiscAkhir = f.format(c1.getDouble(c1.getColumnIndex("DiscAkhir")));
                            Cash = f.format(c1.getDouble(c1.getColumnIndex("Cash")));
                            Card = f.format(c1.getDouble(c1.getColumnIndex("Card")));
                            Change = f.format(c1.getDouble(c1.getColumnIndex("Change")));
                            Customer = c1.getString(c1.getColumnIndex("NamaCustomer"));
                        }
                        c1.close();

                    } catch (Exception ex) {
                        Toast.makeText(SalesList.this, ex.toString(), Toast.LENGTH_LONG).show();
                    }

                    //Print Judul
                    mPrinter.setBold(true);
                    // The shop header comes from Global fields and is printed even when the header
                    // query failed.
                    mPrinter.setAlign(100);
                    mPrinter.printText(Global.NaPer + "\n");
                    mPrinter.setBold(false);
                    mPrinter.printText(Global.Alamat + "\n");
                    mPrinter.printText(Global.Tlp + "\n");
                    mPrinter.printLine();

                    //Header Nota
                    mPrinter.setAlign(102);
                    // NoTrx here is the activity field set by the row tap, since onConnected
                    // declares no local of that name.
                    mPrinter.printText("NO. NOTA : " + NoTrx + "\n");
                    mPrinter.printText("CUSTOMER : " + Customer + "\n");
                    mPrinter.printLine();

                    //Loop Detail
                    try {
                        // Quantities and prices are converted to the second unit. Example: Qty 24,
                        // Konversi 12, Harga 1,000 gives Qty2 2 and Harga2 12,000. Lines are read
                        // from JualDetail, as the delete reads them.
                        String sql = "SELECT NoTrx,Idx, KodeBrg,NamaBrg,Qty, Qty / Konversi AS Qty2,Satuan,Satuan2,Harga,Harga * Konversi AS Harga2,SubTotal,HPP,Discount,SubDiscount,Konversi"
                                + " FROM JualDetail Where NoTrx = ? order by Idx DESC";
                        // One receipt entry per detail row, newest Idx first, each as a name line
                        // followed by a quantity line.
                        Cursor c2 = db.rawQuery(sql, new String[]{NoTrx});
                        while (c2.moveToNext()) {
                            Double SUBTOTAL = c2.getDouble(c2.getColumnIndex("SubTotal"));
                            Double SUBDISCOUNT = c2.getDouble(c2.getColumnIndex("SubDiscount"));
                            // The amount shown per line is SubTotal minus SubDiscount; 24,000 with
                            // a 1,000 discount prints 23,000.
                            Double SUBTOTALM = SUBTOTAL - SUBDISCOUNT;
                            ItemName = c2.getString(c2.getColumnIndex("NamaBrg"));
                            Price = f.format(c2.getDouble(c2.getColumnIndex("Harga2")));
                            Qty = f.format(c2.getDouble(c2.getColumnIndex("Qty2")));
                            Satuan = c2.getString(c2.getColumnIndex("Satuan2"));
                            SubTotal = f.format(SUBTOTALM);

                            // Fixed widths for the quantity line: 4 for Qty, 5 for Satuan, 9 for
                            // Price and 10 for SubTotal, all right-aligned by left padding; longer
                            // values are printed unpadded and widen the line.
                            Integer ITEMNAMELEN = 32;
                            Integer QTYLEN = Qty.length();
                            Integer PRICELEN = Price.length();
                            Integer SUBTOTALLEN = SubTotal.length();
                            Integer SATUANLEN = Satuan.length();
                            Integer ITEMNAMETRIM = ItemName.length();
                            // Example: Qty "2" gets three leading spaces to become "   2".
                            if (QTYLEN <= 4) {
                                Qty = addspace(4 - QTYLEN, Qty);
                            }
                            if (SATUANLEN <= 5) {
                                Satuan = addspace(5 - SATUANLEN, Satuan);
                            } else {
                                // A unit longer than five characters is cut to four, so "Karton"
                                // prints as "Kart".
                                Satuan = Satuan.substring(0, 4);
                            }
                            if (PRICELEN <= 9) {
                                Price = addspace(9 - PRICELEN, Price);
                            }

                            if (SUBTOTALLEN <= 10) {
                                SubTotal = addspace(10 - SUBTOTALLEN, SubTotal);
                            }

                            // Names longer than 32 characters are cut to the first 32.
                            if (ITEMNAMETRIM > ITEMNAMELEN) {
                                ItemName = ItemName.substring(0, ITEMNAMELEN);
                            }

                            //Print Detail
                            mPrinter.setAlign(102);
                            mPrinter.printText(ItemName + "\n");
                            mPrinter.setAlign(101);
                            // For Qty 2, Satuan "PCS", Price 12,000 and subtotal 24,000 the line
                            // is "   2 PCS     12,000 =    24,000".
                            mPrinter.printText(Qty + " " + Satuan + Price + " =" + SubTotal + "\n");

                        }
                        c2.close();
                    } catch (Exception ex) {
                        Toast.makeText(SalesList.this, ex.toString(), Toast.LENGTH_LONG).show();
                    }

                    //Total
                    mPrinter.printLine();
                    mPrinter.addNewLine();
                    // Labels are padded to 10 characters and the value is right-aligned in 10
                    // more, so "93,000" prints as "TOTAL     " followed by four spaces and
                    // "93,000".
                    String SpaceTotalDesc="TOTAL     ";
                    SpaceTotalDesc = SpaceTotalDesc + String.format("%1$10s", Total);
                    mPrinter.setBold(true);
                    mPrinter.printText(SpaceTotalDesc + "\n");
                    mPrinter.setBold(false);
                    //Biaya
                    if (!Charge.equals("0")) {
                        // The outer check drops a zero amount, since the formatter renders 0.0 as
                        // "0"; this inner one drops an amount left at "" when no header row was
                        // read. Cash, Card, DiscAkhir and Change use the same pair of checks.
                        if (!Charge.equals("")) {
                            String SpaceDescCharge = "CHARGE    ";
                            SpaceDescCharge = SpaceDescCharge + String.format("%1$10s", Charge);
                            mPrinter.printText(SpaceDescCharge + "\n");
                        }

                    }

                    //DiscAkhir
                    if (!DiscAkhir.equals("0")) {
                        if (!DiscAkhir.equals("")) {
                            String SpaceDescDiscAkhir = "DISKON    ";
                            SpaceDescDiscAkhir = SpaceDescDiscAkhir + String.format("%1$10s", DiscAkhir);
                            mPrinter.printText(SpaceDescDiscAkhir + "\n");
                        }

                    }

                    //Cash
                    if (!Cash.equals("0")) {
                        if (!Cash.equals("")) {
                            String SpaceDescCash = "CASH      ";
                            SpaceDescCash = SpaceDescCash + String.format("%1$10s", Cash);
                            mPrinter.printText(SpaceDescCash + "\n");
                        }

                    }

                    //Card
                    if (!Card.equals("0")) {
                        if (!Card.equals("")) {
                            String SpaceDescCard = "CARD      ";
                            SpaceDescCard = SpaceDescCard + String.format("%1$10s", Card);
                            mPrinter.printText(SpaceDescCard + "\n");
                        }

                    }

                    //kekurangan /kembalian
                    if (!Change.equals("0")) {
                        if (!Change.equals("")) {
                            String SpaceDescChange;
                            // The sign of Change picks the label: -5,000 prints under SISA as
                            // "5,000", while 5,000 prints under KEMBALI.
                            if (Change.contains("-")){
                                SpaceDescChange = "SISA      " + String.format("%1$10s", Change.replace("-",""));
                                mPrinter.printText(SpaceDescChange + "\n");
                            } else
                            {
                                SpaceDescChange = "KEMBALI   " + String.format("%1$10s", Change);
                                mPrinter.printText(SpaceDescChange + "\n");
                            }

                        }

                    }

                    //Feedpaper Nota Detail
                    mPrinter.printLine();
                    mPrinter.setAlign(100);
                    // The time always comes from the clock; when Global.Setted_Today is set it
                    // replaces the date part, otherwise the current date is used.
                    String SpaceTrxDate=Fungsi.FormatDate(Calendar.getInstance().getTime(), " HH:mm:ss");
                    if(Global.Setted_Today != null)
                        SpaceTrxDate= Global.Setted_Today+SpaceTrxDate;
                    else
                        SpaceTrxDate=Fungsi.FormatDate(Calendar.getInstance().getTime(), "yyyy-MM-dd HH:mm:ss");
                    mPrinter.printText(SpaceTrxDate + "," +Global.User_ID);
                    mPrinter.addNewLine();
                    mPrinter.printLine();
                    // Global.Promo text closes the receipt before the paper feed.
                    mPrinter.printText(Global.Promo);
                    mPrinter.addNewLine();
                    mPrinter.feedPaper();
                    // finish is the last printer call, after all text has been sent.
                    mPrinter.finish();
                    Toast.makeText(SalesList.this, "Print Sukses", Toast.LENGTH_SHORT).show();
                }


                @Override
                public void onFailed() {
                    // Shown when connectPrinter reports failure; nothing has been printed at that
                    // point.
                    Toast.makeText(SalesList.this, "Print Gagal Make Sure Only Single Bluetooth is Paired", Toast.LENGTH_SHORT).show();
                }
            });

        }catch (Exception ex){
            // Catches errors raised before or while starting the connection, such as the missing
            // adapter noted above.
            Toast.makeText(this, "Gagal Terhubung Ke Bluetooth Printer", Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Left-pads s with n spaces; n of zero or less returns s unchanged, e.g. addspace(3, "2")
     * gives "   2".
     */
    String addspace(int n, String s){
        StringBuilder sb = new StringBuilder();
        for(int i=0;i<n;i++) sb.append(" ");
        sb.append(s);
        return sb.toString();
    }

    /**
     * Only users with Global_Akses.Editing equal to 1 can delete; the others get a message and
     * nothing changes.
     */
    private void DELETE() {
        if(Global_Akses.Editing == 1) {
            // The delete chain starts only when the confirmation callback receives 1; any other
            // answer leaves the data as it is.
            MsgBox.YNC(this, getString(R.string.msg_hapus), String -> {
                if (String == 1) {
                    // The progress bar created here is shared by all three chained tasks, which
                    // show it and dismiss it on failure or at the end.
                    PB = new CustomPBar(this);
                    DelJualHead();
                }
            });
        } else
            MsgBox.OK(this,"Hak akses tidak cukup",2);
    }

    /**
     * First step of the delete: removes the header from the server when it was uploaded, then
     * locally reverses the customer balance and deletes the JualHead row before handing over to
     * DelJualDetail.
     */
    private void DelJualHead() {
        // The server key is Global.UID followed by the transaction number, the same form the
        // upload check uses for the ID column.
        String ID = Global.UID + NoTrx;
        new AsyncTasks() {
            String z = "";
            Boolean isSuccess = false;

            @Override
            public void onPreExecute() {
                PB.show();
            }

            @Override
            public void doInBackground() {
                //Jika data belum ter upload, selesakan tanpa menghapus
                if (!Fungsi.IsUploaded(db,"JualHead","ID",ID)) {
                    // For a header that was never uploaded, no server request is made and the step
                    // counts as a success, so local deletion goes ahead.
                    isSuccess = true;
                    return;
                }
                try {
                    try {
                        API.JString(Global.APIURL + "JualHead/" + ID, null, "DELETE");
                        Integer CodeStatus = API.Code;
                        String Message = API.Message;

                        // Besides 200 and 201, a 404 is also taken as success, so a record already
                        // absent from the server doesn't block the local delete.
                        isSuccess = CodeStatus == 200 | CodeStatus == 201 | CodeStatus == 404;
                        if(!isSuccess){
                            z = CodeStatus + " : " + Message;
                            System.out.println(z);
                        }

                    } catch (IOException ex) {
                        ex.printStackTrace();
                        isSuccess = false;
                        z =ex.toString();
                        // Connection and timeout failures get the string-resource message; other
                        // I/O errors show the raw exception text.
                        if (ex.toString().contains("ConnectException")||ex.toString().contains("SocketTimeoutException"))
                            z = getString(R.string.msg_error_contact_server);
                    }
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                    isSuccess = false;
                    z = "ERROR DeleteServerDB" + ex;
                }
            }
            @Override
            public void onPostExecute() {
                // On failure the chain stops here with nothing deleted locally, and the list isn't
                // reloaded.
                if (!isSuccess) {
                    PB.dismiss();
                    Toast.makeText(SalesList.this, z, Toast.LENGTH_SHORT).show();
                }
                else {
                    // A positive Sisa from the tapped row is taken off the customer's balance;
                    // with Sisa 1,500, KurangBayar 4,000 becomes 2,500 and Saldo drops by the same
                    // 1,500. A row parsed as 0.0 skips this update.
                    if(Sisa> 0 ){
                        String IDCUST = Global.UID+Customer;
                        String sql = "UPDATE CustomerPiutang SET KurangBayar=KurangBayar-"+Sisa+", Saldo=Saldo-"+Sisa+" WHERE ID=?";
                        db.execSQL(sql, new Object[]{IDCUST});
                    }

                    // The header row is removed before the detail step starts, so if a later step
                    // fails the details stay without their header.
                    String sql = "DELETE FROM JualHead Where NoTrx=?";
                    db.execSQL(sql, new Object[]{NoTrx});
                    DelJualDetail();
                }
            }
        }.execute();


    }

    //Hapus di tabel JualDetail
    private void DelJualDetail() {
        String JualHeadID = Global.UID+NoTrx;
        // Second step: has no server work, so its background part always succeeds and the post
        // step returns stock and removes the detail rows.
        new AsyncTasks() {
            String z = "";
            Boolean isSuccess = false;

            @Override
            public void onPreExecute() {
                PB.show();
            }

            @Override
            public void doInBackground() {
                isSuccess = true;
                return;
            }
            @Override
            public void onPostExecute() {
                if (!isSuccess) {
                    PB.dismiss();
                    Toast.makeText(SalesList.this, z, Toast.LENGTH_SHORT).show();
                }
                else {
                    // Each detail line gives its quantity back to the stock row with the same Kode
                    // and Lokasi; Qty 3 turns Stok 10 into 13 and Jual 5 into 2. With no detail
                    // rows the loop body never runs.
                    Cursor C1 = db.rawQuery("Select * FROM JualDetail WHERE NoTrx=?", new String[]{NoTrx});
                    if(C1.moveToFirst())
                        do {
                            String ID = C1.getString(C1.getColumnIndex("ID"));
                            Double Qty = C1.getDouble(C1.getColumnIndex("Qty"));
                            String KodeBrg = C1.getString(C1.getColumnIndex("KodeBrg"));
                            String Lokasi = C1.getString(C1.getColumnIndex("Lokasi"));
                            String sql = "Update Stock SET  Stok=Stok+"+Qty+", Jual=Jual-"+Qty+" WHERE Kode=? AND Lokasi=?";
                            db.execSQL(sql, new Object[]{KodeBrg, Lokasi});
                        }while (C1.moveToNext());
                    C1.close();

                    // Detail rows are deleted only after every stock update has run, then the card
                    // step follows.
                    String sql = "DELETE FROM JualDetail Where NoTrx=?";
                    db.execSQL(sql, new Object[]{NoTrx});
                    DelCardDetail();
                }
            }
        }.execute();


    }
    //Hapus di tabel CardDetail
    private void DelCardDetail() {
        String ID = Global.UID+NoTrx;
        // Last step: deletes the card record on the server if needed, removes local CardDetail
        // rows, and always reloads the list.
        new AsyncTasks() {
            String z = "";
            Boolean isSuccess = false;

            @Override
            public void onPreExecute() {
                PB.show();
            }

            @Override
            public void doInBackground() {
                //Jika data belum ter upload, selesakan tanpa menghapus
                if (!Fungsi.IsUploaded(db,"CardDetail","NoTrx",NoTrx)) {
                    // The upload check here matches on the NoTrx column, while the server delete
                    // below uses the UID-prefixed key.
                    isSuccess = true;
                    return;
                }
                try {
                    Cursor CR = db.rawQuery("Select * From CardDetail WHERE NoTrx=?", new String[]{NoTrx});
                    // The server is called only when local CardDetail rows exist for the
                    // transaction; with none, the step is a success with no request.
                    if(CR.moveToFirst()) {
                        try {
                            API.JString(Global.APIURL + "CardDetail/" + ID, null, "DELETE");
                            Integer CodeStatus = API.Code;
                            String Message = API.Message;

                            isSuccess = CodeStatus == 200 | CodeStatus == 201 | CodeStatus == 404;
                            if(!isSuccess){
                                z = CodeStatus + " : " + Message;
                                System.out.println(z);
                            }
                        } catch (IOException ex) {
                            ex.printStackTrace();
                            isSuccess = false;
                            z =ex.toString();
                            if (ex.toString().contains("ConnectException")||ex.toString().contains("SocketTimeoutException"))
                                z = getString(R.string.msg_error_contact_server);
                        }
                    } else {
                        isSuccess = true;
                    }
                    CR.close();
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                    isSuccess = false;
                    z = "ERROR Delete Server Card Detail\n" + ex;
                }
            }
            @Override
            public void onPostExecute() {
                // The progress bar is dismissed whatever the outcome, ending the chain.
                PB.dismiss();
                if (!isSuccess) {
                    Toast.makeText(SalesList.this, z, Toast.LENGTH_SHORT).show();
                }
                else {
                    String sql = "DELETE FROM CardDetail Where NoTrx=?";
                    db.execSQL(sql, new Object[]{NoTrx});
                }
                // Reloading runs even after a failure here, so the list and totals reflect the
                // header and detail deletions that already happened.
                Fill_DG();
            }
        }.execute();


    }

    /**
     * Moves each menu item's icon into its title so it appears beside the text; nothing changes
     * when no item has an icon.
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

    /**
     * Draws the icon inside the title text as an ImageSpan sized from the menu_item_icon_size
     * dimension.
     */
    private static void insertMenuItemIcon(Context context, MenuItem menuItem) {
        Drawable icon = menuItem.getIcon();

        // An item without its own icon gets an invisible placeholder of the same size, keeping
        // titles aligned with items that have one.
        if (icon == null) {
            icon = new ColorDrawable(Color.TRANSPARENT);
        }

        int iconSize = context.getResources().getDimensionPixelSize(R.dimen.menu_item_icon_size);
        icon.setBounds(0, 0, iconSize, iconSize);

        ImageSpan imageSpan = new ImageSpan(icon);
        // Add a space placeholder for the icon, before the title.
        SpannableStringBuilder ssb = new SpannableStringBuilder("       " + menuItem.getTitle());
        // Replace the space placeholder with the icon.
        ssb.setSpan(imageSpan, 1, 2, 0);
        menuItem.setTitle(ssb);
        // Clearing the icon leaves the title span as the only place it is drawn.
        menuItem.setIcon(null);
    }

}
