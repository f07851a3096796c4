package app.util;

import z8.g_2;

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
        if (!g_2.a(this.address, ((Email) other).address)) {
            return false;
        }
        // Two emails are equal only when both address and subject match.
        return !g_2.a(this.subject, ((Email) other).subject) ? false : true;
    }

    /**
     * Hashes the same two fields that equals compares, so equal emails hash alike. Both fields
     * must be non-null here.
     */
    public int hashCode() {
        return this.subject.hashCode() + (this.address.hashCode() * 31);
    }

    public String toString() {
        StringBuilder a = android.support.v4.media.c_2.a("Email(address=").append(this.address).append(", subject=");
        return g.f_2.d(a, this.subject, ')');
    }
}
