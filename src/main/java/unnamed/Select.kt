package unnamed

/**
 * One shared instance, so code can compare against it by reference.
 */
val conditionFalse: Any = ResumeToken("CONDITION_FALSE")

// Unwraps a removed wrapper to its item, or casts the object itself.
@Suppress("NOTHING_TO_INLINE", "UNCHECKED_CAST")
inline fun Any.asSelectInstance(): ListItem =
    (this as? Removed)?.item ?: this as ListItem
