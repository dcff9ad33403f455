/*
 * Editing happens on a private copy, svgElement, and on colorPatterns, a list of display wrappers
 * built from its checked patterns; selectedPosition indexes that list. The fragment is the
 * Displaying side of a presenter created with it. Once the view exists, the setup callbacks build
 * the palette, the pattern list and the preview. Palette colours arrive through applyColor or
 * colorSelected, list taps through selectColor, and the preview is rebuilt after each change. The
 * element reaches the page only when Apply calls colorPatterning, which the host must have set by
 * then.
 */
package net.weltaren.stickers.features.createTemplate.patternColor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import de.hdodenhof.circleimageview.CircleImageView
import net.weltaren.stickers.R
import net.weltaren.stickers.features.base.BaseDialogFragment
import net.weltaren.stickers.features.dialogs.ApplyAllDialogFragment
import net.weltaren.stickers.utilities.helper.customviews.ColorPickerHelper
import net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview
import net.weltaren.stickers.utilities.helper.openApplyToAllPagesDialog
import net.weltaren.stickers.utilities.network.templateDetails.Color
import net.weltaren.stickers.utilities.network.templateDetails.ColorPatternForDisplay
import net.weltaren.stickers.utilities.network.templateDetails.Element

/**
 * Recolours the editable patterns of an SVG element: the user picks one of the element's pattern
 * colours, then a palette colour replaces it. Apply hands the edited element to colorPatterning,
 * for this page only or, when other pages may share the pattern, for the pages chosen in the
 * apply-all dialog.
 *
 * Arguments: "svgElement" (Element), "noOfPagesInTotal" (Int), "allowed_pages" (ArrayList<Int>).
 */
class ChangePatternColorFragment : BaseDialogFragment(), ColorPickerContract.Displaying, SelectColor {

    /**
     * Built at construction with this fragment as its view; onViewCreated and onDestroy forward
     * the lifecycle to it, and its colorpickerConsuming receives the palette swatches.
     */
    var presenter: ColorPickerContract.Presenting = ColorPickerPresenter(this)
    /**
     * Read only in applyPattern, so it must be assigned before Apply is tapped; being lateinit, an
     * unassigned value throws there.
     */
    lateinit var colorPatterning: ApplyColorPattern

    /**
     * Set from the arguments in onCreateView; every recolouring and the final apply work on this
     * object.
     */
    private lateinit var svgElement: Element
    private var noOfPagesInTotal = 0
    /**
     * Pages the pattern may also go to; when empty, Apply affects only the current page and no
     * page dialog opens.
     */
    private var allowedPages = arrayListOf<Int>()
    /**
     * Only the patterns marked isChecked, in element order; positions here are the adapter
     * positions that selectedPosition and selectColor use.
     */
    private var colorPatterns = arrayListOf<ColorPatternForDisplay>()
    /**
     * Starts at 0 to match setupColorsList, which marks the first entry selected.
     */
    private var selectedPosition = 0
    private lateinit var colorsListAdapter: ColorsListAdapter

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            // Full width and content height; the transparent window background lets the layout's
            // own background and corners show.
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setBackgroundDrawableResource(android.R.color.transparent)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        arguments?.let {
            // The element is copied once more, so colours changed here reach the page only
            // through applyColor.
            svgElement = Gson().fromJson(Gson().toJsonTree(it.getSerializable("svgElement")), Element::class.java)
            noOfPagesInTotal = it.getInt("noOfPagesInTotal")
            // The key is optional; when it is absent the list stays empty and Apply updates only
            // this page.
            it.getIntegerArrayList("allowed_pages")?.let { pages -> allowedPages = pages }
        }
        return inflater.inflate(R.layout.fragment_change_pattern_color, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Presenter work starts only now, because the setup callbacks reach the layout through
        // requireView, which throws before a view exists.
        presenter.onViewCreated()

        view.findViewById<CustomFontTextview>(R.id.applyButton).setOnClickListener { applyPattern() }
        view.findViewById<CustomFontTextview>(R.id.cancelPicker).setOnClickListener { dismiss() }
    }

