/*
 * Shows a paged, pull-to-refresh list of costs of one type for the first factory of the signed-in
 * user, with an optional month filter, and routes create, edit and delete actions. initView wires
 * all listeners and does the first getData call; getData replaces the list, while getDataLoadMore
 * appends the next page using mOffset. mCosts is the same list handed to ManagerCostAdapter, so
 * the fragment changes it directly on delete and on bus events and then notifies the adapter.
 * Listeners registered on EventDispatcher in initView are removed in onDestroy.
 */
package vn.evnoro.xuong.view.cost.fragment

import android.app.DatePickerDialog
import android.app.ProgressDialog
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.DatePicker
import android.widget.ListPopupWindow
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.text.SimpleDateFormat
import java.util.Calendar
import vn.evnoro.xuong.R
import vn.evnoro.xuong.bus.Event
import vn.evnoro.xuong.bus.EventDispatcher
import vn.evnoro.xuong.bus.EventListener
import vn.evnoro.xuong.callback.OnCallbackDialogConfirm
import vn.evnoro.xuong.callback.OnCallbackMoreAction
import vn.evnoro.xuong.callback.OnLoadMoreListener
import vn.evnoro.xuong.common.BaseApplication
import vn.evnoro.xuong.databinding.FragmentPowerManagementBinding
import vn.evnoro.xuong.models.Cost
import vn.evnoro.xuong.models.UserModel
import vn.evnoro.xuong.utils.showToast
import vn.evnoro.xuong.view.base.BaseFragment
import vn.evnoro.xuong.view.cost.adapter.ManagerCostAdapter
import vn.evnoro.xuong.view.quotation.callback.OnCallbackAdapter
import vn.evnoro.xuong.widget.datetime.TimeManagementImpl
import vn.evnoro.xuong.common.RESPONE_SUCCESS
import vn.evnoro.xuong.common.LIMIT
import vn.evnoro.xuong.common.COST_DEPRECIATED
import vn.evnoro.xuong.common.COST_LANDING_FEE
import vn.evnoro.xuong.common.COST_MAINTENANCE
import vn.evnoro.xuong.common.COST_POWER
import vn.evnoro.xuong.common.COST_STATIONERY

class PowerManagementFragment : BaseFragment(), View.OnClickListener,EventListener,OnCallbackMoreAction,OnCallbackAdapter{
    /**
     * Called by the adapter for a row tap; opens the editor for that row's cost, the same
     * transaction used by the popup's edit action. The row is cast to Cost, so position must point
     * at a Cost entry.
     */
    override fun onItemClick(position: Int) {
        // The four animators are the enter, exit, pop-enter and pop-exit animations, and
        // addToBackStack lets Back return to this list.
        fragmentManager?.beginTransaction()
            ?.setCustomAnimations(
                R.animator.slide_in_left,
                R.animator.slide_out_right,
                R.animator.slide_in_right,
                R.animator.slide_out_right
            )
            ?.replace(
                R.id.frame_container,
                CostCreateFragment.newInstance(mType,(mCosts.get(position) as Cost).id)
            )
            ?.addToBackStack(null)?.commit()
    }

    var TAG: String = "PowerManagementFragment"
    /**
     * Created once in onCreateView and kept across view recreation, so initView, and with it
     * listener and bus registration, runs once per fragment instance.
     */
    private var mPowerManagementBinding: FragmentPowerManagementBinding? = null
    /**
     * Cost category from the arguments; it picks the toolbar title and is sent as cost_type on
     * every request. It stays 0 if no argument was given.
     */
    private var mType : Int=0
    private var mProgress: ProgressDialog? = null
    private var mTimeManagementImpMonth: TimeManagementImpl? = null
    private var mWindow: ListPopupWindow? = null
    private var mCostAdapter :ManagerCostAdapter? =null
    /**
     * Shared with ManagerCostAdapter, which gets this same list in initView. It is typed Any, so
     * code reading it checks or casts to Cost.
     */
    private var mCosts : MutableList<Any> = mutableListOf()
    /**
     * Server-side total from the response meta "total", passed to the adapter with each reset or
     * insert.
     */
    private var  mTotal : Int =0
    /**
     * Page counter sent as "offset": set to 0 before every full reload and raised by one for each
     * load-more request.
     */
    var mOffset : Int=0


