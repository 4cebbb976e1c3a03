// Stand-in for the app's REST server, which cannot be had here: the order routes the app calls. Customer
// orders of the factory (order-services/*: lists by status and code, one order with its workers, a walk-in
// customer's order, status changes, the materials to export and the replacements added, the workers
// assigned), the production stages of an order (deployment) and image upload (medias/image). Orders live in
// the store's "orders" table (seeded: orders the system gave or offers to a factory; "user" names the user
// who created an order in the factory), stages in "deployments", uploaded images in "images". Everything
// belongs to the factory of the logged-in user (users.factories[0].info). Not part of the app.
package server

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.util.Base64

private const val ORDERS = "orders"
private const val STAGES = "deployments"
private const val IMAGES = "images"

/** Members of an order kept for the server's own use, left out of replies. */
private val ORDER_INTERNAL = listOf("factory", "user", "phone", "chosenSections", "customMaterials", "customPaints")

/** The statuses an order may go to from each status (5 offered to the factory: 10 taken, 11 refused). */
private val NEXT_STATUS = mapOf(5 to setOf(10, 11), 10 to setOf(12), 12 to setOf(15), 15 to setOf(20), 20 to setOf(25),
        25 to setOf(30), 30 to setOf(99))

fun StandInServer.orderRoutes() {
    // The factory's orders in the listed statuses, newest first, paged. With `user`: the orders that user
    // created in the factory; without: those the system gave it. orderCode finds them by (part of) their code.
    route("GET", "order-services") { call ->
        val factory = call.orderFactory()
        val statuses = (call.query["status"] ?: "").split(',').map { it.trim() }.filter { it.isNotEmpty() }
        val user = call.query["user"] ?: ""
        val code = call.query["orderCode"] ?: ""
        okPage(call.store.table(ORDERS).filter {
            it.str("factory") == factory && it.str("user") == user && (statuses.isEmpty() || it.str("status") in statuses) &&
                    it.str("code").contains(code, true)
        }.sortedByDescending { it.str("ctime") }.map { orderRow(it) }, call)
    }

    // One order with its assigned workers as Worker objects.
    route("GET", "order-services/{id}") { call ->
        val order = call.ownOrder()
        val row = orderRow(order)
        row.add("workers", JsonArray().apply {
            order.getAsJsonArray("workers").forEach { w ->
                val entry = w.asJsonObject.deepCopy()
                call.store.find("workers", entry.str("worker"))?.let { worker ->
                    entry.add("worker", worker.deepCopy())
                    add(entry)
                }
            }
        })
        ok(listOf(row))
    }

    // A walk-in customer's order for a catalogue product, taken by the factory itself: it starts at
    // status 12 (deposit received, `prepay` may be 0). sections: [{sectionId, materialId, paintId}].
    route("POST", "order-services") { call ->
        val user = call.requireUser()
        val factory = call.orderFactory()
        val body = call.json?.takeIf { it.isJsonObject }?.asJsonObject ?: JsonObject()
        val product = call.store.find("products", body.str("productId"))
        val count = body.intOf("count")
        val sections = body.getAsJsonArray("sections") ?: JsonArray()
        when {
            product == null -> fail("Vui lòng chọn sản phẩm")
            count < 1 -> fail("Vui lòng nhập số lượng")
            body.str("recipient").isBlank() || body.str("address").isBlank() -> fail("Vui lòng nhập người nhận và địa chỉ")
            sections.any { !chosenFits(product, it.asJsonObject) } -> fail("Nguyên liệu hoặc sơn không thuộc sản phẩm")
            else -> {
                val order = JsonObject()
                order.addProperty("code", nextOrderCode(call.store))
                order.addProperty("status", 12)
                order.addProperty("factory", factory)
                order.addProperty("user", user.str("_id"))
                order.addProperty("product", product.str("_id"))
                order.addProperty("productName", product.str("name"))
                order.addProperty("name", product.str("name"))
                order.addProperty("description", product.str("description"))
                order.addProperty("productType", product.intOf("productType"))
                order.add("images", product.get("images")?.deepCopy() ?: JsonArray())
                order.add("productImages", product.get("images")?.deepCopy() ?: JsonArray())
                order.add("properties", product.get("properties")?.deepCopy() ?: JsonObject())
                order.addProperty("size", body.str("size"))
                order.addProperty("count", count)
                order.addProperty("sold", 0)
                order.addProperty("prepay", Math.round(body.doubleOf("prepay")))
                order.addProperty("recipient", body.str("recipient").trim())
                order.addProperty("phone", body.str("phone").trim())
                order.addProperty("address", body.str("address").trim())
                order.add("factories", JsonArray().apply { add(factoryEntry(call.store, factory, 10)) })
                order.add("workers", JsonArray())
                order.add("chosenSections", sections.deepCopy())
                order.add("customMaterials", JsonArray())
                order.add("customPaints", JsonArray())
                val unit = estimate(call.store, estimateRequest(product, order), product).get("totalPrice").asDouble
                order.getAsJsonObject("properties").apply { addProperty("amount", count); addProperty("price", unit); addProperty("totalPrice", unit * count) }
                order.addProperty("cost", unit * count)
                ok(listOf(orderRow(call.store.insert(ORDERS, order))), message = "Tạo đơn hàng thành công")
            }
        }
    }

    // {status, factories: [factory id]}: the factory moves its order one step on (NEXT_STATUS).
    route("PUT", "order-services/update-status/{id}") { call ->
        val order = call.ownOrder()
        val body = call.json?.takeIf { it.isJsonObject }?.asJsonObject ?: JsonObject()
        val status = body.intOf("status")
        val factories = body.getAsJsonArray("factories")?.map { it.asString } ?: emptyList()
        when {
            order.str("factory") !in factories -> fail("Xưởng không nhận đơn hàng này")
            status !in (NEXT_STATUS[order.intOf("status")] ?: emptySet()) ->
                fail("Đơn hàng ${order.str("code")} không thể chuyển sang trạng thái này")
            else -> {
                order.addProperty("status", status)
                if (status == 10 || status == 11) order.getAsJsonArray("factories")[0].asJsonObject.addProperty("status", status)
                order.addProperty("utime", now())
                ok(listOf(orderRow(order)), message = "Cập nhật trạng thái thành công")
            }
        }
    }

    // The materials the order needs (ExportMaterial): per section its chosen material and paint, the
    // product's extra materials and the replacements added later, each with the factory's stock.
    route("GET", "order-services/get-materials/{id}") { call ->
        val order = call.ownOrder()
        val factory = order.str("factory")
        val id = order.str("_id")
        val product = call.store.find("products", order.str("product")) ?: JsonObject()
        val count = order.intOf("count").toDouble()
        fun type(material: JsonObject) = call.store.stockItem(factory, material.str("code"))?.intOf("type") ?: 0
        val sheet = JsonObject()
        sheet.add("sections", JsonArray().apply {
            for (section in product.getAsJsonArray("sections") ?: JsonArray()) {
                val s = section.asJsonObject
                val need = s.intOf("count") * count
                add(JsonObject().apply {
                    addProperty("id", s.str("_id"))
                    addProperty("name", s.str("name"))
                    add("materials", JsonArray().apply {
                        for ((list, key) in listOf("materials" to "materialId", "paints" to "paintId")) {
                            chosenOf(order, s, list, key)?.let { add(call.store.exportRow(factory, id, it, type(it), need, 1, s.str("_id"))) }
                        }
                    })
                })
            }
        })
        sheet.add("extraMaterial", JsonArray().apply {
            for (extra in product.getAsJsonArray("extraMaterials") ?: JsonArray()) {
                val material = extra.asJsonObject.getAsJsonObject("material")
                val need = (extra.asJsonObject.str("amount").toDoubleOrNull() ?: 0.0) * count
                add(call.store.exportRow(factory, id, material, type(material), need, 2, ""))
            }
        })
        for (key in listOf("customMaterials", "customPaints")) {
            sheet.add(key, JsonArray().apply {
                order.getAsJsonArray(key).forEach {
                    val added = it.asJsonObject
                    add(call.store.exportRow(factory, id, added, added.intOf("materialType"), added.doubleOf("amount"), 3, ""))
                }
            })
        }
        ok(listOf(sheet))
    }

    // Replacement materials ({materials:[{amount, materialId}]}) or paints ({paints:[{amount, paintId}]})
    // from the factory's stock; the amount is what the order needs of it.
    route("PUT", "order-services/add-materials/{id}") { call ->
        val order = call.ownOrder()
        val body = call.json?.takeIf { it.isJsonObject }?.asJsonObject ?: JsonObject()
        val added = ArrayList<Pair<String, JsonObject>>()
        for ((key, table, idKey) in listOf(Triple("materials", "stockMaterials", "materialId"), Triple("paints", "stockPaints", "paintId"))) {
            for (item in body.getAsJsonArray(key) ?: JsonArray()) {
                val material = call.store.find(table, item.asJsonObject.str(idKey))?.takeIf { it.str("factory") == order.str("factory") }
                        ?: throw ReplyException(fail("Không tìm thấy nguyên liệu"))
                if (item.asJsonObject.doubleOf("amount") <= 0) throw ReplyException(fail("Vui lòng nhập số lượng"))
                added.add((if (key == "materials") "customMaterials" else "customPaints") to JsonObject().apply {
                    for (member in listOf("code", "name", "unit")) addProperty(member, material.str(member))
                    addProperty("materialType", material.intOf("type"))
                    addProperty("amount", item.asJsonObject.doubleOf("amount"))
                })
            }
        }
        if (added.isEmpty()) {
            fail("Vui lòng chọn nguyên liệu")
        } else {
            added.forEach { (key, row) -> order.getAsJsonArray(key).add(row) }
            ok(message = "Thêm nguyên liệu thành công")
        }
    }

    // {workers: [{worker, percentage}]}: workers of the factory join the order; a piece-rate worker
    // (type "2") needs a percentage above 0.
    route("PUT", "order-services/{id}/workers") { call ->
        val order = call.ownOrder()
        val body = call.json?.takeIf { it.isJsonObject }?.asJsonObject ?: JsonObject()
        val entries = JsonArray()
        for (item in body.getAsJsonArray("workers") ?: JsonArray()) {
            val worker = call.store.find("workers", item.asJsonObject.str("worker"))
                    ?.takeIf { it.str("factory") == order.str("factory") && it.str("status") != "0" }
                    ?: throw ReplyException(fail("Không tìm thấy thợ"))
            val percentage = item.asJsonObject.get("percentage")?.takeIf { it.isJsonPrimitive }?.asInt
            when {
                worker.str("type") == "2" && (percentage ?: 0) <= 0 -> throw ReplyException(fail("Vui lòng nhập phần trăm của thợ khoán"))
                (order.getAsJsonArray("workers") + entries).any { it.asJsonObject.str("worker") == worker.str("_id") } ->
                    throw ReplyException(fail("Thợ ${worker.str("name")} đã được phân công cho đơn hàng này"))
            }
            entries.add(JsonObject().apply {
                addProperty("_id", call.store.newId())
                addProperty("worker", worker.str("_id"))
                percentage?.let { addProperty("percentage", it) }
            })
        }
        if (entries.size() == 0) {
            fail("Vui lòng chọn thợ")
        } else {
            order.getAsJsonArray("workers").addAll(entries)
            order.addProperty("utime", now())
            ok(listOf(orderRow(order)), message = "Phân công thành công")
        }
    }

    // The production stages of an order, oldest first.
    route("GET", "deployment") { call ->
        val order = call.ownOrder(call.query["order"] ?: "")
        ok(call.store.table(STAGES).filter { it.str("order") == order.str("_id") })
    }

    // {order, images: [uploaded image ids], description}: a stage of an order in production (status 15).
    route("POST", "deployment") { call ->
        val body = call.json?.takeIf { it.isJsonObject }?.asJsonObject ?: JsonObject()
        val order = call.ownOrder(body.str("order"))
        val ids = body.getAsJsonArray("images")?.map { it.asString } ?: emptyList()
        val images = ids.mapNotNull { call.store.find(IMAGES, it) }
        when {
            order.intOf("status") != 15 -> fail("Chỉ thêm giai đoạn khi đơn hàng đang thi công")
            body.str("description").isBlank() -> fail("Vui lòng nhập mô tả giai đoạn")
            images.isEmpty() || images.size != ids.size -> fail("Vui lòng tải ảnh của giai đoạn")
            else -> {
                val stage = JsonObject()
                stage.addProperty("order", order.str("_id"))
                stage.addProperty("description", body.str("description").trim())
                stage.add("images", JsonArray().apply { images.forEach { add(it.deepCopy()) } })
                ok(listOf(call.store.insert(STAGES, stage)), message = "Thêm giai đoạn thành công")
            }
        }
    }

    // Multipart part "image": stored as an Image ({_id, url, __v, status}) for stages, catalogue
    // products and factories to name by id.
    route("POST", "medias/image") { call ->
        call.requireUser()
        val part = call.parts["image"]
        if (part == null || part.bytes.isEmpty() || !part.contentType.startsWith("image/")) {
            fail("Vui lòng chọn ảnh")
        } else {
            val image = JsonObject()
            image.addProperty("__v", 0)
            image.addProperty("status", 1)
            // The picture travels in its url (a data: URL), as the stand-in serves JSON only.
            image.addProperty("url", "data:" + part.contentType + ";base64," + Base64.getEncoder().encodeToString(part.bytes))
            call.store.insert(IMAGES, image)
            ok(listOf(image), message = "Tải ảnh thành công")
        }
    }
}

