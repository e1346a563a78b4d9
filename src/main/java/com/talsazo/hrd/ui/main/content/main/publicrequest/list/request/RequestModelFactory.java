/*
 * Factory for RequestFormPresenter, the presenter type that RequestMembersInjector places in the
 * list fragment. Construction takes a DataManager from dataManagerProvider, membersInjector then
 * handles any field injection, and MembersInjectors.injectMembers returns the same presenter it
 * was given. Nothing is cached, so two get() calls produce two presenters and two DataManager
 * requests.
 */
package com.talsazo.hrd.ui.main.content.main.publicrequest.list.request;

import com.talsazo.hrd.data.DataManager;

import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class RequestModelFactory implements Factory<RequestFormPresenter> {
    private final MembersInjector<RequestFormPresenter> membersInjector;
    private final Provider<DataManager> dataManagerProvider;

    public RequestModelFactory(MembersInjector<RequestFormPresenter> membersInjector, Provider<DataManager> dataManagerProvider) {
        this.membersInjector = membersInjector;
        this.dataManagerProvider = dataManagerProvider;
    }

    public static Factory<RequestFormPresenter> create(MembersInjector<RequestFormPresenter> membersInjector, Provider<DataManager> dataManagerProvider) {
        return new RequestModelFactory(membersInjector, dataManagerProvider);
    }

    @Override
    public RequestFormPresenter get() {
        // One dataManagerProvider.get() per call feeds a new RequestFormPresenter, which is then
        // handed with membersInjector to MembersInjectors.injectMembers.
        return MembersInjectors.injectMembers(membersInjector, new RequestFormPresenter(dataManagerProvider.get()));
    }
}
