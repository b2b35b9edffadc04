/*
 * Displays one content item: its title, category, publish date and HTML body, plus an embedded
 * video player when the content is a video. The launch intent's type picks which view model
 * request is made, and both paths feed the same observer. The back key first steps back through
 * the web view's history before closing the screen.
 */
package com.bravinex.volunteer.ui.activity.content

import android.view.View
import androidx.lifecycle.Observer
import com.bravinex.library.util.Extras
import com.bravinex.library.util.TimeUtils
import com.bravinex.volunteer.R
import com.bravinex.volunteer.databinding.ActivityContentInfoBinding
import com.bravinex.volunteer.ui.activity.base.BaseVMActivity
import com.bravinex.volunteer.ui.fragment.video.VideoPlayFragment
import com.bravinex.volunteer.viewModel.ContentViewModel

class ContentInfoActivity : BaseVMActivity<ContentViewModel, ActivityContentInfoBinding>(){
    /**
     * Content id from the launch intent; 0 when no "contentId" extra is supplied.
     */
    private val contentId: Long by Extras("contentId", 0L)
    /**
     * Selects the request: 1 calls contentInfo, any other value calls topicContentInfo.
     */
    private val type: Int by Extras("type", 1)
    override fun initCreate() {
        setTitle("")
        mViewModel.contentInfo().observe(this, Observer {
            mBinding.title.text = it.title
            mBinding.categoryName.text = it.categoryName
            // Reformats the full timestamp to its date part only, dropping the time of day.
            mBinding.time.text = TimeUtils.formatTime(
                it.publishTime,
                "yyyy-MM-dd HH:mm:ss",
                "yyyy-MM-dd"
            )
            if (it.contentType == "video"){
                mBinding.videoLayout.visibility = View.VISIBLE
                // Uses replace rather than add, so a repeated emission swaps in a new player
                // instead of stacking a second one.
                supportFragmentManager.beginTransaction()
                    .replace(R.id.videoLayout,VideoPlayFragment.newInstance(it.videoPath))
                    .commit()
            } else {
                mBinding.videoLayout.visibility = View.GONE
            }
            // The body loads after the video branch for both content types.
            mBinding.webView.loadDataWithBaseURL(it.content)
        })
        if (type == 1){
            mViewModel.contentInfo(contentId)
        } else {
            mViewModel.topicContentInfo(contentId)
        }
    }

    override fun onBackPressed() {
        // Back first navigates within pages opened inside the body, and leaves the activity only
        // when the web view has no history.
        if (mBinding.webView.canGoBack()) {
            mBinding.webView.goBack()
        } else {
            super.onBackPressed()
        }
    }
}
