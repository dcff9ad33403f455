/*
 * Shows a bottom sheet dialog that lists items read from its arguments under "alert_items", with
 * an optional header under "alert_title". The click listener must be set on the instance before
 * its view is created. onViewCreated checks for it, then builds a vertical list whose adapter
 * closes the sheet on any tap before passing the item on.
 */
package net.weltaren.stickers.utilities.bottomActionSheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import net.weltaren.stickers.R
import net.weltaren.stickers.utilities.extensions.goneView
import net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview

class BottomSheetAlert: BottomSheetDialogFragment() {
    /**
     * Must be set before the view is created. A sheet rebuilt from its arguments (rotation,
     * process restore) has none, and closes instead of building the adapter.
     */
    private lateinit var alertItemClickListener: BottomAlertItemClickListener
    fun setAlertItemClickListener(alertItemClickListener: BottomAlertItemClickListener){
        this.alertItemClickListener = alertItemClickListener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.alert_bottom_sheet, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Returning dismiss()'s Unit ends the method early. Without this check, setUpRecyclerView
        // would read the unset lateinit listener and throw.
        if (!::alertItemClickListener.isInitialized) return dismiss()
        setUpRecyclerView()
    }

    private fun setUpRecyclerView(){
        requireView().findViewById<RecyclerView>(R.id.alertItemsRecyclerView).layoutManager = LinearLayoutManager(
            requireContext(),
            LinearLayoutManager.VERTICAL,
            false
        )

        // With null arguments neither the list nor the title is set, so the title view keeps the
        // visibility the layout gives it.
        arguments?.let {
            if (it.containsKey("alert_items")) {
                val bottomActionSheetItems = it.getSerializable("alert_items") as ArrayList<BottomActionSheetItem>
                // The completion lambda dismisses this sheet, and the adapter calls it before the
                // listener. If "alert_items" is absent, the list gets no adapter and shows no
                // rows.
                val bottomActionSheetAdapter = BottomActionSheetAdapter(requireActivity(), bottomActionSheetItems, alertItemClickListener){
                    dismiss()
                }
                requireView().findViewById<RecyclerView>(R.id.alertItemsRecyclerView).adapter = bottomActionSheetAdapter
            }
            // openBottomSheet stores this key only for a non-null title, so a call without a title
            // hides the header here.
            if (it.containsKey("alert_title")) {
                requireView().findViewById<CustomFontTextview>(R.id.alertTitle).visibility = View.VISIBLE
                requireView().findViewById<CustomFontTextview>(R.id.alertTitle).text = it.getString("alert_title")
            }else{
                requireView().findViewById<CustomFontTextview>(R.id.alertTitle).goneView()
            }
        }
    }
}
