package com.elnora.oaid;

/**
 * 资源ID类
 */
public final class R {

    private R() {
    }

}
