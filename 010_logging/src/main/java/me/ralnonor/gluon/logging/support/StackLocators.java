package me.ralnonor.gluon.logging.support;

/**
 * 在当前调用栈中定位调用者
 */
public abstract class StackLocators {

	private StackLocators() {
	}

	/**
	 * 返回紧跟在连续的 fqcn 帧之后的那一帧，例如 [Logger, Logger, App] 取 App；栈中没有 fqcn 时返回 null
	 */
	public static StackTraceElement calcLocation(String fqcn) {
		if (fqcn == null) {
			return null;
		}
		final StackTraceElement[] elements = new Throwable().getStackTrace();
		boolean found = false;
		for (StackTraceElement element : elements) {
			if (fqcn.equals(element.getClassName())) {
				found = true;
			} else if (found) {
				return element;
			}
		}
		return null;
	}

}
