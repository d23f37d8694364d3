/*
 * Works out which logging backend and which diagnostic (MDC) context can be used, by checking
 * whether well-known class names can be loaded through a class loader. getAvailableProviderName
 * checks in a fixed order: SLF4J with a binder, then Log4j2, Log4j 1, JCL and JBoss. It returns
 * one of the name constants, or null. createPreferredDContext builds the matching
 * DiagnosticContext objects and wraps more than one in a DelegatingDContext. getPreferredDContext
 * caches a non-null result in a volatile field; a null result is rebuilt on the next call.
 */
package me.ralnonor.gluon.logging.support;

import java.util.Deque;
import java.util.LinkedList;

import me.ralnonor.gluon.logging.DiagnosticContext;
import me.ralnonor.gluon.logging.jboss.JBossDContext;
import me.ralnonor.gluon.logging.log4j.Log4j2DContext;
import me.ralnonor.gluon.logging.log4j.Log4jDContext;
import me.ralnonor.gluon.logging.slf4j.Slf4jDContext;

public class Providers
{
  /**
   * The masks are distinct bits so they can be OR-ed together.
   */
  public static final int MASK_JDK = 1;
  public static final int MASK_LOG4J = 2;
  public static final int MASK_LOG4J2 = 4;
  public static final int MASK_SLF4J = 8;
  public static final int MASK_LOGBACK = 16;
  public static final int MASK_JBOSS = 32;

  public static final String JDK = "jdk";
  public static final String LOG4J = "log4j";
  public static final String LOG4J2 = "log4j2";
  public static final String LOGBACK = "logback";
  public static final String CONSOLE = "console";
  public static final String NOOP = "noop";
  public static final String JCL = "jcl";
  public static final String SLF4J = "slf4j";
  public static final String JBOSS = "jboss";

  public static final String CN_JUL = "java.util.logging.Logger";
  public static final String CN_LOG4J2 = "org.apache.logging.log4j.Logger";
  public static final String CN_LOG4J = "org.apache.log4j.Logger";
  public static final String CN_LOGBACK = "ch.qos.logback.classic.Logger";
  public static final String CN_JCL = "org.apache.commons.logging.Log";
  public static final String CN_SLF4J = "org.slf4j.Logger";
  public static final String CN_JBOSS = "org.jboss.logging.Logger";

  public static final String CN_SLF4J_BINDER = "org.slf4j.impl.StaticLoggerBinder";
  public static final String CN_MDC_LOG4J2 = "org.apache.logging.log4j.ThreadContext";
  public static final String CN_MDC_LOG4J = "org.apache.log4j.MDC";
  public static final String CN_MDC_SLF4J = "org.slf4j.MDC";
  public static final String CN_MDC_JBOSS = "org.jboss.logging.MDC";

  public static final String CN_JUL_SLF4J = "org.slf4j.bridge.SLF4JBridgeHandler";
  public static final String CN_SLF4J_JUL = "org.slf4j.impl.JDK14LoggerFactory";
  public static final String CN_LOG4J2_SLF4J = "org.apache.logging.slf4j.SLF4JProvider";
  public static final String CN_SLF4J_LOG4J2 = "org.apache.logging.slf4j.Log4jLoggerFactory";
  public static final String CN_LOG4J_SLF4J = "org.apache.log4j.Log4jLoggerFactory";
  public static final String CN_SLF4J_LOG4J = "org.slf4j.impl.Log4jLoggerFactory";
  public static final String CN_JCL_SLF4J = "org.apache.commons.logging.impl.SLF4JLogFactory";
  public static final String CN_SLF4J_JCL = "org.slf4j.impl.JCLLoggerFactory";
  public static final String CN_JUL_LOG4J2 = "org.apache.logging.log4j.jul.LogManager";
  public static final String CN_JCL_LOG4J2 = "org.apache.logging.log4j.jcl.LogFactoryImpl";
  public static final String CN_LOG4J_LOG4J2 = "org.apache.log4j.config.Log4j1ConfigurationFactory";

