/*
 * Shows one order for a product. Arguments carry the order and product ids; the layout is inflated
 * and wired once; then the order detail is fetched on an io thread and its images and name are
 * shown on the main thread. The fetched detail is kept in mOrderDetail. The detail button
 * serializes it to JSON for ReviewOrderFragment, and the reject and make buttons read it to build
 * a status update. The click handlers cast the host to OrderActivity, so the fragment must live in
 * that activity.
 */
package vn.evnoro.xuong.view.quotation.fragment

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.gson.Gson
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import vn.evnoro.xuong.R
import vn.evnoro.xuong.callback.OnCallbackDialogConfirm
import vn.evnoro.xuong.common.BaseApplication
import vn.evnoro.xuong.databinding.FragmentOrderDetailBinding
import vn.evnoro.xuong.utils.Utils
import vn.evnoro.xuong.view.base.BaseActivity
import vn.evnoro.xuong.view.base.BaseFragment
import vn.evnoro.xuong.view.quotation.UpdateStatusOrderRequest
import vn.evnoro.xuong.view.quotation.activity.OrderActivity
import vn.evnoro.xuong.view.quotation.adapter.IndicatorAdapter
import vn.evnoro.xuong.view.quotation.model.OrderDetail
import vn.evnoro.xuong.common.FACTORY_DO_MAKE_ORDER
import vn.evnoro.xuong.common.FACTORY_REJECT_ORDER

class OrderDetailFragment : BaseFragment(), View.OnClickListener {
    override fun onClick(view: View?) {
        when (view?.id) {
            // Serializes whatever mOrderDetail holds at tap time, so a tap before the fetch
            // returns passes the default OrderDetail.
            R.id.text_view_detail -> {
                (getMActivity() as OrderActivity).pushFragment(
                    ReviewOrderFragment.newsInstance(
                        Gson().toJson(mOrderDetail)
                    ), "ReviewOrderFragment"
                )
            }
            R.id.button_back -> {
                getMActivity()!!.onBackPressed()
            }
            // Asks for confirmation first; only onYes sends anything, with status
            // FACTORY_REJECT_ORDER, and onCancel does nothing.
            R.id.button_reject_order -> {
                getMActivity()?.let { activity ->
                    activity.showDialogConfirm(
                        activity,
                        activity.resources.getString(R.string.msg_would_you_like_order_reject),
                        object : OnCallbackDialogConfirm {
                            override fun onYes() {
                                val factors = ArrayList<String>()
                                // Only the first factory is sent; an order with an empty factory
                                // list sends nothing.
                                if (mOrderDetail.factories.isEmpty()) return
                                factors.add(mOrderDetail.factories[0].info.id)
                                val requestBody = UpdateStatusOrderRequest()
                                requestBody.setStatus(FACTORY_REJECT_ORDER)
                                requestBody.setFactories(factors)
                                (getMActivity() as OrderActivity).updateStatusOrder(requestBody)
                            }

                            override fun onCancel() {

                            }
                        })

                }
            }
            // Mirrors the reject branch except for the prompt text and the FACTORY_DO_MAKE_ORDER
            // status.
            R.id.button_do_make_order -> {
                getMActivity()?.let { activity ->
                    activity.showDialogConfirm(
                        activity,
                        activity.resources.getString(R.string.msg_would_you_like_order_do_make),
                        object : OnCallbackDialogConfirm {
                            override fun onYes() {
                                val factors = ArrayList<String>()
                                if (mOrderDetail.factories.isEmpty()) return
                                factors.add(mOrderDetail.factories[0].info.id)
                                val requestBody = UpdateStatusOrderRequest()
                                requestBody.setStatus(FACTORY_DO_MAKE_ORDER)
                                requestBody.setFactories(factors)
                                (getMActivity() as OrderActivity).updateStatusOrder(requestBody)
                            }

                            override fun onCancel() {

                            }

                        })
                }
            }
        }
    }

