/*
 * Gives MessageInstructorActivity a LanguageSwitcher, a ScreenCaptureGuard, a DataManagerHolder, a
 * MessengerPresenter and this package's InstructorAdapter. The providers are stored once. Every
 * injectMembers call asks each provider for one value and writes it directly into the matching
 * field, which must be public because the activity is declared in another package.
 */
package instructor.messenger;

import com.talsazo.hrd.ui.main.menu.notificationmessage.message.instructor.MessageInstructorActivity;
import com.talsazo.hrd.util.DataManagerHolder;
import com.talsazo.hrd.util.LanguageSwitcher;
import com.talsazo.hrd.util.ScreenCaptureGuard;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills the injected fields of MessageInstructorActivity, one get() per field on every call.
 */
public final class MessageInstructorActivityMembersInjector implements MembersInjector<MessageInstructorActivity> {
    private final Provider<LanguageSwitcher> localeProvider;
    private final Provider<ScreenCaptureGuard> captureProvider;
    private final Provider<DataManagerHolder> dataManagerUtilsProvider;
    /**
     * Read once per injection. This activity gets a MessengerPresenter, where MessageListActivity
     * gets an InstructorPresenter.
     */
    private final Provider<MessengerPresenter> presenterProvider;
    private final Provider<InstructorAdapter> adapterProvider;

    public MessageInstructorActivityMembersInjector(Provider<LanguageSwitcher> localeProvider, Provider<ScreenCaptureGuard> captureProvider, Provider<DataManagerHolder> dataManagerUtilsProvider, Provider<MessengerPresenter> presenterProvider, Provider<InstructorAdapter> adapterProvider) {
        this.localeProvider = localeProvider;
        this.captureProvider = captureProvider;
        this.dataManagerUtilsProvider = dataManagerUtilsProvider;
        this.presenterProvider = presenterProvider;
        this.adapterProvider = adapterProvider;
    }

    /**
     * Takes the providers in constructor order.
     */
    public static MembersInjector<MessageInstructorActivity> create(Provider<LanguageSwitcher> localeProvider, Provider<ScreenCaptureGuard> captureProvider, Provider<DataManagerHolder> dataManagerUtilsProvider, Provider<MessengerPresenter> presenterProvider, Provider<InstructorAdapter> adapterProvider) {
        return new MessageInstructorActivityMembersInjector(localeProvider, captureProvider, dataManagerUtilsProvider, presenterProvider, adapterProvider);
    }

    /**
     * Null is rejected before any provider runs. After that the five assignments happen in field
     * order, so a failing provider leaves the fields after it unchanged.
     */
    @Override
    public void injectMembers(MessageInstructorActivity instance) {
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
