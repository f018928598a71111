/*
 * Lets the user choose the receipt printer from the adapter's bonded devices and try a print on
 * it. onCreate restores the saved name and address from the default SharedPreferences and binds
 * the shared data list to a SimpleAdapter. ListDevices fills that list either at once or, on
 * Android 12 and later, once the BLUETOOTH_CONNECT grant arrives in onRequestPermissionsResult. A
 * tap copies a row into both text fields and saves them. TestPrint reads the address field, not
 * the list, so a hand-typed address is tried too. BluetoothPrinter reports on the main thread, so
 * its callbacks may update the result label.
 */
package com.valtelin.keikopos;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists the bonded Bluetooth devices. The one tapped becomes the receipt printer (preferences
 * PrinterName and PrinterAddress); Test prints a short page on it.
 */
public class BluetoothDeviceList extends AppCompatActivity {
    ListView listView;
    EditText txtDevice, txtAddress;
    TextView testReslut;
    Button btnTest;
    /**
     * Each row is a map with keys device and address, which the SimpleAdapter shows in R.id.device
     * and R.id.address. ListDevices clears and refills this same instance, so the adapter built in
     * onCreate keeps seeing the rows.
     */
    final List<Map<String, String>> data = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bluetooth_device_list);
        listView = findViewById(R.id.listView);
        txtDevice = findViewById(R.id.txtDevice);
        txtAddress = findViewById(R.id.txtAddress);
        testReslut = findViewById(R.id.testReslut);
        btnTest = findViewById(R.id.btnTest);

        // Final because the item-click lambda below writes through it.
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        txtDevice.setText(prefs.getString("PrinterName", ""));
        txtAddress.setText(prefs.getString("PrinterAddress", ""));

        listView.setAdapter(new SimpleAdapter(this, data, R.layout.bluetooth_device_list_dg,
                new String[]{"device", "address"}, new int[]{R.id.device, R.id.address}));

        // From Android 12, BLUETOOTH_CONNECT is a runtime permission: the devices are listed once
        // it is granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && ContextCompat.checkSelfPermission(this,
                Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_DENIED) {
            // The request code 1001 is not checked on return: any result whose first entry is a
            // grant lists the devices.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.BLUETOOTH_CONNECT}, 1001);
        } else {
            ListDevices();
        }

        listView.setOnItemClickListener((parent, view, position, id) -> {
            txtDevice.setText(data.get(position).get("device"));
            txtAddress.setText(data.get(position).get("address"));
            // The values are saved from the fields just set, so the stored pair always matches the
            // tapped row.
            prefs.edit().putString("PrinterName", txtDevice.getText().toString())
                    .putString("PrinterAddress", txtAddress.getText().toString()).apply();
        });

        btnTest.setOnClickListener(v -> TestPrint());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A cancelled request gives an empty array and a denial leaves the list empty; only a
        // grant at index 0 fills it.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) ListDevices();
    }

    private void ListDevices() {
        // Cleared first so that a second call, for example after the permission result, does not
        // duplicate rows.
        data.clear();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        try {
            // A device without Bluetooth has no default adapter: the list then stays empty and no
            // message is shown.
            if (adapter != null) {
                for (BluetoothDevice d : adapter.getBondedDevices()) {
                    Map<String, String> row = new HashMap<>();
                    row.put("device", d.getName());
                    row.put("address", d.getAddress());
                    data.add(row);
                }
            }
        } catch (SecurityException e) {
            // Rows added before the exception stay in the list; the message goes to the result
            // label instead.
            testReslut.setText(e.getMessage());
        }
        ((SimpleAdapter) listView.getAdapter()).notifyDataSetChanged();
    }

    private void TestPrint() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        String address = txtAddress.getText().toString();
        // An empty address means no printer was tapped or typed, so getRemoteDevice is never
        // called with it.
        if (adapter == null || address.equals("")) {
            testReslut.setText("Printer belum dipilih");
            return;
        }
        final BluetoothPrinter printer = new BluetoothPrinter(adapter.getRemoteDevice(address));
        testReslut.setText("Menghubungkan...");
        printer.connectPrinter(new BluetoothPrinter.PrinterConnectListener() {
            @Override
            public void onConnected() {
                // 100 asks BluetoothPrinter for centred text.
                printer.setAlign(100);
                printer.printText(txtDevice.getText().toString() + "\nTest Print OK\n");
                printer.feedPaper();
                // Closes the socket once the page and feed have been written.
                printer.finish();
                testReslut.setText("Test Print OK");
            }

            @Override
            public void onFailed() {
                testReslut.setText("Gagal terhubung ke " + txtDevice.getText().toString());
            }
        });
    }
}
