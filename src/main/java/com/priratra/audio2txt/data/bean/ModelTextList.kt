/*
 * Mutable list of ModelTextBean groups whose overrides all just delegate to ArrayList, so it
 * behaves like a plain ArrayList.
 */
package com.priratra.audio2txt.data.bean

class ModelTextList : ArrayList<ModelTextBean>() {
    override val size: Int
        get() = super.size

    /**
     * Lookups and removals use data-class equality, so a match needs equal items and name.
     */
    override fun contains(element: ModelTextBean): Boolean {
        return super.contains(element)
    }

    override fun indexOf(element: ModelTextBean): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: ModelTextBean): Int {
        return super.lastIndexOf(element)
    }

    override fun remove(element: ModelTextBean): Boolean {
        return super.remove(element)
    }

    override fun removeAt(index: Int): ModelTextBean {
        return super.removeAt(index)
    }

}
