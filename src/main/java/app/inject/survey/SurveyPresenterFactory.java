/*
 * Every get call constructs a new SurveyDetailAdapter with its no-argument constructor, runs the
 * stored members injector on it, and returns that instance, so no two calls share an adapter.
 */
package app.inject.survey;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class SurveyPresenterFactory implements Factory<SurveyDetailAdapter> {
  private final MembersInjector<SurveyDetailAdapter> provider;

  public SurveyPresenterFactory(MembersInjector<SurveyDetailAdapter> provider) {
    this.provider = provider;
  }

  @Override
  public SurveyDetailAdapter get() {
    return MembersInjectors.injectMembers(provider, new SurveyDetailAdapter());
  }

  public static Factory<SurveyDetailAdapter> create(
      MembersInjector<SurveyDetailAdapter> provider) {
    return new SurveyPresenterFactory(provider);
  }
}
