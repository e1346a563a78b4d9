/*
 * Builds a ContentProviderPresenter on each get call. It takes a DataManager from arg0Provider,
 * passes it to the presenter's constructor, then hands the new object to the members injector so
 * field injection runs after construction. MembersInjectors.injectMembers returns the instance it
 * was given, and get returns that.
 */
package app.contentprovider;

import com.talsazo.hrd.data.DataManager;
import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class ContentProviderRepositoryFactory implements Factory<ContentProviderPresenter> {
  private final MembersInjector<ContentProviderPresenter> contentProviderPresenterMembersInjector;

  private final Provider<DataManager> arg0Provider;

  public ContentProviderRepositoryFactory(MembersInjector<ContentProviderPresenter> contentProviderPresenterMembersInjector, Provider<DataManager> arg0Provider) {
    this.contentProviderPresenterMembersInjector = contentProviderPresenterMembersInjector;
    this.arg0Provider = arg0Provider;
  }

  @Override
  public ContentProviderPresenter get() {
    // Construction comes first so the constructor receives its DataManager before any injected
    // fields are written.
    return MembersInjectors.injectMembers(contentProviderPresenterMembersInjector, new ContentProviderPresenter(arg0Provider.get()));
  }

  public static Factory<ContentProviderPresenter> create(MembersInjector<ContentProviderPresenter> contentProviderPresenterMembersInjector, Provider<DataManager> arg0Provider) {
    return new ContentProviderRepositoryFactory(contentProviderPresenterMembersInjector, arg0Provider);
  }
}
