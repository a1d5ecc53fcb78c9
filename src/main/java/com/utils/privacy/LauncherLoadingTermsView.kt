/*
 * Shows a first-run welcome overlay with a logo, a go button and a text whose two clickable
 * phrases each open HelpActivity. The companion's tryShowWelcomeTips checks a default
 * SharedPreferences flag, inflates the layout, attaches it to the activity's decor view and stores
 * the app key and callback; onFinishInflate has already run init, which builds the spans and the
 * button background. Tapping go hides the overlay, reveals the brother view if one was set, clears
 * the flag so later launches skip it, then runs the callback.
 */
package com.utils.privacy

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.preference.PreferenceManager
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationSet
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.isVisible

class LauncherLoadingTermsView : RelativeLayout {

    var mCallback: (() -> Unit)? = null

    private var logo: View? = null
    private var title: TextView? = null
    private var go: View? = null
    private var detail: TextView? = null
    private var brother: View? = null
    /**
     * Selects which switch_webview_select extra each link sends: 1 and 2 map to distinct codes,
     * and any other value or null sends none.
     */
    private var mAppKey: Int? = null

    private var all: AnimationSet? = null

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    override fun onFinishInflate() {
        super.onFinishInflate()
        logo = findViewById(R.id.logo11)
        go = findViewById(R.id.terms_go)
        title = findViewById(R.id.terms_title)
        detail = findViewById<View>(R.id.terms_detail) as TextView?
        detail!!.text = resources.getString(R.string.native_show,resources.getString(R.string.app_name))
        // An empty listener makes the overlay clickable, so taps on it are consumed instead of
        // reaching views beneath.
        setOnClickListener { }

        // init runs here, before tryShowWelcomeTips sets mAppKey; the link handlers read mAppKey
        // only when tapped, so they see the later value.
        init()
    }

    fun init() {
        var policy = context.getString(R.string.terms_clickable)
        var terms = context.getString(R.string.policy_clickable)

        go!!.setOnClickListener {
            isVisible = false
            brother?.isVisible = true
            // commit writes synchronously, so the flag is stored before the callback runs.
            setIsFirstRunWelcome(context, false)
            mCallback?.invoke()
        }
        val wholeTexts = context.resources.getString(R.string.native_show,resources.getString(R.string.app_name)) as String
        val builder = SpannableStringBuilder(wholeTexts)
        // Both phrases must occur in the composed text; indexOf returns -1 otherwise and the span
        // range would be invalid.
        val privacyStart = wholeTexts.indexOf(policy)
        val privacyEnd = privacyStart + policy.length

        //点击服务协议文字，打开帮助页
        builder.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                val intent = Intent(context, HelpActivity::class.java)
                intent.putExtra("show_or_hide_title", 101)
                if (mAppKey != null && mAppKey == 1) {
                    intent.putExtra("switch_webview_select", 206)
                } else if (mAppKey != null && mAppKey == 2) {
                    intent.putExtra("switch_webview_select", 208)
                }

                context.startActivity(intent)
            }
        }, privacyStart, privacyEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        val ass = TypedValue()
        context.theme.resolveAttribute(
            R.attr.colorPrimary,
            ass,
            true
        )
        // resolveAttribute with resolveRefs true leaves the final colour value in data, used for
        // the button and both link spans.
        var color = ass.data

        val colorBg = GradientDrawable()
        colorBg.shape = GradientDrawable.RECTANGLE
        colorBg.cornerRadius = 200f
        colorBg.setColor(color)
        go?.background = colorBg

        builder.setSpan(ForegroundColorSpan(color), privacyStart, privacyEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        builder.setSpan(UnderlineSpan(), privacyStart, privacyEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        val userStart = wholeTexts.indexOf(terms)
        val userEnd = userStart + terms.length

        //点击隐私政策文字，打开帮助页
        builder.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {

                val intent = Intent(context, HelpActivity::class.java)
                intent.putExtra("show_or_hide_title", 101)
                if (mAppKey != null && mAppKey == 1) {
                    intent.putExtra("switch_webview_select", 205)
                } else if (mAppKey != null && mAppKey == 2) {
                    intent.putExtra("switch_webview_select", 207)
                }
                context.startActivity(intent)
            }
        }, userStart, userEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        builder.setSpan(ForegroundColorSpan(color), userStart, userEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        builder.setSpan(UnderlineSpan(), userStart, userEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        // LinkMovementMethod is needed for the ClickableSpans to receive taps; the spanned text
        // replaces the plain text set in onFinishInflate.
        detail!!.movementMethod = LinkMovementMethod.getInstance()
        detail!!.text = builder
    }

    fun setBrother(brother: View?) {
        this.brother = brother
        // Hidden at once, the brother view reappears only when go is tapped.
        brother?.isVisible = false
    }

    companion object {

        fun getIsFirstRunWelcome(context: Context?): Boolean {
            // Defaults to true, so a fresh install with no stored value shows the overlay.
            return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("IsFirstRunWelcome", true)
        }

        fun setIsFirstRunWelcome(context: Context?, value: Boolean) {
            PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("IsFirstRunWelcome", value).commit()
        }

        fun tryShowWelcomeTips(activity: Activity, appKey: Int, logoRes: Int, callback: () -> Unit, initData: (() -> Unit)? = null): Boolean {
            if (getIsFirstRunWelcome(activity)) {     //这里用于获取SharePreferences的值
                val rootView = activity.window.decorView
                val parent = rootView as ViewGroup
                // attachToRoot false returns the inflated view itself, so it can be cast and
                // configured before addView.
                val terms = LayoutInflater.from(activity).inflate(R.layout.apps_welcome_terms_layout, parent, false) as LauncherLoadingTermsView
                (terms.findViewById<View>(R.id.logo11) as ImageView).setImageResource(logoRes)
                parent.addView(terms)
                terms.setBrother(null)
                terms.mAppKey = appKey
                terms.mCallback = callback
                // initData runs only on first run; when the flag is false, nothing is inflated and
                // false is returned.
                initData?.invoke()
                return true
            } else {
                return false
            }
        }

    }

}
