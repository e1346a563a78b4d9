package com.talsazo.hrd.ui.main.content.main.obvilin.detail;

import com.talsazo.hrd.ui.main.content.minor.attachment.DownloadFileListener;
import com.talsazo.hrd.util.DataManagerHolder;
import com.talsazo.hrd.util.LanguageSwitcher;
import com.talsazo.hrd.util.ScreenCaptureGuard;

/**
 * Injects seven fields into ObviLinDetailActivity. The field named presenterFile holds a
 * DownloadFileListener, and the one named adapterUnEnroll holds a ObviLinDetailAdapter2.
 */
public final class ObviLinDetailActivityMembersInjector implements je.a_2<ObviLinDetailActivity> {
  private final tf.a_2<LanguageSwitcher> localeProvider;

  private final tf.a_2<ScreenCaptureGuard> captureProvider;

  private final tf.a_2<DataManagerHolder> dataManagerUtilsProvider;

  private final tf.a_2<ObviLinDetailPresenter> presenterProvider;

  private final tf.a_2<DownloadFileListener> presenterFileProvider;

  private final tf.a_2<ObviLinDetailAdapter2> adapterUnEnrollProvider;

  private final tf.a_2<c3.e_2> exoPlayerProvider;

  public ObviLinDetailActivityMembersInjector(
      tf.a_2<LanguageSwitcher> localeProvider,
      tf.a_2<ScreenCaptureGuard> captureProvider, 
      tf.a_2<DataManagerHolder> dataManagerUtilsProvider,
      tf.a_2<ObviLinDetailPresenter> presenterProvider,
      tf.a_2<DownloadFileListener> presenterFileProvider,
      tf.a_2<ObviLinDetailAdapter2> adapterUnEnrollProvider,
      tf.a_2<c3.e_2> exoPlayerProvider) {
    this.localeProvider = localeProvider;
    this.captureProvider = captureProvider;
    this.dataManagerUtilsProvider = dataManagerUtilsProvider;
    this.presenterProvider = presenterProvider;
    this.presenterFileProvider = presenterFileProvider;
    this.adapterUnEnrollProvider = adapterUnEnrollProvider;
    this.exoPlayerProvider = exoPlayerProvider;
  }

  /**
   * Parameters must stay in constructor order. All seven generic types differ, so a swapped pair
   * will not compile.
   */
  public static je.a_2<ObviLinDetailActivity> create(
      tf.a_2<LanguageSwitcher> localeProvider,
      tf.a_2<ScreenCaptureGuard> captureProvider, 
      tf.a_2<DataManagerHolder> dataManagerUtilsProvider,
      tf.a_2<ObviLinDetailPresenter> presenterProvider,
      tf.a_2<DownloadFileListener> presenterFileProvider,
      tf.a_2<ObviLinDetailAdapter2> adapterUnEnrollProvider,
      tf.a_2<c3.e_2> exoPlayerProvider) {
    return new ObviLinDetailActivityMembersInjector(localeProvider, captureProvider, dataManagerUtilsProvider, presenterProvider, presenterFileProvider, adapterUnEnrollProvider, exoPlayerProvider);
  }

  // Injects the provided dependencies into the activity's fields
  @Override
  public void f(ObviLinDetailActivity instance) {
    // Null is rejected before any provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each field gets one provider call per injection, in this order. A provider that throws
    // leaves the later fields unchanged and the earlier ones already set.
    instance.locale = localeProvider.get();
    instance.capture = captureProvider.get();
    instance.dataManagerUtils = dataManagerUtilsProvider.get();
    instance.presenter = presenterProvider.get();
    instance.presenterFile = presenterFileProvider.get();
    instance.adapterUnEnroll = adapterUnEnrollProvider.get();
    // exoPlayer is assigned last, so it is set only once all six preceding providers have
    // returned.
    instance.exoPlayer = exoPlayerProvider.get();
  }
}
