package com.talsazo.hrd.data.model.response.success.dict

/** The server dictionary: each UI text under its key, as DataManager.getDict reads it back. */
class DictResponse : HashMap<String, String>()
