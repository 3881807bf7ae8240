// Stand-in for CameraView 1.x's picture-size selection (com.otaliastudios.cameraview.SizeSelectors,
// Size, SizeSelector): selectors that filter and order the sizes a camera offers.
package com.otaliastudios.cameraview

class Size(val width: Int, val height: Int)

fun interface SizeSelector {
    fun select(source: List<Size>): List<Size>
}

object SizeSelectors {

    @JvmStatic
    fun minWidth(width: Int) = SizeSelector { sizes -> sizes.filter { it.width >= width } }

    @JvmStatic
    fun minHeight(height: Int) = SizeSelector { sizes -> sizes.filter { it.height >= height } }

    @JvmStatic
    fun smallest() = SizeSelector { sizes -> listOfNotNull(sizes.minByOrNull { it.width * it.height }) }

    @JvmStatic
    fun biggest() = SizeSelector { sizes -> listOfNotNull(sizes.maxByOrNull { it.width * it.height }) }

    /** Each selector in turn works on what the previous one kept. */
    @JvmStatic
    fun and(vararg selectors: SizeSelector) =
        SizeSelector { sizes -> selectors.fold(sizes) { kept, selector -> selector.select(kept) } }

    /** The first selector that keeps any size decides. */
    @JvmStatic
    fun or(vararg selectors: SizeSelector) = SizeSelector { sizes ->
        selectors.asSequence().map { it.select(sizes) }.firstOrNull { it.isNotEmpty() } ?: emptyList()
    }
}
