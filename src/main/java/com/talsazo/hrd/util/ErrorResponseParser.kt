package com.talsazo.hrd.util

import com.talsazo.hrd.data.model.response.base.BaseErrorResponse
import com.talsazo.hrd.data.model.response.error.EnrollSessionErrorResponse
import com.talsazo.hrd.data.model.response.error.LoginResetPasswordErrorResponse
import com.talsazo.hrd.data.model.response.error.ResetPasswordErrorResponse
import com.talsazo.hrd.data.model.response.success.exam.Check
import com.google.gson.Gson

import retrofit2.Response

/**
 * Parses the error body of a Retrofit [Response] with Gson.
 */
object ErrorResponseParser {

    /** Returns the `detail` field of a [BaseErrorResponse] error body, or "" when it has none. */
    fun parseErrorDetail(response: Response<*>): String {
        // errorBody() is null for successful responses, and the !! throws then. The body stream
        // can be read once, so parse each response only once.
        val gson = Gson()
        return gson.fromJson(response.errorBody()!!.charStream(), BaseErrorResponse::class.java)?.detail ?: ""
    }

    /** Parses the error body as [Check]. */
    fun parseCheckError(response: Response<*>): Check {
        // Same precondition as parseErrorDetail: an unsuccessful response whose error body has not
        // been read.
        val gson = Gson()
        return gson.fromJson(response.errorBody()!!.charStream(), Check::class.java)
    }

    /** Parses the error body as [EnrollSessionErrorResponse]. */
    fun parseEnrollSessionError(response: Response<*>): EnrollSessionErrorResponse {
        val gson = Gson()
        return gson.fromJson(response.errorBody()!!.charStream(), EnrollSessionErrorResponse::class.java)
    }

    /** Parses the error body as [ResetPasswordErrorResponse]. */
    fun parseResetPasswordError(response: Response<*>): ResetPasswordErrorResponse {
        val gson = Gson()
        return gson.fromJson(response.errorBody()!!.charStream(), ResetPasswordErrorResponse::class.java)
    }

    /** Parses the error body as [LoginResetPasswordErrorResponse]. */
    fun parseLoginResetPasswordError(response: Response<*>): LoginResetPasswordErrorResponse {
        val gson = Gson()
        return gson.fromJson(response.errorBody()!!.charStream(), LoginResetPasswordErrorResponse::class.java)
    }
}
