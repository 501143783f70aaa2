package com.priratra.globallibs.base;

/**
 * Common parent of the data entities in globallibs.entity.
 */
public class BaseEntity {
}
