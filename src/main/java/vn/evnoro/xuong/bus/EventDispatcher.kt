/*
 * Routes integer-keyed events to registered listeners through one process-wide instance. Listeners
 * are kept in a set per event id behind a single lock. post takes a snapshot of that set and calls
 * each listener's onEvent on the posting thread with the given arguments.
 */
package vn.evnoro.xuong.bus

import android.util.SparseArray

class EventDispatcher {

    /**
     * Sparse map from event id to its listeners; because each entry is a set, adding the same
     * listener twice for one id still delivers each event to it once.
     */
    private val mObservers: SparseArray<MutableSet<EventListener>> = SparseArray()
    private val mSync = Any()

    fun addListener(eventId: Int, listener: EventListener) {
        synchronized(mSync) {
            var listeners = mObservers.get(eventId)
            if (listeners == null) {
                listeners = hashSetOf()
                mObservers.put(eventId, listeners)
            }
            listeners.add(listener)
        }
    }

    /**
     * A null listener, or an id that has no set, is ignored; a set emptied by removal stays in the
     * map.
     */
    fun removeListener(eventId: Int, listener: EventListener?) {
        if (listener != null) {
            synchronized(mSync) {
                val listeners = mObservers.get(eventId)
                if (listeners?.isNotEmpty() == true) {
                    listeners.remove(listener)
                }
            }
        }
    }

    fun post(eventId: Int, vararg args: Any) {
        // Only the lookup and the copy are locked; the copy is iterated outside the lock, so adding
        // or removing listeners for this id during dispatch does not change this dispatch.
        val listeners = synchronized(mSync) {
            mObservers.get(eventId)?.toList()
        }
        if (listeners?.isNotEmpty() == true) {
            listeners.forEach {
                it.onEvent(eventId, *args)
            }
        }
    }

    companion object {
        /**
         * Double-checked lazy creation: the volatile field plus the class lock make sure only one
         * instance is ever built, even with concurrent first calls.
         */
        val instance: EventDispatcher
            get() {
                if (sInstance == null) {
                    synchronized(EventDispatcher::class.java) {
                        if (sInstance == null) {
                            sInstance = EventDispatcher()
                        }
                    }
                }
                return sInstance!!
            }

        @Volatile
        private var sInstance: EventDispatcher? = null
    }
}
