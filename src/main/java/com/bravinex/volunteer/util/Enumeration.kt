/*
 * Holds shared constants: integer codes for home list item kinds and layouts, string tags matched
 * against menu and module tags, dialog category tags, and integer codes for rx messages. The menu
 * tags are compared with stored menu rows; for example, the Floating tag selects the row that
 * showFloatingView builds its buttons from. Values are unique only within a group: several layout
 * codes share numbers, and the RX_ codes 1 to 6 equal INFO_ codes 1 to 6. A receiver must
 * therefore know which group a number came from.
 */
package com.bravinex.volunteer.util

object Enumeration {

    /**
     * 首页列表内容枚举
     */
    const val INFO_TITLE = 1
    /**
     * The INFO_ codes run from 1 to 18 with no gaps or repeats, so each list item kind has its own
     * number.
     */
    const val INFO_CONTENT = 2
    const val INFO_CONTENT_LONG = 3
    const val INFO_TOP = 4
    const val INFO_VIEWPAGE = 5
    const val INFO_LINE = 6
    const val INFO_IMAGE_LIST = 7
    const val INFO_WISH = 8
    const val INFO_DICT_LIST = 9
    const val INFO_APPRAISE = 10
    const val INFO_SERVICE_FILE = 11
    const val INFO_FILE = 12
    const val INFO_TEXT = 13
    const val INFO_RECRUIT = 14
    const val INFO_IMAGE = 15
    const val INFO_REJECT = 16
    const val INFO_OLD = 17
    const val INFO_OLD_IMAGE = 18


    /**
     * 首页列表类型
     */
    const val TITLE = 0x00000003
    /**
     * CONTENT_LIST and CONTENT_VIDEO are both 5, written in two hex styles, so a branch on the
     * value cannot tell them apart.
     */
    const val CONTENT_LIST = 0x00000005
    const val CONTENT_VIDEO = 0X5

    /**
     * IMAGE and CONTENT_IMAGE_1 are both 2, and CONTENT_IMAGE_NULL equals COLLEGE_TITLE and BTN at
     * 1.
     */
    const val IMAGE = 0X2
    const val CONTENT_IMAGE_NULL = 0X1
    const val CONTENT_IMAGE_1 = 0X2
    const val CONTENT_IMAGE_3 = 0X3
    const val CONTENT_IMAGE_BIG = 0X4

    const val COLLEGE_TITLE = 0X1
    const val COLLEGE_ITEM = 0X2

    /**
     * These button and activity list codes overlap the values above, for example BTN with
     * CONTENT_IMAGE_NULL, so they are meaningful only within their own list.
     */
    const val BTN = 0x1
    const val BTN_LIST = 0x4
    const val ACTIVITY_LIST = 0x6

    /*首页每个模块的跳转标记*/
    /**
     * 首页轮播图代码
     */
    const val MENU_TAG_LBT = "LunBo"

    /**
     * 首页 新闻动态
     */
    const val MENU_TAG_NEW = "News"

    /**
     * 首页 大图1张
     */
    const val MENU_TAG_IMAGE = "DaTu"

    /**
     * 首页 按钮 单个
     */
    const val MENU_TAG_BUTTON = "AnNiu"

    /**
     * 首页 按钮 多个
     */
    const val MENU_TAG_BUTTON_LIST = "AnNiuList"

    /**
     * 首页 活动列表
     */
    const val MENU_TAG_ACTIVITY = "ActivityList"

    /*底部tab*/
    /**
     * 底部tab -> 首页  ShouYe
     */
    const val MENU_HOME = "ShouYe"

    /**
     * 底部tab -> 扫码SaoMa
     */
    const val MENU_CODE = "SaoMa"

    /**
     * 底部tab -> 消息Xiaoxi
     */
    const val MENU_MESSAGE = "Xiaoxi"

    /**
     * 底部tab -> 发现 FaXian
     */
    const val MENU_FOUND = "FaXian"

    /**
     * 底部tab -> 我 WoDe
     */
    const val MENU_USER = "WoDe"

    /**
     * 悬浮窗 Floating
     */
    const val MENU_FLOATING = "Floating"

    /**
     * 弹框 Dialog
     */
    const val MENU_DIALOG = "Module_Dialog"

    /**
     * 弹框 Dialog 分类
     */
    const val DIALOG_TYPE_ACTIVITY = "Dialog_Activity"

    /**
     * The dialog category tags are plain strings, so each must match a stored dialog category
     * exactly, including case and underscores.
     */
    const val DIALOG_TYPE_COUPONS = "Dialog_Coupons"

    const val DIALOG_TYPE_FOUND = "Dialog_FaXian"

    const val DIALOG_TYPE_COLLEGE = "Dialog_College"

    const val DIALOG_TYPE_TEAM = "Dialog_Team"

    /*rx传值*/
    /**
     * 返回选择地区
     */
    const val RX_SELECT_REGION_BEAN = 1

    /**
     * 添加fragment到viewpager
     */
    const val RX_ADD_FRAGMENT = 2

    /**
     * 刷新tab
     */
    const val RX_REFRESH_TAB = 3

    /**
     * 修改了地区
     */
    const val RX_EDIT_REGION = 4

    /**
     * 刷新登陆
     */
    const val RX_REFRESH_LOGIN = 5

    /**
     * 退出登陆
     */
    const val RX_LOGIN_OUT = 6

}
