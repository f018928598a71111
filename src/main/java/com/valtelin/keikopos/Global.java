/*
 * Holds app-wide static state shared by every screen: session and company details, feature
 * switches, server URLs, and the working date as preformatted strings. GET_DATE fills the Today
 * fields from Setted_Today if it is set, otherwise from the device clock. Code that changes
 * Setted_Today must call GET_DATE again before the Today fields show the new day.
 */
package com.valtelin.keikopos;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class Global {
    public static Integer Administrator;
    public static Double PPN_Val;

    public static String UserName, User_ID, Level, NaPer, Alamat, Tlp, Kas, NPWP, Terminal_ID;
    public static String instance;
    public static String muExpired;
    public static String muUID;
    public static String Deskripsi,un,password,db;
    public static String Lokasi;
    public static String Language="Indonesia";
    public static String UID;
    public static String ip;
    public static String Setted_Today;
    public static String Salesman;
    public static Date Setted_Calendar;
    public static String Reset_Faktur;
    public static Boolean AutoUpload;
    public static String IMEI;
    public static Boolean PKP;
    public static String muType="Small";
    public static String PrinterType, Promo;

    public static String Expired;

    public static Boolean ManualPrice=false;
    public static Boolean AutoDisc=true;
    public static Boolean AutoQty=true;
    public static Boolean SemiOnline =false;

    public static String WA="6281200000000";
    public static String WebURL;
    public static String APIURL = "https://pos-server.example/KeikoPOS/api/";
    /**
     * Built once, when the class loads, from the starting value of APIURL, so assigning APIURL
     * later leaves ReportURL unchanged.
     */
    public static String ReportURL = APIURL + "Report/";

    public static String Company = "";
    public static String Email = "";

    public static String Today, Today_Long, Today_D, Today_M, Today_YM, Today_YY, Today_YMD, Today_MDYT;
    /**
     * Builds a new SimpleDateFormat for each pattern on every call, then formats one chosen Date
     * into eight static strings.
     */
    public static void GET_DATE(){
        Date date;
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.US);
        SimpleDateFormat dateFormat_Faktur = new SimpleDateFormat("yyMMdd", Locale.US);
        SimpleDateFormat dateFormat_YM = new SimpleDateFormat("yyyyMM", Locale.US);
        SimpleDateFormat dateFormat_MDYT = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.US);
        SimpleDateFormat dateFormat_YY = new SimpleDateFormat("yy", Locale.US);
        SimpleDateFormat dateFormat_M = new SimpleDateFormat("MM", Locale.US);
        SimpleDateFormat dateFormat_D = new SimpleDateFormat("dd", Locale.US);
        SimpleDateFormat dateFormat_1 = new SimpleDateFormat("yyyy-MM-dd", Locale.US);


        // Falls back to the current time when Setted_Today is null or does not parse as
        // yyyy-MM-dd. The parser is lenient by default, so an out-of-range month or day rolls over
        // into a later date instead of failing.
        if (Setted_Today!=null){
            try {
                date=dateFormat_1.parse(Setted_Today);
            }   catch (ParseException p){
                date= Calendar.getInstance().getTime();
            }
        }   else    {
            date= Calendar.getInstance().getTime();
        }
        // Today is the six-digit yyMMdd form, two digits each for year, month and day, created
        // with the Faktur formatter.
        Today=dateFormat_Faktur.format(date);
        Today_Long = dateFormat_1.format(date);
        Today_YM = dateFormat_YM.format(date);
        Today_YY = dateFormat_YY.format(date);
        Today_M = dateFormat_M.format(date);
        Today_D = dateFormat_D.format(date);
        Today_YMD = dateFormat.format(date);
        // A date parsed from Setted_Today is at midnight, so in that case the time part here is
        // always 00:00:00.
        Today_MDYT= dateFormat_MDYT.format(date);

    }
}
