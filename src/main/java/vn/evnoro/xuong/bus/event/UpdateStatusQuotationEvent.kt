/*
 * Pairs an integer position with an integer status, both read-only.
 */
package vn.evnoro.xuong.bus.event

class UpdateStatusQuotationEvent(val position: Int, val status: Int)
