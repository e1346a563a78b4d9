/*
 * Wraps a MembersInjector for ObsarenAdapter as a Dagger Factory. The adapter has a no-argument
 * constructor and can then fill any Provider<ObsarenAdapter>, such as the activity injector's
 * adapterProvider.
 */
package app.certificate;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Each get() builds a new ObsarenAdapter and runs the members injector on it.
 */
public final class ObsarenAdapterFactory implements Factory<ObsarenAdapter> {
    private final MembersInjector<ObsarenAdapter> membersInjector;

    public ObsarenAdapterFactory(MembersInjector<ObsarenAdapter> membersInjector) {
        this.membersInjector = membersInjector;
    }

    public static Factory<ObsarenAdapter> create(MembersInjector<ObsarenAdapter> membersInjector) {
        return new ObsarenAdapterFactory(membersInjector);
    }

    @Override
    public ObsarenAdapter get() {
        // The adapter is constructed first and injected second, so its constructor cannot rely on
        // injected fields.
        return MembersInjectors.injectMembers(membersInjector, new ObsarenAdapter());
    }
}
