/*
 * Keeps the terms dialog's views in final fields, so dialog code reaches the PDF view, its loading
 * bar and the button through one object. getRoot() supplies the ConstraintLayout to be shown.
 */
package ui.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.github.barteksc.pdfviewer.PDFView;

/**
 * Binding of the terms dialog: a PDF view, its progress bar and the close button.
 */
public final class TermsDialogBinding implements ViewBinding {
    public final MaterialButton button;
    public final ProgressBar progressBar;
    public final PDFView pdfView;
    public final ConstraintLayout rootView;

    /**
     * The root comes first, ahead of the button, progress bar and PDF view.
     */
    public TermsDialogBinding(ConstraintLayout rootView, MaterialButton button, ProgressBar progressBar, PDFView pdfView) {
        this.rootView = rootView;
        this.button = button;
        this.progressBar = progressBar;
        this.pdfView = pdfView;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
