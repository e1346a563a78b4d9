/*
 * Populates ObviLinDetailActivity from seven providers that are stored on construction and read
 * only when injectMembers() runs. The constructor and create() take the providers in one
 * positional order, and the assignments reuse that order, so a new field needs a new provider in
 * all three places. Every call reads each provider once and writes straight to the activity's
 * non-private fields, and a second call replaces every value.
 */
package com.talsazo.hrd.ui.main.content.main.obvilin.detail;

import com.talsazo.hrd.ui.main.content.minor.attachment.DownloadFileListener;
import com.talsazo.hrd.util.DataManagerHolder;
import com.talsazo.hrd.util.LanguageSwitcher;
import com.talsazo.hrd.util.ScreenCaptureGuard;
import app.milevik.adapter.PlayerController;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Injects seven fields into ObviLinDetailActivity. The field named presenterFile holds a
 * DownloadFileListener, and the one named adapterUnEnroll holds a ObviLinDetailAdapter2.
 */
public final class ObviLinDetailActivityMembersInjector implements MembersInjector<ObviLinDetailActivity> {
  private final Provider<LanguageSwitcher> localeProvider;

  private final Provider<ScreenCaptureGuard> captureProvider;

  private final Provider<DataManagerHolder> dataManagerUtilsProvider;

  /**
   * Typed ObviLinDetailPresenter, the constructor-built presenter that ObviLinRepositoryFactory
   * yields, not the ObviLinDetailPresenter2 used by the article screen.
   */
  private final Provider<ObviLinDetailPresenter> presenterProvider;

  private final Provider<DownloadFileListener> downloadFileListenerProvider;

  /**
   * ObviLinDetailPresenterFactory yields this ObviLinDetailAdapter2 type.
   */
  private final Provider<ObviLinDetailAdapter2> adapterUnEnrollProvider;

  private final Provider<PlayerController> exoPlayerProvider;

  public ObviLinDetailActivityMembersInjector(
      Provider<LanguageSwitcher> localeProvider,
      Provider<ScreenCaptureGuard> captureProvider, 
      Provider<DataManagerHolder> dataManagerUtilsProvider,
      Provider<ObviLinDetailPresenter> presenterProvider,
      Provider<DownloadFileListener> downloadFileListenerProvider,
      Provider<ObviLinDetailAdapter2> adapterUnEnrollProvider,
      Provider<PlayerController> exoPlayerProvider) {
    this.localeProvider = localeProvider;
    this.captureProvider = captureProvider;
    this.dataManagerUtilsProvider = dataManagerUtilsProvider;
    this.presenterProvider = presenterProvider;
    this.downloadFileListenerProvider = downloadFileListenerProvider;
    this.adapterUnEnrollProvider = adapterUnEnrollProvider;
    this.exoPlayerProvider = exoPlayerProvider;
  }

  public static MembersInjector<ObviLinDetailActivity> create(
      Provider<LanguageSwitcher> localeProvider,
      Provider<ScreenCaptureGuard> captureProvider, 
      Provider<DataManagerHolder> dataManagerUtilsProvider,
      Provider<ObviLinDetailPresenter> presenterProvider,
      Provider<DownloadFileListener> downloadFileListenerProvider,
      Provider<ObviLinDetailAdapter2> adapterUnEnrollProvider,
      Provider<PlayerController> exoPlayerProvider) {
    return new ObviLinDetailActivityMembersInjector(localeProvider, captureProvider, dataManagerUtilsProvider, presenterProvider, downloadFileListenerProvider, adapterUnEnrollProvider, exoPlayerProvider);
  }

  // Injects the provided dependencies into the activity's fields
  @Override
  public void injectMembers(ObviLinDetailActivity instance) {
    // Checked before any provider is read, so a null activity triggers no provider calls.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Providers run in declaration order; an exception from one leaves every later field, down to
    // exoPlayer, unassigned by this call.
    instance.locale = localeProvider.get();
    instance.capture = captureProvider.get();
    instance.dataManagerUtils = dataManagerUtilsProvider.get();
    instance.presenter = presenterProvider.get();
    instance.presenterFile = downloadFileListenerProvider.get();
    instance.adapterUnEnroll = adapterUnEnrollProvider.get();
    // exoPlayer takes a PlayerController, the only provider here whose type comes from a package
    // outside com.talsazo.hrd.
    instance.exoPlayer = exoPlayerProvider.get();
  }
}
