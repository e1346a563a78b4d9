/*
 * Completes a NewsUpdateListActivity from five providers. The constructor and create only store
 * them, and each injectMembers call asks every provider once, so the activity receives values
 * current at injection time. The presenter and adapter provider types match what
 * NewsUpdateListPresenterFactory and NewsUpdateListFactory build, and those factories return a new
 * object on each get().
 */
package com.talsazo.hrd.ui.main.menu.home.viewholder.newsupdate.list;

import com.talsazo.hrd.util.DataManagerHolder;
import com.talsazo.hrd.util.LanguageSwitcher;
import com.talsazo.hrd.util.ScreenCaptureGuard;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets five fields of a NewsUpdateListActivity. The parameter names differ from the fields they
 * fill, so keep the pairing in injectMembers when reordering.
 */
public final class NewsUpdateListMembersInjector implements MembersInjector<NewsUpdateListActivity> {
  /**
   * Source of the activity's locale field.
   */
  private final Provider<LanguageSwitcher> languageSwitcherProvider;
  /**
   * Source of the activity's capture field.
   */
  private final Provider<ScreenCaptureGuard> screenCaptureGuardProvider;
  /**
   * Source of the activity's dataManagerUtils field.
   */
  private final Provider<DataManagerHolder> dataManagerHolderProvider;
  /**
   * Fills presenter. It is fetched again on every injection.
   */
  private final Provider<NewsUpdateListPresenter> presenterProvider;
  /**
   * Fills adapter. It is asked last, so an earlier failure leaves adapter unchanged.
   */
  private final Provider<NewsUpdateListAdapter> newsUpdateListAdapterProvider;

  /**
   * Each parameter has a distinct type, so passing them in the wrong order fails to compile
   * instead of mixing fields.
   */
  public NewsUpdateListMembersInjector(
          Provider<LanguageSwitcher> languageSwitcherProvider,
          Provider<ScreenCaptureGuard> screenCaptureGuardProvider,
          Provider<DataManagerHolder> dataManagerHolderProvider,
          Provider<NewsUpdateListPresenter> presenterProvider,
          Provider<NewsUpdateListAdapter> newsUpdateListAdapterProvider) {
    this.languageSwitcherProvider = languageSwitcherProvider;

    this.screenCaptureGuardProvider = screenCaptureGuardProvider;

    this.dataManagerHolderProvider = dataManagerHolderProvider;

    this.presenterProvider = presenterProvider;

    this.newsUpdateListAdapterProvider = newsUpdateListAdapterProvider;
  }

  /**
   * Forwards its arguments unchanged and in the constructor's order.
   */
  public static MembersInjector<NewsUpdateListActivity> create(
          Provider<LanguageSwitcher> languageSwitcherProvider,
          Provider<ScreenCaptureGuard> screenCaptureGuardProvider,
          Provider<DataManagerHolder> dataManagerHolderProvider,
          Provider<NewsUpdateListPresenter> presenterProvider,
          Provider<NewsUpdateListAdapter> newsUpdateListAdapterProvider)
   {
    return new NewsUpdateListMembersInjector(languageSwitcherProvider, screenCaptureGuardProvider, dataManagerHolderProvider, presenterProvider, newsUpdateListAdapterProvider);
  }

  @Override
  public void injectMembers(NewsUpdateListActivity instance) {
    // The null check comes before any provider call, so rejecting null has no provider side
    // effects.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Pairing: languageSwitcherProvider fills locale, screenCaptureGuardProvider fills capture and
    // dataManagerHolderProvider fills dataManagerUtils. If a get() throws, the earlier fields stay assigned
    // and the later ones are untouched.
    instance.locale = languageSwitcherProvider.get();
    instance.capture = screenCaptureGuardProvider.get();
    instance.dataManagerUtils = dataManagerHolderProvider.get();
    // If presenterProvider is a NewsUpdateListPresenterFactory, this line builds a new presenter
    // with its own DataManager.
    instance.presenter = presenterProvider.get();
    instance.adapter = newsUpdateListAdapterProvider.get();
  }
}
