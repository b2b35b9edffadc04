/*
 * Feeds a ViewPager2 from a list of fragments and uses each fragment's hashCode, widened to Long,
 * as its item id. A set of those ids answers containsItem, which FragmentStateAdapter uses to
 * decide whether a kept fragment still belongs to the data. Assigning a new list rebuilds the set.
 * Changing the current list in place leaves the set as it was.
 */
package com.bravinex.library.ui.base.adapter.viewPage

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * 以Fragment的hashCode作为itemId，containsItem据此判断是否仍在数据源中
 */
class ChsBaseFragmentStateAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
    fragmentList: MutableList<Fragment>
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    /**
     * Binds the pages to the activity's fragment manager and lifecycle.
     */
    constructor(activity: FragmentActivity, fragmentList: MutableList<Fragment>) :
            this(activity.supportFragmentManager, activity.lifecycle, fragmentList)

    /** Pages inside a fragment or dialog live in its child manager, so they go and come back with it. */
    constructor(fragment: Fragment, fragmentList: MutableList<Fragment>) :
            this(fragment.childFragmentManager, fragment.lifecycle, fragmentList)

    private val mFragmentHashCodes = HashSet<Long>()

    var fragmentList: MutableList<Fragment> = fragmentList
        set(value) {
            field = value
            mFragmentHashCodes.clear()
            value.forEach {
                mFragmentHashCodes.add(it.hashCode().toLong())
            }
        }

    /**
     * The property initializer does not run the custom setter, so the first list's ids are added
     * here.
     */
    init {
        this.fragmentList.forEach {
            mFragmentHashCodes.add(it.hashCode().toLong())
        }
    }

    override fun getItemCount(): Int = fragmentList.size

    override fun createFragment(position: Int): Fragment {
        return fragmentList[position]
    }

    override fun getItemId(position: Int): Long {
        // Must produce the same ids that were put in mFragmentHashCodes, or containsItem would
        // report the page as gone.
        return fragmentList[position].hashCode().toLong()
    }

    override fun containsItem(itemId: Long): Boolean {
        return mFragmentHashCodes.contains(itemId)
    }
}
