package app.injection.instructor2;

import com.talsazo.hrd.data.DataManager;

import dagger.MembersInjector;

import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

/**
 * Produces InstructorProfilePresenter despite the name; a new instance is created on every get()
 * call.
 */
public final class InstructorRepositoryFactory implements Factory<InstructorProfilePresenter> {
  private final MembersInjector<InstructorProfilePresenter> repositoryInjector;

  private final Provider<DataManager> dataManagerProvider;

  public InstructorRepositoryFactory(MembersInjector<InstructorProfilePresenter> repositoryInjector,
      Provider<DataManager> dataManagerProvider) {
    this.repositoryInjector=repositoryInjector;
    this.dataManagerProvider=dataManagerProvider;
  }

  public static Factory<InstructorProfilePresenter> create(MembersInjector<InstructorProfilePresenter> repositoryInjector, Provider<DataManager> dataManagerProvider) {
    return new InstructorRepositoryFactory(repositoryInjector, dataManagerProvider);
  }

  @Override
  public InstructorProfilePresenter get() {
    // Constructor injection of the DataManager comes first; repositoryInjector then fills any
    // field members of that instance.
    return MembersInjectors.injectMembers(repositoryInjector, new InstructorProfilePresenter(dataManagerProvider.get()));
  }
}
