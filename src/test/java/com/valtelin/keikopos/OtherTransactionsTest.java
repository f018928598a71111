/*
 * Drives five transaction screens end to end with Robolectric. Rows are seeded straight into the
 * local database, and values are typed, scanned or chosen through finder screens. Each save is
 * checked in the on-screen totals, the local tables and server.table. Global.AutoUpload is
 * switched on before saves that are expected to reach the server, and list screens then delete a
 * saved entry to check that stock, invoice balances and totals return to their earlier values. The
 * gesture helpers (enter, clickRow, deleteRow, pick, pickDate) idle the main looper afterwards, so
 * posted work runs before the next assertion.
 */
package com.valtelin.keikopos;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPopupMenu;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Locale;
import java.util.TimeZone;

/**
 * J24 sales return, J26 customer payment, J27 supplier payment, J28 operating cost, J29 stock
 * count, each with AutoUpload on for its part of J30.
 */
public class OtherTransactionsTest extends TestSupport {
    /**
     * Read from the device clock when the test object is built. Invoices are seeded on this day
     * and cost rows are matched at this day's midnight, so the screens' default date has to be
     * today.
     */
    private final String today = Fungsi.FormatDate(Calendar.getInstance().getTime(), "yyyy-MM-dd");

    @Test
    public void salesReturnRaisesStockListsAndDeletesWithEditingRight() throws Exception {
        loginAsAdmin();
        seedItems();
        seed("Customer", "ID", UID + "C01", "Kode", "C01", "Nama", "Budi");
        // Switched on so that the save is expected to reach server.table, as checked below.
        Global.AutoUpload = true;
        // A static flag on the screen class, set before the build so that the screen's onCreate
        // already sees it.
        ReturJual.Baru = true;
        ActivityController<ReturJual> c = Robolectric.buildActivity(ReturJual.class).setup();
        ReturJual r = c.get();
        // The return number appears asynchronously. It is kept to find the head row both locally
        // and on the server.
        String noTrx = waitForNumber(r, null);
        type(r, R.id.txtKode_C, "C01");
        // Enter on the customer code field looks the customer up and fills in the name checked
        // next.
        enter(r, R.id.txtKode_C);
        assertEquals("Budi", textOf(r, R.id.txtNama));
        press(r, R.id.btnScanBarang);
        scan(r, "B001");
        type(r, R.id.txtQty, "2");
        // Enter on the note field commits the item line; two lines exist after the second such
        // Enter.
        enter(r, R.id.txtKeterangan);
        press(r, R.id.btnCariBarang);
        search(r, Find_Barang.class, "Teh", c);
        assertEquals("Teh Botol", textOf(r, R.id.txtNamaBrg));
        type(r, R.id.txtQty, "3");
        enter(r, R.id.txtKeterangan);
        ListView lines = r.findViewById(R.id.listView);
        assertEquals(2, lines.getAdapter().getCount());
        // Lines show newest first: row 0 is Teh Botol, 3 × 8000 = 24,000, and row 1 is Sabun, 2 ×
        // 5000 = 10,000, so the grand total is 34,000.
        assertEquals("24,000", textOf(lines.getAdapter().getView(0, null, lines), R.id.SubTotal));
        assertEquals("10,000", textOf(lines.getAdapter().getView(1, null, lines), R.id.SubTotal));
        assertEquals("34,000", textOf(r, R.id.txtGrandTotal));

        press(r, R.id.btnSave);
        // Both lines must be marked Uploaded before the head, the temp table and the stock are
        // checked.
        waitUntil(() -> number("SELECT count(*) FROM ReturJual WHERE Uploaded=1") == 2);
        assertEquals(34000, number("SELECT Nominal FROM ReturJualHead WHERE NoTrx=? AND Customer='C01' AND Uploaded=1", noTrx), 0);
        assertEquals(0, number("SELECT count(*) FROM ReturJualTemp"), 0);
        // Stock rises by the returned quantity, which is also recorded in the ReturJual column:
        // B001 10 + 2 = 12, B002 10 + 3 = 13.
        assertEquals(12, number("SELECT Stok FROM Stock WHERE Kode='B001' AND ReturJual=2"), 0);
        assertEquals(13, number("SELECT Stok FROM Stock WHERE Kode='B002' AND ReturJual=3"), 0);
        // The server keys the head by UID plus the transaction number.
        assertEquals(34000, server.table("ReturJualHead").get(UID + noTrx).getDouble("Nominal"), 0);
        assertEquals(2, server.table("ReturJual").size());

        // The cashier level holds only the Editing right. With it the delete below is refused with
        // a message, and the head row stays.
        grantLevel("Kasir", Collections.singleton("Editing"));
        seed("Users", "ID", UID + "kasir", "User_ID", "kasir", "UserName", "Kasir", "Password", "kasir", "Level", "Kasir");
        loginAs("kasir");
        ReturJualList list = Robolectric.buildActivity(ReturJualList.class).setup().get();
        assertEquals("34,000", textOf(list, R.id.TxtTotal));
        deleteRow(list.findViewById(R.id.lstDG), 0);
        click(waitForMessage("Hak akses tidak cukup"), R.id.btnOK);
        assertEquals(1, number("SELECT count(*) FROM ReturJualHead"), 0);

        loginAs("admin");
        list = Robolectric.buildActivity(ReturJualList.class).setup().get();
        ListView heads = list.findViewById(R.id.lstDG);
        assertEquals(noTrx, textOf(heads.getAdapter().getView(0, null, heads), R.id.NoTrx));
        assertEquals("34,000", textOf(heads.getAdapter().getView(0, null, heads), R.id.Nominal));
        deleteRow(heads, 0);
        click(waitForMessage("Hapus data ini"), R.id.btnYes);
        waitUntil(() -> number("SELECT count(*) FROM ReturJual") == 0);
        assertEquals(0, number("SELECT count(*) FROM ReturJualHead"), 0);
        // The delete reverses the stock: both items are back at 10 each with nothing returned,
        // summing to 20.
        assertEquals(20, number("SELECT sum(Stok) FROM Stock WHERE ReturJual=0"), 0);
        // The delete also removes both the head and its lines from server.table.
        assertTrue(server.table("ReturJualHead").isEmpty() && server.table("ReturJual").isEmpty());
        assertEquals("0", textOf(list, R.id.TxtTotal));
    }

