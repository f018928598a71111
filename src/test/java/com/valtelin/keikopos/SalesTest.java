/*
 * Drives the point-of-sale Sales screen under Robolectric through building a sale, payment,
 * receipt printing, the day's sales list and upload, checking results in the screens and in
 * database rows read with number(). Each test must call openSales first, since that sets the
 * shared ctl and sales fields that every helper acts on. seed runs before each test and logs in as
 * admin, inserts two items with 100 in stock at location TK, and adds two customers with zero
 * balances. The Bluetooth printer is simulated by bonded shadow devices whose socket output goes
 * into a pipe the test reads back. The server fake is stopped mid-test to check how deletes and
 * uploads behave offline.
 */
package com.valtelin.keikopos;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.IOException;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.UUID;

/** J18 sale, J19 payment, J20 receipt printing, J21 sales list, J30 upload of a sale. */
public class SalesTest extends TestSupport {
    /**
     * Controller of the Sales activity that openSales last built; tests call pause().resume() on
     * it so Sales reacts as it would when a screen it started returns.
     */
    ActivityController<Sales> ctl;
    Sales sales;

    /**
     * Every test starts with A100 at 4,000 and S200 at 5,000 with a 10 discount, and S200 also
     * sold as a 12-piece DUS at 60,000.
     */
    @Before
    public void seed() throws Exception {
        loginAsAdmin();
        row("Barang", "ID", UID + "A100", "Kode", "A100", "Nama", "Teh Botol", "Jenis", "MNM", "Satuan", "PCS",
                "HPP", "3000", "Harga", "4000", "Disc", "0", "BKP", "false");
        row("Barang", "ID", UID + "S200", "Kode", "S200", "Nama", "Sabun Mandi", "Jenis", "ALT", "Satuan", "PCS",
                "HPP", "4000", "Harga", "5000", "Disc", "10", "BKP", "false");
        // S200 has two price units, PCS at quantity 1 and DUS at quantity 12, so pickUnit("DUS")
        // multiplies the quantity and the cost of that line by 12.
        row("BarangMultiPrice", "ID", UID + "S200PCS", "Kode", "S200", "Satuan", "PCS", "Qty", "1", "Harga", "5000");
        row("BarangMultiPrice", "ID", UID + "S200DUS", "Kode", "S200", "Satuan", "DUS", "Qty", "12", "Harga", "60000");
        for (String k : new String[]{"A100", "S200"}) {
            row("Stock", "ID", UID + k + "TK", "Lokasi", "TK", "Kode", k, "Awal", "100", "Jual", "0", "Stok", "100");
        }
        for (String[] c : new String[][]{{"C01", "Budi"}, {"C02", "Sari"}}) {
            // Each customer gets a receivables row with the same ID in a separate table; the
            // credit sale in j19 raises C01's KurangBayar and Saldo there to 3,000.
            row("Customer", "ID", UID + c[0], "Kode", c[0], "Nama", c[1], "NonPoint", "0");
            row("CustomerPiutang", "ID", UID + c[0], "Kode", c[0], "Nama", c[1], "SaldoAwal", "0", "KurangBayar", "0", "Bayar", "0", "Saldo", "0");
        }
    }

