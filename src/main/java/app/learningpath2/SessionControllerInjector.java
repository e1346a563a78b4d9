/*
 * Sets three fields on an existing LearningPathFragment, dataManagerUtils, presenter and adapter,
 * each taken from its own provider held since construction. injectMembers() queries every provider
 * once per call, in that order. create() is a static route to the same constructor.
 */
package app.learningpath2;

import com.talsazo.hrd.util.DataManagerHolder;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Injects LearningPathFragment: learningPathPresenterProvider supplies the presenter and
 * learningPathAdapterProvider supplies the adapter.
 */
public final class SessionControllerInjector implements MembersInjector<LearningPathFragment> {
  /**
   * Supplies the DataManagerHolder written to fragment.dataManagerUtils; unlike the activity
   * injectors, this injector takes no locale or capture providers.
   */
  private final Provider<DataManagerHolder> dataManagerHolderProvider;
  private final Provider<LearningPathPresenter> learningPathPresenterProvider;
  private final Provider<LearningPathAdapter> learningPathAdapterProvider;

  public SessionControllerInjector(Provider<DataManagerHolder> dataManagerHolderProvider, Provider<LearningPathPresenter> learningPathPresenterProvider, Provider<LearningPathAdapter> learningPathAdapterProvider) {
    this.dataManagerHolderProvider=dataManagerHolderProvider;
    this.learningPathPresenterProvider=learningPathPresenterProvider;
    this.learningPathAdapterProvider=learningPathAdapterProvider;
  }

  public static MembersInjector<LearningPathFragment> create(Provider<DataManagerHolder> dataManagerHolderProvider, Provider<LearningPathPresenter> learningPathPresenterProvider, Provider<LearningPathAdapter> learningPathAdapterProvider) {
    return new SessionControllerInjector(dataManagerHolderProvider, learningPathPresenterProvider, learningPathAdapterProvider);
  }

  @Override
  public void injectMembers(final LearningPathFragment fragment) {
    if (fragment == null) {
      // A null fragment throws here, before any of the three providers is asked for a value.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    fragment.dataManagerUtils = dataManagerHolderProvider.get();
    fragment.presenter = learningPathPresenterProvider.get();
    fragment.adapter = learningPathAdapterProvider.get();
  }
}
