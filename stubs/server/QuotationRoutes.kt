// Stand-in for the app's REST server, which cannot be had here: the products routes the app calls and the
// reference data of its forms. Customers' product requests that a factory is asked to quote (GET
// products?status=20, GET products/{id}, POST products/biding/{id}), the price estimate (POST
// products/price-bid-estimating), the factory's own catalogue products (GET products?type=1&..., POST
// products, PUT products/status/{id}, DELETE products/{id}), a product as ordered (GET products/{id}?order=)
// and globals, categories, globals/get-location-info. Products live in the store's "products" table
// (productType 0: a customer's request, its "factories" = the factories asked to quote it, "info" = factory
// id, status 5 once that factory sent its quotation; productType 1: a catalogue product of the factory
// "factory"); sent quotations live in "quotations". The factory is that of the logged-in user
// (users.factories[0].info). Not part of the app.
package server

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.math.BigDecimal

private const val PRODUCTS = "products"
private const val QUOTATIONS = "quotations"
private const val REQUEST = 0
private const val CATALOGUE = 1
private const val REQUEST_OPEN = 20
private const val QUOTED = 5

/** Estimate rules: boards 2 cm thick for materials sold by m3, 10 m2 per litre of paint, a 30% deposit. */
private const val BOARD_THICKNESS = 0.02
private const val PAINT_COVERAGE = 10.0
private const val DEPOSIT_RATE = 0.3

