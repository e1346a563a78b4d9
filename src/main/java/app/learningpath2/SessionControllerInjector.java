package app.learningpath2;

import com.talsazo.hrd.util.DataManagerHolder;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Injects LearningPathFragment; despite the names, repositoryProvider supplies the presenter and
 * stateProvider supplies the adapter.
 */
public final class SessionControllerInjector implements MembersInjector<LearningPathFragment> {
  private final Provider<DataManagerHolder> sessionManagerProvider;
  private final Provider<LearningPathPresenter> repositoryProvider;
  private final Provider<LearningPathAdapter> stateProvider;

  public SessionControllerInjector(Provider<DataManagerHolder> sessionManagerProvider, Provider<LearningPathPresenter> repositoryProvider, Provider<LearningPathAdapter> stateProvider) {
    this.sessionManagerProvider=sessionManagerProvider;
    this.repositoryProvider=repositoryProvider;
    this.stateProvider=stateProvider;
  }

  public static MembersInjector<LearningPathFragment> create(Provider<DataManagerHolder> sessionManagerProvider, Provider<LearningPathPresenter> repositoryProvider, Provider<LearningPathAdapter> stateProvider) {
    return new SessionControllerInjector(sessionManagerProvider, repositoryProvider, stateProvider);
  }

  @Override
  public void injectMembers(final LearningPathFragment fragment) {
    // Null is rejected before any provider is called, so nothing is built for it.
    if (fragment == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are set in this order; if the adapter provider throws, dataManagerUtils and presenter
    // remain assigned.
    fragment.dataManagerUtils = sessionManagerProvider.get();
    fragment.presenter = repositoryProvider.get();
    fragment.adapter = stateProvider.get();
  }
}
