// Stand-in for the app's REST server, which cannot be had here: the costs, depreciation and workers
// routes the app calls (cost lists and month totals, depreciating tools, the factory's workers and the
// orders a worker took part in). Rows live in the store's "costs", "depreciation" and "workers" tables
// and belong to the factory of the logged-in user (users.factories[0].info), since the app sends no
// factory id when it creates them. Not part of the app.
package server

import com.google.gson.JsonObject

fun StandInServer.costRoutes() {
    // Costs of one kind, paged (the cost lists), or all costs of a month (the month total and chart).
    route("GET", "costs") { call ->
        val factory = call.factoryOf(call.query["factory"])
        val type = call.query["cost_type"]
        val month = call.query["month"]?.let { monthKey(it) }
        okPage(call.store.table("costs").filter {
            it.str("factory") == factory && (type == null || it.str("cost_type") == type) &&
                    (month == null || monthKey(it.str("month")) == month)
        }.reversed(), call)
    }

    route("GET", "costs/{id}") { call ->
        ok(listOf(call.own("costs", "Không tìm thấy chi phí")))
    }

    route("POST", "costs") { call ->
        val factory = call.factoryOf(null)
        costError(call)?.let { fail(it) } ?: run {
            val cost = JsonObject()
            cost.addProperty("factory", factory)
            ok(listOf(call.store.insert("costs", fillCost(cost, call))), message = "Tạo chi phí thành công")
        }
    }

    route("PUT", "costs/{id}") { call ->
        val cost = call.own("costs", "Không tìm thấy chi phí")
        costError(call)?.let { fail(it) } ?: run {
            cost.addProperty("utime", now())
            ok(listOf(fillCost(cost, call)), message = "Cập nhật chi phí thành công")
        }
    }

    route("DELETE", "costs/{id}") { call ->
        call.store.table("costs").remove(call.own("costs", "Không tìm thấy chi phí"))
        ok(message = "Xoá chi phí thành công")
    }

    route("GET", "depreciation") { call ->
        val factory = call.factoryOf(call.query["factoryId"])
        okPage(call.store.table("depreciation").filter { it.str("factory") == factory }.reversed(), call)
    }

    route("GET", "depreciation/{id}") { call ->
        ok(listOf(call.own("depreciation", "Không tìm thấy công cụ")))
    }

    route("POST", "depreciation") { call ->
        val factory = call.factoryOf(null)
        depreciationError(call)?.let { fail(it) } ?: run {
            val tool = JsonObject()
            tool.addProperty("factory", factory)
            ok(listOf(call.store.insert("depreciation", fillDepreciation(tool, call))), message = "Tạo khấu hao thành công")
        }
    }

    route("PUT", "depreciation/{id}") { call ->
        val tool = call.own("depreciation", "Không tìm thấy công cụ")
        depreciationError(call)?.let { fail(it) } ?: run {
            tool.addProperty("utime", now())
            ok(listOf(fillDepreciation(tool, call)), message = "Cập nhật khấu hao thành công")
        }
    }

    route("DELETE", "depreciation/{id}") { call ->
        call.store.table("depreciation").remove(call.own("depreciation", "Không tìm thấy công cụ"))
        ok(message = "Xoá khấu hao thành công")
    }

    // The workers of one type, paged (the worker lists), or found by name (adding workers to an order).
    route("GET", "workers") { call ->
        val factory = call.factoryOf(call.query["factoryId"])
        val type = call.query["type"]
        val name = call.query["name"]?.trim()?.lowercase()
        okPage(call.store.table("workers").filter {
            it.str("factory") == factory && it.str("status") != "0" && (type == null || it.str("type") == type) &&
                    (name == null || it.str("name").lowercase().contains(name))
        }.reversed(), call)
    }

    route("GET", "workers/{id}") { call ->
        ok(listOf(call.ownWorker()))
    }

    route("POST", "workers") { call ->
        val factory = call.factoryOf(null)
        workerError(call)?.let { fail(it) } ?: run {
            val worker = JsonObject()
            worker.addProperty("factory", factory)
            worker.addProperty("status", 1)
            ok(listOf(call.store.insert("workers", fillWorker(worker, call))), message = "Thêm thợ thành công")
        }
    }

    route("PUT", "workers/{id}") { call ->
        val worker = call.ownWorker()
        workerError(call)?.let { fail(it) } ?: run {
            worker.addProperty("utime", now())
            ok(listOf(fillWorker(worker, call)), message = "Cập nhật thợ thành công")
        }
    }

    // A deleted worker leaves the lists but stays in the table, so the orders naming it keep its data.
    route("DELETE", "workers/{id}") { call ->
        val worker = call.ownWorker()
        worker.addProperty("status", 0)
        worker.addProperty("utime", now())
        ok(message = "Xoá thợ thành công")
    }

    // The orders (customer and stock) whose workers include this worker, newest first, in the list shape:
    // workers[].worker is the worker's id.
    route("GET", "workers/orders/{id}") { call ->
        val id = call.ownWorker().str("_id")
        val orders = ORDER_TABLES.flatMap { call.store.table(it) }.filter { order ->
            order.getAsJsonArray("workers")?.any { workerId(it.asJsonObject) == id } == true
        }.sortedByDescending { it.str("ctime") }.map { order ->
            JsonObject().apply {
                ORDER_KEYS.forEach { key -> order.get(key)?.let { add(key, it.deepCopy()) } }
                getAsJsonArray("workers").forEach { it.asJsonObject.addProperty("worker", workerId(it.asJsonObject)) }
            }
        }
        ok(orders)
    }
}

