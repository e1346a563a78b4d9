/*
 * Produces an InstructorProfilePresenter on each get() call. A new instance is constructed with a
 * DataManager drawn from dataManagerProvider, passed through
 * instructorProfilePresenterMembersInjector, and returned. Both dependencies are fixed at
 * construction, and create() only forwards them to the constructor.
 */
package app.injection.instructor2;

import com.talsazo.hrd.data.DataManager;

import dagger.MembersInjector;

import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class InstructorRepositoryFactory implements Factory<InstructorProfilePresenter> {
  /**
   * Applied to every presenter after construction; it does not supply the DataManager.
   */
  private final MembersInjector<InstructorProfilePresenter> instructorProfilePresenterMembersInjector;

  /**
   * Called once per get(), so each presenter receives whatever DataManager this provider returns
   * at that moment.
   */
  private final Provider<DataManager> dataManagerProvider;

  public InstructorRepositoryFactory(MembersInjector<InstructorProfilePresenter> instructorProfilePresenterMembersInjector,
      Provider<DataManager> dataManagerProvider) {
    this.instructorProfilePresenterMembersInjector=instructorProfilePresenterMembersInjector;
    this.dataManagerProvider=dataManagerProvider;
  }

  public static Factory<InstructorProfilePresenter> create(MembersInjector<InstructorProfilePresenter> instructorProfilePresenterMembersInjector, Provider<DataManager> dataManagerProvider) {
    return new InstructorRepositoryFactory(instructorProfilePresenterMembersInjector, dataManagerProvider);
  }

  @Override
  public InstructorProfilePresenter get() {
    // Constructor injection of the DataManager comes first;
    // instructorProfilePresenterMembersInjector then fills any field members of that instance.
    return MembersInjectors.injectMembers(instructorProfilePresenterMembersInjector, new InstructorProfilePresenter(dataManagerProvider.get()));
  }
}
