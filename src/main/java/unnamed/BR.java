/*
 * Plain constants that the bindings compare in setVariable: bean in ItemWechatZfGroupBinding, item
 * in ItemFloatDialogBinding.
 */
package unnamed;

/** The data-binding variable ids (BR), as the data-binding compiler numbers them: _all, then the names in order. */
public class BR {
    public static final int _all = 0;
    public static final int bean = 1;
    public static final int item = 2;
    public static final int viewModel = 3;
}
