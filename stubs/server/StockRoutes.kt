// Stand-in for the app's REST server, which cannot be had here: the stock routes the app calls. Stock
// products (inventory-services/*, products/{id}/inventory/{iid}: made from a catalogue product of the
// "products" table, with their production history), the factory's materials and paints (materials*,
// paints), their import/export history (materials-history*) and the search over them
// (factories/resources). Everything belongs to the factory of the logged-in user
// (users.factories[0].info). Not part of the app.
package server

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.math.BigDecimal

private const val INVENTORIES = "inventories"
private const val MATERIALS = "stockMaterials"
private const val PAINTS = "stockPaints"
private const val HISTORIES = "materialHistories"

/** Members of a stock product kept for the server's own use, left out of the list rows. */
private val INTERNAL = listOf("histories", "chosenSections", "customMaterials", "customPaints")

fun StandInServer.stockRoutes() {
    // Stock products, newest first; orderCode finds them by (part of) their code.
    route("GET", "inventory-services") { call ->
        val factory = call.stockFactory()
        val code = call.query["orderCode"] ?: ""
        val type = call.query["orderType"] ?: ""
        okPage(call.store.table(INVENTORIES).filter {
            it.str("factory") == factory && (type.isEmpty() || it.str("orderType") == type) && it.str("code").contains(code, true)
        }.reversed().map { listRow(it) }, call)
    }

    // A production order for stock: `count` units of a catalogue product, made by `workers`, which is
    // also the first entry of its production history.
    route("POST", "inventory-services") { call ->
        val factory = call.stockFactory()
        val body = call.json?.takeIf { it.isJsonObject }?.asJsonObject ?: JsonObject()
        val product = call.store.find("products", body.str("productId"))
        val count = body.int("count")
        val workers = body.getAsJsonArray("workers") ?: JsonArray()
        when {
            product == null -> fail("Vui lòng chọn sản phẩm")
            count < 1 -> fail("Vui lòng nhập số lượng")
            workers.size() == 0 -> fail("Vui lòng chọn nhân công")
            else -> {
                val stock = JsonObject()
                stock.addProperty("code", nextCode("KHO", call.store.table(INVENTORIES)))
                stock.addProperty("status", 15)
                stock.addProperty("orderType", body.get("orderType")?.asInt ?: 10)
                stock.addProperty("factory", factory)
                stock.addProperty("product", product.str("_id"))
                stock.addProperty("productName", product.str("name"))
                stock.addProperty("name", product.str("name"))
                stock.addProperty("description", product.str("description"))
                stock.addProperty("productType", product.int("productType"))
                stock.add("images", product.get("images")?.deepCopy() ?: JsonArray())
                stock.add("productImages", product.get("images")?.deepCopy() ?: JsonArray())
                stock.add("properties", product.get("properties")?.deepCopy() ?: JsonObject())
                stock.addProperty("address", call.store.find("factories", factory)?.str("address") ?: "")
                stock.addProperty("size", body.str("size"))
                stock.addProperty("count", count)
                stock.addProperty("sold", 0)
                stock.addProperty("prepay", 0)
                stock.addProperty("recipient", "")
                stock.add("factories", JsonArray())
                stock.add("workers", JsonArray())
                stock.add("histories", JsonArray())
                stock.add("chosenSections", body.getAsJsonArray("sections") ?: JsonArray())
                stock.add("customMaterials", JsonArray())
                stock.add("customPaints", JsonArray())
                stock.addProperty("cost", unitCost(product, stock) * count)
                addProduction(call.store, stock, count, workers)
                ok(listOf(listRow(call.store.insert(INVENTORIES, stock))), message = "Tạo đơn sản xuất thành công")
            }
        }
    }

    // `count` units more produced by `workers` (a new history entry), and/or `sold` units taken out.
    route("PUT", "inventory-services/{id}") { call ->
        val stock = call.ownStock()
        val body = call.json?.takeIf { it.isJsonObject }?.asJsonObject ?: JsonObject()
        val count = body.int("count")
        val sold = body.int("sold")
        val workers = body.getAsJsonArray("workers") ?: JsonArray()
        when {
            count < 0 || sold < 0 || count + sold == 0 -> fail("Vui lòng nhập số lượng")
            count > 0 && workers.size() == 0 -> fail("Vui lòng chọn nhân công")
            stock.int("sold") + sold > stock.int("count") + count -> fail("Chỉ còn ${stock.int("count") - stock.int("sold")} sản phẩm trong kho")
            else -> {
                if (count > 0) addProduction(call.store, stock, count, workers)
                stock.addProperty("count", stock.int("count") + count)
                stock.addProperty("sold", stock.int("sold") + sold)
                stock.addProperty("utime", now())
                ok(listOf(listRow(stock)), message = "Cập nhật kho thành công")
            }
        }
    }

    route("DELETE", "inventory-services/{id}") { call ->
        call.store.table(INVENTORIES).remove(call.ownStock())
        ok(message = "Xoá sản phẩm thành công")
    }

    // Deleting a production entry takes its units out of the count, unless they are already sold.
    route("DELETE", "inventory-services/history/{id}") { call ->
        val factory = call.stockFactory()
        val stock = call.store.table(INVENTORIES).firstOrNull { s ->
            s.str("factory") == factory && s.getAsJsonArray("histories").any { it.asJsonObject.str("_id") == call.params["id"] }
        }
        val history = stock?.getAsJsonArray("histories")?.first { it.asJsonObject.str("_id") == call.params["id"] }?.asJsonObject
        when {
            stock == null || history == null -> fail("Không tìm thấy lịch sử")
            stock.int("count") - history.int("count") < stock.int("sold") -> fail("Không thể xoá: số sản phẩm này đã được xuất kho")
            else -> {
                stock.getAsJsonArray("histories").remove(history)
                stock.addProperty("count", stock.int("count") - history.int("count"))
                stock.addProperty("utime", now())
                ok(message = "Xoá lịch sử thành công")
            }
        }
    }

    // The catalogue product as made for this stock product: sections with the chosen size, material and
    // paint, the production history with its workers; meta = [EstimateRespone].
    route("GET", "products/{id}/inventory/{iid}") { call ->
        val stock = call.ownStock("iid")
        val product = call.store.find("products", call.params["id"] ?: "")?.takeIf { it.str("_id") == stock.str("product") }
                ?: throw ReplyException(fail("Không tìm thấy sản phẩm"))
        val detail = product.deepCopy()
        for (key in listOf("_id", "code", "status", "ctime", "utime", "properties")) detail.add(key, stock.get(key).deepCopy())
        detail.addProperty("numOfOrder", stock.int("count"))
        detail.add("factories", JsonArray().apply {
            add(JsonObject().apply {
                addProperty("_id", stock.str("_id"))
                addProperty("status", 1)
                addProperty("biding", "")
                addProperty("deadline", "")
                add("info", JsonObject().apply { addProperty("_id", stock.str("factory")) })
            })
        })
        for (section in detail.getAsJsonArray("sections") ?: JsonArray()) {
            val chosen = chosenSection(stock, section.asJsonObject)
            section.asJsonObject.add("properties", JsonObject().apply {
                add("size", section.asJsonObject.getAsJsonArray("sizes")?.firstOrNull { it.asJsonObject.str("size") == stock.str("size") } ?: JsonObject())
                add("material", chosen.first ?: JsonObject())
                add("paint", chosen.second ?: JsonObject())
            })
        }
        detail.add("histories", JsonArray().apply {
            stock.getAsJsonArray("histories").forEach { add(populatedHistory(call.store, it.asJsonObject)) }
        })
        val unit = unitCost(product, stock)
        val estimate = JsonObject().apply {
            addProperty("price", plain(unit))
            addProperty("total", 0.0)
            addProperty("deposit", 0)
            addProperty("finishPayment", 0)
            addProperty("totalPrice", unit * stock.int("count"))
        }
        ok(listOf(detail), JsonArray().apply { add(estimate) })
    }

    // The materials a stock product needs (ExportMaterial): per section its chosen material and paint,
    // the product's extra materials and the replacements added later, each with the factory's stock.
    route("GET", "inventory-services/get-materials/{id}") { call ->
        val stock = call.ownStock()
        val factory = stock.str("factory")
        val product = call.store.find("products", stock.str("product")) ?: JsonObject()
        val count = stock.int("count").toDouble()
        val sheet = JsonObject()
        sheet.add("sections", JsonArray().apply {
            for (section in product.getAsJsonArray("sections") ?: JsonArray()) {
                val s = section.asJsonObject
                val (material, paint) = chosenSection(stock, s)
                val need = s.int("count") * count
                add(JsonObject().apply {
                    addProperty("id", s.str("_id"))
                    addProperty("name", s.str("name"))
                    add("materials", JsonArray().apply {
                        material?.let { add(call.store.exportRow(factory, stock.str("_id"), it, 1, need, 1, s.str("_id"))) }
                        paint?.let { add(call.store.exportRow(factory, stock.str("_id"), it, 0, need, 1, s.str("_id"))) }
                    })
                })
            }
        })
        sheet.add("extraMaterial", JsonArray().apply {
            for (extra in product.getAsJsonArray("extraMaterials") ?: JsonArray()) {
                val material = extra.asJsonObject.getAsJsonObject("material")
                val need = (extra.asJsonObject.str("amount").toDoubleOrNull() ?: 0.0) * count
                add(call.store.exportRow(factory, stock.str("_id"), material, material.str("type").toIntOrNull() ?: 0, need, 2, ""))
            }
        })
        for (key in listOf("customMaterials", "customPaints")) {
            sheet.add(key, JsonArray().apply {
                stock.getAsJsonArray(key).forEach {
                    val added = it.asJsonObject
                    add(call.store.exportRow(factory, stock.str("_id"), added, added.int("materialType"), added.double("amount"), 3, ""))
                }
            })
        }
        ok(listOf(sheet))
    }

    // Replacement materials ({materials:[{amount, materialId}]}) or paints ({paints:[{amount, paintId}]}).
    route("PUT", "inventory-services/add-materials/{id}") { call ->
        val stock = call.ownStock()
        val body = call.json?.takeIf { it.isJsonObject }?.asJsonObject ?: JsonObject()
        val added = ArrayList<Pair<String, JsonObject>>()
        for ((key, table, idKey) in listOf(Triple("materials", MATERIALS, "materialId"), Triple("paints", PAINTS, "paintId"))) {
            for (item in body.getAsJsonArray(key) ?: JsonArray()) {
                val material = call.store.find(table, item.asJsonObject.str(idKey))?.takeIf { it.str("factory") == stock.str("factory") }
                        ?: throw ReplyException(fail("Không tìm thấy nguyên liệu"))
                if (item.asJsonObject.double("amount") <= 0) throw ReplyException(fail("Vui lòng nhập số lượng"))
                added.add((if (key == "materials") "customMaterials" else "customPaints") to JsonObject().apply {
                    for (member in listOf("code", "name", "unit")) addProperty(member, material.str(member))
                    addProperty("materialType", material.int("type"))
                    addProperty("amount", item.asJsonObject.double("amount"))
                })
            }
        }
        if (added.isEmpty()) {
            fail("Vui lòng chọn nguyên liệu")
        } else {
            added.forEach { (key, row) -> stock.getAsJsonArray(key).add(row) }
            ok(message = "Thêm nguyên liệu thành công")
        }
    }

    // The factory's materials of one kind (1 wood .. 5 other), newest first; search matches name or code.
    route("GET", "materials") { call ->
        val factory = call.stockFactory()
        val type = call.query["type"] ?: ""
        val search = call.query["search"] ?: ""
        ok(call.store.table(MATERIALS).filter {
            it.str("factory") == factory && (type.isEmpty() || it.str("type") == type) &&
                    (it.str("name").contains(search, true) || it.str("code").contains(search, true))
        }.reversed())
    }

    route("GET", "paints") { call ->
        val factory = call.stockFactory()
        ok(call.store.table(PAINTS).filter { it.str("factory") == factory }.reversed())
    }

    route("POST", "materials") { call ->
        val type = call.field("type").toIntOrNull() ?: 0
        if (type !in 1..5) fail("Loại nguyên liệu không hợp lệ") else createMaterial(call, MATERIALS, "NL") { it.addProperty("type", type) }
    }

    route("POST", "paints") { call ->
        val ratio = call.field("ratioToM2").toIntOrNull() ?: 0
        if (ratio <= 0) fail("Vui lòng nhập tỉ lệ quy đổi") else createMaterial(call, PAINTS, "SO") {
            it.addProperty("type", 0)
            it.addProperty("ratioToM2", ratio)
        }
    }

    // The material detail deletes paints through this route too.
    route("DELETE", "materials/{id}") { call ->
        val factory = call.stockFactory()
        val table = listOf(MATERIALS, PAINTS).firstOrNull { t -> call.store.find(t, call.params["id"] ?: "")?.str("factory") == factory }
        if (table == null) {
            fail("Không tìm thấy nguyên liệu")
        } else {
            call.store.table(table).remove(call.store.find(table, call.params["id"] ?: ""))
            ok(message = "Xoá nguyên liệu thành công")
        }
    }

    // Material received into stock: form code, amount (in the stored unit), price per unit.
    route("POST", "materials-history/import") { call ->
        val material = call.store.stockItem(call.stockFactory(), call.field("code"))
        val amount = call.field("amount").toBigDecimalOrNull()
        val price = call.field("price").toDoubleOrNull() ?: 0.0
        when {
            material == null -> fail("Không tìm thấy nguyên liệu")
            amount == null || amount.signum() <= 0 || price <= 0 -> fail("Vui lòng nhập đủ thông tin")
            else -> ok(listOf(moveStock(call.store, material, amount, price, 1, JsonObject())), message = "Nhập kho thành công")
        }
    }

    // Material taken out of stock for an order or a stock product: form code, amount (in the stored
    // unit), orderId, exportType (1 section, 2 extra, 3 replacement), sectionId for section materials.
    route("POST", "materials-history/export") { call ->
        val material = call.store.stockItem(call.stockFactory(), call.field("code"))
        val amount = call.field("amount").toBigDecimalOrNull()
        when {
            material == null -> fail("Không tìm thấy nguyên liệu")
            amount == null || amount.signum() <= 0 || call.field("orderId").isEmpty() -> fail("Vui lòng nhập số lượng xuất")
            amount > BigDecimal(material.str("amount")) -> fail("Tồn kho của ${material.str("name")} không đủ để xuất")
            else -> ok(listOf(moveStock(call.store, material, amount.negate(), material.double("price"), 2, JsonObject().apply {
                addProperty("orderId", call.field("orderId"))
                addProperty("exportType", call.field("exportType").toIntOrNull() ?: 0)
                addProperty("sectionId", call.field("sectionId"))
            })), message = "Xuất kho thành công")
        }
    }

    // A material's imports (type 1) and exports (type 2), oldest first.
    route("GET", "materials-history") { call ->
        val factory = call.stockFactory()
        ok(call.store.table(HISTORIES).filter { it.str("factory") == factory && it.str("code") == call.query["code"] })
    }

    // The factory's materials and paints whose name or code holds `search` (no sub-materials here).
    route("GET", "factories/resources") { call ->
        val factory = call.stockFactory()
        val search = call.query["search"] ?: ""
        fun found(table: String) = JsonArray().apply {
            call.store.table(table).filter {
                it.str("factory") == factory && (it.str("name").contains(search, true) || it.str("code").contains(search, true))
            }.forEach { add(it) }
        }
        ok(listOf(JsonObject().apply {
            add("materials", found(MATERIALS))
            add("paints", found(PAINTS))
            add("submaterials", JsonArray())
        }))
    }
}

