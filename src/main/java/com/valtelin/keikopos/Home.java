/*
 * Main screen: shows the company name and user, and swaps five tab fragments in and out of
 * flFragment from the bottom navigation bar. A floating button opens a WhatsApp link. When the
 * BukaMalam preference is on, a date picker lets the user set the working date. GET_DATE then
 * fills the shared Today strings.
 */
package com.valtelin.keikopos;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.datepicker.CalendarConstraints;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class Home extends AppCompatActivity implements BottomNavigationView.OnNavigationItemSelectedListener, View.OnClickListener {
    BottomNavigationView bottomNavigationView;
    /**
     * Each tab fragment is created once per activity instance, and the same object is reattached
     * every time its tab is selected.
     */
    FragmentMasterData fragmentMasterData= new FragmentMasterData();
    FragmentTransaksi fragmentTransaksi = new FragmentTransaksi();
    FragmentLaporan fragmentLaporan= new FragmentLaporan();
    FragmentAkuntansi fragmentAkuntansi = new FragmentAkuntansi();
    FragmentTools fragmentTools= new FragmentTools();

    TextView txtUserID, NaPer;
    ExtendedFloatingActionButton fabWA;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home);

        fabWA = findViewById(R.id.fabWA);

        NaPer = findViewById(R.id.NaPer);
        NaPer.setText(Global.NaPer);

        txtUserID = findViewById(R.id.txtUserID);
        txtUserID.setText("Welcome : " + Global.UserName);

        bottomNavigationView = findViewById(R.id.bottomnav);
        bottomNavigationView.setOnNavigationItemSelectedListener(this);
        // Selecting an item programmatically fires the listener set on the line above, so the
        // transaction fragment is the first tab loaded.
        bottomNavigationView.setSelectedItemId(R.id.transaksi);

        fabWA.setOnClickListener(this);

        Date date = Calendar.getInstance().getTime();
        Fungsi.FormatDate(date," HH:mm:ss");

        SharedPreferences sp= PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        // The preference defaults to false when it has never been saved, so the date picker
        // appears only after it has been turned on.
        Boolean Bkm=Boolean.valueOf(sp.getBoolean("BukaMalam",false));
        if (Bkm){
            // The days the user can pick are limited by the validator that Fungsi.DateRange
            // returns.
            CalendarConstraints.Builder calendarConstraintBuilder = new CalendarConstraints.Builder().setValidator(Fungsi.DateRange());
            MaterialDatePicker<Long> materialDatePickerBuilder = MaterialDatePicker.Builder.datePicker().setCalendarConstraints(calendarConstraintBuilder.build()).build();
            materialDatePickerBuilder.show(getSupportFragmentManager(), "MATERIAL_DATE_PICKER");
            materialDatePickerBuilder.addOnPositiveButtonClickListener(new MaterialPickerOnPositiveButtonClickListener<Long>() {
                @Override
                public void onPositiveButtonClick(Long selection) {
                    // The picker returns milliseconds for midnight UTC of the chosen day. Reading
                    // them in a UTC calendar keeps that calendar day whatever the device time zone
                    // is.
                    Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                    calendar.setTimeInMillis(selection);
                    // Stored as yyyy-MM-dd, the only pattern GET_DATE parses back into a date.
                    Global.Setted_Today = Fungsi.FormatDate(calendar.getTime(), "yyyy-MM-dd");
                    Global.Setted_Calendar = calendar.getTime();
                }
            });
        }


        // show() returns without waiting for a choice, so this runs before any date is picked. The
        // Today fields use whatever Setted_Today held at this moment.
        Global.GET_DATE();

    }

    @Override
    public void onBackPressed() {

        // Only result 1 from the dialog closes the activity. Any other result leaves the user on
        // this screen.
        MsgBox.YNC(Home.this, "Keluar dari aplikasi?", new MsgBox.Callback() {
            @Override
            public void onSucess(int result) {
                if (result==1){
                    finish();
                }
            }
        });

    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {

        // Each known id replaces the container's contents with the matching fragment and returns
        // true. An unknown id returns false, so the bar does not mark it as selected.
        switch (item.getItemId()) {
            case R.id.master:
                getSupportFragmentManager().beginTransaction().replace(R.id.flFragment, fragmentMasterData).commit();
                return true;
            case R.id.transaksi:
                getSupportFragmentManager().beginTransaction().replace(R.id.flFragment, fragmentTransaksi).commit();
                return true;
            case R.id.laporan:
                getSupportFragmentManager().beginTransaction().replace(R.id.flFragment, fragmentLaporan).commit();
                return true;
            case R.id.tools:
                getSupportFragmentManager().beginTransaction().replace(R.id.flFragment, fragmentTools).commit();
                return true;
            case R.id.akuntansi:
                getSupportFragmentManager().beginTransaction().replace(R.id.flFragment, fragmentAkuntansi).commit();
                return true;
        }
        return false;
    }

    @Override
    public void onClick(View view) {
        if (view==fabWA){
            // Builds a wa.me link from the Global.WA number and hands it to any app that can view
            // that URL.
            String url = "https://wa.me/" + Global.WA;
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            startActivity(i);
        }
    }

    /**
     * Creates a new FragmentDashboard on every call instead of reusing one, unlike the tab
     * fragments.
     */
    private void ShowDashboard() {
        FragmentDashboard dash= new FragmentDashboard();
        getSupportFragmentManager().beginTransaction().replace(R.id.flFragment, dash).commit();
    }
}