    @Test
    public void customerPaymentLowersDebtAndInvoiceAndListDeleteReversesIt() throws Exception {
        loginAsAdmin();
        Global.AutoUpload = true;
        seed("Customer", "ID", UID + "C01", "Kode", "C01", "Nama", "Budi", "SaldoAwal", 0);
        // A debt of 150,000 with nothing paid, matching invoice J1 below, whose 200,000 total had
        // 50,000 paid, leaving SisaFaktur at 150,000.
        seed("CustomerPiutang", "ID", UID + "C01", "Kode", "C01", "Nama", "Budi", "SaldoAwal", 0, "KurangBayar", 150000, "Bayar", 0, "Saldo", 150000);
        seed("JualHead", "ID", UID + "J1", "NoTrx", "J1", "Tanggal", today + " 09:00:00", "Customer", "C01", "NamaCustomer", "Budi",
                "Total", 200000, "Bayar", 50000, "Sisa", 150000, "SisaFaktur", 150000, "Uploaded", 1);
        ActivityController<Piutang> c = Robolectric.buildActivity(Piutang.class).setup();
        Piutang p = c.get();
        // The first payment's number is kept to check its server row and, later, that it is the
        // row surviving the list delete.
        String first = waitForNumber(p, null);
        // The code is only filled by the picker or the scanner, which look it up.
        assertFalse(p.findViewById(R.id.txtCustomer).isFocusable());
        press(p, R.id.btnCariCustomer);
        search(p, Find_Customer.class, "Bud", c);
        assertEquals("Budi", textOf(p, R.id.txtNamaCustomer));
        assertEquals("150,000", textOf(p, R.id.txtSaldoAwal));
        // Position 1 of the invoice drop-down is J1; picking it shows its remaining 150,000.
        pick(p.findViewById(R.id.txtJual_ID), 1);
        assertEquals("150,000", textOf(p, R.id.txtSisaFaktur));
        // The amount is applied as it is typed: 150,000 − 50,000 = 100,000, shown both for the
        // invoice and for the customer's ending balance.
        type(p, R.id.txtBayar, "50000");
        assertEquals("100,000", textOf(p, R.id.txtSisaFaktur));
        assertEquals("100,000", textOf(p, R.id.txtSaldoAkhir));
        press(p, R.id.btnSave);
        waitUntil(() -> number("SELECT count(*) FROM Piutang WHERE Uploaded=1") == 1);
        assertEquals(100000, number("SELECT SisaFaktur FROM JualHead"), 0);
        // CustomerPiutang adds the payment to Bayar and lowers Saldo by the same 50,000.
        assertEquals(100000, number("SELECT Saldo FROM CustomerPiutang WHERE Bayar=50000"), 0);
        // The server row links the payment to its invoice by the invoice ID, UID plus J1.
        assertEquals(UID + "J1", server.table("Piutang").get(UID + first).getString("Jual_ID"));

        // Waits for the screen to move on to a fresh number after the save.
        waitForNumber(p, first);
        press(p, R.id.btnScanCustomer);
        scan(p, "C01");
        type(p, R.id.txtBayar, "20000");
        // With no invoice picked, the remaining invoice amount stays blank even though an amount
        // has been typed.
        assertEquals("", textOf(p, R.id.txtSisaFaktur));
        pick(p.findViewById(R.id.txtJual_ID), 1);
        // Picking the invoice shows its remaining 100,000. The amount is then retyped as 30,000,
        // giving 70,000.
        assertEquals("100,000", textOf(p, R.id.txtSisaFaktur));
        type(p, R.id.txtBayar, "30000");
        assertEquals("70,000", textOf(p, R.id.txtSisaFaktur));
        press(p, R.id.btnSave);
        waitUntil(() -> number("SELECT count(*) FROM Piutang WHERE Uploaded=1") == 2);
        assertEquals(70000, number("SELECT SisaFaktur FROM JualHead"), 0);
        // Bayar now totals 50,000 + 30,000 = 80,000 and Saldo falls to 70,000; the 20,000 typed
        // before the pick does not count.
        assertEquals(70000, number("SELECT Saldo FROM CustomerPiutang WHERE Bayar=80000"), 0);

        PiutangList list = Robolectric.buildActivity(PiutangList.class).setup().get();
        assertEquals("80,000", textOf(list, R.id.txtTotal));
        // Row 1 is the second payment. After its delete only the first payment's key remains on
        // the server, and the invoice and balance go back to 100,000.
        deleteRow(list.findViewById(R.id.lstDG), 1);
        click(waitForMessage("Hapus data ini"), R.id.btnYes);
        waitUntil(() -> number("SELECT count(*) FROM Piutang") == 1);
        assertEquals(100000, number("SELECT SisaFaktur FROM JualHead"), 0);
        assertEquals(100000, number("SELECT Saldo FROM CustomerPiutang WHERE Bayar=50000"), 0);
        assertEquals(Collections.singleton(UID + first), server.table("Piutang").keySet());
        assertEquals("50,000", textOf(list, R.id.txtTotal));
    }

