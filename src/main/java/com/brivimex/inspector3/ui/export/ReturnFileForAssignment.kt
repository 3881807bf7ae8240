/*
 * Discards the assignment it receives and emits the file given at construction, switching a stream
 * of assignments to that file.
 */
package com.brivimex.inspector3.ui.export

import com.brivimex.inspector3.data.model.Assignment
import com.brivimex.inspector3.data.model.File

import io.reactivex.Flowable

import org.reactivestreams.Publisher

internal class ReturnFileForAssignment(private val file: File) : (Assignment) -> Publisher<out File> {

    override fun invoke(it: Assignment): Publisher<out File> {
        return Flowable.just(file)
    }

}
