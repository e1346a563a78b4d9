/*
 * Dagger factory that makes a new CourseEnrollAdapter with its no-argument constructor on each
 * get(), passes it through the members injector and returns it; create() wraps the constructor.
 */
package app.activity.detail;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class SimpleFactory implements Factory<CourseEnrollAdapter> {
    private final MembersInjector<CourseEnrollAdapter> membersInjector;

    public SimpleFactory(MembersInjector<CourseEnrollAdapter> membersInjector) {
        this.membersInjector = membersInjector;
    }

    public static Factory<CourseEnrollAdapter> create(MembersInjector<CourseEnrollAdapter> membersInjector) {
        return new SimpleFactory(membersInjector);
    }

    @Override
    public CourseEnrollAdapter get() {
        return MembersInjectors.injectMembers(membersInjector, new CourseEnrollAdapter());
    }
}
