/*
 * Holds the register form's fields as questions, empty by default.
 */
package com.talsazo.hrd.data.model.response.success.register

import com.talsazo.hrd.data.model.response.base.BaseQuestion

data class Register(
    val field_list: ArrayList<BaseQuestion> = arrayListOf()
)
