/*
 * Builds an edit form for an existing factory record, prefilled from a JSON string passed as an
 * argument, and sends the changed record back to the service. The fragment caches city, district
 * and category lists after fetching them from BaseApplication.mService, and shows each in a
 * chooser dialog whose pick comes back through onActivityResult under its request code. The avatar
 * image goes through a permission check, the system picker and a multipart upload, and imageState
 * tracks that upload so that submitting waits for it. The update button runs validateData, builds
 * a JSON body from the fragment's selection state and, once the user confirms the success dialog,
 * publishes UpdateFactorySuccessEvent on RxBus and navigates back.
 */
package vn.evnoro.xuong.view.profiles.fragment.factory

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.databinding.DataBindingUtil
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.support.annotation.RequiresApi
import android.support.v4.app.DialogFragment
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.google.gson.Gson
import com.google.gson.JsonObject
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import vn.evnoro.xuong.R
import vn.evnoro.xuong.bus.RxBus
import vn.evnoro.xuong.bus.event.UpdateFactorySuccessEvent
import vn.evnoro.xuong.callback.OnCallbackDialogConfirm
import vn.evnoro.xuong.common.BaseApplication
import vn.evnoro.xuong.common.GlideApp
import vn.evnoro.xuong.databinding.FragmentFactoryInfoCreateBinding
import vn.evnoro.xuong.models.Area
import vn.evnoro.xuong.models.Catalogue
import vn.evnoro.xuong.models.Factory
import vn.evnoro.xuong.models.ResponseModel
import vn.evnoro.xuong.utils.getPathFromURI
import vn.evnoro.xuong.view.base.BaseFragment
import vn.evnoro.xuong.view.profiles.activity.FactoryActivity
import vn.evnoro.xuong.view.profiles.dialog.AreaChooseDialog
import vn.evnoro.xuong.view.profiles.dialog.CatalogueChooseDialog
import vn.evnoro.xuong.common.RESPONE_SUCCESS
import vn.evnoro.xuong.common.REQUEST_CODE_CATALOGUE_CHOOSE
import vn.evnoro.xuong.common.REQUEST_CODE_CITY_CHOOSE
import vn.evnoro.xuong.common.REQUEST_CODE_DISTRICT_CHOOSE
import vn.evnoro.xuong.common.MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE
import java.io.File

class FactoryInfoEditFragment : BaseFragment() {
    /**
     * Created once in onCreateView and kept afterwards, so the binding!! calls elsewhere assume
     * the view has been inflated.
     */
    private var binding : FragmentFactoryInfoCreateBinding? = null
    /**
     * Parsed in onCreate from the ARG_DATA JSON; it stays null when that argument is empty, and
     * then the form starts blank.
     */
    private var factory: Factory? = null
    private var cityList: MutableList<Area> = mutableListOf()
    private var districtList: MutableList<Area> = mutableListOf()
    private var citySelected: Area? = null
    private var districtSelected: Area? = null
    /**
     * Starts empty and is first filled with the factory's own categories in setupView;
     * getCatalogueList later replaces it with the full server list.
     */
    private var catalogues: MutableList<Catalogue> = mutableListOf()
    /**
     * Holds positions in catalogues, not category ids, so it must be remapped whenever catalogues
     * is replaced.
     */
    private var catalogueSelected: ArrayList<Int> = arrayListOf()
    private var imageState = ImageState.NO_IMAGE
    /**
     * Separates the short list seeded from the factory from the full list fetched from the server,
     * so the first tap on the category row always fetches.
     */
    private var cataloguesLoaded = false
    /**
     * Id of the existing or newly uploaded image, sent as the only entry of imageIds.
     */
    private var imageId = ""

