package com.valtelin.keikopos;

import android.os.Handler;
import android.os.Looper;

/**
 * Background work in three steps: onPreExecute on the calling (main) thread, doInBackground on a
 * worker thread, then onPostExecute back on the main thread.
 */
public abstract class AsyncTasks {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void onPreExecute() {
    }

    public abstract void doInBackground();

    public void onPostExecute() {
    }

    public void execute() {
        onPreExecute();
        new Thread(() -> {
            doInBackground();
            mainHandler.post(this::onPostExecute);
        }).start();
    }
}
