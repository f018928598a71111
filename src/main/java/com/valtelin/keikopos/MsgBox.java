/*
 * Static helpers that show modal dialogs built from the single layout msg_box. Each variant hides
 * the parts of that layout it does not use. YNC shows the Yes/No/Cancel row and hides the OK
 * button. The other three variants hide that row, keep the OK button and pick an icon from Info.
 * Results go back through Callback.onSucess with an int code. None of the dialogs can be dismissed
 * with back or by touching outside them, so a button press is the only way out.
 */
package com.valtelin.keikopos;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MsgBox {
    /**
     * Receives the chosen option: 1 for Yes or OK, and 0 for No.
     */
    public interface Callback {
        void onSucess(int z);
    }

    /**
     * Asks a yes/no question. The icon is not set, so it shows whatever msg_box defines.
     */
    public static void YNC(Context context, String msg, final Callback callback) {
        final Dialog dialog = new Dialog( context );
        dialog.setContentView( R.layout.msg_box );
        dialog.getWindow().setLayout( WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT );

        // Non-cancelable, so the callback fires only through the Yes or No buttons.
        dialog.setCancelable( false );

        LinearLayout lnrButton = (LinearLayout) dialog.findViewById( R.id.lnrButton );
        final TextView txtMsg = (TextView) dialog.findViewById( R.id.txtMsg );
        final Button btnOK = (Button) dialog.findViewById( R.id.btnOK );
        final Button btnYes = (Button) dialog.findViewById( R.id.btnYes );
        final Button btnNo = (Button) dialog.findViewById( R.id.btnNo );
        final Button btnCancel = (Button) dialog.findViewById( R.id.btnCancel );
        btnOK.setVisibility( View.GONE );

        txtMsg.setText( msg );
        btnYes.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onSucess( 1 );
                dialog.dismiss();
            }
        } );

        btnNo.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onSucess( 0 );
                dialog.dismiss();
            }
        } );

        // Cancel closes the dialog without calling back, so callers never receive a code for it.
        btnCancel.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        } );

        dialog.show();
    }

    /**
     * Shows a message with one OK button and no callback.
     */
    public static void OK(Context context, String msg, Integer Info) {
        final Dialog dialog = new Dialog( context );
        dialog.setContentView( R.layout.msg_box );
        dialog.getWindow().setLayout( WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT );

        dialog.setCancelable( false );

        ImageView imageView = (ImageView)dialog.findViewById( R.id.imageView );
        // Info 1, 2 and 3 select the info, warning and exclamation icons. Any other value keeps
        // the layout's default image.
        switch (Info) {
            case 1:
                imageView.setImageResource( R.drawable.ic_info );
                break;
            case 2:
                imageView.setImageResource( R.drawable.ic_warning );
                break;
            case 3:
                imageView.setImageResource( R.drawable.ic_exclamation );
                break;
        }
        final LinearLayout buttons = dialog.findViewById( R.id.lnrButton );
        final TextView txtMsg = (TextView) dialog.findViewById( R.id.txtMsg );
        final Button btnOK = (Button) dialog.findViewById( R.id.btnOK );
        // Hiding the lnrButton row leaves only the OK button visible.
        buttons.setVisibility( View.GONE );

        txtMsg.setText( msg );
        btnOK.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        } );

        dialog.show();
    }

    /**
     * Same as OK, but pressing OK reports 1 to the callback, so the caller can wait for
     * acknowledgement before continuing.
     */
    public static void OKBlock(Context context, String msg, Integer Info,final Callback callback) {
        final Dialog dialog = new Dialog( context );
        dialog.setContentView( R.layout.msg_box );
        dialog.getWindow().setLayout( WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT );

        dialog.setCancelable( false );

        ImageView imageView = (ImageView)dialog.findViewById( R.id.imageView );
        switch (Info) {
            case 1:
                imageView.setImageResource( R.drawable.ic_info );
                break;
            case 2:
                imageView.setImageResource( R.drawable.ic_warning );
                break;
            case 3:
                imageView.setImageResource( R.drawable.ic_exclamation );
                break;
        }
        final LinearLayout buttons = dialog.findViewById( R.id.lnrButton );
        final TextView txtMsg = (TextView) dialog.findViewById( R.id.txtMsg );
        final Button btnOK = (Button) dialog.findViewById( R.id.btnOK );
        buttons.setVisibility( View.GONE );

        txtMsg.setText( msg );
        btnOK.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before dismiss, so it executes while the dialog is still
                // showing.
                callback.onSucess( 1 );
                dialog.dismiss();
            }
        } );

        dialog.show();
    }

    /**
     * Like OKBlock, but with the message enlarged to 30sp.
     */
    public static void Kembali(Context context, String msg, Integer Info,final Callback callback) {
        final Dialog dialog = new Dialog( context );
        dialog.setContentView( R.layout.msg_box );
        dialog.getWindow().setLayout( WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT );

        dialog.setCancelable( false );

        ImageView imageView = (ImageView)dialog.findViewById( R.id.imageView );
        switch (Info) {
            case 1:
                imageView.setImageResource( R.drawable.ic_info );
                break;
            case 2:
                imageView.setImageResource( R.drawable.ic_warning );
                break;
            case 3:
                imageView.setImageResource( R.drawable.ic_exclamation );
                break;
        }
        final LinearLayout buttons = dialog.findViewById( R.id.lnrButton );
        final TextView txtMsg = (TextView) dialog.findViewById( R.id.txtMsg );
        final Button btnOK = (Button) dialog.findViewById( R.id.btnOK );
        // The size is given in scaled pixels, so it follows the user's font-size setting.
        txtMsg.setTextSize( TypedValue.COMPLEX_UNIT_SP, 30 );
        buttons.setVisibility( View.GONE );

        txtMsg.setText( msg );
        btnOK.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onSucess( 1 );
                dialog.dismiss();
            }
        } );

        dialog.show();
    }

}
