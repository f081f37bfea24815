/*
 * Shows one verb's HTML table full-screen in a WebView built in code, finding the verb by its
 * position in the application's shared list.
 */
package com.evdarex.verbblitz;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Shows the conjugation table of the verb at the "position" extra.
 */
public class VerbTable extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no extra this falls back to the first verb.
        int position = getIntent().getIntExtra("position", 0);
        WebView webView = new WebView(this);
        webView.loadDataWithBaseURL(null, ((MyApplication) getApplication()).getVerbs().get(position).toHtml(), "text/html", "UTF-8", null);
        setContentView(webView);
    }
}
