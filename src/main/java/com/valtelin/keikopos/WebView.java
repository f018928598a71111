/*
 * Shows the page at Global.WebURL in an embedded browser with JavaScript enabled. PBar is visible
 * while a page loads, and a load error replaces this screen with WebError.
 */
package com.valtelin.keikopos;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

public class WebView extends AppCompatActivity {
    ProgressBar PBar;
    android.webkit.WebView webview;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web);


        PBar=(ProgressBar) findViewById(R.id.PBar);
        webview = (android.webkit.WebView) findViewById(R.id.webView);
        // These default clients keep link navigation inside the embedded view instead of handing
        // it to an external browser.
        webview.setWebViewClient(new WebViewClient());
        webview.setWebChromeClient(new WebChromeClient());
        WebSettings MyWebSettings = webview.getSettings();
        MyWebSettings.setJavaScriptEnabled(true);
        webview.loadUrl(Global.WebURL);


        // On load error, switch to the error screen; show the progress bar while a page loads
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(android.webkit.WebView view, int errorCode, String description, String failingUrl) {
                // finish closes this screen after WebError starts, so going back does not return
                // to the failed page.
                Intent intent= new Intent(WebView.this, WebError.class);
                startActivity(intent);
                finish();
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
            @Override
            public void onPageFinished(android.webkit.WebView view, String url) {
                super.onPageFinished(view, url);
                PBar.setVisibility(View.GONE);
            }
            @Override
            public void onPageStarted(android.webkit.WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                PBar.setVisibility(View.VISIBLE);
            }
        });
    }
}
