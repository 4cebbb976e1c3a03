/*
 * Shows one inventory product's images, name, remaining count, creation time and location for the
 * order and product ids passed in the fragment arguments. onCreate reads the ids, and onCreateView
 * inflates the binding once and calls initView, which wires the clicks and starts the detail
 * request. The response is stored in static fields on InventoryProductActivity before displayInfo
 * renders it. The remaining count is always sCount minus sSold, both static on that activity. A
 * successful export dialog result replaces sSold and posts UPDATE_EVENTORY_PRODUCT_NUMBER, which
 * onEvent answers by redrawing the count.
 */
package vn.evnoro.xuong.view.productline.fragment

import android.app.Activity
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList
import vn.evnoro.xuong.R
import vn.evnoro.xuong.bus.Event
import vn.evnoro.xuong.bus.EventDispatcher
import vn.evnoro.xuong.bus.EventListener
import vn.evnoro.xuong.common.BaseApplication
import vn.evnoro.xuong.databinding.FragmentInventoryProductDetailBinding
import vn.evnoro.xuong.utils.Utils
import vn.evnoro.xuong.utils.showToast
import vn.evnoro.xuong.view.base.BaseFragment
import vn.evnoro.xuong.view.productline.activity.InventoryProductActivity
import vn.evnoro.xuong.view.productline.fragment.dialog.InventoryProductDialog
import vn.evnoro.xuong.view.quotation.adapter.IndicatorAdapter
import vn.evnoro.xuong.view.quotation.model.EstimateRespone
import vn.evnoro.xuong.view.quotation.model.OrderDetail
import vn.evnoro.xuong.common.RESPONE_SUCCESS
import vn.evnoro.xuong.common.INVENTORY_PRODUCT_EXPORT

class InventoryProductDetailFragment : BaseFragment(), View.OnClickListener, EventListener {

    /**
     * Null until the first onCreateView; later calls reuse it, so a re-created view keeps its
     * content and the detail is not fetched again.
     */
    var mInventoryDetailBinding: FragmentInventoryProductDetailBinding? = null

    var TAG = "InventoryProductDetailFragment"

    /**
     * Stays empty when the arguments lack the key, and the empty id is then sent to the request as
     * is.
     */
    var mIdProduct = ""
    var mIdOrder = ""

    /**
     * Kept so onDestroy can dispose the request and stop its callbacks from touching the binding
     * afterwards.
     */
    private var mDetailDisposable: Disposable? = null

    private fun displayInfo(orderDetail: OrderDetail){

        var adapterPager = IndicatorAdapter(mActivity, ArrayList(orderDetail.images.map { it.url }))

        mInventoryDetailBinding!!.pagerImages.adapter = adapterPager
        mInventoryDetailBinding!!.indicatorImages.setViewPager(mInventoryDetailBinding!!.pagerImages)

        mInventoryDetailBinding!!.textName.text = orderDetail.name

        // The count comes from the activity's static values, not from orderDetail; with sCount 10
        // and sSold 3 the string is formatted with 7.
        mInventoryDetailBinding!!.textNumber.text = resources.getString(
            R.string.msg_number_order, InventoryProductActivity.sCount - InventoryProductActivity.sSold)

        mInventoryDetailBinding!!.textCreate.text = Utils.convertTime(orderDetail.utime)

        var properties = orderDetail.properties
        // A null district or city still gives the text "null" for that part, because the string
        // concatenation turns a null operand into "null".
        if (properties != null)
            mInventoryDetailBinding!!.textAddress.text = properties.district?.areaName + ", " + properties.city?.areaName
    }

