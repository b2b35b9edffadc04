/*
 * Adds or removes a column of floating buttons on any ViewGroup, driven by database rows. It finds
 * the menu row tagged Floating and loads that module's data rows, and if either is missing nothing
 * happens. If a child with the floatingLayout id already exists, it is removed and the function
 * returns, so repeated calls toggle the column on and off. Otherwise it builds a vertical
 * LinearLayout of at most three image entries and pins it bottom-right, 100dp above the bottom.
 * Only ConstraintLayout, FrameLayout and LinearLayout parents receive the built column.
 */
package com.bravinex.volunteer.util

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.bravinex.library.util.dp2px
import com.bravinex.library.util.loadImage
import com.bravinex.library.util.logCatI
import com.bravinex.volunteer.R
import com.bravinex.volunteer.response.business.menu.MenuBean
import com.bravinex.volunteer.response.business.menu.MenuModuleDataBean
import com.bravinex.volunteer.ui.dialog.CustomerServiceDialog
import org.litepal.LitePal

/**
 *显示悬浮框
 */
fun ViewGroup.showFloatingView(context: Context) {
    // run only scopes the receiver; every unqualified call below, such as childCount and addView,
    // acts on this ViewGroup.
    this.run {
        val menuBean =
            LitePal.where("tag = ?", Enumeration.MENU_FLOATING).findFirst(MenuBean::class.java)
        if (menuBean != null) {
            val contentList =
                LitePal.where("moduleId = ?", menuBean.moduleId.toString())
                    .find(MenuModuleDataBean::class.java)
            if (contentList.isNotEmpty()) {
                logCatI("有悬浮框")
                // 已存在悬浮框时移除后直接返回
                (0 until childCount).forEach {
                    if (getChildAt(it).id == R.id.floatingLayout) {
                        removeViewAt(it)
                        return@showFloatingView
                    }
                }
                logCatI("开始初始化")
                //创建悬浮框
                val floatingLayout = LinearLayout(context)
                floatingLayout.orientation = LinearLayout.VERTICAL
                floatingLayout.id = R.id.floatingLayout

                // temp counts entries actually added, not list indices. For example, with five
                // entries where the second has no images, indices 0, 2 and 3 become slots 1 to 3,
                // and index 4 is skipped because the cap of three is reached.
                var temp = 0
                lateinit var customerServiceDialog: CustomerServiceDialog
                contentList.forEachIndexed { index, bean ->
                    if (bean.imageList.isNotEmpty() && temp < 3) {
                        // Only an exact title match picks the tall 22x72dp image that opens a
                        // customer service popup; every other entry becomes a 22x22dp card holding
                        // a 12dp centred icon.
                        if (bean.title == "咨询客服") {
                            val floatingImage = ImageView(context)
                            floatingImage.scaleType = ImageView.ScaleType.CENTER_CROP
                            when (temp) {
                                // Ids follow the slot number, so the up to three children get
                                // distinct ids floatingTag1, floatingTag2 and floatingTag3.
                                0 -> floatingImage.id = R.id.floatingTag1
                                1 -> floatingImage.id = R.id.floatingTag2
                                2 -> floatingImage.id = R.id.floatingTag3
                            }
                            val params =
                                LinearLayout.LayoutParams(
                                    dp2px(22f),
                                    dp2px(72f)
                                )
                            // This image gets only a 4dp left margin, while the card branch also
                            // adds a 4dp bottom margin.
                            params.setMargins(dp2px(4f), 0, 0, 0)
                            floatingImage.layoutParams = params
                            customerServiceDialog =
                                CustomerServiceDialog(context, bean)
                            floatingImage.setOnClickListener {
                                customerServiceDialog.showPopupWindow(it)
                            }
                            // Only the first image of each entry is shown; its path goes through
                            // toAppNetUrl before loading.
                            floatingImage.loadImage(context, bean.imageList[0].path.toAppNetUrl())
                            floatingLayout.addView(floatingImage)
                        } else {
                            val cardView = CardView(context)
                            cardView.radius = dp2px(2f).toFloat()
                            cardView.cardElevation = dp2px(3f).toFloat()
                            cardView.setPadding(
                                dp2px(1f),
                                dp2px(1f),
                                dp2px(1f),
                                dp2px(1f)
                            )
                            val floatingImage = ImageView(context)
                            floatingImage.scaleType = ImageView.ScaleType.CENTER_CROP
                            when (temp) {
                                // In this branch the slot id goes on the card, not on the inner
                                // image.
                                0 -> cardView.id = R.id.floatingTag1
                                1 -> cardView.id = R.id.floatingTag2
                                2 -> cardView.id = R.id.floatingTag3
                            }
                            val params =
                                LinearLayout.LayoutParams(
                                    dp2px(22f),
                                    dp2px(22f)
                                )
                            params.setMargins(dp2px(4f), 0, 0, dp2px(4f))
                            cardView.layoutParams = params
                            val params1 =
                                FrameLayout.LayoutParams(
                                    dp2px(12f),
                                    dp2px(12f)
                                )
                            params1.gravity = Gravity.CENTER
                            floatingImage.layoutParams = params1
                            floatingImage.setOnClickListener {
                                // A click passes the entry at this index, the same object as bean,
                                // to ItemClickTool, which decides what happens next.
                                ItemClickTool.instance.itemClick(context, contentList[index])
                            }
                            floatingImage.loadImage(context, bean.imageList[0].path.toAppNetUrl())
                            cardView.addView(floatingImage)
                            floatingLayout.addView(cardView)
                        }
                        temp += 1
                    }
                }
                // The column must be added before cloning, because clone copies constraints from
                // the current children. The 100dp bottom margin takes effect along the
                // bottom-to-parent constraint.
                if (this is ConstraintLayout) {
                    val params =
                        ConstraintLayout.LayoutParams(
                            ConstraintLayout.LayoutParams.WRAP_CONTENT,
                            ConstraintLayout.LayoutParams.WRAP_CONTENT
                        )
                    params.bottomMargin = dp2px(100f)
                    floatingLayout.layoutParams = params
                    addView(floatingLayout)
                    val constraintSet = ConstraintSet()
                    constraintSet.clone(this)
                    constraintSet.connect(
                        R.id.floatingLayout,
                        ConstraintSet.RIGHT,
                        ConstraintSet.PARENT_ID,
                        ConstraintSet.RIGHT
                    )
                    constraintSet.connect(
                        R.id.floatingLayout,
                        ConstraintSet.BOTTOM,
                        ConstraintSet.PARENT_ID,
                        ConstraintSet.BOTTOM
                    )
                    // applyTo writes the cloned constraints back into the children's layout
                    // params, which pins the column to the right and bottom edges.
                    constraintSet.applyTo(this)
                } else if (this is FrameLayout) {
                    val params =
                        FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.WRAP_CONTENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT
                        )
                    params.gravity = Gravity.BOTTOM or Gravity.RIGHT
                    params.bottomMargin = dp2px(100f)
                    floatingLayout.layoutParams = params
                    addView(floatingLayout)
                } else if (this is LinearLayout) {
                    val params =
                        LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        )
                    params.gravity = Gravity.BOTTOM or Gravity.RIGHT
                    params.bottomMargin = dp2px(100f)
                    floatingLayout.layoutParams = params
                    addView(floatingLayout)
                }
            }
        }
    }
}
