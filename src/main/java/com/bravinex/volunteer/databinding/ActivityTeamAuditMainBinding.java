/*
 * Turns the activity_team_audit_main layout into a binding that holds its FrameLayout root and six
 * id-tagged children as typed final fields. The inflate overloads create the view tree and pass it
 * to bind. bind looks each child up once, in a fixed order, and throws a NullPointerException
 * naming the first id it cannot find. After construction nothing is looked up again.
 */
package com.bravinex.volunteer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravinex.volunteer.R;

public final class ActivityTeamAuditMainBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView btnAuditActivity;

    @NonNull
    public final ImageView btnAuditRegister;

    @NonNull
    public final ImageView btnAuditTraining;

    @NonNull
    public final TextView text1;

    @NonNull
    public final TextView text2;

    @NonNull
    public final TextView text3;

    /**
     * Private, so an instance exists only after bind has found all six views, which is what backs
     * the non-null fields.
     */
    private ActivityTeamAuditMainBinding(@NonNull FrameLayout rootView,
            @NonNull ImageView btnAuditActivity,
            @NonNull ImageView btnAuditRegister,
            @NonNull ImageView btnAuditTraining,
            @NonNull TextView text1,
            @NonNull TextView text2,
            @NonNull TextView text3) {
        this.rootView = rootView;
        this.btnAuditActivity = btnAuditActivity;
        this.btnAuditRegister = btnAuditRegister;
        this.btnAuditTraining = btnAuditTraining;
        this.text1 = text1;
        this.text2 = text2;
        this.text3 = text3;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityTeamAuditMainBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ActivityTeamAuditMainBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The parent is passed so the root's layout params are built for that container, while
        // attaching is done by hand below; attachToParent true therefore needs a non-null
        // viewGroup.
        View root = layoutInflater.inflate(R.layout.activity_team_audit_main, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityTeamAuditMainBinding bind(@NonNull View view) {
        // missingId tracks the lookup in progress, so on a null the nesting falls through to the
        // throw with that id. For example, with both earlier buttons found but btnAuditTraining
        // absent, the message names btnAuditTraining and the three text views are never searched.
        int missingId = R.id.btnAuditActivity;
        ImageView btnAuditActivity = (ImageView) ViewBindings.findChildViewById(view, R.id.btnAuditActivity);
        if (btnAuditActivity != null) {
            missingId = R.id.btnAuditRegister;
            ImageView btnAuditRegister = (ImageView) ViewBindings.findChildViewById(view, R.id.btnAuditRegister);
            if (btnAuditRegister != null) {
                missingId = R.id.btnAuditTraining;
                ImageView btnAuditTraining = (ImageView) ViewBindings.findChildViewById(view, R.id.btnAuditTraining);
                if (btnAuditTraining != null) {
                    missingId = R.id.text1;
                    TextView text1 = (TextView) ViewBindings.findChildViewById(view, R.id.text1);
                    if (text1 != null) {
                        missingId = R.id.text2;
                        TextView text2 = (TextView) ViewBindings.findChildViewById(view, R.id.text2);
                        if (text2 != null) {
                            missingId = R.id.text3;
                            TextView text3 = (TextView) ViewBindings.findChildViewById(view, R.id.text3);
                            if (text3 != null) {
                                // The root cast throws ClassCastException if bind receives a view
                                // that is not a FrameLayout, even when every child was found.
                                return new ActivityTeamAuditMainBinding((FrameLayout) view, btnAuditActivity, btnAuditRegister, btnAuditTraining, text1, text2, text3);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
}
