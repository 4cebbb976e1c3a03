/*
 * Shows the detail of one catalog product and lets it be sent for approval. newsInstance stores
 * the order and product ids in the arguments, and onCreate reads them back before onCreateView
 * runs initView, which starts the detail request. On success the first entry is copied into the
 * host ManageCatalogActivity and shown in the image pager and text fields. The stage label and its
 * click action both come from the status held by the host activity, and the unchecked casts throw
 * if the fragment sits in any other activity. The request's Disposable is kept so that onDestroy
 * can cancel it.
 */
package vn.evnoro.xuong.view.profiles.fragment.product

import android.app.ProgressDialog
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import vn.evnoro.xuong.R
import vn.evnoro.xuong.callback.OnCallbackDialogConfirm
import vn.evnoro.xuong.common.BaseApplication
import vn.evnoro.xuong.databinding.FragmentCatalogDetailBinding
import vn.evnoro.xuong.utils.Utils
import vn.evnoro.xuong.view.base.BaseFragment
import vn.evnoro.xuong.view.profiles.activity.ManageCatalogActivity
import vn.evnoro.xuong.view.quotation.adapter.IndicatorAdapter
import vn.evnoro.xuong.view.quotation.model.OrderDetail
import vn.evnoro.xuong.common.NEW_PRODUCT
import vn.evnoro.xuong.common.NEW_PRODUCT_STATUS
import vn.evnoro.xuong.common.SYSTEM_ACCEPT
import vn.evnoro.xuong.common.SYSTEM_ACCEPT_STATUS
import vn.evnoro.xuong.common.WAIT_ACCEPT
import vn.evnoro.xuong.common.WAIT_ACCEPT_STATUS

class CatalogDetailFragment() : BaseFragment(),View.OnClickListener {
    companion object{
        private var ARG_ID_ORDER = "orderDetailFragment_id_order"
        private var ARG_ID_PRODUCT = "orderDetailFragment_id_product"
        /**
         * Both ids are put with putSerializable but read back with getString, which works because
         * a String is serializable. An empty idOrder means no order filter is sent with the
         * request.
         */
        fun newsInstance(idOrder:String,idProduct:String):CatalogDetailFragment{
            val bundle = Bundle()
            bundle.putSerializable(ARG_ID_ORDER,idOrder)
            bundle.putSerializable(ARG_ID_PRODUCT,idProduct)
            val fragment = CatalogDetailFragment()
            fragment.arguments = bundle
            return  fragment
        }
    }
    /**
     * The binding outlives view recreation, so onCreateView inflates and calls initView only while
     * this is null. The detail request therefore runs once per fragment instance, and later calls
     * return the same root.
     */
    var mCatalogDetailBinding : FragmentCatalogDetailBinding?= null
    var mProgress : ProgressDialog?= null
    var TAG = "OrderManagementDetailFragment"
    var idOrder:String =""
    var idProduct:String =""

    var mOrderDetail = OrderDetail()
    private var mDisposable: Disposable? = null

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.text_stage_view->{
                // Only a product in the new status can be sent. Confirming asks the activity to
                // move it to the waiting status, cancelling does nothing, and in any other status
                // the click is ignored.
                if((mActivity as ManageCatalogActivity).getMStatusOrder() == NEW_PRODUCT_STATUS){
                    mActivity?.let {
                     activity->
                        activity.showDialogConfirm(activity,
                            resources.getString(R.string.msg_confirm_send_request),
                            resources.getString(R.string.action_yes),
                            resources.getString(R.string.action_cancel),object :OnCallbackDialogConfirm{
                                override fun onYes() {
                                    (mActivity as? ManageCatalogActivity)?.updateStatusProduct(WAIT_ACCEPT_STATUS)
                                }

                                override fun onCancel() {
                                }

                            })

                    }
                }
            }
            R.id.text_view_detail->{
                (mActivity as ManageCatalogActivity).pushFragment(ReviewCatalogFragment(),"ReviewCatalogFragment")
            }
            R.id.button_back->{
                mActivity?.onBackPressed()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments exist only when the fragment was made through newsInstance. Otherwise both ids
        // stay empty strings.
        arguments?.let {
            idOrder = it.getString(ARG_ID_ORDER)
            idProduct = it.getString(ARG_ID_PRODUCT)
        }
    }

