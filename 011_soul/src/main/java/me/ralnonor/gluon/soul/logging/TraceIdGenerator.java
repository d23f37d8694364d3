/*
 * A traceId source usable wherever a Supplier<String> is expected; get simply forwards to
 * generate.
 */
package me.ralnonor.gluon.soul.logging;

import java.util.function.Supplier;

@FunctionalInterface
public interface TraceIdGenerator extends Supplier<String> {

    /**
     * 生成traceId
     *
     * @return traceId
     */
    String generate();

    @Override
    default String get() {
        return this.generate();
    }
}
