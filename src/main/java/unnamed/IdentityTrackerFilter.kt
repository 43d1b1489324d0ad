package unnamed

internal object IdentityTrackerFilter : TrackerTransform {
    /**
     * Returns the same tracker unchanged; a no-op TrackerTransform.
     */
    override fun transform(tracker: Tracker): Tracker = tracker
}
