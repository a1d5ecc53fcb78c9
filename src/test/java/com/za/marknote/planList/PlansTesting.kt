package com.za.marknote.planList

import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.za.marknote.MainActivity
import com.za.marknote.R
import com.za.marknote.StartApp
import com.utils.privacy.LauncherLoadingTermsView
import com.za.marknote.dataBase.DataBaseManager
import com.za.marknote.dataBase.entity.PlanListEntity
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/** What the checklist screens' tests share: the database, waiting for its threads, dialogs. */
object PlansTesting {
    /**
     * A getter, not a stored value: Robolectric gives each test a fresh application, so this must
     * be read again every time.
     */
    val context get() = RuntimeEnvironment.getApplication()
    /**
     * Read through the current application, so each test gets the database instance that belongs
     * to it.
     */
    val db get() = DataBaseManager.getInstance(context)

    /** The framework clock (DateUtils.isToday) starts in 1970 under Robolectric. */
    fun syncClock() = SystemClock.setCurrentTimeMillis(System.currentTimeMillis())

    /**
     * The controller from the last startPlansTab, kept so closeDb can destroy that activity.
     */
    private var plansTab: ActivityController<MainActivity>? = null

    /** Closes the plans tab (AppCompat keeps open activities across tests) and the database. */
    fun closeDb() {
        // Destroyed before the database is forgotten, so the tab's pending loads don't run against
        // a closed database.
        plansTab?.pause()?.stop()?.destroy()
        plansTab = null
        StartApp.forgetDataBase()
    }

    /** Runs the main looper until [done] holds; the screens load and save on IO threads. */
    fun waitUntil(what: String = "condition", done: () -> Boolean) {
        // The app's IO work runs on real threads; the deadline only guards against a hang.
        val end = System.currentTimeMillis() + 30_000
        while (true) {
            // Advances the shadow main looper by about one frame, so delayed posts run, then
            // checks.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            if (done()) return
            // Checked after done(), so a condition that holds on the last pass still passes.
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            // Gives the real IO threads time to finish before the next frame.
            Thread.sleep(15)
        }
    }

    /**
     * created fills both timestamps. The default level 9 is what an item gets when no priority is
     * chosen.
     */
    fun plan(
        text: String, executionTime: Long? = null, rule: String? = null, categoryId: Long? = null,
        parentId: Int? = null, done: Boolean = false, level: Int = 9, created: Long = 1L,
    ) = PlanListEntity(
        null, created, created, done, 0, false, text, executionTime = executionTime,
        repeatRule = rule, categoryId = categoryId, parentId = parentId, level = level
    )

    /**
     * Depth-first: each fragment comes before its children, and the list also covers nested
     * dialogs and pages.
     */
    fun fragments(fm: FragmentManager): List<Fragment> =
        fm.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    /** The fragment of type T with a view, among the activity's fragments and theirs. */
    inline fun <reified T : Fragment> shown(activity: FragmentActivity): T {
        waitUntil(T::class.java.simpleName) {
            fragments(activity.supportFragmentManager).any { it is T && it.view != null }
        }
        // last: when a replaced instance still has a view, the one added most recently wins.
        return fragments(activity.supportFragmentManager).filterIsInstance<T>().last { it.view != null }
    }

    /** Presses the OK button of one of the app's BaseDialog dialogs. */
    fun DialogFragment.ok() = requireView().findViewById<View>(R.id.ok2).performClick()

    /**
     * The list has no window to lay it out here, so it gets a phone-wide 1080 px and up to 4000 px
     * of height. Only rows that fit are bound, so childCount counts those rows.
     */
    fun RecyclerView.layOut(): RecyclerView {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        layout(0, 0, measuredWidth, measuredHeight)
        return this
    }

    /** The shown texts of the views with this id under [root], top to bottom. */
    fun texts(root: View, id: Int): List<String> {
        // A hidden view hides its whole subtree, so nothing under it is returned.
        if (!root.isShown) return emptyList()
        if (root.id == id && root is TextView) return listOf(root.text.toString())
        return (root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { texts(g.getChildAt(it), id) } }.orEmpty()
    }

    /** The item card with this title under [root]. */
    fun card(root: View, title: String): View {
        fun find(v: View): View? = if (v.id == R.id.taskCardView && v.findViewById<TextView>(R.id.taskTitle).text == title) v
        else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        // Fails right here when no card has this title.
        return find(root)!!
    }

    /** The plans tab as a returning user reaches it: MainActivity on its second page. */
    fun startPlansTab(): Pair<MainActivity, PreviewPlanFragment> {
        StartApp.installProviders()
        // Skips the first-run terms and sample items, so MainActivity opens straight onto its
        // tabs.
        LauncherLoadingTermsView.setIsFirstRunWelcome(context, false) // terms accepted, sample items seen
        val intent = Intent(context, MainActivity::class.java).putExtra(MainActivity.TARGET_TAB_INDEX, 1)
        // setup() runs create, start and resume. The controller is kept so closeDb can tear the
        // activity down.
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().visible().also { plansTab = it }.get()
        return activity to shown<PreviewPlanFragment>(activity)
    }

    /**
     * Lays the list out first. The !! fails when the position is not bound, for example a row that
     * lies below 4000 px.
     */
    fun RecyclerView.row(position: Int): View = layOut().findViewHolderForAdapterPosition(position)!!.itemView
}
