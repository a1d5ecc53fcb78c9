/*
 * Binds a list of CheckList entries as two kinds of row: type 0 becomes a card with title, time,
 * repeat, level and a nested PreviewPlanAdapter of sub-plans, and any other type becomes a date
 * divider with an arrow and a count badge. Taps and long presses on a card go through updateId,
 * which toggles membership in selectedItems and reports the count through mEditModeBack. After a
 * long press on an unfinished card, a small vertical finger move starts an ItemTouchHelper drag.
 * onMove swaps item contents in place, and clearView then hands the reordered list to itemSwap.
 * Completion toggles are passed to the doneParentPlan and doneAPlanBack callbacks, and the
 * companion helpers write completion through PlanRepository on the IO dispatcher.
 */
package com.za.marknote.planList.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.za.marknote.R
import com.za.marknote.planList.bean.CheckList
import com.za.marknote.planList.presenter.EditPresenter
import com.za.marknote.planList.presenter.PreviewPresenter
import com.za.marknote.planList.repository.PlanRepository
import com.za.marknote.planList.ui.activity.AddAPlanActivity
import com.za.marknote.util.CircleDrawable
import com.za.marknote.util.ItemDiff
import com.za.marknote.util.getDp
import com.za.marknote.util.isToday
import com.za.marknote.util.isTomorrow
import com.za.marknote.util.updateVisibility

