package com.talsazo.hrd.data.model.response.success.filter

/** An instructor as the filter endpoint lists it: an option with its id and name. */
typealias Instructor = Filter.Option
