/*
 * Runs one shared scenario against three screens that each edit a table of a code and a name: two
 * rows are added, the first is renamed and the second deleted, and each step is checked in the
 * screen's list, the local database and server.table. A row put only into server.table is then
 * pulled in with the sync button. A row's ID is always UID plus its code, and both sides are
 * looked up by it.
 */
package com.valtelin.keikopos;

import static org.junit.Assert.*;

import android.app.Activity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/** J9 item types, J12 EDC accounts, J16 cost types: screens of a code, a name and a list. */
public class CodeListScreensTest extends MasterDataSupport {

    @Before
    public void login() throws Exception {
        loginAsAdmin();
    }

    /**
     * Adds two rows, renames the first, deletes the second (each seen locally and on the stand-in),
     * then downloads a row that only the stand-in has.
     */
    private void addEditDeleteDownload(Class<? extends Activity> screen, String table, int codeId, int nameId,
                                       String codeCol, String nameCol, JSONObject onServerOnly) throws Exception {
        // setup() takes the screen through create, start and resume, so its list is live before
        // anything is typed.
        Activity a = Robolectric.buildActivity(screen).setup().get();
        String[][] rows = {{"K1", "Satu"}, {"K2", "Dua"}};
        for (String[] r : rows) {
            type(a, codeId, r[0]);
            type(a, nameId, r[1]);
            press(a, R.id.btnSave);
            // Each save is followed by a wait rather than an immediate check, because the row must
            // reach server.table under UID plus the code and also appear in the list.
            waitUntil(() -> remote(table, UID + r[0]) != null && listed(a, R.id.listView, codeCol).contains(r[0]));
            assertEquals(r[1], text("SELECT " + nameCol + " FROM " + table + " WHERE ID=?", UID + r[0]));
        }

        pick(a, R.id.listView, codeCol, "K1");
        type(a, nameId, "Satu Baru");
        press(a, R.id.btnSave);
        // The rename is matched on the name column, because the code K1 is listed both before and
        // after the edit.
        waitUntil(() -> "Satu Baru".equals(remoteText(table, UID + "K1", nameCol)) && listed(a, R.id.listView, nameCol).contains("Satu Baru"));
        assertEquals("Satu Baru", text("SELECT " + nameCol + " FROM " + table + " WHERE ID=?", UID + "K1"));

        pick(a, R.id.listView, codeCol, "K2");
        press(a, R.id.btnDelete);
        // The delete only goes ahead once the dialog showing R.string.msg_hapus is confirmed.
        yes(context.getString(R.string.msg_hapus));
        waitUntil(() -> remote(table, UID + "K2") == null && !listed(a, R.id.listView, codeCol).contains("K2"));
        assertEquals(0, number("SELECT count(*) FROM " + table + " WHERE ID=?", UID + "K2"), 0);

        // put returns the same object, so UID is added to the row before its ID is read back for
        // the server key and the local lookup.
        String id = onServerOnly.put("UID", UID).getString("ID");
        server.table(table).put(id, onServerOnly);
        press(a, R.id.btnSync);
        yes(context.getString(R.string.msg_pastikan_terhubung));
        waitUntil(() -> listed(a, R.id.listView, codeCol).contains(onServerOnly.optString(codeCol)));
        assertEquals(onServerOnly.getString(nameCol), text("SELECT " + nameCol + " FROM " + table + " WHERE ID=?", id));
    }

    @Test
    public void j9_itemTypes() throws Exception {
        addEditDeleteDownload(Jenis.class, "Jenis", R.id.txtKode, R.id.txtNama, "Kode", "Nama",
                new JSONObject().put("ID", UID + "K3").put("Kode", "K3").put("Nama", "Tiga")
                        .put("Created", "2024-01-02T08:00:00").put("Modified", "2024-01-02T08:00:00"));
        // The server row carries a T-separated timestamp, and the downloaded row is expected to
        // hold it with a space in its place.
        assertEquals("2024-01-02 08:00:00", text("SELECT Created FROM Jenis WHERE ID=?", UID + "K3"));
    }

    @Test
    public void j12_edcAccounts() throws Exception {
        addEditDeleteDownload(EDC.class, "EDC", R.id.txtNoAccount, R.id.txtBank, "NoAccount", "Bank",
                new JSONObject().put("ID", UID + "K3").put("NoAccount", "K3").put("Bank", "Mandiri"));
    }

    @Test
    public void j16_costTypes() throws Exception {
        addEditDeleteDownload(Biaya.class, "Biaya", R.id.txtKode, R.id.txtNama, "Kode", "Nama",
                new JSONObject().put("ID", UID + "K3").put("Kode", "K3").put("Nama", "Listrik"));
    }
}
