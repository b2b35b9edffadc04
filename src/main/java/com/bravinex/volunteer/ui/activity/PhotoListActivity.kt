/*
 * Shows image addresses from the launching intent as a swipeable full-screen gallery and saves the
 * current image on request. initCreate builds imageList from the raw list, hands it to the adapter
 * on a ViewPager2, and keeps the "n / total" title in step with page changes. The download button
 * names files by the MD5 hex of the current address plus ".png". With sdTag it first writes a
 * bitmap to the SD-card path. In both modes it then fetches the address through downloadPicture
 * and writes it into a fixed folder under the public directory.
 */
package com.bravinex.volunteer.ui.activity

import android.view.View
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.bravinex.library.ui.base.adapter.rv.CommonRecyclerAdapter
import com.bravinex.library.ui.config.SystemStatusConfig
import com.bravinex.library.util.Extras
import com.bravinex.library.util.ShowDialogUtils
import com.bravinex.library.util.getImageBitmap
import com.bravinex.library.util.downloadPicture
import com.bravinex.library.util.isImageGif
import com.bravinex.library.util.loadGifImage
import com.bravinex.library.util.loadImage
import com.bravinex.library.util.getSdCardPath
import com.bravinex.library.util.getSdCardPublic
import com.bravinex.library.util.saveFile
import com.bravinex.library.util.toast
import com.bravinex.volunteer.R
import com.bravinex.volunteer.databinding.ActivityPhotoListBinding
import com.bravinex.volunteer.ui.activity.base.BaseActivity
import com.bravinex.volunteer.util.toAppNetUrl
import com.bravinex.volunteer.util.toNetUrl
import java.security.MessageDigest
import kotlinx.coroutines.launch

class PhotoListActivity : BaseActivity<ActivityPhotoListBinding>() {
    /**
     * Intent extras read through Extras delegates; a missing key falls back to its default, so
     * position 0 opens the first page.
     */
    private val list by Extras("imageList", listOf<String>())
    private val position by Extras("position", 0)
    private val menuPcTag by Extras("menuPcTag", false)
    private val sdTag by Extras("sdTag", false)
    /**
     * Filled once in initCreate before the adapter receives it, so its order and size match list.
     */
    internal val imageList: MutableList<String> by lazy { mutableListOf() }

    //适配器
    private val adapter by lazy {
        CommonRecyclerAdapter<String>(
            this,
            R.layout.view_module_recycler_photo
        ) {
            // GIF addresses go through loadGifImage; all others use loadImage with scaleType 1.
            // Both use the same drawable as placeholder and error image.
            bindHolder { holder, bean, position ->
                if (bean.isImageGif()) {
                    (holder.getView(R.id.image) as ImageView).loadGifImage(
                        this@PhotoListActivity,
                        bean,
                        R.drawable.activity_clock_image,
                        R.drawable.activity_clock_image
                    )
                } else {
                    (holder.getView(R.id.image) as ImageView).loadImage(
                        this@PhotoListActivity,
                        bean,
                        R.drawable.activity_clock_image,
                        R.drawable.activity_clock_image,
                        scaleType = 1
                    )
                }

            }
        }
    }

    /**
     * Makes the status bar translucent with light icons and a white back arrow, and stops the root
     * view fitting system windows so the pager draws behind the bar.
     */
    override fun getSystemStatusConfig(): SystemStatusConfig {
        return super.getSystemStatusConfig().setTranslucentStatus(true)
            .setStatusBarDarkTheme(false)
            .setRootViewFitsSystemWindows(false)
            .setNavigationIcon(R.mipmap.common_nav_arrow_left_w);
    }