    override fun onDestroy() {
        // Disposing cancels a request still in flight, so its callback cannot write into the
        // binding after destruction.
        mDisposable?.dispose()
        super.onDestroy()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        if(mCatalogDetailBinding == null ){
            mCatalogDetailBinding = DataBindingUtil.inflate(inflater,R.layout.fragment_catalog_detail,container,false)
            initView()
        }
        return mCatalogDetailBinding?.root
    }
    private fun initView(){
        mCatalogDetailBinding!!.apply {
            textViewDetail.setOnClickListener(this@CatalogDetailFragment)
            textStageView.setOnClickListener(this@CatalogDetailFragment)
            toolbarOrderManagementDetail!!.buttonBack.setOnClickListener(this@CatalogDetailFragment)
        }
        mCatalogDetailBinding?.toolbarOrderManagementDetail?.textTitle?.setText(resources.getString(R.string.title_catalog_detail))
        mCatalogDetailBinding?.toolbarOrderManagementDetail?.buttonBack?.visibility =  View.VISIBLE
        // The request is asynchronous, so setStatus runs before any detail arrives. The status it
        // shows comes from the activity, not from the response.
        getOrderDetail(idProduct,idOrder)
        setStatus()

    }

    private fun getOrderDetail(idProduct: String,idOrder:String){
        val map:HashMap<String,Any> = HashMap()
        // For example, newsInstance("", "p1") fetches product p1 with an empty query map.
        if(idOrder!= ""){
            map.put("order",idOrder)
        }

        // The call runs on the IO scheduler and delivers its result on the main thread, where the
        // binding may be written.
        mDisposable = BaseApplication.mService.getOrderDetail(idProduct,map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                    model->
                if(model.data.entries.size > 0){
                    mOrderDetail = model.data.entries[0]
                    var sizeSection = mOrderDetail.sections.size
                    // every material and paint of a section starts out selected
                    for(i in 0 until sizeSection){
                        mOrderDetail.sections[i].materialsSelected.addAll(mOrderDetail.sections[i].materials)
                        mOrderDetail.sections[i].painsSelectd.addAll(mOrderDetail.sections[i].paints)
                    }
                    // The activity receives the size count and the detail before the fields are
                    // filled, so other screens pushed from it can read them.
                    if(mActivity is ManageCatalogActivity){
                        (mActivity as ManageCatalogActivity).setMSize(mOrderDetail.sizes.size)
                        (mActivity as ManageCatalogActivity).setMOrderDetail(mOrderDetail)

                    }
                    displayInfo(mOrderDetail)
                }

            },{
                    // Failures are only printed, and the screen keeps its inflated defaults.
                    e->
                e.printStackTrace()
            })

    }
    private fun displayInfo(itemOrderDetail: OrderDetail) {
        val img = ArrayList<String>()
        // The image URLs are collected in response order, and that order is the order of the pager
        // pages.
        for(i in 0 until itemOrderDetail.images.size){
            img.add(itemOrderDetail.images[i].url)
        }
        var banner_adapter = IndicatorAdapter(mActivity!!, img)
        mCatalogDetailBinding!!.pagerImages.adapter = banner_adapter
        mCatalogDetailBinding!!.indicatorImages.setViewPager(mCatalogDetailBinding!!.pagerImages)
        mCatalogDetailBinding!!.textName.setText(itemOrderDetail.name)
        // The order count comes from the activity. The safe cast passes null when the host is some
        // other activity.
        mCatalogDetailBinding!!.textNumber.setText(resources.getString(R.string.msg_number_order,(mActivity as? ManageCatalogActivity)?.getMCount()))
        mCatalogDetailBinding!!.textCreate.setText(Utils.convertTime(itemOrderDetail.utime))
        mCatalogDetailBinding!!.textAddress.setText((mActivity as? ManageCatalogActivity)?.getMAddress())
    }
    fun setStatus(){
        // Status 1 shows the send-request action text instead of a status name. Every other value
        // goes to the overload below.
        if((mActivity as ManageCatalogActivity).getMStatusOrder() == 1){
            mCatalogDetailBinding!!.textStageView.text = mActivity!!.resources.getString(R.string.action_send_request)
        }else{
            setStatus((mActivity as ManageCatalogActivity).getMStatusOrder())
        }

    }
    fun setStatus(status:Int){
        var s =""
        // Any value outside the three known statuses falls back to the new-product label.
        when(status){

            NEW_PRODUCT_STATUS->{
                s = NEW_PRODUCT
            }
            WAIT_ACCEPT_STATUS->{
                s = WAIT_ACCEPT
            }
            SYSTEM_ACCEPT_STATUS->{
                s = SYSTEM_ACCEPT
            }
            else-> {
                s = NEW_PRODUCT
            }
        }
        mCatalogDetailBinding!!.textStageView.text = s
    }
}
