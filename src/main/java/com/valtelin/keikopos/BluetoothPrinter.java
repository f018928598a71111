/*
 * Sends text and formatting bytes to one Bluetooth device over one socket per instance.
 * connectPrinter must be called first and must report onConnected before printing: it opens the
 * socket on a new thread and stores its stream in out, which every writer uses. Each print method
 * returns write's result, which is false when the stream fails or out is still null, so calls made
 * before a connection print nothing. finish closes the socket.
 */
package com.valtelin.keikopos;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * ESC/POS receipt printer (32 columns) reached over a Bluetooth serial-port (RFCOMM) socket.
 * setAlign takes 100 for centre, 101 for right and 102 for left.
 */
public class BluetoothPrinter {
    public interface PrinterConnectListener {
        void onConnected();

        void onFailed();
    }

    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    /**
     * Characters per printed line; printLine repeats a dash this many times.
     */
    private static final int WIDTH = 32;

    private final BluetoothDevice device;
    /**
     * Set on connectPrinter's thread; both stay null until a connection attempt gets that far.
     */
    private BluetoothSocket socket;
    private OutputStream out;

    public BluetoothPrinter(BluetoothDevice device) {
        this.device = device;
    }

    /** Connects off the main thread, then reports on the main thread. */
    public void connectPrinter(final PrinterConnectListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            boolean connected;
            try {
                socket = device.createRfcommSocketToServiceRecord(SPP_UUID);
                socket.connect();
                out = socket.getOutputStream();
                connected = true;
            } catch (IOException | SecurityException e) {
                e.printStackTrace();
                // On failure the socket, if one was created, is closed before the listener hears
                // of it.
                finish();
                connected = false;
            }
            // Copied into a final local so the posted lambda can capture it.
            final boolean ok = connected;
            main.post(() -> {
                if (ok) listener.onConnected();
                else listener.onFailed();
            });
        }).start();
    }

    private boolean write(byte[] bytes) {
        try {
            out.write(bytes);
            return true;
        } catch (IOException | NullPointerException e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean setBold(boolean bold) {
        return write(new byte[]{0x1B, 0x45, (byte) (bold ? 1 : 0)});
    }

    public boolean setAlign(int align) {
        // Trace: 100 gives 1, 101 gives 2, and 102 or any other value gives 0, so an unknown code
        // prints as left.
        int n = align == 100 ? 1 : align == 101 ? 2 : 0;
        return write(new byte[]{0x1B, 0x61, (byte) n});
    }

    public boolean printText(String text) {
        // String.valueOf turns a null text into the four characters null instead of throwing; the
        // text goes out as UTF-8 bytes.
        return write(String.valueOf(text).getBytes(StandardCharsets.UTF_8));
    }

    public boolean printLine() {
        // An array of 32 '\0' characters becomes 32 dashes, then a newline.
        return printText(new String(new char[WIDTH]).replace('\0', '-') + "\n");
    }

    public boolean addNewLine() {
        return printText("\n");
    }

    public boolean feedPaper() {
        return write(new byte[]{0x1B, 0x64, 3});
    }

    public void finish() {
        try {
            // Does nothing when no socket was created.
            if (socket != null) socket.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
