/*
 * Accounting menu screen as a fragment: onCreateView inflates the fragment_akuntansi layout, then
 * onViewCreated resolves the card and row views through findViews and attaches a click listener to
 * the AJurnal card. The view fields are filled only during onViewCreated, so any use of them must
 * come after that call.
 */
package com.valtelin.keikopos;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

public class FragmentAkuntansi extends Fragment {

    private CardView AProses, AJurnal;
    private LinearLayout ATutupBuku, ABatalTutupBuku, ANeraca, ARL, ANeracaPercobaan, ABukuBesar, mTAccountList,mTSaldoAwal,mTAutoJurnal;

    /**
     * Assigns each field by id from the inflated layout; the fields stay null until this runs with
     * the view handed to onViewCreated.
     */
    private void findViews(View v){

        AProses = v.findViewById(R.id.AProses);
        AJurnal = v.findViewById(R.id.AJurnal);
        ATutupBuku = v.findViewById(R.id.ATutupBuku);
        ABatalTutupBuku = v.findViewById(R.id.ABatalTutupBuku);
        ANeraca = v.findViewById(R.id.ANeraca);
        ARL = v.findViewById(R.id.ARL);
        ANeracaPercobaan = v.findViewById(R.id.ANeracaPercobaan);
        ABukuBesar = v.findViewById(R.id.ABukuBesar);
        mTAccountList = v.findViewById(R.id.mTAccountList);
        mTSaldoAwal = v.findViewById(R.id.mTSaldoAwal);
        mTAutoJurnal = v.findViewById(R.id.mTAutoJurnal);

    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        getArguments();

    }

    /**
     * Passes false for attachToRoot because the fragment manager adds the returned view to the
     * container itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_akuntansi, container, false);



    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState){

        super.onViewCreated(v, savedInstanceState);

        // Must run before the listener is set, otherwise AJurnal is still null and
        // setOnClickListener throws NullPointerException.
        findViews(v);

        AJurnal.setOnClickListener(view -> {
        });


    }

}
