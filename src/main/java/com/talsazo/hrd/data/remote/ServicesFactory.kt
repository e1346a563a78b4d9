package com.talsazo.hrd.data.remote

import android.content.Context
import android.content.SharedPreferences
import com.talsazo.blcp.R
import com.talsazo.hrd.data.SharedPrefsHelper
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Builds Services: Retrofit with Gson and RxJava 2 over an OkHttp client that keeps the server's
 * session cookies. The base URL is R.string.api_url, unless a lite-package domain is saved: a
 * bare domain stands for https://<domain>/api/, a value with a scheme is the base URL itself.
 * A saved SERVER_URL (the start command and the tests point it at the backend stand-in on this
 * machine) serves every workspace in place of those.
 */
object ServicesFactory {
    const val SERVER_URL = "SERVER_URL"

    /** The session cookies, stored under their own names (the csrftoken and sessionid keys). */
    private val COOKIES = listOf(SharedPrefsHelper.PREF_KEY_CSRF_TOKEN, SharedPrefsHelper.PREF_KEY_SESSION_ID)

    fun baseUrl(context: Context, preferences: SharedPreferences): String {
        val domain = preferences.getString(SharedPrefsHelper.LITE_PACK_PREF_KEY_DOMAIN, null)
        val server = preferences.getString(SERVER_URL, null)
        return when {
            !server.isNullOrEmpty() -> server
            domain.isNullOrEmpty() -> context.getString(R.string.api_url)
            domain.contains("://") -> domain.trimEnd('/') + "/"
            else -> "https://$domain/api/"
        }
    }

    fun provideServices(context: Context, preferences: SharedPreferences): Services {
        val baseUrl = baseUrl(context, preferences)
        val client = OkHttpClient.Builder()
            .cookieJar(SessionCookieJar(preferences, HttpUrl.get(baseUrl).host()))
            .build()
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(Services::class.java)
    }

    /** Keeps the session cookies in the preferences, and sends them back to the API host only. */
    private class SessionCookieJar(val preferences: SharedPreferences, val host: String) : CookieJar {

        override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
            val editor = preferences.edit()
            for (cookie in cookies.filter { it.name() in COOKIES }) {
                if (cookie.expiresAt() < System.currentTimeMillis()) editor.remove(cookie.name())
                else editor.putString(cookie.name(), cookie.value())
            }
            editor.apply()
        }

        override fun loadForRequest(url: HttpUrl): List<Cookie> {
            if (url.host() != host) return emptyList()
            return COOKIES.mapNotNull { name ->
                preferences.getString(name, null)?.takeIf { it.isNotEmpty() }?.let {
                    Cookie.Builder().name(name).value(it).hostOnlyDomain(host).path("/").build()
                }
            }
        }
    }
}
