/*
 * Holds typed references to the views of the fragment_plan_list layout so callers can reach them
 * without repeated lookups. A caller either inflates the layout through one of the two inflate
 * methods, both of which end in bind, or passes an already inflated root straight to bind. bind
 * looks up each required child by ID in a fixed order. At the first one it cannot find, it stops
 * and throws a NullPointerException naming that ID. Otherwise it passes every view to the private
 * constructor, which only stores them. The object holds no other state, and every field is final
 * once built.
 */
package com.za.marknote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.za.marknote.R;

/**
 * Implements ViewBinding so that code knowing only the interface can call getRoot and get the
 * outermost view of the layout, here a ConstraintLayout.
 */
public final class FragmentPlanListBinding implements ViewBinding {
    /**
     * Private and reachable only through getRoot, which narrows the interface's View return type
     * to ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FloatingActionButton addPlanFloatingBtn;

    @NonNull
    public final Button delete;

    @NonNull
    public final LinearLayout editBottomBar;

    @NonNull
    public final ConstraintLayout editHeadBar;

    @NonNull
    public final ImageView exitIcon;

    @NonNull
    public final TextView headBarTitle;

    /**
     * Refers to the same object as rootView, because bind casts the root itself into this field
     * instead of looking up a child.
     */
    @NonNull
    public final ConstraintLayout mainLayout13;

    @NonNull
    public final FloatingActionButton openFolderFloatingBtn;

    @NonNull
    public final ImageView openSearch;

    @NonNull
    public final TextView selectedTaskSize;

    @NonNull
    public final Button setCategory;

    @NonNull
    public final Button setDate3;

    @NonNull
    public final Button setPriority;

    @NonNull
    public final Toolbar todoToolbar;

    @NonNull
    public final ConstraintLayout viewBar;

    @NonNull
    public final TabLayout viewSwitch;

    @NonNull
    public final ViewPager2 viewSwitchPager;

