/*
 * Shows a swipe-to-refresh list of materials of one type and lets the user open, create and add
 * stock to them. The type is put into the arguments by newsInstance and read in onCreate, before
 * onCreateView builds the view. getListMaterial runs the service call on an IO thread and fills
 * mMaterials on the main thread, and each change to that list is followed by a notify call on the
 * adapter. The create, detail and quantity screens are started for a result, and onActivityResult
 * tells them apart by request code to insert, remove or increase a row. mPositionOnAction carries
 * the row picked in the onAction popup over to the quantity result.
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
import android.widget.AdapterView
import android.widget.ListPopupWindow

import com.google.gson.Gson

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import vn.evnoro.xuong.R
import vn.evnoro.xuong.callback.OnCallbackMoreAction
import vn.evnoro.xuong.common.BaseApplication
import vn.evnoro.xuong.databinding.FragmentMaterialListBinding
import vn.evnoro.xuong.models.ResponseModel
import vn.evnoro.xuong.utils.Utils
import vn.evnoro.xuong.view.base.BaseFragment
import vn.evnoro.xuong.view.productline.activity.MaterialActivity
import vn.evnoro.xuong.view.productline.adapter.MaterialListAdapter
import vn.evnoro.xuong.view.productline.fragment.dialog.MaterialInputDialog
import vn.evnoro.xuong.view.productline.model.History
import vn.evnoro.xuong.view.productline.model.Material
import vn.evnoro.xuong.view.productline.model.SearchMaterial
import vn.evnoro.xuong.view.quotation.callback.OnCallbackAdapter
import vn.evnoro.xuong.common.RESPONE_SUCCESS
import vn.evnoro.xuong.common.MATERIAL_BEAM
import vn.evnoro.xuong.common.MATERIAL_BOLT
import vn.evnoro.xuong.common.MATERIAL_OTHER
import vn.evnoro.xuong.common.MATERIAL_PAINT
import vn.evnoro.xuong.common.MATERIAL_SANDPAGER
import vn.evnoro.xuong.common.MATERIAL_WOOD

class MaterialListFragment : BaseFragment(), View.OnClickListener, OnCallbackMoreAction, OnCallbackAdapter {


    /**
     * Stays set after the first onCreateView, so the view, adapter and loaded rows are built once
     * per fragment instance and reused when the view is asked for again.
     */
    var mMaterialListBinding: FragmentMaterialListBinding? = null
    var mProgressDialog: ProgressDialog? = null
    var TAG = "MaterialListFragment"
    var mMaterialAdapter: MaterialListAdapter? = null
    /**
     * Passed to MaterialListAdapter when it is built; code here changes this list in place and
     * then notifies the adapter.
     */
    var mMaterials: MutableList<Material> = ArrayList()
    /**
     * Request codes let onActivityResult match each result to the screen that returned it;
     * MATERIAL_INPUT comes back through a dialog's target fragment, not an activity.
     */
    var REQUEST_MATERIAL_CREATE = 1005
    var REQUEST_MATERIAL_DETAIL = 1006
    var MATERIAL_INPUT = 1007
    var window: ListPopupWindow? = null
    /**
     * Stays empty until onCreate reads the argument; it picks the service call, the header text
     * and the type sent to the other screens.
     */
    var mType = ""
    /**
     * -1 means no row is chosen; onAction resets it each time its popup opens.
     */
    var mPositionOnAction = -1

    companion object {
        var ARG_MATERIAL_TYPE = "materialList_type"

        /**
         * Keeping the type in the arguments Bundle lets the framework restore it when the fragment
         * is recreated.
         */
        fun newsInstance(type: String): MaterialListFragment {
            val fragment = MaterialListFragment()
            val argument = Bundle()
            argument.putString(ARG_MATERIAL_TYPE, type)
            fragment.arguments = argument
            return fragment
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (mMaterialListBinding == null) {
            mMaterialListBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_material_list, container, false)
            initView()
        }

        return mMaterialListBinding!!.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null && arguments!!.containsKey(ARG_MATERIAL_TYPE)) {
            // onCreate runs before onCreateView, so mType is already set when initView uses it.
            mType = arguments!!.getString(ARG_MATERIAL_TYPE)
        }
    }

    private fun initView() {
        mMaterialListBinding!!.apply {
            imageCreate.setOnClickListener(this@MaterialListFragment)
            imageBack.setOnClickListener(this@MaterialListFragment)
            swipeFresh.setColorSchemeColors(resources.getColor(R.color.colorPrimary))
            mMaterialAdapter = MaterialListAdapter(mActivity, mMaterials, this@MaterialListFragment, this@MaterialListFragment)
            recyclerMaterialList.layoutManager = LinearLayoutManager(mActivity)
            recyclerMaterialList.adapter = mMaterialAdapter
            // This first load sees an empty list and no refresh in progress, so its rows are
            // simply appended.
            getListMaterial("", mType)
            // On pull-to-refresh the old rows stay visible until the response comes back, because
            // clearing happens in the success handler.
            swipeFresh.setOnRefreshListener({
                frameSwipe.visibility = View.VISIBLE
                getListMaterial("", mType)
            })
            // If the type matches no branch, the header keeps the text set in the layout.
            when (mType) {
                MATERIAL_PAINT -> textHeader.text = "Danh sách sơn"
                MATERIAL_WOOD -> textHeader.text = "Danh sách gỗ"
                MATERIAL_BOLT -> textHeader.text = "Danh sách đinh vít"
                MATERIAL_SANDPAGER -> textHeader.text = "Danh sách giấy nhám"
                MATERIAL_BEAM -> textHeader.text = "Danh sách sắt thép"
                MATERIAL_OTHER -> textHeader.text = "Khác"
            }
        }
    }

    private fun getListMaterial(search : String, type: String) {
        mMaterialListBinding!!.apply {
            // During pull-to-refresh the swipe spinner is already showing, so the central progress
            // view appears only for other loads.
            if (!swipeFresh.isRefreshing) progress.visibility = View.VISIBLE
            textEmptyData.visibility = View.GONE
            // Paint has its own endpoint that takes neither the search text nor the type.
            val call = if (type == MATERIAL_PAINT) BaseApplication.mService.getListPaint()
            else BaseApplication.mService.getListMaterial(search, type)

            call.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Consumer { res ->
                        progress.visibility = View.GONE
                        recyclerMaterialList.visibility = View.VISIBLE
                        // The refreshing flag is what separates a refresh from the first load:
                        // only a refresh clears the old rows before the new ones are added.
                        if (swipeFresh.isRefreshing) {
                            swipeFresh.isRefreshing = false
                            mMaterials.clear()
                            mMaterialAdapter?.notifyDataSetChanged()
                            frameSwipe.visibility = View.GONE
                        }
                        // A refresh that returns zero entries has already cleared the list, so
                        // showing the empty text matches what is on screen.
                        if (res.data!!.entries.size > 0) {
                            mMaterials.addAll(res.data!!.entries)
                            mMaterialAdapter?.notifyDataSetChanged()
                        } else textEmptyData.visibility = View.VISIBLE
                    }, Consumer { error ->
                        error.printStackTrace()
                        progress.visibility = View.GONE
                        swipeFresh.isRefreshing = false
                        frameSwipe.visibility = View.GONE
                        // On failure the existing rows stay, and the empty text appears only if
                        // nothing was ever loaded.
                        if (mMaterials.size <= 0) textEmptyData.visibility = View.VISIBLE
                    })
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.image_create -> {
                val intent = Intent(mActivity, MaterialActivity::class.java)
                intent.putExtra("screen", "create")
                intent.putExtra("type", mType)
                // The result comes back under REQUEST_MATERIAL_CREATE and is inserted by
                // addMaterial.
                startActivityForResult(intent, REQUEST_MATERIAL_CREATE)
            }
            R.id.image_back -> fragmentManager?.popBackStack()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The keyboard is hidden on every result, whatever its code.
        Utils.hideKeyboard(mActivity, mMaterialListBinding!!.root)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_MATERIAL_DETAIL) {
                // The detail screen returns the position that onItemClick sent; if that extra is
                // absent, getIntExtra gives 0.
                val position = data?.getIntExtra("position", 0) ?: throw NullPointerException()
                // A position outside the current list is ignored instead of removed.
                if (position >= 0 && position < mMaterials.size) {
                    mMaterials.removeAt(position)
                    mMaterialAdapter?.notifyItemRemoved(position)
                }
            } else if (requestCode == MATERIAL_INPUT) {
                val json = data?.getStringExtra("history")
                // The import value of the returned History is added to the row's amount, e.g. an
                // amount of 12.5 and an import of 3 give 15.5.
                val history = Gson().fromJson<History>(json, History::class.java)
                // If the popup was never confirmed, mPositionOnAction is still -1 and nothing
                // changes.
                if (mPositionOnAction >= 0 && mPositionOnAction < mMaterials.size) {
                    val material = mMaterials[mPositionOnAction]
                    var amount = material.amount
                    amount += history.import!!.toFloat()
                    material.amount = amount
                    mMaterialAdapter!!.updateInputMaterial(mPositionOnAction, mMaterialListBinding!!.recyclerMaterialList)
                }
            } else if (requestCode == REQUEST_MATERIAL_CREATE) {
                if (data != null) {
                    val type = data.getStringExtra("type")
                    val jsonMaterial = data.getStringExtra("data")
                    addMaterial(jsonMaterial, type)
                }
            }
        }
    }

    /**
     * Turns the JSON returned by the create screen into a Material and puts it at index 0, so the
     * new item shows at the top. Paint is parsed as SearchMaterial.Paint and its type field is not
     * set. Other types are parsed as SearchMaterial.Material, and type is converted with toInt,
     * e.g. "2" becomes 2, so a non-numeric type throws NumberFormatException.
     */
    private fun addMaterial(jsonMaterial: String, type: String) {
        when (type) {
            MATERIAL_PAINT -> {
                val paint = Gson().fromJson<SearchMaterial.Paint>(jsonMaterial, SearchMaterial.Paint::class.java)
                val material = Material()
                material.id = paint.id
                material.code = paint.code
                material.name = paint.name
                material.unit = paint.unit
                material.amount = paint.amount
                mMaterials.add(0, material)
                mMaterialAdapter?.notifyItemInserted(0)
            }
            else -> {
                val material: Material
                val materialSearch = Gson().fromJson<SearchMaterial.Material>(jsonMaterial, SearchMaterial.Material::class.java)
                material = Material()
                material.id = materialSearch.id
                material.code = materialSearch.code
                material.name = materialSearch.name
                material.unit = materialSearch.unit
                material.amount = materialSearch.amount
                material.type = type.toInt()
                mMaterials.add(0, material)
                mMaterialAdapter?.notifyItemInserted(0)
            }
        }
        // Right after an insert the list is never empty, so this hides the empty text.
        if (mMaterials.size <= 0) mMaterialListBinding!!.textEmptyData.visibility = View.VISIBLE
        else mMaterialListBinding!!.textEmptyData.visibility = View.GONE
    }

    /**
     * The material goes out as JSON together with its position; the detail result uses that
     * position to remove the row.
     */
    override fun onItemClick(position: Int) {
        val intent = Intent(mActivity, MaterialActivity::class.java)
        intent.putExtra("material", Gson().toJson(mMaterials[position]))
        intent.putExtra("position", position)
        intent.putExtra("type", mType)
        intent.putExtra("screen", "detail")
        startActivityForResult(intent, REQUEST_MATERIAL_DETAIL)
    }

    /**
     * Opens a one-entry popup anchored to the tapped view. Choosing entry 0 records the row and
     * opens MaterialInputDialog with this fragment as its target under MATERIAL_INPUT, so the
     * dialog's result arrives in onActivityResult.
     */
    override fun onAction(position: Int, view: View) {
        val data: MutableList<String> = ArrayList()
        data.add("Thêm")
        // Resetting here means a popup closed without a choice leaves no earlier row selected.
        mPositionOnAction = -1
        window = mActivity.showPopup(mActivity, view, data, object : AdapterView.OnItemClickListener {
            override fun onItemClick(p0: AdapterView<*>?, p1: View?, pAction: Int, p3: Long) {
                // window is assigned from showPopup's return value before any item can be clicked.
                if (window != null) window!!.dismiss()
                when (pAction) {
                    0 -> {
                        mPositionOnAction = position
                        val materialInputDialog = MaterialInputDialog.newsInstance(mMaterials[position].code, mMaterials[position].unit, mType)
                        materialInputDialog.setTargetFragment(this@MaterialListFragment, MATERIAL_INPUT)
                        materialInputDialog.show(fragmentManager, "dialogMaterialInput")
                    }
                }
            }
        })
    }

    /**
     * Shows a loading dialog, asks the service to delete the given id and, on success, has the
     * adapter remove the given position; the dialog is hidden on both the success and error paths.
     */
    fun deleteMaterial(id: String, position: Int) {
        mProgressDialog = mActivity.showLoading(mActivity)
        BaseApplication.mService.deleteMaterial(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { res ->
                    mActivity.hideLoading(mProgressDialog)
                    // Only code 200 removes the row; any other code shows the first server
                    // message.
                    if (res.code == RESPONE_SUCCESS) {
                        mMaterialAdapter!!.delete(position)
                    } else mActivity.showDialogNoAction(mActivity, res.messages[0])
                }, Consumer { error ->
                    error.printStackTrace()
                    mActivity.hideLoading(mProgressDialog)
                    // A network or parsing error shows a generic failure message from resources,
                    // not a server message.
                    mActivity.showDialogNoAction(mActivity, resources.getString(R.string.msg_operation_failed))
                })
    }
}
