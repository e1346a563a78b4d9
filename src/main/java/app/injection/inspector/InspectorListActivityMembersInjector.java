/*
 * Fills five injectable fields of an InspectorListActivity, including its
 * InstructorChecklistPresenter and InstructorAdapter. The values come from Providers supplied once
 * through the constructor or the static create method. Each injectMembers call fetches one value
 * per Provider in turn and assigns it directly. Calling it twice replaces every field with
 * whatever the Providers return the second time.
 */
package app.injection.inspector;

import com.talsazo.hrd.ui.main.content.main.activity.inspector.InspectorListActivity;
import com.talsazo.hrd.util.DataManagerHolder;
import com.talsazo.hrd.util.LanguageSwitcher;
import com.talsazo.hrd.util.ScreenCaptureGuard;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class InspectorListActivityMembersInjector implements MembersInjector<InspectorListActivity> {
  private final Provider<LanguageSwitcher> localeProvider;

  private final Provider<ScreenCaptureGuard> captureProvider;

  private final Provider<DataManagerHolder> dataManagerUtilsProvider;

  private final Provider<InstructorChecklistPresenter> presenterProvider;

  private final Provider<InstructorAdapter> adapterProvider;

  public InspectorListActivityMembersInjector(Provider<LanguageSwitcher> localeProvider, Provider<ScreenCaptureGuard> captureProvider, Provider<DataManagerHolder> dataManagerUtilsProvider, Provider<InstructorChecklistPresenter> presenterProvider, Provider<InstructorAdapter> adapterProvider) {
    this.localeProvider = localeProvider;
    this.captureProvider = captureProvider;
    this.dataManagerUtilsProvider = dataManagerUtilsProvider;
    this.presenterProvider = presenterProvider;
    this.adapterProvider = adapterProvider;
  }

  public static MembersInjector<InspectorListActivity> create(Provider<LanguageSwitcher> localeProvider, Provider<ScreenCaptureGuard> captureProvider, Provider<DataManagerHolder> dataManagerUtilsProvider, Provider<InstructorChecklistPresenter> presenterProvider, Provider<InstructorAdapter> adapterProvider) {
    return new InspectorListActivityMembersInjector(localeProvider, captureProvider, dataManagerUtilsProvider, presenterProvider, adapterProvider);
  }

  @Override
  public void injectMembers(InspectorListActivity instance) {
    // A null activity is rejected before any Provider is touched, leaving no field half set.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.locale = localeProvider.get();
    instance.capture = captureProvider.get();
    instance.dataManagerUtils = dataManagerUtilsProvider.get();
    // The presenter and adapter come from separate Providers, so nothing here links the adapter to
    // the presenter or the reverse.
    instance.presenter = presenterProvider.get();
    instance.adapter = adapterProvider.get();
  }
}
