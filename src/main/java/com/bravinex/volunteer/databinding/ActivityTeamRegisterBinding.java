/*
 * Binds the activity_team_register layout, a ConstraintLayout root holding a
 * FragmentContainerView, a nested ConstraintLayout, four plain Views and ten TextViews, all found
 * by id. inflate builds the tree and passes it to bind, the only place that creates an instance.
 * bind walks sixteen lookups in a fixed order and constructs the binding only when every one of
 * them succeeds. A missing child ends the walk with a NullPointerException naming its id, so a
 * partly filled binding is never returned.
 */
package com.bravinex.volunteer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravinex.volunteer.R;

public final class ActivityTeamRegisterBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Holds only the reference to the container; this class puts no fragment into it.
     */
    @NonNull
    public final FragmentContainerView fragmentContainerView;

    /**
     * A ConstraintLayout nested inside the root ConstraintLayout; getRoot returns the outer one,
     * not this one.
     */
    @NonNull
    public final ConstraintLayout layout;

    /**
     * line1 to line4 are plain View fields, matched by id with no cast.
     */
    @NonNull
    public final View line1;

    @NonNull
    public final View line2;

    @NonNull
    public final View line3;

    @NonNull
    public final View line4;

    /**
     * text1 to text5 and title1 to title5 are separate fields, and bind looks up all five text
     * views before any title view.
     */
    @NonNull
    public final TextView text1;

    @NonNull
    public final TextView text2;

    @NonNull
    public final TextView text3;

    @NonNull
    public final TextView text4;

    @NonNull
    public final TextView text5;

    @NonNull
    public final TextView title1;

    @NonNull
    public final TextView title2;

    @NonNull
    public final TextView title3;

    @NonNull
    public final TextView title4;

    @NonNull
    public final TextView title5;

    /**
     * Private; bind has checked each of the sixteen arguments for null before this runs.
     */
    private ActivityTeamRegisterBinding(@NonNull ConstraintLayout rootView,
            @NonNull FragmentContainerView fragmentContainerView,
            @NonNull ConstraintLayout layout,
            @NonNull View line1,
            @NonNull View line2,
            @NonNull View line3,
            @NonNull View line4,
            @NonNull TextView text1,
            @NonNull TextView text2,
            @NonNull TextView text3,
            @NonNull TextView text4,
            @NonNull TextView text5,
            @NonNull TextView title1,
            @NonNull TextView title2,
            @NonNull TextView title3,
            @NonNull TextView title4,
            @NonNull TextView title5) {
        this.rootView = rootView;
        this.fragmentContainerView = fragmentContainerView;
        this.layout = layout;
        this.line1 = line1;
        this.line2 = line2;
        this.line3 = line3;
        this.line4 = line4;
        this.text1 = text1;
        this.text2 = text2;
        this.text3 = text3;
        this.text4 = text4;
        this.text5 = text5;
        this.title1 = title1;
        this.title2 = title2;
        this.title3 = title3;
        this.title4 = title4;
        this.title5 = title5;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityTeamRegisterBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // With no parent and no attach, the root is returned detached.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ActivityTeamRegisterBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot false makes inflate return the layout's root rather than the parent, which
        // bind requires, while the parent still shapes the root's layout params. Attaching is then
        // done by addView, which needs viewGroup to be non-null when attachToParent is true.
        View root = layoutInflater.inflate(R.layout.activity_team_register, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityTeamRegisterBinding bind(@NonNull View view) {
        // missingId is reassigned just before each lookup. For example, if every view up to text5
        // exists but title1 is absent, eleven lookups succeed, the twelfth returns null, and the
        // message names title1; title2 to title5 are never searched.
        int missingId = R.id.fragmentContainerView;
        FragmentContainerView fragmentContainerView = (FragmentContainerView) ViewBindings.findChildViewById(view, R.id.fragmentContainerView);
        if (fragmentContainerView != null) {
            missingId = R.id.layout;
            // Lookups search everything below the root, so this nested layout is matched itself,
            // and views inside it can be matched by the later lookups too.
            ConstraintLayout layout = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.layout);
            if (layout != null) {
                missingId = R.id.line1;
                View line1 = ViewBindings.findChildViewById(view, R.id.line1);
                if (line1 != null) {
                    missingId = R.id.line2;
                    View line2 = ViewBindings.findChildViewById(view, R.id.line2);
                    if (line2 != null) {
                        missingId = R.id.line3;
                        View line3 = ViewBindings.findChildViewById(view, R.id.line3);
                        if (line3 != null) {
                            missingId = R.id.line4;
                            View line4 = ViewBindings.findChildViewById(view, R.id.line4);
                            if (line4 != null) {
                                missingId = R.id.text1;
                                TextView text1 = (TextView) ViewBindings.findChildViewById(view, R.id.text1);
                                if (text1 != null) {
                                    missingId = R.id.text2;
                                    TextView text2 = (TextView) ViewBindings.findChildViewById(view, R.id.text2);
                                    if (text2 != null) {
                                        missingId = R.id.text3;
                                        TextView text3 = (TextView) ViewBindings.findChildViewById(view, R.id.text3);
                                        if (text3 != null) {
                                            missingId = R.id.text4;
                                            TextView text4 = (TextView) ViewBindings.findChildViewById(view, R.id.text4);
                                            if (text4 != null) {
                                                missingId = R.id.text5;
                                                TextView text5 = (TextView) ViewBindings.findChildViewById(view, R.id.text5);
                                                if (text5 != null) {
                                                    missingId = R.id.title1;
                                                    TextView title1 = (TextView) ViewBindings.findChildViewById(view, R.id.title1);
                                                    if (title1 != null) {
                                                        missingId = R.id.title2;
                                                        TextView title2 = (TextView) ViewBindings.findChildViewById(view, R.id.title2);
                                                        if (title2 != null) {
                                                            missingId = R.id.title3;
                                                            TextView title3 = (TextView) ViewBindings.findChildViewById(view, R.id.title3);
                                                            if (title3 != null) {
                                                                missingId = R.id.title4;
                                                                TextView title4 = (TextView) ViewBindings.findChildViewById(view, R.id.title4);
                                                                if (title4 != null) {
                                                                    missingId = R.id.title5;
                                                                    TextView title5 = (TextView) ViewBindings.findChildViewById(view, R.id.title5);
                                                                    if (title5 != null) {
                                                                        // Only now is the root cast to ConstraintLayout, so
                                                                        // a different root type throws ClassCastException
                                                                        // after all sixteen lookups.
                                                                        return new ActivityTeamRegisterBinding((ConstraintLayout) view, fragmentContainerView, layout, line1, line2, line3, line4, text1, text2, text3, text4, text5, title1, title2, title3, title4, title5);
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
                    }
                }
            }
        }
        // The message carries the resource name of missingId, which identifies the first absent
        // child in lookup order.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
}
