/*
 * Each get call builds a new OnboardAdapter with its no-argument constructor, lets the stored
 * members injector fill it, and returns that same adapter; nothing is cached between calls.
 */
package app.inject.onboard;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class OnboardPresenterFactory implements Factory<OnboardAdapter> {
  private final MembersInjector<OnboardAdapter> provider;

  public OnboardPresenterFactory(MembersInjector<OnboardAdapter> provider) {
    this.provider = provider;
  }

  @Override
  public OnboardAdapter get() {
    return MembersInjectors.injectMembers(provider, new OnboardAdapter());
  }

  public static Factory<OnboardAdapter> create(MembersInjector<OnboardAdapter> provider) {
    return new OnboardPresenterFactory(provider);
  }
}