/** The store tables that hold orders with workers: customer orders and stock (inventory) orders. */
private val ORDER_TABLES = listOf("orders", "inventories")

/** The keys of an order as list rows show it (OrderResponse). */
private val ORDER_KEYS = listOf("_id", "code", "status", "cost", "count", "prepay", "sold", "productType", "description", "name",
        "address", "productName", "product", "images", "productImages", "ctime", "factories", "recipient", "workers", "properties")

/** An order's worker entry names the worker by id, or (populated) as a Worker object. */
private fun workerId(entry: JsonObject): String =
        entry.get("worker")?.let { if (it.isJsonObject) it.asJsonObject.str("_id") else it.asString } ?: ""

/**
 * The logged-in user's factory; `asked` (the factory a list names) must be it. A user without a factory,
 * or asking for another factory, is refused.
 */
private fun Call.factoryOf(asked: String?): String {
    val factory = requireUser().getAsJsonArray("factories")?.firstOrNull()?.asJsonObject?.str("info") ?: ""
    if (factory.isEmpty()) throw ReplyException(fail("Tài khoản chưa có xưởng"))
    if (asked != null && asked != factory) throw ReplyException(fail("Không có quyền xem dữ liệu của xưởng này"))
    return factory
}

/** The row `params["id"]` of `table` when it belongs to the user's factory, else a refusal. */
private fun Call.own(table: String, missing: String): JsonObject {
    val factory = factoryOf(null)
    return store.find(table, params["id"] ?: "")?.takeIf { it.str("factory") == factory }
            ?: throw ReplyException(fail(missing, 404))
}

private fun Call.ownWorker(): JsonObject =
        own("workers", "Không tìm thấy thợ").takeIf { it.str("status") != "0" }
                ?: throw ReplyException(fail("Không tìm thấy thợ", 404))

/** "6/2024" and "06/2024" name the same month. */
private fun monthKey(month: String): String? {
    val parts = month.trim().split('/')
    val m = parts.getOrNull(0)?.toIntOrNull()
    val y = parts.getOrNull(1)?.toIntOrNull()
    return if (parts.size == 2 && m != null && m in 1..12 && y != null) "$m/$y" else null
}

/** A date as the app writes it, "d/M/yyyy", as yyyymmdd for comparing; null when malformed. */
private fun dayKey(date: String): Int? {
    val parts = date.trim().split('/').map { it.toIntOrNull() }
    if (parts.size != 3 || parts.any { it == null }) return null
    val (d, m, y) = parts.map { it!! }
    return if (d in 1..31 && m in 1..12) y * 10000 + m * 100 + d else null
}

