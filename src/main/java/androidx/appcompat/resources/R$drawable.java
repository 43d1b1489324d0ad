/*
 * Holds one static int constant for a drawable; instances cannot be created.
 */
package androidx.appcompat.resources;

public final class R$drawable {
    public static final int abc_vector_test = 0x7f0700bd;

    /**
     * Private, so nothing outside can create an instance.
     */
    private R$drawable() {
    }
}
