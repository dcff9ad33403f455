/*
 * An empty class that holds no state and defines no methods.
 */
package net.weltaren.stickers.features.createTemplate.textProperties

class TextPropertiesRouter {
}
