package com.talsazo.hrd.ui.main.content.minor.survey.standalone;

import dagger.MembersInjector;

import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Supplies SurveyListAdapter, building a new instance on every get() call.
 */
public final class StandaloneSurveyFactory implements Factory<SurveyListAdapter> {
  private final MembersInjector<SurveyListAdapter> jewelControllerAdapterMembersInjector;

  public StandaloneSurveyFactory(MembersInjector<SurveyListAdapter> jewelControllerAdapterMembersInjector) {
    this.jewelControllerAdapterMembersInjector = jewelControllerAdapterMembersInjector;
  }

  public static Factory<SurveyListAdapter> create(MembersInjector<SurveyListAdapter> jewelControllerAdapterMembersInjector) {
    return new StandaloneSurveyFactory(jewelControllerAdapterMembersInjector);
  }

  @Override
  public SurveyListAdapter get() {
    // The adapter is built with its no-argument constructor and run through member injection
    // before being returned. Nothing is cached.
    return MembersInjectors.injectMembers(jewelControllerAdapterMembersInjector, new SurveyListAdapter());
  }
}
