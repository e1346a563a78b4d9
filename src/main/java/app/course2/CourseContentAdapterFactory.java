/*
 * Creates app.course2 CourseContentAdapter objects. get() constructs one with no arguments and
 * runs the members injector on it. FragmentComponentImpl stores create(MembersInjectors.noOp()) as
 * course2CourseContentAdapterProvider without DoubleCheck, so each LearningPathDetailFragment
 * injection receives its own adapter.
 */
package app.course2;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Each get() builds a new CourseContentAdapter and runs the members injector on it.
 */
public final class CourseContentAdapterFactory implements Factory<CourseContentAdapter> {
    private final MembersInjector<CourseContentAdapter> membersInjector;

    public CourseContentAdapterFactory(MembersInjector<CourseContentAdapter> membersInjector) {
        this.membersInjector = membersInjector;
    }

    public static Factory<CourseContentAdapter> create(MembersInjector<CourseContentAdapter> membersInjector) {
        return new CourseContentAdapterFactory(membersInjector);
    }

    @Override
    public CourseContentAdapter get() {
        return MembersInjectors.injectMembers(membersInjector, new CourseContentAdapter());
    }
}