/**
 * One row of an export sheet (ExportMaterial.Material): the factory's stock of `material`'s code and
 * what was exported of it for `orderId` (by its history), against `required`. Customer orders can build
 * their sheets with it too.
 */
fun Store.exportRow(factory: String, orderId: String, material: JsonObject, materialType: Int, required: Double,
                    exportType: Int, sectionId: String): JsonObject {
    val code = material.str("code")
    val exported = table(HISTORIES).filter {
        it.str("factory") == factory && it.str("code") == code && it.str("orderId") == orderId &&
                it.int("exportType") == exportType && it.str("sectionId") == sectionId
    }.sumOf { it.double("export") }
    return JsonObject().apply {
        addProperty("code", code)
        addProperty("name", material.str("name"))
        addProperty("unit", material.str("unit"))
        addProperty("amount", stockItem(factory, code)?.double("amount") ?: 0.0)
        addProperty("exported", exported)
        addProperty("need", maxOf(0.0, required - exported))
        addProperty("sectionId", sectionId)
        addProperty("materialType", materialType)
    }
}

/** The factory's material or paint with this code. */
fun Store.stockItem(factory: String, code: String): JsonObject? =
        (table(MATERIALS) + table(PAINTS)).firstOrNull { it.str("factory") == factory && it.str("code") == code }

