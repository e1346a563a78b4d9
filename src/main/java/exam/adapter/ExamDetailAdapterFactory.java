/*
 * Supplies ExamDetailAdapter objects built with the no-argument constructor, so every dependency
 * the adapter gets from injection arrives through membersInjector after construction.
 */
package exam.adapter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Each get() builds a new ExamDetailAdapter and runs the members injector on it.
 */
public final class ExamDetailAdapterFactory implements Factory<ExamDetailAdapter> {
    private final MembersInjector<ExamDetailAdapter> membersInjector;

    public ExamDetailAdapterFactory(MembersInjector<ExamDetailAdapter> membersInjector) {
        this.membersInjector = membersInjector;
    }

    public static Factory<ExamDetailAdapter> create(MembersInjector<ExamDetailAdapter> membersInjector) {
        return new ExamDetailAdapterFactory(membersInjector);
    }

    /**
     * Returns the same adapter the injector was run on, never a cached one.
     */
    @Override
    public ExamDetailAdapter get() {
        return MembersInjectors.injectMembers(membersInjector, new ExamDetailAdapter());
    }
}
