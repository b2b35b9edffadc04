/*
 * Binds CMS ContentInfoBean rows into layouts chosen by the itemType values from Enumeration. Each
 * row first gets its title, its category name and its reformatted publish time. After that, a
 * branch for each type loads zero, one or up to three images, or a video poster with the play icon
 * shown. Types without a branch, such as CONTENT_IMAGE_NULL, show only the shared text.
 */
package com.bravinex.volunteer.ui.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bravinex.library.util.TimeUtils
import com.bravinex.library.util.loadRoundCornerImage
import com.bravinex.volunteer.R
import com.bravinex.volunteer.response.business.menu.ContentInfoBean
import com.bravinex.volunteer.util.Enumeration
import com.bravinex.volunteer.util.toAppNetUrl

/**
 *
 * 功能: cms 多布局 adapter
 *
 */

class ContentMultiItemAdapter(list: MutableList<ContentInfoBean>) :
    BaseMultiItemQuickAdapter<ContentInfoBean, BaseViewHolder>(list) {

    init {
        // A type reported by an item but not registered here would have no layout to inflate.
        addItemType(Enumeration.CONTENT_IMAGE_NULL, R.layout.view_module_recycler_item_cms_content_null)
        addItemType(Enumeration.CONTENT_IMAGE_1, R.layout.view_module_recycler_item_cms_content_1)
        addItemType(Enumeration.CONTENT_IMAGE_3, R.layout.view_module_recycler_item_cms_content_3)
        addItemType(Enumeration.CONTENT_IMAGE_BIG, R.layout.view_module_recycler_item_cms_content_big)
        // CONTENT_IMAGE_BIG and CONTENT_VIDEO share one layout. CONTENT_VIDEO is the video variant
        // that shows the play icon and loads videoPoster. CONTENT_IMAGE_NULL gets only the shared text.
        addItemType(Enumeration.CONTENT_VIDEO, R.layout.view_module_recycler_item_cms_content_big)
    }

    override fun convert(holder: BaseViewHolder, item: ContentInfoBean) {

        // This runs for every view type, so each registered layout must contain title,
        // categoryName and time views.
        holder.setText(R.id.title, item.title)
        holder.setText(R.id.categoryName, item.categoryName)
        // Converts publishTime from the full date-time pattern to month-day hour:minute, so the
        // year and seconds are dropped.
        holder.setText(
            R.id.time,
            TimeUtils.formatTime(item.publishTime, "yyyy-MM-dd HH:mm:ss", "MM-dd HH:mm")
        )
        when (holder.itemViewType) {

            Enumeration.CONTENT_IMAGE_1 -> {
                // Only the first image is used. With an empty list nothing is loaded, and the view
                // keeps whatever it shows.
                if (item.imageList.isNotEmpty()) {
                    holder.getView<ImageView>(R.id.image).loadRoundCornerImage(
                        context,
                        item.imageList[0].path.toAppNetUrl(),
                        4f,
                        R.drawable.f8_radius_4,
                        R.drawable.f8_radius_4
                    )
                }

            }

            Enumeration.CONTENT_IMAGE_3 -> {
                if (item.imageList.isNotEmpty()) {
                    // Index 0 maps to image1, index 1 to image2, and every later index to image3.
                    // So with four images, imageList[2] and then imageList[3] are both loaded into
                    // image3, and the later request is the one that stays. With two images, image3
                    // is not loaded at all.
                    for (i in item.imageList.indices) {
                        holder.getView<ImageView>(
                            when (i) {
                                0 -> {
                                    R.id.image1
                                }

                                1 -> {
                                    R.id.image2
                                }

                                else -> {
                                    R.id.image3
                                }
                            }
                        ).loadRoundCornerImage(
                            context,
                            item.imageList[i].path.toAppNetUrl(),
                            4f,
                            R.drawable.f8_radius_4,
                            R.drawable.f8_radius_4
                        )
                    }
                }
            }

            Enumeration.CONTENT_IMAGE_BIG -> {
                // Hidden explicitly on every bind of the big-image type, so the play icon appears
                // only for CONTENT_VIDEO rows.
                holder.setVisible(R.id.videoPlay, false)
                if (item.imageList.isNotEmpty()) {
                    holder.getView<ImageView>(R.id.image).loadRoundCornerImage(
                        context,
                        item.imageList[0].path.toAppNetUrl(),
                        4f,
                        R.drawable.f8_radius_4,
                        R.drawable.f8_radius_4
                    )
                }
            }

            Enumeration.CONTENT_VIDEO -> {
                holder.setVisible(R.id.videoPlay, true)
                // Unlike the other branches, videoPoster is passed as it is, without toAppNetUrl,
                // and it is loaded whether imageList is empty or not.
                holder.getView<ImageView>(R.id.image).loadRoundCornerImage(
                    context,
                    item.videoPoster,
                    4f,
                    R.drawable.f8_radius_4,
                    R.drawable.f8_radius_4
                )
            }
        }


    }


}
