package app.util

/** Names the log lines of the feedback e-mail intent. */
object EmailLauncher
