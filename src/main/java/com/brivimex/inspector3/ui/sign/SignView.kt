/*
 * Lists what the sign presenter can ask of its screen: reporting load failures, moving or removing
 * the signature pad, showing the PDF, and returning the drawn signature.
 */
package com.brivimex.inspector3.ui.sign

import android.graphics.Bitmap
import com.brivimex.inspector3.data.model.Personnel
import com.brivimex.inspector3.data.model.Wrapper
import com.brivimex.inspector3.ui.base.MvpView
import java.io.File

interface SignView: MvpView {

    fun showNotLoaded404()
    fun showNotLoaded()
    fun getHeight(): Int
    fun showSelectPersonnelToSignDialog(personnel: List<Personnel>)
    fun showSignatureLoading()
    fun hideSignatureLoading()
    fun clearSignature()
    fun showSignatureTitle(signatureTitle: String)
    /**
     * Returns the drawn signature as a wrapped bitmap, with nameToDraw and the date added beneath
     * it when the name is non-empty.
     */
    fun getSignature(nameToDraw: String): Wrapper<Bitmap>
    val agreementType: String?
    val agreementName: String?
    fun closePad(screenHeight: Int)
    fun openPad(screenHeight: Int)
    fun removePad(animate: Boolean)
    fun addPad()
    fun hasSignature(): Boolean
    fun showFileView(fileId: Int)
    fun showDocument(document: File, page: Int)
    fun sendMail()
    fun close()
}
