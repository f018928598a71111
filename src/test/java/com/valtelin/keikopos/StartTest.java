/*
 * Checks the start-up path: Splash building the local database and opening Login, Login filling
 * the static Global and Global_Akses values from the Users, Perusahaan and HakAkses rows, and Home
 * switching fragments and confirming before it closes. Each test relies on TestSupport's set-up,
 * which opens the database and starts the test server before it runs.
 */
package com.valtelin.keikopos;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.MenuItem;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;

/** J1 start, J2 login, J5 home. */
public class StartTest extends TestSupport {
    @Test
    public void splashBuildsTablesAndOpensLogin() {
        // The database that TestSupport opened is closed and deleted, so Splash has to create
        // every table and view itself rather than finding them already there.
        db.close();
        context.deleteDatabase("KeikoPOS");
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        // Splash may start Login only after background work, so the test polls for the started
        // intent instead of reading it straight away.
        Intent next = waitForStart(splash);
        assertEquals(Login.class.getName(), next.getComponent().getClassName());
        // The field is reopened here because the earlier handle was closed; the count queries
        // below and later helpers read through it.
        db = context.openOrCreateDatabase("KeikoPOS", 0, null);
        // Only the app's own tables are counted: the LIKE filters leave out SQLite's and Android's
        // internal tables, so 40 is the number of tables Splash itself made.
        assertEquals(40, number("SELECT count(*) FROM sqlite_master WHERE type='table' AND name NOT LIKE 'android_%' AND name NOT LIKE 'sqlite_%'"), 0);
        assertEquals(4, number("SELECT count(*) FROM sqlite_master WHERE type='view'"), 0);
    }

    @Test
    public void loginFillsGlobalsFromUserCompanyAndRights() throws Exception {
        // The Kasir level is stored before the admin login, with every right on except Barang, so
        // that it is ready for the second login below.
        grantLevel("Kasir", Collections.singleton("Barang"));
        loginAsAdmin();
        assertEquals("admin", Global.User_ID);
        assertEquals("Admin", Global.Level);
        assertEquals("Toko Keiko", Global.NaPer);
        assertEquals(UID, Global.UID);
        assertEquals(Boolean.FALSE, Global.PKP);
        // The admin's level has every right, so Barang reads 1 here; after the later Kasir login
        // it must drop to 0.
        assertEquals(1, (int) Global_Akses.Barang);

        db.execSQL("INSERT INTO Users (ID, UID, User_ID, UserName, Password, Level) VALUES (?,?,?,?,?,?)",
                new Object[]{UID + "kasir", UID, "kasir", "Kasir Satu", "rahasia", "Kasir"});
        Activity login = Robolectric.buildActivity(Login.class).setup().get();
        type(login, R.id.txtUserName, "kasir");
        type(login, R.id.txtPassword, "salah");
        press(login, R.id.btnLogin);
        // A wrong password must only show the failure message: nothing is started and Login stays
        // open.
        waitForMessage("Login gagal");
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());

        type(login, R.id.txtPassword, "rahasia");
        press(login, R.id.btnLogin);
        assertEquals(Home.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // The rights are loaded again from the Kasir level: Barang was denied, so it is 0, while
        // Jenis keeps the default 1.
        assertEquals(0, (int) Global_Akses.Barang);
        assertEquals(1, (int) Global_Akses.Jenis);
        assertEquals("Kasir Satu", Global.UserName);
    }

    @Test
    public void homeShowsCompanyTabsAndAsksBeforeLeaving() throws Exception {
        loginAsAdmin();
        ActivityController<Home> c = Robolectric.buildActivity(Home.class).setup();
        Home home = c.get();
        assertEquals("Toko Keiko", ((TextView) home.findViewById(R.id.NaPer)).getText().toString());
        assertTrue(((TextView) home.findViewById(R.id.txtUserID)).getText().toString().contains("admin"));
        BottomNavigationView nav = home.findViewById(R.id.bottomnav);
        int[] tabs = {R.id.master, R.id.transaksi, R.id.laporan, R.id.akuntansi, R.id.tools};
        Class<?>[] shown = {FragmentMasterData.class, FragmentTransaksi.class, FragmentLaporan.class, FragmentAkuntansi.class, FragmentTools.class};
        for (int i = 0; i < tabs.length; i++) {
            nav.setSelectedItemId(tabs[i]);
            // The condition is always true, so this only runs the main looper once, letting the
            // tab's posted work run before the pending fragment transaction is committed.
            waitUntil(() -> true);
            home.getSupportFragmentManager().executePendingTransactions();
            // The tabs and the fragment classes are paired by index, so both arrays must keep the
            // same order.
            assertEquals(shown[i], home.getSupportFragmentManager().findFragmentById(R.id.flFragment).getClass());
        }
        home.onBackPressed();
        Dialog ask = waitForMessage("Keluar");
        // Answering No must leave Home open; only the second prompt, answered Yes, finishes it.
        click(ask, R.id.btnNo);
        assertFalse(home.isFinishing());
        home.onBackPressed();
        click(waitForMessage("Keluar"), R.id.btnYes);
        assertTrue(home.isFinishing());
    }
}