    @Test
    public void supplierPaymentLowersDebtAndInvoiceAndListDeleteReversesIt() throws Exception {
        loginAsAdmin();
        Global.AutoUpload = true;
        seed("Supplier", "ID", UID + "S01", "Kode", "S01", "Nama", "CV Jaya", "SaldoAwal", 0);
        // A debt of 400,000: invoice P1 totals 500,000 with 100,000 already paid.
        seed("SupplierHutang", "ID", UID + "S01", "Kode", "S01", "Nama", "CV Jaya", "SaldoAwal", 0, "KurangBayar", 400000, "Bayar", 0, "Saldo", 400000);
        seed("BeliHead", "ID", UID + "P1", "NoTrx", "P1", "Tanggal", today + " 08:00:00", "Supplier", "S01", "NamaSupplier", "CV Jaya",
                "Total", 500000, "Bayar", 100000, "Sisa", 400000, "SisaFaktur", 400000, "Uploaded", 1);
        ActivityController<Hutang> c = Robolectric.buildActivity(Hutang.class).setup();
        Hutang h = c.get();
        String first = waitForNumber(h, null);
        assertFalse(h.findViewById(R.id.txtSupplier).isFocusable());
        press(h, R.id.btnScanSupplier);
        scan(h, "S01");
        assertEquals("CV Jaya", textOf(h, R.id.txtNamaSupplier));
        pick(h.findViewById(R.id.txtBeli_ID), 1);
        // 400,000 − 100,000 = 300,000, shown both for the invoice and for the supplier's ending
        // balance.
        type(h, R.id.txtBayar, "100000");
        assertEquals("300,000", textOf(h, R.id.txtSisaFaktur));
        assertEquals("300,000", textOf(h, R.id.txtSaldoAkhir));
        press(h, R.id.btnSave);
        waitUntil(() -> number("SELECT count(*) FROM Hutang WHERE Uploaded=1") == 1);
        assertEquals(300000, number("SELECT SisaFaktur FROM BeliHead"), 0);
        assertEquals(300000, number("SELECT Saldo FROM SupplierHutang WHERE Bayar=100000"), 0);
        assertEquals(UID + "P1", server.table("Hutang").get(UID + first).getString("Beli_ID"));

        waitForNumber(h, first);
        press(h, R.id.btnCariSupplier);
        search(h, Find_Supplier.class, "Jaya", c);
        type(h, R.id.txtBayar, "50000");
        // As on the customer screen, the remaining invoice amount stays blank until an invoice is
        // picked.
        assertEquals("", textOf(h, R.id.txtSisaFaktur));
        pick(h.findViewById(R.id.txtBeli_ID), 1);
        assertEquals("300,000", textOf(h, R.id.txtSisaFaktur));
        type(h, R.id.txtBayar, "120000");
        // 300,000 − 120,000 = 180,000; Bayar then totals 100,000 + 120,000 = 220,000.
        assertEquals("180,000", textOf(h, R.id.txtSisaFaktur));
        press(h, R.id.btnSave);
        waitUntil(() -> number("SELECT count(*) FROM Hutang WHERE Uploaded=1") == 2);
        assertEquals(180000, number("SELECT SisaFaktur FROM BeliHead"), 0);
        assertEquals(180000, number("SELECT Saldo FROM SupplierHutang WHERE Bayar=220000"), 0);

        HutangList list = Robolectric.buildActivity(HutangList.class).setup().get();
        assertEquals("220,000", textOf(list, R.id.txtTotal));
        // Row 1 is the second payment. Deleting it returns the invoice and balance to 300,000 and
        // the list total to 100,000.
        deleteRow(list.findViewById(R.id.lstDG), 1);
        click(waitForMessage("Hapus data ini"), R.id.btnYes);
        waitUntil(() -> number("SELECT count(*) FROM Hutang") == 1);
        assertEquals(300000, number("SELECT SisaFaktur FROM BeliHead"), 0);
        assertEquals(300000, number("SELECT Saldo FROM SupplierHutang WHERE Bayar=100000"), 0);
        assertEquals(Collections.singleton(UID + first), server.table("Hutang").keySet());
        assertEquals("100,000", textOf(list, R.id.txtTotal));

        // An invoice picked for one supplier is not paid by a payment to the next one chosen.
        seed("Supplier", "ID", UID + "S02", "Kode", "S02", "Nama", "UD Maju", "SaldoAwal", 0);
        // S02 is seeded while the payment screen is still open, and is found by the scan below.
        seed("SupplierHutang", "ID", UID + "S02", "Kode", "S02", "Nama", "UD Maju", "SaldoAwal", 0, "KurangBayar", 50000, "Bayar", 0, "Saldo", 50000);
        press(h, R.id.btnScanSupplier);
        scan(h, "S01");
        // The S01 invoice is picked, and then the supplier is switched by scanning S02 before any
        // amount is typed.
        pick(h.findViewById(R.id.txtBeli_ID), 1);
        press(h, R.id.btnScanSupplier);
        scan(h, "S02");
        type(h, R.id.txtBayar, "10000");
        press(h, R.id.btnSave);
        // One payment was left after the list delete, so a count of two means this one was saved.
        // P1 still keeps its 300,000 remaining.
        waitUntil(() -> number("SELECT count(*) FROM Hutang") == 2);
        assertEquals(300000, number("SELECT SisaFaktur FROM BeliHead"), 0);
    }

