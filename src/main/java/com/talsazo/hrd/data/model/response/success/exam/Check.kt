package com.talsazo.hrd.data.model.response.success.exam

class Check
