/*
 * Exposes a static init() hook whose body is empty, so calling it does nothing.
 */
package com.priratra.langlibs;

public class Main {
    public static void init() {
    }
}
