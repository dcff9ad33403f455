/*
 * Provides a dialog for editing one text element's content, font, size, alignment and color, with
 * a live preview in the text field. The fields fontSize, ttf, alignment, selectedColor and
 * isColorChanged are set first from the element, updated by picker callbacks, and read back only
 * when the apply button is pressed. The element comes either from a serialized Cover (by element
 * id) or as a serialized Element argument, and it must be resolved before any view setup reads it.
 * On apply, the edited element is passed to whichever of the two listeners has been assigned.
 */
package net.weltaren.stickers.features.createTemplate.textProperties

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.NumberPicker
import android.widget.RadioGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import kotlinx.android.synthetic.main.fragment_text_properties.*
import net.weltaren.stickers.R
import net.weltaren.stickers.features.base.BaseDialogFragment
import net.weltaren.stickers.features.createTemplate.pageHandling.elements.elementBuilder.ColorViewModel
import net.weltaren.stickers.utilities.extensions.LogUtil
import net.weltaren.stickers.utilities.extensions.convertPixelToDp
import net.weltaren.stickers.utilities.extensions.getAssetFontsList
import net.weltaren.stickers.utilities.extensions.getColor
import net.weltaren.stickers.utilities.extensions.getTTF
import net.weltaren.stickers.utilities.extensions.getTypeface
import net.weltaren.stickers.utilities.extensions.goneView
import net.weltaren.stickers.utilities.helper.customviews.ColorPickerHelper
import net.weltaren.stickers.utilities.helper.customviews.ColorPickerViewConsuming
import net.weltaren.stickers.utilities.helper.customviews.FontStyleView
import net.weltaren.stickers.utilities.helper.customviews.TextAlignmentView
import net.weltaren.stickers.utilities.helper.setAlignment
import net.weltaren.stickers.utilities.network.templateDetails.Color
import net.weltaren.stickers.utilities.network.templateDetails.Cover
import net.weltaren.stickers.utilities.network.templateDetails.Element

class TextPropertiesFragment : BaseDialogFragment(), TextPropertiesContract.Displaying, ColorPickerViewConsuming {

    /**
     * The presenter is built with this fragment at construction, so it exists before any lifecycle
     * callback runs.
     */
    var presenter: TextPropertiesContract.Presenting = TextPropertiesPresenter(this)

    companion object {
        // These indices must match the order in which setUpTabs adds the tabs, because the tab
        // listener compares selectedTabPosition against them.
        var TAB_FONT_STYLE: Int = 0
        var TAB_ALIGNMENT: Int = 1
        var TAB_COLOR: Int = 2

        var TAB_FONT_STYLE_STR: String = "Font Style"
        var TAB_ALIGNMENT_STR: String = "Alignment"
        var TAB_COLOR_STR: String = "Color"
    }


    private val previewColorBorderWidth = 40

    lateinit var fontNameView : NumberPicker
    lateinit var fontSizeView : NumberPicker
    private lateinit var textAlignmentView: View
    /**
     * Holds the display size: the stored size factor multiplied by the crop width in dp, or 14
     * when the element has no text styles.
     */
    var fontSize: Float = 0f
    var alignment: Int = 0
    private lateinit var alignmentRadioGroup: RadioGroup

    private lateinit var colorPickerView: RecyclerView
    var height:Int = 0
    /**
     * Set only by applyColor; it gates whether the apply button writes a new textColor into the
     * element.
     */
    var isColorChanged: Boolean = false
    /**
     * Both listeners are optional; the apply handler checks isInitialized on each before calling
     * it.
     */
    lateinit var applying : TextPropertiesApplying
    lateinit var applyingForSticker : TextPropertiesForStickerApplying
    var selectedColor: Int = 0

    private lateinit var cover: Cover
    private lateinit var textElemet: Element
    var ttf : String = ""

    /**
     * The window is stretched to full width with wrapped height, and its default background is
     * cleared so that only the layout's own background shows.
     */
    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setBackgroundDrawableResource(android.R.color.transparent)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The cover stays uninitialized when there is no "svg" key, which sends getTextElement to
        // its svgElement fallback.
        arguments?.let {
            if (it.containsKey("svg")) {
                cover = it.getSerializable("svg") as Cover
            }

        }

