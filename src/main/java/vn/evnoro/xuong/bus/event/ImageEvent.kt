/*
 * Pairs an integer position with a path string, both read-only.
 */
package vn.evnoro.xuong.bus.event

class ImageEvent(val position: Int, val path: String)
