/*
 * Declares the logging levels in order, with ALL first and OFF last.
 */
package me.ralnonor.gluon.logging;

/**
 * 日志级别；名称与 org.apache.logging.log4j.Level 的名称一致
 */
public enum LogLevel {

	ALL, TRACE, DEBUG, INFO, WARN, ERROR, FATAL, OFF

}
