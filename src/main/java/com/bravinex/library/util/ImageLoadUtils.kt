/*
 * Wraps Glide in extension functions that load images into an ImageView with a placeholder, an
 * error drawable, a disk cache choice and optional circle, rounded, blurred or gif handling. They
 * also give Context helpers that fetch a Bitmap, a cached file path or a download result. The
 * ImageView loaders build a RequestOptions, mostly through the private getOptions, and hand it to
 * Glide.with(context).load(path).into(this). getImageBitmap blocks its caller until loading ends.
 * getCachePath does its blocking work on a worker through MchRxAsyncTask and reports on the UI
 * thread. The callback builders are rebuilt from the DSL lambda on each outcome.
 */
package com.bravinex.library.util

import android.content.Context
import android.graphics.Bitmap
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.bravinex.library.R
import com.bravinex.library.dslBuilder.CachePathCallBackBuilder
import com.bravinex.library.dslBuilder.DownloadCallBackBuilder
import com.bravinex.library.rxAndroid.MchRxAsyncTask
import com.bravinex.library.util.transformation.MyBlurTransformation
import java.io.File
import java.util.concurrent.ExecutionException
import java.util.regex.Pattern

fun ImageView.loadImage(
    context: Context, path: Any, placeholder: Int = R.drawable.image_loading,
    errorId: Int = R.drawable.image_error, cache: Boolean = true, skipMemoryTag: Boolean = false, scaleType: Int = 0
) {
    // getOptions skips placeholder or error when given 0, and uses fitCenter only when scaleType
    // is 1, otherwise centerCrop.
    Glide.with(context).load(path).apply(getOptions(placeholder, errorId, cache, skipMemoryTag, scaleType)).into(this)
}


/**
 * 加载圆形头像
 */
fun ImageView.loadCircleImage(
    context: Context?,
    path: Any,
    placeholder: Int = R.drawable.image_loading,
    errorId: Int = R.drawable.image_error,
    cache: Boolean = true
) {
    if (context != null)
        // With a null context nothing is loaded and the view keeps its current content; circleCrop
        // is added after the centerCrop or fitCenter chosen by getOptions.
        Glide.with(context).load(path).apply(getOptions(placeholder, errorId, cache).circleCrop()).into(this)
}

/**
 * 加载圆角图片
 * @param roundingRadius :圆角的圆度
 */
inline fun ImageView.loadRoundCornerImage(
    context: Context,
    path: Any,
    roundingRadius: Float = 10f,
    placeholder: Int = R.drawable.image_loading,
    errorId: Int = R.drawable.image_error,
    cache: Boolean = true
) {
    val options: RequestOptions = RequestOptions()
    if (placeholder != 0) options.placeholder(placeholder)
    if (errorId != 0) options.error(errorId)
    // ALL caches both the source data and the transformed result, while NONE writes nothing to
    // disk.
    if (cache) options.diskCacheStrategy(DiskCacheStrategy.ALL) else options.diskCacheStrategy(DiskCacheStrategy.NONE)
    // The radius goes through dp2px, and the !! throws a NullPointerException if that yields null.
    Glide.with(context).load(path).transform(RoundedCorners(roundingRadius.dp2px()!!)).apply(options).into(this)
}


/**
 * 加载模糊图片
 * @param radius :模糊半径
 */
fun ImageView.loadBlurTransImage(
    context: Context,
    path: Any,
    radius: Int,
    placeholder: Int = R.drawable.image_loading,
    errorId: Int = R.drawable.image_error,
    cache: Boolean = true
) {
    // CenterCrop runs before the blur, so the blur works on the already cropped bitmap.
    val options = RequestOptions.bitmapTransform(MultiTransformation(CenterCrop(), MyBlurTransformation(radius)))

    if (placeholder != 0) options.placeholder(placeholder)
    if (errorId != 0) options.error(errorId)
    if (cache) options.diskCacheStrategy(DiskCacheStrategy.ALL) else options.diskCacheStrategy(DiskCacheStrategy.NONE)
    // dontAnimate drops Glide's transition, so the blurred image replaces the placeholder without
    // a fade.
    Glide.with(context).load(path).apply(options.dontAnimate()).into(this)
}

/**
 * 作用：加载Gif图片
 * 默认按Gif加载，否则按Bitmap加载
 */
fun ImageView.loadGifImage(
    context: Context,
    path: Any,
    placeholder: Int = R.drawable.image_loading,
    errorId: Int = R.drawable.image_error,
    cache: Boolean = false,
    asBitmapTag: Boolean = true
) {
    val options: RequestOptions = RequestOptions()
    // Unlike the other loaders, placeholder and error are set even when given 0.
    options.placeholder(placeholder)
    options.error(errorId)
    // When cache is false no disk strategy is set, so Glide's default applies; when it is true
    // only the decoded resource is cached.
    if (cache) options.diskCacheStrategy(DiskCacheStrategy.RESOURCE)
    // A true flag loads an animated gif, and false decodes the source as a static Bitmap.
    if (asBitmapTag) {
        Glide.with(context).asGif().load(path).apply(options).into(this)
    } else {
        Glide.with(context).asBitmap().load(path).apply(options).into(this)
    }

}

