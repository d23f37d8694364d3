package me.ralnonor.gluon.soul.spring.web;

import java.io.IOException;

import javax.servlet.FilterChain;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.context.ApplicationContext;
import org.springframework.web.context.support.WebApplicationContextUtils;
import org.springframework.web.filter.OncePerRequestFilter;

/**
 * Builds an App from this request and the web application context before the chain runs, and
 * destroys it afterwards.
 */
public class SpringWebAppFilter extends OncePerRequestFilter {

  @Override
  protected void doFilterInternal(HttpServletRequest request, HttpServletResponse response, FilterChain filterChain) throws ServletException, IOException {
    ServletContext application = request.getServletContext();
    // The root context, or else the only web application context in the servlet context (a
    // DispatcherServlet's, when no root context is registered).
    ApplicationContext applicationContext = WebApplicationContextUtils.findWebApplicationContext(application);

    SpringWebAppUtils.createApp(request, response, applicationContext);
    try {
      filterChain.doFilter(request, response);
    } finally {
      SpringWebAppUtils.removeApp();
    }
  }

}
