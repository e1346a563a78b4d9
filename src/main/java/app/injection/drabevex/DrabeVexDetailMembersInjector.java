/*
 * Gives a DrabeVexDetailActivity its language switcher, capture guard, data manager holder and
 * presenter, each fetched from its own Provider when injection runs. The injector stores only the
 * providers. One instance built through create can therefore serve many activities, and each
 * injectMembers call asks every provider again.
 */
package app.injection.drabevex;

import com.talsazo.hrd.ui.main.drabevex.detail.DrabeVexDetailActivity;
import com.talsazo.hrd.util.DataManagerHolder;
import com.talsazo.hrd.util.LanguageSwitcher;
import com.talsazo.hrd.util.ScreenCaptureGuard;

import java.util.Objects;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills the four injected fields of a DrabeVexDetailActivity from its providers; the
 * activity is created elsewhere.
 */
public final class DrabeVexDetailMembersInjector implements MembersInjector<DrabeVexDetailActivity> {

    private final Provider<LanguageSwitcher> languageSwitcherProvider;

    private final Provider<ScreenCaptureGuard> captureProvider;

    private final Provider<DataManagerHolder> dataManagerProvider;

    private final Provider<DrabeVexPresenter> presenterProvider;

    public DrabeVexDetailMembersInjector(
            Provider<LanguageSwitcher> languageSwitcherProvider,
            Provider<ScreenCaptureGuard> captureProvider,
            Provider<DataManagerHolder> dataManagerProvider,
            Provider<DrabeVexPresenter> presenterProvider
    ) {
        this.languageSwitcherProvider = languageSwitcherProvider;
        this.captureProvider = captureProvider;
        this.dataManagerProvider = dataManagerProvider;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<DrabeVexDetailActivity> create(
            Provider<LanguageSwitcher> languageSwitcherProvider,
            Provider<ScreenCaptureGuard> captureProvider,
            Provider<DataManagerHolder> dataManagerProvider,
            Provider<DrabeVexPresenter> presenterProvider
    ) {
        return new DrabeVexDetailMembersInjector(languageSwitcherProvider, captureProvider, dataManagerProvider, presenterProvider);
    }

    /**
     * A null activity is rejected before any provider is touched, so no presenter or other object
     * is built for nothing. The fields are set from another package, so they must be public on the
     * activity. Each field gets whatever its provider returns on this call, new or shared as its
     * binding decides.
     */
    @Override
    public void injectMembers(DrabeVexDetailActivity instance) {
        Objects.requireNonNull(instance, "Cannot inject members into a null reference");
        instance.locale = languageSwitcherProvider.get();
        instance.capture = captureProvider.get();
        instance.dataManagerUtils = dataManagerProvider.get();
        instance.presenter = presenterProvider.get();
    }
}