    /**
     * Active month filter in "M/yyyy" form, or empty for no filter. Empty means the "month"
     * parameter is left out of requests.
     */
    private var  mMonth : String=""

    /**
     * Opens an edit/delete popup for a row's more-action button. The popup item index i follows
     * the order of the adds below: 0 is edit, 1 is delete.
     */
    override fun onAction(position: Int, view: View) {
        val dataPopup: ArrayList<String> = ArrayList()

        dataPopup.add(
            resources.getString(
                R.string.action_edit
            )
        )
        dataPopup.add(
            resources.getString(
                R.string.action_delete
            )
        )
        // mWindow is assigned from the return value so the item listener can dismiss it before
        // acting.
        mWindow = mActivity.showPopup(
            mActivity, view, dataPopup, AdapterView.OnItemClickListener
            { adapterView, itemView, i, l ->
                mWindow?.dismiss()
                when (i) {
                    0 -> {
                        //Nhấn sửa
                        fragmentManager?.beginTransaction()
                            ?.setCustomAnimations(
                                R.animator.slide_in_left,
                                R.animator.slide_out_right,
                                R.animator.slide_in_right,
                                R.animator.slide_out_right
                            )
                            ?.replace(
                                R.id.frame_container,
                                CostCreateFragment.newInstance(mType, (mCosts.get(position) as Cost).id)
                            )
                            ?.addToBackStack(null)?.commit()
                    }
                    1 -> {
                        // The row is taken when delete is chosen, so a row inserted or reloaded
                        // while the confirm dialog is open does not change which cost goes.
                        val costModel = mCosts.get(position) as Cost
                        // Nothing is removed until the user confirms; onCancel leaves the list as
                        // it is.
                        mActivity.showDialogConfirm(mActivity,
                            mActivity.resources.getString(R.string.msg_would_you_like_remove),
                            object : OnCallbackDialogConfirm{
                                override fun onCancel() {
                                }

                                override fun onYes() {
                                    delete(costModel.id)
                                }

                            })


                    }
                }
            })
    }

