package app.injection.inspector;

import com.talsazo.hrd.data.DataManager;

/**
 * Produces InstructorChecklistPresenter instances, each built around one DataManager.
 */
public final class InspectorListRepositoryFactory implements ke.b_2<InstructorChecklistPresenter> {
  private final je.a_2<InstructorChecklistPresenter> activityMembersInjector;

  private final tf.a_2<DataManager> arg0Provider;

  public InspectorListRepositoryFactory(je.a_2<InstructorChecklistPresenter> activityMembersInjector, tf.a_2<DataManager> arg0Provider) {
    this.activityMembersInjector = activityMembersInjector;
    this.arg0Provider = arg0Provider;
  }

  @Override
  public InstructorChecklistPresenter get() {
    // arg0Provider.get() runs before the constructor, so every call reads one DataManager and
    // builds one new presenter.
    return ke.c_2.a(activityMembersInjector, new InstructorChecklistPresenter(arg0Provider.get()));
  }

  public static ke.b_2<InstructorChecklistPresenter> create(je.a_2<InstructorChecklistPresenter> activityMembersInjector, tf.a_2<DataManager> arg0Provider) {
    return new InspectorListRepositoryFactory(activityMembersInjector, arg0Provider);
  }
}
