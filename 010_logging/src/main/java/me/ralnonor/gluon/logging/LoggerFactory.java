/*
 * Abstract source of Logger instances, plus a process-wide default chosen on first use. A subclass
 * supplies newLogger, and the constructor settles the formatter and the diagnostic context once.
 * getDefault loads the default lazily: first a system property name, then ServiceLoader providers,
 * then a name Providers picks from the classpath, and finally the JDK factory. setDefault replaces
 * it outright. Each successful load writes a debug line through a logger named by the property
 * key.
 */
package me.ralnonor.gluon.logging;

import java.util.Iterator;
import java.util.Objects;
import java.util.ServiceConfigurationError;
import java.util.ServiceLoader;

import me.ralnonor.gluon.logging.jboss.JBossLoggerFactory;
import me.ralnonor.gluon.logging.jcl.CommonsLoggerFactory;
import me.ralnonor.gluon.logging.jdk.ConsoleLoggerFactory;
import me.ralnonor.gluon.logging.jdk.JdkLoggerFactory;
import me.ralnonor.gluon.logging.log4j.Log4j2LoggerFactory;
import me.ralnonor.gluon.logging.log4j.Log4jLoggerFactory;
import me.ralnonor.gluon.logging.noop.NoOpLoggerFactory;
import me.ralnonor.gluon.logging.slf4j.Slf4jLoggerFactory;
import me.ralnonor.gluon.logging.support.EmptyDContext;
import me.ralnonor.gluon.logging.support.Providers;

/**
 * 日志实例工厂
 */
public abstract class LoggerFactory {

	protected final LogFormatter formatter;
	protected final DiagnosticContext diagnostics;

	private static final String FACTORY_KEY = "me.ralnonor.gluon.logging.factory";

	public LoggerFactory() {
		this(null, null);
	}

	public LoggerFactory(LogFormatter formatter) {
		this(formatter, null);
	}

	protected LoggerFactory(LogFormatter formatter, DiagnosticContext diagnostics) {
		// A null formatter becomes DEFAULT, which returns the message unchanged.
		this.formatter = formatter != null ? formatter : LogFormatter.DEFAULT;
		this.diagnostics = getOrUseDefault(diagnostics);
	}

	/**
	 * Resolution order is the given context, then Providers' preferred one, then the
	 * createDiagnostics hook, then EmptyDContext, so diagnostics is never null after construction.
	 */
	private DiagnosticContext getOrUseDefault(DiagnosticContext diagnostics) {
		if (diagnostics == null) {
			diagnostics = Providers.getPreferredDContext();
		}
		if (diagnostics == null) {
			diagnostics = createDiagnostics();
		}
		return diagnostics != null ? diagnostics : EmptyDContext.INSTANCE;
	}

	/**
	 * This hook runs inside the base constructor, before subclass fields are assigned, so an
	 * override must not read them. Returning null leaves the EmptyDContext fallback in place.
	 */
	protected DiagnosticContext createDiagnostics() {
		return null;
	}

	public abstract Logger newLogger(String name);

	public Logger newLogger(Class<?> clazz) {
		return newLogger(clazz.getName());
	}

	/////////////////////////////////////////////////////////////////////////////////////////////

	private static volatile LoggerFactory defaultFactory = null;

	/**
	 * Takes effect for later getDefault calls; loggers already handed out, including those in
	 * Log's cache, keep their old factory.
	 */
	public static void setDefault(LoggerFactory loggerFactory) {
		Objects.requireNonNull(loggerFactory, "loggerFactory is null");
		defaultFactory = loggerFactory;
		Logger logger = loggerFactory.newLogger(FACTORY_KEY);
		logger.debug("Logger Factory: " + loggerFactory.getClass().getSimpleName() + " found via set default");
	}

	public static LoggerFactory getDefault() {
		// The volatile read skips the lock once a default is set. The second check inside the lock
		// stops loadFactory from running twice when threads race on first use.
		if (defaultFactory == null) {
			synchronized (FACTORY_KEY) {
				if (defaultFactory == null) {
					defaultFactory = loadFactory();
				}
			}
		}
		return defaultFactory;
	}

