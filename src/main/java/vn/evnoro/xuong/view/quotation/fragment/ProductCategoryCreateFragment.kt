/*
 * Builds an editable list of product categories for a quotation, each with a name, materials,
 * paint kinds, working hours, a count and up to three sizes, hosted by either
 * QuotationCreateActivity or CatalogActivity. The fragment reads the size count, the global
 * material and paint lists and any saved sections from whichever host it is attached to, and keeps
 * the rows in mCategories, which ProductCategoryCreateAdapter displays. Row taps come back through
 * onActionChoose, which opens option dialogs whose answers return through onActivityResult and are
 * written into mCategories and the bound row. Continue runs validate, which copies typed values
 * back, stores the list as the host's quotation sections and moves on to
 * ProductMaterialCreateFragment.
 */
package vn.evnoro.xuong.view.quotation.fragment

import android.app.Activity
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.os.Handler
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import vn.evnoro.xuong.R
import vn.evnoro.xuong.databinding.FragmentProductCategoryCreateBinding
import vn.evnoro.xuong.view.base.BaseFragment
import vn.evnoro.xuong.view.productline.fragment.MaterialCreateFragment
import vn.evnoro.xuong.view.profiles.activity.CatalogActivity
import vn.evnoro.xuong.view.quotation.activity.QuotationCreateActivity
import vn.evnoro.xuong.view.quotation.adapter.ProductCategoryCreateAdapter
import vn.evnoro.xuong.view.quotation.callback.OnCallbackChooseSizeNumber
import vn.evnoro.xuong.view.quotation.callback.OnProductCategoryListener
import vn.evnoro.xuong.view.quotation.fragment.dialog.OptionChooseDialog
import vn.evnoro.xuong.view.quotation.fragment.dialog.OptionSizeDialog
import vn.evnoro.xuong.view.quotation.model.Category
import vn.evnoro.xuong.view.quotation.model.Paint
import vn.evnoro.xuong.view.quotation.model.Size
import vn.evnoro.xuong.view.quotation.model.SubMaterial
import vn.evnoro.xuong.common.MATERIAL_PAINT
import vn.evnoro.xuong.common.MATERIAL_WOOD
import vn.evnoro.xuong.common.CATEGORY_SIZE_ONE
import vn.evnoro.xuong.common.CATEGORY_SIZE_THREE
import vn.evnoro.xuong.common.CATEGORY_SIZE_TWO
import vn.evnoro.xuong.common.REQUEST_CODE_OPTION_CHOOSE
import vn.evnoro.xuong.common.REQUEST_CODE_OPTION_SIZE

/**
 * Acts as its own row listener and click listener, so all row actions and button taps land in this
 * class.
 */
class ProductCategoryCreateFragment : BaseFragment(), View.OnClickListener, OnProductCategoryListener {
    /**
     * Null until onCreateView inflates it, and then kept for the fragment's life, which is why
     * initView runs only once.
     */
    private var mProductCategoryCreateBinding: FragmentProductCategoryCreateBinding? = null
    private var mProductCategoryAdapter: ProductCategoryCreateAdapter? = null
    /**
     * Backing list shared with the adapter by reference, so every add or remove here must be
     * followed by the matching notify call.
     */
    private val mCategories: ArrayList<Category> = ArrayList()
    /**
     * Handed to the adapter; it is this fragment, so adapter callbacks reach onActionChoose.
     */
    private var mOnProductCategoryAction: OnProductCategoryListener = this
    /**
     * Sent to OptionChooseDialog as "type" and compared in onActivityResult to tell a material
     * result from a paint result.
     */
    private var TYPE_MATERIAL = 0
    private var TYPE_PAINT_KIND = 1
    /**
     * Number of size slots per row; starts at 3 and is replaced by the host's mSize in initView or
     * by the size dialog.
     */
    private var mSizeNumber = 3

