/*
 * On every click, casts the target to AuthFragment and sends its view model an OnAuthenticateClick
 * event for the Google provider, built with the fragment's activity. onClick does not read the
 * stored action code, so every instance behaves the same.
 */
package app.injection;

import android.view.View;

import app.account.AccountProvider;
import app.auth.AuthFragment;

import ro.ixtetec.ixtetec.ui.auth.AuthViewModel;

// Click handler of the sign-in screen's first provider icon (code 3).
public final class OptionClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    public OptionClickListener(Object target, int action) {
        this.target = target;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        AuthFragment fragment = (AuthFragment) this.target;
        // The only code is 3, sign-in through the first provider. 1234 matches the SignIn request
        // codes.
        fragment.getViewModel().setEvent(new AuthViewModel.AuthEvent.OnAuthenticateClick(fragment.requireActivity(), 1234, AccountProvider.GOOGLE));
    }
}
