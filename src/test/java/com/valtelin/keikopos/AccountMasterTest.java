/*
 * Drives the location, user and access-level screens through Robolectric and checks each change
 * both in the local database and in server's tables. limitedList runs one sequence on Lokasi and
 * on Users. A first save is refused under the starting tier, raiseTier moves the account to Medium
 * through LoginMaster and Login, and then add, edit, download and delete follow. It ends with the
 * refused delete of the row that was there from the start. j15 creates a level, edits and
 * downloads it, logs in as a user of that level to check Global_Akses and the Home tiles, and
 * deletes the level as admin.
 */
package com.valtelin.keikopos;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.function.BiConsumer;

/** J13 locations, J14 users (limited by the subscription tier), J15 access levels. */
public class AccountMasterTest extends MasterDataSupport {

    /**
     * Every test below starts from loginAsAdmin.
     */
    @Before
    public void login() throws Exception {
        loginAsAdmin();
    }

    /** Logs in through Login as user, as Login's own screen does it. */
    private void loginAs(String user, String password) {
        Activity login = Robolectric.buildActivity(Login.class).setup().get();
        type(login, R.id.txtUserName, user);
        type(login, R.id.txtPassword, password);
        press(login, R.id.btnLogin);
        // Login starts Home only after a matching Users row is found, so the started class shows
        // the credentials were accepted; after a failure getNextStartedActivity is null and the
        // chained call throws.
        assertEquals(Home.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    /** The account gets a larger tier on the stand-in; the master login then brings it. */
    private void raiseTier(String type) throws Exception {
        // Rewrites the master row keyed by email; the changing argument is Type.
        server.table("UsersMaster").put("toko@keiko.test", new JSONObject().put("UID", UID).put("Email", "toko@keiko.test")
                .put("Password", "rahasia").put("Registered", "2024-01-01T00:00:00").put("Expired", "2099-01-01T00:00:00").put("Type", type));
        Activity master = Robolectric.buildActivity(LoginMaster.class).setup().get();
        type(master, R.id.txtUserID, "toko@keiko.test");
        type(master, R.id.txtPassword, "rahasia");
        press(master, R.id.btnLogin);
        // LoginMaster moving on to Login shows the changed row was accepted.
        assertEquals(Login.class.getName(), waitForStart(master).getComponent().getClassName());
        // Login reads muType from preferences at each attempt, so logging in again copies the new
        // tier into Global.muType.
        loginAs("admin", "admin");
        assertEquals(type, Global.muType);
    }

    /**
     * The Small tier holds one row: a second one is refused with the limit message. With the
     * Medium tier it is added, edited, the list downloaded, then deleted; deleting the last row is
     * refused.
     */
    private void limitedList(Class<? extends Activity> screen, String table, String limitMsg, String lastMsg,
                             String codeCol, String nameCol, int nameId, BiConsumer<Activity, String> fillCode,
                             String firstCode) throws Exception {
        // Before raiseTier, saving gd must bring the limit message and leave no gd row on server.
        Activity a = Robolectric.buildActivity(screen).setup().get();
        fillCode.accept(a, "gd");
        type(a, nameId, "Gudang");
        press(a, R.id.btnSave);
        click(waitForMessage(limitMsg), R.id.btnOK);
        // Row IDs are the account UID followed by the code, e.g. UID + gd.
        assertNull(remote(table, UID + "gd"));

        raiseTier("Medium");
        Activity b = Robolectric.buildActivity(screen).setup().get();
        fillCode.accept(b, "gd");
        type(b, nameId, "Gudang");
        press(b, R.id.btnSave);
        // The wait needs the server row and the list entry together, so a save that never reached
        // server fails, and so does a list that was not refreshed.
        waitUntil(() -> remote(table, UID + "gd") != null && listed(b, R.id.listView, codeCol).contains("gd"));
        assertEquals("Gudang", text("SELECT " + nameCol + " FROM " + table + " WHERE ID=?", UID + "gd"));

        // The same ID is checked afterwards, so this Save must change gd's name rather than add a
        // row.
        pick(b, R.id.listView, codeCol, "gd");
        type(b, nameId, "Gudang Utama");
        press(b, R.id.btnSave);
        waitUntil(() -> "Gudang Utama".equals(remoteText(table, UID + "gd", nameCol)) && listed(b, R.id.listView, nameCol).contains("Gudang Utama"));
        assertEquals("Gudang Utama", text("SELECT " + nameCol + " FROM " + table + " WHERE ID=?", UID + "gd"));

        // Only the server copy of the first row is changed, so Dari Server can reach the local
        // table and the list only through the download.
        server.table(table).get(UID + firstCode).put(nameCol, "Dari Server");
        press(b, R.id.btnSync);
        // Sync asks for confirmation first, with the msg_pastikan_terhubung text.
        yes(context.getString(R.string.msg_pastikan_terhubung));
        waitUntil(() -> listed(b, R.id.listView, nameCol).contains("Dari Server"));
        assertEquals("Dari Server", text("SELECT " + nameCol + " FROM " + table + " WHERE ID=?", UID + firstCode));

        pick(b, R.id.listView, codeCol, "gd");
        press(b, R.id.btnDelete);
        yes(context.getString(R.string.msg_hapus));
        waitUntil(() -> remote(table, UID + "gd") == null && !listed(b, R.id.listView, codeCol).contains("gd"));
        // number returns a double, hence the delta 0.
        assertEquals(0, number("SELECT count(*) FROM " + table + " WHERE ID=?", UID + "gd"), 0);

        // firstCode, TK or admin, is the row there from the start; with gd gone it is the only
        // one, so its delete must bring lastMsg and leave both copies.
        pick(b, R.id.listView, codeCol, firstCode);
        press(b, R.id.btnDelete);
        waitForMessage(lastMsg);
        assertNotNull(remote(table, UID + firstCode));
        // count(*) over the whole table, across all UIDs: the local database must hold exactly one
        // row.
        assertEquals(1, number("SELECT count(*) FROM " + table), 0);
    }

    @Test
    public void j13_locations() throws Exception {
        // Locations take their code in txtKode and their name in txtNama.
        limitedList(Lokasi.class, "Lokasi", "Limit Lokasi tercapai", "Hanya ada 1 Lokasi", "Kode", "Nama", R.id.txtNama,
                (a, code) -> type(a, R.id.txtKode, code), "TK");
    }

    @Test
    public void j14_users() throws Exception {
        // A user needs an ID, a password and a level, so fillCode sets all three; the name goes
        // into txtUserName.
        limitedList(Users.class, "Users", "Limit Users tercapai", "Hanya ada 1 User", "User_ID", "UserName", R.id.txtUserName,
                (a, code) -> {
                    type(a, R.id.txtUser_ID, code);
                    type(a, R.id.txtPassword, "gudang1");
                    choose(a, R.id.cboLevel, "Admin");
                }, "admin");
        // The admin row that remains still has level Admin after the download and the deletions.
        assertEquals("Admin", text("SELECT Level FROM Users WHERE ID=?", UID + "admin"));
    }

    /**
     * Every master tile on Home; j15 expects only the tiles of granted rights to start a screen.
     */
    private static final int[] TILES = {R.id.mBarang, R.id.mJenis, R.id.mCustomer, R.id.mSupplier, R.id.mUser,
            R.id.mHakAkses, R.id.mEDC, R.id.mBiaya, R.id.mPerusahaan, R.id.mLokasi};

    @Test
    public void j15_accessLevels() throws Exception {
        HakAkses h = Robolectric.buildActivity(HakAkses.class).setup().get();
        // The level picker starts on Admin.
        assertEquals("Admin", ((TextView) h.findViewById(R.id.cboLevel)).getText().toString());
        type(h, R.id.txtNewLevel, "Gudang");
        // Every box is cleared first, so the new level holds only the three rights ticked next,
        // whatever the form starts with.
        for (CheckBox box : checkBoxes(h)) box.setChecked(false);
        for (int id : new int[]{R.id.mBarang, R.id.mJenis, R.id.mSupplier}) ((CheckBox) h.findViewById(id)).setChecked(true);
        press(h, R.id.btnSave);
        // A level's ID is UID followed by its name, e.g. UID + Gudang.
        waitUntil(() -> remote("HakAkses", UID + "Gudang") != null && number("SELECT count(*) FROM HakAkses WHERE ID=?", UID + "Gudang") == 1);
        assertEquals(1, remote("HakAkses", UID + "Gudang").getInt("Supplier"));
        assertEquals(0, remote("HakAkses", UID + "Gudang").getInt("Customer"));

        // Edit: back to the chosen level, one more right.
        type(h, R.id.txtNewLevel, "");
        // txtNewLevel is emptied so this pass works on the existing Gudang level, whose saved
        // boxes must load when it is chosen.
        choose(h, R.id.cboLevel, "Gudang");
        assertTrue(((CheckBox) h.findViewById(R.id.mSupplier)).isChecked());
        assertFalse(((CheckBox) h.findViewById(R.id.mCustomer)).isChecked());
        ((CheckBox) h.findViewById(R.id.mLokasi)).setChecked(true);
        press(h, R.id.btnSave);
        waitUntil(() -> remote("HakAkses", UID + "Gudang").optInt("Lokasi") == 1
                && number("SELECT Lokasi FROM HakAkses WHERE ID=?", UID + "Gudang") == 1);

        // Download: the stand-in's rows replace the local ones.
        server.table("HakAkses").get(UID + "Admin").put("ManualPrice", 0);
        // Only the server's Admin row changed, so a local ManualPrice of 0 shows the download ran;
        // two rows remain, Admin and Gudang.
        press(h, R.id.btnSync);
        waitUntil(() -> number("SELECT ManualPrice FROM HakAkses WHERE ID=?", UID + "Admin") == 0);
        assertEquals(2, number("SELECT count(*) FROM HakAkses"), 0);

        // A user of that level gets exactly those tiles.
        db.execSQL("INSERT INTO Users (ID, UID, User_ID, UserName, Password, Level) VALUES (?,?,?,?,?,?)",
                new Object[]{UID + "gudang", UID, "gudang", "Petugas Gudang", "gudang1", "Gudang"});
        // The row was inserted straight into the local Users table with the UID, User_ID, Password
        // and Level that DoLogin matches and reads.
        loginAs("gudang", "gudang1");
        Set<String> granted = new HashSet<>(Arrays.asList("Barang", "Jenis", "Supplier", "Lokasi"));
        for (java.lang.reflect.Field f : Global_Akses.class.getFields()) {
            // Login sets every Global_Akses field from HakAkses: the four granted fields must be 1
            // and all others 0, and the field name is the failure message.
            assertEquals(f.getName(), granted.contains(f.getName()) ? 1 : 0, ((Integer) f.get(null)).intValue());
        }
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        ((BottomNavigationView) home.findViewById(R.id.bottomnav)).setSelectedItemId(R.id.master);
        // The master tiles exist only once the master tab's content is shown.
        waitUntil(() -> home.findViewById(R.id.mBarang) != null);
        Set<String> opened = new HashSet<>();
        for (int tile : TILES) {
            press(home, tile);
            Intent started = shadowOf(home).getNextStartedActivity();
            if (started != null) {
                // getShortClassName gives .Barang for a class in the app package; dropping the dot
                // gives the name compared below.
                opened.add(started.getComponent().getShortClassName().replace(".", ""));
            } else {
                // No started screen means the tile was refused; that message is closed before the
                // next press.
                Dialog refused = waitForMessage("HakAkses Tidak Cukup");
                click(refused, R.id.btnOK);
            }
        }
        assertEquals(new HashSet<>(Arrays.asList("Barang", "Jenis", "Supplier", "Lokasi")), opened);

        // Delete (by the admin again).
        loginAs("admin", "admin");
        HakAkses h2 = Robolectric.buildActivity(HakAkses.class).setup().get();
        choose(h2, R.id.cboLevel, "Gudang");
        press(h2, R.id.btnDelete);
        yes(context.getString(R.string.msg_hapus));
        waitUntil(() -> remote("HakAkses", UID + "Gudang") == null
                && number("SELECT count(*) FROM HakAkses WHERE ID=?", UID + "Gudang") == 0);
    }

    /**
     * Breadth-first walk from the content view that collects every CheckBox, including those
     * nested inside layouts.
     */
    private static java.util.List<CheckBox> checkBoxes(Activity a) {
        java.util.List<CheckBox> out = new java.util.ArrayList<>();
        java.util.ArrayDeque<android.view.View> todo = new java.util.ArrayDeque<>();
        todo.add(a.findViewById(android.R.id.content));
        while (!todo.isEmpty()) {
            android.view.View v = todo.poll();
            if (v instanceof CheckBox) out.add((CheckBox) v);
            if (v instanceof android.view.ViewGroup) {
                for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) todo.add(((android.view.ViewGroup) v).getChildAt(i));
            }
        }
        return out;
    }
}
