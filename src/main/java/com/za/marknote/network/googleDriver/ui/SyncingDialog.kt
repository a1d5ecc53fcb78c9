/*
 * A dialog that signs the user in to Google with the Drive app-data scope when needed, shows a
 * sync notice, then runs a cloud sync and reports how it went. onViewCreated picks the path: with
 * no cached account, loginDrive starts sign-in through the launcher registered in onCreate. That
 * callback either asks for the missing scope, whose answer returns through onActivityResult and
 * reruns loginDrive, or dismisses and hands the account to loginSuccess. With an account, showTip
 * either shows the notice or calls startSync, which gets a bearer token on the IO dispatcher and
 * drives CloudSyn. SyncingVM.isSyncing is the shared state that switches the panels and
 * cancelability.
 */
package com.za.marknote.network.googleDriver.ui

import android.accounts.Account
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Typeface.BOLD
import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
import android.text.style.StyleSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.auth.GoogleAuthUtil
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Scope
import com.za.marknote.R
import com.za.marknote.databinding.FragmentSyncingBinding
import com.za.marknote.helper.UseInfo
import com.za.marknote.network.googleDriver.CloudSyn
import com.za.marknote.network.googleDriver.bean.SyncResult
import com.za.marknote.network.googleDriver.ui.viewModel.SyncingVM
import com.za.marknote.util.updateVisibility
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.HttpException

class SyncingDialog : DialogFragment() {
    companion object {
        /**
         * Fragment-result key; a successful sync publishes an empty Bundle under it just before
         * the dialog closes.
         */
        const val Result_Sync_Finish = "syncFinish"

        fun newInstance() = SyncingDialog()
    }

    /**
     * Builds two numbered rules, each a bold heading followed by a plain explanation, with a blank
     * line between the rules.
     */
    private fun getTipText(context: Context): SpannableStringBuilder {
        val stringBuilder = SpannableStringBuilder()
        val a1 = SpannableString("1. Please do not modify the same note on two devices at the same time.")
        // The span covers only the heading, from 0 to its length; SPAN_EXCLUSIVE_EXCLUSIVE keeps
        // the explanation appended after it from turning bold.
        a1.setSpan(StyleSpan(BOLD), 0, a1.length, SPAN_EXCLUSIVE_EXCLUSIVE)
        stringBuilder.append(a1)
        stringBuilder.append(" (The correct way is: after editing a note on device A, click the Sync Button to sync it to the cloud, after completion, on device B click the Sync Button to get the modified note to continue editing. )\n\n")

        val a2 = SpannableString("2. Please do not click the Sync Button on two devices at the same time.")
        a2.setSpan(StyleSpan(BOLD), 0, a2.length, SPAN_EXCLUSIVE_EXCLUSIVE)
        stringBuilder.append(a2)
        stringBuilder.append(" (The correct way is: click the Sync Button on device A, after completion, click the Sync Button on device B.)")

        return stringBuilder
    }

