/*
 * Dagger members injector for SurveyActivity. It keeps one Provider per injected field and, on
 * each injectMembers call, writes one freshly obtained value into each field. Three of these
 * fields, locale, capture and dataManagerUtils, are not declared in SurveyActivity and are
 * inherited from its superclass chain; the other three are its own presenter, presenterFile and
 * adapter. create is a static factory that takes the providers in the constructor's order.
 */
package com.talsazo.hrd.ui.main.content.minor.survey.classes;

import app.survey2.SurveyPresenter;
import com.talsazo.hrd.ui.main.content.minor.material.activity.type.file.MaterialFileListener;
import com.talsazo.hrd.util.DataManagerHolder;
import com.talsazo.hrd.util.LanguageSwitcher;
import com.talsazo.hrd.util.ScreenCaptureGuard;
import survey2.SurveySlotAdapter;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills the injected fields of SurveyActivity, one get() per field on every call.
 */
public final class SurveyActivityMembersInjector implements MembersInjector<SurveyActivity> {
    private final Provider<LanguageSwitcher> localeProvider;
    private final Provider<ScreenCaptureGuard> captureProvider;
    private final Provider<DataManagerHolder> dataManagerUtilsProvider;
    private final Provider<SurveyPresenter> presenterProvider;
    private final Provider<MaterialFileListener> materialFileListenerProvider;
    private final Provider<SurveySlotAdapter> adapterProvider;

    public SurveyActivityMembersInjector(Provider<LanguageSwitcher> localeProvider, Provider<ScreenCaptureGuard> captureProvider, Provider<DataManagerHolder> dataManagerUtilsProvider, Provider<SurveyPresenter> presenterProvider, Provider<MaterialFileListener> materialFileListenerProvider, Provider<SurveySlotAdapter> adapterProvider) {
        this.localeProvider = localeProvider;
        this.captureProvider = captureProvider;
        this.dataManagerUtilsProvider = dataManagerUtilsProvider;
        this.presenterProvider = presenterProvider;
        this.materialFileListenerProvider = materialFileListenerProvider;
        this.adapterProvider = adapterProvider;
    }

    public static MembersInjector<SurveyActivity> create(Provider<LanguageSwitcher> localeProvider, Provider<ScreenCaptureGuard> captureProvider, Provider<DataManagerHolder> dataManagerUtilsProvider, Provider<SurveyPresenter> presenterProvider, Provider<MaterialFileListener> materialFileListenerProvider, Provider<SurveySlotAdapter> adapterProvider) {
        return new SurveyActivityMembersInjector(localeProvider, captureProvider, dataManagerUtilsProvider, presenterProvider, materialFileListenerProvider, adapterProvider);
    }

    @Override
    public void injectMembers(SurveyActivity instance) {
        // A null target fails before any field is written.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Whether each get() returns a new object or a shared one depends on the scope of its
        // binding, not on this class.
        instance.locale = localeProvider.get();
        instance.capture = captureProvider.get();
        instance.dataManagerUtils = dataManagerUtilsProvider.get();
        // presenter is the instance that onCreate then attaches to the view; presenterFile
        // receives the MaterialFileListener binding.
        instance.presenter = presenterProvider.get();
        instance.presenterFile = materialFileListenerProvider.get();
        instance.adapter = adapterProvider.get();
    }
}