    /**
     * Inflated once in onCreateView and then reused, so coming back to this fragment keeps the
     * same views and does not fetch again.
     */
    var mOrderDetailBinding: FragmentOrderDetailBinding? = null
    var TAG: String = "OrderDetailFragment"
    /**
     * An empty string means no order filter: getOrderDetail then leaves out the "order" query
     * parameter.
     */
    var idOrder: String = ""
    var idProduct: String = ""
    /**
     * Starts as a default OrderDetail and is replaced only when a fetch returns at least one
     * entry.
     */
    var mOrderDetail: OrderDetail = OrderDetail()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // The !! throws if a key is missing; newsInstance always puts both, so fragments built
            // through it pass.
            idOrder = it.getString(ARG_ID_ORDER)!!
            idProduct = it.getString(ARG_ID_PRODUCT)!!
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The null check makes initView, and with it the network fetch, run only the first time a
        // view is created.
        if (mOrderDetailBinding == null) {
            mOrderDetailBinding = DataBindingUtil.inflate(
                inflater, R.layout.fragment_order_detail, container, false
            )
            initView()
        }

        return mOrderDetailBinding?.root
    }

    private fun displayInfo(orderDetail: OrderDetail) {
        mOrderDetailBinding!!.let { binding ->
            val lpPager: ViewGroup.LayoutParams = binding.pagerImages.layoutParams
            // Sets the pager width to 70% of the screen width; on a screen 1080 px wide, 1080 ×
            // 0.7 = 756 px.
            lpPager.width = (Utils.getMetrics(baseActivity = getMActivity() as BaseActivity).widthPixels * 0.7).toInt()
            val images = ArrayList<String>()
            // Keeps the image URLs in the same order as orderDetail.images, so the pager pages
            // follow that order.
            for (i in orderDetail.images.indices) {
                images.add(orderDetail.images[i].url)
            }
            val indicatorAdapter =
                IndicatorAdapter(getMActivity()!!, images)
            binding.pagerImages.adapter = indicatorAdapter
            // Binds the indicator after the adapter is set, so it is attached to a pager that
            // already has its pages.
            binding.indicatorImages.setViewPager(binding.pagerImages)
            binding.textName.text = orderDetail.name
        }

    }

    private fun getOrderDetail(idProduct: String, idOrder: String) {
        val param: HashMap<String, Any> = HashMap()
        // With idOrder "A1" the query map is {order=A1}; with "" it is empty, and only idProduct
        // identifies the request.
        if (idOrder != "") {
            param["order"] = idOrder
        }
        // The work runs on an io thread, and results are delivered on the main thread so
        // displayInfo can touch the views.
        BaseApplication.mService.getOrderDetail(idProduct, param)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ model ->
                if (model.data.entries.size > 0) {
                    mOrderDetail = model.data.entries[0]
                    displayInfo(mOrderDetail)
                }
            }, {
                // A failed request is only printed; the screen keeps its current content, and the
                // buttons act on the default OrderDetail.
                it.printStackTrace()
            })

    }

    private fun initView() {
        mOrderDetailBinding!!.let { binding ->
            binding.textViewDetail.setOnClickListener(this)
            binding.buttonRejectOrder.setOnClickListener(this)
            binding.buttonDoMakeOrder.setOnClickListener(this)
            binding.toolbarOrderDetail!!.buttonBack.setOnClickListener(this)
            mOrderDetailBinding?.toolbarOrderDetail?.textTitle?.text =
                resources.getString(R.string.title_order)
            mOrderDetailBinding?.toolbarOrderDetail?.buttonBack?.visibility = View.VISIBLE
            // The fetch starts only after all listeners and toolbar fields are set.
            getOrderDetail(idProduct, idOrder)
        }
    }

    companion object {
        // the fragment initialization parameters
        private var ARG_ID_ORDER = "orderDetailFragment_id_order"
        private var ARG_ID_PRODUCT = "orderDetailFragment_id_product"
        /**
         * Puts both ids into the arguments bundle that onCreate reads back under the same keys.
         */
        fun newsInstance(idOrder: String, idProduct: String): OrderDetailFragment {
            val bundle: Bundle = Bundle()
            bundle.putSerializable(ARG_ID_ORDER, idOrder)
            bundle.putSerializable(ARG_ID_PRODUCT, idProduct)
            val fragment = OrderDetailFragment()
            fragment.arguments = bundle
            return fragment
        }
    }


}
