/*
 * Ties the views of the fragment_note_list layout to typed final fields, so callers reach them
 * without repeated lookups. Either inflate overload expands the layout and hands its root to bind.
 * bind searches the root's descendants for each required ID and stops at the first one absent,
 * throwing with that ID's resource name. When every view is found, bind passes them all, with the
 * root, to the private constructor. The resulting object keeps the same view references for its
 * whole life, and getRoot returns the ConstraintLayout they all sit under.
 */
package com.za.marknote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.za.marknote.R;
import com.za.marknote.view.ArrowImage;
import com.za.marknote.view.CircleImage;

/**
 * Instances come only from bind, directly or through inflate, because the constructor is private;
 * every public field is therefore resolved from one inflated tree and is never null.
 */
public final class FragmentNoteListBinding implements ViewBinding {
  /**
   * Root of the inflated tree, exposed through getRoot to meet the ViewBinding contract; it is the
   * same object as mainLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field is assigned once in the constructor and never reassigned. The fields follow
   * alphabetical order, the same order as the constructor parameters and the lookups in bind.
   */
  @NonNull
  public final FloatingActionButton addNote;

  @NonNull
  public final TextView appTitle;

  @NonNull
  public final ImageView clearAllTrash;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final LinearLayout delete;

  @NonNull
  public final ImageView drawer;

  @NonNull
  public final ImageView editFolder;

  @NonNull
  public final ImageView editTag;

  @NonNull
  public final ConstraintLayout folderCollapsibleMenu;

  @NonNull
  public final RecyclerView folderList;

  /**
   * Typed as the app's ArrowImage, so callers use it without casting. If the layout held a
   * different view type under this ID, the assignment in bind would fail with ClassCastException
   * rather than yield null.
   */
  @NonNull
  public final ArrowImage folderListArrow;

  @NonNull
  public final CircleImage folderListCircle;

  @NonNull
  public final ImageView folderListIcon;

  @NonNull
  public final TextView folderListSwitch;

  @NonNull
  public final LinearLayout hideAction;

  @NonNull
  public final ImageView hideSetting;

  @NonNull
  public final ImageView hintImage2;

  @NonNull
  public final TextView hintText2;

  @NonNull
  public final ImageView image18;

  @NonNull
  public final ImageView imageView10;

  @NonNull
  public final ImageView imageView11;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final ImageView lockIcon;

  @NonNull
  public final TextView lockText;

