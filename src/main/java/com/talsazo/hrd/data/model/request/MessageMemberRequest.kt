package com.talsazo.hrd.data.model.request

/** Body of messenger/member/: the member (instructor) to open a room with. */
data class MessageMemberRequest(val member: Int = 0)
