/*
 * Checks two screens that the tests build directly: a sales summary that totals JualDetail lines
 * of today for a chosen item type and location, and a web page screen that loads Global.WebURL,
 * shows a progress bar while loading and passes failures on to an error screen with a chat link.
 * Both tests first set up what the screen reads, database rows or the static address, and only
 * then build the activity, which reads them during setup. shown reads a text view, and pick makes
 * a dropdown choice as a tap would.
 */
package com.valtelin.keikopos;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

/** J33 sales summary and J38 web page: screens registered in the manifest that nothing in the app starts. */
public class StandaloneScreensTest extends TestSupport {

    @Test
    public void salesSummaryTotalsTheSoldItemsOfTheChosenLocationAndType() {
        // Lines are dated today at 10:00; the last line is dated 2001 and its 77,777 must be left
        // out.
        String today = Fungsi.FormatDate(new java.util.Date(), "yyyy-MM-dd") + " 10:00:00";
        db.execSQL("INSERT INTO Jenis (ID, UID, Kode, Nama) VALUES ('J1', ?, 'J1', 'Minuman'), ('J2', ?, 'J2', 'Sabun')", new Object[]{UID, UID});
        db.execSQL("INSERT INTO Lokasi (ID, UID, Kode, Nama) VALUES ('TK', ?, 'TK', 'Toko'), ('GD', ?, 'GD', 'Gudang')", new Object[]{UID, UID});
        // Each line holds item, type, location, date, SubTotal, SubHPP and SubDiscount.
        Object[][] lines = {
                {"B1", "J1", "TK", today, 20000, 12000, 1000}, {"B2", "J1", "TK", today, 5000, 3000, 0},
                {"B3", "J2", "TK", today, 8000, 4000, 0}, {"B4", "J2", "GD", today, 3000, 1000, 0},
                {"B1", "J1", "TK", "2001-01-01 10:00:00", 77777, 1, 0}};
        for (int i = 0; i < lines.length; i++) {
            Object[] l = lines[i];
            db.execSQL("INSERT INTO JualDetail (ID, UID, NoTrx, Tanggal, KodeBrg, NamaBrg, Jenis, Lokasi, HPP, Harga, Discount, Qty, Konversi, "
                    + "Satuan2, SubTotal, SubHPP, SubDiscount) VALUES (?,?,?,?,?,?,?,?,0,0,0,1,1,'PCS',?,?,?)",
                    new Object[]{"L" + i, UID, "S" + i, l[3], l[0], "Item " + l[0], l[1], l[2], l[4], l[5], l[6]});
        }
        R_SalesSumaries r = Robolectric.buildActivity(R_SalesSumaries.class).setup().get();
        ListView list = r.findViewById(R.id.lstDG);
        // The starting figures match only J1 at TK: B1 and B2 give 25,000 total, 1,000 discount,
        // 24,000 net, 15,000 cost, 9,000 profit and a margin of 9,000 / 15,000 = 60%.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("25,000", shown(r, R.id.TxtTotal));
        assertEquals("1,000", shown(r, R.id.txtDisc));
        assertEquals("24,000", shown(r, R.id.txtGrandTotal));
        assertEquals("15,000", shown(r, R.id.txtHPP));
        assertEquals("9,000", shown(r, R.id.txtLaba));
        assertEquals("60%", shown(r, R.id.txtMargin));

        // Sabun at TK leaves only B3, at 8,000.
        pick(r, R.id.txtJenis, 1, "Sabun");
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("8,000", shown(r, R.id.TxtTotal));
        // At GD, B4 sells for 3,000 at a cost of 1,000, so the profit of 2,000 is a 200% margin
        // over cost.
        pick(r, R.id.txtLokasi, 1, "GD");
        assertEquals("3,000", shown(r, R.id.TxtTotal));
        assertEquals("200%", shown(r, R.id.txtMargin));
    }

    @Test
    public void webPageLoadsTheAddressAndAFailedPageShowsTheErrorScreen() {
        // The address is set before the screen is built, because it is loaded during setup.
        Global.WebURL = Global.APIURL + "Report/Info";
        WebView w = Robolectric.buildActivity(WebView.class).setup().get();
        android.webkit.WebView page = w.findViewById(R.id.webView);
        assertEquals(Global.WebURL, shadowOf(page).getLastLoadedUrl());
        WebViewClient client = shadowOf(page).getWebViewClient();
        client.onPageStarted(page, Global.WebURL, null);
        assertEquals(View.VISIBLE, w.findViewById(R.id.PBar).getVisibility());
        client.onPageFinished(page, Global.WebURL);
        assertEquals(View.GONE, w.findViewById(R.id.PBar).getVisibility());

        // A connect error starts WebError and finishes the page screen.
        client.onReceivedError(page, WebViewClient.ERROR_CONNECT, "refused", Global.WebURL);
        Intent error = shadowOf(w).getNextStartedActivity();
        assertEquals(WebError.class.getName(), error.getComponent().getClassName());
        assertTrue(w.isFinishing());
        WebError e = Robolectric.buildActivity(WebError.class, error).setup().get();
        press(e, R.id.fabWA);
        Intent wa = shadowOf(e).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, wa.getAction());
        // The chat button opens a view intent for the wa.me address built from Global.WA.
        assertEquals("https://wa.me/" + Global.WA, wa.getDataString());
    }

    private static String shown(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Chooses an entry of a drop-down list, as a tap on it does. */
    private static void pick(android.app.Activity a, int id, int i, String entry) {
        AutoCompleteTextView v = a.findViewById(id);
        // Passing false sets the text without filtering, and the listener then gets index i as it
        // would from a tap.
        v.setText(entry, false);
        v.getOnItemClickListener().onItemClick(null, null, i, i);
    }
}
