package app.course.fragment;

/**
 * Supplies CourseDetailAdapter instances. Each get() builds a new adapter, so no instance is kept
 * between calls.
 */
public final class FileModelFactory implements ke.b_2<CourseDetailAdapter> {

    private final je.a_2<CourseDetailAdapter> provider;

    public FileModelFactory(je.a_2<CourseDetailAdapter> provider) {
        this.provider = provider;
    }

    public static ke.b_2<CourseDetailAdapter> create(je.a_2<CourseDetailAdapter> provider) {
        return new FileModelFactory(provider);
    }

    // Creates the instance and injects its members.
    @Override
    public CourseDetailAdapter get() {
        return ke.c_2.a(provider, new CourseDetailAdapter());
    }
}
