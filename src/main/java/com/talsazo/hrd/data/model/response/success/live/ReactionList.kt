package com.talsazo.hrd.data.model.response.success.live

class ReactionList
