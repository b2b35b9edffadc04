/*
 * Shows a two-column grid of training certificates for the current volunteer, filtered by a type
 * argument and a search text. initCreate sets up the grid, spacing, search actions and item
 * clicks, then calls getData. getData registers observers on the view model and gives the refresh
 * layout a loader that requests pages for the volunteer id, type and current search text. Each
 * observed result either replaces or extends the adapter's items, while errors only end the
 * refresh indicator. Searching clears the list and starts an auto refresh, so the loader runs
 * again with the new text.
 */
package com.bravinex.volunteer.ui.fragment.main.volunteer.college

import android.os.Bundle
import android.util.SparseArray
import android.view.inputmethod.EditorInfo
import androidx.recyclerview.widget.GridLayoutManager
import com.bravinex.library.ui.base.adapter.rv.CommonRecyclerAdapter
import com.bravinex.library.ui.base.fragment.ChsVMBaseFragment
import com.bravinex.library.ui.view.item.MyItemDecoration
import com.bravinex.library.util.Extras
import com.bravinex.library.util.IntentTool
import com.bravinex.library.util.dp2px
import com.bravinex.volunteer.R
import com.bravinex.volunteer.databinding.FragmentVolunteerCollegeCertificateBinding
import com.bravinex.volunteer.response.business.trainingVideo.TrainingVideoCertificateBean
import com.bravinex.volunteer.ui.activity.volunteer.college.VolunteerCollegeCertificateInfoActivity
import com.bravinex.volunteer.util.UserModule
import com.bravinex.volunteer.util.finish
import com.bravinex.volunteer.util.loadPage
import com.bravinex.volunteer.util.showData
import com.bravinex.volunteer.viewModel.TrainingVideoViewModel

/**
 * 志愿者学院 证书列表
 * */
class VolunteerCollegeCertificateListFragment :
    ChsVMBaseFragment<TrainingVideoViewModel, FragmentVolunteerCollegeCertificateBinding>() {
    /**
     * Read from the "type" argument that newInstance stores, with 1 as the fallback when no
     * argument is set; only type 1 opens the detail screen on click.
     */
    private val type: Int by Extras("type", 1)

    companion object {
        fun newInstance(type: Int): VolunteerCollegeCertificateListFragment {
            val fragment = VolunteerCollegeCertificateListFragment()
            val bundle = Bundle()
            bundle.putInt("type", type)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Lazy because requireContext needs the fragment to be attached; the first access happens in
     * initCreate.
     */
    private val adapter by lazy {
        CommonRecyclerAdapter<TrainingVideoCertificateBean>(
            requireContext(),
            R.layout.view_module_recycler_item_college_volunteer_certificate
        )
        {
            bindHolder { holder, item, _ ->
                holder.setText(R.id.title, item.trainingName)
            }
        }
    }

    override fun initCreate() {
        initLoadingView(mBinding.loading)
        mBinding.recyclerView.layoutManager = GridLayoutManager(requireContext(), 2)
        val space = 16f.dp2px()
        val mSparseArray = SparseArray<MyItemDecoration.ItemDecorationProps>()
        mSparseArray.put(
            0,
            MyItemDecoration.ItemDecorationProps(space, space, true, true)
        )
        mBinding.recyclerView.addItemDecoration(
            MyItemDecoration(
                mSparseArray
            )
        )
        mBinding.recyclerView.adapter = adapter

        // The keyboard's search action reuses the button's click handler, so both paths clear and
        // reload the same way; returning true marks the action as handled.
        mBinding.search.editText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                mBinding.btnSearch.performClick()
                true
            } else false
        }
        mBinding.btnSearch.setOnClickListener {
            // Clearing and calling showSuccess before autoRefresh drops stale results and resets
            // the loading view after an earlier showEmpty.
            adapter.clear()
            showSuccess()
            mBinding.refreshLayout.autoRefresh()
        }
        adapter.setOnItemListener {
            onItemClick { _, item, _ ->
                if (type == 1)
                    IntentTool.internalStartActivity(
                        activity!!,
                        VolunteerCollegeCertificateInfoActivity::class.java,
                        arrayOf("bean" to item),
                        false,
                        false,
                        0,
                        0
                    )
            }
        }
        getData()
    }

    private fun getData() {
        val user = UserModule.instance.volunteerInfoBean
        // Without a volunteer, no observers or loader are registered, so no request is ever made.
        if (user == null) return
        mViewModel.error.observe(this) {
            mBinding.refreshLayout.finish()
        }
        mViewModel.trainingVideoCertificateList().observe(this) { data ->
            if (data.refresh && data.list.isEmpty())
                showEmpty()
            adapter.showData(
                data.refresh,
                data.list
            )
            mBinding.refreshLayout.finish(data.loadMore)
        }
        // The search text is read on every load, so a reload after editing the box uses the new
        // query.
        mBinding.refreshLayout.loadPage { // 加载更多数据
            mViewModel.volunteerTrainingCertificateList(
                user.volunteerId,
                type,
                mBinding.search.text(),
                it
            )
        }
    }
}
