/*
 * Dagger factory that builds a new DownloadFileListener on each get call. It takes a DataManager
 * from the provider, passes it to the constructor, then runs the members injector on the new
 * listener before returning it. create is the static entry point that wires the two dependencies.
 */
package app.download;

import com.talsazo.hrd.data.DataManager;
import com.talsazo.hrd.ui.main.content.minor.attachment.download.DownloadFileListener;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class DownloadFileListenerProvider implements Factory<DownloadFileListener> {

    private final Provider<DataManager> dataManagerProvider;
    private final MembersInjector<DownloadFileListener> membersInjector;


    public DownloadFileListenerProvider(MembersInjector<DownloadFileListener> membersInjector, Provider<DataManager> dataManagerProvider) {
        this.membersInjector = membersInjector;
        this.dataManagerProvider = dataManagerProvider;
    }

    public static Factory<DownloadFileListener> create(MembersInjector<DownloadFileListener> membersInjector, Provider<DataManager> dataManagerProvider) {
        return new DownloadFileListenerProvider(membersInjector, dataManagerProvider);
    }

    @Override
    public DownloadFileListener get() {
        // Constructor injection comes first and field injection second, so fields are set on a
        // fully built listener; whether listeners share one DataManager depends on what the
        // provider returns.
        return MembersInjectors.injectMembers(this.membersInjector, new DownloadFileListener(this.dataManagerProvider.get()));
    }
}
