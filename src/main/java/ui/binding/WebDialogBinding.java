/*
 * Groups the privacy dialog's web view, progress bar and button with their ConstraintLayout root,
 * so dialog code reaches them through final fields and getRoot().
 */
package ui.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import android.webkit.WebView;

/**
 * Binding of the privacy dialog: a web page, its progress bar and the close button.
 */
public final class WebDialogBinding implements ViewBinding {
    public final MaterialButton button;
    public final ProgressBar progressBar;
    public final WebView webView;
    public final ConstraintLayout rootView;

    /**
     * Arguments come as root, button, progress bar, web view: the same order as
     * TermsDialogBinding, with a WebView where that one takes the PDF view.
     */
    public WebDialogBinding(ConstraintLayout rootView, MaterialButton button, ProgressBar progressBar, WebView webView) {
        this.rootView = rootView;
        this.button = button;
        this.progressBar = progressBar;
        this.webView = webView;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
