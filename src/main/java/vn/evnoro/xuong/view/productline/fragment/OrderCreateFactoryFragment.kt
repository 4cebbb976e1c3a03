/*
 * Builds an order form: the user searches the catalog through an autocomplete field, picks a
 * product (which also opens its detail screen), and fills in fields that depend on mType. In
 * FACTORY_INVENTORY mode the form collects a count and a worker list, fed by ADD_WORKER events;
 * otherwise it collects count, recipient, address, phone and deposit. validate() combines these
 * fields with sections and size from the host OrderCreateFactoryActivity and sends the request to
 * createInventory or createProduct. On success either call sets RESULT_OK and finishes the
 * activity. The binding, selected product, search results and worker list are shared fields, and
 * the bus listeners registered in initView are removed in onDestroy.
 */
package vn.evnoro.xuong.view.productline.fragment

import android.app.Activity
import android.app.ProgressDialog
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.os.CountDownTimer
import android.support.v7.widget.LinearLayoutManager
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView

import com.google.gson.JsonObject

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import vn.evnoro.xuong.R
import vn.evnoro.xuong.bus.Event
import vn.evnoro.xuong.bus.EventDispatcher
import vn.evnoro.xuong.bus.EventListener
import vn.evnoro.xuong.bus.RxBus
import vn.evnoro.xuong.bus.event.CreateInventoryProduct
import vn.evnoro.xuong.bus.event.PriceEvent
import vn.evnoro.xuong.common.BaseApplication
import vn.evnoro.xuong.databinding.FragmentOrderCreateFactoryBinding
import vn.evnoro.xuong.models.CatalogDetail
import vn.evnoro.xuong.models.CreateProductRequest
import vn.evnoro.xuong.models.ResponseModel
import vn.evnoro.xuong.models.Worker
import vn.evnoro.xuong.utils.NumberTextWatcher
import vn.evnoro.xuong.utils.Utils
import vn.evnoro.xuong.view.base.BaseFragment
import vn.evnoro.xuong.view.productline.AddWorkerOrderCreateAdapter
import vn.evnoro.xuong.view.productline.activity.OrderCreateFactoryActivity
import vn.evnoro.xuong.view.productline.adapter.ProductSearchAdapter
import vn.evnoro.xuong.view.quotation.callback.OnCallbackAdapter
import vn.evnoro.xuong.view.quotation.model.OrderResponse
import vn.evnoro.xuong.common.RESPONE_SUCCESS
import vn.evnoro.xuong.common.FACTORY_INVENTORY

/**
 * Acts as its own click handler for buttons, as the EventListener for ADD_WORKER events, and as
 * the worker adapter's OnCallbackAdapter for row removal.
 */
