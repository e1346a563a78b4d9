/*
 * Writes the language switcher, screen capture guard, data manager holder, SolvoFen presenter and
 * SolvoFen adapter into a SolvoFenActivity, each taken from a provider fixed at construction.
 * create only wraps the constructor. injectMembers runs against an activity that already exists
 * and asks every provider once per call, in declaration order. A provider that creates objects
 * therefore gives each activity its own copy.
 */
package app.inject.solvofen;

import com.talsazo.hrd.ui.main.content.main.solvofen.detail.SolvoFenActivity;
import com.talsazo.hrd.util.DataManagerHolder;
import com.talsazo.hrd.util.LanguageSwitcher;
import com.talsazo.hrd.util.ScreenCaptureGuard;

import java.util.Objects;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class SolvoFenMembersInjector implements MembersInjector<SolvoFenActivity> {
    private final Provider<LanguageSwitcher> languageSwitcherProvider;
    private final Provider<ScreenCaptureGuard> screenCaptureGuardProvider;
    private final Provider<DataManagerHolder> dataManagerHolderProvider;
    private final Provider<SolvoFenPresenter> presenterProvider;
    private final Provider<SolvoFenAdapter> adapterProvider;

    /**
     * Providers are stored as given and not checked. A null one fails only when injectMembers
     * reaches it, after the earlier fields are already set.
     */
    public SolvoFenMembersInjector(Provider<LanguageSwitcher> languageSwitcherProvider, Provider<ScreenCaptureGuard> screenCaptureGuardProvider, Provider<DataManagerHolder> dataManagerHolderProvider, Provider<SolvoFenPresenter> presenterProvider, Provider<SolvoFenAdapter> adapterProvider) {
        this.languageSwitcherProvider = languageSwitcherProvider;
        this.screenCaptureGuardProvider = screenCaptureGuardProvider;
        this.dataManagerHolderProvider = dataManagerHolderProvider;
        this.presenterProvider = presenterProvider;
        this.adapterProvider = adapterProvider;
    }

    @Override
    public void injectMembers(SolvoFenActivity instance) {
        // A null activity is rejected with NullPointerException before any field is written.
        Objects.requireNonNull(instance, "Cannot inject members into a null reference");
        // SolvoFenActivity is in another package, so these fields must be public for the
        // direct assignment to compile.
        instance.locale = this.languageSwitcherProvider.get();
        instance.capture = this.screenCaptureGuardProvider.get();
        instance.dataManagerUtils = this.dataManagerHolderProvider.get();
        instance.presenter = this.presenterProvider.get();
        instance.adapter = this.adapterProvider.get();
    }

    public static MembersInjector<SolvoFenActivity> create(Provider<LanguageSwitcher> languageSwitcherProvider, Provider<ScreenCaptureGuard> screenCaptureGuardProvider, Provider<DataManagerHolder> dataManagerHolderProvider, Provider<SolvoFenPresenter> presenterProvider, Provider<SolvoFenAdapter> adapterProvider) {
        return new SolvoFenMembersInjector(languageSwitcherProvider, screenCaptureGuardProvider, dataManagerHolderProvider, presenterProvider, adapterProvider);
    }
}
