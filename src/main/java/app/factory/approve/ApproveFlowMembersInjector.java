/*
 * Injects five dependencies into an ApproveFlowActivity that already exists. Each injectMembers
 * call asks every provider for a value once, in declaration order, and assigns it directly to the
 * matching activity field, so those fields must be non-private and reachable from this package.
 * The injector keeps only the providers passed to its constructor, so a single instance can be
 * reused for many activities.
 */
package app.factory.approve;

import com.talsazo.hrd.ui.main.content.minor.approveflow.ApproveFlowActivity;
import com.talsazo.hrd.util.DataManagerHolder;
import com.talsazo.hrd.util.LanguageSwitcher;
import com.talsazo.hrd.util.ScreenCaptureGuard;

import java.util.Objects;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills five fields of ApproveFlowActivity. languageSwitcherProvider supplies the LanguageSwitcher,
 * screenCaptureGuardProvider the ScreenCaptureGuard, and publicRequestPresenterProvider the PublicRequestPresenter.
 */
public final class ApproveFlowMembersInjector implements MembersInjector<ApproveFlowActivity> {
    private final Provider<LanguageSwitcher> languageSwitcherProvider;
    private final Provider<ScreenCaptureGuard> screenCaptureGuardProvider;
    private final Provider<DataManagerHolder> dataManagerHolderProvider;
    private final Provider<PublicRequestPresenter> publicRequestPresenterProvider;
    /**
     * Supplies the ApprovalResultAdapter that injectMembers stores in adapter.
     */
    private final Provider<ApprovalResultAdapter> approvalResultAdapterProvider;

    public ApproveFlowMembersInjector(Provider<LanguageSwitcher> languageSwitcherProvider,
                                      Provider<ScreenCaptureGuard> screenCaptureGuardProvider,
                                      Provider<DataManagerHolder> dataManagerHolderProvider,
                                      Provider<PublicRequestPresenter> publicRequestPresenterProvider,
                                      Provider<ApprovalResultAdapter> approvalResultAdapterProvider) {
        this.languageSwitcherProvider = languageSwitcherProvider;
        this.screenCaptureGuardProvider = screenCaptureGuardProvider;
        this.dataManagerHolderProvider = dataManagerHolderProvider;
        this.publicRequestPresenterProvider = publicRequestPresenterProvider;
        this.approvalResultAdapterProvider = approvalResultAdapterProvider;
    }

    public static MembersInjector<ApproveFlowActivity> create(Provider<LanguageSwitcher> languageSwitcherProvider,
                                                     Provider<ScreenCaptureGuard> screenCaptureGuardProvider,
                                                     Provider<DataManagerHolder> dataManagerHolderProvider,
                                                     Provider<PublicRequestPresenter> publicRequestPresenterProvider,
                                                     Provider<ApprovalResultAdapter> approvalResultAdapterProvider) {
        return new ApproveFlowMembersInjector(languageSwitcherProvider, screenCaptureGuardProvider, dataManagerHolderProvider, publicRequestPresenterProvider, approvalResultAdapterProvider);
    }

    // Injects the provided dependencies into the instance's fields.
    @Override
    public void injectMembers(ApproveFlowActivity instance) {
        // A null activity throws NullPointerException here, before any provider runs.
        Objects.requireNonNull(instance, "Cannot inject members into a null reference");
        // The LanguageSwitcher is stored in locale. Below, the ScreenCaptureGuard goes into
        // capture and the DataManagerHolder into dataManagerUtils.
        instance.locale = languageSwitcherProvider.get();
        instance.capture = screenCaptureGuardProvider.get();
        instance.dataManagerUtils = dataManagerHolderProvider.get();
        // The PublicRequestPresenter and the adapter are set last; if an earlier provider throws,
        // both keep their previous values, because nothing here catches the error or rolls back.
        instance.presenter = publicRequestPresenterProvider.get();
        instance.adapter = approvalResultAdapterProvider.get();
    }
}
