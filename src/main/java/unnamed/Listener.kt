package unnamed

interface Listener : CoroutineJob {

    /**
     * Receives a Message; implementers are also CoroutineJob instances.
     */
    fun handle(message: Message)
}
