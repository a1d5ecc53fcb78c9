/*
 * Shows a full-screen dialog that signs the user in with Google and browses the Drive app data
 * folder as a list of folders and files. The button holds the sign-in or listing action:
 * switchToSignIn sets it to launch the sign-in intent, and the launcher's result (or a cached
 * account) moves it to switchToSignOut, which stores the account and makes clicks load the list.
 * Each load goes through getList, which fetches an OAuth token, queries the children of a parent
 * id and swaps them into MyAdapter. Tapping a folder row calls getList again with that folder's
 * id, and tapping a file downloads it on IO and shows its text in an AlertDialog. The shared
 * progress bar is shown before each request and hidden again on the main thread.
 */
package com.za.marknote.network.googleDriver

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.RippleDrawable
import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.auth.GoogleAuthUtil
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Scope
import com.google.gson.Gson
import com.za.marknote.network.googleDriver.bean.DriveFileBean
import com.za.marknote.network.googleDriver.bean.DriveFileList

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GoogleDriveViewer : DialogFragment() {
    private lateinit var recyclerView: RecyclerView
    private lateinit var progressBar: ProgressBar
    private lateinit var button: Button
    private lateinit var resultLoginLauncher: ActivityResultLauncher<Intent>

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The layout is built in code: a progress bar across the top, the list filling the middle
        // and the button centred beneath it.
        val parentLayout = ConstraintLayout(requireContext())

        recyclerView = RecyclerView(requireContext())
        // Horizontal style plus indeterminate gives a thin animated bar; it stays GONE until a
        // request starts.
        progressBar = ProgressBar(requireContext(), null, android.R.attr.progressBarStyleHorizontal)
        button = Button(requireContext())

        progressBar.id = View.generateViewId()
        progressBar.isIndeterminate = true
        progressBar.visibility = View.GONE
        val progressParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        )
        progressParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
        progressParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
        progressParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
        progressBar.layoutParams = progressParams

        val recyclerParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
            ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
        )
        // The list's top is tied to the progress bar's top, not its bottom, so the 20dp top
        // padding below keeps the first row clear of the bar.
        recyclerParams.topToTop = progressBar.id
        recyclerParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
        recyclerParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
        recyclerParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
        // The 60dp bottom margin leaves the space where the button sits, between the list's bottom
        // and the parent's bottom.
        recyclerParams.setMargins(0, 0, 0, getDp(60))
        recyclerView.layoutParams = recyclerParams
        recyclerView.setPadding(0, getDp(20), 0, 0)

        recyclerView.id = View.generateViewId()

        val buttonParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.WRAP_CONTENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        )
        buttonParams.topToBottom = recyclerView.id  // 需要声明 viewId
        buttonParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
        buttonParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
        buttonParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
        button.layoutParams = buttonParams
        button.text = "Get Drive List"
        button.isAllCaps = false

        parentLayout.addView(progressBar)
        parentLayout.addView(recyclerView)
        parentLayout.addView(button)

        return parentLayout
    }

    /**
     * Built in onViewCreated because GoogleSignIn.getClient needs the host activity;
     * switchToSignIn's listener dereferences it with !!.
     */
    private var mGoogleSignInClient: GoogleSignInClient? = null
    /**
     * Only the drive.appdata scope is requested, so the tokens fetched below are requested for
     * that scope.
     */
    private val gso: GoogleSignInOptions = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
        .requestEmail() // 常用设置：获取用户邮箱
        .requestScopes(Scope(DRIVE_APPDATA)) // 请求对应用数据目录的访问权限
        .build()

    /**
     * Set only by switchToSignOut; getList returns without doing anything while it is null, and
     * the file-download path dereferences it with !!.
     */
    var account: GoogleSignInAccount? = null
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mGoogleSignInClient = GoogleSignIn.getClient(requireActivity(), gso)
        val lastSignedInAccount = GoogleSignIn.getLastSignedInAccount(requireActivity())
        // With no cached account the button starts the sign-in flow; switchToSignOut replaces its
        // listeners once an account is available.
        if (lastSignedInAccount == null) {
            switchToSignIn()
        } else {
            switchToSignOut(lastSignedInAccount)
        }

        // Registers the sign-in result launcher.
        resultLoginLauncher =
            registerForActivityResult<Intent, ActivityResult>(
                ActivityResultContracts.StartActivityForResult()
            ) { result: ActivityResult ->
                val task = GoogleSignIn.getSignedInAccountFromIntent(result.data)
                try {
                    // getResult throws ApiException when sign-in fails or is cancelled. The catch
                    // only logs it, so the button stays in its sign-in state.
                    val account = task.getResult(ApiException::class.java)!!
                    switchToSignOut(account)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        // With an empty datas list the adapter still reports one item, so the list first shows
        // only the ".." row.
        recyclerView.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        recyclerView.adapter = MyAdapter()
    }

    /**
     * Puts the button into sign-in mode: a click launches the Google sign-in intent, and the
     * result arrives in resultLoginLauncher's callback.
     */
    private fun switchToSignIn() {
        button.isEnabled = true
        button.setOnClickListener {
            resultLoginLauncher.launch(mGoogleSignInClient!!.signInIntent)
        }
    }

    /**
     * Stores the account for getList and the download path, then replaces the button's listeners;
     * the button text stays "Get Drive List".
     */
    private fun switchToSignOut(account: GoogleSignInAccount) {
        this.account = account
        button.isEnabled = true
        button.setOnClickListener {
            progressBar.visibility = View.VISIBLE
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                // "appDataFolder" is the Drive API alias for the app's hidden data folder, so this
                // lists its direct children.
                getList("appDataFolder")
                withContext(Dispatchers.Main) {
                    progressBar.visibility = View.GONE
                }
            }
        }
        // A long click requests the file list with no query and only logs the response text;
        // returning true marks the long click as consumed so no click follows.
        button.setOnLongClickListener {
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                try {
                    // GoogleAuthUtil.getToken blocks, so it runs inside the IO coroutine; the
                    // "oauth2:" prefix plus a scope URL is its scope string format.
                    val token = GoogleAuthUtil.getToken(
                        requireContext(),
                        account.account!!,
                        "oauth2:$DRIVE_APPDATA"
                    )
                    val driveService = Api.getGoogleDriveService(it.context)
                    var result = driveService.getFileList(q = null, author = "Bearer $token")
                    withContext(Dispatchers.Main) {
                    }

                    Log.d(TAG, "switchToSignOut: ${result.string()}")
                } catch (e: Exception) {
                    e.printStackTrace()
                    withContext(Dispatchers.Main) {
                        Toast.makeText(it.context, "连接失败" + e.message, Toast.LENGTH_SHORT).show()
                    }

                    Log.d(TAG, "switchToSignOut: 连接失败$e")
                }


            }
            true
        }

    }

    /**
     * Row 0 is always the ".." entry and rows 1..n map to datas[0..n-1]; getList replaces datas as
     * a whole and calls notifyDataSetChanged.
     */
    inner class MyAdapter : RecyclerView.Adapter<MyHolder>() {
        var datas = arrayListOf<DriveFileBean>()
        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): MyHolder {
            val textView = TextView(parent.context)
            textView.setTextColor(0xff333333.toInt())
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            textView.layoutParams =
                ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    getDp(46)
                )
            textView.gravity = Gravity.CENTER_VERTICAL
            textView.background =
                RippleDrawable(
                    ColorStateList.valueOf(Color.GRAY),
                    null,
                    ColorDrawable(Color.BLACK)
                )
            textView.setPadding(getDp(8), 0, getDp(8), 0)
            return MyHolder(textView)
        }

        override fun onBindViewHolder(
            holder: MyHolder,
            position: Int
        ) {
            if (position == 0) {
                holder.textView.text = ".."
                holder.textView.setOnClickListener {
                }
                return
            }
            // Example: with 3 files getItemCount is 4, position 1 reads datas[0] and position 3
            // reads datas[2].
            val driveFileBean = datas[position - 1]
            // Drive marks folders with this MIME type; anything else is treated as a downloadable
            // file.
            val isFolder = driveFileBean.mimeType == "application/vnd.google-apps.folder"
            val file = "[${ if (isFolder) "Folder" else "File"}]"
            holder.textView.text =
                "$file ${driveFileBean.name}"
            holder.textView.setOnClickListener {
                if (isFolder) {
                    progressBar.visibility = View.VISIBLE
                    // This launch uses lifecycleScope's default main dispatcher, which is enough
                    // here because getList switches to IO itself.
                    viewLifecycleOwner.lifecycleScope.launch {
                        getList(driveFileBean.id!!)
                        withContext(Dispatchers.Main) {
                            progressBar.visibility = View.GONE
                        }
                    }
                } else {
                    // Download the file and show its content in a dialog.
                    progressBar.visibility = View.VISIBLE
                    // The download runs on IO because both the token fetch and result.string()
                    // block. Both are wrapped in try/catch, like getList, so the progress bar
                    // is hidden on failure as well.
                    viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                        try {

                            val token = GoogleAuthUtil.getToken(
                                requireContext(),
                                account!!.account!!,
                                "oauth2:$DRIVE_APPDATA"
                            )


                            val driveService = Api.getGoogleDriveService(it.context)
                            val result = driveService.downloadFiles(
                                driveFileBean.id!!,
                                author = "Bearer $token"
                            )

                            val resultStr = result.string()
                            withContext(Dispatchers.Main) {

                                // The dialog uses the tapped view's context; Copy puts the
                                // downloaded text on the clipboard as plain text with no label.
                                AlertDialog.Builder(it.context)
                                    .setMessage(resultStr)
                                    .setPositiveButton("Copy") { dialog, which ->
                                        val clipboard = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                                        clipboard.setPrimaryClip(ClipData.newPlainText(null, resultStr))
                                        dialog.dismiss()

                                    }
                                    .setNegativeButton("Cancel") { dialog, which ->
                                        dialog.dismiss()
                                    }
                                    .show()
                                progressBar.visibility = View.GONE

                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            withContext(Dispatchers.Main) {
                                progressBar.visibility = View.GONE
                                Toast.makeText(it.context, "连接失败" + e.message, Toast.LENGTH_SHORT).show()
                            }
                        }

                    }
                }
            }
        }

        override fun getItemCount(): Int {
            return datas.size + 1
        }
    }

    /**
     * The holder's root view is the TextView itself, so onBindViewHolder sets its text and click
     * listener directly.
     */
    class MyHolder(val textView: TextView) : RecyclerView.ViewHolder(textView) {

    }

    /**
     * Lists the children of parentId and shows them, e.g. parentId "abc" becomes the query "'abc'
     * in parents". Any failure, including a response whose files field is null (the !! below),
     * lands in the catch and shows a toast.
     */
    private suspend fun getList(parentId: String) {
        // Returns silently when nobody is signed in or the fragment is detached; ctx is captured
        // here so the catch block can still show a toast.
        val acc = account ?: return
        val ctx = context ?: return
        withContext(Dispatchers.IO) {
            try {
                val token = GoogleAuthUtil.getToken(requireContext(), acc.account!!, "oauth2:$DRIVE_APPDATA")
                val driveService = Api.getGoogleDriveService(ctx)
                val query = "'$parentId' in parents"
                val result = driveService.getFileList(q = query, author = "Bearer $token")
                withContext(Dispatchers.Main) {
                }
                val json = result.string()
                // The body is read as text once, kept for the log line below, and parsed with Gson
                // into DriveFileList.
                val driveFileList = Gson().fromJson<DriveFileList>(json, DriveFileList::class.java)

                // Adapter data is only changed on the main thread, since RecyclerView must not be
                // touched from IO.
                withContext(Dispatchers.Main) {
                    val adapter = recyclerView.adapter as MyAdapter
                    adapter.datas = driveFileList.files!!
                    adapter.notifyDataSetChanged()
                }

                Log.d(TAG, "switchToSignOut: $json")
            } catch (e: Exception) {
                e.printStackTrace()
                withContext(Dispatchers.Main) {
                    Toast.makeText(ctx, "连接失败" + e.message, Toast.LENGTH_SHORT).show()
                }

                Log.d(TAG, "switchToSignOut: 连接失败$e")
            }
        }
    }

    /**
     * The dialog window exists only after the dialog is created, so onStart is where it can be
     * stretched to fill the screen.
     */
    override fun onStart() {
        super.onStart()
        val dialog = dialog
        dialog?.getWindow()?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        );
    }
    companion object {

        /**
         * Converts dp to pixels with the system display density and truncates, e.g. 46dp at
         * density 2.75 is 126.5, giving 126px.
         */
        private fun getDp(dp: Int): Int {
            return (dp * Resources.getSystem().displayMetrics.density).toInt()
        }

        private const val TAG = "GoogleDriveViewer"


        /**
         * Creates the fragment with an empty arguments bundle.
         */
        fun newInstance() = GoogleDriveViewer().apply {
            arguments = Bundle().apply {

            }
        }

        const val KEY = "k";

        /**
         * Drive OAuth scope URLs; within this class only DRIVE_APPDATA is referenced, in the
         * sign-in options and the token requests.
         */
        const val DRIVE = "https://www.googleapis.com/auth/drive"
        const val DRIVE_APPDATA = "https://www.googleapis.com/auth/drive.appdata"
        const val DRIVE_FILE = "https://www.googleapis.com/auth/drive.file"
        const val DRIVE_METADATA = "https://www.googleapis.com/auth/drive.metadata"
        const val DRIVE_METADATA_READONLY = "https://www.googleapis.com/auth/drive.metadata.readonly"
        const val DRIVE_PHOTOS_READONLY = "https://www.googleapis.com/auth/drive.photos.readonly"
        const val DRIVE_READONLY = "https://www.googleapis.com/auth/drive.readonly"
        const val DRIVE_SCRIPTS = "https://www.googleapis.com/auth/drive.scripts"
    }


}
