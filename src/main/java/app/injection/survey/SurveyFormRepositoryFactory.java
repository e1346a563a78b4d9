package app.injection.survey;

import com.talsazo.hrd.data.DataManager;

/**
 * Produces SurveyPresenter instances, each built around one DataManager.
 */
public final class SurveyFormRepositoryFactory implements ke.b_2<SurveyPresenter> {
  private final je.a_2<SurveyPresenter> repositoryMembersInjector;

  private final tf.a_2<DataManager> arg0Provider;

  public SurveyFormRepositoryFactory(je.a_2<SurveyPresenter> repositoryMembersInjector, tf.a_2<DataManager> arg0Provider) {
    this.repositoryMembersInjector = repositoryMembersInjector;
    this.arg0Provider = arg0Provider;
  }

  @Override
  public SurveyPresenter get() {
    // One DataManager is read and one new SurveyPresenter is built on every call. Nothing is
    // cached here.
    return ke.c_2.a(repositoryMembersInjector, new SurveyPresenter(arg0Provider.get()));
  }

  public static ke.b_2<SurveyPresenter> create(je.a_2<SurveyPresenter> repositoryMembersInjector, tf.a_2<DataManager> arg0Provider) {
    return new SurveyFormRepositoryFactory(repositoryMembersInjector, arg0Provider);
  }
}