    @Test
    public void j18BuildsEditsAndCancelsASale() {
        openSales();
        enter(sales, R.id.txtKode_C, "C01");
        assertEquals("Budi", textOf(sales, R.id.txtNama));
        // A cancelled item scan must not leave its flag set for the customer scan that follows.
        press(sales, R.id.btnScanBarang);
        scan(null);
        press(sales, R.id.btnScanCustomer);
        scan("C02");
        assertEquals("Sari", textOf(sales, R.id.txtNama));
        assertEquals("", textOf(sales, R.id.txtKodeBrg));
        press(sales, R.id.btnCariCustomer);
        // The search screen is built from the intent that Sales started, and a tap on its first
        // match finishes it; resuming Sales then shows the chosen customer.
        Find_Customer find = Robolectric.buildActivity(Find_Customer.class, shadowOf(sales).getNextStartedActivity()).setup().get();
        type(find, R.id.txtCariNama, "bud");
        ListView found = find.findViewById(R.id.listView);
        found.performItemClick(found.getAdapter().getView(0, null, found), 0, 0);
        assertTrue(find.isFinishing());
        ctl.pause().resume();
        assertEquals("C01", textOf(sales, R.id.txtKode_C));
        assertEquals("Budi", textOf(sales, R.id.txtNama));

        // The number is read before any line is added, because the temporary detail rows are
        // filtered by it.
        String no = textOf(sales, R.id.txtNoTrx);
        addItem("A100");
        addItem("S200");
        pickUnit("DUS");
        // 10% of the base price 5,000 is 500 off each unit sold; the dozen's cost is 12 x 4,000.
        assertEquals(500, number("SELECT SubDiscount FROM JualDetailTemp WHERE NoTrx=? AND KodeBrg='S200'", no), 0);
        assertEquals(48000, number("SELECT SubHPP FROM JualDetailTemp WHERE NoTrx=? AND KodeBrg='S200'", no), 0);
        // 4,000 for A100 plus 60,000 for the dozen, less the 500 item discount, gives 63,500.
        assertEquals("63,500", textOf(sales, R.id.txtGrandTotal));

        editLine("S200");
        Sales_Edit_Item edit = editor();
        // Quantity 2 of the DUS unit is stored as 24 pieces, so the cost becomes 24 x 4,000 =
        // 96,000 and the total 4,000 + 120,000 - 1,000 = 123,000.
        type(edit, R.id.txtQty, "2");
        press(edit, R.id.btnSave);
        assertTrue(edit.isFinishing());
        ctl.pause().resume();
        assertEquals(24, number("SELECT Qty FROM JualDetailTemp WHERE NoTrx=? AND KodeBrg='S200'", no), 0);
        assertEquals(96000, number("SELECT SubHPP FROM JualDetailTemp WHERE NoTrx=? AND KodeBrg='S200'", no), 0);
        assertEquals("123,000", textOf(sales, R.id.txtGrandTotal));

        editLine("A100");
        edit = editor();
        press(edit, R.id.btnDelete);
        click(waitForMessage("Hapus Item?"), R.id.btnYes);
        ctl.pause().resume();
        assertEquals(1, number("SELECT count(*) FROM JualDetailTemp WHERE NoTrx=?", no), 0);
        // Without A100 the total is 120,000 - 1,000 = 119,000.
        assertEquals("119,000", textOf(sales, R.id.txtGrandTotal));

        // An unknown code asks a question, and answering No adds no line.
        addItem("ZZZ");
        click(waitForMessage("Barang tidak ditemukan"), R.id.btnNo);
        assertEquals(1, number("SELECT count(*) FROM JualDetailTemp WHERE NoTrx=?", no), 0);

        press(sales, R.id.btnCancel);
        click(waitForMessage("Batalkan transaksi"), R.id.btnYes);
        // The count here covers every number, so cancelling leaves no temporary detail rows at
        // all.
        assertEquals(0, number("SELECT count(*) FROM JualDetailTemp"), 0);
        assertEquals("0", textOf(sales, R.id.txtGrandTotal));

        // Another terminal has already made the Small tier's 100 sales of the day.
        for (int i = 1; i <= 100; i++) {
            // Each header is stamped with Global.Today_Long at 08:00, so all 100 count as sales of
            // today.
            row("JualHead", "ID", UID + "B1" + i, "NoTrx", "B1" + i, "Tanggal", Global.Today_Long + " 08:00:00");
        }
        addItem("A100");
        press(sales, R.id.btnSave);
        waitForMessage("Limit Transaksi Penjualan tercapai");
        // Once the limit message shows, Save starts no payment screen.
        assertNull(shadowOf(sales).getNextStartedActivity());
    }

