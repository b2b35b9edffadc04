/*
 * Binds a list of ListInfoBean rows into a RecyclerView, where each row's viewType picks one of
 * many detail-page layouts. The init block pairs every viewType with its layout in the base
 * adapter. create attaches child-click listeners once when a holder is built, and convert fills
 * that holder's views from the bean on every bind. Image and tag rows build nested GridView or
 * RecyclerView adapters inside convert. Image taps open a preview through the context's
 * showPreview.
 */
package com.bravinex.volunteer.ui.adapter

import android.content.Context
import android.view.View
import android.widget.AdapterView
import android.widget.GridView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bravinex.library.ui.base.adapter.list.BaseListAdapter
import com.bravinex.library.ui.base.adapter.rv.BaseMultiRecyclerAdapter
import com.bravinex.library.ui.base.adapter.rv.BaseRecyclerAdapter
import com.bravinex.library.ui.base.adapter.rv.CommonRecyclerAdapter
import com.bravinex.library.ui.base.adapter.rv.RecyclerViewHolder
import com.bravinex.library.util.dp2px
import com.bravinex.library.util.loadImageByProportion
import com.bravinex.library.util.loadRoundCornerImage
import com.bravinex.volunteer.R
import com.bravinex.volunteer.response.ListInfoBean
import com.bravinex.volunteer.util.Enumeration
import com.bravinex.volunteer.util.showPreview

/**
 * The context is used to resolve colors, load images, build nested adapters and open previews. The
 * adapter keeps no other state, so every bind reads only the bean it is given.
 */
