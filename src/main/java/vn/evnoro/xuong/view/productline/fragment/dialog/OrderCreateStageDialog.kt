/*
 * A full-screen dialog that collects a description and up to three gallery images, then creates a
 * deployment for the order held by the hosting activity. Each image slot 1–3 maps to index 0–2 of
 * images. Tapping a slot records it in positionChooseImage, checks storage permission on Android M
 * and later, then opens a picker. onActivityResult resolves the file path, shows the slot's
 * spinner through updateStatusImage and uploads the file in postImages, which stores the returned
 * id and url and calls displayImages to hide the spinner and show the local file. Save runs
 * validate and then createDeployMent, which sends the uploaded ids and notifies the target
 * fragment on success; every request is held in mDisposables until onDestroy.
 */
package vn.evnoro.xuong.view.productline.fragment.dialog

import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.app.Activity
import android.app.Dialog
import android.app.ProgressDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.databinding.DataBindingUtil
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.support.annotation.RequiresApi
import android.support.v4.app.DialogFragment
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
import vn.evnoro.xuong.databinding.DialogOrderCreateStageBinding
import vn.evnoro.xuong.models.CreateDeploymentRequest
import vn.evnoro.xuong.models.Image
import vn.evnoro.xuong.utils.Utils
import vn.evnoro.xuong.view.base.BaseActivity
import vn.evnoro.xuong.view.productline.activity.OrderManagementActivity
import vn.evnoro.xuong.common.RESPONE_SUCCESS
import vn.evnoro.xuong.common.MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE
import vn.evnoro.xuong.common.PICK_IMAGE_REQUEST

/**
 * Acts as its own click listener for the save button and the three image views that initView wires
 * to it.
 */
class OrderCreateStageDialog : DialogFragment(), View.OnClickListener {
    var TAG = "OrderCreateStageDialog"
    private var mCreateStageBinding: DialogOrderCreateStageBinding? = null
    var mProgress: ProgressDialog? = null
    /**
     * 1-based slot of the image the user last tapped, 0 before any tap; onActivityResult reads it
     * after the picker returns to know which slot gets the file.
     */
    private var positionChooseImage: Int = 0
    /**
     * Filled with exactly three entries by initView; all slot handling indexes 0–2 directly, so
     * the list must keep that size and order.
     */
    var images: ArrayList<Image> = arrayListOf()
    /**
     * Collects the upload and create subscriptions so onDestroy can cancel any that are still
     * pending.
     */
    private val mDisposables = CompositeDisposable()
    /**
     * Each image tap sets the slot before showImage, because the chosen slot is read later from
     * positionChooseImage and not passed through the picker.
     */
    override fun onClick(v: View?) {
        val id = v?.id
        when (id) {
            R.id.button_save -> {
                validate()
            }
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
        }
    }

