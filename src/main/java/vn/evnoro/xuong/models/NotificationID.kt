/*
 * Each read of ID atomically returns the next integer, from 1 upward, across threads.
 */
package vn.evnoro.xuong.models

import java.util.concurrent.atomic.AtomicInteger

class NotificationID {
    companion object {
        private val idCounter = AtomicInteger(0)
        val ID:Int get() = idCounter.incrementAndGet()
    }
}
