package com.priratra.cnlibs;

public final class R {
    private R() {}
}