    private val data by viewModels<SyncingVM>()
    /**
     * Non-null view binding, valid only between onCreateView and onDestroyView; reading it outside
     * that window throws.
     */
    private val bind get() = binding!!
    private var binding: FragmentSyncingBinding? = null
    /**
     * Set by the caller; it runs only on the sign-in path, after the scope is confirmed and the
     * dialog is dismissed.
     */
    var loginSuccess: ((GoogleSignInAccount) -> Unit)? = null
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(requireContext(), R.style.Dialog_Center)
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Clears the keep-screen-on flag that startSync adds; this runs on every dismiss, whether
        // or not a sync was started.
        requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onDismiss(dialog)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The Activity Result API needs registration before the fragment is started, so this
        // happens in onCreate and not when loginDrive launches it.
        resultLauncher =
            registerForActivityResult(
                ActivityResultContracts.StartActivityForResult()
            ) { result: ActivityResult ->
                val task = GoogleSignIn.getSignedInAccountFromIntent(result.data)
                try {
                    // getResult throws ApiException when sign-in fails or is cancelled; the catch
                    // below ignores it, so the dialog stays as it was.
                    val account = task.getResult(ApiException::class.java)
                    // 检查是否授予权限
                    val driveScope =
                        Scope("https://www.googleapis.com/auth/drive.appdata")
                    // If the account lacks the drive.appdata scope, consent is requested with the
                    // hadDrivePermission request code, and the answer arrives in onActivityResult.
                    if (!GoogleSignIn.hasPermissions(
                            account,
                            driveScope
                        )
                    ) {
                        // 权限未授予，重新请求权限
                        GoogleSignIn.requestPermissions(
                            this,
                            hadDrivePermission,
                            account,
                            driveScope
                        )
                    } else {
                        Toast.makeText(
                            requireContext(),
                            getString(R.string.login_successfully),
                            Toast.LENGTH_SHORT
                        ).show()
                        // The dialog closes before loginSuccess runs; on this path it starts no
                        // sync itself.
                        dismiss()
                        loginSuccess?.invoke(account)
                    }
                } catch (e: ApiException) {
                    // 登录失败时不做处理
                }
            }
    }

    private lateinit var resultLauncher: ActivityResultLauncher<Intent>
    /**
     * Request code that pairs requestPermissions with the matching branch in onActivityResult.
     */
    private val hadDrivePermission = 2

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only an OK result for hadDrivePermission reruns loginDrive, which goes back through the
        // sign-in launcher and checks the scope again; every other result goes to the superclass.
        when (resultCode) {
            Activity.RESULT_OK -> {
                // 用户授予了权限，可以执行相关操作
                when (requestCode) {
                    hadDrivePermission -> {
                        loginDrive(requireContext())
                    }

                }
            }

            else -> {
                super.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSyncingBinding.inflate(inflater, container, false)
        return bind.root
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // While syncing, the dialog can't be cancelled, the title reads as synchronizing, the tip
        // panel hides and the progress panel shows. When not syncing, the notice title and tip
        // text appear.
        data.isSyncing.observe(viewLifecycleOwner) {
            isCancelable = !it
            bind.title13.text = getString(if (it) R.string.Synchronizing_data else R.string.Important_Notice)
            if (!it) {
                bind.textView56.text = getTipText(requireContext())
            }
            bind.tip4.updateVisibility(!it, true)
            bind.syncingState.updateVisibility(it)
        }
        // A cached signed-in account skips sign-in; without one the sign-in flow runs first.
        val lastAccount = GoogleSignIn.getLastSignedInAccount(requireContext())
        if (lastAccount != null) {
            showTip()
        } else {
            // INVISIBLE hides the dialog's content but keeps its space, while the sign-in screen
            // is in front.
            bind.syncDialog.visibility = View.INVISIBLE
            loginDrive(requireContext())
        }
        bind.ok13.setOnClickListener {
            // Confirming turns the notice off for later, so the next showTip syncs at once.
            UseInfo.setShowSyncTip(requireContext(), false)
            startSync(requireContext())
        }
        bind.cancel13.setOnClickListener {
            dismiss()
        }
    }

    private fun showTip() {
        bind.syncDialog.visibility = View.VISIBLE
        // When the notice is still enabled, setting isSyncing to false makes the observer render
        // it and wait for the OK button.
        if (UseInfo.isShowSyncTip(requireContext())) {
            data.isSyncing.value = false
        } else {
            startSync(requireContext())
        }
    }

    private fun startSync(context: Context) {
        // Marking the sync as running first locks the UI and cancelability before any network work
        // starts.
        data.isSyncing.value = true
        requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The coroutine runs in the fragment's lifecycleScope on the IO dispatcher, so destroying
        // the fragment cancels it.
        lifecycleScope.launch(Dispatchers.IO) {
            val token = getToken(context)
            // With a null token nothing more happens here; getToken has already handled its own
            // failures.
            if (token != null) {
                val syn = CloudSyn(context, token)
                // The result callback is a suspend lambda, so it can switch to the main thread for
                // each UI update.
                syn.start(context) { result ->
                    withContext(Dispatchers.Main) {
                        when (result) {
                            is SyncResult.Error -> {
                                val exception = result.exception
                                // An IOException maps to the disconnect string; any other
                                // exception gets a generic English message.
                                val msg = when (exception) {
                                    is IOException -> {
                                        context.getString(R.string.disconnect)
                                    }

                                    else -> {
                                        "Synchronization failure"
                                    }
                                }
                                Toast.makeText(
                                    requireActivity(),
                                    msg,
                                    Toast.LENGTH_SHORT
                                ).show()
                                // For an HTTP error, the status code is also written to the log,
                                // such as 401 as "401".
                                if(exception is HttpException){
                                    Log.e("CloudSyn:Error:code",exception.code().toString())
                                }
                                // The sync has ended, so the dialog closes even when the state is
                                // already saved.
                                dismissAllowingStateLoss()
                            }
                            is SyncResult.Progress -> {
                                // A Progress value of 42, for example, is shown as "42 %".
                                bind.progressText3.text = "${result.process} %"
                            }
                            is SyncResult.Success -> {
                                var msg = getString(R.string.Synchronization_has_been_completed)
                                val count = result.deleteNoteSize
                                // When the sync moved notes to the trash, the count is appended;
                                // with 3 it adds "( 3 notes have been moved to the trash )".
                                if(count>0){
                                    msg += "( $count notes have been moved to the trash )"
                                }
                                Toast.makeText(
                                    requireContext(),
                                    msg,
                                    Toast.LENGTH_SHORT
                                ).show()
                                // Listeners get the finish signal before the dialog is removed.
                                setFragmentResult(Result_Sync_Finish,Bundle())
                                // The sync has ended, so the dialog closes even when the state is
                                // already saved; left open while syncing, it could not be cancelled.
                                dismissAllowingStateLoss()
                            }

                        }
                    }
                }
            }

        }
    }

    /**
     * Builds sign-in options from the default sign-in plus the drive.appdata scope and email, and
     * launches the intent so that its result reaches the callback registered in onCreate.
     */
    private fun loginDrive(context: Context) {
        // 初始化 Google Sign-In
        val googleSignInOptions =
            GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestScopes(Scope("https://www.googleapis.com/auth/drive.appdata"))
                .requestEmail()
                .build()

        // 初始化 GoogleSignInClient
        val googleSignInClient = GoogleSignIn.getClient(context, googleSignInOptions)

        val signInIntent = googleSignInClient.signInIntent
        resultLauncher.launch(signInIntent)
    }

    /**
     * GoogleAuthUtil.getToken blocks, so this is only called from the IO coroutine in startSync;
     * the token comes back with a "Bearer " prefix, ready for an Authorization header.
     */
    private suspend fun getToken(context: Context): String? {
        // get token
        val lastAccount = GoogleSignIn.getLastSignedInAccount(context)
        if (lastAccount != null) {
            try {
                val account: Account? = lastAccount.account
                if (account != null) {
                    val token = GoogleAuthUtil.getToken(
                        context,
                        account,
                        "oauth2:https://www.googleapis.com/auth/drive.appdata"
                    )
                    return "Bearer $token"
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // Only an IOException shows a network-error toast, switched to the main thread;
                // any exception here dismisses the dialog.
                when (e) {
                    is IOException -> {
                        withContext(Dispatchers.Main) {
                            Toast.makeText(
                                context,
                                context.getString(R.string.network_error),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                }
                dismiss()
            }

        }
        // Null is returned when there is no cached account, when it has no Account, or after an
        // exception.
        return null
    }
}
