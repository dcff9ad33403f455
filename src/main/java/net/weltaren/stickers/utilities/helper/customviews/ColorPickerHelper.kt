/*
 * Builds a horizontally padded, centred RecyclerView grid of colour swatches read from the
 * colors.json asset, and relays picks to a ColorPickerViewConsuming. colorPickerView is a lateinit
 * field set only in getColourPickerView, so that method must run before the field is read, and
 * each call replaces it with a new view. The adapter gets this helper as its ColorListener, so a
 * picked swatch reaches applyColor, which passes the colour on to consuming.applyColor.
 */
package net.weltaren.stickers.utilities.helper.customviews

import android.content.Context
import android.widget.RelativeLayout

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson

import net.weltaren.stickers.R
import net.weltaren.stickers.features.createTemplate.patternColor.custom.ColorPickerGridAdapter
import net.weltaren.stickers.features.createTemplate.patternColor.custom.ColorPickerRecyclerView
import net.weltaren.stickers.features.createTemplate.patternColor.custom.PickerColors
import net.weltaren.stickers.utilities.extensions.loadJSONFromAsset

class ColorPickerHelper(var consuming: ColorPickerViewConsuming) : ColorPickerRecyclerView.ColorListener {
    lateinit var colorPickerView: RecyclerView

    fun getColourPickerView(context: Context): RecyclerView {
        colorPickerView = RecyclerView(context)
        colorPickerView.setPadding(context.resources.getDimension(R.dimen.dimen_8).toInt(), 0, context.resources.getDimension(R.dimen.dimen_8).toInt(), 0)

        val layoutParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                context.resources.getDimension(R.dimen.color_picker_height)
                        .toInt())
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT)
        colorPickerView.layoutParams = layoutParams
        val colors = Gson().fromJson(context.loadJSONFromAsset("colors.json"), PickerColors::class.java)

        // Twelve spans per row, so 30 colours, for example, fill two full rows and six cells of a
        // third.
        colorPickerView.layoutManager = GridLayoutManager(context, 12)
        // Reverses the parsed list in place, so the last colour in the asset shows in the first
        // cell.
        colors.colors.reverse()
        val recyclerViewGridAdapter = ColorPickerGridAdapter(colors.colors, this)
        colorPickerView.adapter = recyclerViewGridAdapter
        return colorPickerView
    }

    override fun applyColor(color: Int) {
        consuming.applyColor(color)
    }

}
