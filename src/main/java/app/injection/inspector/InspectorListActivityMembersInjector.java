package app.injection.inspector;

import com.talsazo.hrd.ui.main.content.main.activity.inspector.InspectorListActivity;
import com.talsazo.hrd.util.DataManagerHolder;
import com.talsazo.hrd.util.LanguageSwitcher;
import com.talsazo.hrd.util.ScreenCaptureGuard;

/**
 * Assigns five fields on an InspectorListActivity, one value per field, each taken from the
 * matching constructor argument.
 */
public final class InspectorListActivityMembersInjector implements je.a_2<InspectorListActivity> {
  private final tf.a_2<LanguageSwitcher> localeProvider;

  private final tf.a_2<ScreenCaptureGuard> captureProvider;

  private final tf.a_2<DataManagerHolder> dataManagerUtilsProvider;

  private final tf.a_2<InstructorChecklistPresenter> presenterProvider;

  private final tf.a_2<InstructorAdapter> adapterProvider;

  public InspectorListActivityMembersInjector(tf.a_2<LanguageSwitcher> localeProvider, tf.a_2<ScreenCaptureGuard> captureProvider, tf.a_2<DataManagerHolder> dataManagerUtilsProvider, tf.a_2<InstructorChecklistPresenter> presenterProvider, tf.a_2<InstructorAdapter> adapterProvider) {
    this.localeProvider = localeProvider;
    this.captureProvider = captureProvider;
    this.dataManagerUtilsProvider = dataManagerUtilsProvider;
    this.presenterProvider = presenterProvider;
    this.adapterProvider = adapterProvider;
  }

  public static je.a_2<InspectorListActivity> create(tf.a_2<LanguageSwitcher> localeProvider, tf.a_2<ScreenCaptureGuard> captureProvider, tf.a_2<DataManagerHolder> dataManagerUtilsProvider, tf.a_2<InstructorChecklistPresenter> presenterProvider, tf.a_2<InstructorAdapter> adapterProvider) {
    return new InspectorListActivityMembersInjector(localeProvider, captureProvider, dataManagerUtilsProvider, presenterProvider, adapterProvider);
  }

  @Override
  public void f(InspectorListActivity instance) {
    // The null check runs before any get() call, so a null target leaves every field unread.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The five fields are read in this order. If one get() throws, the fields before it keep their
    // new values and the rest keep their old ones.
    instance.locale = localeProvider.get();
    instance.capture = captureProvider.get();
    instance.dataManagerUtils = dataManagerUtilsProvider.get();
    instance.presenter = presenterProvider.get();
    instance.adapter = adapterProvider.get();
  }
}