    private fun applyPattern() {
        // Example: with no allowed_pages argument the list is empty, so the element goes straight
        // to applyColor with ONLY_PAGE and no page positions.
        if (allowedPages.isEmpty()) {
            colorPatterning.applyColor(ApplyAllDialogFragment.ApplyMode.ONLY_PAGE, arrayOf(), svgElement)
            dismiss()
        } else {
            // Otherwise the user picks among noOfPagesInTotal pages, limited to allowedPages, and
            // this dialog closes only after the callback delivers both a mode and positions.
            openApplyToAllPagesDialog(getString(R.string.change_pattern_color_text), noOfPagesInTotal,
                ApplyAllDialogFragment.PageSelectionMode.COLOR_PATTERN, parentFragmentManager, allowedPages) { applyMode, selectedPositions ->
                // A cancelled page choice keeps this dialog open.
                if (applyMode != null && selectedPositions != null) {
                    colorPatterning.applyColor(applyMode, selectedPositions, svgElement)
                    dismiss()
                }
            }
        }
    }

    override fun setupColorPatternView() {
        // The palette is built for the presenter's consumer and appended to colorPickerLayout;
        // each call appends another palette.
        val colorPickerView = ColorPickerHelper(presenter.colorpickerConsuming).getColourPickerView(requireActivity())
        requireView().findViewById<LinearLayout>(R.id.colorPickerLayout).addView(colorPickerView)
    }

    /**
     * Lists the patterns marked as editable; the first one starts selected.
     */
    override fun setupColorsList() {
        // Filtering makes positions differ from the element's own indices: with patterns A
        // (unchecked), B and C, the list is B, C and position 0 is B.
        colorPatterns = ArrayList(svgElement.properties.colorPatterns.filter { it.isChecked }.map { ColorPatternForDisplay(it) })
        // Nothing is marked when no pattern is checked; applyColor then finds no entry and
        // returns.
        colorPatterns.firstOrNull()?.isSelected = true
        colorsListAdapter = ColorsListAdapter(colorPatterns, this)
        requireView().findViewById<RecyclerView>(R.id.colorsRecyclerView).apply {
            // A single horizontal row of swatches.
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            adapter = colorsListAdapter
        }
    }

    /**
     * Shows the element's pattern colours side by side as they will be applied.
     */
    override fun setupPreviewView() {
        val previewLayout = requireView().findViewById<LinearLayout>(R.id.previewLayout)
        // The strips are cleared first because this runs again after every colour change;
        // otherwise they would pile up.
        previewLayout.removeAllViews()
        // All of the element's patterns are drawn, checked or not, each with weight 1, so they
        // share the width equally.
        svgElement.properties.colorPatterns.forEach { colorPattern ->
            val color = colorPattern.color
            previewLayout.addView(View(requireContext()).apply {
                layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
                // Channels are stored as 0–255 floats and alpha as 0–1: a = 0.5 gives 0.5 × 255 =
                // 127.5, truncated to 127.
                setBackgroundColor(android.graphics.Color.argb((color.a * 255).toInt(), color.r.toInt(), color.g.toInt(), color.b.toInt()))
            })
        }
    }

    /**
     * Gives the selected pattern the palette colour, with alpha 1.0.
     */
    override fun applyColor(color: Int) {
        // Returns without a change when the list is empty or selectedPosition is out of range.
        val colorPattern = colorPatterns.getOrNull(selectedPosition)?.colorPattern ?: return
        // Example: 0xFF3366CC becomes Color(51.0, 102.0, 204.0, 1.0); the picked colour's own
        // alpha is dropped.
        colorPattern.color = Color(android.graphics.Color.red(color).toFloat(), android.graphics.Color.green(color).toFloat(),
            android.graphics.Color.blue(color).toFloat(), 1.0)
        // The changed swatch is redrawn in the list, then the preview strips are rebuilt.
        colorsListAdapter.notifyItemChanged(selectedPosition)
        setupPreviewView()
    }

    override fun colorSelected(color: Int) {
        // The palette path leads to the same handling as applyColor.
        applyColor(color)
    }

    override fun selectColor(position: Int, imageView: CircleImageView) {
        // Negative positions, such as RecyclerView.NO_POSITION, and a tap on the current entry
        // change nothing.
        if (position < 0 || position == selectedPosition) return
        // getOrNull tolerates an old index, while the new position is indexed directly and must
        // lie within colorPatterns.
        colorPatterns.getOrNull(selectedPosition)?.isSelected = false
        colorPatterns[position].isSelected = true
        // Both rows are redrawn before selectedPosition moves on, while the old index is still
        // known.
        colorsListAdapter.notifyItemChanged(selectedPosition)
        colorsListAdapter.notifyItemChanged(position)
        selectedPosition = position
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.onDestroy()
    }
}
