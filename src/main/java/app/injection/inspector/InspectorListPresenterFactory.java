package app.injection.inspector;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Despite the name, this produces InstructorAdapter instances, not presenters.
 */
public final class InspectorListPresenterFactory implements Factory<InstructorAdapter> {
  private final MembersInjector<InstructorAdapter> presenterMembersInjector;

  public InspectorListPresenterFactory(MembersInjector<InstructorAdapter> presenterMembersInjector) {
    this.presenterMembersInjector = presenterMembersInjector;
  }

  @Override
  public InstructorAdapter get() {
    // A new InstructorAdapter is built on every get() call.
    return MembersInjectors.injectMembers(presenterMembersInjector, new InstructorAdapter());
  }

  public static Factory<InstructorAdapter> create(MembersInjector<InstructorAdapter> presenterMembersInjector) {
    return new InspectorListPresenterFactory(presenterMembersInjector);
  }
}
