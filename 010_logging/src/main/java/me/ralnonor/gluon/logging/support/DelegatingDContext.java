/*
 * Fans a diagnostic context out to several others: every write goes to the primary first and then
 * to each context in rest, while reads and supports checks answer from the primary alone. The
 * secondary contexts therefore only receive data, and what they hold is never read back through
 * this object.
 */
package me.ralnonor.gluon.logging.support;

import java.util.Deque;
import java.util.Map;

import me.ralnonor.gluon.logging.DiagnosticContext;

/**
 * 写入时同时写到所有上下文，读取时只读主上下文
 */
public class DelegatingDContext implements DiagnosticContext {

	private final DiagnosticContext primary;
	/**
	 * Secondary contexts that are written to but never read; this must not be null, and an empty
	 * deque makes this class a plain pass-through to primary.
	 */
	private final Deque<DiagnosticContext> rest;

	public DelegatingDContext(DiagnosticContext primary, Deque<DiagnosticContext> rest) {
		this.primary = primary;
		this.rest = rest;
	}

	@Override
	public boolean supportsMDC() {
		// Only the primary's capability is reported, even if a secondary context supports more.
		return primary.supportsMDC();
	}

	@Override
	public void putMDC(String key, Object value) {
		primary.putMDC(key, value);
		for (DiagnosticContext dc : rest) {
			dc.putMDC(key, value);
		}
	}

	@Override
	public Object getMDC(String key) {
		return primary.getMDC(key);
	}

	@Override
	public void removeMDC(String key) {
		primary.removeMDC(key);
		for (DiagnosticContext dc : rest) {
			dc.removeMDC(key);
		}
	}

	@Override
	public void clearMDC() {
		primary.clearMDC();
		for (DiagnosticContext dc : rest) {
			dc.clearMDC();
		}
	}

	@Override
	public Map<String, Object> getMDCMap() {
		return primary.getMDCMap();
	}

	@Override
	public boolean supportsNDC() {
		return primary.supportsNDC();
	}

	@Override
	public void pushNDC(String message) {
		primary.pushNDC(message);
		for (DiagnosticContext dc : rest) {
			dc.pushNDC(message);
		}
	}

	@Override
	public String peekNDC() {
		return primary.peekNDC();
	}

	@Override
	public String popNDC() {
		// The secondary contexts are popped first and their values discarded; the result is always
		// the primary's top entry.
		for (DiagnosticContext dc : rest) {
			dc.popNDC();
		}
		return primary.popNDC();
	}

	@Override
	public void clearNDC() {
		primary.clearNDC();
		for (DiagnosticContext dc : rest) {
			dc.clearNDC();
		}
	}

	@Override
	public int getNDCDepth() {
		return primary.getNDCDepth();
	}

	@Override
	public void setNDCMaxDepth(int maxDepth) {
		primary.setNDCMaxDepth(maxDepth);
		for (DiagnosticContext dc : rest) {
			dc.setNDCMaxDepth(maxDepth);
		}
	}

}
