/*
 * Exercises the item screen Barang and the price-tier screen BarangMultiPrice with Robolectric,
 * checking each change in the local database and in server's tables. j7 gets codes per item type
 * and saves items, finds them by scan and through Find_Barang, deletes an item with its tiers, and
 * fills the table to its limit. j8 adds, edits, refuses, deletes and downloads tiers. It then
 * opens the tiers from a purchase line to change the item's selling price.
 */
package com.valtelin.keikopos;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPopupMenu;

/** J7 items, J8 units and price tiers. */
public class BarangTest extends MasterDataSupport {

    @Before
    public void types() throws Exception {
        loginAsAdmin();
        // Barang.Cari is static, so it is reset here to keep one test's value out of the next.
        Barang.Cari = false;
        // Six types: "Gula" is listed sixth, past the length of the first name shown ("Alat").
        String[][] jenis = {{"AL", "Alat"}, {"BK", "Buku"}, {"CT", "Cat"}, {"DS", "Dus"}, {"ES", "Es"}, {"GL", "Gula"}};
        for (String[] j : jenis) {
            // IDs follow the account pattern, UID plus code.
            db.execSQL("INSERT INTO Jenis (ID, UID, Kode, Nama) VALUES (?,?,?,?)", new Object[]{UID + j[0], UID, j[0], j[1]});
        }
        db.execSQL("INSERT INTO Supplier (ID, UID, Kode, Nama) VALUES (?,?,?,?)", new Object[]{UID + "S01", UID, "S01", "Sumber Jaya"});
    }

    private void newItem(Barang b, String kode, String nama, String hpp, String harga) {
        // btnGet fills txtKodeBrg; the wait expects the next code for the chosen type, e.g.
        // GL0001, then GL0002.
        press(b, R.id.btnGet);
        waitUntil(() -> textOf(b, R.id.txtKodeBrg).equals(kode));
        type(b, R.id.txtNama, nama);
        type(b, R.id.txtHPP, hpp);
        type(b, R.id.txtHarga, harga);
        type(b, R.id.txtStockAwal, "10");
        press(b, R.id.btnSave);
        // An empty code field after Save shows the form was reset for the next item.
        waitUntil(() -> remote("Barang", UID + kode) != null && textOf(b, R.id.txtKodeBrg).isEmpty());
    }

