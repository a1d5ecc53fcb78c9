/*
 * Holds typed references to the views of the fragment_snooze_remind layout, whose root is a
 * ConstraintLayout. The inflate methods build the view tree and pass its root to bind, and bind
 * can also be called with a root inflated elsewhere. bind resolves eighteen children by ID in
 * declaration order. The first one missing ends the lookups with a NullPointerException naming its
 * ID. When all are found, the private constructor just stores them, and since every field is
 * final, a binding keeps pointing at the one view tree it was built from.
 */
package com.za.marknote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Layer;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.za.marknote.R;

/**
 * Five of the fields are Layer helpers from ConstraintLayout and the rest are image and text
 * views; bind treats every one of them as required.
 */
public final class FragmentSnoozeRemindBinding implements ViewBinding {
    /**
     * Reachable only through getRoot; none of the public fields points at the root.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Layer changeDate4;

    @NonNull
    public final ImageView imageView40;

    @NonNull
    public final ImageView imageView41;

    @NonNull
    public final ImageView imageView42;

    @NonNull
    public final ImageView imageView43;

    @NonNull
    public final ImageView imageView44;

    @NonNull
    public final Layer minute15;

    @NonNull
    public final Layer oneHour;

    @NonNull
    public final TextView planText3;

    @NonNull
    public final Layer snoozeTomorrow;

    @NonNull
    public final TextView textView40;

    @NonNull
    public final TextView textView41;

    @NonNull
    public final TextView textView42;

    @NonNull
    public final TextView textView43;

    @NonNull
    public final TextView textView44;

    @NonNull
    public final TextView textView45;

    @NonNull
    public final Layer threeHour;

    @NonNull
    public final TextView timeText2;

    /**
     * Only bind calls this, passing arguments in the same order as the parameters, so adding a
     * view means changing the field, this signature and that call together.
     */
    private FragmentSnoozeRemindBinding(@NonNull ConstraintLayout rootView,
            @NonNull Layer changeDate4, @NonNull ImageView imageView40,
            @NonNull ImageView imageView41, @NonNull ImageView imageView42,
            @NonNull ImageView imageView43, @NonNull ImageView imageView44,
            @NonNull Layer minute15, @NonNull Layer oneHour, @NonNull TextView planText3,
            @NonNull Layer snoozeTomorrow, @NonNull TextView textView40,
            @NonNull TextView textView41, @NonNull TextView textView42, @NonNull TextView textView43,
            @NonNull TextView textView44, @NonNull TextView textView45, @NonNull Layer threeHour,
            @NonNull TextView timeText2) {
        this.rootView = rootView;
        this.changeDate4 = changeDate4;
        this.imageView40 = imageView40;
        this.imageView41 = imageView41;
        this.imageView42 = imageView42;
        this.imageView43 = imageView43;
        this.imageView44 = imageView44;
        this.minute15 = minute15;
        this.oneHour = oneHour;
        this.planText3 = planText3;
        this.snoozeTomorrow = snoozeTomorrow;
        this.textView40 = textView40;
        this.textView41 = textView41;
        this.textView42 = textView42;
        this.textView43 = textView43;
        this.textView44 = textView44;
        this.textView45 = textView45;
        this.threeHour = threeHour;
        this.timeText2 = timeText2;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Same as inflating with a null parent and no attaching: the root gets no LayoutParams from a
     * parent, and the caller decides where to add it.
     */
    @NonNull
    public static FragmentSnoozeRemindBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSnoozeRemindBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is fixed at false, so the inflater returns the layout root rather than the
        // parent. Attaching, when asked for, happens next through addView, which needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.fragment_snooze_remind, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Both inflate paths end here, so a layout that lacks a required ID fails at inflation
        // time rather than when the view is first used.
        return bind(root);
    }