class ListInfoMultiItemAdapter(private val context: Context) :
    BaseMultiRecyclerAdapter<ListInfoBean>(context) {

    /**
     * Each viewType that convert handles is paired with its layout here, including INFO_LINE,
     * which convert handles in its else branch.
     */
    init {
        //旧 标题
        addItemType(Enumeration.INFO_OLD, R.layout.view_module_recycler_item_info_old)
        addItemType(Enumeration.INFO_OLD_IMAGE, R.layout.view_module_recycler_item_info_old_image)
        //驳回理由
        addItemType(Enumeration.INFO_REJECT, R.layout.view_module_recycler_item_info_reject)
        //顶部透明
        addItemType(Enumeration.INFO_TOP, R.layout.view_module_recycler_item_info_top)
        //标题
        addItemType(Enumeration.INFO_TITLE, R.layout.view_module_recycler_item_info_title)
        //发布的志愿项目
        addItemType(Enumeration.INFO_RECRUIT, R.layout.view_module_recycler_item_info_title_recruit)
        //文字 带右箭头
        addItemType(Enumeration.INFO_TEXT, R.layout.view_module_recycler_item_info_text)
        //文字 汇总
        addItemType(Enumeration.INFO_CONTENT, R.layout.view_module_recycler_item_info_content)
        // This type shares convert's branch with INFO_CONTENT, so its layout needs the same title,
        // content and line ids.
        addItemType(Enumeration.INFO_CONTENT_LONG, R.layout.view_module_recycler_item_info_content2)
        //分割线
        addItemType(Enumeration.INFO_LINE, R.layout.view_module_recycler_item_line)
        //轮播图
        addItemType(Enumeration.INFO_VIEWPAGE, R.layout.view_banner_default)
        //图片汇总
        addItemType(Enumeration.INFO_IMAGE_LIST, R.layout.view_module_recycler_item_info_image_list)
        //品质点赞
        addItemType(Enumeration.INFO_WISH, R.layout.view_module_recycler_item_info_wish)
        //数据字典 任务来源
        addItemType(Enumeration.INFO_DICT_LIST, R.layout.view_module_recycler_item_info_dict)
        //志愿考核
        addItemType(Enumeration.INFO_APPRAISE, R.layout.view_module_recycler_item_info_appraise)
        //服务时长 对接人
        addItemType(Enumeration.INFO_SERVICE_FILE, R.layout.view_module_recycler_item_info_service_file)
        //文件
        addItemType(Enumeration.INFO_FILE, R.layout.view_module_recycler_item_info_file)
        //图片
        addItemType(Enumeration.INFO_IMAGE, R.layout.view_module_recycler_item_info_image)

    }

    /**
     * Runs when a holder is created, so child clicks are registered once per holder and not on
     * every bind. Only INFO_TITLE, INFO_TEXT and INFO_SERVICE_FILE report child clicks.
     */
    override fun create(
        holder: RecyclerViewHolder,
        viewType: Int,
        adapter: BaseRecyclerAdapter<ListInfoBean>
    ) {
        // Types not listed get no child-click listener, so taps on their child views are not
        // reported through the adapter.
        when (viewType) {
            Enumeration.INFO_TITLE -> {
                adapter.addOnChildClickListener(holder, R.id.content)
            }
            Enumeration.INFO_TEXT -> {
                adapter.addOnChildClickListener(holder, R.id.textLayout)
            }
            Enumeration.INFO_SERVICE_FILE -> {
                // Both service views of one row are registered, so each reports its own click.
                adapter.addOnChildClickListener(holder, R.id.serviceTime)
                adapter.addOnChildClickListener(holder, R.id.serviceTimeList)
            }
        }

    }

    /**
     * Runs on every bind of a recycled holder. Branches that set a view in one case and leave it
     * alone in another depend on the bean to choose the state each time.
     */
    override fun convert(
        holder: RecyclerViewHolder,
        viewType: Int,
        bean: ListInfoBean,
        position: Int
    ) {
        when (viewType) {
            Enumeration.INFO_TITLE -> {
                holder.setText(R.id.title, bean.title)
                holder.setText(R.id.content, bean.content)
                holder.setVisible(R.id.line, bean.line)
                holder.setVisible(R.id.tag, bean.rightTag)
                // titleColor and contentColor are color resource ids that setTextColorRes
                // resolves, not ARGB values.
                holder.setTextColorRes(R.id.title, bean.titleColor)
                holder.setTextColorRes(R.id.content, bean.contentColor)

            }
            Enumeration.INFO_RECRUIT -> {
                holder.setText(R.id.title, bean.title)
                holder.setVisible(R.id.line, bean.line)
                holder.setText(R.id.content, bean.content)
                // isOpen 0 gives the public recruitment tag, and any other value gives the
                // restricted tag. Both branches set the text, color and background together, so a
                // reused holder takes on the full style of the current bean.
                if (bean.isOpen==0) {
                    holder.setTextColorRes(R.id.recruitTag, R.color.colors_1C34E5)
                    holder.setText(R.id.recruitTag, "公开招募")
                    (holder.getView(R.id.recruitTag) as TextView).setBackgroundResource(R.drawable.recruit_bg)
                } else {
                    holder.setTextColorRes(R.id.recruitTag, R.color.colorAccent)
                    holder.setText(R.id.recruitTag, "限定招募")
                    (holder.getView(R.id.recruitTag) as TextView).setBackgroundResource(R.drawable.recruit_bg_2)
                }

            }
            Enumeration.INFO_IMAGE->{

                // A blank content string shows only imageNull with an 8f corner radius and adds no
                // click handler. Otherwise content is loaded as the image source, imageNull is
                // also passed as the last two arguments, and a tap previews that single image at
                // index 0.
                if (bean.content.isBlank()) {
                    (holder.getView(R.id.image) as ImageView).loadRoundCornerImage(
                        context,
                        bean.imageNull,
                        8f
                    )
                } else {
                    (holder.getView(R.id.image) as ImageView).loadRoundCornerImage(
                        context,
                        bean.content,
                        8f,
                        bean.imageNull,
                        bean.imageNull
                    )
                    (holder.getView(R.id.image) as ImageView).setOnClickListener {
                        //大图展示
                        context.showPreview(0, bean.content)
                    }
                }

            }
            Enumeration.INFO_CONTENT, Enumeration.INFO_CONTENT_LONG -> {
                holder.setText(R.id.title, bean.title)
                holder.setText(R.id.content, bean.content)
                holder.setVisible(R.id.line, bean.line)
                holder.setTextColorRes(R.id.title, bean.titleColor)
                holder.setTextColorRes(R.id.content, bean.contentColor)
            }
            // A layoutColor of 0 means no color resource. setBackgroundColor(0) then applies a
            // fully transparent color, while a non-zero id is resolved through ContextCompat
            // first.
            Enumeration.INFO_TOP -> {
                holder.setText(R.id.title, bean.title)
                holder.setVisible(R.id.line, bean.line)
                (holder.getView(R.id.layout) as LinearLayout).setBackgroundColor(
                    if (bean.layoutColor != 0) ContextCompat.getColor(
                        context,
                        bean.layoutColor
                    ) else 0
                )
            }
            // The text row binds only its title, line and arrow tag. Its textLayout click comes
            // from create.
            Enumeration.INFO_TEXT -> {
                holder.setText(R.id.title, bean.title)
                holder.setVisible(R.id.line, bean.line)
                holder.setVisible(R.id.tag, bean.rightTag)
            }
            // These types bind no data here. INFO_SERVICE_FILE only gets its child clicks from create.
            Enumeration.INFO_VIEWPAGE, Enumeration.INFO_SERVICE_FILE -> {

            }
            // A new BaseListAdapter is set on every bind. The grid click passes the tapped
            // position together with the whole imageList, so the preview opens on that image
            // within the full set.
            Enumeration.INFO_IMAGE_LIST -> {
                holder.setText(R.id.title, bean.title)
                (holder.getView(R.id.gridView) as GridView).onItemClickListener =
                    AdapterView.OnItemClickListener { parent, view, position, id ->
                        //点击图片 预览
                        context.showPreview(position, bean.imageList)
                    }
                (holder.getView(R.id.gridView) as GridView).adapter = BaseListAdapter(
                    context,
                    R.layout.view_module_recycler_item_info_image_list_item,
                    bean.imageList
                ) { listHolder, item, position ->
                    (listHolder.getView(R.id.image) as ImageView).loadImageByProportion(
                        0.33f, 1f,54f
                    )
                        .loadRoundCornerImage(
                            context,
                            item,
                            8f
                        )
                }
            }
            Enumeration.INFO_WISH -> {
                //点赞品质
                holder.setText(R.id.content, bean.content)
                (holder.getView(R.id.ratingBar) as RatingBar).rating = bean.starCount.toFloat()
            }
            // dictList is one comma-separated string. When it is blank, the dictNull placeholder
            // shows and the tag list is hidden.
            Enumeration.INFO_DICT_LIST -> {
                holder.setText(R.id.title, bean.title)
                //标签组
                if (bean.dictList.isBlank()) {
                    holder.setVisible(R.id.dictNull, true)
                    holder.setVisible(R.id.recyclerView, false)
                } else {
                    holder.setVisible(R.id.dictNull, false)
                    holder.setVisible(R.id.recyclerView, true)
                    // The split does not trim or drop empty parts. For example, "a, b" yields "a"
                    // and " b", and "a,,b" yields three tags, the middle one empty.
                    val list = bean.dictList.split(",")
                    (holder.getView(R.id.recyclerView) as RecyclerView).adapter = CommonRecyclerAdapter(
                        context,
                        R.layout.view_module_recycler_item_info_dict_list,
                        list
                    ) {
                        // Each tag string is written straight into dictTitle.
                        bindHolder { dictHolder, dictBean, dictPosition ->
                            dictHolder.setText(R.id.dictTitle, dictBean)
                        }
                    }
                }
            }
            // Unlike INFO_CONTENT, this branch sets no content color, so the content text keeps
            // its current color.
            Enumeration.INFO_APPRAISE -> {
                //志愿考核
                holder.setText(R.id.title, bean.title)
                holder.setText(R.id.content, bean.content)
                holder.setVisible(R.id.line, bean.line)
                holder.setTextColorRes(R.id.title, bean.titleColor)
                (holder.getView(R.id.ratingBar) as RatingBar).rating = bean.starCount.toFloat()
            }
            Enumeration.INFO_FILE -> {
                //文件 显示icon
                holder.setText(R.id.title, bean.title)
                holder.setVisible(R.id.line, bean.line)
                // The file row shows imageUrl as its icon, and a tap previews that same URL at
                // index 0.
                holder.setImageUrl(R.id.image, bean.imageUrl)
                (holder.getView(R.id.image) as ImageView).setOnClickListener {
                    context.showPreview(0, bean.imageUrl)
                }
            }
            Enumeration.INFO_OLD_IMAGE -> {
                // The title is set only when it is non-blank. A blank title leaves the view's
                // current text in place.
                if (!bean.title.isBlank()) {
                    holder.setText(R.id.title, bean.title)
                }
                holder.setImageUrl(R.id.image, bean.imageUrl)
                (holder.getView(R.id.image) as ImageView).setOnClickListener {
                    context.showPreview(0, bean.imageUrl)
                }
            }
            Enumeration.INFO_OLD -> {
                // Same rule as the image row: a blank title leaves the existing title text
                // untouched, while content is always written.
                if (!bean.title.isBlank()) {
                    holder.setText(R.id.title, bean.title)
                }
                holder.setText(R.id.content, bean.content)
            }
            Enumeration.INFO_REJECT->{
                // The rejection text is the fixed prefix followed by bean.title, so an empty title
                // still shows the prefix.
                holder.setText(R.id.title, "驳回理由：" + bean.title)
            }
            else -> {
                // Only INFO_LINE reaches this branch, because every other registered type has its own
                // case. A lineHeight of 1 or less keeps the layout's height. For example,
                // lineHeight 10 sets the height to dp2px(10f).
                if (bean.lineHeight > 1) {
                    (holder.getView(R.id.line) as View).layoutParams.height = dp2px(bean.lineHeight * 1f)
                }
                // lineColors is used as a background resource id. A value of 0 skips the call and
                // keeps the layout's own line color.
                if (bean.lineColors != 0) {
                    (holder.getView(R.id.line) as View).setBackgroundResource(bean.lineColors)
                }
            }
        }

    }
}
