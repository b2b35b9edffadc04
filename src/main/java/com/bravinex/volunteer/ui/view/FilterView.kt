/*
 * Builds a row of filter titles from a list of FilterInput, one inflated item per input. Each
 * title opens a popup chosen by the input's type, and the popup's callback writes the choice into
 * keyMap under that input's code. Each callback also updates the tapped title's text and then
 * passes the whole map to the listener set through setFilterChanged. selectView records which
 * title was tapped last, so the shared popup callbacks and show/dismiss listeners know which title
 * and arrow to restyle.
 */
package com.bravinex.volunteer.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bravinex.volunteer.R
import com.bravinex.volunteer.ui.dialog.filter.FilterInput
import com.bravinex.volunteer.ui.dialog.filter.FilterPopupGridListWindow
import com.bravinex.volunteer.ui.dialog.filter.FilterPopupListWindow
import com.bravinex.volunteer.ui.dialog.filter.FilterPopupMultipleGridListWindow
import com.bravinex.volunteer.ui.dialog.filter.FilterPopupRegionWindow
import com.bravinex.volunteer.ui.dialog.filter.FilterType
import razerdp.basepopup.BasePopupWindow

/**
 * 顶部筛选view
 * 需要多个列表
 */
class FilterView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context,attrs) {
    /**
     * Position i in titleViewList, titleList and imageViewList belongs to the i-th FilterInput.
     * The click handler shows the popup that was created for the same FilterInput, if any.
     */
    private val titleViewList : MutableList<TextView> by lazy {  mutableListOf()  }
    /**
     * Original title names, kept so a title can be restored when its selection is cleared.
     */
    private val titleList : MutableList<String> by lazy {  mutableListOf()  }
    private val imageViewList: MutableList<ImageView> by lazy { mutableListOf() }
    /**
     * Set by a title's click listener before its popup shows; the popup callbacks do nothing while
     * it is null.
     */
    private var selectView : TextView?=null
    private val mPopupWList:MutableList<BasePopupWindow> by lazy { mutableListOf() }
    /**
     * Maps each filter code to its chosen value, with "" meaning nothing chosen; this same map
     * instance is passed to mChanged on every change.
     */
    private val keyMap:MutableMap<String,String> by lazy { mutableMapOf()  }

    /**
     * Receives the full keyMap after each selection, not just the entry that changed.
     */
    private var mChanged:((Map<String,String>)->Unit)?= null
    fun setFilterChanged(changed:(Map<String,String>)->Unit){
        this.mChanged = changed
    }
    init {
        orientation = HORIZONTAL
    }

    /**
     * Because addFilter calls this first, each addFilter call replaces the previous filters
     * instead of appending to them.
     */
    fun clearAll(){
        titleViewList.clear()
        titleList.clear()
        imageViewList.clear()
        mPopupWList.clear()
        keyMap.clear()
        selectView = null
        removeAllViews()
    }

