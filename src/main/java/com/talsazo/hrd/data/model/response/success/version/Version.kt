/*
 * A memberless type; SplashScreenActivity only uses its arrival to continue startup.
 */
package com.talsazo.hrd.data.model.response.success.version

class Version
