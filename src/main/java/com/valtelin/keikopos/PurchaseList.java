/*
 * Lists purchase headers from the local BeliHead table whose Tanggal falls between two picked
 * dates, shows footer totals, and lets a row be opened in PurchaseList_Detail or deleted. onCreate
 * sets both date fields to today and calls Fill_DG, which builds the list and then always calls
 * SUM_DB for the totals; each date pick calls Fill_DG again. A row tap stores that row's NoTrx,
 * Supplier and Sisa in fields that the popup actions read later. Deleting runs DelBeliHead, which
 * asks the server to delete the header when it was uploaded, then adjusts SupplierHutang, deletes
 * the header locally and hands over to DelBeliDetail to reverse Stock and delete the detail rows
 * before reloading.
 */
package com.valtelin.keikopos;

import android.content.Context;
import android.content.Intent;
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
import android.widget.AdapterView;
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
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

public class PurchaseList extends AppCompatActivity {

    /**
     * Uses US grouping, so 1234.5 formats as "1,234.5"; the row click parses the shown Sisa text
     * back with this same instance, so formatting and parsing must keep one locale.
     */
    NumberFormat f = NumberFormat.getInstance(Locale.US);
    /**
     * Opened in onCreate; every query, update and delete in this class goes through it, including
     * the writes made in the AsyncTasks onPostExecute callbacks.
     */
    SQLiteDatabase db;
    /**
     * A new instance is made for each confirmed delete; DelBeliHead shows it and dismisses it only
     * on failure, otherwise DelBeliDetail dismisses it.
     */
    CustomPBar PB;
    Connection SQL;
    ListView lstDG;
    SimpleAdapter ADAhere;
    JSONArray jArr;
    JSONObject j;
    String jStr;
    /**
     * Hold the last tapped row; DELETE, DelBeliHead, DelBeliDetail and the Detail action all read
     * these fields rather than taking parameters.
     */
    String NoTrx, Supplier;

    /**
     * Outcome and error text of the last Fill_DG; the async tasks declare their own fields with
     * the same names, which shadow these.
     */
    Boolean isSuccess = false;
    String z = "";

