package app.classes2;

import com.talsazo.hrd.ui.main.content.main.classes.detail.ClassesDetailActivity;
import com.talsazo.hrd.util.DataManagerHolder;
import com.talsazo.hrd.util.LanguageSwitcher;
import com.talsazo.hrd.util.ScreenCaptureGuard;

import java.util.Objects;

/**
 * Fills four fields of an already constructed ClassesDetailActivity; the activity does not build
 * them itself.
 */
public final class ClassesDetailMembersInjector implements je.a_2<ClassesDetailActivity> {
    private final tf.a_2<ScreenCaptureGuard> captureProvider;
    private final tf.a_2<DataManagerHolder> dataManagerUtilsProvider;
    private final tf.a_2<LanguageSwitcher> localeProvider;
    private final tf.a_2<ClassesPresenter> presenterProvider;

    public ClassesDetailMembersInjector(tf.a_2<LanguageSwitcher> locale, tf.a_2<ScreenCaptureGuard> capture, tf.a_2<DataManagerHolder> dataManagerUtils, tf.a_2<ClassesPresenter> presenter) {
        this.localeProvider = locale;
        this.captureProvider = capture;
        this.dataManagerUtilsProvider = dataManagerUtils;
        this.presenterProvider = presenter;
    }

    public static je.a_2<ClassesDetailActivity> create(tf.a_2<LanguageSwitcher> localeProvider, tf.a_2<ScreenCaptureGuard> captureProvider, tf.a_2<DataManagerHolder> dataManagerUtilsProvider, tf.a_2<ClassesPresenter> presenterProvider) {
        return new ClassesDetailMembersInjector(localeProvider, captureProvider, dataManagerUtilsProvider, presenterProvider);
    }

    @Override
    public void f(ClassesDetailActivity instance) {
        // A null instance fails here, before any provider is called.
        Objects.requireNonNull(instance, "Cannot inject members into a null reference");
        // Every injection calls get() on each provider, so the providers decide whether instances
        // are shared or new.
        instance.locale = this.localeProvider.get();
        instance.capture = this.captureProvider.get();
        instance.dataManagerUtils = this.dataManagerUtilsProvider.get();
        instance.presenter = this.presenterProvider.get();
    }
}
