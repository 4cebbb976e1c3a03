/*
 * Callback that receives an event id with its variadic arguments.
 */
package vn.evnoro.xuong.bus

interface EventListener {
    fun onEvent(id: Int, vararg args: Any)
}
