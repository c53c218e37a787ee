/* Stand-in for the PDF viewer library's page scroll handle (see PDFView): the plain view has no handle to draw. */
package com.github.barteksc.pdfviewer.scroll;

import android.content.Context;

public class DefaultScrollHandle {

    public DefaultScrollHandle(Context context) {
    }
}
