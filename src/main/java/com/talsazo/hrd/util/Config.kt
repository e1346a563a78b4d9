package com.talsazo.hrd.util

/** App-wide constants. */
object Config {
    /** Stored at login: an empty priority makes the dashboard seed its default order again. */
    const val DASHBOARD_PRIORITY = ""
}
