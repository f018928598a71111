/*
 * Settles payment for the sale whose NoTrx, Customer and NamaCustomer were set statically before
 * launch: SUM_DB totals the JualDetailTemp lines, then a percent or amount discount, cash typed or
 * added by denomination buttons, and an optional card part with a percentage charge are combined.
 * Text watchers chain the math, so amount edits end in HitungSisa writing the change due, and
 * later steps parse amounts back from the fields through the shared format f. Save and Print pass
 * through CEKSave, which handles a shortfall; SAVE writes JualHead, JualDetail, Stock,
 * CustomerPiutang and CardDetail, and PrintSave prints a Bluetooth receipt before calling SAVE.
 */
package com.valtelin.keikopos;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ContentValues;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.Set;

/**
 * One instance serves as click listener for the buttons, key listener for hardware Enter and
 * editor-action listener for soft-keyboard Next and Done; findViews registers it, and each
 * callback tells the sources apart by comparing the view reference.
 */
public class Sales_Payment extends AppCompatActivity implements View.OnClickListener, View.OnKeyListener, TextView.OnEditorActionListener {

    /**
     * txtTotal, txtDiscount and txtGrandTotal show the cart sums; txtGrandTotal is rewritten by
     * the discount handlers and is the figure the payment math parses back, while the field
     * GrandTotal keeps the undiscounted base.
     */
    private EditText txtGrandTotal,txtTotal,txtDiscount,txtDisc,txtDiscIDR,txtBayar,txtKembali;
    SQLiteDatabase db;
    /**
     * Amounts on this screen are written and read through this US-locale format, so fields hold
     * text like "12,345.68" with comma grouping; onCreate limits it to two decimals, so 12345.678
     * shows as "12,345.68" and a value parsed back carries at most that precision.
     */
    NumberFormat f = NumberFormat.getInstance(Locale.US);
    private Button btnSave,btnPrint,btnCancel,btn100000,btn50000,btn20000,btn10000,btn5000,btn2000,btn1000,btn500,btnCardPayment;
    private LinearLayout lnrCard,lnrBill;
    private AutoCompleteTextView cboJenis,cboBank;
    private EditText txtCharge,txtChargeIDR,txtPenerbit,txtNoKartu,txtNama,txtNominal;
    /**
     * Static, so a caller sets them before starting the activity; NoTrx keys the queries, Customer
     * is compared with "000" in CEKSave and with UID forms the CustomerPiutang key, and
     * NamaCustomer goes into JualHead and onto the receipt.
     */
    public static String NoTrx,Customer,NamaCustomer;
    /**
     * SAVE fills these: UID from Global.UID and ID as UID followed by NoTrx, which is the key
     * looked up in JualHead and the first value written to CardDetail.
     */
    public static String ID,UID;
    /**
     * Subtotal and SubDiscount come from SUM_DB and GrandTotal is their difference; Bill is the
     * running sum of denomination presses; Bayar and Sisa are overwritten by each recalculation.
     */
    Double Subtotal, SubDiscount,GrandTotal,Bayar,Sisa,Bill;

