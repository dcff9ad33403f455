package net.weltaren.stickers.utilities.tokengroupname

data class Specie(val name: String, val image: String, val number: Double)
