/*
 * Builds FilterPresenter objects on demand. Each get call pulls a DataManager from
 * dataManagerProvider, passes it to the FilterPresenter constructor, and runs delegate's member
 * injection on the result.
 */
package filter;

import com.talsazo.hrd.data.DataManager;

import dagger.MembersInjector;

import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class DataFilterFactory implements Factory<FilterPresenter> {
  private final MembersInjector<FilterPresenter> delegate;

  /**
   * The DataManager reaches the presenter through its constructor, not through delegate, so it is
   * present before any injected member is set.
   */
  private final Provider<DataManager> dataManagerProvider;

  public DataFilterFactory(MembersInjector<FilterPresenter> delegate,
      Provider<DataManager> dataManagerProvider) {
    this.delegate = delegate;
    this.dataManagerProvider = dataManagerProvider;
  }

  public static Factory<FilterPresenter> create(MembersInjector<FilterPresenter> delegate,
      Provider<DataManager> dataManagerProvider) {
    return new DataFilterFactory(delegate, dataManagerProvider);
  }

  /**
   * Nothing is cached here. A new presenter is built and passed with delegate to MembersInjectors.injectMembers, whose
   * result is returned.
   */
  @Override public FilterPresenter get() {
    return MembersInjectors.injectMembers(delegate, new FilterPresenter(dataManagerProvider.get()));
  }
}