        return inflater.inflate(R.layout.fragment_text_properties, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        height = resources.getDimension(R.dimen.color_picker_height).toInt()
        // This must run first: every following line reads the lateinit textElemet and would throw
        // if it were still unset.
        getTextElement()
        ttf = getTTF(requireActivity(),getFontStylePosition())
        fontSize = textElemet.properties.textStyles?.fontSize ?: 14.0f
        if (textElemet.properties.textStyles != null) {
            // Example: a stored factor of 0.1 with a cropWidth converting to 200 dp gives a
            // display size of 20.
            fontSize =  fontSize.times(textElemet.properties.cropWidth?.convertPixelToDp(requireContext()) ?: 1.0f)
        }
        alignment = textElemet.properties.textStyles?.alignment?.toInt() ?: 0
        presenter.onViewCreated()


        // Writes text, color, font name, size and alignment into the element in place. When a
        // cover was given, textElemet is one of cover.elements, so the cover also carries the
        // edits.
        applyButton.setOnClickListener {
            val properties = textElemet.properties
            properties.text = action_text.text.toString()
            if (isColorChanged) {
                // The color is stored as red, green and blue channel floats in 0 to 255 with alpha
                // fixed at 1.0, so any alpha in selectedColor is dropped.
                textElemet.properties.textStyles?.textColor = Color(android.graphics.Color.red(selectedColor).toFloat(),android.graphics.Color.green(selectedColor).toFloat(),android.graphics.Color.blue(selectedColor).toFloat(),1.0)
            }

            // The font name is saved without its extension, for example "Roboto.ttf" becomes
            // "Roboto".
            textElemet.properties.textStyles?.fontName = ttf.replace(".ttf","")
            // This reverses the scaling done on load: 20 / 200 dp gives 0.1 again. Without a
            // cropWidth, the display size is stored as is.
            textElemet.properties.textStyles?.fontSize = textElemet.properties.cropWidth?.let { width -> fontSize / width.convertPixelToDp(context!!) } ?: fontSize
            LogUtil.info("FontSize","Factor : ${textElemet.properties.textStyles?.fontSize} Width : ${textElemet.properties.cropWidth} TextSize : ${action_text.textSize}")
            textElemet.properties.textStyles?.alignment = alignment.toFloat()

            if(::applying.isInitialized) {
                applying.applyTextProperties(cover)
            }
            if(::applyingForSticker.isInitialized) {
                applyingForSticker.applyTextProperties(textElemet)
            }
            dismiss()
        }
        cancelPicker.setOnClickListener {
            dismiss()
        }
        // Tapping outside the content dismisses the dialog without applying anything.
        rootLayout.setOnClickListener {
            dismiss()
        }

    }

    /**
     * Hides all three panels and then shows the requested one, so exactly one panel is visible.
     */
    private fun showLayout(view: View) {
        fontLayout.goneView()
        alignmentLayout.goneView()
        colorLayout.goneView()
        view.visibility = View.VISIBLE
    }

    override fun setUpTabs() {
        tabs.addTab(tabs.newTab().setText(TAB_FONT_STYLE_STR))
        tabs.addTab(tabs.newTab().setText(TAB_ALIGNMENT_STR))
        tabs.addTab(tabs.newTab().setText(TAB_COLOR_STR))

        tabs.setSelectedTabIndicatorColor(tabs.getColor(R.color.picton_blue))
        tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {

            override fun onTabSelected(tab: TabLayout.Tab) {
                if (tabs.selectedTabPosition == TAB_FONT_STYLE) {
                    showLayout(fontLayout)
                } else if (tabs.selectedTabPosition == TAB_ALIGNMENT) {
                    showLayout(alignmentLayout)
                } else if (tabs.selectedTabPosition == TAB_COLOR) {
                    showLayout(colorLayout)
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }
        })
        // Selects the font tab so the dialog opens on the font panel.
        tabs.getTabAt(0)?.select()

    }

    override fun setUpFontViews() {
        val fontStyleView = FontStyleView(presenter.fontStyleConsuming)
        fontNameView = fontStyleView.getFontStyleView(requireActivity())
        // The picker value is treated as an index into the asset font list, which is the same
        // index that getFontStylePosition returns.
        fontNameView.value = getFontStylePosition()
        fontNameView.wrapSelectorWheel = false
        fontLayout.addView(fontNameView)

        fontSizeView = fontStyleView.getFontSizeView(requireActivity())
        setFontSizeSelection()
        fontSizeView.wrapSelectorWheel = false
        fontLayout.addView(fontSizeView)
    }

