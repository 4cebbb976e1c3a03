/*
 * Collects an idea name, a product description and up to three photos for a new catalog entry,
 * then hands them to the hosting CatalogActivity and opens ProductCategoryCreateFragment. Tapping
 * an image slot stores the slot number in positionChooseImage and opens the gallery picker, first
 * asking for storage read permission on API 23 and above. onActivityResult turns the picked URI
 * into a file path and calls postImages, whose server reply fills that slot's Image id and url.
 * updateStatusImage and displayImages switch each slot between a progress spinner and a thumbnail.
 * initView adds three Image entries, and every handler indexes them 0 to 2 for slots 1 to 3.
 */
package vn.evnoro.xuong.view.profiles.fragment.product

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.databinding.DataBindingUtil
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.support.annotation.RequiresApi
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.io.File

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

import vn.evnoro.xuong.R
import vn.evnoro.xuong.common.BaseApplication
import vn.evnoro.xuong.common.GlideApp
import vn.evnoro.xuong.databinding.FragmentCatalogInfoCreateBinding
import vn.evnoro.xuong.models.Image
import vn.evnoro.xuong.utils.ImageLoaderUtils
import vn.evnoro.xuong.utils.Utils
import vn.evnoro.xuong.utils.getPathFromURI
import vn.evnoro.xuong.view.base.BaseActivity
import vn.evnoro.xuong.view.base.BaseFragment
import vn.evnoro.xuong.view.profiles.activity.CatalogActivity
import vn.evnoro.xuong.view.quotation.fragment.ProductCategoryCreateFragment
import vn.evnoro.xuong.common.RESPONE_SUCCESS
import vn.evnoro.xuong.common.MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE
import vn.evnoro.xuong.common.PICK_IMAGE_REQUEST

/**
 * Must be hosted by a CatalogActivity, because initView and validate cast mActivity to it without
 * a check.
 */
class CatalogInfoCreateFragment : BaseFragment(), View.OnClickListener {

    /**
     * Stays set after the view is first built, so onCreateView reuses the same views and the
     * fields keep what the user typed.
     */
    var mInfoCreateBinding: FragmentCatalogInfoCreateBinding? = null

    /**
     * Holds the slot (1 to 3) whose picker was opened last and is read again when the result
     * arrives. While it is 0, no branch in onActivityResult matches, so a picked image is ignored.
     */
    private var positionChooseImage = 0

    var TAG = "CatalogInfoCreateFragment"

    /**
     * Entries 0, 1 and 2 back slots one, two and three. validate treats a slot as filled only when
     * its url is not empty.
     */
    var images :ArrayList<Image> = arrayListOf()

    /**
     * Collects the upload subscriptions so onDestroy can drop them together.
     */
    private val disposables = CompositeDisposable()

    /**
     * Called once an upload ends, whether it succeeded or not. It clears the slot's uploading
     * flag, swaps the spinner for the image view, and loads the local file with Glide instead of
     * the server url. skipMemoryCache(true) makes Glide decode the file again rather than reuse a
     * bitmap cached in memory. A position outside 1 to 3 does nothing.
     */
    private fun displayImages(path: String, position: Int) {
        when(position){
            1-> {
                    images[0].isUpload = false
                    updateStatusImage(1)
                    val request = GlideApp.with(context!!)
                            .load(File(path))
                            .error(R.drawable.ic_place_holder)
                            .skipMemoryCache(true)
                    request.into(mInfoCreateBinding!!.imageOne)
            }
            2-> {
                images[1].isUpload = false
                    updateStatusImage(2)

                    val request = GlideApp.with(context!!)
                            .load(File(path))
                            .error(R.drawable.ic_place_holder)
                            .skipMemoryCache(true)
                    request.into(mInfoCreateBinding!!.imageTwo)
            }
            3-> {
                images[2].isUpload = false
                    updateStatusImage(3)

                    val request = GlideApp.with(context!!)
                            .load(File(path))
                            .error(R.drawable.ic_place_holder)
                            .skipMemoryCache(true)
                    request.into(mInfoCreateBinding!!.imageThree)

            }
        }
    }

