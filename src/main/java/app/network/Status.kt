/*
 * Marks a result as succeeded, failed, or still in progress.
 */
package app.network

/**
 * Outcome of a call; callers rely on the ordinal order.
 */
enum class Status {
    SUCCESS,
    ERROR,
    LOADING
}
