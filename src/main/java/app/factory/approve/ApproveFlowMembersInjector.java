package app.factory.approve;

import com.talsazo.hrd.ui.main.content.minor.approveflow.ApproveFlowActivity;
import com.talsazo.hrd.util.DataManagerHolder;
import com.talsazo.hrd.util.LanguageSwitcher;
import com.talsazo.hrd.util.ScreenCaptureGuard;

import java.util.Objects;

/**
 * Fills five fields of ApproveFlowActivity. eventBusProvider supplies the LanguageSwitcher,
 * prefsProvider the ScreenCaptureGuard, and sessionProvider the PublicRequestPresenter.
 */
public final class ApproveFlowMembersInjector implements je.a_2<ApproveFlowActivity> {
    private final tf.a_2<LanguageSwitcher> eventBusProvider;
    private final tf.a_2<ScreenCaptureGuard> prefsProvider;
    private final tf.a_2<DataManagerHolder> userProvider;
    private final tf.a_2<PublicRequestPresenter> sessionProvider;
    private final tf.a_2<ApprovalResultAdapter> approveModelProvider;

    public ApproveFlowMembersInjector(tf.a_2<LanguageSwitcher> eventBusProvider,
                                      tf.a_2<ScreenCaptureGuard> prefsProvider,
                                      tf.a_2<DataManagerHolder> userProvider,
                                      tf.a_2<PublicRequestPresenter> sessionProvider,
                                      tf.a_2<ApprovalResultAdapter> approveModelProvider) {
        this.eventBusProvider = eventBusProvider;
        this.prefsProvider = prefsProvider;
        this.userProvider = userProvider;
        this.sessionProvider = sessionProvider;
        this.approveModelProvider = approveModelProvider;
    }

    public static je.a_2<ApproveFlowActivity> create(tf.a_2<LanguageSwitcher> eventBusProvider,
                                                     tf.a_2<ScreenCaptureGuard> prefsProvider,
                                                     tf.a_2<DataManagerHolder> userProvider,
                                                     tf.a_2<PublicRequestPresenter> sessionProvider,
                                                     tf.a_2<ApprovalResultAdapter> approveModelProvider) {
        return new ApproveFlowMembersInjector(eventBusProvider, prefsProvider, userProvider, sessionProvider, approveModelProvider);
    }

    // Injects the provided dependencies into the instance's fields.
    @Override
    public void f(ApproveFlowActivity instance) {
        // A null activity fails here, before any provider is consulted.
        Objects.requireNonNull(instance, "Cannot inject members into a null reference");
        // Each provider is asked once per call, in this order. If a get() throws, the fields
        // assigned above it remain set.
        instance.locale = eventBusProvider.get();
        instance.capture = prefsProvider.get();
        instance.dataManagerUtils = userProvider.get();
        instance.presenter = sessionProvider.get();
        instance.adapter = approveModelProvider.get();
    }
}
