package com.talsazo.hrd.data.model.response.success.discussion

class Reaction