    /**
     * dtDari and dtSampai hold yyyy-MM-dd text that is used directly as the query bounds.
     */
    EditText txtTotal, txtBayar, txtSisa, dtDari, dtSampai;
    /**
     * SUM_DB overwrites all of these with period sums; a row tap then replaces Sisa with that
     * row's value, which DelBeliHead subtracts from SupplierHutang.
     */
    Double Total = 0.0, GrandTotal = 0.0, Discount = 0.0, Bayar = 0.0, Sisa = 0.0, DiscAkhir = 0.0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.purchase_list);

        db = openOrCreateDatabase("KeikoPOS", Context.MODE_PRIVATE, null);

        lstDG = findViewById(R.id.lstDG);
        txtTotal = findViewById(R.id.TxtTotal);
        txtBayar = findViewById(R.id.txtBayar);
        txtSisa = findViewById(R.id.txtSisa);

        dtDari = findViewById(R.id.dtDari);
        dtSampai = findViewById(R.id.dtSampai);

        // Both bounds start at today, so the first load shows only today's purchases.
        dtDari.setText(Fungsi.FormatDate(java.util.Calendar.getInstance().getTime(), "yyyy-MM-dd"));
        dtSampai.setText(Fungsi.FormatDate(java.util.Calendar.getInstance().getTime(), "yyyy-MM-dd"));

        // Must run after the date fields are filled, because the queries read their text.
        Fill_DG();

        lstDG.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> myAdapter, View myView, int position, long Amyitem) {
                // Values come from the tapped row's views, so the row layout must keep these ids.
                NoTrx = ((TextView) myView.findViewById(R.id.NoTrx)).getText().toString();
                Supplier = ((TextView) myView.findViewById(R.id.Supplier)).getText().toString();
                try {
                    // The row shows text like "Sisa 1,500"; stripping the prefix leaves "1,500",
                    // which parses to 1500.0.
                    String SisaHutang = ((TextView) myView.findViewById(R.id.Sisa)).getText().toString().replace("Sisa ", "");
                    Sisa = f.parse(SisaHutang).doubleValue();
                } catch (ParseException e) {
                    // An unparsable amount becomes 0, which makes DelBeliHead skip the
                    // SupplierHutang update.
                    Sisa = 0.0;
                    e.printStackTrace();
                }

                PopupMenu popup = new PopupMenu(myView.getContext(), myView);

                popup.inflate(R.menu.purchase_list_popup);

                // Runs before show so the titles already carry their icons when the popup opens.
                insertMenuItemIcons(lstDG.getContext(), popup);

                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    public boolean onMenuItemClick(MenuItem item) {

                        switch (item.getItemId()) {
                            case R.id.Delete:
                                DELETE();
                                break;
                            case R.id.Detail:
                                // The detail screen reads this static field in its onCreate, so it
                                // has to be set before startActivity.
                                PurchaseList_Detail.NoTrx = PurchaseList.this.NoTrx;
                                Intent intent = new Intent(PurchaseList.this, PurchaseList_Detail.class);
                                startActivity(intent);
                                break;
                        }
                        // Returns true for every item, so the click is treated as handled even for
                        // ids not matched above.
                        return true;
                    }
                });
                popup.show();
            }
        });

        dtDari.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CalendarConstraints.Builder constraintsBuilder = new CalendarConstraints.Builder();
                // Only dates accepted by Fungsi.DateRange can be picked.
                constraintsBuilder.setValidator(Fungsi.DateRange());

                MaterialDatePicker<Long> materialDatePicker = MaterialDatePicker.Builder.datePicker()
                        .setCalendarConstraints(constraintsBuilder.build())
                        .build();

                materialDatePicker.show(getSupportFragmentManager(), "MATERIAL_DATE_PICKER");
                materialDatePicker.addOnPositiveButtonClickListener(
                        new MaterialPickerOnPositiveButtonClickListener<Long>() {
                            @Override
                            public void onPositiveButtonClick(Long selection) {
                                // MaterialDatePicker reports the picked day as UTC milliseconds at
                                // the start of that day, so the Calendar is read in UTC.
                                Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                                calendar.setTimeInMillis(selection);
                                dtDari.setText(Fungsi.FormatDate(calendar.getTime(), "yyyy-MM-dd"));
                                // Reloads both the list and the footer totals with the new start
                                // bound.
                                Fill_DG();
                            }
                        });
            }
        });

        dtSampai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CalendarConstraints.Builder constraintsBuilder = new CalendarConstraints.Builder();
                constraintsBuilder.setValidator(Fungsi.DateRange());

                MaterialDatePicker<Long> materialDatePicker = MaterialDatePicker.Builder.datePicker()
                        .setCalendarConstraints(constraintsBuilder.build())
                        .build();

                materialDatePicker.show(getSupportFragmentManager(), "MATERIAL_DATE_PICKER");
                materialDatePicker.addOnPositiveButtonClickListener(
                        new MaterialPickerOnPositiveButtonClickListener<Long>() {
                            @Override
                            public void onPositiveButtonClick(Long selection) {
                                Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                                calendar.setTimeInMillis(selection);
                                dtSampai.setText(Fungsi.FormatDate(calendar.getTime(), "yyyy-MM-dd"));
                                // No check keeps dtDari on or before dtSampai; an inverted range
                                // makes BETWEEN match no rows.
                                Fill_DG();
                            }
                        });
            }
        });
    }

    /**
     * Rebuilds the list for the current date range, then refreshes the totals through SUM_DB.
     */
    public void Fill_DG() {
        try {
            List<Map<String, String>> prolist = new ArrayList<>();

            // The end bound gets 23:59:59 so rows timestamped during the last day still match when
            // Tanggal compares as text in yyyy-MM-dd HH:mm:ss form; Subtotal is
            // Total-Discount-DiscAkhir computed by SQLite.
            Cursor cur = db.rawQuery("SELECT " +
                    "NoTrx," +
                    "Tanggal," +
                    "Supplier," +
                    "NamaSupplier," +
                    "Total-Discount-DiscAkhir as Subtotal," +
                    "Bayar," +
                    "Sisa," +
                    "Uploaded " +
                    "FROM BeliHead  Where Tanggal BETWEEN ? AND ? order by NoTrx ASC",
                    new String[]{dtDari.getText().toString() + " 00:00:00", dtSampai.getText().toString() + " 23:59:59"});
            while (cur.moveToNext()) {
                Map<String, String> datanum = new HashMap<String, String>();
                datanum.put("NoTrx", cur.getString(cur.getColumnIndex("NoTrx")));
                datanum.put("Supplier", cur.getString(cur.getColumnIndex("Supplier")));
                datanum.put("NamaSupplier", cur.getString(cur.getColumnIndex("NamaSupplier")));
                datanum.put("Subtotal", f.format(cur.getDouble(cur.getColumnIndex("Subtotal"))));
                datanum.put("Bayar", "Bayar " + f.format(cur.getDouble(cur.getColumnIndex("Bayar"))));
                // The "Sisa " prefix added here is what the row click strips before parsing.
                datanum.put("Sisa", "Sisa " + f.format(cur.getDouble(cur.getColumnIndex("Sisa"))));
                // A NULL Uploaded value shows as "U:null".
                datanum.put("Uploaded", "U:" + cur.getString(cur.getColumnIndex("Uploaded")));
                prolist.add(datanum);
            }
            cur.close();
            this.isSuccess = true;
            String[] fromwhere = {"NoTrx", "Supplier", "NamaSupplier", "Subtotal", "Bayar", "Sisa", "Uploaded"};
            int[] viewswhere = {R.id.NoTrx, R.id.Supplier, R.id.NamaSupplier, R.id.Subtotal, R.id.Bayar, R.id.Sisa, R.id.Uploaded};
            // Each key in fromwhere binds to the view id at the same index in viewswhere.
            ADAhere = new SimpleAdapter(this, prolist, R.layout.purchase_list_dg, fromwhere, viewswhere);
        } catch (Exception ex) {
            this.isSuccess = false;
            this.z = ex.toString();
        }

        // On failure the previous adapter stays in place, so the list shows its old rows.
        if (!this.isSuccess) {
            Toast.makeText(PurchaseList.this, z, Toast.LENGTH_SHORT).show();
        } else {
            lstDG.setAdapter(ADAhere);
        }
        // Runs even when the list query failed.
        SUM_DB();
    }

    /**
     * Sums the header amounts over the same date range as Fill_DG and writes them to the footer
     * fields.
     */
    public void SUM_DB() {
        try {
            Boolean isSuccess = false;
            // An aggregate query returns one row even when no header matches, so moveToFirst
            // succeeds and the else branch only guards an empty cursor.
            Cursor csr = db.rawQuery("SELECT SUM(Total),SUM(Discount),SUM(Bayar) ,SUM(Sisa),SUM(DiscAkhir) FROM BeliHead Where Tanggal BETWEEN ? AND ? order by NoTrx ASC",
                    new String[]{dtDari.getText().toString() + " 00:00:00", dtSampai.getText().toString() + " 23:59:59"});
            if (csr.moveToFirst()) {
                Total = csr.getDouble(0);
                Discount = csr.getDouble(1);
                Bayar = csr.getDouble(2);
                Sisa = csr.getDouble(3);
                DiscAkhir = csr.getDouble(4);
            } else {
                Total = 0.0;
                Discount = 0.0;
                Bayar = 0.0;
                Sisa = 0.0;
                DiscAkhir = 0.0;
            }
            csr.close();
            // Same formula as the row Subtotal: Total 100000, Discount 5000 and DiscAkhir 2000
            // give 93000, so the footer equals the sum of the row Subtotals.
            GrandTotal = Total - Discount - DiscAkhir;
        } catch (Exception exx) {
            Toast.makeText(PurchaseList.this, exx.toString(), Toast.LENGTH_SHORT).show();
        }
        // Also runs after an exception, then showing the values left by the previous call.
        txtTotal.setText(f.format(GrandTotal));
        txtBayar.setText(f.format(Bayar));
        txtSisa.setText(f.format(Sisa));
    }

    private void DELETE() {
        // Deleting needs Global_Akses.Editing to equal 1.
        if (Global_Akses.Editing == 1) {
            MsgBox.YNC(PurchaseList.this, getString(R.string.msg_hapus), msgBTN -> {
                switch (msgBTN) {
                    // 1 from MsgBox.YNC starts the delete; 2 and any other value do nothing.
                    case 1:
                        PB = new CustomPBar(PurchaseList.this);
                        DelBeliHead();
                        break;
                    case 2:
                        break;
                }
            });
        } else {
            MsgBox.OK(PurchaseList.this, "Hak akses tidak cukup", 2);
        }
    }

    /**
     * Deletes the tapped header on the server when Fungsi.IsUploaded reports it as uploaded, then
     * locally on success.
     */
    private void DelBeliHead() {
        // Server-side key is the UID prefix joined to NoTrx, e.g. UID "A1" and NoTrx "B0005" give
        // "A1B0005".
        String ID = Global.UID + NoTrx;
        new AsyncTasks() {
            String z = "";
            Boolean isSuccess = false;

            @Override
            public void onPreExecute() {
                PB.show();
            }

            @Override
            public void onPostExecute() {
                // PB stays visible on success because DelBeliDetail shows it again and dismisses
                // it.
                if (!isSuccess) {
                    PB.dismiss();
                    Toast.makeText(PurchaseList.this, z, Toast.LENGTH_SHORT).show();
                } else {
                    if (Sisa > 0) {
                        // Sisa is concatenated as a Double, so 1500 becomes
                        // "KurangBayar=KurangBayar-1500.0"; the row is keyed by Global.UID plus
                        // the tapped Supplier.
                        String SQLsc = "UPDATE SupplierHutang SET KurangBayar=KurangBayar-" + Sisa + ", Saldo=Saldo-" + Sisa + " WHERE ID=?";
                        db.execSQL(SQLsc, new Object[]{Global.UID + Supplier});
                    }
                    // The header goes before the details, and DelBeliDetail still finds them by
                    // NoTrx.
                    db.execSQL("DELETE FROM BeliHead Where NoTrx=?", new Object[]{NoTrx});
                    DelBeliDetail();
                }
            }

            @Override
            public void doInBackground() {
                Boolean IsUploaded = Fungsi.IsUploaded(db, "BeliHead", "ID", ID);
                // A header never uploaded is deleted locally without contacting the server.
                if (!IsUploaded) {
                    isSuccess = true;
                    return;
                }
                try {
                    try {
                        // API.Code and API.Message are read right after this call and describe its
                        // response.
                        API.JString(Global.APIURL + "BeliHead/" + ID, null, "DELETE");
                        Integer code = API.Code;
                        String Message = API.Message;
                        if (code != 200) {
                            z = code + " : " + Message;
                            System.out.println(z);
                            // 404 counts as success so the local delete still goes ahead; z is
                            // only shown on failure.
                            isSuccess = code == 404;
                        } else {
                            isSuccess = true;
                        }
                    } catch (IOException ex) {
                        ex.printStackTrace();
                        isSuccess = false;
                        z = ex.toString();
                        // Connection refusals and timeouts get the msg_error_contact_server text
                        // instead of the raw exception.
                        if (ex.toString().contains("ConnectException") || ex.toString().contains("SocketTimeoutException")) {
                            z = getString(R.string.msg_error_contact_server);
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    isSuccess = false;
                    z = "ERROR DeleteServerDB" + ex;
                }
            }
        }.execute();
    }

    /**
     * doInBackground only sets isSuccess; the stock reversal and deletion run in onPostExecute.
     */
    private void DelBeliDetail() {
        final String ID = Global.UID + NoTrx;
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
                    Toast.makeText(PurchaseList.this, z, Toast.LENGTH_SHORT).show();
                } else {
                    // Each detail line subtracts its Qty from Stok and Beli of the matching Kode
                    // and Lokasi, e.g. Qty 12 gives "Stok=Stok-12.0".
                    Cursor cur = db.rawQuery("Select * FROM BeliDetail WHERE NoTrx=?", new String[]{String.valueOf(NoTrx)});
                    if (cur.moveToFirst()) {
                        do {
                            String ID = cur.getString(cur.getColumnIndex("ID"));
                            Double Qty = cur.getDouble(cur.getColumnIndex("Qty"));
                            String KodeBrg = cur.getString(cur.getColumnIndex("KodeBrg"));
                            String Lokasi = cur.getString(cur.getColumnIndex("Lokasi"));
                            String SQLsc = "Update Stock SET  Stok=Stok-" + Qty + ", Beli=Beli-" + Qty + " WHERE Kode=? AND Lokasi=?";
                            db.execSQL(SQLsc, new Object[]{KodeBrg, Lokasi});
                        } while (cur.moveToNext());
                    }
                    cur.close();
                    // The rows are deleted only after the loop has read them for the stock
                    // reversal.
                    db.execSQL("DELETE FROM BeliDetail Where NoTrx=?", new Object[]{NoTrx});

                    if (!isSuccess) {
                        Toast.makeText(PurchaseList.this, z, Toast.LENGTH_SHORT).show();
                    }
                    // Reloads the list and totals without the deleted purchase.
                    Fill_DG();
                }
            }

            @Override
            public void doInBackground() {
                isSuccess = true;
            }
        }.execute();
    }

    /**
     * Moves each item's icon into its title, but only when at least one item has an icon.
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
     * Draws the icon inside the title text, because PopupMenu shows no item icons by itself.
     */
    private static void insertMenuItemIcon(Context context, MenuItem menuItem) {
        Drawable icon = menuItem.getIcon();

        // A transparent icon keeps the title aligned with items that have icons
        if (icon == null) {
            icon = new ColorDrawable(Color.TRANSPARENT);
        }

        int iconSize = context.getResources()
                .getDimensionPixelSize(R.dimen.menu_item_icon_size);

        icon.setBounds(0, 0, iconSize, iconSize);
        ImageSpan imageSpan = new ImageSpan(icon);

        // Add leading space and attach span to a string
        SpannableStringBuilder builder = new SpannableStringBuilder("       " + menuItem.getTitle());
        // The span covers character 1, a space, which the icon replaces; character 0 pads the left
        // and the five spaces after it separate the icon from the title.
        builder.setSpan(imageSpan, 1, 2, 0);
        menuItem.setTitle(builder);

        // Clears the original icon so it is not drawn a second time.
        menuItem.setIcon(null);
    }

}
