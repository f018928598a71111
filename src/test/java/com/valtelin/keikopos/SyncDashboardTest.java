/*
 * Tests the upload, download and sync buttons of Syncron and the figures on the dashboard, using
 * transaction rows written straight into the local tables as if the sales, purchase, return,
 * payment and cost screens had saved them. The seed method logs in and writes one of each kind
 * with Uploaded = 0; the row and line helpers fill the shared columns. After an upload, each local
 * table's IDs are compared with the keys the test server holds. The dashboard is then checked
 * against one fixed set of expected figures from both the local and the server source.
 */
package com.valtelin.keikopos;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeSet;

/**
 * J35 sync (Upload, Download, Sync) and J31 dashboard. The pending transaction rows are seeded as
 * the sales, purchase, return, payment and cost screens leave them (Uploaded = 0), dated today.
 */
public class SyncDashboardTest extends TestSupport {
    /**
     * The current time in yyyy-MM-dd HH:mm:ss form. Every seeded row uses it, so the rows fall
     * within today's range on the dashboard.
     */
    private String now;

    @Before
    public void seed() throws Exception {
        loginAsAdmin();
        now = Fungsi.FormatDate(new java.util.Date(), "yyyy-MM-dd HH:mm:ss");
        // The item is saved as key/value pairs in the same flat form that row expects, with HPP
        // 6000 and price 10000; these are the values the sales and return lines below repeat.
        String[] B = {"Kode", "B1", "Nama", "Sabun", "Jenis", "J1", "Satuan", "PCS", "HPP", "6000", "Harga", "10000", "Disc", "0",
                "Supplier", "S1", "Stocked", "true", "BKP", "false", "Status", "true", "Created", now, "Modified", now, "User_ID", "admin"};
        row("Barang", UID + "B1", B);
        // two sales: cash with a final discount and a surcharge; part card, part credit to C1
        row("JualHead", UID + "S1", "NoTrx", "S1", "Tanggal", now, "JTempo", now, "Customer", "", "NamaCustomer", "", "Total", "20000",
                "Discount", "0", "DiscAkhir", "1000", "Charge", "500", "Bayar", "19500", "Sisa", "0", "SisaFaktur", "0", "Lunas", "true",
                "Cash", "19500", "Card", "0", "Change", "0", "User_ID", "admin");
        // S2 is 10000, with 4000 paid by card and 6000 left on credit. That 6000 is the PiutangOut
        // figure and goes into the customer balance checked later.
        row("JualHead", UID + "S2", "NoTrx", "S2", "Tanggal", now, "JTempo", now, "Customer", "C1", "NamaCustomer", "Budi", "Total", "10000",
                "Discount", "0", "DiscAkhir", "0", "Charge", "0", "Bayar", "4000", "Sisa", "6000", "SisaFaktur", "6000", "Lunas", "false",
                "Cash", "0", "Card", "4000", "Change", "0", "User_ID", "admin");
        // The SubTotals of the two sales lines, 20000 + 10000, make the 30,000 TotalSales, and
        // their SubHPP values, 12000 + 6000, make the 18,000 HPP that the dashboard must show.
        line("JualDetail", UID + "S11", "S1", 2, "HPP", "6000", "Harga", "10000", "SubHPP", "12000", "SubTotal", "20000", "BKP", "0", "Jenis", "J1");
        line("JualDetail", UID + "S21", "S2", 1, "HPP", "6000", "Harga", "10000", "SubHPP", "6000", "SubTotal", "10000", "BKP", "0", "Jenis", "J1");
        row("CardDetail", UID + "S2", "NoTrx", "S2", "JenisKartu", "Debit", "NoAccount", "01", "Bank", "BCA", "NomorKartu", "1234",
                "Nominal", "4000", "Tanggal", now, "Penerbit", "BCA", "Holder", "Budi", "User_ID", "admin");
        // a purchase of 5, partly on credit
        row("BeliHead", UID + "P1", "NoTrx", "P1", "Tanggal", now, "JTempo", now, "Supplier", "S1", "NamaSupplier", "Sumber", "Total", "30000",
                "Discount", "0", "DiscAkhir", "0", "Bayar", "25000", "Sisa", "5000", "SisaFaktur", "5000", "Lunas", "false", "User_ID", "admin");
        // Five units at 6000 make 30000. The head above records 25000 paid and 5000 left open,
        // which the Hutang payment then settles.
        line("BeliDetail", UID + "P11", "P1", 5, "HPP", "6000", "SubTotal", "30000");
        // a sales return and a purchase return of one each
        row("ReturJualHead", UID + "RJ1", "NoTrx", "RJ1", "Tanggal", now, "Customer", "C1", "NamaCustomer", "Budi", "Nominal", "10000", "User_ID", "admin");
        line("ReturJual", UID + "RJ11", "RJ1", 1, "Harga", "10000", "SubHarga", "10000", "SubHPP", "6000", "Keterangan", "rusak");
        row("ReturBeliHead", UID + "RB1", "NoTrx", "RB1", "Tanggal", now, "Supplier", "S1", "NamaSupplier", "Sumber", "Nominal", "6000", "User_ID", "admin");
        line("ReturBeli", UID + "RB11", "RB1", 1, "Harga", "6000", "SubHarga", "6000", "Keterangan", "rusak");
        // payments of the customer's and the supplier's debts, and a cost
        row("Piutang", UID + "PP1", "NoTrx", "PP1", "Tanggal", now, "Customer", "C1", "NamaCustomer", "Budi", "Bayar", "2000",
                "Keterangan", "cicil", "Jual_ID", UID + "S2", "User_ID", "admin");
        row("Hutang", UID + "PH1", "NoTrx", "PH1", "Tanggal", now, "Supplier", "S1", "NamaSupplier", "Sumber", "Bayar", "5000",
                "Keterangan", "lunas", "Beli_ID", UID + "P1", "User_ID", "admin");
        row("BiayaOperasional", UID + "BO1", "NoTrx", "BO1", "Tanggal", now, "KodeBiaya", "BY1", "NamaBiaya", "Listrik", "Jumlah", "3000",
                "Keterangan", "PLN", "User_ID", "admin", "Lokasi", "TK");
    }

