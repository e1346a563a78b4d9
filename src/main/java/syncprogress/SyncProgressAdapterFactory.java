package syncprogress;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Each get() builds a new SyncProgressAdapter and runs the members injector on it.
 */
public final class SyncProgressAdapterFactory implements Factory<SyncProgressAdapter> {
    private final MembersInjector<SyncProgressAdapter> membersInjector;

    public SyncProgressAdapterFactory(MembersInjector<SyncProgressAdapter> membersInjector) {
        this.membersInjector = membersInjector;
    }

    public static Factory<SyncProgressAdapter> create(MembersInjector<SyncProgressAdapter> membersInjector) {
        return new SyncProgressAdapterFactory(membersInjector);
    }

    @Override
    public SyncProgressAdapter get() {
        return MembersInjectors.injectMembers(membersInjector, new SyncProgressAdapter());
    }
}
