package com.talsazo.hrd.ui.main.content.minor.discussion;

import com.talsazo.hrd.util.DataManagerHolder;
import com.talsazo.hrd.util.LanguageSwitcher;
import com.talsazo.hrd.util.ScreenCaptureGuard;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills four DiscussionActivity fields: locale, capture, dataManagerUtils and presenter, each from
 * its own provider.
 */
public final class DiscussionActivityMembersInjector implements MembersInjector<DiscussionActivity> {

    private final Provider<LanguageSwitcher> utilProvider;
    private final Provider<ScreenCaptureGuard> helperProvider;
    private final Provider<DataManagerHolder> userUtilProvider;
    private final Provider<DiscussionPresenter> discussionPresenterProvider;

    /**
     * Providers are kept as given, without null checks. A null one surfaces as an exception only
     * inside injectMembers.
     */
    public DiscussionActivityMembersInjector(Provider<LanguageSwitcher> utilProvider,
                                             Provider<ScreenCaptureGuard> helperProvider,
                                             Provider<DataManagerHolder> userUtilProvider,
                                             Provider<DiscussionPresenter> discussionPresenterProvider){
        this.utilProvider = utilProvider;
        this.helperProvider = helperProvider;
        this.userUtilProvider = userUtilProvider;
        this.discussionPresenterProvider = discussionPresenterProvider;
    }

    public static MembersInjector<DiscussionActivity> create(Provider<LanguageSwitcher> utilProvider,
                                                    Provider<ScreenCaptureGuard> helperProvider,
                                                    Provider<DataManagerHolder> userUtilProvider,
                                                    Provider<DiscussionPresenter> discussionPresenterProvider) {
        return new DiscussionActivityMembersInjector(utilProvider, helperProvider, userUtilProvider, discussionPresenterProvider);
    }

    @Override
    public void injectMembers(DiscussionActivity instance) {
        // A null activity is rejected before any provider runs.
        if(instance == null)
            throw new NullPointerException("Cannot inject members into a null reference");
        // utilProvider feeds locale and helperProvider feeds capture, so provider names do not
        // mirror field names.
        instance.locale = utilProvider.get();
        instance.capture = helperProvider.get();
        instance.dataManagerUtils = userUtilProvider.get();
        instance.presenter = discussionPresenterProvider.get();
    }
}
