package com.za.marknote.calendar.view

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.os.SystemClock
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.haibin.calendarview.CalendarMy
import com.haibin.calendarview.CalendarView
import com.za.marknote.R
import com.za.marknote.calendar.util.MyCalendarUtil
import com.za.marknote.databinding.FragmentCalendarBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class ProgressMonthViewTest {

    /** Records what the app's day views draw. */
    private class Recorder : Canvas() {
        val arcs = mutableListOf<Pair<RectF, Float>>()
        val circles = mutableListOf<Triple<Float, Float, Float>>()
        val texts = mutableListOf<String>()
        /**
         * Keeps a copy of the oval so a rect the view reuses between calls cannot alter the
         * recorded entries.
         */
        override fun drawArc(oval: RectF, start: Float, sweep: Float, useCenter: Boolean, paint: Paint) {
            // Only arcs drawn in this colour are recorded, so other arcs do not count as progress
            // rings.
            if (paint.color == Color.parseColor("#2BBD99")) arcs += RectF(oval) to sweep
        }
        override fun drawCircle(cx: Float, cy: Float, radius: Float, paint: Paint) {
            circles += Triple(cx, cy, radius)
        }
        override fun drawText(text: String, x: Float, y: Float, paint: Paint) {
            texts += text
        }
    }

    /**
     * Month is 1-based here and turned into Calendar's 0-based month; clear() zeroes the time of
     * day.
     */
    private fun millis(y: Int, m: Int, d: Int) =
        Calendar.getInstance().apply { clear(); set(y, m - 1, d) }.timeInMillis

    // The calendar tab's layout, which names ProgressMonthView as its month view.
    private fun calendarView(): CalendarView =
        FragmentCalendarBinding.inflate(LayoutInflater.from(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme))).calendar

    private fun draw(cal: CalendarView): Recorder {
        // 700 px wide gives 7 columns of 100 px; the height is left to the view.
        cal.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED)
        cal.layout(0, 0, cal.measuredWidth, cal.measuredHeight)
        return Recorder().also { cal.draw(it) }
    }

    // The month view draws the progress ring CalendarVM's scheme asks for on the right day cell
    // (100% on Dec 31 in January's first row, 50% on Jan 2) and a dot for 0%.
    @Test
    fun drawsEachDaysProgressForItsScheme() {
        val cal = calendarView()
        cal.scrollToCalendar(millis(2031, 1, 15))
        // Keyed by the scheme calendar's string, the same key CalendarTabTest uses to look up
        // CalendarVM's dateScheme.
        val schemes = listOf(millis(2030, 12, 31) to "100", millis(2031, 1, 2) to "50", millis(2031, 1, 20) to "0")
            .associate { (t, p) -> MyCalendarUtil.getSchemeCalendar(t).apply { scheme = p }.let { it.toString() to it } }
        cal.setSchemeDate(schemes)
        val canvas = draw(cal)

        // Cells are 100px wide; Jan 1 2031 is a Wednesday, so Dec 31 is in column 2 and Jan 2 in column 4.
        assertEquals(listOf(250f to 360f, 450f to 180f), canvas.arcs.map { it.first.centerX() to it.second })
        // Rows are taken as 56 px high here; both rings must fall in the first row.
        canvas.arcs.forEach { assertTrue(it.first.centerY() < 56) }
        // A 0% day gets a dot of radius 2 instead of a ring.
        val dot = canvas.circles.single { it.third == 2f }
        assertEquals(150f, dot.first) // Jan 20, a Monday, in the fourth row
        // The fourth row spans 168 to 224 px.
        assertTrue(dot.second in 3 * 56f..4 * 56f)
    }

    // Paging across the year end: the month callback and the days shown, with their week starts.
    @Test
    fun monthsAcrossTheYearEnd() {
        val cal = calendarView()
        val months = mutableListOf<Pair<Int, Int>>()
        cal.setOnMonthChangeListener { y, m -> months += y to m }
        cal.scrollToCalendar(millis(2030, 12, 15))
        // Keeps only all-digit texts, the day numbers, and drops any other labels.
        fun days() = draw(cal).texts.filter { t -> t.all { it.isDigit() } }.map { it.toInt() }

        cal.scrollToNext(true)
        // January shows 6 weeks of 7 cells, 42 days: Dec 29-31, Jan 1-31 and Feb 1-8.
        assertEquals((29..31) + (1..31) + (1..8), days())
        cal.scrollToNext(true)
        // February: Jan 26-31 (6), Feb 1-28 (28) and Mar 1-8 (8), again 42 cells.
        assertEquals((26..31) + (1..28) + (1..8), days())
        cal.scrollToPre(true)
        cal.scrollToPre(true)
        assertEquals((1..31) + (1..11), days()) // Dec 1 2030 is a Sunday
        // One callback for the first scroll to December, then one per page.
        assertEquals(listOf(2030 to 12, 2031 to 1, 2031 to 2, 2031 to 1, 2030 to 12), months)
    }

    // A tap on a day cell selects that day; a day before the range only reports it.
    @Test
    fun tappingADaySelectsIt() {
        val cal = calendarView()
        // The range starts on Jan 10 2031, so earlier days of the month are out of range.
        cal.setRange(2031, 1, 10, 2080, 12, 1)
        cal.scrollToCalendar(millis(2031, 1, 15))
        val selected = mutableListOf<Pair<Long, Boolean>>()
        val outOfRange = mutableListOf<Int>()
        cal.setOnCalendarSelectListener(object : CalendarView.OnCalendarSelectListener {
            override fun onCalendarOutOfRange(calendar: CalendarMy?) { outOfRange += calendar!!.day }
            override fun onCalendarSelect(calendar: CalendarMy, isClick: Boolean) {
                selected += calendar.timeInMillis to isClick
            }
        })
        draw(cal)
        // The first ProgressMonthView found depth first.
        fun find(v: View): View? = v as? ProgressMonthView
            ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        val month = find(cal)!!
        fun tap(x: Float, y: Float) {
            val t = SystemClock.uptimeMillis()
            month.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
            // Down and up at the same point with no move between, so it counts as a tap.
            month.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0))
        }
        tap(350f, 3 * 56f + 20) // Wednesday of the fourth row: Jan 22
        tap(350f, 56f + 20) // Jan 8, before the range
        // Only the in-range day reaches onCalendarSelect, and it is flagged as a click.
        assertEquals(listOf(millis(2031, 1, 22) to true), selected)
        assertEquals(listOf(8), outOfRange)
        assertEquals(22, cal.selectedCalendar.day)
    }
}
