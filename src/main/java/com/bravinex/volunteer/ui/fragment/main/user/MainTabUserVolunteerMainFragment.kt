/*
 * Renders the signed-in volunteer's profile tab and routes its buttons and menu rows to other
 * screens. initCreate first registers observers for head-image updates, card status, dialogs and
 * Wx-unbind success. It then calls initView with the bean cached in UserModule, if there is one.
 * initView stores that bean, fills the header, fires the card-status request and builds a fixed
 * 13-row menu whose click positions map one-to-one to screens. After the Wx-bind screen returns,
 * the result callback re-runs initView from UserModule's bean. onDestroyView removes the
 * head-image channel that initCreate observes.
 */
package com.bravinex.volunteer.ui.fragment.main.user

import android.app.Activity
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Observer
import com.bravinex.library.bus.LiveDataBus
import com.bravinex.library.bus.rxbus2.RxBus
import com.bravinex.library.ui.base.adapter.rv.CommonRecyclerAdapter
import com.bravinex.library.ui.base.fragment.ChsVMBaseFragment
import com.bravinex.library.util.IntentTool
import com.bravinex.library.util.ShowDialogUtils
import com.bravinex.library.util.loadCircleImage
import com.bravinex.library.util.showConfirmDialogs
import com.bravinex.library.util.toast
import com.bravinex.volunteer.R
import com.bravinex.volunteer.databinding.FragmentUserVolunteerMainBinding
import com.bravinex.volunteer.module.HttpModule
import com.bravinex.volunteer.response.UserItem
import com.bravinex.volunteer.response.business.volunteer.VolunteerInfoBean
import com.bravinex.volunteer.ui.activity.AppInfoActivity
import com.bravinex.volunteer.ui.activity.WebViewActivity
import com.bravinex.volunteer.ui.activity.team.ServiceActivityListActivity
import com.bravinex.volunteer.ui.activity.team.ServiceHourListActivity
import com.bravinex.volunteer.ui.activity.volunteer.VolunteerBindWxActivity
import com.bravinex.volunteer.ui.activity.volunteer.VolunteerCodeActivity
import com.bravinex.volunteer.ui.activity.volunteer.VolunteerEditPassWordActivity
import com.bravinex.volunteer.ui.activity.volunteer.VolunteerEditPhoneActivity
import com.bravinex.volunteer.ui.activity.volunteer.VolunteerInfoActivity
import com.bravinex.volunteer.ui.activity.volunteer.VolunteerServiceActivity
import com.bravinex.volunteer.ui.activity.volunteer.activity.VolunteerActivityListActivity
import com.bravinex.volunteer.ui.activity.volunteer.card.VolunteerCardTypeListActivity
import com.bravinex.volunteer.ui.activity.volunteer.clock.VolunteerClockInListActivity
import com.bravinex.volunteer.ui.activity.volunteer.coupons.VolunteerCouponsListActivity
import com.bravinex.volunteer.ui.activity.volunteer.distributeOrder.VolunteerDistributeOrderListActivity
import com.bravinex.volunteer.ui.activity.volunteer.share.VolunteerShareListActivity
import com.bravinex.volunteer.ui.activity.volunteer.share.VolunteerShareTypeActivity
import com.bravinex.volunteer.ui.activity.volunteer.team.VolunteerTeamInviteListActivity
import com.bravinex.volunteer.ui.activity.volunteer.team.VolunteerTeamListActivity
import com.bravinex.volunteer.ui.activity.volunteer.wish.VolunteerWishListActivity
import com.bravinex.volunteer.util.Enumeration
import com.bravinex.volunteer.util.UserModule
import com.bravinex.volunteer.util.showPreview
import com.bravinex.volunteer.util.toNetUrl
import com.bravinex.volunteer.viewModel.CardViewModel
import com.bravinex.volunteer.viewModel.VolunteerViewModel

/**
 * Binds VolunteerViewModel as mViewModel for dialogs and Wx unbinding, while the card status comes
 * from a separate CardViewModel.
 */
