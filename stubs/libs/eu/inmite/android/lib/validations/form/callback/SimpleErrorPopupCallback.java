// Stand-in for android-validation-komensky's SimpleErrorPopupCallback
// (eu.inmite.android.lib.validations.form.callback), which no registry serves.
package eu.inmite.android.lib.validations.form.callback;

import android.content.Context;
import android.widget.TextView;

/**
 * Shows the message as the error of the failing field and moves the focus there.
 */
public class SimpleErrorPopupCallback implements IValidationCallback {

    public SimpleErrorPopupCallback(Context context) {
    }

    @Override
    public void validationFailed(TextView field, String message) {
        field.requestFocus();
        field.setError(message);
    }
}
