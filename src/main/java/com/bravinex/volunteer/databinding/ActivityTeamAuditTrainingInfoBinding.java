/*
 * Binds the activity_team_audit_training_info layout, a ConstraintLayout root with two Buttons and
 * a RecyclerView, found by id in bind and kept in final fields. inflate builds the tree from the
 * layout and hands it to bind, which can also be used on a tree inflated elsewhere. A missing
 * child stops the lookups with a NullPointerException naming its id.
 */
package com.bravinex.volunteer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravinex.volunteer.R;

public final class ActivityTeamAuditTrainingInfoBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button btnPass;

    @NonNull
    public final Button btnReject;

    @NonNull
    public final RecyclerView recyclerView;

    private ActivityTeamAuditTrainingInfoBinding(@NonNull ConstraintLayout rootView,
            @NonNull Button btnPass,
            @NonNull Button btnReject,
            @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.btnPass = btnPass;
        this.btnReject = btnReject;
        this.recyclerView = recyclerView;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityTeamAuditTrainingInfoBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // With no parent, the root carries no container-specific layout params until the caller
        // attaches it.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ActivityTeamAuditTrainingInfoBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // attachToParent only controls the manual addView below, so passing true requires a
        // non-null viewGroup.
        View root = layoutInflater.inflate(R.layout.activity_team_audit_training_info, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityTeamAuditTrainingInfoBinding bind(@NonNull View view) {
        // Lookups run btnPass, btnReject, recyclerView, with missingId advanced before each, so if
        // only recyclerView is absent the error names recyclerView.
        int missingId = R.id.btnPass;
        Button btnPass = (Button) ViewBindings.findChildViewById(view, R.id.btnPass);
        if (btnPass != null) {
            missingId = R.id.btnReject;
            Button btnReject = (Button) ViewBindings.findChildViewById(view, R.id.btnReject);
            if (btnReject != null) {
                missingId = R.id.recyclerView;
                RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.recyclerView);
                if (recyclerView != null) {
                    // The root must itself be a ConstraintLayout, while the three children may sit
                    // at any depth below it.
                    return new ActivityTeamAuditTrainingInfoBinding((ConstraintLayout) view, btnPass, btnReject, recyclerView);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
}