  public static final String CN_MDC_LOG4J_LOG4J2 = "org.apache.log4j.pattern.Log4j1MdcPatternConverter";
  public static final String CN_MDC_SLF4J_LOGBACK = "ch.qos.logback.classic.util.LogbackMDCAdapter";

  private static volatile DiagnosticContext preferredDContext;

  private Providers()
  {
  }

  public static String getAvailableProviderName()
  {
    // getClassLoader picks the thread context loader, or this class's own loader if that is
    // unavailable.
    return getAvailableProviderName(getClassLoader());
  }

  public static String getAvailableProviderName(ClassLoader cl)
  {
    // SLF4J counts only when both the API and the binder load. The backend is then chosen by which
    // adapter factory is visible, with Log4j2 checked first. If none of the four match, control
    // falls through to the checks below instead of returning.
    if ((isPresent(CN_SLF4J, cl)) && (isPresent(CN_SLF4J_BINDER, cl))) {
      if (isPresent(CN_SLF4J_LOG4J2, cl))
        return LOG4J2;

      if (isPresent(CN_SLF4J_LOG4J, cl))
        return LOG4J;

      if (isPresent(CN_SLF4J_JUL, cl))
        return JDK;

      // Logback behind SLF4J is reported with the SLF4J name, not LOGBACK.
      if (isPresent(CN_LOGBACK, cl))
        return SLF4J;
    }

    if (isPresent(CN_LOG4J2, cl)) {
      // A Log4j2 API that is routed to SLF4J through the provider reports SLF4J.
      if ((isPresent(CN_LOG4J2_SLF4J, cl)) && (isPresent(CN_SLF4J, cl))) {
        return SLF4J;
      }

      return LOG4J2;
    }

    if (isPresent(CN_LOG4J, cl)) {
      // The Log4j 1 bridge to Log4j2 is checked before the bridge to SLF4J. With both bridges and
      // both targets present, the result is LOG4J2.
      if ((isPresent(CN_LOG4J_LOG4J2, cl)) && (isPresent(CN_LOG4J2, cl))) {
        return LOG4J2;
      }

      if ((isPresent(CN_LOG4J_SLF4J, cl)) && (isPresent(CN_SLF4J, cl))) {
        return SLF4J;
      }

      return LOG4J;
    }

    if (isPresent(CN_JCL, cl)) {
      return JCL;
    }

    if (isPresent(CN_JBOSS, cl)) {
      return JBOSS;
    }

    // Reached when no known API class loads. JDK is returned only through the SLF4J branch above.
    return null;
  }

  public static DiagnosticContext getPreferredDContext()
  {
    // Double-checked locking: the volatile field lets the unlocked first read see a fully built
    // instance, and the second check stops two threads from both building one.
    if (preferredDContext == null) {
      synchronized (Providers.class) {
        if (preferredDContext == null) {
          preferredDContext = createPreferredDContext(getClassLoader());
        }
      }
    }

    return preferredDContext;
  }

