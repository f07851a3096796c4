/*
 * Lists the agreement documents with where each is fetched from and the analytics event its screen
 * logs; documentName and eventName are plain aliases of url and item.
 */
package app.injection

/**
 * The agreement documents: the terms, a PDF that the REST server hands out by name, and the
 * privacy policy, a page on the website; with the analytics event of each screen.
 */
enum class AgreementsContent(val url: String, val item: String) {
    Terms("terms.pdf", "ecran_termeni_si_conditii"),
    PrivacyPolicy("http://www.website.example/privacy", "ecran_politica_de_confidentialitate");

    /** The name the terms are downloaded under (TermsFragment). */
    val documentName: String get() = url

    val eventName: String get() = item
}
