// Stand-in for com.mojang:logging com.mojang.logging.LogUtils (only what the mod uses).
package com.mojang.logging;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LogUtils {
    private static final StackWalker WALKER = StackWalker.getInstance(StackWalker.Option.RETAIN_CLASS_REFERENCE);

    /** A logger named after the calling class ("vanilla_animations" when there is none). */
    public static Logger getLogger() {
        String name;
        try {
            name = WALKER.getCallerClass().getName();
        } catch (IllegalCallerException e) {
            name = "vanilla_animations";
        }
        return LoggerFactory.getLogger(name);
    }
}
