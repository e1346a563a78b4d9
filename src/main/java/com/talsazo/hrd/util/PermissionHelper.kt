package com.talsazo.hrd.util

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

/**
 * Runtime permission checks.
 */
object PermissionHelper {

    /** Whether the app's manifest requests [permissionName]. */
    fun hasDeclaredPermission(context: Context, permissionName: String): Boolean {
        val packageName = context.packageName
        // An unknown package gives false. A null requestedPermissions, meaning the manifest
        // requests nothing, also gives false.
        return try {
            val packageInfo = context.packageManager
                .getPackageInfo(packageName, PackageManager.GET_PERMISSIONS)

            packageInfo.requestedPermissions?.any {
                it.equals(permissionName, ignoreCase = true)
            } ?: false
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    /** True on API 23+ when CAMERA is declared in the manifest but not granted. */
    fun needsCameraPermission(context: Context): Boolean {
        // Below API 23 permissions are granted at install and checkSelfPermission does not exist,
        // so this is false there. An undeclared camera permission is never reported as needed.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                hasDeclaredPermission(context, Manifest.permission.CAMERA) &&
                context.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
    }

    /** True when storage and camera permissions are all available. */
    fun shouldShowPermissionRationale(activity: Activity): Boolean {
        // Below API 23 every check is false, so this is always true there. Evaluation stops at the
        // first permission that is missing.
        return !isReadStorageDenied(activity) &&
                !isWriteStorageDenied(activity) &&
                !needsCameraPermission(activity)
    }

    /** True when both storage permissions are available. */
    fun isPermissionPending(activity: Activity): Boolean {
        // Camera is not considered. Below API 23 this is always true.
        return !isReadStorageDenied(activity) && !isWriteStorageDenied(activity)
    }

    /** True on API 23+ when READ_EXTERNAL_STORAGE is not granted. */
    fun isReadStorageDenied(context: Context): Boolean {
        // The SDK check short-circuits, so checkSelfPermission is reached only on API 23+.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                context.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) !=
                PackageManager.PERMISSION_GRANTED
    }

    /** True on API 23+ when WRITE_EXTERNAL_STORAGE is not granted. */
    fun isWriteStorageDenied(context: Context): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                PackageManager.PERMISSION_GRANTED
    }
}
