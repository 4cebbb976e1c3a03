/*
 * Shows the current user's depreciation entries for the first factory in a paged list, and lets
 * the user open, create, edit or delete them. initView builds the list over mDepreciations, then
 * loads the first page. A pull-to-refresh reloads from offset 0, and a load-more request appends
 * later pages. The edit and create forms replace this fragment in the container. Their results
 * return through EventDispatcher events that insert or update rows in place. The binding is
 * inflated only once, so the list and its registered listeners last from the first onCreateView
 * until onDestroy.
 */
package vn.evnoro.xuong.view.cost.fragment

import android.annotation.SuppressLint
import android.app.ProgressDialog
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ListPopupWindow
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import vn.evnoro.xuong.R
import vn.evnoro.xuong.bus.Event
import vn.evnoro.xuong.bus.EventDispatcher
import vn.evnoro.xuong.bus.EventListener
import vn.evnoro.xuong.callback.OnCallbackDialogConfirm
import vn.evnoro.xuong.callback.OnCallbackMoreAction
import vn.evnoro.xuong.callback.OnLoadMoreListener
import vn.evnoro.xuong.common.BaseApplication
import vn.evnoro.xuong.databinding.FragmentDepreciationManagementBinding
import vn.evnoro.xuong.models.Depreciation
import vn.evnoro.xuong.models.UserModel
import vn.evnoro.xuong.utils.showToast
import vn.evnoro.xuong.view.base.BaseFragment
import vn.evnoro.xuong.view.cost.adapter.DepreciationAdapter
import vn.evnoro.xuong.view.quotation.callback.OnCallbackAdapter
import vn.evnoro.xuong.common.RESPONE_SUCCESS
import vn.evnoro.xuong.common.LIMIT

/**
 * The fragment is its own click, event, more-action and adapter callback, so the adapter and the
 * dispatcher call back into this same instance.
 */
