/*
 * Refuses requests whose Content-Type or Accept headers do not match configured media types,
 * returning false and never throwing for an unmatched type. The content side is checked against
 * contentMediaTypes, which is filled from explicit strings and from the types that message
 * converters support. The accept side is checked against acceptMediaTypes. In forceSimilar mode
 * the content types stand in for an empty accept set, an unmatched Accept defaults to the content
 * type, and that type must then match the content type in both directions. HEAD and OPTIONS
 * requests skip every check.
 */
package me.ralnonor.gluon.soul.spring.interceptor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import me.ralnonor.gluon.logging.Log;
import me.ralnonor.gluon.util.CollectionKits;

import org.springframework.http.InvalidMediaTypeException;
import org.springframework.http.MediaType;
import org.springframework.http.converter.HttpMessageConverter;
import org.springframework.web.servlet.HandlerInterceptor;
import org.springframework.web.servlet.HandlerMapping;

public class MediaTypeInterceptor implements HandlerInterceptor {

    @Override
    public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler)
            throws Exception {
        final String method = request.getMethod();
        if ("HEAD".equalsIgnoreCase(method) || "OPTIONS".equalsIgnoreCase(method)) {
            // omit head or options method
            return true;
        }
        String offerType = request.getContentType();
        // A request with no Content-Type is refused, and that includes GET requests without a
        // body.
        if (offerType == null) {
            Log.warn("no content type supplied");
            return false;
        }
        MediaType contentType;
        try {
            contentType = MediaType.parseMediaType(offerType);
        } catch (InvalidMediaTypeException e) {
            Log.warn("content type: %s not supported", offerType);
            return false;
        }
        // With no content types configured, supportsContentType is false for everything, so every
        // request other than HEAD or OPTIONS is refused.
        if (!supportsContentType(contentType)) {
            Log.warn("content type: %s not supported", contentType);
            return false;
        }
        // Every Accept header line is read and split on commas. Parse errors are not caught here,
        // so a malformed Accept value escapes as InvalidMediaTypeException.
        Enumeration<String> accepts = request.getHeaders("Accept");
        Set<MediaType> acceptTypes = parseMediaTypes(accepts);
        MediaType acceptType = acceptMediaType(acceptTypes);
        // With forceSimilar and no matching Accept type (including no Accept header at all), the
        // content type becomes the only producible media type attribute. It then passes the
        // similarity check. For example, a JSON request with an unmatched Accept of text/html is
        // accepted.
        if (forceSimilar && acceptType == null) {
            // force set accept type if not specify
            request.setAttribute(HandlerMapping.PRODUCIBLE_MEDIA_TYPES_ATTRIBUTE, Collections.singleton(contentType));
            acceptType = contentType;
        }
        // Without forceSimilar, any match with the accept list is enough. With it, for example,
        // content application/json and a matched Accept of application/xml fails, while
        // application/json on both sides passes.
        boolean accepted = forceSimilar ? isSimilar(contentType, acceptType) : acceptType != null;
        if (!accepted) {
            Log.warn("accept media type: %s not supported", acceptType);
        }
        return accepted;
    }

    /**
     * Defaults to false. It is read on each request, both here and in acceptMediaType.
     */
    private boolean forceSimilar = false;

    public void setContentTypes(Collection<String> contentTypes) {
        collectMediaTypes(contentTypes, contentMediaTypes);
    }

    public void setAcceptTypes(Collection<String> acceptTypes) {
        collectMediaTypes(acceptTypes, acceptMediaTypes);
    }

    public void setForceSimilar(boolean forceSimilar) {
        this.forceSimilar = forceSimilar;
    }

    /**
     * Adds every media type that each converter supports to the content set, on top of any types
     * from setContentTypes. Duplicates collapse because the target is a set.
     */
    public void setMessageConverters(List<HttpMessageConverter<?>> messageConverters) {
        List<MediaType> mediaTypes = new ArrayList<>();
        if (CollectionKits.notEmpty(messageConverters)) {
            for (HttpMessageConverter<?> converter : messageConverters) {
                List<MediaType> converterMediaTypes = converter.getSupportedMediaTypes();
                if (CollectionKits.notEmpty(converterMediaTypes)) {
                    mediaTypes.addAll(converterMediaTypes);
                }
            }
        }
        this.contentMediaTypes.addAll(mediaTypes);
    }

    /**
     * Insertion-ordered sets, so the order in which types were configured is the order in which
     * supportsContentType and acceptMediaType test them.
     */
    private Set<MediaType> contentMediaTypes = new LinkedHashSet<>();
    private Set<MediaType> acceptMediaTypes = new LinkedHashSet<>();

    private void collectMediaTypes(Collection<String> strTypes, Set<MediaType> mediaTypes) {
        if (CollectionKits.notEmpty(strTypes)) {
            CollectionKits.collect(strTypes, mediaTypes, MediaType::parseMediaType);
        }
    }

    private Set<MediaType> parseMediaTypes(Enumeration<String> en) {
        List<String> strTypes = CollectionKits.collect(en);
        Set<MediaType> mediaTypes = new LinkedHashSet<>();
        // One Accept line may list several types; for example, "application/json, text/plain"
        // gives two entries. The lambda adds them to mediaTypes itself and returns null, and
        // removeIf strips those null results.
        CollectionKits.collect(strTypes, mediaTypes, s -> {
            String[] strs = s.split(",");
            for (String str : strs) {
                mediaTypes.add(MediaType.parseMediaType(str));
            }
            return null;
        }).removeIf(Objects::isNull);
        return mediaTypes;
    }

    private boolean supportsContentType(MediaType curType) {
        if (contentMediaTypes.isEmpty()) {
            return false;
        }
        for (MediaType mediaType : contentMediaTypes) {
            if (mediaType.includes(curType)) {
                return true;
            }
        }
        return false;
    }

    private MediaType acceptMediaType(Set<MediaType> curTypes) {
        if (curTypes == null) {
            return null;
        }
        Set<MediaType> mediaTypes = acceptMediaTypes;
        if (forceSimilar && mediaTypes.isEmpty()) {
            // fall back to the content types
            mediaTypes = contentMediaTypes;
        }
        if (mediaTypes == null) {
            return null;
        }
        for (MediaType curType : curTypes) {
            for (MediaType mediaType : mediaTypes) {
                if (mediaType.includes(curType) || (!forceSimilar && curType.includes(mediaType))) {
                    return curType;
                }
            }
        }
        return null;
    }

    private boolean isSimilar(MediaType type1, MediaType type2) {
        return type1.includes(type2) && type2.includes(type1);
    }
}
