/*
 * Gives an InstructorListActivity its language switcher, capture guard, data manager holder,
 * ExperiencePresenter and InstructorListAdapter, each taken from its own Provider. Only the
 * providers are stored. One injector built through create can therefore serve any number of
 * activities, and every injection asks each provider anew.
 */
package app.injection.instructor3;

import com.talsazo.hrd.ui.main.content.minor.information.viewholder.instructor.list.InstructorListActivity;
import com.talsazo.hrd.ui.main.instructor.list.InstructorListAdapter;
import com.talsazo.hrd.util.DataManagerHolder;
import com.talsazo.hrd.util.LanguageSwitcher;
import com.talsazo.hrd.util.ScreenCaptureGuard;

import java.util.Objects;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class InstructorListMembersInjector implements MembersInjector<InstructorListActivity> {

    private final Provider<LanguageSwitcher> languageSwitcherProvider;

    private final Provider<ScreenCaptureGuard> captureProvider;

    private final Provider<DataManagerHolder> dataManagerProvider;

    private final Provider<ExperiencePresenter> presenterProvider;

    private final Provider<InstructorListAdapter> adapterProvider;

    /**
     * Arguments follow the same order as create. The five provider types all differ, so a swapped
     * argument fails to compile rather than wiring the wrong object.
     */
    public InstructorListMembersInjector(
            Provider<LanguageSwitcher> languageSwitcherProvider,
            Provider<ScreenCaptureGuard> captureProvider,
            Provider<DataManagerHolder> dataManagerProvider,
            Provider<ExperiencePresenter> presenterProvider,
            Provider<InstructorListAdapter> adapterProvider
    ) {
        this.languageSwitcherProvider = languageSwitcherProvider;
        this.captureProvider = captureProvider;
        this.dataManagerProvider = dataManagerProvider;
        this.presenterProvider = presenterProvider;
        this.adapterProvider = adapterProvider;
    }

    public static MembersInjector<InstructorListActivity> create(
            Provider<LanguageSwitcher> languageSwitcherProvider,
            Provider<ScreenCaptureGuard> captureProvider,
            Provider<DataManagerHolder> dataManagerProvider,
            Provider<ExperiencePresenter> presenterProvider,
            Provider<InstructorListAdapter> adapterProvider
    ) {
        return new InstructorListMembersInjector(languageSwitcherProvider, captureProvider, dataManagerProvider, presenterProvider, adapterProvider);
    }

    /**
     * Throws NullPointerException on a null activity before any provider runs. The five
     * assignments reach into a class in another package, so those fields must be public. The
     * presenter and adapter are fetched independently, so nothing here links the adapter to the
     * presenter.
     */
    @Override
    public void injectMembers(InstructorListActivity instance) {
        Objects.requireNonNull(instance, "Cannot inject members into a null reference");
        instance.locale = languageSwitcherProvider.get();
        instance.capture = captureProvider.get();
        instance.dataManagerUtils = dataManagerProvider.get();
        instance.presenter = presenterProvider.get();
        instance.adapter = adapterProvider.get();
    }
}
