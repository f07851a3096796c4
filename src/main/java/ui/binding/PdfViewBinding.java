package ui.binding;

import android.view.View;

import androidx.viewbinding.ViewBinding;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.github.barteksc.pdfviewer.PDFView;

/**
 * All three arguments are stored, and b() returns the FrameLayout root.
 */
public final class PdfViewBinding implements ViewBinding {
    public final PDFView pdfView;
    public final ProgressBar progressBar;
    public final FrameLayout rootView;

    public PdfViewBinding(FrameLayout frameLayout, ProgressBar progressBar2, PDFView pDFView) {
        this.rootView = frameLayout;
        this.progressBar = progressBar2;
        this.pdfView = pDFView;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
