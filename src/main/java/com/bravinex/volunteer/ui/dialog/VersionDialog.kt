/*
 * Shows a new version's number and notes. Pressing the button swaps to a progress layout and
 * downloads the package into the app cache directory as "new.apk". Progress callbacks update the
 * percentage text and the bar. On completion a confirm dialog installs the file and closes this
 * dialog; a failure shows a toast and closes it.
 */
package com.bravinex.volunteer.ui.dialog

import android.view.View
import com.bravinex.library.download.DownloadInfoBean
import com.bravinex.library.download.DownloadManager
import com.bravinex.library.ui.base.dialog.ChsDialogFragment
import com.bravinex.library.util.installApp
import com.bravinex.library.util.showConfirmDialogs
import com.bravinex.library.util.toast
import com.bravinex.volunteer.databinding.DialogVersionBinding
import com.bravinex.volunteer.response.business.menu.CheckVersionBean
import com.bravinex.volunteer.util.toAppNetUrl

/**
 * 版本更新提示框
 */
class VersionDialog constructor(
    private val bean: CheckVersionBean
) : ChsDialogFragment<DialogVersionBinding>() {

    /**
     * Last computed download percentage, kept in step with the progress text and bar.
     */
    var pro = 0

    override fun initCreate() {
        // Starts on the info layout; the progress layout replaces it only once the download
        // begins.
        mBinding.layout1.visibility = View.VISIBLE
        mBinding.layout2.visibility = View.GONE
        mBinding.version.text = "v${bean.version}"
        mBinding.content.text = bean.instruction.toString()
        mBinding.btn.setOnClickListener {
            mBinding.layout1.visibility = View.GONE
            mBinding.layout2.visibility = View.VISIBLE
            DownloadManager.instance.downFile(
                DownloadInfoBean(
                    bean.downLink.toAppNetUrl(),
                    context?.cacheDir.toString(),
                    "new.apk"
                )
            ) {
                // Percent is downloaded bytes times 100 over total bytes, truncated, so 512 of
                // 2048 bytes gives 25.
                onProgress { downloadedBytes, totalBytes ->
                    pro = (downloadedBytes.toInt() * 100.0f / totalBytes.toInt()).toInt()
                    mBinding.progress.text = "$pro%"
                    mBinding.progressBar.progress = pro
                }
                onComplete { info ->
                    toast("开始更新")
                    context?.let {
                        // Installation only starts after the user confirms in this second dialog.
                        it.showConfirmDialogs("更新APP","请点击确认更新软件！", no = "", mListener = {
                            onConfirmCallBack {
                                context?.let { it.installApp(info.filePath) }
                                dismiss()
                            }
                        })
                    }
                }
                onError {
                    toast("下载失败,请稍后再试...")
                    dismiss()
                }
            }

        }
    }

    /**
     * Touching outside does not close the dialog, while the back key can.
     */
    override fun getDialogConfig(): ChsDialogFragment.DialogConfig =
        DialogConfig().setIsCanceledOnTouchOutside(false).setIsKeyCanBack(true)
}
