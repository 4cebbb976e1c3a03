/*
 * Holds a single read-only Double price, with no other state.
 */
package vn.evnoro.xuong.bus.event

class PriceEvent(val price: Double)
