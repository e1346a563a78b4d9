package app.classdetail2;

import com.talsazo.hrd.util.DataManagerHolder;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills a ClassDetailFragment. Unlike the activity injectors, it sets only three fields and no
 * locale or capture.
 */
public final class UtilMembersInjector implements MembersInjector<ClassDetailFragment> {
  private final Provider<DataManagerHolder> userProvider;

  private final Provider<ClassDetailPresenter> serviceProvider;

  private final Provider<ClassesAdapter> noArgProvider;

  public UtilMembersInjector(Provider<DataManagerHolder> userProvider,
      Provider<ClassDetailPresenter> serviceProvider, Provider<ClassesAdapter> noArgProvider) {
    this.userProvider = userProvider;
    this.serviceProvider = serviceProvider;
    this.noArgProvider = noArgProvider;
  }

  public static MembersInjector<ClassDetailFragment> create(Provider<DataManagerHolder> userProvider,
      Provider<ClassDetailPresenter> serviceProvider, Provider<ClassesAdapter> noArgProvider) {
    return new UtilMembersInjector(userProvider, serviceProvider, noArgProvider);
  }

  /**
   * A null target throws before any provider is read. Otherwise dataManagerUtils, presenter and
   * adapter are each set from one get() of their provider.
   */
  @Override public void injectMembers(ClassDetailFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.dataManagerUtils = userProvider.get();
    instance.presenter = serviceProvider.get();
    instance.adapter = noArgProvider.get();
  }
}
