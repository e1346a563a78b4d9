/*
 * Screen contract for the reset-password presenter, adding only a close action.
 */
package com.talsazo.hrd.ui.main.content.minor.myprofile.resetpassword

import com.talsazo.hrd.ui.base.mvp.MvpView

interface ResetPasswordView : MvpView{
    fun close()
}
