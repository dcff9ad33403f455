/*
 * Draws dashed divider lines across its whole area to split it into a grid of cells, with the
 * layout chosen by an exact match on the type string. The constructor fixes the type, color and
 * base line width. Each onDraw pass builds a fresh Paint and draws one to three full-length lines
 * at halves or thirds of the canvas size. A null or unrecognised type draws nothing beyond the
 * base view.
 */
package net.weltaren.stickers.features.createTemplate.pageHandling.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.view.View

class PuzzleFrameLayout(context: Context, private val puzzleType: String?, private val color: Int, private val lineWidth: Float) : View(context) {


    /**
     * Always answers false, declaring that this view has its own content to draw.
     */
    override fun willNotDraw(): Boolean {
        return false
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        val paint = Paint()
        paint.color = color
        // The stroke is three quarters of the given width; for example, lineWidth 4 gives a stroke
        // of 3.
        paint.strokeWidth = (lineWidth * 0.75).toFloat()
        paint.style = Paint.Style.FILL_AND_STROKE
        paint.isAntiAlias = true
        paint.isDither = true
        // Dashes use intervals of 5 units with no phase offset.
        paint.pathEffect = DashPathEffect(floatArrayOf(5f, 5f, 5f), 0f)
        // Switches the view to a software layer so the dash effect is rendered; this call repeats
        // on every draw.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null)

        //        Draws the dashed dividers between the puzzle cells
        when (puzzleType) {
            "1X2" -> if (canvas != null) {
                // The single vertical line splits the view into two columns. Integer division puts
                // it at 150 when the width is 301.
                canvas.drawLine(
                        (canvas.width / 2).toFloat(),
                        0f,
                        (canvas.width / 2).toFloat(),
                        canvas.height.toFloat(),
                        paint
                )
            }
            "2X1" -> if (canvas != null) {
                // The single horizontal line at half height splits the view into two rows.
                canvas.drawLine(
                        0f,
                        (canvas.height / 2).toFloat(),
                        canvas.width.toFloat(),
                        (canvas.height / 2).toFloat(),
                        paint
                )
            }
            "1X3" -> if (canvas != null) {
                // The first of two vertical lines at thirds; a width of 300 puts the lines at 100
                // and 200.
                canvas.drawLine(
                        (canvas.width / 3).toFloat(),
                        0f,
                        (canvas.width / 3).toFloat(),
                        canvas.height.toFloat(),
                        paint
                )
                // Dividing before multiplying keeps this integer, so a width of 301 gives 200, not
                // 200.67.
                canvas.drawLine(
                        (canvas.width / 3 * 2).toFloat(),
                        0f,
                        (canvas.width / 3 * 2).toFloat(),
                        canvas.height.toFloat(),
                        paint
                )
            }
            "2X2" -> if (canvas != null) {
                // The vertical and horizontal halves together form a cross of four cells.
                canvas.drawLine(
                        (canvas.width / 2).toFloat(),
                        0f,
                        (canvas.width / 2).toFloat(),
                        canvas.height.toFloat(),
                        paint
                )
                canvas.drawLine(
                        0f,
                        (canvas.height / 2).toFloat(),
                        canvas.width.toFloat(),
                        (canvas.height / 2).toFloat(),
                        paint
                )
            }
            "2X3" -> if (canvas != null) {
                // The two vertical thirds here plus the horizontal half below make six cells.
                canvas.drawLine(
                        (canvas.width / 3).toFloat(),
                        0f,
                        (canvas.width / 3).toFloat(),
                        canvas.height.toFloat(),
                        paint
                )
                canvas.drawLine(
                        (canvas.width / 3 * 2).toFloat(),
                        0f,
                        (canvas.width / 3 * 2).toFloat(),
                        canvas.height.toFloat(),
                        paint
                )
                canvas.drawLine(
                        0f,
                        (canvas.height / 2).toFloat(),
                        canvas.width.toFloat(),
                        (canvas.height / 2).toFloat(),
                        paint
                )
            }
        }
    }
}
