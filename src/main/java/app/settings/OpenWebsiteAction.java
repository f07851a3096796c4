/*
 * A callback that opens a fixed web address in whatever app handles ACTION_VIEW, started from the
 * fragment, and then records an analytics event with no parameters.
 */
package app.settings;

import android.content.Intent;
import android.net.Uri;

import app.util.AnalyticsHelper;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class OpenWebsiteAction extends Lambda<Unit> implements Function0<Unit> {

    public OpenWebsiteAction(SettingsFragment settingsFragment) {
        super(0);
        this.fragment = settingsFragment;
    }

    @Override
    public Unit invoke() {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse("http://www.website.example"));
        this.fragment.startActivity(intent);
        // Reached only if startActivity returned without throwing.
        AnalyticsHelper.logEvent("actiune_vizualizare_website", null);
        return Unit.INSTANCE;
    }

    public final SettingsFragment fragment;
}
