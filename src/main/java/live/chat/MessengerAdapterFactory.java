/*
 * Supplies MessengerAdapter instances to the dependency graph. create only wraps a members
 * injector in a factory. Each get() then constructs a new adapter with the no-argument
 * constructor, runs that injector on it and returns the same object, so separate calls never share
 * an adapter.
 */
package live.chat;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Each get() builds a new MessengerAdapter and runs the members injector on it.
 */
public final class MessengerAdapterFactory implements Factory<MessengerAdapter> {
    private final MembersInjector<MessengerAdapter> membersInjector;

    public MessengerAdapterFactory(MembersInjector<MessengerAdapter> membersInjector) {
        this.membersInjector = membersInjector;
    }

    public static Factory<MessengerAdapter> create(MembersInjector<MessengerAdapter> membersInjector) {
        return new MessengerAdapterFactory(membersInjector);
    }

    @Override
    public MessengerAdapter get() {
        // MembersInjectors.injectMembers hands back the instance it was given, already filled in.
        return MembersInjectors.injectMembers(membersInjector, new MessengerAdapter());
    }
}
