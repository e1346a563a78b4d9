package com.talsazo.hrd.data.model.response.success.exam

/**
 * The body of a refused exam check (423): the questions left unanswered, by section number.
 */
data class Check(
    val results: HashMap<String, ArrayList<String>>? = null
)
