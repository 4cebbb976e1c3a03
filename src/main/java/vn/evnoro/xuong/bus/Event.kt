/*
 * Named integer event ids, each the private base of zero plus a distinct offset, giving
 * consecutive values from 1 for UPDATE_EVENTORY_PRODUCT_NUMBER to 13 for ADD_WORKER, with no value
 * shared by two names.
 */
package vn.evnoro.xuong.bus

class Event {

    companion object {
        private val EVENT_BASE = 0
        val UPDATE_EVENTORY_PRODUCT_NUMBER = EVENT_BASE + 1
        val COST_CREATE = EVENT_BASE + 2
        val COST_UPDATE = EVENT_BASE + 3
        val DEPRECIATION_CREATE = EVENT_BASE + 4
        val DEPRECIATION_UPDATE = EVENT_BASE + 5
        val WORKER_CREATE = EVENT_BASE + 6
        val WORKER_UPDATE = EVENT_BASE + 7
        val WORKER_CREATE_PARTTIME = EVENT_BASE + 8
        val WORKER_UPDATE_PARTTIME = EVENT_BASE + 9
        val WORKER_CREATE_OTHER = EVENT_BASE + 10
        val WORKER_UPDATE_OTHER = EVENT_BASE + 11
        val TOKEN_INVALID = EVENT_BASE + 12
        val ADD_WORKER = EVENT_BASE + 13

    }
}