import kotlin.math.abs

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class CheckListAdapter(private val click: (Int) -> Unit) :
    ListAdapter<CheckList, RecyclerView.ViewHolder>(MyDiff) {

    object MyDiff : ItemDiff<CheckList>() {
        /**
         * Two entries are the same item only if id and isAllDone match. When both repeat,
         * executionTime must match too, so a repeating plan moved to its next occurrence counts as
         * a new item rather than an update.
         */
        override fun areItemsTheSame(oldItem: CheckList, newItem: CheckList): Boolean {
            return if (oldItem.repeatRule == null || newItem.repeatRule == null) {
                oldItem.id == newItem.id && oldItem.isAllDone == newItem.isAllDone
            } else {
                oldItem.id == newItem.id && oldItem.isAllDone == newItem.isAllDone
                        && oldItem.executionTime == newItem.executionTime
            }
        }
    }

    private var lifecycleScope: LifecycleCoroutineScope? = null
    /**
     * True while at least one card is selected. In this mode, taps on a card, its level icon or
     * its time toggle selection instead of firing their normal callbacks.
     */
    var editMode = false
    /**
     * Selected cards, compared with contains/remove, so membership follows CheckList equality.
     */
    val selectedItems = ArrayList<CheckList>()
    /**
     * Coordinates of the last ACTION_DOWN. 0f means no press is recorded, and stopLongClick resets
     * both to it.
     */
    private var startX = 0f
    private var startY = 0f

    /** 长按任务 */
    private var selectedJob: Job? = null

    /** 是否可以长按 */
    private var canLongClick = false

    /**
     * Receives (first selection entered, selected count) after each toggle in updateId, and
     * (false, 0) from closeEdit. It must be set, together with itemSwap, before bind wires long
     * press and drag.
     */
    private var mEditModeBack: ((Boolean, Int) -> Unit)? = null

    /**
     * Elevation a card returns to when it is unselected or a drag ends; selected cards use 0.
     */
    private var cardElevationDefault = 0f

    /** 为 true 时等级图标不受等级限制始终显示 */
    private var levelIsShow = false

    /** 拖动结束后回调当前列表与被拖动项的 id */
    var itemSwap: ((List<CheckList>, Int?) -> Unit)? = null

    var dataChanged: ((List<CheckList>) -> Unit)? = null

    /** 设置多级计划等级点击事件 */
    var levelClick: ((View, Int) -> Unit)? = null
    var addPlan: ((Int) -> Unit)? = null
    /**
     * Called with the checklist id, the new done state and the bean, from the title icon or when
     * the nested adapter reports that every sub-plan is done.
     */
    var doneParentPlan: ((Int?, Boolean, CheckList) -> Unit)? = null
    /**
     * Called when a single sub-plan is toggled, with the sub-plan's source id.
     */
    var doneAPlanBack: ((Int?, Boolean, CheckList) -> Unit)? = null
    /**
     * Receives the tapped divider and its layout position.
     */
    var dateCategoryClick: ((CheckList, Int) -> Unit)? = null
    var dateClick: ((CheckList) -> Unit)? = null

    /**
     * Ends the long-press state so that the following move events no longer start a drag.
     */
    private fun stopLongClick() {
        canLongClick = false
        selectedJob?.cancel()
        startX = 0f
        startY = 0f
    }

    private fun startLongClick() {
        canLongClick = true
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        // Only view type 0 is a plan card; every other type returned by getItemViewType is
        // inflated as a divider.
        if (viewType == 0) {
            val viewHolder = Holder(
                LayoutInflater.from(context)
                    .inflate(R.layout.item_preview_plan, parent, false)
            )
            viewHolder.listView.layoutManager = LinearLayoutManager(context)
            viewHolder.card.cardElevation = cardElevationDefault
            return viewHolder
        } else {
            return DividerHolder(
                LayoutInflater.from(context)
                    .inflate(R.layout.adapter_preview_divider, parent, false)
            )
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val bean = getItem(position)
        val context = holder.itemView.context
        if (holder is Holder) {
            val list = bean.planList
            val isDone = bean.isAllDone
            val normalColor = ContextCompat.getColor(context, R.color.text_color_my)
            // Finished checklists get the secondary text colour and the smaller plan_text_size
            // title.
            val textColor = if (isDone) {
                ContextCompat.getColor(context, R.color.text_second_color)
            } else {
                normalColor
            }

            // A recycled card may still carry a selected look, so both branches reset background
            // and elevation explicitly.
            if (editMode) {
                if (selectedItems.contains(bean)) {
                    holder.cardBG.background = AppCompatResources
                        .getDrawable(context, R.drawable.bg_list_selected)
                    holder.card.cardElevation = 0f
                } else {
                    holder.cardBG.background = null
                    holder.card.cardElevation = cardElevationDefault
                }
            } else {
                holder.cardBG.background = null
                holder.card.cardElevation = cardElevationDefault
            }
            val icon =
                if (bean.isAllDone) R.drawable.ic_plan_done else R.drawable.ic_plan_normal
            holder.titleIcon.setImageResource(icon)
            holder.titleIcon.setOnClickListener {
                doneParentPlan?.invoke(bean.id, !bean.isAllDone, bean)
            }
            val textSize = context.resources.getDimension(
                if (isDone) R.dimen.plan_text_size else R.dimen.checklist_title_size
            )
            // With no title, the first sub-plan's text is shown; with neither, the title is null.
            val title = bean.title ?: list.getOrNull(0)?.text
            holder.title.apply {
                setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
                setTextColor(textColor)
                text = title
            }
            // Levels below 4 always show their icon; level 4 or higher shows it only after
            // setLevelIconAlwaysShow. Done checklists hide it either way.
            val levelVisible = bean.level < 4 || levelIsShow
            updateVisibility(holder.levelIcon, levelVisible && !bean.isAllDone, true)
            val levelRes = AddAPlanActivity.getLevelRes(bean.level)
            holder.levelIcon.setImageResource(levelRes)
            // The listener is attached only when levelClick is set, and in edit mode a tap selects
            // the card instead.
            levelClick?.apply {
                holder.levelIcon.setOnClickListener {
                    if (editMode) {
                        onClick(bean, holder)

                    } else {
                        invoke(it, bean.id)
                    }
                }
            }
            dateClick?.apply {
                holder.timeGroup.setOnClickListener {
                    if (editMode) {
                        onClick(bean, holder)
                    } else {
                        invoke(bean)
                    }
                }
                // A long press on the time area selects the card just as a long press on the card
                // does.
                holder.timeGroup.setOnLongClickListener {
                    myLongClick(bean, holder)
                    true
                }
            }

            val progressVisible = list.size > 1
            updateVisibility(holder.progressText, progressVisible, true)
            updateProgress(holder, bean)
            // The bell shows when haveRemind is set and executionTime is either null (the let
            // yields null, which is != false) or still in the future. A past time hides it.
            val remindVisible =
                bean.haveRemind && (bean.executionTime?.let { time -> System.currentTimeMillis() < time } != false)
            updateVisibility(holder.remind, remindVisible, true)
            updateVisibility(holder.repeatInfo, bean.repeatRule != null, true)
            updateVisibility(holder.executionTime, bean.executionTime != null, true)
            bean.executionTime?.also { time ->
                val timeStr = PreviewPresenter.makeTimeString(context, time, bean.haveHour)
                // Done checklists use the secondary colour. Future times on today or tomorrow are
                // blue, later ones use plan_execution_time, and times at or before now are red.
                val currentTimeColor = when {
                    isDone -> R.color.text_second_color
                    time > System.currentTimeMillis() -> {
                        if (isToday(time) || isTomorrow(time))
                            R.color.blue_400
                        else
                            R.color.plan_execution_time
                    }
                    else -> R.color.red_warm
                }
                val timeColor = ContextCompat.getColor(context, currentTimeColor)
                holder.executionTime.apply {
                    text = timeStr
                    setTextColor(timeColor)
                }
            }
            bean.repeatRule?.also {
                holder.repeatText.text = EditPresenter().makeRepeatText(context, it)
            }

            // A fresh nested adapter is built on every bind, so it carries the current editMode.
            // Its item taps route through onClick, which either selects the card or opens it.
            val adapter = PreviewPlanAdapter(editMode) {
                onClick(bean, holder)
            }
            // Completion from inside the card is wired only when both callbacks exist. The bean is
            // updated in place first so that the progress text refreshes without a rebind.
            doneAPlanBack?.let { doneOne ->
                doneParentPlan?.let { doneAll ->
                    adapter.setDonePlan { sourceId, isDone, completePlan, list, progressText ->

                        // 刷新数据
                        bean.progressText = progressText
                        bean.planList = list.toMutableList()
                        updateProgress(holder, bean)
                        // completePlan means the toggle finished the whole checklist, so the
                        // parent is marked done instead of reporting a single sub-plan.
                        if (completePlan) {
                            doneAll(bean.id, true, bean)
                        } else {
                            doneOne(sourceId, isDone, bean)
                        }
                    }
                }
            }
            holder.listView.adapter = adapter
            // Finished checklists never submit their sub-plans, so their cards show no nested
            // rows.
            if (!isDone) {
                adapter.submitList(list)
            }
            // The more icon appears only when there are over five sub-plans and the checklist is
            // unfinished.
            val moreIconVisibility = bean.planList.size > 5 && !isDone
            updateVisibility(holder.moreIcon, moreIconVisibility, true)


            holder.card.setOnClickListener {
                onClick(bean, holder)
            }
            // Long press and drag are wired only when both itemSwap and the edit-mode listener
            // (setEditModeListener) are set.
            if (itemSwap != null && mEditModeBack != null) {
                holder.card.setOnLongClickListener {
                    myLongClick(bean, holder)
                    true
                }
                adapter.setLongClick {
                    myLongClick(bean, holder)
                }
                // 长按后移动手指即开始拖动
                holder.card.setOnTouchListener { view, motionEvent ->
                    setMyTouchListener(holder, view, motionEvent)
                }
                adapter.setOnTouch { v, event ->
                    setMyTouchListener(holder, v, event)
                }
            }
        } else if (holder is DividerHolder) {
            holder.name.text = bean.title
            val arrow =
                if (bean.haveHour) R.drawable.ic_arrow_bold_bottom else R.drawable.ic_arrow_bold_right
            holder.arrow.setImageResource(arrow)
            // For dividers, haveHour picks the arrow (down when true), and level is the number
            // shown in the badge. The badge is hidden when haveHour is true, level is 0 or less,
            // or type is 5.
            val visible = !bean.haveHour && bean.level > 0 && bean.type != 5
            updateVisibility(holder.size, visible, true)
            holder.size.text = bean.level.toString()
            // Type 2 dividers get a filled red badge with white text; other types get a grey
            // outline and grey text.
            val colorId = if (bean.type == 2) R.color.red_warm else R.color.black666
            setSizeBg(context, holder, bean.type, colorId)
            val textColor = ContextCompat.getColor(
                context,
                if (bean.type == 2) R.color.white else R.color.black666
            )
            holder.size.setTextColor(textColor)
            holder.mainLayout.setOnClickListener {
                dateCategoryClick?.invoke(bean, holder.layoutPosition)
            }
        }
    }

    /**
     * In edit mode it toggles the card's selection, which requires a plan card holder. Otherwise
     * it passes the id to the click callback.
     */
    private fun onClick(bean: CheckList, holder: RecyclerView.ViewHolder) {
        if (editMode) {
            (holder as Holder).also {
                updateId(bean, it.cardBG, it.card)
            }
        } else {
            click(bean.id)
        }
    }

    /**
     * Drag start is manual because isLongPressDragEnabled is false. The method returns true only
     * for the events it consumes, so ordinary taps and long presses still reach the views.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun setMyTouchListener(
        holder: RecyclerView.ViewHolder,
        v: View,
        event: MotionEvent
    ): Boolean {
        // Every press records its start point, even outside edit mode, so that a later long press
        // can measure movement from it.
        if (event.action == MotionEvent.ACTION_DOWN) {
            startY = event.y
            startX = event.x
        }
        // canLongClick is set only by a long press on an unfinished card, and that long press also
        // turns editMode on through updateId.
        if (editMode && canLongClick) {
            if (event.action == MotionEvent.ACTION_UP) {
                stopLongClick()
                return true
            } else if (event.action == MotionEvent.ACTION_MOVE
                && startY != 0f
                && abs(event.y - startY) > 3
            ) {
                stopLongClick()
                itemTouchHelper.startDrag(holder)
                return true
            }
        }
        return false
    }

    /**
     * 设置分割线处 点数圆圈背景
     * @param type 变换背景 实心、空心
     */
    private fun setSizeBg(
        context: Context,
        holder: RecyclerView.ViewHolder,
        type: Int,
        colorId: Int
    ) {
        val color = ContextCompat.getColor(context, colorId)
        val circle = CircleDrawable()
        // Type 2 gets a filled circle; every other type gets a 1 dp outline in the same colour.
        if (type == 2) {
            circle.setColor(color)
        } else {
            circle.setStroke(getDp(1), color)
        }
        (holder as DividerHolder).size.background = circle
    }

    /**
     * The item's own type value is the view type, and only 0 maps to a plan card.
     */
    override fun getItemViewType(position: Int): Int {
        return getItem(position).type
    }

    fun setEditModeListener(
        lifecycleCoroutineScope: LifecycleCoroutineScope,
        editModeBack: (Boolean, Int) -> Unit
    ) {
        this.lifecycleScope = lifecycleCoroutineScope
        this.mEditModeBack = editModeBack
    }

    /**
     * Selects or unselects the card. Only unfinished checklists arm the drag, so finished ones can
     * be selected but not dragged.
     */
    private fun myLongClick(bean: CheckList, holder: RecyclerView.ViewHolder) {
        val it = holder as Holder
        updateId(bean, it.cardBG, it.card)
        if (!bean.isAllDone) {
            startLongClick()
        }
    }

    private fun updateProgress(holder: RecyclerView.ViewHolder, bean: CheckList) {
        (holder as Holder).progressText.text = bean.progressText
    }

    /**
     * A non-null item is selected without view references, so its look comes from the full rebind
     * below. Null clears the selection. Either way, editMode is then forced to match item != null.
     */
    fun setEditState(item: CheckList?) {
        if (item != null) {
            updateId(item, null, null)
        } else {
            selectedItems.clear()
        }
        this.editMode = item != null
        notifyDataSetChanged()
    }

    /**
     * Resets the selection state and tells the listener that edit mode ended, but does not rebind,
     * so cards keep their current look until the next bind.
     */
    fun closeEdit() {
        canLongClick = false
        selectedItems.clear()
        mEditModeBack?.invoke(false, 0)
        editMode = false
    }

    private fun updateId(bean: CheckList, viewBg: View?, card: CardView?) {
        // Leftover selections from before edit mode are dropped, so the first selection starts a
        // fresh set.
        if (!editMode && selectedItems.isNotEmpty()) {
            selectedItems.clear()
        }
        if (selectedItems.contains(bean)) {
            viewBg?.background = null
            card?.cardElevation = cardElevationDefault
            selectedItems.remove(bean)
        } else {
            viewBg?.let {
                it.background = AppCompatResources
                    .getDrawable(it.context, R.drawable.bg_list_selected)
            }
            card?.cardElevation = 0f
            selectedItems.add(bean)
        }
        // The first argument is true only when this call moved from no edit mode to one selection.
        // Example: the first long press gives (true, 1), a second card gives (false, 2), and
        // unselecting both ends at (false, 0) with editMode off.
        val size = selectedItems.size
        val beanEditMode = size == 1 && !editMode
        mEditModeBack?.invoke(beanEditMode, size)
        editMode = size > 0
    }

    /**
     * Allows vertical drags only; swipe directions are 0.
     */
    inner class TouchCallback : ItemTouchHelper.SimpleCallback(
        ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0
    ) {

        private var selectedId: Int? = null

        override fun canDropOver(
            recyclerView: RecyclerView,
            current: RecyclerView.ViewHolder,
            target: RecyclerView.ViewHolder
        ): Boolean {
            // Finished checklists cannot be drop targets, so cards can never be dragged past them.
            val bean = currentList[target.adapterPosition]
            return if (bean.isAllDone) {
                false
            } else {
                super.canDropOver(recyclerView, current, target)
            }
        }

        override fun isLongPressDragEnabled(): Boolean {
            return false
        }

        /**
         * While dragging, the card grows by 3%. The dragged item's id is kept for clearView,
         * because on release this is called with a null holder, which leaves selectedId unchanged.
         */
        override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
            super.onSelectedChanged(viewHolder, actionState)
            if (viewHolder is Holder) {
                if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                    viewHolder.itemView.apply {
                        scaleX = 1.03f
                        scaleY = 1.03f
                    }
                }
                selectedId = currentList[viewHolder.bindingAdapterPosition].id
            }
        }

        /**
         * Set by onMove so that a drag released without reordering triggers no itemSwap.
         */
        private var hadMove = false

        override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
            if (viewHolder is Holder) {
                viewHolder.card.cardElevation = cardElevationDefault
                viewHolder.itemView.apply {
                    scaleX = 1f
                    scaleY = 1f
                }
            }
            // After a real reorder, the whole current list and the dragged id are reported, and
            // edit mode is closed.
            if (hadMove) {
                itemSwap?.invoke(currentList, selectedId)
                selectedId = null
                if (editMode) {
                    closeEdit()
                }
            }
            hadMove = false
            super.clearView(recyclerView, viewHolder)
        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        }

        override fun onMove(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
            target: RecyclerView.ViewHolder
        ): Boolean {
            hadMove = true
            val fromPos = viewHolder.bindingAdapterPosition
            val toPos = target.bindingAdapterPosition
            // Contents are swapped inside the same objects rather than by submitting a new list.
            // notifyItemMoved then moves the view, so each position's data matches the view shown
            // there.
            swapData(fromPos, toPos)
            if (viewHolder is Holder && selectedItems.size != 0) {
                viewHolder.cardBG.background = null
                // Any selected look is cleared from the dragged card, which gets a raised
                // elevation while it moves.
                viewHolder.card.cardElevation = 29f
                selectedItems.clear()
            }
            recyclerView.adapter?.notifyItemMoved(fromPos, toPos)
            return true
        }

    }

    /**
     * For example, with A at position 2 and B at 3, swapping 2 and 3 leaves the object at 2
     * holding B's fields and the object at 3 holding A's. copy() snapshots A's values before they
     * are overwritten. isAllDone is not assigned here.
     */
    private fun swapData(from: Int, to: Int) {
        val fromItem = currentList[from]
        val toItem = currentList[to]
        val duplicateFromItem = fromItem.copy()
        with(fromItem) {
            type = toItem.type
            id = toItem.id
            top = toItem.top
            title = toItem.title
            planList = toItem.planList
            progressText = toItem.progressText
            widgetId = toItem.widgetId
            calendarEventId = toItem.calendarEventId
            executionTime = toItem.executionTime
            haveHour = toItem.haveHour
            repeatRule = toItem.repeatRule
            level = toItem.level
            haveRemind = toItem.haveRemind
        }
        with(toItem) {
            type = duplicateFromItem.type
            id = duplicateFromItem.id
            top = duplicateFromItem.top
            title = duplicateFromItem.title
            planList = duplicateFromItem.planList
            progressText = duplicateFromItem.progressText
            widgetId = duplicateFromItem.widgetId
            calendarEventId = duplicateFromItem.calendarEventId
            executionTime = duplicateFromItem.executionTime
            haveHour = duplicateFromItem.haveHour
            repeatRule = duplicateFromItem.repeatRule
            level = duplicateFromItem.level
            haveRemind = duplicateFromItem.haveRemind
        }
    }

    /**
     * Makes the level icon show for every level and installs the tap handler for it.
     */
    fun setLevelIconAlwaysShow(iconClick: (View, Int) -> Unit) {
        levelIsShow = true
        levelClick = iconClick
    }

    /**
     * Assigned in onAttachedToRecyclerView; setMyTouchListener's startDrag relies on it.
     */
    private lateinit var itemTouchHelper: ItemTouchHelper

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Each attachment creates a new callback and helper bound to that RecyclerView.
        val itemTouchCallback = TouchCallback()
        itemTouchHelper = ItemTouchHelper(itemTouchCallback)
        itemTouchHelper.attachToRecyclerView(recyclerView)
    }

    companion object {
        /**
         * Writes a single plan's done state on the IO dispatcher and ignores the repository's
         * callback.
         */
        fun doneAPlan(
            context: Context,
            lifecycleCoroutineScope: LifecycleCoroutineScope,
            planId: Int,
            isDone: Boolean,
            planTime: Long?,
        ) {
            lifecycleCoroutineScope.launch(Dispatchers.IO) {
                PlanRepository.donePlan(context, planId, isDone, planTime) {}
            }
        }

        /**
         * Same as doneAPlan for a parent plan, but it forwards the caller's callback, which
         * receives the last completion time.
         */
        fun doneAllPlan(
            context: Context,
            lifecycleCoroutineScope: LifecycleCoroutineScope,
            parentId: Int,
            isDone: Boolean,
            planTime: Long?,
            callback: (lastCompleteTime: Long?) -> Unit,
        ) {
            lifecycleCoroutineScope.launch(Dispatchers.IO) {
                PlanRepository.donePlan(context, parentId, isDone, planTime, callback)
            }
        }
    }

    /**
     * Caches the views of a plan card (item_preview_plan); selection styling is applied to cardBG
     * and card.
     */
    class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleIcon: ImageView = itemView.findViewById(R.id.firstPlanState)
        val title: TextView = itemView.findViewById(R.id.titlePreview)
        val listView: RecyclerView = itemView.findViewById(R.id.listPanItem)
        val card: CardView = itemView.findViewById(R.id.cardPreview)
        val moreIcon: ImageView = itemView.findViewById(R.id.moreIcon)
        val progressText: TextView = itemView.findViewById(R.id.progressText)
        val cardBG: ConstraintLayout = itemView.findViewById(R.id.checklistPreviewLayout)
        val remind: ImageView = itemView.findViewById(R.id.checklistRemindIcon)
        val executionTime: TextView = itemView.findViewById(R.id.checklistExecutionTime)
        val repeatInfo: Group = itemView.findViewById(R.id.repeatInfo)
        val repeatText: TextView = itemView.findViewById(R.id.repeatText2)
        val levelIcon: ImageView = itemView.findViewById(R.id.levelIcon)
        val timeGroup: ConstraintLayout = itemView.findViewById(R.id.time_group)
    }

    /**
     * Caches the views of a date divider row.
     */
    class DividerHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val name: TextView = itemView.findViewById(R.id.textView3)
        val mainLayout: ConstraintLayout = itemView.findViewById(R.id.timeDivider)
        val arrow: ImageView = itemView.findViewById(R.id.arrow3)
        val addPlan: ImageView = itemView.findViewById(R.id.addPlan5)
        val size: TextView = itemView.findViewById(R.id.size14)
    }

}
