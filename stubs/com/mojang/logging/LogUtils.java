package com.mojang.logging;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Stand-in for the host's LogUtils: hands out slf4j loggers. */
public class LogUtils
{
    /** A logger named after the class that asks for it. */
    public static Logger getLogger()
    {
        return LoggerFactory.getLogger(StackWalker.getInstance(StackWalker.Option.RETAIN_CLASS_REFERENCE).getCallerClass());
    }
}
