// Stand-in for android-validation-komensky's FormValidator (eu.inmite.android.lib.validations.form),
// which no registry serves: checks the @NotEmpty, @MinLength, @MaxLength and @RegExp rules on the
// text fields of a form object, such as an activity.
package eu.inmite.android.lib.validations.form;

import android.widget.TextView;

import eu.inmite.android.lib.validations.form.annotations.MaxLength;
import eu.inmite.android.lib.validations.form.annotations.MinLength;
import eu.inmite.android.lib.validations.form.annotations.NotEmpty;
import eu.inmite.android.lib.validations.form.annotations.RegExp;
import eu.inmite.android.lib.validations.form.callback.IValidationCallback;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class FormValidator {

    private FormValidator() {
    }

    /**
     * Checks the rules of the target's fields in their order and stops at the first that fails:
     * its message (the string resource messageId) goes to the callback. Fields that are null are
     * skipped. Returns whether every rule passed.
     */
    public static boolean validate(Object target, IValidationCallback callback) {
        List<Rule> rules = new ArrayList<>();
        for (Class<?> c = target.getClass(); c != null && !c.getName().startsWith("android."); c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                for (Annotation annotation : field.getAnnotations()) {
                    Rule rule = Rule.of(field, annotation);
                    if (rule != null) {
                        rules.add(rule);
                    }
                }
            }
        }
        Collections.sort(rules, new Comparator<Rule>() {
            @Override
            public int compare(Rule a, Rule b) {
                return Integer.compare(a.order, b.order);
            }
        });
        for (Rule rule : rules) {
            TextView view;
            try {
                rule.field.setAccessible(true);
                view = (TextView) rule.field.get(target);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            // Unlike the library, which checks every field and gives the callback all failures
            // sorted by order, this stops at the first failing rule and passes only its view and
            // message.
            if (view != null && !rule.passes(view.getText().toString())) {
                callback.validationFailed(view, view.getContext().getString(rule.messageId));
                return false;
            }
        }
        return true;
    }

    private static final class Rule {
        final Field field;
        final Annotation annotation;
        final int order;
        final int messageId;

        private Rule(Field field, Annotation annotation, int order, int messageId) {
            this.field = field;
            this.annotation = annotation;
            this.order = order;
            this.messageId = messageId;
        }

        static Rule of(Field field, Annotation annotation) {
            if (annotation instanceof NotEmpty) {
                return new Rule(field, annotation, ((NotEmpty) annotation).order(), ((NotEmpty) annotation).messageId());
            } else if (annotation instanceof MinLength) {
                return new Rule(field, annotation, ((MinLength) annotation).order(), ((MinLength) annotation).messageId());
            } else if (annotation instanceof MaxLength) {
                return new Rule(field, annotation, ((MaxLength) annotation).order(), ((MaxLength) annotation).messageId());
            } else if (annotation instanceof RegExp) {
                return new Rule(field, annotation, ((RegExp) annotation).order(), ((RegExp) annotation).messageId());
            }
            return null;
        }

        boolean passes(String text) {
            if (annotation instanceof NotEmpty) {
                return !text.isEmpty();
            } else if (annotation instanceof MinLength) {
                return text.length() >= ((MinLength) annotation).value();
            } else if (annotation instanceof MaxLength) {
                return text.length() <= ((MaxLength) annotation).value();
            }
            return text.matches(((RegExp) annotation).value());
        }
    }
}
