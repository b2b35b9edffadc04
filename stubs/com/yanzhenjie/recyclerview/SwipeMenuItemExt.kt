// Stand-in for the image-size and title-offset setters of the SwipeMenuItem build the app was
// written against. The served SwipeRecyclerView 1.3.2 has no such settings: its menu draws the
// image at the drawable's own size with the title right below, so these only keep the call chain.
package com.yanzhenjie.recyclerview

fun SwipeMenuItem.setImageWidth(width: Int): SwipeMenuItem = this

fun SwipeMenuItem.setImageHeight(height: Int): SwipeMenuItem = this

fun SwipeMenuItem.setTitleTop(top: Int): SwipeMenuItem = this
