/*
 * Turns a tapped menu entry into navigation. A child entry is reduced to its first data entry, and
 * a data entry is routed by its contentType string to an in-app screen, a mini program via
 * WXUtils, or a web page. Content type "1" branches again on the entry's tag, and some tags check
 * UserModule's cached teamInfoBean or volunteerInfoBean before opening a screen or showing a
 * confirm dialog. The startTag and pushTag flags are passed through unchanged as intent extras.
 * One branch asks the server through HttpModule before choosing between a dialog and team
 * registration.
 */
package com.bravinex.volunteer.util

import android.content.Context
import androidx.lifecycle.lifecycleScope
import com.bravinex.library.httpData.httpCallResult
import com.bravinex.library.ui.base.activity.ChsActivity
import com.bravinex.library.util.IntentTool
import com.bravinex.library.util.ShowDialogUtils
import com.bravinex.library.util.showConfirmDialogs
import com.bravinex.volunteer.module.HttpModule
import com.bravinex.volunteer.response.business.menu.MenuModuleChildrenBean
import com.bravinex.volunteer.response.business.menu.MenuModuleDataBean
import com.bravinex.volunteer.ui.activity.MainActivity
import com.bravinex.volunteer.ui.activity.WebViewActivity
import com.bravinex.volunteer.ui.activity.activity.ActivityMapActivity
import com.bravinex.volunteer.ui.activity.college.CollegeMainActivity
import com.bravinex.volunteer.ui.activity.content.ContentInfoActivity
import com.bravinex.volunteer.ui.activity.content.ContentListActivity
import com.bravinex.volunteer.ui.activity.coupons.CouponsMainActivity
import com.bravinex.volunteer.ui.activity.help.HelpActivity
import com.bravinex.volunteer.ui.activity.share.ShareSubscribeTypeActivity
import com.bravinex.volunteer.ui.activity.team.TeamAddActivity
import com.bravinex.volunteer.ui.activity.team.TeamRegisterActivity
import com.bravinex.volunteer.ui.activity.volunteer.VolunteerRegisterActivity
import com.bravinex.volunteer.ui.activity.wish.WishListActivity

/**
 * Holds no state of its own; callers reach it through the shared instance below.
 */