    /**
     * Appends a blank row; initMaterial and initPaintKind write to the last element, so they must
     * run after the add.
     */
    private fun add() {
        val category = Category()
        category.id = ""
        category.name = ""
        mCategories.add(category)
        initMaterial()
        initPaintKind()
        // Pre-fills mSizeNumber empty sizes so sizes[0] to sizes[mSizeNumber - 1] exist for
        // onActionChoose and onActivityResult; with mSizeNumber = 2 the row gets two Size()
        // entries.
        for (i in 0 until mSizeNumber) {
            mCategories[mCategories.size - 1].sizes.add(Size())
        }

        mProductCategoryAdapter?.notifyItemInserted(mCategories.size - 1)
        mProductCategoryCreateBinding?.recyclerProductCategory?.smoothScrollToPosition(mCategories.size - 1)
        mProductCategoryCreateBinding!!.recyclerProductCategory.clearFocus()
    }

    /**
     * Gives the newest row the host's global material list; with any other host the row keeps
     * Category's default.
     */
    private fun initMaterial() {
        if (mActivity is QuotationCreateActivity) {
            mCategories[mCategories.size - 1].materials = (mActivity as QuotationCreateActivity).mGlobal.materials
        }
        if (mActivity is CatalogActivity) {
            mCategories[mCategories.size - 1].materials = (mActivity as CatalogActivity).mGlobal.materials
        }
    }

    /**
     * Same as initMaterial but for the host's global paint list.
     */
    private fun initPaintKind() {
        if (mActivity is QuotationCreateActivity) {
            mCategories[mCategories.size - 1].paints = (mActivity as QuotationCreateActivity).mGlobal.paints
        }
        if (mActivity is CatalogActivity) {
            mCategories[mCategories.size - 1].paints = (mActivity as CatalogActivity).mGlobal.paints
        }
    }

    /**
     * Reads the host's size count, wires the two buttons, and for a catalog host either asks for a
     * size count (when mSize is 0) or builds the list at once.
     */
    private fun initView() {
        if (mActivity is QuotationCreateActivity) {
            mSizeNumber = (mActivity as QuotationCreateActivity).mSize
        }
        if (mActivity is CatalogActivity) {
            mSizeNumber = (mActivity as CatalogActivity).mSize
        }
        mProductCategoryCreateBinding?.textCategoryContinue?.setOnClickListener(this)
        mProductCategoryCreateBinding?.imageCategoryAdd?.setOnClickListener(this)

        if (mActivity is CatalogActivity) {
            if ((mActivity as CatalogActivity).mSize == 0) {
                showDialogChooseSize()
            } else {
                setupSizeNumber((mActivity as CatalogActivity).mSize)
            }
        }
    }

    /**
     * Creates the layout manager and the adapter with the given size count, then fills the list
     * either with the host's saved quotation sections or with one blank row.
     */
    private fun setupSizeNumber(number: Int) {
        mProductCategoryCreateBinding?.recyclerProductCategory?.layoutManager = LinearLayoutManager(mActivity)
        mProductCategoryAdapter = mActivity?.let { ProductCategoryCreateAdapter(it, mCategories, mOnProductCategoryAction, number) }
        mProductCategoryCreateBinding?.recyclerProductCategory?.adapter = mProductCategoryAdapter
        if (mActivity is QuotationCreateActivity) {
            if ((mActivity as QuotationCreateActivity).mQuotation.sections.isNotEmpty()) {
                // Saved sections are appended after any rows already present, and the view scrolls
                // to the last one.
                mCategories.addAll((mActivity as QuotationCreateActivity).mQuotation.sections)
                mProductCategoryAdapter?.notifyItemInserted(mCategories.size - 1)
                mProductCategoryCreateBinding?.recyclerProductCategory?.smoothScrollToPosition(mCategories.size - 1)
                mProductCategoryCreateBinding!!.recyclerProductCategory.clearFocus()
            } else {
                add()
            }
        }
        if (mActivity is CatalogActivity) {
            if ((mActivity as CatalogActivity).mQuotation.sections.isNotEmpty()) {
                mCategories.addAll((mActivity as CatalogActivity).mQuotation.sections)
                mProductCategoryAdapter?.notifyItemInserted(mCategories.size - 1)
                mProductCategoryCreateBinding?.recyclerProductCategory?.smoothScrollToPosition(mCategories.size - 1)
                mProductCategoryCreateBinding!!.recyclerProductCategory.clearFocus()
            } else {
                add()
            }
        }
    }

