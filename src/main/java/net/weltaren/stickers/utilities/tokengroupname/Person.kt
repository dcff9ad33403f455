/*
 * Serializable name and email pair whose string form is only the name.
 */
package net.weltaren.stickers.utilities.tokengroupname

import java.io.Serializable

class Person(val name: String, val email: String) : Serializable {
    override fun toString(): String {
        return name
    }

}
