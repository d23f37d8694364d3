/*
 * Ties the global accessors in SpringWebAppUtils to the Spring context lifecycle: Spring injects
 * the context, the accessors are registered from it once the bean is initialized, and they are
 * deregistered when the bean is destroyed.
 */
package me.ralnonor.gluon.soul.suite.impl;

import java.util.Objects;

import me.ralnonor.gluon.soul.spring.web.SpringWebAppUtils;

import org.springframework.beans.factory.DisposableBean;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

public class SpringAccessorBeanRegistrar implements ApplicationContextAware, InitializingBean, DisposableBean {

    private ApplicationContext applicationContext;

    @Override
    public void setApplicationContext(ApplicationContext applicationContext) {
        this.applicationContext = applicationContext;
    }

    @Override
    public void afterPropertiesSet() {
        // Spring sets the context before calling afterPropertiesSet, so this check makes a missing
        // context fail here instead of inside registration.
        Objects.requireNonNull(applicationContext);
        SpringWebAppUtils.registerGlobalAccessors(applicationContext);
    }

    @Override
    public void destroy() {
        SpringWebAppUtils.deregisterGlobalAccessors();
    }

}
