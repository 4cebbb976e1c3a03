/*
 * Shows one order's images, name, order count, creation time and address, and lets the user move
 * the order from waiting for a deposit to deposit received and then into construction. The order
 * and product ids come in through arguments read in onCreate. onCreateView inflates the binding
 * once, and initView starts the detail fetch and labels the stage button from the host activity's
 * mStatusOrder. The fetched detail is kept in mOrderDetail, which is later passed as JSON to the
 * review and stage screens and supplies the factory id for status updates. Each status change goes
 * through a confirm dialog and then updateStatusOrder, whose success writes the new status back to
 * the activity; all subscriptions share mDisposables, which is cleared in onDestroy.
 */
package vn.evnoro.xuong.view.productline.fragment

import android.app.ProgressDialog
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import vn.evnoro.xuong.R
import vn.evnoro.xuong.callback.OnCallbackDialogConfirm
import vn.evnoro.xuong.common.BaseApplication
import vn.evnoro.xuong.databinding.FragmentOrderManagementDetailBinding
import vn.evnoro.xuong.models.ResponseModel
import vn.evnoro.xuong.utils.Utils
import vn.evnoro.xuong.view.base.BaseFragment
import vn.evnoro.xuong.view.productline.activity.OrderManagementActivity
import vn.evnoro.xuong.view.quotation.UpdateStatusOrderRequest
import vn.evnoro.xuong.view.quotation.adapter.IndicatorAdapter
import vn.evnoro.xuong.view.quotation.fragment.ReviewOrderFragment
import vn.evnoro.xuong.view.quotation.model.EstimateRespone
import vn.evnoro.xuong.view.quotation.model.OrderDetail
import vn.evnoro.xuong.common.RESPONE_SUCCESS
import vn.evnoro.xuong.common.ORDER_STATUS_CONSTRUCTIONING
import vn.evnoro.xuong.common.ORDER_STATUS_NOT_DEPOSIT
import vn.evnoro.xuong.common.ORDER_STATUS_RECEIVED_DEPOSIT

/**
 * Several members cast mActivity to OrderManagementActivity without a check, so this fragment
 * expects to be hosted by that activity and reads the order status, count, address and id from it.
 */
class OrderManagementDetailFragment : BaseFragment(), View.OnClickListener {

    /**
     * Kept after the first inflate, so when onCreateView runs again the same root is returned and
     * initView, including the network fetch, runs only once per fragment instance.
     */
    var mOrderManagementDetailBinding: FragmentOrderManagementDetailBinding? = null

    /**
     * Set by updateStatusOrder and hidden again in both its success and error handlers.
     */
    var mProgress: ProgressDialog? = null

    /**
     * Holds the subscriptions of both requests so onDestroy can drop them; clear leaves the
     * container usable afterwards.
     */
    private val mDisposables = CompositeDisposable()

    var TAG = "OrderManagementDetailFragment"

    /**
     * An empty value means getOrderDetail sends no "order" option.
     */
    var idOrder: String = ""

    var idProduct: String = ""

    /**
     * Starts as an empty OrderDetail and is replaced only when the fetch returns at least one
     * entry, so a click before that serializes or reads the default object.
     */
    var mOrderDetail: OrderDetail = OrderDetail()

    /**
     * Handles the three views registered in initView.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            // Hands the whole current detail to the review screen as a JSON string.
            R.id.text_view_detail -> {
                (mActivity as OrderManagementActivity).pushFragment(ReviewOrderFragment.newsInstance(Gson().toJson(mOrderDetail)),
                        "ReviewOrderFragment")
            }
            R.id.button_back -> {
                mActivity.onBackPressed()
            }
            R.id.text_stage_view -> {
                // Branches on the same activity status that setStatus uses for the button text, so
                // the action matches the label the user sees.
                when ((mActivity as OrderManagementActivity).mStatusOrder) {
                    ORDER_STATUS_NOT_DEPOSIT -> {
                        mActivity?.let { activity ->
                            activity.showDialogConfirm(activity,
                                    resources.getString(R.string.action_have_you_received_deposit_yet), "Rồi", "Chưa",
                                    object : OnCallbackDialogConfirm {
                                        // Asks for the move to the deposit-received state; on
                                        // success updateStatusOrder chains straight into the
                                        // start-stage confirmation.
                                        override fun onYes() {
                                            val factories = ArrayList<String>()
                                            // Only the first factory of the order is sent; an
                                            // order with no factories sends an empty list.
                                            mOrderDetail.factories.firstOrNull()?.let { factories.add(it.info.id) }
                                            val request: UpdateStatusOrderRequest = UpdateStatusOrderRequest()
                                            request.status = ORDER_STATUS_RECEIVED_DEPOSIT
                                            request.factories = factories
                                            updateStatusOrder(request)
                                        }

                                        // Declining leaves the order status and the button label
                                        // unchanged.
                                        override fun onCancel() {
                                        }

                                    })
                        }
                    }
                    ORDER_STATUS_RECEIVED_DEPOSIT -> {
                        onCLickStatusReceivedDeposit()
                    }
                    else -> {
                        (mActivity as OrderManagementActivity).pushFragment(OrderStageFragment.newsInstance(Gson().toJson(mOrderDetail)),
                                "ReviewOrderFragment")
                    }
                }
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            // The ids are stored with putSerializable, but as Strings they can be read back with
            // getString.
            idOrder = arguments!!.getString(ARG_ID_ORDER)
            idProduct = arguments!!.getString(ARG_ID_PRODUCT)
        }
    }

    /**
     * Drops pending request callbacks before the fragment goes away, so no result handler runs
     * against a destroyed fragment.
     */
    override fun onDestroy() {
        mDisposables.clear()
        super.onDestroy()
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        if (mOrderManagementDetailBinding == null) {
            mOrderManagementDetailBinding = DataBindingUtil.inflate<FragmentOrderManagementDetailBinding>(
                    inflater, R.layout.fragment_order_management_detail, container, false
            )
            initView()
        }
        return mOrderManagementDetailBinding?.root
    }

