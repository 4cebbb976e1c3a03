// Stand-in for the app's REST server, which cannot be had here: the notification routes the app calls (list,
// mark read, delete) and notifyFactory, the server's side of a notice. Notifications live in the store's
// "notifications" table (seeded: the product requests and orders of stubs/server/seed.json that the factory
// was told about); each belongs to a factory ("factory"), and a user sees those of their factory
// (users.factories[0].info). Not part of the app.
package server

import com.google.gson.JsonObject

private const val NOTIFICATIONS = "notifications"

fun StandInServer.notificationRoutes() {
    // The factory's notifications, newest first.
    route("GET", "notification") { call ->
        val factory = call.notificationFactory()
        ok(call.store.table(NOTIFICATIONS).filter { factory.isNotEmpty() && it.str("factory") == factory }
                .reversed().sortedByDescending { it.str("ctime") })
    }

    route("PUT", "notification/{id}") { call ->
        val notification = call.ownNotification()
        val status = call.field("status")
        when {
            notification == null -> fail("Không tìm thấy thông báo", 404)
            status.isEmpty() -> fail("Thiếu trạng thái thông báo")
            else -> {
                notification.addProperty("status", status)
                notification.addProperty("utime", now())
                ok(listOf(notification))
            }
        }
    }

    route("DELETE", "notification/{id}") { call ->
        val notification = call.ownNotification()
        if (notification == null) {
            fail("Không tìm thấy thông báo", 404)
        } else {
            call.store.table(NOTIFICATIONS).remove(notification)
            ok()
        }
    }
}

/**
 * What the real server does when it tells a factory about a product request to quote (nType "product"), an
 * order offered to it ("order") or anything else ("other"): stores an unread notification (status "1") and
 * returns it; its `data` and `notification` are also the payload of the push message to the devices of the
 * factory's users. The icon is the product's first image, when the product is in the store.
 */
fun StandInServer.notifyFactory(factory: String, nType: String, title: String, body: String, product: String = "", order: String = ""): JsonObject = synchronized(store) {
    val image = store.find("products", product)?.getAsJsonArray("images")?.firstOrNull()?.asJsonObject?.str("url") ?: ""
    val notification = JsonObject()
    notification.addProperty("factory", factory)
    notification.addProperty("status", "1")
    notification.add("data", JsonObject().apply {
        addProperty("nType", nType)
        addProperty("product", product)
        addProperty("order", order)
        addProperty("image", image)
    })
    notification.add("notification", JsonObject().apply {
        addProperty("title", title)
        addProperty("body", body)
    })
    store.insert(NOTIFICATIONS, notification)
}

private fun Call.notificationFactory(): String =
        requireUser().getAsJsonArray("factories")?.firstOrNull()?.asJsonObject?.str("info") ?: ""

private fun Call.ownNotification(): JsonObject? {
    val factory = notificationFactory()
    return store.find(NOTIFICATIONS, params["id"] ?: "")?.takeIf { factory.isNotEmpty() && it.str("factory") == factory }
}
