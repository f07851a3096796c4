/*
 * Turns a click into an event on the owning AuthFragment's view model, and the index fixed at
 * construction picks the event.
 */
package app.auth;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import ro.ixtetec.ixtetec.ui.auth.AuthViewModel;

public final class AuthButtonClickListener implements View.OnClickListener {
    /**
     * Set when the listener is built, so one class can serve more than one button; only 0 has its
     * own branch.
     */
    public final int index;
    public final AuthFragment owner;

    public AuthButtonClickListener(AuthFragment authFragment, int index) {
        this.index = index;
        this.owner = authFragment;
    }

    @Override
    public final void onClick(View view) {
        // Index 0 starts authentication. Every other index, including unexpected ones, sends
        // OnSkipClick.
        switch (this.index) {
            case 0: {
                AuthFragment fragment = this.owner;
                // Throws if the listener was built with a null fragment, before any event is sent.
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.getViewModel().setEvent(new AuthViewModel.AuthEvent.OnAuthenticateClick(fragment.requireActivity(), 1234, null));
                return;
            }
            default: {
                AuthFragment fragment = this.owner;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.getViewModel().setEvent(AuthViewModel.AuthEvent.OnSkipClick.INSTANCE);
                return;
            }
        }
    }
}
