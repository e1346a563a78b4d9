/*
 * Sets up a row with a login link and a register button, all at construction time. The login
 * phrase is appended to the "already have account" text and turned into a link that opens the
 * login screen through NewLoginActivity.Launcher. The register button hands off to the
 * SignUpListener supplied by the caller.
 */
package app.signup

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.helpers.applyBackgroundTint
import app.ui.helpers.setClickableLinks
import app.ui.helpers.setTextColor
import links.LinkSpan
import com.talsazo.hrd.custom.view.ButtonCustom
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.ui.login.NewLoginActivity
import com.talsazo.blcp.R.id as ViewIds

class LoginRegisterHolder(
    private val context: Context,
    itemView: View,
    val mDataManager: DataManager,
    signUpListener: SignUpListener,
    isDemo: Boolean
) : RecyclerView.ViewHolder(itemView) {

    /**
     * Cast at construction, so building this holder with a non-Activity context throws
     * ClassCastException.
     */
    val activity = context as Activity

    init {
        itemView.findViewById<TextViewCustom>(ViewIds.tvLogin).run {
            text = String.format("%s  %s", mDataManager.getDict("already_have_account"), mDataManager.getDict("login"))
            setTextColor(mDataManager.loginTextColor)
            // Color.parseColor throws IllegalArgumentException if primaryColor is not a parseable
            // color string.
            setLinkTextColor(Color.parseColor(mDataManager.primaryColor))

            // The span is matched by the dictionary "login" text, the same string appended to the
            // label above.
            setClickableLinks(
                LinkSpan(mDataManager.getDict("login"), View.OnClickListener { view ->
                    onLoginClicked(this@LoginRegisterHolder, view)
                })
            )
        }

        itemView.findViewById<ButtonCustom>(ViewIds.btnRegister).applyBackgroundTint(mDataManager.primaryColor)
        itemView.findViewById<ButtonCustom>(ViewIds.btnRegister).text = mDataManager.getDict("register")
        itemView.findViewById<ButtonCustom>(ViewIds.btnRegister).setOnClickListener { view ->
            onRegisterClicked(signUpListener, view)
        }
    }

    private fun onLoginClicked(holder: LoginRegisterHolder, view: View) {
        NewLoginActivity.Launcher.launchWithDeepLink(holder.activity)
    }

    private fun onRegisterClicked(signUpListener: SignUpListener, view: View) {
        signUpListener.onSignUp()
    }

    interface SignUpListener {
        fun onSignUp()
    }
}
