/*
 * Covers account creation end to end with Robolectric: registration, master login, first user
 * login and the company screen. register fills every Register field for one fixed email. The first
 * test calls it with a blank company name, then a valid one, then a repeat. It checks the rows
 * created on server, the rows that LoginMaster copies into the local database, and that the new
 * admin can open all ten master tiles. The second test edits the company profile of the account
 * set up by loginAsAdmin and checks the saved server row.
 */
package com.valtelin.keikopos;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.android.material.textfield.TextInputLayout;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

/** J4 register, J3 master login, login as the new admin, J6 company profile. */
public class AccountTest extends TestSupport {
    /**
     * The same email for every register call, so the third call must meet the duplicate check.
     */
    private static final String EMAIL = "pemilik@keiko.co.id";

    private Activity register(String naPer) {
        Activity r = Robolectric.buildActivity(Register.class).setup().get();
        type(r, R.id.txtEmail, EMAIL);
        type(r, R.id.txtPassword, "rahasia1");
        type(r, R.id.txtPassword2, "rahasia1");
        type(r, R.id.txtNama, "Budi Santoso");
        type(r, R.id.txtNaPer, naPer);
        type(r, R.id.txtAlamat, "Jl. Melati 2");
        type(r, R.id.txtTlp, "081234567890");
        press(r, R.id.btnRegister);
        return r;
    }

    @Test
    public void registerThenMasterLoginThenAdminLogin() throws Exception {
        // Blank company name: the error sits on layoutNaPer, and nothing reaches server.
        Activity refused = register("");
        assertEquals("Invalid", String.valueOf(((TextInputLayout) refused.findViewById(R.id.layoutNaPer)).getError()));
        assertTrue(server.table("UsersMaster").isEmpty());

        Activity r = register("Toko Baru");
        click(waitForMessage("Registrasi Sukses"), R.id.btnOK);
        // Closing the success message finishes Register.
        assertTrue(r.isFinishing());
        // The new account's UID is read from the master row keyed by email; the other rows are
        // keyed by this UID, or by the UID plus a code.
        String uid = server.table("UsersMaster").get(EMAIL).getString("UID");
        assertEquals("Toko Baru", server.table("Perusahaan").get(uid).getString("NaPer"));
        // Registration creates the user admin with password admin, which is used for the login
        // below.
        assertEquals("admin", server.table("Users").get(uid + "admin").getString("Password"));
        assertEquals("TK", server.table("Lokasi").get(uid + "TK").getString("Kode"));
        assertNotNull(server.table("EDC").get(uid + "01"));
        JSONObject admin = server.table("HakAkses").get(uid + "Admin");
        assertEquals(1, admin.getInt("EDC"));
        assertEquals(1, admin.getInt("Biaya"));
        // Rights are stored under column names without the m prefix that the tile IDs carry.
        assertFalse(admin.has("mEDC"));

        register("Toko Lain");
        waitForMessage("Email sudah terdaftar");
        // Still one master row: the second registration with the same email was refused.
        assertEquals(1, server.table("UsersMaster").size());

        Activity master = Robolectric.buildActivity(LoginMaster.class).setup().get();
        type(master, R.id.txtUserID, EMAIL);
        type(master, R.id.txtPassword, "salah123");
        press(master, R.id.btnLogin);
        // A wrong password keeps the master screen open, so the same screen is tried again below.
        waitForMessage("Login gagal");

        type(master, R.id.txtPassword, "rahasia1");
        press(master, R.id.btnLogin);
        assertEquals(Login.class.getName(), waitForStart(master).getComponent().getClassName());
        // Each count is 1 for this UID: the master login copied exactly the server rows made at
        // registration.
        assertEquals(1, number("SELECT count(*) FROM Users WHERE UID=?", uid), 0);
        assertEquals(1, number("SELECT count(*) FROM HakAkses WHERE UID=? AND EDC=1 AND Biaya=1", uid), 0);
        assertEquals("Toko Baru", text("SELECT NaPer FROM Perusahaan WHERE UID=?", uid));
        assertEquals(1, number("SELECT count(*) FROM Lokasi WHERE UID=?", uid), 0);
        assertEquals(1, number("SELECT count(*) FROM EDC WHERE UID=?", uid), 0);

        Activity login = Robolectric.buildActivity(Login.class).setup().get();
        type(login, R.id.txtUserName, "admin");
        type(login, R.id.txtPassword, "admin");
        press(login, R.id.btnLogin);
        // Login starts Home only after a matching Users row, so this proves admin/admin exists
        // locally for the new UID.
        assertEquals(Home.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        ((com.google.android.material.bottomnavigation.BottomNavigationView) home.findViewById(R.id.bottomnav)).setSelectedItemId(R.id.master);
        // Runs the pending fragment transaction so the master tiles exist before they are pressed.
        home.getSupportFragmentManager().executePendingTransactions();
        int[] tiles = {R.id.mBarang, R.id.mJenis, R.id.mCustomer, R.id.mSupplier, R.id.mUser, R.id.mHakAkses,
                R.id.mEDC, R.id.mBiaya, R.id.mPerusahaan, R.id.mLokasi};
        for (int tile : tiles) {
            press(home, tile);
            Intent started = shadowOf(home).getNextStartedActivity();
            // The tile's resource name is the failure message; every tile must start a screen for
            // the admin.
            assertNotNull(home.getResources().getResourceEntryName(tile), started);
        }
    }

    @Test
    public void companyProfileShowsAndSavesToServer() throws Exception {
        loginAsAdmin();
        Activity p = Robolectric.buildActivity(Perusahaan.class).setup().get();
        // The company name of the account that loginAsAdmin prepared.
        assertEquals("Toko Keiko", ((android.widget.TextView) p.findViewById(R.id.txtNaPer)).getText().toString());
        type(p, R.id.txtAlamat, "Jl. Kenanga 9");
        type(p, R.id.txtTlp, "0217654321");
        ((android.widget.CheckBox) p.findViewById(R.id.chkPKP)).setChecked(true);
        press(p, R.id.btnSave);
        waitForMessage("Sukses");
        JSONObject saved = server.table("Perusahaan").get(UID);
        assertEquals("Jl. Kenanga 9", saved.getString("Alamat"));
        // PKP is a JSON boolean on server, while Login parses it from text in the local table.
        assertTrue(saved.getBoolean("PKP"));
        // PPN_Val is not typed in this test, yet it must be 11 in the saved row.
        assertEquals(11, saved.getInt("PPN_Val"));
    }
}