/** The logged-in user's factory; a user without one is refused. */
private fun Call.orderFactory(): String {
    val factory = requireUser().getAsJsonArray("factories")?.firstOrNull()?.asJsonObject?.str("info") ?: ""
    if (factory.isEmpty()) throw ReplyException(fail("Tài khoản chưa có xưởng"))
    return factory
}

/** The order `id` of the user's factory, else a refusal. */
private fun Call.ownOrder(id: String = params["id"] ?: ""): JsonObject {
    val factory = orderFactory()
    return store.find(ORDERS, id)?.takeIf { it.str("factory") == factory }
            ?: throw ReplyException(fail("Không tìm thấy đơn hàng"))
}

private fun JsonObject.intOf(name: String): Int = get(name)?.takeIf { it.isJsonPrimitive }?.asInt ?: 0

private fun JsonObject.doubleOf(name: String): Double = get(name)?.takeIf { it.isJsonPrimitive }?.asDouble ?: 0.0

/** An order as replies show it (OrderResponse: workers[].worker is an id). */
private fun orderRow(order: JsonObject): JsonObject = order.deepCopy().apply { ORDER_INTERNAL.forEach { remove(it) } }

/** The code after the highest DHnnnn, so codes stay unique. */
private fun nextOrderCode(store: Store): String =
        "DH" + "%04d".format((store.table(ORDERS).mapNotNull { it.str("code").removePrefix("DH").toIntOrNull() }.maxOrNull() ?: 0) + 1)

