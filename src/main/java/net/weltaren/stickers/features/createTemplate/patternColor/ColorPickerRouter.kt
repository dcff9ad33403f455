/*
 * Declares a class with no members, state or behavior.
 */
package net.weltaren.stickers.features.createTemplate.patternColor

class ColorPickerRouter
