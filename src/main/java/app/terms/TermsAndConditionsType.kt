/*
 * Each document holds the string resource of its title: LAW_FRAGMENT the privacy policy,
 * TERMS_FRAGMENT the terms.
 */
package app.terms

import androidx.annotation.StringRes
import ro.ixtetec.ixtetec.R

/**
 * The two documents that settings and the privacy prompt open; niceName is the page title.
 */
enum class TermsAndConditionsType(@StringRes val niceName: Int) {
    LAW_FRAGMENT(R.string.privacy_policy_title),
    TERMS_FRAGMENT(R.string.terms_title),
}
