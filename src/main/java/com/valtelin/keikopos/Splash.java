/*
 * Startup screen: opens or creates the private KeikoPOS database and loads saved preferences into
 * Global. It then creates the tables through AsyncTasks while a progress bar shows. On success it
 * builds the views on the same database, opens Login and closes itself; on failure it shows the
 * error text and stays. The database handle is shared with the AsyncTasks callbacks and closed at
 * the end of onPostExecute, so it has to stay open until then.
 */
package com.valtelin.keikopos;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public class Splash extends Activity{

	TextView txtIMEI,txtExpired,txtProgress,txtCount;
	ProgressBar PBar;

	SQLiteDatabase db;

	private CoordinatorLayout coordinatorLayout;
	Double Count = 0.00;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);

        // db is opened before Create_Table runs, and the table step and the view step both use it.
        db = openOrCreateDatabase("KeikoPOS", Context.MODE_PRIVATE, null);
        PBar = (ProgressBar)findViewById(R.id.PBar);
		PBar.setVisibility(View.VISIBLE);

		coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinatorLayout);
        GET_DATE();

		SharedPreferences prefs =  PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		// Uses the same keys and defaults as Settings.onKeyDown, plus Company, which defaults to
		// an empty string.
		Global.Company = prefs.getString("Company","");
		Global.PrinterType = prefs.getString("PrinterType","External Bluetooth");
		Global.ManualPrice = prefs.getBoolean("ManualPrice",false);
		Global.AutoQty = prefs.getBoolean("AutoQty",true);
		Global.AutoDisc = prefs.getBoolean("AutoDisc",true);

        Global.SemiOnline = prefs.getBoolean("SemiOnline",false);
        Global.Terminal_ID = prefs.getString("Terminal_ID","A1");
        Global.Lokasi = prefs.getString("Lokasi","TK");
        Global.AutoUpload = prefs.getBoolean("AutoUpload",false);
		
		Create_Table();

	}
	
	private void GET_DATE(){
		Global.GET_DATE();
	}
	
	public void Create_Table(){
		new AsyncTasks() {

			// z holds the exception text for the failure toast, and isSuccess stays false unless
			// Create_Table returns true.
			String z ="";
			Boolean isSuccess = false;

			@Override
			public void onPreExecute() {
				PBar.setVisibility(View.VISIBLE);
			}

			@Override
			public void doInBackground() {
				try {
					isSuccess = new SQLiteTable().Create_Table(db);
				}  catch (Exception e) {
					e.printStackTrace();
					isSuccess = false;
					z = e.toString();
				}
			}

			@Override
			public void onPostExecute() {
                PBar.setVisibility(View.GONE);

                if(!isSuccess){
					Toast.makeText(Splash.this, z,Toast.LENGTH_SHORT).show();

				}else{
                    // Views are created only after the tables succeed, and before db.close below.
                    new SQLiteView().CreateView(db);

                    Intent i = new Intent(Splash.this, Login.class);
                    startActivity(i);
                    finish();
				}
				// Runs on both branches, so a failed start also leaves the database closed.
				db.close();
			}
		}.execute();
	}
}
