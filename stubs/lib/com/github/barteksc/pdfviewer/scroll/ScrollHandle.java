/*
 * Stand-in for the barteksc AndroidPdfViewer library (not served by Maven Central, GUIDE.md
 * decision 9): the scroll handle type the configurator takes (the app passes none).
 */
package com.github.barteksc.pdfviewer.scroll;

public interface ScrollHandle {
}
