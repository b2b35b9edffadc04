/*
 * Holds the settings for one item in a configurable view list: its view type, title and hint
 * texts, input and validation limits, download, time, image, region and tree-picker options. It
 * also holds optional callbacks that get the item's ViewBinding on completion, selection or text
 * change, plus a validation hook that reports its result through a Boolean callback. The only
 * members are constructor properties with defaults, so callers set just the fields an item needs.
 */
package com.bravinex.volunteer.response.list

import androidx.viewbinding.ViewBinding
import com.bravinex.volunteer.response.business.card.BranchBean
import com.bravinex.volunteer.response.db.DictBean
import com.bravinex.volunteer.util.enums.EditInputType
import com.bravinex.volunteer.util.enums.ViewType

/**
 * Being a data class, equality and copy() cover every constructor property, including the lambdas,
 * which compare by reference. list2, editTag, value and label are var, so they can change after
 * construction; the rest are fixed. validatorType defaults to whatever inputType was passed, so an
 * item built with inputType only also validates as that type.
 */
data class ViewModuleItemBean(
    val viewType: ViewType = ViewType.LINE,//默认线
    val title:String="",
    val editHint:String="",
    val textHint:String="",
    val must:Boolean = false,
    val right: Boolean = false,
    val focusable:Boolean = true,
    val inputType: EditInputType = EditInputType.TEXT,
    val list:List<DictBean> = mutableListOf(),
    var list2:List<BranchBean> = mutableListOf(),
    val lineHeight:Int = 1,
    val lineColors:Int = 0,
    val minLength:Int = 0,//最小长度
    val maxLength:Int = 20,//最大长度
    val round:Boolean = false,//换行
    val downLoad:Boolean = false,//下载文件
    val downLoadTitle:String="",//下载文件名字
    val downLoadUrl:String="",//下载文件路径
    val verification_style:Int = 1,//验证码样式 1 ：数字    2 字母
    var editTag:Boolean = true,
    var value:String ="",
    var label:String ="",//标签[税务咨询分类多选]
    val regionType:Int = 0,
    val regionTypeCode:String = "",
    val bankCode:Int = 0,
    val id:String ="",
    val timeType:Int = 0,//1:选择开始结束时间 0:选择时间点   2：选择年/月
    val timeStatus:Int = 0, // -1:最小时间为开始时间  1：最小时间为系统时间
    val startTime:String = "",//优惠券有效时间（开始）
    val endTime:String = "",//优惠券有效时间（结束）
    val imageType:Int = 0,//图片用
    val imageCallback:Boolean = false,//图片回调单张
    val imageMax:Int = 1, //图片长传数量
    val validator:Boolean = true, //值验证
    val rightImage:Int = 0, //右边图片
    val teamTreeType:Int = 1, //树形选择 1：多选   0：单选
    val teamTreeTitle:String = "选择团队", //树形选择标题
    val teamTreeSelectMaxCount:Int = 10,//树形最大选择数量
    val mCompleteListener:((viewBing:ViewBinding,editIndex:Int)->Unit)? = null, //按键回调
    val mSelectListener:((viewBing:ViewBinding,code:Int,data:Any?)->Unit)? = null, //选择回调
    val mAfterTextChanged:((viewBing:ViewBinding,key:String)->Unit)? = null, //监听回调
    val visibility:Int = 0, //是否显示
    val agreementContentId:Int = 0, //往协议页面当二级页面
    val imageList: List<String> = mutableListOf(),
    val validatorType: EditInputType = inputType, //值验证类型，默认跟随输入类型
    val mValidationListener: ((value: String, callBack: (Boolean) -> Unit) -> Unit)? = null, //自定义验证回调
    val regionLevel: Int = 0, //地区选择层级
    val lineType: Int = 0,
    val minLines: Int = 0,
    val actionType: Int = 0,
    val clickSingle: Boolean = false,
    val multiple: Boolean = false,
    val disable: Boolean = false,
    val editViewHintIsRequest: Boolean = true,
    val showTitle: Boolean = true,
    val showTitleStart: Boolean = false,
    val showTitleEnd: Boolean = false
)
