/*
 * Shows an album's index as a list and returns the page the user picks to the calling activity.
 * onCreate reads the serialized index and album id from the intent and passes them to getIndexes,
 * which turns them into a JSON request for SwapViewModel.getGlueIndexDetails. When the response
 * arrives, IndexRecyclerViewAdapter draws one row per returned IndexData. Tapping a row puts that
 * entry's lowest page number in the result intent and finishes the activity. Missing network and
 * failed requests end in alerts, with no result set.
 */
package net.weltaren.stickers.features.createTemplate.preview

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import net.weltaren.stickers.R
import net.weltaren.stickers.StickersApplication
import net.weltaren.stickers.features.base.BaseActivityWithJob
import net.weltaren.stickers.features.createTemplate.pageHandling.model.AlbumIndexList
import net.weltaren.stickers.features.createTemplate.pageHandling.model.Index
import net.weltaren.stickers.features.home.swap.model.IndexData
import net.weltaren.stickers.features.home.swap.model.SwapViewModel
import net.weltaren.stickers.utilities.extensions.ResourceObserver
import net.weltaren.stickers.utilities.extensions.isNetworkAvailable
import net.weltaren.stickers.utilities.extensions.visibleView
import net.weltaren.stickers.utilities.helper.showAlert
import net.weltaren.stickers.utilities.helper.constants.AppConstants
import net.weltaren.stickers.utilities.helper.customviews.ProgressDialogHelper
import net.weltaren.stickers.utilities.helper.customviews.ProgressDialogHelping
import net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview

class AlbumIndexActivity : BaseActivityWithJob() {

    lateinit var albumIndexList: AlbumIndexList
    private var albumId: Int = 0

    /**
     * Lazy, so the ViewModel is only looked up when getIndexes first uses it. It is scoped to this
     * activity through ViewModelProviders.of(this).
     */
    private val swapViewModel by lazy {
        ViewModelProviders.of(this).get(SwapViewModel::class.java)
    }

