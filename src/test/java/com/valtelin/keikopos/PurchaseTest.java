/*
 * Tests the purchase and purchase-return screens, their lists and the upload of saved rows,
 * driving the UI with Robolectric and then checking local and server tables. The @Before method
 * logs in and seeds known data: two suppliers with zeroed debt rows, two items with stock at
 * location TK, and two price tiers of B001. Every test therefore starts from B001 at cost 1000
 * with 10 in stock and B002 at 1500 with 5. Small helpers drive fields, list rows, popups and the
 * scanner. Each new-document screen is opened with open, which waits for its transaction number
 * before anything is typed.
 */
package com.valtelin.keikopos;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.Collections;
import java.util.Set;

/** J22 purchase, J23 purchase list, J25 purchase return and its list, J30 their upload. */
public class PurchaseTest extends TestSupport {
    @Before
    public void seed() throws Exception {
        loginAsAdmin();
        String now = "2024-01-01 08:00:00";
        for (String[] s : new String[][]{{"S01", "CV Sumber"}, {"S02", "PT Dua"}}) {
            db.execSQL("INSERT INTO Supplier (ID,UID,Kode,Nama,SaldoAwal) VALUES (?,?,?,?,0)", new Object[]{UID + s[0], UID, s[0], s[1]});
            db.execSQL("INSERT INTO SupplierHutang (ID,UID,Kode,Nama,SaldoAwal,KurangBayar,Bayar,Saldo) VALUES (?,?,?,?,0,0,0,0)", new Object[]{UID + s[0], UID, s[0], s[1]});
        }
        // Each row holds code, name, cost (HPP), selling price, discount and opening stock. The
        // stock value fills both Awal and Stok.
        Object[][] items = {{"B001", "Gula", 1000, 1500, 0, 10}, {"B002", "Kopi", 1500, 2000, 10, 5}};
        for (Object[] b : items) {
            db.execSQL("INSERT INTO Barang (ID,UID,Kode,Nama,Jenis,Satuan,HPP,Harga,Disc,Supplier,Stocked,BKP,Status,Created,Modified,User_ID,Uploaded)"
                    + " VALUES (?,?,?,?,'J1','PCS',?,?,?,'S01','true','false','true',?,?,'admin',1)", new Object[]{UID + b[0], UID, b[0], b[1], b[2], b[3], b[4], now, now});
            db.execSQL("INSERT INTO Stock (ID,UID,Lokasi,Kode,Nama,Awal,Beli,Jual,Used,ReturBeli,ReturJual,Opname,Stok) VALUES (?,?,'TK',?,?,?,0,0,0,0,0,0,?)",
                    new Object[]{UID + b[0] + "TK", UID, b[0], b[1], b[5], b[5]});
        }
        // Two tiers of B001: PAK of 6 and DUS of 24. The purchase test uses the DUS one.
        db.execSQL("INSERT INTO BarangMultiPrice (ID,UID,Satuan,Kode,Qty,Harga,Harga_Gab) VALUES (?,?,'PAK','B001',6,1400,8400),(?,?,'DUS','B001',24,1300,31200)",
                new Object[]{UID + "B001PAK", UID, UID + "B001DUS", UID});
    }

    /** Done on the soft keyboard in a field. */
    private static void enter(Activity a, int id) {
        ((TextView) a.findViewById(id)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        // The condition is always true, so the call is made only for whatever waitUntil does
        // before checking, not to wait on any state.
        waitUntil(() -> true);
    }

    private static View row(Activity a, int listId, int position) {
        ListView lv = a.findViewById(listId);
        // Builds the row view straight from the adapter, so it needs no layout pass of the
        // ListView.
        return lv.getAdapter().getView(position, null, lv);
    }

    /** Taps a list row, then the given item of the popup menu it opens. */
    private static void popup(Activity a, int listId, int position, int itemId) {
        ListView lv = a.findViewById(listId);
        lv.performItemClick(row(a, listId, position), position, position);
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The listener is called directly on the latest popup, as a tap on that menu item would.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(itemId));
        waitUntil(() -> true);
    }

