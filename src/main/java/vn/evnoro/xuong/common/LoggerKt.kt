/*
 * Writes debug lines to Logcat; fragment helpers tag them with the runtime class's simple name.
 */
package vn.evnoro.xuong.common

import android.util.Log

import kotlin.reflect.KFunction

import vn.evnoro.xuong.view.base.BaseFragment

fun BaseFragment.log(func: KFunction<*>) = log(func.name)

fun BaseFragment.log(msg: String) {
    val tag = javaClass.simpleName
    log(tag, msg)
}

fun log(tag: String, msg: String) {
    Log.d(tag, msg)
}
