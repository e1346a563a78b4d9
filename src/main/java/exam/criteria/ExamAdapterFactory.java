/*
 * Supplies ExamAdapter objects made by the no-argument constructor; everything else the adapter
 * needs is set afterwards by membersInjector.
 */
package exam.criteria;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Each get() builds a new ExamAdapter and runs the members injector on it.
 */
public final class ExamAdapterFactory implements Factory<ExamAdapter> {
    /**
     * Shared by all adapters this factory builds.
     */
    private final MembersInjector<ExamAdapter> membersInjector;

    public ExamAdapterFactory(MembersInjector<ExamAdapter> membersInjector) {
        this.membersInjector = membersInjector;
    }

    public static Factory<ExamAdapter> create(MembersInjector<ExamAdapter> membersInjector) {
        return new ExamAdapterFactory(membersInjector);
    }

    /**
     * Every call yields a distinct adapter, already injected.
     */
    @Override
    public ExamAdapter get() {
        return MembersInjectors.injectMembers(membersInjector, new ExamAdapter());
    }
}