    @NonNull
    public static FragmentSnoozeRemindBinding bind(@NonNull View rootView) {
        // Updated before every lookup; after a break it names the view that was not found, and on
        // the success path it is never read.
        int id;
        // Any break leaves the block and skips the return, reaching the throw after it; the block
        // cannot end normally because its last statement is a return.
        missingId: {
            id = R.id.changeDate4;
            // The result is cast to the declared type, so an ID that exists on a view of another
            // class throws ClassCastException instead of being reported as missing.
            Layer changeDate4 = ViewBindings.findChildViewById(rootView, id);
            if (changeDate4 == null) {
                break missingId;
            }

            id = R.id.imageView40;
            ImageView imageView40 = ViewBindings.findChildViewById(rootView, id);
            if (imageView40 == null) {
                break missingId;
            }

            id = R.id.imageView41;
            ImageView imageView41 = ViewBindings.findChildViewById(rootView, id);
            if (imageView41 == null) {
                break missingId;
            }

            id = R.id.imageView42;
            ImageView imageView42 = ViewBindings.findChildViewById(rootView, id);
            if (imageView42 == null) {
                break missingId;
            }

            id = R.id.imageView43;
            ImageView imageView43 = ViewBindings.findChildViewById(rootView, id);
            if (imageView43 == null) {
                break missingId;
            }

            id = R.id.imageView44;
            ImageView imageView44 = ViewBindings.findChildViewById(rootView, id);
            if (imageView44 == null) {
                break missingId;
            }

            id = R.id.minute15;
            Layer minute15 = ViewBindings.findChildViewById(rootView, id);
            if (minute15 == null) {
                break missingId;
            }

            id = R.id.oneHour;
            Layer oneHour = ViewBindings.findChildViewById(rootView, id);
            if (oneHour == null) {
                break missingId;
            }

            id = R.id.planText3;
            TextView planText3 = ViewBindings.findChildViewById(rootView, id);
            if (planText3 == null) {
                break missingId;
            }

            id = R.id.snoozeTomorrow;
            Layer snoozeTomorrow = ViewBindings.findChildViewById(rootView, id);
            if (snoozeTomorrow == null) {
                break missingId;
            }

            id = R.id.textView40;
            TextView textView40 = ViewBindings.findChildViewById(rootView, id);
            if (textView40 == null) {
                break missingId;
            }

            id = R.id.textView41;
            TextView textView41 = ViewBindings.findChildViewById(rootView, id);
            if (textView41 == null) {
                break missingId;
            }

            id = R.id.textView42;
            TextView textView42 = ViewBindings.findChildViewById(rootView, id);
            if (textView42 == null) {
                break missingId;
            }

            id = R.id.textView43;
            TextView textView43 = ViewBindings.findChildViewById(rootView, id);
            if (textView43 == null) {
                break missingId;
            }

            id = R.id.textView44;
            TextView textView44 = ViewBindings.findChildViewById(rootView, id);
            if (textView44 == null) {
                break missingId;
            }

            id = R.id.textView45;
            TextView textView45 = ViewBindings.findChildViewById(rootView, id);
            if (textView45 == null) {
                break missingId;
            }

            id = R.id.threeHour;
            Layer threeHour = ViewBindings.findChildViewById(rootView, id);
            if (threeHour == null) {
                break missingId;
            }

            id = R.id.timeText2;
            TextView timeText2 = ViewBindings.findChildViewById(rootView, id);
            if (timeText2 == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout only here, after all eighteen lookups, so a
            // root of another type is detected last, with a ClassCastException.
            return new FragmentSnoozeRemindBinding((ConstraintLayout) rootView, changeDate4,
                    imageView40, imageView41, imageView42, imageView43, imageView44, minute15,
                    oneHour, planText3, snoozeTomorrow, textView40, textView41, textView42,
                    textView43, textView44, textView45, threeHour, timeText2);
        }
        // Example: if the first six lookups succeed and minute15 is absent, id is R.id.minute15
        // when the block is left, and the message ends with a name of the form
        // package:id/minute15.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
