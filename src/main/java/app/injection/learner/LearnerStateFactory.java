package app.injection.learner;

import dagger.MembersInjector;

import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Produces LearnerAdapter; each get() makes a new one with the no-argument constructor and then
 * injects its fields.
 */
public final class LearnerStateFactory implements Factory<LearnerAdapter> {
  private final MembersInjector<LearnerAdapter> stateInjector;

  public LearnerStateFactory(MembersInjector<LearnerAdapter> stateInjector) {
    this.stateInjector=stateInjector;
  }

  public static Factory<LearnerAdapter> create(MembersInjector<LearnerAdapter> stateInjector) {
    return new LearnerStateFactory(stateInjector);
  }

  @Override
  public LearnerAdapter get() {
    return MembersInjectors.injectMembers(stateInjector, new LearnerAdapter());
  }
}
