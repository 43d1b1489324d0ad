package unnamed

/**
 * Keeps constraints in insertion order. Duplicates are kept, since nothing filters them.
 */
class ConstraintSet {
    fun addConstraint(constraint: Constraint) {
        constraints.add(constraint)
    }

    val constraints = mutableListOf<Constraint>()
}
