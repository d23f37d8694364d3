package me.ralnonor.gluon.soul.web;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

/**
 * Registers the global accessors when the web application starts and removes them when it stops.
 */
public class WebAppInitializer implements ServletContextListener {

    @Override
    public void contextInitialized(ServletContextEvent sce) {
        WebAppUtils.registerGlobalAccessors();
    }

    @Override
    public void contextDestroyed(ServletContextEvent sce) {
        // deregisterAll clears every accessor in the global registry, not only the ones registered
        // on startup.
        WebAppUtils.deregisterGlobalAccessors();
    }

}
