/*
 * Shows one volunteer clock-in record: the signed-in volunteer's avatar and name, the clock-in
 * time and text, a row of photos, and a card for the related activity. The time, text, photos and
 * activity id come from intent extras through Extras delegates, which default to 0, an empty
 * string or an empty list. The activity card is filled only when the view model's getActivityInfo
 * result is observed. Tapping the card opens ActivityInfoActivity with the same id, and tapping a
 * photo opens a preview at that photo.
 */
package com.bravinex.volunteer.ui.activity.volunteer.clock

import android.widget.ImageView
import com.bravinex.library.util.Extras
import com.bravinex.library.util.IntentTool
import com.bravinex.library.util.TimeUtils
import com.bravinex.library.util.loadCircleImage
import com.bravinex.library.util.loadImageByProportion
import com.bravinex.library.util.loadRoundCornerImage
import com.bravinex.volunteer.R
import com.bravinex.volunteer.databinding.ActivityClockInInfoBinding
import com.bravinex.volunteer.response.business.ImageInfoBean
import com.bravinex.volunteer.ui.activity.activity.ActivityInfoActivity
import com.bravinex.volunteer.ui.activity.base.BaseVMActivity
import com.bravinex.volunteer.util.UserModule
import com.bravinex.volunteer.util.showPreviewImageInfo
import com.bravinex.volunteer.util.toAppNetUrl
import com.bravinex.volunteer.util.toNetUrl
import com.bravinex.volunteer.viewModel.ActivityViewModel

/**
 * 描述：志愿者打卡详情
 */
class VolunteerClockInInfoActivity : BaseVMActivity<ActivityViewModel, ActivityClockInInfoBinding>() {
    /** 活动ID */
    private val activityId by Extras("activityId", 0)

    /** 打卡时间 */
    private val time by Extras("time", "")

    /** 打卡内容 */
    private val content by Extras("content", "")

    /** 照片资源 */
    private val imageList by Extras("imageList", emptyList<ImageInfoBean>())

    /** 初始化加载 */
    override fun initCreate() {
        setTitle("我的打卡")

        // When UserModule holds no volunteer info, the avatar and name views keep their layout
        // defaults.
        UserModule.instance.volunteerInfoBean?.let { volunteerInfoBean ->
            mBinding.userIcon.loadCircleImage(
                this,
                volunteerInfoBean.headUrl.toNetUrl(),
                R.mipmap.com_headscu_con,
                R.mipmap.com_headscu_con
            )
            mBinding.userName.text = volunteerInfoBean.name
        }

        mBinding.layout.setOnClickListener {
            // The id goes out under the same "activityId" key this screen reads.
            IntentTool.internalStartActivity(
                this,
                ActivityInfoActivity::class.java,
                arrayOf<Pair<String, Any?>>("activityId" to activityId),
                false,
                false,
                0,
                0
            )
        }

        // Reformats the stored full timestamp to month-day and hour-minute, dropping the year and
        // seconds.
        mBinding.time.text = TimeUtils.formatTime(time, "yyyy-MM-dd HH:mm:ss", "MM-dd HH:mm")
        mBinding.content.text = content

        if (imageList.isNotEmpty()) {
            imageList.forEach { bean ->
                val image = ImageView(this)
                // The preview index is the view's position among imageLayout's children at click
                // time. It matches the list index only while imageLayout holds just these images,
                // added in list order.
                image.setOnClickListener { view ->
                    showPreviewImageInfo(mBinding.imageLayout.indexOfChild(view), imageList)
                }
                mBinding.imageLayout.addView(image)
                image.loadImageByProportion(0.33f, 1.0f, 104.0f)
                    .loadRoundCornerImage(
                        this,
                        bean.path.toAppNetUrl(),
                        8f,
                        R.drawable.f8_radius_8,
                        R.drawable.f8_radius_8
                    )

            }
        }

        // Each emission observed under this activity's lifecycle overwrites the cover, title and
        // address.
        val data = mViewModel.getActivityInfo(activityId)

        data.observe(this) {
            mBinding.activityCover.loadRoundCornerImage(
                this,
                it.cover.toNetUrl(),
                8f,
                R.mipmap.activity_cover_null,
                R.mipmap.activity_cover_null
            )
            mBinding.activityTitle.text = it.title
            mBinding.activityAddress.text = it.address
        }
    }

}
