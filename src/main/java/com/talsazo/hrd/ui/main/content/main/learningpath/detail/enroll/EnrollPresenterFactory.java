/*
 * Supplies a new EnrollAdapter on every get(), built with the no-argument constructor and then
 * passed through the stored MembersInjector. MembersInjectors.injectMembers returns that same
 * instance, so callers receive it with its injected members already set.
 */
package com.talsazo.hrd.ui.main.content.main.learningpath.detail.enroll;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class EnrollPresenterFactory implements Factory<EnrollAdapter> {
  private final MembersInjector<EnrollAdapter> membersInjector;

  public EnrollPresenterFactory(MembersInjector<EnrollAdapter> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public EnrollAdapter get() {
    // Creates the instance and injects its members before returning it
    return MembersInjectors.injectMembers(membersInjector, new EnrollAdapter());
  }

  public static Factory<EnrollAdapter> create(MembersInjector<EnrollAdapter> membersInjector) {
    return new EnrollPresenterFactory(membersInjector);
  }
}
