/*
 * Builds a new SurveyListAdapter on every get call through its no-argument constructor, hands it
 * to the stored members injector, and returns the same adapter once its fields are filled. Nothing
 * else is stored, so each call is independent of the last.
 */
package com.talsazo.hrd.ui.main.content.minor.survey.standalone;

import dagger.MembersInjector;

import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class StandaloneSurveyFactory implements Factory<SurveyListAdapter> {
  private final MembersInjector<SurveyListAdapter> surveyListAdapterMembersInjector;

  public StandaloneSurveyFactory(MembersInjector<SurveyListAdapter> surveyListAdapterMembersInjector) {
    this.surveyListAdapterMembersInjector = surveyListAdapterMembersInjector;
  }

  public static Factory<SurveyListAdapter> create(MembersInjector<SurveyListAdapter> surveyListAdapterMembersInjector) {
    return new StandaloneSurveyFactory(surveyListAdapterMembersInjector);
  }

  @Override
  public SurveyListAdapter get() {
    return MembersInjectors.injectMembers(surveyListAdapterMembersInjector, new SurveyListAdapter());
  }
}
