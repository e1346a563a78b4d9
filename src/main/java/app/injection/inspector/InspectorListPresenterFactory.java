/*
 * Creates an InstructorAdapter with its no-argument constructor on every get call and passes it
 * through the members injector before returning it, so each caller gets a new, field-injected
 * adapter.
 */
package app.injection.inspector;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class InspectorListPresenterFactory implements Factory<InstructorAdapter> {
  private final MembersInjector<InstructorAdapter> instructorAdapterMembersInjector;

  public InspectorListPresenterFactory(MembersInjector<InstructorAdapter> instructorAdapterMembersInjector) {
    this.instructorAdapterMembersInjector = instructorAdapterMembersInjector;
  }

  @Override
  public InstructorAdapter get() {
    // Injection runs after construction, so the constructor cannot rely on injected fields.
    return MembersInjectors.injectMembers(instructorAdapterMembersInjector, new InstructorAdapter());
  }

  public static Factory<InstructorAdapter> create(MembersInjector<InstructorAdapter> instructorAdapterMembersInjector) {
    return new InspectorListPresenterFactory(instructorAdapterMembersInjector);
  }
}
