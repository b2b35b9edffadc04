/*
 * Binds the activity_team_info layout, a ConstraintLayout root with twelve id-tagged descendants:
 * five TextViews, a Button, a CardView, three plain Views, an ImageView and a RecyclerView. The
 * inflate overloads inflate the layout and pass the root to bind. bind resolves the children one
 * by one in a fixed order and builds the binding only when all twelve are present; otherwise it
 * throws a NullPointerException with the resource name of the first absent id. The fields are
 * final and set once by the private constructor, so they stay tied to that one tree.
 */
package com.bravinex.volunteer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravinex.volunteer.R;

public final class ActivityTeamInfoBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * bind casts this to TextView, so the layout's view with this id must be a TextView or a
     * subclass of it.
     */
    @NonNull
    public final TextView btnActivity;

    @NonNull
    public final Button btnAdd;

    @NonNull
    public final CardView layout;

    @NonNull
    public final View line1;

    @NonNull
    public final View line2;

    @NonNull
    public final View line5;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView teamActivityCount;

    @NonNull
    public final TextView teamHourCount;

    @NonNull
    public final ImageView teamIcon;

    @NonNull
    public final TextView teamName;

    @NonNull
    public final TextView teamPCount;

    /**
     * Only bind calls this, after every one of the twelve lookups has returned non-null.
     */
    private ActivityTeamInfoBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView btnActivity,
            @NonNull Button btnAdd,
            @NonNull CardView layout,
            @NonNull View line1,
            @NonNull View line2,
            @NonNull View line5,
            @NonNull RecyclerView recyclerView,
            @NonNull TextView teamActivityCount,
            @NonNull TextView teamHourCount,
            @NonNull ImageView teamIcon,
            @NonNull TextView teamName,
            @NonNull TextView teamPCount) {
        this.rootView = rootView;
        this.btnActivity = btnActivity;
        this.btnAdd = btnAdd;
        this.layout = layout;
        this.line1 = line1;
        this.line2 = line2;
        this.line5 = line5;
        this.recyclerView = recyclerView;
        this.teamActivityCount = teamActivityCount;
        this.teamHourCount = teamHourCount;
        this.teamIcon = teamIcon;
        this.teamName = teamName;
        this.teamPCount = teamPCount;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityTeamInfoBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Without a parent, the root gets no layout params from a container.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ActivityTeamInfoBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Attaching is left to the addView below because inflate with attachToRoot true would
        // return the parent rather than the inflated root that bind needs; passing the parent
        // still lets the root's layout params be made for it. attachToParent true needs a non-null
        // viewGroup.
        View root = layoutInflater.inflate(R.layout.activity_team_info, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityTeamInfoBinding bind(@NonNull View view) {
        // Each step sets missingId before its lookup, so the throw below reports exactly the step
        // that failed. For example, if the first six views exist but recyclerView does not, the
        // message names recyclerView and the five views after it in the order are not searched.
        int missingId = R.id.btnActivity;
        TextView btnActivity = (TextView) ViewBindings.findChildViewById(view, R.id.btnActivity);
        if (btnActivity != null) {
            missingId = R.id.btnAdd;
            Button btnAdd = (Button) ViewBindings.findChildViewById(view, R.id.btnAdd);
            if (btnAdd != null) {
                missingId = R.id.layout;
                CardView layout = (CardView) ViewBindings.findChildViewById(view, R.id.layout);
                if (layout != null) {
                    missingId = R.id.line1;
                    // No cast here, so line1, line2 and line5 accept any View subclass with their
                    // ids.
                    View line1 = ViewBindings.findChildViewById(view, R.id.line1);
                    if (line1 != null) {
                        missingId = R.id.line2;
                        View line2 = ViewBindings.findChildViewById(view, R.id.line2);
                        if (line2 != null) {
                            missingId = R.id.line5;
                            View line5 = ViewBindings.findChildViewById(view, R.id.line5);
                            if (line5 != null) {
                                missingId = R.id.recyclerView;
                                RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.recyclerView);
                                if (recyclerView != null) {
                                    missingId = R.id.teamActivityCount;
                                    TextView teamActivityCount = (TextView) ViewBindings.findChildViewById(view, R.id.teamActivityCount);
                                    if (teamActivityCount != null) {
                                        missingId = R.id.teamHourCount;
                                        TextView teamHourCount = (TextView) ViewBindings.findChildViewById(view, R.id.teamHourCount);
                                        if (teamHourCount != null) {
                                            missingId = R.id.teamIcon;
                                            ImageView teamIcon = (ImageView) ViewBindings.findChildViewById(view, R.id.teamIcon);
                                            if (teamIcon != null) {
                                                missingId = R.id.teamName;
                                                TextView teamName = (TextView) ViewBindings.findChildViewById(view, R.id.teamName);
                                                if (teamName != null) {
                                                    missingId = R.id.teamPCount;
                                                    TextView teamPCount = (TextView) ViewBindings.findChildViewById(view, R.id.teamPCount);
                                                    if (teamPCount != null) {
                                                        // The root is cast to ConstraintLayout only after
                                                        // all twelve lookups, so a wrong root type shows up
                                                        // as a ClassCastException rather than as the
                                                        // missing-view error.
                                                        return new ActivityTeamInfoBinding((ConstraintLayout) view, btnActivity, btnAdd, layout, line1, line2, line5, recyclerView, teamActivityCount, teamHourCount, teamIcon, teamName, teamPCount);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName yields the package-qualified name of the id, in the form
        // package:id/name, so the message identifies which child is absent.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
}
