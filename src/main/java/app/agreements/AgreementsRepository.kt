package app.agreements

/**
 * Agreement documents (terms, privacy) downloaded from the server.
 */
interface AgreementsRepository {

    /** Saves the document to a local file and returns its path, or null when it cannot be saved. */
    suspend fun downloadAgreement(filename: String): String?
}
