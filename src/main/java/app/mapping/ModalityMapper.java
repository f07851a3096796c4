package app.mapping;

import ha.k_2;
import o9.a0_2;

/**
 * Stateless, so the shared INSTANCE is all callers need.
 */
public final class ModalityMapper {
    public static final ModalityMapper INSTANCE = new ModalityMapper();

    // A missing or unmatched kind maps to FINAL.
    public final a0_2 toModality(k_2 kind) {
        if (kind == null) {
            return a0_2.FINAL;
        }
        // OPEN, ABSTRACT and SEALED map to the same-named constant; a new kind needs its own case
        // or it falls to FINAL.
        switch (kind) {
            case OPEN:
                return a0_2.OPEN;
            case ABSTRACT:
                return a0_2.ABSTRACT;
            case SEALED:
                return a0_2.SEALED;
            default:
                return a0_2.FINAL;
        }
    }
}
