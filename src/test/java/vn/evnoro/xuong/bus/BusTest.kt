/*
 * Checks the two event channels. EventDispatcher is keyed by an Event id with vararg arguments,
 * and RxBus is keyed by event class and subscriber. Each test posts both before and after removal,
 * so a listener that stays attached, or one called for the wrong key, changes the recorded list.
 */
package vn.evnoro.xuong.bus

import io.reactivex.functions.Consumer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import vn.evnoro.xuong.bus.event.PriceEvent

@RunWith(RobolectricTestRunner::class)
class BusTest {

    @Test
    fun dispatcherDeliversToListenersOfTheIdUntilRemoved() {
        val received = mutableListOf<Any>()
        val listener = object : EventListener {
            override fun onEvent(id: Int, vararg args: Any) {
                received.add(id)
                received.addAll(args)
            }
        }
        val dispatcher = EventDispatcher.instance
        dispatcher.addListener(Event.COST_CREATE, listener)
        // The same listener is added twice, yet the expected list holds only one delivery: a
        // duplicate add must not double the calls, and a single remove must detach it.
        dispatcher.addListener(Event.COST_CREATE, listener)
        dispatcher.post(Event.COST_UPDATE, "other")
        dispatcher.post(Event.COST_CREATE, "cost", 5)
        dispatcher.removeListener(Event.COST_CREATE, listener)
        dispatcher.post(Event.COST_CREATE, "late")
        assertEquals(listOf<Any>(Event.COST_CREATE, "cost", 5), received)
    }

    @Test
    fun rxBusDeliversByExactClassUntilUnregistered() {
        val prices = mutableListOf<Double>()
        RxBus.subscribe(this, PriceEvent::class.java, Consumer { prices.add(it.price) })
        RxBus.publish(PriceEvent(12.5))
        RxBus.publish("not a price")
        RxBus.unregister(this)
        RxBus.publish(PriceEvent(3.0))
        assertEquals(listOf(12.5), prices)
    }
}
