package com.za.marknote.widget

import com.za.marknote.StartApp
import android.app.Application
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.appwidget.AppWidgetProviderInfo
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.RemoteViewsService
import com.za.marknote.dataBase.DataBaseManager
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAppWidgetManager

/** What a launcher does with the app's widgets: place one, tap its buttons and the rows of its lists. */
object WidgetHost {
    val app: Application get() = RuntimeEnvironment.getApplication()
    private val widgets get() = shadowOf(AppWidgetManager.getInstance(app))
    /**
     * ShadowAppWidgetManager keeps its widgets in a private map, which is reached by reflection.
     */
    private val widgetInfos = ShadowAppWidgetManager::class.java.getDeclaredField("widgetInfos").apply { isAccessible = true }

    fun place(provider: Class<out AppWidgetProvider>, layout: Int): Int =
        widgets.createWidget(provider, layout).also { id ->
            // As a launcher binds it: the widget's id answers which provider it belongs to.
            val placed = (widgetInfos.get(widgets) as Map<*, *>)[id]!!
            // The placed entry's info is replaced so its provider names this class.
            placed.javaClass.getDeclaredField("info").apply { isAccessible = true }
                .set(placed, AppWidgetProviderInfo().apply { this.provider = ComponentName(app, provider) })
            // This lets the provider's update work posted on the main looper run.
            idle()
        }

    fun view(widgetId: Int): View = widgets.getViewFor(widgetId)

    fun click(widgetId: Int, viewId: Int) {
        // Click listeners are set after asynchronous work, so this waits for one before clicking.
        waitFor { view(widgetId).findViewById<View>(viewId).hasOnClickListeners() }
        view(widgetId).findViewById<View>(viewId).performClick()
        idle()
    }

    /** The rows a widget's list service gives for this widget. */
    fun rows(service: Class<out RemoteViewsService>, widgetId: Int): RemoteViewsService.RemoteViewsFactory =
        Robolectric.setupService(service)
            .onGetViewFactory(Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId))
            .apply { onCreate(); onDataSetChanged() }

    /** Taps [rowViewId] in row [position]: its fill-in intent goes out through the list's template. */
    fun clickRow(widgetId: Int, listId: Int, rows: RemoteViewsService.RemoteViewsFactory, position: Int, rowViewId: Int) {
        // RemoteViews keeps its actions privately; the row's click response is read from them.
        val actions = rows.getViewAt(position).field("mActions") as List<*>
        // first throws if the row has no click response for rowViewId.
        val onClick = actions.first { it!!.javaClass.simpleName == "SetOnClickResponse" && it.field("mViewId") == rowViewId }
        val fillIn = onClick!!.field("mResponse")!!.field("mFillIntent") as Intent
        (view(widgetId).findViewById<View>(listId).tag as PendingIntent).send(app, 0, fillIn)
        idle()
    }

    /**
     * Superclasses are walked because the fields may be declared on a parent class. It fails if no
     * class declares the field.
     */
    private fun Any.field(name: String): Any? {
        var type: Class<*>? = javaClass
        while (type != null) {
            type.declaredFields.firstOrNull { it.name == name }?.let { return it.apply { isAccessible = true }.get(this) }
            type = type.superclass
        }
        error("no field $name")
    }

    /** Lets the main looper and the database's background work run until [done] holds. */
    fun waitFor(done: () -> Boolean) {
        // This tries at most 200 rounds of about 10 ms. It returns quietly if done never holds, so
        // the caller's next step is what fails.
        repeat(200) {
            idle()
            if (done()) return
            Thread.sleep(10)
        }
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    fun nextStarted(): Intent? = shadowOf(app).nextStartedActivity

    fun closeDatabase() {
        StartApp.forgetDataBase()
    }
}
