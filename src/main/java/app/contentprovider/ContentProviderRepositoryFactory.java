package app.contentprovider;

import com.talsazo.hrd.data.DataManager;

/**
 * Produces ContentProviderPresenter instances, each built around one DataManager.
 */
public final class ContentProviderRepositoryFactory implements ke.b_2<ContentProviderPresenter> {
  private final je.a_2<ContentProviderPresenter> repositoryMembersInjector;

  private final tf.a_2<DataManager> arg0Provider;

  public ContentProviderRepositoryFactory(je.a_2<ContentProviderPresenter> repositoryMembersInjector, tf.a_2<DataManager> arg0Provider) {
    this.repositoryMembersInjector = repositoryMembersInjector;
    this.arg0Provider = arg0Provider;
  }

  @Override
  public ContentProviderPresenter get() {
    // arg0Provider.get() runs before the constructor, so each call reads one DataManager and
    // returns one new presenter.
    return ke.c_2.a(repositoryMembersInjector, new ContentProviderPresenter(arg0Provider.get()));
  }

  public static ke.b_2<ContentProviderPresenter> create(je.a_2<ContentProviderPresenter> repositoryMembersInjector, tf.a_2<DataManager> arg0Provider) {
    return new ContentProviderRepositoryFactory(repositoryMembersInjector, arg0Provider);
  }
}
