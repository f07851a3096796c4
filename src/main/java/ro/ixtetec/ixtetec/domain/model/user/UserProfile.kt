/*
 * Holds a user profile, which carries only an email address.
 */
package ro.ixtetec.ixtetec.domain.model.user

data class UserProfile(val email: String)
