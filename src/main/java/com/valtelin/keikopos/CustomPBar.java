package com.valtelin.keikopos;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

/**
 * Modal progress dialog on the custom_pbar layout; it can't be closed by Back or a touch outside.
 */
public class CustomPBar {
    private final Dialog dialog;

    public CustomPBar(Context context) {
        dialog = new Dialog(context);
        dialog.setContentView(R.layout.custom_pbar);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