private fun factoryEntry(store: Store, factory: String, status: Int): JsonObject = JsonObject().apply {
    addProperty("_id", store.newId())
    addProperty("status", status)
    addProperty("biding", "")
    addProperty("deadline", "")
    addProperty("info", factory)
}

/** A chosen {sectionId, materialId, paintId} names a section of the product and (if any) its material and paint. */
private fun chosenFits(product: JsonObject, chosen: JsonObject): Boolean {
    val section = product.getAsJsonArray("sections")?.firstOrNull { it.asJsonObject.str("_id") == chosen.str("sectionId") }?.asJsonObject
            ?: return false
    fun fits(list: String, key: String) = chosen.str(key).isEmpty() ||
            section.getAsJsonArray(list)?.any { it.asJsonObject.str("_id") == chosen.str(key) } == true
    return fits("materials", "materialId") && fits("paints", "paintId")
}

/** The material (list "materials") or paint ("paints") chosen for a product section in the order. */
private fun chosenOf(order: JsonObject, section: JsonObject, list: String, key: String): JsonObject? {
    val chosen = order.getAsJsonArray("chosenSections")?.firstOrNull { it.asJsonObject.str("sectionId") == section.str("_id") }
            ?.asJsonObject ?: return null
    return section.getAsJsonArray(list)?.firstOrNull { it.asJsonObject.str("_id") == chosen.str(key) }?.asJsonObject
}