    @Test
    public void operatingCostsKeepTheDayTotalAndUploadedRowsStayUnchanged() throws Exception {
        loginAsAdmin();
        seed("Biaya", "ID", UID + "LST", "Kode", "LST", "Nama", "Listrik");
        seed("Biaya", "ID", UID + "PKR", "Kode", "PKR", "Nama", "Parkir");
        seed("Lokasi", "ID", UID + "GD", "Kode", "GD", "Nama", "Gudang");
        // AutoUpload is still off here, so the first costs stay local.
        BiayaOperasional b = Robolectric.buildActivity(BiayaOperasional.class).setup().get();
        ListView rows = b.findViewById(R.id.listView);
        waitForNumber(b, null);
        type(b, R.id.txtLokasi, "GD");
        // Type -1 keeps the cost type the drop-down starts with; clicking row 0 later shows
        // Listrik for it.
        addCost(b, -1, "PLN", "100000");
        // Position 1 is PKR, as the KodeBiaya count below confirms.
        addCost(b, 1, "Tamu", "50000");
        waitUntil(() -> rows.getAdapter().getCount() == 2);
        // 100,000 + 50,000 = 150,000.
        assertEquals("150,000", textOf(b, R.id.txtSumJumlah));
        // The row is stored at today's midnight, not at the time of saving.
        assertEquals(1, number("SELECT count(*) FROM BiayaOperasional WHERE KodeBiaya='PKR' AND Lokasi='GD' AND Tanggal=?", today + " 00:00:00"), 0);

        // Clicking a row loads it for editing, so the save updates that row instead of adding one:
        // 120,000 + 50,000 = 170,000.
        clickRow(rows, 0);
        assertEquals("Listrik", textOf(b, R.id.cboBiaya));
        addCost(b, -1, "PLN", "120000");
        assertEquals("170,000", textOf(b, R.id.txtSumJumlah));
        assertEquals(120000, number("SELECT Jumlah FROM BiayaOperasional WHERE KodeBiaya='LST'"), 0);

        // Row 1 is the 50,000 cost; deleting it leaves 170,000 − 50,000 = 120,000.
        clickRow(rows, 1);
        press(b, R.id.btnDelete);
        click(waitForMessage("Hapus data ini"), R.id.btnYes);
        waitUntil(() -> rows.getAdapter().getCount() == 1);
        assertEquals("120,000", textOf(b, R.id.txtSumJumlah));

        // From here saves upload. Saving the new cost leaves two rows marked Uploaded and two in
        // server.table, the earlier local row included.
        Global.AutoUpload = true;
        addCost(b, 1, "Tamu", "10000");
        waitUntil(() -> number("SELECT count(*) FROM BiayaOperasional WHERE Uploaded=1") == 2);
        assertEquals(2, server.table("BiayaOperasional").size());
        waitUntil(() -> rows.getAdapter().getCount() == 2);
        // Row 0 is the uploaded Listrik row. Changing its amount is refused with a message, the
        // stored 120,000 stays, and the total remains 120,000 + 10,000 = 130,000.
        clickRow(rows, 0);
        type(b, R.id.txtJumlah, "999");
        press(b, R.id.btnSave);
        click(waitForMessage("tidak bisa diubah"), R.id.btnOK);
        assertEquals(120000, number("SELECT Jumlah FROM BiayaOperasional WHERE KodeBiaya='LST'"), 0);
        assertEquals("130,000", textOf(b, R.id.txtSumJumlah));

        // Moving the date three days back reloads the list for that day, which has no rows.
        pickDate(b, R.id.dtTanggal, -3);
        waitUntil(() -> rows.getAdapter().getCount() == 0);
        assertNotEquals(today, textOf(b, R.id.dtTanggal));
        assertEquals("0", textOf(b, R.id.txtSumJumlah));
    }

