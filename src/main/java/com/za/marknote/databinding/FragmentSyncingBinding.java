/*
 * Holds typed references to the views of the fragment_syncing layout, whose root is a FrameLayout
 * rather than a ConstraintLayout. inflate creates the tree and delegates to bind. bind looks up
 * ten required children by ID in a fixed order and throws a NullPointerException naming the first
 * one it cannot find. When every lookup succeeds, the private constructor stores the views and
 * getRoot returns the FrameLayout.
 */
package com.za.marknote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.za.marknote.R;

public final class FragmentSyncingBinding implements ViewBinding {
    /**
     * Typed as FrameLayout so getRoot can return that type without a cast at the call site.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView cancel13;

    @NonNull
    public final TextView ok13;

    @NonNull
    public final ProgressBar progressBar5;

    @NonNull
    public final TextView progressText3;

    @NonNull
    public final CardView syncDialog;

    @NonNull
    public final LinearLayout syncingState;

    @NonNull
    public final TextView textView56;

    @NonNull
    public final TextView textView58;

    @NonNull
    public final ConstraintLayout tip4;

    @NonNull
    public final TextView title13;

    /**
     * Reached only from bind, with every argument already checked against null.
     */
    private FragmentSyncingBinding(@NonNull FrameLayout rootView, @NonNull TextView cancel13,
            @NonNull TextView ok13, @NonNull ProgressBar progressBar5,
            @NonNull TextView progressText3, @NonNull CardView syncDialog,
            @NonNull LinearLayout syncingState, @NonNull TextView textView56,
            @NonNull TextView textView58, @NonNull ConstraintLayout tip4,
            @NonNull TextView title13) {
        this.rootView = rootView;
        this.cancel13 = cancel13;
        this.ok13 = ok13;
        this.progressBar5 = progressBar5;
        this.progressText3 = progressText3;
        this.syncDialog = syncDialog;
        this.syncingState = syncingState;
        this.textView56 = textView56;
        this.textView58 = textView58;
        this.tip4 = tip4;
        this.title13 = title13;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSyncingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSyncingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches, even when attachToParent is true; the parent only provides
        // LayoutParams. A true flag with a null parent makes addView below throw a
        // NullPointerException.
        View root = inflater.inflate(R.layout.fragment_syncing, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSyncingBinding bind(@NonNull View rootView) {
        // Holds the ID currently being looked up, so the error message after the block can name
        // the view that failed.
        int id;
        missingId: {
            id = R.id.cancel13;
            TextView cancel13 = ViewBindings.findChildViewById(rootView, id);
            if (cancel13 == null) {
                break missingId;
            }

            id = R.id.ok13;
            TextView ok13 = ViewBindings.findChildViewById(rootView, id);
            if (ok13 == null) {
                break missingId;
            }

            id = R.id.progressBar5;
            ProgressBar progressBar5 = ViewBindings.findChildViewById(rootView, id);
            if (progressBar5 == null) {
                break missingId;
            }

            id = R.id.progressText3;
            TextView progressText3 = ViewBindings.findChildViewById(rootView, id);
            if (progressText3 == null) {
                break missingId;
            }

            id = R.id.syncDialog;
            CardView syncDialog = ViewBindings.findChildViewById(rootView, id);
            if (syncDialog == null) {
                break missingId;
            }

            id = R.id.syncingState;
            LinearLayout syncingState = ViewBindings.findChildViewById(rootView, id);
            if (syncingState == null) {
                break missingId;
            }

            id = R.id.textView56;
            TextView textView56 = ViewBindings.findChildViewById(rootView, id);
            if (textView56 == null) {
                break missingId;
            }

            id = R.id.textView58;
            TextView textView58 = ViewBindings.findChildViewById(rootView, id);
            if (textView58 == null) {
                break missingId;
            }

            id = R.id.tip4;
            ConstraintLayout tip4 = ViewBindings.findChildViewById(rootView, id);
            if (tip4 == null) {
                break missingId;
            }

            id = R.id.title13;
            TextView title13 = ViewBindings.findChildViewById(rootView, id);
            if (title13 == null) {
                break missingId;
            }

            // The FrameLayout cast runs only after all ten lookups succeed, so a missing child is
            // reported first and a root of another type then throws ClassCastException here.
            return new FragmentSyncingBinding((FrameLayout) rootView, cancel13, ok13, progressBar5,
                    progressText3, syncDialog, syncingState, textView56, textView58, tip4, title13);
        }
        // Example: if cancel13 and ok13 are found but progressBar5 is not, id is
        // R.id.progressBar5, and the message ends with a name of the form package:id/progressBar5.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