    /**
     * Returns -2 when there are no rows, the index of the first incomplete row, or -1 when every
     * checked row is complete and the list has been stored on the host.
     */
    private fun validate(): Int {
        when {
            !mCategories.isNullOrEmpty() && mCategories.size >= 1 -> {
                for (i in 0 until mCategories.size) {
                    // every row is bound: the list is laid out whole in a NestedScrollView
                    val categoryCreateHolder = mProductCategoryCreateBinding!!.recyclerProductCategory.findViewHolderForAdapterPosition(i) as? ProductCategoryCreateAdapter.ProductCategoryCreateHolder
                            ?: continue
                    val categoryName = categoryCreateHolder.editName?.text.toString()
                    val categoryMaterial = categoryCreateHolder.textMaterials?.text.toString()
                    val categoryPaint = categoryCreateHolder.textPaint?.text.toString()
                    val categoryHour = categoryCreateHolder.editWorkingHours?.text.toString()
                    val categoryCount = categoryCreateHolder.editNumber?.text.toString()
                    // Only the first mSizeNumber size labels must be filled; with mSizeNumber = 2
                    // a row with sizes one and two set passes even if size three is blank, and any
                    // other count skips the size check.
                    val categorySize: Boolean = when (mSizeNumber) {
                        1 -> !categoryCreateHolder.textSizeOne?.text.isNullOrEmpty()
                        2 -> !categoryCreateHolder.textSizeOne?.text.isNullOrEmpty() && !categoryCreateHolder.textSizeTwo?.text.isNullOrEmpty()
                        3 -> !categoryCreateHolder.textSizeOne?.text.isNullOrEmpty() && !categoryCreateHolder.textSizeTwo?.text.isNullOrEmpty() && !categoryCreateHolder.textSizeThree?.text.isNullOrEmpty()
                        else -> true
                    }
                    // Hours and count must also be greater than zero, so a row with hours "0"
                    // makes validate return that row's index.
                    if (categoryName.isNotEmpty() && categoryMaterial.isNotEmpty() && categoryPaint.isNotEmpty() && categoryHour.isNotEmpty() && categoryHour.toInt() > 0 && categoryCount.isNotEmpty() && categoryCount.toInt() > 0 && categorySize) {
                        // Only name, count and hours are copied from the views here; materials,
                        // paints and sizes were already stored by onActivityResult.
                        mCategories[i].name = categoryName
                        mCategories[i].count = categoryCount.toInt()
                        mCategories[i].time = categoryHour.toInt()
                    } else {
                        return i
                    }
                }

                // On success the whole list becomes the host quotation's sections, which the
                // following fragment reads.
                if (mActivity is QuotationCreateActivity) {
                    (mActivity as QuotationCreateActivity).mQuotation.sections = mCategories
                }
                if (mActivity is CatalogActivity) {
                    (mActivity as CatalogActivity).mQuotation.sections = mCategories
                }
                return -1
            }
        }
        return -2
    }

    /**
     * Hides the continue bar; showContinue brings it back.
     */
    fun hideContinue() {
        mProductCategoryCreateBinding?.relativeContinue?.visibility = View.GONE
    }

