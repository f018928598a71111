/*
 * Drives the customer and supplier screens through Robolectric and checks both the local database
 * and the server tables. Each test runs one shared routine per behaviour. addFindEditDelete saves
 * two partners, edits one found by scan and deletes one chosen in the picker. numberPast999 then
 * seeds rows directly and checks the next code offered. The @Before method logs in and clears the
 * static search and scan flags of both screens first, because static fields outlive a single
 * activity and would otherwise carry over between tests.
 */
package com.valtelin.keikopos;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;

/** J10 customers, J11 suppliers (same screen layout, picker and balance row). */
public class PartnersTest extends MasterDataSupport {

    @Before
    public void login() throws Exception {
        loginAsAdmin();
        Customer.Cari = Customer.Scan = Supplier.Cari = Supplier.Scan = false;
    }

    /**
     * Adds two partners under the codes the screen offers (Terminal_ID + year + number), finds the
     * first by a scanned code and changes its opening balance, finds the second through the picker
     * and deletes it.
     */
    private Activity addFindEditDelete(Class<? extends Activity> screen, Class<? extends Activity> picker,
                                   String table, String balances) {
        String prefix = "A1" + Global.Today_YY;
        ActivityController<? extends Activity> c = Robolectric.buildActivity(screen).setup();
        Activity a = c.get();
        String[] names = {"Toko Ani", "Budi Jaya"};
        // Each save should move the form on to the next code. With prefix P the loop expects P001
        // and then P002, so a screen that reused a code after saving fails the second
        // assertEquals.
        for (int i = 1; i <= 2; i++) {
            String kode = prefix + "00" + i;
            waitUntil(() -> !textOf(a, R.id.txtKode).isEmpty());
            assertEquals(kode, textOf(a, R.id.txtKode));
            type(a, R.id.txtNama, names[i - 1]);
            type(a, R.id.txtAlamat, "Jl. Mawar " + i);
            press(a, R.id.btnSave);
            // Waits for both the server row and a fresh code in the form, so the next pass reads
            // the code offered after this save, not the one still shown.
            waitUntil(() -> remote(table, UID + kode) != null && !textOf(a, R.id.txtKode).equals(kode));
        }
        assertEquals(2, number("SELECT count(*) FROM " + table), 0);
        assertEquals("Toko Ani", text("SELECT Nama FROM " + table + " WHERE ID=?", UID + prefix + "001"));

        scan(a, R.id.btnScan, prefix + "001");
        assertEquals("Toko Ani", textOf(a, R.id.txtNama));
        type(a, R.id.txtSaldoAwal, "500");
        press(a, R.id.btnSave);
        // An empty name field shows the form was cleared after the update.
        waitUntil(() -> remote(table, UID + prefix + "001").optDouble("SaldoAwal") == 500 && textOf(a, R.id.txtNama).isEmpty());
        assertEquals(500, number("SELECT SaldoAwal FROM " + table + " WHERE ID=?", UID + prefix + "001"), 0);
        // The opening balance of 500 is expected to reach the Saldo column of the balance table as
        // well.
        assertEquals(500, number("SELECT Saldo FROM " + balances + " WHERE ID=?", UID + prefix + "001"), 0);

        press(a, R.id.btnCari);
        // The picker is built from the intent the screen just started, so it gets whatever extras
        // that screen put on it.
        Activity find = Robolectric.buildActivity(picker, shadowOf(a).getNextStartedActivity()).setup().get();
        type(find, R.id.txtCariNama, "jaya");
        assertEquals(Collections.singletonList(prefix + "002"), listed(find, R.id.listView, "Kode"));
        pick(find, R.id.listView, "Kode", prefix + "002");
        assertTrue(find.isFinishing());
        // Pausing and resuming the screen lets it show the code handed back by the picker before
        // its fields are read.
        c.pause().resume();
        assertEquals("Budi Jaya", textOf(a, R.id.txtNama));
        press(a, R.id.btnDelete);
        yes(context.getString(R.string.msg_hapus));
        waitUntil(() -> remote(table, UID + prefix + "002") == null);
        // The local row is waited for separately rather than asserted at once.
        waitUntil(() -> number("SELECT count(*) FROM " + table + " WHERE ID=?", UID + prefix + "002") == 0);
        return a;
    }

    /** Codes 999 and 1000 are taken: the next code is 1001, not 1000 again. */
    private void numberPast999(Class<? extends Activity> screen, String table) {
        String prefix = "A1" + Global.Today_YY;
        for (String n : new String[]{"999", "1000"}) {
            // IDs are built as the screen builds them, UID followed by the code, so the screen
            // sees 999 and 1000 as taken.
            db.execSQL("INSERT INTO " + table + " (ID, UID, Kode, Nama) VALUES (?,?,?,?)", new Object[]{UID + prefix + n, UID, prefix + n, "No " + n});
        }
        Activity a = Robolectric.buildActivity(screen).setup().get();
        waitUntil(() -> !textOf(a, R.id.txtKode).isEmpty());
        assertEquals(prefix + "1001", textOf(a, R.id.txtKode));
    }

    @Test
    public void j10_customers() {
        Activity a = addFindEditDelete(Customer.class, Find_Customer.class, "Customer", "CustomerPiutang");
        numberPast999(Customer.class, "Customer");
        // The company is not PKP (Login read it): the NPWP field is hidden.
        assertEquals(Boolean.FALSE, Global.PKP);
        assertEquals(View.GONE, a.findViewById(R.id.tfNPWP).getVisibility());
    }

    @Test
    public void j11_suppliers() {
        addFindEditDelete(Supplier.class, Find_Supplier.class, "Supplier", "SupplierHutang");
        numberPast999(Supplier.class, "Supplier");
    }
}
