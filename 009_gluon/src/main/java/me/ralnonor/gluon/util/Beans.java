package me.ralnonor.gluon.util;

import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import me.ralnonor.gluon.core.InternalException;
import me.ralnonor.gluon.lang.AnnotatedPropertyInfo;

/**
 * Static helpers over java.beans introspection. Introspection failure is rethrown as
 * InternalException, while a failing accessor call is swallowed and the work goes on.
 */
public abstract class Beans {
    
    /**
     * Prevent to call directly.
     */
    private Beans() {}
    
    /**
     * Returns the property descriptor from the Java Bean according to the specified property name.
     * @param clazz The target class
     * @param propertyName The specified property name
     * @return The property descriptor from the Java Bean according to the specified property name, 
     * or {@code null} which means not matching
     */
    public static PropertyDescriptor getPropertyDescriptor(Class<?> clazz, String propertyName) {
        try {
            // a property name not conforming to the naming convention makes the PropertyDescriptor 
            // constructor fail, so select one from getPropertyDescriptors instead
            return new PropertyDescriptor(propertyName, clazz);
        
        } catch (Exception e) {
            // The constructor also fails for a property lacking either a getter or a setter, so
            // read-only and write-only properties are found here. A null result means no property
            // has that name.
            PropertyDescriptor[] pds = getPropertyDescriptors(clazz);
            return ArrayKits.find(pds, pd -> pd.getName().equals(propertyName));
        }
    }
    
    /**
     * Returns the property descriptors from the Java Bean class.
     * @param clazz The target class
     * @return The property descriptors from the Java Bean class
     */
    public static PropertyDescriptor[] getPropertyDescriptors(Class<?> clazz) {
        try {
            BeanInfo beanInfo = Introspector.getBeanInfo(clazz);
            return beanInfo.getPropertyDescriptors();
            
        } catch (Exception e) {
            throw new InternalException(e);
        }
    }
    
    /**
     * Copies property values from the origin Java Bean to the target Java Bean, 
     * excluding any of the specified ignored property names.
     * @param source The origin Java Bean
     * @param target The target Java Bean
     * @param ignoreProperties The ignored property names
     */
    public static void copyProperties(Object source, Object target, String... ignoreProperties) {
        PropertyDescriptor[] tgtPds = getPropertyDescriptors(target.getClass());
        for (PropertyDescriptor tgtPd : tgtPds) {
            // A null ignoreProperties array ignores nothing.
            boolean ignored = ArrayKits.exist(ignoreProperties, p -> tgtPd.getName().equals(p));
            if (ignored) {
                continue;
            }
            
            Method twm = tgtPd.getWriteMethod();
            if (twm != null) {
                // Source properties are matched by name only. source is first dereferenced here,
                // at the first writable target property.
                PropertyDescriptor srcPd = getPropertyDescriptor(source.getClass(), tgtPd.getName());
                if (srcPd != null) {
                    Method srm = srcPd.getReadMethod();
                    if (srm != null) {
                        // Check the types are assignable before invoking the accessors.
                        if (Classes.isAssignable(twm.getParameterTypes()[0], srm.getReturnType())) {
                            try {
                                makeAccessible(srm);
                                Object value = srm.invoke(source);
                                
                                makeAccessible(twm);
                                twm.invoke(target, value);
                                
                            } catch (Throwable e) {
                                // ignore exception
                            }
                        }
                    }
                }
            }
        }
    }
    
    /**
     * Returns the target Java Bean property descriptions.
     * @param bean The target Java Bean
     * @return The target Java Bean property descriptions
     */
    public static Map<String, Object> describe(Object bean) {
        if (bean == null) {
            return null;
        }
        
        Map<String, Object> retMap = new LinkedHashMap<>();
        PropertyDescriptor[] pds = getPropertyDescriptors(bean.getClass());
        for (PropertyDescriptor pd : pds) {
            // Introspector also reports the read-only class property from getClass, so the map
            // holds a class entry. A getter that throws records null.
            Method rm = pd.getReadMethod();
            if (rm != null) {
                Object val = invokeMethod(rm, bean);
                retMap.put(pd.getName(), val);
            }
        }
        
        return retMap;
    }
    
    /**
     * Populates property descriptions to the target Java Bean.
     * @param bean The target Java Bean
     * @param params The property descriptions
     * @return The target Java Bean with the property descriptions
     */
    public static Object populate(Object bean, Map<String, Object> params) {
        if (bean == null || params == null || params.isEmpty()) {
            return bean;
        }
        
        PropertyDescriptor[] pds = getPropertyDescriptors(bean.getClass());
        for (PropertyDescriptor pd : pds) {
            Method wm = pd.getWriteMethod();
            if (wm != null) {
                // Every writable property is written, including ones missing from params, which
                // receive null. A null or mismatched value for a primitive setter makes invoke
                // throw IllegalArgumentException, which invokeMethod swallows, so such properties
                // keep their old value. Keys that match no writable property are ignored.
                Object val = params.get(pd.getName());
                invokeMethod(wm, bean, val);
            }
        }
        
        return bean;
    }
    
    private static void makeAccessible(Method method) {
        // Lets a public accessor declared in a non-public class be invoked from here.
        if (!method.isAccessible()) {
            method.setAccessible(true);
        }
    }
    
    private static Object invokeMethod(Method method, Object target, Object... args) {
        Object ret;
        try {
            makeAccessible(method);
            ret = method.invoke(target, args);
        
        } catch (Exception e) {
            ret = null;
        }
        return ret;
    }
    
    /**
     * Introspects the target Java Bean with checking annotation.
     * @param <A> The type of the annotation to query and return
     * @param targetClass The target Java Bean class
     * @param annClass The specified annotation type
     * @return The annotated property information list
     */
    public static <A extends Annotation> List<AnnotatedPropertyInfo<A>> introspect(Class<?> targetClass, Class<A> annClass) {
        List<AnnotatedPropertyInfo<A>> anns = new ArrayList<>();
        
        PropertyDescriptor[] pds = getPropertyDescriptors(targetClass);
        for (PropertyDescriptor pd : pds) {
            String propName = pd.getName();
            A ann = null;
            Type type = null;
            
            // The getter wins over the setter, and the setter over the field, for both the type
            // and the annotation. A property is kept only when both were found.
            Method rm = pd.getReadMethod();
            if (rm != null) {
                type = rm.getGenericReturnType();
                ann = rm.getAnnotation(annClass);
            }
            
            Method wm = pd.getWriteMethod();
            if (wm != null) {
                if (type == null) {
                    type = wm.getGenericParameterTypes()[0];
                }
                if (ann == null) {
                    ann = wm.getAnnotation(annClass);
                }
            }
            
            Field field = null;
            try {
                // getDeclaredField looks only at targetClass itself, so fields declared in
                // superclasses add no type or annotation.
                field = targetClass.getDeclaredField(propName);
                if (type == null) {
                    type = field.getGenericType();
                }
                if (ann == null) {
                    ann = field.getAnnotation(annClass);
                }
            } catch (Exception e) {
                // ignore exception
            }
            
            if (ann != null && type != null) {
                anns.add(new AnnotatedPropertyInfo<>(ann, propName, type, rm, wm, field));
            }
        }
        
        return anns;
    }

}