class OrderCreateFactoryFragment: BaseFragment(), View.OnClickListener, EventListener, OnCallbackAdapter{
    /**
     * Stays null until onCreateView, which inflates it only once, so initView also runs only once
     * per fragment instance even if the view is recreated.
     */
    var mOrderCreateFactoryBinding: FragmentOrderCreateFactoryBinding? = null
    var TAG = "OrderCreateFactoryFragment"
    /**
     * Order mode, read from arguments in onCreate and compared against FACTORY_INVENTORY; it stays
     * 0 when no argument was passed.
     */
    var mType = 0
    /**
     * Holds the pending debounce timer; countDownTime cancels it before starting a new one, so at
     * most one is live.
     */
    var mCountDownTimer: CountDownTimer? = null
    /**
     * Backing list for the search adapters; each search result clears and refills this same
     * instance.
     */
    var mProduct = ArrayList<CatalogDetail>()
    var mProductSearchAdapter: ProductSearchAdapter? = null
    var mProgress: ProgressDialog? = null
    /**
     * Currently picked product, replaced on each dropdown selection; its id becomes the request's
     * productId and drives the detail link.
     */
    var mCatalogDetail = CatalogDetail()
    /**
     * Workers chosen for an inventory order and the backing list of the worker adapter; onEvent
     * adds entries with no two sharing an id, and onItemClick removes them.
     */
    private val mWorkers: MutableList<Worker> = ArrayList()
    private var mAddWorkerOrderCreateAdapter: AddWorkerOrderCreateAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments come from newsInstance; a missing key leaves mType at its default.
        arguments?.let {
            if (it.containsKey(ARG_TYPE)) {
                mType = it.getInt(ARG_TYPE);
            }
        }
    }
    // Debounces search input: the search runs only after typing pauses
    private fun countDownTime(b:String) {
        // Cancelling the previous timer means only the last keystroke in a burst triggers a
        // search; typing "a" then "ab" within 250 ms drops the search for "a".
        if (mCountDownTimer != null) {
            mCountDownTimer!!.cancel()
        }
        // The 250 ms total is shorter than the 1000 ms interval, and onTick is empty, so only
        // onFinish matters.
        mCountDownTimer = object : CountDownTimer(250, 1000) {
            override fun onTick(millisUntilFinished: Long) {
            }

            override fun onFinish() {
                // The spinner shown here is hidden again by either callback in searchProduct.
                mOrderCreateFactoryBinding!!.progressSearch.visibility = View.VISIBLE
                searchProduct("1,5,10,15", "1", b)
            }
        }
        mCountDownTimer?.start()
    }

    /**
     * Shows a loading dialog, then runs the call on the IO scheduler and handles the result on the
     * main thread, where the views can be touched.
     */
    private fun createInventory(createProductRequest: CreateProductRequest) {
        mProgress = mActivity.showLoading(mActivity)
        BaseApplication.mService.createOrderInventory(createProductRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : io.reactivex.functions.Consumer<ResponseModel<OrderResponse, JsonObject>> {
                    override fun accept(model: ResponseModel<OrderResponse, JsonObject>) {
                        mActivity.hideLoading(mProgress)
                        if (model.code == RESPONE_SUCCESS) {
                            // validate calls this method only in FACTORY_INVENTORY mode; the first
                            // created entry is published on RxBus for its subscribers, and nothing
                            // is published when entries is empty.
                            if(mType == FACTORY_INVENTORY) {
                                if(model.data.entries.size > 0) {
                                    RxBus.publish(CreateInventoryProduct(model.data.entries[0]))
                                }
                            }

                            // RESULT_OK tells whoever started the activity that an order was
                            // created; finish closes the whole flow, not just this fragment.
                            mActivity.setResult(Activity.RESULT_OK)
                            mActivity.finish()
                        }else{
                            // On a non-success code the first server message is shown and the form
                            // stays open for correction.
                            mActivity.showDialogNoAction(mActivity, model.messages[0])
                        }
                    }
                }, object : io.reactivex.functions.Consumer<Throwable> {
                    // Errors are only logged and the spinners hidden; no dialog is shown, so the
                    // user sees nothing beyond the loading dialog closing.
                    override fun accept(e: Throwable) {
                        e.printStackTrace()
                        mActivity.hideLoading(mProgress)
                        mOrderCreateFactoryBinding!!.progressSearch.visibility = View.INVISIBLE
                    }
                })
    }
    /**
     * Same flow as createInventory but against createOrderProduct; validate routes every
     * non-inventory mode here, so the inner FACTORY_INVENTORY branch does not fire on that path.
     */
    private fun createProduct(createProductRequest: CreateProductRequest) {
        mProgress = mActivity.showLoading(mActivity)
        BaseApplication.mService.createOrderProduct(createProductRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : io.reactivex.functions.Consumer<ResponseModel<OrderResponse, JsonObject>> {
                    override fun accept(model: ResponseModel<OrderResponse, JsonObject>) {
                        mActivity.hideLoading(mProgress)
                        if (model.code == RESPONE_SUCCESS) {
                            if(mType == FACTORY_INVENTORY) {
                                if(model.data.entries.size > 0) {
                                    RxBus.publish(CreateInventoryProduct(model.data.entries[0]))
                                }
                            }

                            mActivity.setResult(Activity.RESULT_OK)
                            mActivity.finish()
                        }else{
                            mActivity.showDialogNoAction(mActivity, model.messages[0])
                        }
                    }
                }, object : io.reactivex.functions.Consumer<Throwable> {
                    override fun accept(e: Throwable) {
                        e.printStackTrace()
                        mActivity.hideLoading(mProgress)
                        mOrderCreateFactoryBinding!!.progressSearch.visibility = View.INVISIBLE
                    }
                })
    }
    /**
     * Wires listeners, adapters and bus subscriptions; it relies on the binding already being
     * inflated, which onCreateView does first.
     */
    private fun initView() {
        mOrderCreateFactoryBinding!!.toolbarOrderCreateFactory!!.buttonBack.setOnClickListener(this)
        mOrderCreateFactoryBinding!!.toolbarOrderCreateFactory!!.textTitle.setText(resources.getString(R.string.title_order))
        mOrderCreateFactoryBinding!!.toolbarOrderCreateFactory!!.buttonBack.visibility = View.VISIBLE
        mOrderCreateFactoryBinding!!.toolbarOrderCreateFactory!!.buttonBack.setOnClickListener(this)
        mOrderCreateFactoryBinding!!.linearAddWorker.setOnClickListener(this)
        mOrderCreateFactoryBinding!!.buttonOrder.setOnClickListener(this)
        mOrderCreateFactoryBinding!!.textViewDetail.setOnClickListener(this)
        // Deposit text goes through NumberTextWatcher while typing; validate later passes it
        // through Utils.regexCost before parsing it as a number.
        mOrderCreateFactoryBinding!!.editDeposit.addTextChangedListener(NumberTextWatcher(mOrderCreateFactoryBinding!!.editDeposit))

        // Passing this as the callback routes row clicks to onItemClick, which removes that
        // worker.
        mAddWorkerOrderCreateAdapter = AddWorkerOrderCreateAdapter(mActivity, mWorkers, this)
        mOrderCreateFactoryBinding!!.recyclerOrderCreateFactory.layoutManager = LinearLayoutManager(mActivity)
        mOrderCreateFactoryBinding!!.recyclerOrderCreateFactory.adapter = mAddWorkerOrderCreateAdapter

        // setType hides or shows fields by mode, so it must run after inflation and before the
        // user sees the form.
        setType()

        mProductSearchAdapter = ProductSearchAdapter(mActivity, 0, mProduct)
        mProductSearchAdapter?.setNotifyOnChange(true)
        mOrderCreateFactoryBinding!!.actSearch.setAdapter(mProductSearchAdapter)
        mOrderCreateFactoryBinding!!.actSearch.setThreshold(0)

        mOrderCreateFactoryBinding!!.actSearch.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
                // Because && binds tighter than ||, a search is scheduled when the trimmed text is
                // non-empty or when characters were deleted; deleting the last character of "a"
                // gives count 0 and before 1, so it searches with "".
                if (charSequence.toString().trim() != "" || count == 0 && before != 0) {
                    countDownTime(charSequence.toString().trim())
                }
            }
        })

        // A touch-down searches at once with an empty name, bypassing the debounce; returning
        // false lets the field still take focus and handle the touch normally.
        mOrderCreateFactoryBinding!!.actSearch.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(view: View, event: MotionEvent?): Boolean {

                if(event?.action == MotionEvent.ACTION_DOWN) {
                    mOrderCreateFactoryBinding!!.progressSearch.visibility = View.VISIBLE
                    searchProduct("1,5,10,15", "1", "")
                }
                return false
            }
        })


        // A pick shows the product name, stores it as the selection, hides the keyboard and opens
        // its detail screen; the cast requires the host to be OrderCreateFactoryActivity.
        mOrderCreateFactoryBinding!!.actSearch.setOnItemClickListener(AdapterView.OnItemClickListener { adapterView, view, i, l ->
            mOrderCreateFactoryBinding!!.textName.setText((adapterView.getItemAtPosition(i) as CatalogDetail).name)
            mCatalogDetail = adapterView.getItemAtPosition(i) as CatalogDetail
            Utils.hideKeyboard(mActivity, mOrderCreateFactoryBinding!!.getRoot())
            (mActivity as OrderCreateFactoryActivity).pushFragment(ProductDetailFragment.newsInstance(mCatalogDetail.id), "ProductDetailFragment")
        })
        // Each PriceEvent rewrites the total as the formatted price plus "VND/sp"; the
        // subscription is keyed by this and dropped by RxBus.unregister in onDestroy.
        RxBus.subscribe(this, PriceEvent::class.java, object : io.reactivex.functions.Consumer<PriceEvent> {
            override fun accept(event: PriceEvent) {
                mOrderCreateFactoryBinding!!.textPriceTotal.setText("${mActivity.formatPrice(event.price)} VND/sp")
            }
        })
        // Registers this fragment for ADD_WORKER so onEvent receives the chosen workers; it is
        // removed in onDestroy.
        EventDispatcher.instance.addListener(Event.ADD_WORKER,this)
    }
    /**
     * The status list and type are passed through to searchCatalog as given; only name varies,
     * being "" from a touch and the trimmed text from typing.
     */
    private fun searchProduct(status: String, type: String, name: String) {
        BaseApplication.mService.searchCatalog(status, type,name)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : io.reactivex.functions.Consumer<ResponseModel<CatalogDetail, JsonObject>> {
                    override fun accept(model: ResponseModel<CatalogDetail, JsonObject>) {

                        // Clearing and refilling keeps the same list instance that both the old
                        // and new adapter read from.
                        mProduct.clear()
                        mProduct.addAll(model.data.entries)
                        mProductSearchAdapter?.notifyDataSetChanged()
                        // A fresh adapter over the refilled list is set before showDropDown, so
                        // the dropdown shows exactly the latest results.
                        mProductSearchAdapter = ProductSearchAdapter(mActivity, 0, mProduct)
                        mOrderCreateFactoryBinding!!.actSearch.setAdapter(mProductSearchAdapter)

                        mOrderCreateFactoryBinding!!.progressSearch.visibility = View.INVISIBLE
                        mOrderCreateFactoryBinding!!.actSearch.showDropDown()

                    }
                }, object : io.reactivex.functions.Consumer<Throwable> {
                    override fun accept(e: Throwable) {
                        e.printStackTrace()
                        mOrderCreateFactoryBinding!!.progressSearch.visibility = View.INVISIBLE
                    }
                })
    }
    /**
     * Inventory mode shows only the worker section; every other mode shows the customer fields and
     * deposit, matching the fields validate checks for each mode.
     */
    private fun setType() {
        if(mType == FACTORY_INVENTORY) {
            mOrderCreateFactoryBinding!!.linearDeposit.visibility = View.GONE
            mOrderCreateFactoryBinding!!.editPhone.visibility = View.GONE
            mOrderCreateFactoryBinding!!.editUsedName.visibility = View.GONE
            mOrderCreateFactoryBinding!!.edtAddress.visibility = View.GONE
            mOrderCreateFactoryBinding!!.linearAddWorker.visibility = View.VISIBLE
        }else{
            mOrderCreateFactoryBinding!!.linearDeposit.visibility = View.VISIBLE
            mOrderCreateFactoryBinding!!.editPhone.visibility = View.VISIBLE
            mOrderCreateFactoryBinding!!.editUsedName.visibility = View.VISIBLE
            mOrderCreateFactoryBinding!!.edtAddress.visibility = View.VISIBLE
            mOrderCreateFactoryBinding!!.linearAddWorker.visibility = View.GONE
        }
    }
    /**
     * Linear scan by id that stops at the first match; onEvent uses it to keep mWorkers free of
     * duplicate ids.
     */
    fun findWorker(worker: Worker): Boolean {
        var flag = false
        var i = 0
        for (o in mWorkers) {
            val item = o
            if (item is Worker) {
                if (item.id == worker.id) {
                    flag = true
                    break
                }
            }
            i++
        }
        return flag
    }
    override fun onClick(v: View?) {
        when(v?.id){
            R.id.button_back->{
                Utils.hideKeyboard(mActivity, mOrderCreateFactoryBinding!!.getRoot())
                mActivity.finish()
            }
            R.id.text_view_detail->{
                // The detail screen opens only when the selected product's id is not an empty
                // string.
                if(mCatalogDetail.id != "") {
                    Utils.hideKeyboard(mActivity, mOrderCreateFactoryBinding!!.getRoot())
                    (mActivity as OrderCreateFactoryActivity).pushFragment(ProductDetailFragment.newsInstance(mCatalogDetail.id), "ProductDetailFragment")
                }
            }
            R.id.button_order->{
                validate()
            }
            R.id.linear_add_worker->{
                // Replacing frame_container with AddWorkerFragment on the back stack lets Back
                // return here; since onCreateView reuses the existing binding, entered fields and
                // the worker list survive.
                val fragmentManager = fragmentManager
                if (fragmentManager != null) {
                    fragmentManager.beginTransaction().replace(R.id.frame_container, AddWorkerFragment())
                            .addToBackStack(null).commit()
                }
            }
        }
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (mOrderCreateFactoryBinding == null) {
            mOrderCreateFactoryBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_order_create_factory, container, false)
            initView()
        }
        return mOrderCreateFactoryBinding!!.getRoot()
    }
    companion object {
        val FRAGMENT_TAG = "OrderCreateFactoryFragment"
        private var ARG_TYPE = "orderCreateFactoryFragment_type"
        /**
         * Stores the type in arguments, where onCreate reads it back into mType.
         */
        fun newsInstance(type: Int): OrderCreateFactoryFragment{
            val fragmentFactory = OrderCreateFactoryFragment()
            val bundle = Bundle()
            bundle.putInt(ARG_TYPE, type)
            fragmentFactory.setArguments(bundle)
            return fragmentFactory
        }
    }

    /**
     * Undoes both registrations from initView so bus events no longer reach a destroyed fragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        RxBus.unregister(this)

        EventDispatcher.instance.removeListener(Event.ADD_WORKER, this)
    }

    /**
     * args[0] must be a Worker; a worker whose id is already listed is ignored, and a new one is
     * appended and announced at the last index, so a third worker is inserted at index 2.
     */
    override fun onEvent(id: Int, vararg args: Any) {
        if(id == Event.ADD_WORKER){
            if (!findWorker(args[0] as Worker)) {
                mWorkers.add(args[0] as Worker)
                mAddWorkerOrderCreateAdapter?.notifyItemInserted(mWorkers.size - 1)
            }
        }
    }

    /**
     * position comes from the worker adapter's callback; the whole list is refreshed after
     * removal.
     */
    override fun onItemClick(position: Int) {
        mWorkers.removeAt(position)
        mAddWorkerOrderCreateAdapter?.notifyDataSetChanged()
    }
    /**
     * Gathers the form, checks the required fields for the current mode, builds one
     * CreateProductRequest and sends it to the matching endpoint; a failed check shows a dialog
     * and returns without any network call.
     */
    fun validate(){
        Utils.hideKeyboard(mActivity, mOrderCreateFactoryBinding!!.getRoot())
        val number = mOrderCreateFactoryBinding!!.editNumber.text.toString().trim()
        val productId = mCatalogDetail.id
        val sections = ArrayList<CreateProductRequest.Section>()
        // Sections come from the host activity's estimate request, and only id, material and paint
        // are copied into each request section.
        val estimateRequest = (mActivity as OrderCreateFactoryActivity).getEstimateRequest()
        for(i in 0 until estimateRequest.sections.size){
            val section = CreateProductRequest.Section()
            section.sectionId = estimateRequest.sections[i].id
            section.materialId = estimateRequest.sections[i].materialId
            section.paintId = estimateRequest.sections[i].paintId
            sections.add(section)
        }
        val recipient = mOrderCreateFactoryBinding!!.editUsedName.text.toString()
        val address = mOrderCreateFactoryBinding!!.edtAddress.text.toString()
        val size = (mActivity as OrderCreateFactoryActivity).getMSize()
        val phone = mOrderCreateFactoryBinding!!.editPhone.text.toString()
        val deposit = mOrderCreateFactoryBinding!!.editDeposit.text.toString()

        val createProductRequest = CreateProductRequest()
        val workers = ArrayList<CreateProductRequest.Worker>()
        if(mType == FACTORY_INVENTORY){
            // Inventory mode needs a positive count and at least one worker; for example, a count
            // of "0" or an empty worker list shows the missing-information dialog.
            if(number == "" || number.toInt() <= 0 || mWorkers.isEmpty()){
                mActivity.showDialogNoAction(mActivity, resources.getString(R.string.validate_please_enter_enough_information))
                return
            }
            createProductRequest.count = number.toInt()
            createProductRequest.productId = productId
            createProductRequest.sections = sections
            createProductRequest.size = size
            createProductRequest.orderType = FACTORY_INVENTORY
            var x = 0
            for (o in mWorkers) {
                val worker = o
                // Each worker is sent as its id and percentage only.
                workers.add(CreateProductRequest.Worker(worker.id, worker.percentage))
                x++
            }
            createProductRequest.workers = workers
        }else{
            // Other modes require a positive count, recipient and address; phone and deposit may
            // be left empty.
            if(number == "" || number.toInt() <= 0 || recipient == "" || address == ""){
                mActivity.showDialogNoAction(mActivity, resources.getString(R.string.validate_please_enter_enough_information))
                return
            }
            createProductRequest.count = number.toInt()
            createProductRequest.productId = productId
            createProductRequest.sections = sections
            createProductRequest.recipient = recipient
            createProductRequest.address = address
            createProductRequest.size = size
            createProductRequest.phone = phone
            // An empty deposit becomes 0.0; anything else is parsed after Utils.regexCost.
            val prepay: Double = if(deposit == "") 0.0 else java.lang.Double.parseDouble(Utils.regexCost(deposit))
            createProductRequest.prepay = prepay
        }

        // Selects the endpoint by the same mode used for validation, so the request fields and the
        // endpoint always match.
        when(mType){
            FACTORY_INVENTORY ->{
                createInventory(createProductRequest)
            }
            else ->{
                createProduct(createProductRequest)
            }
        }
    }
}