class ItemClickTool {
    companion object {
        //伴生对象使用了LazyThreadSafetyMode.SYNCHRONIZED同步锁的延迟初始化单例实现
        val instance: ItemClickTool by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            ItemClickTool()
        }
    }

    /**
     * Only child entries with itemType 2 do anything: the first element of appModuleDataList goes
     * to the data-entry overload with both flags left false. An empty list or any other itemType
     * makes the tap a no-op.
     */
    fun itemClick(context: Context, item: MenuModuleChildrenBean) {
        if (item.itemType == 2) {
            //单独推荐
            if (item.appModuleDataList.isNotEmpty()) {
                itemClick(context, item.appModuleDataList[0])
            }
        }
    }

    /**
     * Both flags default to false. Most branches also pass pushTag as the last argument of
     * internalStartActivity. An unknown tag under content type "1" reaches the empty else and does
     * nothing.
     */
    fun itemClick(context: Context, item: MenuModuleDataBean, startTag: Boolean = false, pushTag: Boolean = false) {
        when (item.contentType) {
            "1" -> {
                //特定代码
                when (item.tag) {
                    //报名活动
                    "activity" -> {
                        IntentTool.internalStartActivity(context, ActivityMapActivity::class.java, arrayOf("startTag" to startTag, "pushTag" to pushTag), pushTag)

                    }
                    //加入团队
                    "addTeam" -> {
                        // TeamAddActivity opens only when no teamInfoBean is cached; when one is
                        // cached, only a confirm dialog is shown.
                        if (UserModule.instance.teamInfoBean == null) {
                            IntentTool.internalStartActivity(context, TeamAddActivity::class.java, arrayOf("startTag" to startTag, "pushTag" to pushTag), pushTag)
                        } else {
                            context.showConfirmDialogs("提示", "您不是志愿者，无法加入团队！", no = "")
                        }
                    }
                    //志愿者注册
                    "volunteerRegister" -> {
                        IntentTool.internalStartActivity(context, VolunteerRegisterActivity::class.java, arrayOf("startTag" to startTag, "pushTag" to pushTag), pushTag)
                    }
                    //爱心学院
                    "btn_college" -> {
                        IntentTool.internalStartActivity(context, CollegeMainActivity::class.java, arrayOf("startTag" to startTag, "pushTag" to pushTag), pushTag)
                    }
                    //优惠券
                    "btn_coupons" -> {
                        IntentTool.internalStartActivity(context, CouponsMainActivity::class.java, arrayOf("startTag" to startTag, "pushTag" to pushTag), pushTag)
                    }
                    //我的订单
                    "btn_order" -> {
                        // Same gate as addTeam: ShareSubscribeTypeActivity opens only when
                        // teamInfoBean is null, otherwise a dialog appears.
                        if (UserModule.instance.teamInfoBean == null) {
                            IntentTool.internalStartActivity(context, ShareSubscribeTypeActivity::class.java, arrayOf("startTag" to startTag, "pushTag" to pushTag), pushTag)
                        } else {
                            context.showConfirmDialogs("提示", "该服务仅对志愿者开放！", no = "")
                        }
                    }
                    //团队注册
                    "volunteerTeamRegister" -> {
                        val volunteerInfoBean = UserModule.instance.volunteerInfoBean
                        // Without a cached volunteer record, the choice is made locally and
                        // depends only on whether a team record is cached.
                        if (volunteerInfoBean == null) {
                            //尚未注册团队时进入团队注册
                            if (UserModule.instance.teamInfoBean == null) {
                                IntentTool.internalStartActivity(context, TeamRegisterActivity::class.java, arrayOf("startTag" to startTag, "pushTag" to pushTag), pushTag)
                            } else {
                                context.showConfirmDialogs("提示", "您已注册团队！", no = "")
                            }
                        } else {
                            // The server check needs lifecycleScope, so it runs only when the
                            // context is a ChsActivity. Any other context goes straight to team
                            // registration without checking.
                            if (context is ChsActivity) {
                                //查询该志愿者是否已注册过团队
                                context.lifecycleScope.httpCallResult({
                                    // The first lambda shows the loading dialog, and the second
                                    // calls isTeam with the cached volunteer's id.
                                    ShowDialogUtils.instance.show(context)
                                }, { HttpModule.instance.apiPcService.isTeam(volunteerInfoBean.volunteerId) }, {
                                    // The third lambda receives the isTeam result as a boolean.
                                    // When it is true, only a dialog is shown and no screen
                                    // starts.
                                    if (it) {
                                        context.showConfirmDialogs("提示", "您已注册过团队!", no = "")
                                    } else {
                                        // This launch carries only startTag as an extra and passes
                                        // explicit false and zero arguments. The other
                                        // registration launches also carry pushTag.
                                        IntentTool.internalStartActivity(context, TeamRegisterActivity::class.java, arrayOf("startTag" to startTag), false, false, 0, 0)
                                    }
                                }, {
                                    // The fourth lambda dismisses the loading dialog and still
                                    // opens TeamRegisterActivity, this time passing pushTag both
                                    // as an extra and as an argument. The user therefore reaches
                                    // registration on this path as well.
                                    ShowDialogUtils.instance.dismiss()
                                    IntentTool.internalStartActivity(context, TeamRegisterActivity::class.java, arrayOf("startTag" to startTag, "pushTag" to pushTag), false, pushTag, 0, 0)
                                }, {
                                    // The fifth lambda only dismisses the loading dialog.
                                    ShowDialogUtils.instance.dismiss()
                                })
                            } else {
                                IntentTool.internalStartActivity(context, TeamRegisterActivity::class.java, arrayOf("startTag" to startTag, "pushTag" to pushTag), pushTag)
                            }
                        }
                    }
                    //帮助中心
                    "btn_help" -> {
                        IntentTool.internalStartActivity(context, HelpActivity::class.java, arrayOf("startTag" to startTag, "pushTag" to pushTag), pushTag)
                    }
                    //我的心愿单
                    "btn_wish" -> {
                        IntentTool.internalStartActivity(context, WishListActivity::class.java, arrayOf("startTag" to startTag, "pushTag" to pushTag), pushTag)
                    }
                    else -> {
                    }
                }
            }
            "2" -> {
                //小程序跳转
                WXUtils.instance.goWxProgram(item.procedureId, item.procedureUrl)
                // After the mini program is launched, a caller with startTag set also opens
                // MainActivity with no extras and pushTag false.
                if (startTag) IntentTool.internalStartActivity(context, MainActivity::class.java, arrayOf(), false)
            }

            "3" -> {
                //跳转2级列表
                IntentTool.internalStartActivity(context, ContentListActivity::class.java, arrayOf("categoryId" to item.contentId.toString(), "title" to item.title, "startTag" to startTag, "pushTag" to pushTag), pushTag)
            }
            "4" -> {
                //跳转2级详情
                IntentTool.internalStartActivity(context, ContentInfoActivity::class.java, arrayOf("contentId" to item.contentId, "startTag" to startTag, "pushTag" to pushTag), pushTag)
            }
            "5" -> {
                //三级列表
                IntentTool.internalStartActivity(context, ContentListActivity::class.java, arrayOf("categoryId" to item.contentId.toString(), "startTag" to startTag, "pushTag" to pushTag, "type" to 2), pushTag)

            }
            "6" -> {
                //三级详情
                IntentTool.internalStartActivity(context, ContentInfoActivity::class.java, arrayOf("contentId" to item.contentId, "startTag" to startTag, "pushTag" to pushTag, "type" to 2), pushTag)
            }
            else -> {
                // Any contentType not matched above opens WebViewActivity with the entry's title
                // and linkUrl. For the cases above it: "3" and "5" both open ContentListActivity
                // with contentId converted to a string under categoryId, and "5" adds type 2 and
                // drops the title. "4" and "6" open ContentInfoActivity with contentId
                // unconverted, and "6" adds type 2.
                IntentTool.internalStartActivity(context, WebViewActivity::class.java, arrayOf("webTitle" to item.title, "webUrl" to item.linkUrl, "startTag" to startTag, "pushTag" to pushTag), pushTag)

            }
        }

    }

}
