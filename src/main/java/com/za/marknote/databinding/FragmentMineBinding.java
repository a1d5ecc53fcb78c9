/*
 * Inflates or wraps the fragment_mine layout and keeps typed references to its views, so callers
 * can reach them without repeated lookups. Both inflate overloads end in bind. bind looks up each
 * required view by id in a fixed order and hands them all to the private constructor, which only
 * stores them, so every field of a built instance is non-null. The root view must be a
 * LinearLayout: getRoot returns it, and it is also exposed as mainLayout. If any lookup finds
 * nothing, bind throws a NullPointerException naming the first missing id rather than returning a
 * partial binding.
 */
package com.za.marknote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.za.marknote.R;

/**
 * Instances are immutable once built: every field is final, and only the private constructor sets
 * the fields, which bind alone calls.
 */
public final class FragmentMineBinding implements ViewBinding {
    /**
     * The top view this binding was built from, kept for getRoot; it is the same object as
     * mainLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Spinner darkModeSpin;

    @NonNull
    public final LinearLayout feedback;

    @NonNull
    public final ImageView imageView19;

    @NonNull
    public final ImageView imageView20;

    @NonNull
    public final ImageView imageView22;

    @NonNull
    public final ImageView imageView32;

    @NonNull
    public final ImageView imageView37;

    @NonNull
    public final ImageView imageView51;

    @NonNull
    public final ImageView imageView53;

    @NonNull
    public final ImageView imageView54;

    @NonNull
    public final ImageView imageView55;

    @NonNull
    public final LinearLayout keepRemind;

    /**
     * Not looked up by id in bind: this is the root view cast to LinearLayout, so it is the same
     * object getRoot returns.
     */
    @NonNull
    public final LinearLayout mainLayout;

    @NonNull
    public final ConstraintLayout mineHeadBar;

    @NonNull
    public final MaterialCardView mineSetting1;

    @NonNull
    public final MaterialCardView mineSetting2;

    @NonNull
    public final LinearLayout privacy;

    @NonNull
    public final LinearLayout rate;

    @NonNull
    public final TextView remindText;

    @NonNull
    public final LinearLayout setSync;

    /**
     * Filled from the resource id sync_text, whose name differs from this field's.
     */
    @NonNull
    public final TextView syncText;

    @NonNull
    public final TextView textView13;

    @NonNull
    public final TextView textView17;

    /**
     * Declared as LinearLayout, so bind requires the view with id textView20 to be a LinearLayout
     * or a subclass.
     */
    @NonNull
    public final LinearLayout textView20;

    @NonNull
    public final TextView textView7;

    @NonNull
    public final LinearLayout version;

    /**
     * Private, so an instance exists only after bind has found every view; no argument is checked
     * here.
     */
    private FragmentMineBinding(@NonNull LinearLayout rootView, @NonNull Spinner darkModeSpin,
            @NonNull LinearLayout feedback, @NonNull ImageView imageView19,
            @NonNull ImageView imageView20, @NonNull ImageView imageView22,
            @NonNull ImageView imageView32, @NonNull ImageView imageView37,
            @NonNull ImageView imageView51, @NonNull ImageView imageView53,
            @NonNull ImageView imageView54, @NonNull ImageView imageView55,
            @NonNull LinearLayout keepRemind, @NonNull LinearLayout mainLayout,
            @NonNull ConstraintLayout mineHeadBar, @NonNull MaterialCardView mineSetting1,
            @NonNull MaterialCardView mineSetting2, @NonNull LinearLayout privacy,
            @NonNull LinearLayout rate, @NonNull TextView remindText,
            @NonNull LinearLayout setSync, @NonNull TextView syncText,
            @NonNull TextView textView13, @NonNull TextView textView17,
            @NonNull LinearLayout textView20, @NonNull TextView textView7,
            @NonNull LinearLayout version) {
        this.rootView = rootView;
        this.darkModeSpin = darkModeSpin;
        this.feedback = feedback;
        this.imageView19 = imageView19;
        this.imageView20 = imageView20;
        this.imageView22 = imageView22;
        this.imageView32 = imageView32;
        this.imageView37 = imageView37;
        this.imageView51 = imageView51;
        this.imageView53 = imageView53;
        this.imageView54 = imageView54;
        this.imageView55 = imageView55;
        this.keepRemind = keepRemind;
        this.mainLayout = mainLayout;
        this.mineHeadBar = mineHeadBar;
        this.mineSetting1 = mineSetting1;
        this.mineSetting2 = mineSetting2;
        this.privacy = privacy;
        this.rate = rate;
        this.remindText = remindText;
        this.setSync = setSync;
        this.syncText = syncText;
        this.textView13 = textView13;
        this.textView17 = textView17;
        this.textView20 = textView20;
        this.textView7 = textView7;
        this.version = version;
    }

