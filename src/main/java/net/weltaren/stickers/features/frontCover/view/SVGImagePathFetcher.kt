package net.weltaren.stickers.features.frontCover.view

/**
 * Interface to fetch svg image path for displaying.
 *
 */
interface SVGImagePathFetcher {

    /**
     * Get the path for svg
     *
     */
    var svgPath : String?
}
