/*
 * Exports one picture through the presenter, passing the file id, the shared upload handler and
 * the instruction's point pmID, which is null when the instruction has no point.
 */
package com.brivimex.inspector3.ui.export

import com.brivimex.inspector3.data.model.Instruction
import com.brivimex.inspector3.data.model.Picture

import org.reactivestreams.Publisher

internal class ExportPictureStep(private val presenter: ExportPresenter, private val fileId: Int, private val handler: ImageUploadHandler, private val instruction: Instruction) : (Picture) -> Publisher<out Picture> {

    override fun invoke(it: Picture): Publisher<out Picture> {
        return presenter.exportPicture(it, fileId, handler, instruction.point?.pmID)
    }

}