    private fun getCatalogueList() {
        val model = BaseApplication.mService.getCateList()
        model.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer<ResponseModel<Catalogue, JsonObject>> {
                if (it.code == RESPONE_SUCCESS) {
                    // The old ids are captured before catalogues is swapped, then looked up again
                    // in the new list; ids missing from the server list are dropped. Example:
                    // seeded [A(id x), B(id y)] with selection [0, 1] and a server list [C, B, A]
                    // gives ids [x, y] and new selection [2, 1].
                    val selectedIds = catalogueSelected.map { i -> catalogues[i].id }
                    catalogues = it.data.entries.toMutableList()
                    catalogueSelected = ArrayList(selectedIds.map { id -> catalogues.indexOfFirst { c -> c.id == id } }.filter { i -> i >= 0 })
                    cataloguesLoaded = true
                    // The dialog opens only after a successful fetch; a non-success code or an
                    // error leaves the state unchanged and shows nothing.
                    showCateChoose()
                }
            }, Consumer<Throwable> {

            })
    }

    private fun getCityList() {
        val model = BaseApplication.mService.getCityList()
        model.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer<ResponseModel<Area, JsonObject>> {
                if (it.code == RESPONE_SUCCESS) {
                    // The city list is cached after the first fetch, so later taps reopen the
                    // dialog without a network call.
                    cityList = it.data.entries.toMutableList()
                    showCityChoose()
                }
            }, Consumer<Throwable> {

            })
    }

    /**
     * Fetches the districts of one city; resetDistrict empties districtList when the city changes,
     * so the next tap fetches again for the new city.
     */
    private fun getDistrictList(cityCode: String) {
        val model = BaseApplication.mService.getDistrictList(cityCode)
        model.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer<ResponseModel<Area, JsonObject>> {
                if (it.code == RESPONE_SUCCESS) {
                    districtList = it.data.entries.toMutableList()
                    showDistrictChoose()
                }
            }, Consumer<Throwable> {
            })
    }

    /**
     * Returns true when a permission request was sent, which tells showImage to stop and wait for
     * onRequestPermissionsResult; it returns false when reading storage is already granted.
     */
    @RequiresApi(Build.VERSION_CODES.M)
    private fun requestPermissionGallery(requestCode: Int) : Boolean {
        val ctx = context
        // A null context is handled like a missing permission, so the request is still made and
        // the picker is not opened.
        if (ctx == null || ctx.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
            != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(
                    arrayOf(
                            Manifest.permission.READ_EXTERNAL_STORAGE
                    ),
                    requestCode
            )

            return true
        }
        return false
    }

    private fun resetDistrict() {
        binding!!.factoryDistrictTitle.text = getString(R.string.title_choose_district)
        districtSelected = null
        districtList.clear()
    }

    private fun setupView() {
        binding?.let {
            // Shows the update action and the factory info title, joined by a space.
            it.textTitleToolbar.text =
                getString(R.string.action_update) + " " + getString(R.string.tab_profile_factory_info)
            // The category row fetches until the full list has been loaded once; after that it
            // reopens the dialog straight away with the current selection.
            it.factoryCateProduce.setOnClickListener { v ->
                if (!cataloguesLoaded || catalogues.isNullOrEmpty()) {
                    getCatalogueList()
                } else {
                    showCateChoose()
                }
            }
            it.factoryCity.setOnClickListener { v ->
                if (cityList.isNullOrEmpty()) {
                    getCityList()
                } else {
                    showCityChoose()
                }
            }
            // District taps do nothing until a city is set, either from the prefilled factory or
            // from the city dialog.
            it.factoryDistrict.setOnClickListener { v ->
                citySelected?.let { city ->
                    if (districtList.isNullOrEmpty()) {
                        getDistrictList(city.areaCode)
                    } else {
                        showDistrictChoose()
                    }
                }
            }
            it.button.text = getString(R.string.action_update)
            // validateData shows a toast and returns null on the first missing field, so nothing
            // is sent until every check passes.
            it.button.setOnClickListener { v ->
                validateData()?.let { f ->
                    val jsonObject = JsonObject()
                    jsonObject.addProperty("name", f.name)
                    jsonObject.addProperty("address", f.address)
                    jsonObject.addProperty("phone", f.phone)
                    // City and district go out as whole Area objects serialized by Gson, while
                    // categories and imageIds are plain lists of id strings.
                    jsonObject.add("city", Gson().toJsonTree(citySelected))
                    jsonObject.add("district", Gson().toJsonTree(districtSelected))
                    jsonObject.add("categories", Gson().toJsonTree(f.categories))
                    jsonObject.add("imageIds", Gson().toJsonTree(f.images))
                    BaseApplication.mService
                        .updateFactory(factory?.id ?: "", jsonObject)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({resp ->
                            if (resp.code == RESPONE_SUCCESS) {
                                // The message shown is the first entry of resp.messages, for
                                // success and failure alike.
                                mActivity.showDialogSuccessQuotation(mActivity, resp.messages[0],
                                    object : OnCallbackDialogConfirm {
                                        // Cancelling the success dialog leaves the user on the
                                        // form, and no event is published.
                                        override fun onCancel() {

                                        }

                                        // The event is published before going back, so listeners
                                        // on RxBus are told of the update before this screen
                                        // closes.
                                        override fun onYes() {
                                            RxBus.publish(UpdateFactorySuccessEvent())
                                            mActivity.onBackPressed()
                                        }

                                    })
                            }else {
                                mActivity.showDialogNoAction(mActivity, resp.messages[0])
                            }
                        }, {
                            // Any transport or parsing error shows the generic operation-failed
                            // message.
                            mActivity.showDialogNoAction(mActivity, mActivity.getString(R.string.msg_operation_failed))
                        })
                }
            }
            it.buttonBack.setOnClickListener {
                mActivity.onBackPressed()
            }

            it.factoryAvatar.setOnClickListener { view ->
                showImage()
            }

            // Prefills the text fields and area titles. Setting citySelected and districtSelected
            // here lets validateData pass without choosing the areas again.
            factory?.let { f ->
                it.factoryName.setText(f.name)
                it.factoryPhone.setText(f.phone)
                it.factoryAddress.setText(f.address)
                it.factoryCityTitle.text = f.city.areaName
                it.factoryDistrictTitle.text = f.district.areaName
                citySelected = factory?.city
                districtSelected = factory?.district
                if (!f.categories.isNullOrEmpty()) {

                }
                // The factory's current categories are preselected
                factory?.categories?.let { l ->
                    var i = 0
                    l.forEach { cate ->
                        catalogueSelected.add(i)
                        // The first tap on factoryCateProduce still calls getCatalogueList, which
                        // maps these selections onto the full list.
                        catalogues += cate
                        i++
                    }
                }
                // Joins category names with ", " and leaves out the separator after the last one;
                // for example, Wood and Metal give "Wood, Metal", and no categories give an empty
                // title.
                val cateName = factory?.categories?.withIndex()?.let { cateList ->
                    var s = ""
                    cateList.forEach { data ->
                        s += "${data.value.name}${if(data.index == factory?.categories?.size?.minus(1)) "" else ", " }"
                    }
                    s
                } ?: ""
                it.factoryCateProduceTitle.text = cateName

                // An existing first image counts as already uploaded and keeps its id, so the form
                // can be submitted without picking a new image.
                if (!f.images.isNullOrEmpty()) {
                    imageId = f.images[0].id
                    imageState = ImageState.UPLOADED
                    GlideApp.with(this@FactoryInfoEditFragment)
                        .load(f.images[0].url)
                        .into(it.factoryAvatar)
                }
            }
        }
    }

    private fun showCateChoose() {
        // The catalogue list goes to the dialog as a JSON string together with the selected
        // positions, which the dialog returns under the "data" extra.
        val s = Gson().toJson(catalogues)
        showDialogCallBack(
                CatalogueChooseDialog.newInstance(s, catalogueSelected),
                "CatalogueChooseDialog",
                REQUEST_CODE_CATALOGUE_CHOOSE
        )
    }

    private fun showCityChoose() {
        val s = Gson().toJson(cityList)
        showDialogCallBack(
                AreaChooseDialog.newInstance(s),
                "AreaChooseDialog",
                REQUEST_CODE_CITY_CHOOSE
        )
    }

    /**
     * Setting the target fragment lets the dialog report back to this fragment's onActivityResult
     * with the given request code. That request code is what separates the city and district
     * results, because both dialogs use the same tag.
     */
    private fun showDialogCallBack(dialogFragment: DialogFragment, tag: String, requestCode: Int) {
        dialogFragment.setTargetFragment(this@FactoryInfoEditFragment, requestCode)
        dialogFragment.show(fragmentManager, tag)
    }

    private fun showDistrictChoose() {
        val s = Gson().toJson(districtList)
        showDialogCallBack(
                AreaChooseDialog.newInstance(s),
                "AreaChooseDialog",
                REQUEST_CODE_DISTRICT_CHOOSE
        )
    }

    private fun uploadImage(file: String) {
        val uploadFile = File(file)
        val reqFile = RequestBody.create(MediaType.parse("image/*"), uploadFile)
        val image = MultipartBody.Part.createFormData("image", uploadFile.name, reqFile)

        BaseApplication.mService
            .uploadImage(image)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer<ResponseModel<JsonObject, Any>> {
                if (it.code == RESPONE_SUCCESS) {
                    imageState = ImageState.UPLOADED
                    // Only the first returned entry is read. If it has no "_id", the state still
                    // becomes UPLOADED and imageId keeps its earlier value.
                    val data = it.data.entries[0]
                    if (data.has("_id")) {
                        imageId = data["_id"].asString
                    }
                }else {
                    // A rejected upload resets the state, so validateData asks for an image again,
                    // and the server's first message is shown.
                    imageState = ImageState.NO_IMAGE
                    mActivity.showDialogNoAction(mActivity, it.messages[0])
                }
            }, Consumer<Throwable> {
                // A failed request resets the state to NO_IMAGE without showing a dialog.
                imageState = ImageState.NO_IMAGE
            })
    }

    /**
     * The checks run in a fixed order: image state, name, address, phone, city, district, then
     * categories. Only the first failing check shows its toast.
     */
    private fun validateData(): FactoryActivity.Companion.FactoryCreate? {
        // UPLOADING is rejected separately, so a tap during an upload shows a wait message instead
        // of the no-image message.
        return if ( imageState == ImageState.NO_IMAGE) {
            Toast.makeText(activity, R.string.msg_create_factory_image_empty, Toast.LENGTH_SHORT).show()
            null
        } else if ( imageState == ImageState.UPLOADING) {
            Toast.makeText(activity, R.string.msg_create_factory_image_uploading, Toast.LENGTH_SHORT).show()
            null
        } else {
            var s = binding!!.factoryName.text.toString()
            if (TextUtils.isEmpty(s)) {
                Toast.makeText(activity, R.string.msg_create_factory_name_empty, Toast.LENGTH_SHORT).show()
                null
            } else {
                s = binding!!.factoryAddress.text.toString()
                if (TextUtils.isEmpty(s)) {
                    Toast.makeText(activity, R.string.msg_create_factory_address_empty, Toast.LENGTH_SHORT).show()
                    null
                } else {
                    s = binding!!.factoryPhone.text.toString()
                    if (TextUtils.isEmpty(s)) {
                        Toast.makeText(activity, R.string.msg_create_factory_phone_empty, Toast.LENGTH_SHORT).show()
                        null
                    } else {
                        if (citySelected == null) {
                            Toast.makeText(
                                    activity,
                                    R.string.msg_create_factory_city_empty,
                                    Toast.LENGTH_SHORT
                            ).show()
                            null
                        } else {
                            if (districtSelected == null) {
                                Toast.makeText(
                                        activity,
                                        R.string.msg_create_factory_district_empty,
                                        Toast.LENGTH_SHORT
                                ).show()
                                null
                            } else {
                                // Turns the selected positions back into category ids; each
                                // position must be valid in the current catalogues list.
                                val listCate = arrayListOf<String>()
                                catalogueSelected.forEach {
                                    listCate.add(catalogues[it].id)
                                }
                                // An empty selection, for example after the dialog returned no
                                // picks, is rejected here.
                                if (listCate.isNullOrEmpty()) {
                                    Toast.makeText(
                                            activity,
                                            R.string.msg_create_factory_cate_empty,
                                            Toast.LENGTH_SHORT
                                    ).show()
                                    null
                                } else {
                                    // Only one image id is sent, the one set by setupView or by
                                    // the last successful upload.
                                    val listId = arrayListOf<String>()
                                    listId.add(imageId)
                                    // The text fields are read again here, and the two selected
                                    // areas are known to be non-null because of the checks above.
                                    FactoryActivity.Companion.FactoryCreate(
                                            binding!!.factoryName.text.toString(),
                                            binding!!.factoryAddress.text.toString(),
                                            "",
                                            binding!!.factoryPhone.text.toString(),
                                            "",
                                            citySelected!!,
                                            districtSelected!!,
                                            listCate,
                                            listId,
                                            null
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Results that are not RESULT_OK, such as a cancelled picker or dialog, are ignored, so the
     * earlier selection and image are kept.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            // 100 is the request code that showImage passes to startActivityForResult.
            if (requestCode == 100) {
                if (data != null) {
                    val mImageCaptureUri = data.data
                    if (mImageCaptureUri != null) {
                        // The state becomes UPLOADING before the upload starts, so validateData
                        // blocks submitting until uploadImage reports success. If getPathFromURI
                        // returns null, no upload runs and the state returns to NO_IMAGE.
                        imageState = ImageState.UPLOADING
                        // The preview loads from the content URI itself, so the chosen picture
                        // appears even when no file path can be resolved for the upload.
                        val pathFromURI = getPathFromURI(mActivity, mImageCaptureUri)
                        GlideApp.with(this@FactoryInfoEditFragment)
                            .load(mImageCaptureUri)
                            .into(binding!!.factoryAvatar)
                        pathFromURI?.let {
                            uploadImage(it)
                        }
                        if (pathFromURI == null) imageState = ImageState.NO_IMAGE
                    }
                }
            }else if (requestCode == REQUEST_CODE_CATALOGUE_CHOOSE) {
                if (data != null) {
                    // The dialog returns the chosen positions in catalogues under the "data"
                    // extra, and they replace the earlier selection as a whole.
                    val selected = data.getIntegerArrayListExtra("data")
                    if(selected != null) {
                        catalogueSelected = selected
                        // The title is rebuilt only for a non-empty selection. For example,
                        // positions [2, 0] in [Wood, Metal, Glass] give "Glass, Wood".
                        if (!catalogueSelected.isNullOrEmpty()) {
                            var s = ""
                            catalogueSelected.withIndex().forEach {
                                s += "${catalogues[it.value].name}${if (it.index == catalogueSelected.size - 1) "" else ", "}"
                            }
                            binding!!.factoryCateProduceTitle.text = s
                        }
                    }
                }
            }else if (requestCode == REQUEST_CODE_CITY_CHOOSE) {
                if (data != null) {
                    // The picked Area comes back as JSON under "data" and is parsed with Gson.
                    val areaJson = data.extras["data"].toString()
                    if (!TextUtils.isEmpty(areaJson)) {
                        citySelected = Gson().fromJson(areaJson, Area::class.java)
                        if (citySelected != null) {
                            binding!!.factoryCityTitle.text = citySelected?.areaName
                            // Changing the city clears the chosen district and the cached district
                            // list, so a district from the old city cannot be submitted.
                            resetDistrict()
                        }
                    }
                }
            }else if (requestCode == REQUEST_CODE_DISTRICT_CHOOSE) {
                if (data != null) {
                    val areaJson = data.extras["data"].toString()
                    if (!TextUtils.isEmpty(areaJson)) {
                        // Unlike a city pick, a district pick changes nothing else.
                        districtSelected = Gson().fromJson(areaJson, Area::class.java)
                        if (districtSelected != null) {
                            binding!!.factoryDistrictTitle.text = districtSelected?.areaName
                        }
                    }
                }
            }
        }
    }

    /**
     * Reads the factory before the view is built, because setupView prefills the form from it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // arguments must be set, as newInstance does; a missing ARG_DATA defaults to an empty
        // string.
        val data = arguments!!.getString(ARG_DATA, "")
        if (!TextUtils.isEmpty(data)) {
            factory = Gson().fromJson(data, Factory::class.java)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The binding and its listeners are built only once. When the view is created again, the
        // existing binding is reused, so the user's edits are not replaced by a new prefill.
        if (binding == null) {
            binding = DataBindingUtil.inflate(inflater, R.layout.fragment_factory_info_create, container, false)
            setupView()
        }
        return binding!!.root
    }

    /**
     * Code 123 comes from showImage. The picker flow is retried only when the permission was
     * granted, and showImage checks the permission again.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An empty grantResults array, as for an interrupted request, is treated as denied, and
        // the picker is not opened.
        if (requestCode == MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            showImage()
        }
    }

    /**
     * Runs from an avatar tap and again after permission is granted. Each call checks the
     * permission first, so the picker opens only once reading storage is allowed.
     */
    fun showImage() {
        // Below Android M, storage permission is granted at install time, so the check is skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (this.requestPermissionGallery(MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE)) return
        }

        // Opens a chooser over an image pick from external media; the result returns to
        // onActivityResult with request code 100.
        val intent = Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        )
        intent.type = "image/*"
        startActivityForResult(Intent.createChooser(intent,
                resources.getString(R.string.selector_caption)),
                100)
    }

    /**
     * Moves from NO_IMAGE to UPLOADING when an image is picked, then to UPLOADED or back to
     * NO_IMAGE depending on the upload result; a prefilled image starts as UPLOADED.
     */
    enum class ImageState {
        NO_IMAGE,
        UPLOADING,
        UPLOADED
    }

    companion object {
        const val FRAGMENT_TAG = "FactoryInfoEditFragment"
        const val ARG_DATA = "FactoryInfoEditFragment:Data"

        /**
         * Stores the factory JSON in the fragment arguments so that onCreate can parse it when the
         * fragment is created, including when the system recreates it.
         */
        fun newInstance(data: String) =
                FactoryInfoEditFragment().apply {
                    val bundle = Bundle()
                    bundle.putString(ARG_DATA, data)
                    arguments = bundle
                }
    }
}