    /**
     * Every table that the upload must send. Each one is checked for having no unsent rows and for
     * matching the server's keys.
     */
    private static final String[] PENDING = {"JualHead", "JualDetail", "CardDetail", "BeliHead", "BeliDetail", "Barang",
            "ReturBeliHead", "ReturBeli", "ReturJualHead", "ReturJual", "Hutang", "Piutang", "BiayaOperasional"};
    /**
     * Tables the download replaces from the server. Perusahaan is keyed by UID and not by ID on
     * the server, so it is treated differently when stale rows are planted and when the results
     * are compared.
     */
    private static final String[] MASTERS = {"Users", "HakAkses", "Barang", "Stock", "BarangMultiPrice", "Jenis", "Perusahaan",
            "Lokasi", "EDC", "Biaya", "Customer", "Supplier"};

    @Test
    public void uploadSendsEveryPendingRowAndSyncAlsoDownloads() throws Exception {
        // A local Jenis row that the server does not have. It must survive an upload, because an
        // upload only sends data.
        row("Jenis", "OLDJ", "Kode", "OLD", "Nama", "Lama");
        Activity sync = Robolectric.buildActivity(Syncron.class).setup().get();
        press(sync, R.id.btnUpload);
        // The loop waits for the cost row to be marked as sent. The next line then runs the looper
        // once more so that any remaining callbacks finish before the checks.
        waitUntil(() -> number("SELECT count(*) FROM BiayaOperasional WHERE Uploaded=1") == 1);
        waitUntil(() -> true);
        for (String t : PENDING) {
            // Using IS NOT 1 means a NULL flag also counts as unsent, so a row the upload left
            // untouched fails this check.
            assertEquals(t, 0, number("SELECT count(*) FROM " + t + " WHERE Uploaded IS NOT 1"), 0);
            // The server's key set must equal the local IDs exactly, so a missing row and an extra
            // row both fail the check.
            assertEquals(t, ids(t), new TreeSet<>(server.table(t).keySet()));
        }
        // The final discount of S1 must arrive on the server as the number 1000.
        assertEquals(1000, server.table("JualHead").get(UID + "S1").getDouble("DiscAkhir"), 0);
        assertEquals("Upload alone downloads nothing", 1, number("SELECT count(*) FROM Jenis WHERE ID='OLDJ'"), 0);

        // Sync: uploads a new cost, then the download replaces the masters with the stand-in's
        row("BiayaOperasional", UID + "BO2", "NoTrx", "BO2", "Tanggal", now, "KodeBiaya", "BY1", "NamaBiaya", "Listrik", "Jumlah", "100",
                "Keterangan", "PLN", "User_ID", "admin", "Lokasi", "TK");
        // An undated cost is not sent, so it must not be marked as sent either.
        row("BiayaOperasional", UID + "BO3", "NoTrx", "BO3", "KodeBiaya", "BY1", "Jumlah", "50", "Lokasi", "TK");
        // The server is filled with master rows and stale local rows are planted before Sync runs,
        // so the download has both rows to add and rows to remove.
        serverMasters();
        press(sync, R.id.btnSync);
        waitForMessage("Syncronize Sukses");
        assertEquals(1, number("SELECT Uploaded FROM BiayaOperasional WHERE ID=?", UID + "BO2"), 0);
        // BO3 has no Tanggal, so its Uploaded flag must stay at 0.
        assertEquals(0, number("SELECT Uploaded FROM BiayaOperasional WHERE ID=?", UID + "BO3"), 0);
        assertTrue(server.table("BiayaOperasional").containsKey(UID + "BO2"));
        assertMastersDownloaded();
        // figures the stand-in computed from the uploaded rows: 10 + 5 bought + 1 returned - 3 sold - 1 returned
        assertEquals(12, number("SELECT Stok FROM Stock WHERE ID=?", UID + "B1TK"), 0);
        // Customer C1: opening balance 1000, plus 6000 left on S2, minus the 2000 paid, gives
        // 5000.
        assertEquals(1000 + 6000 - 2000, number("SELECT Saldo FROM CustomerPiutang WHERE Kode='C1'"), 0);
        // Supplier S1: opening balance 8000, plus 5000 left on P1, minus the 5000 paid, gives
        // 8000.
        assertEquals(8000 + 5000 - 5000, number("SELECT Saldo FROM SupplierHutang WHERE Kode='S1'"), 0);

        // Download alone: a row gone from the stand-in goes from the phone
        server.table("Jenis").remove(UID + "J2");
        press(sync, R.id.btnDownload);
        waitForMessage("Download Sukses");
        assertMastersDownloaded();
        // J2 was removed from the server just before, so a download on its own must delete the
        // local copy.
        assertEquals(0, number("SELECT count(*) FROM Jenis WHERE Kode='J2'"), 0);
    }

