package com.talsazo.hrd.data.model.response.success.dict

class DictResponse
