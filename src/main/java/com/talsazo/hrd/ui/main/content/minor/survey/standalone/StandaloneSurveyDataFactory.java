/*
 * Produces a new SurveyStandalonePresenter on each get call. It takes a DataManager from the
 * stored provider, passes it to the presenter's constructor, then runs the stored members injector
 * on the new object and returns it. Both collaborators are fixed when the factory is built through
 * the constructor or create.
 */
package com.talsazo.hrd.ui.main.content.minor.survey.standalone;

import com.talsazo.hrd.data.DataManager;

import dagger.MembersInjector;

import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class StandaloneSurveyDataFactory implements Factory<SurveyStandalonePresenter> {
  private final MembersInjector<SurveyStandalonePresenter> surveyStandalonePresenterMembersInjector;

  private final Provider<DataManager> dataManagerProvider;

  public StandaloneSurveyDataFactory(MembersInjector<SurveyStandalonePresenter> surveyStandalonePresenterMembersInjector,
      Provider<DataManager> dataManagerProvider) {
    this.surveyStandalonePresenterMembersInjector = surveyStandalonePresenterMembersInjector;
    this.dataManagerProvider = dataManagerProvider;
  }

  public static Factory<SurveyStandalonePresenter> create(MembersInjector<SurveyStandalonePresenter> surveyStandalonePresenterMembersInjector,
      Provider<DataManager> dataManagerProvider) {
    return new StandaloneSurveyDataFactory(surveyStandalonePresenterMembersInjector, dataManagerProvider);
  }

  @Override
  public SurveyStandalonePresenter get() {
    // Field injection runs after construction, so the fields it sets are not yet available inside
    // the constructor.
    return MembersInjectors.injectMembers(surveyStandalonePresenterMembersInjector, new SurveyStandalonePresenter(dataManagerProvider.get()));
  }
}