    @Test
    public void j7_itemsAddFindEditDeleteAndTierLimit() throws Exception {
        // A second location, GD, so the item can later be saved there instead of at TK.
        db.execSQL("INSERT INTO Lokasi (ID, UID, Kode, Nama) VALUES (?,?,?,?)", new Object[]{UID + "GD", UID, "GD", "Gudang"});
        ActivityController<Barang> c = Robolectric.buildActivity(Barang.class).setup();
        Barang b = c.get();
        choose(b, R.id.cboJenis, "Gula");
        // The first Gula item gets GL0001, the type code GL plus a four-digit counter; the next
        // gets GL0002.
        newItem(b, "GL0001", "Gula Pasir", "12000", "15000");
        newItem(b, "GL0002", "Gula Merah", "9000", "11000");
        assertEquals("Gula Merah", text("SELECT Nama FROM Barang WHERE ID=?", UID + "GL0002"));
        assertEquals("GL", text("SELECT Jenis FROM Barang WHERE ID=?", UID + "GL0002"));
        // A stock row's ID is UID + item code + location code; the opening stock of 10 is stored
        // as Awal at TK.
        assertEquals(10, number("SELECT Awal FROM Stock WHERE ID=?", UID + "GL0002TK"), 0);
        assertEquals(10, server.table("Stock").get(UID + "GL0002TK").getDouble("Awal"), 0);

        // Found again by a scanned code; it opens as the stored item, so Save edits it.
        scan(b, R.id.btnScan, "GL0001");
        assertEquals("Gula Pasir", textOf(b, R.id.txtNama));
        assertEquals("Gula", textOf(b, R.id.cboJenis));
        // The tag Update marks the form as editing the stored item.
        assertEquals("Update", b.findViewById(R.id.btnSave).getTag());
        type(b, R.id.txtHarga, "16000");
        // Saved at the warehouse, the stock row there names the warehouse.
        choose(b, R.id.txtLokasi, "GD");
        press(b, R.id.btnSave);
        waitUntil(() -> remote("Barang", UID + "GL0001").optDouble("Harga") == 16000 && textOf(b, R.id.txtKodeBrg).isEmpty());
        assertEquals(16000, number("SELECT Harga FROM Barang WHERE ID=?", UID + "GL0001"), 0);
        // The new stock row's ID ends in GD, and its Lokasi column is GD.
        assertEquals("GD", text("SELECT Lokasi FROM Stock WHERE ID=?", UID + "GL0001GD"));

        // The second item has two price tiers; found through Find_Barang and deleted with them.
        for (String[] t : new String[][]{{"BOX", "12"}, {"PAK", "5"}}) {
            // Tiers are written straight into both stores, with IDs of UID + item code + unit.
            JSONObject tier = new JSONObject().put("ID", UID + "GL0002" + t[0]).put("UID", UID).put("Kode", "GL0002")
                    .put("Satuan", t[0]).put("Qty", t[1]).put("Harga", 10000).put("Harga_Gab", 10000).put("Barcode", "");
            ContentValues v = new ContentValues();
            for (java.util.Iterator<String> k = tier.keys(); k.hasNext(); ) {
                String key = k.next();
                // The ContentValues get every JSON value as a string.
                v.put(key, tier.get(key).toString());
            }
            db.insert("BarangMultiPrice", null, v);
            server.table("BarangMultiPrice").put(tier.getString("ID"), tier);
        }
        press(b, R.id.btnCari);
        Intent find = shadowOf(b).getNextStartedActivity();
        Find_Barang f = Robolectric.buildActivity(Find_Barang.class, find).setup().get();
        type(f, R.id.txtCariNama, "merah");
        // The lowercase search merah must list exactly GL0002.
        waitUntil(() -> listed(f, R.id.listView, "Kode").equals(java.util.Collections.singletonList("GL0002")));
        pick(f, R.id.listView, "Kode", "GL0002");
        assertTrue(f.isFinishing());
        // Barang is paused and resumed, as on return from Find_Barang; the chosen item must then
        // be in the form.
        c.pause().resume();
        assertEquals("Gula Merah", textOf(b, R.id.txtNama));
        press(b, R.id.btnDelete);
        waitUntil(() -> remote("Barang", UID + "GL0002") == null && textOf(b, R.id.txtKodeBrg).isEmpty()
                && number("SELECT count(*) FROM BarangMultiPrice") == 0);
        assertEquals(0, number("SELECT count(*) FROM Barang WHERE ID=?", UID + "GL0002"), 0);
        assertTrue(server.table("BarangMultiPrice").isEmpty());

        // The Small tier holds 100 items: the 101st is refused.
        for (int i = 0; i < 99; i++) {
            db.execSQL("INSERT INTO Barang (ID, UID, Kode, Nama) VALUES (?,?,?,?)", new Object[]{UID + "X" + i, UID, "X" + i, "Isi " + i});
        }
        type(b, R.id.txtKodeBrg, "GL0101");
        type(b, R.id.txtNama, "Gula Batu");
        press(b, R.id.btnSave);
        waitForMessage("Limit Barang tercapai");
        // The refused item never reaches server.
        assertNull(remote("Barang", UID + "GL0101"));
    }

    private void tier(BarangMultiPrice m, String satuan, String qty, String harga, String gab) {
        type(m, R.id.txtSatuan, satuan);
        type(m, R.id.txtQty, qty);
        type(m, R.id.txtHarga, harga);
        type(m, R.id.txtHarga_Gab, gab);
        press(m, R.id.btnSave);
        // Tier IDs for GL0001 are UID + GL0001 + unit, e.g. UID + GL0001BOX.
        waitUntil(() -> remote("BarangMultiPrice", UID + "GL0001" + satuan) != null && listed(m, R.id.listView, "Satuan").contains(satuan));
    }

