/*
 * Keeps a diagnostic context in plain Java collections, one MDC map and one NDC stack per thread
 * for each instance. Every call works only on the current thread's copy, so threads never see each
 * other's values.
 */
package me.ralnonor.gluon.logging.support;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

import me.ralnonor.gluon.logging.DiagnosticContext;

/**
 * 基于 ThreadLocal 的诊断上下文，用于本身没有 MDC/NDC 的日志实现（如 JDK logging）
 */
public class BasicDContext implements DiagnosticContext {

	/**
	 * withInitial gives each thread an empty map or stack on first use, so get never returns null.
	 */
	private final ThreadLocal<Map<String, Object>> mdc = ThreadLocal.withInitial(HashMap::new);
	private final ThreadLocal<Deque<String>> ndc = ThreadLocal.withInitial(ArrayDeque::new);

	@Override
	public boolean supportsMDC() {
		return true;
	}

	@Override
	public void putMDC(String key, Object value) {
		mdc.get().put(key, value);
	}

	@Override
	public Object getMDC(String key) {
		return mdc.get().get(key);
	}

	@Override
	public void removeMDC(String key) {
		mdc.get().remove(key);
	}

	@Override
	public void clearMDC() {
		// Removing the ThreadLocal drops the thread's map entirely; the next access starts a fresh
		// empty one.
		mdc.remove();
	}

	@Override
	public Map<String, Object> getMDCMap() {
		return new HashMap<>(mdc.get());
	}

	@Override
	public boolean supportsNDC() {
		return true;
	}

	@Override
	public void pushNDC(String message) {
		ndc.get().push(message);
	}

	@Override
	public String peekNDC() {
		return ndc.get().peek();
	}

	@Override
	public String popNDC() {
		// poll returns null on an empty stack where Deque.pop would throw.
		return ndc.get().poll();
	}

	@Override
	public void clearNDC() {
		ndc.remove();
	}

	@Override
	public int getNDCDepth() {
		return ndc.get().size();
	}

	/**
	 * 与 log4j 的 NDC.setMaxDepth 相同：超出深度的栈顶元素被丢弃
	 */
	@Override
	public void setNDCMaxDepth(int maxDepth) {
		final Deque<String> stack = ndc.get();
		// Math.max makes a negative depth act as 0 and empty the stack. After pushing a, b and c,
		// setNDCMaxDepth(1) pops c and then b, leaving a.
		while (stack.size() > Math.max(maxDepth, 0)) {
			stack.pop();
		}
	}

}
