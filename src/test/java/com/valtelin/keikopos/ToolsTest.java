/*
 * Tests the Tools tab of Home: the Settings screen, the logout button, and the SettingsServer
 * screen that is opened on its own. Each test changes preferences by tapping rows in the screen's
 * list and using their edit dialogs, then sends the Back key and checks that the values have
 * reached the static Global fields. openTools logs in and waits for the Tools fragment before each
 * test.
 */
package com.valtelin.keikopos;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.view.KeyEvent;
import android.widget.ListView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * J34 settings and J36 logout, both from the Tools tab of Home, and J37 server settings, which
 * nothing in the app starts.
 */
public class ToolsTest extends TestSupport {
    private Home home;

    @Before
    public void openTools() throws Exception {
        loginAsAdmin();
        home = Robolectric.buildActivity(Home.class).setup().get();
        ((BottomNavigationView) home.findViewById(R.id.bottomnav)).setSelectedItemId(R.id.tools);
        // The Tools fragment loads after the tab changes, so the test waits until its settings
        // button exists.
        waitUntil(() -> home.findViewById(R.id.mTSettings) != null);
    }

    @Test
    public void settingsPutTheChangedOptionsIntoGlobalOnBack() {
        press(home, R.id.mTSettings);
        Intent next = waitForStart(home);
        assertEquals(Settings.class.getName(), next.getComponent().getClassName());
        // The screen is built from the intent Home started, so it gets the same extras the app
        // would give it.
        Settings settings = Robolectric.buildActivity(Settings.class, next).setup().get();
        ListView list = preferences(settings);

        // The Terminal ID keeps two characters, as each transaction number reads it.
        edit(list, "Terminal_ID", "B23");
        // Every preference change is made before Back is pressed, because the checks below expect
        // the values in Global only once the screen has finished.
        edit(list, "Lokasi", "GD");
        for (String box : new String[]{"AutoUpload", "ManualPrice", "AutoQty", "AutoDisc"}) tap(list, box);

        settings.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(settings.isFinishing());
        // Entering B23 leaves B2, the first two characters.
        assertEquals("B2", Global.Terminal_ID);
        assertEquals("GD", Global.Lokasi);
        // TestSupport set AutoUpload and ManualPrice to false and AutoQty and AutoDisc to true, so
        // one tap on each reverses it. SemiOnline was not tapped and keeps false.
        assertTrue(Global.AutoUpload);
        assertTrue(Global.ManualPrice);
        assertFalse(Global.AutoQty);
        assertFalse(Global.AutoDisc);
        assertFalse(Global.SemiOnline);
    }

    @Test
    public void logoutReturnsToLoginAndClosesHome() {
        press(home, R.id.mTLogout);
        assertEquals(Login.class.getName(), waitForStart(home).getComponent().getClassName());
        assertTrue(home.isFinishing());
    }

    @Test
    public void serverSettingsPutTheirValuesIntoGlobalOnBack() {
        SettingsServer screen = Robolectric.buildActivity(SettingsServer.class).setup().get();
        ListView list = preferences(screen);
        // Pairs of preference key and value typed in. The order matches the Global fields compared
        // at the end.
        String[][] values = {{"ip", "10.0.0.5"}, {"instance", "SQLEXPRESS"}, {"db", "KeikoPOS"}, {"un", "sa"}, {"password", "rahasia"}};
        for (String[] v : values) edit(list, v[0], v[1]);
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(screen.isFinishing());
        assertArrayEquals(new String[]{"10.0.0.5", "SQLEXPRESS", "KeikoPOS", "sa", "rahasia"},
                new String[]{Global.ip, Global.instance, Global.db, Global.un, Global.password});
    }

    /** The list of a preference screen, once its preferences are bound to it. */
    private static ListView preferences(Activity screen) {
        // The preference fragment and its list adapter are created after setup, so the test waits
        // for both before reading any rows.
        waitUntil(() -> screen.getFragmentManager().findFragmentById(android.R.id.content) != null);
        ListView list = screen.getFragmentManager().findFragmentById(android.R.id.content).getView().findViewById(android.R.id.list);
        waitUntil(() -> list.getAdapter() != null);
        return list;
    }

    /** Taps the preference with that key in the list. */
    private static Preference tap(ListView list, String key) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Preference p = (Preference) list.getAdapter().getItem(i);
            if (key.equals(p.getKey())) {
                // Clicking the row at position i has the same effect as a user tapping it. For an
                // EditTextPreference it opens the edit dialog.
                list.performItemClick(null, i, i);
                waitUntil(() -> true);
                return p;
            }
        }
        // An unknown key fails the test rather than being skipped quietly.
        throw new AssertionError("no preference " + key);
    }

    /** Taps a text preference, types the value into its dialog and presses OK. */
    private static void edit(ListView list, String key, String value) {
        EditTextPreference p = (EditTextPreference) tap(list, key);
        // The newest dialog is the one the tap just opened, so tap has to come first.
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        p.getEditText().setText(value);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The wait ends only when the dialog closes, so each edit is saved before the next one
        // starts.
        waitUntil(() -> !d.isShowing());
    }
}
