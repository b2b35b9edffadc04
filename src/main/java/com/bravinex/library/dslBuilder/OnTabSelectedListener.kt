/*
 * Keeps three separate optional lambdas for tab selected, unselected and reselected events, and
 * each receives the tab position.
 */
package com.bravinex.library.dslBuilder

class OnTabSelectedListener  {

    /**
     * Any of these three left unset stays null, so setting one does not affect the other two.
     */
    var mTabSelected: ((position: Int) -> Unit)? = null
    var mTabUnselected: ((position: Int) -> Unit)? = null
    var mTabReselected: ((position: Int) -> Unit)? = null

    fun onTabSelected(listener: (position: Int) -> Unit) {
        mTabSelected = listener
    }

    fun onTabUnselected(listener: (position: Int) -> Unit) {
        mTabUnselected = listener
    }

    fun onTabReselected(listener: (position: Int) -> Unit) {
        mTabReselected = listener
    }
}
