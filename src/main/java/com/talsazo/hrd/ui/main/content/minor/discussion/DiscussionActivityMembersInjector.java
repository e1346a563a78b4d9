/*
 * Sets four fields of a DiscussionActivity created elsewhere: locale, capture, dataManagerUtils
 * and presenter. The providers are stored at construction and called only inside injectMembers,
 * once per field per call, in that order. DiscussionModelFactory in the same package builds
 * DiscussionPresenter objects, the type this injector places in presenter.
 */
package com.talsazo.hrd.ui.main.content.minor.discussion;

import com.talsazo.hrd.util.DataManagerHolder;
import com.talsazo.hrd.util.LanguageSwitcher;
import com.talsazo.hrd.util.ScreenCaptureGuard;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class DiscussionActivityMembersInjector implements MembersInjector<DiscussionActivity> {

    private final Provider<LanguageSwitcher> languageSwitcherProvider;
    private final Provider<ScreenCaptureGuard> screenCaptureGuardProvider;
    private final Provider<DataManagerHolder> dataManagerHolderProvider;
    private final Provider<DiscussionPresenter> discussionPresenterProvider;

    /**
     * Providers are kept as given, without null checks. A null one surfaces as an exception only
     * inside injectMembers.
     */
    public DiscussionActivityMembersInjector(Provider<LanguageSwitcher> languageSwitcherProvider,
                                             Provider<ScreenCaptureGuard> screenCaptureGuardProvider,
                                             Provider<DataManagerHolder> dataManagerHolderProvider,
                                             Provider<DiscussionPresenter> discussionPresenterProvider){
        this.languageSwitcherProvider = languageSwitcherProvider;
        this.screenCaptureGuardProvider = screenCaptureGuardProvider;
        this.dataManagerHolderProvider = dataManagerHolderProvider;
        this.discussionPresenterProvider = discussionPresenterProvider;
    }

    /**
     * Forwarding static factory. Like the constructor, it neither calls nor checks any provider.
     */
    public static MembersInjector<DiscussionActivity> create(Provider<LanguageSwitcher> languageSwitcherProvider,
                                                    Provider<ScreenCaptureGuard> screenCaptureGuardProvider,
                                                    Provider<DataManagerHolder> dataManagerHolderProvider,
                                                    Provider<DiscussionPresenter> discussionPresenterProvider) {
        return new DiscussionActivityMembersInjector(languageSwitcherProvider, screenCaptureGuardProvider, dataManagerHolderProvider, discussionPresenterProvider);
    }

    @Override
    public void injectMembers(DiscussionActivity instance) {
        // A null activity throws here, before any provider is asked for a value.
        if(instance == null)
            throw new NullPointerException("Cannot inject members into a null reference");
        // languageSwitcherProvider feeds locale and screenCaptureGuardProvider feeds capture, so provider names do not
        // mirror field names.
        instance.locale = languageSwitcherProvider.get();
        // Each assignment runs only if the previous provider returned normally. A throw from
        // screenCaptureGuardProvider leaves locale set and the other three fields unchanged.
        instance.capture = screenCaptureGuardProvider.get();
        instance.dataManagerUtils = dataManagerHolderProvider.get();
        instance.presenter = discussionPresenterProvider.get();
    }
}
