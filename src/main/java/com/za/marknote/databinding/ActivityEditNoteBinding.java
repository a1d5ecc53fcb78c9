/*
 * Holds direct references to the views of the activity_edit_note layout, so the note editing
 * screen can reach each one without searching the view tree again. A caller gets an instance from
 * inflate, which inflates the layout and hands its root to bind, or calls bind on a tree that is
 * already inflated. bind looks up each required child id in a fixed order and throws a
 * NullPointerException naming the first id it cannot find. When all are found, it passes them to
 * the private constructor, which only stores them. The root must be a DrawerLayout, because bind
 * casts it.
 */
package com.za.marknote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.za.marknote.R;
import com.za.marknote.note.view.ScrollerButton;

public final class ActivityEditNoteBinding implements ViewBinding {
  /**
   * The top of the inflated tree, returned by getRoot; it is the same object as drawerLayout2.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final AppBarLayout appbar3;

  @NonNull
  public final ImageView back;

  @NonNull
  public final View bgRedPoint;

  @NonNull
  public final ImageView bottomImage;

  @NonNull
  public final CardView cardView2;

  @NonNull
  public final RecyclerView catalogList;

  @NonNull
  public final TextView catalogTitle;

  @NonNull
  public final ImageView closeCatalog;

  @NonNull
  public final ConstraintLayout constraintLayout3;

  @NonNull
  public final View contentBg;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final CoordinatorLayout coordinatorLayout2;

  @NonNull
  public final ConstraintLayout drawerEnd;

  /**
   * Not found by id but taken from the root, so it is the same instance as rootView and getRoot().
   */
  @NonNull
  public final DrawerLayout drawerLayout2;

  @NonNull
  public final LinearLayout editBar;

  @NonNull
  public final ConstraintLayout folderFrom;

  @NonNull
  public final TextView folderText;

  @NonNull
  public final ImageView imageView23;

  @NonNull
  public final LinearLayout keyboardBox;

  @NonNull
  public final View line;

  @NonNull
  public final View line14;

  @NonNull
  public final LinearLayout mainMenu;

  @NonNull
  public final FrameLayout mainView;

  @NonNull
  public final ImageButton media;

  @NonNull
  public final FragmentContainerView menuFragments;

  @NonNull
  public final ImageView noteBackground;

  @NonNull
  public final LinearLayout noteDeleteBtn;

  @NonNull
  public final RecyclerView noteRecycle;

  @NonNull
  public final LinearLayout noteRestoreBtn;

  @NonNull
  public final ImageButton noteTheme;

  @NonNull
  public final LinearLayout noteTrashActionBar;

  @NonNull
  public final ImageButton paragraphMenu;

  @NonNull
  public final ImageButton planMode;

  @NonNull
  public final ProgressBar progress4;

  @NonNull
  public final ImageView redo;

  @NonNull
  public final ImageButton remind2;

  /**
   * A view type from the app's own note.view package. If the layout put a view of another class at
   * this id, the assignment in bind would throw ClassCastException rather than the missing-view
   * error.
   */
  @NonNull
  public final ScrollerButton scrollerButton;

  @NonNull
  public final ImageButton shareNote;

  @NonNull
  public final ImageButton speech;

  @NonNull
  public final ImageButton textStyle;

  @NonNull
  public final EditText title;

  @NonNull
  public final ConstraintLayout titleLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageView topImage;

