/*
 * Lets the user build the list of extra materials for a quotation being made in a
 * QuotationCreateActivity or CatalogActivity, shown in a RecyclerView through
 * ProductMaterialCreateAdapter. The list starts as a copy of the host's mQuotation.extraMaterials.
 * It grows when a material chosen in MaterialDialog comes back through onActivityResult, and it
 * shrinks through onDelete. Continue runs validate, which reads each row's typed amount, converts
 * it and stores it. The list is then written back to the quotation and
 * ProductConfirmNumberFragment is pushed.
 */
package vn.evnoro.xuong.view.quotation.fragment

import android.app.Activity
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.os.Handler
import android.support.v4.app.DialogFragment
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import java.math.BigDecimal
import vn.evnoro.xuong.R
import vn.evnoro.xuong.databinding.FragmentProductMaterialCreateBinding
import vn.evnoro.xuong.utils.Utils
import vn.evnoro.xuong.view.base.BaseFragment
import vn.evnoro.xuong.view.productline.fragment.MaterialCreateFragment
import vn.evnoro.xuong.view.profiles.activity.CatalogActivity
import vn.evnoro.xuong.view.quotation.activity.QuotationCreateActivity
import vn.evnoro.xuong.view.quotation.adapter.ProductMaterialCreateAdapter
import vn.evnoro.xuong.view.quotation.callback.OnProductMaterialListener
import vn.evnoro.xuong.view.quotation.fragment.dialog.MaterialDialog
import vn.evnoro.xuong.view.quotation.model.ExtraMaterial
import vn.evnoro.xuong.view.quotation.model.Material
import vn.evnoro.xuong.common.REQUEST_CODE_OPTION_MATERIAL

