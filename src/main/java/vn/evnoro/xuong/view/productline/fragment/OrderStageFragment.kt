/*
 * Shows the production stages of one order in a list and lets the user move the order to its next
 * status. newsInstance stores the order as JSON in the arguments, and onCreate parses it into
 * mOrderDetail. The first onCreateView builds the view once through initView, which requests the
 * stages, connects the RecyclerView to the shared mOrderStages list and labels the status button.
 * A status click runs a confirm dialog and then updateStatusOrder. The create icon opens a dialog
 * whose OK result triggers a reload. Every method casts the host to OrderManagementActivity, so
 * the fragment must run inside it.
 */
package vn.evnoro.xuong.view.productline.fragment

import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.gson.Gson

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import vn.evnoro.xuong.R
import vn.evnoro.xuong.callback.OnCallbackDialogConfirm
import vn.evnoro.xuong.common.BaseApplication
import vn.evnoro.xuong.databinding.FragmentOrderStageBinding
import vn.evnoro.xuong.models.OrderStage
import vn.evnoro.xuong.view.base.BaseFragment
import vn.evnoro.xuong.view.productline.activity.OrderManagementActivity
import vn.evnoro.xuong.view.productline.adapter.OrderStageAdapter
import vn.evnoro.xuong.view.productline.fragment.dialog.OrderCreateStageDialog
import vn.evnoro.xuong.view.quotation.UpdateStatusOrderRequest
import vn.evnoro.xuong.view.quotation.model.OrderDetail
import vn.evnoro.xuong.common.RESPONE_SUCCESS
import vn.evnoro.xuong.common.ORDER_STATUS_CONSTRUCTIONING
import vn.evnoro.xuong.common.ORDER_STATUS_DELIVERY
import vn.evnoro.xuong.common.ORDER_STATUS_DONE
import vn.evnoro.xuong.common.ORDER_STATUS_FINISH
import vn.evnoro.xuong.common.ORDER_STATUS_FOR_PAY
import vn.evnoro.xuong.common.REQUEST_CODE_ORDER_STAGE

class OrderStageFragment : BaseFragment(), View.OnClickListener {
    var TAG = "OrderStageFragment"
    /**
     * Kept after the view is destroyed, so a view recreated from the back stack reuses it and
     * skips initView.
     */
    var mOrderStageBinding: FragmentOrderStageBinding? = null

