/*
 * Yields a new SurveyDetailPresenter per get call. A DataManager is first taken from its provider
 * and passed to the constructor, then the stored members injector completes the object, which is
 * returned as is.
 */
package app.inject.survey;

import com.talsazo.hrd.data.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class SurveyRepositoryFactory implements Factory<SurveyDetailPresenter> {
  private final MembersInjector<SurveyDetailPresenter> provider;

  private final Provider<DataManager> dataManagerProvider;

  public SurveyRepositoryFactory(MembersInjector<SurveyDetailPresenter> provider,
      Provider<DataManager> dataManagerProvider) {
    this.provider = provider;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public SurveyDetailPresenter get() {
    // Because the DataManager is fetched first, an exception from its provider prevents both
    // construction and injection.
    return MembersInjectors.injectMembers(provider, new SurveyDetailPresenter(dataManagerProvider.get()));
  }

  public static Factory<SurveyDetailPresenter> create(
      MembersInjector<SurveyDetailPresenter> provider, Provider<DataManager> dataManagerProvider) {
    return new SurveyRepositoryFactory(provider, dataManagerProvider);
  }
}
