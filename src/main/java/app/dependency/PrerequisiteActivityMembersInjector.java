/*
 * Fills five fields of a PrerequisiteActivity, locale, capture, dataManagerUtils, mPresenter and
 * mAdapter, in that order, with one get() each. ActivityComponentImpl wires mPresenterProvider to
 * AppComponent's dependencyPresenterProvider, a DoubleCheck, and mAdapterProvider to its
 * dependencyAdapterProvider, a DependencyAdapterFactory. Example: two PrerequisiteActivity
 * instances injected from the same AppComponent2 share one DependencyPresenter but hold separate
 * DependencyAdapter objects.
 */
package app.dependency;

import com.talsazo.hrd.ui.main.content.minor.prerequisite.PrerequisiteActivity;
import com.talsazo.hrd.util.DataManagerHolder;
import com.talsazo.hrd.util.LanguageSwitcher;
import com.talsazo.hrd.util.ScreenCaptureGuard;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills the injected fields of PrerequisiteActivity, one get() per field on every call.
 */
public final class PrerequisiteActivityMembersInjector implements MembersInjector<PrerequisiteActivity> {
    private final Provider<LanguageSwitcher> localeProvider;
    private final Provider<ScreenCaptureGuard> captureProvider;
    private final Provider<DataManagerHolder> dataManagerUtilsProvider;
    /**
     * Its value ends up in the activity field mPresenter.
     */
    private final Provider<DependencyPresenter> mPresenterProvider;
    private final Provider<DependencyAdapter> mAdapterProvider;

    public PrerequisiteActivityMembersInjector(Provider<LanguageSwitcher> localeProvider, Provider<ScreenCaptureGuard> captureProvider, Provider<DataManagerHolder> dataManagerUtilsProvider, Provider<DependencyPresenter> mPresenterProvider, Provider<DependencyAdapter> mAdapterProvider) {
        this.localeProvider = localeProvider;
        this.captureProvider = captureProvider;
        this.dataManagerUtilsProvider = dataManagerUtilsProvider;
        this.mPresenterProvider = mPresenterProvider;
        this.mAdapterProvider = mAdapterProvider;
    }

    public static MembersInjector<PrerequisiteActivity> create(Provider<LanguageSwitcher> localeProvider, Provider<ScreenCaptureGuard> captureProvider, Provider<DataManagerHolder> dataManagerUtilsProvider, Provider<DependencyPresenter> mPresenterProvider, Provider<DependencyAdapter> mAdapterProvider) {
        return new PrerequisiteActivityMembersInjector(localeProvider, captureProvider, dataManagerUtilsProvider, mPresenterProvider, mAdapterProvider);
    }

    @Override
    public void injectMembers(PrerequisiteActivity instance) {
        // Rejects a null activity before any provider is asked.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // If a get() throws partway, the fields assigned before it keep their new values.
        instance.locale = localeProvider.get();
        instance.capture = captureProvider.get();
        instance.dataManagerUtils = dataManagerUtilsProvider.get();
        instance.mPresenter = mPresenterProvider.get();
        instance.mAdapter = mAdapterProvider.get();
    }
}
