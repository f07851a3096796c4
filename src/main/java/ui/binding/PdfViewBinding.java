/*
 * Binds the pdf_view layout, a FrameLayout holding a progress bar and a PDFView. inflate creates
 * the tree without a parent, and bind requires both children.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.github.barteksc.pdfviewer.PDFView;

import ro.ixtetec.ixtetec.R;

/**
 * All three arguments are stored, and getRoot() returns the FrameLayout root.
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

    public static PdfViewBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.pdf_view, null, false));
    }

    public static PdfViewBinding bind(View view) {
        int id;
        // progress_loading is checked before pdf_view, so if both are missing the exception names
        // progress_loading.
        missingId: {
            id = R.id.progress_loading;
            ProgressBar progressBar = ViewBindings.findChildViewById(view, id);
            if (progressBar == null) break missingId;
            id = R.id.pdf_view;
            PDFView pdfView = ViewBindings.findChildViewById(view, id);
            if (pdfView == null) break missingId;
            // The cast needs a FrameLayout root; any other root class throws ClassCastException
            // rather than the NullPointerException below.
            return new PdfViewBinding((FrameLayout) view, progressBar, pdfView);
        }
        // Carries the resource name of the child whose lookup returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
