/*
 * Produces a verification code string on demand; one method, so lambdas fit.
 */
package com.selbevo.common.security;

/**
 * 校验码生成器
 * 
 */
@FunctionalInterface
public interface VerifyCodeGenerator {

	String generate();
    
}
