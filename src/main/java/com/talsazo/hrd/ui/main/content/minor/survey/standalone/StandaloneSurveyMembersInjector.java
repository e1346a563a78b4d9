/*
 * Fills the dependency fields of a SurveyListFragment from three providers held in final fields.
 * The providers are given once, through the constructor or create, and every injectMembers call
 * asks each provider for a value, so one injector serves any number of fragments. The presenter
 * and adapter types are the ones that StandaloneSurveyDataFactory and StandaloneSurveyFactory in
 * this package build.
 */
package com.talsazo.hrd.ui.main.content.minor.survey.standalone;

import com.talsazo.hrd.util.DataManagerHolder;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Targets SurveyListFragment and injects only three fields, with no locale or capture.
 * dataManagerHolderProvider supplies the DataManagerHolder assigned to dataManagerHolder.
 */
public final class StandaloneSurveyMembersInjector implements MembersInjector<SurveyListFragment> {
  private final Provider<DataManagerHolder> dataManagerHolderProvider;

  private final Provider<SurveyStandalonePresenter> presenterProvider;

  private final Provider<SurveyListAdapter> surveyListAdapterProvider;

  public StandaloneSurveyMembersInjector(Provider<DataManagerHolder> dataManagerHolderProvider,
      Provider<SurveyStandalonePresenter> presenterProvider,
      Provider<SurveyListAdapter> surveyListAdapterProvider) {
    this.dataManagerHolderProvider = dataManagerHolderProvider;
    this.presenterProvider = presenterProvider;
    this.surveyListAdapterProvider = surveyListAdapterProvider;
  }

  public static MembersInjector<SurveyListFragment> create(Provider<DataManagerHolder> dataManagerHolderProvider,
      Provider<SurveyStandalonePresenter> presenterProvider,
      Provider<SurveyListAdapter> surveyListAdapterProvider) {
    return new StandaloneSurveyMembersInjector(dataManagerHolderProvider, presenterProvider, surveyListAdapterProvider);
  }

  @Override
  public void injectMembers(SurveyListFragment instance) {
    // A null fragment throws NullPointerException before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are set in this order. A provider that throws leaves the earlier ones set.
    instance.dataManagerUtils = dataManagerHolderProvider.get();
    instance.presenter = presenterProvider.get();
    instance.adapter = surveyListAdapterProvider.get();
  }
}
