/*
 * Applies an image-upload response map to its upload item, which must be a
 * ViewModuleRecyclerItemUpImageBinding or the cast throws.
 */
package com.bravinex.volunteer.ui.fragment.main.volunteer.card.apply

import androidx.viewbinding.ViewBinding
import com.bravinex.volunteer.databinding.ViewModuleRecyclerItemUpImageBinding

/**
 * 说明：上传图片，处理返回结果
 */
internal class UploadResultListener(private val viewBinding: ViewBinding) : (Map<String, String>) -> Unit {
    override fun invoke(result: Map<String, String>) {
        // Only a "code" of exactly "0" is success. A missing "data" key becomes the string "null"
        // through toString() in either branch.
        if (result["code"] == "0") {
            (viewBinding as ViewModuleRecyclerItemUpImageBinding).imageLayout.setValue(result["data"].toString())
        } else {
            (viewBinding as ViewModuleRecyclerItemUpImageBinding).imageLayout.setValue("")
            (viewBinding as ViewModuleRecyclerItemUpImageBinding).imageLayout.showError(result["data"].toString())
        }
    }
}
