/*
 * Builds a WebView in code as its whole content and picks the page by the url extra: the bundled
 * asset when it is absent, the given url otherwise.
 */
package net.prirarel.mediaplayer;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

/** Shows a "web" notification's "url", or with no extras the app's own terms page. */
public class TermsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);

        String url = getIntent().getStringExtra("url");
        if (url == null) {
            setTitle(R.string.terms);
            webView.loadUrl("file:///android_asset/terms.html");
        } else {
            setTitle(getIntent().getStringExtra("title"));
            webView.loadUrl(url);
        }
    }

}
