/*
 * Declares an empty class with no fields; equality is by identity.
 */
package com.talsazo.hrd.data.model.request

class TalsazoX101Request