fun StandInServer.quotationRoutes() {
    // status=20: the open requests the factory is asked to quote and has not quoted yet; type=1, status,
    // limit, offset: its catalogue products, paged; type=1, status, name: the same, found by name.
    route("GET", "products") { call ->
        val factory = call.userFactory()
        val statuses = (call.query["status"] ?: "").split(',').map { it.trim() }.filter { it.isNotEmpty() }
        val type = call.query["type"]?.toIntOrNull() ?: REQUEST
        val name = call.query["name"] ?: ""
        okPage(call.store.table(PRODUCTS).filter {
            it.num("productType") == type && (statuses.isEmpty() || it.str("status") in statuses) && it.str("name").contains(name, true) &&
                    if (type == CATALOGUE) factory.isNotEmpty() && it.str("factory") == factory
                    else ownEntry(it, factory)?.let { entry -> entry.num("status") != QUOTED } == true
        }.sortedByDescending { it.str("ctime") }.map { productRow(it, factory) }, call)
    }

    // A product, with meta = [its estimate]; with `order` (an order of the factory for this product):
    // as ordered, each section with the chosen size, material and paint. A quotation id (the
    // factories[].biding of a quoted request) gives that quotation.
    route("GET", "products/{id}") { call ->
        val factory = call.userFactory()
        val quotation = call.store.find(QUOTATIONS, call.params["id"]!!)
        if (quotation != null) {
            if (quotation.str("factory") != factory) refuse("Không tìm thấy báo giá")
            val product = call.store.find(PRODUCTS, quotation.str("product"))
            ok(listOf(quotationRow(quotation)), estimates(runCatching { estimate(call.store, estimateBody(quotation), product) }.getOrNull()))
        } else {
            val product = call.store.find(PRODUCTS, call.params["id"]!!)
                    ?.takeIf { it.num("productType") != CATALOGUE || it.str("factory") == factory }
                    ?: refuse("Không tìm thấy sản phẩm")
            val order = call.query["order"]?.let { call.store.find("orders", it) }
                    ?.takeIf { it.str("product") == product.str("_id") && it.str("factory") == factory }
            if (order != null) {
                ok(listOf(orderedDetail(product, order)), estimates(orderEstimate(product, order)))
            } else {
                ok(listOf(productDetail(product, factory)), estimates(runCatching { estimate(call.store, estimateBody(product), product) }.getOrNull()))
            }
        }
    }

    // EstimateRequest: the price of one unit and of `count` units after the quantity discount.
    route("POST", "products/price-bid-estimating") { call ->
        val body = call.body()
        ok(listOf(estimate(call.store, body, call.store.find(PRODUCTS, body.str("productId")))))
    }

    // QuotationRequest: the factory's quotation for an open request it is asked to quote.
    route("POST", "products/biding/{id}") { call ->
        val factory = call.requireFactory()
        val body = call.body()
        val product = call.store.find(PRODUCTS, call.params["id"]!!)?.takeIf { it.num("productType") == REQUEST }
                ?: refuse("Không tìm thấy yêu cầu báo giá")
        val entry = ownEntry(product, factory)
        when {
            entry == null -> fail("Xưởng không được mời báo giá yêu cầu này")
            product.num("status") != REQUEST_OPEN -> fail("Yêu cầu đã đóng, không nhận thêm báo giá")
            entry.num("status") == QUOTED -> fail("Xưởng đã gửi báo giá cho yêu cầu này")
            else -> quoteError(call.store, body, product)?.let { fail(it) } ?: run {
                val quotation = quote(call.store, body, product)
                quotation.addProperty("product", product.str("_id"))
                quotation.addProperty("factory", factory)
                quotation.addProperty("name", product.str("name"))
                quotation.addProperty("description", product.str("description"))
                quotation.add("images", product.get("images")?.deepCopy() ?: JsonArray())
                quotation.addProperty("amount", product.getAsJsonObject("properties")?.num("amount") ?: 1)
                call.store.insert(QUOTATIONS, quotation)
                entry.addProperty("status", QUOTED)
                entry.addProperty("biding", quotation.str("_id"))
                product.addProperty("utime", now())
                ok(listOf(quotationRow(quotation)), message = "Gửi báo giá thành công")
            }
        }
    }

    // CatalogRequest: a new catalogue product of the factory (status 1, not yet sent for approval).
    route("POST", "products") { call ->
        val factory = call.requireFactory()
        val body = call.body()
        when {
            body.str("name").isBlank() -> fail("Vui lòng nhập tên sản phẩm")
            else -> quoteError(call.store, body, null)?.let { fail(it) } ?: run {
                val product = quote(call.store, body, null)
                val place = call.store.find("factories", factory)
                product.addProperty("code", "SP" + "%04d".format((call.store.table(PRODUCTS).mapNotNull { it.str("code").removePrefix("SP").toIntOrNull() }.maxOrNull() ?: 0) + 1))
                product.addProperty("productType", CATALOGUE)
                product.addProperty("status", 1)
                product.addProperty("numOfOrder", 0)
                product.addProperty("factory", factory)
                product.addProperty("name", body.str("name").trim())
                product.addProperty("description", body.str("description").trim())
                product.add("images", JsonArray().apply {
                    body.getAsJsonArray("imageIds")?.forEach { id -> call.store.find("images", id.asString)?.let { add(it.deepCopy()) } }
                })
                product.add("factories", JsonArray())
                val unit = estimate(call.store, estimateBody(product), product).dbl("price")
                product.add("properties", JsonObject().apply {
                    addProperty("amount", 1)
                    add("city", body.get("city")?.takeIf { it.isJsonObject && it.asJsonObject.str("code").isNotEmpty() } ?: place?.get("city")?.deepCopy())
                    add("district", body.get("district")?.takeIf { it.isJsonObject && it.asJsonObject.str("code").isNotEmpty() } ?: place?.get("district")?.deepCopy())
                    addProperty("price", unit)
                    addProperty("totalPrice", unit)
                })
                ok(listOf(productRow(call.store.insert(PRODUCTS, product), factory)), message = "Tạo sản phẩm thành công")
            }
        }
    }

    // Form `status`: the factory sends its new catalogue product for approval (1 → 5).
    route("PUT", "products/status/{id}") { call ->
        val product = call.ownCatalogueProduct()
        val status = call.field("status").toIntOrNull()
        if (product.num("status") != 1 || status != 5) {
            fail("Không thể chuyển sản phẩm sang trạng thái này")
        } else {
            product.addProperty("status", status)
            product.addProperty("utime", now())
            ok(listOf(productRow(product, product.str("factory"))), message = "Đã gửi yêu cầu duyệt sản phẩm")
        }
    }

    route("DELETE", "products/{id}") { call ->
        val product = call.ownCatalogueProduct()
        if (call.store.table("orders").any { it.str("product") == product.str("_id") && it.num("status") !in listOf(11, 99) }) {
            fail("Sản phẩm đang có đơn hàng, không thể xoá")
        } else {
            call.store.table(PRODUCTS).remove(product)
            ok(message = "Xoá sản phẩm thành công")
        }
    }

    // The lists the quotation and catalogue wizards choose from (ResponseObjectModel: one object).
    route("GET", "globals") { call ->
        okObject(JsonObject().apply {
            add("paints", JsonArray().apply { call.store.table("globals.paints").forEach { add(it) } })
            add("materials", JsonArray().apply { call.store.table("globals.materials").forEach { add(it) } })
            add("categories", JsonArray().apply { topCategories(call.store).forEach { add(it) } })
            add("productStyles", JsonArray().apply { call.store.table("productStyles").forEach { add(it) } })
        })
    }

    // The product categories; with cat_id: the sub-categories of that category.
    route("GET", "categories") { call ->
        val parent = call.query["cat_id"]
        ok(if (parent == null) topCategories(call.store) else call.store.table("categories").filter { it.str("parentCatId") == parent })
    }

    // The cities; with areaCode: the districts of that city.
    route("GET", "globals/get-location-info") { call ->
        val city = call.query["areaCode"]
        val areas = if (city == null) call.store.table("cities") else call.store.table("districts").filter { it.str("city") == city }
        ok(areas.map { area -> JsonObject().apply { addProperty("code", area.str("code")); addProperty("name", area.str("name")) } })
    }
}

