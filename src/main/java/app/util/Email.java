/*
 * Value type that pairs a mail address with a subject line. Equality, hashing and the text form
 * are all derived from both fields.
 */
package app.util;

import kotlin.jvm.internal.Intrinsics;

public final class Email {
    public static final Email EMPTY = null;
    public static final Email FEEDBACK = new Email("feedback@app.example", "[IxteTec] Feedback Android");

    public final String address;
    public final String subject;

    public Email(String address, String subject) {
        this.address = address;
        this.subject = subject;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Email)) {
            return false;
        }
        other = (Email) other;
        if (!Intrinsics.areEqual(this.address, ((Email) other).address)) {
            return false;
        }
        return Intrinsics.areEqual(this.subject, ((Email) other).subject);
    }

    public int hashCode() {
        // Computes 31 * address hash + subject hash, which agrees with equals on both fields.
        // Hashing needs both fields to be non-null, although equals accepts nulls.
        return this.subject.hashCode() + (this.address.hashCode() * 31);
    }

    public String toString() {
        // Produces text of the form Email(address=a, subject=b).
        StringBuilder builder = new StringBuilder("Email(address=").append(this.address).append(", subject=");
        return builder.append(this.subject).append(')').toString();
    }
}
