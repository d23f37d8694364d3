/*
 * Declares a key/value mapped context and a string-stack nested context, each with a support flag.
 * DC forwards its static calls here.
 */
package me.ralnonor.gluon.logging;

import java.util.Map;

public interface DiagnosticContext {

	boolean supportsMDC();

	void putMDC(String key, Object value);

	Object getMDC(String key);

	void removeMDC(String key);

	void clearMDC();

	Map<String, Object> getMDCMap();

	boolean supportsNDC();

	void pushNDC(String message);

	String peekNDC();

	String popNDC();

	void clearNDC();

	int getNDCDepth();

	void setNDCMaxDepth(int maxDepth);

}