    override fun initCreate() {
        setTitle("")
        setMyTitleColor(R.color.white)
        // Entries are added in both modes; local files (sdTag) are kept as is, others converted.
        list.forEach {
            imageList.add(if (sdTag) it else if (menuPcTag) it.toAppNetUrl() else it.toNetUrl())
        }
        // The title is 1-based: position 2 with 5 images reads "3 / 5".
        mBinding.pageTitle.text = "${position + 1} / ${imageList.size}"
        // The counter is hidden when there is only one image.
        if (imageList.size == 1) mBinding.pageTitle.visibility = View.GONE
        adapter.setData(imageList)
        // Keeps every page alive off screen, so each image loads once and stays loaded while
        // swiping. An empty imageList gives 0, which ViewPager2 rejects.
        mBinding.viewPage.offscreenPageLimit = (imageList.size)
        mBinding.viewPage.adapter = adapter
        mBinding.viewPage.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                mBinding.pageTitle.text = "${position + 1} / ${imageList.size}"
            }
        })
        // Jumps without animation; position 0 is already the starting page.
        if (position > 0) {
            mBinding.viewPage.setCurrentItem(position, false)
        }
        //下载按钮
        mBinding.download.setOnClickListener {
            if (sdTag) {//直接把当前图片保存到本地
                // Decodes the image on the page shown now; a null bitmap skips the local save.
                val bitmap =
                    getImageBitmap(imageList[mBinding.viewPage.currentItem])
                bitmap?.let { btp ->
                    val filePath = StringBuilder()
                    filePath.append(getSdCardPath())
                    //文件名取图片地址的 MD5
                    val digest = MessageDigest.getInstance("MD5")
                        .digest(imageList[mBinding.viewPage.currentItem].toByteArray(Charsets.UTF_8))
                    // Two hex digits per byte, zero padded: byte 0x0a gives "0a". The 16 digest
                    // bytes give a 32-character name, so the same address always maps to the same
                    // file.
                    var hex = ""
                    for (b in digest) {
                        val s = Integer.toHexString(b.toInt() and 0xff)
                        if (s.length == 1) hex += "0"
                        hex += s
                    }
                    val localName = StringBuilder()
                    localName.append(hex)
                    var newName = localName.toString()
                    newName += ".png"
                    val result = btp.saveFile(
                        filePath.toString(),
                        newName,
                        updatePhoto = true
                    )
                    // The toast appears only when saveFile returns neither "0" nor "-1"; any other
                    // result passes silently.
                    if (result != "0" && result != "-1") {
                        toast("图片保存成功")
                    }
                }
            } else {//显示下载进度框
                ShowDialogUtils.instance.show(this, "下载中...")
            }
            // Read before downloading, so the callback names the file after the page that was
            // clicked even if the user swipes meanwhile.
            val clickedUrl = imageList[mBinding.viewPage.currentItem]
            // Runs in both modes, after the local save when sdTag is set.
            downloadPicture(clickedUrl) {
                onSuccess {
                    // The folder name is appended straight to the public path; no separator is
                    // added here.
                    val mFilePath = getSdCardPublic() + "桂志愿APP"
                    //文件名取图片地址的 MD5
                    val digest = MessageDigest.getInstance("MD5")
                        .digest(clickedUrl.toByteArray(Charsets.UTF_8))
                    var hex = ""
                    for (b in digest) {
                        val s = Integer.toHexString(b.toInt() and 0xff)
                        if (s.length == 1) hex += "0"
                        hex += s
                    }
                    val mFileName = StringBuilder()
                    mFileName.append(hex)
                    var newName = mFileName.toString()
                    newName += ".png"
                    val result = it.saveFile(mFilePath, newName, updatePhoto = true)
                    // lifecycleScope.launch runs the toast on the main dispatcher and is cancelled
                    // with the activity. Only "-1" picks the failure text.
                    lifecycleScope.launch {
                        toast(if (result == "-1") "图片保存失败" else "图片保存成功")
                    }
                    // Closes the progress dialog opened in the non-sdTag branch.
                    ShowDialogUtils.instance.dismiss()
                }
                onFailure {
                    toast("图片保存失败：" + it)
                    ShowDialogUtils.instance.dismiss()
                }
            }
        }
    }
}
