/*
 * Stand-in for the barteksc AndroidPdfViewer library (not served by Maven Central): the scroll
 * handle type the configurator takes (the app passes none).
 */
package com.github.barteksc.pdfviewer.scroll;

/**
 * Empty here; the library's interface declares the methods a handle uses to lay itself out, follow
 * the scroll and show or hide.
 */
public interface ScrollHandle {
}