private val COST_TYPES = setOf("2", "7", "8", "9", "10")

private fun costError(call: Call): String? {
    val from = dayKey(call.field("fromDate"))
    val to = dayKey(call.field("toDate"))
    val month = monthKey(call.field("month"))
    return when {
        call.field("name").isBlank() -> "Vui lòng nhập tên chi phí"
        (call.field("cost").toDoubleOrNull() ?: 0.0) <= 0 -> "Số tiền phải lớn hơn 0"
        call.field("cost_type") !in COST_TYPES -> "Loại chi phí không hợp lệ"
        from == null || to == null -> "Vui lòng chọn thời gian phát sinh"
        from > to -> "Ngày kết thúc phải sau ngày bắt đầu"
        month == null -> "Vui lòng chọn tháng phát sinh"
        else -> null
    }
}

private fun fillCost(cost: JsonObject, call: Call): JsonObject {
    cost.addProperty("name", call.field("name").trim())
    cost.addProperty("cost", call.field("cost").toDouble())
    cost.addProperty("cost_type", call.field("cost_type").toInt())
    cost.addProperty("fromDate", call.field("fromDate"))
    cost.addProperty("toDate", call.field("toDate"))
    cost.addProperty("month", monthKey(call.field("month")))
    return cost
}

private fun depreciationError(call: Call): String? = when {
    call.field("name").isBlank() -> "Vui lòng nhập tên công cụ"
    (call.field("cost").toDoubleOrNull() ?: 0.0) <= 0 -> "Giá trị phải lớn hơn 0"
    (call.field("amount").toIntOrNull() ?: 0) <= 0 -> "Số lượng phải lớn hơn 0"
    call.field("purchase_date").toLongOrNull() == null -> "Vui lòng chọn ngày mua"
    (call.field("lifetime").toIntOrNull() ?: 0) <= 0 -> "Thời gian sử dụng phải lớn hơn 0"
    else -> null
}

/** costPerMonth: the tools' whole value (cost × amount) spread over their lifetime in months. */
private fun fillDepreciation(tool: JsonObject, call: Call): JsonObject {
    val cost = call.field("cost").toDouble()
    val amount = call.field("amount").toInt()
    val lifetime = call.field("lifetime").toInt()
    tool.addProperty("name", call.field("name").trim())
    tool.addProperty("cost", cost)
    tool.addProperty("amount", amount)
    tool.addProperty("purchase_date", call.field("purchase_date").toLong())
    tool.addProperty("lifetime", lifetime)
    tool.addProperty("costPerMonth", cost * amount / lifetime)
    return tool
}

private val WORKER_TYPES = setOf("0", "1", "2")

private fun workerError(call: Call): String? = when {
    call.field("name").isBlank() -> "Vui lòng nhập tên thợ"
    (call.field("cost").toDoubleOrNull() ?: -1.0) < 0 -> "Lương không hợp lệ"
    call.field("position").isBlank() -> "Vui lòng nhập vị trí"
    call.field("type") !in WORKER_TYPES -> "Loại thợ không hợp lệ"
    call.field("fromDate").isNotEmpty() && dayKey(call.field("fromDate")) == null -> "Ngày bắt đầu không hợp lệ"
    call.field("toDate").isNotEmpty() && (dayKey(call.field("toDate")) ?: -1) < (dayKey(call.field("fromDate")) ?: 0) ->
        "Ngày kết thúc không hợp lệ"
    else -> null
}

/** The optional fields not sent are cleared, as the form sends only those that are filled. */
private fun fillWorker(worker: JsonObject, call: Call): JsonObject {
    worker.addProperty("name", call.field("name").trim())
    worker.addProperty("cost", call.field("cost").toDouble())
    worker.addProperty("position", call.field("position").trim())
    worker.addProperty("type", call.field("type"))
    worker.addProperty("fromDate", call.field("fromDate"))
    worker.addProperty("toDate", call.field("toDate"))
    worker.addProperty("note", call.field("note"))
    return worker
}
