/*
 * Produces an InstructorChecklistPresenter per get call. A DataManager from arg0Provider goes into
 * the constructor, and the finished object is then passed to the members injector for field
 * injection and returned. create is a static shortcut to the constructor, and both dependencies
 * are kept for the factory's lifetime.
 */
package app.injection.inspector;

import com.talsazo.hrd.data.DataManager;
import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class InspectorListRepositoryFactory implements Factory<InstructorChecklistPresenter> {
  private final MembersInjector<InstructorChecklistPresenter> instructorChecklistPresenterMembersInjector;

  private final Provider<DataManager> arg0Provider;

  public InspectorListRepositoryFactory(MembersInjector<InstructorChecklistPresenter> instructorChecklistPresenterMembersInjector, Provider<DataManager> arg0Provider) {
    this.instructorChecklistPresenterMembersInjector = instructorChecklistPresenterMembersInjector;
    this.arg0Provider = arg0Provider;
  }

  @Override
  public InstructorChecklistPresenter get() {
    // arg0Provider is asked again on every call, so whether presenters share a DataManager depends
    // on that Provider.
    return MembersInjectors.injectMembers(instructorChecklistPresenterMembersInjector, new InstructorChecklistPresenter(arg0Provider.get()));
  }

  public static Factory<InstructorChecklistPresenter> create(MembersInjector<InstructorChecklistPresenter> instructorChecklistPresenterMembersInjector, Provider<DataManager> arg0Provider) {
    return new InspectorListRepositoryFactory(instructorChecklistPresenterMembersInjector, arg0Provider);
  }
}
