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
  private final Provider<LearnerListPresenter> learnerListPresenterProvider;
  private final Provider<LearnerAdapter> learnerAdapterProvider;

  /**
   * Names do not follow types: utilsProvider supplies the LanguageSwitcher, prefsProvider the
   * ScreenCaptureGuard, learnerListPresenterProvider the LearnerListPresenter, and
   * learnerAdapterProvider the LearnerAdapter.
   */
  public LearnerActivityInjector(Provider<LanguageSwitcher> utilsProvider, Provider<ScreenCaptureGuard> prefsProvider, Provider<DataManagerHolder> sessionManagerProvider, Provider<LearnerListPresenter> learnerListPresenterProvider, Provider<LearnerAdapter> learnerAdapterProvider) {
    this.utilsProvider=utilsProvider;
    this.prefsProvider=prefsProvider;
    this.sessionManagerProvider=sessionManagerProvider;
    this.learnerListPresenterProvider=learnerListPresenterProvider;
    this.learnerAdapterProvider=learnerAdapterProvider;
  }

  public static MembersInjector<LearnerActivity> create(Provider<LanguageSwitcher> utilsProvider, Provider<ScreenCaptureGuard> prefsProvider, Provider<DataManagerHolder> sessionManagerProvider, Provider<LearnerListPresenter> learnerListPresenterProvider, Provider<LearnerAdapter> learnerAdapterProvider) {
    return new LearnerActivityInjector(utilsProvider, prefsProvider, sessionManagerProvider, learnerListPresenterProvider, learnerAdapterProvider);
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
    activity.presenter = learnerListPresenterProvider.get();
    activity.adapter = learnerAdapterProvider.get();
  }
}
