/*
 * Stores nothing: writes are ignored, reads give null, 0 or an empty map, and both supports checks
 * answer false. A single shared instance serves every caller.
 */
package me.ralnonor.gluon.logging.support;

import java.util.Collections;
import java.util.Map;

import me.ralnonor.gluon.logging.DiagnosticContext;

/**
 * 空的诊断上下文：不保存任何数据
 */
public final class EmptyDContext implements DiagnosticContext {

	/**
	 * The only instance, since the constructor is private.
	 */
	public static final EmptyDContext INSTANCE = new EmptyDContext();

	private EmptyDContext() {
	}

	@Override
	public boolean supportsMDC() {
		return false;
	}

	@Override
	public void putMDC(String key, Object value) {
	}

	@Override
	public Object getMDC(String key) {
		return null;
	}

	@Override
	public void removeMDC(String key) {
	}

	@Override
	public void clearMDC() {
	}

	@Override
	public Map<String, Object> getMDCMap() {
		// Collections.emptyMap is immutable, unlike the fresh HashMap other contexts return, so
		// callers must not put into it.
		return Collections.emptyMap();
	}

	@Override
	public boolean supportsNDC() {
		return false;
	}

	@Override
	public void pushNDC(String message) {
	}

	@Override
	public String peekNDC() {
		return null;
	}

	@Override
	public String popNDC() {
		return null;
	}

	@Override
	public void clearNDC() {
	}

	@Override
	public int getNDCDepth() {
		return 0;
	}

	@Override
	public void setNDCMaxDepth(int maxDepth) {
	}

}