    /**
     * Builds the request from slots whose id is non-empty. For example, with slot ids ["a", "",
     * "c"], the loop collects indices [0, 2] and the request gets ids a then c, in slot order.
     */
    private fun createDeployMent() {
        mProgress = (context as BaseActivity).showLoading(context as BaseActivity)
        val request = CreateDeploymentRequest()
        val listIndexImageSuccess : ArrayList<Int> = arrayListOf()
        for (index in 0 until images.size){
            if (images[index].id != ""){
                listIndexImageSuccess.add(index)
            }
        }
        listIndexImageSuccess.forEach {
            request.images.add(images[it].id)
        }
        // The order id comes from the host, so this cast throws unless the dialog is shown from an
        // OrderManagementActivity.
        request.order = (context as OrderManagementActivity).mIdOrder
        request.description = mCreateStageBinding!!.editDescription.text.toString()
        // The call runs on the io scheduler and its result is delivered on the main thread. The
        // error branch only hides the loading dialog and logs, so the dialog stays open and the
        // user can retry.
        mDisposables.add(BaseApplication.mService.createDeployment(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                (context as BaseActivity).hideLoading(mProgress)
                (context as BaseActivity).runOnUiThread {
                    // On success the target fragment, if one was set, receives RESULT_OK with an
                    // empty Intent through its onActivityResult before the dialog closes.
                    // Otherwise the first server message is shown and the dialog stays open.
                    if (response.code == RESPONE_SUCCESS){
                        (targetFragment)?.onActivityResult(targetRequestCode, Activity.RESULT_OK,Intent())
                        dismiss()
                    }else{
                        (context as BaseActivity).showDialogNoAction(context as OrderManagementActivity, response.messages[0])

                    }
                }
                }, { t ->
                t.printStackTrace()
                (context as BaseActivity).hideLoading(mProgress)
            }))
    }

    /**
     * Ends the upload state for a slot and shows the picked local file rather than the server url.
     * Both sides are sized from the screen width, for example 1080 px gives 270 by 216.
     */
    private fun displayImages(path : String , position : Int){
        when(position){
            1 -> {
                images[0].isUpload = false
                updateStatusImage(1)
                // Skipping the memory cache keeps Glide from using its memory cache for this load,
                // so each pick loads the file anew.
                GlideApp.with(context)
                    .load(File(path))
                    .error(R.drawable.ic_placeholder_image)
                    .override(Utils.getMetrics((context as BaseActivity)).widthPixels / 4, Utils.getMetrics((context as BaseActivity)).widthPixels / 5)
                    .skipMemoryCache(true)
                    .into(mCreateStageBinding!!.imageOne)
            }
            2 -> {
                images[1].isUpload = false
                updateStatusImage(2)
                GlideApp.with(context)
                    .load(File(path))
                    .error(R.drawable.ic_placeholder_image)
                    .override(Utils.getMetrics((context as BaseActivity)).widthPixels / 4, Utils.getMetrics((context as BaseActivity)).widthPixels / 5)
                    .skipMemoryCache(true)
                    .into(mCreateStageBinding!!.imageTwo)
            }
            3 -> {
                images[2].isUpload = false
                updateStatusImage(3)
                GlideApp.with(context)
                    .load(File(path))
                    .error(R.drawable.ic_placeholder_image)
                    .override(Utils.getMetrics((context as BaseActivity)).widthPixels / 4, Utils.getMetrics((context as BaseActivity)).widthPixels / 5)
                    .skipMemoryCache(true)
                    .into(mCreateStageBinding!!.imageThree)
            }
        }
    }

    /**
     * The dialog window comes from a Utils helper built on the hosting activity.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Utils.setFullScreenDialog((context as Activity))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding is created once per fragment instance, so a recreated view reuses it and
        // initView does not run again, which keeps images from growing past three entries.
        if (mCreateStageBinding == null) {
            mCreateStageBinding = DataBindingUtil.inflate(inflater, R.layout.dialog_order_create_stage, container, false)
            initView()
        }
        return mCreateStageBinding!!.root
    }

    /**
     * Clearing disposes pending requests so their callbacks cannot touch the binding or context
     * after the dialog is gone.
     */
    override fun onDestroy() {
        mDisposables.clear()
        super.onDestroy()
    }

    private fun initView() {
        mCreateStageBinding!!.buttonSave.setOnClickListener(this)
        mCreateStageBinding!!.imageOne.setOnClickListener(this)
        mCreateStageBinding!!.imageTwo.setOnClickListener(this)
        mCreateStageBinding!!.imageThree.setOnClickListener(this)

        // Each slot view is sized to a quarter by a fifth of the screen width, the same size
        // displayImages passes to Glide.
        mCreateStageBinding!!.imageOne.layoutParams.width = Utils.getMetrics((context as BaseActivity)).widthPixels / 4
        mCreateStageBinding!!.imageOne.layoutParams.height = Utils.getMetrics((context as BaseActivity)).widthPixels / 5

        mCreateStageBinding!!.imageTwo.layoutParams.width = Utils.getMetrics((context as BaseActivity)).widthPixels / 4
        mCreateStageBinding!!.imageTwo.layoutParams.height = Utils.getMetrics((context as BaseActivity)).widthPixels / 5

        mCreateStageBinding!!.imageThree.layoutParams.width = Utils.getMetrics((context as BaseActivity)).widthPixels / 4
        mCreateStageBinding!!.imageThree.layoutParams.height = Utils.getMetrics((context as BaseActivity)).widthPixels / 5

        // One Image per slot; later code relies on indices 0, 1 and 2 existing.
        images.add(Image())
        images.add(Image())
        images.add(Image())

        // Loading an empty model makes each slot fall back to the placeholder or error drawable,
        // so all three slots start with the placeholder image.
        GlideApp.with(context as BaseActivity)
            .load("")
            .placeholder(R.drawable.ic_placeholder_image)
            .error(R.drawable.ic_placeholder_image)
            .override(Utils.getMetrics((context as BaseActivity)).widthPixels / 4, Utils.getMetrics((context as BaseActivity)).widthPixels / 5)
            .skipMemoryCache(true)
            .into(mCreateStageBinding!!.imageOne)

        GlideApp.with(context as BaseActivity)
            .load("")
            .placeholder(R.drawable.ic_placeholder_image)
            .error(R.drawable.ic_placeholder_image)
            .override(Utils.getMetrics((context as BaseActivity)).widthPixels / 4, Utils.getMetrics((context as BaseActivity)).widthPixels / 5)
            .into(mCreateStageBinding!!.imageTwo)

        GlideApp.with(context as BaseActivity)
            .load("")
            .placeholder(R.drawable.ic_placeholder_image)
            .error(R.drawable.ic_placeholder_image)
            .override(Utils.getMetrics((context as BaseActivity)).widthPixels / 4, Utils.getMetrics((context as BaseActivity)).widthPixels / 5)
            .skipMemoryCache(true)
            .into(mCreateStageBinding!!.imageThree)
    }

    /**
     * Uploads one picked file as a multipart part named image, labelled image/jpeg whatever the
     * file's real format.
     */
    private fun postImages(position: Int,path: String) {
        val file = File(path)
        var requestFile = RequestBody.create(
            MediaType.parse("image/jpeg"),
            file)


        val body = MultipartBody.Part.createFormData("image", file.name, requestFile);

        mDisposables.add(BaseApplication.mService.postImage(body).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ t ->
                if (t.code == RESPONE_SUCCESS){
                    // On a success code, the slot keeps the id and url of the first returned
                    // entry; validate and createDeployMent later treat that slot as uploaded.
                    when(position){
                        1 -> {
                            images[0].id = t.data.entries[0].id
                            images[0].url = t.data.entries[0].url
                        }
                        2 -> {
                            images[1].id = t.data.entries[0].id
                            images[1].url = t.data.entries[0].url
                        }
                        3 -> {
                            images[2].id = t.data.entries[0].id
                            images[2].url = t.data.entries[0].url
                        }
                    }
                    displayImages(path, position)
                }else{
                    // On a failure code, the slot's id and url are cleared so it is left out of
                    // the request. The local file is still displayed so the spinner ends.
                    when(position){
                        1 -> {
                            images[0].id = ""
                            images[0].url = ""
                        }
                        2 -> {
                            images[1].id = ""
                            images[1].url = ""
                        }
                        3 -> {
                            images[2].id = ""
                            images[2].url = ""
                        }
                    }
                    displayImages(path, position)
                }

            }, { t ->
                t.printStackTrace()
                // A network or parsing error is handled like a failure code: the slot is cleared
                // and its spinner hidden.
                when(position){
                    1 -> {
                        images[0].id = ""
                        images[0].url = ""
                    }
                    2 -> {
                        images[1].id = ""
                        images[1].url = ""
                    }
                    3 -> {
                        images[2].id = ""
                        images[2].url = ""
                    }
                }
                displayImages(path, position)
            }))
    }

    /**
     * Returns true when read permission is missing and a request has just been issued; the answer
     * arrives later in onRequestPermissionsResult.
     */
    @RequiresApi(Build.VERSION_CODES.M)
    private fun requestPermissionGallery(request: Int): Boolean {
        var isDenied = false

        if (context?.checkSelfPermission(READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(arrayOf<String>(READ_EXTERNAL_STORAGE), request)
            isDenied = true
        }

        return isDenied
    }

    /**
     * When the read permission is granted, the picker opens again for the slot still held in
     * positionChooseImage; a denial does nothing.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        when (requestCode) {
            MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    showImage()
                }
            }
        }
    }

    /**
     * Below Android M the permission check is skipped and the picker opens at once.
     */
    fun showImage() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (requestPermissionGallery(MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE)) {
                return
            }
        }
        // Opens the gallery for images, wrapped in a chooser titled from resources. The result
        // returns to this fragment's onActivityResult under PICK_IMAGE_REQUEST.
        val photoPickerIntent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        photoPickerIntent.type = "image/*"
        startActivityForResult(Intent.createChooser(photoPickerIntent, resources.getString(R.string.selector_caption)), PICK_IMAGE_REQUEST)
    }

    /**
     * Cancelled picks and other request codes are ignored. A null path turns the slot's spinner
     * off and skips the upload, leaving any id from an earlier upload in place.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        if (resultCode == Activity.RESULT_OK && requestCode == PICK_IMAGE_REQUEST) {
            val imageUri: Uri? = intent?.data
            val path: String? = if (imageUri != null) getPathFromURI(imageUri) else null
            when (positionChooseImage) {
                1 -> {
                    images[0].isUpload = path != null
                    updateStatusImage(1)
                    if (path != null) {
                        postImages(positionChooseImage,path)
                    }
                }
                2 -> {
                    images[1].isUpload = path != null
                    updateStatusImage(2)
                    if (path != null) {
                        postImages(positionChooseImage,path)
                    }
                }
                3 -> {
                    images[2].isUpload = path != null
                    updateStatusImage(3)
                    if (path != null) {
                        postImages(positionChooseImage,path)
                    }
                }
            }
        }
    }

    /**
     * Reads the file path from the MediaStore DATA column. It returns null when the cursor has no
     * rows or no DATA column, and an empty string when no cursor is returned or the fragment has
     * no activity.
     * Callers only skip null.
     */
    fun getPathFromURI(contentUri: Uri): String? {
        var res: String? = null
        val proj = arrayOf(MediaStore.Images.Media.DATA)
        activity?.let {
            val cursor = activity?.contentResolver?.query(contentUri, proj, null, null, null)
            if (cursor == null) {
                // No cursor for this URI
                return ""
            } else {
                if (cursor.moveToFirst()) {
                    val column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA)
                    if (column_index >= 0) {
                        res = cursor.getString(column_index)
                    }
                }
                // The cursor is closed on both the row and the no-row paths before the result is
                // returned.
                cursor.close()
                return res
            }
        }

        return ""
    }

    /**
     * While isUpload is true the spinner shows and the image becomes INVISIBLE, which keeps its
     * space in the layout. Otherwise the spinner is GONE and the image is visible again.
     */
    fun updateStatusImage(position: Int) {
        when (position) {
            1 -> {
                if (images[0].isUpload){
                    mCreateStageBinding!!.progressOne.visibility = View.VISIBLE
                    mCreateStageBinding!!.imageOne.visibility = View.INVISIBLE
                }else{
                    mCreateStageBinding!!.progressOne.visibility = View.GONE
                    mCreateStageBinding!!.imageOne.visibility = View.VISIBLE
                }
            }
            2 -> {
                if (images[1].isUpload){
                    mCreateStageBinding!!.progressTwo.visibility = View.VISIBLE
                    mCreateStageBinding!!.imageTwo.visibility = View.INVISIBLE
                }else{
                    mCreateStageBinding!!.progressTwo.visibility = View.GONE
                    mCreateStageBinding!!.imageTwo.visibility = View.VISIBLE
                }
            }
            3 -> {
                if (images[2].isUpload){
                    mCreateStageBinding!!.progressThree.visibility = View.VISIBLE
                    mCreateStageBinding!!.imageThree.visibility = View.INVISIBLE
                }else{
                    mCreateStageBinding!!.progressThree.visibility = View.GONE
                    mCreateStageBinding!!.imageThree.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Checks in order: the description must be non-empty, then at least one slot must hold an
     * uploaded id. For example, a description with slot ids ["", "b", ""] passes, while any
     * description with no uploaded slots shows the image message.
     */
    private fun validate() {
        if (mCreateStageBinding!!.editDescription.text.toString() != "" ) {
            var isUploadSuccess = false
           for (element in images){
               if (element.id != ""){
                   isUploadSuccess = true
                   break
               }
           }
            if (isUploadSuccess){
                createDeployMent()
            }else{
                (context as BaseActivity).showDialogNoAction(context as BaseActivity, resources.getString(R.string.validate_process_image))
            }

        }else{
            (context as BaseActivity).showDialogNoAction(context as BaseActivity, resources.getString(R.string.validate_empty_info_input))
        }
    }
}
