/*
 * Serializable contact with a changeable name; its string form joins name and email with a bar.
 */
package net.weltaren.stickers.utilities.tokengroupname

import java.io.Serializable

/**
 * A simple POJO
 * for contacts.
 */
class SimpleContact(val drawableId: Int, var name: String, val email: String): Serializable {

    override fun toString(): String {
        return name + "|" + email
    }

}