/** The estimate request the order form priced one unit with: per section the order's size and chosen material and paint. */
private fun estimateRequest(product: JsonObject, order: JsonObject): JsonObject = JsonObject().apply {
    addProperty("count", 1)
    add("sections", JsonArray().apply {
        for (section in product.getAsJsonArray("sections") ?: JsonArray()) {
            val s = section.asJsonObject
            val sizes = s.getAsJsonArray("sizes") ?: JsonArray()
            add(JsonObject().apply {
                addProperty("count", s.intOf("count"))
                addProperty("materialId", chosenOf(order, s, "materials", "materialId")?.str("_id") ?: "")
                addProperty("paintId", chosenOf(order, s, "paints", "paintId")?.str("_id") ?: "")
                add("size", sizes.firstOrNull { it.asJsonObject.str("size") == order.str("size") } ?: sizes.firstOrNull())
            })
        }
    })
    add("extraMaterials", JsonArray().apply {
        for (extra in product.getAsJsonArray("extraMaterials") ?: JsonArray()) {
            add(JsonObject().apply {
                addProperty("materialId", extra.asJsonObject.getAsJsonObject("material").str("_id"))
                addProperty("amount", extra.asJsonObject.str("amount"))
            })
        }
    })
    add("quotations", product.get("quotations")?.deepCopy() ?: JsonArray())
}
