package app.injection.inspector;

/**
 * Despite the name, this produces InstructorAdapter instances, not presenters.
 */
public final class InspectorListPresenterFactory implements ke.b_2<InstructorAdapter> {
  private final je.a_2<InstructorAdapter> presenterMembersInjector;

  public InspectorListPresenterFactory(je.a_2<InstructorAdapter> presenterMembersInjector) {
    this.presenterMembersInjector = presenterMembersInjector;
  }

  @Override
  public InstructorAdapter get() {
    // A new InstructorAdapter is built on every get() call.
    return ke.c_2.a(presenterMembersInjector, new InstructorAdapter());
  }

  public static ke.b_2<InstructorAdapter> create(je.a_2<InstructorAdapter> presenterMembersInjector) {
    return new InspectorListPresenterFactory(presenterMembersInjector);
  }
}
