/*
 * Completes an InstructorListFragment by setting dataManagerUtils, presenter and adapter from
 * three stored providers. Nothing is fetched at construction or in create. Each injectMembers call
 * asks every provider again, so repeated injection can replace earlier values.
 */
package com.talsazo.hrd.ui.main.instructor.list;

import com.talsazo.hrd.util.DataManagerHolder;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class InstructorListMembersInjector implements MembersInjector<InstructorListFragment> {
    /**
     * Source of the fragment's dataManagerUtils field.
     */
    private final Provider<DataManagerHolder> dataManagerHolderProvider;
    /**
     * Source of the fragment's presenter field.
     */
    private final Provider<InstructorListPresenter> presenterProvider;
    /**
     * Source of the fragment's adapter field.
     */
    private final Provider<InstructorListAdapter> instructorListAdapterProvider;

    public InstructorListMembersInjector(
            Provider<DataManagerHolder> dataManagerHolderProvider,
            Provider<InstructorListPresenter> presenterProvider,
            Provider<InstructorListAdapter> instructorListAdapterProvider) {
        this.dataManagerHolderProvider = dataManagerHolderProvider;

        this.presenterProvider = presenterProvider;

        this.instructorListAdapterProvider = instructorListAdapterProvider;
    }

    public static MembersInjector<InstructorListFragment> create(
            Provider<DataManagerHolder> dataManagerHolderProvider,
            Provider<InstructorListPresenter> presenterProvider,
            Provider<InstructorListAdapter> instructorListAdapterProvider) {
        return new InstructorListMembersInjector(dataManagerHolderProvider, presenterProvider, instructorListAdapterProvider);
    }

    @Override
    public void injectMembers(InstructorListFragment instance) {
        // Checked before any get(), so a null fragment causes no provider calls.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Fields are set in this order. If a later get() throws, earlier assignments stay in place
        // and later fields keep their previous values.
        instance.dataManagerUtils = dataManagerHolderProvider.get();
        instance.presenter = presenterProvider.get();
        instance.adapter = instructorListAdapterProvider.get();
    }
}
