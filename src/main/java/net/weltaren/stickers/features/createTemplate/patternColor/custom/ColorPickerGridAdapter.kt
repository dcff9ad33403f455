/*
 * Shows a fixed list of color codes as grid cells. ColorPickerViewHolder binds each cell and
 * reports taps to the shared color listener.
 */
package net.weltaren.stickers.features.createTemplate.patternColor.custom

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import net.weltaren.stickers.R

class ColorPickerGridAdapter(private val colorCodes: ArrayList<ColorCode>, private val colorListener: ColorPickerRecyclerView.ColorListener) : RecyclerView.Adapter<ColorPickerViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ColorPickerViewHolder {
        val inflatedView = LayoutInflater.from(parent.context).inflate(R.layout.color_grid_item, parent, false)
        // The root of color_grid_item must be an ImageView, or this cast throws
        // ClassCastException.
        return ColorPickerViewHolder(inflatedView as ImageView, colorListener)
    }

    override fun getItemCount(): Int {
        return colorCodes.size
    }

    override fun onBindViewHolder(holder: ColorPickerViewHolder, position: Int) {
        holder.bindData(colorCodes[position])
    }
    }
