/*
 * Checks the three picker screens end to end. Rows are put into the server tables with onServer,
 * and the picker's sync downloads them into the local database. The list then shows them, typing
 * filters it, and tapping a row closes the picker and hands the code back. The code goes through a
 * static field of the screen named by the picker's static Sumber. findBarang also covers price
 * tiers and a stale local price. partnerPicker runs once for customers and once for suppliers,
 * each with its own balance table and the field that receives the code.
 */
package com.valtelin.keikopos;

import static org.junit.Assert.*;

import android.app.Activity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.function.Supplier;

/** J17: Find_Barang, Find_Customer and Find_Supplier download, list, filter and hand back a code. */
public class PickersTest extends MasterDataSupport {

    @Before
    public void login() throws Exception {
        loginAsAdmin();
    }

    /**
     * Builds a server record with ID set to UID plus code, then reads the rest as name/value
     * pairs. Even indexes are names and odd ones are values, so an odd-length list throws
     * ArrayIndexOutOfBoundsException.
     */
    private void onServer(String table, String kode, Object... fields) throws Exception {
        JSONObject r = new JSONObject().put("ID", UID + kode).put("UID", UID).put("Kode", kode);
        for (int i = 0; i < fields.length; i += 2) r.put((String) fields[i], fields[i + 1]);
        server.table(table).put(UID + kode, r);
    }

    @Test
    public void j17_pickers() throws Exception {
        findBarang();
        // Sumber picks the screen that receives the code. With "Sales" the customer picker writes
        // Sales.Kode_C, which the lambda reads back after the pick.
        Find_Customer.Sumber = "Sales";
        partnerPicker(Find_Customer.class, "Customer", "CustomerPiutang", () -> Sales.Kode_C);
        Find_Supplier.Sumber = "Purchase";
        partnerPicker(Find_Supplier.class, "Supplier", "SupplierHutang", () -> Purchase.Kode_S);
    }

    /** Download (items and their tiers), list, filter and pick on the item picker. */
    private void findBarang() throws Exception {
        // Locally: one item with a stale price, and the stock rows of both items.
        db.execSQL("INSERT INTO Barang (ID, UID, Kode, Nama, Harga, Satuan) VALUES (?,?,'GL0001','Gula Pasir',1,'PCS')", new Object[]{UID + "GL0001", UID});
        // Only GL0001 exists in Barang before the sync. GL0002 has stock but no item row, so its
        // Barang row must come from the download.
        String[][] stock = {{"GL0001", "Gula Pasir"}, {"GL0002", "Gula Merah"}};
        for (String[] k : stock) {
            db.execSQL("INSERT INTO Stock (ID, UID, Lokasi, Kode, Nama, Satuan, Stok) VALUES (?,?,'TK',?,?,'PCS',5)", new Object[]{UID + k[0] + "TK", UID, k[0], k[1]});
        }
        onServer("Barang", "GL0001", "Nama", "Gula Pasir", "Jenis", "GL", "Satuan", "PCS", "HPP", 12000, "Harga", 15000, "Disc", 0, "Supplier", "S01", "Stocked", true, "BKP", true, "Status", true);
        onServer("Barang", "GL0002", "Nama", "Gula Merah", "Jenis", "GL", "Satuan", "PCS", "HPP", 9000, "Harga", 11000, "Disc", 0, "Supplier", "S01", "Stocked", true, "BKP", true, "Status", true);
        server.table("BarangMultiPrice").put(UID + "GL0001BOX", new JSONObject().put("ID", UID + "GL0001BOX").put("UID", UID)
                .put("Kode", "GL0001").put("Satuan", "BOX").put("Qty", 12).put("Harga", 14000).put("Harga_Gab", 168000).put("Barcode", ""));

        Find_Barang.Sumber = "Purchase";
        Find_Barang.PredefinedText = "";
        Activity f = Robolectric.buildActivity(Find_Barang.class).setup().get();
        // Before syncing, the list shows only the local item, with its stale price of 1.
        waitUntil(() -> listed(f, R.id.listView, "Harga").equals(Collections.singletonList("1")));
        press(f, R.id.btnSync);
        yes(context.getString(R.string.msg_pastikan_terhubung));
        // After the sync the server prices replace it and GL0002 appears. A set is compared so
        // that row order plays no part in the check.
        waitUntil(() -> new HashSet<>(listed(f, R.id.listView, "Harga")).equals(new HashSet<>(Arrays.asList("15,000", "11,000"))));
        assertEquals(1, number("SELECT count(*) FROM BarangMultiPrice WHERE ID=?", UID + "GL0001BOX"), 0);
        // A downloaded item row is expected to be stored with Uploaded set to 1.
        assertEquals(1, number("SELECT Uploaded FROM Barang WHERE ID=?", UID + "GL0002"), 0);

        type(f, R.id.txtCariNama, "merah");
        waitUntil(() -> listed(f, R.id.listView, "Kode").equals(Collections.singletonList("GL0002")));
        pick(f, R.id.listView, "Kode", "GL0002");
        assertEquals("GL0002", Purchase.KodeBrg);
        assertTrue(f.isFinishing());
    }

    /** Download (rows and balances), list, filter and pick on a customer or supplier picker. */
    private void partnerPicker(Class<? extends Activity> picker, String table, String balances, Supplier<String> handedBack) throws Exception {
        onServer(table, "C01", "Nama", "Toko Ani", "Alamat", "Jl. Mawar", "SaldoAwal", 250);
        onServer(table, "C02", "Nama", "Budi Jaya", "Alamat", "Jl. Melati", "SaldoAwal", 0);
        Activity f = Robolectric.buildActivity(picker).setup().get();
        press(f, R.id.btnRefresh);
        // Before the sync the local table holds no rows for this picker, so a refresh lists
        // nothing.
        assertTrue(listed(f, R.id.listView, "Kode").isEmpty());
        press(f, R.id.btnSync);
        yes(context.getString(R.string.msg_pastikan_terhubung));
        waitUntil(() -> listed(f, R.id.listView, "Kode").size() == 2);
        // The balance row takes the downloaded SaldoAwal, 250 for C01, and the list shows it as
        // "Saldo : 250".
        assertEquals(250, number("SELECT Saldo FROM " + balances + " WHERE ID=?", UID + "C01"), 0);
        assertEquals("Toko Ani", text("SELECT Nama FROM " + table + " WHERE ID=?", UID + "C01"));
        assertTrue(listed(f, R.id.listView, "Saldo").contains("Saldo : 250"));

        type(f, R.id.txtCariNama, "ani");
        // "ani" matches Toko Ani but not Budi Jaya, leaving one row.
        assertEquals(Collections.singletonList("C01"), listed(f, R.id.listView, "Kode"));
        pick(f, R.id.listView, "Kode", "C01");
        assertEquals("C01", handedBack.get());
        assertTrue(f.isFinishing());
    }
}