/** The logged-in user's factory; a user without one is refused. */
private fun Call.stockFactory(): String {
    val factory = requireUser().getAsJsonArray("factories")?.firstOrNull()?.asJsonObject?.str("info") ?: ""
    if (factory.isEmpty()) throw ReplyException(fail("Tài khoản chưa có xưởng"))
    return factory
}

/** The stock product params[key] of the user's factory, else a refusal. */
private fun Call.ownStock(key: String = "id"): JsonObject {
    val factory = stockFactory()
    return store.find(INVENTORIES, params[key] ?: "")?.takeIf { it.str("factory") == factory }
            ?: throw ReplyException(fail("Không tìm thấy sản phẩm"))
}

private fun JsonObject.int(name: String): Int = get(name)?.takeIf { it.isJsonPrimitive }?.asInt ?: 0

private fun JsonObject.double(name: String): Double = get(name)?.takeIf { it.isJsonPrimitive }?.asDouble ?: 0.0

/** The code after the highest `prefix`NNNN in `rows`, so codes stay unique after deletions. */
private fun nextCode(prefix: String, rows: List<JsonObject>): String =
        prefix + "%04d".format((rows.mapNotNull { it.str("code").removePrefix(prefix).toIntOrNull() }.maxOrNull() ?: 0) + 1)

