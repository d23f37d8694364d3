/*
 * Shared string constants for the framework: default names and locations, system property names,
 * extension HTTP header names, type codes, request attribute keys and configuration keys such as
 * KEY_APP_STORAGE, which App reads. The class is abstract with a private constructor, so it is
 * only used through its static fields. Each field is a compile-time constant, so classes that use
 * it copy its value when they are compiled and must be recompiled to see a change here.
 */
package me.ralnonor.gluon.soul;

/**
 * Common constant definitions.
 *
 */
public abstract class Constants {
	/**
	 * Private constructor to prevent external instantiation.
	 */
	private Constants() {}

	// system defaults
	public static final String DEFAULT_CHARSET			= "utf-8";
	public static final String DEFAULT_CONFIG_LOCATION	= "application.properties";
	public static final String DEFAULT_MESSAGE_BUNDLE_NAME = "messages";
	public static final String DEFAULT_MESSAGE_FORMATTER = "ordinal";
	
	public static final String CONFIG_LOCATION_PROPERTY_NAME = "gluon.config-location";
	public static final String MESSAGE_BUNDLE_PROPERTY_NAME = "gluon.message-bundle-name";
	public static final String MESSAGE_FORMATTER_PROPERTY_NAME = "gluon.message-formatter";
	
	/**
	 * Prefix for the three header names below, which are built by concatenation; for example,
	 * EXT_HTTP_HEAD_APP_KEY becomes "X-App-Key".
	 */
	public static final String EXT_PARAM_PREFIX			= "X-";
	public static final String EXT_HTTP_HEAD_APP_KEY	= EXT_PARAM_PREFIX + "App-Key";
	public static final String EXT_HTTP_HEAD_ACCESS_TOKEN	= EXT_PARAM_PREFIX + "Access-Token";
	public static final String EXT_HTTP_HEAD_TRACE_ID	= EXT_PARAM_PREFIX + "Trace-Id";
	
	/**
	 * Client, storage and validation codes are short digit strings. Each code is unique within its
	 * group but repeats across groups: CLIENT_TYPE_APP, STORAGE_TYPE_SESSION and
	 * VALIDATE_TYPE_APPKEY are all "1", so a code alone does not show its group.
	 */
	public static final String CLIENT_TYPE_PC	= "0";
	public static final String CLIENT_TYPE_APP	= "1";
	public static final String CLIENT_TYPE_H5	= "2";

	public static final String STORAGE_TYPE_TOKEN	= "0";
	public static final String STORAGE_TYPE_SESSION	= "1";

	public static final String VALIDATE_TYPE_NONE	= "0";
	public static final String VALIDATE_TYPE_APPKEY	= "1";
	public static final String VALIDATE_TYPE_TOKEN	= "2";

	public static final String KEY_REQ_CURRENT_META = "request.meta.current";
	public static final String KEY_REQ_CURRENT_USER = "request.user.current";
	public static final String KEY_REQ_CURRENT_TOKEN = "request.token.current";
	public static final String KEY_REQ_CURRENT_NONCE = "request.nonce.current";
	public static final String KEY_REQ_VALIDATE_TYPE= "request.validate.type";
	
	// app config properties
	public static final String KEY_APP_NAME = "app.current.name";
	public static final String KEY_APP_KEY = "app.current.key";
	/**
	 * App reads this key once, when it first creates its storage. The global ConfigAccessor's
	 * value is used first, then the Defaults config's. The value must name an AppStorage class
	 * with an accessible no-argument constructor; if anything fails, App uses
	 * ThreadLocalAppStorage.
	 */
	public static final String KEY_APP_STORAGE = "app.current.storage-class";
	public static final String KEY_APP_MESSAGE_FORMATTER = "app.current.message-formatter";
	
	public static final String KEY_FORMATTER_TIME_ZONE	= "app.formatter.time-zone";
	public static final String KEY_FORMATTER_DATE		= "app.formatter.date";
	public static final String KEY_FORMATTER_TIME		= "app.formatter.time";
	public static final String KEY_FORMATTER_DATETIME	= "app.formatter.datetime";
	public static final String KEY_FORMATTER_TIMESTAMP	= "app.formatter.timestamp";
	public static final String KEY_FORMATTER_INTEGER	= "app.formatter.integer";
	public static final String KEY_FORMATTER_CURRENCY	= "app.formatter.currency";
	public static final String KEY_FORMATTER_PERCENT	= "app.formatter.percent";
	
	public static final String KEY_CRYPTIC_REQUIRED		= "app.cryptic.required";
	public static final String KEY_CRYPTIC_SYM_KEY		= "app.cryptic.sym-key";
	public static final String KEY_CRYPTIC_SYM_PARAM	= "app.cryptic.sym-param";
	public static final String KEY_CRYPTIC_ASYM_KEY		= "app.cryptic.asym-key";
	public static final String KEY_CRYPTIC_ASYM_KEY_PATH= "app.cryptic.asym-key-path";
	public static final String KEY_CRYPTIC_SECRET_KEY	= "app.cryptic.secret-key";
	public static final String KEY_CRYPTIC_KEY_ALG		= "app.cryptic.key-alg";
	public static final String KEY_CRYPTIC_CIPHER_ALG	= "app.cryptic.cipher-alg";
	public static final String KEY_CRYPTIC_IV_PARAM		= "app.cryptic.iv-param";
}
