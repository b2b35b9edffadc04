/*
 * Shows one volunteer's sign-in and sign-out times for an activity, grouped by date. `initCreate`
 * attaches the adapter and observes the view model's record data. It then starts the request with
 * the activity and volunteer ids taken from the intent extras. The observer fills the header
 * either from the response or, in one case, from the cached user info. It also regroups the
 * records into one single-entry map per date, which `bindHolder` expands into one text line per
 * record.
 */
package com.bravinex.volunteer.ui.activity.activity

import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bravinex.library.ui.base.adapter.rv.CommonRecyclerAdapter
import com.bravinex.library.ui.config.SystemStatusConfig
import com.bravinex.library.ui.view.FlowLayout
import com.bravinex.library.util.Extras
import com.bravinex.library.util.TimeUtils
import com.bravinex.library.util.loadCircleImage
import com.bravinex.volunteer.R
import com.bravinex.volunteer.databinding.ActivitySignInfoActivityBinding
import com.bravinex.volunteer.ui.activity.base.BaseVMActivity
import com.bravinex.volunteer.util.UserModule
import com.bravinex.volunteer.util.toNetUrl
import com.bravinex.volunteer.viewModel.ActivityViewModel

/**
 * 签到明细
 * */
class ActivitySignInfoActivity : BaseVMActivity<ActivityViewModel, ActivitySignInfoActivityBinding>() {
    /**
     * Each item is a map whose key is a dash-separated date; parts 0, 1 and 2 become the year and
     * month-day labels. A key with fewer than three parts would throw on indexing.
     */
    private val adapter by lazy {
        CommonRecyclerAdapter<Map<String, List<Map<String, String>>>>(this, R.layout.view_module_recycler_item_team_activity_sign_info, ArrayList()) {
            bindHolder { holder, bean, _ ->
                holder.getView<FlowLayout>(R.id.layout).removeAllViews()
                for ((key, value) in bean) {
                    val split = key.split("-")
                    holder.setText(R.id.time, "${split[1]}-${split[2]}")
                    holder.setText(R.id.year, "${split[0]}")
                    for (item in value) {
                        for ((key1, value1) in item) {
                            val textView = TextView(this@ActivitySignInfoActivity)
                            // Any key other than "signout" is labeled as a sign-in. The value is
                            // parsed with the full date-time pattern and shown as time only.
                            textView.text = "${if (key1 == "signout") "已签退" else "已签到"}: ${TimeUtils.formatTime(value1, "yyyy-MM-dd HH:mm:ss", "HH:mm:ss")}"
                            textView.setTextColor(ContextCompat.getColor(this@ActivitySignInfoActivity, if (key1 == "signout") R.color.main_home_search_hint else R.color.colors_38BA2D))
                            textView.textSize = 14F
                            // A width of -1 and a height of -2 mean match parent by wrap content,
                            // so each record fills its own line.
                            textView.layoutParams = ViewGroup.LayoutParams(-1, -2)
                            holder.getView<FlowLayout>(R.id.layout).addView(textView)
                        }
                    }
                }
            }
        }
    }

    /**
     * Both ids default to 0 when the extra is absent.
     */
    private val activityId by Extras("activityId", 0)
    private val volunteerId by Extras("volunteerId", 0)
    private val type:Int by Extras("type", 0)

    override fun getSystemStatusConfig(): SystemStatusConfig =
        super.getSystemStatusConfig().setTranslucentStatus(true)

    override fun initCreate() {
        val layout = mBinding.layout
        initLoading(layout)
        setTitle("签到明细")

        mBinding.recyclerView.adapter = adapter
        mViewModel.activityRecordList().observe(this) {
            val data = ArrayList<Map<String, List<Map<String, String>>>>()
            if (it != null) {
                // With `type` 1 and a blank name, the header falls back to the logged-in user's
                // cached info, and only the empty state is shown.
                if (type == 1 && it.volunteerName.isBlank()) {
                    UserModule.instance.volunteerInfoBean?.let { bean ->
                        mBinding.ratingBar.rating = bean.starRating.toFloat()
                        mBinding.userGender.setBackgroundResource(if (bean.gender == "1") R.mipmap.me_img_male2 else R.mipmap.me_img_male)
                        mBinding.userName.text = bean.name
                        mBinding.userIcon.loadCircleImage(this@ActivitySignInfoActivity, bean.headUrl.toNetUrl(), R.mipmap.com_headscu_con, R.mipmap.com_headscu_con)
                    }
                    showEmpty("暂无签到记录")
                } else {
                    mBinding.ratingBar.rating = it.starRating.toFloat()
                    mBinding.userGender.setBackgroundResource(if (it.gender == "1") R.mipmap.me_img_male2 else R.mipmap.me_img_male)
                    mBinding.userName.text = it.volunteerName
                    mBinding.userIcon.loadCircleImage(this@ActivitySignInfoActivity, it.headUrl.toNetUrl(), R.mipmap.com_headscu_con, R.mipmap.com_headscu_con)
                    //按日期分组
                    val hashMap = LinkedHashMap<String, MutableList<Map<String, String>>>()
                    // Every entry of `signTimeList` maps a date to one record. The `LinkedHashMap`
                    // keeps dates in first-seen order, and repeated dates append to the same list.
                    it.signTimeList.forEach { item ->
                        for (re in item) {
                            val key = re.key
                            val value = re.value
                            if (hashMap.containsKey(key)) {
                                hashMap[key]?.add(value)
                            } else {
                                hashMap[key] = ArrayList<Map<String, String>>().also { list ->
                                    list.add(value)
                                }
                            }
                        }
                    }
                    // Each date is wrapped in its own one-entry map, so the adapter builds exactly
                    // one row per date.
                    hashMap.forEach { (date, list) ->
                        val map = LinkedHashMap<String, List<Map<String, String>>>()
                        map[date] = list
                        data.add(map)
                    }
                    adapter.addAll(data)
                }
            }
        }
        // The request is fired after the observer is registered, so its result reaches the
        // callback above.
        mViewModel.activityRecruitRecordList(activityId, volunteerId)
    }
}
