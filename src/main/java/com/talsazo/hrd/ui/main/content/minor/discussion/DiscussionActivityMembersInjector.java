package com.talsazo.hrd.ui.main.content.minor.discussion;

import com.talsazo.hrd.util.DataManagerHolder;
import com.talsazo.hrd.util.LanguageSwitcher;
import com.talsazo.hrd.util.ScreenCaptureGuard;

/**
 * Fills four DiscussionActivity fields: locale, capture, dataManagerUtils and presenter, each from
 * its own provider.
 */
public final class DiscussionActivityMembersInjector implements je.a_2<DiscussionActivity> {

    private final tf.a_2<LanguageSwitcher> utilProvider;
    private final tf.a_2<ScreenCaptureGuard> helperProvider;
    private final tf.a_2<DataManagerHolder> userUtilProvider;
    private final tf.a_2<DiscussionPresenter> modelProvider;

    /**
     * Providers are kept as given, without null checks. A null one surfaces as an exception only
     * inside f.
     */
    public DiscussionActivityMembersInjector(tf.a_2<LanguageSwitcher> utilProvider,
                                             tf.a_2<ScreenCaptureGuard> helperProvider,
                                             tf.a_2<DataManagerHolder> userUtilProvider,
                                             tf.a_2<DiscussionPresenter> modelProvider){
        this.utilProvider = utilProvider;
        this.helperProvider = helperProvider;
        this.userUtilProvider = userUtilProvider;
        this.modelProvider = modelProvider;
    }

    public static je.a_2<DiscussionActivity> create(tf.a_2<LanguageSwitcher> utilProvider,
                                                    tf.a_2<ScreenCaptureGuard> helperProvider,
                                                    tf.a_2<DataManagerHolder> userUtilProvider,
                                                    tf.a_2<DiscussionPresenter> modelProvider) {
        return new DiscussionActivityMembersInjector(utilProvider, helperProvider, userUtilProvider, modelProvider);
    }

    @Override
    public void f(DiscussionActivity instance) {
        // A null activity is rejected before any provider runs.
        if(instance == null)
            throw new NullPointerException("Cannot inject members into a null reference");
        // utilProvider feeds locale and helperProvider feeds capture, so provider names do not
        // mirror field names.
        instance.locale = utilProvider.get();
        instance.capture = helperProvider.get();
        instance.dataManagerUtils = userUtilProvider.get();
        instance.presenter = modelProvider.get();
    }
}
