/*
 * Creates EnrollSessionPresenter objects for Dagger, combining a constructor argument taken from
 * dataManagerProvider with field injection by membersInjector.
 */
package app.di.enroll;

import com.talsazo.hrd.data.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class PresenterFactory implements Factory<EnrollSessionPresenter> {
  /**
   * Applied only once the constructor has returned, so fields it sets cannot be used inside the
   * presenter's constructor.
   */
  private final MembersInjector<EnrollSessionPresenter> membersInjector;
  /**
   * Asked once per get call, not when the factory is built.
   */
  private final Provider<DataManager> dataManagerProvider;

  public PresenterFactory(
      MembersInjector<EnrollSessionPresenter> membersInjector,
      Provider<DataManager> dataManagerProvider) {
    this.membersInjector = membersInjector;
    this.dataManagerProvider = dataManagerProvider;
  }

  /**
   * Same as calling the constructor; it holds no state of its own.
   */
  public static Factory<EnrollSessionPresenter> create(
      MembersInjector<EnrollSessionPresenter> membersInjector,
      Provider<DataManager> dataManagerProvider) {
    return new PresenterFactory(membersInjector, dataManagerProvider);
  }

  @Override
  public EnrollSessionPresenter get() {
    // Every call fetches a DataManager, builds a new presenter with it, then passes the presenter
    // with membersInjector to MembersInjectors.injectMembers.
    return MembersInjectors.injectMembers(
        membersInjector, new EnrollSessionPresenter(dataManagerProvider.get()));
  }
}
