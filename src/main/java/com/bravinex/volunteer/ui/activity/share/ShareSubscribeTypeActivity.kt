/*
 * Shows the service categories from the "service_category" dictionary as a grid, each with an
 * icon. Tapping a category opens the subscription list for that category.
 */
package com.bravinex.volunteer.ui.activity.share

import com.bravinex.library.ui.base.adapter.list.BaseListAdapter
import com.bravinex.library.util.IntentTool
import com.bravinex.volunteer.R
import com.bravinex.volunteer.databinding.ActivityShareSubscribeTypeBinding
import com.bravinex.volunteer.response.db.DictBean
import com.bravinex.volunteer.ui.activity.base.BaseVMActivity
import com.bravinex.volunteer.util.showFloatingView
import com.bravinex.volunteer.viewModel.DictToolViewModel

/**
 * 预约服务类型
 */
class ShareSubscribeTypeActivity : BaseVMActivity<DictToolViewModel, ActivityShareSubscribeTypeBinding>() {

    override fun initCreate() {
        setTitle("预约服务")

        initLoading(mBinding.gridView)

        mBinding.gridView.adapter = adapter

        mBinding.gridView.setOnItemClickListener { adapterView, view, i, l ->
            val item = adapterView.adapter.getItem(i) as DictBean
            // The label becomes the list screen's title, and the value becomes the serviceCategory
            // that the list screen reads from its extras and sends with each page request.
            val extras =
                arrayOf("title" to item.label, "serviceCategory" to item.value)
            IntentTool.internalStartActivity(
                this,
                ShareSubscribeListActivity::class.java,
                extras,
                false,
                false,
                0,
                0
            )
        }

        mViewModel.getDictList("service_category").observe(this) {
            // The !! throws if the dictionary result arrives as null; otherwise the grid's data is
            // replaced as a whole and then redrawn.
            adapter.setData(it!!)
            adapter.notifyDataSetChanged()
        }

        mBinding.root.showFloatingView(this)
    }

    private val adapter: BaseListAdapter<DictBean> by lazy {
        BaseListAdapter<DictBean>(
            this, R.layout.view_module_list_item_share_type
        ) { holder, bean, _ ->
            holder.setText(R.id.title, bean.label)
            // Icons are chosen by exact match on the category value; any value not listed here
            // gets reservation_zl_icon.
            when (bean.value) {
                "yiliaoweisheng" -> {
                    holder.setImageResource(R.id.image, R.mipmap.reservation_yl_icon)
                }
                "yiqingfangkong" -> {
                    holder.setImageResource(R.id.image, R.mipmap.reservation_yq_icon)
                }
                "jiaotonganquan" -> {
                    holder.setImageResource(R.id.image, R.mipmap.reservation_jt_icon)
                }
                "shequfuwu" -> {
                    holder.setImageResource(R.id.image, R.mipmap.reservation_sq_icon)
                }
                "jiadianweixiu" -> {
                    holder.setImageResource(R.id.image, R.mipmap.reservation_jd_icon)
                }
                else -> {
                    holder.setImageResource(R.id.image, R.mipmap.reservation_zl_icon)
                }
            }
        }
    }
}