private fun Call.userFactory(): String =
        store.sessions[token]?.let { store.find("users", it) }?.getAsJsonArray("factories")?.firstOrNull()?.asJsonObject?.str("info") ?: ""

private fun Call.requireFactory(): String {
    requireUser()
    return userFactory().ifEmpty { refuse("Tài khoản chưa có xưởng") }
}

private fun Call.body(): JsonObject = json?.takeIf { it.isJsonObject }?.asJsonObject ?: JsonObject()

private fun Call.ownCatalogueProduct(): JsonObject {
    val factory = requireFactory()
    return store.find(PRODUCTS, params["id"]!!)?.takeIf { it.num("productType") == CATALOGUE && it.str("factory") == factory }
            ?: refuse("Không tìm thấy sản phẩm")
}

private fun JsonObject.num(name: String): Int = get(name)?.takeIf { it.isJsonPrimitive }?.asDouble?.toInt() ?: 0

private fun JsonObject.dbl(name: String): Double = get(name)?.takeIf { it.isJsonPrimitive }?.asString?.toDoubleOrNull() ?: 0.0

private fun JsonObject.list(name: String): List<JsonObject> =
        get(name)?.takeIf { it.isJsonArray }?.asJsonArray?.filter { it.isJsonObject }?.map { it.asJsonObject } ?: emptyList()

private fun JsonObject.ids(name: String): List<String> =
        get(name)?.takeIf { it.isJsonArray }?.asJsonArray?.filter { it.isJsonPrimitive }?.map { it.asString } ?: emptyList()

private fun plain(value: Double): String = BigDecimal.valueOf(value).stripTrailingZeros().toPlainString()

private fun topCategories(store: Store): List<JsonObject> = store.table("categories").filter { it.str("parentCatId").isEmpty() }

/** The request's entry for this factory (null: the factory is not asked to quote it). */
private fun ownEntry(product: JsonObject, factory: String): JsonObject? =
        if (factory.isEmpty()) null else product.list("factories").firstOrNull { it.str("info") == factory }

/** A list row (OrderResponse, CatalogDetail): a request shows only this factory's entry in `factories`. */
private fun productRow(product: JsonObject, factory: String): JsonObject = product.deepCopy().apply {
    remove("factory")
    if (num("productType") == REQUEST) add("factories", JsonArray().apply { ownEntry(product, factory)?.let { add(it.deepCopy()) } })
}

/** OrderDetail: factories[].info is an object {_id}; a request shows this factory's entry first (or all when not asked). */
private fun productDetail(product: JsonObject, factory: String): JsonObject = product.deepCopy().apply {
    remove("factory")
    val entries = ownEntry(product, factory)?.let { listOf(it) } ?: product.list("factories")
    add("factories", detailEntries(entries))
}