@SuppressLint("LongLogTag")
class DepreciationManagementFragment : BaseFragment(), View.OnClickListener,
    EventListener,
    OnCallbackMoreAction,
    OnCallbackAdapter {
    /**
     * The binding is kept across view recreation; onCreateView inflates it only while it is null.
     */
    private var mDepreciationManagementBinding: FragmentDepreciationManagementBinding? = null
    private var mProgress: ProgressDialog? = null
    private var mWindow: ListPopupWindow? = null
    /**
     * The list is handed to the adapter at construction, and the fragment then edits it in place
     * and notifies the adapter. Its element type is Any?, so lookups check for Depreciation before
     * casting.
     */
    private var mDepreciations = mutableListOf<Any?>()
    private var mDepreciationAdapter: DepreciationAdapter? = null
    private var mType = 2
    /**
    * truyen vao limit va offset de lay data
    * */
    var mOffset = 0
    /**
     * This holds the "total" value from the last successful response's meta, and is passed to the
     * adapter with every reset or insert.
     */
    private var mTotal = 0
    /**
     * This runs once per fragment instance, from the first onCreateView, and triggers the first
     * load immediately.
     */
    private fun initView() {
        mDepreciationManagementBinding?.apply {
            with(toolbarDepreciationManagement) {
                buttonBack.visibility = View.VISIBLE
                textTitle.visibility = View.VISIBLE
                buttonRight.visibility = View.GONE
                textTitle.text = resources.getString(R.string.title_depreciation)
                textTitle.setOnClickListener(this@DepreciationManagementFragment)
            }
            imageCreate.setOnClickListener(this@DepreciationManagementFragment)
            toolbarDepreciationManagement.buttonBack.setOnClickListener(this@DepreciationManagementFragment)
            recyclerDepreciationManagement.apply {
                layoutManager = LinearLayoutManager(mActivity)
                setHasFixedSize(true)
                // The fragment is passed twice, presumably as the more-action and the adapter
                // callback, together with the RecyclerView itself.
                mDepreciationAdapter = DepreciationAdapter(mActivity, mDepreciations, this@DepreciationManagementFragment, this@DepreciationManagementFragment, this)
                adapter = mDepreciationAdapter
            }
            // The progress indicator is shown only for this first load; getData hides it in both
            // the success and the error branch.
            progress.visibility = View.VISIBLE
            mOffset = 0
            // Every request here and in load-more uses the info of the first entry in
            // UserModel.instance.factories.
            getData(UserModel.instance.factories[0].info)
            // A refresh restarts paging, so a later load-more continues from page 0 again.
            swipeFresh.setOnRefreshListener {
                mOffset = 0
                getData(UserModel.instance.factories[0].info)
            }
            mDepreciationAdapter?.setOnLoadMoreListener(object : OnLoadMoreListener {
                override fun onLoadMore() {
                    // The offset is advanced before the request and is not rolled back when the
                    // request fails: the adapter then stays in its loading state, so no later page
                    // is asked for until a pull-to-refresh starts again from offset 0.
                    mOffset++
                    getDataLoadMore(UserModel.instance.factories[0].info)
                }
            })
            /*
             * Event
             * */
            EventDispatcher.instance.addListener(Event.DEPRECIATION_CREATE, this@DepreciationManagementFragment)
            // These listeners are removed in onDestroy, not when the view goes away. They
            // therefore still fire while a form fragment has replaced this one.
            EventDispatcher.instance.addListener(Event.DEPRECIATION_UPDATE, this@DepreciationManagementFragment)
        }
    }

    /**
     * Deletes on the server, and removes the row locally only after a success code is returned.
     */
    private fun delete(id: String) {
        mProgress = mActivity.showLoading(mActivity)
        BaseApplication.mService
                .deleteDepreciation(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    mActivity.hideLoading(mProgress)
                    if (response.code == RESPONE_SUCCESS) {
                        // The row is found again by id rather than by the tapped position, because
                        // an event may have inserted a row at index 0 while the request was
                        // running. An id that is no longer present gives -1, and nothing is
                        // removed.
                        val index = getPosition(id)
                        if (index != -1) {
                            mDepreciations.removeAt(index)
                            mDepreciationAdapter?.notifyItemRemoved(index)
                        }
                    } else {
                        // Only the first server message is shown.
                        mActivity.showToast(response.messages[0])
                    }
                }, { error ->
                    error.printStackTrace()
                    mActivity.hideLoading(mProgress)
                    mActivity.showToast(error.toString())
                })
    }

    /**
     * Opens a two-item popup anchored on the row's view. Popup index 0 is edit and index 1 is
     * delete, matching the order the strings were added.
     */
    override fun onAction(pos: Int, view: View) {
        val works = ArrayList<String>()
        works.add(resources.getString(R.string.action_edit))
        works.add(resources.getString(R.string.action_delete))
        mWindow = mActivity.showPopup(
            mActivity,
            view,
            works,
            AdapterView.OnItemClickListener { _, _, index, _ ->
                mWindow?.dismiss()
                when (index) {
                    0 -> {
                        val transaction = fragmentManager?.beginTransaction()
                        transaction?.setCustomAnimations(R.animator.slide_in_left, R.animator.slide_out_right, R.animator.slide_in_right, R.animator.slide_out_right)
                        // Editing opens the depreciation form for the item id, as a plain item
                        // click does.
                        transaction?.replace(R.id.frame_container, DepreciationCreateFragment.newInstance((mDepreciations[pos] as Depreciation).id))?.addToBackStack(null)
                            ?.commit()
                    }
                    1 -> {
                        mActivity.showDialogConfirm(
                                mActivity,
                                mActivity.resources.getString(R.string.msg_would_you_like_remove),
                                object : OnCallbackDialogConfirm {
                                    // The pos captured when the popup opened is read only when Yes
                                    // is tapped, so it indexes the list as it is at that moment.
                                    override fun onYes() {
                                        delete((mDepreciations[pos] as Depreciation).id)
                                    }

                                    override fun onCancel() {
                                    }
                                })
                    }
                }
            }
        )
    }

    /**
     * Loads one page at mOffset and hands it to the adapter as the new content. A failed request
     * keeps whatever rows were already shown.
     */
    @SuppressLint("CheckResult")
    private fun getData(factoryID: String) {
        val param = HashMap<String, Any>()
        param["factoryId"] = factoryID
        param["limit"] = LIMIT
        param["offset"] = mOffset
        BaseApplication.mService
            .getListDepreciation(param)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                mDepreciationManagementBinding!!.progress.visibility = View.GONE
                // Both spinners are stopped before the code is checked, so they end whether or not
                // the server succeeded.
                mDepreciationManagementBinding!!.swipeFresh.isRefreshing = false
                if (response.code == RESPONE_SUCCESS) {
                    val meta = response.data.meta
                    // The total is read even when the page is empty, so the adapter always sees
                    // the latest count.
                    mTotal = meta.get("total").asInt
                    if (response.data.entries.size > 0) {
                        // resetData replaces the whole list when entries came back; an empty
                        // page clears the old rows, so the empty-state check below shows it.
                        mDepreciationAdapter?.resetData(response.data.entries.toMutableList(), mTotal)
                    } else {
                        mDepreciations.clear()
                        mDepreciationAdapter?.notifyDataSetChanged()
                    }
                } else {
                    mActivity.showToast(resources.getString(R.string.msg_error_connect_server))
                }
                // The empty-state text follows the list size after this response is applied. For
                // example, an empty success hides every row and shows the text, while a server
                // error with rows still shown keeps it hidden.
                if (mDepreciations.size > 0) {
                    mDepreciationManagementBinding!!.textEmptyData.visibility = View.GONE
                } else {
                    mDepreciationManagementBinding!!.textEmptyData.visibility = View.VISIBLE
                }
            }, { error ->
                error.printStackTrace()
                // A transport error leaves the list untouched and only recomputes the empty-state
                // text.
                mDepreciationManagementBinding!!.swipeFresh.isRefreshing = false
                mDepreciationManagementBinding!!.progress.visibility = View.GONE
                if (mDepreciations.size > 0) {
                    mDepreciationManagementBinding!!.textEmptyData.visibility = View.GONE
                } else {
                    mDepreciationManagementBinding!!.textEmptyData.visibility = View.VISIBLE
                }
            })
    }

    /**
     * Appends the page at mOffset after the current rows. Unlike getData, it never clears the
     * list.
     */
    @SuppressLint("CheckResult")
    private fun getDataLoadMore(factoryID: String) {
        val param = HashMap<String, Any>()
        param["factoryId"] = factoryID
        param["limit"] = LIMIT
        param["offset"] = mOffset
        BaseApplication.mService
            .getListDepreciation(param)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                mDepreciationManagementBinding!!.progress.visibility = View.GONE
                mDepreciationManagementBinding!!.swipeFresh.isRefreshing = false
                if (response.code == RESPONE_SUCCESS) {
                    val meta = response.data.meta
                    mTotal = meta.get("total").asInt
                    if (response.data.entries.size > 0) {
                        // The insert position is the index of the last current row. With 20 rows
                        // it is 19, and with none it is 0.
                        val position =
                            if (mDepreciations.size > 0) mDepreciations.size - 1
                            else 0
                        mDepreciationAdapter?.insertData(
                            response.data.entries as ArrayList<Depreciation>,
                            position,
                            mTotal
                        )
                    }
                } else {
                    // Both a failure code and a transport error end the adapter's load-more state.
                    // Only the failure code shows a toast.
                    mDepreciationAdapter?.removeLoadMore()
                    mActivity.showToast(resources.getString(R.string.msg_error_connect_server))
                }
            }, { error ->
                error.printStackTrace()
                mDepreciationAdapter?.removeLoadMore()
            })
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.image_create -> {
                val transaction = fragmentManager?.beginTransaction()
                transaction?.setCustomAnimations(R.animator.slide_in_left, R.animator.slide_out_right, R.animator.slide_in_right, R.animator.slide_out_right)
                transaction?.replace(R.id.frame_container, DepreciationCreateFragment())
                    ?.addToBackStack(null)?.commit()
            }
            // Back finishes the whole activity rather than popping a fragment.
            R.id.button_back -> mActivity.finish()
        }
    }

    /**
     * When the fragment returns from the back stack, the same root is returned and no reload
     * happens. Created or edited entries reach the list through onEvent instead.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (mDepreciationManagementBinding == null) {
            mDepreciationManagementBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_depreciation_management, container, false)
            initView()
        }
        return mDepreciationManagementBinding!!.root
    }

    /**
     * This matches the two addListener calls in initView.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventDispatcher.instance.removeListener(Event.DEPRECIATION_CREATE, this)
        EventDispatcher.instance.removeListener(Event.DEPRECIATION_UPDATE, this)
    }

    /**
     * args[0] is checked to be a Depreciation before use. Any other payload, or any other event
     * id, is ignored.
     */
    override fun onEvent(eventId: Int, vararg args: Any) {
        when (eventId) {
            Event.DEPRECIATION_CREATE -> {
                if (args[0] is Depreciation) {
                    // New entries go to the top, at index 0, and the empty-state text is hidden
                    // because the list now has a row.
                    mDepreciations.add(0, args[0]!!)
                    mDepreciationAdapter?.notifyItemInserted(0)
                    mDepreciationManagementBinding!!.textEmptyData.visibility = View.GONE
                }
            }
            Event.DEPRECIATION_UPDATE -> {
                if (args[0] is Depreciation) {
                    // The row is located by id, and the adapter also receives the RecyclerView
                    // along with the new item.
                    mDepreciationAdapter?.updateData(getPosition((args[0] as Depreciation).id), mDepreciationManagementBinding!!.recyclerDepreciationManagement, (args[0] as Depreciation))
                }
            }
        }
    }

    /**
     * This is a linear search by id that skips non-Depreciation entries. For [A(id "x"), B(id
     * "y")], looking up "y" returns 1 and looking up "z" returns -1.
     */
    private fun getPosition(id: String): Int {
        for (i in mDepreciations.indices) {
            if (mDepreciations[i] is Depreciation) {
                if ((mDepreciations[i] as Depreciation).id == id) {
                    return i
                }
            }
        }
        return -1
    }

    /**
     * A tap opens the form for the tapped row's id, the same screen the popup's edit action opens.
     */
    override fun onItemClick(pos: Int) {
        val transaction = fragmentManager?.beginTransaction()
        transaction?.setCustomAnimations(R.animator.slide_in_left, R.animator.slide_out_right, R.animator.slide_in_right, R.animator.slide_out_right)
        transaction?.replace(R.id.frame_container, DepreciationCreateFragment.newInstance((mDepreciations[pos] as Depreciation).id))
            ?.addToBackStack(null)?.commit()
    }

    companion object {
        const val TAG = "mDepreciationManagementBinding"
    }
}
