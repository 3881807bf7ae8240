package com.brivimex.inspector3.utils

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * App-wide event bus: every posted event goes to the subscribers of its class. Events posted
 * before a subscription are not replayed to it.
 */
class RxEventBus {
    private val bus = PublishSubject.create<Any>().toSerialized()

    /**
     * A null event has no class, so it reaches no subscriber and is dropped.
     */
    fun post(event: Any?) {
        if (event != null) bus.onNext(event)
    }

    fun <T> filteredObservable(eventClass: Class<T>): Observable<T> = bus.ofType(eventClass)
}