class ProductMaterialCreateFragment : BaseFragment(), View.OnClickListener,
        OnProductMaterialListener {

    private var mProductMaterialCreateBinding: FragmentProductMaterialCreateBinding? = null
    private var mMaterialCreateAdapter: ProductMaterialCreateAdapter? = null
    private var mLayoutManager: LinearLayoutManager? = null

    /**
     * The adapter holds this same list instance, so add and onDelete change it in place and only
     * send notifications; reassigning it after initData would detach it from the adapter.
     */
    private var mMaterials: ArrayList<ExtraMaterial> = arrayListOf()

    /**
     * Passed to the adapter as its OnProductMaterialListener, which is how onDelete is reached.
     */
    var mOnProductMaterialListener: ProductMaterialCreateFragment = this

    /**
     * Appends a row only when no row has the same material id. For example, with two rows and a
     * new id, the row is inserted and scrolled to at position 2.
     */
    private fun add(data: Material) {
        var addFlag = true

        if (!mMaterials.isEmpty()) {
            if (checkDuplicate(data.id))
                addFlag = false
        }

        if (addFlag) {
            val extraMaterial = ExtraMaterial()
            extraMaterial.material = data
            // The amount starts empty; validate fills it from the typed text.
            extraMaterial.amount = ""
            mMaterials.add(extraMaterial)
            mMaterialCreateAdapter?.notifyItemInserted(mMaterials.size - 1)
            mProductMaterialCreateBinding?.recyclerProductMaterial?.smoothScrollToPosition(mMaterials.size - 1)
        }
    }

    /**
     * Linear scan by material id; a null id matches another row whose material id is null, because
     * Kotlin == on nullable strings treats two nulls as equal.
     */
    private fun checkDuplicate(id: String?): Boolean {
        for (i in mMaterials.indices) {
            if (mMaterials[i].material?.id == id) {
                return true
            }
        }
        return false
    }

    private fun initData() {
        if (mActivity is QuotationCreateActivity) {
            // Copies into a new list, so edits here leave the quotation's own list untouched until
            // continue assigns mMaterials to it.
            if ((mActivity as QuotationCreateActivity).mQuotation.extraMaterials.isNotEmpty()) {
                mMaterials = ArrayList()
                mMaterials.addAll((mActivity as QuotationCreateActivity).mQuotation.extraMaterials)
            }
        }
        if (mActivity is CatalogActivity) {
            if ((mActivity as CatalogActivity).mQuotation.extraMaterials.isNotEmpty()) {
                mMaterials = ArrayList()
                mMaterials.addAll((mActivity as CatalogActivity).mQuotation.extraMaterials)
            }
        }

        mLayoutManager = LinearLayoutManager(mActivity)
        mProductMaterialCreateBinding?.recyclerProductMaterial?.layoutManager = mLayoutManager
        mMaterialCreateAdapter = mActivity?.let { ProductMaterialCreateAdapter(it, mMaterials, mOnProductMaterialListener) }
        mProductMaterialCreateBinding?.recyclerProductMaterial?.adapter = mMaterialCreateAdapter
    }

    private fun initView() {
        mProductMaterialCreateBinding?.imageAddMaterial?.setOnClickListener(this)
        mProductMaterialCreateBinding?.textMaterialContinue?.setOnClickListener(this)
        initData()
    }

    fun hideContinue() {
        mProductMaterialCreateBinding?.relativeProductMaterial?.visibility = View.GONE
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result for REQUEST_CODE_OPTION_MATERIAL with non-null data is handled. An
        // "action" extra opens MaterialCreateFragment instead of adding; otherwise the "material"
        // extra is cast to Material and added.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                REQUEST_CODE_OPTION_MATERIAL -> {
                    if (data != null) {

                        if (data.hasExtra("action")) {
                            mActivity?.pushFragment(mActivity, MaterialCreateFragment.newInstance("") as BaseFragment, "MaterialCreateFragment")
                        } else
                            add(data.getSerializableExtra("material") as Material)
                    }
                }
            }
        }
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.image_add_material -> {
                val dialogFragment: DialogFragment = MaterialDialog()
                // The request code makes the dialog's choice come back through onActivityResult.
                fragmentManager?.let { showOptionChoose(dialogFragment, it, REQUEST_CODE_OPTION_MATERIAL) }
            }
            R.id.text_material_continue -> {
                // The -2 and -1 cases map to validate's results; any other value is the index of a
                // row with a bad amount.
                when (validate()) {
                    -2 -> {
                        mActivity?.showDialogNoAction(mActivity!!, mActivity!!.resources.getString(R.string.validate_must_be_minimum_one_material))
                    }
                    -1 -> {
                        // The host's quotation receives the same list instance, with amounts
                        // already converted by validate.
                        if (mActivity is QuotationCreateActivity) {
                            (mActivity as QuotationCreateActivity).mQuotation.extraMaterials = mMaterials
                            (mActivity as QuotationCreateActivity).pushFragment(ProductConfirmNumberFragment(), "ProductConfirmNumberFragment")
                        }
                        if (mActivity is CatalogActivity) {
                            (mActivity as CatalogActivity).mQuotation.extraMaterials = mMaterials
                            (mActivity as CatalogActivity).pushFragment(ProductConfirmNumberFragment(), "ProductConfirmNumberFragment")
                        }
                    }
                    else -> mActivity?.showDialogNoAction(mActivity!!, mActivity!!.resources.getString(R.string.validate_please_enter_enough_information))
                }
            }
            R.id.button_back -> {
                fragmentManager?.popBackStack()
            }
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The binding is kept between view recreations, so initView and initData run only on the
        // first onCreateView of this instance.
        if (mProductMaterialCreateBinding == null) {
            mProductMaterialCreateBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_product_material_create, container, false)
            initView()
        }
        return mProductMaterialCreateBinding?.root
    }

    /**
     * Later rows shift down one position, and notifyItemRemoved keeps the adapter's positions in
     * step.
     */
    override fun onDelete(position: Int) {
        mMaterials.removeAt(position)
        mMaterialCreateAdapter?.notifyItemRemoved(position)
    }

    fun showContinue() {
        // Shows the continue area after a 100 ms delay, posted through a Handler on the calling
        // thread's looper.
        Handler().postDelayed({
            mProductMaterialCreateBinding?.relativeProductMaterial?.visibility = View.VISIBLE
        }, 100)
    }

    // Returns -2 when no material is added, -1 when all amounts are valid,
    // otherwise the position of the first row with an invalid amount.
    fun validate(): Int {
        if (!mMaterials.isEmpty() && mMaterials.size >= 1) {
            for (i in 0 until mMaterials.size) {
                // The list is laid out whole in a NestedScrollView, so every row has a view holder.
                val holder = mProductMaterialCreateBinding!!.recyclerProductMaterial.findViewHolderForAdapterPosition(i)
                // A null holder or one of another type is skipped, and that row counts as valid.
                if (holder is ProductMaterialCreateAdapter.MaterialsHolder) {
                    val str = holder.editNumber?.text.toString()
                    val number = str.toDoubleOrNull()
                    // For example, "", "abc" and "-3" all return this row's index, while "0"
                    // passes.
                    if (str.isEmpty() || number == null || number < 0)
                        return i
                    else {
                        // Converts with the material's type and unit, using empty strings when
                        // they are null. BigDecimal.toPlainString keeps an exponent out of the
                        // stored amount, so "1.0E7" is stored as "10000000".
                        mMaterials[i].amount =
                                BigDecimal(Utils.convertAmountMaterialFromMinToMax(mMaterials[i].material?.type
                                        ?: "", str.toDouble(), mMaterials[i].material?.unit
                                        ?: "").toString()).toPlainString()
                    }
                }
            }
            // Reached when every row with a MaterialsHolder held a valid amount, which is now
            // saved in its ExtraMaterial.
            return -1
        }
        return -2
    }
}