    private fun setFontSizeSelection() {
        // Without text styles, this returns early and the size picker keeps its default value.
        var fontSize = textElemet.properties.textStyles?.fontSize ?: return
        fontSize =  fontSize.times(textElemet.properties.cropWidth?.convertPixelToDp(requireContext()) ?: 1.0f)
        // The size is rounded and matched as text against the picker labels; for example, 19.6
        // looks up "20".
        var selectedIndex = fontSizeView.displayedValues.indexOf(Math.round(fontSize).toString())
        if(selectedIndex == -1){
            // Clamp to the largest or smallest available size
            selectedIndex = if(Math.round(fontSize) > fontSizeView.displayedValues[fontSizeView.displayedValues.size - 1].toInt()) {
                fontSizeView.displayedValues.size -1
            } else 0
        }
        fontSizeView.value = selectedIndex
    }

    /**
     * Returns the index of the first asset font whose name contains the element's fontName. It
     * returns 0 when fontName is null or empty or when nothing matches, and because the match is
     * on a substring, a shorter name can match a longer file name listed earlier.
     */
    private fun getFontStylePosition(): Int {

        if (textElemet.properties.textStyles?.fontName.isNullOrEmpty().not()) {
            getAssetFontsList(requireActivity()).toTypedArray().forEach {
                LogUtil.info("FontName","name is $it")
                if (it.contains(textElemet.properties.textStyles?.fontName.toString())) {
                    return getAssetFontsList(requireActivity()).indexOf(it)
                }
            }
        }

        return 0
    }

    private fun setTypefaceAndSize(ttf: String, fontSize: Float) {
        action_text.typeface = getTypeface(ttf, requireActivity())
        // TextView.textSize set this way is interpreted in sp.
        action_text.textSize = fontSize
    }

    override fun setUpAlignmentView() {
        val alignmentConsuming = TextAlignmentView(presenter.alignmentConsuming)
        textAlignmentView = alignmentConsuming.getTextAlignmentView(requireActivity())
        alignmentLayout.addView(textAlignmentView)
        alignmentRadioGroup = textAlignmentView.findViewById(R.id.alignment_group)
        // The radio group is checked from the element's stored alignment, which may be null when
        // the element has no text styles.
        setAlignment(textElemet.properties.textStyles?.alignment?.toInt(), alignmentRadioGroup)
    }

    override fun setUpColorPickerView() {
        val colorPickerHelper = ColorPickerHelper(this)
        colorPickerView = colorPickerHelper.getColourPickerView(requireActivity())
        colorPickerLayout.addView(colorPickerView)
        // Opens on the font panel once the color picker has been added.
        showLayout(fontLayout)

    }

    /**
     * Updates only the preview and the pending alignment; the element changes only on apply.
     */
    override fun onAlignmentSelected(alignment: Int) {
        this.alignment = alignment
        setAlignment(alignment, action_text)
    }

    /**
     * Records the chosen font and size for apply and updates the preview immediately.
     */
    override fun onFontSelected(ttf: String, fontSize: Float) {
        this.ttf = ttf
        this.fontSize = fontSize
        setTypefaceAndSize(ttf, fontSize)



    }

    override fun setUpText() {
        val properties = textElemet.properties
        // The placeholder text "Add Text" is shown as an empty field, so applying without typing
        // saves an empty string.
        if (properties.text == "Add Text") {
            action_text.setText("")
        } else {
            action_text.setText(properties.text)
        }
        properties.textStyles?.textColor?.let {
            val color = ColorViewModel(it).getColor()
            action_text.setTextColor(color)
            selectedColorView.setBackgroundColor(color)
        }
        // Sizes above 50 are previewed at 16, while the fontSize field keeps its real value for
        // apply.
        setTypefaceAndSize(ttf, if(fontSize>50) 16f else fontSize)
        setAlignment(properties.textStyles?.alignment?.toInt(), action_text)
    }

    /**
     * Uses the first cover element of type 1 whose id equals the "element_id" argument. If no
     * cover was given, it falls back to the "svgElement" argument. If neither yields an element,
     * textElemet stays unset.
     */
    private fun getTextElement() {
        if(::cover.isInitialized) {
            cover.elements.forEach {
                if (it.type.toInt() == 1 && arguments?.getString("element_id") == it.id
                ) {
                    textElemet = it
                    return
                }
            }
        } else if(arguments?.containsKey("svgElement") == true){
            textElemet = arguments?.getSerializable("svgElement") as Element
        }
    }


    /**
     * Only records the color: isColorChanged is not set here, so on its own this does not change
     * what apply writes.
     */
    override fun onColorSelected(color: Int) {
        selectedColor = color
    }

    /**
     * Updates the preview text color and the swatch, and marks the color as changed so that apply
     * writes it into the element.
     */
    override fun applyColor(color: Int) {
        this.selectedColor = color
        action_text.setTextColor(selectedColor)
        selectedColorView.setBackgroundColor(color)
        isColorChanged = true
    }


}
