package com.talsazo.hrd.data.model.response.base

class BaseErrorResponse
