package app.injection.learner;

import com.talsazo.hrd.ui.main.content.main.publicrequest.form.question.learner.LearnerActivity;
import com.talsazo.hrd.util.DataManagerHolder;
import com.talsazo.hrd.util.LanguageSwitcher;
import com.talsazo.hrd.util.ScreenCaptureGuard;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets five fields of LearnerActivity after construction: locale, capture, dataManagerUtils,
 * presenter and adapter.
 */
public final class LearnerActivityInjector implements MembersInjector<LearnerActivity> {
  private final Provider<LanguageSwitcher> utilsProvider;
  private final Provider<ScreenCaptureGuard> prefsProvider;
  private final Provider<DataManagerHolder> sessionManagerProvider;
  private final Provider<LearnerListPresenter> repositoryProvider;
  private final Provider<LearnerAdapter> stateProvider;

  /**
   * Names do not follow types: utilsProvider supplies the LanguageSwitcher, prefsProvider the
   * ScreenCaptureGuard, repositoryProvider the LearnerListPresenter, and stateProvider the
   * LearnerAdapter.
   */
  public LearnerActivityInjector(Provider<LanguageSwitcher> utilsProvider, Provider<ScreenCaptureGuard> prefsProvider, Provider<DataManagerHolder> sessionManagerProvider, Provider<LearnerListPresenter> repositoryProvider, Provider<LearnerAdapter> stateProvider) {
    this.utilsProvider=utilsProvider;
    this.prefsProvider=prefsProvider;
    this.sessionManagerProvider=sessionManagerProvider;
    this.repositoryProvider=repositoryProvider;
    this.stateProvider=stateProvider;
  }

  public static MembersInjector<LearnerActivity> create(Provider<LanguageSwitcher> utilsProvider, Provider<ScreenCaptureGuard> prefsProvider, Provider<DataManagerHolder> sessionManagerProvider, Provider<LearnerListPresenter> repositoryProvider, Provider<LearnerAdapter> stateProvider) {
    return new LearnerActivityInjector(utilsProvider, prefsProvider, sessionManagerProvider, repositoryProvider, stateProvider);
  }

  @Override
  public void injectMembers(final LearnerActivity activity) {
    // Null is rejected before any of the five providers is called.
    if (activity == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are assigned in this order; a throwing provider leaves the fields before it set.
    activity.locale = utilsProvider.get();
    activity.capture = prefsProvider.get();
    activity.dataManagerUtils = sessionManagerProvider.get();
    activity.presenter = repositoryProvider.get();
    activity.adapter = stateProvider.get();
  }
}
