/*
 * Shows a pull-to-refresh list of orders fetched from the service with state 20, and drops a row
 * when an UpdateStatusQuotationEvent arrives on RxBus carrying its position. onCreateView inflates
 * the binding once and calls initView, which wires the RecyclerView, adapter, event subscription
 * and refresh listener, then starts the first load. The fragment and adapter share mQuotationList,
 * so each change to it is followed by an adapter notify call. Tapping a row opens
 * OrderRequestActivity with that order's id and list position.
 */
package vn.evnoro.xuong.view.quotation.fragment

import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import vn.evnoro.xuong.R
import vn.evnoro.xuong.bus.RxBus
import vn.evnoro.xuong.bus.event.UpdateStatusQuotationEvent
import vn.evnoro.xuong.common.BaseApplication
import vn.evnoro.xuong.databinding.FragmentWaitingForQuotationBinding
import vn.evnoro.xuong.view.base.BaseFragment
import vn.evnoro.xuong.view.quotation.activity.OrderRequestActivity
import vn.evnoro.xuong.view.quotation.adapter.WaitingForQuotationAdapter
import vn.evnoro.xuong.view.quotation.callback.OnCallbackAdapter
import vn.evnoro.xuong.view.quotation.model.OrderResponse
import vn.evnoro.xuong.widget.SimpleDividerItemDecoration

class WaitingForQuotationFragment: BaseFragment(), OnCallbackAdapter{

    private var TAG = "WaitingForQuotationFragment"

    private var mWaitingAdapter : WaitingForQuotationAdapter? = null

    private var mLinearLayout: LinearLayoutManager? = null

    private var mWaitingForQuotationBinding: FragmentWaitingForQuotationBinding? = null

    private var mQuotationList = mutableListOf<OrderResponse>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The binding is kept across view recreation, so initView, and with it the RxBus
        // subscription and the first load, runs only on the first inflation for this fragment
        // instance.
        if(mWaitingForQuotationBinding == null){
            mWaitingForQuotationBinding = DataBindingUtil.inflate(inflater,R.layout.fragment_waiting_for_quotation,container,false)
            initView()
        }
        return mWaitingForQuotationBinding?.root
    }

    private fun initView(){
        mWaitingForQuotationBinding!!.swipeFresh.setColorSchemeColors(resources.getColor(R.color.colorPrimary))

        // The adapter is handed this exact list instance, so later code must mutate it in place
        // rather than assign a new list, or the adapter would keep showing the old one.
        mQuotationList = mutableListOf()

        mLinearLayout = LinearLayoutManager(mActivity)
        mWaitingForQuotationBinding!!.recyclerWaitingForQuotation.layoutManager = mLinearLayout

        mWaitingAdapter = WaitingForQuotationAdapter(mActivity,mQuotationList , mOnActionMore)

        mWaitingForQuotationBinding!!.recyclerWaitingForQuotation.addItemDecoration(SimpleDividerItemDecoration(mActivity))
        mWaitingForQuotationBinding!!.recyclerWaitingForQuotation.adapter = mWaitingAdapter

        mWaitingForQuotationBinding!!.textDataEmptyWaitingForQuotation.visibility = View.GONE
        getListQuotation(20)
        // The position is bounds-checked before removal: with 3 rows, position 3 or -1 is ignored.
        // The handler is posted to the UI thread because the list and adapter notifications are
        // touched there. Each removal shifts later rows down by one.
        RxBus.subscribe(this, UpdateStatusQuotationEvent::class.java, Consumer { b: UpdateStatusQuotationEvent ->
            mActivity.runOnUiThread {
                if (b.position >= 0 && b.position < mQuotationList.size && mQuotationList[b.position] != null) {
                    mQuotationList.removeAt(b.position)
                    mWaitingAdapter!!.notifyItemRemoved(b.position)
                    if(mQuotationList.size < 1){
                        mWaitingForQuotationBinding!!.textDataEmptyWaitingForQuotation.visibility = View.VISIBLE
                    }
                }
            }
        })
        // The list is not cleared here; the success callback clears it only while isRefreshing is
        // true, so a failed refresh leaves the old rows in place.
        mWaitingForQuotationBinding!!.swipeFresh.setOnRefreshListener {
            mWaitingForQuotationBinding!!.textDataEmptyWaitingForQuotation.visibility = View.GONE
            mWaitingForQuotationBinding!!.frameLayout.visibility = View.VISIBLE
            getListQuotation(20)
        }
    }
    /**
     * The fragment itself serves as the adapter's row-click callback; property initializers run at
     * construction, so this is set before initView uses it.
     */
    private var mOnActionMore = this

    private fun getListQuotation(state:Int) {
        // A swipe already shows its own spinner, so the progress view is shown only for loads not
        // started by a swipe.
        if(!mWaitingForQuotationBinding!!.swipeFresh.isRefreshing){
            mWaitingForQuotationBinding!!.progressWaitingForQuotation.visibility = View.VISIBLE
        }

        BaseApplication.mService.getListQuotation(state)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe ({
                    model ->
                        if(mWaitingForQuotationBinding!!.swipeFresh.isRefreshing){
                            mWaitingForQuotationBinding!!.frameLayout.visibility = View.GONE
                            mQuotationList.clear()
                        }
                        mWaitingForQuotationBinding!!.swipeFresh.isRefreshing = false
                        if(mWaitingForQuotationBinding!!.progressWaitingForQuotation.visibility == View.VISIBLE){
                            mWaitingForQuotationBinding!!.progressWaitingForQuotation.visibility = View.GONE
                        }
                        mQuotationList.addAll(model.data.entries)
                        mWaitingAdapter?.notifyDataSetChanged()
                        if(mQuotationList.size < 1){
                            mWaitingForQuotationBinding!!.textDataEmptyWaitingForQuotation.visibility = View.VISIBLE
                        }
                },{
                    // On failure the existing rows stay, and the empty message appears only if the
                    // list has no items.
                    throwable ->
                        throwable.printStackTrace()
                        if(mWaitingForQuotationBinding!!.swipeFresh.isRefreshing){
                            mWaitingForQuotationBinding!!.frameLayout.visibility = View.GONE
                        }
                        mWaitingForQuotationBinding!!.swipeFresh.isRefreshing = false
                        if(mWaitingForQuotationBinding!!.progressWaitingForQuotation.visibility == View.VISIBLE){
                            mWaitingForQuotationBinding!!.progressWaitingForQuotation.visibility = View.GONE
                        }
                        if(mQuotationList.size < 1){
                            mWaitingForQuotationBinding!!.textDataEmptyWaitingForQuotation.visibility = View.VISIBLE
                        }
                })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregister with the same key used to subscribe, so events stop once the fragment is
        // destroyed.
        RxBus.unregister(this)
    }

    /**
     * The position comes from the adapter and indexes mQuotationList directly; it is passed on
     * along with the order id.
     */
    override fun onItemClick(position: Int) {
        val intent = Intent(mActivity, OrderRequestActivity::class.java)
        intent.putExtra("id",mQuotationList.get(position)?.id)
        intent.putExtra("position",position)
        startActivity(intent)
    }
}
