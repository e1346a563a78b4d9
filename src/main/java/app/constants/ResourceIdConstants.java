/*
 * Holds one int id; assigning it in a static block keeps it from being inlined as a compile-time
 * constant.
 */
package app.constants;

public final class ResourceIdConstants {
    public static final int RESOURCE_ID;

    static {
        RESOURCE_ID = 2131558563;
    }
}
