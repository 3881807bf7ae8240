/*
 * Turns a vehicle stream back into a file stream: whatever vehicle arrives is dropped and the
 * captured file is emitted once.
 */
package com.brivimex.inspector3.ui.export

import com.brivimex.inspector3.data.model.File
import com.brivimex.inspector3.data.model.Vehicle
import io.reactivex.Flowable
import org.reactivestreams.Publisher

internal class JustFileStep(private val file: File) : Function1<Vehicle, Publisher<out File>> {
    override fun invoke(it: Vehicle): Publisher<out File> {
        return Flowable.just(file)
    }

}
