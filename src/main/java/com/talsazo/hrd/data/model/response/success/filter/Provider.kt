package com.talsazo.hrd.data.model.response.success.filter

class Provider
