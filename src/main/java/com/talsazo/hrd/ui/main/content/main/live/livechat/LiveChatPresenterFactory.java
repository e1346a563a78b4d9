/*
 * Produces a LiveChatAdapter on every get call: it constructs one with no arguments, applies the
 * stored members injector, and returns it.
 */
package com.talsazo.hrd.ui.main.content.main.live.livechat;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class LiveChatPresenterFactory implements Factory<LiveChatAdapter> {
    private final MembersInjector<LiveChatAdapter> membersInjector;

    public LiveChatPresenterFactory(MembersInjector<LiveChatAdapter> membersInjector) {
        this.membersInjector = membersInjector;
    }

    public static Factory<LiveChatAdapter> create(MembersInjector<LiveChatAdapter> membersInjector) {
        return new LiveChatPresenterFactory(membersInjector);
    }

    @Override
    public LiveChatAdapter get() {
        // The adapter returned is the same object the injector just filled.
        return MembersInjectors.injectMembers(membersInjector, new LiveChatAdapter());
    }
}