    /**
     * Private, so instances come only from bind, which has checked each argument for null before
     * calling; the constructor itself stores the values without checking them.
     */
    private FragmentPlanListBinding(@NonNull ConstraintLayout rootView,
            @NonNull FloatingActionButton addPlanFloatingBtn, @NonNull Button delete,
            @NonNull LinearLayout editBottomBar, @NonNull ConstraintLayout editHeadBar,
            @NonNull ImageView exitIcon, @NonNull TextView headBarTitle,
            @NonNull ConstraintLayout mainLayout13,
            @NonNull FloatingActionButton openFolderFloatingBtn, @NonNull ImageView openSearch,
            @NonNull TextView selectedTaskSize, @NonNull Button setCategory,
            @NonNull Button setDate3, @NonNull Button setPriority, @NonNull Toolbar todoToolbar,
            @NonNull ConstraintLayout viewBar, @NonNull TabLayout viewSwitch,
            @NonNull ViewPager2 viewSwitchPager) {
        this.rootView = rootView;
        this.addPlanFloatingBtn = addPlanFloatingBtn;
        this.delete = delete;
        this.editBottomBar = editBottomBar;
        this.editHeadBar = editHeadBar;
        this.exitIcon = exitIcon;
        this.headBarTitle = headBarTitle;
        this.mainLayout13 = mainLayout13;
        this.openFolderFloatingBtn = openFolderFloatingBtn;
        this.openSearch = openSearch;
        this.selectedTaskSize = selectedTaskSize;
        this.setCategory = setCategory;
        this.setDate3 = setDate3;
        this.setPriority = setPriority;
        this.todoToolbar = todoToolbar;
        this.viewBar = viewBar;
        this.viewSwitch = viewSwitch;
        this.viewSwitchPager = viewSwitchPager;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * With a null parent, LayoutInflater creates no LayoutParams for the layout root, so its
     * layout_ attributes take effect only once the caller adds getRoot to a container.
     */
    @NonNull
    public static FragmentPlanListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPlanListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach; a given parent only supplies LayoutParams for
        // the root, and attaching is done below with addView. If attachToParent is true, parent
        // must be non-null, or addView throws a NullPointerException.
        View root = inflater.inflate(R.layout.fragment_plan_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPlanListBinding bind(@NonNull View rootView) {
        // Set before each lookup so that, when a lookup fails and the block is left, id still
        // holds the resource ID of the view that was not found.
        int id;
        // Labeled block in place of nested ifs: any break skips the return and falls through to
        // the throw below, so the method either returns a complete binding or throws.
        missingId: {
            id = R.id.addPlanFloatingBtn;
            // findChildViewById is typed by the assignment, so a view of another class under this
            // ID fails with ClassCastException rather than returning null; only an absent view
            // reaches the missing-ID path.
            FloatingActionButton addPlanFloatingBtn = ViewBindings.findChildViewById(rootView, id);
            if (addPlanFloatingBtn == null) {
                break missingId;
            }

            id = R.id.delete;
            Button delete = ViewBindings.findChildViewById(rootView, id);
            if (delete == null) {
                break missingId;
            }

            id = R.id.editBottomBar;
            LinearLayout editBottomBar = ViewBindings.findChildViewById(rootView, id);
            if (editBottomBar == null) {
                break missingId;
            }

            id = R.id.editHeadBar;
            ConstraintLayout editHeadBar = ViewBindings.findChildViewById(rootView, id);
            if (editHeadBar == null) {
                break missingId;
            }

            id = R.id.exit_icon;
            ImageView exitIcon = ViewBindings.findChildViewById(rootView, id);
            if (exitIcon == null) {
                break missingId;
            }

            id = R.id.headBarTitle;
            TextView headBarTitle = ViewBindings.findChildViewById(rootView, id);
            if (headBarTitle == null) {
                break missingId;
            }

            // Not a lookup: the root is cast directly, so a root that is not a ConstraintLayout
            // throws ClassCastException here. That happens only after the six lookups above
            // succeed, so if one of them fails, the missing-ID error is reported first.
            ConstraintLayout mainLayout13 = (ConstraintLayout) rootView;

            id = R.id.openFolderFloatingBtn;
            FloatingActionButton openFolderFloatingBtn = ViewBindings.findChildViewById(rootView, id);
            if (openFolderFloatingBtn == null) {
                break missingId;
            }

            id = R.id.openSearch;
            ImageView openSearch = ViewBindings.findChildViewById(rootView, id);
            if (openSearch == null) {
                break missingId;
            }

            id = R.id.selectedTaskSize;
            TextView selectedTaskSize = ViewBindings.findChildViewById(rootView, id);
            if (selectedTaskSize == null) {
                break missingId;
            }

            id = R.id.setCategory;
            Button setCategory = ViewBindings.findChildViewById(rootView, id);
            if (setCategory == null) {
                break missingId;
            }

            id = R.id.setDate3;
            Button setDate3 = ViewBindings.findChildViewById(rootView, id);
            if (setDate3 == null) {
                break missingId;
            }

            id = R.id.setPriority;
            Button setPriority = ViewBindings.findChildViewById(rootView, id);
            if (setPriority == null) {
                break missingId;
            }

            id = R.id.todo_toolbar;
            Toolbar todoToolbar = ViewBindings.findChildViewById(rootView, id);
            if (todoToolbar == null) {
                break missingId;
            }

            id = R.id.viewBar;
            ConstraintLayout viewBar = ViewBindings.findChildViewById(rootView, id);
            if (viewBar == null) {
                break missingId;
            }

            id = R.id.viewSwitch;
            TabLayout viewSwitch = ViewBindings.findChildViewById(rootView, id);
            if (viewSwitch == null) {
                break missingId;
            }

            id = R.id.viewSwitchPager;
            ViewPager2 viewSwitchPager = ViewBindings.findChildViewById(rootView, id);
            if (viewSwitchPager == null) {
                break missingId;
            }

            // Reached only when all sixteen lookups returned non-null; the root is cast again for
            // the rootView argument and is the same object as mainLayout13.
            return new FragmentPlanListBinding((ConstraintLayout) rootView, addPlanFloatingBtn,
                    delete, editBottomBar, editHeadBar, exitIcon, headBarTitle, mainLayout13,
                    openFolderFloatingBtn, openSearch, selectedTaskSize, setCategory, setDate3,
                    setPriority, todoToolbar, viewBar, viewSwitch, viewSwitchPager);
        }
        // Example: if addPlanFloatingBtn is found but delete is not, id still holds R.id.delete,
        // and getResourceName turns it into a name of the form package:id/delete for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
