/*
 * Shows a remote PDF by loading it in a WebView through the Google Docs viewer, with pinch zoom
 * turned on and the on-screen zoom buttons hidden.
 */
package com.renvinor.moogambika;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

public class PdfviewActivity extends AppCompatActivity {
    WebView webView ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdfview);

        webView=findViewById(R.id.webView);

        // Remote pdf
        webView.setWebViewClient(new WebViewClient());

        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);

        webView.getSettings().setJavaScriptEnabled(true);
        // The PDF address is appended without encoding as the viewer's url query parameter.
        String url = "https://docs.google.com/gview?embedded=true&url=" + "https://203.0.113.10/sample.pdf";
        webView.loadUrl(url);
    }
}