    @Test
    public void j8_unitsAndPriceTiersAndSellingPriceFromPurchase() throws Exception {
        JSONObject item = new JSONObject().put("ID", UID + "GL0001").put("UID", UID).put("Kode", "GL0001").put("Nama", "Gula Pasir")
                .put("Jenis", "GL").put("Satuan", "PCS").put("HPP", 12000).put("Harga", 15000).put("Disc", 0).put("Supplier", "S01");
        // The item exists in both stores with Uploaded 1 before the screens open.
        db.execSQL("INSERT INTO Barang (ID, UID, Kode, Nama, Jenis, Satuan, HPP, Harga, Disc, Supplier, Uploaded) VALUES (?,?,?,?,?,?,?,?,?,?,1)",
                new Object[]{UID + "GL0001", UID, "GL0001", "Gula Pasir", "GL", "PCS", 12000, 15000, 0, "S01"});
        server.table("Barang").put(UID + "GL0001", item);

        Barang b = Robolectric.buildActivity(Barang.class).setup().get();
        scan(b, R.id.btnScan, "GL0001");
        press(b, R.id.btnMultiPrice);
        BarangMultiPrice m = Robolectric.buildActivity(BarangMultiPrice.class, shadowOf(b).getNextStartedActivity()).setup().get();
        // When opened from Barang, the selling-price field is disabled.
        assertFalse(m.findViewById(R.id.txtHargaJual).isEnabled());
        // BOX: 12 units at 14000 each, bundle price 168000 = 12 × 14000; PAK: 6 × 14500 = 87000.
        tier(m, "BOX", "12", "14000", "168000");
        tier(m, "PAK", "6", "14500", "87000");
        assertEquals(12, number("SELECT Qty FROM BarangMultiPrice WHERE ID=?", UID + "GL0001BOX"), 0);
        // A blank quantity is refused, not saved with the quantity of the tier before.
        type(m, R.id.txtSatuan, "LSN");
        type(m, R.id.txtHarga, "14000");
        type(m, R.id.txtHarga_Gab, "168000");
        press(m, R.id.btnSave);
        assertEquals(context.getString(R.string.msg_required), ((TextInputLayout) m.findViewById(R.id.tfQty)).getError());
        assertEquals(0, number("SELECT count(*) FROM BarangMultiPrice WHERE Satuan='LSN'"), 0);

        pick(m, R.id.listView, "Satuan", "BOX");
        type(m, R.id.txtHarga, "13500");
        type(m, R.id.txtHarga_Gab, "162000");
        press(m, R.id.btnSave);
        waitUntil(() -> remote("BarangMultiPrice", UID + "GL0001BOX").optDouble("Harga") == 13500
                && "Simpan".equals(m.findViewById(R.id.btnSave).getTag()));
        assertEquals(13500, number("SELECT Harga FROM BarangMultiPrice WHERE ID=?", UID + "GL0001BOX"), 0);

        pick(m, R.id.listView, "Satuan", "PAK");
        press(m, R.id.btnDelete);
        yes(context.getString(R.string.msg_hapus));
        waitUntil(() -> remote("BarangMultiPrice", UID + "GL0001PAK") == null && !listed(m, R.id.listView, "Satuan").contains("PAK"));
        assertEquals(0, number("SELECT count(*) FROM BarangMultiPrice WHERE Satuan='PAK'"), 0);

        server.table("BarangMultiPrice").put(UID + "GL0001DUS", new JSONObject().put("ID", UID + "GL0001DUS").put("UID", UID)
                .put("Kode", "GL0001").put("Satuan", "DUS").put("Qty", 24).put("Harga", 13000).put("Harga_Gab", 312000).put("Barcode", "899"));
        press(m, R.id.btnSync);
        yes(context.getString(R.string.msg_pastikan_terhubung));
        // After the download the list shows BOX and server's new DUS; PAK stays deleted.
        waitUntil(() -> listed(m, R.id.listView, "Satuan").equals(java.util.Arrays.asList("BOX", "DUS")));
        assertEquals("899", text("SELECT Barcode FROM BarangMultiPrice WHERE ID=?", UID + "GL0001DUS"));

        // From a purchase line: its menu opens the tiers with the selling price open to change.
        Purchase.Baru = true;
        // Purchase reads the static Baru and NoTrx, so they are set before it is built.
        Purchase.NoTrx = "A1" + Global.Today + "0001";
        // One temporary purchase line for GL0001: 2 PCS at 12000, SubTotal 24000.
        db.execSQL("INSERT INTO BeliDetailTemp (ID, UID, NoTrx, Idx, KodeBrg, NamaBrg, HPP, Discount, Qty, Satuan, SubTotal, SubDiscount, Satuan2, Konversi, Lokasi, Uploaded)"
                + " VALUES (?,?,?,1,'GL0001','Gula Pasir',12000,0,2,'PCS',24000,0,'PCS',1,'TK',0)", new Object[]{UID + Purchase.NoTrx + "1", UID, Purchase.NoTrx});
        Purchase p = Robolectric.buildActivity(Purchase.class).setup().get();
        waitUntil(() -> ((android.widget.ListView) p.findViewById(R.id.listView)).getCount() == 1);
        tap(p, R.id.listView, 0);
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The menu's listener is called directly with the Harga item, as a tap on that item would
        // do.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.Harga));
        BarangMultiPrice fromPurchase = Robolectric.buildActivity(BarangMultiPrice.class, shadowOf(p).getNextStartedActivity()).setup().get();
        // The field shows the item's current price, 15000, with a thousands separator.
        assertEquals("15,000", ((TextView) fromPurchase.findViewById(R.id.txtHargaJual)).getText().toString());
        type(fromPurchase, R.id.txtHargaJual, "17500");
        press(fromPurchase, R.id.btnUpdate);
        waitForToast(context.getString(R.string.msg_sukses));
        assertEquals(17500, number("SELECT Harga FROM Barang WHERE ID=?", UID + "GL0001"), 0);
        // The price change resets Uploaded to 0, though it was 1 before.
        assertEquals(0, number("SELECT Uploaded FROM Barang WHERE ID=?", UID + "GL0001"), 0);
    }
}