    /**
     * Returns a slot to its idle look: the spinner is hidden, the image view is shown, and an
     * empty url is passed to ImageLoaderUtils.loadImageCreate.
     */
    private fun initImagePlaceholder(position: Int) {
        when(position){
            1->{
                mInfoCreateBinding!!.progressOne.visibility = View.GONE
                mInfoCreateBinding!!.imageOne.visibility = View.VISIBLE
                ImageLoaderUtils.loadImageCreate(mInfoCreateBinding!!.imageOne,"")
            }
            2->{
                mInfoCreateBinding!!.progressTwo.visibility = View.GONE
                mInfoCreateBinding!!.imageTwo.visibility = View.VISIBLE
                ImageLoaderUtils.loadImageCreate(mInfoCreateBinding!!.imageTwo,"")
            }
            3->{
                mInfoCreateBinding!!.progressThree.visibility = View.GONE
                mInfoCreateBinding!!.imageThree.visibility = View.VISIBLE
                ImageLoaderUtils.loadImageCreate(mInfoCreateBinding!!.imageThree,"")
            }
        }
    }

    /**
     * Runs once per binding. It wires the click listeners, sizes the three slots from the screen
     * width, and then creates the three Image entries. The entries must exist before any click,
     * because every handler indexes images[0..2] directly.
     */
    private fun initView() {
        mInfoCreateBinding!!.imageOne.setOnClickListener(this)
        mInfoCreateBinding!!.imageTwo.setOnClickListener(this)
        mInfoCreateBinding!!.imageThree.setOnClickListener(this)

        mInfoCreateBinding!!.imageDeleteOne.setOnClickListener(this)
        mInfoCreateBinding!!.imageDeleteTwo.setOnClickListener(this)
        mInfoCreateBinding!!.imageDeleteThree.setOnClickListener(this)

        mInfoCreateBinding!!.textNext.setOnClickListener(this)

        (mActivity as CatalogActivity).hideDescriptionInfo()

        // Each slot is 30% of the screen width wide and 25% of it tall. On a 1080 px wide screen
        // that gives 324 x 270 px.
        val widthImage = (Utils.getMetrics(context as BaseActivity).widthPixels * 0.3).toInt()
        val heightImage = (Utils.getMetrics(context as BaseActivity).widthPixels * 0.25).toInt()

        mInfoCreateBinding!!.relativeOne.layoutParams.width = widthImage
        mInfoCreateBinding!!.relativeOne.layoutParams.height = heightImage

        mInfoCreateBinding!!.relativeTwo.layoutParams.width = widthImage
        mInfoCreateBinding!!.relativeTwo.layoutParams.height = heightImage

        mInfoCreateBinding!!.relativeThree.layoutParams.width = widthImage
        mInfoCreateBinding!!.relativeThree.layoutParams.height = heightImage

        // Because initView runs only while the binding is null, these entries are added once per
        // fragment instance and never stack up when the view is rebuilt.
        images.add(Image())
        images.add(Image())
        images.add(Image())

        initImagePlaceholder(1)
        initImagePlaceholder(2)
        initImagePlaceholder(3)
    }