  public static DiagnosticContext createPreferredDContext(ClassLoader cl)
  {
    // The head of this deque becomes the primary context, and the rest are handed to
    // DelegatingDContext. Native Log4j contexts use addFirst so they take the lead. For example,
    // with SLF4J bound to Log4j2 and the Log4j 1 bridge present, the first block adds
    // Log4j2DContext (MASK_LOG4J2), and the later blocks add nothing.
    Deque<DiagnosticContext> dcs = new LinkedList<>();
    // bit set of the MASK_* contexts already added
    int mask = 0;

    if ((isPresent(CN_MDC_SLF4J, cl)) && (isPresent(CN_SLF4J_BINDER, cl))) {
      // bound stops at the first matching adapter, so this block adds at most one context, in the
      // same order as getAvailableProviderName.
      boolean bound = false;

      if ((!bound) && ((mask & MASK_LOG4J2) == 0) && (isPresent(CN_SLF4J_LOG4J2, cl))) {
        dcs.addLast(new Log4j2DContext());
        mask |= MASK_LOG4J2;
        bound = true;
      }

      if ((!bound) && ((mask & MASK_LOG4J) == 0) && (isPresent(CN_SLF4J_LOG4J, cl))) {
        dcs.addLast(new Log4jDContext());
        mask |= MASK_LOG4J;
        bound = true;
      }

      if ((!bound) && ((mask & MASK_JDK) == 0) && (isPresent(CN_SLF4J_JUL, cl))) {
        dcs.addLast(new BasicDContext());
        mask |= MASK_JDK;
        bound = true;
      }

      if ((!bound) && ((mask & MASK_SLF4J) == 0) && (isPresent(CN_LOGBACK, cl))) {
        dcs.addLast(new Slf4jDContext());
        mask |= MASK_SLF4J;
        bound = true;
      }

    }

    if (isPresent(CN_MDC_LOG4J2, cl)) {
      boolean bridged = false;
      // If Log4j2 forwards to SLF4J, the SLF4J context is used instead of ThreadContext. The mask
      // keeps it from being added twice when the first block already added it.
      if ((!bridged) && (isPresent(CN_LOG4J2_SLF4J, cl)) && (isPresent(CN_MDC_SLF4J, cl))) {
        if ((mask & MASK_SLF4J) == 0) {
          dcs.addLast(new Slf4jDContext());
          mask |= MASK_SLF4J;
        }

        bridged = true;
      }

      if ((!bridged) && ((mask & MASK_LOG4J2) == 0))
      {
        // addFirst puts the native Log4j2 context ahead of anything the SLF4J block appended.
        dcs.addFirst(new Log4j2DContext());
        mask |= MASK_LOG4J2;
      }

    }

    if (isPresent(CN_MDC_LOG4J, cl)) {
      boolean bridged = false;
      // A Log4j 1 MDC bridged to Log4j2 reuses Log4j2DContext. This is checked before the SLF4J
      // bridge, so only one bridge applies.
      if ((!bridged) && (isPresent(CN_MDC_LOG4J_LOG4J2, cl)) && (isPresent(CN_MDC_LOG4J2, cl))) {
        if ((mask & MASK_LOG4J2) == 0) {
          dcs.addFirst(new Log4j2DContext());
          mask |= MASK_LOG4J2;
        }

        bridged = true;
      }

      if ((!bridged) && (isPresent(CN_LOG4J_SLF4J, cl)) && (isPresent(CN_MDC_SLF4J, cl))) {
        if ((mask & MASK_SLF4J) == 0) {
          dcs.addLast(new Slf4jDContext());
          mask |= MASK_SLF4J;
        }

        bridged = true;
      }

      if ((!bridged) && ((mask & MASK_LOG4J) == 0))
      {
        // addFirst puts a native Log4j 1 context at the head. For example, with SLF4J on Logback
        // plus plain Log4j 1, the deque ends as [Log4jDContext, Slf4jDContext], and Log4j becomes
        // the primary.
        dcs.addFirst(new Log4jDContext());
        mask |= MASK_LOG4J;
      }

    }

    // JBoss is used only when no other context was found.
    if ((dcs.isEmpty()) && ((mask & MASK_JBOSS) == 0) && (isPresent(CN_MDC_JBOSS, cl))) {
      dcs.addLast(new JBossDContext());
      mask |= MASK_JBOSS;
    }

    if (dcs.isEmpty()) {
      return null;
    }
    // A single context is returned as it is. With more than one, the rest of the deque goes to
    // DelegatingDContext behind the head.
    DiagnosticContext context = dcs.pollFirst();

    if (dcs.isEmpty()) {
      return context;
    }
    return new DelegatingDContext(context, dcs);
  }

  public static ClassLoader getClassLoader()
  {
    try {
      // Any failure while reading the context loader is caught, so the fallback below is still
      // used.
      ClassLoader cl = Thread.currentThread().getContextClassLoader();
      if (cl != null)
        return cl;
    } catch (Throwable e) {
    }
    // The fallback is reached when the context loader is null or reading it throws.
    return Providers.class.getClassLoader();
  }

  private static boolean isPresent(String className, ClassLoader cl)
  {
    try {
      // Passing true runs the class's static initializer. Only ClassNotFoundException is caught,
      // so linkage errors or initializer failures reach the caller.
      Class.forName(className, true, cl);
      return true;
    } catch (ClassNotFoundException ex) {
    }
    return false;
  }
}
