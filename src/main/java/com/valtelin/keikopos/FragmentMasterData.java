/*
 * Master-data menu fragment that gates each entry behind a permission flag. onCreateView inflates
 * fragment_master_data, and onViewCreated calls findViews to bind two cards and eight rows. It
 * then gives each view a listener that reads a static Global_Akses field at click time: a nonzero
 * value launches the matching activity, and zero shows a message box instead. Because the flag is
 * read on each click, not when the listener is set, a change to Global_Akses after the screen
 * opens takes effect on the next tap.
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

public class FragmentMasterData extends Fragment {

    /**
     * Card views for the Barang and Jenis entries, the only two entries laid out as cards; the
     * rest are LinearLayout rows.
     */
    private CardView mBarang, mJenis;
    /**
     * Row views for the other eight entries, each paired in onViewCreated with its own
     * Global_Akses field and activity.
     */
    private LinearLayout mCustomer, mSupplier, mUser, mHakAkses, mEDC, mBiaya, mPerusahaan, mLokasi;

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
    }

    /**
     * attachToRoot is false since the fragment manager attaches the returned view to the
     * container.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_master_data, container, false);
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState){
        super.onViewCreated(v, savedInstanceState);

        // Must run before any setOnClickListener call below; until it does, every view field is
        // null and the first assignment would throw NullPointerException.
        findViews(v);

        mBarang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any nonzero value counts as permitted, whether the flag holds 1 or a larger
                // number; only exactly 0 blocks the screen.
                if(Global_Akses.Barang != 0){
                    Intent intent = new Intent(getActivity(), Barang.class);
                    startActivity(intent);
                } else {
                    // Same message box as every denied entry in this fragment; no activity is
                    // started on this path.
                    MsgBox.OK(getActivity(), "HakAkses Tidak Cukup", 2);
                }
            }
        });

        mJenis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(Global_Akses.Jenis != 0){
                    Intent intent = new Intent(getActivity(), Jenis.class);
                    startActivity(intent);
                } else {
                    MsgBox.OK(getActivity(), "HakAkses Tidak Cukup", 2);
                }
            }
        });

        mCustomer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(Global_Akses.Customer != 0){
                    Intent intent = new Intent(getActivity(), Customer.class);
                    startActivity(intent);
                } else {
                    MsgBox.OK(getActivity(), "HakAkses Tidak Cukup", 2);
                }
            }
        });

        mSupplier.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(Global_Akses.Supplier != 0){
                    Intent intent = new Intent(getActivity(), Supplier.class);
                    startActivity(intent);
                } else {
                    MsgBox.OK(getActivity(), "HakAkses Tidak Cukup", 2);
                }
            }
        });

        mUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The user row is checked against Global_Akses.Users, and the access-rights row
                // below against Global_Akses.Akses, so for these two entries the flag names do not
                // match the view names.
                if(Global_Akses.Users != 0){
                    Intent intent = new Intent(getActivity(), Users.class);
                    startActivity(intent);
                } else {
                    MsgBox.OK(getActivity(), "HakAkses Tidak Cukup", 2);
                }
            }
        });

        mHakAkses.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(Global_Akses.Akses != 0){
                    Intent intent = new Intent(getActivity(), HakAkses.class);
                    startActivity(intent);
                } else {
                    MsgBox.OK(getActivity(), "HakAkses Tidak Cukup", 2);
                }
            }
        });

        mEDC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(Global_Akses.EDC != 0){
                    Intent intent = new Intent(getActivity(), EDC.class);
                    startActivity(intent);
                } else {
                    MsgBox.OK(getActivity(), "HakAkses Tidak Cukup", 2);
                }
            }
        });

        mBiaya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(Global_Akses.Biaya != 0){
                    Intent intent = new Intent(getActivity(), Biaya.class);
                    startActivity(intent);
                } else {
                    MsgBox.OK(getActivity(), "HakAkses Tidak Cukup", 2);
                }
            }
        });

        mPerusahaan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(Global_Akses.Perusahaan != 0){
                    Intent intent = new Intent(getActivity(), Perusahaan.class);
                    startActivity(intent);
                } else {
                    MsgBox.OK(getActivity(), "HakAkses Tidak Cukup", 2);
                }
            }
        });

        mLokasi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(Global_Akses.Lokasi != 0){
                    Intent intent = new Intent(getActivity(), Lokasi.class);
                    startActivity(intent);
                } else {
                    MsgBox.OK(getActivity(), "HakAkses Tidak Cukup", 2);
                }
            }
        });

    }

    /**
     * Package-private, not private; binds every view field by id and needs the view given to
     * onViewCreated, because the ids resolve only within that inflated layout.
     */
    void findViews(View v) {
        mBarang = v.findViewById(R.id.mBarang);
        mJenis = v.findViewById(R.id.mJenis);
        mCustomer = v.findViewById(R.id.mCustomer);
        mSupplier = v.findViewById(R.id.mSupplier);
        mUser = v.findViewById(R.id.mUser);
        mHakAkses = v.findViewById(R.id.mHakAkses);
        mEDC = v.findViewById(R.id.mEDC);
        mBiaya = v.findViewById(R.id.mBiaya);
        mPerusahaan = v.findViewById(R.id.mPerusahaan);
        mLokasi = v.findViewById(R.id.mLokasi);
    }
}
