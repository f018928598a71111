package com.valtelin.keikopos;

import static org.junit.Assert.*;

import android.content.Intent;
import android.net.Uri;
import android.widget.AutoCompleteTextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** J32 reports: the address each report group builds, opened with ACTION_VIEW and answered by the stand-in. */
public class ReportTest extends TestSupport {
    private Home home;

    @Test
    public void eachGroupOpensItsReportWithTheChosenFilters() throws Exception {
        loginAsAdmin();
        db.execSQL("INSERT INTO Lokasi (ID, UID, Kode, Nama) VALUES (?,?,?,?)", new Object[]{UID + "GD", UID, "GD", "Gudang"});
        db.execSQL("INSERT INTO Jenis (ID, UID, Kode, Nama) VALUES (?,?,?,?)", new Object[]{UID + "J1", UID, "J1", "Sabun"});
        home = Robolectric.buildActivity(Home.class).setup().get();
        ((BottomNavigationView) home.findViewById(R.id.bottomnav)).setSelectedItemId(R.id.laporan);
        waitUntil(() -> home.findViewById(R.id.LP) != null);
        String today = Fungsi.FormatDate(new java.util.Date(), "yyyy-MM-dd");

        // sales: the default summary, at another location, as PDF, Word and Excel
        press(home, R.id.LP);
        pick(R.id.txtLokasi, 2);
        Uri pdf = open(R.id.btnPDF, "application/pdf");
        assertEquals("Sales/Sumaries/Sumaries", report(pdf));
        assertEquals("PDF", pdf.getQueryParameter("Type"));
        assertEquals(today + " 00:00:00.000", pdf.getQueryParameter("Dari"));
        assertEquals(today + " 23:59:59.000", pdf.getQueryParameter("Sampai"));
        assertEquals("GD", pdf.getQueryParameter("Lokasi"));
        assertEquals(UID, pdf.getQueryParameter("UID"));
        assertEquals("Word", open(R.id.btnWord, "application/vnd.ms-word").getQueryParameter("Type"));
        assertEquals("Excel", open(R.id.btnExcel, "application/vnd.ms-excel").getQueryParameter("Type"));
        // another report of the group, with its sort
        pick(R.id.txtReportName, 4);
        pick(R.id.txtSubReportName, 1);
        Uri top = open(R.id.btnPDF, "application/pdf");
        assertEquals("Sales/TopSales", report(top));
        assertEquals("Qty", top.getQueryParameter("Sort"));

        // item list by type; the location filter is hidden, so it is "All"
        press(home, R.id.LDP);
        pick(R.id.txtJenis, 1);
        Uri produk = open(R.id.btnPDF, "application/pdf");
        assertEquals("DaftarProduk", report(produk));
        assertEquals("J1", produk.getQueryParameter("Jenis"));
        assertEquals("All", produk.getQueryParameter("Lokasi"));

        // stock count of one item: showing the location filter again asks for the location shown
        press(home, R.id.LSO);
        type(home, R.id.txtKodeBrg, "B1");
        Uri opname = open(R.id.btnPDF, "application/pdf");
        assertEquals("Stock/Opname", report(opname));
        assertEquals("B1", opname.getQueryParameter("Barang"));
        assertEquals("TK", opname.getQueryParameter("Lokasi"));

        press(home, R.id.LPembelian);
        assertEquals("Purchase/Head/GroupBySupplier", report(open(R.id.btnPDF, "application/pdf")));
        Object[][] groups = {{R.id.LByOp, "BiayaOperasional"}, {R.id.LRJ, "ReturJual"}, {R.id.LRB, "ReturBeli"}, {R.id.LST, "Stock/Stock"}};
        for (Object[] g : groups) {
            press(home, (Integer) g[0]);
            assertEquals(g[1], report(open(R.id.btnPDF, "application/pdf")));
        }

        // customer and supplier reports by code
        press(home, R.id.LC);
        type(home, R.id.txtKode_C, "C1");
        Uri cust = open(R.id.btnPDF, "application/pdf");
        assertEquals("Customer/DaftarCustomer", report(cust));
        assertEquals("C1", cust.getQueryParameter("Customer"));
        press(home, R.id.LS);
        pick(R.id.txtReportName, 1);
        type(home, R.id.txtKode_S, "S1");
        Uri supp = open(R.id.btnPDF, "application/pdf");
        assertEquals("Supplier/DaftarHutang", report(supp));
        assertEquals("S1", supp.getQueryParameter("Supplier"));
        assertEquals("", supp.getQueryParameter("Customer"));
    }

    /** Chooses entry i of a drop-down list, as a tap on it does. */
    private void pick(int id, int i) {
        AutoCompleteTextView v = home.findViewById(id);
        v.setText(v.getAdapter().getItem(i).toString(), false);
        v.getOnItemClickListener().onItemClick(null, null, i, i);
    }

    /** Presses a format button and returns the address of the ACTION_VIEW intent it offers. */
    private Uri open(int button, String mime) {
        press(home, button);
        Intent chooser = waitForStart(home);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(mime, view.getType());
        return view.getData();
    }

    /** Fetches the address from the stand-in (a viewer encodes the spaces) and returns the report it names. */
    private String report(Uri uri) throws Exception {
        String url = uri.toString();
        assertTrue(url, url.startsWith(Global.ReportURL));
        HttpURLConnection c = (HttpURLConnection) new URL(url.replace(" ", "%20")).openConnection();
        assertEquals(200, c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            String name = url.substring(Global.ReportURL.length(), url.indexOf('?'));
            assertTrue(body, body.startsWith("Report " + name));
            return name;
        }
    }
}
