/*
 * Tests whether a response body is supported, then converts it or transfers it into a wrapper.
 */
package me.ralnonor.gluon.soul.provider;

public interface MessageResponseTransformer {

    boolean supports(Object body);

    <T> T convert(Object body);

    <T> T transfer(Object body, T wrapper, Class<?> wrapClazz);

}
