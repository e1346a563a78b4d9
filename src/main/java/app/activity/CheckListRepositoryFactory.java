/*
 * Builds a new ChecklistUploadPresenter on every get call. It first obtains a DataManager from its
 * provider and passes it to the constructor, then runs the stored members injector on the new
 * object and returns that same object.
 */
package app.activity;

import com.talsazo.hrd.data.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class CheckListRepositoryFactory implements Factory<ChecklistUploadPresenter> {
  private final MembersInjector<ChecklistUploadPresenter> provider;

  private final Provider<DataManager> dataManagerProvider;

  public CheckListRepositoryFactory(MembersInjector<ChecklistUploadPresenter> provider,
      Provider<DataManager> dataManagerProvider) {
    this.provider = provider;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public ChecklistUploadPresenter get() {
    // The DataManager is fetched before the presenter exists, so if that provider throws, no
    // presenter is built and the injector never runs.
    return MembersInjectors.injectMembers(provider, new ChecklistUploadPresenter(dataManagerProvider.get()));
  }

  public static Factory<ChecklistUploadPresenter> create(
      MembersInjector<ChecklistUploadPresenter> provider, Provider<DataManager> dataManagerProvider) {
    return new CheckListRepositoryFactory(provider, dataManagerProvider);
  }
}
