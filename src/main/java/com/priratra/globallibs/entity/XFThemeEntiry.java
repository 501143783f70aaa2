/*
 * Describes one theme by key, name and thumbnail, with equality, hashing and printing all based on
 * those three fields.
 */
package com.priratra.globallibs.entity;

import java.util.Objects;

public class XFThemeEntiry {
    public String key;
    public String name;
    public String thumbnail;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        XFThemeEntiry that = (XFThemeEntiry) o;
        // Objects.equals lets a null field match only another null.
        return Objects.equals(key, that.key) && Objects.equals(name, that.name) && Objects.equals(thumbnail, that.thumbnail);
    }

    @Override
    public int hashCode() {
        return Objects.hash(key, name, thumbnail);
    }

    @Override
    public String toString() {
        return "XFThemeEntiry{" +
                "key='" + key + '\'' +
                ", name='" + name + '\'' +
                ", thumbnail='" + thumbnail + '\'' +
                '}';
    }
}
