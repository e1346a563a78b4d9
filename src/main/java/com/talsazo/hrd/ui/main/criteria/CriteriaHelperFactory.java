package com.talsazo.hrd.ui.main.criteria;

import je.a_2;

import ke.b_2;
import ke.c_2;

/**
 * No instance is kept between calls. Each get() constructs a new CriteriaAdapter and returns what
 * c_2.a gives back for it.
 */
public final class CriteriaHelperFactory implements b_2<CriteriaAdapter> {

    private final a_2<CriteriaAdapter> provider;

    public CriteriaHelperFactory(a_2<CriteriaAdapter> provider) {
        this.provider = provider;
    }

    public static b_2<CriteriaAdapter> create(a_2<CriteriaAdapter> provider) {
        return new CriteriaHelperFactory(provider);
    }

    @Override
    public CriteriaAdapter get() {
        return c_2.a(provider, new CriteriaAdapter());
    }
}