    companion object {

        var ARG_ID_ORDER = "inventoryProductDetailFragment_id_order"
        var ARG_ID_PRODUCT = "inventoryProductDetailFragment_id_product"

        /**
         * Stores both ids under the keys that onCreate reads back.
         */
        fun newsInstance(idOrder: String, idProduct: String): InventoryProductDetailFragment {
            val bundle = Bundle()
            bundle.putSerializable(ARG_ID_ORDER, idOrder)
            bundle.putSerializable(ARG_ID_PRODUCT, idProduct)
            val fragment = InventoryProductDetailFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    private fun getInventoryProductDetail(idProduct: String, idOrder: String){
        // Work runs on the io scheduler and results return on the main thread, so the binding is
        // only touched from the UI thread.
        mDetailDisposable = BaseApplication.mService.getInventoryDetail(idProduct, idOrder).
            subscribeOn(Schedulers.io()).
            observeOn(AndroidSchedulers.mainThread()).
            subscribe(Consumer { response->
                if(response.code == RESPONE_SUCCESS){
                    // A successful response with no entries leaves the screen unchanged and shows
                    // no message.
                    if (response.data.entries.size > 0){

                        // load estimate
                        var list = Gson().fromJson<ArrayList<EstimateRespone>>(
                            response.data.meta, object : TypeToken<ArrayList<EstimateRespone>>() { }.type)
                        if (list.size > 0)
                            InventoryProductActivity.sEstimateRespone = list.get(0)

                        // Product detail
                        InventoryProductActivity.sProductDetail = response.data.entries.get(0)
                        displayInfo(InventoryProductActivity.sProductDetail)
                    }
                }else {
                    mActivity.showToast(response.messages[0])
                }
            }, Consumer {
                    error -> error.printStackTrace()
                // Falls back to "error" when the throwable has no message.
                mActivity.showToast(error.message ?: "error")
            })
    }

    /**
     * Runs once per binding, so the clicks are wired and the fetch starts only on the first view
     * creation.
     */
    private fun initView() {
        mInventoryDetailBinding!!.toolbarInventoryProductDetail!!.buttonBack.setOnClickListener(this)
        mInventoryDetailBinding!!.toolbarInventoryProductDetail?.textTitle?.text = resources.getString(R.string.title_catalog_detail)
        mInventoryDetailBinding!!.toolbarInventoryProductDetail?.buttonBack?.visibility = View.VISIBLE

        mInventoryDetailBinding!!.textViewDetail.setOnClickListener(this)
        mInventoryDetailBinding!!.buttonAdd.setOnClickListener(this)
        mInventoryDetailBinding!!.buttonExport.setOnClickListener(this)

        // Needs mIdProduct and mIdOrder, which onCreate has already filled by the time the view is
        // created.
        getInventoryProductDetail(mIdProduct, mIdOrder)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only results from dialogs targeted at this fragment with RESULT_OK are handled; a cancel
        // leaves sSold unchanged.
        if (resultCode == Activity.RESULT_OK){
            when(requestCode){

                // result of the export dialog
                INVENTORY_PRODUCT_EXPORT ->{

                    // A missing intent or a missing "sold" extra counts as 0 sold.
                    var sold = if (data != null){
                        if (data.hasExtra("sold"))
                            data.getIntExtra("sold", 0)
                        else
                            0
                    } else 0

                    // sSold is replaced, not added to; with sCount 10 and a returned sold of 4,
                    // the event carries 6 and the order id.
                    InventoryProductActivity.sSold = sold
                    EventDispatcher.instance.post(Event.UPDATE_EVENTORY_PRODUCT_NUMBER,
                        InventoryProductActivity.sCount - InventoryProductActivity.sSold, mIdOrder)
                }
            }
        }
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.button_back ->{
                mActivity.finish()
            }

            // The casts in these branches require the host activity to be
            // InventoryProductActivity.
            R.id.text_view_detail ->{
                (mActivity as InventoryProductActivity).pushFragment(
                    ReviewInventoryProductFragment(), "ReviewInventoryProductFragment"
                )
            }

            R.id.button_add ->{
                (mActivity as InventoryProductActivity).pushFragment(
                    InventoryProductImportFragment.newsInstance(mIdOrder), "InventoryProductImportFragment"
                )
            }

            R.id.button_export ->{

                // Export opens only while stock remains; with sCount 5 and sSold 5 a no-export
                // message is shown instead.
                if (InventoryProductActivity.sCount > InventoryProductActivity.sSold) {
                    var dialog = InventoryProductDialog.newsInstance(mIdOrder, InventoryProductActivity.sSold)
                    // The target fragment and request code send the dialog's result to
                    // onActivityResult above.
                    dialog.setTargetFragment(this, INVENTORY_PRODUCT_EXPORT)
                    dialog.show(fragmentManager, "dialogInventoryProduct")
                } else {
                    mActivity?.showDialogNoAction(mActivity, resources.getString(R.string.msg_no_export_product))
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // get data from arguments transferred
        arguments?.let { bundle ->

            if (bundle.containsKey(ARG_ID_ORDER))
                // Runs before onCreateView, so the ids are set before initView requests the
                // detail.
                mIdOrder = bundle.getString(ARG_ID_ORDER)

            if (bundle.containsKey(ARG_ID_PRODUCT))
                mIdProduct = bundle.getString(ARG_ID_PRODUCT)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        if (mInventoryDetailBinding == null) {
            mInventoryDetailBinding = DataBindingUtil.inflate(
                inflater,
                R.layout.fragment_inventory_product_detail,
                container,
                false
            )

            initView()
        }

        // Registered every time the view is created and removed only in onDestroy.
        EventDispatcher.instance.addListener(Event.UPDATE_EVENTORY_PRODUCT_NUMBER, this)
        return mInventoryDetailBinding!!.root
    }

    override fun onDestroy() {
        // Disposed before super.onDestroy so no late response updates a destroyed fragment.
        mDetailDisposable?.dispose()
        super.onDestroy()
        EventDispatcher.instance.removeListener(Event.UPDATE_EVENTORY_PRODUCT_NUMBER, this)
    }

    override fun onEvent(id: Int, vararg args: Any) {
        when(id){
            Event.UPDATE_EVENTORY_PRODUCT_NUMBER ->{
                // The event arguments are ignored and the count is recomputed from the static
                // values, which onActivityResult has already updated.
                mInventoryDetailBinding!!.textNumber.text = resources.getString(
                    R.string.msg_number_order, InventoryProductActivity.sCount - InventoryProductActivity.sSold)
            }
        }
    }
}