    @Test
    public void j19PaysByCardCashWithDiscountAndOnCredit() {
        openSales();
        String card = textOf(sales, R.id.txtNoTrx);
        // Two card banks are seeded only for this test; Mandiri's account is 03.
        row("EDC", "ID", UID + "02", "NoAccount", "02", "Bank", "BNI");
        row("EDC", "ID", UID + "03", "NoAccount", "03", "Bank", "Mandiri");
        addItem("A100");
        Sales_Payment pay = checkout();
        press(pay, R.id.btnCardPayment);
        // With no cash entered, card payment proposes the whole 4,000 owed.
        assertEquals("4,000", textOf(pay, R.id.txtNominal));
        // Typing narrows the banks to Mandiri, which is then the first one shown.
        AutoCompleteTextView bank = pay.findViewById(R.id.cboBank);
        bank.setText("Man");
        waitUntil(() -> bank.getAdapter().getCount() == 1);
        bank.setText("Mandiri", false);
        // Position 0 is the single entry left after filtering, which is Mandiri.
        bank.getOnItemClickListener().onItemClick(null, null, 0, 0);
        type(pay, R.id.txtNoKartu, "4111");
        press(pay, R.id.btnSave);
        paid(pay, "Change :\n0");
        assertEquals(4000, number("SELECT Nominal FROM CardDetail WHERE NoTrx=? AND NoAccount='03' AND NomorKartu='4111'", card), 0);

        String cash = textOf(sales, R.id.txtNoTrx);
        addItem("S200");
        pickUnit("DUS");
        pay = checkout();
        type(pay, R.id.txtDisc, "10");
        // 59,500 after the item discount, less 10% of it (5,950), leaves 53,550.
        assertEquals("53,550", textOf(pay, R.id.txtGrandTotal));
        press(pay, R.id.btn50000);
        press(pay, R.id.btn5000);
        press(pay, R.id.btnSave);
        // 50,000 + 5,000 = 55,000 cash against 53,550 gives 1,450 change.
        paid(pay, "Change :\n1,450");
        // The header keeps the gross 60,000 as Total, the 500 item discount as Discount and the
        // 5,950 end discount as DiscAkhir.
        assertEquals(60000, number("SELECT Total FROM JualHead WHERE NoTrx=? AND Discount=500 AND DiscAkhir=5950 AND Bayar=53550 AND Cash=55000 AND Change=1450 AND Lunas='true'", cash), 0);
        assertEquals(12, number("SELECT Qty FROM JualDetail WHERE NoTrx=? AND Satuan2='DUS'", cash), 0);
        // The dozen sold as DUS takes 12 pieces from the 100 in stock.
        assertEquals(88, number("SELECT Stok FROM Stock WHERE Kode='S200' AND Jual=12"), 0);
        // Saving the cash sale leaves the card row of the earlier sale, which is not uploaded yet.
        assertEquals(1, number("SELECT count(*) FROM CardDetail WHERE NoTrx=?", card), 0);
        assertEquals(0, number("SELECT count(*) FROM CardDetail WHERE NoTrx=?", cash), 0);

        String debt = textOf(sales, R.id.txtNoTrx);
        enter(sales, R.id.txtKode_C, "C01");
        addItem("A100");
        pay = checkout();
        // 1,000 paid against 4,000 leaves 3,000; answering No to paying the shortfall records it
        // as credit for C01.
        press(pay, R.id.btn1000);
        // A second press of Save before the change is confirmed saves the same sale again.
        for (int i = 0; i < 2; i++) {
            press(pay, R.id.btnSave);
            click(waitForMessage("Bayar kekurangan"), R.id.btnNo);
        }
        paid(pay, "Change :\n0");
        assertEquals(3000, number("SELECT Sisa FROM JualHead WHERE NoTrx=? AND Customer='C01' AND Lunas='false'", debt), 0);
        assertEquals(3000, number("SELECT KurangBayar FROM CustomerPiutang WHERE Kode='C01' AND Saldo=3000"), 0);
        // A100 has now been sold twice, by the card sale and by this one, leaving 98.
        assertEquals(98, number("SELECT Stok FROM Stock WHERE Kode='A100' AND Jual=2"), 0);

        String walkIn = textOf(sales, R.id.txtNoTrx);
        addItem("A100");
        pay = checkout();
        press(pay, R.id.btn1000);
        press(pay, R.id.btnSave);
        click(waitForMessage("Bayar kekurangan"), R.id.btnNo);
        // A sale with no customer may not go on credit, and cancelling the payment writes no
        // header, so only the three earlier sales remain.
        click(waitForMessage("NON MEMBER\nTidak Diizinkan Untuk Berhutang"), R.id.btnOK);
        press(pay, R.id.btnCancel);
        assertEquals(0, number("SELECT count(*) FROM JualHead WHERE NoTrx=?", walkIn), 0);
        assertEquals(3, number("SELECT count(*) FROM JualHead"), 0);
    }

