// Stand-in for the app's REST server, which cannot be had here: the factories routes the app calls
// (create a factory and link it to the user, read it, update its information or bank account).
// Factories live in the store's "factories" table ("owner": the user who created it); a user's "factories"
// list holds {"_id","status","info": <factory id>}, the factories that user may edit. Not part of the app.
package server

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject

fun StandInServer.factoryRoutes() {
    // Body: FactoryActivity.Companion.FactoryCreate (name, address, description, phone, email, city,
    // district, categories [ids], imageIds [ids], bankInfo).
    route("POST", "factories") { call ->
        val user = call.requireUser()
        val body = call.json?.takeIf { it.isJsonObject }?.asJsonObject ?: JsonObject()
        when {
            user.getAsJsonArray("factories").size() > 0 -> fail("Tài khoản đã có xưởng")
            body.str("name").isEmpty() -> fail("Vui lòng nhập tên xưởng")
            else -> factoryError(body) ?: run {
                val factory = JsonObject()
                factory.addProperty("status", 1)
                factory.addProperty("info", "")
                factory.addProperty("owner", user.str("_id"))
                for (key in listOf("name", "address", "email", "phone", "description")) factory.addProperty(key, body.str(key))
                factory.add("bankInfo", null)
                merge(call.store, factory, body)
                call.store.insert("factories", factory)
                linkFactory(call.store, user, factory)
                ok(listOf(factory), message = "Tạo xưởng thành công")
            }
        }
    }

    route("GET", "factories/{id}") { call ->
        call.requireUser()
        val factory = call.store.find("factories", call.params["id"]!!)
        if (factory == null) fail("Không tìm thấy xưởng", 404) else ok(listOf(factory))
    }

    // Partial update: the information form or {"bankInfo": {...}}.
    route("PUT", "factories/{id}") { call ->
        val user = call.requireUser()
        val factory = call.store.find("factories", call.params["id"]!!)
        val body = call.json?.takeIf { it.isJsonObject }?.asJsonObject ?: JsonObject()
        when {
            factory == null -> fail("Không tìm thấy xưởng", 404)
            user.getAsJsonArray("factories").none { it.asJsonObject.str("info") == factory.str("_id") } ->
                fail("Bạn không có quyền sửa xưởng này", 403)
            body.has("name") && body.str("name").isEmpty() -> fail("Vui lòng nhập tên xưởng")
            else -> factoryError(body) ?: run {
                for (key in listOf("name", "address", "email", "phone", "description")) {
                    if (body.has(key)) factory.addProperty(key, body.str(key))
                }
                merge(call.store, factory, body)
                factory.addProperty("utime", now())
                ok(listOf(factory), message = "Cập nhật thông tin xưởng thành công")
            }
        }
    }
}

/** A factory of the real server owned by [user] (who then sees it in users/info), for tests and runs. */
fun StandInServer.addFactory(user: JsonObject, name: String, address: String, phone: String,
                             cityCode: String, districtCode: String, categoryIds: List<String>,
                             images: List<JsonObject> = emptyList(), bankInfo: JsonObject? = null): JsonObject = synchronized(store) {
    val factory = JsonObject()
    factory.addProperty("status", 1)
    factory.addProperty("info", "")
    factory.addProperty("owner", user.str("_id"))
    factory.addProperty("name", name)
    factory.addProperty("address", address)
    factory.addProperty("email", "")
    factory.addProperty("phone", phone)
    factory.addProperty("description", "")
    factory.add("city", area(store, "cities", cityCode))
    factory.add("district", area(store, "districts", districtCode))
    factory.add("categories", JsonArray().apply { categoryIds.forEach { add(store.find("categories", it)!!) } })
    factory.add("images", JsonArray().apply { images.forEach { add(it) } })
    factory.add("bankInfo", bankInfo)
    store.insert("factories", factory)
    linkFactory(store, user, factory)
    factory
}

/** What a real server would refuse in a create/update body, or null. */
private fun factoryError(body: JsonObject): Reply? {
    val phone = body.str("phone")
    val bank = body.get("bankInfo")?.takeIf { it.isJsonObject }?.asJsonObject
    return when {
        body.has("phone") && !phone.matches(Regex("""\+?\d{9,12}""")) -> fail("Số điện thoại không hợp lệ")
        bank != null && !bank.str("accountNum").matches(Regex("""\d{6,20}""")) -> fail("Số tài khoản không hợp lệ")
        else -> null
    }
}

/** Copies city, district and bankInfo, and turns category and image ids into the stored objects. */
private fun merge(store: Store, factory: JsonObject, body: JsonObject) {
    for (key in listOf("city", "district", "bankInfo")) {
        body.get(key)?.takeIf { it.isJsonObject }?.let { factory.add(key, it.deepCopy()) }
    }
    if (body.has("categories") || !factory.has("categories")) {
        factory.add("categories", objects(store, "categories", body.get("categories")))
    }
    if (body.has("imageIds") || !factory.has("images")) {
        factory.add("images", objects(store, IMAGE_TABLE, body.get("imageIds")))
    }
}

private fun objects(store: Store, table: String, ids: JsonElement?): JsonArray {
    val list = JsonArray()
    ids?.takeIf { it.isJsonArray }?.asJsonArray?.forEach { id -> store.find(table, id.asString)?.let { list.add(it.deepCopy()) } }
    return list
}

private fun area(store: Store, table: String, code: String): JsonObject {
    val row = store.table(table).first { it.str("code") == code }
    return JsonObject().apply {
        addProperty("code", code)
        addProperty("name", row.str("name"))
    }
}

private fun linkFactory(store: Store, user: JsonObject, factory: JsonObject) {
    user.getAsJsonArray("factories").add(JsonObject().apply {
        addProperty("_id", store.newId())
        addProperty("status", 1)
        addProperty("info", factory.str("_id"))
    })
}

/** The table where POST medias/image stores uploaded images. */
private const val IMAGE_TABLE = "images"