    private fun initView() {
        mOrderManagementDetailBinding!!.textViewDetail.setOnClickListener(this)
        mOrderManagementDetailBinding!!.textStageView.setOnClickListener(this)
        mOrderManagementDetailBinding!!.toolbarOrderManagementDetail!!.buttonBack.setOnClickListener(this)
        mOrderManagementDetailBinding
                ?.toolbarOrderManagementDetail
                ?.textTitle
                ?.setText(resources.getString(R.string.title_order))
        mOrderManagementDetailBinding
                ?.toolbarOrderManagementDetail
                ?.buttonBack
                ?.visibility = View.VISIBLE
        // The fetch is asynchronous, so setStatus labels the button right away from the activity's
        // status, before any detail arrives.
        getOrderDetail(idProduct, idOrder)

        setStatus()
    }

    private fun getOrderDetail(idProduct: String, idOrder: String) {
        val options = HashMap<String, Any>()
        // The product id always goes in the path; the order filter is added only when an order id
        // was given.
        if (idOrder != "") {
            options["order"] = idOrder
        }
        // The request runs on the io scheduler and its result is delivered on the main thread,
        // where the views are updated.
        BaseApplication.mService.getOrderDetail(idProduct, options)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        object : Consumer<ResponseModel<OrderDetail, out JsonElement>> {
                            @Throws(Exception::class)
                            override fun accept(model: ResponseModel<OrderDetail, out JsonElement>) {
                                // With no entries nothing is displayed and mOrderDetail keeps its
                                // previous value.
                                if (model.data.entries.size > 0) {
                                    mOrderDetail = model.data.entries.get(0)
                                    // The meta block carries the price estimates of the order
                                    val list = Gson().fromJson<ArrayList<EstimateRespone>>(model.data.meta, object : TypeToken<ArrayList<EstimateRespone>>() {}.type)
                                    // Only the first estimate counts: a meta array whose first
                                    // item has totalPrice 1500000.0 sets the total to 1500000.0,
                                    // and an empty array sets it to 0.0.
                                    if (list.size > 0) {
                                        mOrderDetail.properties.totalPrice = list.get(0).totalPrice
                                    } else {
                                        mOrderDetail.properties.totalPrice = 0.0
                                    }
                                    displayInfo(mOrderDetail)
                                }
                            }
                        },
                        object : Consumer<Throwable> {
                            @Throws(Exception::class)
                            override fun accept(e: Throwable) {
                                // Fetch errors are only logged; the user sees no message, unlike a
                                // failed status update.
                                e.printStackTrace()
                            }
                        }
                ).let { mDisposables.add(it) }
    }


    private fun displayInfo(orderDetail: OrderDetail) {
        // Copies the image urls in their original order for the pager adapter.
        val imagesUrl = ArrayList<String>()
        for (i in orderDetail.images.indices) {
            imagesUrl.add(orderDetail.images[i].url)
        }
        val adapterImage = IndicatorAdapter(mActivity, imagesUrl)
        mOrderManagementDetailBinding!!
                .pagerImages
                .setAdapter(adapterImage)
        // The indicator is bound after the pager has its adapter, so it can read the page count.
        mOrderManagementDetailBinding!!
                .indicatorImages
                .setViewPager(mOrderManagementDetailBinding!!.pagerImages)
        mOrderManagementDetailBinding!!
                .textName
                .setText(orderDetail.name)
        // The count comes from the host activity; a safe cast is used here, so a different host
        // would pass null to the format string.
        mOrderManagementDetailBinding!!
                .textNumberOrder
                .setText(resources.getString(R.string.msg_number_order, (mActivity as? OrderManagementActivity)?.mCount))
        mOrderManagementDetailBinding!!
                .textCreate
                .setText(Utils.convertTime(orderDetail.utime))
        mOrderManagementDetailBinding!!
                .textAddress
                .setText((mActivity as? OrderManagementActivity)?.mAddress)
    }


    /**
     * Second confirmation step, reached from the stage button when the deposit is received and
     * right after a successful deposit update.
     */
    internal fun onCLickStatusReceivedDeposit() {
        mActivity?.let { activity ->
            activity.showDialogConfirm(activity,
                    resources.getString(R.string.action_did_you_start_update_stage_order), "Bắt đầu", "Huỷ",
                    object : OnCallbackDialogConfirm {
                        // Moves the order into the construction state; on success only the label
                        // changes, and the next click opens the stage screen.
                        override fun onYes() {
                            val factories = ArrayList<String>()
                            // Same rule as the deposit step: only the first factory's id is sent
                            // with the request, and an order with no factories sends an empty list.
                            mOrderDetail.factories.firstOrNull()?.let { factories.add(it.info.id) }
                            val request: UpdateStatusOrderRequest = UpdateStatusOrderRequest()
                            request.status = ORDER_STATUS_CONSTRUCTIONING
                            request.factories = factories
                            updateStatusOrder(request)
                        }

                        override fun onCancel() {
                        }

                    })
        }
    }

    /**
     * Picks the button text from the activity's current status; it is called at setup and after
     * each successful update.
     */
    internal fun setStatus() {
        // 10: waiting for the deposit, 12: deposit received, otherwise the stages can be viewed
        when ((mActivity as OrderManagementActivity).mStatusOrder) {
            ORDER_STATUS_NOT_DEPOSIT -> mOrderManagementDetailBinding!!.textStageView.setText(resources.getString(R.string.action_have_you_received_deposit_yet))
            ORDER_STATUS_RECEIVED_DEPOSIT -> mOrderManagementDetailBinding!!.textStageView.setText(resources.getString(R.string.action_did_you_start_update_stage_order))
            else -> mOrderManagementDetailBinding!!.textStageView.setText(resources.getString(R.string.action_stage_view))
        }
    }


    /**
     * The order to update is the activity's mIdOrder, not this fragment's idOrder argument, so the
     * caller must keep them pointing at the same order.
     */
    fun updateStatusOrder(updateStatusOrderRequest: UpdateStatusOrderRequest) {
        mProgress = mActivity.showLoading(mActivity)
        BaseApplication.mService.updateStatusOrder((mActivity as OrderManagementActivity).mIdOrder, updateStatusOrderRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        object : Consumer<ResponseModel<JsonObject, JsonObject>> {
                            @Throws(Exception::class)
                            override fun accept(model: ResponseModel<JsonObject, JsonObject>) {
                                mActivity.let { activity ->
                                    activity.runOnUiThread(Runnable {
                                        // The loading dialog is hidden before the result code is
                                        // checked, so it closes on both accepted and rejected
                                        // responses.
                                        activity.hideLoading(mProgress)
                                        if (model.code == RESPONE_SUCCESS) {
                                            (mActivity as OrderManagementActivity).mStatusOrder = updateStatusOrderRequest.status
                                            when ((mActivity as OrderManagementActivity).mStatusOrder) {
                                                // For example, a request with
                                                // ORDER_STATUS_RECEIVED_DEPOSIT relabels the button
                                                // and opens the start-stage dialog at once, while
                                                // ORDER_STATUS_CONSTRUCTIONING only relabels it.
                                                ORDER_STATUS_RECEIVED_DEPOSIT -> {
                                                    setStatus()
                                                    onCLickStatusReceivedDeposit()
                                                }
                                                else -> {
                                                    setStatus()
                                                }
                                            }
                                        } else {
                                            // A rejected update shows the first message returned
                                            // by the server, and the stored status stays as it
                                            // was.
                                            activity.showDialogNoAction(activity, model.messages.get(0))
                                        }
                                    })
                                }
                            }
                        },
                        object : Consumer<Throwable> {
                            @Throws(Exception::class)
                            override fun accept(e: Throwable) {
                                e.printStackTrace()
                                // Network or parsing failures close the loading dialog and show a
                                // generic failure message instead of a server message.
                                mActivity?.let { activity ->
                                    activity.runOnUiThread(Runnable {
                                        activity.hideLoading(mProgress)
                                        activity.showDialogNoAction(activity, resources.getString(R.string.msg_operation_failed))
                                    })
                                }
                            }
                        }
                ).let { mDisposables.add(it) }
    }

    companion object {
        /**
         * Bundle keys shared by newsInstance and onCreate; both ids must be stored under them for
         * onCreate to find them.
         */
        private var ARG_ID_ORDER = "orderDetailFragment_id_order"
        private var ARG_ID_PRODUCT = "orderDetailFragment_id_product"
        /**
         * Builds the fragment with both ids in its arguments, so they are restored with it when
         * the system recreates the fragment.
         */
        fun newsInstance(idOrder: String, idProduct: String): OrderManagementDetailFragment {
            val mOrderManagementDetailFragment = OrderManagementDetailFragment()
            val argument = Bundle()
            argument.putSerializable(ARG_ID_ORDER, idOrder)
            argument.putSerializable(ARG_ID_PRODUCT, idProduct)
            mOrderManagementDetailFragment.arguments = argument
            return mOrderManagementDetailFragment
        }
    }
}
