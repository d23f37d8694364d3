/*
 * Forwards every MDC and NDC call straight to the static MDC and NDC classes of JBoss Logging, so
 * the per-thread state lives in that library rather than in this object. MDC values are passed on
 * as the objects given, not turned into strings.
 */
package me.ralnonor.gluon.logging.jboss;

import java.util.HashMap;
import java.util.Map;

import me.ralnonor.gluon.logging.DiagnosticContext;

import org.jboss.logging.MDC;
import org.jboss.logging.NDC;

/**
 * 基于 JBoss Logging MDC/NDC 的诊断上下文
 */
public class JBossDContext implements DiagnosticContext {

	@Override
	public boolean supportsMDC() {
		return true;
	}

	@Override
	public void putMDC(String key, Object value) {
		MDC.put(key, value);
	}

	@Override
	public Object getMDC(String key) {
		return MDC.get(key);
	}

	@Override
	public void removeMDC(String key) {
		MDC.remove(key);
	}

	@Override
	public void clearMDC() {
		MDC.clear();
	}

	@Override
	public Map<String, Object> getMDCMap() {
		final Map<String, Object> context = MDC.getMap();
		// MDC.getMap may be null; either way the caller gets a new HashMap it can change without
		// affecting the backend's context.
		return context != null ? new HashMap<>(context) : new HashMap<>();
	}

	@Override
	public boolean supportsNDC() {
		return true;
	}

	@Override
	public void pushNDC(String message) {
		NDC.push(message);
	}

	@Override
	public String peekNDC() {
		return NDC.peek();
	}

	@Override
	public String popNDC() {
		return NDC.pop();
	}

	@Override
	public void clearNDC() {
		NDC.clear();
	}

	@Override
	public int getNDCDepth() {
		return NDC.getDepth();
	}

	@Override
	public void setNDCMaxDepth(int maxDepth) {
		NDC.setMaxDepth(maxDepth);
	}

}
