/*
 * Binds the main tab's menu modules, choosing a row layout from each bean's item type: single
 * image buttons, banner images, titles, four-per-row icon grids and rolling content lists. Layouts
 * are registered once in init and filled in convert by the row's view type. Every clickable child
 * hands its MenuModuleDataBean to ItemClickTool, except the "all" button, which opens
 * ContentListActivity with the module's ext1 as categoryId.
 */
package com.bravinex.volunteer.ui.adapter

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.GridView
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bravinex.library.ui.base.adapter.list.BaseListAdapter
import com.bravinex.library.ui.view.RollingTextAdapter
import com.bravinex.library.ui.view.TextViewSwitcher
import com.bravinex.library.util.IntentTool
import com.bravinex.library.util.loadImage
import com.bravinex.volunteer.R
import com.bravinex.volunteer.response.business.menu.MenuModuleChildrenBean
import com.bravinex.volunteer.response.business.menu.MenuModuleDataBean
import com.bravinex.volunteer.ui.activity.content.ContentListActivity
import com.bravinex.volunteer.util.ItemClickTool
import com.bravinex.volunteer.util.toAppNetUrl

/**
 * The item type each bean reports picks the layout; a bean whose type has no matching branch in
 * convert is shown without any data bound.
 */
class MainTabMultiItemAdapter(list:MutableList<MenuModuleChildrenBean>) : BaseMultiItemQuickAdapter<MenuModuleChildrenBean, BaseViewHolder>(list) {
    companion object {
        /**
         * 单个按钮
         * */
        const val button = 1
        /**
         * 轮播图
         * */
        const val rolling_image = 2
        /**
         * 标题
         * */
        const val title = 3
        /**
         * 4个一行
         * */
        const val four = 4
        /**
         * 内容列表
         * */
        const val content_list = 5
    }

    /**
     * Each constant must be paired with a layout here before binding, or the library has no view
     * to inflate for that type.
     */
    init {
        addItemType(button,R.layout.view_module_recycler_item_found)
        addItemType(title,R.layout.view_module_recycler_item_title)
        addItemType(four,R.layout.view_module_recycler_item_btn_list)
        addItemType(rolling_image,R.layout.view_module_recycler_item_image)
        addItemType(content_list,R.layout.view_module_recycler_item_content_list)

    }
    /**
     * Only the first data entry and its first image feed the button and banner rows; the list and
     * grid rows use every entry.
     */
    override fun convert(holder: BaseViewHolder, item: MenuModuleChildrenBean) {
        when(holder.itemViewType){
            button ->{
                // Both checks guard the [0] lookups, so an empty data or image list leaves the
                // image unset and does not throw.
                if (item.appModuleDataList.isNotEmpty() && item.appModuleDataList[0].imageList.isNotEmpty()){
                    holder.getView<ImageView>(R.id.icon).loadImage(context,item.appModuleDataList[0].imageList[0].path.toAppNetUrl())
                }
            }
            rolling_image ->{
                if (item.appModuleDataList.isNotEmpty() && item.appModuleDataList[0].imageList.isNotEmpty()){
                    holder.getView<ImageView>(R.id.image).loadImage(context,item.appModuleDataList[0].imageList[0].path.toAppNetUrl())
                }
            }
            title ->{
                holder.setText(R.id.title,item.title)
            }
            content_list ->{
                // A new rolling adapter is set on every bind, so a recycled switcher always shows
                // the current bean's titles.
                holder.getView<TextViewSwitcher>(R.id.viewSwitcher).apply {
                    this.setAdapter(object : RollingTextAdapter() {
                        override fun getCount(): Int {
                            return item.appModuleDataList.size
                        }

                        // Inflates a fresh row per call and shows the title at that position,
                        // which lies between 0 and getCount minus 1.
                        override fun getView(context: Context?, contentView: View?, position: Int): View {
                            return View.inflate(context,R.layout.view_item_module_page_new,null).apply {
                                this.findViewById<TextView>(R.id.title)!!.text = item.appModuleDataList[position].title
                            }
                        }
                    })

                    // The listener gets the shown position, used directly as an index into the
                    // same appModuleDataList.
                    this.setOnItemClickListener {
                        ItemClickTool.instance.itemClick(this@MainTabMultiItemAdapter.context, item.appModuleDataList[it])
                    }
                    // Flipping restarts on each bind.
                    startFlipping()
                }

                holder.setVisible(R.id.btnAll,true)
                holder.getView<Button>(R.id.btnAll).setOnClickListener {
                    IntentTool.internalStartActivity(context, ContentListActivity::class.java, arrayOf("categoryId" to item.ext1), false)
                }
            }
            four ->{
                // The grid lists every data entry with its title, and its icon only when the entry
                // has an image.
                holder.getView<GridView>(R.id.gridView).adapter = BaseListAdapter(context,R.layout.view_module_recycler_item_btn,item.appModuleDataList){ holder, t, position ->
                    holder.setText(R.id.title,t.title)
                    if (t.imageList.isNotEmpty()){
                        holder.setImageUrl(R.id.icon,t.imageList[0].path.toAppNetUrl())
                    }
                }
                // The clicked bean is read back from the grid's own adapter rather than the
                // captured list, so it matches what the cell shows.
                holder.getView<GridView>(R.id.gridView).setOnItemClickListener { parent, view, position, id ->
                    ItemClickTool.instance.itemClick(context, parent.adapter.getItem(position) as MenuModuleDataBean)
                }
            }
        }
    }
}
