// Stand-in for android-validation-komensky's validation callback (eu.inmite.android.lib.validations.form),
// which no registry serves.
package eu.inmite.android.lib.validations.form.callback;

import android.widget.TextView;

/**
 * Told about the first rule of a form that failed.
 */
public interface IValidationCallback {
    void validationFailed(TextView field, String message);
}
