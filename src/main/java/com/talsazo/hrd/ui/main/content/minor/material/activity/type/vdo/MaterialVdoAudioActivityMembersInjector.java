/*
 * Finishes a MaterialVdoAudioActivity created elsewhere by filling seven fields from seven
 * providers held since construction. Besides the LanguageSwitcher, ScreenCaptureGuard,
 * DataManagerHolder and VideoPresenter dependencies, it supplies a MaterialFileListener from the
 * file package, a MaterialAdapter and a PlayerController. MaterialVdoModelFactory in this package
 * builds VideoPresenter objects of the injected type. The injector keeps no per-activity state, so
 * each injectMembers call reads every provider anew.
 */
package com.talsazo.hrd.ui.main.content.minor.material.activity.type.vdo;

import com.talsazo.hrd.ui.main.content.minor.material.activity.type.file.MaterialFileListener;
import com.talsazo.hrd.util.DataManagerHolder;
import com.talsazo.hrd.util.LanguageSwitcher;
import com.talsazo.hrd.util.ScreenCaptureGuard;
import app.milevik.adapter.PlayerController;
import materials.MaterialAdapter;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills seven MaterialVdoAudioActivity fields. Each injectMembers call makes one provider call per field, in
 * the order assigned below.
 */
public final class MaterialVdoAudioActivityMembersInjector implements MembersInjector<MaterialVdoAudioActivity>{

    /**
     * Providers are read only in injectMembers. The constructor and create never call get() on
     * them.
     */
    private final Provider<LanguageSwitcher> languageSwitcherProvider;
    private final Provider<ScreenCaptureGuard> screenCaptureGuardProvider;
    private final Provider<DataManagerHolder> dataManagerHolderProvider;
    private final Provider<VideoPresenter> videoPresenterProvider;
    /**
     * Supplies materialFileListener. The MaterialFileListener type comes from the file package,
     * not this one.
     */
    private final Provider<MaterialFileListener> materialFileListenerProvider;
    private final Provider<MaterialAdapter> materialAdapterProvider;
    private final Provider<PlayerController> playerProvider;

    /**
     * All seven providers are stored without null checks. A null one fails only when injectMembers reaches it,
     * after the earlier fields are already set.
     */
    public MaterialVdoAudioActivityMembersInjector(Provider<LanguageSwitcher> languageSwitcherProvider,
                                                   Provider<ScreenCaptureGuard> screenCaptureGuardProvider,
                                                   Provider<DataManagerHolder> dataManagerHolderProvider,
                                                   Provider<VideoPresenter> videoPresenterProvider,
                                                   Provider<MaterialFileListener> materialFileListenerProvider,
                                                   Provider<MaterialAdapter> materialAdapterProvider,
                                                   Provider<PlayerController> playerProvider){
        this.languageSwitcherProvider = languageSwitcherProvider;
        this.screenCaptureGuardProvider = screenCaptureGuardProvider;
        this.dataManagerHolderProvider = dataManagerHolderProvider;
        this.videoPresenterProvider = videoPresenterProvider;
        this.materialFileListenerProvider = materialFileListenerProvider;
        this.materialAdapterProvider = materialAdapterProvider;
        this.playerProvider = playerProvider;
    }

    /**
     * Passes the seven providers unchanged and in the same order to the constructor. All seven
     * generic types differ, so the compiler rejects any swap of two arguments.
     */
    public static MembersInjector<MaterialVdoAudioActivity> create(Provider<LanguageSwitcher> languageSwitcherProvider,
                                                          Provider<ScreenCaptureGuard> screenCaptureGuardProvider,
                                                          Provider<DataManagerHolder> dataManagerHolderProvider,
                                                          Provider<VideoPresenter> videoPresenterProvider,
                                                          Provider<MaterialFileListener> materialFileListenerProvider,
                                                          Provider<MaterialAdapter> materialAdapterProvider,
                                                          Provider<PlayerController> playerProvider) {
        return new MaterialVdoAudioActivityMembersInjector(languageSwitcherProvider, screenCaptureGuardProvider, dataManagerHolderProvider, videoPresenterProvider, materialFileListenerProvider, materialAdapterProvider, playerProvider);
    }

    @Override
    public void injectMembers(MaterialVdoAudioActivity instance) {
        // The null check comes before any provider call, so a null activity causes no provider
        // side effects.
        if(instance == null)
            throw new NullPointerException("Cannot inject members into a null reference");
        // If a provider throws partway through, fields assigned before it stay set.
        // languageSwitcherProvider feeds locale, screenCaptureGuardProvider feeds capture, and videoPresenterProvider
        // feeds presenter.
        instance.locale = languageSwitcherProvider.get();
        instance.capture = screenCaptureGuardProvider.get();
        // dataManagerUtils is set before presenter. A throw from videoPresenterProvider therefore
        // leaves locale, capture and dataManagerUtils assigned, while the last four fields keep
        // their old values.
        instance.dataManagerUtils = dataManagerHolderProvider.get();
        instance.presenter = videoPresenterProvider.get();
        instance.materialFileListener = materialFileListenerProvider.get();
        // materialAdapterProvider supplies the MaterialAdapter held in materialAdapter, and
        // playerProvider supplies the PlayerController held in playerController.
        instance.materialAdapter = materialAdapterProvider.get();
        // playerController is assigned last, so it is set only when all six earlier provider calls
        // returned normally.
        instance.playerController = playerProvider.get();
    }
}
