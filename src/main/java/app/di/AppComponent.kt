/*
 * Builds a FragmentInjector from a FragmentWrapper and an ActivityInjector from an
 * ActivityWrapper.
 */
package app.di

import app.context.ActivityWrapper
import app.context.FragmentWrapper

interface AppComponent {

    fun createFragmentInjector(wrapper: FragmentWrapper): FragmentInjector

    fun createActivityInjector(wrapper: ActivityWrapper): ActivityInjector
}
