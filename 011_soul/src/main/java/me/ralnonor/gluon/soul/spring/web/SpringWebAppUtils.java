/*
 * Wires Spring-backed accessors into the App framework. registerGlobalAccessors fills the global
 * registry with config, bean, optional extension, cache and job, message and request-attribute web
 * accessors. createApp builds a per-request App. Its context accessor and its message accessor,
 * which uses the request's locale, are always set. Local accessors and a response-bound web
 * accessor are added only when no global accessors exist. SpringWebAppFilter calls createApp and
 * removeApp as a pair around each request.
 */
package me.ralnonor.gluon.soul.spring.web;

import java.util.Locale;
import java.util.Objects;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import me.ralnonor.gluon.ext.tuple.Triplet;
import me.ralnonor.gluon.lang.Internal;
import me.ralnonor.gluon.soul.App;
import me.ralnonor.gluon.soul.suite.AccessorRegistries;
import me.ralnonor.gluon.soul.suite.AppContext;
import me.ralnonor.gluon.soul.suite.CacheAccessor;
import me.ralnonor.gluon.soul.suite.ContextAccessor;
import me.ralnonor.gluon.soul.suite.ExtensionAccessor;
import me.ralnonor.gluon.soul.suite.JobAccessor;
import me.ralnonor.gluon.soul.suite.impl.SimpleAppContext;
import me.ralnonor.gluon.soul.suite.impl.SpringBeanAccessor;
import me.ralnonor.gluon.soul.suite.impl.SpringConfigAccessor;
import me.ralnonor.gluon.soul.suite.impl.SpringMessageAccessor;
import me.ralnonor.gluon.soul.suite.impl.SpringMvcRequestAttrsWebAccessor;
import me.ralnonor.gluon.soul.suite.impl.SpringMvcWebAccessor;
import me.ralnonor.gluon.soul.suite.spi.Accessor;
import me.ralnonor.gluon.util.Classes;
import me.ralnonor.gluon.util.Reflections;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.web.servlet.i18n.SessionLocaleResolver;
import org.springframework.web.util.WebUtils;

@Internal
public class SpringWebAppUtils {

  private SpringWebAppUtils() { }

  // app

  private static class AccessorsRegistrar implements Accessor.Registrar {

    private final ApplicationContext applicationContext;

    private AccessorsRegistrar(ApplicationContext applicationContext) {
      this.applicationContext = Objects.requireNonNull(applicationContext);
    }

    /**
     * Each triplet holds the accessor interface, the class name of the adapter to build, and the
     * class name of the component that adapter wraps. The last two are looked up by name at run
     * time.
     */
    private static final Triplet<Class<? extends Accessor>, String, String> cacheSuite =
      new Triplet<>(CacheAccessor.class,
        "me.ralnonor.gluon.soul.suite.impl.SimpleCacheAccessor",
        "me.ralnonor.gluon.cache.spi.CacheProvider"
      );
    private static final Triplet<Class<? extends Accessor>, String, String> jobSuite =
      new Triplet<>(JobAccessor.class,
        "me.ralnonor.gluon.soul.suite.impl.SimpleJobAccessor",
        "me.ralnonor.gluon.job.JobExecutor"
      );

    @Override
    public void registerAccessors(Accessor.Registry registry) {
      registerAccessors(registry, true, true);
    }

    /**
     * createApp passes false for both flags because it sets its own message accessor, which uses
     * the request's locale, and its own web accessor. The global path passes true and uses the JVM
     * default locale.
     */
    private void registerAccessors(Accessor.Registry registry, boolean withMessages, boolean withWebs) {
      // framework
      registry.register(new SpringConfigAccessor(applicationContext));
      registry.register(new SpringBeanAccessor(applicationContext));
      // optional
      registerOptionalComponents(registry);

      // messages
      if (withMessages) {
        Locale defaultLocale = Locale.getDefault();
        registry.register(new SpringMessageAccessor(applicationContext, defaultLocale));
      }

      // webs
      if (withWebs) {
        registry.register(new SpringMvcRequestAttrsWebAccessor(applicationContext));
      }
    }

