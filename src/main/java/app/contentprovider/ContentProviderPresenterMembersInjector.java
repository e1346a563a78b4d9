package app.contentprovider;

import com.talsazo.hrd.util.DataManagerHolder;

/**
 * Despite the name, this targets LearningCenterFragment and sets only its dataManagerUtils field.
 */
public final class ContentProviderPresenterMembersInjector implements je.a_2<LearningCenterFragment> {
  private final tf.a_2<DataManagerHolder> presenterUtilProvider;

  public ContentProviderPresenterMembersInjector(tf.a_2<DataManagerHolder> presenterUtilProvider) {
    this.presenterUtilProvider = presenterUtilProvider;
  }

  public static je.a_2<LearningCenterFragment> create(tf.a_2<DataManagerHolder> presenterUtilProvider) {
    return new ContentProviderPresenterMembersInjector(presenterUtilProvider);
  }

  @Override
  public void f(LearningCenterFragment instance) {
    // A null target throws before the get() call, leaving nothing assigned.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.dataManagerUtils = presenterUtilProvider.get();
  }
}
