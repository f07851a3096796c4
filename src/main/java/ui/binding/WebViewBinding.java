package ui.binding;

import android.view.View;

import androidx.viewbinding.ViewBinding;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * All three arguments are stored, and b() returns the FrameLayout root.
 */
public final class WebViewBinding implements ViewBinding {
    public final ProgressBar progressBar;
    public final FrameLayout rootView;
    public final WebView webView;

    public WebViewBinding(FrameLayout frameLayout, ProgressBar progressBar2, WebView webView2) {
        this.rootView = frameLayout;
        this.progressBar = progressBar2;
        this.webView = webView2;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