    @Test
    public void stockCountSetsStockToTheCountAndRecordsTheDifference() throws Exception {
        loginAsAdmin();
        seedItems();
        seed("Lokasi", "ID", UID + "GD", "Kode", "GD", "Nama", "Gudang");
        // B001 gets 4 at GD, besides the 10 at TK that seedItems adds.
        seedStock("B001", "Sabun", "GD", 4);
        Global.AutoUpload = true;
        ActivityController<StockOpname> c = Robolectric.buildActivity(StockOpname.class).setup();
        StockOpname s = c.get();
        waitForNumber(s, null);
        // The location is set before the item lookup, because the previous stock shown is read per
        // location.
        type(s, R.id.txtLokasi, "GD");
        type(s, R.id.txtKodeBrg, "B001");
        enter(s, R.id.txtKodeBrg);
        // 6 counted against 4 at GD gives a difference of 2; after the save Stok becomes 6 and
        // Opname records 2.
        count(s, "6", "4", "2", 1);

        // The location is switched to TK. It stays TK for the finder search as well, since it is
        // not retyped.
        type(s, R.id.txtLokasi, "TK");
        press(s, R.id.btnScan);
        scan(s, "B002");
        // 7 counted against 10 gives −3.
        count(s, "7", "10", "-3", 2);

        press(s, R.id.btnCari);
        // Sabun at TK: 8 counted against 10 gives −2.
        search(s, Find_Barang.class, "Sabun", c);
        count(s, "8", "10", "-2", 3);

        // An unknown code leaves no previous stock to count against, so nothing can be saved.
        type(s, R.id.txtKodeBrg, "ZZZ");
        enter(s, R.id.txtKodeBrg);
        // The not-found message is answered with No.
        click(waitForMessage("Barang tidak ditemukan"), R.id.btnNo);
        type(s, R.id.txtSekarang, "5");
        enter(s, R.id.txtSekarang);
        assertFalse(s.findViewById(R.id.btnSave).isEnabled());

        assertEquals(6, number("SELECT Stok FROM Stock WHERE Kode='B001' AND Lokasi='GD' AND Opname=2"), 0);
        assertEquals(7, number("SELECT Stok FROM Stock WHERE Kode='B002' AND Lokasi='TK' AND Opname=-3"), 0);
        assertEquals(8, number("SELECT Stok FROM Stock WHERE Kode='B001' AND Lokasi='TK' AND Opname=-2"), 0);
        // Every saved count keeps Sebelum + Selisih = Sekarang, and the differences sum to 2 − 3 −
        // 2 = −3.
        assertEquals(-3, number("SELECT sum(Selisih) FROM StockOpname WHERE Sebelum+Selisih=Sekarang"), 0);
        // Subtotal is the difference times HPP: 2 × 3000 − 3 × 6000 − 2 × 3000 = −18,000.
        assertEquals(-18000, number("SELECT sum(Subtotal) FROM StockOpname"), 0);
        assertEquals(3, server.table("StockOpname").size());
        // The first row server.table yields is expected to be the GD count.
        JSONObject gd = server.table("StockOpname").values().iterator().next();
        assertEquals("GD", gd.getString("Lokasi"));
        assertEquals(2, gd.getDouble("Selisih"), 0);
    }

