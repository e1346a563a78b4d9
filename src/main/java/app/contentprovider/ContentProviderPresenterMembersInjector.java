/*
 * Injects a single field, dataManagerUtils, into a LearningCenterFragment from the one Provider
 * given to the constructor or to create.
 */
package app.contentprovider;

import com.talsazo.hrd.util.DataManagerHolder;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class ContentProviderPresenterMembersInjector implements MembersInjector<LearningCenterFragment> {
  private final Provider<DataManagerHolder> dataManagerHolderProvider;

  public ContentProviderPresenterMembersInjector(Provider<DataManagerHolder> dataManagerHolderProvider) {
    this.dataManagerHolderProvider = dataManagerHolderProvider;
  }

  public static MembersInjector<LearningCenterFragment> create(Provider<DataManagerHolder> dataManagerHolderProvider) {
    return new ContentProviderPresenterMembersInjector(dataManagerHolderProvider);
  }

  @Override
  public void injectMembers(LearningCenterFragment instance) {
    // Null targets are rejected with an exception. Otherwise each call fetches a value from the
    // Provider again and overwrites the field.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.dataManagerUtils = dataManagerHolderProvider.get();
  }
}
