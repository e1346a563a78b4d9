/*
 * One department parent level, which holds only a nullable name.
 */
package com.talsazo.hrd.data.model.response.base

data class Parent(
    val name: String? = null
)
