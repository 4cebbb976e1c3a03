/*
 * Wraps Glide loads for three kinds of image, and each helper does nothing when the view is null.
 * Product images are center-cropped over a plain line-colored drawable. Product detail images
 * instead go through a transformation that scales the bitmap to a fixed height.
 */
package vn.evnoro.xuong.utils

import android.graphics.Bitmap
import android.graphics.drawable.ColorDrawable
import android.util.Log
import android.widget.ImageView
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest
import vn.evnoro.xuong.R
import vn.evnoro.xuong.common.GlideApp

class ImageLoaderUtils {

    companion object {

        fun loadImageCreate(view: ImageView?, url: String) {
            view?.run {
               GlideApp.with(view.context)
                    .load(url)
                    .placeholder(R.drawable.ic_place_holder)
                    .error(R.drawable.ic_place_holder)
                    .into(view)

            }
        }


        fun loadImageProduct(view: ImageView?, url: String) {
            view?.run {
                GlideApp.with(view.context)
                    .load(url)
                    .placeholder(ColorDrawable(view.resources.getColor(R.color.colorLine)))
                    .error(ColorDrawable(
                        view.resources.getColor(
                            R.color.colorLine
                        )
                    ))
                    .centerCrop()
                    .into(view)

            }
        }

        fun loadImageProductDetail(view: ImageView?, url: String, height: Int) {
            view?.run {

                GlideApp.with(view.context)
                    .load(url)
                    .transforms(ProductDetailTransformation(height))
                    .placeholder(ColorDrawable(view.resources.getColor(R.color.colorLine)))
                    .error(ColorDrawable(
                        view.resources.getColor(
                            R.color.colorLine
                        )
                    ))
                    .into(view)

            }
        }

        class ProductDetailTransformation(height: Int) : BitmapTransformation() {

            private val mHeight: Int = height

            private val ID: String = "vn.evnoro.xuong.utils.ImageLoaderUtils.Companion.MyTransformation"
            /**
             * Equality, hash and disk cache key depend only on the class and the fixed ID string,
             * not on mHeight, so Glide treats every instance as the same transformation.
             */
            override fun equals(other: Any?): Boolean {
                return other is ProductDetailTransformation
            }

            override fun hashCode(): Int {
                return ID.hashCode()
            }

            override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
                Log.e("transform", "$mHeight _ $outWidth _ $outHeight _ ${toTransform.width} _ ${toTransform.height}")
                // The result is exactly mHeight pixels tall and keeps the source's aspect ratio,
                // ignoring the outWidth and outHeight Glide passes in. Width uses integer math, so
                // an 800x400 source with mHeight 300 becomes 300*800/400 = 600 wide, while a
                // 333x1000 source with mHeight 100 becomes 33 wide.
                return Bitmap.createScaledBitmap(
                    toTransform,
                   mHeight * toTransform.width / toTransform.height,
                   mHeight,
                    true
                )
            }

            override fun updateDiskCacheKey(messageDigest: MessageDigest?) {
                messageDigest?.update(ID.toByteArray(CHARSET))
            }
        }
    }

}
