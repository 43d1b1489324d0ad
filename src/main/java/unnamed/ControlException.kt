package unnamed

/**
 * Open and unchecked; callers need no throws declaration and may subclass it.
 */
open class ControlException:RuntimeException(){

}
