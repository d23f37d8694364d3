/*
 * Servlet filter that wraps each request in its own App. init turns the filter's init parameters
 * into a Config. doFilter builds the App from the request, response, servlet context and that
 * Config, passes the request along the chain, and then tears the App down.
 */
package me.ralnonor.gluon.soul.web;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Properties;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import me.ralnonor.gluon.core.Config;
import me.ralnonor.gluon.logging.Log;

public class WebAppFilter implements Filter {

    private ServletContext application;
    private Config config;

    @Override
    public void init(FilterConfig config) throws ServletException {
        Log.debug("initialize web application filter");
        application = config.getServletContext();
        final Properties props = new Properties();
        final Enumeration<?> paramNames = config.getInitParameterNames();
        while (paramNames.hasMoreElements()) {
            final String key = (String) paramNames.nextElement();
            props.setProperty(key, config.getInitParameter(key));
        }
        this.config = Config.from(props);
    }

    @Override
    public void doFilter(ServletRequest req, ServletResponse resp, FilterChain chain) throws IOException, ServletException {
        // The casts require HTTP traffic. A non-HTTP request fails with ClassCastException before
        // any App is created.
        final HttpServletRequest request = (HttpServletRequest) req;
        final HttpServletResponse response = (HttpServletResponse) resp;
        WebAppUtils.createApp(request, response, application, config);
        try {
            chain.doFilter(req, resp);
        } finally {
            WebAppUtils.removeApp();
        }
    }

    @Override
    public void destroy() {
        Log.debug("destroy web application filter");
    }

}
