/*
 * Shows a list of menu modules as a swipeable image banner inside a dialog that a tap outside does
 * not close. The dialog is also the banner's adapter: fillBannerItem draws each page from its
 * entry, and a tap on a page passes that entry to ItemClickTool. The close button is the only way
 * out that this code sets up. initCreate wires the delegate and adapter before it hands over the
 * data, then tunes the banner's inner ViewPager.
 */
package com.bravinex.volunteer.ui.dialog

import android.widget.ImageView
import android.widget.RelativeLayout
import cn.bingoogolapple.bgabanner.BGABanner
import com.bravinex.library.ui.base.dialog.ChsDialogFragment
import com.bravinex.library.util.loadRoundCornerImage
import com.bravinex.volunteer.R
import com.bravinex.volunteer.databinding.DialogAdBinding
import com.bravinex.volunteer.response.business.menu.MenuModuleDataBean
import com.bravinex.volunteer.ui.view.transformer.ScaleInTransformer
import com.bravinex.volunteer.util.ItemClickTool
import com.bravinex.volunteer.util.toAppNetUrl

class ModuleAdDialog(private val list: List<MenuModuleDataBean> = emptyList()) :
    ChsDialogFragment<DialogAdBinding>(), BGABanner.Adapter<ImageView, MenuModuleDataBean> {

    override fun getDialogConfig(): DialogConfig {
        return super.getDialogConfig()
            .setIsCanceledOnTouchOutside(false)
    }

    override fun initCreate() {
        mBinding.btnClose.setOnClickListener {
            dismiss()
        }
        mBinding.banner.setDelegate { banner: BGABanner?, itemView: ImageView?, model: Any?, position: Int ->
            model?.let {
                // The cast holds because setData is only given entries of the list passed to this
                // dialog.
                ItemClickTool.instance.itemClick(requireContext(), it as MenuModuleDataBean)
            }
        }
        mBinding.banner.setAdapter(this)
        mBinding.banner.setData(list, null)
        val viewPager = mBinding.banner.getViewPager()
        // ViewPager keeps up to three pages on each side of the current one alive, so neighbouring
        // pages exist while ScaleInTransformer scales them.
        viewPager.offscreenPageLimit = 3
        val layoutParams = viewPager.layoutParams as RelativeLayout.LayoutParams
        viewPager.layoutParams = layoutParams
        viewPager.setPageTransformer(true, ScaleInTransformer())
        // Auto-play turns on only above five entries: six entries scroll by themselves, while five
        // stay still until swiped.
        mBinding.banner.setAutoPlayAble(list.size > 5)
    }

    override fun fillBannerItem(
        banner: BGABanner?,
        itemView: ImageView,
        model: MenuModuleDataBean?,
        position: Int
    ) {
        model?.let {
            // Only the first image of each entry is shown. An entry with no images passes an empty
            // URL, and the same rounded drawable serves as both placeholder and error image.
            itemView.loadRoundCornerImage(
                requireContext(),
                if (it.imageList.isNotEmpty()) it.imageList[0].path.toAppNetUrl() else "",
                8f,
                R.drawable.f8_radius_8,
                R.drawable.f8_radius_8,
                false
            )
        }
    }

}