    /**
     * Asks the server to delete a cost and drops it from the list on success. A loading dialog
     * stays up until either callback hides it.
     */
    private fun delete(idCost: String) {
        mProgress = mActivity.showLoading(mActivity)
        BaseApplication.mService.deleteCost(idCost)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    mActivity.hideLoading(mProgress)
                    if (it.code==RESPONE_SUCCESS){
                       // The row is looked up again by id instead of reusing the tapped position,
                       // because the list may have been reset, paged or prepended while the
                       // request ran; if the cost is no longer loaded (-1) nothing is removed.
                       val position: Int= getPosition(idCost)
                        if (position!=-1){
                            mCosts.removeAt(position)
                            mCostAdapter?.notifyItemRemoved(position)
                        }

                    }else{
                        // On a non-success code only the first server message is shown.
                        showToast(mActivity,it.messages.get(0))
                    }



                },
                {
                    it.printStackTrace()
                    mActivity.hideLoading(mProgress)
                    showToast(mActivity,it.toString())
                }
            )
    }

    /**
     * Handles toolbar back, create, show-all and month-filter taps.
     */
    override fun onClick(v: View?) {
        when(v?.id){
            R.id.button_back->{
                mActivity.finish()
            }
            R.id.image_create->{
                // Opens the editor with an empty id, the same call edit uses with a real cost id.
                fragmentManager?.beginTransaction()
                    ?.setCustomAnimations(
                        R.animator.slide_in_left,
                        R.animator.slide_out_right,
                        R.animator.slide_in_right,
                        R.animator.slide_out_right
                    )
                    ?.replace(
                        R.id.frame_container,
                        CostCreateFragment.newInstance(mType, "")
                    )
                    ?.addToBackStack(null)?.commit()

            }
            // Acts only when a month filter is set: clears it, restores the button colour and
            // label, and reloads from the first page. With no filter it does nothing, so no
            // request is made.
            R.id.btn_all->{
                //lọc tất cả chi phí
                if (mMonth.isNotEmpty()){
                    mPowerManagementBinding!!.btnAll.setBackgroundColor(resources.getColor(R.color.colorPrimary))
                    mMonth=""
                    mPowerManagementBinding!!.textFilterMonth.text=resources.getString(R.string.msg_filter_month)
                    mOffset=0
                    getData(UserModel.instance.factories[0].info,mType,mMonth)
                }
            }
            R.id.text_filter_month->{
                if (mMonth!=""){
                    // Parses the stored filter back into a date so the picker opens on that month.
                    // For a filter "3/Y" the parse gives the first day of that month, and
                    // Calendar.MONTH returns 2 because Calendar months start at 0, matching what
                    // DatePicker.init expects.
                    val  date= SimpleDateFormat("M/yyyy").parse(mMonth)
                    val calendar = Calendar.getInstance()
                  calendar.time = date
                   val month = calendar.get(Calendar.MONTH)
                   val  year = calendar.get(Calendar.YEAR)
                   val  day = calendar.get(Calendar.DAY_OF_MONTH)
                    mTimeManagementImpMonth?.mDatePickerDialog?.datePicker?.init(year,month,day,null)


                }

                // Shown in both cases; with no filter set the picker keeps whatever date it
                // already holds.
                mTimeManagementImpMonth!!.showDatePickerDialog()
            }
        }
    }

    companion object {
        private const val  ARG_TYPE="powerManagementFragment_type"
        /**
         * Factory that stores the cost type in the arguments bundle so onCreate can read it back.
         */
        fun newInstance(type : Int) : PowerManagementFragment{
            val fragment = PowerManagementFragment()
            val bundle = Bundle()
            bundle.putInt(ARG_TYPE,type)
            fragment.arguments=bundle
            return  fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            mType=it.getInt(ARG_TYPE)
        }
    }

    /**
     * Inflates only on the first call; later calls return the kept root view, so list contents and
     * filter survive returning from the editor.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        if (mPowerManagementBinding==null){
            mPowerManagementBinding= DataBindingUtil.inflate(inflater,
                R.layout.fragment_power_management,container,false)
            initView()
        }
        return  mPowerManagementBinding!!.root
    }

    /**
     * One-time setup of the toolbar, list, month picker, refresh and paging listeners and bus
     * registration, ending with the first data load.
     */
    private fun initView() {
        mPowerManagementBinding!!.toolbarPowerManagement.buttonBack.visibility= View.VISIBLE
        mPowerManagementBinding!!.toolbarPowerManagement.textTitle.visibility= View.VISIBLE
        mPowerManagementBinding!!.toolbarPowerManagement.buttonRight.visibility= View.GONE
        // Sets the title for each known cost type; any other value leaves the layout's default
        // text.
        when(mType){
            COST_DEPRECIATED->mPowerManagementBinding!!.toolbarPowerManagement.textTitle.text=resources.getString(R.string.title_depreciation)
            COST_POWER->mPowerManagementBinding!!.toolbarPowerManagement.textTitle.text=resources.getString(
                R.string.title_power)
            COST_LANDING_FEE->mPowerManagementBinding!!.toolbarPowerManagement.textTitle.text=resources.getString(
                R.string.title_landing_fee)
            COST_MAINTENANCE->mPowerManagementBinding!!.toolbarPowerManagement.textTitle.text=resources.getString(
                R.string.title_maintenance)
            COST_STATIONERY->mPowerManagementBinding!!.toolbarPowerManagement.textTitle.text=resources.getString(
                R.string.title_stationery)
        }
        mPowerManagementBinding!!.toolbarPowerManagement.textTitle.setOnClickListener(this)
        mPowerManagementBinding!!.imageCreate.setOnClickListener(this)
        mPowerManagementBinding!!.toolbarPowerManagement.buttonBack.setOnClickListener(this)
        mPowerManagementBinding!!.btnAll.setOnClickListener(this)
        mPowerManagementBinding!!.textFilterMonth.setOnClickListener(this)
        mPowerManagementBinding!!.recyclerPowerManagement.layoutManager= LinearLayoutManager(mActivity)
        mPowerManagementBinding!!.recyclerPowerManagement.setHasFixedSize(true)
       // The adapter receives mCosts itself plus this fragment as both the more-action and the
       // item-click callback.
       mCostAdapter=ManagerCostAdapter(mActivity,mCosts,this,this,mPowerManagementBinding!!.recyclerPowerManagement)
        mPowerManagementBinding!!.recyclerPowerManagement.adapter=mCostAdapter

        // Spinner shown for the first load; getData hides it on a response.
        mPowerManagementBinding!!.progress.visibility= View.VISIBLE

        //set date month
        mTimeManagementImpMonth = TimeManagementImpl(mActivity)
        mPowerManagementBinding!!.textFilterMonth.text=resources.getString(R.string.msg_filter_month)
        mTimeManagementImpMonth!!.dialogDatePicker(
            object : DatePickerDialog.OnDateSetListener{
                override fun onDateSet(
                    view: DatePicker?,
                    year: Int,
                    month: Int,
                    dayOfMonth: Int
                ) {
                    // DatePicker months are zero-based, so a picked month index 2 of year Y
                    // becomes "3/Y", the format the month-filter tap parses back. The day is
                    // dropped.
                    mMonth = "${month+1}/${year}"
                    mPowerManagementBinding!!.textFilterMonth.text=mMonth
                    // The show-all button is drawn in the line colour while a month is selected;
                    // btn_all restores colorPrimary.
                    mPowerManagementBinding!!.btnAll.setBackgroundColor(resources.getColor(R.color.colorLine))
                    mOffset=0
                   getData(UserModel.instance.factories[0].info,mType,mMonth)


                }

            },
            true
        )
        //load data first value
        getData(UserModel.instance.factories[0].info,mType,mMonth)
        // A pull resets paging and reloads the first page with the current month filter kept.
        mPowerManagementBinding!!.swipeFresh.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener{
           override  fun onRefresh() {
                // load lại dữ liệu
               mOffset=0
                getData(UserModel.instance.factories[0].info,mType,mMonth)
            }

        })

        // Each load-more request raises mOffset before fetching, so successive calls ask for
        // offsets 1, 2, 3 and so on.
        mCostAdapter?.setOnLoadMoreListener(object : OnLoadMoreListener{
            override fun onLoadMore() {
                //load more data
                mOffset++
                getDataLoadMore(UserModel.instance.factories[0].info,mType,mMonth)


            }

        })


        // Lets the list react to costs created or updated in the editor without reloading.
        EventDispatcher.instance.addListener(Event.COST_CREATE,this)
        EventDispatcher.instance.addListener(Event.COST_UPDATE,this)
    }
    //load data
    private fun getData(idFactory:String,type : Int,time : String?) {
      // Full reload of the page at mOffset, always the first page in this class since callers
      // reset it to 0. "month" is sent only when a filter is set.
      val params : HashMap<String,Any> = hashMapOf()
        params.put("factory",idFactory)
        params.put("cost_type",type)
        params.put("limit",LIMIT)
        params.put("offset",mOffset)
        if (!time.isNullOrEmpty()){
            params.put("month",time)
        }

        BaseApplication.mService.getListCots(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                   mPowerManagementBinding!!.progress.visibility=View.GONE
                    mPowerManagementBinding!!.swipeFresh.isRefreshing=false
                    if (it.code==RESPONE_SUCCESS){
                       // An empty entries list clears the adapter with total 0 instead of reading
                       // meta.
                       if (it.data.entries.size>0) {
                           mTotal = it.data.meta.get("total").asInt
                           //set data
                           mCostAdapter?.resetData(it.data.entries as ArrayList<Cost>, mTotal)
                       }else
                       {
                           mTotal = 0
                           mCostAdapter?.resetData(arrayListOf(), 0)

                       }
                    }else{
                        // A non-success code keeps the current rows and only shows a connection
                        // error.
                        showToast(mActivity,resources.getString(R.string.msg_error_connect_server))
                    }
                    // The empty-state text follows mCosts as it is after the adapter call, so it
                    // also covers a failed request that left old rows.
                    if (mCosts.size>0){
                        mPowerManagementBinding!!.textEmptyData.visibility=View.GONE
                    }else{
                        mPowerManagementBinding!!.textEmptyData.visibility=View.VISIBLE
                    }



                },
                {
                    it.printStackTrace()
                    mPowerManagementBinding!!.swipeFresh.isRefreshing=false
                    if (mCosts.size>0){
                        mPowerManagementBinding!!.textEmptyData.visibility=View.GONE
                    }else{
                        mPowerManagementBinding!!.textEmptyData.visibility=View.VISIBLE
                    }
                }
            )
    }

    /**
     * Loads the page at the already raised mOffset and appends it through the adapter.
     */
    private fun getDataLoadMore(idFactory:String,type : Int,time : String?) {
        val params : HashMap<String,Any> = hashMapOf()
        params.put("factory",idFactory)
        params.put("cost_type",type)
        params.put("limit",LIMIT)
        params.put("offset",mOffset)
        if (!time.isNullOrEmpty()){
            params.put("month",time)
        }

        BaseApplication.mService.getListCots(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    mPowerManagementBinding!!.progress.visibility=View.GONE
                    mPowerManagementBinding!!.swipeFresh.isRefreshing=false
                    if (it.code==RESPONE_SUCCESS){

                        mTotal = it.data.meta.get("total").asInt
                        //set data
                        var total = if (mCosts.size>0)
                            mCosts.size-1
                        else
                            0
                        mCostAdapter?.insertData(it.data.entries as ArrayList<Cost>,total,mTotal)
                    }else{
                        // On a non-success code the adapter's load-more indicator is removed so
                        // paging can be tried again.
                        mCostAdapter?.removeLoadMore()
                        showToast(mActivity,resources.getString(R.string.msg_error_connect_server))
                    }
                    if (mCosts.size>0){
                        mPowerManagementBinding!!.textEmptyData.visibility=View.GONE
                    }else{
                        mPowerManagementBinding!!.textEmptyData.visibility=View.VISIBLE
                    }



                },
                {
                    it.printStackTrace()
                    // A network failure also removes the load-more indicator; mOffset is not
                    // lowered.
                    mCostAdapter?.removeLoadMore()

                    mPowerManagementBinding!!.swipeFresh.isRefreshing=false
                    if (mCosts.size>0){
                        mPowerManagementBinding!!.textEmptyData.visibility=View.GONE
                    }else{
                        mPowerManagementBinding!!.textEmptyData.visibility=View.VISIBLE
                    }
                }
            )
    }
    /**
     * Bus callback: a created cost is put at the top of the list, and an updated cost is handed to
     * the adapter at the position of the row with the same id. Arguments that are not a Cost are
     * ignored.
     */
    override fun onEvent(id: Int, vararg args : Any) {
        if (id==Event.COST_CREATE){
            if (args[0] is Cost){
                mCosts.add(0,args[0] as Cost)
                mCostAdapter?.notifyItemInserted(0)
                // Hides the empty text at once, since the list now holds at least this row.
                mPowerManagementBinding!!.textEmptyData.visibility=View.GONE
            }
        }else if (id==Event.COST_UPDATE){
            if (args[0] is Cost){
                mCostAdapter?.let { adapter ->
                    var position :Int= getPosition((args[0] as Cost).id)
                    adapter.updateData(position,mPowerManagementBinding!!.recyclerPowerManagement,args[0] as Cost)
                }
            }
        }
    }

    /**
     * Linear scan for the first Cost entry with the given id, skipping entries of other types;
     * returns -1 when none matches.
     */
    private fun getPosition(idCost: String): Int {
        mCosts.forEachIndexed { index, any ->
            if (any is Cost){
               if (any.id == idCost){
                   return index
               }
            }
        }
        return -1
    }

    /**
     * Undoes the two addListener calls from initView so the dispatcher stops calling this
     * fragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        //Gỡ bỏ đăng ký
        EventDispatcher.instance.removeListener(Event.COST_CREATE,this)
        EventDispatcher.instance.removeListener(Event.COST_UPDATE,this)
    }
}
