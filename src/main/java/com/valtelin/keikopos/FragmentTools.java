/*
 * Tools menu fragment: onViewCreated binds six rows via findViews and wires the rows that have a
 * target to open settings, sync, the Bluetooth device list or, on logout, the login screen.
 * Navigation uses plain activity intents, with no permission check on any entry.
 */
package com.valtelin.keikopos;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

public class FragmentTools extends Fragment {

    /**
     * Row views bound by findViews; they are null until onViewCreated runs.
     */
    private LinearLayout mTSettings, mTSyncron, mTDBMaintenance, mTLangganan, mTLogout, mTPrinter;

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_tools, container, false);
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState){

        super.onViewCreated(v, savedInstanceState);

        // Binding comes before the listeners so that no setOnClickListener call reaches a null
        // field.
        findViews(v);

        mTSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getContext() is used here and getActivity() elsewhere; while the fragment is
                // attached, either one supplies a context for the intent.
                Intent intent = new Intent(getContext(), Settings.class);
                startActivity(intent);
            }
        });

        mTSyncron.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), Syncron.class);
                startActivity(intent);
            }
        });

        mTDBMaintenance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        mTPrinter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), BluetoothDeviceList.class);
                startActivity(intent);
            }
        });
        
        mTLangganan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        mTLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Login is started before finish() is called on the host activity. Finishing
                // removes the host from the back stack, so pressing Back on the login screen does
                // not return to this menu. getActivity() is dereferenced directly, which requires
                // the fragment to be attached when the row is clicked.
                Intent intent = new Intent(getActivity(), Login.class);
                startActivity(intent);
                getActivity().finish();

            }
        });
        
    }

    private void findViews(View v){
        mTSettings = v.findViewById(R.id.mTSettings);
        mTSyncron = v.findViewById(R.id.mTSyncron);
        mTDBMaintenance = v.findViewById(R.id.mTDBMaintenance);
        mTLangganan = v.findViewById(R.id.mTLangganan);
        mTLogout = v.findViewById(R.id.mTLogout);
        mTPrinter = v.findViewById(R.id.mTPrinter);
    }
}