private fun detailEntries(entries: List<JsonObject>): JsonArray = JsonArray().apply {
    entries.forEach { entry -> add(entry.deepCopy().apply { add("info", JsonObject().apply { addProperty("_id", entry.str("info")) }) }) }
}

/** The product as the order has it: the order's factories, count and price, each section's chosen size, material and paint. */
private fun orderedDetail(product: JsonObject, order: JsonObject): JsonObject = product.deepCopy().apply {
    remove("factory")
    add("factories", detailEntries(order.list("factories")))
    addProperty("numOfOrder", order.num("count"))
    add("properties", order.get("properties")?.deepCopy() ?: JsonObject())
    for (section in list("sections")) {
        val chosen = order.list("chosenSections").firstOrNull { it.str("sectionId") == section.str("_id") } ?: JsonObject()
        section.add("properties", JsonObject().apply {
            add("size", section.list("sizes").firstOrNull { it.str("size") == order.str("size") } ?: JsonObject())
            add("material", section.list("materials").firstOrNull { it.str("_id") == chosen.str("materialId") } ?: JsonObject())
            add("paint", section.list("paints").firstOrNull { it.str("_id") == chosen.str("paintId") } ?: JsonObject())
        })
    }
}

private fun orderEstimate(product: JsonObject, order: JsonObject): JsonObject = JsonObject().apply {
    val cost = order.dbl("cost")
    addProperty("price", plain(order.getAsJsonObject("properties")?.dbl("price") ?: 0.0))
    addProperty("total", product.list("sections").sumOf { it.dbl("time") })
    addProperty("deposit", order.num("prepay"))
    addProperty("finishPayment", Math.round(cost - order.num("prepay")))
    addProperty("totalPrice", cost)
}

private fun estimates(estimate: JsonObject?): JsonArray = JsonArray().apply { estimate?.let { add(it) } }

/** A quotation as GET products/{biding} gives it (Quotation). */
private fun quotationRow(quotation: JsonObject): JsonObject = quotation.deepCopy().apply {
    remove("product")
    remove("factory")
}

/** The EstimateRequest of a stored product or quotation: its first size, material and paint per section. */
private fun estimateBody(stored: JsonObject): JsonObject = JsonObject().apply {
    addProperty("count", stored.getAsJsonObject("properties")?.num("amount") ?: stored.num("amount"))
    addProperty("profit", stored.dbl("desiredProfit"))
    addProperty("profit_workers", stored.dbl("profitWorked"))
    add("sections", JsonArray().apply {
        stored.list("sections").forEach { s ->
            add(JsonObject().apply {
                addProperty("_id", s.str("_id"))
                addProperty("time", s.num("time"))
                addProperty("count", s.num("count"))
                addProperty("materialId", s.list("materials").firstOrNull()?.str("_id") ?: "")
                addProperty("paintId", s.list("paints").firstOrNull()?.str("_id") ?: "")
                add("size", s.list("sizes").firstOrNull() ?: JsonObject())
            })
        }
    })
    add("extraMaterials", JsonArray().apply {
        stored.list("extraMaterials").forEach { e ->
            add(JsonObject().apply {
                addProperty("materialId", e.getAsJsonObject("material")?.str("_id") ?: "")
                addProperty("amount", e.str("amount"))
            })
        }
    })
    add("quotations", stored.get("quotations")?.deepCopy() ?: JsonArray())
}

/**
 * A material ("materials"), paint ("paints") or extra material ("extraMaterials") by id: the product's own,
 * else the system's (globals), else the factory's stock.
 */
private fun resource(store: Store, product: JsonObject?, kind: String, id: String): JsonObject? {
    if (id.isEmpty()) return null
    val own = product?.let { p ->
        if (kind == "extraMaterials") p.list(kind).mapNotNull { it.getAsJsonObject("material") }.firstOrNull { it.str("_id") == id }
        else p.list("sections").flatMap { it.list(kind) }.firstOrNull { it.str("_id") == id }
    }
    val tables = if (kind == "paints") listOf("globals.paints", "stockPaints") else listOf("globals.materials", "stockMaterials")
    return own ?: tables.asSequence().mapNotNull { store.find(it, id) }.firstOrNull()
}