private fun plain(value: Double): String = BigDecimal(value.toString()).stripTrailingZeros().toPlainString()

/** A stock product as lists show it (OrderResponse: workers[].worker is an id). */
private fun listRow(stock: JsonObject): JsonObject = stock.deepCopy().apply { INTERNAL.forEach { remove(it) } }

/** The material and paint chosen for this product section when the stock product was ordered. */
private fun chosenSection(stock: JsonObject, section: JsonObject): Pair<JsonObject?, JsonObject?> {
    val chosen = stock.getAsJsonArray("chosenSections").firstOrNull { it.asJsonObject.str("sectionId") == section.str("_id") }?.asJsonObject
    fun pick(list: String, id: String) = section.getAsJsonArray(list)?.firstOrNull { it.asJsonObject.str("_id") == id }?.asJsonObject
    return pick("materials", chosen?.str("materialId") ?: "") to pick("paints", chosen?.str("paintId") ?: "")
}

/** Cost of the materials of one unit: chosen material and paint per section part, and the extras. */
private fun unitCost(product: JsonObject, stock: JsonObject): Double {
    var cost = 0.0
    for (section in product.getAsJsonArray("sections") ?: JsonArray()) {
        val (material, paint) = chosenSection(stock, section.asJsonObject)
        cost += ((material?.double("price") ?: 0.0) + (paint?.double("price") ?: 0.0)) * section.asJsonObject.int("count")
    }
    for (extra in product.getAsJsonArray("extraMaterials") ?: JsonArray()) {
        cost += extra.asJsonObject.getAsJsonObject("material").double("price") * (extra.asJsonObject.str("amount").toDoubleOrNull() ?: 0.0)
    }
    return cost
}

