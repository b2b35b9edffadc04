/*
 * Binds the activity_team_recruit_audit layout, a FrameLayout root whose eight id-tagged
 * descendants include a RecyclerView, a SmartRefreshLayout and a MyEditTextView from the app's
 * ui.view package. inflate creates the tree and passes it to bind. bind casts each found child to
 * its field's type and throws a NullPointerException with the first absent id's name if any is
 * missing. The binding only holds references; the views' behaviour lives in their own classes.
 */
package com.bravinex.volunteer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravinex.volunteer.R;
import com.bravinex.volunteer.ui.view.MyEditTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityTeamRecruitAuditBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView btnSearch;

    @NonNull
    public final TextView recruitCount;

    @NonNull
    public final TextView recruitMaxCount;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    /**
     * Typed as MyEditTextView, so bind's cast throws ClassCastException unless the layout declares
     * that class or a subclass under this id.
     */
    @NonNull
    public final MyEditTextView search;

    @NonNull
    public final LinearLayout searchLayout;

    @NonNull
    public final TextView text1;

    private ActivityTeamRecruitAuditBinding(@NonNull FrameLayout rootView,
            @NonNull ImageView btnSearch,
            @NonNull TextView recruitCount,
            @NonNull TextView recruitMaxCount,
            @NonNull RecyclerView recyclerView,
            @NonNull SmartRefreshLayout refreshLayout,
            @NonNull MyEditTextView search,
            @NonNull LinearLayout searchLayout,
            @NonNull TextView text1) {
        this.rootView = rootView;
        this.btnSearch = btnSearch;
        this.recruitCount = recruitCount;
        this.recruitMaxCount = recruitMaxCount;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.search = search;
        this.searchLayout = searchLayout;
        this.text1 = text1;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityTeamRecruitAuditBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Delegates with no parent and no attach, so the caller places the returned root itself.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ActivityTeamRecruitAuditBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot false keeps the returned view as the layout's own top view rather than the
        // parent, which bind needs. addView then attaches it when asked, and this needs a non-null
        // viewGroup.
        View root = layoutInflater.inflate(R.layout.activity_team_recruit_audit, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityTeamRecruitAuditBinding bind(@NonNull View view) {
        // The lookups go in field order, btnSearch through text1, and stop at the first null. For
        // example, if search is missing, the message names search, and searchLayout and text1 are
        // not looked up.
        int missingId = R.id.btnSearch;
        ImageView btnSearch = (ImageView) ViewBindings.findChildViewById(view, R.id.btnSearch);
        if (btnSearch != null) {
            missingId = R.id.recruitCount;
            TextView recruitCount = (TextView) ViewBindings.findChildViewById(view, R.id.recruitCount);
            if (recruitCount != null) {
                missingId = R.id.recruitMaxCount;
                TextView recruitMaxCount = (TextView) ViewBindings.findChildViewById(view, R.id.recruitMaxCount);
                if (recruitMaxCount != null) {
                    missingId = R.id.recyclerView;
                    RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.recyclerView);
                    if (recyclerView != null) {
                        missingId = R.id.refreshLayout;
                        // Found like any other child; bind does not check whether recyclerView
                        // sits inside it.
                        SmartRefreshLayout refreshLayout = (SmartRefreshLayout) ViewBindings.findChildViewById(view, R.id.refreshLayout);
                        if (refreshLayout != null) {
                            missingId = R.id.search;
                            MyEditTextView search = (MyEditTextView) ViewBindings.findChildViewById(view, R.id.search);
                            if (search != null) {
                                missingId = R.id.searchLayout;
                                LinearLayout searchLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.searchLayout);
                                if (searchLayout != null) {
                                    missingId = R.id.text1;
                                    TextView text1 = (TextView) ViewBindings.findChildViewById(view, R.id.text1);
                                    if (text1 != null) {
                                        // The FrameLayout root cast comes last, after all eight
                                        // children are known to exist.
                                        return new ActivityTeamRecruitAuditBinding((FrameLayout) view, btnSearch, recruitCount, recruitMaxCount, recyclerView, refreshLayout, search, searchLayout, text1);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached from any failed lookup, with missingId still holding the id of that lookup.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
}
