/*
 * Reuses the webpdf layout to show one web page. The intent's "title" extra fills the title bar,
 * the download button is hidden, back closes the screen, and the "url" extra is loaded into the
 * WebView while a progress bar follows the load.
 */
package com.zennemex.core;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.example.coffee.R;

/** Shows the web page of the extra "url" under the title of the extra "title" (carousel links). */
public class WebViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webpdf);
        ((TextView) findViewById(R.id.title)).setText(getIntent().getStringExtra("title"));
        findViewById(R.id.download).setVisibility(View.GONE);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        final ProgressBar progress = findViewById(R.id.commonsdk_webview_pb);
        WebView webView = findViewById(R.id.commonsdk_webview);
        // Scripts and DOM storage are switched on so pages that rely on them render. A plain
        // WebViewClient keeps link taps inside this WebView rather than handing them to a browser.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progress.setProgress(newProgress);
                // The bar hides once progress reaches 100 and shows again below that, e.g. 35
                // leaves it visible at 35%.
                progress.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }
        });
        String url = getIntent().getStringExtra("url");
        // With no "url" extra nothing loads and the page stays blank.
        if (url != null) {
            webView.loadUrl(url);
        }
    }
}
