/*
 * Binds the views of the activity_setting_list_widget layout into final, typed fields so callers
 * can reach them without repeated id lookups. A caller either inflates the layout through one of
 * the two inflate overloads, which pass the new root on to bind, or calls bind directly on a root
 * it already holds. bind looks up 48 ids beneath the root in a fixed order and builds an instance
 * only when every one is found. The first absent id stops the lookups and is reported, by its
 * resource name, in a NullPointerException.
 */
package com.za.marknote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.za.marknote.R;

/**
 * Instances come only from bind, because the constructor is private, so every field of a live
 * instance refers to a view that was found under the root. The class holds references only and
 * keeps no other state.
 */
public final class ActivitySettingListWidgetBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. bind fills it by casting the view it was given, so
   * it is the same object the caller passed in or that inflate created.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Like every public field below, it is non-null after construction, because bind returns only
   * when its lookup succeeded. Callers can therefore use these fields without null checks.
   */
  @NonNull
  public final ImageView close;

  /**
   * The ids starting with noteListWidgetPreview cover a MaterialCardView and, under that prefix,
   * top and bottom ConstraintLayouts, four ImageViews and one TextView. Each of these ids is
   * required by bind like any other.
   */
  @NonNull
  public final MaterialCardView noteListWidgetPreview;

  @NonNull
  public final ImageView noteListWidgetPreviewAddding;

  @NonNull
  public final ConstraintLayout noteListWidgetPreviewBottom;

  @NonNull
  public final ImageView noteListWidgetPreviewCagetoryIcon;

  @NonNull
  public final TextView noteListWidgetPreviewCagetoryTitle;

  @NonNull
  public final ImageView noteListWidgetPreviewSetting;

  @NonNull
  public final ConstraintLayout noteListWidgetPreviewTop;

  @NonNull
  public final ImageView noteListWidgetPreviewTopBg;

  /**
   * Bound by its id as it stands. Like every other id, bind treats a missing ok3 as fatal.
   */
  @NonNull
  public final ImageView ok3;

  /**
   * textSizeBig, textSizeNormal and textSizeSmall are three separate TextViews, and textSizeGroup
   * is a separate ConstraintLayout. This class does not link them to one another; any selection
   * logic among them lives with the caller.
   */
  @NonNull
  public final TextView textSizeBig;

  @NonNull
  public final ConstraintLayout textSizeGroup;

  @NonNull
  public final TextView textSizeNormal;

  @NonNull
  public final TextView textSizeSmall;

  @NonNull
  public final TextView textView21;

  /**
   * The todayListWidgetPreview ids use the same card, top, bottom, TopBg and Setting pattern as
   * the noteList group, with a plain Title instead of the icon and title pair.
   */
  @NonNull
  public final MaterialCardView todayListWidgetPreview;

  @NonNull
  public final ImageView todayListWidgetPreviewAddding;

  @NonNull
  public final ConstraintLayout todayListWidgetPreviewBottom;

  @NonNull
  public final ImageView todayListWidgetPreviewSetting;

  @NonNull
  public final TextView todayListWidgetPreviewTitle;

  @NonNull
  public final ConstraintLayout todayListWidgetPreviewTop;

  @NonNull
  public final ImageView todayListWidgetPreviewTopBg;

  /**
   * The toolbarWidgetPreview and weeklyPlanWidgetPreview groups below each have five pieces under
   * the card: Top, Bottom, TopBg, Setting and Title. Unlike the two list previews above, they have
   * no Addding view.
   */
  @NonNull
  public final MaterialCardView toolbarWidgetPreview;

  @NonNull
  public final ConstraintLayout toolbarWidgetPreviewBottom;

  @NonNull
  public final ImageView toolbarWidgetPreviewSetting;

  @NonNull
  public final TextView toolbarWidgetPreviewTitle;

  @NonNull
  public final ConstraintLayout toolbarWidgetPreviewTop;

  @NonNull
  public final ImageView toolbarWidgetPreviewTopBg;

  @NonNull
  public final MaterialCardView weeklyPlanWidgetPreview;

  @NonNull
  public final ConstraintLayout weeklyPlanWidgetPreviewBottom;

  @NonNull
  public final ImageView weeklyPlanWidgetPreviewSetting;

  @NonNull
  public final TextView weeklyPlanWidgetPreviewTitle;

  @NonNull
  public final ConstraintLayout weeklyPlanWidgetPreviewTop;

  @NonNull
  public final ImageView weeklyPlanWidgetPreviewTopBg;

  /**
   * widgetOpacityBar is a ConstraintLayout, and the SeekBar and its TextView below are bound as
   * independent fields. Nothing here copies the SeekBar progress into the text; any such update
   * must be wired by the caller.
   */
  @NonNull
  public final ConstraintLayout widgetOpacityBar;

  @NonNull
  public final SeekBar widgetOpacitySeekBar;

  @NonNull
  public final TextView widgetOpacitySeekBarText;

  @NonNull
  public final TextView widgetOpacityTitle;

  /**
   * widgetPreviewArea, widgetSettingArea and widgetSettingHeader are ConstraintLayouts. bind finds
   * each by id beneath the root, so nesting among them does not affect the lookups.
   */
  @NonNull
  public final ConstraintLayout widgetPreviewArea;

  @NonNull
  public final ConstraintLayout widgetSettingArea;

  @NonNull
  public final ConstraintLayout widgetSettingHeader;

  @NonNull
  public final ConstraintLayout widgetTextSizeBar;

  @NonNull
  public final TextView widgetTextSizeTitle;

  /**
   * widgetThemeList is a RecyclerView bound without an adapter or layout manager; the caller must
   * set both before it shows any items.
   */
  @NonNull
  public final ConstraintLayout widgetThemeBar;

  @NonNull
  public final CheckBox widgetThemeCheckbox;

  @NonNull
  public final TextView widgetThemeCheckboxText;

  @NonNull
  public final RecyclerView widgetThemeList;

  @NonNull
  public final TextView widgetThemeTitle;

  /**
   * Takes the root followed by the 48 views in field declaration order. bind passes its locals in
   * that same order, so adding or reordering a view means changing the field, this parameter list,
   * the assignments and the bind call together.
   */
  private ActivitySettingListWidgetBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView close, @NonNull MaterialCardView noteListWidgetPreview,
      @NonNull ImageView noteListWidgetPreviewAddding,
      @NonNull ConstraintLayout noteListWidgetPreviewBottom,
      @NonNull ImageView noteListWidgetPreviewCagetoryIcon,
      @NonNull TextView noteListWidgetPreviewCagetoryTitle,
      @NonNull ImageView noteListWidgetPreviewSetting,
      @NonNull ConstraintLayout noteListWidgetPreviewTop,
      @NonNull ImageView noteListWidgetPreviewTopBg, @NonNull ImageView ok3,
      @NonNull TextView textSizeBig, @NonNull ConstraintLayout textSizeGroup,
      @NonNull TextView textSizeNormal, @NonNull TextView textSizeSmall, @NonNull TextView textView21,
      @NonNull MaterialCardView todayListWidgetPreview,
      @NonNull ImageView todayListWidgetPreviewAddding,
      @NonNull ConstraintLayout todayListWidgetPreviewBottom,
      @NonNull ImageView todayListWidgetPreviewSetting,
      @NonNull TextView todayListWidgetPreviewTitle,
      @NonNull ConstraintLayout todayListWidgetPreviewTop,
      @NonNull ImageView todayListWidgetPreviewTopBg,
      @NonNull MaterialCardView toolbarWidgetPreview,
      @NonNull ConstraintLayout toolbarWidgetPreviewBottom,
      @NonNull ImageView toolbarWidgetPreviewSetting, @NonNull TextView toolbarWidgetPreviewTitle,
      @NonNull ConstraintLayout toolbarWidgetPreviewTop,
      @NonNull ImageView toolbarWidgetPreviewTopBg,
      @NonNull MaterialCardView weeklyPlanWidgetPreview,
      @NonNull ConstraintLayout weeklyPlanWidgetPreviewBottom,
      @NonNull ImageView weeklyPlanWidgetPreviewSetting,
      @NonNull TextView weeklyPlanWidgetPreviewTitle,
      @NonNull ConstraintLayout weeklyPlanWidgetPreviewTop,
      @NonNull ImageView weeklyPlanWidgetPreviewTopBg,
      @NonNull ConstraintLayout widgetOpacityBar, @NonNull SeekBar widgetOpacitySeekBar,
      @NonNull TextView widgetOpacitySeekBarText, @NonNull TextView widgetOpacityTitle,
      @NonNull ConstraintLayout widgetPreviewArea, @NonNull ConstraintLayout widgetSettingArea,
      @NonNull ConstraintLayout widgetSettingHeader, @NonNull ConstraintLayout widgetTextSizeBar,
      @NonNull TextView widgetTextSizeTitle, @NonNull ConstraintLayout widgetThemeBar,
      @NonNull CheckBox widgetThemeCheckbox, @NonNull TextView widgetThemeCheckboxText,
      @NonNull RecyclerView widgetThemeList, @NonNull TextView widgetThemeTitle) {
    // Straight field assignments with no checks; the non-null guarantee comes from bind, which
    // calls this only after all 48 lookups succeed.
    this.rootView = rootView;
    this.close = close;
    this.noteListWidgetPreview = noteListWidgetPreview;
    this.noteListWidgetPreviewAddding = noteListWidgetPreviewAddding;
    this.noteListWidgetPreviewBottom = noteListWidgetPreviewBottom;
    this.noteListWidgetPreviewCagetoryIcon = noteListWidgetPreviewCagetoryIcon;
    this.noteListWidgetPreviewCagetoryTitle = noteListWidgetPreviewCagetoryTitle;
    this.noteListWidgetPreviewSetting = noteListWidgetPreviewSetting;
    this.noteListWidgetPreviewTop = noteListWidgetPreviewTop;
    this.noteListWidgetPreviewTopBg = noteListWidgetPreviewTopBg;
    this.ok3 = ok3;
    this.textSizeBig = textSizeBig;
    this.textSizeGroup = textSizeGroup;
    this.textSizeNormal = textSizeNormal;
    this.textSizeSmall = textSizeSmall;
    this.textView21 = textView21;
    this.todayListWidgetPreview = todayListWidgetPreview;
    this.todayListWidgetPreviewAddding = todayListWidgetPreviewAddding;
    this.todayListWidgetPreviewBottom = todayListWidgetPreviewBottom;
    this.todayListWidgetPreviewSetting = todayListWidgetPreviewSetting;
    this.todayListWidgetPreviewTitle = todayListWidgetPreviewTitle;
    this.todayListWidgetPreviewTop = todayListWidgetPreviewTop;
    this.todayListWidgetPreviewTopBg = todayListWidgetPreviewTopBg;
    this.toolbarWidgetPreview = toolbarWidgetPreview;
    this.toolbarWidgetPreviewBottom = toolbarWidgetPreviewBottom;
    this.toolbarWidgetPreviewSetting = toolbarWidgetPreviewSetting;
    this.toolbarWidgetPreviewTitle = toolbarWidgetPreviewTitle;
    this.toolbarWidgetPreviewTop = toolbarWidgetPreviewTop;
    this.toolbarWidgetPreviewTopBg = toolbarWidgetPreviewTopBg;
    this.weeklyPlanWidgetPreview = weeklyPlanWidgetPreview;
    this.weeklyPlanWidgetPreviewBottom = weeklyPlanWidgetPreviewBottom;
    this.weeklyPlanWidgetPreviewSetting = weeklyPlanWidgetPreviewSetting;
    this.weeklyPlanWidgetPreviewTitle = weeklyPlanWidgetPreviewTitle;
    this.weeklyPlanWidgetPreviewTop = weeklyPlanWidgetPreviewTop;
    this.weeklyPlanWidgetPreviewTopBg = weeklyPlanWidgetPreviewTopBg;
    this.widgetOpacityBar = widgetOpacityBar;
    this.widgetOpacitySeekBar = widgetOpacitySeekBar;
    this.widgetOpacitySeekBarText = widgetOpacitySeekBarText;
    this.widgetOpacityTitle = widgetOpacityTitle;
    this.widgetPreviewArea = widgetPreviewArea;
    this.widgetSettingArea = widgetSettingArea;
    this.widgetSettingHeader = widgetSettingHeader;
    this.widgetTextSizeBar = widgetTextSizeBar;
    this.widgetTextSizeTitle = widgetTextSizeTitle;
    this.widgetThemeBar = widgetThemeBar;
    this.widgetThemeCheckbox = widgetThemeCheckbox;
    this.widgetThemeCheckboxText = widgetThemeCheckboxText;
    this.widgetThemeList = widgetThemeList;
    this.widgetThemeTitle = widgetThemeTitle;
  }

  /**
   * Satisfies ViewBinding by returning the stored root, which is typed here as ConstraintLayout
   * rather than View, so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment. The result is a detached view tree that the caller
   * can later attach, for example by passing getRoot to an activity's setContentView.
   */
  @NonNull
  public static ActivitySettingListWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because parent.addView is called on it
   * directly. When it is false, parent may be null.
   */
  @NonNull
  public static ActivitySettingListWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attachment, even when the caller asked for it. With a non-null
    // parent, LayoutInflater still uses that parent to build the root's layout params, and it
    // returns the inflated root itself rather than the parent. That returned root is what bind
    // needs, which is why attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_setting_list_widget, parent, false);
    // Attaching here, after inflation, adds the root to parent while root still refers to the
    // inflated layout. A result of false leaves the view detached, with layout params already
    // fitted to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any missing id surfaces from here as a NullPointerException, after the view may already have
    // been added to parent.
    return bind(root);
  }

  /**
   * Precondition: rootView must be a ConstraintLayout containing all 48 ids, or the call throws. A
   * missing id throws a NullPointerException, and a root of another type throws a
   * ClassCastException at the constructor call. rootView itself is not checked against any of the
   * ids.
   */
  @NonNull
  public static ActivitySettingListWidgetBinding bind(@NonNull View rootView) {
    // Each lookup breaks out of the block on the first missing view, leaving its id in `id`.
    int id;
    // A labeled block stands in for 48 nested ifs: the success path returns from inside it, so
    // falling out of the block can only mean that a lookup returned null.
    missingId: {
      // Setting id before each lookup matters: it is the only record of which view failed, and the
      // error message after the block reads it.
      id = R.id.close;
      // ViewBindings.findChildViewById searches beneath the given root by id and returns null when
      // no match exists. The generic return type lets each result be assigned to the declared view
      // type without an explicit cast.
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      // The order of these checks is fixed and decides which id is reported when several are
      // absent. For example, if both noteListWidgetPreview and widgetThemeList are missing, only
      // noteListWidgetPreview is named, because the block is left at its check.
      id = R.id.noteListWidgetPreview;
      MaterialCardView noteListWidgetPreview = ViewBindings.findChildViewById(rootView, id);
      if (noteListWidgetPreview == null) {
        break missingId;
      }

      id = R.id.noteListWidgetPreviewAddding;
      ImageView noteListWidgetPreviewAddding = ViewBindings.findChildViewById(rootView, id);
      if (noteListWidgetPreviewAddding == null) {
        break missingId;
      }

      id = R.id.noteListWidgetPreviewBottom;
      ConstraintLayout noteListWidgetPreviewBottom = ViewBindings.findChildViewById(rootView, id);
      if (noteListWidgetPreviewBottom == null) {
        break missingId;
      }

      id = R.id.noteListWidgetPreviewCagetoryIcon;
      ImageView noteListWidgetPreviewCagetoryIcon = ViewBindings.findChildViewById(rootView, id);
      if (noteListWidgetPreviewCagetoryIcon == null) {
        break missingId;
      }

      id = R.id.noteListWidgetPreviewCagetoryTitle;
      TextView noteListWidgetPreviewCagetoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (noteListWidgetPreviewCagetoryTitle == null) {
        break missingId;
      }

      id = R.id.noteListWidgetPreviewSetting;
      ImageView noteListWidgetPreviewSetting = ViewBindings.findChildViewById(rootView, id);
      if (noteListWidgetPreviewSetting == null) {
        break missingId;
      }

      id = R.id.noteListWidgetPreviewTop;
      ConstraintLayout noteListWidgetPreviewTop = ViewBindings.findChildViewById(rootView, id);
      if (noteListWidgetPreviewTop == null) {
        break missingId;
      }

      id = R.id.noteListWidgetPreviewTopBg;
      ImageView noteListWidgetPreviewTopBg = ViewBindings.findChildViewById(rootView, id);
      if (noteListWidgetPreviewTopBg == null) {
        break missingId;
      }

      // Same pattern as every step: assign id, look it up, leave the block on null. Views found
      // before a failure are discarded and no partial binding is returned.
      id = R.id.ok3;
      ImageView ok3 = ViewBindings.findChildViewById(rootView, id);
      if (ok3 == null) {
        break missingId;
      }

      id = R.id.textSizeBig;
      TextView textSizeBig = ViewBindings.findChildViewById(rootView, id);
      if (textSizeBig == null) {
        break missingId;
      }

      id = R.id.textSizeGroup;
      ConstraintLayout textSizeGroup = ViewBindings.findChildViewById(rootView, id);
      if (textSizeGroup == null) {
        break missingId;
      }

      id = R.id.textSizeNormal;
      TextView textSizeNormal = ViewBindings.findChildViewById(rootView, id);
      if (textSizeNormal == null) {
        break missingId;
      }

      id = R.id.textSizeSmall;
      TextView textSizeSmall = ViewBindings.findChildViewById(rootView, id);
      if (textSizeSmall == null) {
        break missingId;
      }

      // textView21 is bound by its id as it stands and gets no special handling.
      id = R.id.textView21;
      TextView textView21 = ViewBindings.findChildViewById(rootView, id);
      if (textView21 == null) {
        break missingId;
      }

      id = R.id.todayListWidgetPreview;
      MaterialCardView todayListWidgetPreview = ViewBindings.findChildViewById(rootView, id);
      if (todayListWidgetPreview == null) {
        break missingId;
      }

      id = R.id.todayListWidgetPreviewAddding;
      ImageView todayListWidgetPreviewAddding = ViewBindings.findChildViewById(rootView, id);
      if (todayListWidgetPreviewAddding == null) {
        break missingId;
      }

      id = R.id.todayListWidgetPreviewBottom;
      ConstraintLayout todayListWidgetPreviewBottom = ViewBindings.findChildViewById(rootView, id);
      if (todayListWidgetPreviewBottom == null) {
        break missingId;
      }

      id = R.id.todayListWidgetPreviewSetting;
      ImageView todayListWidgetPreviewSetting = ViewBindings.findChildViewById(rootView, id);
      if (todayListWidgetPreviewSetting == null) {
        break missingId;
      }

      id = R.id.todayListWidgetPreviewTitle;
      TextView todayListWidgetPreviewTitle = ViewBindings.findChildViewById(rootView, id);
      if (todayListWidgetPreviewTitle == null) {
        break missingId;
      }

      id = R.id.todayListWidgetPreviewTop;
      ConstraintLayout todayListWidgetPreviewTop = ViewBindings.findChildViewById(rootView, id);
      if (todayListWidgetPreviewTop == null) {
        break missingId;
      }

      id = R.id.todayListWidgetPreviewTopBg;
      ImageView todayListWidgetPreviewTopBg = ViewBindings.findChildViewById(rootView, id);
      if (todayListWidgetPreviewTopBg == null) {
        break missingId;
      }

      id = R.id.toolbarWidgetPreview;
      MaterialCardView toolbarWidgetPreview = ViewBindings.findChildViewById(rootView, id);
      if (toolbarWidgetPreview == null) {
        break missingId;
      }

      id = R.id.toolbarWidgetPreviewBottom;
      ConstraintLayout toolbarWidgetPreviewBottom = ViewBindings.findChildViewById(rootView, id);
      if (toolbarWidgetPreviewBottom == null) {
        break missingId;
      }

      id = R.id.toolbarWidgetPreviewSetting;
      ImageView toolbarWidgetPreviewSetting = ViewBindings.findChildViewById(rootView, id);
      if (toolbarWidgetPreviewSetting == null) {
        break missingId;
      }

      id = R.id.toolbarWidgetPreviewTitle;
      TextView toolbarWidgetPreviewTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarWidgetPreviewTitle == null) {
        break missingId;
      }

      id = R.id.toolbarWidgetPreviewTop;
      ConstraintLayout toolbarWidgetPreviewTop = ViewBindings.findChildViewById(rootView, id);
      if (toolbarWidgetPreviewTop == null) {
        break missingId;
      }

      id = R.id.toolbarWidgetPreviewTopBg;
      ImageView toolbarWidgetPreviewTopBg = ViewBindings.findChildViewById(rootView, id);
      if (toolbarWidgetPreviewTopBg == null) {
        break missingId;
      }

      id = R.id.weeklyPlanWidgetPreview;
      MaterialCardView weeklyPlanWidgetPreview = ViewBindings.findChildViewById(rootView, id);
      if (weeklyPlanWidgetPreview == null) {
        break missingId;
      }

      id = R.id.weeklyPlanWidgetPreviewBottom;
      ConstraintLayout weeklyPlanWidgetPreviewBottom = ViewBindings.findChildViewById(rootView, id);
      if (weeklyPlanWidgetPreviewBottom == null) {
        break missingId;
      }

      id = R.id.weeklyPlanWidgetPreviewSetting;
      ImageView weeklyPlanWidgetPreviewSetting = ViewBindings.findChildViewById(rootView, id);
      if (weeklyPlanWidgetPreviewSetting == null) {
        break missingId;
      }

      id = R.id.weeklyPlanWidgetPreviewTitle;
      TextView weeklyPlanWidgetPreviewTitle = ViewBindings.findChildViewById(rootView, id);
      if (weeklyPlanWidgetPreviewTitle == null) {
        break missingId;
      }

      id = R.id.weeklyPlanWidgetPreviewTop;
      ConstraintLayout weeklyPlanWidgetPreviewTop = ViewBindings.findChildViewById(rootView, id);
      if (weeklyPlanWidgetPreviewTop == null) {
        break missingId;
      }

      id = R.id.weeklyPlanWidgetPreviewTopBg;
      ImageView weeklyPlanWidgetPreviewTopBg = ViewBindings.findChildViewById(rootView, id);
      if (weeklyPlanWidgetPreviewTopBg == null) {
        break missingId;
      }

      id = R.id.widgetOpacityBar;
      ConstraintLayout widgetOpacityBar = ViewBindings.findChildViewById(rootView, id);
      if (widgetOpacityBar == null) {
        break missingId;
      }

      // widgetOpacitySeekBar is bound as a SeekBar. The cast inside the lookup succeeds only if
      // the view with this id is a SeekBar or a subclass of it.
      id = R.id.widgetOpacitySeekBar;
      SeekBar widgetOpacitySeekBar = ViewBindings.findChildViewById(rootView, id);
      if (widgetOpacitySeekBar == null) {
        break missingId;
      }

      id = R.id.widgetOpacitySeekBarText;
      TextView widgetOpacitySeekBarText = ViewBindings.findChildViewById(rootView, id);
      if (widgetOpacitySeekBarText == null) {
        break missingId;
      }

      id = R.id.widgetOpacityTitle;
      TextView widgetOpacityTitle = ViewBindings.findChildViewById(rootView, id);
      if (widgetOpacityTitle == null) {
        break missingId;
      }

      id = R.id.widgetPreviewArea;
      ConstraintLayout widgetPreviewArea = ViewBindings.findChildViewById(rootView, id);
      if (widgetPreviewArea == null) {
        break missingId;
      }

      id = R.id.widgetSettingArea;
      ConstraintLayout widgetSettingArea = ViewBindings.findChildViewById(rootView, id);
      if (widgetSettingArea == null) {
        break missingId;
      }

      id = R.id.widgetSettingHeader;
      ConstraintLayout widgetSettingHeader = ViewBindings.findChildViewById(rootView, id);
      if (widgetSettingHeader == null) {
        break missingId;
      }

      id = R.id.widgetTextSizeBar;
      ConstraintLayout widgetTextSizeBar = ViewBindings.findChildViewById(rootView, id);
      if (widgetTextSizeBar == null) {
        break missingId;
      }

      id = R.id.widgetTextSizeTitle;
      TextView widgetTextSizeTitle = ViewBindings.findChildViewById(rootView, id);
      if (widgetTextSizeTitle == null) {
        break missingId;
      }

      id = R.id.widgetThemeBar;
      ConstraintLayout widgetThemeBar = ViewBindings.findChildViewById(rootView, id);
      if (widgetThemeBar == null) {
        break missingId;
      }

      id = R.id.widgetThemeCheckbox;
      CheckBox widgetThemeCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (widgetThemeCheckbox == null) {
        break missingId;
      }

      id = R.id.widgetThemeCheckboxText;
      TextView widgetThemeCheckboxText = ViewBindings.findChildViewById(rootView, id);
      if (widgetThemeCheckboxText == null) {
        break missingId;
      }

      // widgetThemeList must be a RecyclerView. A view of another type under this id would fail
      // the cast in the generic assignment with a ClassCastException, not a missing-id error.
      id = R.id.widgetThemeList;
      RecyclerView widgetThemeList = ViewBindings.findChildViewById(rootView, id);
      if (widgetThemeList == null) {
        break missingId;
      }

      // Last lookup. Reaching the return below proves all 48 views exist, which is what the
      // constructor's NonNull annotations rely on.
      id = R.id.widgetThemeTitle;
      TextView widgetThemeTitle = ViewBindings.findChildViewById(rootView, id);
      if (widgetThemeTitle == null) {
        break missingId;
      }

      // The cast to ConstraintLayout happens only after every child lookup succeeds. A root of the
      // wrong type with all ids present therefore fails here, with a ClassCastException.
      return new ActivitySettingListWidgetBinding((ConstraintLayout) rootView, close,
          noteListWidgetPreview, noteListWidgetPreviewAddding, noteListWidgetPreviewBottom,
          noteListWidgetPreviewCagetoryIcon, noteListWidgetPreviewCagetoryTitle,
          noteListWidgetPreviewSetting, noteListWidgetPreviewTop, noteListWidgetPreviewTopBg, ok3,
          textSizeBig, textSizeGroup, textSizeNormal, textSizeSmall, textView21,
          todayListWidgetPreview, todayListWidgetPreviewAddding, todayListWidgetPreviewBottom,
          todayListWidgetPreviewSetting, todayListWidgetPreviewTitle, todayListWidgetPreviewTop,
          todayListWidgetPreviewTopBg, toolbarWidgetPreview, toolbarWidgetPreviewBottom,
          toolbarWidgetPreviewSetting, toolbarWidgetPreviewTitle, toolbarWidgetPreviewTop,
          toolbarWidgetPreviewTopBg, weeklyPlanWidgetPreview, weeklyPlanWidgetPreviewBottom,
          weeklyPlanWidgetPreviewSetting, weeklyPlanWidgetPreviewTitle,
          weeklyPlanWidgetPreviewTop, weeklyPlanWidgetPreviewTopBg, widgetOpacityBar,
          widgetOpacitySeekBar, widgetOpacitySeekBarText, widgetOpacityTitle, widgetPreviewArea,
          widgetSettingArea, widgetSettingHeader, widgetTextSizeBar, widgetTextSizeTitle,
          widgetThemeBar, widgetThemeCheckbox, widgetThemeCheckboxText, widgetThemeList,
          widgetThemeTitle);
    }
    // Reached only by a break, so id holds the failed lookup's id. getResourceName turns it into
    // the package:type/entry form; for example, a missing close view yields
    // com.za.marknote:id/close.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException with the resolved name appended, for example "Missing
    // required view with ID: com.za.marknote:id/close". Both inflate overloads let this propagate
    // unchanged to their callers.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