private fun refuse(message: String): Nothing = throw ReplyException(fail(message))

/**
 * The estimate of an EstimateRequest (EstimateRespone). Per section and piece: the material (by m3: the
 * surface of the size box as 2 cm boards; by m2: that surface; otherwise one unit) and the paint for that
 * surface; plus the section's hours at profit_workers per hour; plus the extra materials; then the profit %.
 * `count` units (at least 1) get the discount of the quantity range they fall in.
 */
fun estimate(store: Store, body: JsonObject, product: JsonObject?): JsonObject {
    val sections = body.list("sections")
    if (sections.isEmpty()) refuse("Vui lòng nhập ít nhất một hạng mục")
    var cost = 0.0
    var hours = 0.0
    for (section in sections) {
        val size = section.getAsJsonObject("size") ?: JsonObject()
        val (d, w, h) = listOf("depth", "width", "height").map { size.dbl(it) / 100 }
        if (d <= 0 || w <= 0 || h <= 0) refuse("Kích thước hạng mục không hợp lệ")
        val material = resource(store, product, "materials", section.str("materialId")) ?: refuse("Không tìm thấy nguyên liệu đã chọn")
        val paint = resource(store, product, "paints", section.str("paintId")) ?: refuse("Không tìm thấy sơn đã chọn")
        val surface = 2 * (d * w + d * h + w * h)
        val materialAmount = when (material.str("unit").lowercase()) {
            "m3", "m³" -> surface * BOARD_THICKNESS
            "m2", "m²" -> surface
            else -> 1.0
        }
        val litres = surface / (paint.dbl("ratioToM2").takeIf { it > 0 } ?: PAINT_COVERAGE)
        cost += section.num("count") * (material.dbl("price") * materialAmount + paint.dbl("price") * litres) +
                section.num("time") * body.dbl("profit_workers")
        hours += section.num("time")
    }
    for (extra in body.list("extraMaterials")) {
        val material = resource(store, product, "extraMaterials", extra.str("materialId")) ?: refuse("Không tìm thấy nguyên liệu đã chọn")
        cost += material.dbl("price") * extra.dbl("amount")
    }
    val unit = Math.round(cost * (1 + body.dbl("profit") / 100)).toDouble()
    val count = maxOf(1, body.num("count"))
    val discount = body.list("quotations").firstOrNull {
        val range = it.ids("range").mapNotNull { n -> n.toDoubleOrNull() }
        range.size == 2 && count >= range[0] && count <= range[1]
    }?.dbl("discount") ?: 0.0
    val total = Math.round(unit * count * (1 - discount / 100)).toDouble()
    val deposit = Math.round(total * DEPOSIT_RATE)
    return JsonObject().apply {
        addProperty("price", plain(unit))
        addProperty("total", hours)
        addProperty("deposit", deposit)
        addProperty("finishPayment", Math.round(total) - deposit)
        addProperty("totalPrice", total)
    }
}

