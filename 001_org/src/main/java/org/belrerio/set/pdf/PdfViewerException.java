/*
 * Checked exception for PDF viewer failures; its four constructors pass message and cause straight
 * to Exception and add no state of their own.
 */
package org.belrerio.set.pdf;

public class PdfViewerException extends Exception {

  private static final long serialVersionUID = -4003018195731506433L;

  public PdfViewerException() {
    super();
  }

  public PdfViewerException(final String msg) {
    super(msg);
  }

  public PdfViewerException(final Throwable cause) {
    super(cause);
  }

  public PdfViewerException(final String message, final Throwable cause) {
    super(message, cause);
  }
}
