/*
 * Serves bean lookups from a fixed Spring ApplicationContext by delegating to it. The plain
 * getBean methods let Spring's exceptions through, while containsBean(Class) and the
 * getOptionalBean variants turn any exception into false or an empty Optional.
 */
package me.ralnonor.gluon.soul.suite.impl;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

import me.ralnonor.gluon.soul.suite.BeanAccessor;
import me.ralnonor.gluon.soul.suite.SpringAccessor;
import me.ralnonor.gluon.util.CollectionKits;

import org.springframework.context.ApplicationContext;

public class SpringBeanAccessor implements BeanAccessor, SpringAccessor {

    private final ApplicationContext applicationContext;

    public SpringBeanAccessor(ApplicationContext applicationContext) {
        this.applicationContext = Objects.requireNonNull(applicationContext);
    }

    @Override
    public ApplicationContext getApplicationContext() {
        return applicationContext;
    }

    @Override
    public Object getBean(String name) {
        return applicationContext.getBean(name);
    }

    @Override
    public boolean containsBean(String name) {
        return applicationContext.containsBean(name);
    }

    @Override
    public <T> T getBean(String name, Class<T> type) {
        return applicationContext.getBean(name, type);
    }

    @Override
    public <T> T getBean(Class<T> type) {
        return applicationContext.getBean(type);
    }

    @Override
    public boolean containsBean(Class<?> type) {
        // Any failure counts as absent, including more than one match: with two beans of the type
        // and neither marked primary, getBean(type) throws and this returns false even though
        // beans of that type exist.
        try {
            Object bean = applicationContext.getBean(type);
            return bean != null;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public <T> List<T> getBeans(Class<T> type) {
        // Unlike getBean(Class), this does not fail on several candidates; the map holds every
        // bean of the type keyed by bean name, and only its values are collected.
        Map<String, T> beans = applicationContext.getBeansOfType(type);
        return CollectionKits.collect(beans.values());
    }

    @Override
    public <T> Optional<T> getOptionalBean(String name, Class<T> type) {
        try {
            return Optional.of(applicationContext.getBean(name, type));
        } catch (Exception e) {
            return Optional.empty();
        }
    }

    @Override
    public <T> Optional<T> getOptionalBean(Class<T> type) {
        try {
            return Optional.of(applicationContext.getBean(type));
        } catch (Exception e) {
            return Optional.empty();
        }
    }

    @Override
    public <T> Optional<T> getOptionalBean(Class<T> type, Object ...args) {
        try {
            return Optional.of(applicationContext.getBean(type, args));
        } catch (Exception e) {
            return Optional.empty();
        }
    }

}
