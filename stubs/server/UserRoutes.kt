// Stand-in for the app's REST server, which cannot be had here: the users/* routes the app calls (login,
// register by phone, set the password after the Account Kit check, forgotten password, users/info, change
// password, logout, push device token). Users live in the store's "users" table. Not part of the app.
package server

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.util.UUID

fun StandInServer.userRoutes() {
    // The app rewrites 0… to 84… itself before logging in, so the phone is matched as sent.
    route("POST", "users/login") { call ->
        val user = call.store.table("users").firstOrNull { it.str("phone") == call.field("phone") && it.get("status").asInt == 1 }
        if (user == null || call.field("password").isEmpty() || user.str("password") != call.field("password")) {
            fail("Số điện thoại hoặc mật khẩu không đúng")
        } else {
            ok(listOf(publicUser(user, newSession(call.store, user))), message = "Đăng nhập thành công")
        }
    }

    // Registers the phone (status 0 until its password is set through users/accountkit).
    route("POST", "users/register") { call ->
        val phone = normalizePhone(call.field("phone"))
        val user = userByPhone(call.store, phone)
        when {
            phone.isEmpty() -> fail("Vui lòng nhập số điện thoại")
            user != null && user.get("status").asInt == 1 -> fail("Số điện thoại đã được đăng ký")
            else -> ok(listOf(publicUser(user ?: newUser(call.store, phone), "")), message = "Đăng ký thành công")
        }
    }

    // Sets the password of a new account once Account Kit has checked the phone; logs the user in.
    route("POST", "users/accountkit") { call ->
        val phone = call.store.accountKitTokens[call.field("accountkit_token")]
        val user = phone?.let { userByPhone(call.store, it) }
        when {
            phone == null || (call.field("phone").isNotEmpty() && normalizePhone(call.field("phone")) != phone) ->
                fail("Xác thực số điện thoại không hợp lệ")
            user != null && user.get("status").asInt == 1 -> fail("Số điện thoại đã được đăng ký")
            else -> passwordError(call.field("password"), call.field("confirmPassword"))?.let { fail(it) } ?: run {
                val account = user ?: newUser(call.store, phone)
                setPassword(account, call.field("password"))
                account.addProperty("status", 1)
                account.addProperty("unConfirmPhone", "")
                ok(listOf(publicUser(account, newSession(call.store, account))), message = "Đăng ký thành công")
            }
        }
    }

    route("GET", "users/info") { call ->
        ok(listOf(publicUser(call.requireUser(), call.token)))
    }

    route("PUT", "users/pass/{id}") { call ->
        val user = call.requireUser()
        when {
            user.str("_id") != call.params["id"] -> fail("Không thể đổi mật khẩu của tài khoản khác")
            user.str("password") != call.field("oldPassword") -> fail("Mật khẩu cũ không đúng")
            else -> passwordError(call.field("newPassword"), call.field("confirmPassword"))?.let { fail(it) } ?: run {
                setPassword(user, call.field("newPassword"))
                ok(listOf(publicUser(user, call.token)), message = "Đổi mật khẩu thành công")
            }
        }
    }

    route("POST", "users/logout") { call ->
        call.requireUser()
        call.store.sessions.remove(call.token)
        ok(message = "Đăng xuất thành công")
    }

    // Forgotten password: the Account Kit token names the phone whose password is replaced.
    route("POST", "users/forgot") { call ->
        val phone = call.store.accountKitTokens[call.field("accountkit_token")]
        val user = phone?.let { userByPhone(call.store, it) }
        when {
            phone == null -> fail("Xác thực số điện thoại không hợp lệ")
            user == null || user.get("status").asInt != 1 -> fail("Số điện thoại chưa được đăng ký")
            else -> passwordError(call.field("newPassword"), call.field("confirmPassword"))?.let { fail(it) } ?: run {
                setPassword(user, call.field("newPassword"))
                ok(listOf(publicUser(user, "")), message = "Đặt lại mật khẩu thành công")
            }
        }
    }

    route("POST", "users/device-token") { call ->
        val user = call.requireUser()
        val tokens = user.getAsJsonArray("deviceTokens")
        val deviceToken = call.field("deviceToken")
        if (deviceToken.isEmpty()) {
            fail("Thiếu mã thiết bị")
        } else {
            if (tokens.none { it.asString == deviceToken }) tokens.add(deviceToken)
            ok()
        }
    }
}

/** An account that can log in at once (an existing account of the real server), for tests and runs. */
fun StandInServer.addUser(phone: String, password: String, name: String = "", email: String = ""): JsonObject = synchronized(store) {
    val user = newUser(store, normalizePhone(phone))
    setPassword(user, password)
    user.addProperty("status", 1)
    user.addProperty("unConfirmPhone", "")
    user.addProperty("name", name)
    user.addProperty("email", email)
    user
}

private fun userByPhone(store: Store, phone: String): JsonObject? = store.table("users").firstOrNull { it.str("phone") == phone }

private fun newUser(store: Store, phone: String): JsonObject {
    val user = JsonObject()
    user.addProperty("role", 1)
    user.addProperty("status", 0)
    user.addProperty("name", "")
    user.addProperty("password", "")
    user.addProperty("phone", phone)
    user.addProperty("email", "")
    user.addProperty("avatar", "")
    user.addProperty("codeRegister", "")
    user.addProperty("lastOtpCode", "")
    user.addProperty("unConfirmPhone", phone)
    user.add("plan", JsonObject().apply {
        addProperty("planType", 0)
        addProperty("productPromo", 0)
        addProperty("balance", 0)
    })
    user.add("factories", JsonArray())
    user.add("deviceTokens", JsonArray())
    return store.insert("users", user)
}

private fun newSession(store: Store, user: JsonObject): String {
    val token = UUID.randomUUID().toString().replace("-", "")
    store.sessions[token] = user.str("_id")
    return token
}

private fun passwordError(password: String, confirm: String): String? = when {
    password.isEmpty() -> "Vui lòng nhập mật khẩu"
    password != confirm -> "Mật khẩu xác nhận không khớp"
    else -> null
}

private fun setPassword(user: JsonObject, password: String) {
    user.addProperty("password", password)
    user.addProperty("utime", now())
}

/** The user as replies show it: with the session token, without password and device tokens. */
private fun publicUser(user: JsonObject, token: String): JsonObject {
    val copy = user.deepCopy()
    copy.remove("password")
    copy.remove("deviceTokens")
    copy.addProperty("token", token)
    return copy
}
