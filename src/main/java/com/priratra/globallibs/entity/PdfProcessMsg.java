/*
 * Carries a PDF processing progress value and a status code.
 */
package com.priratra.globallibs.entity;

import com.priratra.globallibs.base.BaseEntity;

public final class PdfProcessMsg extends BaseEntity {
    public int progress;
    public int status;
}
