/*
 * Shows a settings screen inside the hosting activity. It inflates a view binding, pads the top of
 * the layout by the system bar height shared through the activity-scoped MainAVM, and wires a
 * dark-mode spinner plus rows that open sync, widget help, reminder settings, feedback, the store
 * and the privacy page. The spinner starts at the saved dark-mode index. Its listener skips the
 * first selection callback; after that it stores the chosen index and applies the matching night
 * mode through getDarkModeFlag. The binding exists only between onCreateView and onDestroyView.
 */
package com.za.marknote.activity

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.utils.privacy.HelpActivity
import com.evmevia.about.AboutClient
import com.za.marknote.R
import com.za.marknote.databinding.FragmentMineBinding
import com.za.marknote.helper.MySetting
import com.za.marknote.viewModel.MainAVM

class MineFragment : Fragment() {

    private var _binding: FragmentMineBinding? = null
    /**
     * Non-null view of _binding. It throws if used before onCreateView or after onDestroyView.
     */
    private val bind get() = _binding!!

    private var isUserSelect = false // 是否是用户手动修改,否则 onItemSelected 第一次就触发回调了

    /**
     * Scoped to the hosting activity, so this fragment reads the same systemBarsHeight LiveData
     * that the activity publishes.
     */
    private val mainShareData by activityViewModels<MainAVM>()

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the binding so the fragment does not keep the destroyed view hierarchy alive
        // while it sits on the back stack.
        _binding = null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentMineBinding.inflate(inflater, container, false)
        // Observed with viewLifecycleOwner, so callbacks stop when the view is destroyed and never
        // reach a null binding.
        mainShareData.systemBarsHeight.observe(viewLifecycleOwner) {
            bind.mainLayout.updatePadding(top = it)
        }
        return bind.root
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        bind.darkModeSpin.run {
            // The saved value is used directly as a spinner position, so the spinner entries must
            // follow the order in getDarkModeFlag: 0 is follow system, 1 is dark, 2 is light.
            setSelection(MySetting(requireContext()).darkModeKey)
        }
        val version = requireActivity().application.packageManager.getPackageInfo(requireActivity().packageName, 0).versionName
        bind.textView7.text = version
        bind.darkModeSpin.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view1: View?, position: Int, id: Long) {
                if (!isUserSelect) {
                    isUserSelect = true
                    return
                }

                MySetting(requireContext()).darkModeKey = position
                // For example, picking position 1 stores 1 and applies MODE_NIGHT_YES, which makes
                // AppCompat recreate the running activities with the new theme.
                AppCompatDelegate.setDefaultNightMode(getDarkModeFlag(position))
            }

            override fun onNothingSelected(parentView: AdapterView<*>?) {}
        }

        bind.setSync.setOnClickListener {
            LoginGoogleFragment.newInstance().show(parentFragmentManager, null)
        }

        bind.textView20.setOnClickListener {
            WebActivity.launch(it.context, "file:///android_asset/web/introduceWidget/note_widget.html")
        }

        bind.keepRemind.setOnClickListener {
            val intent = Intent(it.context, NotificationSettingActivity::class.java)
            requireContext().startActivity(intent)
        }

        bind.feedback.setOnClickListener {
            AboutClient.startFeedBack(requireContext(), getString(R.string.app_name))
        }
        bind.rate.setOnClickListener {
            AboutClient.goToGooglePlay(requireContext())
        }
        bind.privacy.setOnClickListener {
            HelpActivity.start(requireContext(), 205)
        }
        bind.version.setOnClickListener {
            AboutClient.goToGooglePlay(requireContext())
        }
    }


    companion object {
        /**
         * Maps a spinner index to an AppCompat night mode: 1 gives MODE_NIGHT_YES, 2 gives
         * MODE_NIGHT_NO, and any other value gives -1, which is AppCompat's
         * MODE_NIGHT_FOLLOW_SYSTEM.
         */
        fun getDarkModeFlag(position: Int): Int {
            return when (position) {
                1 -> {
                    AppCompatDelegate.MODE_NIGHT_YES
                }
                2 -> {
                    AppCompatDelegate.MODE_NIGHT_NO
                }
                else -> {
                    -1
                }
            }
        }
    }
}
