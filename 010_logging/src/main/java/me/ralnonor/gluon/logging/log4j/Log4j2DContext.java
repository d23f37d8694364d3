/*
 * Forwards each MDC call to Log4j 2's ThreadContext map and each NDC call to its ThreadContext
 * stack, so the state is per thread and shared with anything else using ThreadContext.
 */
package me.ralnonor.gluon.logging.log4j;

import java.util.HashMap;
import java.util.Map;

import me.ralnonor.gluon.logging.DiagnosticContext;

import org.apache.logging.log4j.ThreadContext;

/**
 * 基于 Log4j 2 ThreadContext 的诊断上下文；MDC 的值以 String.valueOf 保存
 */
public class Log4j2DContext implements DiagnosticContext {

	@Override
	public boolean supportsMDC() {
		return true;
	}

	@Override
	public void putMDC(String key, Object value) {
		// A null value is stored as the text "null", and getMDC then returns a String:
		// putMDC("user", 42) reads back as "42".
		ThreadContext.put(key, String.valueOf(value));
	}

	@Override
	public Object getMDC(String key) {
		return ThreadContext.get(key);
	}

	@Override
	public void removeMDC(String key) {
		ThreadContext.remove(key);
	}

	@Override
	public void clearMDC() {
		ThreadContext.clearMap();
	}

	@Override
	public Map<String, Object> getMDCMap() {
		// The copy is a new HashMap, so callers can change it without affecting ThreadContext.
		return new HashMap<>(ThreadContext.getContext());
	}

	@Override
	public boolean supportsNDC() {
		return true;
	}

	@Override
	public void pushNDC(String message) {
		ThreadContext.push(message);
	}

	@Override
	public String peekNDC() {
		return ThreadContext.peek();
	}

	@Override
	public String popNDC() {
		return ThreadContext.pop();
	}

	@Override
	public void clearNDC() {
		ThreadContext.clearStack();
	}

	@Override
	public int getNDCDepth() {
		return ThreadContext.getDepth();
	}

	@Override
	public void setNDCMaxDepth(int maxDepth) {
		// ThreadContext.trim cuts the stack down to maxDepth entries.
		ThreadContext.trim(maxDepth);
	}

}
