/*
 * Factory for PublicRequestAdapter, the type that RequestMembersInjector stores in the fragment's
 * adapter field. The adapter has a no-argument constructor, so its only dependencies come through
 * membersInjector, which runs on each newly built adapter before it is returned.
 */
package com.talsazo.hrd.ui.main.content.main.publicrequest.list.request;

import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.MembersInjector;

public final class RequestPresenterFactory implements Factory<PublicRequestAdapter> {

    private final MembersInjector<PublicRequestAdapter> membersInjector;

    public RequestPresenterFactory(MembersInjector<PublicRequestAdapter> membersInjector) {
        this.membersInjector = membersInjector;
    }

    public static Factory<PublicRequestAdapter> create(MembersInjector<PublicRequestAdapter> membersInjector) {
        return new RequestPresenterFactory(membersInjector);
    }

    @Override
    public PublicRequestAdapter get() {
        // Each get() constructs a new PublicRequestAdapter and returns whatever MembersInjectors.injectMembers yields for
        // it and membersInjector.
        return MembersInjectors.injectMembers(membersInjector, new PublicRequestAdapter());
    }
}
