/*
 * Click listener that closes the dialog fragment it was built with, whatever view was clicked.
 */
package app.injection;

import android.view.View;

import androidx.fragment.app.DialogFragment;

// Click handler of the consent dialog's secondary button (code 2): it only dismisses.
public final class ConsentClickListener implements View.OnClickListener {
    public final int action;
    public final DialogFragment target;

    /**
     * target must not be null, since onClick dismisses it without a check.
     */
    public ConsentClickListener(DialogFragment target, int action) {
        this.target = target;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        this.target.dismiss();
    }
}
