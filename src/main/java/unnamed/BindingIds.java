package unnamed;

/** The data-binding variable ids under the name the WeChat screens use: the same ids as BR. */
public class BindingIds {
    public static final int _all = BR._all;
    public static final int bean = BR.bean;
    public static final int item = BR.item;
    public static final int viewModel = BR.viewModel;
}
