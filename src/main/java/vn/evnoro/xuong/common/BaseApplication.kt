/*
 * Installs MultiDex in attachBaseContext, then in onCreate fills the static companion holders: the
 * instance, the default SharedPreferences and the service from createServices(). Reading a
 * lateinit holder before onCreate throws, and token starts empty until some caller assigns it.
 */
package vn.evnoro.xuong.common

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import android.support.multidex.MultiDex
import android.support.multidex.MultiDexApplication

class BaseApplication : MultiDexApplication() {

    companion object {
        lateinit var prefs: SharedPreferences
        lateinit var mService: IService
        lateinit var instance: BaseApplication
            private set
        var token: String = ""
    }


    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        MultiDex.install(this)
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        prefs = PreferenceManager.getDefaultSharedPreferences(this)
        mService = createServices()
    }
}
