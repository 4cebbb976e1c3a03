/*
 * Collects the basic details of a new factory (name, address, phone, city, district, product
 * catalogues and one uploaded image) and checks them before moving on to the bank-details step.
 * The catalogue, city and district lists are fetched from the service on first tap. They are then
 * shown in choice dialogs that report back through onActivityResult, with the request code naming
 * the field. A picked image is previewed and uploaded at once, and imageState follows that upload
 * so validation refuses to continue while it is running or after it failed. When every check
 * passes, the data goes to FactoryBankCreateFragment as Gson JSON on the back stack.
 */
package vn.evnoro.xuong.view.profiles.fragment.factory

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.databinding.DataBindingUtil
import android.net.Uri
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

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.File

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

import vn.evnoro.xuong.R
import vn.evnoro.xuong.common.BaseApplication
import vn.evnoro.xuong.common.GlideApp
import vn.evnoro.xuong.databinding.FragmentFactoryInfoCreateBinding
import vn.evnoro.xuong.models.Area
import vn.evnoro.xuong.models.Catalogue
import vn.evnoro.xuong.utils.changeFragmentAddBackStack
import vn.evnoro.xuong.view.base.BaseFragment
import vn.evnoro.xuong.view.profiles.activity.FactoryActivity
import vn.evnoro.xuong.view.profiles.dialog.AreaChooseDialog
import vn.evnoro.xuong.view.profiles.dialog.CatalogueChooseDialog
import vn.evnoro.xuong.common.RESPONE_SUCCESS
import vn.evnoro.xuong.common.REQUEST_CODE_CATALOGUE_CHOOSE
import vn.evnoro.xuong.common.REQUEST_CODE_CITY_CHOOSE
import vn.evnoro.xuong.common.REQUEST_CODE_DISTRICT_CHOOSE
import vn.evnoro.xuong.common.MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE
import vn.evnoro.xuong.common.PICK_IMAGE_REQUEST

/**
 * Lets uploadImage reuse the name file for the File built from its path parameter.
 */
@Suppress("NAME_SHADOWING")
class FactoryInfoCreateFragment : BaseFragment() {

    companion object {

        const val FRAGMENT_TAG = "FactoryInfoCreateFragment"

        /**
         * Takes no arguments, so each new fragment starts with empty lists, no selections and no
         * image.
         */
        fun newInstance(): FactoryInfoCreateFragment {
            return FactoryInfoCreateFragment()
        }
    }

    /**
     * Created once in onCreateView and kept, so a recreated view reuses the same layout and its
     * typed text; the other methods assume it is already set.
     */
    private var binding: FragmentFactoryInfoCreateBinding? = null

    /**
     * Empty until the first successful getCityList; later city taps reuse it without a new
     * request.
     */
    private var cityList: List<Area> = arrayListOf()
    private var citySelected: Area? = null
    /**
     * Mutable so resetDistrict can clear it when a city is chosen, which makes the next district
     * tap fetch the new city's districts.
     */
    private var districtList: MutableList<Area> = arrayListOf()
    private var districtSelected: Area? = null

    private var catalogues: List<Catalogue> = arrayListOf()
    /**
     * Holds positions in catalogues as returned by the catalogue dialog, not catalogue ids;
     * validateData maps them to ids, and showCateChoose passes them back as the dialog's initial
     * values.
     */
    private var catalogueSelected: ArrayList<Int> = arrayListOf()

    /**
     * Goes from NO_IMAGE to UPLOADING when a picked image resolves to a file path, then to
     * UPLOADED or back to NO_IMAGE according to the upload result.
     */
    private var imageState = ImageState.NO_IMAGE

    /**
     * Set from the upload response's _id and sent as the only entry of the factory's images.
     */
    private var imageId = ""

    enum class ImageState {
        NO_IMAGE,
        UPLOADING,
        UPLOADED
    }

