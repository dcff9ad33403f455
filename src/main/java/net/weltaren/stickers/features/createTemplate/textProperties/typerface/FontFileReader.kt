/*
 * Works on the whole file in memory. First it scans the offset table for the "name" table, then it
 * scans that table's records for name id 4. Reads use ByteBuffer's default big-endian order, which
 * matches the sfnt layout, and 16-bit fields are masked to unsigned values. Only the name strings
 * are bounds-checked and skipped; other offsets that fall outside the file surface as exceptions
 * from ByteBuffer.
 */
package net.weltaren.stickers.features.createTemplate.textProperties.typerface

import java.io.InputStream
import java.nio.ByteBuffer
import java.nio.charset.Charset

/**
 * Reads the naming table of a TrueType/OpenType font file to get the font's full name.
 */
object FontFileReader {

    /**
     * The ids below are the naming-table values for the full font name and for the Macintosh and
     * Windows platforms.
     */
    private const val NAME_ID_FULL_NAME = 4
    private const val PLATFORM_MACINTOSH = 1
    private const val PLATFORM_WINDOWS = 3

    /**
     * The parts of a font file that callers read.
     */
    class TTFFile(private val fullName: String) {
        fun getFullName(): String = fullName
    }

    /**
     * Reads the whole stream and closes it. The full name (name id 4) is taken from a Windows
     * record when there is one, otherwise from a Macintosh record; a file without it gives "".
     */
    fun readTTF(input: InputStream): TTFFile {
        val bytes = input.use { it.readBytes() }
        val buffer = ByteBuffer.wrap(bytes)

        // Offset table: sfnt version (4 bytes), then the number of table records.
        val numTables = buffer.getShort(4).toInt() and 0xFFFF
        var nameTableOffset = -1
        for (i in 0 until numTables) {
            // Table records follow the 12-byte offset table and are 16 bytes each (tag, checksum,
            // offset, length), so the offset sits at +8; record 2 starts at 12 + 32 = 44.
            val record = 12 + i * 16
            val tag = String(bytes, record, 4, Charsets.US_ASCII)
            if (tag == "name") {
                nameTableOffset = buffer.getInt(record + 8)
                break
            }
        }
        if (nameTableOffset < 0) return TTFFile("")

        // The name table header holds format at +0, the record count at +2 and the string storage
        // offset at +4, counted from the table start.
        val count = buffer.getShort(nameTableOffset + 2).toInt() and 0xFFFF
        val storageOffset = nameTableOffset + (buffer.getShort(nameTableOffset + 4).toInt() and 0xFFFF)
        var macName: String? = null
        for (i in 0 until count) {
            // Records follow the 6-byte header, 12 bytes each: platform +0, encoding +2, language
            // +4, name id +6, length +8, string offset +10.
            val record = nameTableOffset + 6 + i * 12
            val platformId = buffer.getShort(record).toInt() and 0xFFFF
            val nameId = buffer.getShort(record + 6).toInt() and 0xFFFF
            if (nameId != NAME_ID_FULL_NAME) continue
            val length = buffer.getShort(record + 8).toInt() and 0xFFFF
            val offset = storageOffset + (buffer.getShort(record + 10).toInt() and 0xFFFF)
            // A string that runs past the end of the file is skipped rather than read.
            if (offset + length > bytes.size) continue
            when (platformId) {
                // Windows strings are UTF-16BE and return at once, so the first Windows full name
                // ends the scan.
                PLATFORM_WINDOWS -> return TTFFile(String(bytes, offset, length, Charsets.UTF_16BE))
                // Macintosh strings are decoded as ISO-8859-1, and only the first one is kept as a
                // fallback.
                PLATFORM_MACINTOSH -> if (macName == null) macName = String(bytes, offset, length, Charset.forName("ISO-8859-1"))
            }
        }
        return TTFFile(macName ?: "")
    }
}
