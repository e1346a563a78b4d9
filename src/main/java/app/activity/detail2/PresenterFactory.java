package app.activity.detail2;

import com.talsazo.hrd.data.DataManager;

import je.a_2;
import ke.b_2;
import ke.c_2;

public final class PresenterFactory implements b_2<ActivityDetailPresenter> {
  private final a_2<ActivityDetailPresenter> membersInjector;
  private final tf.a_2<DataManager> dataManagerProvider;

  public PresenterFactory(
      a_2<ActivityDetailPresenter> membersInjector,
      tf.a_2<DataManager> dataManagerProvider) {
    this.membersInjector = membersInjector;
    this.dataManagerProvider = dataManagerProvider;
  }

  public static b_2<ActivityDetailPresenter> create(
      a_2<ActivityDetailPresenter> membersInjector,
      tf.a_2<DataManager> dataManagerProvider) {
    return new PresenterFactory(membersInjector, dataManagerProvider);
  }

  @Override
  public ActivityDetailPresenter get() {
    // Every call fetches a DataManager, builds a new presenter with it, then passes the presenter
    // with membersInjector to c_2.a.
    return c_2.a(
        membersInjector, new ActivityDetailPresenter(dataManagerProvider.get()));
  }
}