    /**
     * Opens the dialog matching the tapped control of the row at position, passing position and a
     * type so the result can be routed back to the same row and field.
     */
    override fun onActionChoose(type: ProductCategoryCreateAdapter.ActionCategoryCreate, position: Int) {
        when (type) {
            ProductCategoryCreateAdapter.ActionCategoryCreate.SIZE_ONE -> {
                val intent = OptionSizeDialog()
                val bundle = Bundle()
                bundle.putInt("type", CATEGORY_SIZE_ONE)
                bundle.putInt("position", position)
                // The current size at slot 0 is passed so the dialog can show existing values;
                // SIZE_TWO and SIZE_THREE use slots 1 and 2.
                bundle.putSerializable("size", mCategories[position].sizes[0])
                intent.arguments = bundle
                fragmentManager?.let { showOptionChoose(intent, it, REQUEST_CODE_OPTION_SIZE) }
            }
            ProductCategoryCreateAdapter.ActionCategoryCreate.SIZE_TWO -> {
                val intent = OptionSizeDialog()
                val bundle = Bundle()
                bundle.putInt("type", CATEGORY_SIZE_TWO)
                bundle.putInt("position", position)
                bundle.putSerializable("size", mCategories[position].sizes[1])
                intent.arguments = bundle
                fragmentManager?.let { showOptionChoose(intent, it, REQUEST_CODE_OPTION_SIZE) }
            }
            ProductCategoryCreateAdapter.ActionCategoryCreate.SIZE_THREE -> {
                val intent = OptionSizeDialog()
                val bundle = Bundle()
                bundle.putInt("type", CATEGORY_SIZE_THREE)
                bundle.putInt("position", position)
                bundle.putSerializable("size", mCategories[position].sizes[2])
                intent.arguments = bundle
                fragmentManager?.let { showOptionChoose(intent, it, REQUEST_CODE_OPTION_SIZE) }
            }
            ProductCategoryCreateAdapter.ActionCategoryCreate.MATERIAL -> {
                val intent = OptionChooseDialog()
                val bundle = Bundle()
                bundle.putInt("position", position)
                bundle.putInt("type", TYPE_MATERIAL)
                // The row's current material list travels as JSON under "list_attribute"; when it
                // is null the dialog gets no list.
                if (mCategories[position].materials != null) {
                    bundle.putString("list_attribute", Gson().toJson(mCategories[position].materials))
                }
                intent.arguments = bundle
                fragmentManager?.let { showOptionChoose(intent, it, REQUEST_CODE_OPTION_CHOOSE) }
            }
            ProductCategoryCreateAdapter.ActionCategoryCreate.PAINT_KIND -> {
                val intent = OptionChooseDialog()
                val bundle = Bundle()
                bundle.putInt("position", position)
                bundle.putInt("type", TYPE_PAINT_KIND)
                if (mCategories[position].paints != null) {
                    bundle.putString("list_attribute", Gson().toJson(mCategories[position].paints))
                }
                intent.arguments = bundle
                fragmentManager?.let { showOptionChoose(intent, it, REQUEST_CODE_OPTION_CHOOSE) }
            }
            // Removes the row and tells the adapter, so later positions shift down by one.
            ProductCategoryCreateAdapter.ActionCategoryCreate.DELETE -> {
                mCategories.removeAt(position)
                mProductCategoryAdapter?.notifyItemRemoved(position)
            }
        }
    }

