/*
 * Loads the stock product's history from the server when the screen opens and deletes one entry
 * after the user confirms in a dialog. mHistories is handed to HistoryImportInventoryAdapter once;
 * loading and deleting then change that same list object and notify the adapter, and the
 * empty-data label is recomputed from the list's size afterwards. Every request is subscribed on
 * the io scheduler, observed on the main thread and added to mDisposables, which onDestroy
 * disposes so that pending callbacks do not run on a destroyed activity.
 */
package vn.evnoro.xuong.view.productline.activity

import android.app.ProgressDialog
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import vn.evnoro.xuong.R
import vn.evnoro.xuong.callback.OnCallbackDialogConfirm
import vn.evnoro.xuong.callback.OnCallbackMoreAction
import vn.evnoro.xuong.common.BaseApplication
import vn.evnoro.xuong.common.showToast
import vn.evnoro.xuong.models.History
import vn.evnoro.xuong.view.base.BaseActivity
import vn.evnoro.xuong.view.productline.adapter.HistoryImportInventoryAdapter
import vn.evnoro.xuong.common.RESPONE_SUCCESS

/**
 * Production history of one stock product: every recorded quantity with its workers. An entry can
 * be deleted. Extras: "inventory_id" and "product_id".
 */
class HistoryImportInventoryActivity : BaseActivity(), View.OnClickListener, OnCallbackMoreAction {

    /**
     * Both ids are empty strings when their extras are missing; they are sent to the server as
     * they are.
     */
    var mIdInventory = ""
    var mIdProduct = ""
    /**
     * Passed to the adapter at creation; the code below refills this object with clear and addAll
     * and never assigns a new list to it.
     */
    var mHistories: MutableList<History> = ArrayList()
    var mHistoryAdapter: HistoryImportInventoryAdapter? = null
    /**
     * Holds the dialog of the latest request only; each request replaces it, and both of its
     * outcomes hide it.
     */
    var mProgressDialog: ProgressDialog? = null
    var mDisposables = CompositeDisposable()
    private var mTextEmptyData: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_history_import_inventory)
        mIdInventory = intent.getStringExtra("inventory_id") ?: ""
        mIdProduct = intent.getStringExtra("product_id") ?: ""

        findViewById<TextView>(R.id.text_title).text = resources.getString(R.string.action_history)
        val buttonBack = findViewById<View>(R.id.button_back)
        buttonBack.visibility = View.VISIBLE
        buttonBack.setOnClickListener(this)
        mTextEmptyData = findViewById(R.id.text_empty_data)

        val recycler = findViewById<RecyclerView>(R.id.recycler_history_import_inventory)
        recycler.layoutManager = LinearLayoutManager(this)
        mHistoryAdapter = HistoryImportInventoryAdapter(this, mHistories, this)
        recycler.adapter = mHistoryAdapter

        getHistories()
    }

    /**
     * The histories come with the stock product's detail, in its first entry.
     */
    private fun getHistories() {
        // The loading dialog is hidden first in both the success and the error callback, before
        // anything else runs.
        mProgressDialog = showLoading(this)
        mDisposables.add(BaseApplication.mService.getInventoryDetail(mIdProduct, mIdInventory)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    hideLoading(mProgressDialog)
                    // On any other code the rows already shown stay as they are, and the first
                    // server message is toasted.
                    if (response.code == RESPONE_SUCCESS) {
                        mHistories.clear()
                        // When entries is empty the list stays cleared, so showEmptyData below
                        // shows the empty label.
                        if (response.data.entries.size > 0) {
                            mHistories.addAll(response.data.entries[0].histories)
                        }
                        mHistoryAdapter?.notifyDataSetChanged()
                    } else {
                        showToast(response.messages[0])
                    }
                    // Runs after both branches, so the label matches the list whether the load
                    // worked or not.
                    showEmptyData()
                }, { error ->
                    error.printStackTrace()
                    hideLoading(mProgressDialog)
                    // An error without a message toasts an empty string.
                    showToast(error.message ?: "")
                    showEmptyData()
                }))
    }

    /**
     * position is the row whose delete button was tapped; its id is read when the request is
     * built, not when the reply arrives.
     */
    private fun deleteHistory(position: Int) {
        mProgressDialog = showLoading(this)
        mDisposables.add(BaseApplication.mService.deleteHistoryInventory(mHistories[position].id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    hideLoading(mProgressDialog)
                    if (response.code == RESPONE_SUCCESS) {
                        // The row is removed only after the server confirms, so a failed delete
                        // leaves the list unchanged.
                        mHistoryAdapter?.delete(position)
                        // Rows after the removed one are rebound so their delete buttons report
                        // their new positions.
                        mHistoryAdapter?.notifyItemRangeChanged(position, mHistories.size - position)
                        // Only checked here, because a failed delete cannot empty the list.
                        showEmptyData()
                    } else {
                        showToast(response.messages[0])
                    }
                }, { error ->
                    error.printStackTrace()
                    hideLoading(mProgressDialog)
                    showToast(error.message ?: "")
                }))
    }

    private fun showEmptyData() {
        // With 0 rows the label is VISIBLE; with 1 or more it is GONE and takes no space in the
        // layout.
        mTextEmptyData?.visibility = if (mHistories.size <= 0) View.VISIBLE else View.GONE
    }

    /**
     * Called by the row's delete button.
     */
    override fun onAction(position: Int, view: View) {
        // The position captured at the tap is used if the user confirms; cancelling does nothing
        // and leaves the list as it is.
        showDialogConfirm(this, resources.getString(R.string.msg_would_you_like_quotation_remove, "lịch sử"), object : OnCallbackDialogConfirm {
            override fun onYes() {
                deleteHistory(position)
            }

            override fun onCancel() {

            }
        })
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.button_back -> finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing after super.onDestroy drops any load or delete that is still running, so its
        // callbacks never run.
        mDisposables.dispose()
    }
}