    private <T> T getBeanInContext(Class<T> clazz) {
      T obj;
      try {
        // getBean(Class) throws a BeansException when no bean, or more than one bean, matches the
        // type; both cases give null here.
        obj = this.applicationContext.getBean(clazz);
      } catch (BeansException e) {
        obj = null;
      }
      return obj;
    }

    private void registerOptionalComponents(Accessor.Registry registry) {
      registerSuiteIfPresent(registry, ExtensionAccessor.class);
      registerSuiteIfPresent(registry, cacheSuite);
      registerSuiteIfPresent(registry, jobSuite);
    }

    private <T extends Accessor> void registerSuiteIfPresent(Accessor.Registry registry, Class<T> clazz) {
      T accessor = getBeanInContext(clazz);
      if (accessor != null) {
        registry.register(accessor);
      }
    }

    private void registerSuiteIfPresent(Accessor.Registry registry,
                                        Triplet<Class<? extends Accessor>, String, String> tuple) {
      Accessor accessor;

      // A bean that already implements the accessor interface wins. Otherwise, if the wrapped
      // component class loads and the context holds a bean of that class, the adapter class named
      // second is instantiated through Reflections.newInstance with that bean.
      accessor = getBeanInContext(tuple.first());
      if (accessor == null) {
        Class<?> implClazz = Classes.forName(tuple.third());
        if (implClazz != null) {
          Object bean = getBeanInContext(implClazz);
          if (bean != null) {
            Class<?> accClazz = Classes.forName(tuple.second());
            accessor = (Accessor) Reflections.newInstance(accClazz, bean);
          }
        }
      }

      if (accessor != null) {
        registry.register(accessor);
      }
    }

    @Override
    public void deregisterAccessors(Accessor.Registry accessorRegistry) {
      // Clears the whole registry, including accessors this registrar did not add.
      accessorRegistry.deregisterAll();
    }

  }

  public static void registerGlobalAccessors(ApplicationContext applicationContext) {
    new AccessorsRegistrar(applicationContext).registerAccessors(AccessorRegistries.globalRegistry());
  }

  public static void deregisterGlobalAccessors() {
    AccessorRegistries.globalRegistry().deregisterAll();
  }

  public static App createApp(HttpServletRequest request, HttpServletResponse response, ApplicationContext applicationContext) {
    App.Builder builder = App.builder();
    Locale locale = getLocale(request);

    builder.contexts(getContextAccessor(applicationContext))
      .messages(new SpringMessageAccessor(applicationContext, locale));
    // When global accessors exist, the App gets no local config, bean, optional or web accessors
    // from here.
    if (!AccessorRegistries.hasGlobalAccessors()) {
      new AccessorsRegistrar(applicationContext).registerAccessors(builder.localRegistry(), false, false);
      builder.webs(new SpringMvcWebAccessor(request, response, applicationContext));
    }

    return builder.build();
  }

  private static ContextAccessor getContextAccessor(ApplicationContext applicationContext) {
    // context
    ContextAccessor accessor = getBeanInContext(applicationContext, ContextAccessor.class);
    if (accessor == null) {
      // The context is created once per call, so each App without a ContextAccessor bean gets its
      // own SimpleAppContext, and the lambda returns that same instance every time.
      AppContext context = new SimpleAppContext();
      accessor = () -> context;
    }

    return accessor;
  }

  private static <T> T getBeanInContext(ApplicationContext applicationContext, Class<T> clazz) {
    T obj;
    try {
      obj = applicationContext.getBean(clazz);
    } catch (BeansException e) {
      obj = null;
    }
    return obj;
  }

  // locale

  public static Locale getLocale(HttpServletRequest request) {
    // A locale stored by SessionLocaleResolver takes priority. WebUtils does not create a session;
    // without a session or stored locale, the request's Accept-Language locale or the server
    // default is used.
    Locale locale = (Locale) WebUtils.getSessionAttribute(request,
        SessionLocaleResolver.LOCALE_SESSION_ATTRIBUTE_NAME);
    if (locale == null) {
      locale = request.getLocale();
    }
    return locale;
  }

  public static void removeApp() {
    App.destroy();
  }
}
