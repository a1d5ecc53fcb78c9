// Stand-in for RxPermissions 3 (com.github.tbruyelle:rxpermissions), which the registry does not serve.
// Only what util/PermissionUtil calls: the two constructors and request(...), whose Observable asks the
// system for the permissions through a headless fragment and emits true when every one is granted.
package com.tbruyelle.rxpermissions3

import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import io.reactivex.rxjava3.core.Observable

class RxPermissions private constructor(private val fragmentManager: () -> FragmentManager) {

    constructor(activity: FragmentActivity) : this({ activity.supportFragmentManager })

    constructor(fragment: Fragment) : this({ fragment.childFragmentManager })

    fun request(vararg permissions: String): Observable<Boolean> = Observable.create { emitter ->
        val manager = fragmentManager()
        val host = manager.findFragmentByTag(TAG) as? PermissionsFragment
            ?: PermissionsFragment().also { manager.beginTransaction().add(it, TAG).commitNow() }
        host.request(arrayOf(*permissions)) { granted ->
            emitter.onNext(granted)
            emitter.onComplete()
        }
    }

    class PermissionsFragment : Fragment() {
        private val pending = HashMap<Int, (Boolean) -> Unit>()
        private var nextCode = 1

        fun request(permissions: Array<String>, result: (Boolean) -> Unit) {
            val context = requireContext()
            if (permissions.all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }) {
                result(true)
                return
            }
            val code = nextCode++
            pending[code] = result
            @Suppress("DEPRECATION")
            requestPermissions(permissions, code)
        }

        @Deprecated("Deprecated in Java")
        override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
            pending.remove(requestCode)?.invoke(
                grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }
            )
        }
    }

    private companion object {
        const val TAG = "RxPermissions"
    }
}
