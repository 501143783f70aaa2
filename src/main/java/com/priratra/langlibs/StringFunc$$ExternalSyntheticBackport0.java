/*
 * Declares a final class with no members, so it holds no state and has no behavior.
 */
package com.priratra.langlibs;

public final class StringFunc$$ExternalSyntheticBackport0
{
}
