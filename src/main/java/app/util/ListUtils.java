package app.util;

public final class ListUtils {

    private ListUtils() {
    }

    /** Appends the two texts to what the builder holds and returns the whole. */
    public static String concat(StringBuilder builder, String first, String second) {
        // The builder is changed in place. Earlier content stays, so "a" plus "b" and "c" returns
        // "abc".
        return builder.append(first).append(second).toString();
    }
}