    private static void scan(Activity a, int button, String code) {
        press(a, button);
        scan(a, code);
    }

    private static <T extends Activity> ActivityController<T> open(Class<T> screen) {
        ActivityController<T> c = Robolectric.buildActivity(screen).setup();
        // Waits for the number field to be filled, so that a test never reads an empty document
        // number.
        waitUntil(() -> textOf(c.get(), R.id.txtNoTrx).startsWith("A1"));
        return c;
    }

    /** Types an item code, optionally a new cost price, the quantity and adds the line. */
    private static void addLine(Purchase p, String kode, String hpp, String qty) {
        type(p, R.id.txtKodeBrg, kode);
        enter(p, R.id.txtKodeBrg);
        if (hpp != null) type(p, R.id.txtHPP, hpp);
        type(p, R.id.txtQty, qty);
        // Done on the discount field adds the line, so a discount must already be typed if one is
        // wanted.
        enter(p, R.id.txtDisc);
    }

    /** A purchase from S01 of one item, saved with the given payment; returns its number. */
    private String buy(String kode, String hpp, String qty, String bayar) {
        // Baru is static and is set before the screen is built; every test that opens a new
        // document sets it to true first.
        Purchase.Baru = true;
        Purchase p = open(Purchase.class).get();
        type(p, R.id.txtKode_S, "S01");
        enter(p, R.id.txtKode_S);
        addLine(p, kode, hpp, qty);
        type(p, R.id.txtBayar, bayar);
        // Read before saving, because after the save the screen moves on to a new number.
        String noTrx = textOf(p, R.id.txtNoTrx);
        press(p, R.id.btnSave);
        return noTrx;
    }

    private void loginWith(Set<String> denied) throws Exception {
        // Denied rights are set on the Admin level, then a fresh login reads them. j23 passes null
        // to get deletion back.
        grantLevel("Admin", denied);
        Activity login = Robolectric.buildActivity(Login.class).setup().get();
        type(login, R.id.txtUserName, "admin");
        type(login, R.id.txtPassword, "admin");
        press(login, R.id.btnLogin);
    }

    private void returLine(ReturBeli r, String qty, String note) {
        type(r, R.id.txtQty, qty);
        type(r, R.id.txtKeterangan, note);
        // Enter on the note field adds the return line; only the key-up event is sent.
        r.findViewById(R.id.txtKeterangan).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }

    @Test
    public void j22PurchaseWithUnitsDiscountEditsAndPartPayment() {
        Purchase.Baru = true;
        ActivityController<Purchase> c = open(Purchase.class);
        Purchase p = c.get();
        String noTrx = textOf(p, R.id.txtNoTrx);
        // supplier typed, then scanned, then picked in Find_Supplier
        type(p, R.id.txtKode_S, "S01");
        enter(p, R.id.txtKode_S);
        assertEquals("CV Sumber", textOf(p, R.id.txtNama));
        scan(p, R.id.btnScanSupplier, "S02");
        assertEquals("PT Dua", textOf(p, R.id.txtNama));
        press(p, R.id.btnCariSupplier);
        Find_Supplier find = Robolectric.buildActivity(Find_Supplier.class, waitForStart(p)).setup().get();
        type(find, R.id.txtCariNama, "sumber");
        ((ListView) find.findViewById(R.id.listView)).performItemClick(row(find, R.id.listView, 0), 0, 0);
        assertTrue(find.isFinishing());
        // Pause and resume let the screen show the supplier picked in Find_Supplier.
        c.pause().resume();
        assertEquals("S01", textOf(p, R.id.txtKode_S));
        assertEquals("CV Sumber", textOf(p, R.id.txtNama));

        // a cancelled supplier scan, then an item scan: only the item field takes the code
        scan(p, R.id.btnScanSupplier, null);
        scan(p, R.id.btnScanBarang, "B001");
        assertEquals("S01", textOf(p, R.id.txtKode_S));
        assertEquals("Gula", textOf(p, R.id.txtNamaBrg));
        // 2 DUS of 24 at 24,000
        AutoCompleteTextView satuan = p.findViewById(R.id.txtSatuan);
        satuan.setText("DUS", false);
        // The listener gets position 2 for DUS. The cost shown becomes the base cost times the
        // tier quantity, 1000 × 24 = 24000.
        satuan.getOnItemClickListener().onItemClick(null, null, 2, 2);
        assertEquals("24000", textOf(p, R.id.txtHPP));
        type(p, R.id.txtQty, "2");
        // 2 DUS are 48 base units at 1000, a subtotal of 48000.
        enter(p, R.id.txtDisc);
        // 150 off each, typed before the item code, at a new cost price of 1,600
        type(p, R.id.txtDisc, "150");
        type(p, R.id.txtKodeBrg, "B002");
        enter(p, R.id.txtKodeBrg);
        assertEquals("150", textOf(p, R.id.txtDisc));
        type(p, R.id.txtHPP, "1600");
        type(p, R.id.txtQty, "3");
        enter(p, R.id.txtDisc);
        // Subtotal is 48000 + 3 × 1600 = 52800. Discount is 3 × 150 = 450. Grand total is 52800 −
        // 450 = 52350.
        assertEquals("52,800", textOf(p, R.id.txtSubTotal));
        assertEquals("450", textOf(p, R.id.txtSubDisc));
        assertEquals("52,350", textOf(p, R.id.txtGrandTotal));

        // a third line, deleted in the line editor; the DUS line edited to 3
        addLine(p, "B001", null, "1");
        assertEquals(3, p.<ListView>findViewById(R.id.listView).getCount());
        // Row 0 is the one-PCS B001 line: once it is gone, row 1 is the DUS line, as its 24000
        // cost shows, and the totals below only add up without the PCS line.
        row(p, R.id.listView, 0).findViewById(R.id.btnEditItem).performClick();
        Purchase_Edit_Item edit = Robolectric.buildActivity(Purchase_Edit_Item.class, waitForStart(p)).setup().get();
        press(edit, R.id.btnDelete);
        click(waitForMessage("Hapus Item"), R.id.btnYes);
        assertTrue(edit.isFinishing());
        c.pause().resume();
        row(p, R.id.listView, 1).findViewById(R.id.btnEditItem).performClick();
        edit = Robolectric.buildActivity(Purchase_Edit_Item.class, waitForStart(p)).setup().get();
        assertEquals("24000", textOf(edit, R.id.txtHPP));
        // 3 DUS make 72 base units and a subtotal of 72000, checked later as Qty=72.
        type(edit, R.id.txtQty, "3");
        press(edit, R.id.btnSave);
        assertTrue(edit.isFinishing());
        c.pause().resume();
        assertEquals(2, p.<ListView>findViewById(R.id.listView).getCount());

        // the price popup of a row
        popup(p, R.id.listView, 1, R.id.Harga);
        BarangMultiPrice prices = Robolectric.buildActivity(BarangMultiPrice.class, waitForStart(p)).setup().get();
        assertEquals(2, prices.<ListView>findViewById(R.id.listView).getCount());
        assertEquals("1,500", textOf(prices, R.id.txtHargaJual));
        press(prices, R.id.btnCancel);

        type(p, R.id.txtDiscAkhir, "350");
        type(p, R.id.txtBayar, "50000");
        // 76800 total − 450 line discounts − 350 final discount = 76000. Paying 50000 leaves
        // 26000.
        assertEquals("76,000", textOf(p, R.id.txtGrandTotal));
        assertEquals("26,000", textOf(p, R.id.txtSisa));
        press(p, R.id.btnSave);
        assertEquals("S01", text("SELECT Supplier FROM BeliHead WHERE NoTrx=?", noTrx));
        assertEquals(76800, number("SELECT Total FROM BeliHead WHERE NoTrx=?", noTrx), 0);
        assertEquals(450, number("SELECT Discount FROM BeliHead WHERE NoTrx=?", noTrx), 0);
        assertEquals(50000, number("SELECT Bayar FROM BeliHead WHERE NoTrx=?", noTrx), 0);
        assertEquals(26000, number("SELECT Sisa FROM BeliHead WHERE NoTrx=?", noTrx), 0);
        assertEquals("false", text("SELECT Lunas FROM BeliHead WHERE NoTrx=?", noTrx));
        // Qty is stored in base units while Satuan2 keeps the unit chosen.
        assertEquals(72000, number("SELECT SubTotal FROM BeliDetail WHERE NoTrx=? AND Satuan2='DUS' AND Qty=72", noTrx), 0);
        assertEquals(450, number("SELECT SubDiscount FROM BeliDetail WHERE NoTrx=? AND KodeBrg='B002' AND Discount=150 AND HPP=1600", noTrx), 0);
        assertEquals(2, number("SELECT count(*) FROM BeliDetail WHERE NoTrx=?", noTrx), 0);
        // Stock rises by the base units bought: 10 + 72 = 82 for B001 and 5 + 3 = 8 for B002.
        assertEquals(82, number("SELECT Stok FROM Stock WHERE Kode='B001' AND Beli=72"), 0);
        assertEquals(8, number("SELECT Stok FROM Stock WHERE Kode='B002' AND Beli=3"), 0);
        assertEquals(26000, number("SELECT Saldo FROM SupplierHutang WHERE Kode='S01' AND KurangBayar=26000"), 0);
        // The new cost of B002 is written to the item with Uploaded back to 0. B001 keeps 1000
        // even though it was bought at 24000 a DUS.
        assertEquals(1600, number("SELECT HPP FROM Barang WHERE Kode='B002' AND Uploaded=0"), 0);
        assertEquals(1000, number("SELECT HPP FROM Barang WHERE Kode='B001'"), 0);

        // the next purchase, cancelled
        waitUntil(() -> !textOf(p, R.id.txtNoTrx).equals(noTrx));
        addLine(p, "B002", null, "1");
        press(p, R.id.btnCancel);
        click(waitForMessage(context.getString(R.string.msg_batal)), R.id.btnYes);
        // Cancelling empties BeliDetailTemp but leaves the one saved purchase.
        assertEquals(0, number("SELECT count(*) FROM BeliDetailTemp"), 0);
        assertEquals(1, number("SELECT count(*) FROM BeliHead"), 0);
        // The total is summed again once the new number is back.
        waitUntil(() -> textOf(p, R.id.txtGrandTotal).equals("0"));
    }

