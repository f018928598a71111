/*
 * Records a stock count for one item at one location and keeps a local SQLite log of the counts.
 * The user scans or types an item code, CEK_Barang loads name, price, HPP and current stock from
 * vStock, the user types the counted quantity, and Hitung works out the difference and its value.
 * SAVE then writes a StockOpname row and updates Stock in one transaction, gets a fresh
 * transaction number through GET_NUM, and may push pending rows to the API through Opname. The
 * steps must run in that order, because SAVE reads the fields that CEK_Barang and Hitung fill.
 */
package com.valtelin.keikopos;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import java.io.IOException;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StockOpname extends AppCompatActivity implements View.OnClickListener,
		View.OnKeyListener, TextView.OnEditorActionListener{
	/**
	 * Set by CARI before the search screen opens; onResume reads it once and clears it, and then
	 * looks up the code held in KodeBrg.
	 */
	public static Boolean Cari = false;
	public static String KodeBrg;

	TextView txtNoTrx;
	EditText txtKodeBrg, txtNama, txtHPP, txtHarga,
			txtSatuan, txtSebelum, txtSekarang, txtSelisih, txtSubtotal;
	AutoCompleteTextView txtLokasi;
	Button btnScan, btnCari, btnSave, btnCancel;
	ProgressBar PBar;

	/**
	 * US locale, so numbers show with comma grouping and a dot decimal, e.g. 2500.5 as "2,500.5";
	 * Hitung parses the fields back with this same format.
	 */
	NumberFormat numberFormat = NumberFormat.getInstance(Locale.US);
	String UID = Global.UID;
	SQLiteDatabase db;
	JSONObject jsonObject;
	JSONArray jArr;
	String jStr;
	/**
	 * Shared between CEK_Barang, Hitung and SAVE, so SAVE stores whatever the last lookup and
	 * calculation left here.
	 */
	Double Harga, Subtotal, Sebelum, Sekarang, Selisih, HPP;
	String Nama, Satuan, Keterangan, Lokasi, IDStock, Jurnal_ID, NoTrx;

	ArrayAdapter AALokasi;

	/**
	 * Binds the views and routes clicks, hardware keys and soft-keyboard actions to this activity,
	 * so Enter on the code field runs the lookup and Enter on the count field runs the
	 * calculation.
	 */
	private void findViews() {
		txtNoTrx = (TextView) findViewById(R.id.txtNoTrx);
		txtLokasi = (AutoCompleteTextView) findViewById(R.id.txtLokasi);
		txtKodeBrg = (EditText) findViewById(R.id.txtKodeBrg);
		btnScan = (Button) findViewById(R.id.btnScan);
		btnCari = (Button) findViewById(R.id.btnCari);
		txtNama = (EditText) findViewById(R.id.txtNama);
		txtHPP = (EditText) findViewById(R.id.txtHPP);
		txtHarga = (EditText) findViewById(R.id.txtHarga);
		txtSatuan = (EditText) findViewById(R.id.txtSatuan);
		txtSebelum = (EditText) findViewById(R.id.txtSebelum);
		txtSekarang = (EditText) findViewById(R.id.txtSekarang);
		txtSelisih = (EditText) findViewById(R.id.txtSelisih);
		txtSubtotal = (EditText) findViewById(R.id.txtSubtotal);
		btnSave = (Button) findViewById(R.id.btnSave);
		btnCancel = (Button) findViewById(R.id.btnCancel);
		PBar = (ProgressBar) findViewById(R.id.PBar);

		btnScan.setOnClickListener(this);
		btnCari.setOnClickListener(this);
		btnSave.setOnClickListener(this);
		btnCancel.setOnClickListener(this);

		txtKodeBrg.setOnKeyListener(this);
		txtSekarang.setOnKeyListener(this);

		txtKodeBrg.setOnEditorActionListener(this);
		txtSekarang.setOnEditorActionListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on return from the search screen; clearing the flag afterwards stops later resumes
		// from repeating the lookup.
		if (Cari.equals(true)){
			txtKodeBrg.setText(KodeBrg);
			CEK_Barang();
			Cari = false;
		}
	}

	//Result dari SCAN Barcode
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Returns null for results that did not come from the scanner, and those go to the
		// superclass instead.
		IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
		if (scanResult != null) {
			// Null contents means the user backed out of the scan.
			if (scanResult.getContents() == null) {
				Toast.makeText(this, R.string.msg_canceled, Toast.LENGTH_LONG).show();
			} else {
				String scanContent = scanResult.getContents();
				txtKodeBrg.setText(scanContent);
				CEK_Barang();
			}
		} else {
			super.onActivityResult(requestCode, resultCode, intent);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.stock_opname);
		this.setTitle("Stock Opname");

		findViews();
		// One database handle, opened here, is used by every lookup, save and background task in
		// this screen.
		db = openOrCreateDatabase("KeikoPOS", Context.MODE_PRIVATE, null);
		PBar.setVisibility(View.GONE);
		FillLokasi();
		GET_NUM();
		txtKodeBrg.requestFocus();
		// Save stays disabled until Hitung has produced a difference.
		btnSave.setEnabled(false);
	}

	@Override
	public void onClick(View v) {
		if (v == btnScan) {
			try {
				IntentIntegrator zXingScan = new IntentIntegrator(this);
				zXingScan.initiateScan();
			} catch (Exception e) {
				Toast.makeText(this, e.toString(), Toast.LENGTH_SHORT).show();
			}
		}
		if (v == btnCari) {
			CARI();
		}
		if (v == btnSave) {
			SAVE();
		}
		if (v == btnCancel) {
			Reset();
			GET_NUM();
		}
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Acting only on key release makes one press fire once, not on both down and up.
		if (event.getAction() == KeyEvent.ACTION_UP){
			if (v == txtKodeBrg){
				if (keyCode == KeyEvent.KEYCODE_ENTER){
					CEK_Barang();
					return true;
				} else if (keyCode == KeyEvent.KEYCODE_F2){
					btnCancel.performClick();
					return true;
				} else if (keyCode == KeyEvent.KEYCODE_F5) {
					CARI();
					return true;
				}
			} else if (v == txtSekarang){
				if (keyCode == KeyEvent.KEYCODE_ENTER){
					Hitung();
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Covers soft keyboards, which send Next or Done instead of an Enter key event.
		if (actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_DONE){
			if (v == txtKodeBrg){
				CEK_Barang();
				return true;
			}else if (v == txtSekarang) {
				Hitung();
				return true;
			}
		}
		return false;
	}

	/**
	 * Fills the location dropdown with codes from Lokasi and preselects Global.Lokasi; passing
	 * false to setText keeps the dropdown from popping open. If the query fails the field falls
	 * back to "TK".
	 */
	private void FillLokasi(){
		try {
			String strSQL = "SELECT Kode,Nama FROM Lokasi";
			Cursor c = db.rawQuery(strSQL, null);
			ArrayList<String> ArSpin = new ArrayList<>();
			ArSpin.clear();
			while (c.moveToNext()) {
				ArSpin.add(c.getString(c.getColumnIndex("Kode")));
			}
			AALokasi = new ArrayAdapter<>(this, R.layout.spinner_item, ArSpin);
			txtLokasi.setAdapter(AALokasi);
			txtLokasi.setText(Global.Lokasi, false);
			Lokasi = txtLokasi.getText().toString();
			c.close();
		} catch (Exception e) {
			txtLokasi.setText("TK");
		}
	}

	public void GET_NUM() {
		@SuppressLint("StaticFieldLeak")
		AsyncTasks AT = new AsyncTasks() {
			String z = "";
			Boolean isSuccess = false;

			public void onPreExecute(){
				PBar.setVisibility(View.VISIBLE);
			}

			public void onPostExecute() {
				PBar.setVisibility(View.GONE);
				if (!isSuccess) {
					// A NullPointerException is shown as the generic cannot-contact-server
					// message, and any other error shows its raw text.
					if (z.contains("NullPointerException")){
						MsgBox.OK(StockOpname.this, getString(R.string.msg_error_contact_server), 3);
					} else {
						Toast.makeText(StockOpname.this, z, Toast.LENGTH_LONG).show();
					}
				} else {
					txtNoTrx.setText(NoTrx);
				}
			}

			public void doInBackground(){
				Integer MaxNo;
				try {
					String NoNya;
					String FillNum;
					MaxNo = 0;
					// The first eight characters of NoTrx are the terminal and day prefix. The
					// query and substring(8) both treat Terminal_ID plus Today as exactly eight
					// characters, and the running number is everything after that.
					String strSQL = "SELECT MAX([NoTrx]) AS MaxID FROM StockOpname WHERE substr(NoTrx,1,8)='" + Global.Terminal_ID + Global.Today + "'";
					Cursor c = db.rawQuery(strSQL, null);
					if (c.moveToFirst()) {
						// MAX over no matching rows yields one row holding null, so the first
						// transaction of the day gets number 1.
						if (c.getString(0)==null){
							NoNya="1";
							MaxNo=1;
						} else {
							MaxNo = Integer.parseInt(c.getString(0).substring(8))+1;
							NoNya = MaxNo.toString();
						}
					} else {
						NoNya = "";
					}

					// Zero-pad the running number to four digits
					Integer L = NoNya.length();
					// Pads the running number to four digits. For example, MaxNo 42 gives "00"
					// plus 42, so the suffix is "0042"; five or more digits get no padding.
					if (L == 1) {
						FillNum = "000";
					} else if (L == 2) {
						FillNum = "00";
					} else if (L == 3) {
						FillNum = "0";
					} else {
						FillNum = "";
					}
					NoTrx = Global.Terminal_ID + Global.Today + FillNum + MaxNo;
					isSuccess = true;
					c.close();
				} catch (Exception ex) {
					ex.printStackTrace();
					isSuccess = false;
					z = "Error GET_NUM " + ex;
				}
			}
		};
		AT.execute();
	}

	/**
	 * Parses the counted, previous and HPP values from the displayed text. Selisih is counted
	 * minus previous and Subtotal is HPP times Selisih, e.g. previous 10, counted 7 and HPP 2,500
	 * give -3 and -7,500. An empty previous field, as before any lookup, raises ParseException and
	 * only a toast is shown.
	 */
	private void Hitung(){
		try{
		if (txtSekarang.getText().toString().equals("")){
			Toast.makeText(StockOpname.this, "Masukkan Jumlah Stock Saat Ini", Toast.LENGTH_SHORT).show();
			return;
		}
			Sekarang = numberFormat.parse(txtSekarang.getText().toString()).doubleValue();
			Sebelum = numberFormat.parse(txtSebelum.getText().toString()).doubleValue();
			HPP = numberFormat.parse(txtHPP.getText().toString()).doubleValue();
		} catch (ParseException e){
			Toast.makeText(StockOpname.this, "Error Hitung " + e, Toast.LENGTH_SHORT).show();
			return;
		}
		Selisih = Sekarang - Sebelum;
		Subtotal = HPP * Selisih;
		txtSelisih.setText(numberFormat.format(Selisih));
		txtSubtotal.setText(numberFormat.format(Subtotal));
		btnSave.setEnabled(true);
		btnSave.requestFocus();
	}

	/**
	 * Marks a search in progress and opens the search screen with "Opname" as its source; the
	 * chosen code comes back through the static fields in onResume.
	 */
	private void CARI(){
		Cari = true;
		Find_Barang.Sumber = "Opname";
		startActivityForResult(new Intent(this, Find_Barang.class), 1);
	}

	private void Reset(){
		txtKodeBrg.setText("");
		txtNama.setText("");
		txtHPP.setText("");
		txtHarga.setText("");
		txtSatuan.setText("");
		txtSebelum.setText("");
		txtSekarang.setText("");
		txtSelisih.setText("");
		txtSubtotal.setText("");
		btnSave.setEnabled(false);
		btnSave.setTag("Simpan");
		txtKodeBrg.requestFocus();
	}

	/**
	 * Builds the stock key as UID + item code + location and reads that row from vStock. If it is
	 * found, the fields are filled and focus moves to the count field; if not, a dialog lets the
	 * user search, and any other answer puts focus back on the code field.
	 */
	public void CEK_Barang() {
		KodeBrg = txtKodeBrg.getText().toString();
		Lokasi = txtLokasi.getText().toString();
		IDStock = UID + KodeBrg + Lokasi;
		try {
			String strSQL = "SELECT * FROM vStock WHERE ID=?";
			Cursor c = db.rawQuery(strSQL, new String[]{IDStock});
			if (c.moveToFirst()) {
				Nama = c.getString(c.getColumnIndex("Nama"));
				Harga = c.getDouble(c.getColumnIndex("Harga"));
				Satuan = c.getString(c.getColumnIndex("Satuan"));
				HPP = c.getDouble(c.getColumnIndex("HPP"));
				Sebelum = c.getDouble(c.getColumnIndex("Stok"));

				txtNama.setText(Nama);
				txtHarga.setText(numberFormat.format(Harga));
				txtHPP.setText(numberFormat.format(HPP));
				txtSatuan.setText(Satuan);
				txtSebelum.setText(numberFormat.format(Sebelum));

				// Makes the count field focusable by touch as well before moving focus to it.
				txtSekarang.setFocusable(true);
				txtSekarang.setFocusableInTouchMode(true);
				txtSekarang.requestFocus();

			} else {
				MsgBox.YNC(StockOpname.this, "Barang tidak ditemukan\nCari Barang?", choice -> {
					if (choice == 1) {
						CARI();
					} else {
						txtKodeBrg.requestFocus();
					}
				});
			}
			c.close();
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(this, "Error Cek Barang " + e, Toast.LENGTH_SHORT).show();
			txtKodeBrg.requestFocus();
		}
	}

	/**
	 * The row ID is UID + NoTrx, and GET_NUM runs after each save, so each count gets its own
	 * number; CONFLICT_REPLACE overwrites a row with the same ID.
	 */
	public void SAVE() {
		NoTrx = txtNoTrx.getText().toString();
		String ID = UID + NoTrx;
		String Tanggal = Fungsi.FormatDate(Calendar.getInstance().getTime(), "yyyy-MM-dd HH:mm:ss");
		try {
			ContentValues val = new ContentValues();
			val.put("ID", ID);
			val.put("UID", UID);
			val.put("NoTrx", NoTrx);
			val.put("Tanggal", Tanggal);
			val.put("KodeBrg", KodeBrg);
			val.put("NamaBrg", Nama);
			val.put("Sebelum", Sebelum);
			val.put("Sekarang", Sekarang);
			val.put("Selisih", Selisih);
			val.put("HPP", HPP);
			val.put("Subtotal", Subtotal);
			val.put("Keterangan", Keterangan);
			val.put("Lokasi", Lokasi);
			val.put("User_ID", Global.User_ID);
			// Uploaded 0 makes this row one that Opname picks up.
			val.put("Uploaded", 0);
			db.beginTransaction();
			db.insertWithOnConflict("StockOpname", null, val, SQLiteDatabase.CONFLICT_REPLACE);

			// Stok is set to the counted quantity and Opname grows by the difference; the two
			// numbers are joined into the SQL text, while code and location are bound.
			String sql = "Update Stock SET "+
					" Stok=" + Sekarang +
					", Opname=Opname+" + Selisih +
					" WHERE Kode=?"+
					" AND Lokasi=?";
			db.execSQL(sql, new Object[]{KodeBrg, Lokasi});

            // Both the log insert and the stock update commit together; if either throws, the
            // finally block ends the transaction without marking it successful, so both roll back.
            db.setTransactionSuccessful();
            db.endTransaction();

			// Clears the form and gets the next number, ready for the next item.
			Reset();
			GET_NUM();
			if (Global.AutoUpload) Opname();
        } catch (Exception ex) {
			ex.printStackTrace();
			Toast.makeText(this, "ERROR\n" + ex, Toast.LENGTH_LONG).show();
        } finally {
			if (db.inTransaction()) db.endTransaction();
		}
	}

	/**
	 * Collects every StockOpname row not yet uploaded that has a Tanggal, posts them as one JSON
	 * array, and on HTTP 200 flags only the IDs that went into that array.
	 */
	private void Opname(){
		@SuppressLint("StaticFieldLeak")
		AsyncTasks AT = new AsyncTasks() {
			String z = "";
			Boolean isSuccess = false;

			public void onPreExecute(){
				PBar.setVisibility(View.VISIBLE);
			}

			public void onPostExecute() {
				PBar.setVisibility(View.INVISIBLE);
				if (!isSuccess) {
					Toast.makeText(StockOpname.this, z, Toast.LENGTH_SHORT).show();
				}
			}

			public void doInBackground(){
				try {
					String Where;
					Where = "WHERE (Uploaded=0 " +
							" OR Uploaded IS NULL)" +
							" AND Tanggal IS NOT NULL" +
							" Order By NoTrx";

					String strSQL = "Select * From StockOpname " + Where;
					Cursor c = db.rawQuery(strSQL, null);
					if (c.moveToFirst()) {
						jArr = new JSONArray();
						ArrayList<String> ids = new ArrayList<>();
						do {
							try {
								jsonObject = new JSONObject();
								jsonObject.put("ID", c.getString(c.getColumnIndex("ID")));
								jsonObject.put("UID", c.getString(c.getColumnIndex("UID")));
								jsonObject.put("NoTrx", c.getString(c.getColumnIndex("NoTrx")));
								// Replacing the space gives the "yyyy-MM-ddTHH:mm:ss" form.
								jsonObject.put("Tanggal", c.getString(c.getColumnIndex("Tanggal")).replace(" ", "T"));
								jsonObject.put("KodeBrg", c.getString(c.getColumnIndex("KodeBrg")));
								jsonObject.put("NamaBrg", c.getString(c.getColumnIndex("NamaBrg")));
								jsonObject.put("Sebelum", c.getDouble(c.getColumnIndex("Sebelum")));
								jsonObject.put("Sekarang", c.getDouble(c.getColumnIndex("Sekarang")));
								jsonObject.put("Selisih", c.getDouble(c.getColumnIndex("Selisih")));
								jsonObject.put("HPP", c.getDouble(c.getColumnIndex("HPP")));
								jsonObject.put("Subtotal", c.getDouble(c.getColumnIndex("Subtotal")));
								jsonObject.put("Keterangan", c.getString(c.getColumnIndex("Keterangan")));
								jsonObject.put("Lokasi", c.getString(c.getColumnIndex("Lokasi")));
								jsonObject.put("User_ID", c.getString(c.getColumnIndex("User_ID")));

								jArr.put(jsonObject);
								// A row whose JSON fails to build is skipped and left out of ids,
								// so it stays pending for the next upload.
								ids.add(c.getString(c.getColumnIndex("ID")));
							} catch (JSONException e) {
								e.printStackTrace();
							}
						} while (c.moveToNext());
						c.close();

						jStr = jArr.toString();

						//Call API
						API.JString(Global.APIURL + "StockOpname", jArr.toString(), "POST");
						// The status code and message are read from API after the call returns.
						Integer Code = API.Code;
						String Message = API.Message;

						if (Code != 200) {
							z = Code + " : " + Message;
							isSuccess = false;
							System.out.println(z);
						} else {
							// Marks the rows in this batch as uploaded.
							for (String id : ids) {
								db.execSQL("UPDATE StockOpname SET Uploaded=1 WHERE ID=?", new Object[]{id});
							}
							isSuccess = true;
						}
					}
				} catch (IOException ex) {
					ex.printStackTrace();
					isSuccess = false;
					z = ex.toString();
					// Connection and timeout failures show the friendly cannot-contact-server
					// message instead of the raw exception.
					if (ex.toString().contains("ConnectException")|| ex.toString().contains("SocketTimeoutException")) {
						z = getString(R.string.msg_error_contact_server);
					}
				} catch (Exception ex) {
					ex.printStackTrace();
					isSuccess = false;
					z = "ERROR Upload StockOpname" + ex;
				}
			}
		};
		AT.execute();
	}
}
