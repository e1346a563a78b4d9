/*
 * Hands a LiveChatFragment its DataManagerHolder, a MessengerPresenter and a MessengerAdapter. The
 * presenter and adapter types resolve in live.chat, since neither is imported. Each injectMembers
 * call reads each provider once and assigns the values directly to the fragment's fields.
 */
package live.chat;

import com.talsazo.hrd.util.DataManagerHolder;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills the injected fields of LiveChatFragment, one get() per field on every call.
 */
public final class LiveChatFragmentMembersInjector implements MembersInjector<LiveChatFragment> {
    private final Provider<DataManagerHolder> dataManagerUtilsProvider;
    private final Provider<MessengerPresenter> presenterProvider;
    private final Provider<MessengerAdapter> adapterProvider;

    public LiveChatFragmentMembersInjector(Provider<DataManagerHolder> dataManagerUtilsProvider, Provider<MessengerPresenter> presenterProvider, Provider<MessengerAdapter> adapterProvider) {
        this.dataManagerUtilsProvider = dataManagerUtilsProvider;
        this.presenterProvider = presenterProvider;
        this.adapterProvider = adapterProvider;
    }

    /**
     * Static shortcut that takes the providers in constructor order.
     */
    public static MembersInjector<LiveChatFragment> create(Provider<DataManagerHolder> dataManagerUtilsProvider, Provider<MessengerPresenter> presenterProvider, Provider<MessengerAdapter> adapterProvider) {
        return new LiveChatFragmentMembersInjector(dataManagerUtilsProvider, presenterProvider, adapterProvider);
    }

    /**
     * A null fragment throws before any provider is used. The writes then follow field order, so a
     * provider that throws leaves the remaining fields untouched.
     */
    @Override
    public void injectMembers(LiveChatFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.dataManagerUtils = dataManagerUtilsProvider.get();
        instance.presenter = presenterProvider.get();
        instance.adapter = adapterProvider.get();
    }
}