class MainTabUserVolunteerMainFragment :
    ChsVMBaseFragment<VolunteerViewModel, FragmentUserVolunteerMainBinding>() {

    /**
     * Created lazily, so the first access in initCreate's observe call builds it, before initView
     * sends any card-status request.
     */
    private val cardViewModel by lazy { getFragmentViewModel(CardViewModel::class.java) }

    /**
     * Set only by initView. The Wx-bind click listener installed by the unbind-success observer
     * reads it, so initView must have run before that listener fires.
     */
    private lateinit var volunteerInfoBean: VolunteerInfoBean
    /**
     * The observers are registered before initView runs at the end of this method, so the
     * card-status result triggered inside initView already has a listener.
     */
    override fun initCreate() {
        mBinding.run {
            // Observed with the fragment as owner, so a head-image change published elsewhere
            // redraws the avatar while this fragment is alive.
            LiveDataBus.instance.with("updateHeadUrl", VolunteerInfoBean::class.java)
                .observe(this@MainTabUserVolunteerMainFragment, Observer { bean ->
                    userIcon.loadCircleImage(
                        requireContext(),
                        bean.headUrl.toNetUrl(),
                        R.mipmap.com_headscu_con,
                        R.mipmap.com_headscu_con
                    )
                    // Replaces the preview listener that initView set, so tapping the avatar
                    // previews the newly published head URL rather than the bean's old one.
                    userIcon.setOnClickListener {
                        requireContext().showPreview(
                            0,
                            bean.headUrl
                        )
                    }
                })

            // Shows only a placeholder toast and opens no screen.
            btnIntegral.setOnClickListener {
                "敬请期待...".toast()
            }
            // Logout happens only after confirmation, and this fragment just sends the event
            // without doing any local sign-out work itself.
            btnLoginOut.setOnClickListener {
                requireContext().showConfirmDialogs("退出登录", "是否确认退出登录？", mListener = {
                    onConfirmCallBack {
                        // Broadcast the logout event
                        RxBus.getInstance().send(Enumeration.RX_LOGIN_OUT, "1")
                    }
                })
            }
            // Maps the card status to the card button. The value 1 gives the me_banner_card
            // background and 2 gives the _sl variant. Any other value, for example 0 or 3, leaves
            // the background alone and instead makes the button open the card type list.
            cardViewModel.mSuccess.observe(this@MainTabUserVolunteerMainFragment, Observer {
                if (it == 1) {
                    btnCard.setBackgroundResource(R.mipmap.me_banner_card)
                } else if (it == 2) {
                    btnCard.setBackgroundResource(R.mipmap.me_banner_card_sl)
                } else {
                    // Only this branch attaches a click listener, so for statuses 1 and 2 the
                    // button keeps whatever listener it already had, if any.
                    btnCard.setOnClickListener {
                        IntentTool.internalStartActivity(
                            activity!!,
                            VolunteerCardTypeListActivity::class.java,
                            arrayOf(),
                            false,
                            false,
                            0,
                            0
                        )
                    }
                }
            })
            // Forwards each dialog value from the view model to ShowDialogUtils for display.
            mViewModel.mDialog.observe(this@MainTabUserVolunteerMainFragment, Observer {
                ShowDialogUtils.instance.dialog(it!!, requireContext())
            })
            // Reacts only to the value 11, which follows an unbind. Other success values are
            // ignored here.
            mViewModel.success.observe(this@MainTabUserVolunteerMainFragment, Observer {

                // Flips the button back to its bind state without re-running initView, so the
                // stored bean's unionId is not re-read at this point.
                if (it == 11) {
                    "微信绑定已解除".toast()
                    btnBindWx.text = "绑定微信"
                    // Matches the bind listener set in initView, launching through
                    // registerActivity so that a successful bind refreshes the view.
                    btnBindWx.setOnClickListener {
                        val intent = Intent(activity, VolunteerBindWxActivity::class.java)
                        intent.putExtra("type", 0)
                        intent.putExtra("loginType", 1)
                        intent.putExtra("loginName", volunteerInfoBean.loginName)
                        registerActivity.launch(intent)
                    }
                }

            })
            // With no cached bean, nothing is filled in, and volunteerInfoBean and adapter stay
            // unassigned.
            UserModule.instance.volunteerInfoBean?.let {
                initView(it)
            }
        }
    }

    /**
     * Safe to call more than once. Each call reassigns every listener, sends another card-status
     * request and builds a fresh adapter, which the activity-result callback relies on.
     */
    private fun initView(volunteerInfoBean: VolunteerInfoBean) {
        this.volunteerInfoBean = volunteerInfoBean
        mBinding.run {
            benCode.setOnClickListener {
                IntentTool.internalStartActivity(
                    activity!!,
                    VolunteerCodeActivity::class.java,
                    arrayOf("type" to 1),
                    false,
                    false,
                    0,
                    0
                )
            }
            // Previews the head URL of the bean passed in. A later "updateHeadUrl" event swaps
            // this listener out.
            userIcon.setOnClickListener {
                requireContext().showPreview(
                    0,
                    volunteerInfoBean.headUrl
                )
            }
            btnCoupons.setOnClickListener {
                IntentTool.internalStartActivity(
                    activity!!,
                    VolunteerCouponsListActivity::class.java,
                    arrayOf(),
                    false,
                    false,
                    0,
                    0
                )
            }
            btnEditPassWord.setOnClickListener {
                IntentTool.internalStartActivity(
                    activity!!,
                    VolunteerEditPassWordActivity::class.java,
                    arrayOf("type" to 1),
                    false,
                    false,
                    0,
                    0
                )
            }
            // A blank unionId, meaning empty or whitespace only, is treated as not bound. Anything
            // else offers unbinding.
            if (volunteerInfoBean.unionId.isBlank()) {
                btnBindWx.text = "绑定微信"
                // Passes type 0, loginType 1 and the login name to the bind screen. The result is
                // handled by registerActivity.
                btnBindWx.setOnClickListener {
                    val intent = Intent(activity, VolunteerBindWxActivity::class.java)
                    intent.putExtra("type", 0)
                    intent.putExtra("loginType", 1)
                    intent.putExtra("loginName", volunteerInfoBean.loginName)
                    registerActivity.launch(intent)
                }
            } else {
                btnBindWx.text = "解绑微信"
                btnBindWx.setOnClickListener {

                    // Uses the nullable context, so a click after detachment shows nothing instead
                    // of throwing.
                    context?.showConfirmDialogs("微信解绑", "是否确认解除微信绑定？", mListener = {
                        onConfirmCallBack {
                            // Sends the bound unionId for unbinding. The UI change happens only
                            // when the success observer in initCreate receives 11.
                            mViewModel.volunteerWxUnBind(volunteerInfoBean.unionId)
                        }
                    })
                }
            }
            btnHourList.setOnClickListener {
                IntentTool.internalStartActivity(
                    activity!!,
                    ServiceHourListActivity::class.java,
                    arrayOf("type" to 1),
                    false,
                    false,
                    0,
                    0
                )
            }
            btnActivityList.setOnClickListener {
                IntentTool.internalStartActivity(
                    activity!!,
                    ServiceActivityListActivity::class.java,
                    arrayOf("type" to 1),
                    false,
                    false,
                    0,
                    0
                )
            }
            // The reply arrives asynchronously through cardViewModel.mSuccess, which may change
            // btnCard again after the isCard-based image set below.
            cardViewModel.volunteerCardStatus(volunteerInfoBean.no)
            userName.text = volunteerInfoBean.name
            userIcon.loadCircleImage(
                requireContext(),
                volunteerInfoBean.headUrl.toNetUrl(),
                R.mipmap.com_headscu_con,
                R.mipmap.com_headscu_con
            )
            // Converted to Float for the RatingBar. For example, a starRating of 4 shows four
            // stars.
            ratingBar.rating = volunteerInfoBean.starRating.toFloat()
            // Only the exact string "1" picks me_img_male2. Every other value, including empty,
            // uses me_img_male.
            userGender.setImageResource(
                if (volunteerInfoBean.gender == "1") {
                    R.mipmap.me_img_male2
                } else {
                    R.mipmap.me_img_male
                }
            )
            serviceHour.text = volunteerInfoBean.serviceHour.toString()
            // Wraps the history count as a delta. For example, a historyServiceHour of 12 displays
            // "(+12)".
            historyServiceHour.text = "(+${volunteerInfoBean.historyServiceHour})"
            serviceCount.text = volunteerInfoBean.serviceCount.toString()
            historyActivityCount.text = "(+${volunteerInfoBean.historyActivityCount})"
            // Sets the foreground image from the bean's isCard field, where 0 uses the plain
            // banner and any other value uses the _sl banner. The mSuccess observer sets the
            // background instead.
            if (volunteerInfoBean.isCard == 0) {
                btnCard.setImageResource(R.mipmap.me_banner_card)
            } else {
                btnCard.setImageResource(R.mipmap.me_banner_card_sl)
            }

            // Row order is load-bearing, because the click handler below switches on the adapter
            // position. Inserting, removing or reordering a row shifts which screen every later
            // row opens.
            val list = mutableListOf<UserItem>()
            // Only this row can carry secondary text, and only when updateType is 0. All other
            // rows pass an empty string.
            list.add(
                UserItem(
                    "我的信息",
                    if (volunteerInfoBean.updateType == 0) "完善信息" else "",
                    R.mipmap.user_message
                )
            )
            list.add(UserItem("我的团队", "", R.mipmap.user_team))
            list.add(UserItem("我的活动", "", R.mipmap.user_activity))
            list.add(UserItem("我的培训", "", R.mipmap.user_training))
            list.add(UserItem("我的点单", "", R.mipmap.user_share))
            list.add(UserItem("我的派单", "", R.mipmap.user_order))
            list.add(UserItem("我的心愿", "", R.mipmap.user_wish))
            list.add(UserItem("我的打卡", "", R.mipmap.user_dk))
            list.add(UserItem("服务证明", "", R.mipmap.user_service))
            list.add(UserItem("队伍邀请", "", R.mipmap.user_invite))
            list.add(UserItem("修改手机号", "", R.mipmap.user_phone))
            list.add(UserItem("隐私协议", "", R.mipmap.user_privacy_v))
            list.add(UserItem("关于桂志愿", "", R.mipmap.user_app_info))
            // A new adapter is built on every initView call and replaces the previous one on the
            // RecyclerView.
            adapter = CommonRecyclerAdapter(
                requireContext(),
                R.layout.view_module_recycler_item_user_list,
                list,
                {
                    bindHolder { holder, data, position ->
                        holder.setText(R.id.title, data.title)
                        holder.setText(R.id.content, data.content)
                        // Hides the content view when the text is blank, so with 13 rows at most
                        // the first one shows secondary text.
                        holder.setVisible(
                            R.id.content,
                            !data.content.isBlank()
                        )
                        holder.setImageResource(R.id.icon, data.icon)
                    }
                });
            // Dispatches on position alone. Positions 0 to 12 follow the list built above, and any
            // other position does nothing.
            adapter.setOnItemListener {
                onItemClick { holder, entity, position ->
                    when (position) {
                        0 -> {
                            IntentTool.internalStartActivity(
                                activity!!,
                                VolunteerInfoActivity::class.java,
                                arrayOf(),
                                false,
                                false,
                                0,
                                0
                            )
                        }
                        1 -> {
                            IntentTool.internalStartActivity(
                                activity!!,
                                VolunteerTeamListActivity::class.java,
                                arrayOf(),
                                false,
                                false,
                                0,
                                0
                            )
                        }
                        2 -> {
                            IntentTool.internalStartActivity(
                                activity!!,
                                VolunteerActivityListActivity::class.java,
                                arrayOf(),
                                false,
                                false,
                                0,
                                0
                            )
                        }
                        // Position 3 and position 4 both open VolunteerShareTypeActivity. Position
                        // 3 passes type 1, while position 4 passes no extras.
                        3 -> {
                            IntentTool.internalStartActivity(
                                activity!!,
                                VolunteerShareTypeActivity::class.java,
                                arrayOf("type" to 1),
                                false,
                                false,
                                0,
                                0
                            )
                        }
                        4 -> {
                            IntentTool.internalStartActivity(
                                activity!!,
                                VolunteerShareTypeActivity::class.java,
                                arrayOf(),
                                false,
                                false,
                                0,
                                0
                            )
                        }
                        5 -> {
                            IntentTool.internalStartActivity(
                                activity!!,
                                VolunteerDistributeOrderListActivity::class.java,
                                arrayOf(),
                                false,
                                false,
                                0,
                                0
                            )
                        }
                        6 -> {
                            IntentTool.internalStartActivity(
                                activity!!,
                                VolunteerWishListActivity::class.java,
                                arrayOf(),
                                false,
                                false,
                                0,
                                0
                            )
                        }
                        7 -> {
                            IntentTool.internalStartActivity(
                                activity!!,
                                VolunteerClockInListActivity::class.java,
                                arrayOf(),
                                false,
                                false,
                                0,
                                0
                            )
                        }
                        8 -> {
                            IntentTool.internalStartActivity(
                                activity!!,
                                VolunteerServiceActivity::class.java,
                                arrayOf(),
                                false,
                                false,
                                0,
                                0
                            )
                        }
                        9 -> {
                            IntentTool.internalStartActivity(
                                activity!!,
                                VolunteerTeamInviteListActivity::class.java,
                                arrayOf(),
                                false,
                                false,
                                0,
                                0
                            )
                        }
                        10 -> {
                            IntentTool.internalStartActivity(
                                activity!!,
                                VolunteerEditPhoneActivity::class.java,
                                arrayOf(),
                                false,
                                false,
                                0,
                                0
                            )
                        }
                        // Builds the page address through HttpModule.host and passes it with a
                        // title to the in-app web view.
                        11 -> {
                            IntentTool.internalStartActivity(
                                activity!!,
                                WebViewActivity::class.java,
                                arrayOf(
                                    "webUrl" to HttpModule.host("https://volunteer.example/privacy.html"),
                                    "webTitle" to "隐私协议"
                                ),
                                false,
                                false,
                                0,
                                0
                            )
                        }
                        12 -> {
                            IntentTool.internalStartActivity(
                                activity!!,
                                AppInfoActivity::class.java,
                                arrayOf(),
                                false,
                                false,
                                0,
                                0
                            )
                        }
                    }
                }
            }

            recyclerView.adapter = adapter
        }
    }

    /**
     * Assigned in initView before use. Each call replaces it with a new adapter.
     */
    private lateinit var adapter: CommonRecyclerAdapter<UserItem>

    /**
     * Clears the head-image channel that initCreate subscribed to, pairing the observe with a
     * removal when the view goes away.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        LiveDataBus.instance.remove("updateHeadUrl")
    }

    /**
     * Registered as a property initializer, which satisfies the AndroidX rule that result
     * launchers be registered before the fragment is created.
     */
    private val registerActivity =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // Both an OK result code and a non-null result intent are required. The intent's
            // contents are not read.
            if (it.resultCode == Activity.RESULT_OK) {
                if (it.data != null) {
                    // The refreshed values come from UserModule's cached bean, not from the
                    // result. Nothing is redrawn if that cache is null.
                    val data = UserModule.instance.volunteerInfoBean
                    if (data != null) {
                        // Re-running initView rebuilds the header, the Wx button state, the card
                        // request and the menu from the refreshed bean.
                        initView(data)
                    }
                }
            }
        }

}
