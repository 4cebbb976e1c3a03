/*
 * Lets the user pick a product category from a two-column grid, then pick its sub-categories in a
 * dialog, and carries the picks on to the product style screen. Tapping a category either reopens
 * the dialog with the sub-categories already held, when that category is marked chosen, or first
 * fetches its sub-categories from the service. The dialog answers through onActivityResult with
 * CATEGORY_RQUEST_CODE and a JSON list. The fragment then moves the chosen mark to the tapped
 * category, stores the list and rebuilds the summary text. The continue button proceeds only when
 * that summary is non-blank, writing the list back to the host activity's quotation.
 */
package vn.evnoro.xuong.view.quotation.fragment

import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import vn.evnoro.xuong.R
import vn.evnoro.xuong.common.BaseApplication
import vn.evnoro.xuong.databinding.FragmentProductCategoryBinding
import vn.evnoro.xuong.models.ResponseModel
import vn.evnoro.xuong.view.base.BaseFragment
import vn.evnoro.xuong.view.profiles.activity.CatalogActivity
import vn.evnoro.xuong.view.quotation.activity.QuotationCreateActivity
import vn.evnoro.xuong.view.quotation.adapter.ItemDecoration
import vn.evnoro.xuong.view.quotation.adapter.ProductCategoryAdapter
import vn.evnoro.xuong.view.quotation.callback.OnCallbackAdapter
import vn.evnoro.xuong.view.quotation.fragment.dialog.OptionChooseProductCategory
import vn.evnoro.xuong.view.quotation.model.SubCategory
import vn.evnoro.xuong.common.RESPONE_SUCCESS

class ProductCategoryFragment : BaseFragment(), View.OnClickListener,OnCallbackAdapter {

    /**
     * Kept across view recreation, so the layout is inflated and initView runs only the first time
     * onCreateView is called.
     */
    private var mProductCategoryBinding : FragmentProductCategoryBinding?= null
    private lateinit var mProductCategoryAdapter: ProductCategoryAdapter

    var mProgress: ProgressDialog?=null
    private var TAG = "ProductCategoryFragment"

    private var mCategorys: ArrayList<SubCategory> = arrayListOf()
    var mOnItemListener = this

