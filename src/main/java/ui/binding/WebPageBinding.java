/*
 * Bundles a web page's WebView and progress bar with the FrameLayout that holds them, so code
 * showing a page reaches all three through one object.
 */
package ui.binding;

import android.view.View;

import androidx.viewbinding.ViewBinding;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * All three arguments are stored, and getRoot() returns the FrameLayout root.
 */
public final class WebPageBinding implements ViewBinding {
    public final ProgressBar progressBar;
    public final FrameLayout rootView;
    public final WebView webView;

    /**
     * The FrameLayout comes first, then the progress bar, then the web view.
     */
    public WebPageBinding(FrameLayout frameLayout, ProgressBar progressBar2, WebView webView2) {
        this.rootView = frameLayout;
        this.progressBar = progressBar2;
        this.webView = webView2;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