    ArrayAdapter AAJenisKartu,AAEDC;
    /**
     * PopulateEDC sets it to the first bank's value and a bank pick replaces it; SAVE stores it in
     * CardDetail.
     */
    String NoAccount; //ID Bank
    ArrayList<String> Value, Bank;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sales_payment);

        setTitle("PAYMENT");
        // A touch outside the window does not finish the activity, so closing goes through Cancel,
        // back or the change dialog after a save, the places here that call finish.
        setFinishOnTouchOutside(false);
        findViews();
        // Bill starts at zero; denomination buttons add to it and emptying the cash field resets
        // it.
        Bill=0.0;
        f.setMaximumFractionDigits(2);
        f.setMaximumFractionDigits(2);

        db = openOrCreateDatabase("KeikoPOS", MODE_PRIVATE, null);

        lnrCard.setVisibility(View.GONE);

        // These run before the watchers below are attached, so setting the zeros triggers no
        // recalculation.
        txtDisc.setText("0");
        txtDiscIDR.setText("0");
        SUM_DB();
        // With the cash field still empty the change shows minus the grand total, for example
        // "-24,000" for a 24,000 sale.
        HitungSisa();
        PopulateJenisKartu();
        PopulateEDC();

        txtBayar.setSelectAllOnFocus(true);
        txtBayar.requestFocus();

        // Each text change in the percent field reruns HitungDisc, whose write to txtDiscIDR fires
        // the next watcher and so HitungDiscIDR as well.
        txtDisc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,int count) {
                HitungDisc();

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Typing an amount here recomputes the grand total from it; the percent field is not
        // updated back.
        txtDiscIDR.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,int count) {
                HitungDiscIDR();

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        txtBayar.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,int count) {
                // Emptying the field restarts the denomination sum, but a typed amount is not
                // copied into Bill, so a later note press writes Bill plus that note; with Bill at
                // 0, typing 7,000 and then pressing 5000 shows 5,000.
                if (txtBayar.getText().toString().equals("")) {
                    Bill=0.0;
                }

                HitungSisa();

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Picking a card type opens the bank list next, the same step Enter takes in onKey.
        cboJenis.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                cboBank.showDropDown();
                cboBank.requestFocus();
            }
        });

        cboBank.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes the shown list, which typing may have filtered, so the picked
                // name is found in Bank, which PopulateEDC filled in the same order as Value.
                NoAccount = Value.get(Bank.indexOf(AAEDC.getItem(i).toString()));
                txtCharge.requestFocus();
            }
        });

        // HitungCharge writes txtChargeIDR and then txtNominal; that second write fires the
        // txtNominal watcher, so the change shown is refreshed with the new charge already in
        // place.
        txtCharge.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,int count) {
                HitungCharge();

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // A card amount typed by hand or written by HitungCharge or HitungCardPayment ends in
        // HitungSisa through this watcher.
        txtNominal.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,int count) {
                HitungSisa();

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Binds the views and wires this activity as listener: clicks for the four action buttons and
     * eight denomination buttons, Enter and IME actions for the ten editable fields.
     * txtGrandTotal, txtTotal, txtDiscount, txtKembali and txtChargeIDR get no listeners here.
     */
    private void findViews() {

        txtGrandTotal = (EditText) findViewById(R.id.txtGrandTotal);
        txtTotal = (EditText) findViewById(R.id.txtTotal);
        txtDiscount = (EditText) findViewById(R.id.txtDiscount);
        txtDisc = (EditText) findViewById(R.id.txtDisc);
        txtDiscIDR = (EditText) findViewById(R.id.txtDiscIDR);
        txtBayar = (EditText) findViewById(R.id.txtBayar);
        txtKembali = (EditText) findViewById(R.id.txtKembali);
        lnrCard = (LinearLayout) findViewById(R.id.lnrCard);
        lnrBill = (LinearLayout) findViewById(R.id.lnrBill);

        cboJenis = (AutoCompleteTextView) findViewById(R.id.cboJenis);
        cboBank = (AutoCompleteTextView) findViewById(R.id.cboBank);
        txtCharge= (EditText) findViewById(R.id.txtCharge);
        txtChargeIDR= (EditText) findViewById(R.id.txtChargeIDR);
        txtPenerbit= (EditText) findViewById(R.id.txtPenerbit);
        txtNoKartu= (EditText) findViewById(R.id.txtNoKartu);
        txtNama= (EditText) findViewById(R.id.txtNama);
        txtNominal= (EditText) findViewById(R.id.txtNominal);

        btnSave=(Button) findViewById(R.id.btnSave);
        btnPrint=(Button) findViewById(R.id.btnPrint);
        btnCancel=(Button) findViewById(R.id.btnCancel);

        btn100000=(Button) findViewById(R.id.btn100000);
        btn50000=(Button) findViewById(R.id.btn50000);
        btn20000=(Button) findViewById(R.id.btn20000);
        btn10000=(Button) findViewById(R.id.btn10000);
        btn5000=(Button) findViewById(R.id.btn5000);
        btn2000=(Button) findViewById(R.id.btn2000);
        btn1000=(Button) findViewById(R.id.btn1000);
        btn500=(Button) findViewById(R.id.btn500);
        btnCardPayment=(Button) findViewById(R.id.btnCardPayment);

        btnSave.setOnClickListener(this);
        btnPrint.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        btnCardPayment.setOnClickListener(this);

        btn500.setOnClickListener(this);
        btn1000.setOnClickListener(this);
        btn2000.setOnClickListener(this);
        btn5000.setOnClickListener(this);
        btn10000.setOnClickListener(this);
        btn20000.setOnClickListener(this);
        btn50000.setOnClickListener(this);
        btn100000.setOnClickListener(this);
        txtDisc.setOnKeyListener(this);
        txtDiscIDR.setOnKeyListener(this);
        txtBayar.setOnKeyListener(this);
        cboJenis.setOnKeyListener(this);
        cboBank.setOnKeyListener(this);
        txtCharge.setOnKeyListener(this);
        txtPenerbit.setOnKeyListener(this);
        txtNoKartu.setOnKeyListener(this);
        txtNama.setOnKeyListener(this);
        txtNominal.setOnKeyListener(this);

        txtDisc.setOnEditorActionListener( this);
        txtDiscIDR.setOnEditorActionListener( this);
        txtBayar.setOnEditorActionListener( this);
        cboJenis.setOnEditorActionListener( this);
        cboBank.setOnEditorActionListener( this);
        txtCharge.setOnEditorActionListener( this);
        txtPenerbit.setOnEditorActionListener( this);
        txtNoKartu.setOnEditorActionListener( this);
        txtNama.setOnEditorActionListener( this);
        txtNominal.setOnEditorActionListener( this);


    }

    @Override
    public void onClick(View view) {
        if (view == btnSave) {
            CEKSave(false);
        } else if (view == btnPrint) {
            CEKSave(true);
        } else if (view == btnCancel) {
            // Sales.Paying is cleared before closing here and in onBackPressed, so both exits
            // leave it the same way.
            Sales.Paying = false;
            finish();
        }else if (view == btnCardPayment) {
            // Opening the card section hides the cash section and fills txtNominal with the amount
            // still owed; closing it brings the cash section back and sets txtNominal to "0".
            // Either write fires the txtNominal watcher and so refreshes the change.
            if (lnrCard.getVisibility() == View.GONE) {
                lnrCard.setVisibility(View.VISIBLE);
                lnrBill.setVisibility(View.GONE);
                txtCharge.requestFocus();
                Fungsi.hideKeyboard(this);
                HitungCardPayment(true);
            } else {
                lnrCard.setVisibility(View.GONE);
                lnrBill.setVisibility(View.VISIBLE);
                txtBayar.requestFocus();
                HitungCardPayment(false);
            }
        } else if (view==btn500){
            // Each note adds to Bill and rewrites the cash field, whose watcher recalculates the
            // change; pressing 50000 then 20000 from zero shows "70,000".
            Bill+=500;
            txtBayar.setText(f.format(Bill));
        }else if (view==btn1000){
            Bill+=1000;
            txtBayar.setText(f.format(Bill));
        }else if (view==btn2000){
            Bill+=2000;
            txtBayar.setText(f.format(Bill));
        }else if (view==btn5000){
            Bill+=5000;
            txtBayar.setText(f.format(Bill));
        }else if (view==btn10000){
            Bill+=10000;
            txtBayar.setText(f.format(Bill));
        }else if (view==btn20000){
            Bill+=20000;
            txtBayar.setText(f.format(Bill));
        }else if (view==btn50000){
            Bill+=50000;
            txtBayar.setText(f.format(Bill));
        }else if (view==btn100000){
            Bill+=100000;
            txtBayar.setText(f.format(Bill));
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if ((event.getAction() == KeyEvent.ACTION_UP) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
            if (v == txtDisc) {
                txtBayar.requestFocus();
                return true;
            }else if (v == txtDiscIDR) {
                txtBayar.requestFocus();
                return true;
            }else if (v == txtBayar) {
                // Enter in the cash field acts like tapping Save, including the shortfall prompt
                // in CEKSave.
                btnSave.performClick();
                return true;
            } else if (v == cboJenis) {
                cboBank.showDropDown();
                cboBank.requestFocus();
                return true;
            } else if (v == cboBank) {
                txtCharge.requestFocus();
                return true;
            } else if (v == txtCharge) {
                HitungCharge();
                txtPenerbit.requestFocus();
                return true;
            } else if (v == txtPenerbit) {
                txtNoKartu.requestFocus();
                return true;
            } else if (v == txtNoKartu) {
                txtNama.requestFocus();
                return true;
            } else if (v == txtNama) {
                txtNominal.requestFocus();
                return true;
            } else if (v == txtNominal) {
                // The change is refreshed and focus only moves to Save, so the card path still
                // needs a tap to save, unlike Enter in the cash field.
                HitungSisa();
                btnSave.requestFocus();
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if ((actionId == EditorInfo.IME_ACTION_NEXT) || (actionId==EditorInfo.IME_ACTION_DONE)) {
            if (v == txtDisc) {
                txtBayar.requestFocus();
                return true;
            }else if (v == txtDiscIDR) {
                txtBayar.requestFocus();
                return true;
            }else if (v == txtBayar) {
                btnSave.performClick();
                return true;
            } else if (v == cboJenis) {
                cboBank.showDropDown();
                cboBank.requestFocus();
                return true;
            } else if (v == cboBank) {
                txtCharge.requestFocus();
                return true;
            } else if (v == txtCharge) {
                HitungCharge();
                txtPenerbit.requestFocus();
                return true;
            } else if (v == txtPenerbit) {
                txtNoKartu.requestFocus();
                return true;
            } else if (v == txtNoKartu) {
                txtNama.requestFocus();
                return true;
            } else if (v == txtNama) {
                txtNominal.requestFocus();
                return true;
            } else if (v == txtNominal) {
                HitungSisa();
                btnSave.requestFocus();
                return true;
            }
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        Sales.Paying = false;
        finish();
    }

    /**
     * Three fixed card types with the first preselected; setText with false fills the field
     * without filtering the adapter, so the dropdown still lists all three.
     */
    private void PopulateJenisKartu() {
        ArrayList<String> isi  = new ArrayList<>();
        isi.clear();
        isi.add("QR");
        isi.add("Debit");
        isi.add("Kredit");

        AAJenisKartu = new ArrayAdapter(this, R.layout.spinner_item, isi);
        cboJenis.setAdapter(AAJenisKartu);
        cboJenis.setText(cboJenis.getAdapter().getItem(0).toString(), false);
    }

    /**
     * Value runs parallel to Bank, the adapter's unfiltered list, so the bank at position i of
     * Bank has its NoAccount at Value.get(i). The first bank is preselected. With an empty EDC
     * table, getItem(0) throws, the toast is shown and NoAccount stays null.
     */
    private void PopulateEDC() {
        try {
            // Rows come sorted by the Bank column, so the dropdown and the Bank and Value lists
            // share that order.
            Cursor c = db.rawQuery("Select * From EDC Order By Bank", null);
            ArrayList<String> isi  = new ArrayList<>();
            Value = new ArrayList<>();
            isi.clear();
            Value.clear();

            while (c.moveToNext()) {
                String CurBank = c.getString(c.getColumnIndex("Bank"));
                String CurID = c.getString(c.getColumnIndex("NoAccount"));

                isi.add(CurBank);
                Value.add(CurID);
            }
            // Bank keeps the unfiltered list for the lookup in the cboBank click handler.
            Bank = isi;
            AAEDC = new ArrayAdapter(this, R.layout.spinner_item, isi);
            cboBank.setAdapter(AAEDC);
            cboBank.setText(cboBank.getAdapter().getItem(0).toString(), false);
            NoAccount=Value.get(0);
            c.close();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "ERROR Load EDC", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sums the temp cart lines for NoTrx; an aggregate without GROUP BY returns exactly one row,
     * so moveToFirst succeeds even for an empty cart. Lines with SubTotal 10,000 and 15,000 and
     * SubDiscount 1,000 and 0 give Subtotal 25,000, SubDiscount 1,000 and GrandTotal 24,000; the
     * first sum, of SubHPP, is not read.
     */
    public void SUM_DB() {
        try {
            String QUERY = "SELECT SUM(SubHPP),SUM(SubTotal),SUM(SubDiscount) FROM JualDetailTemp " +
                    "WHERE NoTrx=?";
            Cursor cr = db.rawQuery(QUERY, new String[]{NoTrx});
            if (cr.moveToFirst()) {
                Subtotal = cr.getDouble(1);
                SubDiscount = cr.getDouble(2);

            } else {
                Subtotal = 0.0;
                SubDiscount = 0.0;

            }
            cr.close();
            GrandTotal = Subtotal - SubDiscount;
        } catch (Exception e) {
            Toast.makeText(Sales_Payment.this, e.toString(), Toast.LENGTH_SHORT).show();
        }

        txtTotal.setText(f.format(Subtotal));
        txtDiscount.setText(f.format(SubDiscount));
        txtGrandTotal.setText(f.format(GrandTotal));
    }

    /**
     * Takes the percent of the base GrandTotal, not of the shown total, so retyping the percent
     * does not compound: 10 on 24,000 gives a discount of 2,400 and shows 21,600. An empty field
     * resets the amount to "0" and the total to the base. f.parse reads the leading number, so
     * "10x" counts as 10, while text with no leading number throws ParseException, which leaves
     * the fields unchanged and skips HitungSisa.
     */
    private void HitungDisc() {
        try {
            if (!txtDisc.getText().toString().equals("")) {
                Double BilDISC = 0.0;
                Double BilDISC2 = 0.0;
                Double BilDISC3 = 0.0;
                Double DISC1 = (txtDisc.getText().toString().equals("") ? 0 : f.parse(txtDisc.getText().toString()).doubleValue());
                Double VDISC = (DISC1 / 100) * GrandTotal;
                // This write fires the txtDiscIDR watcher, so HitungDiscIDR recomputes the same
                // total from the formatted amount and refreshes the change before this method
                // continues.
                txtDiscIDR.setText(f.format(VDISC));
                BilDISC = GrandTotal - VDISC;
                txtGrandTotal.setText(f.format(BilDISC));
            } else {
                txtDiscIDR.setText("0");
                txtGrandTotal.setText(f.format(GrandTotal));
            }
            HitungSisa();

        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Subtracts the typed amount from the base GrandTotal: 3,000 on 24,000 shows 21,000. Empty
     * restores the base total; a ParseException leaves the fields and the change as they were.
     */
    private void HitungDiscIDR() {
        try {
            if (!txtDiscIDR.getText().toString().equals("")) {
                Double BilDISC = 0.0;
                Double BilDISC2 = 0.0;
                Double BilDISC3 = 0.0;
                BilDISC3 = (txtDiscIDR.getText().toString().equals("") ? 0 : f.parse(txtDiscIDR.getText().toString()).doubleValue());

                BilDISC2 = GrandTotal - BilDISC3;
                txtGrandTotal.setText(f.format(BilDISC2));
            } else {
                txtGrandTotal.setText(f.format(GrandTotal));
            }
            HitungSisa();

        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Change due is cash minus shown total plus card nominal minus card charge, since the nominal
     * already includes the charge and only the rest of it pays toward the total. Each input is
     * parsed on its own: an unreadable total falls back to the base GrandTotal, the others to 0.
     * Total 21,600 with cash 50,000 shows 28,400; with cash 10,000, nominal 11,832 and charge 232
     * it shows 0. A negative result is the shortfall CEKSave asks about.
     */
    private void HitungSisa() {
        Double GT = 0.0;
        try {
            GT = f.parse(txtGrandTotal.getText().toString()).doubleValue();
        } catch (Exception e) {
            GT = GrandTotal;
        }
        try {
            Bayar = (txtBayar.getText().toString().equals("") ? 0 : f.parse(txtBayar.getText().toString()).doubleValue());
        } catch (Exception e) {
            Bayar = 0.0;
        }

        Double Nominal = 0.0;
        Double CHG = 0.0;
        try {
            Nominal = (txtNominal.getText().toString().equals("") ? 0 : f.parse(txtNominal.getText().toString()).doubleValue());
        } catch (Exception e) {
            Nominal = 0.0;
        }
        try {
            CHG = (txtChargeIDR.getText().toString().equals("") ? 0 : f.parse(txtChargeIDR.getText().toString()).doubleValue());
        } catch (Exception e) {
            CHG = 0.0;
        }

        Sisa = Bayar - GT + Nominal - CHG;

        txtKembali.setText(f.format(Sisa));

    }

    /**
     * Works out the card part from what cash leaves unpaid: remaining is shown total minus cash,
     * the charge is the txtCharge percent of it rounded up to a whole unit by Math.ceil, and the
     * nominal is remaining plus charge. Total 21,600, cash 10,000 and 2 percent give remaining
     * 11,600, charge ceil(232) = 232 and nominal 11,832. When cash covers the total, remaining is
     * zero or negative and the charge and nominal follow it.
     */
    private void HitungCharge() {
        try {
            Double GT = 0.0;
            Double Nominal = 0.0;
            Double BILCard = 0.0;
            Double BILCard2 = 0.0;
            Double CHG = 0.0;
            try {
                GT = f.parse(txtGrandTotal.getText().toString()).doubleValue();
            } catch (Exception e) {
                GT = GrandTotal;
            }

            try {
                // There is no empty check here as in HitungSisa; an empty cash field makes parse
                // throw and lands on 0 the same way.
                Bayar = f.parse(txtBayar.getText().toString()).doubleValue();
            } catch (Exception e) {
                Bayar = 0.0;
            }

            BILCard2 = GT - Bayar;

            try {
                CHG = f.parse(txtCharge.getText().toString()).doubleValue();
            } catch (Exception e) {
                CHG = 0.0;
            }

            BILCard = Math.ceil((CHG / 100) * BILCard2);

            Nominal = BILCard2 + BILCard;

            // The charge is written first because the txtNominal write fires HitungSisa, which
            // reads txtChargeIDR.
            txtChargeIDR.setText(f.format(BILCard));
            txtNominal.setText(f.format(Nominal));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opening the card section sets the nominal to shown total minus cash plus the charge amount
     * already in txtChargeIDR; the percent is not reapplied here. With total 21,600, cash 10,000
     * and no charge yet it writes 11,600. Closing writes "0" and leaves txtChargeIDR as it is.
     */
    private void HitungCardPayment(Boolean IsiEDC) {
        if (IsiEDC) {
            Double GT = 0.0;
            Double Nominal = 0.0;

            Double ChargeIDR=0.0;
            try {
                GT = f.parse(txtGrandTotal.getText().toString()).doubleValue();
            } catch (Exception e) {
                GT = GrandTotal;
            }

            try {
                Bayar = f.parse(txtBayar.getText().toString()).doubleValue();
            } catch (Exception e) {
                Bayar = 0.0;
            }

            try {
                ChargeIDR = f.parse(txtChargeIDR.getText().toString()).doubleValue();
            } catch (Exception e) {
                ChargeIDR = 0.0;
            }

            Nominal=GT-Bayar+ChargeIDR;

            txtNominal.setText(f.format(Nominal));
        } else {
            txtNominal.setText("0");
        }
    }

    /**
     * Reads the change back from txtKembali; below zero means cash and card do not cover the
     * total. The prompt then offers two paths: a result of 1 opens the card section and focuses
     * the type field, 0 saves the sale with the shortfall as debt unless Customer is "000", which
     * gets a refusal message instead; other results do nothing. IsPrint is not used in that
     * branch, so a debt save does not print. With no shortfall, Print goes through PrintSave,
     * which calls SAVE after printing.
     */
    private void CEKSave(Boolean IsPrint) {
        Double Kembali = 0.0;
        try {
            Kembali = f.parse(txtKembali.getText().toString()).doubleValue();
        } catch (Exception e) {
            Kembali = 0.0;
        }
        if (Kembali < 0) {
            MsgBox.YNC(this, "Bayar kekurangan dengan\nQR/Debit/Credit Card?", new MsgBox.Callback() {
                @Override
                public void onSucess(int jenis) {
                    if (jenis == 1) {
                        // performClick toggles, so this opens the section only when it was hidden.
                        btnCardPayment.performClick();
                        cboJenis.requestFocus();
                    } else if (jenis == 0) {
                        if (Customer.equals("000")) {
                            MsgBox.OK(Sales_Payment.this, "NON MEMBER\nTidak Diizinkan Untuk Berhutang", 2);
                        } else {
                            SAVE();
                        }
                    }
                }
            });
        } else {
            if (IsPrint) {
                PrintSave();
            } else {
                SAVE();
            }
        }
    }

    /**
     * Builds the sale header from the field values and writes it with its lines. With no
     * shortfall, Bayar gets the shown total, Sisa 0 and Lunas "true", and the discount and charge
     * amounts are read; with a shortfall Sisa is the missing amount, Bayar 0, Lunas "false", and
     * DiscAkhir and Charge stay 0. Total 21,600 with cash 15,000 shows change -6,600 and saves
     * Sisa 6,600.
     */
    private void SAVE() {
        UID = Global.UID;
        ID = UID + NoTrx;
        Double BKembali=0.0;
        try {
            BKembali = f.parse(txtKembali.getText().toString()).doubleValue();
        }catch (Exception e) {
            BKembali=0.0;
        }
        String Lunas = "true";

        Double Newtotal =0.0;
        Double KembaliCash = 0.0, CASH = 0.0, CARD = 0.0, feCharge = 0.0;
        Double Sisa, Grandtotal = 0.0, DiscTOTAL = 0.0;

            if (BKembali >= 0) {
                try {
                    Grandtotal = f.parse(txtGrandTotal.getText().toString()).doubleValue();
                }catch (Exception e) {
                    Grandtotal=GrandTotal;
                }
                try {
                    DiscTOTAL=f.parse(txtDiscIDR.getText().toString()).doubleValue();
                }catch (Exception e) {
                    DiscTOTAL=0.0;
                }
                try {
                    feCharge=f.parse(txtChargeIDR.getText().toString()).doubleValue();
                }catch (Exception e) {
                    feCharge=0.0;
                }
                Newtotal = Grandtotal;
                Sisa = 0.0;
                Lunas = "true";
            } else {
                Sisa = -BKembali;
                Newtotal = 0.0;
                Lunas = "false";
            }

        try {
            CASH = f.parse(txtBayar.getText().toString()).doubleValue();
        }catch (Exception e) {
            CASH=0.0;
        }

        Double NOM=0.0;
        Double KEMBALI=0.0;
        try {
            NOM = f.parse(txtNominal.getText().toString()).doubleValue();
        }catch (Exception e) {
            NOM=0.0;
        }
        try {
            KEMBALI = f.parse(txtKembali.getText().toString()).doubleValue();
        }catch (Exception e) {
            KEMBALI=0.0;
        }
        // Card is whatever txtNominal holds, and Change is the change floored at zero, so a
        // shortfall records Change 0.
        CARD= NOM;
        if (KEMBALI < 0) {
            KembaliCash = 0.0;
        } else {
            KembaliCash = KEMBALI;
        }

        try {

            ContentValues CVJualHead = new ContentValues();
            CVJualHead.put("ID", ID);
            CVJualHead.put("UID", UID);
            CVJualHead.put("NoTrx", NoTrx);
            // When Global.Setted_Today is set it supplies the date part and the clock supplies "
            // HH:mm:ss"; otherwise the full current timestamp is used. Tanggal and JTempo get the
            // same value.
            String Plus=Fungsi.FormatDate(Calendar.getInstance().getTime()," HH:mm:ss");
            String Date;
            if (Global.Setted_Today!=null){
                Date=Global.Setted_Today+Plus;
            } else {
                Date=Fungsi.FormatDate(Calendar.getInstance().getTime(),"yyyy-MM-dd HH:mm:ss");
            }
            CVJualHead.put("Tanggal", Date);
            CVJualHead.put("JTempo",Date);
            CVJualHead.put("Customer", Customer);
            CVJualHead.put("NamaCustomer", NamaCustomer);
            // Total and Discount are the cart sums from SUM_DB; the discount taken on this screen
            // goes to DiscAkhir.
            CVJualHead.put("Total", Subtotal);
            CVJualHead.put("Discount", SubDiscount);
            CVJualHead.put("DiscAkhir", DiscTOTAL);
            CVJualHead.put("Charge", feCharge);
            CVJualHead.put("Bayar", Newtotal);
            CVJualHead.put("Sisa", Sisa);
            CVJualHead.put("SisaFaktur", Sisa);
            CVJualHead.put("Lunas", Lunas);
            CVJualHead.put("Cash", CASH);
            CVJualHead.put("Card", CARD);
            CVJualHead.put("Change", KembaliCash);
            CVJualHead.put("User_ID", Global.User_ID);
            // New or replaced headers start with Uploaded 0.
            CVJualHead.put("Uploaded",0);

            // Saving the same transaction again first takes back the debt and stock that the
            // earlier save added and took, as its rows are replaced below.
            Cursor cOld = db.rawQuery("SELECT Sisa FROM JualHead WHERE ID=?", new String[]{ID});
            // Read before the replace below; 0 when the transaction has no earlier header.
            Double OldSisa = cOld.moveToFirst() ? cOld.getDouble(0) : 0.0;
            cOld.close();

            db.beginTransaction();
            // With CONFLICT_REPLACE a row that clashes on a unique constraint is deleted and this
            // one inserted, which is how a repeated save overwrites the earlier header.
            db.insertWithOnConflict("JualHead", null, CVJualHead, SQLiteDatabase.CONFLICT_REPLACE);
            db.setTransactionSuccessful();
            db.endTransaction();

            // The customer balance moves by the change in debt: a first unpaid save of 6,600 adds
            // 6,600, and saving the same NoTrx again fully paid adds 0 - 6,600, taking it back.
            // The row key is UID followed by Customer; if no row matches, the UPDATE changes
            // nothing.
            if (Sisa - OldSisa != 0) {
                String IdNya = UID + Customer;
                String sCA = "UPDATE CustomerPiutang SET KurangBayar=KurangBayar+?, Saldo=Saldo+? WHERE ID=?";
                db.execSQL(sCA, new Object[]{Sisa - OldSisa, Sisa - OldSisa, IdNya});
            }

            // On a first save JualDetail has no rows for NoTrx and this loop does nothing; on a
            // repeat it returns the earlier quantities to Stock before those lines are deleted.
            Cursor cPrev = db.rawQuery("Select * FROM JualDetail WHERE NoTrx=?", new String[]{NoTrx});
            while (cPrev.moveToNext()) {
                Double QTY = cPrev.getDouble(cPrev.getColumnIndex("Qty"));
                db.execSQL("Update Stock SET Stok=Stok+?, Jual=Jual-? WHERE Kode=? AND Lokasi=?", new Object[]{QTY, QTY,
                        cPrev.getString(cPrev.getColumnIndex("KodeBrg")), cPrev.getString(cPrev.getColumnIndex("Lokasi"))});
            }
            cPrev.close();

            String TEMP = "DELETE FROM JualDetail WHERE NoTrx=?";
            db.execSQL(TEMP, new Object[]{NoTrx});

            // SELECT * copies columns by position, so JualDetail and JualDetailTemp need the same
            // column order; DISTINCT drops rows that are identical in every column.
            String TEMP2 = "INSERT INTO JualDetail SELECT Distinct * FROM JualDetailTemp WHERE NoTrx=?";
            db.execSQL(TEMP2, new Object[]{NoTrx});

            // Each saved line takes its Qty out of Stok and adds it to Jual for its Kode and
            // Lokasi: a line of 3 moves Stok from 10 to 7 and Jual from 5 to 8. On a repeat save
            // the earlier loop has already put the 3 back, so the net change is zero when the
            // quantity is unchanged.
            Cursor cX = db.rawQuery("Select * FROM JualDetail WHERE NoTrx=?", new String[]{NoTrx});
            if (cX.moveToFirst()) {
                do {
                    Double QTY = cX.getDouble(cX.getColumnIndex("Qty"));
                    String KodeBRG = cX.getString(cX.getColumnIndex("KodeBrg"));
                    String Lok = cX.getString(cX.getColumnIndex("Lokasi"));

                    String Str = "Update Stock SET " + " Stok=Stok-?, Jual=Jual+? WHERE Kode=? AND Lokasi=?";
                    db.execSQL(Str, new Object[]{QTY, QTY, KodeBRG, Lok});

                } while (cX.moveToNext());
            }

            // This clears this transaction's card row, so saving it again without a card leaves
            // none.
            String TEMP3="DELETE FROM CardDetail WHERE NoTrx=?";
            db.execSQL(TEMP3, new Object[]{NoTrx});

            // The card row is written only when the card nominal is above zero.
            Double KenaiCard=0.0;
            try {
                KenaiCard = f.parse(txtNominal.getText().toString()).doubleValue();
            } catch (Exception e) {
                KenaiCard=0.0;
            }



            if (KenaiCard>0) { //isi CARDDetail
                String CardType=cboJenis.getText().toString();
                String CardAcc=cboBank.getText().toString();
                String CardNumber=txtNoKartu.getText().toString();
                String CardPublisher=txtPenerbit.getText().toString();
                String CardName=txtNama.getText().toString();
                String IDBank=NoAccount;

                String sCard="DELETE FROM CardDetail WHERE NoTrx=?";
                db.execSQL(sCard, new Object[]{NoTrx});
                // Values are positional with the last column fixed at 0, so the argument order has
                // to follow CardDetail's column order; the card fields are taken as displayed and
                // IDBank comes from NoAccount.
                String sCard2="INSERT INTO CardDetail VALUES(?,?,?,?,?,?,?,?,?,?,?,?,0)";
                db.execSQL(sCard2, new Object[]{ID, UID, NoTrx, CardType, IDBank, CardAcc, CardNumber, KenaiCard,
                        String.valueOf(Global.Today_Long), CardPublisher, CardName, String.valueOf(Global.User_ID)});
            }
            // The activity closes only when the dialog returns 1; the amount shown is the change
            // floored at zero.
            MsgBox.Kembali(this, "Change :\n" + Fungsi.f.format(KembaliCash), 1, new MsgBox.Callback() {
                @Override
                public void onSucess(int jenis) {
                    if (jenis == 1) {
                        finish();
                    }
                }
            });
        } catch (Exception e) {
            // A failure in any write is only printed, so no dialog appears and the activity stays
            // open.
            e.printStackTrace();
        }

    }

    /**
     * Prints the receipt and then saves. Printer name and address come from the default shared
     * preferences; if either is empty a message is shown and nothing is saved. Only the name is
     * matched against bonded devices; the address appears only in the error text. The connection
     * is asynchronous and SAVE runs at the end of onConnected, so when the connection fails or no
     * paired device has the name, the sale is not saved.
     */
    private void PrintSave() {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        final String PrinterName = prefs.getString("PrinterName", "");
        final String PrinterAddress = prefs.getString("PrinterAddress", "");

        if (PrinterName.equals("") || PrinterAddress.equals("")) {
            MsgBox.OK(this, "Printer belum diatur.\nSilahkan atur printer di Tools-->Printer Setting", 1);
        } else {
            try {
                BluetoothDevice device;

                // getDefaultAdapter returns null on a device without Bluetooth; the resulting
                // exception lands in the outer catch and its message.
                BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

                // From Android 12 BLUETOOTH_CONNECT is a runtime permission; without it the
                // request is made and the method returns, so nothing prints or saves until Print
                // is pressed again after granting.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_DENIED) {
                        ActivityCompat.requestPermissions(this,
                                new String[]{Manifest.permission.BLUETOOTH_CONNECT},
                                1001);
                        return;
                    }
                }

                Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();
                device = null;
                if (pairedDevices.size() > 0) {
                    for (BluetoothDevice iDevice : pairedDevices) {
                        if (iDevice.getName().equals(PrinterName)) {
                            device = iDevice;
                            break;
                        }
                    }
                }


                if (device != null) {
                    final BluetoothPrinter mPrinter = new BluetoothPrinter(device);
                    final String DeviceName = device.getName() + " @" + device.getAddress();

                    mPrinter.connectPrinter(new BluetoothPrinter.PrinterConnectListener() {
                        @Override
                        public void onConnected() {

                            mPrinter.setBold(true);
                            mPrinter.setAlign(100);
                            mPrinter.printText(Global.NaPer + "\n");
                            mPrinter.setBold(false);
                            mPrinter.printText(Global.Alamat + "\n");
                            mPrinter.printText(Global.Tlp + "\n");
                            mPrinter.printLine();
                            mPrinter.setAlign(102);
                            mPrinter.printText("NO. NOTA : " + NoTrx + "\n");
                            mPrinter.printText("CUSTOMER : " + NamaCustomer + "\n");
                            mPrinter.printLine();

                            try {
                                // Lines are read from the temp cart, not from JualDetail, ordered
                                // by Idx descending. Qty2 and Harga2 express the line in units of
                                // Satuan2: Qty 24 with Konversi 12 gives Qty2 2, and Harga 1,000
                                // gives Harga2 12,000.
                                Cursor Cartlist = db.rawQuery("SELECT NoTrx,Idx, KodeBrg,NamaBrg,Qty, Qty / Konversi AS Qty2,Satuan,Satuan2,Harga,Harga * Konversi AS Harga2,SubTotal,HPP,Discount,SubDiscount,Konversi FROM JualDetailTemp Where NoTrx = ? order by Idx DESC", new String[]{NoTrx});

                                while (Cartlist.moveToNext()) {

                                    Double SubTotal = Cartlist.getDouble(Cartlist.getColumnIndex("SubTotal"));
                                    Double SubDisc = Cartlist.getDouble(Cartlist.getColumnIndex("SubDiscount"));
                                    // The printed line value is net of its line discount.
                                    Double NETTOTAL = SubTotal - SubDisc;
                                    String NamaBrg = Cartlist.getString(Cartlist.getColumnIndex("NamaBrg"));
                                    String Harga = f.format(Cartlist.getDouble(Cartlist.getColumnIndex("Harga2")));
                                    String Jumlah = f.format(Cartlist.getDouble(Cartlist.getColumnIndex("Qty2")));
                                    String Satuan2 = Cartlist.getString(Cartlist.getColumnIndex("Satuan2"));
                                    String Nilai = f.format(NETTOTAL);
                                    Integer MaxKarakterNama = 32;
                                    Integer JumlahKarakter = Jumlah.length();
                                    Integer HargaKarakter = Harga.length();
                                    Integer NominalKarakter = Nilai.length();
                                    Integer SatuanKarakter = Satuan2.length();
                                    Integer NamaKarakter = NamaBrg.length();

                                    // rata kanan kolom jumlah, satuan, harga dan nilai
                                    if (JumlahKarakter <= 4) {
                                        // addspace pads on the left to widths 4, 5, 9 and 10;
                                        // longer values are printed unpadded, so "2" becomes "
                                        // 2" while a six-character quantity widens the row.
                                        Jumlah = addspace(4 - JumlahKarakter, Jumlah);
                                    }
                                    if (SatuanKarakter <= 5) {
                                        Satuan2 = addspace(5 - SatuanKarakter, Satuan2);
                                    } else {
                                        // A unit over five characters is cut to its first four, so
                                        // "KARTON" prints as "KART", while "PCS" is padded to "
                                        // PCS".
                                        Satuan2 = Satuan2.substring(0, 4);
                                    }
                                    if (HargaKarakter <= 9) {
                                        Harga = addspace(9 - HargaKarakter, Harga);
                                    }
                                    if (NominalKarakter <= 10) {
                                        Nilai = addspace(10 - NominalKarakter, Nilai);
                                    }
                                    if (NamaKarakter > MaxKarakterNama) {
                                        // Names longer than 32 characters are cut to their first
                                        // 32.
                                        NamaBrg = NamaBrg.substring(0, MaxKarakterNama);
                                    }
                                    mPrinter.setAlign(102);
                                    mPrinter.printText(NamaBrg + "\n");

                                    mPrinter.setAlign(101);
                                    // With every column fitting, the row is 4 + 1 + 5 + 9 + 2 + 10
                                    // = 31 characters.
                                    mPrinter.printText(Jumlah + " " + Satuan2 + Harga + " =" + Nilai + "\n");

                                }
                            } catch (Exception e) {
                                Toast.makeText(Sales_Payment.this, e.toString(), Toast.LENGTH_LONG).show();
                            }


                            mPrinter.printLine();
                            mPrinter.addNewLine();
                            String TOTAL = "";
                            // The label is 10 characters and %1$10s right-aligns the shown total
                            // in 10 more, giving 20-character summary rows; the total printed is
                            // the displayed text, after this screen's discount.
                            TOTAL = "TOTAL     " + String.format("%1$10s", txtGrandTotal.getText().toString());
                            mPrinter.setBold(true);
                            mPrinter.printText(TOTAL + "\n");
                            mPrinter.setBold(false);

                            String Card=txtChargeIDR.getText().toString();

                            // The charge, discount, cash and card rows are left out when their
                            // field is "0" or empty.
                            if (Card.equals("0")||Card.equals("")) {
                                //No Charge
                            }else{
                                String Card2 = "CHARGE    " + String.format("%1$10s", txtChargeIDR.getText().toString());
                                mPrinter.printText(Card2 + "\n");
                            }

                            String DISC=txtDiscIDR.getText().toString();
                            if (DISC.equals("0")||DISC.equals("")) {
                                //Diskon 0
                            }else{
                                String DISC2 = "DISKON    " + String.format("%1$10s", txtDiscIDR.getText().toString());
                                mPrinter.printText(DISC2 + "\n");
                            }

                            String BayarCash=txtBayar.getText().toString();

                            if (BayarCash.equals("0")||BayarCash.equals("")) {
                                //No Cash
                            }else{
                                String BayarCash2 = "CASH      " + String.format("%1$10s", txtBayar.getText().toString());
                                mPrinter.printText(BayarCash2 + "\n");
                            }

                            String BAYAR=txtNominal.getText().toString();
                            if (BAYAR.equals("0")||BAYAR.equals("")) {
                               //No Card
                            }else{
                                String BAYAR2 = "CARD      " + String.format("%1$10s", txtNominal.getText().toString());
                                mPrinter.printText(BAYAR2 + "\n");
                            }

                            String KEMBALI=txtKembali.getText().toString();

                            if (KEMBALI.equals("0")||KEMBALI.equals("")) {
                                //No Change
                            }else{
                                // A negative change is printed as SISA with the minus sign
                                // removed, a positive one as KEMBALI.
                                if (KEMBALI.contains("-")){
                                    String SISA = "SISA      " + String.format("%1$10s", txtKembali.getText().toString().replace("-",""));
                                    mPrinter.printText(SISA + "\n");
                                } else {
                                    String Kembali = txtKembali.getText().toString();
                                    Integer getX = Kembali.length();
                                    String KEMBALI2 = "KEMBALI   " + String.format("%1$10s", Kembali);
                                    mPrinter.printText(KEMBALI2 + "\n");
                                }

                            }

                            mPrinter.printLine();
                            mPrinter.setAlign(100);
                            // Same date rule as SAVE, worked out separately, so the printed time
                            // and the saved time can differ.
                            String Plus=Fungsi.FormatDate(Calendar.getInstance().getTime()," HH:mm:ss");
                            String Date;
                            if (Global.Setted_Today!=null){
                                Date=Global.Setted_Today+Plus;
                            } else {
                                Date=Fungsi.FormatDate(Calendar.getInstance().getTime(),"yyyy-MM-dd HH:mm:ss");
                            }
                            mPrinter.printText(Date + "," + Global.User_ID);
                            mPrinter.addNewLine();
                            mPrinter.printLine();
                            mPrinter.printText(Global.Promo);
                            mPrinter.addNewLine();
                            mPrinter.feedPaper();
                            mPrinter.finish();
                            Toast.makeText(Sales_Payment.this, "Print Sukses", Toast.LENGTH_SHORT).show();
                            // Saving happens only after the receipt has been sent, inside the
                            // connection callback.
                            SAVE();
                        }


                        @Override
                        public void onFailed() {
                            MsgBox.OK(Sales_Payment.this, "Print Gagal\nMake Sure " + DeviceName + " is connected and the device type is printer", 3);
                        }
                    });
                } else {
                    MsgBox.OK(this, "Gagal Terhubung Ke " + PrinterName + "\n" + PrinterAddress, 3);
                }

            } catch (Exception e) {
                MsgBox.OK(Sales_Payment.this, "Gagal Terhubung Ke Bluetooth Printer", 3);
            }
        }

    }

    /**
     * Returns n spaces followed by Isi; n of zero or less adds nothing, and addspace(3, "12")
     * gives "   12".
     */
    String addspace(int n, String Isi) {
        String hasil = "";
        for (int i = 0; i < n; i++) {
            hasil += " ";
        }
        return hasil + Isi;
    }
}