    /**
     * Loads on an io thread and opens the dialog on the main thread; a response with another code,
     * or an error, leaves catalogues empty, so the next tap requests again.
     */
    private fun getCatalogueList() {
        BaseApplication.mService.getCateList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (it.code == RESPONE_SUCCESS) {
                        this.catalogues = it.data.entries
                        showCateChoose()
                    }
                }, {
                })
    }

    /**
     * Same pattern as getCatalogueList: the dialog opens only after a successful response fills
     * cityList.
     */
    private fun getCityList() {
        BaseApplication.mService.getCityList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (it.code == RESPONE_SUCCESS) {
                        this.cityList = it.data.entries
                        showCityChoose()
                    }
                }, {
                })
    }

    /**
     * cityCode is the chosen city's areaCode; the result replaces districtList before the dialog
     * opens.
     */
    private fun getDistrictList(cityCode: String) {
        BaseApplication.mService.getDistrictList(cityCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (it.code == RESPONE_SUCCESS) {
                        this.districtList = it.data.entries.toMutableList()
                        showDistrictChoose()
                    }
                }, {
                })
    }

    /**
     * Returns true when it has started a permission request, telling selectImages to stop;
     * onRequestPermissionsResult then reopens the picker if access is granted. Returns false when
     * access is already granted.
     */
    @RequiresApi(Build.VERSION_CODES.M)
    private fun requestPermissionGallery(requestCode: Int): Boolean {
        if (context?.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), requestCode)
            return true
        }
        return false
    }

    /**
     * Runs after every city choice so a district of the previous city cannot stay selected, and
     * the cleared list forces a fresh district fetch.
     */
    private fun resetDistrict() {
        this.binding!!.factoryDistrictTitle.text = getString(R.string.title_choose_district)
        this.districtSelected = null
        this.districtList.clear()
    }

    private fun selectImages() {
        // Runtime permissions exist only from API 23, so older versions go straight to the picker.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && requestPermissionGallery(MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE)) {
            return
        }
        val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        intent.type = "image/*"
        // The chosen image returns to onActivityResult under PICK_IMAGE_REQUEST.
        this.startActivityForResult(Intent.createChooser(intent, this.resources.getString(R.string.selector_caption)), PICK_IMAGE_REQUEST)
    }

    /**
     * Wires all click handlers; onCreateView calls it once per binding.
     */
    private fun setupView() {
        this.binding!!.textTitleToolbar.text = getString(R.string.tab_profile_create_factory)

        this.binding!!.factoryCateProduce.setOnClickListener {
            if (catalogues.isEmpty()) {
                getCatalogueList()
            } else {
                showCateChoose()
            }
        }

        this.binding!!.factoryCity.setOnClickListener {
            if (cityList.isEmpty()) {
                getCityList()
            } else {
                showCityChoose()
            }
        }

        this.binding!!.factoryDistrict.setOnClickListener {
            // The district field does nothing until a city is chosen, because the district request
            // needs that city's code.
            if (citySelected != null) {
                if (districtList.isEmpty()) {
                    getDistrictList(citySelected!!.areaCode)
                } else {
                    showDistrictChoose()
                }
            }
        }

        this.binding!!.button.setOnClickListener {
            // validateData shows its own message and returns null on the first failing field, so
            // only a complete form moves on.
            val factory = validateData()
            if (factory != null) {
                // The next fragment gets the factory as a JSON string and is added to the back
                // stack, so back returns to this filled form.
                changeFragmentAddBackStack(
                        activity = activity as FactoryActivity,
                        newFragment = FactoryBankCreateFragment.newInstance(Gson().toJson(factory)),
                        tag = "FactoryBankCreateFragment",
                        frameId = R.id.frame_container
                )
            }
        }

        this.binding!!.buttonBack.setOnClickListener {
            mActivity.onBackPressed()
        }

        this.binding!!.factoryAvatar.setOnClickListener {
            selectImages()
        }

    }

    private fun showCateChoose() {
        val fragment = CatalogueChooseDialog.newInstance(
                data = Gson().toJson(this.catalogues),
                initValues = this.catalogueSelected
        )
        showDialogCallBack(fragment, "CatalogueChooseDialog", REQUEST_CODE_CATALOGUE_CHOOSE)
    }

    private fun showCityChoose() {
        val cities = Gson().toJson(this.cityList)
        val fragment = AreaChooseDialog.newInstance(cities)
        showDialogCallBack(fragment, "AreaChooseDialog", REQUEST_CODE_CITY_CHOOSE)
    }

    /**
     * The target fragment and request code route the dialog's result to onActivityResult; city and
     * district dialogs share a tag and differ only by request code.
     */
    private fun showDialogCallBack(dialogFragment: DialogFragment, tag: String, requestCode: Int) {
        dialogFragment.setTargetFragment(this, requestCode)
        dialogFragment.show(fragmentManager, tag)
    }

    private fun showDistrictChoose() {
        val districts = Gson().toJson(this.districtList)
        val fragment = AreaChooseDialog.newInstance(districts)
        showDialogCallBack(fragment, "AreaChooseDialog", REQUEST_CODE_DISTRICT_CHOOSE)
    }

    /**
     * Sends the file as a multipart part named image; a success code marks the image UPLOADED, any
     * other code or an error returns it to NO_IMAGE.
     */
    private fun uploadImage(file: String) {
        val file = File(file)
        val body = RequestBody.create(MediaType.parse("image/*"), file)
        val part = MultipartBody.Part.createFormData("image", file.name, body)

        BaseApplication.mService.uploadImage(part)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (it.code == RESPONE_SUCCESS) {
                        imageState = ImageState.UPLOADED
                        // If the first entry lacks _id, the state is still UPLOADED but imageId
                        // keeps its previous value.
                        if (it.data.entries[0].has("_id")) {
                            this.imageId = it.data.entries[0].get("_id").asString
                        }
                    } else {
                        imageState = ImageState.NO_IMAGE
                    }
                }, {
                    imageState = ImageState.NO_IMAGE
                })
    }

    /**
     * Checks run in a fixed order: image, name, address, phone, city, district, catalogues. For
     * example, with the image uploaded and both name and address empty, only the name message
     * appears.
     */
    private fun validateData(): FactoryActivity.Companion.FactoryCreate? {
        if (imageState == ImageState.NO_IMAGE) {
            Toast.makeText(activity, R.string.msg_create_factory_image_empty, Toast.LENGTH_SHORT).show()
            return null
        }

        if (imageState == ImageState.UPLOADING) {
            Toast.makeText(activity, R.string.msg_create_factory_image_uploading, Toast.LENGTH_SHORT).show()
            return null
        }

        val name = this.binding!!.factoryName.text.toString()
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(activity, R.string.msg_create_factory_name_empty, Toast.LENGTH_SHORT).show()
            return null
        }
        val address = this.binding!!.factoryAddress.text.toString()
        if (TextUtils.isEmpty(address)) {
            Toast.makeText(activity, R.string.msg_create_factory_address_empty, Toast.LENGTH_SHORT).show()
            return null
        }
        val phone = this.binding!!.factoryPhone.text.toString()
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(activity, R.string.msg_create_factory_phone_empty, Toast.LENGTH_SHORT).show()
            return null
        }

        if (citySelected == null) {
            Toast.makeText(activity, R.string.msg_create_factory_city_empty, Toast.LENGTH_SHORT).show()
            return null
        }
        if (districtSelected == null) {
            Toast.makeText(activity, R.string.msg_create_factory_district_empty, Toast.LENGTH_SHORT).show()
            return null
        }

        val cateIds: ArrayList<String> = arrayListOf()
        // Example: catalogueSelected [2, 0] yields the id of catalogues[2] and then that of
        // catalogues[0].
        catalogueSelected.forEach {
            cateIds.add(catalogues[it].id)
        }

        if (cateIds.isEmpty()) {
            Toast.makeText(activity, R.string.msg_create_factory_cate_empty, Toast.LENGTH_SHORT).show()
            return null
        }

        val listImages: ArrayList<String> = arrayListOf()
        listImages.add(this.imageId)

        // Description and email are sent empty and objectBank as null; the bank details are filled
        // in by the next fragment.
        return FactoryActivity.Companion.FactoryCreate(
                factoryName = name,
                address = address,
                description = "",
                phone = phone,
                email = "",
                city = citySelected!!,
                district = districtSelected!!,
                cateIds = cateIds,
                images = listImages,
                objectBank = null
        )
    }

    /**
     * Looks up the picked image's DATA column through the content resolver and returns the first
     * row's value, or null when the cursor has no row.
     */
    fun getPathFromURI(contentUri: Uri): String? {
        var res: String? = null
        val proj = arrayOf(MediaStore.Images.Media.DATA)
        val cursor = mActivity.contentResolver.query(contentUri, proj, null, null, null)
        if (cursor.moveToFirst()) {
            val column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
            res = cursor.getString(column_index)
        }
        cursor.close()
        return res
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK results are handled, so a cancelled picker or dialog leaves every
        // selection as it was.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {

                PICK_IMAGE_REQUEST -> {
                    val uri = data?.data
                    if (uri != null) {
                        val path = getPathFromURI(uri)
                        if (path != null) {
                            // UPLOADING is set before the upload starts, so a Next tap during the
                            // upload is refused; Glide shows the local file as a preview
                            // meanwhile.
                            imageState = ImageState.UPLOADING
                            GlideApp.with(this)
                                    .load(path)
                                    .into(this.binding!!.factoryAvatar)
                            uploadImage(path)
                        }
                    }
                }

                REQUEST_CODE_CATALOGUE_CHOOSE -> {
                    if (data != null) {
                        // Example: positions [1, 3] over catalogues named A, B, C, D give the
                        // title "B, D", since the separator is left out after the last position.
                        val dataSelected = data.getIntegerArrayListExtra("data")
                        if (dataSelected != null) {
                            catalogueSelected = dataSelected
                            // An empty selection still replaces catalogueSelected, but the title
                            // keeps its old text.
                            if (catalogueSelected.isNotEmpty()) {
                                var productNames = ""
                                catalogueSelected.forEachIndexed { index, it ->
                                    productNames += catalogues[it].name + if (index == catalogueSelected.size - 1) "" else ", "
                                }
                                this.binding!!.factoryCateProduceTitle.text = productNames
                            }
                        }
                    }
                }

                REQUEST_CODE_CITY_CHOOSE -> {
                    if (data != null) {
                        // The area dialog returns the chosen Area as a JSON string under the key
                        // data.
                        val dataSelected = data.extras!!.get("data")!!.toString()
                        if (!TextUtils.isEmpty(dataSelected)) {
                            this.citySelected = Gson().fromJson(dataSelected, Area::class.java)
                            if (this.citySelected != null) {
                                this.binding!!.factoryCityTitle.text = citySelected?.areaName
                                // Resets the district even when the same city is picked again.
                                resetDistrict()
                            }
                        }
                    }
                }

                REQUEST_CODE_DISTRICT_CHOOSE -> {
                    if (data != null) {
                        val dataSelected = data.extras!!.get("data")!!.toString()
                        if (!TextUtils.isEmpty(dataSelected)) {
                            this.districtSelected = Gson().fromJson(dataSelected, Area::class.java)
                            if (this.districtSelected != null) {
                                this.binding!!.factoryDistrictTitle.text = districtSelected?.areaName
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Only the first call inflates and wires the view; later calls return the kept root, so
        // setupView does not add listeners twice.
        if (binding == null) {
            binding = DataBindingUtil.inflate(inflater,
                    R.layout.fragment_factory_info_create, container, false)
            setupView()
        }
        return binding!!.root
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String?>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Reopens the picker only for the storage request with its first result granted; a denial
        // ends without a message.
        if (requestCode == MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) selectImages()
    }
}
