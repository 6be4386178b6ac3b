/*
 * Hosts one WebView, made in code, that fills the screen. The url in each incoming intent is
 * loaded into it, and every finished load is written through HistoryManager. showActivity, the
 * BrowserController call, reaches the same loading path by sending an intent back to this
 * activity.
 */
package acr.browser.lightning.activity;

import acr.browser.lightning.controller.BrowserController;
import acr.browser.lightning.database.HistoryManager;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.trandsstudio.browser6g.fast.speed.R;

/**
 * Shows the web pages it is sent (singleTask, so a url from the history comes to onNewIntent),
 * records each loaded page in the history and opens the history list from its menu.
 */
public class BrowserActivity extends Activity implements BrowserController {
    /**
     * Holds the instance that last ran onCreate, so other code can reach it.
     */
    public static BrowserActivity instance;
    private WebView webView;
    private HistoryManager historyManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        historyManager = new HistoryManager(this);
        webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Runs for each finished load, taking whatever title the WebView reports at that
                // moment.
                historyManager.visitHistoryItem(url, view.getTitle());
            }
        });
        setContentView(webView);
        // The launching intent goes through the same path as later intents, so a url in it is
        // loaded on the first start.
        onNewIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // An intent without a data uri, such as a plain launch, loads nothing and leaves the
        // current page.
        if (intent.getDataString() != null) {
            webView.loadUrl(intent.getDataString());
        }
    }

    @Override
    public void showActivity(String url) {
        startActivity(new Intent(this, BrowserActivity.class).setData(Uri.parse(url)));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(R.string.history);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The menu holds only the history entry, so any selection opens the history list.
        startActivity(new Intent(this, HistoryListActivity.class));
        return true;
    }
}