    /** Enters the counted quantity, checks the shown difference, saves and waits for the upload. */
    private void count(StockOpname s, String counted, String before, String diff, int uploaded) {
        // The previous stock is checked first because the item lookup fills it. uploaded is the
        // running total of uploaded counts, which is 1, 2 and 3 across the test.
        assertEquals(before, textOf(s, R.id.txtSebelum));
        type(s, R.id.txtSekarang, counted);
        enter(s, R.id.txtSekarang);
        assertEquals(diff, textOf(s, R.id.txtSelisih));
        String no = textOf(s, R.id.txtNoTrx);
        press(s, R.id.btnSave);
        // The upload is awaited before the next number, so each call starts on a fresh, empty
        // count.
        waitUntil(() -> number("SELECT count(*) FROM StockOpname WHERE Uploaded=1") == uploaded);
        waitForNumber(s, no);
    }

    /** Fills in a cost (choosing the cost type at that position unless it is -1), saves it and waits for the next number. */
    private void addCost(BiayaOperasional b, int type, String note, String amount) {
        // -1 skips the drop-down, leaving whichever cost type it already shows.
        if (type >= 0) pick(b.findViewById(R.id.cboBiaya), type);
        type(b, R.id.txtKeterangan, note);
        type(b, R.id.txtJumlah, amount);
        // The number read before saving lets the wait see the screen move on to a new one.
        String no = textOf(b, R.id.txtNoTrx);
        press(b, R.id.btnSave);
        waitForNumber(b, no);
    }

