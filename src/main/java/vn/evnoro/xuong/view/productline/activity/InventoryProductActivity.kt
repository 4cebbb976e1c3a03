package vn.evnoro.xuong.view.productline.activity

import android.os.Bundle

import vn.evnoro.xuong.R
import vn.evnoro.xuong.view.base.BaseActivity
import vn.evnoro.xuong.view.productline.fragment.InventoryProductDetailFragment
import vn.evnoro.xuong.view.quotation.model.EstimateRespone
import vn.evnoro.xuong.view.quotation.model.OrderDetail

/**
 * One stock product: its detail, the import of produced units and the export of sold ones. The
 * fragments it hosts share the figures below. Extras: "idOrder", "idProduct", "count", "sold".
 */
class InventoryProductActivity : BaseActivity() {

    companion object {
        /**
         * Units produced so far. The remaining stock is sCount - sSold.
         */
        var sCount: Int = 0
        /**
         * Units taken out of stock. InventoryProductDialog refuses an export that would take the
         * sold total past sCount.
         */
        var sSold: Int = 0
        /**
         * The hosted fragments share these statics instead of passing arguments. The statics live
         * as long as the process, not the activity.
         */
        var sEstimateRespone: EstimateRespone = EstimateRespone()
        var sProductDetail: OrderDetail = OrderDetail()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_inventory_product)
        // On re-creation the statics keep their values and the extras are not read again.
        if (savedInstanceState == null) {
            // Each opening starts from this product's figures, not from the previous product's.
            sCount = intent.getIntExtra("count", 0)
            sSold = intent.getIntExtra("sold", 0)
            sEstimateRespone = EstimateRespone()
            sProductDetail = OrderDetail()
            supportFragmentManager.beginTransaction()
                    .replace(R.id.frame_container, InventoryProductDetailFragment.newsInstance(
                            intent.getStringExtra("idOrder") ?: "", intent.getStringExtra("idProduct") ?: ""),
                            "InventoryProductDetailFragment")
                    .commit()
        }
    }
}
