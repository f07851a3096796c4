package app.injection;

import android.view.View;

import app.account.AccountProvider;
import app.auth.AuthFragment;

import ro.ixtetec.ixtetec.ui.auth.AuthViewModel;

// Click handler of the sign-in screen's provider icons; action selects the provider.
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
        // 3 signs in through the first provider, any other code through the second. 1234 matches
        // the SignIn request codes.
        AccountProvider provider = this.action == 3 ? AccountProvider.GOOGLE : AccountProvider.FACEBOOK;
        fragment.getViewModel().setEvent(new AuthViewModel.AuthEvent.OnAuthenticateClick(fragment.requireActivity(), 1234, provider));
    }
}
