/*
 * Stand-in for the desugar runtime's ThrowableExtension, which Android's build tool adds to an app
 * and no published artifact carries: prints the stack trace as Throwable does.
 */
package com.google.devtools.build.android.desugar.runtime;

public final class ThrowableExtension {
    public static void printStackTrace(Throwable throwable) {
        throwable.printStackTrace();
    }
}
