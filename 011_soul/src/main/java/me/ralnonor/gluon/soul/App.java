package me.ralnonor.gluon.soul;

import java.util.Objects;
import java.util.Optional;

import me.ralnonor.gluon.core.Config;
import me.ralnonor.gluon.soul.model.UserInfo;
import me.ralnonor.gluon.soul.suite.AccessorRegistries;
import me.ralnonor.gluon.soul.suite.AppContext;
import me.ralnonor.gluon.soul.suite.AppStorage;
import me.ralnonor.gluon.soul.suite.BeanAccessor;
import me.ralnonor.gluon.soul.suite.CacheAccessor;
import me.ralnonor.gluon.soul.suite.ConfigAccessor;
import me.ralnonor.gluon.soul.suite.ContextAccessor;
import me.ralnonor.gluon.soul.suite.ExtensionAccessor;
import me.ralnonor.gluon.soul.suite.JobAccessor;
import me.ralnonor.gluon.soul.suite.MessageAccessor;
import me.ralnonor.gluon.soul.suite.UserInfoAccessor;
import me.ralnonor.gluon.soul.suite.WebAccessor;
import me.ralnonor.gluon.soul.suite.impl.ThreadLocalAppStorage;
import me.ralnonor.gluon.soul.suite.spi.Accessor;
import me.ralnonor.gluon.soul.support.Defaults;
import me.ralnonor.gluon.util.Assert;

/**
 * The primary application-global entry point for the {@code App} framework.
 *
 */
public class App {
	/**
	 * Registry of the suites to be used at the application level.
	 */
	private final Accessor.Registry registry;

	/**
	 * Create new instance of {@link App} with specified {@link Accessor.Registry}
	 */
	protected App(Accessor.Registry registry) {
		// The registry is kept by reference, not copied, so accessors registered on it later are
		// still seen by this app.
		this.registry = Objects.requireNonNull(registry);
	}

	/**
	 * Find a specified {@link Accessor} first among the registered suites of this app,
	 * then the global suites.
	 * @param <T>		the actual accessor type
	 * @param clazz		{@link Class} for the accessor type
	 * @return the accessor found, or {@code null}
	 */
	protected <T extends Accessor> T findAccessor(Class<T> clazz) {
		// An accessor in this app's own registry takes precedence over a global one of the same
		// type. Null comes back only when neither registry has one.
		Optional<T> accessor = registry.find(clazz);
		return accessor.isPresent() ? accessor.get() : AccessorRegistries.findGlobalAccessor(clazz);
	}

	/**
	 * Get the current context of this app instance.
	 * @return	the current {@code AppContext} 
	 */
	public AppContext getContext() {
		// Null when no ContextAccessor is registered, either locally or globally.
		ContextAccessor ac = findAccessor(ContextAccessor.class);
		return ac == null ? null : ac.getContext();
	}

	/**
	 * Get the configuration associated with this app instance.
	 * @return the configuration
	 */
	public Config getConfig() {
		ConfigAccessor ca = findAccessor(ConfigAccessor.class);
		return ca == null ? null : ca.getConfig();
	}

	/**
	 * Get the current user associated with this app instance.
	 * @return the current {@code UserInfo} 
	 */
	public UserInfo getUser() {
		UserInfoAccessor ua = findAccessor(UserInfoAccessor.class);
		return ua == null ? null : ua.getUser();
	}

	/* global helper methods */

	/**
	 * {@link AppStorage} used to store the application instance for later retrieval.
	 */
	private static AppStorage storage = null;
	
	/**
	 * Resolved once and cached in the static field, so later config changes do not switch the
	 * storage type. The global config is tried first, then the defaults. Any failure, including a
	 * null config from the global accessor, an unknown class or a wrong type, falls back to
	 * ThreadLocalAppStorage.
	 */
	private static synchronized AppStorage getStorage() {
		if(storage == null) {
			try {
				String stype = null;
				ConfigAccessor ca = AccessorRegistries.findGlobalAccessor(ConfigAccessor.class);
				if(ca != null)
					stype = ca.getConfig().getString(Constants.KEY_APP_STORAGE);
				// A key missing from the global config falls through to the defaults config.
				if(stype == null)
					stype = Defaults.getConfig().getString(Constants.KEY_APP_STORAGE);
				// The class needs an accessible no-arg constructor. A null name throws here and is
				// caught below.
				storage = (AppStorage)Class.forName(stype).newInstance();
			} catch(Throwable e) {
				storage = new ThreadLocalAppStorage();
			}
		}
		return storage;
	}
	
