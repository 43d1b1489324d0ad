package unnamed

import unnamed.ValueSpecification.VerificationMode

class ValidatedValue<T : Any>(
    val value: T,
    val tag: String,
    val verificationMode: VerificationMode,
    val logger: ValidationLogger
) : ValueSpecification<T>() {

    override fun get(): T = value

    override fun validate(
        message: String,
        condition: UnaryCallback<T, Boolean>
    ): ValueSpecification<T> {
        // The condition is run once, right away. On failure an InvalidValue carries the message,
        // tag and mode onward.
        return if (condition.invoke(value)) {
            this
        } else InvalidValue(value, tag, message, logger, verificationMode)
    }
}
