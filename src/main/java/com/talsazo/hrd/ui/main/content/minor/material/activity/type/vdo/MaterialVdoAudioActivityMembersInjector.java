package com.talsazo.hrd.ui.main.content.minor.material.activity.type.vdo;

import com.talsazo.hrd.ui.main.content.minor.material.activity.type.file.MaterialFileListener;
import com.talsazo.hrd.util.DataManagerHolder;
import com.talsazo.hrd.util.LanguageSwitcher;
import com.talsazo.hrd.util.ScreenCaptureGuard;

/**
 * Fills seven MaterialVdoAudioActivity fields. Each f call makes one provider call per field, in
 * the order assigned below.
 */
public final class MaterialVdoAudioActivityMembersInjector implements je.a_2<MaterialVdoAudioActivity>{

    private final tf.a_2<LanguageSwitcher> appUtilProvider;
    private final tf.a_2<ScreenCaptureGuard> prefsProvider;
    private final tf.a_2<DataManagerHolder> userUtilProvider;
    private final tf.a_2<VideoPresenter> fileRepositoryProvider;
    private final tf.a_2<MaterialFileListener> materialFileListenerProvider;
    private final tf.a_2<b9.a_2> analyticsProvider;
    private final tf.a_2<c3.e_2> playerProvider;

    /**
     * All seven providers are stored without null checks. A null one fails only when f reaches it,
     * after the earlier fields are already set.
     */
    public MaterialVdoAudioActivityMembersInjector(tf.a_2<LanguageSwitcher> appUtilProvider,
                                                   tf.a_2<ScreenCaptureGuard> prefsProvider,
                                                   tf.a_2<DataManagerHolder> userUtilProvider,
                                                   tf.a_2<VideoPresenter> fileRepositoryProvider,
                                                   tf.a_2<MaterialFileListener> materialFileListenerProvider,
                                                   tf.a_2<b9.a_2> analyticsProvider,
                                                   tf.a_2<c3.e_2> playerProvider){
        this.appUtilProvider = appUtilProvider;
        this.prefsProvider = prefsProvider;
        this.userUtilProvider = userUtilProvider;
        this.fileRepositoryProvider = fileRepositoryProvider;
        this.materialFileListenerProvider = materialFileListenerProvider;
        this.analyticsProvider = analyticsProvider;
        this.playerProvider = playerProvider;
    }

    public static je.a_2<MaterialVdoAudioActivity> create(tf.a_2<LanguageSwitcher> appUtilProvider,
                                                          tf.a_2<ScreenCaptureGuard> prefsProvider,
                                                          tf.a_2<DataManagerHolder> userUtilProvider,
                                                          tf.a_2<VideoPresenter> fileRepositoryProvider,
                                                          tf.a_2<MaterialFileListener> materialFileListenerProvider,
                                                          tf.a_2<b9.a_2> analyticsProvider,
                                                          tf.a_2<c3.e_2> playerProvider) {
        return new MaterialVdoAudioActivityMembersInjector(appUtilProvider, prefsProvider, userUtilProvider, fileRepositoryProvider, materialFileListenerProvider, analyticsProvider, playerProvider);
    }

    @Override
    public void f(MaterialVdoAudioActivity instance) {
        // A null activity is rejected before any field is assigned.
        if(instance == null)
            throw new NullPointerException("Cannot inject members into a null reference");
        // If a provider throws partway through, fields assigned before it stay set.
        // appUtilProvider feeds locale, prefsProvider feeds capture, and fileRepositoryProvider
        // feeds presenter.
        instance.locale = appUtilProvider.get();
        instance.capture = prefsProvider.get();
        instance.dataManagerUtils = userUtilProvider.get();
        instance.presenter = fileRepositoryProvider.get();
        instance.materialFileListener = materialFileListenerProvider.get();
        // analyticsProvider supplies the b9.a_2 held in materialAdapter, and playerProvider
        // supplies the c3.e_2 held in playerController.
        instance.materialAdapter = analyticsProvider.get();
        instance.playerController = playerProvider.get();
    }
}
