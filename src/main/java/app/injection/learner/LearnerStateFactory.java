/*
 * Produces a new LearnerAdapter on every get() call, using its no-argument constructor and then
 * passing it through learnerAdapterMembersInjector, the factory's only dependency. create() simply
 * wraps the constructor.
 */
package app.injection.learner;

import dagger.MembersInjector;

import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class LearnerStateFactory implements Factory<LearnerAdapter> {
  private final MembersInjector<LearnerAdapter> learnerAdapterMembersInjector;

  public LearnerStateFactory(MembersInjector<LearnerAdapter> learnerAdapterMembersInjector) {
    this.learnerAdapterMembersInjector=learnerAdapterMembersInjector;
  }

  public static Factory<LearnerAdapter> create(MembersInjector<LearnerAdapter> learnerAdapterMembersInjector) {
    return new LearnerStateFactory(learnerAdapterMembersInjector);
  }

  @Override
  public LearnerAdapter get() {
    // No provider is needed because the constructor takes no arguments.
    return MembersInjectors.injectMembers(learnerAdapterMembersInjector, new LearnerAdapter());
  }
}
