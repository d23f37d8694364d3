/*
 * Brackets each request with SpringWebAppUtils: preHandle creates the app from the request, the
 * response and an application context, and afterCompletion removes it. The two calls must stay
 * paired. postHandle only logs.
 */
package me.ralnonor.gluon.soul.spring.interceptor;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import me.ralnonor.gluon.logging.Log;
import me.ralnonor.gluon.soul.spring.web.SpringWebAppUtils;

import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.web.context.support.WebApplicationContextUtils;
import org.springframework.web.servlet.HandlerInterceptor;
import org.springframework.web.servlet.ModelAndView;

public class SpringWebAppInterceptor implements HandlerInterceptor, ApplicationContextAware {

    /**
     * Set by Spring when this interceptor is a bean that implements ApplicationContextAware. When
     * it is null, the context is looked up on each request.
     */
    private ApplicationContext applicationContext;

    @Override
    public void setApplicationContext(ApplicationContext applicationContext) {
        this.applicationContext = applicationContext;
    }

    /**
     * Prefers the injected context. Otherwise it asks the servlet context for the root web
     * application context, which is null if none was registered.
     */
    private ApplicationContext getAvailableContext(HttpServletRequest request) {
        return applicationContext != null ? applicationContext
                : WebApplicationContextUtils.getWebApplicationContext(request.getServletContext());
    }

    @Override
    public boolean preHandle(HttpServletRequest request, HttpServletResponse response,
            Object handler) throws Exception {
        Log.debug("initialize spring web application interceptor");
        SpringWebAppUtils.createApp(request, response, getAvailableContext(request));
        return true;
    }

    @Override
    public void postHandle(HttpServletRequest request, HttpServletResponse response, Object handler,
            ModelAndView modelAndView) throws Exception {
        Log.debug("post handle spring application interceptor");
    }

    @Override
    public void afterCompletion(HttpServletRequest request, HttpServletResponse response,
            Object handler, Exception ex) throws Exception {
        // Runs even when the handler threw, because Spring calls afterCompletion for every
        // interceptor whose preHandle returned true.
        SpringWebAppUtils.removeApp();
        Log.debug("completed spring application interceptor");
    }
}