  /**
   * Not looked up by ID: bind casts the root itself into this field, so mainLayout and getRoot()
   * hold the same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final LinearLayout menuEdit;

  @NonNull
  public final LinearLayout move;

  @NonNull
  public final TextView moveText;

  @NonNull
  public final LinearLayout rename;

  @NonNull
  public final TextView renameText;

  @NonNull
  public final LinearLayout restoreNotes;

  @NonNull
  public final TextView restoreText;

  @NonNull
  public final ImageView search2;

  @NonNull
  public final TextView selectedNumber;

  @NonNull
  public final ImageView syncCloud;

  @NonNull
  public final ConstraintLayout tagCollapsibleMenu;

  @NonNull
  public final RecyclerView tagList;

  @NonNull
  public final ArrowImage tagListArrow;

  @NonNull
  public final CircleImage tagListCircle;

  @NonNull
  public final ImageView tagListIcon;

  @NonNull
  public final TextView tagListSwitch;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout top;

  @NonNull
  public final ImageView topIcon;

  @NonNull
  public final AppBarLayout topMenu;

  @NonNull
  public final TextView topText;

  /**
   * Only stores references, because all null checks happen in bind beforehand. The argument order
   * must match bind's call exactly: several neighbouring parameters share a type, such as the runs
   * of ImageView, so a swapped pair would still compile.
   */
  private FragmentNoteListBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton addNote, @NonNull TextView appTitle,
      @NonNull ImageView clearAllTrash, @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull LinearLayout delete, @NonNull ImageView drawer, @NonNull ImageView editFolder,
      @NonNull ImageView editTag, @NonNull ConstraintLayout folderCollapsibleMenu,
      @NonNull RecyclerView folderList, @NonNull ArrowImage folderListArrow,
      @NonNull CircleImage folderListCircle, @NonNull ImageView folderListIcon,
      @NonNull TextView folderListSwitch, @NonNull LinearLayout hideAction,
      @NonNull ImageView hideSetting, @NonNull ImageView hintImage2, @NonNull TextView hintText2,
      @NonNull ImageView image18, @NonNull ImageView imageView10, @NonNull ImageView imageView11,
      @NonNull ImageView imageView4, @NonNull RecyclerView list, @NonNull ImageView lockIcon,
      @NonNull TextView lockText, @NonNull ConstraintLayout mainLayout,
      @NonNull LinearLayout menuEdit, @NonNull LinearLayout move, @NonNull TextView moveText,
      @NonNull LinearLayout rename, @NonNull TextView renameText,
      @NonNull LinearLayout restoreNotes, @NonNull TextView restoreText,
      @NonNull ImageView search2, @NonNull TextView selectedNumber, @NonNull ImageView syncCloud,
      @NonNull ConstraintLayout tagCollapsibleMenu, @NonNull RecyclerView tagList,
      @NonNull ArrowImage tagListArrow, @NonNull CircleImage tagListCircle,
      @NonNull ImageView tagListIcon, @NonNull TextView tagListSwitch, @NonNull Toolbar toolbar,
      @NonNull LinearLayout top, @NonNull ImageView topIcon, @NonNull AppBarLayout topMenu,
      @NonNull TextView topText) {
    this.rootView = rootView;
    this.addNote = addNote;
    this.appTitle = appTitle;
    this.clearAllTrash = clearAllTrash;
    this.coordinatorLayout = coordinatorLayout;
    this.delete = delete;
    this.drawer = drawer;
    this.editFolder = editFolder;
    this.editTag = editTag;
    this.folderCollapsibleMenu = folderCollapsibleMenu;
    this.folderList = folderList;
    this.folderListArrow = folderListArrow;
    this.folderListCircle = folderListCircle;
    this.folderListIcon = folderListIcon;
    this.folderListSwitch = folderListSwitch;
    this.hideAction = hideAction;
    this.hideSetting = hideSetting;
    this.hintImage2 = hintImage2;
    this.hintText2 = hintText2;
    this.image18 = image18;
    this.imageView10 = imageView10;
    this.imageView11 = imageView11;
    this.imageView4 = imageView4;
    this.list = list;
    this.lockIcon = lockIcon;
    this.lockText = lockText;
    this.mainLayout = mainLayout;
    this.menuEdit = menuEdit;
    this.move = move;
    this.moveText = moveText;
    this.rename = rename;
    this.renameText = renameText;
    this.restoreNotes = restoreNotes;
    this.restoreText = restoreText;
    this.search2 = search2;
    this.selectedNumber = selectedNumber;
    this.syncCloud = syncCloud;
    this.tagCollapsibleMenu = tagCollapsibleMenu;
    this.tagList = tagList;
    this.tagListArrow = tagListArrow;
    this.tagListCircle = tagListCircle;
    this.tagListIcon = tagListIcon;
    this.tagListSwitch = tagListSwitch;
    this.toolbar = toolbar;
    this.top = top;
    this.topIcon = topIcon;
    this.topMenu = topMenu;
    this.topText = topText;
  }

  /**
   * Returns the root passed to the constructor, narrowed from View to ConstraintLayout by a
   * covariant return type so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflate(inflater, null, false). With no parent, the inflater builds no
   * parent-specific layout params for the root.
   */
  @NonNull
  public static FragmentNoteListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent serves only to let the inflater build layout params for the root. Attaching is done
   * separately by addView when attachToParent is true, so parent must be non-null in that case.
   */
  @NonNull
  public static FragmentNoteListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than parent, which is the
    // view bind has to cast and search.
    View root = inflater.inflate(R.layout.fragment_note_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing child still throws even though the root may
    // already be attached.
    return bind(root);
  }

  /**
   * Works on any view that carries this layout's IDs, not only one inflated here. rootView must be
   * a ConstraintLayout, since it is cast below.
   */
  @NonNull
  public static FragmentNoteListBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the ID that
    // failed; each step writes its ID here before searching.
    int id;
    // Labeled block used as an early exit: the success path returns from inside it, and every
    // break jumps to the error code after it. That code is therefore reached only when a lookup
    // returned null.
    missingId: {
      id = R.id.addNote;
      // findChildViewById searches the descendants of rootView, not rootView itself, and yields
      // null when nothing matches; the result type comes from the variable it is assigned to.
      FloatingActionButton addNote = ViewBindings.findChildViewById(rootView, id);
      // Checks stop at the first miss, so only one absent view is reported: if both lockText and
      // topText were missing, the message would name lockText.
      if (addNote == null) {
        break missingId;
      }

      id = R.id.appTitle;
      TextView appTitle = ViewBindings.findChildViewById(rootView, id);
      if (appTitle == null) {
        break missingId;
      }

      id = R.id.clearAllTrash;
      ImageView clearAllTrash = ViewBindings.findChildViewById(rootView, id);
      if (clearAllTrash == null) {
        break missingId;
      }

      id = R.id.coordinatorLayout;
      CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = R.id.delete;
      LinearLayout delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.drawer;
      ImageView drawer = ViewBindings.findChildViewById(rootView, id);
      if (drawer == null) {
        break missingId;
      }

      id = R.id.editFolder;
      ImageView editFolder = ViewBindings.findChildViewById(rootView, id);
      if (editFolder == null) {
        break missingId;
      }

      id = R.id.editTag;
      ImageView editTag = ViewBindings.findChildViewById(rootView, id);
      if (editTag == null) {
        break missingId;
      }

      // IDs written with underscores, such as folder_collapsible_menu, map to camelCase fields
      // like folderCollapsibleMenu; renaming an ID in the layout means renaming the reference
      // here.
      id = R.id.folder_collapsible_menu;
      ConstraintLayout folderCollapsibleMenu = ViewBindings.findChildViewById(rootView, id);
      if (folderCollapsibleMenu == null) {
        break missingId;
      }

      id = R.id.folder_list;
      RecyclerView folderList = ViewBindings.findChildViewById(rootView, id);
      if (folderList == null) {
        break missingId;
      }

      id = R.id.folder_list_arrow;
      ArrowImage folderListArrow = ViewBindings.findChildViewById(rootView, id);
      if (folderListArrow == null) {
        break missingId;
      }

      id = R.id.folder_list_circle;
      CircleImage folderListCircle = ViewBindings.findChildViewById(rootView, id);
      if (folderListCircle == null) {
        break missingId;
      }

      id = R.id.folder_list_icon;
      ImageView folderListIcon = ViewBindings.findChildViewById(rootView, id);
      if (folderListIcon == null) {
        break missingId;
      }

      id = R.id.folder_list_switch;
      TextView folderListSwitch = ViewBindings.findChildViewById(rootView, id);
      if (folderListSwitch == null) {
        break missingId;
      }

      id = R.id.hideAction;
      LinearLayout hideAction = ViewBindings.findChildViewById(rootView, id);
      if (hideAction == null) {
        break missingId;
      }

      id = R.id.hideSetting;
      ImageView hideSetting = ViewBindings.findChildViewById(rootView, id);
      if (hideSetting == null) {
        break missingId;
      }

      id = R.id.hintImage2;
      ImageView hintImage2 = ViewBindings.findChildViewById(rootView, id);
      if (hintImage2 == null) {
        break missingId;
      }

      id = R.id.hintText2;
      TextView hintText2 = ViewBindings.findChildViewById(rootView, id);
      if (hintText2 == null) {
        break missingId;
      }

      id = R.id.image18;
      ImageView image18 = ViewBindings.findChildViewById(rootView, id);
      if (image18 == null) {
        break missingId;
      }

      id = R.id.imageView10;
      ImageView imageView10 = ViewBindings.findChildViewById(rootView, id);
      if (imageView10 == null) {
        break missingId;
      }

      id = R.id.imageView11;
      ImageView imageView11 = ViewBindings.findChildViewById(rootView, id);
      if (imageView11 == null) {
        break missingId;
      }

      id = R.id.imageView4;
      ImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
      if (imageView4 == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.lockIcon;
      ImageView lockIcon = ViewBindings.findChildViewById(rootView, id);
      if (lockIcon == null) {
        break missingId;
      }

      id = R.id.lockText;
      TextView lockText = ViewBindings.findChildViewById(rootView, id);
      if (lockText == null) {
        break missingId;
      }

      // Cast rather than searched, because the root is this view, so it can never be missing. A
      // root that is not a ConstraintLayout first fails here with ClassCastException.
      ConstraintLayout mainLayout = (ConstraintLayout) rootView;

      id = R.id.menuEdit;
      LinearLayout menuEdit = ViewBindings.findChildViewById(rootView, id);
      if (menuEdit == null) {
        break missingId;
      }

      id = R.id.move;
      LinearLayout move = ViewBindings.findChildViewById(rootView, id);
      if (move == null) {
        break missingId;
      }

      id = R.id.moveText;
      TextView moveText = ViewBindings.findChildViewById(rootView, id);
      if (moveText == null) {
        break missingId;
      }

      id = R.id.rename;
      LinearLayout rename = ViewBindings.findChildViewById(rootView, id);
      if (rename == null) {
        break missingId;
      }

      id = R.id.renameText;
      TextView renameText = ViewBindings.findChildViewById(rootView, id);
      if (renameText == null) {
        break missingId;
      }

      id = R.id.restoreNotes;
      LinearLayout restoreNotes = ViewBindings.findChildViewById(rootView, id);
      if (restoreNotes == null) {
        break missingId;
      }

      id = R.id.restoreText;
      TextView restoreText = ViewBindings.findChildViewById(rootView, id);
      if (restoreText == null) {
        break missingId;
      }

      id = R.id.search2;
      ImageView search2 = ViewBindings.findChildViewById(rootView, id);
      if (search2 == null) {
        break missingId;
      }

      id = R.id.selectedNumber;
      TextView selectedNumber = ViewBindings.findChildViewById(rootView, id);
      if (selectedNumber == null) {
        break missingId;
      }

      id = R.id.syncCloud;
      ImageView syncCloud = ViewBindings.findChildViewById(rootView, id);
      if (syncCloud == null) {
        break missingId;
      }

      id = R.id.tag_collapsible_menu;
      ConstraintLayout tagCollapsibleMenu = ViewBindings.findChildViewById(rootView, id);
      if (tagCollapsibleMenu == null) {
        break missingId;
      }

      id = R.id.tag_list;
      RecyclerView tagList = ViewBindings.findChildViewById(rootView, id);
      if (tagList == null) {
        break missingId;
      }

      id = R.id.tag_list_arrow;
      ArrowImage tagListArrow = ViewBindings.findChildViewById(rootView, id);
      if (tagListArrow == null) {
        break missingId;
      }

      id = R.id.tag_list_circle;
      CircleImage tagListCircle = ViewBindings.findChildViewById(rootView, id);
      if (tagListCircle == null) {
        break missingId;
      }

      id = R.id.tag_list_icon;
      ImageView tagListIcon = ViewBindings.findChildViewById(rootView, id);
      if (tagListIcon == null) {
        break missingId;
      }

      id = R.id.tag_list_switch;
      TextView tagListSwitch = ViewBindings.findChildViewById(rootView, id);
      if (tagListSwitch == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.top;
      LinearLayout top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      id = R.id.topIcon;
      ImageView topIcon = ViewBindings.findChildViewById(rootView, id);
      if (topIcon == null) {
        break missingId;
      }

      id = R.id.topMenu;
      AppBarLayout topMenu = ViewBindings.findChildViewById(rootView, id);
      if (topMenu == null) {
        break missingId;
      }

      id = R.id.topText;
      TextView topText = ViewBindings.findChildViewById(rootView, id);
      if (topText == null) {
        break missingId;
      }

      // Reached only when all 46 searches succeeded; the root is cast again for the rootView
      // parameter, so rootView and mainLayout point to one object.
      return new FragmentNoteListBinding((ConstraintLayout) rootView, addNote, appTitle,
          clearAllTrash, coordinatorLayout, delete, drawer, editFolder, editTag,
          folderCollapsibleMenu, folderList, folderListArrow, folderListCircle, folderListIcon,
          folderListSwitch, hideAction, hideSetting, hintImage2, hintText2, image18, imageView10,
          imageView11, imageView4, list, lockIcon, lockText, mainLayout, menuEdit, move, moveText,
          rename, renameText, restoreNotes, restoreText, search2, selectedNumber, syncCloud,
          tagCollapsibleMenu, tagList, tagListArrow, tagListCircle, tagListIcon, tagListSwitch,
          toolbar, top, topIcon, topMenu, topText);
    }
    // getResourceName turns the numeric ID into a readable package:type/entry name for the
    // message. It can itself throw Resources.NotFoundException if these resources do not know the
    // ID.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly filled binding. The
    // local string may reuse the label name missingId because labels and variables live in
    // separate namespaces.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
