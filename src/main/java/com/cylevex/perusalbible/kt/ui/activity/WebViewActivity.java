/*
 * Shows either a web address or an inline HTML string passed in the Intent, under a title bar
 * whose back control closes the screen. start stores both values as extras, initViews reads them
 * and fills in the title, and initData loads the content into a JavaScript-enabled WebView.
 */
package com.cylevex.perusalbible.kt.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.cylevex.perusalbible.kt.R;

public class WebViewActivity extends BaseActivity {

    private String url;
    private String title;
    private WebView webView;

    public static void start(Context context, String url, String title) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    void initViews() {
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");

        findViewById(R.id.charter_finish).setOnClickListener(v -> onBackClicked(v));
        ((TextView) findViewById(R.id.charter_title)).setText(title);
    }

    private void onBackClicked(View v) {
        finish();
    }

    @Override
    void initData() {
        webView = findViewById(R.id.mWebView);
        webView.getSettings().setJavaScriptEnabled(true);
        // Content starting with '<' is treated as inline HTML, anything else as a URL
        if (url.startsWith("<")) {
            // With a null base URL, relative links in the HTML have no page to resolve against.
            webView.loadDataWithBaseURL(null, url, "text/html", "utf-8",
                    null);
        } else {
            webView.loadUrl(url);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // Returning true for every item marks all menu selections as handled, not just the home
        // button, which also closes the screen.
        if (itemId == android.R.id.home) {
            finish();
        }
        return true;
    }

    @Override
    void initListeners() {

    }

    @Override
    protected void releaseResources() {

    }
}
