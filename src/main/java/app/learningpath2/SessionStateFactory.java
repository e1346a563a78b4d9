package app.learningpath2;

import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import dagger.MembersInjector;

/**
 * Produces LearningPathAdapter, not a state object; every get() makes a new one with the
 * no-argument constructor, then stateInjector fills its fields.
 */
public final class SessionStateFactory implements Factory<LearningPathAdapter> {
  private final MembersInjector<LearningPathAdapter> stateInjector;

  public SessionStateFactory(MembersInjector<LearningPathAdapter> stateInjector) {
    this.stateInjector=stateInjector;
  }

  public static Factory<LearningPathAdapter> create(MembersInjector<LearningPathAdapter> stateInjector) {
    return new SessionStateFactory(stateInjector);
  }

  @Override
  public LearningPathAdapter get() {
    return MembersInjectors.injectMembers(stateInjector, new LearningPathAdapter());
  }
}