/** Records `count` units made by `workers` ([{worker, percentage}]) and adds them to the product's workers. */
private fun addProduction(store: Store, stock: JsonObject, count: Int, workers: JsonArray) {
    val entries = JsonArray()
    for (w in workers) {
        val entry = JsonObject()
        entry.addProperty("worker", w.asJsonObject.str("worker"))
        entry.addProperty("percentage", Math.round(w.asJsonObject.double("percentage")).toInt())
        entries.add(entry)
        if (stock.getAsJsonArray("workers").none { it.asJsonObject.str("worker") == entry.str("worker") }) {
            stock.getAsJsonArray("workers").add(entry.deepCopy())
        }
    }
    stock.getAsJsonArray("histories").add(JsonObject().apply {
        addProperty("_id", store.newId())
        addProperty("count", count)
        addProperty("utime", now())
        add("workers", entries)
    })
}

/** A production entry with its workers as Worker objects. */
private fun populatedHistory(store: Store, history: JsonObject): JsonObject = history.deepCopy().apply {
    getAsJsonArray("workers").forEach {
        val id = it.asJsonObject.str("worker")
        it.asJsonObject.add("worker", store.find("workers", id)?.deepCopy() ?: JsonObject().apply {
            addProperty("_id", id)
            addProperty("name", "")
            addProperty("type", "0")
        })
    }
}

