/*
 * Sets four dependency fields on an existing InstructorProfileActivity, drawing each from a
 * provider stored at construction: locale, capture, dataManagerUtils and presenter.
 * injectMembers() asks each provider for one value per call and assigns the values in a fixed
 * order. The static create() builds the same injector from the same four providers in the same
 * order.
 */
package app.injection.instructor2;

import com.talsazo.hrd.ui.main.instructor.profile.InstructorProfileActivity;
import com.talsazo.hrd.util.DataManagerHolder;
import com.talsazo.hrd.util.LanguageSwitcher;
import com.talsazo.hrd.util.ScreenCaptureGuard;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class InstructorProfileActivityInjector implements MembersInjector<InstructorProfileActivity> {
  private final Provider<LanguageSwitcher> languageSwitcherProvider;
  private final Provider<ScreenCaptureGuard> screenCaptureGuardProvider;
  /**
   * Supplies the DataManagerHolder assigned to activity.dataManagerUtils during each injection.
   */
  private final Provider<DataManagerHolder> dataManagerHolderProvider;
  private final Provider<InstructorProfilePresenter> instructorProfilePresenterProvider;

  /**
   * languageSwitcherProvider supplies the LanguageSwitcher, screenCaptureGuardProvider the
   * ScreenCaptureGuard, and instructorProfilePresenterProvider the InstructorProfilePresenter.
   */
  public InstructorProfileActivityInjector(Provider<LanguageSwitcher> languageSwitcherProvider, Provider<ScreenCaptureGuard> screenCaptureGuardProvider, Provider<DataManagerHolder> dataManagerHolderProvider, Provider<InstructorProfilePresenter> instructorProfilePresenterProvider) {
    this.languageSwitcherProvider=languageSwitcherProvider;
    this.screenCaptureGuardProvider=screenCaptureGuardProvider;
    this.dataManagerHolderProvider=dataManagerHolderProvider;
    this.instructorProfilePresenterProvider=instructorProfilePresenterProvider;
  }

  public static MembersInjector<InstructorProfileActivity> create(Provider<LanguageSwitcher> languageSwitcherProvider, Provider<ScreenCaptureGuard> screenCaptureGuardProvider, Provider<DataManagerHolder> dataManagerHolderProvider, Provider<InstructorProfilePresenter> instructorProfilePresenterProvider) {
    return new InstructorProfileActivityInjector(languageSwitcherProvider, screenCaptureGuardProvider, dataManagerHolderProvider, instructorProfilePresenterProvider);
  }

  @Override
  public void injectMembers(final InstructorProfileActivity activity) {
    // Rejects a null activity before any provider is queried, so a failed call sets none of the
    // fields.
    if (activity == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    activity.locale = languageSwitcherProvider.get();
    activity.capture = screenCaptureGuardProvider.get();
    activity.dataManagerUtils = dataManagerHolderProvider.get();
    // The activity's field is named presenter while its provider is
    // instructorProfilePresenterProvider, so a rename on either side must keep this assignment
    // matched.
    activity.presenter = instructorProfilePresenterProvider.get();
  }
}
