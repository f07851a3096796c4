/*
 * Translates the Kotlin metadata protobuf modality into the descriptor Modality enum, one to one
 * for OPEN, ABSTRACT and SEALED.
 */
package app.mapping;

import kotlin.reflect.jvm.internal.impl.descriptors.Modality;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf;

public final class ModalityMapper {
    /**
     * The mapper keeps no state, so callers share this single instance.
     */
    public static final ModalityMapper INSTANCE = new ModalityMapper();

    // A missing or unmatched kind maps to FINAL.
    public final Modality toModality(ProtoBuf.Modality kind) {
        if (kind == null) {
            return Modality.FINAL;
        }
        switch (kind) {
            case OPEN:
                return Modality.OPEN;
            case ABSTRACT:
                return Modality.ABSTRACT;
            case SEALED:
                return Modality.SEALED;
            default:
                return Modality.FINAL;
        }
    }
}
