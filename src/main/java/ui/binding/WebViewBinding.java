package ui.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * All three arguments are stored, and b() returns the FrameLayout root.
 */
public final class WebViewBinding implements l1.a_2 {
    public final ProgressBar progressBar;
    public final FrameLayout rootView;
    public final WebView webView;

    public WebViewBinding(FrameLayout frameLayout, ProgressBar progressBar2, WebView webView2) {
        this.rootView = frameLayout;
        this.progressBar = progressBar2;
        this.webView = webView2;
    }

    @Override
    public View b() {
        return this.rootView;
    }
}
