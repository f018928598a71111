/*
 * Static helpers shared across the app. Two static fields hold a database handle and a US number
 * formatter, and the methods cover date formatting, parsing and arithmetic, a date validator for
 * the Material date picker, boolean-integer conversion, subscription limit checks and two SQL
 * helpers. On a parse failure the date helpers return the current time rather than throwing.
 * IsMaxReached counts rows and compares the count with GetMax, which reads the subscription type
 * from Global.muType.
 */
package com.valtelin.keikopos;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.google.android.material.datepicker.CalendarConstraints;
import com.google.android.material.datepicker.CompositeDateValidator;
import com.google.android.material.datepicker.DateValidatorPointBackward;
import com.google.android.material.datepicker.DateValidatorPointForward;

import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class Fungsi {

    /**
     * Static, so every caller shares one handle; it is null until something assigns it.
     */
    public static SQLiteDatabase db;
    /**
     * Locale.US makes the grouping mark a comma and the decimal mark a period, e.g. 1234.5 formats
     * as 1,234.5.
     */
    public static NumberFormat f = NumberFormat.getInstance(Locale.US);

    /**
     * The fraction-digit limit is set on the shared static formatter, so it takes effect only once
     * an instance has been constructed, and from then on it applies to every user of f.
     */
    public Fungsi(){
        f.setMaximumFractionDigits(2);
        f.setMaximumFractionDigits(2);
    }

    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static String FormatDate(Date TargetDate, String FormatType) {
        return new SimpleDateFormat(FormatType, Locale.US).format(TargetDate);
    }

    /**
     * When the string does not match FormatType, this returns the current time, so callers cannot
     * tell a bad string from a parse that gave the present moment.
     */
    public static Date ParseDate(String DateString,String FormatType){

        SimpleDateFormat sdf = new SimpleDateFormat(FormatType, Locale.US);
        try {
            return sdf.parse(DateString);
        } catch (ParseException e) {
            e.printStackTrace();
            return Calendar.getInstance().getTime();
        }
    }

    /**
     * Parses a fixed yyyy-MM-dd HH:mm:ss string, read in the device's default time zone, into
     * epoch milliseconds; an unparseable string yields the current time in milliseconds.
     */
    public static Long DateToLong(String strDate) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        Date dt;
        try {
            dt = sdf.parse(strDate);
            long output = dt.getTime();

            return output;
        } catch (ParseException e) {
            e.printStackTrace();

            return Calendar.getInstance().getTime().getTime();
        }
    }

    /**
     * allOf accepts a day only if both validators accept it, so the day must be on or after the
     * hard-coded start instant and not after today.
     */
    public static CalendarConstraints.DateValidator DateRange(){
        DateValidatorPointForward startN = DateValidatorPointForward.from(DateToLong("2023-01-01 00:00:00"));
        DateValidatorPointBackward endN = DateValidatorPointBackward.now();

        ArrayList<CalendarConstraints.DateValidator> listValidators =
                new ArrayList<>();
        listValidators.add(startN); listValidators.add(endN);

        return CompositeDateValidator.allOf(listValidators);

    }

    /**
     * Adds ValAdd days through Calendar, so month and year boundaries roll over, and a negative
     * ValAdd moves backwards (for example, -1 gives the previous day). The result is formatted
     * with FormatType.
     */
    public static String DateAdd(Date TargetDate, Integer ValAdd, String FormatType) {

        SimpleDateFormat sdf = new SimpleDateFormat(FormatType, Locale.US);
        Calendar cal = Calendar.getInstance();
        Date newdate;
        cal.setTime(TargetDate);
        cal.add(Calendar.DATE, ValAdd);
        newdate = cal.getTime();

        return sdf.format(newdate);
    }

    /**
     * Any nonzero value maps to true; a null argument throws NullPointerException on unboxing, and
     * so does a null passed to ConvertToInt.
     */
    public static Boolean ConvertToBool(Integer value){
        return value != 0;
    }

    public static Integer ConvertToInt(Boolean value){
        Integer result = 0;

        if(value){
            result = 1;
        }

        return result;
    }

    /**
     * Returns an empty string while under the limit and a message once the limit is reached. For
     * JualHead, only rows whose Tanggal text falls within today's range are counted, which relies
     * on Tanggal being stored as yyyy-MM-dd HH:mm:ss text. For other tables every row is counted.
     * Example: with type Small and 100 rows in Barang, 100 >= 100, so the message is returned.
     */
    public static String IsMaxReached(SQLiteDatabase dtb, String Tabel){
        Integer Hasil;
        String ket = "";
        Cursor cc ;
        Integer sr = 0;

        if (Tabel.equals("JualHead")) {
            cc = dtb.rawQuery("SELECT Count(*) FROM " + Tabel
                    + " WHERE Tanggal BETWEEN '" + FormatDate(Calendar.getInstance().getTime(), "yyyy-MM-dd") + "  00:00:00'"
                    + " AND '" + FormatDate(Calendar.getInstance().getTime(), "yyyy-MM-dd") + " 23:59:59'", null);
        } else {
            cc = dtb.rawQuery("SELECT Count(*) FROM " + Tabel, null);
        }

        if (cc.moveToFirst()){
            sr = cc.getInt(0);
        }
        cc.close();

        Hasil = sr;

        Integer MaxAz = GetMax(Tabel);

        if (Hasil >= MaxAz){
            ket = "Tipe Langganan " + Global.muType + "\nLimit " + Tabel + " tercapai" + "\nMaksimum " + Tabel + " : " + MaxAz;
        }

        return ket;
    }

    /**
     * Looks up the limit for a table and subscription type, e.g. Users with Medium gives 5. A
     * table or type not listed leaves 0, so IsMaxReached reports the limit reached at any count.
     */
    public static Integer GetMax(String Tabel){
        Integer vMax = 0;
        String sTipe = Global.muType;

        if (Tabel.equals("Lokasi")) {
            if (sTipe.equals("Small")) {
                vMax = 1;
            } else if (sTipe.equals("Medium")) {
                vMax = 2;
            } else if (sTipe.equals("Enterprise")) {
                vMax = 5;
            }
        }

        if (Tabel.equals("Users")) {
            if (sTipe.equals("Small")) {
                vMax = 1;
            } else if (sTipe.equals("Medium")) {
                vMax = 5;
            } else if (sTipe.equals("Enterprise")) {
                vMax = 10;
            }
        }

        if (Tabel.equals("Barang")) {
            if (sTipe.equals("Small")) {
                vMax = 100;
            } else if (sTipe.equals("Medium")) {
                vMax = 1000;
            } else if (sTipe.equals("Enterprise")) {
                vMax = 10000;
            }
        }

        if (Tabel.equals("Customer")) {
            if (sTipe.equals("Small")) {
                vMax = 100;
            } else if (sTipe.equals("Medium")) {
                vMax = 1000;
            } else if (sTipe.equals("Enterprise")) {
                vMax = 10000;
            }
        }

        if (Tabel.equals("JualHead")) {
            if (sTipe.equals("Small")) {
                vMax = 100;
            } else if (sTipe.equals("Medium")) {
                vMax = 1000;
            } else if (sTipe.equals("Enterprise")) {
                vMax = 10000;
            }
        }

        return vMax;
    }

    /**
     * Reads the Uploaded column of the first row whose HeaderKey column equals Key; with no
     * matching row the value stays 0 and the result is false.
     */
    public static Boolean IsUploaded(SQLiteDatabase sqlDB, String Tabel, String HeaderKey, String Key){

        Cursor cc;
        Integer Uploaded = 0;

        // The key value is bound as a parameter; table and column names cannot be bound
        cc = sqlDB.rawQuery("SELECT Uploaded FROM " + Tabel + " WHERE " + HeaderKey + "=?", new String[]{String.valueOf(Key)});
        if(cc.moveToFirst()){
            Uploaded = cc.getInt(0);
        }
        cc.close();

        return ConvertToBool(Uploaded);
    }

    /**
     * Recomputes Stok for one row and treats each null column as 0: Awal, Beli, ReturJual and
     * Opname are added, and Jual, Used and ReturBeli are subtracted. Example: Awal 10, Beli 5,
     * Jual 3 and the rest null gives 12.
     */
    public static void HitungStok(String ItemID, SQLiteDatabase sqlDB){

        sqlDB.execSQL("Update Stock SET Stok=IFNULL(Awal,0)+IFNULL(Beli,0)+IFNULL(ReturJual,0)+IFNULL(Opname,0)-IFNULL(Jual,0)-IFNULL(Used,0)-IFNULL(ReturBeli,0) WHERE ID=?", new Object[]{String.valueOf(ItemID)});

    }
}
