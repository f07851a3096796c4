/*
 * Enumerates the external identity providers, each paired with the alias sent to the sign-in
 * server.
 */
package app.account

/**
 * Identity provider that the sign-in server is asked to use; hint is its kc_idp_hint alias.
 * Java code holds it as an int: 0 for none, else ordinal + 1.
 */
enum class AccountProvider(val hint: String) {
    GOOGLE("google"),
    FACEBOOK("facebook")
}
