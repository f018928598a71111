/*
 * Transactions menu fragment: after inflating fragment_transaksi, onViewCreated binds the views
 * through findViews and attaches a click handler to each one. Most handlers start an activity. The
 * sales, purchase and two return entries first set a static Baru flag on the target class to true.
 * The dashboard entry swaps this fragment out of the flFragment container instead of launching
 * anything.
 */
package com.valtelin.keikopos;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

public class FragmentTransaksi extends Fragment {

    /**
     * Package-private view fields, filled by findViews and null before onViewCreated.
     */
    CardView TPenjualan, TPembelian;
    LinearLayout btnDashboard, TKK, TReturJual, TReturBeli, TPiutang, THutang, TTransfer, TPenggunaan, TSO;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_transaksi, container, false);

    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState){
        super.onViewCreated(v, savedInstanceState);

        findViews(v);

        TPenjualan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The static flag is set before startActivity, so the value is already in place
                // before the Sales activity is created.
                Sales.Baru = true;
                Intent intent = new Intent(getActivity(), Sales.class);
                startActivity(intent);
            }
        });

        TPembelian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same pattern as the sales entry, using the static Baru flag on Purchase.
                Purchase.Baru = true;
                Intent intent = new Intent(getActivity(), Purchase.class);
                startActivity(intent);
            }
        });

        btnDashboard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Fragment fragment = new FragmentDashboard();

                // Replaces the fragment currently in flFragment with a new FragmentDashboard
                // instance. Because there is no addToBackStack call, pressing Back does not bring
                // this menu back. getActivity() is dereferenced directly, so the fragment must be
                // attached.
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.flFragment, fragment).commit();

            }
        });

        TKK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the sales and return entries, this entry and the Piutang, Hutang and
                // StockOpname entries set no flag before launching.
                Intent intent = new Intent(getActivity(), BiayaOperasional.class);
                startActivity(intent);
            }
        });

        TReturJual.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each return entry sets the flag on its own class, ReturJual here and ReturBeli
                // below, so the two do not share that state.
                ReturJual.Baru = true;
                Intent intent = new Intent(getActivity(), ReturJual.class);
                startActivity(intent);
            }
        });

        TReturBeli.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReturBeli.Baru = true;
                Intent intent = new Intent(getActivity(), ReturBeli.class);
                startActivity(intent);
            }
        });

        TPiutang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), Piutang.class);
                startActivity(intent);
            }
        });

        THutang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), Hutang.class);
                startActivity(intent);
            }
        });

        TTransfer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        TPenggunaan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        TSO.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), StockOpname.class);
                startActivity(intent);
            }
        });

    }

    /**
     * Binds all eleven view fields by id from the inflated layout; must run before onViewCreated
     * attaches the listeners.
     */
    void findViews(View v) {
        TPenjualan = v.findViewById(R.id.TPenjualan);
        TPembelian = v.findViewById(R.id.TPembelian);
        btnDashboard = v.findViewById(R.id.btnDashboard);
        TKK = v.findViewById(R.id.TKK);
        TReturJual = v.findViewById(R.id.TReturJual);
        TReturBeli = v.findViewById(R.id.TReturBeli);
        TPiutang = v.findViewById(R.id.TPiutang);
        THutang = v.findViewById(R.id.THutang);
        TTransfer = v.findViewById(R.id.TTransfer);
        TPenggunaan = v.findViewById(R.id.TPenggunaan);
        TSO = v.findViewById(R.id.TSO);
    }
}
