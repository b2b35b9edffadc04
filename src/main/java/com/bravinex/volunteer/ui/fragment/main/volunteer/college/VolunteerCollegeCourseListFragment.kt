/*
 * Shows the logged-in volunteer's training courses in a pageable list, with an invitation-code
 * search box shown only when type is 1. initCreate sets up the list, item taps that open the
 * course detail screen, and the search action, then calls getData. getData registers observers on
 * the view model and gives the refresh layout a page loader. Each page request fills one shared
 * map and calls either invitationList or volunteerTrainingVideoList, and results come back through
 * trainingVideoList. Nothing is observed or loaded when no volunteer info is stored.
 */
package com.bravinex.volunteer.ui.fragment.main.volunteer.college

import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.recyclerview.widget.LinearLayoutManager
import com.bravinex.library.ui.base.adapter.rv.CommonRecyclerAdapter
import com.bravinex.library.ui.base.fragment.ChsVMBaseFragment
import com.bravinex.library.util.Extras
import com.bravinex.library.util.IntentTool
import com.bravinex.library.util.loadRoundCornerImage
import com.bravinex.volunteer.R
import com.bravinex.volunteer.databinding.FragmentVolunteerCollegeCourseBinding
import com.bravinex.volunteer.response.business.trainingVideo.TrainingVideoInfoBean
import com.bravinex.volunteer.ui.activity.college.CollegeInfoMainActivity
import com.bravinex.volunteer.util.UserModule
import com.bravinex.volunteer.util.finish
import com.bravinex.volunteer.util.loadPage
import com.bravinex.volunteer.util.showData
import com.bravinex.volunteer.util.toNetUrl
import com.bravinex.volunteer.viewModel.TrainingVideoViewModel

/**
 * 描述 :志愿者学院课程列表相关 1-邀请码课程，其他-志愿者课程
 */
class VolunteerCollegeCourseListFragment  : ChsVMBaseFragment<TrainingVideoViewModel,FragmentVolunteerCollegeCourseBinding>(){
	/*数据集*/
	private val adapter by lazy { CommonRecyclerAdapter<TrainingVideoInfoBean>(requireContext(), R.layout.view_module_recycler_item_college_volunteer_course) {
			bindHolder { holder, item, position ->
				holder.setText(R.id.title,item.title)
				holder.setText(R.id.type,item.videoCategoryName)
				holder.setText(R.id.tag,"共${item.hour}课时")
				holder.setText(R.id.count,"共${item.hour.toInt()}个视频")
				(holder.getView(R.id.progressBar) as ProgressBar).progress=(item.progress*100).toInt()
				holder.setText(R.id.progress,"进度：${(item.progress*100).toInt()}%")
				(holder.getView(R.id.image) as ImageView).loadRoundCornerImage(requireContext(),item.poster.toNetUrl(),4f,R.mipmap.college_null,R.mipmap.college_null)
			}
		}
	}


	/**
	 * Read from the argument bundle under the key newInstance writes, and defaults to 1 when
	 * absent.
	 */
	val type by Extras("type",1)



	override fun initCreate() {
		initLoadingView(mBinding.loading)
		mBinding.searchLayout.visibility=if(type==1) View.VISIBLE else View.GONE
		mBinding.recyclerView.layoutManager= LinearLayoutManager(requireContext())
		mBinding.recyclerView.adapter=adapter
		adapter.setOnItemListener {
			onItemClick { view, item, position ->
				IntentTool.internalStartActivity(activity!!,CollegeInfoMainActivity::class.java,
					arrayOf(Pair("bean",item)
					,Pair("volunteerTag",true)),false,false,0,0)
			}
		}
		mBinding.search.editText.setOnEditorActionListener { v, actionId, event ->
			if (actionId == EditorInfo.IME_ACTION_SEARCH) {
				// The keyboard search key reuses the button handler so the blank check lives in
				// one place, and returning true consumes the event.
				mBinding.btnSearch.performClick()
				return@setOnEditorActionListener true
			}
			false
		}
		mBinding.btnSearch.setOnClickListener {
			if (mBinding.search.checkEditNotBlank("请输入邀请码")) {
				// Clears any empty or error state first, so a new search for a valid code isn't
				// hidden behind the previous empty view.
				showSuccess()
				mBinding.refreshLayout.autoRefresh()
			}
		}
		getData()
	}


	private  fun getData(){
		val bean=UserModule.instance.volunteerInfoBean
		if(bean!=null){
			mViewModel.error.observe(this){
				// Ends the refresh or load-more spinner on failure so the layout doesn't stay
				// stuck loading.
				mBinding.refreshLayout.finish()
			}
			mViewModel.trainingVideoList().observe(this){
				// The empty view is shown only for a first-page refresh with no rows, and an empty
				// later page only ends loading.
				if (it.refresh&&it.list.isEmpty()) showEmpty()
				adapter.showData(it.refresh,it.list)
				mBinding.refreshLayout.finish(it.loadMore)
			}
			// This map is reused for every page, so pageNo and title are overwritten on each
			// request rather than accumulated.
			val map = mutableMapOf<String, String>()
			map["personalId"]=bean.volunteerId.toString()
			map["searchType"]=type.toString()
			mBinding.refreshLayout.loadPage { page ->
				map["pageNo"] = page.toString()
				if(type==1){
					// The search text is read again on every page request, so paging continues
					// with the code that is in the box at that moment.
					map["title"]=mBinding.search.text()
					mViewModel.invitationList(map,page)
				}else mViewModel.volunteerTrainingVideoList(map,page)
			}
		}
	}
	companion object{
		fun newInstance(type:Int): VolunteerCollegeCourseListFragment {
			val foodMainFragment = VolunteerCollegeCourseListFragment()
			val bundle=Bundle()
			bundle.putInt("type",type)
			foodMainFragment.arguments=bundle
			return foodMainFragment
		}
	}
}
