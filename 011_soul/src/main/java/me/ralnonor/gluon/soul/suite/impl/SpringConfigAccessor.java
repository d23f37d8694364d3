/*
 * Exposes a Config view that reads properties from the Spring Environment of a given context first
 * and falls back to the Config's own lookup for keys the environment lacks.
 */
package me.ralnonor.gluon.soul.suite.impl;

import java.util.Objects;

import me.ralnonor.gluon.core.Config;
import me.ralnonor.gluon.soul.suite.ConfigAccessor;
import me.ralnonor.gluon.soul.suite.SpringAccessor;

import org.springframework.context.ApplicationContext;
import org.springframework.core.env.Environment;

public class SpringConfigAccessor implements ConfigAccessor, SpringAccessor {

    /**
     * The context lives on this inner object, so getApplicationContext reads it from here rather
     * than from a separate field.
     */
    private final EnvironmentConfig envConfig;

    public SpringConfigAccessor(ApplicationContext applicationContext) {
        Objects.requireNonNull(applicationContext);
        this.envConfig = new EnvironmentConfig(applicationContext);
    }

    @Override
    public ApplicationContext getApplicationContext() {
        return envConfig.applicationContext;
    }

    @Override
    public Config getConfig() {
        return envConfig;
    }

    class EnvironmentConfig extends Config {

        ApplicationContext applicationContext;

        EnvironmentConfig(ApplicationContext applicationContext) {
            this.applicationContext = applicationContext;
        }

        // Spring environment properties take precedence over the plain config
        @Override
        public Object getProperty(String key) {
            // The environment is fetched on every lookup, so property sources added to it after
            // construction are seen by later reads.
            Environment env = applicationContext.getEnvironment();
            if (env.containsProperty(key)) {
                return env.getProperty(key);
            }
            return super.getProperty(key);
        }

    }

}