    @Test
    public void j20ChoosesThePrinterAndPrintsTheReceipt() throws Exception {
        // The printer is named first so bond returns it; the headset gives the device list a
        // second entry.
        BluetoothDevice printer = bond("RPP02", "Headset");
        openSales();
        String no = textOf(sales, R.id.txtNoTrx);
        addItem("S200");
        pickUnit("DUS");
        Sales_Payment pay = checkout();
        type(pay, R.id.txtDisc, "10");
        press(pay, R.id.btn50000);
        press(pay, R.id.btn10000);
        press(pay, R.id.btnPrint);
        click(waitForMessage("Printer belum diatur"), R.id.btnOK);

        // Without BLUETOOTH_CONNECT the list asks for it, and lists the devices once it is granted.
        shadowOf((Application) context).denyPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothDeviceList devices = Robolectric.buildActivity(BluetoothDeviceList.class).setup().get();
        ListView list = devices.findViewById(R.id.listView);
        assertEquals(0, list.getAdapter().getCount());
        String[] asked = shadowOf(devices).getLastRequestedPermission().requestedPermissions;
        assertArrayEquals(new String[]{Manifest.permission.BLUETOOTH_CONNECT}, asked);
        shadowOf((Application) context).grantPermissions(asked);
        // Request code 1001 is passed as the list's own request would; the list fills only after
        // this callback.
        devices.onRequestPermissionsResult(1001, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(2, list.getAdapter().getCount());
        // The order of the two devices is not assumed; i is the row whose "device" entry is RPP02.
        int i = ((Map<?, ?>) list.getAdapter().getItem(0)).get("device").equals("RPP02") ? 0 : 1;
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
        // Choosing a device stores its name under PrinterName in the default shared preferences.
        assertEquals("RPP02", PreferenceManager.getDefaultSharedPreferences(context).getString("PrinterName", ""));

        // The pipe is attached before Print, so the receipt bytes written to the socket land in
        // it.
        PipedInputStream paper = paper(printer);
        press(pay, R.id.btnPrint);
        // 50,000 + 10,000 = 60,000 cash against 53,550 gives 6,450 change.
        paid(pay, "Change :\n6,450");
        String receipt = read(paper);
        // The item line shows 1 DUS at 60,000 and 59,500 after the 500 item discount; the totals
        // use the ten-plus-ten column layout of line().
        for (String part : new String[]{"Toko Keiko\n", "NO. NOTA : " + no + "\n", "Sabun Mandi\n",
                "   1   DUS   60,000 =    59,500\n", line("TOTAL", "53,550"), line("DISKON", "5,950"),
                line("CASH", "60,000"), line("KEMBALI", "6,450")}) {
            assertTrue(part + " in\n" + receipt, receipt.contains(part));
        }
        assertEquals(1, number("SELECT count(*) FROM JualHead WHERE NoTrx=?", no), 0);
    }

    @Test
    public void j21ListsShowsReprintsAndDeletesTheDaysSales() throws Exception {
        // A headset is paired beside the printer: the reprint must still reach the printer.
        BluetoothDevice printer = bond("RPP02", "Headset");
        // The chosen printer is stored as the name plus the address of the bonded RPP02 device.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("PrinterName", "RPP02").putString("PrinterAddress", printer.getAddress()).commit();
        openSales();
        String no = textOf(sales, R.id.txtNoTrx);
        addItem("S200");
        pickUnit("DUS");
        Sales_Payment pay = checkout();
        type(pay, R.id.txtDisc, "10");
        // Cash is 20,000, so the card covers 53,550 - 20,000 = 33,550 plus a 2% charge of 671,
        // which is 34,221 in all.
        press(pay, R.id.btn20000);
        press(pay, R.id.btnCardPayment);
        type(pay, R.id.txtCharge, "2");
        PipedInputStream paper = paper(printer);
        press(pay, R.id.btnPrint);
        paid(pay, "Change :\n0");
        String receipt = read(paper);
        addItem("A100");
        pay = checkout();
        press(pay, R.id.btn5000);
        press(pay, R.id.btnSave);
        paid(pay, "Change :\n1,000");

        // Tapping the number opens the list of the day's sales.
        press(sales, R.id.txtNoTrx);
        SalesList list = Robolectric.buildActivity(SalesList.class, shadowOf(sales).getNextStartedActivity()).setup().get();
        ListView rows = list.findViewById(R.id.lstDG);
        assertEquals(2, rows.getAdapter().getCount());
        // 59,500 + 4,000 = 63,500, the sum of both sales after item discounts and before the end
        // discount.
        assertEquals("63,500", textOf(list, R.id.TxtTotal));
        assertEquals("34,221", textOf(list, R.id.txtCard));
        assertEquals("671", textOf(list, R.id.txtCharge));

        // Row 0 is the card sale, as its 53,550 total shows.
        menu(rows, 0, R.id.Detail);
        SalesList_Detail detail = Robolectric.buildActivity(SalesList_Detail.class, shadowOf(list).getNextStartedActivity()).setup().get();
        assertEquals("53,550", textOf(detail, R.id.txtGrandTotal));
        assertEquals(1, ((ListView) detail.findViewById(R.id.listView)).getAdapter().getCount());

        paper = paper(printer);
        menu(rows, 0, R.id.Reprint);
        String again = read(paper);
        // Print and reprint times differ, so timestamps of this form are removed from both before
        // comparing.
        String time = "\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d";
        assertEquals(receipt.replaceAll(time, ""), again.replaceAll(time, ""));
        for (String part : new String[]{line("CHARGE", "671"), line("DISKON", "5,950"), line("CASH", "20,000"), line("CARD", "34,221")}) {
            assertTrue(part + " in\n" + again, again.contains(part));
        }
        // With only the headset paired the reprint says the printer can't be reached; with no
        // printer chosen, that one must be chosen.
        bond("Headset");
        menu(rows, 0, R.id.Reprint);
        waitForToast("Gagal Terhubung Ke RPP02");
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("PrinterName", "").commit();
        menu(rows, 0, R.id.Reprint);
        click(waitForMessage("Printer belum diatur"), R.id.btnOK);

        // A level without the Editing right may not delete.
        grantLevel("Kasir", Collections.singleton("Editing"));
        row("Users", "ID", UID + "kasir", "User_ID", "kasir", "UserName", "Kasir", "Password", "kasir", "Level", "Kasir");
        // Logging in as kasir makes that user current for the list that is still open.
        Activity login = Robolectric.buildActivity(Login.class).setup().get();
        type(login, R.id.txtUserName, "kasir");
        type(login, R.id.txtPassword, "kasir");
        press(login, R.id.btnLogin);
        menu(rows, 0, R.id.Delete);
        click(waitForMessage("Hak akses tidak cukup"), R.id.btnOK);
        assertEquals(2, number("SELECT count(*) FROM JualHead"), 0);

        loginAsAdmin();
        menu(rows, 0, R.id.Delete);
        click(waitForMessage("Hapus data ini?"), R.id.btnYes);
        waitUntil(() -> rows.getAdapter().getCount() == 1);
        assertEquals(0, number("SELECT count(*) FROM JualHead WHERE NoTrx=?", no), 0);
        assertEquals(0, number("SELECT count(*) FROM JualDetail WHERE NoTrx=?", no), 0);
        assertEquals(0, number("SELECT count(*) FROM CardDetail WHERE NoTrx=?", no), 0);
        // Deleting the card sale returns its 12 pieces of S200; A100 stays at 99 because the cash
        // sale remains.
        assertEquals(100, number("SELECT Stok FROM Stock WHERE Kode='S200' AND Jual=0"), 0);
        assertEquals(99, number("SELECT Stok FROM Stock WHERE Kode='A100'"), 0);

        // An uploaded sale is kept while the server can't be reached to delete it there too.
        db.execSQL("UPDATE JualHead SET Uploaded=1");
        server.stop();
        menu(rows, 0, R.id.Delete);
        click(waitForMessage("Hapus data ini?"), R.id.btnYes);
        waitForToast(context.getString(R.string.msg_error_contact_server));
        assertEquals(1, number("SELECT count(*) FROM JualHead"), 0);
    }

    @Test
    public void j30AutoUploadSendsTheSavedSale() {
        // Global.AutoUpload is static and is set before Sales opens.
        Global.AutoUpload = true;
        openSales();
        String no = textOf(sales, R.id.txtNoTrx);
        addItem("A100");
        Sales_Payment pay = checkout();
        press(pay, R.id.btn2000);
        // 2,000 is paid in cash and the card covers the remaining 2,000.
        press(pay, R.id.btnCardPayment);
        press(pay, R.id.btnSave);
        paid(pay, "Change :\n0");
        // Server rows are keyed by UID plus the number; detail lines add their line number, "1"
        // for the first.
        String id = UID + no;
        // Waits for both the server row and the local Uploaded flag, since the upload finishes
        // only after paid() returns.
        waitUntil(() -> server.table("CardDetail").containsKey(id) && number("SELECT Uploaded FROM CardDetail WHERE ID=?", id) == 1);
        assertEquals(2000, server.table("JualHead").get(id).optDouble("Card"), 0);
        assertEquals(2000, server.table("JualHead").get(id).optDouble("Cash"), 0);
        assertEquals("A100", server.table("JualDetail").get(id + "1").optString("KodeBrg"));
        assertEquals(2000, server.table("CardDetail").get(id).optDouble("Nominal"), 0);
        assertEquals(1, number("SELECT Uploaded FROM JualHead WHERE ID=?", id), 0);
        assertEquals(1, number("SELECT Uploaded FROM JualDetail WHERE NoTrx=?", no), 0);

        // With the server out of reach the cashier is told, and the sale waits for the next upload.
        server.stop();
        String next = textOf(sales, R.id.txtNoTrx);
        addItem("A100");
        pay = checkout();
        press(pay, R.id.btn5000);
        press(pay, R.id.btnSave);
        paid(pay, "Change :\n1,000");
        waitForToast(context.getString(R.string.msg_error_contact_server));
        // The sale keeps Uploaded at 0 so the next upload picks it up.
        assertEquals(0, number("SELECT Uploaded FROM JualHead WHERE ID=?", UID + next), 0);
    }

    /** Opens "Penjualan" on the Transaksi tab and waits for its number. */
    private void openSales() {
        // A fresh Home is opened on the Transaksi tab, and the pending fragment transaction is run
        // so the TPenjualan button exists before it is pressed.
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        ((BottomNavigationView) home.findViewById(R.id.bottomnav)).setSelectedItemId(R.id.transaksi);
        waitUntil(() -> true);
        home.getSupportFragmentManager().executePendingTransactions();
        press(home, R.id.TPenjualan);
        ctl = Robolectric.buildActivity(Sales.class, shadowOf(home).getNextStartedActivity()).setup();
        sales = ctl.get();
        // The number fills in only after setup, so the helpers wait for it before reading it.
        waitUntil(() -> !textOf(sales, R.id.txtNoTrx).isEmpty());
    }

    private void addItem(String code) {
        enter(sales, R.id.txtKodeBrg, code);
    }

    /** Picks a unit from the dropdown that a multi-price item opens. */
    private void pickUnit(String unit) {
        AutoCompleteTextView sat = sales.findViewById(R.id.txtSatuan);
        int i = 0;
        while (!sat.getAdapter().getItem(i).equals(unit)) i++;
        // Passing false sets the text without filtering the dropdown, so position i still names
        // the same unit.
        sat.setText(unit, false);
        sat.getOnItemClickListener().onItemClick(null, null, i, i);
    }

    /** Presses the edit button of the line of that item. */
    private void editLine(String code) {
        ListView lines = sales.findViewById(R.id.listView);
        for (int i = 0; i < lines.getAdapter().getCount(); i++) {
            // Each row view is built from the adapter to read its item code, then its own edit
            // button is clicked.
            View row = lines.getAdapter().getView(i, null, lines);
            if (((TextView) row.findViewById(R.id.KodeBrg)).getText().toString().equals(code)) {
                row.findViewById(R.id.btnEditItem).performClick();
                return;
            }
        }
        fail("no line " + code);
    }

    private Sales_Edit_Item editor() {
        return Robolectric.buildActivity(Sales_Edit_Item.class, shadowOf(sales).getNextStartedActivity()).setup().get();
    }

    /** Answers the scanner that the last button started: a code, or null for a cancelled scan. */
    private void scan(String code) {
        scan(sales, code);
    }

    private Sales_Payment checkout() {
        press(sales, R.id.btnSave);
        return Robolectric.buildActivity(Sales_Payment.class, shadowOf(sales).getNextStartedActivity()).setup().get();
    }

    /** Confirms the change shown after saving, and waits for the sales screen's next number. */
    private void paid(Sales_Payment pay, String change) {
        // The number is captured before confirming so the wait below can tell that a new sale has
        // started.
        String no = textOf(sales, R.id.txtNoTrx);
        click(waitForMessage(change), R.id.btnOK);
        assertTrue(pay.isFinishing());
        // Pausing and resuming lets Sales react as it does when the payment screen returns.
        ctl.pause().resume();
        waitUntil(() -> !textOf(sales, R.id.txtNoTrx).equals(no) && !textOf(sales, R.id.txtNoTrx).isEmpty());
    }

    /** Taps a row of the sales list and a choice of its popup menu. */
    private void menu(ListView rows, int position, int item) {
        rows.performItemClick(rows.getAdapter().getView(position, null, rows), position, position);
        // The popup is not shown; its click listener is called directly with the chosen menu item.
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
    }

    /** Bonded Bluetooth devices with these names; the first is returned. */
    private BluetoothDevice bond(String... names) {
        shadowOf((Application) context).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        LinkedHashSet<BluetoothDevice> set = new LinkedHashSet<>();
        for (int i = 0; i < names.length; i++) {
            // The index is the last digit of the address, so up to ten names get distinct
            // addresses; LinkedHashSet keeps their order, so the device returned is names[0].
            BluetoothDevice d = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:0" + i);
            shadowOf(d).setName(names[i]);
            set.add(d);
        }
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(set);
        return set.iterator().next();
    }

    /** A fresh socket for the printer, whose written bytes the test reads back. */
    private PipedInputStream paper(BluetoothDevice printer) throws IOException {
        ShadowBluetoothDevice.reset();
        // The pipe holds 65,536 bytes, so a receipt smaller than that is written without waiting
        // for the reader.
        PipedInputStream in = new PipedInputStream(1 << 16);
        shadowOf(printer.createRfcommSocketToServiceRecord(UUID.randomUUID())).setOutputStream(new PipedOutputStream(in));
        return in;
    }

    private static String read(PipedInputStream in) {
        waitUntil(() -> {
            try {
                return in.available() > 0;
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        });
        try {
            // The array is sized by available() once the first bytes arrive, and only those bytes
            // are read.
            byte[] b = new byte[in.available()];
            in.read(b);
            return new String(b, StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** A totals line of the receipt: a 10-column label and a 10-column amount. */
    private static String line(String label, String amount) {
        // For example, line("TOTAL", "53,550") gives "TOTAL", five spaces, four spaces and
        // "53,550", then a newline.
        return String.format("%-10s%10s\n", label, amount);
    }

    /** Types into a field and presses the keyboard's Done. */
    private static void enter(Activity a, int id, String text) {
        type(a, id, text);
        ((TextView) a.findViewById(id)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        waitUntil(() -> true);
    }

    private void row(String table, String... kv) {
        ContentValues v = new ContentValues();
        v.put("UID", UID);
        // kv holds column and value pairs, so its length must be even; UID is added to every row.
        for (int i = 0; i < kv.length; i += 2) v.put(kv[i], kv[i + 1]);
        // CONFLICT_REPLACE replaces a row with the same key, so seeding the same ID twice keeps
        // the last values.
        db.insertWithOnConflict(table, null, v, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
