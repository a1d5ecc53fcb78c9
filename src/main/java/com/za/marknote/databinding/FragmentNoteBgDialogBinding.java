/*
 * Inflates or wraps the fragment_note_bg_dialog layout, whose root is a FrameLayout, and holds
 * references to its ViewPager2 and TabLayout. Both inflate overloads end in bind, which requires
 * both views and throws a NullPointerException naming the first one it cannot find.
 */
package com.za.marknote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.za.marknote.R;

public final class FragmentNoteBgDialogBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ViewPager2 pager3;

    @NonNull
    public final TabLayout tabs7;

    /**
     * Only stores its arguments; bind calls this once both views have been found.
     */
    private FragmentNoteBgDialogBinding(@NonNull FrameLayout rootView, @NonNull ViewPager2 pager3,
            @NonNull TabLayout tabs7) {
        this.rootView = rootView;
        this.pager3 = pager3;
        this.tabs7 = tabs7;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentNoteBgDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, the root is added to parent after inflation, so parent must be
     * non-null.
     */
    @NonNull
    public static FragmentNoteBgDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_note_bg_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentNoteBgDialogBinding bind(@NonNull View rootView) {
        // Each lookup records its id first, so a missing view can be reported by name.

        int id;

        // Checks pager3 before tabs7, so if both are missing, the error names pager3.
        missingId: {

            id = R.id.pager3;

            ViewPager2 pager3 = ViewBindings.findChildViewById(rootView, id);

            if (pager3 == null) {

                break missingId;

            }



            id = R.id.tabs7;

            TabLayout tabs7 = ViewBindings.findChildViewById(rootView, id);

            if (tabs7 == null) {

                break missingId;

            }



            // The root must be a FrameLayout, or this cast throws ClassCastException.
            return new FragmentNoteBgDialogBinding((FrameLayout) rootView, pager3, tabs7);

        }

        String missingId = rootView.getResources().getResourceName(id);

        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
