/*
 * Fills the three injectable fields of a ClassDetailFragment from providers that create or the
 * constructor captures once. Each injectMembers call asks every provider again. Whether the
 * fragment receives shared or fresh objects therefore depends on those providers, not on this
 * class.
 */
package app.classdetail2;

import com.talsazo.hrd.util.DataManagerHolder;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class UtilMembersInjector implements MembersInjector<ClassDetailFragment> {
  private final Provider<DataManagerHolder> dataManagerHolderProvider;

  private final Provider<ClassDetailPresenter> classDetailPresenterProvider;

  private final Provider<ClassesAdapter> classesAdapterProvider;

  public UtilMembersInjector(Provider<DataManagerHolder> dataManagerHolderProvider,
      Provider<ClassDetailPresenter> classDetailPresenterProvider, Provider<ClassesAdapter> classesAdapterProvider) {
    this.dataManagerHolderProvider = dataManagerHolderProvider;
    this.classDetailPresenterProvider = classDetailPresenterProvider;
    this.classesAdapterProvider = classesAdapterProvider;
  }

  public static MembersInjector<ClassDetailFragment> create(Provider<DataManagerHolder> dataManagerHolderProvider,
      Provider<ClassDetailPresenter> classDetailPresenterProvider, Provider<ClassesAdapter> classesAdapterProvider) {
    return new UtilMembersInjector(dataManagerHolderProvider, classDetailPresenterProvider, classesAdapterProvider);
  }

  /**
   * The fields are assigned directly, so ClassDetailFragment must have dataManagerUtils, presenter
   * and adapter as non-private fields writable from this package.
   */
  @Override public void injectMembers(ClassDetailFragment instance) {
    // A null fragment fails here, before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.dataManagerUtils = dataManagerHolderProvider.get();
    instance.presenter = classDetailPresenterProvider.get();
    instance.adapter = classesAdapterProvider.get();
  }
}