/** Creates a material or paint from the create form (JSON or form fields), with its first import. */
private fun createMaterial(call: Call, table: String, prefix: String, kind: (JsonObject) -> Unit): Reply {
    val factory = call.stockFactory()
    val amount = call.field("amount").toBigDecimalOrNull()
    val price = call.field("price").toDoubleOrNull() ?: 0.0
    val text = listOf("name", "unit", "origin", "quality", "distributor").associateWith { call.field(it).trim() }
    if (text.values.any { it.isEmpty() } || amount == null || amount.signum() <= 0 || price <= 0) {
        return fail("Vui lòng nhập đủ thông tin")
    }
    val material = JsonObject()
    text.forEach { (key, value) -> material.addProperty(key, value) }
    material.addProperty("note", call.field("note").trim())
    material.addProperty("code", nextCode(prefix, call.store.table(table).filter { it.str("factory") == factory }))
    material.addProperty("factory", factory)
    material.addProperty("price", price)
    material.addProperty("amount", 0.0)
    kind(material)
    call.store.insert(table, material)
    moveStock(call.store, material, amount, price, 1, JsonObject())
    return ok(listOf(material), message = "Thêm nguyên liệu thành công")
}

/** Moves `amount` (negative: out) of a material's stock and records it in its history (type 1 in, 2 out). */
private fun moveStock(store: Store, material: JsonObject, amount: BigDecimal, price: Double, type: Int, extra: JsonObject): JsonObject {
    val available = BigDecimal(material.str("amount")).add(amount)
    material.addProperty("amount", available.toDouble())
    material.addProperty("utime", now())
    if (type == 1) material.addProperty("price", price)
    val history = extra
    history.addProperty("code", material.str("code"))
    history.addProperty("factory", material.str("factory"))
    history.addProperty("type", type)
    history.addProperty("import", if (type == 1) amount.stripTrailingZeros().toPlainString() else "")
    history.addProperty("export", if (type == 2) amount.negate().toDouble() else 0.0)
    history.addProperty("available", available.toDouble())
    history.addProperty("price", price)
    return store.insert(HISTORIES, history)
}