    @Test
    public void dashboardShowsLocalAndServerFigures() {
        // The dashboard is opened through its button on Home, and the fragment is then found in
        // the fragment container.
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        waitUntil(() -> home.findViewById(R.id.btnDashboard) != null);
        press(home, R.id.btnDashboard);
        waitUntil(() -> home.findViewById(R.id.cboSource) != null);
        FragmentDashboard dash = (FragmentDashboard) home.getSupportFragmentManager().findFragmentById(R.id.flFragment);
        // "Server" comes first: nothing is uploaded yet
        waitUntil(() -> shown(home, R.id.txtHPP).equals("0"));
        assertEquals("Server", ((AutoCompleteTextView) home.findViewById(R.id.cboSource)).getText().toString());
        assertEquals("0", shown(home, R.id.txtTotalSales));

        load(home, dash, "Local", null);
        // The local source reads the seeded rows directly and must already show the full expected
        // figures.
        assertFigures(home);

        Activity sync = Robolectric.buildActivity(Syncron.class).setup().get();
        press(sync, R.id.btnUpload);
        waitUntil(() -> number("SELECT count(*) FROM BiayaOperasional WHERE Uploaded=1") == 1);
        // After the upload, the server source must match the local figures exactly.
        load(home, dash, "Server", null);
        assertFigures(home);

        // A date with no rows in either source. Every figure must then be zero.
        String other = "2001-02-03";
        for (String source : new String[]{"Server", "Local"}) {
            load(home, dash, source, other);
            for (int id : new int[]{R.id.txtTotalSales, R.id.txtDiskon, R.id.txtReturJual, R.id.txtHPP, R.id.txtLaba, R.id.txtByOP,
                    R.id.txtLabaBersih, R.id.txtCardSales, R.id.txtPiutangOut, R.id.txtPiutang, R.id.txtBayarHutang, R.id.txtBeliCash,
                    R.id.txtFlow}) {
                assertEquals(source, "0", shown(home, id));
            }
        }

        // Leaving the dashboard while it loads must not crash when the load ends.
        ((BottomNavigationView) home.findViewById(R.id.bottomnav)).setSelectedItemId(R.id.transaksi);
        // The dashboard fragment has been swapped out by now, so this refresh ends with no
        // activity attached. The test only needs it to finish without throwing.
        dash.onRefresh();
        int[] idles = {0};
        // A one-element array is used because the lambda can only change a field held in an
        // effectively final array. The condition becomes true on its 51st call, so the looper runs
        // 51 times and the load has time to end.
        waitUntil(() -> ++idles[0] > 50);
        assertNull(dash.getActivity());
    }