    @Test
    public void j23PurchaseListDetailAndDeleteWithTheEditingRight() throws Exception {
        // A purchase dated 2020 that the list leaves out, so the list shows one row while BeliHead
        // holds two.
        db.execSQL("INSERT INTO BeliHead (ID,UID,NoTrx,Tanggal,Supplier,Total,Discount,DiscAkhir,Bayar,Sisa) VALUES (?,?,'A12001010001','2020-01-01 10:00:00','S02',900,0,0,900,0)",
                new Object[]{UID + "A12001010001", UID});
        // 5 × 1000 = 5000 with 3000 paid leaves 2000 owed.
        String noTrx = buy("B001", null, "5", "3000");
        Activity list = Robolectric.buildActivity(PurchaseList.class).setup().get();
        assertEquals(1, list.<ListView>findViewById(R.id.lstDG).getCount());
        assertEquals("5,000", textOf(list, R.id.TxtTotal));
        assertEquals("2,000", textOf(list, R.id.txtSisa));
        popup(list, R.id.lstDG, 0, R.id.Detail);
        Activity detail = Robolectric.buildActivity(PurchaseList_Detail.class, waitForStart(list)).setup().get();
        assertEquals(noTrx, textOf(detail, R.id.txtNoTrx));
        assertEquals("CV Sumber", textOf(detail, R.id.txtSupplier));
        assertEquals("5,000", textOf(detail, R.id.txtGrandTotal));
        assertEquals("5,000", textOf(row(detail, R.id.listView, 0), R.id.SubTotal));

        loginWith(Collections.singleton("Editing"));
        popup(list, R.id.lstDG, 0, R.id.Delete);
        // Without the Editing right the delete stops at a message, and both purchases remain.
        waitForMessage("Hak akses tidak cukup");
        assertEquals(2, number("SELECT count(*) FROM BeliHead"), 0);

        loginWith(null);
        popup(list, R.id.lstDG, 0, R.id.Delete);
        click(waitForMessage(context.getString(R.string.msg_hapus)), R.id.btnYes);
        waitUntil(() -> number("SELECT count(*) FROM BeliDetail") == 0);
        assertEquals(0, number("SELECT count(*) FROM BeliHead WHERE NoTrx=?", noTrx), 0);
        // Deleting reverses the purchase: stock returns to 10 with Beli 0, and the debt returns to
        // 0.
        assertEquals(10, number("SELECT Stok FROM Stock WHERE Kode='B001' AND Beli=0"), 0);
        assertEquals(0, number("SELECT Saldo FROM SupplierHutang WHERE Kode='S01' AND KurangBayar=0"), 0);
        assertEquals(0, list.<ListView>findViewById(R.id.lstDG).getCount());

        // The footer takes the final discount off, as each row does.
        db.execSQL("INSERT INTO BeliHead (ID,UID,NoTrx,Tanggal,Supplier,Total,Discount,DiscAkhir,Bayar,Sisa) VALUES (?,?,'A1X',?,'S01',1000,100,50,850,0)",
                new Object[]{UID + "A1X", UID, Fungsi.FormatDate(java.util.Calendar.getInstance().getTime(), "yyyy-MM-dd 10:00:00")});
        list = Robolectric.buildActivity(PurchaseList.class).setup().get();
        assertEquals("850", textOf(list, R.id.TxtTotal));
    }

