/*
 * Supplies Spring MVC with a bean validator whose constraint messages are read from UTF-8 resource
 * bundles under i18n/validate/messages, so message keys in validation annotations resolve from
 * those bundle files instead of the validator's built-in defaults.
 */
package com.talnevel.verify.config;

import org.springframework.context.annotation.Configuration;
import org.springframework.context.support.ResourceBundleMessageSource;
import org.springframework.validation.Validator;
import org.springframework.validation.beanvalidation.LocalValidatorFactoryBean;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

@Configuration
public class ValidatorConfiguration implements WebMvcConfigurer {

    @Override
    public Validator getValidator() {
        LocalValidatorFactoryBean validator = new LocalValidatorFactoryBean();
        ResourceBundleMessageSource rbms = new ResourceBundleMessageSource();
        rbms.setDefaultEncoding("UTF-8");
        rbms.setBasenames("i18n/validate/messages");
        validator.setValidationMessageSource(rbms);
        return validator;
    }
}