  @NonNull
  public final ImageView undo;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null;
   * this constructor does no checks of its own and sets no listeners, adapters or text.
   */
  private ActivityEditNoteBinding(@NonNull DrawerLayout rootView, @NonNull AppBarLayout appbar3,
      @NonNull ImageView back, @NonNull View bgRedPoint, @NonNull ImageView bottomImage,
      @NonNull CardView cardView2, @NonNull RecyclerView catalogList,
      @NonNull TextView catalogTitle, @NonNull ImageView closeCatalog,
      @NonNull ConstraintLayout constraintLayout3, @NonNull View contentBg,
      @NonNull ConstraintLayout contentLayout, @NonNull CoordinatorLayout coordinatorLayout2,
      @NonNull ConstraintLayout drawerEnd, @NonNull DrawerLayout drawerLayout2,
      @NonNull LinearLayout editBar, @NonNull ConstraintLayout folderFrom,
      @NonNull TextView folderText, @NonNull ImageView imageView23,
      @NonNull LinearLayout keyboardBox, @NonNull View line, @NonNull View line14,
      @NonNull LinearLayout mainMenu, @NonNull FrameLayout mainView, @NonNull ImageButton media,
      @NonNull FragmentContainerView menuFragments, @NonNull ImageView noteBackground,
      @NonNull LinearLayout noteDeleteBtn, @NonNull RecyclerView noteRecycle,
      @NonNull LinearLayout noteRestoreBtn, @NonNull ImageButton noteTheme,
      @NonNull LinearLayout noteTrashActionBar, @NonNull ImageButton paragraphMenu,
      @NonNull ImageButton planMode, @NonNull ProgressBar progress4, @NonNull ImageView redo,
      @NonNull ImageButton remind2, @NonNull ScrollerButton scrollerButton,
      @NonNull ImageButton shareNote, @NonNull ImageButton speech, @NonNull ImageButton textStyle,
      @NonNull EditText title, @NonNull ConstraintLayout titleLayout, @NonNull Toolbar toolbar,
      @NonNull ImageView topImage, @NonNull ImageView undo) {
    this.rootView = rootView;
    this.appbar3 = appbar3;
    this.back = back;
    this.bgRedPoint = bgRedPoint;
    this.bottomImage = bottomImage;
    this.cardView2 = cardView2;
    this.catalogList = catalogList;
    this.catalogTitle = catalogTitle;
    this.closeCatalog = closeCatalog;
    this.constraintLayout3 = constraintLayout3;
    this.contentBg = contentBg;
    this.contentLayout = contentLayout;
    this.coordinatorLayout2 = coordinatorLayout2;
    this.drawerEnd = drawerEnd;
    this.drawerLayout2 = drawerLayout2;
    this.editBar = editBar;
    this.folderFrom = folderFrom;
    this.folderText = folderText;
    this.imageView23 = imageView23;
    this.keyboardBox = keyboardBox;
    this.line = line;
    this.line14 = line14;
    this.mainMenu = mainMenu;
    this.mainView = mainView;
    this.media = media;
    this.menuFragments = menuFragments;
    this.noteBackground = noteBackground;
    this.noteDeleteBtn = noteDeleteBtn;
    this.noteRecycle = noteRecycle;
    this.noteRestoreBtn = noteRestoreBtn;
    this.noteTheme = noteTheme;
    this.noteTrashActionBar = noteTrashActionBar;
    this.paragraphMenu = paragraphMenu;
    this.planMode = planMode;
    this.progress4 = progress4;
    this.redo = redo;
    this.remind2 = remind2;
    this.scrollerButton = scrollerButton;
    this.shareNote = shareNote;
    this.speech = speech;
    this.textStyle = textStyle;
    this.title = title;
    this.titleLayout = titleLayout;
    this.toolbar = toolbar;
    this.topImage = topImage;
    this.undo = undo;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditNoteBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root's layout parameters are not
    // resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false as the attach flag, even when the caller asked to attach. With true,
    // inflate would return the parent instead of the layout root, and bind would then search from
    // the wrong view. The parent still supplies layout parameters for the root.
    View root = inflater.inflate(R.layout.activity_edit_note, parent, false);
    // Passing true together with a null parent makes the addView call throw NullPointerException,
    // so a null parent works only with attachToParent false.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach; either way it searches from the layout's own root.
    return bind(root);
  }