	/**
	 * Get the current {@link App} instance.
	 * @return the current application instance.
	 */
	public static App current() {
		// Unlike the static accessor lookups, a missing app is an error here. This covers an app
		// that was never built and one that was destroyed.
		App app = getStorage().get();
		Assert.notNull(app, "no app instance configured");
		return app;
	}
	
	/**
	 * Destroy the current {@link App} instance.
	 */
	public static void destroy() {
		getStorage().remove();
	}
	
	/**
	 * Retrieve the specified {@link Accessor} instance associated with the current
	 * application first, then the global accessor if no app instance is stored.
	 * 
	 * @param <T>		The actual accessor type
	 * @param clazz		{@link Class} for the accessor type
	 * @return The {@link Accessor} found,or {@code null}
	 */
	private static <T extends Accessor> T findRegisteredAccessor(Class<T> clazz) {
		// With no stored app, this falls back to the global registry instead of failing as
		// current() does.
		App app = getStorage().get();
		if(app != null)
			return app.findAccessor(clazz);
		return AccessorRegistries.findGlobalAccessor(clazz);
	}
	
	/**
	 * Get the {@link MessageAccessor} associated with the current {@link App}.
	 * @return {@link MessageAccessor} from the current app,or {@code null} if not registered.
	 */
	public static MessageAccessor messages() {
		return findRegisteredAccessor(MessageAccessor.class);
	}
	
	/**
	 * Get the {@link ExtensionAccessor} associated with the current {@link App}.
	 * @return {@link ExtensionAccessor} from the current app,or {@code null} if not registered.
	 */
	public static ExtensionAccessor extensions() {
		return findRegisteredAccessor(ExtensionAccessor.class);
	}
	
	/**
	 * Get the {@link CacheAccessor} associated with the current {@link App}.
	 * @return {@link CacheAccessor} from the current app,or {@code null} if not registered.
	 */
	public static CacheAccessor caches() {
		return findRegisteredAccessor(CacheAccessor.class);
	}
	
	/**
	 * Get the {@link WebAccessor} associated with the current {@link App}.
	 * @return {@link WebAccessor} from the current app,or {@code null} if not registered.
	 */
	public static WebAccessor webs() {
		return findRegisteredAccessor(WebAccessor.class);
	}
	
	/**
	 * Get the {@link JobAccessor} associated with the current {@link App}.
	 * @return {@link JobAccessor} from the current app,or {@code null} if not registered.
	 */
	public static JobAccessor jobs() {
		return findRegisteredAccessor(JobAccessor.class);
	}
	
	/**
	 * Get the {@link BeanAccessor} associated with the current {@link App}.
	 * @return {@link BeanAccessor} from the current app,or the default one if not registered.
	 */
	public static BeanAccessor beans() {
		// Never returns a registered null; the Defaults instance takes its place.
		BeanAccessor ba = findRegisteredAccessor(BeanAccessor.class);
		if(ba == null)
			ba = Defaults.getInstance(BeanAccessor.class);
		return ba;
	}
	
	/**
	 * Get the {@link Config} associated with the current {@link App}.
	 * @return current {@link Config} from the current app,or the default one.
	 */
	public static Config config() {
		Config config = null;
		try {
			// A missing ConfigAccessor throws a NullPointerException, which is caught along with
			// any other exception and answered with the defaults. A null Config from the accessor
			// is returned as is.
			config = findRegisteredAccessor(ConfigAccessor.class).getConfig();
		} catch(Exception e) {
			config = Defaults.getConfig();
		}
		return config;
	}
	
	/**
	 * Get current user associated with the current {@link App}.
	 * @return current {@link UserInfo} from the current app, or {@code null} if not registered.
	 */
	public static UserInfo user() {
		UserInfoAccessor uia = findRegisteredAccessor(UserInfoAccessor.class);
		return uia == null ? null : uia.getUser();
	}
	
	/**
	 * Get the property value associated with the specified key from the current app.
	 * @param key	the property key
	 * @return	the property value,or {@code null}
	 */
	public static String prop(String key) {
		return config().getString(key);
	}
	
