/*
 * Base class for the tests: it resets the static Global settings, starts a PosServer on a free
 * port, and builds the local database with the app's own SQLiteTable and SQLiteView before each
 * test, then stops the server after it. Robolectric runs background work on the main looper's
 * posted callbacks, so the wait helpers run the looper and poll a condition. loginAsAdmin seeds
 * the same account locally and on the server, then logs in through Login. The subclasses read and
 * write the database through the shared db field.
 */
package com.valtelin.keikopos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import standin.PosServer;

/**
 * Shared set-up for the jobs' tests: the server stand-in on a free port with Global.APIURL pointed
 * at it, the local database built as Splash builds it, and helpers that wait for background work.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class TestSupport {
    protected PosServer server;
    protected SQLiteDatabase db;
    protected Context context;
    protected static final String UID = "UIDTEST";

    @Before
    public void startApp() throws Exception {
        // Port 0 lets the server pick a free port; the API URL below is then built from the port
        // it really got.
        server = new PosServer(0);
        Global.APIURL = "http://127.0.0.1:" + server.port() + "/KeikoPOS/api/";
        Global.ReportURL = Global.APIURL + "Report/";
        // Global holds static fields that last across tests in the same JVM, so every value a test
        // might have changed is reset here before each test.
        Global.Setted_Today = null;
        Global.GET_DATE();
        Global.Terminal_ID = "A1";
        Global.Lokasi = "TK";
        Global.AutoUpload = false;
        Global.ManualPrice = false;
        Global.AutoQty = true;
        Global.AutoDisc = true;
        Global.SemiOnline = false;
        Global.muType = "Small";
        context = RuntimeEnvironment.getApplication();
        db = context.openOrCreateDatabase("KeikoPOS", Context.MODE_PRIVATE, null);
        // The tables and views are created just as Splash creates them, so each test starts with
        // the full schema.
        new SQLiteTable().Create_Table(db);
        new SQLiteView().CreateView(db);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds (background tasks post back to it). */
    protected static void waitUntil(BooleanSupplier condition) {
        // The loop runs at most 1000 rounds with a 10 ms sleep between them, which is roughly ten
        // seconds before it fails. The looper is run before each check so that work posted since
        // the last round can happen first.
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        throw new AssertionError("condition not met in time");
    }

    /** Waits for the next activity the given one starts. */
    protected static Intent waitForStart(Activity from) {
        Intent[] next = new Intent[1];
        // The intent is saved inside the condition because getNextStartedActivity removes it from
        // the list; a second call would not return it again.
        waitUntil(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Waits for a MsgBox dialog that shows a text containing the given part, and returns it. */
    protected static Dialog waitForMessage(String part) {
        Dialog[] d = new Dialog[1];
        waitUntil(() -> {
            d[0] = ShadowDialog.getLatestDialog();
            // Only a dialog that is showing and has a txtMsg view with matching text counts. An
            // older dismissed dialog, or one of another layout, keeps the wait going.
            if (d[0] == null || !d[0].isShowing()) return false;
            TextView t = d[0].findViewById(R.id.txtMsg);
            return t != null && t.getText().toString().contains(part);
        });
        return d[0];
    }

    protected static void waitForToast(String part) {
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().contains(part));
    }

    protected static void click(Dialog d, int id) {
        d.findViewById(id).performClick();
        // The looper is run after the click so that anything the click posted happens before the
        // test continues. press does the same.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    protected static void press(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String textOf(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected static String textOf(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Answers the scanner the screen started with a code, or cancels it for null. */
    protected static void scan(Activity a, String code) {
        Intent started = shadowOf(a).getNextStartedActivity();
        // A null code is returned as RESULT_CANCELED. The SCAN_RESULT extra is still added,
        // holding null.
        shadowOf(a).receiveResult(started, code == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK,
                new Intent().putExtra("SCAN_RESULT", code));
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected double number(String sql, String... args) {
        Cursor c = db.rawQuery(sql, args);
        // When there is no row the result is NaN, so an equality check against any number fails
        // rather than passing by chance.
        double v = c.moveToFirst() ? c.getDouble(0) : Double.NaN;
        c.close();
        return v;
    }

    protected String text(String sql, String... args) {
        Cursor c = db.rawQuery(sql, args);
        String v = c.moveToFirst() ? c.getString(0) : null;
        c.close();
        return v;
    }

    /**
     * An account with company, location TK, EDC and an Admin user with every right, locally and
     * on the stand-in (as Register and LoginMaster leave them), then logs in through Login.
     */
    protected Activity loginAsAdmin() throws Exception {
        // Each row starts with the table name, followed by column/value pairs. The server key is
        // r[2], the ID value, except for Perusahaan, which has no ID and is stored under the UID.
        String[][] rows = {
            {"Users", "ID", UID + "admin", "User_ID", "admin", "UserName", "admin", "Password", "admin", "Level", "Admin"},
            {"Perusahaan", "NaPer", "Toko Keiko", "NPWP", "01.234", "Deskripsi", "Toko", "Alamat", "Jl. Mawar 1",
                "Tlp", "0211234", "Promo", "Terima kasih", "PKP", "false", "PPN_Val", "0", "Reset_Faktur", "Harian"},
            {"Lokasi", "ID", UID + "TK", "Kode", "TK", "Nama", "Toko"},
            {"EDC", "ID", UID + "01", "NoAccount", "01", "Bank", "BCA"},
        };
        for (String[] r : rows) {
            JSONObject j = new JSONObject().put("UID", UID);
            android.content.ContentValues v = new android.content.ContentValues();
            v.put("UID", UID);
            for (int i = 1; i < r.length; i += 2) {
                j.put(r[i], r[i + 1]);
                v.put(r[i], r[i + 1]);
            }
            db.insertWithOnConflict(r[0], null, v, SQLiteDatabase.CONFLICT_REPLACE);
            server.table(r[0]).put(r[0].equals("Perusahaan") ? UID : r[2], j);
        }
        grantLevel("Admin", null);
        // commit() writes the values at once, so Login can read muUID and muType when it is built
        // on the next line.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("muUID", UID).putString("muType", "Small").commit();
        Activity login = Robolectric.buildActivity(Login.class).setup().get();
        type(login, R.id.txtUserName, "admin");
        type(login, R.id.txtPassword, "admin");
        press(login, R.id.btnLogin);
        // The login must open Home and close itself at once. Any test built on this helper fails
        // here if it does not.
        Intent home = shadowOf(login).getNextStartedActivity();
        assertEquals(Home.class.getName(), home.getComponent().getClassName());
        assertTrue(login.isFinishing());
        return login;
    }

    /** A HakAkses level with every right, except the ones named in denied. */
    protected void grantLevel(String level, java.util.Set<String> denied) throws Exception {
        android.content.ContentValues v = new android.content.ContentValues();
        JSONObject j = new JSONObject();
        v.put("ID", UID + level);
        v.put("UID", UID);
        v.put("Level", level);
        // Every public field of Global_Akses becomes a column set to 1 or 0, so a right added to
        // that class is granted here with no change. A null denied set grants every right.
        for (java.lang.reflect.Field f : Global_Akses.class.getFields()) {
            int on = denied != null && denied.contains(f.getName()) ? 0 : 1;
            v.put(f.getName(), on);
            j.put(f.getName(), on);
        }
        db.insertWithOnConflict("HakAkses", null, v, SQLiteDatabase.CONFLICT_REPLACE);
        // The same row goes to the server, with ID, UID and Level added to the rights.
        server.table("HakAkses").put(UID + level, j.put("ID", UID + level).put("UID", UID).put("Level", level));
    }
}
