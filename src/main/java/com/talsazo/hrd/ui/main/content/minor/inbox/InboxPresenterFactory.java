/*
 * Factory for InboxAdapter, the type that InboxActivityMembersInjector stores in the adapter
 * field. Each adapter comes from the no-argument constructor, so any dependencies arrive only
 * through membersInjector afterwards, and no adapter is reused across calls.
 */
package com.talsazo.hrd.ui.main.content.minor.inbox;

import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.MembersInjector;

public final class InboxPresenterFactory implements Factory<InboxAdapter> {
    private final MembersInjector<InboxAdapter> membersInjector;

    public InboxPresenterFactory(MembersInjector<InboxAdapter> membersInjector) {
        this.membersInjector = membersInjector;
    }

    public static Factory<InboxAdapter> create(MembersInjector<InboxAdapter> membersInjector) {
        return new InboxPresenterFactory(membersInjector);
    }

    @Override
    public InboxAdapter get() {
        // Each call constructs a new InboxAdapter and returns what MembersInjectors.injectMembers yields for it and
        // membersInjector.
        return MembersInjectors.injectMembers(membersInjector, new InboxAdapter());
    }
}
