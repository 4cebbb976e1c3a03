/*
 * Shows one material and its import/export history in a list, and lets the user add an entry or
 * delete the material. The material arrives as a JSON argument that onCreate parses and puts at
 * index 0 of mHistory. onCreate runs before onCreateView, so mMaterial is already set when
 * initView reads its code. initView binds the list to mHistory and fetches the server history,
 * which is appended after the material. New entries come back from MaterialInputDialog through
 * onActivityResult. A confirmed delete calls the service and, on success, finishes the host
 * activity with a result.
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
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import vn.evnoro.xuong.R
import vn.evnoro.xuong.callback.OnCallbackDialogConfirm
import vn.evnoro.xuong.common.BaseApplication
import vn.evnoro.xuong.databinding.FragmentMaterialDetailBinding
import vn.evnoro.xuong.view.base.BaseFragment
import vn.evnoro.xuong.view.productline.activity.MaterialActivity
import vn.evnoro.xuong.view.productline.adapter.MaterialHistoryImportExportAdapter
import vn.evnoro.xuong.view.productline.fragment.dialog.MaterialInputDialog
import vn.evnoro.xuong.view.productline.model.History
import vn.evnoro.xuong.view.productline.model.Material
import vn.evnoro.xuong.common.RESPONE_SUCCESS

class MaterialDetailFragment : BaseFragment(), View.OnClickListener {

    companion object {
        const val ARG_MATERIAL = "materialDetail_material"

        /**
         * The material string must be JSON that Gson can map to Material, because onCreate parses
         * it under ARG_MATERIAL.
         */
        fun newInstance(material: String): MaterialDetailFragment {
            val args = Bundle()
            args.putString(ARG_MATERIAL, material)
            val fragment = MaterialDetailFragment()
            fragment.arguments = args
            return fragment
        }
    }

    var mMaterialDetailBinding: FragmentMaterialDetailBinding? = null
    var mProgressDialog: ProgressDialog? = null

    var mMaterialHistoryAdapter: MaterialHistoryImportExportAdapter? = null

    private var mDeleteDisposable: Disposable? = null

    var TAG: String = "MaterialDetailFragment"

    /**
     * This stays an empty Material if the arguments lack ARG_MATERIAL, and later calls still read
     * its code and id.
     */
    var mMaterial = Material()

    /**
     * Request code handed to the input dialog as its target request code; onActivityResult only
     * reacts to this value.
     */
    var MATERIAL_INPUT = 1009

    // First item is the material itself, followed by its import/export history entries
    var mHistory = ArrayList<Any>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The binding is inflated once per fragment instance, so initView, and with it the history
        // request, runs only on the first onCreateView.
        if (mMaterialDetailBinding == null) {
            mMaterialDetailBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_material_detail, container, false)
            initView()
        }
        return mMaterialDetailBinding!!.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            if (it.containsKey(ARG_MATERIAL)) {
                val gson = Gson()
                val jsonObject = it.getString(ARG_MATERIAL)
                mMaterial = gson.fromJson(jsonObject, Material::class.java)
                // The material becomes the first list item, so every history entry added later
                // sits at index 1 or above.
                mHistory.add(mMaterial)
            }
        }
    }

    private fun initView() {
        mMaterialDetailBinding!!.toolbarMaterialDetail!!.textTitle.text = resources.getString(R.string.title_material_detail)
        mMaterialDetailBinding!!.toolbarMaterialDetail!!.buttonBack.visibility = View.VISIBLE
        mMaterialDetailBinding!!.toolbarMaterialDetail!!.buttonBack.setOnClickListener(this)
        mMaterialDetailBinding!!.textAdd.setOnClickListener(this)
        mMaterialDetailBinding!!.textDelete.setOnClickListener(this)

        val linearLayoutManager = LinearLayoutManager(mActivity)
        mMaterialDetailBinding!!.recyclerMaterialDetail.layoutManager = linearLayoutManager
        // The adapter holds the same mHistory list, so later additions only need a notify call to
        // appear.
        mMaterialHistoryAdapter = MaterialHistoryImportExportAdapter(mActivity, mHistory)
        mMaterialDetailBinding!!.recyclerMaterialDetail.adapter = mMaterialHistoryAdapter

        getMaterialHistory()
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.button_back -> mActivity.finish()
            R.id.text_add -> {
                // The type is passed as a string, built with toString on mMaterial.type.
                val materialInputDialog = MaterialInputDialog.newsInstance(mMaterial.code, mMaterial.unit, mMaterial.type.toString())
                // Setting this fragment as target lets the dialog deliver its result to
                // onActivityResult with MATERIAL_INPUT.
                materialInputDialog.setTargetFragment(this, MATERIAL_INPUT)
                materialInputDialog.show(fragmentManager, "dialogMaterialInput")
            }
            R.id.text_delete -> {
                mActivity.showDialogConfirm(mActivity, resources.getString(R.string.msg_did_you_delete_material), resources.getString(R.string.action_yes), resources.getString(R.string.action_no), object : OnCallbackDialogConfirm {
                    override fun onYes() {
                        deleteMaterial(mMaterial.id)
                    }

                    override fun onCancel() {

                    }
                })
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == MATERIAL_INPUT && resultCode == Activity.RESULT_OK) {
            // The "history" extra is read as History JSON; a missing extra gives Gson null input.
            val history = Gson().fromJson(data?.getStringExtra("history"), History::class.java)
            mHistory.add(history)
            // The entry is appended at the end, so with the material and two entries already
            // listed, size becomes 4 and index 3 is announced as inserted.
            mMaterialHistoryAdapter?.notifyItemInserted(mHistory.size - 1)
        }
    }

    /**
     * Shows a loading dialog, deletes on the IO scheduler and handles the reply on the main
     * thread; the loading dialog is hidden on both success and error.
     */
    fun deleteMaterial(id: String) {
        mProgressDialog = mActivity.showLoading(mActivity)
        mDeleteDisposable = BaseApplication.mService.deleteMaterial(id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    mActivity.hideLoading(mProgressDialog)
                    if (result.code == RESPONE_SUCCESS) {
                        val intent = Intent()
                        // The host is cast to MaterialActivity, and its mPosition is returned
                        // under "position" together with RESULT_OK.
                        intent.putExtra("position", (mActivity as MaterialActivity).mPosition)
                        mActivity.setResult(Activity.RESULT_OK, intent)
                        mActivity.finish()
                    } else {
                        // On a non-success code, only the first server message is shown.
                        mActivity.showDialogNoAction(mActivity, result.messages[0])
                    }
                }, {
                    it.printStackTrace()
                    mActivity.hideLoading(mProgressDialog)
                    mActivity.showDialogNoAction(mActivity, resources.getString(R.string.msg_operation_failed))
                })
    }

    override fun onDestroy() {
        // Disposing here stops the delete callbacks from touching the activity after this fragment
        // is destroyed.
        mDeleteDisposable?.dispose()
        super.onDestroy()
    }

    /**
     * Requests history by material code and appends any entries after the existing items; a failed
     * request only prints the stack trace.
     */
    private fun getMaterialHistory() {
        val params = HashMap<String, String>()
        params["code"] = mMaterial.code

        BaseApplication.mService.getMaterialHistory(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    if (result.code == RESPONE_SUCCESS) {
                        if (result.data.entries.size > 0) {
                            mHistory.addAll(result.data.entries)
                            // The header material takes the price of the first returned entry. For
                            // example, if entries[0].price is 12000, the Material at index 0 now
                            // shows 12000.
                            if (mHistory[0] is Material) (mHistory[0] as Material).price = result.data.entries[0].price
                            // A full refresh is used because both the appended rows and the header
                            // price may have changed.
                            mMaterialHistoryAdapter!!.notifyDataSetChanged()
                        }
                    }
                }, {
                    it.printStackTrace()
                })
    }
}