  @NonNull
  public static ActivityEditNoteBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this block, which skips the return and falls through to the
    // throw.
    missingId: {
      id = R.id.appbar3;
      // The lookup searches the children of rootView, not rootView itself, and returns null when
      // the id is absent, which is why every result is checked before the next step.
      AppBarLayout appbar3 = ViewBindings.findChildViewById(rootView, id);
      if (appbar3 == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.bg_red_point;
      View bgRedPoint = ViewBindings.findChildViewById(rootView, id);
      if (bgRedPoint == null) {
        break missingId;
      }

      id = R.id.bottom_image;
      ImageView bottomImage = ViewBindings.findChildViewById(rootView, id);
      if (bottomImage == null) {
        break missingId;
      }

      id = R.id.cardView2;
      CardView cardView2 = ViewBindings.findChildViewById(rootView, id);
      if (cardView2 == null) {
        break missingId;
      }

      id = R.id.catalog_list;
      RecyclerView catalogList = ViewBindings.findChildViewById(rootView, id);
      if (catalogList == null) {
        break missingId;
      }

      id = R.id.catalog_title;
      TextView catalogTitle = ViewBindings.findChildViewById(rootView, id);
      if (catalogTitle == null) {
        break missingId;
      }

      id = R.id.close_catalog;
      ImageView closeCatalog = ViewBindings.findChildViewById(rootView, id);
      if (closeCatalog == null) {
        break missingId;
      }

      id = R.id.constraintLayout3;
      ConstraintLayout constraintLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout3 == null) {
        break missingId;
      }

      id = R.id.content_bg;
      View contentBg = ViewBindings.findChildViewById(rootView, id);
      if (contentBg == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.coordinatorLayout2;
      CoordinatorLayout coordinatorLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout2 == null) {
        break missingId;
      }

      id = R.id.drawerEnd;
      ConstraintLayout drawerEnd = ViewBindings.findChildViewById(rootView, id);
      if (drawerEnd == null) {
        break missingId;
      }

      // The drawer layout is the root view itself, so it is cast here instead of being looked up
      // among the children; a root of any other type throws ClassCastException at this point.
      DrawerLayout drawerLayout2 = (DrawerLayout) rootView;

      id = R.id.editBar;
      LinearLayout editBar = ViewBindings.findChildViewById(rootView, id);
      if (editBar == null) {
        break missingId;
      }

      id = R.id.folderFrom;
      ConstraintLayout folderFrom = ViewBindings.findChildViewById(rootView, id);
      if (folderFrom == null) {
        break missingId;
      }

      id = R.id.folderText;
      TextView folderText = ViewBindings.findChildViewById(rootView, id);
      if (folderText == null) {
        break missingId;
      }

      id = R.id.imageView23;
      ImageView imageView23 = ViewBindings.findChildViewById(rootView, id);
      if (imageView23 == null) {
        break missingId;
      }

      id = R.id.keyboardBox;
      LinearLayout keyboardBox = ViewBindings.findChildViewById(rootView, id);
      if (keyboardBox == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.line14;
      View line14 = ViewBindings.findChildViewById(rootView, id);
      if (line14 == null) {
        break missingId;
      }

      id = R.id.mainMenu;
      LinearLayout mainMenu = ViewBindings.findChildViewById(rootView, id);
      if (mainMenu == null) {
        break missingId;
      }

      id = R.id.mainView;
      FrameLayout mainView = ViewBindings.findChildViewById(rootView, id);
      if (mainView == null) {
        break missingId;
      }

      id = R.id.media;
      ImageButton media = ViewBindings.findChildViewById(rootView, id);
      if (media == null) {
        break missingId;
      }

      id = R.id.menuFragments;
      FragmentContainerView menuFragments = ViewBindings.findChildViewById(rootView, id);
      if (menuFragments == null) {
        break missingId;
      }

      id = R.id.noteBackground;
      ImageView noteBackground = ViewBindings.findChildViewById(rootView, id);
      if (noteBackground == null) {
        break missingId;
      }

      id = R.id.noteDeleteBtn;
      LinearLayout noteDeleteBtn = ViewBindings.findChildViewById(rootView, id);
      if (noteDeleteBtn == null) {
        break missingId;
      }

      id = R.id.note_recycle;
      RecyclerView noteRecycle = ViewBindings.findChildViewById(rootView, id);
      if (noteRecycle == null) {
        break missingId;
      }

      id = R.id.noteRestoreBtn;
      LinearLayout noteRestoreBtn = ViewBindings.findChildViewById(rootView, id);
      if (noteRestoreBtn == null) {
        break missingId;
      }

      id = R.id.noteTheme;
      ImageButton noteTheme = ViewBindings.findChildViewById(rootView, id);
      if (noteTheme == null) {
        break missingId;
      }

      id = R.id.noteTrashActionBar;
      LinearLayout noteTrashActionBar = ViewBindings.findChildViewById(rootView, id);
      if (noteTrashActionBar == null) {
        break missingId;
      }

      id = R.id.paragraphMenu;
      ImageButton paragraphMenu = ViewBindings.findChildViewById(rootView, id);
      if (paragraphMenu == null) {
        break missingId;
      }

      id = R.id.planMode;
      ImageButton planMode = ViewBindings.findChildViewById(rootView, id);
      if (planMode == null) {
        break missingId;
      }

      id = R.id.progress4;
      ProgressBar progress4 = ViewBindings.findChildViewById(rootView, id);
      if (progress4 == null) {
        break missingId;
      }

      id = R.id.redo;
      ImageView redo = ViewBindings.findChildViewById(rootView, id);
      if (redo == null) {
        break missingId;
      }

      id = R.id.remind2;
      ImageButton remind2 = ViewBindings.findChildViewById(rootView, id);
      if (remind2 == null) {
        break missingId;
      }

      id = R.id.scroller_button;
      ScrollerButton scrollerButton = ViewBindings.findChildViewById(rootView, id);
      if (scrollerButton == null) {
        break missingId;
      }

      id = R.id.shareNote;
      ImageButton shareNote = ViewBindings.findChildViewById(rootView, id);
      if (shareNote == null) {
        break missingId;
      }

      id = R.id.speech;
      ImageButton speech = ViewBindings.findChildViewById(rootView, id);
      if (speech == null) {
        break missingId;
      }

      id = R.id.text_style;
      ImageButton textStyle = ViewBindings.findChildViewById(rootView, id);
      if (textStyle == null) {
        break missingId;
      }

      id = R.id.title;
      EditText title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.titleLayout;
      ConstraintLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.top_image;
      ImageView topImage = ViewBindings.findChildViewById(rootView, id);
      if (topImage == null) {
        break missingId;
      }

      id = R.id.undo;
      ImageView undo = ViewBindings.findChildViewById(rootView, id);
      if (undo == null) {
        break missingId;
      }

      // The root is cast again for the constructor's first argument, so rootView and drawerLayout2
      // end up as the same reference.
      return new ActivityEditNoteBinding((DrawerLayout) rootView, appbar3, back, bgRedPoint,
          bottomImage, cardView2, catalogList, catalogTitle, closeCatalog, constraintLayout3,
          contentBg, contentLayout, coordinatorLayout2, drawerEnd, drawerLayout2, editBar,
          folderFrom, folderText, imageView23, keyboardBox, line, line14, mainMenu, mainView, media,
          menuFragments, noteBackground, noteDeleteBtn, noteRecycle, noteRestoreBtn, noteTheme,
          noteTrashActionBar, paragraphMenu, planMode, progress4, redo, remind2, scrollerButton,
          shareNote, speech, textStyle, title, titleLayout, toolbar, topImage, undo);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full name in
    // package:type/entry form, so the message shows a readable id instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so callers never hold a binding with a missing field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
