/*
 * Keeps the session token and the push token in BaseApplication.prefs under two fixed keys. Writes
 * use apply(), so they are queued and not committed at once. Reads pass "" as the default.
 */
package vn.evnoro.xuong.common

const val ARG_TOKEN = "StorageUtils:Token"
const val ARG_PUSH_TOKEN = "StorageUtils:PushToken"

fun saveToken(token: String) {
    BaseApplication.prefs
        .edit().putString(ARG_TOKEN, token).apply()
}

fun getToken(): String {
    return BaseApplication.prefs.getString(ARG_TOKEN, "")
}

fun clearToken() {
    BaseApplication.prefs.edit().remove(ARG_TOKEN).apply()
}

fun getPushToken(): String {
    return BaseApplication.prefs.getString(ARG_PUSH_TOKEN, "")
}

fun saveAddPushToken(pushToken: String) {
    BaseApplication.prefs.edit().putString(ARG_PUSH_TOKEN, pushToken).apply()
}
