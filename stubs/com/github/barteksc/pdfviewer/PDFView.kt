// Stand-in for AndroidPdfViewer's PDFView (com.github.barteksc.pdfviewer, not served here; its renderer
// is a native library): a plain view that draws no pages. fromFile(...).load() reads the file, counts its
// pages and reports them through the callbacks: onRender with the page count, then onPageChange with the
// page it opens on.
package com.github.barteksc.pdfviewer

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.util.Log
import android.view.View
import java.io.File
import java.io.IOException

class PDFView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    var pageCount = 0
        private set
    var currentPage = 0
        private set

    fun fromFile(file: File) = Configurator(file)

    fun interface OnRenderListener {
        fun onInitiallyRendered(nbPages: Int)
    }

    fun interface OnPageChangeListener {
        fun onPageChanged(page: Int, pageCount: Int)
    }

    inner class Configurator(private val file: File) {
        private var defaultPage = 0
        private var onRender: OnRenderListener? = null
        private var onPageChange: OnPageChangeListener? = null

        fun defaultPage(page: Int) = apply { defaultPage = page }

        fun onRender(listener: OnRenderListener) = apply { onRender = listener }

        fun onPageChange(listener: OnPageChangeListener) = apply { onPageChange = listener }

        fun load() {
            val pages = try {
                countPages(file.readBytes())
            } catch (e: IOException) {
                Log.e("PDFView", "cannot load $file", e)
                return
            }
            pageCount = pages
            currentPage = defaultPage.coerceIn(0, maxOf(pages - 1, 0))
            Handler(Looper.getMainLooper()).post {
                onRender?.onInitiallyRendered(pages)
                onPageChange?.onPageChanged(currentPage, pages)
            }
        }
    }

    private companion object {
        /** Page objects (/Type /Page, not /Pages); else the largest /Count of a page tree. */
        fun countPages(pdf: ByteArray): Int {
            val text = String(pdf, Charsets.ISO_8859_1)
            val pages = Regex("/Type\\s*/Page(?![A-Za-z])").findAll(text).count()
            if (pages > 0) return pages
            return Regex("/Count\\s+(\\d+)").findAll(text).maxOfOrNull { it.groupValues[1].toInt() } ?: 0
        }
    }
}
