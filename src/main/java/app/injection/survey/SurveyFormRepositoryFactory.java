/*
 * Builds a SurveyPresenter on each get call by passing a DataManager from arg0Provider to its
 * constructor, then running the members injector on the new object and returning it.
 */
package app.injection.survey;

import com.talsazo.hrd.data.DataManager;
import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class SurveyFormRepositoryFactory implements Factory<SurveyPresenter> {
  private final MembersInjector<SurveyPresenter> surveyPresenterMembersInjector;

  private final Provider<DataManager> arg0Provider;

  public SurveyFormRepositoryFactory(MembersInjector<SurveyPresenter> surveyPresenterMembersInjector, Provider<DataManager> arg0Provider) {
    this.surveyPresenterMembersInjector = surveyPresenterMembersInjector;
    this.arg0Provider = arg0Provider;
  }

  @Override
  public SurveyPresenter get() {
    // Construction must happen before injection, since the injector needs a finished instance to
    // write into.
    return MembersInjectors.injectMembers(surveyPresenterMembersInjector, new SurveyPresenter(arg0Provider.get()));
  }

  public static Factory<SurveyPresenter> create(MembersInjector<SurveyPresenter> surveyPresenterMembersInjector, Provider<DataManager> arg0Provider) {
    return new SurveyFormRepositoryFactory(surveyPresenterMembersInjector, arg0Provider);
  }
}