    var progressDialogHelper: ProgressDialogHelping = ProgressDialogHelper()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_album_index)
        // This extra is required: casting a missing (null) extra to the non-null AlbumIndexList
        // throws.
        albumIndexList = intent.getSerializableExtra(AppConstants.BUNDLE_ALBUM_INDEX) as AlbumIndexList
        // Defaults to -1 when the caller sent no id, and that value is passed unchanged into the
        // request.
        albumId = intent.getIntExtra("album_id", -1)

        setupToolbarOptions()

        // The request is only made when the inner list is non-null. Otherwise the screen keeps
        // just its toolbar and no dialog is shown.
        albumIndexList?.albumIndexList?.let {
            getIndexes(it,albumId)
        }


    }

    /**
     * Binds server-returned IndexData rows and reports a click through onIndexItemClick with the
     * row's lowest page number, not with its adapter position.
     */
    class IndexRecyclerViewAdapter(
        val context: Context,
        private var indexList: ArrayList<IndexData>,
        val onIndexItemClick: (index: Int) -> Unit
    ) : RecyclerView.Adapter<IndexItemViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IndexItemViewHolder {
            val itemView= LayoutInflater.from(parent.context).inflate(R.layout.item_index_recycler_view,parent,false)
            return IndexItemViewHolder(itemView)
        }

        override fun getItemCount(): Int {
            return indexList.size

        }

        override fun onBindViewHolder(holder: IndexItemViewHolder, position: Int) {

            val pageTitle = indexList[position]?.title
            // The entry starts at its lowest page number
            val intValue = indexList[position]?.pages?.minOrNull()
            holder.pageTitleTextView.text=pageTitle
            // For pages [12, 4, 7] the row shows "4". Empty or null pages give null, so the number
            // cell is blank.
            holder.pageNumberTextView.text=intValue?.toString() ?: ""
            // Alternating row shading: positions 0, 2, 4 get index_item_color and odd positions
            // are transparent.
            if(position%2==0) {
                holder.baseLayout.setBackgroundColor(context.resources.getColor(R.color.index_item_color))
            }else holder.baseLayout.setBackgroundColor(context.resources.getColor(R.color.fulltranslucent))

            // The glue icon shows for any entry whose nglcnt is non-zero, negative values
            // included.
            if(indexList[position]!=null && indexList[position]!!.nglcnt!=0){
                holder.glueIv.visibility=View.VISIBLE
            }else holder.glueIv.visibility=View.GONE

            // A new listener is built on every bind, so a recycled row starts with a fresh click
            // timer.
            holder.baseLayout.setOnClickListener(object: View.OnClickListener {
                private var lastClickTime: Long = 0

                override fun onClick(v: View) {
                    // Taps closer than 600 ms apart are dropped. A tap at 1000 ms followed by one
                    // at 1400 ms fires only once.
                    if (SystemClock.elapsedRealtime() - lastClickTime < 600L)
                        return
                    // A row with no pages does nothing on tap, but lastClickTime is still updated
                    // below.
                    intValue?.let { onIndexItemClick(it) }
                    lastClickTime = SystemClock.elapsedRealtime()
                }
            })

        }


    }

    class IndexItemViewHolder(itemView:View): RecyclerView.ViewHolder(itemView) {

        val baseLayout=itemView.findViewById<RelativeLayout>(R.id.itemIndexBaseLayout)
        val pageTitleTextView=itemView.findViewById<CustomFontTextview>(R.id.pageTitleTextView)
        val pageNumberTextView=itemView.findViewById<CustomFontTextview>(R.id.pageNumberTextView)
        val glueIv=itemView.findViewById<ImageView>(R.id.glueIv)

    }


    /**
     * Sends every index entry's title and pages to the server and fills the list from the
     * IndexData it returns, which may carry nglcnt values the local model lacks.
     */
    private fun getIndexes(albumIndexList: ArrayList<Index>, albumId: Int) {

        if(isNetworkAvailable(StickersApplication.mApplication)) {
            progressDialogHelper.showProgressDialog(this, "")

            val jsonObj=JsonObject()

            // Request shape: {"attributes":{"indexes":[{"pages":[...],"title":...}]}}. Entry order
            // follows the intent's list.
            val indexArray=JsonArray()
            for(i in albumIndexList){
                val indexJsonObject=JsonObject()
                val pageJsonArray=JsonArray()
                // A null pages list still produces an empty "pages" array.
                i.pages?.forEach { pageJsonArray.add(it) }
                indexJsonObject.add("pages",pageJsonArray)
                indexJsonObject.addProperty("title",i?.title);
                indexArray.add(indexJsonObject);
            }
            jsonObj.add("indexes",indexArray);
            val jsonRequest=JsonObject()
            jsonRequest.add("attributes",jsonObj)

            // Observing with the activity as the lifecycle owner stops callbacks once the activity
            // is destroyed.
            swapViewModel.getGlueIndexDetails(jsonRequest,albumId).observe(
                this,
            ResourceObserver.getObserver {
                onLoading {
                    progressDialogHelper.showProgressDialog(this@AlbumIndexActivity, getString(R.string.please_wait))

                }
                onSuccess {
                    data, message ->
                    progressDialogHelper.dismissProgressDialog()

                    // The header is made visible as soon as any entry has a non-zero nglcnt.
                    // Nothing here hides it again.
                    data?.forEach {
                        if(it!=null){
                            if(it.nglcnt!=0){
                                findViewById<CustomFontTextview>(R.id.glueHeaderTv).visibleView()
                            }
                        }
                    }

                    // A null response gives a null adapter, which leaves the RecyclerView empty.
                    val albumIndexAdapter = data?.let {
                        // Hands the page number to the caller under
                        // BUNDLE_ALBUM_NEW_PAGE_TO_NAVIGATE and closes this screen.
                        IndexRecyclerViewAdapter(this@AlbumIndexActivity,data,onIndexItemClick =  {
                            val returnIntent = Intent()
                            returnIntent.putExtra(AppConstants.BUNDLE_ALBUM_NEW_PAGE_TO_NAVIGATE, it)
                            setResult(Activity.RESULT_OK, returnIntent)
                            finish()

                        })

                    }
                    findViewById<RecyclerView>(R.id.albumIndexRecyclerView).layoutManager=LinearLayoutManager(this@AlbumIndexActivity, RecyclerView.VERTICAL,false)
                    findViewById<RecyclerView>(R.id.albumIndexRecyclerView).adapter=albumIndexAdapter

                }
                onFailure{
                    message,throwable ->
                    progressDialogHelper.dismissProgressDialog()
                    // A failure without a message only dismisses the dialog, with no alert.
                    message?.let {
                        showAlert(this@AlbumIndexActivity, it, getString(R.string.ok_title))
                    }
                }

            })

        } else showAlert(this, getString(R.string.connect_lost_message),getString(R.string.ok_title), getString(R.string.connection_lost), null, null)


    }







    /**
     * Sets up the shared toolbar views. The back arrow uses the same 600 ms guard so a double tap
     * cannot call onBackPressed twice in a row.
     */
    private fun setupToolbarOptions() {
        findViewById<View>(R.id.shadowView).visibleView()
        findViewById<CustomFontTextview>(R.id.toolbarTitle).text=getString(R.string.title_activity_index)

        val backArrow = findViewById<ImageView>(R.id.back_arrow)

        backArrow.setOnClickListener(object: View.OnClickListener {
            private var lastClickTime: Long = 0

            override fun onClick(v: View) {
                if (SystemClock.elapsedRealtime() - lastClickTime < 600L)
                    return
                onBackPressed();
                lastClickTime = SystemClock.elapsedRealtime()
            }
        })
    }

}