	/**
	 * Get the message associated with the specified key from the current app.
	 * 
	 * @param key	the message key
	 * @param args	the arguments for message formatting
	 * @return	the formatted message
	 */
	public static String message(String key, Object... args) {
		// get raw message from accessor, falling back to the defaults
		String msg = null;
		try {
			// A missing MessageAccessor or any exception from it falls back to the defaults. A
			// null message from the accessor is returned unchanged.
			msg = messages().getMessage(key, args);
		} catch(Exception e) {
			msg = Defaults.getMessage(key, args);
		}
		
		return msg;
	}
	
	/**
	 * Create a new {@link Builder} for building an {@link App} instance.
	 */
	public static Builder builder() {
		// Binds the builder to the storage resolved at this point, triggering first-time
		// resolution if needed.
		return new Builder(getStorage());
	}
	
	/**
	 * Builder for create a new {@link App} instance.
	 */
	public static class Builder {
		private final AppStorage storage;
		private final Accessor.Registry registry;
		
		Builder(AppStorage storage) {
			this.storage = Objects.requireNonNull(storage);
			// Each builder has a fresh registry, so accessors added to one builder are invisible
			// to others.
			this.registry = AccessorRegistries.newRegistry();
		}
		
		/**
		 * Get the inner registry to be added accessors.
		 * @return the local {@link Accessor.Registry}
		 */
		public Accessor.Registry localRegistry() {
			// Accessors added here, even after build(), are visible to the built app because it
			// shares this registry.
			return registry;
		}

		/**
		 * Add an {@link Accessor} into the app registry.
		 * @param <T>		type of the accessor
		 * @param accessor	{@link Accessor} to be added
		 */
		public <T extends Accessor> Builder add(T accessor) {
			Objects.requireNonNull(accessor);
			registry.register(accessor);
			return this;
		}
		
		/**
		 * Specify the {@link ContextAccessor} to be associated with newly built app.
		 * @param ca	{@link ContextAccessor} to be added
		 */
		public Builder contexts(ContextAccessor ca) {
			// The typed setters only narrow the parameter type; all of them go through add.
			return add(ca);
		}

		/**
		 * Specify the {@link ConfigAccessor} to be associated with newly built app.
		 * @param ca	{@link ConfigAccessor} to be added
		 */
		public Builder configs(ConfigAccessor ca) {
			return add(ca);
		}
		
		/**
		 * Specify the {@link ExtensionAccessor} to be associated with newly built app.
		 * @param ea	{@link ExtensionAccessor} to be added
		 */
		public Builder extensions(ExtensionAccessor ea) {
			return add(ea);
		}
		
		/**
		 * Specify the {@link CacheAccessor} to be associated with newly built app.
		 * @param ca	{@link CacheAccessor} to be added
		 */
		public Builder caches(CacheAccessor ca) {
			return add(ca);
		}

		/**
		 * Specify the {@link MessageAccessor} to be associated with newly built app.
		 * @param ma	{@link MessageAccessor} to be added
		 */
		public Builder messages(MessageAccessor ma) {
			return add(ma);
		}

		/**
		 * Specify the {@link WebAccessor} to be associated with newly built app.
		 * @param wa	{@link WebAccessor} to be added
		 */
		public Builder webs(WebAccessor wa) {
			return add(wa);
		}

		/**
		 * Specify the {@link JobAccessor} to be associated with newly built app.
		 * @param ja	{@link JobAccessor} to be added
		 */
		public Builder jobs(JobAccessor ja) {
			return add(ja);
		}

		/**
		 * Specify the {@link BeanAccessor} to be associated with newly built app.
		 * @param ba	{@link BeanAccessor} to be added
		 */
		public Builder beans(BeanAccessor ba) {
			return add(ba);
		}

		/**
		 * Specify the {@link UserInfoAccessor} to be associated with newly built app.
		 * @param ua	{@link UserInfoAccessor} to be added
		 */
		public Builder users(UserInfoAccessor ua) {
			return add(ua);
		}
		
		/**
		 * Finish the building,register the instance into the specified {@link AppStorage}
		 * and return the newly built application.
		 * @return the new built {@link App} instance
		 */
		public App build() {
			App app = new App(registry);
			// Replaces whatever app the storage held. Calling build twice gives two apps sharing
			// one registry.
			storage.set(app);
			return app;
		}
	}
	
}
