/*
 * Gives a FormSummaryActivity a language switcher, capture guard, data manager holder,
 * RequestFormPresenter and ExpenseSummaryAdapter, each from its own Provider. The injector keeps
 * nothing but those providers. One instance from create serves every activity it is given and
 * fetches fresh values on each call.
 */
package app.injection.summary;

import com.talsazo.hrd.ui.main.content.main.publicrequest.form.summary.FormSummaryActivity;
import com.talsazo.hrd.util.DataManagerHolder;
import com.talsazo.hrd.util.LanguageSwitcher;

import java.util.Objects;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class FormSummaryMembersInjector implements MembersInjector<FormSummaryActivity> {

    private final Provider<LanguageSwitcher> languageSwitcherProvider;

    /**
     * ScreenCaptureGuard is written fully qualified here rather than imported. It is the same
     * com.talsazo.hrd.util type the other injectors take.
     */
    private final Provider<com.talsazo.hrd.util.ScreenCaptureGuard> captureProvider;

    private final Provider<DataManagerHolder> dataManagerProvider;

    private final Provider<RequestFormPresenter> presenterProvider;

    private final Provider<ExpenseSummaryAdapter> adapterProvider;

    public FormSummaryMembersInjector(
            Provider<LanguageSwitcher> languageSwitcherProvider,
            Provider<com.talsazo.hrd.util.ScreenCaptureGuard> captureProvider,
            Provider<DataManagerHolder> dataManagerProvider,
            Provider<RequestFormPresenter> presenterProvider,
            Provider<ExpenseSummaryAdapter> adapterProvider
    ) {
        this.languageSwitcherProvider = languageSwitcherProvider;
        this.captureProvider = captureProvider;
        this.dataManagerProvider = dataManagerProvider;
        this.presenterProvider = presenterProvider;
        this.adapterProvider = adapterProvider;
    }

    public static MembersInjector<FormSummaryActivity> create(
            Provider<LanguageSwitcher> languageSwitcherProvider,
            Provider<com.talsazo.hrd.util.ScreenCaptureGuard> captureProvider,
            Provider<DataManagerHolder> dataManagerProvider,
            Provider<RequestFormPresenter> presenterProvider,
            Provider<ExpenseSummaryAdapter> adapterProvider
    ) {
        return new FormSummaryMembersInjector(
                languageSwitcherProvider,
                captureProvider,
                dataManagerProvider,
                presenterProvider,
                adapterProvider
        );
    }

    /**
     * Fails fast with NullPointerException on a null activity before any provider runs. The fields
     * are set across packages, so they must be public. The presenter and adapter are fetched
     * separately, in that order, so nothing here connects the adapter to the presenter.
     */
    @Override
    public void injectMembers(FormSummaryActivity instance) {
        Objects.requireNonNull(instance, "Cannot inject members into a null reference");
        instance.locale = languageSwitcherProvider.get();
        instance.capture = captureProvider.get();
        instance.dataManagerUtils = dataManagerProvider.get();
        instance.presenter = presenterProvider.get();
        instance.adapter = adapterProvider.get();
    }
}
