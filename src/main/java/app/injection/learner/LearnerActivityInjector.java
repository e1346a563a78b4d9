/*
 * Injects an existing LearnerActivity by setting five fields, locale, capture, dataManagerUtils,
 * presenter and adapter, from five providers stored at construction. injectMembers() calls each
 * provider once, in the order the fields are assigned. A provider that builds fresh objects
 * therefore yields a new presenter and adapter per activity. create() takes the same five
 * providers in the same order as the constructor.
 */
package app.injection.learner;

import com.talsazo.hrd.ui.main.content.main.publicrequest.form.question.learner.LearnerActivity;
import com.talsazo.hrd.util.DataManagerHolder;
import com.talsazo.hrd.util.LanguageSwitcher;
import com.talsazo.hrd.util.ScreenCaptureGuard;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class LearnerActivityInjector implements MembersInjector<LearnerActivity> {
  private final Provider<LanguageSwitcher> languageSwitcherProvider;
  private final Provider<ScreenCaptureGuard> screenCaptureGuardProvider;
  /**
   * Supplies the DataManagerHolder written to activity.dataManagerUtils during injection.
   */
  private final Provider<DataManagerHolder> dataManagerHolderProvider;
  private final Provider<LearnerListPresenter> learnerListPresenterProvider;
  private final Provider<LearnerAdapter> learnerAdapterProvider;

  /**
   * languageSwitcherProvider supplies the LanguageSwitcher, screenCaptureGuardProvider the
   * ScreenCaptureGuard, learnerListPresenterProvider the LearnerListPresenter, and
   * learnerAdapterProvider the LearnerAdapter.
   */
  public LearnerActivityInjector(Provider<LanguageSwitcher> languageSwitcherProvider, Provider<ScreenCaptureGuard> screenCaptureGuardProvider, Provider<DataManagerHolder> dataManagerHolderProvider, Provider<LearnerListPresenter> learnerListPresenterProvider, Provider<LearnerAdapter> learnerAdapterProvider) {
    this.languageSwitcherProvider=languageSwitcherProvider;
    this.screenCaptureGuardProvider=screenCaptureGuardProvider;
    this.dataManagerHolderProvider=dataManagerHolderProvider;
    this.learnerListPresenterProvider=learnerListPresenterProvider;
    this.learnerAdapterProvider=learnerAdapterProvider;
  }

  public static MembersInjector<LearnerActivity> create(Provider<LanguageSwitcher> languageSwitcherProvider, Provider<ScreenCaptureGuard> screenCaptureGuardProvider, Provider<DataManagerHolder> dataManagerHolderProvider, Provider<LearnerListPresenter> learnerListPresenterProvider, Provider<LearnerAdapter> learnerAdapterProvider) {
    return new LearnerActivityInjector(languageSwitcherProvider, screenCaptureGuardProvider, dataManagerHolderProvider, learnerListPresenterProvider, learnerAdapterProvider);
  }

  @Override
  public void injectMembers(final LearnerActivity activity) {
    if (activity == null) {
      // Thrown before any provider is called, so a null activity leaves every provider untouched.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    activity.locale = languageSwitcherProvider.get();
    activity.capture = screenCaptureGuardProvider.get();
    activity.dataManagerUtils = dataManagerHolderProvider.get();
    activity.presenter = learnerListPresenterProvider.get();
    // The adapter is set last, after the presenter; the two come from separate providers, and
    // nothing here links one to the other.
    activity.adapter = learnerAdapterProvider.get();
  }
}
