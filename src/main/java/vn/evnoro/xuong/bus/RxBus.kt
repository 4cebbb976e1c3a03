/*
 * Type-keyed publish/subscribe bus built on RxJava subjects. Each message class gets one
 * PublishSubject, created on its first publish or subscribe. Subscriptions are grouped under a
 * caller-supplied owner key, so unregister can dispose them all together.
 */
package vn.evnoro.xuong.bus

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.subjects.PublishSubject

object RxBus {

    private val sSubjectMap: MutableMap<Class<*>, PublishSubject<Any>> = mutableMapOf()
    /**
     * Each owner key holds one CompositeDisposable, created on that owner's first subscription.
     */
    private val sSubscriptionsMap: MutableMap<Any, CompositeDisposable> = mutableMapOf()
    private fun getCompositeDisposable(o: Any): CompositeDisposable {
        var compositeDisposable = sSubscriptionsMap.get(o)
        if (compositeDisposable == null) {
            compositeDisposable = CompositeDisposable()
            sSubscriptionsMap.put(o, compositeDisposable)
        }
        return compositeDisposable
    }

    private fun getSubject(subjectKey: Class<*>): PublishSubject<Any> {
        var subject = sSubjectMap.get(subjectKey)
        if (subject == null) {
            subject = PublishSubject.create()
            subject.subscribeOn(AndroidSchedulers.mainThread())
            sSubjectMap.put(subjectKey, subject)
        }
        return subject
    }

    fun publish(message: Any) {
        // The subject is looked up by the message's exact runtime class, so a message reaches only
        // subscribers whose eventType is that same class, not a superclass or interface.
        getSubject(message.javaClass).onNext(message)
    }

    fun <T> subscribe(lifecycle: Any, eventType: Class<T>, action: Consumer<T>) {
        val disposable = getSubject(eventType)
                .ofType(eventType)
                .subscribe(action)
        getCompositeDisposable(lifecycle).add(disposable)
    }

    /**
     * Removing and then disposing drops every subscription held by that owner; an unknown owner is
     * a no-op.
     */
    fun unregister(lifecycle: Any) {
        val compositeDisposable = sSubscriptionsMap.remove(lifecycle)
        compositeDisposable?.dispose()
    }

}
