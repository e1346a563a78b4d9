package app.factory.approve;

import com.talsazo.hrd.ui.main.content.minor.approveflow.ApproveFlowActivity;
import com.talsazo.hrd.util.DataManagerHolder;
import com.talsazo.hrd.util.LanguageSwitcher;
import com.talsazo.hrd.util.ScreenCaptureGuard;

import java.util.Objects;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills five fields of ApproveFlowActivity. eventBusProvider supplies the LanguageSwitcher,
 * prefsProvider the ScreenCaptureGuard, and publicRequestPresenterProvider the PublicRequestPresenter.
 */
public final class ApproveFlowMembersInjector implements MembersInjector<ApproveFlowActivity> {
    private final Provider<LanguageSwitcher> eventBusProvider;
    private final Provider<ScreenCaptureGuard> prefsProvider;
    private final Provider<DataManagerHolder> userProvider;
    private final Provider<PublicRequestPresenter> publicRequestPresenterProvider;
    private final Provider<ApprovalResultAdapter> approvalResultAdapterProvider;

    public ApproveFlowMembersInjector(Provider<LanguageSwitcher> eventBusProvider,
                                      Provider<ScreenCaptureGuard> prefsProvider,
                                      Provider<DataManagerHolder> userProvider,
                                      Provider<PublicRequestPresenter> publicRequestPresenterProvider,
                                      Provider<ApprovalResultAdapter> approvalResultAdapterProvider) {
        this.eventBusProvider = eventBusProvider;
        this.prefsProvider = prefsProvider;
        this.userProvider = userProvider;
        this.publicRequestPresenterProvider = publicRequestPresenterProvider;
        this.approvalResultAdapterProvider = approvalResultAdapterProvider;
    }

    public static MembersInjector<ApproveFlowActivity> create(Provider<LanguageSwitcher> eventBusProvider,
                                                     Provider<ScreenCaptureGuard> prefsProvider,
                                                     Provider<DataManagerHolder> userProvider,
                                                     Provider<PublicRequestPresenter> publicRequestPresenterProvider,
                                                     Provider<ApprovalResultAdapter> approvalResultAdapterProvider) {
        return new ApproveFlowMembersInjector(eventBusProvider, prefsProvider, userProvider, publicRequestPresenterProvider, approvalResultAdapterProvider);
    }

    // Injects the provided dependencies into the instance's fields.
    @Override
    public void injectMembers(ApproveFlowActivity instance) {
        // A null activity fails here, before any provider is consulted.
        Objects.requireNonNull(instance, "Cannot inject members into a null reference");
        // Each provider is asked once per call, in this order. If a get() throws, the fields
        // assigned above it remain set.
        instance.locale = eventBusProvider.get();
        instance.capture = prefsProvider.get();
        instance.dataManagerUtils = userProvider.get();
        instance.presenter = publicRequestPresenterProvider.get();
        instance.adapter = approvalResultAdapterProvider.get();
    }
}