    /** Picks the source (and a one-day range), then pulls to refresh and waits for the figures. */
    private void load(Home home, FragmentDashboard dash, String source, String day) {
        ((AutoCompleteTextView) home.findViewById(R.id.cboSource)).setText(source, false);
        // When day is null, whatever range the fields already hold is left as it is.
        if (day != null) {
            type(home, R.id.dtDari, day);
            type(home, R.id.dtSampai, day);
        }
        // The field is set to a dash that real figures never show, so the wait below knows when
        // the refresh has finished and written new values.
        type(home, R.id.txtTotalSales, "-");
        dash.onRefresh();
        waitUntil(() -> !shown(home, R.id.txtTotalSales).equals("-"));
    }

    private void assertFigures(Home home) {
        // Each pair holds the expected text and the id name without its txt prefix. The ids are
        // looked up by name at run time. The figures follow from the seed: SubTotal 19,000 is
        // 30,000 minus the 1,000 discount minus the 10,000 return; Laba 7,000 is 19,000 minus the
        // 18,000 HPP plus the 6,000 HPPRetur; LabaBersih is 7,000 minus the 3,000 cost.
        String[][] expected = {
                {"30,000", "TotalSales"}, {"1,000", "Diskon"}, {"10,000", "ReturJual"}, {"19,000", "SubTotal"}, {"18,000", "HPP"},
                {"6,000", "HPPRetur"}, {"7,000", "Laba"}, {"3,000", "ByOP"}, {"4,000", "LabaBersih"}, {"4,000", "CardSales"},
                {"6,000", "PiutangOut"}, {"2,000", "Piutang"}, {"5,000", "BayarHutang"}, {"25,000", "BeliCash"}, {"500", "SureCharge"},
                {"-21,500", "Flow"}};
        for (String[] e : expected) {
            int id = home.getResources().getIdentifier("txt" + e[1], "id", home.getPackageName());
            assertEquals(e[1], e[0], shown(home, id));
        }
    }

