/*
 * Marker class with no fields; only its type carries meaning.
 */
package vn.evnoro.xuong.bus.event

class UpdateFactorySuccessEvent
