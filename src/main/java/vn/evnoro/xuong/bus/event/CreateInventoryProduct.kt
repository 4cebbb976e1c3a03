/*
 * Wraps one OrderResponse as a single read-only payload object.
 */
package vn.evnoro.xuong.bus.event

import vn.evnoro.xuong.view.quotation.model.OrderResponse

class CreateInventoryProduct(val orderResponse: OrderResponse)