    var mOrderDetail: OrderDetail = OrderDetail()
    /**
     * The adapter receives this exact list object, so getDeployment changes it in place rather
     * than replacing it.
     */
    private var mOrderStages: MutableList<OrderStage> = ArrayList()
    private lateinit var linearLayoutManager: LinearLayoutManager
    var mOrderStageAdapter: OrderStageAdapter? = null
    var mProgress: ProgressDialog? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflation, listener wiring and the first fetch happen only once per fragment instance,
        // because the binding stays non-null afterwards.
        if (mOrderStageBinding == null) {
            mOrderStageBinding = DataBindingUtil.inflate(
                inflater,
                R.layout.fragment_order_stage,
                container,
                false
            )
            initView()
        }
        return mOrderStageBinding!!.root
    }

    private fun getDeployment(idOrder: String) {
        // Loading state: the spinner shows, while the empty text and the list are hidden until a
        // response or an error arrives.
        mOrderStageBinding!!.progressOrderStage.visibility = View.VISIBLE
        mOrderStageBinding!!.textEmptyData.visibility = View.GONE
        mOrderStageBinding!!.recyclerOrderStage.visibility = View.GONE
        BaseApplication.mService.getDeployment(idOrder)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ model ->
                mOrderStageBinding!!.progressOrderStage.visibility = View.GONE
                // A non-empty entries list shows the recycler and the status button. An empty list
                // is treated the same as having no stages.
                if (model.data.entries.size > 0) {
                    mOrderStageBinding!!.recyclerOrderStage.visibility = View.VISIBLE
                    // Clearing and then adding refills the list the adapter holds, so
                    // notifyDataSetChanged is enough to redraw it. Assigning a new list here would
                    // leave the adapter showing the old one.
                    mOrderStages.clear()
                    mOrderStages.addAll(model.data.entries)
                    mOrderStageAdapter?.notifyDataSetChanged()
                    mOrderStageBinding!!.buttonStatus.visibility=View.VISIBLE
                } else {
                    // INVISIBLE rather than GONE keeps the button's space in the layout when there
                    // are no stages.
                    mOrderStageBinding!!.textEmptyData.visibility = View.VISIBLE
                    mOrderStageBinding!!.buttonStatus.visibility=View.INVISIBLE
                }
            }, { e ->
                e.printStackTrace()
                // A failed request ends in the same visible state as an empty result: the spinner
                // is hidden, the empty text is shown and the button is invisible.
                mOrderStageBinding!!.progressOrderStage.visibility = View.GONE
                mOrderStageBinding!!.textEmptyData.visibility = View.VISIBLE
                mOrderStageBinding!!.buttonStatus.visibility=View.INVISIBLE
            })
    }

    private fun initView() {
        mOrderStageBinding!!.toolbarOrderStage!!.buttonBack.setOnClickListener(this)
        mOrderStageBinding!!.toolbarOrderStage!!.textTitle.text =
            this.resources.getString(R.string.title_stage_order)
        mOrderStageBinding!!.toolbarOrderStage!!.buttonBack.visibility = View.VISIBLE
        mOrderStageBinding!!.buttonStatus.setOnClickListener(this)
        mOrderStageBinding!!.imageCreate.setOnClickListener(this)
        // These >= checks depend on the status constants growing in flow order. The create icon
        // disappears from DONE onward, and the status button disappears from FINISH onward.
        if ((this.getMActivity() as OrderManagementActivity).mStatusOrder >= ORDER_STATUS_DONE) {
            mOrderStageBinding!!.imageCreate.visibility = View.GONE
        }
        if ((this.getMActivity() as OrderManagementActivity).mStatusOrder >= ORDER_STATUS_FINISH) {
            mOrderStageBinding!!.buttonStatus.visibility = View.INVISIBLE
        }
        // The name comes from the parsed arguments. Without arguments it is whatever a default
        // OrderDetail holds.
        mOrderStageBinding!!.textOrderName.text = mOrderDetail.name
        // The fetch starts before the list and adapter below exist. Its result is delivered on the
        // main thread only after initView returns, so the callback fills the list created on the
        // next line.
        getDeployment((this.getMActivity() as OrderManagementActivity).mIdOrder)
        mOrderStages = ArrayList()
        linearLayoutManager = LinearLayoutManager(this.getMActivity())
        mOrderStageBinding!!.recyclerOrderStage.layoutManager = linearLayoutManager
        mOrderStageBinding!!.recyclerOrderStage.setHasFixedSize(true)
        // The adapter keeps a reference to mOrderStages, which is why getDeployment must update
        // that list in place.
        mOrderStageAdapter = OrderStageAdapter(this.getMActivity(), mOrderStages)
        mOrderStageBinding!!.recyclerOrderStage.adapter = mOrderStageAdapter
        // Runs last, so its per-status visibility and button text take effect after the threshold
        // checks above.
        setStatus()
    }

    // Order status flow: 15 -> 20 -> 25 -> 30 -> 99
    private fun submitStatus() {
        // Each status asks for confirmation and then requests the next one: CONSTRUCTIONING to
        // DONE, DONE to FOR_PAY, FOR_PAY to DELIVERY, DELIVERY to FINISH. Any other status does
        // nothing, and cancelling a dialog changes nothing.
        when ((this.getMActivity() as OrderManagementActivity).mStatusOrder) {
            ORDER_STATUS_CONSTRUCTIONING -> {
                this.getMActivity().showDialogConfirm(
                    this.getMActivity(),
                    this.getMActivity().getResources().getString(R.string.msg_you_are_definitely_finished),
                    object : OnCallbackDialogConfirm {
                        override fun onCancel() {

                        }

                        override fun onYes() {
                            val list = ArrayList<String>()
                            // Only the first factory's id is sent. An order with no factories
                            // throws here when Yes is pressed.
                            list.add(mOrderDetail.factories[0].info.id)
                            val updateStatusOrderRequest = UpdateStatusOrderRequest()
                            // This value becomes the activity's mStatusOrder only if the server
                            // returns RESPONE_SUCCESS in updateStatusOrder.
                            updateStatusOrderRequest.status = ORDER_STATUS_DONE
                            updateStatusOrderRequest.factories = list
                            updateStatusOrder(updateStatusOrderRequest)
                        }
                    }
                )
            }
            ORDER_STATUS_DONE -> {
                this.getMActivity().showDialogConfirm(
                    this.getMActivity(),
                    this.getMActivity().getResources()
                        .getString(R.string.msg_you_have_been_paid),
                    object : OnCallbackDialogConfirm {
                        override fun onCancel() {

                        }

                        override fun onYes() {
                            val list = ArrayList<String>()
                            list.add(mOrderDetail.factories[0].info.id)
                            val updateStatusOrderRequest = UpdateStatusOrderRequest()
                            updateStatusOrderRequest.status = ORDER_STATUS_FOR_PAY
                            updateStatusOrderRequest.factories = list
                            updateStatusOrder(updateStatusOrderRequest)

                        }
                    }
                )
            }
            ORDER_STATUS_FOR_PAY -> {
                this.getMActivity().showDialogConfirm(
                    this.getMActivity(),
                    this.getMActivity().resources.getString(R.string.msg_you_start_delivery),
                    object : OnCallbackDialogConfirm {
                        override fun onCancel() {

                        }

                        override fun onYes() {
                            val list = ArrayList<String>()
                            list.add(mOrderDetail.factories[0].info.id)
                            val updateStatusOrderRequest = UpdateStatusOrderRequest()
                            updateStatusOrderRequest.status = ORDER_STATUS_DELIVERY
                            updateStatusOrderRequest.factories = list
                            updateStatusOrder(updateStatusOrderRequest)
                        }
                    }
                )

            }
            ORDER_STATUS_DELIVERY -> {
                this.getMActivity().showDialogConfirm(
                    this.getMActivity(),
                    this.getMActivity().resources.getString(R.string.msg_do_you_want_to_end_the_order),
                    object : OnCallbackDialogConfirm {
                        override fun onCancel() {

                        }

                        override fun onYes() {
                            val list = ArrayList<String>()
                            list.add(mOrderDetail.factories[0].info.id)
                            val updateStatusOrderRequest = UpdateStatusOrderRequest()
                            updateStatusOrderRequest.status = ORDER_STATUS_FINISH
                            updateStatusOrderRequest.factories = list
                            updateStatusOrder(updateStatusOrderRequest)

                        }
                    }
                )
            }
        }

    }

    /**
     * Reloads only when the result is RESULT_OK and carries REQUEST_CODE_ORDER_STAGE, the code
     * given to the create dialog as its target request.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                REQUEST_CODE_ORDER_STAGE -> {
                    reloadData()
                }
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.button_status -> {
                submitStatus()
            }
            R.id.button_back -> {
                // Goes back by popping the fragment back stack, not by finishing the activity.
                this.getFragmentManager()?.popBackStack()
            }
            R.id.image_create -> {
                val dialog = OrderCreateStageDialog()
                val fragmentManager = this.getFragmentManager()
                // The dialog is shown only while the fragment has a fragment manager. Otherwise
                // the tap does nothing.
                if (fragmentManager != null) {
                    // Making this fragment the dialog's target is what lets a result return to
                    // onActivityResult under REQUEST_CODE_ORDER_STAGE.
                    dialog.setTargetFragment(this, REQUEST_CODE_ORDER_STAGE)
                    dialog.show(fragmentManager, "ContentValues")
                }
            }
        }
    }

    /**
     * Runs the same fetch as the first load, with the same spinner and empty-state handling, for
     * the order id held by the activity.
     */
    fun reloadData(){
        getDeployment((this.getMActivity() as OrderManagementActivity).mIdOrder)
    }

    /**
     * Sets the create icon and the button label for the activity's current status. It is called
     * after the first load and after each successful status update, so the label always names the
     * next action. A status not listed leaves both views unchanged.
     */
    fun setStatus() {
        when ((this.getMActivity() as OrderManagementActivity).mStatusOrder) {
            ORDER_STATUS_CONSTRUCTIONING -> {
                mOrderStageBinding!!.imageCreate.visibility = View.VISIBLE
                mOrderStageBinding!!.buttonStatus.text =
                    this.resources.getString(R.string.action_finish)
            }
            ORDER_STATUS_DONE -> {
                mOrderStageBinding!!.imageCreate.visibility = View.GONE
                mOrderStageBinding!!.buttonStatus.text =
                    this.resources.getString(R.string.action_paid_waiting)
            }
            ORDER_STATUS_FOR_PAY -> {
                mOrderStageBinding!!.imageCreate.visibility = View.GONE
                mOrderStageBinding!!.buttonStatus.text =
                    this.resources.getString(R.string.msg_you_start_delivery)
            }
            ORDER_STATUS_DELIVERY -> {
                mOrderStageBinding!!.imageCreate.visibility = View.GONE
                mOrderStageBinding!!.buttonStatus.text =
                    this.resources.getString(R.string.action_end)
            }
            ORDER_STATUS_FINISH -> {
                mOrderStageBinding!!.imageCreate.visibility = View.GONE
                // An order at FINISH has no next status, so the button is hidden instead of
                // relabelled.
                mOrderStageBinding!!.buttonStatus.visibility = View.INVISIBLE
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments exist only when the fragment was built through newsInstance. Without them,
        // mOrderDetail stays a default OrderDetail.
        if (arguments != null) {
            val orderDetail = arguments!!.getString(ARG_ORDER_DETAIL)
            mOrderDetail = Gson().fromJson(orderDetail, OrderDetail::class.java)
        }
    }


    fun updateStatusOrder(updateStatusOrderRequest: UpdateStatusOrderRequest) {
        // The returned progress dialog is kept so that the success and error callbacks can hide
        // it. It is null when the fragment has no activity.
        mProgress = this.getMActivity()?.let { it.showLoading(it) }
        BaseApplication.mService.updateStatusOrder(
            (this.getMActivity() as OrderManagementActivity).mIdOrder,
            updateStatusOrderRequest
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ model ->
                this.getMActivity()?.let { activity ->
                    activity.runOnUiThread {
                        activity.hideLoading(mProgress)
                        // On success, the new status is written to the activity before setStatus
                        // runs. The label then changes, and the next submitStatus call picks the
                        // following step. On failure, the first server message is shown and the
                        // status stays the same.
                        if (model.code == RESPONE_SUCCESS) {
                            (this.getMActivity() as OrderManagementActivity).mStatusOrder =
                                updateStatusOrderRequest.status
                            setStatus()
                        } else {
                            activity.showDialogNoAction(
                                activity,
                                model.messages[0]
                            )
                        }
                    }
                }
            }, { e ->
                e.printStackTrace()
                // A network or parsing error hides the loading dialog and shows a generic failure
                // message. The status is left unchanged.
                this.getMActivity()?.let { activity ->
                    activity.runOnUiThread {
                        activity.hideLoading(mProgress)
                        activity.showDialogNoAction(
                            activity,
                            this.resources.getString(R.string.msg_operation_failed)
                        )
                    }
                }
            })
    }


    /**
     * newsInstance puts the order JSON under ARG_ORDER_DETAIL, the same key onCreate reads, so
     * both sides must keep using this key.
     */
    companion object {
        private var ARG_ORDER_DETAIL = "orderStageFragment_order_detail"
        fun newsInstance(orderDetail: String) = OrderStageFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_ORDER_DETAIL, orderDetail)

            }
        }
    }
}
