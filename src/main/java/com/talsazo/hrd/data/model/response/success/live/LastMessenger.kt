package com.talsazo.hrd.data.model.response.success.live

import com.talsazo.hrd.data.model.response.success.messenger.NewMessage

/** The live's messenger (GET live/v2/{live_id}/messenger/): the chat messages posted so far. */
data class LastMessenger(
    val results: ArrayList<NewMessage> = arrayListOf()
)
