/*
 * Wraps a servlet request so that every read of the Accept header, in any letter case, yields one
 * fixed media type, while all other headers pass through to the wrapped request unchanged.
 */
package me.ralnonor.gluon.soul.spring.web;

import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;

/**
 * 强制 Accept 头为给定媒体类型的请求包装（MediaTypeFilter 在 forceSimilar 时使用）
 */
public class MediaTypeRequestWrapper extends HttpServletRequestWrapper {

    private static final String ACCEPT = "Accept";

    private final String mediaType;

    public MediaTypeRequestWrapper(HttpServletRequest request, String mediaType) {
        super(request);
        this.mediaType = mediaType;
    }

    @Override
    public String getHeader(String name) {
        return ACCEPT.equalsIgnoreCase(name) ? mediaType : super.getHeader(name);
    }

    @Override
    public Enumeration<String> getHeaders(String name) {
        return ACCEPT.equalsIgnoreCase(name) ? Collections.enumeration(Collections.singleton(mediaType))
                : super.getHeaders(name);
    }

    /**
     * Other header names keep their order, and any spelling of Accept is dropped and the canonical
     * name appended once, so the set never lists it twice. A null enumeration from the container
     * counts as no headers.
     */
    @Override
    public Enumeration<String> getHeaderNames() {
        Set<String> names = new LinkedHashSet<>();
        Enumeration<String> en = super.getHeaderNames();
        while (en != null && en.hasMoreElements()) {
            String name = en.nextElement();
            if (!ACCEPT.equalsIgnoreCase(name)) {
                names.add(name);
            }
        }
        names.add(ACCEPT);
        return Collections.enumeration(names);
    }
}
