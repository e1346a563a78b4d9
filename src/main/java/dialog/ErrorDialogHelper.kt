/*
 * Shows error dialogs on the given activity as non-cancelable AlertDialogs in the CustomDialogFont
 * style, with buttons that may finish the activity.
 */
package dialog

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.provider.Settings
import com.talsazo.blcp.R

// Untuk menampilkan Dialog yang menerangkan kesalahan aplikasi kepada user.
class ErrorDialogHelper(val activity: Activity) {

    /**
     * The dialog cannot be cancelled, so the close button is the only way out, and it finishes the
     * activity only when finishOnConfirm is true.
     */
    fun showErrorDialog(title: String?, error: String, finishOnConfirm: Boolean) {
        AlertDialog.Builder(activity, R.style.CustomDialogFont)
            .setCancelable(false)
            .setTitle(title)
            .setMessage(error)
            .setPositiveButton(activity.getString(R.string.close)) { dialog, which ->
                if (finishOnConfirm) {
                    activity.finish()
                }
            }
            .create()
            .show()
    }

    fun showNoInternetDialog() {
        AlertDialog.Builder(activity, R.style.CustomDialogFont)
            .setCancelable(false)
            .setMessage(activity.getString(R.string.dialog_no_internet))
            .setPositiveButton(activity.getString(R.string.settings)) { dialog, which ->
                activity.startActivity(Intent(Settings.ACTION_SETTINGS))
                // The activity finishes right after the system settings screen opens, so coming
                // back does not land here, and cancel finishes it too.
                activity.finish()
            }
            .setNegativeButton(activity.getString(R.string.cancel)) { dialog, which ->
                activity.finish()
            }
            .create()
            .show()
    }
}
