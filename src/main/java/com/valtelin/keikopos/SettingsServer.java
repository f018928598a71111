/*
 * Shows the server preferences from R.xml.settings_server and, when Back is pressed, loads the ip,
 * instance, db, un and password strings into Global before closing.
 */
package com.valtelin.keikopos;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.view.KeyEvent;

public class SettingsServer extends PreferenceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTitle("Server Settings");
        super.onCreate(savedInstanceState);

        getFragmentManager().beginTransaction()
                .replace(android.R.id.content, new MyPreferenceFragment())
                .commit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            SharedPreferences sharedPref =  PreferenceManager.getDefaultSharedPreferences(getBaseContext());
            // Global is refreshed only here, so edits reach it only when the screen is left with
            // Back; any key never saved comes back as "NA".
            Global.ip = sharedPref.getString("ip", "NA");
            Global.instance = sharedPref.getString("instance", "NA");
            Global.db = sharedPref.getString("db", "NA");
            Global.un = sharedPref.getString("un","NA");
            Global.password = sharedPref.getString("password","NA");

            finish();
            return false;
        }
        else
        {
            return super.onKeyDown(keyCode, event);
        }
    }


    public static class MyPreferenceFragment extends PreferenceFragment
    {
        @Override
        public void onCreate(final Bundle savedInstanceState)
        {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.settings_server);
        }
    }

}