    private void seedItems() {
        seed("Barang", "ID", UID + "B001", "Kode", "B001", "Nama", "Sabun", "Satuan", "PCS", "HPP", 3000, "Harga", 5000);
        seed("Barang", "ID", UID + "B002", "Kode", "B002", "Nama", "Teh Botol", "Satuan", "PCS", "HPP", 6000, "Harga", 8000);
        seedStock("B001", "Sabun", "TK", 10);
        seedStock("B002", "Teh Botol", "TK", 10);
    }

    private void seedStock(String kode, String nama, String lokasi, int stok) {
        // The ID joins the code and the location, so one item can have a row per location. HPP
        // matches seedItems (3000 for B001, 6000 otherwise), every movement column starts at 0,
        // and Stok equals Awal.
        seed("Stock", "ID", UID + kode + lokasi, "Kode", kode, "Lokasi", lokasi, "Nama", nama, "Satuan", "PCS",
                "HPP", kode.equals("B001") ? 3000 : 6000, "Awal", stok, "Beli", 0, "Jual", 0, "Used", 0,
                "ReturBeli", 0, "ReturJual", 0, "Opname", 0, "Stok", stok);
    }

    /**
     * Each value is stored in its string form, and UID is always added. CONFLICT_REPLACE replaces
     * a row that clashes on a unique key instead of failing.
     */
    private void seed(String table, Object... kv) {
        ContentValues v = new ContentValues();
        v.put("UID", UID);
        // kv alternates column name and value; an odd length throws on kv[i + 1].
        for (int i = 0; i < kv.length; i += 2) v.put((String) kv[i], String.valueOf(kv[i + 1]));
        db.insertWithOnConflict(table, null, v, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * The password typed is the user name itself, as seeded for kasir. The login screen finishing
     * is taken as success.
     */
    private void loginAs(String user) {
        Activity login = Robolectric.buildActivity(Login.class).setup().get();
        type(login, R.id.txtUserName, user);
        type(login, R.id.txtPassword, user);
        press(login, R.id.btnLogin);
        assertTrue(login.isFinishing());
    }

    /** Waits until the screen shows a transaction number other than the given one. */
    private static String waitForNumber(Activity a, String old) {
        // Empty text means no number has been generated yet. An old value of null accepts any
        // non-empty number.
        TextView no = a.findViewById(R.id.txtNoTrx);
        waitUntil(() -> no.getText().length() > 0 && !no.getText().toString().equals(old));
        return no.getText().toString();
    }

    private static void enter(Activity a, int id) {
        // Only a key-up event is sent, and the screens' Enter handling is expected to act on it.
        a.findViewById(id).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Searches in the finder the screen started, taps the one row found, and returns to the screen. */
    private static void search(Activity from, Class<? extends Activity> finder, String text, ActivityController<?> back) {
        // The finder is built from the intent waitForStart reports for the calling screen, so it
        // sees the intent the screen sent.
        Activity f = Robolectric.buildActivity(finder, waitForStart(from)).setup().get();
        View busy = f.findViewById(R.id.PBar);
        // The busy bar is waited on before typing and again afterwards, so the one-row check reads
        // a finished load.
        waitUntil(() -> busy.getVisibility() != View.VISIBLE);
        type(f, R.id.txtCariNama, text);
        ListView found = f.findViewById(R.id.listView);
        waitUntil(() -> busy.getVisibility() != View.VISIBLE && found.getAdapter() != null && found.getAdapter().getCount() == 1);
        clickRow(found, 0);
        // Picking a row finishes the finder.
        assertTrue(f.isFinishing());
        // Pausing and resuming the calling screen mimics it coming back to the front after the
        // finder closes.
        back.pause().resume();
    }

    private static void clickRow(ListView list, int position) {
        // populateItems lays out the list's children so that getChildAt returns a row view instead
        // of null.
        shadowOf(list).populateItems();
        list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a row of a list screen and chooses Delete in its pop-up menu. */
    private static void deleteRow(ListView list, int position) {
        clickRow(list, position);
        // The row click opens a PopupMenu, and its listener is called directly with the Delete
        // item instead of the menu being shown.
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.Delete));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Chooses the drop-down entry at that position. */
    private static void pick(AutoCompleteTextView field, int position) {
        // The drop-down is shown first so that setListSelection has a list to select in.
        // performCompletion then puts the selected entry into the field as a tap would.
        field.showDropDown();
        shadowOf(Looper.getMainLooper()).idle();
        field.setListSelection(position);
        field.performCompletion();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the date picker of the field, types a day some days from today and confirms it. */
    private static void pickDate(AppCompatActivity a, int id, int days) {
        press(a, id);
        a.getSupportFragmentManager().executePendingTransactions();
        DialogFragment picker = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("MATERIAL_DATE_PICKER");
        View root = picker.requireDialog().getWindow().getDecorView();
        // Switches the picker from the calendar to typed input.
        root.findViewById(com.google.android.material.R.id.mtrl_picker_header_toggle).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Builds the locale's short date pattern with whitespace removed, as the form typed into
        // the picker's text field.
        SimpleDateFormat f = new SimpleDateFormat(((SimpleDateFormat) DateFormat.getDateInstance(DateFormat.SHORT,
                Locale.getDefault())).toLocalizedPattern().replaceAll("\\s+", ""), Locale.getDefault());
        // Both the format and the calendar use UTC, because the date picker works on UTC days;
        // mixing zones could shift the day near midnight.
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        Calendar day = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        // days is negative to go back, −3 in the cost test.
        day.add(Calendar.DATE, days);
        com.google.android.material.textfield.TextInputLayout input =
                root.findViewById(com.google.android.material.R.id.mtrl_picker_text_input_date);
        input.getEditText().setText(f.format(day.getTime()));
        shadowOf(Looper.getMainLooper()).idle();
        root.findViewById(com.google.android.material.R.id.confirm_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
