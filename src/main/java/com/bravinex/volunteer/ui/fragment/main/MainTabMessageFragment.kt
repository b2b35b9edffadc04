package com.bravinex.volunteer.ui.fragment.main

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.bravinex.library.bus.LiveDataBus
import com.bravinex.library.bus.rxbus2.RxBus
import com.bravinex.library.bus.rxbus2.Subscribe
import com.bravinex.library.ui.base.adapter.rv.CommonRecyclerAdapter
import com.bravinex.library.ui.base.fragment.ChsVMBaseFragment
import com.bravinex.library.util.IntentTool
import com.bravinex.library.util.ShowDialogUtils
import com.bravinex.library.util.TimeUtils
import com.bravinex.library.util.dp2px
import com.bravinex.library.util.showConfirmDialogs
import com.bravinex.library.util.toast
import com.bravinex.volunteer.R
import com.bravinex.volunteer.databinding.FragmentMainTabMessageBinding
import com.bravinex.volunteer.response.business.message.MessageBean
import com.bravinex.volunteer.ui.activity.message.MessageInfoActivity
import com.bravinex.volunteer.ui.view.loading.NewsCallback
import com.bravinex.volunteer.util.Enumeration
import com.bravinex.volunteer.util.UserModule
import com.bravinex.volunteer.util.finish
import com.bravinex.volunteer.util.loadPage
import com.bravinex.volunteer.util.showData
import com.bravinex.volunteer.viewModel.MainNewViewModel
import com.yanzhenjie.recyclerview.SwipeMenuBridge
import com.yanzhenjie.recyclerview.SwipeMenuItem
import com.yanzhenjie.recyclerview.SwipeRecyclerView
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class MainTabMessageFragment :
  ChsVMBaseFragment<MainNewViewModel, FragmentMainTabMessageBinding>(false, false) {
  private var menuBridge: SwipeMenuBridge? = null
  private var messageCount = 0
  private val adapter by lazy {
    CommonRecyclerAdapter<MessageBean>(
      requireContext(), R.layout.view_module_recycler_item_main_message
    ) {
      bindHolder { holder, bean, _ ->
        holder.setText(R.id.content, bean.content)
        holder.setTextColor(
          R.id.content, if (bean.status == 0) R.color.item_title else R.color.loading_title
        )
        holder.setText(
          R.id.time, TimeUtils.formatTime(bean.createTime, "yyyy-MM-dd HH:mm:ss", "MM-dd")
        )
      }
    }
  }
  private var selectPos: Int = -1

  companion object {
    fun newInstance(): MainTabMessageFragment {
      return MainTabMessageFragment()
    }
  }

  override fun initCreate() {
    RxBus.getInstance().register(this)
    initLoadingView(mBinding.refreshLayout)
    mViewModel.mDialog.observe(this) {
      ShowDialogUtils.instance.dialog(it, requireContext())
    }
    mViewModel.count().observe(this) {
      messageCount = it
      mBinding.messageCount.text = "($it)"
      LiveDataBus.instance.post("MainMessageCount", it)
    }
    mViewModel.delete().observe(this) {
      if (adapter.data[selectPos].status == 0) {
        messageCount--
        mBinding.messageCount.text = "($messageCount)"
        LiveDataBus.instance.post("MainMessageCount", messageCount)
      }
      menuBridge?.closeMenu()
      adapter.remove(selectPos)
      selectPos = -1
    }
    mViewModel.success.observe(this) {
      //全部修改为已读
      if (it != null && it == 1) {
        messageCount = 0
        adapter.notifyDataSetChanged()
      } else {
        messageCount--
        if (selectPos != -1) {
          adapter.data[selectPos].status = 1
          adapter.notifyItemChanged(selectPos)
        }
      }
      if (messageCount < 0) {
        messageCount = 0
      }
      mBinding.messageCount.text = "($messageCount)"
      LiveDataBus.instance.post("MainMessageCount", messageCount)
    }
    mBinding.messageClear.setOnClickListener {
      if (adapter.data.isEmpty()) {
        toast("暂无消息")
        return@setOnClickListener
      }
      requireContext().showConfirmDialogs(
        "提示",
        "是否确认将所有消息设置为已读？",
        mListener = {
          onConfirmCallBack {
            //设置为已读，调用接口
            adapter.data.forEach { bean ->
              if (bean.status == 0) {
                bean.status = 1
              }
            }
            mViewModel.updateAll()
          }
        })
    }
    adapter.setOnItemListener {
      onItemClick { _, bean, pos ->
        IntentTool.internalStartActivity(
          activity!!, MessageInfoActivity::class.java, arrayOf(
            "content" to bean.content, "time" to bean.createTime
          ), false, false, 0, 0
        )
        if (bean.status == 0) {
          //未读
          selectPos = pos
          mViewModel.updateMsg(bean.id.toString(), false)
        }
      }
    }
    mBinding.recyclerView.setSwipeMenuCreator { _, menu, _ ->
      val deleteItem = SwipeMenuItem(requireContext()).setText("删除").setHeight(dp2px(78f))
        .setWidth(dp2px(72f))
        .setImage(R.mipmap.com_iocn_del).setTextColorResource(R.color.white).setTextSize(12)
        .setBackgroundColorResource(R.color.main_home_message_bg_2)
      menu.addMenuItem(deleteItem)
    }
    mBinding.recyclerView.setOnItemMenuClickListener { menuBridge, adapterPosition ->
      if (menuBridge.direction == SwipeRecyclerView.RIGHT_DIRECTION) {
        this.menuBridge = menuBridge
        selectPos = adapterPosition
        mViewModel.deleteMsg(adapter.data[adapterPosition].id.toString())
      }
    }
    mBinding.recyclerView.adapter = adapter
    lifecycleScope.launch {
      delay(200)
      mLoadService.showCallback(NewsCallback::class.java)
      getData()
    }
  }

  @Subscribe(code = Enumeration.RX_REFRESH_LOGIN)
  fun refreshLogin(type: String) {
    getData()
  }

  @Subscribe(code = Enumeration.RX_LOGIN_OUT)
  fun loginOut(type: String) {
    mBinding.messageCount.text = "(0)"
    adapter.clear()
    mBinding.image1.visibility = View.GONE
    mBinding.messageClear.visibility = View.GONE
    lifecycleScope.launch {
      delay(200)
      mLoadService.showCallback(NewsCallback::class.java)
    }
  }

  private fun getData() {
    val userBean = UserModule.instance.userBean ?: return
    if (userBean.userType == 3) {
      return
    }
    showSuccess()
    mViewModel.error.observe(this) {
      mBinding.refreshLayout.finish()
    }
    mViewModel.messageList().observe(this) {
      if (it.count > 0 && mBinding.messageClear.visibility == View.GONE) {
        mBinding.image1.visibility = View.VISIBLE
        mBinding.messageClear.visibility = View.VISIBLE
      }
      if (it.refresh && it.list.isEmpty()) {
        mLoadService.showCallback(NewsCallback::class.java)
      }
      mBinding.refreshLayout.finish(it.loadMore)
      adapter.showData(it.refresh, it.list)
    }
    mBinding.refreshLayout.loadPage {
      mViewModel.messageCount(false)
      mViewModel.getMessageList(it)
    }
  }

  override fun onDestroyView() {
    super.onDestroyView()
    RxBus.getInstance().unRegister(this)
  }
}
