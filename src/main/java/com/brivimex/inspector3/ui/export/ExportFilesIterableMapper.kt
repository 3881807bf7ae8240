/*
 * Returns the file list unchanged, typed as an Iterable.
 */
package com.brivimex.inspector3.ui.export

import com.brivimex.inspector3.data.model.File

object ExportFilesIterableMapper : (List<File>) -> Iterable<File> {

    override fun invoke(files: List<File>): Iterable<File> {
        return files
    }
}
