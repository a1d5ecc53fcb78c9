/*
 * Wraps RxPermissions in a chained builder: callers get an instance from with, register onGranted
 * and onDenied handlers, then call request, which runs one handler when the result arrives. The
 * host is held only by a weak reference, and handlers are read only when the result arrives, so
 * registering them before request ensures they are used.
 */
package com.za.marknote.util

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.tbruyelle.rxpermissions3.RxPermissions
import java.lang.ref.WeakReference

class PermissionUtil {

    /**
     * Bound to whichever host the constructor received.
     */
    private var rxPermissions: RxPermissions

    var mContext:WeakReference<FragmentActivity>?=null

    var mFragment:WeakReference<Fragment>?=null

    /**
     * Empty by default, so an unset handler does nothing.
     */
    private var onGranted:()->Unit={}

    private var onDenied:()->Unit={}

    private  constructor(fragment: Fragment){
        this.mFragment= WeakReference(fragment)
        rxPermissions=RxPermissions(fragment)
    }

    private constructor(activity: FragmentActivity){
        this.mContext=WeakReference(activity)
        rxPermissions=RxPermissions(activity)
    }

    companion object{
        fun with(activity: FragmentActivity): PermissionUtil{
            return PermissionUtil(activity)
        }
        fun with(fragment: Fragment): PermissionUtil{
            return PermissionUtil(fragment)
        }
    }

    /**
     * If the host has been cleared, nothing is requested and no handler runs. RxPermissions emits
     * one combined result, true only when every listed permission is granted.
     */
    fun request(vararg permissions: String): PermissionUtil{
        val activity: FragmentActivity?=this@PermissionUtil.mContext?.get()
        val fragment: Fragment?=this@PermissionUtil.mFragment?.get()
        if(activity != null){
            rxPermissions.request(*permissions).subscribe { granted ->
                if(granted){
                    onGranted.invoke()
                }else{
                    onDenied.invoke()
                }
            }
            return this
        }

        if(fragment != null){
            rxPermissions.request(*permissions).subscribe { granted ->
                if(granted){
                    onGranted.invoke()
                }else{
                    onDenied.invoke()
                }
            }
        }

        return this
    }

    fun onGranted(onGranted:()->Unit):PermissionUtil{
        this.onGranted=onGranted
        return this
    }

    fun onDenied(onDenied:()->Unit): PermissionUtil{
        this.onDenied=onDenied
        return this
    }

}