    /**
     * prevPosition is the category currently carrying the chosen mark, so it can be cleared later;
     * currentPosition is the last tapped one, read when the dialog result arrives.
     */
    var prevPosition : Int = -1
    var currentPosition = -1
    var CATEGORY_RQUEST_CODE = 100
    var mSubCategories : List<SubCategory> = arrayListOf()
    /**
     * Comma-joined names of the chosen sub-categories, built by displayData and tested by
     * validate.
     */
    var data : String = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (mProductCategoryBinding == null){
            mProductCategoryBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_product_category, container, false)
            initView()
        }

        return mProductCategoryBinding?.root
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.text_continue -> validate()
        }
    }

    private fun initView(){
        mProductCategoryBinding?.textContinue?.setOnClickListener(this@ProductCategoryFragment)

        // Either host activity type supplies the category list and the quotation's saved
        // sub-categories; any other host leaves both lists empty.
        when(mActivity) {
            is QuotationCreateActivity -> {
                mCategorys = (mActivity as QuotationCreateActivity).mGlobal.categories
                mSubCategories = (mActivity as QuotationCreateActivity).mQuotation.subCategories
            }

            is CatalogActivity -> {
                mCategorys = (mActivity as CatalogActivity).mGlobal.categories
                mSubCategories = (mActivity as CatalogActivity).mQuotation.subCategories
            }
        }

        // Restores the summary text when the quotation already holds sub-categories from an
        // earlier pass.
        if (mSubCategories.size > 0){
            displayData(mSubCategories)
        }

        mProductCategoryAdapter = ProductCategoryAdapter(mActivity!!, mCategorys,mOnItemListener)
        mProductCategoryBinding?.recyclerCategory?.addItemDecoration(ItemDecoration(20, 10, true, 0))

        mProductCategoryBinding!!.recyclerCategory.layoutManager = GridLayoutManager(mActivity, 2)
        mProductCategoryBinding!!.recyclerCategory.adapter = mProductCategoryAdapter
    }

    override fun onItemClick(position: Int) {
        currentPosition =  position
        // A category already marked chosen reuses mSubCategories, which keep the user's earlier
        // ticks, instead of fetching a fresh list.
        if (mCategorys[position].choose){
            dialogChooseCategoryType(position,mSubCategories)
        } else{
            getSubCategory(position,mCategorys[position].id)
        }
    }

    /**
     * get all sub category with cate_id
     */
    private fun getSubCategory(position: Int, cateId: String) {
        // The loading dialog is hidden in both the success and the error branch.
        mProgress = mActivity?.let { it.showLoading(it) }
        BaseApplication.mService.getSubCategory(cateId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { data: ResponseModel<SubCategory, JsonObject> ->
                    mActivity?.hideLoading(mProgress)
                    // A non-success code and an empty entries list both end in the same empty-data
                    // message, as does a request error in the second handler.
                    if (data.code == RESPONE_SUCCESS && data.data.entries.size > 0){
                        dialogChooseCategoryType(position, data.data.entries)
                    }else{
                        mActivity?.showDialogNoAction(mActivity,mActivity?.resources!!.getString(R.string.msg_data_empty))
                    }
                },
                { e: Throwable ->
                    e.printStackTrace()
                    mActivity?.hideLoading(mProgress)
                    mActivity?.showDialogNoAction(mActivity,mActivity?.resources!!.getString(R.string.msg_data_empty))

                })
    }

    /**
     * when continue button
     */
    private fun validate(){
        //logic check validate


        if (data.trim() != "") {
            // A non-blank summary means at least one sub-category was chosen; the list is stored
            // on the host's quotation before the style fragment is pushed.
            when(mActivity) {
                is QuotationCreateActivity -> {
                    (mActivity as QuotationCreateActivity).mQuotation.subCategories = mSubCategories as ArrayList<SubCategory>
                    (mActivity as QuotationCreateActivity).pushFragment(ProductStyleFragment(),"ProductStyleFragment")
                }

                is CatalogActivity -> {
                    (mActivity as CatalogActivity).mQuotation.subCategories = mSubCategories as ArrayList<SubCategory>
                    (mActivity as CatalogActivity).pushFragment(ProductStyleFragment(),"ProductStyleFragment")
                }
            }
        }else{
            mActivity?.showDialogNoAction(mActivity,mActivity?.resources!!.getString(R.string.validate_empty_info_input))
        }
    }


    /**
     * show list sub categories in select dialog
     * */
    private fun dialogChooseCategoryType(positon : Int,arrayList: List<SubCategory>) {

        val category = OptionChooseProductCategory()
        val args = Bundle()
        // The position and the request code go into the arguments, and the list goes in as JSON
        // under list_attribute, the same key onActivityResult reads back.
        args.putInt("position", positon)
        args.putInt("type", CATEGORY_RQUEST_CODE)
        if (arrayList != null) {
            val strJson = Gson().toJson(arrayList)
            args.putString("list_attribute", strJson)
        }
        category.arguments = args
        // Setting this fragment as target with CATEGORY_RQUEST_CODE lets the dialog's result reach
        // onActivityResult below.
        category.setTargetFragment(this@ProductCategoryFragment, CATEGORY_RQUEST_CODE)
        category.show(fragmentManager, "OptionChooseDialog")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Cancelled results and other request codes are ignored, leaving the marks and the list
        // unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == CATEGORY_RQUEST_CODE) {

            // The range check skips the initial -1, so the first selection clears nothing.
            if (prevPosition >= 0 && prevPosition < mCategorys.size) {
                mCategorys[prevPosition].choose = false
            }
            prevPosition = currentPosition
            // currentPosition was set by onItemClick before the dialog opened, so the tapped
            // category takes the chosen mark.
            mCategorys[currentPosition].choose = true
            mProductCategoryAdapter.notifyDataSetChanged()

            // The returned list replaces mSubCategories whole, including unticked entries;
            // displayData does the filtering.
            mSubCategories = Gson().fromJson(data?.getStringExtra("list_attribute"), object: TypeToken<List<SubCategory>>() {}.type)

            displayData(mSubCategories)

        }
    }

    /**
     * Joins the names of entries with choose set, then trims the trailing separator. For example,
     * ticked "A" and "B" give data "A, B, ", length 6, shown as "A, B". With nothing ticked, data
     * stays "" and the placeholder string is shown.
     */
    private fun displayData(listAttribute: List<SubCategory>) {
        data = ""
        val arraySelected = arrayListOf<SubCategory>()
        listAttribute.filterTo(arraySelected) { it.choose }
        arraySelected.forEach {
            data += "${it.name}, "
        }
        if (data.length > 2) {
            mProductCategoryBinding?.textCategorySelected?.text = data.substring(0, data.length - 2)
        } else mProductCategoryBinding?.textCategorySelected?.text = mActivity?.resources?.getString(R.string.msg_category_selected_empty)

    }
}
