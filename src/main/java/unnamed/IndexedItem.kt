package unnamed

/**
 * Owner slot and index are both reassignable.
 */
interface IndexedItem {
    /** 当前节点所在的slot */
    var owner: ItemOwner<*>?
    /** 当前节点的下标值 */
    var index: Int
}
