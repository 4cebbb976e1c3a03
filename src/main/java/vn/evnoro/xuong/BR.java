package vn.evnoro.xuong;

/**
 * Binding variable ids. The order must match DataBinderMapper.InnerBrLookup.sKeys, and the bindings
 * use these values as literals in setVariable and notifyPropertyChanged.
 */
public class BR {
    /**
     * Id 0 is the one notifyPropertyChanged takes to mean every property changed.
     */
    public static final int _all = 0;
    public static final int isCheck = 1;
    public static final int isVisible = 2;
    public static final int item = 3;
    public static final int visible = 4;
}
