package app.inject.weblink;

import com.talsazo.hrd.data.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

/**
 * Returns a new SlotDetailPresenter on each get call. It passes a DataManager from its provider to
 * the constructor, then runs the stored members injector on the new presenter before returning it.
 */
public final class WeblinkRepositoryFactory implements Factory<SlotDetailPresenter> {
  private final MembersInjector<SlotDetailPresenter> provider;

  private final Provider<DataManager> dataManagerProvider;

  public WeblinkRepositoryFactory(MembersInjector<SlotDetailPresenter> provider,
      Provider<DataManager> dataManagerProvider) {
    this.provider = provider;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public SlotDetailPresenter get() {
    // The DataManager provider runs first; if it throws, no presenter is created and the injector
    // is skipped.
    return MembersInjectors.injectMembers(provider, new SlotDetailPresenter(dataManagerProvider.get()));
  }

  public static Factory<SlotDetailPresenter> create(MembersInjector<SlotDetailPresenter> provider,
      Provider<DataManager> dataManagerProvider) {
    return new WeblinkRepositoryFactory(provider, dataManagerProvider);
  }
}
