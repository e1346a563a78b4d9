/*
 * Factory for DiscussionPresenter, the type that DiscussionActivityMembersInjector assigns to the
 * activity's presenter field. The DataManager is passed through the constructor, and
 * membersInjector injects any remaining fields afterwards. MembersInjectors.injectMembers returns
 * the presenter it was given, and no instance is kept between calls.
 */
package com.talsazo.hrd.ui.main.content.minor.discussion;

import com.talsazo.hrd.data.DataManager;

import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class DiscussionModelFactory implements Factory<DiscussionPresenter> {

    private final MembersInjector<DiscussionPresenter> membersInjector;
    private final Provider<DataManager> dataManagerProvider;

    public DiscussionModelFactory(MembersInjector<DiscussionPresenter> membersInjector, Provider<DataManager> dataManagerProvider) {
        this.membersInjector = membersInjector;
        this.dataManagerProvider = dataManagerProvider;
    }

    public static Factory<DiscussionPresenter> create(MembersInjector<DiscussionPresenter> membersInjector, Provider<DataManager> dataManagerProvider) {
        return new DiscussionModelFactory(membersInjector, dataManagerProvider);
    }

    @Override
    public DiscussionPresenter get() {
        // Every get() asks dataManagerProvider once and wraps the result in a new
        // DiscussionPresenter. That presenter then goes with membersInjector to MembersInjectors.injectMembers.
        return MembersInjectors.injectMembers(membersInjector, new DiscussionPresenter(dataManagerProvider.get()));
    }
}
