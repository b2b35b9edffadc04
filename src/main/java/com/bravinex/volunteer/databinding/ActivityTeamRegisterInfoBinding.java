/*
 * Binds the activity_team_register_info layout, a ConstraintLayout root with two Buttons, a
 * RecyclerView, an ImageView and a TextView, into final typed fields. inflate creates the view
 * tree and hands it to bind, which resolves the five children in order and throws a
 * NullPointerException naming the first one it cannot find.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravinex.volunteer.R;

public final class ActivityTeamRegisterInfoBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button btnPass;

    @NonNull
    public final Button btnReject;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final ImageView teamIcon;

    @NonNull
    public final TextView teamName;

    /**
     * Reached only from bind, after all five lookups have returned non-null.
     */
    private ActivityTeamRegisterInfoBinding(@NonNull ConstraintLayout rootView,
            @NonNull Button btnPass,
            @NonNull Button btnReject,
            @NonNull RecyclerView recyclerView,
            @NonNull ImageView teamIcon,
            @NonNull TextView teamName) {
        this.rootView = rootView;
        this.btnPass = btnPass;
        this.btnReject = btnReject;
        this.recyclerView = recyclerView;
        this.teamIcon = teamIcon;
        this.teamName = teamName;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityTeamRegisterInfoBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Returns a detached root, which the caller attaches.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ActivityTeamRegisterInfoBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot stays false so that inflate returns the layout's root, not viewGroup. The
        // addView below attaches it when asked, and then needs a non-null viewGroup.
        View root = layoutInflater.inflate(R.layout.activity_team_register_info, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityTeamRegisterInfoBinding bind(@NonNull View view) {
        // If btnPass and btnReject exist but recyclerView does not, missingId is R.id.recyclerView
        // at the throw, and teamIcon and teamName are not searched.
        int missingId = R.id.btnPass;
        Button btnPass = (Button) ViewBindings.findChildViewById(view, R.id.btnPass);
        if (btnPass != null) {
            missingId = R.id.btnReject;
            Button btnReject = (Button) ViewBindings.findChildViewById(view, R.id.btnReject);
            if (btnReject != null) {
                missingId = R.id.recyclerView;
                RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.recyclerView);
                if (recyclerView != null) {
                    missingId = R.id.teamIcon;
                    ImageView teamIcon = (ImageView) ViewBindings.findChildViewById(view, R.id.teamIcon);
                    if (teamIcon != null) {
                        missingId = R.id.teamName;
                        TextView teamName = (TextView) ViewBindings.findChildViewById(view, R.id.teamName);
                        if (teamName != null) {
                            // The root cast comes after all the lookups, so a root that is not a
                            // ConstraintLayout throws ClassCastException.
                            return new ActivityTeamRegisterInfoBinding((ConstraintLayout) view, btnPass, btnReject, recyclerView, teamIcon, teamName);
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
}
