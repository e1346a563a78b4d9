package com.talsazo.hrd.ui.main.content.minor.inbox;

import com.talsazo.hrd.util.DataManagerHolder;
import com.talsazo.hrd.util.LanguageSwitcher;
import com.talsazo.hrd.util.ScreenCaptureGuard;

/**
 * Fills five InboxActivity fields. Each f call asks every provider exactly once, in the order
 * locale, capture, dataManagerUtils, presenter, adapter.
 */
public final class InboxActivityMembersInjector implements je.a_2<InboxActivity> {
    private final tf.a_2<LanguageSwitcher> utilProvider;
    private final tf.a_2<ScreenCaptureGuard> helperProvider;
    private final tf.a_2<DataManagerHolder> userUtilProvider;
    private final tf.a_2<InboxPresenter> modelProvider;
    private final tf.a_2<InboxAdapter> presenterProvider;

    /**
     * The constructor and create store providers unchecked, so a null one only fails inside f.
     */
    public InboxActivityMembersInjector(tf.a_2<LanguageSwitcher> utilProvider,
                                        tf.a_2<ScreenCaptureGuard> helperProvider,
                                        tf.a_2<DataManagerHolder> userUtilProvider,
                                        tf.a_2<InboxPresenter> modelProvider,
                                        tf.a_2<InboxAdapter> presenterProvider){
        this.utilProvider = utilProvider;
        this.helperProvider = helperProvider;
        this.userUtilProvider = userUtilProvider;
        this.modelProvider = modelProvider;
        this.presenterProvider = presenterProvider;
    }

    public static je.a_2<InboxActivity> create(tf.a_2<LanguageSwitcher> utilProvider,
                                               tf.a_2<ScreenCaptureGuard> helperProvider,
                                               tf.a_2<DataManagerHolder> userUtilProvider,
                                               tf.a_2<InboxPresenter> modelProvider,
                                               tf.a_2<InboxAdapter> presenterProvider) {
        return new InboxActivityMembersInjector(utilProvider, helperProvider, userUtilProvider, modelProvider, presenterProvider);
    }

    @Override
    public void f(InboxActivity instance) {
        // The null check comes first, so a rejected call leaves the providers unasked and the
        // activity untouched.
        if (instance == null)
            throw new NullPointerException("Cannot inject members into a null reference");

        instance.locale = utilProvider.get();
        instance.capture = helperProvider.get();
        instance.dataManagerUtils = userUtilProvider.get();
        instance.presenter = modelProvider.get();
        // presenterProvider supplies the InboxAdapter, while modelProvider supplies the
        // InboxPresenter.
        instance.adapter = presenterProvider.get();
    }
}
