/*
 * Rejects requests with status 415 unless their Content-Type is in the configured content types
 * and their Accept header matches the configured accept types; HEAD and OPTIONS requests pass
 * straight through. Configuration comes either from the forceSimilar, contentTypes and acceptTypes
 * init parameters, read in initFilterBean, or from the public setters; both routes fill the same
 * sets. When forceSimilar is on and nothing in the Accept list matches, the request continues
 * inside a MediaTypeRequestWrapper built from its content type. Rejected requests never reach the
 * rest of the chain.
 */
package me.ralnonor.gluon.soul.spring.web;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collection;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import me.ralnonor.gluon.logging.Log;
import me.ralnonor.gluon.util.CollectionKits;

import org.springframework.http.InvalidMediaTypeException;
import org.springframework.http.MediaType;
import org.springframework.web.filter.OncePerRequestFilter;

/**
 *
 * MediaType过滤器。可通过初始化参数或setter两种方式进行配置
 *
 */

public class MediaTypeFilter extends OncePerRequestFilter {
  
  // 根据配置参数初始化Filter
  @Override
  protected void initFilterBean() throws ServletException {
    
    FilterConfig config = this.getFilterConfig();
    // The config is null when the filter was not initialized with a FilterConfig, for example when
    // it is set up as a bean through the setters; in that case the existing configuration is kept.
    if (config == null) return;
    
    // 是否强制请求内容类型与接受内容类型相似
    String fs = config.getInitParameter("forceSimilar");
    if (fs != null && !fs.isEmpty()) {
      setForceSimilar(Boolean.parseBoolean(fs));
    }
    
    // 允许的请求内容类型列表
    String cts = config.getInitParameter("contentTypes");
    if (cts != null && !cts.isEmpty()) {
      // Entries are split on commas only. Each piece is parsed with MediaType.parseMediaType in
      // the setter, which throws InvalidMediaTypeException for a malformed entry.
      String[] contentTypes = cts.split(",");
      setContentTypes(Arrays.asList(contentTypes));
    }
    
    // 允许的客户端接受内容类型列表
    String ats = config.getInitParameter("acceptTypes");
    if (ats != null && !ats.isEmpty()) {
      String[] acceptTypes = ats.split(",");
      setAcceptTypes(Arrays.asList(acceptTypes));
    }
    
  }
  
  // 根据请求中的主内容类型的MediaType设置而进行过滤
  @Override
  protected void doFilterInternal(HttpServletRequest request, HttpServletResponse response, FilterChain filterChain)
      throws ServletException, IOException {
    
    HttpServletRequest curRequest  = request;// 当前请求
    
    // skip the HEAD and OPTIONS requests
    String method = curRequest.getMethod();
    if (!"HEAD".equalsIgnoreCase(method) && 
        !"OPTIONS".equalsIgnoreCase(method)) {
      
      // MediaType是指资源MIME类型，通过Content-Type实现，表示实际请求中主内容的类型和对应的HTTP消息头的Content-Type
      String offerType = curRequest.getContentType(); // MediaType
      // 对MediaType的限制
      if (offerType == null) {
        Log.warn("no content type supplied");
        response.setStatus(HttpServletResponse.SC_UNSUPPORTED_MEDIA_TYPE); // 不支持服务器请求实体的MediaType，服务端在对请求的资源进行操作之前，会检查其请求主内容的类型是否有能力处理
        return;
      }
      // 根据配置而对请求的主内容类型进行限制
      MediaType contentType;
      try {
        contentType = MediaType.parseMediaType(offerType);
      } catch (InvalidMediaTypeException e) {
        Log.warn("content type: %s not supported", offerType);
        response.setStatus(HttpServletResponse.SC_UNSUPPORTED_MEDIA_TYPE);
        return;
      }
      if (! supportsContentType(contentType)) {
        Log.warn("content type: %s not supported", contentType);
        response.setStatus(HttpServletResponse.SC_UNSUPPORTED_MEDIA_TYPE);
        return;
      }
      
      // MediaType被Accept接收，表明客户端（浏览器/移动APP）告诉服务器能够处理的内容类型是什么
      Enumeration<String> accepts = curRequest.getHeaders("Accept");
      // All Accept headers and all comma-separated entries are gathered in order. With no Accept
      // header the set is empty, and acceptMediaType returns null.
      Set<MediaType> acceptTypes = parseMediaTypes(accepts);
      // 根据客户端告诉服务端自己能够处理的类型去找寻合适的类型进行返回给客户端
      MediaType acceptType = acceptMediaType(acceptTypes);
      // Example: the content type is application/json, Accept is text/html, and the accept types
      // are application/json. Nothing matches, so the request is wrapped and acceptType becomes
      // application/json, which is similar to itself and is accepted.
      if (forceSimilar && acceptType == null) {
        // 如果强制内容类型与接受类型相似，且在已有acceptType中没有找到合适的类型
        curRequest = new MediaTypeRequestWrapper(curRequest, contentType.toString()); // 将acceptType强制设置成与请求内容类型相同的类型
        acceptType = contentType;
      }

      // 是否找到相匹配的类型
      boolean accepted;
      if (forceSimilar) {
        // 是否强制请求内容类型与接受类型一定相似
        accepted = isSimilar(contentType, acceptType);// 判断请求内容类型和接受类型是否相似
      } else {
        // 不强制请求内容类型与接受类型一定相似
        accepted = acceptType != null;
      }

      // 是否接受
      if (accepted) {
        filterChain.doFilter(curRequest, response);// 接受
      } else {
        Log.warn("accept media type: %s not supported", acceptType);// 不接受
        response.setStatus(HttpServletResponse.SC_UNSUPPORTED_MEDIA_TYPE);
        return; // 不再传递
      }

    } else {
      // 对HEAD和OPTIONS请求直接放行
      filterChain.doFilter(curRequest, response);
    }
  }

