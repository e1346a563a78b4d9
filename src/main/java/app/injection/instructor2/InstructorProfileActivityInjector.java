package app.injection.instructor2;

import com.talsazo.hrd.ui.main.instructor.profile.InstructorProfileActivity;
import com.talsazo.hrd.util.DataManagerHolder;
import com.talsazo.hrd.util.LanguageSwitcher;
import com.talsazo.hrd.util.ScreenCaptureGuard;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets locale, capture, dataManagerUtils and presenter on InstructorProfileActivity after the
 * activity is constructed.
 */
public final class InstructorProfileActivityInjector implements MembersInjector<InstructorProfileActivity> {
  private final Provider<LanguageSwitcher> utilsProvider;
  private final Provider<ScreenCaptureGuard> prefsProvider;
  private final Provider<DataManagerHolder> sessionManagerProvider;
  private final Provider<InstructorProfilePresenter> instructorProfilePresenterProvider;

  /**
   * Names do not follow types: utilsProvider supplies the LanguageSwitcher, prefsProvider the
   * ScreenCaptureGuard, and instructorProfilePresenterProvider the InstructorProfilePresenter.
   */
  public InstructorProfileActivityInjector(Provider<LanguageSwitcher> utilsProvider, Provider<ScreenCaptureGuard> prefsProvider, Provider<DataManagerHolder> sessionManagerProvider, Provider<InstructorProfilePresenter> instructorProfilePresenterProvider) {
    this.utilsProvider=utilsProvider;
    this.prefsProvider=prefsProvider;
    this.sessionManagerProvider=sessionManagerProvider;
    this.instructorProfilePresenterProvider=instructorProfilePresenterProvider;
  }

  public static MembersInjector<InstructorProfileActivity> create(Provider<LanguageSwitcher> utilsProvider, Provider<ScreenCaptureGuard> prefsProvider, Provider<DataManagerHolder> sessionManagerProvider, Provider<InstructorProfilePresenter> instructorProfilePresenterProvider) {
    return new InstructorProfileActivityInjector(utilsProvider, prefsProvider, sessionManagerProvider, instructorProfilePresenterProvider);
  }

  @Override
  public void injectMembers(final InstructorProfileActivity activity) {
    // Null is rejected before any provider is called.
    if (activity == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are set in this order; a throwing provider leaves the earlier ones assigned.
    activity.locale = utilsProvider.get();
    activity.capture = prefsProvider.get();
    activity.dataManagerUtils = sessionManagerProvider.get();
    activity.presenter = instructorProfilePresenterProvider.get();
  }
}