    /**
     * Applies dialog results to the row named by the "position" extra; non-OK results and a
     * missing position (-1) are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when {
            resultCode != Activity.RESULT_OK -> {
            }
            requestCode == REQUEST_CODE_OPTION_CHOOSE -> if (data != null) {
                val position = data.getIntExtra("position", -1)
                if (position == -1) return
                val type = data.getIntExtra("type", 0)
                if (type == TYPE_MATERIAL) {
                    // An "action" extra means a new material was requested instead of a choice, so
                    // the material creation screen opens for wood.
                    if (data.hasExtra("action")) {
                        mActivity!!.pushFragment(mActivity, MaterialCreateFragment.newInstance(MATERIAL_WOOD), "MaterialCreateFragment")
                    } else {
                        val listMaterials = data.getStringExtra("list_attribute")
                        // Parses the returned JSON back into a typed list, stores it on the row
                        // and refreshes that row through the adapter.
                        val type = object : TypeToken<List<SubMaterial>>() {}.type
                        val materials: List<SubMaterial> = Gson().fromJson(listMaterials, type)
                        mCategories[position].materials = materials as ArrayList<SubMaterial>
                        mProductCategoryAdapter?.updateMaterial(position, mProductCategoryCreateBinding!!.recyclerProductCategory, materials)
                    }
                } else if (type == TYPE_PAINT_KIND) {
                    // Same routing as materials, but opens material creation for paint.
                    if (data.hasExtra("action")) {
                        mActivity!!.pushFragment(mActivity, MaterialCreateFragment.newInstance(MATERIAL_PAINT), "MaterialCreateFragment")
                    } else {
                        val listPaint = data.getStringExtra("list_attribute")
                        val type = object : TypeToken<List<Paint>>() {}.type
                        val paints: List<Paint> = Gson().fromJson(listPaint, type)
                        mCategories[position].paints = paints as ArrayList<Paint>
                        mProductCategoryAdapter?.updatePaintKind(position, mProductCategoryCreateBinding!!.recyclerProductCategory, paints)
                    }
                }
            }
            requestCode == REQUEST_CODE_OPTION_SIZE -> if (data != null) {
                val position = data.getIntExtra("position", -1)
                if (position == -1) return
                val type = data.getIntExtra("type", 0)
                // Builds the new size with label S, M or L by type; length, width and height come
                // as string extras and become 0 when absent.
                var size = Size()
                when (type) {
                    CATEGORY_SIZE_ONE -> size = Size("S", data.getStringExtra("length")?.toInt()
                            ?: 0, data.getStringExtra("width")?.toInt()
                            ?: 0, data.getStringExtra("height")?.toInt() ?: 0)
                    CATEGORY_SIZE_TWO -> size = Size("M", data.getStringExtra("length")?.toInt()
                            ?: 0, data.getStringExtra("width")?.toInt()
                            ?: 0, data.getStringExtra("height")?.toInt() ?: 0)
                    CATEGORY_SIZE_THREE -> size = Size("L", data.getStringExtra("length")?.toInt()
                            ?: 0, data.getStringExtra("width")?.toInt()
                            ?: 0, data.getStringExtra("height")?.toInt() ?: 0)
                }
                // The returned type is used as the index into sizes, so the CATEGORY_SIZE values
                // must match the slots 0, 1 and 2 read in onActionChoose.
                mCategories[position].sizes[type] = size
                mProductCategoryAdapter?.updateDataSize(position, type, mProductCategoryCreateBinding!!.recyclerProductCategory, size)
            }
        }
    }

    /**
     * The add button appends a blank row; continue maps the result of validate to a message or to
     * the next screen.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.image_category_add -> add()
            R.id.text_category_continue -> {
                when (validate()) {
                    -2 -> mActivity!!.showDialogNoAction(mActivity, mActivity!!.resources.getString(R.string.validate_must_be_minimum_one_category))
                    -1 -> {
                        if (mActivity is QuotationCreateActivity) {
                            (mActivity as QuotationCreateActivity).pushFragment(ProductMaterialCreateFragment(), "ProductMaterialCreateFragment")
                        }
                        // A catalog host gets the chosen size count stored only at this point,
                        // after validation passes.
                        if (mActivity is CatalogActivity) {
                            (mActivity as CatalogActivity).mSize = mSizeNumber
                            (mActivity as CatalogActivity).pushFragment(ProductMaterialCreateFragment(), "ProductMaterialCreateFragment")
                        }
                    }
                    else -> mActivity!!.showDialogNoAction(mActivity, mActivity!!.resources.getString(R.string.validate_please_enter_enough_information))
                }
            }
        }
    }

    /**
     * Inflates and sets up only on the first call; later calls return the same root, so rows and
     * typed text survive view re-creation.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (mProductCategoryCreateBinding == null) {
            mProductCategoryCreateBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_product_category_create, container, false)
            initView()
        }
        return mProductCategoryCreateBinding?.root
    }

    /**
     * Shows the continue bar 100 ms later through a Handler on the calling thread instead of at
     * once.
     */
    fun showContinue() {
        Handler().postDelayed({
            mProductCategoryCreateBinding?.relativeContinue?.visibility = View.VISIBLE
        }, 100)
    }

    /**
     * Asks the user for a size count; the callback stores it on the fragment, and on a quotation
     * host, before building the list with setupSizeNumber.
     */
    fun showDialogChooseSize() {
        mActivity!!.showDialogChooseSizeNumber(mActivity!!, object : OnCallbackChooseSizeNumber {
            override fun sizeChoose(size: Int) {
                mSizeNumber = size
                if (mActivity is QuotationCreateActivity)
                    (mActivity as QuotationCreateActivity).mSize = mSizeNumber
                setupSizeNumber(size)
            }
        })
    }

}
