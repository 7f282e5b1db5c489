// Stand-in for android-validation-komensky's @NotEmpty (eu.inmite.android.lib.validations.form), which
// no registry serves. Read by FormValidator.
package eu.inmite.android.lib.validations.form.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The field's text must not be empty. messageId is the string resource shown when it
 * fails; order ranks the rule among all rules of the form.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface NotEmpty {
    int messageId();

    int order();
}