    /**
     * When the fragment comes back from the back stack, the existing binding is returned and
     * initView is skipped, so listeners and images are not added a second time.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (mInfoCreateBinding == null) {
            mInfoCreateBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_catalog_info_create, container, false)
            initView()
        }
        return mInfoCreateBinding!!.root
    }

    /**
     * Clearing here disposes any upload still running, so its callback cannot later change the
     * images or views.
     */
    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }

    /**
     * Image slot clicks open the picker for that slot, delete icons empty a slot, and the next
     * button runs validate.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.image_one -> {
                positionChooseImage = 1
                showImage()
            }
            R.id.image_two -> {
                positionChooseImage = 2
                showImage()
            }
            R.id.image_three -> {
                positionChooseImage = 3
                showImage()
            }

            // Clears this slot's server id and url and resets its view. An upload still running
            // for this slot is not cancelled and will fill the slot again when it finishes.
            R.id.image_delete_one -> {
                images[0].url = ""
                images[0].id = ""
                images[0].isUpload = false
                initImagePlaceholder(1)
            }

            R.id.image_delete_two -> {
                images[1].url = ""
                images[1].id = ""
                images[1].isUpload = false
                initImagePlaceholder(2)
            }

            R.id.image_delete_three -> {
                images[2].url = ""
                images[2].id = ""
                images[2].isUpload = false
                initImagePlaceholder(3)
            }

            R.id.text_next -> {
                validate()
            }

        }

    }

    /**
     * Both text fields must be non-blank after trimming, and at least one slot must have a url. If
     * so, the trimmed texts and the whole images list, empty slots included, go to
     * CatalogActivity.setInfoOrder before the category fragment is pushed. Otherwise a dialog
     * explains what is missing.
     */
    fun validate(){
        if (mInfoCreateBinding!!.editIdeaName.text.toString().trim()!="" && mInfoCreateBinding!!.editProductDescription.text.toString().trim() != ""){
            if (images[0].url == "" && images[1].url == "" && images[2].url == ""){
                mActivity!!.showDialogNoAction(mActivity!!, resources.getString(R.string.msg_selected_at_leat_one_photo))
            }else{
                (mActivity as CatalogActivity).setInfoOrder(mInfoCreateBinding!!.editIdeaName.text.toString().trim(),mInfoCreateBinding!!.editProductDescription.text.toString().trim(),images)
                (mActivity as CatalogActivity).pushFragment(ProductCategoryCreateFragment(),"ProductCategoryCreateFragment")
            }
        }else{
            mActivity!!.showDialogNoAction(mActivity!!, resources.getString(R.string.validate_empty_info_input))
        }
    }

    /**
     * While isUpload is true, the slot's spinner shows and its image is INVISIBLE, so the image
     * keeps its layout space. When isUpload is false, the spinner is GONE and the image is
     * visible.
     */
    fun updateStatusImage(position: Int) {
        when (position) {
            1 -> {
                if (images[0].isUpload) {
                    mInfoCreateBinding!!.progressOne.visibility = View.VISIBLE
                    mInfoCreateBinding!!.imageOne.visibility = View.INVISIBLE
                } else {
                    mInfoCreateBinding!!.progressOne.visibility = View.GONE
                    mInfoCreateBinding!!.imageOne.visibility = View.VISIBLE
                }
            }
            2 -> {
                if (images[1].isUpload) {
                    mInfoCreateBinding!!.progressTwo.visibility = View.VISIBLE
                    mInfoCreateBinding!!.imageTwo.visibility = View.INVISIBLE
                } else {
                    mInfoCreateBinding!!.progressTwo.visibility = View.GONE
                    mInfoCreateBinding!!.imageTwo.visibility = View.VISIBLE
                }
            }
            3 -> {
                if (images[2].isUpload) {
                    mInfoCreateBinding!!.progressThree.visibility = View.VISIBLE
                    mInfoCreateBinding!!.imageThree.visibility = View.INVISIBLE
                } else {
                    mInfoCreateBinding!!.progressThree.visibility = View.GONE
                    mInfoCreateBinding!!.imageThree.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Returns true only when the permission was not yet granted and a request was started. The
     * caller then waits for onRequestPermissionsResult instead of opening the picker. A false
     * result means the permission is already held.
     */
    @RequiresApi(Build.VERSION_CODES.M)
    private fun requestPermissionGallery(requestCode: Int): Boolean {
        var isPermissionRequests = false
        if (context?.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), requestCode)
            isPermissionRequests = true
        }
        return isPermissionRequests
    }

    /**
     * On a grant, showImage runs again and the permission is now held, so the picker opens for the
     * slot still stored in positionChooseImage. On a denial or an empty result, nothing happens.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        when (requestCode) {
            MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    showImage()
                }
                return
            }
        }
    }

    /**
     * Below API 23 storage access is granted at install time, so the picker opens at once. Both
     * branches start the same chooser with PICK_IMAGE_REQUEST.
     */
    fun showImage() {
        if (Build.VERSION.SDK_INT < 23) {
            val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
            intent.type = "image/*"
            startActivityForResult(Intent.createChooser(intent, resources.getString(R.string.selector_caption)), PICK_IMAGE_REQUEST)
        } else {
            // The picker opens only once the storage permission is granted; otherwise it is requested first
            val isRequestPermission = requestPermissionGallery(MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE)
            if (!isRequestPermission) {
                val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
                intent.type = "image/*"
                startActivityForResult(Intent.createChooser(intent, resources.getString(R.string.selector_caption)), PICK_IMAGE_REQUEST)
            }
        }
    }

    /**
     * Only RESULT_OK with PICK_IMAGE_REQUEST is handled, so a cancelled pick leaves the slot as it
     * was. For the chosen slot, the spinner shows at once, before the path is resolved.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                PICK_IMAGE_REQUEST -> {
                    val uri = data?.data
                    when (positionChooseImage) {
                        1 -> {
                                images[0].isUpload = true
                                updateStatusImage(1)
                                // If there is no URI or getPathFromURI returns null, no upload
                                // starts, and the slot's flag and view are put back to idle in the
                                // else branch.
                                val path = uri?.let { getPathFromURI(mActivity!!, it) }
                                if (path!=null){
                                    postImages(positionChooseImage,path)
                                } else {
                                    images[0].isUpload = false
                                    updateStatusImage(1)
                                }
                        }
                        2 -> {
                                images[1].isUpload = true
                                updateStatusImage(2)
                                val path = uri?.let { getPathFromURI(mActivity!!, it) }
                                if (path!=null){
                                    postImages(positionChooseImage,path)
                                } else {
                                    images[1].isUpload = false
                                    updateStatusImage(2)
                                }
                        }
                        3 -> {
                                images[2].isUpload = true
                                updateStatusImage(3)
                                val path = uri?.let { getPathFromURI(mActivity!!, it) }
                                if (path!=null){
                                    postImages(positionChooseImage,path)
                                } else {
                                    images[2].isUpload = false
                                    updateStatusImage(3)
                                }
                        }
                    }
                }
            }
        }
    }

    /**
     * Sends the file as one multipart part named "image" and labelled image/jpeg, whatever its
     * real format. The request runs on the io scheduler and the reply is handled on the main
     * thread. The result goes to the slot given by position, not to positionChooseImage, which may
     * have changed since. Every outcome ends in displayImages, so the spinner is always replaced
     * by the local file.
     */
    private fun postImages(position: Int, path: String) {
        val file = File(path)
        val requestFile = RequestBody.create(MediaType.parse("image/jpeg"), file)
        val body = MultipartBody.Part.createFormData("image", file.name, requestFile)
        disposables.add(BaseApplication.mService.postImage(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ t ->
                    if (t.code == RESPONE_SUCCESS) {
                        when(position){
                            1->{
                                // On success, the slot takes the id and url of the first entry in
                                // the response.
                                images[0].id = t.data.entries[0].id
                                images[0].url = t.data.entries[0].url
                            }

                            2->{
                                images[1].id = t.data.entries[0].id
                                images[1].url = t.data.entries[0].url
                            }
                            3->{
                                images[2].id = t.data.entries[0].id
                                images[2].url = t.data.entries[0].url
                            }
                        }
                        displayImages(path,position)
                    } else {
                        when(position){
                            1->{
                                images[0].id = ""
                                images[0].url = ""
                            }

                            2->{
                                images[1].id = ""
                                images[1].url = ""
                            }
                            3->{
                                images[2].id = ""
                                images[2].url = ""
                            }
                        }
                        displayImages(path,position)
                    }
                }, { e ->
                    e.printStackTrace()
                    when(position){
                        1->{
                            images[0].id = ""
                            images[0].url = ""
                        }

                        2->{
                            images[1].id = ""
                            images[1].url = ""
                        }
                        3->{
                            images[2].id = ""
                            images[2].url = ""
                        }
                    }
                    displayImages(path,position)
                }))
    }

    fun showContinue(){

    }

    fun hideContinue(){

    }

}
