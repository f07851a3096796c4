package app.injection;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import ro.ixtetec.ixtetec.ui.auth.AuthActivity;

// Click handler of the dialogs that ask the user to sign in (consent, expired session); action
// selects what the click does.
public final class ConsentClickListener implements View.OnClickListener {
    public final int action;
    public final DialogFragment target;

    public ConsentClickListener(DialogFragment target, int action) {
        this.target = target;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        DialogFragment fragment = this.target;
        // 3 opens sign-in (1234 matches the SignIn request codes); any other code only dismisses.
        if (this.action == 3) {
            fragment.startActivityForResult(new Intent(fragment.requireContext(), AuthActivity.class), 1234);
        }
        fragment.dismiss();
    }
}
