/*
 * Maps MDC calls straight onto org.slf4j.MDC; the NDC half answers as if the stack were always
 * empty: peek and pop give null, depth gives 0, and supportsNDC reports false so callers can tell.
 */
package me.ralnonor.gluon.logging.slf4j;

import java.util.HashMap;
import java.util.Map;

import me.ralnonor.gluon.logging.DiagnosticContext;

import org.slf4j.MDC;

/**
 * 基于 SLF4J MDC 的诊断上下文；MDC 的值以 String.valueOf 保存。SLF4J 1.7 没有 NDC，NDC 部分为空操作
 */
public class Slf4jDContext implements DiagnosticContext {

	@Override
	public boolean supportsMDC() {
		return true;
	}

	@Override
	public void putMDC(String key, Object value) {
		// A null value is stored as the text "null", so getMDC hands back a String or null.
		MDC.put(key, String.valueOf(value));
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
		final Map<String, String> context = MDC.getCopyOfContextMap();
		// getCopyOfContextMap can return null; the String-valued copy is widened into a fresh Map
		// of Object values.
		return context != null ? new HashMap<>(context) : new HashMap<>();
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
