package unnamed

/**
 * One Qu goes in and one Qu comes out.
 */
internal interface QuTransform {
    fun transform(input: Qu): Qu
}