    /**
     * Overrides ViewBinding's getRoot with the narrower LinearLayout type, so callers need no
     * cast.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Passes no parent, so the root gets no layout params from a container and stays detached
     * until the caller adds it somewhere.
     */
    @NonNull
    public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Always inflates with attachToRoot false, so parent is used only for layout params, and adds
     * the root by hand when attachToParent is true; in that case parent must be non-null or
     * addView throws. Inflating with attachToRoot true would return the parent instead, and bind
     * would then search the wrong view.
     */
    @NonNull
    public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_mine, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on any view already inflated from this layout. Views are checked in field order, so
     * when several are missing, the error names the first one; for example, a missing darkModeSpin
     * is reported even if feedback is also missing.
     */
    @NonNull
    public static FragmentMineBinding bind(@NonNull View rootView) {
        // Each lookup records its id first, so a missing view can be reported by name.

        int id;

        // Each failed lookup breaks out of this labelled block, skipping the return and reaching
        // the throw with id still holding the id that failed.
        missingId: {

            id = R.id.darkModeSpin;

            // findChildViewById is generic, so its result is cast to Spinner at this assignment; a
            // view of another class under this id throws ClassCastException before the null check
            // is reached.
            Spinner darkModeSpin = ViewBindings.findChildViewById(rootView, id);

            if (darkModeSpin == null) {

                break missingId;

            }



            id = R.id.feedback;

            LinearLayout feedback = ViewBindings.findChildViewById(rootView, id);

            if (feedback == null) {

                break missingId;

            }



            id = R.id.imageView19;

            ImageView imageView19 = ViewBindings.findChildViewById(rootView, id);

            if (imageView19 == null) {

                break missingId;

            }



            id = R.id.imageView20;

            ImageView imageView20 = ViewBindings.findChildViewById(rootView, id);

            if (imageView20 == null) {

                break missingId;

            }



            id = R.id.imageView22;

            ImageView imageView22 = ViewBindings.findChildViewById(rootView, id);

            if (imageView22 == null) {

                break missingId;

            }



            id = R.id.imageView32;

            ImageView imageView32 = ViewBindings.findChildViewById(rootView, id);

            if (imageView32 == null) {

                break missingId;

            }



            id = R.id.imageView37;

            ImageView imageView37 = ViewBindings.findChildViewById(rootView, id);

            if (imageView37 == null) {

                break missingId;

            }



            id = R.id.imageView51;

            ImageView imageView51 = ViewBindings.findChildViewById(rootView, id);

            if (imageView51 == null) {

                break missingId;

            }



            id = R.id.imageView53;

            ImageView imageView53 = ViewBindings.findChildViewById(rootView, id);

            if (imageView53 == null) {

                break missingId;

            }



            id = R.id.imageView54;

            ImageView imageView54 = ViewBindings.findChildViewById(rootView, id);

            if (imageView54 == null) {

                break missingId;

            }



            id = R.id.imageView55;

            ImageView imageView55 = ViewBindings.findChildViewById(rootView, id);

            if (imageView55 == null) {

                break missingId;

            }



            id = R.id.keepRemind;

            LinearLayout keepRemind = ViewBindings.findChildViewById(rootView, id);

            if (keepRemind == null) {

                break missingId;

            }



            // No id is assigned and there is no null check, because the root is taken directly; a
            // root that is not a LinearLayout throws ClassCastException here.
            LinearLayout mainLayout = (LinearLayout) rootView;



            id = R.id.mineHeadBar;

            ConstraintLayout mineHeadBar = ViewBindings.findChildViewById(rootView, id);

            if (mineHeadBar == null) {

                break missingId;

            }



            id = R.id.mineSetting1;

            MaterialCardView mineSetting1 = ViewBindings.findChildViewById(rootView, id);

            if (mineSetting1 == null) {

                break missingId;

            }



            id = R.id.mineSetting2;

            MaterialCardView mineSetting2 = ViewBindings.findChildViewById(rootView, id);

            if (mineSetting2 == null) {

                break missingId;

            }



            id = R.id.privacy;

            LinearLayout privacy = ViewBindings.findChildViewById(rootView, id);

            if (privacy == null) {

                break missingId;

            }



            id = R.id.rate;

            LinearLayout rate = ViewBindings.findChildViewById(rootView, id);

            if (rate == null) {

                break missingId;

            }



            id = R.id.remindText;

            TextView remindText = ViewBindings.findChildViewById(rootView, id);

            if (remindText == null) {

                break missingId;

            }



            id = R.id.setSync;

            LinearLayout setSync = ViewBindings.findChildViewById(rootView, id);

            if (setSync == null) {

                break missingId;

            }



            // The lookup uses sync_text; only the field takes the camel-case form.
            id = R.id.sync_text;

            TextView syncText = ViewBindings.findChildViewById(rootView, id);

            if (syncText == null) {

                break missingId;

            }



            id = R.id.textView13;

            TextView textView13 = ViewBindings.findChildViewById(rootView, id);

            if (textView13 == null) {

                break missingId;

            }



            id = R.id.textView17;

            TextView textView17 = ViewBindings.findChildViewById(rootView, id);

            if (textView17 == null) {

                break missingId;

            }



            id = R.id.textView20;

            LinearLayout textView20 = ViewBindings.findChildViewById(rootView, id);

            if (textView20 == null) {

                break missingId;

            }



            id = R.id.textView7;

            TextView textView7 = ViewBindings.findChildViewById(rootView, id);

            if (textView7 == null) {

                break missingId;

            }



            id = R.id.version;

            LinearLayout version = ViewBindings.findChildViewById(rootView, id);

            if (version == null) {

                break missingId;

            }



            // Reached only after every lookup has succeeded; rootView is cast again for the
            // private root field, the same object passed as mainLayout.
            return new FragmentMineBinding((LinearLayout) rootView, darkModeSpin, feedback,

                    imageView19, imageView20, imageView22, imageView32, imageView37, imageView51,

                    imageView53, imageView54, imageView55, keepRemind, mainLayout, mineHeadBar,

                    mineSetting1, mineSetting2, privacy, rate, remindText, setSync, syncText,

                    textView13, textView17, textView20, textView7, version);

        }

        // getResourceName gives the full package:type/entry name of the failed id, so a missing
        // darkModeSpin produces a name ending in id/darkModeSpin.
        String missingId = rootView.getResources().getResourceName(id);

        // Unchecked, so callers of bind and inflate neither declare nor catch it; it is reached
        // only by breaking out of the block above.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
