package app.live

import com.talsazo.hrd.ui.main.content.minor.live.LiveActivity

// LiveViewHolder starts the class live stream through LiveActivity's companion under this name.
internal val LiveActivity.Companion.launcher: LiveActivity.Companion get() = this
