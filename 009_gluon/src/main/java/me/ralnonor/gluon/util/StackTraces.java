/*
 * Picks one frame from a stack trace: either the frame that follows a given class's frames, or the
 * frame at a fixed depth.
 */
package me.ralnonor.gluon.util;

public abstract class StackTraces {
    private StackTraces() {
    }

    public static StackTraceElement findCallerLocation(StackTraceElement[] elements, String callerFqcn) {
        if (elements == null || elements.length == 0) {
            return null;
        }
        if(callerFqcn != null) {
            boolean found = false;
            for(int i = 0; i < elements.length; i++) {
                StackTraceElement element = elements[i];
                String className = element.getClassName();
                if(callerFqcn.equals(className)) {
                    found = true;
                } else if(found){
                    // For frames [Logger.log, Logger.info, App.main] with callerFqcn Logger,
                    // App.main is returned.
                    return element;
                }
            }
        }
        // With no callerFqcn, no matching frame, or matches only at the end, the topmost frame is
        // returned.
        return elements[0];
    }

    public static StackTraceElement findStackTraceElement(StackTraceElement[] elements, int depth) {
        if (elements == null || elements.length <= depth || depth < 0) {
            return null;
        }
        return elements[depth];
    }
}
