package com.talsazo.hrd.data.model.response.success.filter

/** A provider as the filter endpoint lists it: an option with its id and name. */
typealias Provider = Filter.Option
