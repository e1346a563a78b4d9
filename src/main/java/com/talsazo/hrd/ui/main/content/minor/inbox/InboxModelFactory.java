/*
 * Factory for InboxPresenter, the type that InboxActivityMembersInjector stores in the activity's
 * presenter field. A DataManager from dataManagerProvider goes into the constructor, then
 * membersInjector fills any injected fields, and MembersInjectors.injectMembers returns that same
 * presenter. Every call yields a distinct presenter.
 */
package com.talsazo.hrd.ui.main.content.minor.inbox;

import com.talsazo.hrd.data.DataManager;

import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class InboxModelFactory implements Factory<InboxPresenter> {

    /**
     * Runs after the constructor, so injected fields are not yet set while the presenter's
     * constructor executes.
     */
    private final MembersInjector<InboxPresenter> membersInjector;
    private final Provider<DataManager> dataManagerProvider;

    public InboxModelFactory(MembersInjector<InboxPresenter> membersInjector, Provider<DataManager> dataManagerProvider) {
        this.membersInjector = membersInjector;
        this.dataManagerProvider = dataManagerProvider;
    }

    public static Factory<InboxPresenter> create(MembersInjector<InboxPresenter> membersInjector, Provider<DataManager> dataManagerProvider) {
        return new InboxModelFactory(membersInjector, dataManagerProvider);
    }

    @Override
    public InboxPresenter get() {
        // One dataManagerProvider.get() per call feeds a newly built InboxPresenter, which goes
        // with membersInjector to MembersInjectors.injectMembers.
        return MembersInjectors.injectMembers(membersInjector, new InboxPresenter(dataManagerProvider.get()));
    }
}