/**
 * 作用：获取图片Bitmap
 */
fun Context.getImageBitmap(url: String): Bitmap? {
    try {
        // get() blocks until the Bitmap is decoded; an interrupted or failed load prints the trace
        // and falls through to return null.
        return Glide.with(this)
            .asBitmap()
            .load(url)
            .submit()
            .get()

    } catch (e: InterruptedException) {
        e.printStackTrace()
    } catch (e: ExecutionException) {
        e.printStackTrace()
    }
    return null
}

/**
 * 作用：获取Glide缓存的文件
 */
fun Context.getCachePath(imageUrl: String, callBack: CachePathCallBackBuilder.() -> Unit) {
    MchRxAsyncTask<File> {
        onThread {
            // downloadOnly at SIZE_ORIGINAL gives the File holding the original data in Glide's
            // disk cache, and get() blocks this worker thread until it exists.
            Glide.with(this@getCachePath).downloadOnly().load(imageUrl).submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get()
        }
        onUi {
            logCatI("文件路径：:" + it.absolutePath)
            // If the lambda sets no success handler, mSuccess stays null and nothing is called.
            val builder = CachePathCallBackBuilder().apply(callBack)
            builder.mSuccess?.run { this(it.absolutePath) }
        }
        onError {
            // The failure handler receives no exception, so the cause is not passed on.
            CachePathCallBackBuilder().apply(callBack).run {
                mFailure?.run { this() }
            }
        }
    }
}

/**
 * 作用：下载图片 返回成功和失败
 */
fun Context.downloadPicture(url: String, callback: DownloadCallBackBuilder.() -> Unit) {
    Glide.with(this)
        .asBitmap()
        .load(url)
        .listener(object : RequestListener<Bitmap> {
            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>?, isFirstResource: Boolean): Boolean {
                // A failure without an exception object does not reach the failure handler.
                if (e != null) {
                    DownloadCallBackBuilder().apply(callback).mFailure?.run { this(e) }
                }
                // Returning false lets Glide go on with its own handling; submit() starts the load
                // without waiting, so results arrive only through this listener.
                return false
            }

            override fun onResourceReady(
                resource: Bitmap?, model: Any?, target: Target<Bitmap>?, dataSource: DataSource?,
                isFirstResource: Boolean
            ): Boolean {
                if (resource != null) {
                    DownloadCallBackBuilder().apply(callback).mSuccess?.run { this(resource) }
                }
                return false
            }
        })
        .submit()
}

/**
 * 作用：Glide对象关闭，释放
 */
fun ImageView.loadClear(context: Context) {
    // Cancels any pending load for this view and releases the resource it holds.
    Glide.with(context).clear(this)
}

/**
 * 作用：按照比例加载图片
 * @param widthProportion 屏幕宽度占比
 * @param widthAndHeightProportion 高度与宽度的比例
 * @param space 从屏幕宽度中扣除的间距(dp)
 */
fun ImageView.loadImageByProportion(
    widthProportion: Float, widthAndHeightProportion: Float,
    space: Float = 0f
): ImageView {
    // Example: screen 1080 px, space 0, widthProportion 0.5 and ratio 1.5 give width 540 and
    // height 810.
    val width = getScreenWidth() - space.dp2px()!!
    val layoutParams = layoutParams

    val scaledWidth = width * widthProportion
    layoutParams.width = scaledWidth.toInt()
    layoutParams.height = (scaledWidth * widthAndHeightProportion).toInt()
    //设置宽高
    setLayoutParams(layoutParams)
    //设置图片最大宽高
    maxWidth = layoutParams.width
    // ImageView applies maxWidth and maxHeight only when adjustViewBounds is on.
    maxHeight = layoutParams.height
    return this
}

private fun getOptions(
    placeholder: Int, errorId: Int, cache: Boolean = true, skipMemoryTag: Boolean = false, scaleType: Int = 0
): RequestOptions {
    val options: RequestOptions = RequestOptions()
    if (placeholder != 0) options.placeholder(placeholder)
    if (errorId != 0) options.error(errorId)
    options.skipMemoryCache(skipMemoryTag)
    if (cache) options.diskCacheStrategy(DiskCacheStrategy.ALL) else options.diskCacheStrategy(DiskCacheStrategy.NONE)

    // Any scaleType other than 1, including the default 0, selects centerCrop.
    return if (scaleType == 1)
        options.fitCenter()
    else
        options.centerCrop()
}

/**
 * 作用：图片链接是否是gif图
 */
fun String.isImageGif(): Boolean {
    //不能为空
    if (this.isBlank()) {
        // Blank input is never treated as a gif.
        return false
    }
    // matches() needs the whole string to fit, so it must end in gif, in any letter case, after at
    // least two characters; "a.gif?x=1" returns false.
    return Pattern.compile(".+?.(?i)(gif|GIF)").matcher(this).matches()
}
