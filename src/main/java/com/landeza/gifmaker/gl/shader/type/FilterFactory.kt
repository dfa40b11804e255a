/*
 * Maps each look filter to a new shader program object, and NONE gets the plain FilterProgram.
 * Every call builds a fresh program, so each caller gets its own instance.
 */
package com.landeza.gifmaker.gl.shader.type

import com.landeza.gifmaker.core.gl.base.program.FilterProgram
import com.landeza.gifmaker.filter.AmaroFilter
import com.landeza.gifmaker.filter.LomoFilter
import com.landeza.gifmaker.filter.N1977Filter
import com.landeza.gifmaker.filter.NashvilleFilter
import com.landeza.gifmaker.filter.PixarFilter
import com.landeza.gifmaker.filter.RiseFilter

/**
 * Makes the shader program of each look filter; NONE passes the image through.
 */
class FilterFactory {
    companion object {
        /**
         * The when expression is exhaustive over the enum, so a new FilterType constant won't
         * compile until it has a branch here.
         */
        fun create(type: FilterType): FilterProgram = when (type) {
            FilterType.NONE -> FilterProgram()
            FilterType.AMARO -> AmaroFilter()
            FilterType.LOMO -> LomoFilter()
            FilterType.N1977 -> N1977Filter()
            FilterType.NASHVILLE -> NashvilleFilter()
            FilterType.PIXAR -> PixarFilter()
            FilterType.RISE -> RiseFilter()
        }
    }
}
