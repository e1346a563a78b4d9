package app.learningpath2;

import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import dagger.MembersInjector;

/**
 * Produces LearningPathAdapter, not a state object; every get() makes a new one with the
 * no-argument constructor, then learningPathAdapterMembersInjector fills its fields.
 */
public final class SessionStateFactory implements Factory<LearningPathAdapter> {
  private final MembersInjector<LearningPathAdapter> learningPathAdapterMembersInjector;

  public SessionStateFactory(MembersInjector<LearningPathAdapter> learningPathAdapterMembersInjector) {
    this.learningPathAdapterMembersInjector=learningPathAdapterMembersInjector;
  }

  public static Factory<LearningPathAdapter> create(MembersInjector<LearningPathAdapter> learningPathAdapterMembersInjector) {
    return new SessionStateFactory(learningPathAdapterMembersInjector);
  }

  @Override
  public LearningPathAdapter get() {
    return MembersInjectors.injectMembers(learningPathAdapterMembersInjector, new LearningPathAdapter());
  }
}
