/*
 * Builds CourseDetailAdapter objects for Dagger: each get constructs a new adapter with its
 * no-argument constructor and runs the stored members injector on it before returning it.
 */
package app.course.fragment;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class FileModelFactory implements Factory<CourseDetailAdapter> {

    private final MembersInjector<CourseDetailAdapter> provider;

    public FileModelFactory(MembersInjector<CourseDetailAdapter> provider) {
        this.provider = provider;
    }

    public static Factory<CourseDetailAdapter> create(MembersInjector<CourseDetailAdapter> provider) {
        return new FileModelFactory(provider);
    }

    // Creates the instance and injects its members.
    @Override
    public CourseDetailAdapter get() {
        // Construction comes first, so the adapter constructor cannot see any injected fields yet.
        return MembersInjectors.injectMembers(provider, new CourseDetailAdapter());
    }
}
