/*
 * Picks the text for an error: a caller-supplied message wins, otherwise the code is looked up in
 * the Spring MessageSource for the current request locale with the given arguments, and a failed
 * lookup is logged and falls back to the supplied message.
 */
package com.talnevel.verify.handler;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.MessageSource;
import org.springframework.context.NoSuchMessageException;
import org.springframework.context.i18n.LocaleContextHolder;
import org.springframework.stereotype.Component;

@Component
public class LocaleMessageSource {
    Logger logger = LoggerFactory.getLogger(getClass());
    @Autowired
    private MessageSource messageSource;

    /**
     * 获取 error message
     */
    public String message(String code, String msg, Object[] args) {
        // Any non-blank msg returns at once, so the message source is consulted only when msg is
        // blank or null.
        if (StringUtils.isNotBlank(msg)) {
            return msg;
        }

        if (StringUtils.isBlank(code)) {
            return "code is not empty";
        }

        try {
            String message = messageSource.getMessage(code, args, LocaleContextHolder.getLocale());
            // A blank resolved message yields msg, which at this point is blank or null.
            if (!StringUtils.isNotBlank(message)) {
                return msg;
            }

            return message;
        } catch (NoSuchMessageException e) {
            logger.error("获取message发生从错误：" + e.getMessage(), e);
        }
        return msg;
    }
}
