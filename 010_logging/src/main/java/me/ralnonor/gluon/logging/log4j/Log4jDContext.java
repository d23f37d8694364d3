/*
 * Forwards each MDC and NDC call to the static MDC and NDC classes of Log4j 1.x, which keep the
 * context per thread. MDC values go in as the objects given, without string conversion.
 */
package me.ralnonor.gluon.logging.log4j;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import me.ralnonor.gluon.logging.DiagnosticContext;

import org.apache.log4j.MDC;
import org.apache.log4j.NDC;

/**
 * 基于 Log4j 1.x MDC/NDC 的诊断上下文
 */
public class Log4jDContext implements DiagnosticContext {

	private final Class<?> backend = MDC.class; // 后端缺失时构造即失败，LoggerFactory 转而尝试下一来源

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
	@SuppressWarnings("unchecked")
	public Map<String, Object> getMDCMap() {
		// MDC.getContext is declared with a raw Hashtable, which is why the unchecked warning is
		// suppressed; a null result gives an empty map, and a non-null one is copied so callers
		// cannot change the backend's table.
		final Hashtable<String, Object> context = MDC.getContext();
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
		// Delegates to Log4j's NDC.setMaxDepth, which trims this thread's stack to the given
		// depth.
		NDC.setMaxDepth(maxDepth);
	}

}