	/////////////////////////////////////////////////////////////////////////////////////////////

	public static Logger getLogger(String name) {
		return getDefault().newLogger(name);
	}

	public static Logger getLogger(Class<?> clazz) {
		return getDefault().newLogger(clazz);
	}

	/////////////////////////////////////////////////////////////////////////////////////////////

	private static LoggerFactory loadFactory() {
		ClassLoader cl = Providers.getClassLoader();
		// 1、检查系统变量
		final String factoryName = System.getProperty(FACTORY_KEY);
		LoggerFactory factory = loadByProviderName(factoryName, cl);
		if (factory != null) {
			Logger logger = factory.newLogger(FACTORY_KEY);
			logger.debug("Logger Factory: " + factory.getClass().getSimpleName() + " found via system property");
			return factory;
		}
		// 2、检查 ServiceLoader Loader 提供者
		factory = loadByServiceProvider(cl);
		if (factory != null) {
			Logger logger = factory.newLogger(FACTORY_KEY);
			logger.debug("Logger Factory: " + factory.getClass().getSimpleName() + " found via service loader");
			return factory;
		}
		// 3、兜底方案
		factory = loadFactoryInClasspath(cl);
		Logger logger = factory.newLogger(FACTORY_KEY);
		logger.debug("Logger Factory: " + factory.getClass().getSimpleName() + " found via classpath scanning");
		return factory;
	}

	/**
	 * Matches names case-insensitively and returns null for null or unknown names. Any Throwable
	 * during construction, such as a linkage error for a backend missing from the classpath, also
	 * returns null, so the caller tries its next step.
	 */
	private static LoggerFactory loadByProviderName(String factoryName, ClassLoader cl) {
		try {
			if ("log4j2".equalsIgnoreCase(factoryName)) {
				return new Log4j2LoggerFactory();
			} else if ("log4j".equalsIgnoreCase(factoryName)) {
				return new Log4jLoggerFactory();
			} else if ("jdk".equalsIgnoreCase(factoryName)) {
				return new JdkLoggerFactory();
			} else if ("slf4j".equalsIgnoreCase(factoryName)) {
				return new Slf4jLoggerFactory();
			} else if ("jcl".equalsIgnoreCase(factoryName)) {
				return new CommonsLoggerFactory();
			} else if ("jboss".equalsIgnoreCase(factoryName)) {
				return new JBossLoggerFactory();
			} else if ("console".equalsIgnoreCase(factoryName)) {
				return new ConsoleLoggerFactory();
			} else if ("noop".equalsIgnoreCase(factoryName)) {
				return new NoOpLoggerFactory();
			}
		} catch (final Throwable ignore) {
			return null;
		}
		return null;
	}

	/**
	 * Returns the first provider that instantiates. A provider failing with
	 * ServiceConfigurationError is skipped, while an error thrown by hasNext itself ends the
	 * search with null.
	 */
	private static LoggerFactory loadByServiceProvider(ClassLoader cl) {
		try {
			final ServiceLoader<LoggerFactory> loader = ServiceLoader.load(LoggerFactory.class, cl);
			for (final Iterator<LoggerFactory> iter = loader.iterator(); iter.hasNext(); ) {
				try {
					return iter.next();
				} catch (final ServiceConfigurationError ignore) {
					// ignore the exception
				}
			}
		} catch (final Throwable ignore) {
			return null;
		}
		return null;
	}

	/**
	 * Providers picks a backend name from what the class loader can see. If that name yields no
	 * factory, JdkLoggerFactory is used, so this step never returns null.
	 */
	private static LoggerFactory loadFactoryInClasspath(ClassLoader cl) {
		String factoryName = Providers.getAvailableProviderName(cl);
		LoggerFactory factory = loadByProviderName(factoryName, cl);
		if (factory != null) {
			return factory;
		}
		return new JdkLoggerFactory();
	}

}
