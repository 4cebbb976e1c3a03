package android.databinding;

/**
 * Holds only static helpers and no state.
 */
public class DynamicUtil {
    /**
     * A null Boolean unboxes to false instead of throwing NullPointerException.
     */
    public static boolean safeUnbox(java.lang.Boolean boxed) {
        return boxed == null ? false : (boolean) boxed;
    }
}