  private boolean forceSimilar = false;

  /** 允许的请求内容类型列表 */
  private Set<MediaType> contentMediaTypes = new LinkedHashSet<>();
  /** 允许的客户端接受内容类型列表 */
  private Set<MediaType> acceptMediaTypes = new LinkedHashSet<>();
  
  public void setContentTypes(Collection<String> contentTypes) { // 设置请求内容类型列表
    collectMediaTypes(contentTypes, contentMediaTypes);
  }
  
  public void setAcceptTypes(Collection<String> acceptTypes) {   // 设置客户端接受内容类型列表
    collectMediaTypes(acceptTypes, acceptMediaTypes);
  }
  
  public void setForceSimilar(boolean forceSimilar) {            // 是否强制请求内容类型与接受类型一定相似
    this.forceSimilar = forceSimilar;
  }
  
  private void collectMediaTypes(Collection<String> strTypes, Set<MediaType> mediaTypes) {
    if (CollectionKits.notEmpty(strTypes)) {
      CollectionKits.collect(strTypes, mediaTypes, MediaType::parseMediaType);
    }
  }
  
  private Set<MediaType> parseMediaTypes(Enumeration<String> en) { // 解析Accept头中的媒体类型
    List<String> strTypes = CollectionKits.collect(en);
    Set<MediaType> mediaTypes = new LinkedHashSet<>();
    // The lambda adds each parsed entry to mediaTypes itself and returns null; removeIf afterwards
    // strips any null element from the set.
    CollectionKits.collect(strTypes, mediaTypes, s -> {
        String[] strs = s.split(",");
        for (String str : strs) {
          mediaTypes.add(MediaType.parseMediaType(str));
        }
        return null;
    });
    mediaTypes.removeIf(Objects::isNull);
    return mediaTypes;
  }
  
  private boolean supportsContentType(MediaType curType) { // 是否支持请求内容类型
    if (contentMediaTypes.isEmpty()) return false;
    for (MediaType mediaType : contentMediaTypes) {
      if (mediaType.includes(curType)) return true;
    }
    return false;
  }
  
  private MediaType acceptMediaType(Set<MediaType> curTypes) { // 客户端接受的MediaType列表中的谁是符合服务器期望的MediaType
    if (curTypes == null) return null;
    Set<MediaType> mediaTypes = acceptMediaTypes;
    // With forceSimilar on and no accept types configured, the content types serve as the accept
    // list.
    if (forceSimilar && mediaTypes.isEmpty()) {
      mediaTypes = contentMediaTypes;
    }
    if (mediaTypes == null) return null;
    for (MediaType curType : curTypes) {
      for (MediaType mediaType : mediaTypes) {
        if (mediaType.includes(curType) || (!forceSimilar && curType.includes(mediaType))) return curType;
      }
    }
    return null;
  }
  
  private boolean isSimilar(MediaType type1, MediaType type2) { // 是否相似MediaType
    return type1.includes(type2) && type2.includes(type1);
  }

}
