package me.ralnonor.gluon.logging.jdk;

import java.util.logging.ConsoleHandler;
import java.util.logging.Handler;
import java.util.logging.Logger;

/**
 * Writes to the console through a JUL logger of its own: it is not registered with the
 * LogManager and uses only this factory's ConsoleHandler, so the JUL configuration is untouched.
 */
public class ConsoleLoggerFactory extends JdkLoggerFactory {

    private final Handler handler = new ConsoleHandler();

    @Override
    public JdkLogger newLogger(String name) {
        Logger logger = new Logger(name, null) {
        };
        logger.setUseParentHandlers(false);
        logger.addHandler(handler);
        return new JdkLogger(logger, formatter, diagnostics);
    }

}
