/*
 * Resolves message keys through a Spring ApplicationContext for a locale fixed at construction,
 * optionally passing the resolved text through a MessageFormatter in place of Spring's own
 * argument formatting.
 */
package me.ralnonor.gluon.soul.suite.impl;

import java.util.Locale;
import java.util.Objects;

import me.ralnonor.gluon.lang.MessageFormatter;
import me.ralnonor.gluon.soul.suite.MessageAccessor;
import me.ralnonor.gluon.soul.suite.SpringAccessor;

import org.springframework.context.ApplicationContext;

public class SpringMessageAccessor implements MessageAccessor, SpringAccessor {

    private final ApplicationContext applicationContext;
    private final Locale locale;
    private final MessageFormatter formatter;

    public SpringMessageAccessor(ApplicationContext applicationContext, Locale locale) {
        this(applicationContext, locale, null);
    }

    public SpringMessageAccessor(
            ApplicationContext applicationContext, Locale locale, MessageFormatter formatter) {
        this.applicationContext = Objects.requireNonNull(applicationContext);
        // A null locale takes the JVM default as it stands at construction; later changes to the
        // default do not affect this instance.
        this.locale = locale != null ? locale : Locale.getDefault();
        this.formatter = formatter;
    }

    @Override
    public ApplicationContext getApplicationContext() {
        return applicationContext;
    }

    @Override
    public String getMessage(String key, Object... args) {
        if (formatter == null) {
            // Spring substitutes args into the message itself here; a key with no message makes
            // getMessage throw rather than return null.
            return applicationContext.getMessage(key, args, locale);
        }
        // with a custom formatter, the raw message is resolved first and formatted afterwards
        return formatter.format(applicationContext.getMessage(key, null, locale), args);
    }

}
