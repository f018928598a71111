/*
 * Error screen with one floating button. The button builds a web address from a fixed prefix and
 * Global.WA and opens it in whichever app handles ACTION_VIEW.
 */
package com.valtelin.keikopos;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

public class WebError extends AppCompatActivity {
    ExtendedFloatingActionButton fabWA;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_error);
        fabWA=(ExtendedFloatingActionButton) findViewById(R.id.fabWA);

        fabWA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Global.WA is appended as-is, so it must already be in the form the address
                // expects.
                String url="https://wa.me/"+ Global.WA;
                Intent intent= new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
            }
        });
    }
}
