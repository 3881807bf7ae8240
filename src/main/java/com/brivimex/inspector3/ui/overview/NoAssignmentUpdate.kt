/*
 * Ignores the assignment list and emits a single false through Flowable.just, where a Boolean
 * publisher is needed.
 */
package com.brivimex.inspector3.ui.overview

import com.brivimex.inspector3.data.model.Assignment
import io.reactivex.Flowable
import org.reactivestreams.Publisher

internal object NoAssignmentUpdate : Function1<List<Assignment>, Publisher<out Boolean>> {

    override fun invoke(it: List<Assignment>) = Flowable.just(false)

}