    private static String shown(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Master rows on the stand-in, and stale ones on the phone that the download must drop. */
    private void serverMasters() throws Exception {
        String[][] rows = {
                {"Stock", UID + "B1TK", "Kode", "B1", "Lokasi", "TK", "Awal", "10"},
                {"BarangMultiPrice", UID + "B1LSN", "Satuan", "LSN", "Kode", "B1", "Qty", "12", "Harga", "9000", "Harga_Gab", "108000", "Barcode", "899"},
                {"Jenis", UID + "J1", "Kode", "J1", "Nama", "Sabun", "Created", now, "Modified", now},
                {"Jenis", UID + "J2", "Kode", "J2", "Nama", "Sampo", "Created", now, "Modified", now},
                {"Lokasi", UID + "GD", "Kode", "GD", "Nama", "Gudang"},
                {"EDC", UID + "02", "NoAccount", "02", "Bank", "BRI"},
                {"Biaya", UID + "BY1", "Kode", "BY1", "Nama", "Listrik"},
                {"Customer", UID + "C1", "Kode", "C1", "Nama", "Budi", "Alamat", "Jl. 1", "Region", "", "Telepon", "1", "SaldoAwal", "1000",
                        "NPWP", "", "NonPoint", "0", "Registered", now, "Modified", now, "User_ID", "admin"},
                {"Supplier", UID + "S1", "Kode", "S1", "Nama", "Sumber", "Alamat", "Jl. 2", "Telepon", "2", "CP", "Ani", "Notes", "",
                        "SaldoAwal", "8000", "Created", now, "Modified", now, "User_ID", "admin"},
        };
        for (String[] r : rows) {
            // Each server row is a JSON object made from the pairs that follow index 1. It is
            // stored under its ID and tagged with the test UID.
            JSONObject j = new JSONObject().put("ID", r[1]).put("UID", UID);
            for (int i = 2; i < r.length; i += 2) j.put(r[i], r[i + 1]);
            server.table(r[0]).put(r[1], j);
        }
        for (String t : MASTERS) {
            // The Perusahaan table gets no stale row, because its server key is the UID, which the
            // local row already has.
            if (t.equals("Perusahaan")) continue;
            ContentValues v = new ContentValues();
            v.put("ID", "STALE" + t);
            v.put("UID", UID);
            // These three tables are given a Kode value on the stale row. The stale Barang row is
            // also marked as sent, so it counts only as data the download must remove and not as a
            // pending upload.
            if (t.equals("Barang") || t.equals("Customer") || t.equals("Supplier")) v.put("Kode", "X");
            if (t.equals("Barang")) v.put("Uploaded", 1);
            db.insertWithOnConflict(t, null, v, SQLiteDatabase.CONFLICT_REPLACE);
        }
        // Stale balance rows, which must be gone once the download rebuilds the balances from
        // Customer and Supplier.
        db.execSQL("INSERT INTO CustomerPiutang (ID, UID, Kode, Saldo) VALUES ('STALE', ?, 'X', 99)", new Object[]{UID});
        db.execSQL("INSERT INTO SupplierHutang (ID, UID, Kode, Saldo) VALUES ('STALE', ?, 'X', 99)", new Object[]{UID});
    }

    private void assertMastersDownloaded() {
        for (String t : MASTERS) {
            // For Perusahaan, the local UID values are compared with the server keys. Every other
            // table compares its local IDs.
            assertEquals(t, new TreeSet<>(server.table(t).keySet()), t.equals("Perusahaan") ? column("Perusahaan", "UID") : ids(t));
        }
        // There must be exactly one balance row for each customer and each supplier, with the same
        // IDs.
        assertEquals(ids("Customer"), ids("CustomerPiutang"));
        assertEquals(ids("Supplier"), ids("SupplierHutang"));
        assertEquals("Budi", text("SELECT Nama FROM Customer WHERE ID=?", UID + "C1"));
    }

    private TreeSet<String> ids(String table) {
        return column(table, "ID");
    }

    private TreeSet<String> column(String table, String col) {
        TreeSet<String> s = new TreeSet<>();
        // The table and column names are joined straight into the SQL, so they can only be fixed
        // names taken from these tests.
        Cursor c = db.rawQuery("SELECT " + col + " FROM " + table, null);
        while (c.moveToNext()) s.add(c.getString(0));
        c.close();
        return s;
    }

    /**
     * kv holds column/value pairs in turn, so its length must be even; an odd length fails with an
     * index error. Because of CONFLICT_REPLACE, a row with the same ID overwrites the earlier one.
     */
    private void row(String table, String id, String... kv) {
        ContentValues v = new ContentValues();
        v.put("ID", id);
        v.put("UID", UID);
        for (int i = 0; i < kv.length; i += 2) v.put(kv[i], kv[i + 1]);
        // Jenis rows are written without an Uploaded value. Every other row starts as unsent.
        if (!table.equals("Jenis")) v.put("Uploaded", 0);
        db.insertWithOnConflict(table, null, v, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** A line of item B1 at location TK, as the screens copy it from their Temp tables. */
    private void line(String table, String id, String noTrx, int qty, String... kv) {
        List<String> all = new ArrayList<>();
        Collections.addAll(all, "NoTrx", noTrx, "Tanggal", now, "Idx", "1", "KodeBrg", "B1", "NamaBrg", "Sabun", "Qty", String.valueOf(qty),
                "Satuan", "PCS", "Satuan2", "PCS", "Konversi", "1", "Lokasi", "TK");
        // Only the sales and purchase detail tables get discount columns. Values passed in kv come
        // after these in the list, so they override them on the same key.
        if (table.equals("JualDetail") || table.equals("BeliDetail")) Collections.addAll(all, "Discount", "0", "SubDiscount", "0");
        Collections.addAll(all, kv);
        row(table, id, all.toArray(new String[0]));
    }
}
