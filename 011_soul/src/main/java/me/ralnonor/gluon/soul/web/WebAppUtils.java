/*
 * Wires the framework's accessors into a web application. A shared registrar registers config,
 * bean, message, extension and, when present, cache accessors. It does this once into the global
 * registry at startup, or into each App's local registry when the global one has none. createApp
 * assembles the per-request App, and removeApp tears it down. The remaining helpers read a
 * header-or-parameter value and classify user-agent strings.
 */
package me.ralnonor.gluon.soul.web;

import java.util.Locale;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import me.ralnonor.gluon.Gluon;
import me.ralnonor.gluon.core.Config;
import me.ralnonor.gluon.lang.Internal;
import me.ralnonor.gluon.soul.App;
import me.ralnonor.gluon.soul.suite.AccessorRegistries;
import me.ralnonor.gluon.soul.suite.AppContext;
import me.ralnonor.gluon.soul.suite.CacheAccessor;
import me.ralnonor.gluon.soul.suite.ConfigAccessor;
import me.ralnonor.gluon.soul.suite.ExtensionAccessor;
import me.ralnonor.gluon.soul.suite.impl.HttpServletWebAccessor;
import me.ralnonor.gluon.soul.suite.impl.I18nMessageAccessor;
import me.ralnonor.gluon.soul.suite.impl.ResourceBundleMessageAccessor;
import me.ralnonor.gluon.soul.suite.impl.ServiceProviderBeanAccessor;
import me.ralnonor.gluon.soul.suite.impl.SimpleAppContext;
import me.ralnonor.gluon.soul.suite.spi.Accessor;
import me.ralnonor.gluon.soul.support.Defaults;
import me.ralnonor.gluon.spi.SpiRegistry;
import me.ralnonor.gluon.util.Classes;
import me.ralnonor.gluon.util.Reflections;
import me.ralnonor.gluon.util.Strings;

@Internal
public class WebAppUtils {

    private WebAppUtils() {
    }

    /**
     * The registrar holds no state, so one eagerly created instance serves both global and per-App
     * registration.
     */
    private static class AccessorsRegistrar implements Accessor.Registrar {
        private static final AccessorsRegistrar registrar = new AccessorsRegistrar();

        private static AccessorsRegistrar getInstance() {
            return registrar;
        }

        @Override
        public void registerAccessors(Accessor.Registry registry) {
            // Because this is a method reference, each config read calls Defaults.getConfig at
            // that moment.
            final ConfigAccessor configAccessor = Defaults::getConfig;
            registry.register(configAccessor);

            // The gluon.message-bundle-name property picks the bundle and defaults to messages.
            // This message accessor uses the JVM default locale, while createApp gives each App
            // one for the request's locale.
            final String bundleName = Gluon.getProperty("gluon.message-bundle-name", "messages");
            registry.register(ServiceProviderBeanAccessor.getSharedInstance());
            registry.register(new I18nMessageAccessor(Locale.getDefault(), bundleName));

            final ExtensionAccessor extAccessor = SpiRegistry.getInstance().peek(ExtensionAccessor.class);
            registry.register(extAccessor);

            registerCacheSuiteIfPresent(registry);
        }

        private void registerCacheSuiteIfPresent(Accessor.Registry registry) {
            // The cache module is found by class name, so it stays optional, and a null class or a
            // null SPI provider skips registration. The accessor is built reflectively with the
            // provider as its constructor argument.
            final Class<?> providerClass = Classes.forName("me.ralnonor.gluon.cache.spi.CacheProvider");
            if (providerClass != null) {
                final Object provider = SpiRegistry.getInstance().peek(providerClass);
                if (provider != null) {
                    final Class<?> accClazz = Classes.forName("me.ralnonor.gluon.soul.suite.impl.SimpleCacheAccessor");
                    final CacheAccessor accessor = (CacheAccessor) Reflections.newInstance(accClazz, provider);
                    registry.register(accessor);
                }
            }
        }

        @Override
        public void deregisterAccessors(Accessor.Registry registry) {
            // Clears the registry with deregisterAll rather than removing the accessors above one
            // by one.
            registry.deregisterAll();
        }
    }

    public static void registerGlobalAccessors() {
        AccessorsRegistrar.getInstance().registerAccessors(AccessorRegistries.globalRegistry());
    }

    public static void deregisterGlobalAccessors() {
        AccessorsRegistrar.getInstance().deregisterAccessors(AccessorRegistries.globalRegistry());
    }

    public static App createApp(HttpServletRequest request, HttpServletResponse response,
                                ServletContext application, Config config) {
        // Defaults come first in the array and the filter's config comes second.
        final Config mergedConfig = Config.merge(new Config[] {Defaults.getConfig(), config});

        final AppContext context = new SimpleAppContext();
        final String bundleName = Gluon.getProperty("gluon.message-bundle-name", "messages");
        final App.Builder builder = App.builder();
        builder.configs(() -> mergedConfig)
                .contexts(() -> context)
                .messages(new ResourceBundleMessageAccessor(request.getLocale(), bundleName))
                .webs(new HttpServletWebAccessor(request, response));
        // When there are no global accessors, for example because registerGlobalAccessors never
        // ran, a fresh set is registered into this App's local registry on every call.
        if (!AccessorRegistries.hasGlobalAccessors()) {
            AccessorsRegistrar.getInstance().registerAccessors(builder.localRegistry());
        }
        return builder.build();
    }

    public static void removeApp() {
        App.destroy();
    }

    public static String getParamInRequest(HttpServletRequest request, String paramName) {
        // The header wins when it is non-blank. Otherwise the name loses a leading X-, is
        // camelized on dashes with a lower-case first letter, and is read as a request parameter.
        String paramVal = request.getHeader(paramName);
        if (Strings.isBlank(paramVal)) {
            if (paramName.startsWith("X-")) {
                paramName = paramName.substring("X-".length());
            }
            paramName = Strings.lowerFirst(Strings.camelize(paramName, '-'));
            paramVal = request.getParameter(paramName);
        }
        return paramVal;
    }

    /**
     * Matching is case-sensitive substring search, and an agent containing Adr also counts as
     * Android.
     */
    public static boolean isAndroidClient(String userAgent) {
        // A null agent gives false.
        return userAgent != null && (userAgent.indexOf("Android") >= 0 || userAgent.indexOf("Adr") >= 0);
    }

    public static boolean isIOSClient(String userAgent) {
        return userAgent != null && (userAgent.indexOf("iPhone") >= 0 || userAgent.indexOf("iPad") >= 0);
    }

    /**
     * Returns true when either platform check matches. A null agent fails both checks.
     */
    public static boolean isSmartClient(String userAgent) {
        return isAndroidClient(userAgent) || isIOSClient(userAgent);
    }

}
