/*
 * Gives MessageListActivity five injected values: a LanguageSwitcher, a ScreenCaptureGuard, a
 * DataManagerHolder, and an InstructorPresenter and InstructorAdapter from instructor.list. Each
 * injectMembers call reads each provider once and assigns the result straight to the matching
 * field. Those fields must be public, because the activity sits in another package.
 */
package instructor.list;

import com.talsazo.hrd.ui.main.menu.notificationmessage.message.list.MessageListActivity;
import com.talsazo.hrd.util.DataManagerHolder;
import com.talsazo.hrd.util.LanguageSwitcher;
import com.talsazo.hrd.util.ScreenCaptureGuard;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills the injected fields of MessageListActivity, one get() per field on every call.
 */
public final class MessageListActivityMembersInjector implements MembersInjector<MessageListActivity> {
    private final Provider<LanguageSwitcher> localeProvider;
    private final Provider<ScreenCaptureGuard> captureProvider;
    private final Provider<DataManagerHolder> dataManagerUtilsProvider;
    /**
     * The presenter and the adapter come from separate providers, so nothing in this injector ties
     * one to the other.
     */
    private final Provider<InstructorPresenter> presenterProvider;
    /**
     * Read once per injection, like the other four providers.
     */
    private final Provider<InstructorAdapter> adapterProvider;

    public MessageListActivityMembersInjector(Provider<LanguageSwitcher> localeProvider, Provider<ScreenCaptureGuard> captureProvider, Provider<DataManagerHolder> dataManagerUtilsProvider, Provider<InstructorPresenter> presenterProvider, Provider<InstructorAdapter> adapterProvider) {
        this.localeProvider = localeProvider;
        this.captureProvider = captureProvider;
        this.dataManagerUtilsProvider = dataManagerUtilsProvider;
        this.presenterProvider = presenterProvider;
        this.adapterProvider = adapterProvider;
    }

    public static MembersInjector<MessageListActivity> create(Provider<LanguageSwitcher> localeProvider, Provider<ScreenCaptureGuard> captureProvider, Provider<DataManagerHolder> dataManagerUtilsProvider, Provider<InstructorPresenter> presenterProvider, Provider<InstructorAdapter> adapterProvider) {
        return new MessageListActivityMembersInjector(localeProvider, captureProvider, dataManagerUtilsProvider, presenterProvider, adapterProvider);
    }

    /**
     * Rejects a null activity before any provider is used. The five writes then go in field order,
     * so a provider that throws leaves the later fields as they were.
     */
    @Override
    public void injectMembers(MessageListActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.locale = localeProvider.get();
        instance.capture = captureProvider.get();
        instance.dataManagerUtils = dataManagerUtilsProvider.get();
        instance.presenter = presenterProvider.get();
        instance.adapter = adapterProvider.get();
    }
}
