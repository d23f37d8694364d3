/*
 * Static helpers that turn a Spring BindingResult into either a field-to-message map or a thrown
 * exception. checkFormValid builds the map through validateMap and throws it as JSON inside a
 * FormValidateException with code 1003, while checkParam throws a ServiceException with code 99
 * for the first field error alone.
 */
package com.talnevel.verify.utils;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.talnevel.common.core.exception.FormValidateException;
import com.talnevel.common.core.exception.ServiceException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.validation.BindingResult;
import org.springframework.validation.FieldError;

/**
 * 表单验证结果工具类
 */
public final class BindingResultUtils {
    private BindingResultUtils() {
    }

    private static Logger logger = LoggerFactory.getLogger(BindingResultUtils.class);

    /**
     * 处理并返回表单验证结果
     */
    public static final Map<String, String> validateMap(BindingResult result) {
        // Keyed by field name, so two errors on one field leave only the later message; errors not
        // bound to a field are left out, which can give an empty map.
        Map<String, String> m = new HashMap<>();

        if (result.hasErrors()) {
            List<FieldError> errors = result.getFieldErrors();
            if (!errors.isEmpty()) {
                for (FieldError err : errors) {
                    m.put(err.getField(), err.getDefaultMessage());
                }
            }

            return m;
        }

        // Null, not an empty map, means there were no errors at all.
        return null;
    }

    /**
     * 参数不合法时，中断程序，返回错误 code 和 msg
     */
    public static final void checkParam(BindingResult result) {
        if (result.hasErrors()) {
            List<FieldError> errors = result.getFieldErrors();
            if (!errors.isEmpty()) {
                for (FieldError err : errors) { // TODO 此处暂不逐个返回验证失败信息
                    throw new ServiceException("99", err.getDefaultMessage());
                }
            }
        }
    }

    /**
     * 表单验证失败时，中断程序，返回错误 code 和 msg
     */
    public static final void checkFormValid(BindingResult result) {
        Map<String, String> m = validateMap(result);
        if (null != m && !m.isEmpty()) {
            ObjectMapper objectMapper = new ObjectMapper();
            try {
                // For failures on name and age the message is a JSON object such as
                // {"name":"...","age":"..."}.
                throw new FormValidateException("1003", objectMapper.writeValueAsString(m));
            } catch (JsonProcessingException e) {
                logger.error("解析json发生错误：" + e.getMessage(), e);
                throw new FormValidateException("1003", "解析json发生错误");
            }
        }
    }
}
