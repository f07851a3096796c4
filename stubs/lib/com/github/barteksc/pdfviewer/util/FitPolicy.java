/*
 * Stand-in for the barteksc AndroidPdfViewer library (not served by Maven Central): how a page is
 * fitted into the view.
 */
package com.github.barteksc.pdfviewer.util;

public enum FitPolicy {
  WIDTH, HEIGHT, BOTH
}
