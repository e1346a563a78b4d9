/*
 * Page declares no members; it only names a type.
 */
package com.talsazo.hrd.data.model.response.success.page

class Page
