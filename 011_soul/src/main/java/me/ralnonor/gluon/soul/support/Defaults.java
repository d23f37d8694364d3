/*
 * Holds static fallbacks for the module. A class-keyed map is filled at class load with built-in
 * BeanAccessor, ApiFieldNameProvider and MessageCodeResolver instances, and getInstance and supply
 * read from it. getConfig loads a properties file on its first call and caches the merged Config.
 * getMessage looks keys up in a named resource bundle.
 */
package me.ralnonor.gluon.soul.support;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.function.Supplier;

import me.ralnonor.gluon.Gluon;
import me.ralnonor.gluon.core.Config;
import me.ralnonor.gluon.lang.Internal;
import me.ralnonor.gluon.soul.App;
import me.ralnonor.gluon.soul.provider.ApiFieldNameProvider;
import me.ralnonor.gluon.soul.provider.MessageCodeResolver;
import me.ralnonor.gluon.soul.suite.BeanAccessor;
import me.ralnonor.gluon.soul.suite.impl.ServiceProviderBeanAccessor;
import me.ralnonor.gluon.util.I18n;

@Internal
public abstract class Defaults {
    /**
     * The private constructor together with the abstract modifier keeps outside code from creating
     * instances.
     */
    private Defaults() {}

    /**
     * Keys are exact classes, so lookups do not match subtypes; asking for
     * DefaultMessageCodeResolver.class returns null even though its instance is stored under
     * MessageCodeResolver.class.
     */
    private static final ConcurrentMap<Class<?>, Object> instances = new ConcurrentHashMap<>();
    private static Config defaultConfig;

    static {
        instances.put(BeanAccessor.class, ServiceProviderBeanAccessor.getSharedInstance());
        instances.put(ApiFieldNameProvider.class, DefaultApiFieldNameProvider.getDefault());
        instances.put(MessageCodeResolver.class, DefaultMessageCodeResolver.getDefault());

        defaultConfig = null;
    }

    @SuppressWarnings("unchecked")
    public static <T> T getInstance(Class<T> clazz) {
        T result = null;
        // A class that is not registered yields null rather than an exception.
        if (instances.containsKey(clazz)) {
            result = (T) instances.get(clazz);
        }
        return result;
    }

    public static <T> Supplier<T> supply(Class<T> clazz) {
        // The lookup happens on each get() call, not when the supplier is created.
        return () -> getInstance(clazz);
    }

    public static Config getConfig() {
        if (defaultConfig == null) {
            // The file name comes from the gluon.config-location property, defaulting to
            // "application.properties", and is resolved as a classpath resource.
            String configLocation = Gluon.getProperty("gluon.config-location", "application.properties");

            final ClassLoader cl = App.class.getClassLoader();
            // A null loader means App was loaded by the bootstrap loader, so the system class
            // loader is used instead.
            final URL url = cl != null ? cl.getResource(configLocation) : ClassLoader.getSystemResource(configLocation);

            final Properties properties = new Properties();
            // A missing resource leaves the properties empty, so the config is built from system
            // values alone.
            if (url != null) {
                try (InputStream in = url.openStream()) {
                    properties.load(in);
                } catch (IOException e) {
                    // Unreadable file: continue with whatever was loaded.
                }
            }

            Config config = Config.from(properties);
            // The result is cached, so later edits to the file or to the location property are not
            // picked up.
            defaultConfig = Config.merge(config, Config.system());
        }

        return defaultConfig;
    }

    public static String getMessage(String key, Object... args) {
        // The bundle name property is read on every call, defaulting to "messages".
        String bundleName = Gluon.getProperty("gluon.message-bundle-name", "messages");
        return I18n.getMessage(bundleName, key, args);
    }
}