/** What makes a QuotationRequest / CatalogRequest unacceptable, or null. */
private fun quoteError(store: Store, body: JsonObject, product: JsonObject?): String? {
    val sizes = body.ids("sizes")
    val sections = body.list("sections")
    return when {
        sections.isEmpty() -> "Vui lòng nhập ít nhất một hạng mục"
        sizes.isEmpty() || sizes.any { it !in listOf("S", "M", "L") } -> "Vui lòng chọn số kích thước"
        sections.any { it.str("name").isBlank() || it.num("count") < 1 || it.num("time") < 1 || it.ids("materialIds").isEmpty() || it.ids("paintIds").isEmpty() } ->
            "Vui lòng nhập đủ thông tin các hạng mục"
        sections.any { s -> s.list("sizes").size < sizes.size || s.list("sizes").take(sizes.size).any { z -> listOf("depth", "width", "height").any { z.num(it) <= 0 } } } ->
            "Kích thước hạng mục không hợp lệ"
        sections.any { s -> s.ids("materialIds").any { resource(store, product, "materials", it) == null } || s.ids("paintIds").any { resource(store, product, "paints", it) == null } } ||
                body.list("extraMaterials").any { resource(store, product, "extraMaterials", it.str("materialId")) == null || it.dbl("amount") < 0 } ->
            "Không tìm thấy nguyên liệu đã chọn"
        body.dbl("profit") <= 0 || body.dbl("profit_workers") <= 0 -> "Vui lòng nhập lợi nhuận mong muốn và chi phí nhân công"
        body.list("quotations").isEmpty() -> "Vui lòng nhập chiết khấu theo số lượng"
        body.list("quotations").any { q -> q.ids("range").mapNotNull { it.toIntOrNull() }.let { it.size != 2 || it[0] < 1 || it[0] >= it[1] } } ->
            "Khoảng số lượng chiết khấu không hợp lệ"
        body.ids("categoryIds").isEmpty() || body.ids("categoryIds").any { store.find("categories", it) == null } -> "Vui lòng chọn danh mục sản phẩm"
        body.ids("styleId").size !in 1..3 || body.ids("styleId").any { store.find("productStyles", it) == null } -> "Vui lòng chọn từ 1 đến 3 phong cách"
        else -> null
    }
}

/** The stored form of an accepted QuotationRequest / CatalogRequest (Quotation keys), ids resolved to objects. */
private fun quote(store: Store, body: JsonObject, product: JsonObject?): JsonObject = JsonObject().apply {
    val sizes = body.ids("sizes")
    add("sizes", JsonArray().apply { sizes.forEach { add(it) } })
    add("sections", JsonArray().apply {
        body.list("sections").forEach { s ->
            add(JsonObject().apply {
                addProperty("_id", store.newId())
                addProperty("name", s.str("name").trim())
                addProperty("description", s.str("description"))
                addProperty("count", s.num("count"))
                addProperty("time", s.num("time"))
                add("sizes", JsonArray().apply {
                    s.list("sizes").take(sizes.size).forEachIndexed { i, z ->
                        add(JsonObject().apply {
                            addProperty("size", sizes[i])
                            listOf("depth", "width", "height").forEach { addProperty(it, z.num(it)) }
                        })
                    }
                })
                add("materials", resources(store, product, "materials", s.ids("materialIds")))
                add("paints", resources(store, product, "paints", s.ids("paintIds")))
            })
        }
    })
    add("extraMaterials", JsonArray().apply {
        body.list("extraMaterials").forEach { e ->
            add(JsonObject().apply {
                add("material", resources(store, product, "extraMaterials", listOf(e.str("materialId")))[0])
                addProperty("amount", e.str("amount"))
            })
        }
    })
    add("quotations", JsonArray().apply {
        body.list("quotations").forEach { q ->
            add(JsonObject().apply {
                addProperty("discount", q.dbl("discount"))
                add("time", q.get("time")?.deepCopy() ?: JsonArray())
                add("range", q.get("range")?.deepCopy() ?: JsonArray())
            })
        }
    })
    addProperty("desiredProfit", body.dbl("profit"))
    addProperty("profitWorked", body.dbl("profit_workers"))
    add("categories", JsonArray().apply { body.ids("categoryIds").forEach { add(subCategory(store.find("categories", it)!!)) } })
    add("styles", JsonArray().apply { body.ids("styleId").forEach { add(store.find("productStyles", it)!!.deepCopy()) } })
}

/** Materials as the product sections hold them (SubMaterial / Paint / quotation Material, `type` as text). */
private fun resources(store: Store, product: JsonObject?, kind: String, ids: List<String>): JsonArray = JsonArray().apply {
    ids.forEach { id ->
        val found = resource(store, product, kind, id)!!
        add(JsonObject().apply {
            for (key in listOf("_id", "code", "name", "unit")) addProperty(key, found.str(key))
            addProperty("price", found.dbl("price"))
            if (kind != "paints") addProperty("number", found.num("number"))
            if (kind == "extraMaterials") addProperty("type", found.str("type"))
        })
    }
}

private fun subCategory(category: JsonObject): JsonElement = JsonObject().apply {
    for (key in listOf("_id", "code", "unit", "name")) addProperty(key, category.str(key))
}
