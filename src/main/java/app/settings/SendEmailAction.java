/*
 * A callback that opens an email composer addressed to the feedback address with its subject
 * filled in. If no app can take the intent it logs an error, and it records an analytics event in
 * either case.
 */
package app.settings;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.Objects;

import app.util.AnalyticsHelper;
import app.util.Email;
import app.util.EmailLauncher;
import logcat.LogPriority;
import logcat.LogcatKt;
import logcat.LogcatLogger;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SendEmailAction extends Lambda<Unit> implements Function0<Unit> {

    public SendEmailAction(SettingsFragment settingsFragment) {
        super(0);
        this.fragment = settingsFragment;
    }

    @Override
    public Unit invoke() {
        EmailLauncher tag = EmailLauncher.INSTANCE;
        Context context = this.fragment.requireContext();
        Email email = Email.EMPTY;
        Email feedbackEmail = Email.FEEDBACK;
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        emailIntent.setType("message/rfc822");
        // A mailto: URI with ACTION_SENDTO limits resolution to apps that handle that scheme; the
        // recipient and subject come from the extras below.
        emailIntent.setData(Uri.parse("mailto:"));
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{feedbackEmail.address});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, feedbackEmail.subject);
        // Needed when the context is not an Activity, since starting an activity from one without
        // this flag throws.
        emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        try {
            context.startActivity(emailIntent);
        } catch (ActivityNotFoundException e) {
            LogPriority logLevel = LogPriority.ERROR;
            Objects.requireNonNull(LogcatLogger.Companion);
            LogcatLogger logger = LogcatLogger.Companion.getLogger();
            if (logger.isLoggable(logLevel)) {
                // The log tag is taken from EmailLauncher's class name, not from this callback.
                logger.log(logLevel, LogcatKt.outerClassSimpleNameInternalOnlyDoNotUseKThxBye(tag), "Fail to found an activity to handle Send Email intent");
            }
        }

        AnalyticsHelper.logEvent("actiune_trimite_email", null);
        return Unit.INSTANCE;
    }

    public final SettingsFragment fragment;
}
