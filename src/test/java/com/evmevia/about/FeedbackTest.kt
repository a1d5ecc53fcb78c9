/*
 * Drives the feedback screen under Robolectric against a local stub server that is started before
 * each test and stopped after it. Each test opens the screen through the same client entry point
 * the app uses. It then pumps the main looper in a polling loop, because sending and fetching
 * finish later, off the test thread. One test checks that the form lets exactly one valid
 * submission through; the other checks that a reply already waiting on the server shows up as a
 * row in the conversation list.
 */
package com.evmevia.about

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.RadioButton
import android.widget.TextView
import com.evmevia.about.feedback.FeedBackClientActivity
import com.evmevia.about.feedback.FeedbackStubServer
import com.evmevia.about.feedback.GetFeedBackService
import com.evmevia.about.feedback.utils.AppUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FeedbackTest {
    private val context: Application = RuntimeEnvironment.getApplication()
    private lateinit var server: FeedbackStubServer

    @Before
    fun startServer() {
        server = FeedbackStubServer.start()
    }

    @After
    fun stopServer() = server.stop()

    /** Opens the feedback screen the way the Mine tab does. */
    private fun openFeedback(): FeedBackClientActivity {
        AboutClient.startFeedBack(context, "Notes")
        // The entry point only starts the activity, so its intent is taken from the shadow
        // application and built with setup() to carry it through to resumed.
        val intent = shadowOf(context).nextStartedActivity
        return Robolectric.buildActivity(FeedBackClientActivity::class.java, intent).setup().get()
    }

    /**
     * Polls for up to 5 s, idling the main looper on each pass so posted callbacks run, and
     * returns the condition's final value so the caller can assert on it.
     */
    private fun waitFor(condition: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + 5000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return condition()
    }

    @Test
    fun feedbackIsSentOnlyWithTypeAndText() {
        val activity = openFeedback()
        val text = activity.findViewById<EditText>(R.id.feedback_et_message)
        val submit = activity.findViewById<View>(R.id.feedback_btn_submit)

        // Three tries in a row: text with no type chosen, then a type with empty text, then both;
        // only the last should reach the server.
        text.setText("no type chosen")
        submit.performClick()
        activity.findViewById<RadioButton>(R.id.feedback_issue_rb).isChecked = true
        text.setText("")
        submit.performClick()
        text.setText("The list does not scroll")
        submit.performClick()

        assertTrue(waitFor { server.feedback().isNotEmpty() })
        // Gives any extra submission that was wrongly accepted time to arrive before the count is
        // checked.
        Thread.sleep(200)
        val sent = server.feedback()
        assertEquals(1, sent.size)
        assertEquals("issue", sent[0].getString("feedback_type"))
        assertEquals("The list does not scroll", sent[0].getString("content"))
        assertEquals("Notes", sent[0].getString("product_name"))
    }

    @Test
    fun replyShowsInConversation() {
        // Queued before the screen opens and keyed by the same UID and product name the screen
        // sends, so the first fetch finds it.
        server.addReply(AppUtil.getUID(context), "Notes", "Thanks, fixed in the next version")
        val activity = openFeedback()
        // Robolectric does not create bound services, so the service is bound here as the system would.
        Robolectric.buildService(GetFeedBackService::class.java).create().get().onBind(Intent())

        val list = activity.findViewById<ListView>(R.id.feedback_lv_message)
        assertTrue(waitFor { list.adapter.count == 1 })
        val row = list.adapter.getView(0, null, list)
        assertEquals("Thanks, fixed in the next version", row.findViewById<TextView>(R.id.feedback_item_message).text.toString())
    }
}
