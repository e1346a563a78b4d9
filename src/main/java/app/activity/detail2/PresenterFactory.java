/*
 * Creates ActivityDetailPresenter objects for Dagger from a DataManager provider and a members
 * injector, both fixed at construction.
 */
package app.activity.detail2;

import com.talsazo.hrd.data.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class PresenterFactory implements Factory<ActivityDetailPresenter> {
  /**
   * Runs only after the constructor returns, so whatever it sets on the presenter is absent while
   * the constructor executes; the DataManager is the one dependency available then.
   */
  private final MembersInjector<ActivityDetailPresenter> membersInjector;
  private final Provider<DataManager> dataManagerProvider;

  public PresenterFactory(
      MembersInjector<ActivityDetailPresenter> membersInjector,
      Provider<DataManager> dataManagerProvider) {
    this.membersInjector = membersInjector;
    this.dataManagerProvider = dataManagerProvider;
  }

  /**
   * Static shortcut that does nothing beyond calling the constructor.
   */
  public static Factory<ActivityDetailPresenter> create(
      MembersInjector<ActivityDetailPresenter> membersInjector,
      Provider<DataManager> dataManagerProvider) {
    return new PresenterFactory(membersInjector, dataManagerProvider);
  }

  @Override
  public ActivityDetailPresenter get() {
    // Every call fetches a DataManager, builds a new presenter with it, then passes the presenter
    // with membersInjector to MembersInjectors.injectMembers.
    return MembersInjectors.injectMembers(
        membersInjector, new ActivityDetailPresenter(dataManagerProvider.get()));
  }
}
