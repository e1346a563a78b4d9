/*
 * Supplies FormPresenter objects. get takes a DataManager from its provider, passes it to the
 * FormPresenter constructor, then has delegate inject the remaining members into the new
 * presenter.
 */
package app.form;

import com.talsazo.hrd.data.DataManager;

import dagger.MembersInjector;

import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class RequestFactory implements Factory<FormPresenter> {
  private final MembersInjector<FormPresenter> delegate;

  private final Provider<DataManager> dataManagerProvider;

  public RequestFactory(MembersInjector<FormPresenter> delegate,
      Provider<DataManager> dataManagerProvider) {
    this.delegate = delegate;
    this.dataManagerProvider = dataManagerProvider;
  }

  public static Factory<FormPresenter> create(MembersInjector<FormPresenter> delegate,
      Provider<DataManager> dataManagerProvider) {
    return new RequestFactory(delegate, dataManagerProvider);
  }

  /**
   * The new presenter and delegate go to MembersInjectors.injectMembers, and its result is returned.
   */
  @Override public FormPresenter get() {
    // The DataManager is fetched first, so the constructor input is in place before member
    // injection runs. The provider is called anew on each get.
    return MembersInjectors.injectMembers(delegate, new FormPresenter(dataManagerProvider.get()));
  }
}
