package com.talsazo.hrd.ui.main.criteria;

import dagger.MembersInjector;

import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * No instance is kept between calls. Each get() constructs a new CriteriaAdapter and returns what
 * MembersInjectors.injectMembers gives back for it.
 */
public final class CriteriaHelperFactory implements Factory<CriteriaAdapter> {

    private final MembersInjector<CriteriaAdapter> provider;

    public CriteriaHelperFactory(MembersInjector<CriteriaAdapter> provider) {
        this.provider = provider;
    }

    public static Factory<CriteriaAdapter> create(MembersInjector<CriteriaAdapter> provider) {
        return new CriteriaHelperFactory(provider);
    }

    @Override
    public CriteriaAdapter get() {
        return MembersInjectors.injectMembers(provider, new CriteriaAdapter());
    }
}
