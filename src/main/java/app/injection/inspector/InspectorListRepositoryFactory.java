package app.injection.inspector;

import com.talsazo.hrd.data.DataManager;
import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

/**
 * Produces InstructorChecklistPresenter instances, each built around one DataManager.
 */
public final class InspectorListRepositoryFactory implements Factory<InstructorChecklistPresenter> {
  private final MembersInjector<InstructorChecklistPresenter> activityMembersInjector;

  private final Provider<DataManager> arg0Provider;

  public InspectorListRepositoryFactory(MembersInjector<InstructorChecklistPresenter> activityMembersInjector, Provider<DataManager> arg0Provider) {
    this.activityMembersInjector = activityMembersInjector;
    this.arg0Provider = arg0Provider;
  }

  @Override
  public InstructorChecklistPresenter get() {
    // arg0Provider.get() runs before the constructor, so every call reads one DataManager and
    // builds one new presenter.
    return MembersInjectors.injectMembers(activityMembersInjector, new InstructorChecklistPresenter(arg0Provider.get()));
  }

  public static Factory<InstructorChecklistPresenter> create(MembersInjector<InstructorChecklistPresenter> activityMembersInjector, Provider<DataManager> arg0Provider) {
    return new InspectorListRepositoryFactory(activityMembersInjector, arg0Provider);
  }
}
