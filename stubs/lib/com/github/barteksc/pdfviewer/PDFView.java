/*
 * Stand-in for the barteksc AndroidPdfViewer library's PDFView (not served by Maven Central):
 * renders the pages of a PDF file with Android's PdfRenderer, one below the other, each scaled to
 * the view's width; only the members the app calls.
 */
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.RelativeLayout;

import com.github.barteksc.pdfviewer.scroll.ScrollHandle;
import com.github.barteksc.pdfviewer.util.FitPolicy;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PDFView extends RelativeLayout {
  private final List<Bitmap> pages = new ArrayList<>();
  private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
  private int pageCount;

  public PDFView(Context context, AttributeSet set) {
    super(context, set);
    setWillNotDraw(false);
  }

  public Configurator fromFile(File file) {
    return new Configurator(file);
  }

  /** Pages of the loaded document; 0 before a load or when the file is no PDF. */
  public int getPageCount() {
    return pageCount;
  }

  /**
   * Renders every page to a bitmap at once, on the calling thread; the library decodes the
   * document in the background and renders pages as they come into view.
   */
  private void load(File file, boolean nightMode) {
    recycle();
    int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
    try (ParcelFileDescriptor fd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
         PdfRenderer renderer = new PdfRenderer(fd)) {
      pageCount = renderer.getPageCount();
      for (int i = 0; i < pageCount; i++) {
        try (PdfRenderer.Page page = renderer.openPage(i)) {
          int height = Math.max(1, Math.round(page.getHeight() * (width / (float) Math.max(1, page.getWidth()))));
          Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
          bitmap.eraseColor(Color.WHITE);
          page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
          pages.add(bitmap);
        }
      }
    } catch (IOException | RuntimeException e) {
      Log.e("PDFView", "cannot render " + file, e);
    }
    if (nightMode) {
      // inverted colours, as the library's night mode
      paint.setColorFilter(new ColorMatrixColorFilter(new ColorMatrix(new float[] {
          -1, 0, 0, 0, 255, 0, -1, 0, 0, 255, 0, 0, -1, 0, 255, 0, 0, 0, 1, 0})));
    } else {
      paint.setColorFilter(null);
    }
    requestLayout();
    invalidate();
  }

  public void recycle() {
    for (Bitmap bitmap : pages) bitmap.recycle();
    pages.clear();
    pageCount = 0;
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    int top = 0;
    for (Bitmap bitmap : pages) {
      int height = Math.round(bitmap.getHeight() * (getWidth() / (float) bitmap.getWidth()));
      canvas.drawBitmap(bitmap, null, new Rect(0, top, getWidth(), top + height), paint);
      top += height;
    }
  }

  /** Collects the display options of one document, then loads it. */
  public class Configurator {
    private final File file;
    private boolean nightMode;

    private Configurator(File file) {
      this.file = file;
    }

    /**
     * From here to pageFling, each option is ignored in this stub, which always stacks all pages
     * vertically at the view's width; the library applies these options when loading.
     */
    public Configurator enableSwipe(boolean enable) { return this; }

    public Configurator swipeHorizontal(boolean horizontal) { return this; }

    public Configurator enableDoubletap(boolean enable) { return this; }

    public Configurator defaultPage(int page) { return this; }

    public Configurator enableAnnotationRendering(boolean enable) { return this; }

    /**
     * The password is ignored, so PdfRenderer rejects an encrypted file and 0 pages remain; the
     * library opens such a file with the password.
     */
    public Configurator password(String password) { return this; }

    public Configurator scrollHandle(ScrollHandle handle) { return this; }

    public Configurator enableAntialiasing(boolean enable) { return this; }

    public Configurator spacing(int spacing) { return this; }

    public Configurator autoSpacing(boolean autoSpacing) { return this; }

    public Configurator pageFitPolicy(FitPolicy policy) { return this; }

    public Configurator fitEachPage(boolean fitEachPage) { return this; }

    public Configurator pageSnap(boolean pageSnap) { return this; }

    public Configurator pageFling(boolean pageFling) { return this; }

    public Configurator nightMode(boolean nightMode) {
      this.nightMode = nightMode;
      return this;
    }

    public void load() {
      PDFView.this.load(file, nightMode);
    }
  }
}