    @Test
    public void j25PurchaseReturnSavedListedAndDeleted() {
        ReturBeli.Baru = true;
        ReturBeli r = open(ReturBeli.class).get();
        String noTrx = textOf(r, R.id.txtNoTrx);
        type(r, R.id.txtKode_S, "S01");
        enter(r, R.id.txtKode_S);
        scan(r, R.id.btnScanSupplier, null);
        // After the cancelled supplier scan, this scan fills only the item field.
        scan(r, R.id.btnScanBarang, "B002");
        assertEquals("S01", textOf(r, R.id.txtKode_S));
        assertEquals("Kopi", textOf(r, R.id.txtNamaBrg));
        returLine(r, "2", "rusak");
        type(r, R.id.txtKodeBrg, "B001");
        enter(r, R.id.txtKodeBrg);
        returLine(r, "4", "kadaluarsa");
        // B001 at 4 × 1000 = 4000 shows in row 0 and B002 at 2 × 1500 = 3000 in row 1, so the
        // latest line comes first.
        assertEquals("4,000", textOf(row(r, R.id.listView, 0), R.id.SubTotal));
        assertEquals("3,000", textOf(row(r, R.id.listView, 1), R.id.SubTotal));
        assertEquals("7,000", textOf(r, R.id.txtGrandTotal));
        press(r, R.id.btnSave);
        assertEquals(7000, number("SELECT Nominal FROM ReturBeliHead WHERE NoTrx=? AND Supplier='S01'", noTrx), 0);
        assertEquals(2, number("SELECT Qty FROM ReturBeli WHERE NoTrx=? AND KodeBrg='B002' AND Keterangan='rusak'", noTrx), 0);
        assertEquals(4, number("SELECT Qty FROM ReturBeli WHERE NoTrx=? AND KodeBrg='B001' AND Keterangan='kadaluarsa'", noTrx), 0);
        // A return takes stock off: 5 − 2 = 3 for B002 and 10 − 4 = 6 for B001.
        assertEquals(3, number("SELECT Stok FROM Stock WHERE Kode='B002' AND ReturBeli=2"), 0);
        assertEquals(6, number("SELECT Stok FROM Stock WHERE Kode='B001' AND ReturBeli=4"), 0);

        Activity list = Robolectric.buildActivity(ReturBeliList.class).setup().get();
        assertEquals(noTrx, textOf(row(list, R.id.lstDG, 0), R.id.NoTrx));
        assertEquals("7,000", textOf(list, R.id.TxtTotal));
        popup(list, R.id.lstDG, 0, R.id.Delete);
        click(waitForMessage(context.getString(R.string.msg_hapus)), R.id.btnYes);
        waitUntil(() -> number("SELECT count(*) FROM ReturBeli") == 0);
        assertEquals(0, number("SELECT count(*) FROM ReturBeliHead"), 0);
        // Deleting the return puts the stock back and clears the ReturBeli counts.
        assertEquals(5, number("SELECT Stok FROM Stock WHERE Kode='B002' AND ReturBeli=0"), 0);
        assertEquals(10, number("SELECT Stok FROM Stock WHERE Kode='B001' AND ReturBeli=0"), 0);
    }

