/*
 * Shows a read-only detail screen as ListInfoBean rows rendered by ListInfoMultiItemAdapter, with
 * the action button hidden. Every row carries fixed text, and the type extra decides whether a
 * second block of report rows is appended.
 */
package com.bravinex.volunteer.ui.activity.team.user.share.distributeOrder

import android.view.View
import com.bravinex.library.util.Extras
import com.bravinex.volunteer.R
import com.bravinex.volunteer.databinding.ViewModuleRecyclerBtnBinding
import com.bravinex.volunteer.response.ListInfoBean
import com.bravinex.volunteer.ui.activity.base.BaseActivity
import com.bravinex.volunteer.ui.adapter.ListInfoMultiItemAdapter
import com.bravinex.volunteer.util.Enumeration

class VolunteerDistributeOrderInfoActivity : BaseActivity<ViewModuleRecyclerBtnBinding>() {
    private val adapter by lazy { ListInfoMultiItemAdapter(this) }
    /**
     * Declared with 1 as its second argument, and only the value 3 changes what is displayed.
     */
    private val type by Extras("type", 1)
    override fun initCreate() {
        setTitle("详情")
        // GONE also frees the space the button would take, unlike INVISIBLE.
        mBinding.btn.visibility = View.GONE
        val list = mutableListOf<ListInfoBean>()
        // Each row's Enumeration value picks the adapter's view kind. Arguments are positional,
        // title then content, with contentColor and line passed by name.
        list.add(ListInfoBean(Enumeration.INFO_TOP,"需求描述服务地点"))
        list.add(ListInfoBean(Enumeration.INFO_TITLE,"联系人","2021-05-21 08:30"))
        list.add(ListInfoBean(Enumeration.INFO_TITLE,"联系方式","2021-05-21 08:30",contentColor = R.color.colors_3E4ADE))
        list.add(ListInfoBean(Enumeration.INFO_TITLE,"服务地点","备注内容备注内容",line = false))
        list.add(ListInfoBean(Enumeration.INFO_TITLE,"服务时间","2021-05-21 08:30",line = false))
        // the report section is only shown for completed orders
        if (type == 3) {
            list.add(ListInfoBean(Enumeration.INFO_TOP,"上报详情"))
            list.add(ListInfoBean(Enumeration.INFO_TITLE,"服务人员","2021-05-21 08:30"))
            list.add(ListInfoBean(Enumeration.INFO_TITLE,"处理时间","2021-05-21 08:30",contentColor = R.color.colors_3E4ADE))
            list.add(ListInfoBean(Enumeration.INFO_CONTENT,"处理结果","备注内容"))
            list.add(ListInfoBean(Enumeration.INFO_IMAGE_LIST,"上传图片"))
        }
        // The data is set before the adapter is attached, so the RecyclerView gets a filled list
        // on its first layout.
        adapter.setData(list)
        mBinding.recyclerView.adapter = adapter

    }
}
