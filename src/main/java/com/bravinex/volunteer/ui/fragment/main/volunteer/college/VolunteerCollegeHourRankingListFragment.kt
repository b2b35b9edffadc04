/*
 * Shows the signed-in volunteer's study-time ranking: a header with their own avatar, name, rank
 * and study totals, and below it a paged list of ranked volunteers. initCreate attaches the list
 * adapter and then calls getData. getData does nothing unless UserModule holds a
 * volunteerInfoBean. When it does, getData registers LiveData observers on the view model,
 * requests the header figures by volunteerId and connects the refresh layout's paging to the
 * ranking request. searchType is public and is read on every page load.
 */
package com.bravinex.volunteer.ui.fragment.main.volunteer.college

import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import com.bravinex.library.ui.base.adapter.rv.CommonRecyclerAdapter
import com.bravinex.library.ui.base.fragment.ChsVMBaseFragment
import com.bravinex.library.util.loadCircleImage
import com.bravinex.volunteer.R
import com.bravinex.volunteer.databinding.FragmentCollegeVolunteerHourBinding
import com.bravinex.volunteer.response.business.trainingVideo.TrainingRankingBean
import com.bravinex.volunteer.util.finish
import com.bravinex.volunteer.util.loadPage
import com.bravinex.volunteer.util.showData
import com.bravinex.volunteer.util.toNetUrl
import com.bravinex.volunteer.util.UserModule
import com.bravinex.volunteer.viewModel.TrainingVideoViewModel

class VolunteerCollegeHourRankingListFragment :
    ChsVMBaseFragment<TrainingVideoViewModel, FragmentCollegeVolunteerHourBinding>() {

    /**
     * Read inside the loadPage callback, so a new value applies from the next page request onward,
     * not to rows already shown.
     */
    var searchType = "1"

    /**
     * Lazy, so requireContext is only called on first use in initCreate, after the fragment is
     * attached.
     */
    private val adapter: CommonRecyclerAdapter<TrainingRankingBean> by lazy {
        CommonRecyclerAdapter(requireContext(), R.layout.view_module_recycler_item_college_volunteer_hour_ranking) {
            // Rows 0 to 2 get a medal frame and hide the number. From row 3 on, the frame is
            // cleared and a 1-based rank is shown, so row 3 shows "4". Both branches reset what
            // the other sets because holders are recycled between positions.
            bindHolder { holder, item, itemPosition ->
                //头像数据
                if (itemPosition > 2) {
                    (holder.getView(R.id.icon) as ImageView).setBackgroundResource(0)
                    holder.setVisible(R.id.number, true)
                    holder.setText(R.id.number, (itemPosition + 1).toString())
                } else {
                    holder.setVisible(R.id.number, false)
                    when (itemPosition) {
                        0 -> (holder.getView(R.id.icon) as ImageView).setBackgroundResource(R.mipmap.my_paihang_txk_1)
                        1 -> (holder.getView(R.id.icon) as ImageView).setBackgroundResource(R.mipmap.my_paihang_txk_2)
                        2 -> (holder.getView(R.id.icon) as ImageView).setBackgroundResource(R.mipmap.my_paihang_txk_3)
                    }
                }

                // A null or blank name shows the placeholder text instead.
                holder.setText(R.id.title, if (item.name.isNullOrBlank()) "暂无" else item.name)

                //学习时长
                holder.setText(R.id.hour, "学习时长：${item.hour}h")

                //头像
                (holder.getView(R.id.image) as ImageView).loadCircleImage(
                    requireContext(),
                    item.headUrl.toNetUrl(),
                    R.mipmap.com_headscu_con,
                    R.mipmap.com_headscu_con
                )
            }
        }
    }

    /**
     * The layout manager and adapter are set before getData, so the list can show pages as soon as
     * the observers deliver them.
     */
    override fun initCreate() {
        mBinding.recyclerView.let {
            it.layoutManager = LinearLayoutManager(requireContext())
            it.adapter = adapter
        }

        getData()
    }

    private fun getData() {
        val userInfo = UserModule.instance.volunteerInfoBean
        // With no volunteer info, the header stays empty and no observers or requests are set up.
        userInfo?.let { bean ->
            //头像
            mBinding.userIcon.loadCircleImage(
                requireContext(),
                bean.headUrl.toNetUrl(),
                R.mipmap.com_headscu_con,
                R.mipmap.com_headscu_con
            )

            //用户昵称
            mBinding.userName.text = bean.name
            // Observers are registered on this fragment's lifecycle, and only then is the load for
            // this volunteerId issued.
            mViewModel.learningData().observe(this) {
                // Province rank is capped for display: 1200 shows "999+", while 999 shows "999".
                if (it.provinceRank > 999) {
                    mBinding.provinceRank.text = "999+"
                } else {
                    mBinding.provinceRank.text = it.provinceRank.toString()
                }
                mBinding.cityRank.text = "所在市排名：${bean.regionCityName}第${it.cityRank}名"
                mBinding.learningTrainingCount.text = "参与视频课程学习：${it.learningTrainingCount}门"
                mBinding.learningHourCount.text = "累计获取课时：${it.learningHourCount}"
                mBinding.learningTimeCount.text = "累计学习时长：${it.learningTimeCount}小时"
            }
            mViewModel.learningData(bean.volunteerId)

            // Any view-model error ends the refresh or load-more indicator, so it does not keep
            // spinning.
            mViewModel.error.observe(this) {
                mBinding.refreshLayout.finish()
            }

            //排行列表监听
            mViewModel.trainingVideoRankingList().observe(this) {
                // An empty page calls showEmpty, and the empty list is still passed on to
                // showData.
                if (it.isEmpty()) {
                    showEmpty()
                }
                adapter.showData(true, it)
                mBinding.refreshLayout.finish(false)
            }

            //分页加载排行
            val map = mutableMapOf<String, String>()
            map["personalId"] = bean.volunteerId.toString()
            // On each page request, the callback receives the page number and writes searchType
            // and pageNo into map before asking the view model for the ranking.
            mBinding.refreshLayout.loadPage {
                map["searchType"] = searchType
                map["pageNo"] = it.toString()
                mViewModel.volunteerTrainingVideoRanking()
            }
        }

    }


}