    /**
     * With type 1 the items sit at their own width in a horizontally scrolling inner row; with 0
     * they share this layout's width equally.
     */
    fun addFilter(filterInputList:List<FilterInput>, type:Int = 0){// 0 子项占比  1 居左
        clearAll()
        var jusView:LinearLayout? = null
        if(type == 1){
            val hsv = HorizontalScrollView(context)
            hsv.isHorizontalScrollBarEnabled = false
            jusView = LinearLayout(context)
            jusView.orientation = HORIZONTAL
            hsv.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT)
            jusView.layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.MATCH_PARENT)
            hsv.addView(jusView)
            addView(hsv)
        }
        filterInputList.forEach {filterInput->
            val mFilterView = View.inflate(context, R.layout.view_module_filter,null)
            val mPopupW = when(filterInput.type){
                FilterType.LIST -> {
                    FilterPopupListWindow(context,
                        filterInput.list
                    ) {
                        if(selectView != null) {
                            // An empty value resets the title to its original name, found by
                            // position: if the second title was tapped, indexOf gives 1 and
                            // titleList[1] is shown.
                            if (it.value == "") {
                                selectView!!.text =titleList[titleViewList.indexOf(selectView!!)]
                            } else {
                                selectView!!.text = it.label
                            }
                            keyMap[selectView!!.tag as String] = it.value
                            mChanged?.invoke(keyMap)
                        }
                    }
                }
                FilterType.GRID_LIST ->{
                    FilterPopupGridListWindow(context,
                        filterInput.list
                    ) {
                        if(selectView != null) {
                            // Unlike LIST, the label is shown even when the chosen value is empty.
                            selectView!!.text = it.label
                            keyMap[selectView!!.tag as String] = it.value
                            mChanged?.invoke(keyMap)
                        }
                    }
                }
                FilterType.MULTIPLE_GRID_LIST ->{
                    // Seeds an empty entry for the key of the first value of each multipleList
                    // entry, so those keys exist in keyMap before any choice.
                    filterInput.multipleList.forEach {
                        keyMap[it.value[0].key] = ""
                    }
                    FilterPopupMultipleGridListWindow(context,
                        filterInput.multipleList
                    ) {
                        // This popup reports several key/value pairs at once; each overwrites its
                        // own key, and no title text is changed.
                        it.forEach {
                           keyMap[it.key] = it.value.value
                        }
                        mChanged?.invoke(keyMap)
                    }
                }
                FilterType.REGION ->{
                    FilterPopupRegionWindow(context,filterInput.regionMaxLevel,{
                        if(selectView != null){
                            // A null region means the choice was cleared, so both the title and
                            // the stored value are reset.
                            if(it == null){
                                selectView!!.text = titleList[titleViewList.indexOf(selectView!!)]
                                keyMap[selectView!!.tag as String] = ""
                            }else{
                                selectView!!.text = it.regionName
                                keyMap[selectView!!.tag as String] = it.regionId.toString()
                            }
                            mChanged?.invoke(keyMap)
                        }
                    })
                }
                else -> null
            }

            mPopupW?.setOnDismissListener(object : BasePopupWindow.OnDismissListener(){
                override fun onDismiss() {
                    if(selectView != null) {
                        selectView!!.setTextColor(ContextCompat.getColor(context,R.color.item_title))
                        imageViewList[titleViewList.indexOf(selectView!!)]
                            .setBackgroundResource(R.mipmap.jt_down)
                    }
                }
            })
            mPopupW?.setOnPopupWindowShowListener {
                if(selectView != null){
                    selectView!!.setTextColor(ContextCompat.getColor(context,R.color.colorAccent))
                    imageViewList[titleViewList.indexOf(selectView!!)]
                        .setBackgroundResource(R.mipmap.jt_up)
                }
            }

            if(mPopupW!=null)mPopupWList.add(mPopupW)
            // Every code starts as "", so the listener always sees one entry per filter.
            keyMap[filterInput.code] = ""
            mFilterView.findViewById<TextView>(R.id.title)!!.apply {
                this.text = filterInput.name
                this.tag = filterInput.code
                if(filterInput.titleColor != 0){
                    setTextColor(ContextCompat.getColor(context,filterInput.titleColor))
                }
                // Without a popup (unmatched type) a tap only updates selectView; otherwise the
                // popup is anchored to this whole item.
                setOnClickListener {
                    selectView = (it as TextView)
                    mPopupW?.showPopupWindow(mFilterView)
                }
                titleList.add(filterInput.name)
                titleViewList.add(this)
            }

            // Added in the same iteration as the title, keeping the index alignment that the
            // show/dismiss listeners rely on.
            imageViewList.add(mFilterView.findViewById(R.id.jt)!!)
            if(type == 0){
                // -1 is MATCH_PARENT, and weight 1 gives each item an equal share of the width.
                mFilterView.layoutParams = LayoutParams(-1,-1,1F)
                addView(mFilterView)
            }else{
                mFilterView.layoutParams = LayoutParams(-2,-2)
                jusView?.addView(mFilterView)
            }
        }
    }
}
