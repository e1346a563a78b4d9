/*
 * Fills the injectable fields of a ContentProviderDetailActivity from four Providers supplied at
 * construction. The static create method only wraps the constructor. Each injectMembers call then
 * asks every Provider for a value, in a fixed order, and writes it straight into the activity's
 * fields. Whether the activity gets fresh or shared objects therefore depends on the Providers
 * passed in.
 */
package app.contentprovider;

import com.talsazo.hrd.ui.main.contentprovider.detail.ContentProviderDetailActivity;
import com.talsazo.hrd.util.DataManagerHolder;
import com.talsazo.hrd.util.LanguageSwitcher;
import com.talsazo.hrd.util.ScreenCaptureGuard;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class ContentProviderDetailActivityMembersInjector implements MembersInjector<ContentProviderDetailActivity> {
  private final Provider<LanguageSwitcher> localeProvider;

  private final Provider<ScreenCaptureGuard> captureProvider;

  private final Provider<DataManagerHolder> dataManagerUtilsProvider;

  private final Provider<ContentProviderPresenter> presenterProvider;

  public ContentProviderDetailActivityMembersInjector(Provider<LanguageSwitcher> localeProvider, Provider<ScreenCaptureGuard> captureProvider, Provider<DataManagerHolder> dataManagerUtilsProvider, Provider<ContentProviderPresenter> presenterProvider) {
    this.localeProvider = localeProvider;
    this.captureProvider = captureProvider;
    this.dataManagerUtilsProvider = dataManagerUtilsProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ContentProviderDetailActivity> create(Provider<LanguageSwitcher> localeProvider, Provider<ScreenCaptureGuard> captureProvider, Provider<DataManagerHolder> dataManagerUtilsProvider, Provider<ContentProviderPresenter> presenterProvider) {
    return new ContentProviderDetailActivityMembersInjector(localeProvider, captureProvider, dataManagerUtilsProvider, presenterProvider);
  }

  @Override
  public void injectMembers(ContentProviderDetailActivity instance) {
    // A null target fails with an exception before any Provider is called, so no field is ever
    // half set.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The assignment order matches the constructor's parameter order, and each get() result is
    // stored as is, with no null check.
    instance.locale = localeProvider.get();
    instance.capture = captureProvider.get();
    instance.dataManagerUtils = dataManagerUtilsProvider.get();
    instance.presenter = presenterProvider.get();
  }
}
