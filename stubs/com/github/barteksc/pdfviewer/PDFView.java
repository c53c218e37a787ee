/*
 * Stand-in for the PDF viewer library (com.github.barteksc.pdfviewer), whose renderer is native code
 * that can't load here. It opens the file, counts its pages (the page objects of the PDF) and reports
 * them to the listeners as the library does; it draws no page.
 */
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PDFView extends View {

    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![a-zA-Z])");

    private int mPageCount;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    public int getPageCount() {
        return mPageCount;
    }

    public class Configurator {
        private final File mFile;
        private int mDefaultPage;
        private OnPageChangeListener mPageChange;
        private OnLoadCompleteListener mLoad;
        private OnPageErrorListener mPageError;

        private Configurator(File file) {
            mFile = file;
        }

        public Configurator defaultPage(int page) {
            mDefaultPage = page;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener listener) {
            mPageChange = listener;
            return this;
        }

        /**
         * Ignored here, as are scrollHandle and spacing; the library applies them when it renders
         * pages.
         */
        public Configurator enableAnnotationRendering(boolean enable) {
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener listener) {
            mLoad = listener;
            return this;
        }

        public Configurator scrollHandle(DefaultScrollHandle handle) {
            return this;
        }

        public Configurator spacing(int dp) {
            return this;
        }

        public Configurator onPageError(OnPageErrorListener listener) {
            mPageError = listener;
            return this;
        }

        /**
         * Runs synchronously on the caller's thread and only counts pages, so the listeners fire
         * before load returns; the library decodes in the background and renders each page.
         */
        public void load() {
            int pages = 0;
            try {
                String text = new String(Files.readAllBytes(mFile.toPath()), StandardCharsets.ISO_8859_1);
                if (text.startsWith("%PDF")) {
                    Matcher m = PAGE.matcher(text);
                    while (m.find()) {
                        pages++;
                    }
                }
                if (pages == 0) {
                    throw new IOException("not a PDF file: " + mFile);
                }
            } catch (IOException e) {
                if (mPageError != null) {
                    mPageError.onPageError(mDefaultPage, e);
                }
                return;
            }
            mPageCount = pages;
            if (mLoad != null) {
                mLoad.loadComplete(pages);
            }
            if (mPageChange != null) {
                mPageChange.onPageChanged(Math.min(mDefaultPage, pages - 1), pages);
            }
        }
    }
}
