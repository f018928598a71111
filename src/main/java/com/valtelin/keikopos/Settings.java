/*
 * Shows the preferences defined in R.xml.settings and, when Back is pressed, copies the saved
 * values into static fields of Global before closing. The rest of the app can then use the new
 * settings without rereading preferences. The fragment saves edits to the default
 * SharedPreferences, and onKeyDown reads them from there.
 */
package com.valtelin.keikopos;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.view.KeyEvent;

public class Settings extends PreferenceActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setTitle("Settings");
		super.onCreate(savedInstanceState);

		getFragmentManager().beginTransaction()
		.replace(android.R.id.content, new MyPreferenceFragment())
		.commit();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// These defaults match the ones Splash uses at startup, so an unset key gives the same
		// value either way; returning false after finish skips the normal Back handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			SharedPreferences sharedPref =  PreferenceManager.getDefaultSharedPreferences(getBaseContext());
			Global.PrinterType = sharedPref.getString("PrinterType","External Bluetooth");
			Global.ManualPrice = sharedPref.getBoolean("ManualPrice",false);
			Global.AutoQty = sharedPref.getBoolean("AutoQty",true);
			Global.AutoDisc = sharedPref.getBoolean("AutoDisc",true);

            Global.SemiOnline = sharedPref.getBoolean("SemiOnline",false);
            Global.Terminal_ID = sharedPref.getString("Terminal_ID","A1");
            Global.Lokasi = sharedPref.getString("Lokasi","TK");
            Global.AutoUpload = sharedPref.getBoolean("AutoUpload",false);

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
			addPreferencesFromResource(R.xml.settings);
		}
	}

}