    @Test
    public void j30SavedPurchaseAndReturnAreUploaded() throws Exception {
        // With AutoUpload on, saving pushes rows to the server, which the waits below poll for.
        Global.AutoUpload = true;
        String beli = buy("B002", "1600", "2", "0");
        // The item's Uploaded flag returns to 1 once its new cost of 1600 reaches the server.
        waitUntil(() -> number("SELECT Uploaded FROM Barang WHERE Kode='B002'") == 1);
        assertEquals(1, number("SELECT Uploaded FROM BeliHead WHERE NoTrx=?", beli), 0);
        assertEquals(1, number("SELECT Uploaded FROM BeliDetail WHERE NoTrx=?", beli), 0);
        // Nothing was paid, so Sisa is the full 2 × 1600 = 3200.
        assertEquals(3200, server.table("BeliHead").get(UID + beli).getDouble("Sisa"), 0);
        // Server line rows are keyed by UID, number and line number, with 1 for the first line.
        JSONObject line = server.table("BeliDetail").get(UID + beli + "1");
        assertEquals(2, line.getDouble("Qty"), 0);
        assertEquals(1600, line.getDouble("HPP"), 0);
        assertEquals(1600, server.table("Barang").get(UID + "B002").getDouble("HPP"), 0);

        ReturBeli.Baru = true;
        ReturBeli r = open(ReturBeli.class).get();
        String retur = textOf(r, R.id.txtNoTrx);
        type(r, R.id.txtKodeBrg, "B001");
        enter(r, R.id.txtKodeBrg);
        returLine(r, "1", "rusak");
        press(r, R.id.btnSave);
        waitUntil(() -> number("SELECT Uploaded FROM ReturBeli WHERE NoTrx=?", retur) == 1);
        assertEquals(1, number("SELECT Uploaded FROM ReturBeliHead WHERE NoTrx=?", retur), 0);
        // One B001 at its cost of 1000 gives a Nominal of 1000.
        assertEquals(1000, server.table("ReturBeliHead").get(UID + retur).getDouble("Nominal"), 0);
        assertEquals("rusak", server.table("ReturBeli").get(UID + retur + "1").getString("Keterangan"));
    }
}
