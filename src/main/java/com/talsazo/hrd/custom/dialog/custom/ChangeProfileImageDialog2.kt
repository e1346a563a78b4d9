/*
 * Shows a full-screen, cancelable dialog with a two-column grid of avatar images and a trailing
 * upload tile, and reports the chosen avatar through ProfileImageListener. The window is set up
 * once during construction. show stores the list, fills the texts, builds a new
 * ProfileImageAdapter and attaches it with a grid layout manager, in that order. onImageSelected
 * repeats the adapter and grid steps with a bitmap, so entries without an id show that bitmap as
 * selected. Selection lives in the is_selected flags of the shared Avatar.Image objects, which
 * both the grid rows and the save button read.
 */
package com.talsazo.hrd.custom.dialog.custom

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.account.Avatar

import de.hdodenhof.circleimageview.CircleImageView

import app.ui.helpers.inflateView
import app.ui.helpers.loadUserThumb
import app.ui.helpers.loadUserThumbRes
import app.ui.helpers.setBackgroundTint

import com.talsazo.blcp.R.id as ViewIds

/**
 * Wraps a Dialog rather than extending it; callers reach the window through the public dialog
 * field.
 */
class ChangeProfileImageDialog2(
    context: Context,
    val dataManager: DataManager,
    private val clickListener: ProfileImageListener
) {

    private val context: Context

    val dialog: Dialog = Dialog(context)

    init {
        // A second dialog instance is created but never used
        Dialog(context)
    }

    private val view: View = LayoutInflater.from(context).inflate(R.layout.dialog_change_profile_image, null, false)

    private lateinit var adapter: ProfileImageAdapter
    private lateinit var layoutManager: LinearLayoutManager

    private var imageList: ArrayList<Avatar.Image> = arrayListOf()

    /**
     * Kotlin runs property initialisers and init blocks in declaration order, so this block must
     * stay below view. setupDialogWindow passes view to setContentView, and view has to be
     * assigned by then.
     */
    init {
        this.context = context
        setupDialogWindow()
    }

    /**
     * Fills the title, subtitle and button captions from dictionary lookups. Both tvCancel and
     * btnCancel dismiss the dialog without calling the listener.
     */
    private fun bindViews() {
        with(view) {
            findViewById<TextViewCustom>(ViewIds.tvTitle).text =
                dataManager.getDict("change_profile_image")

            // The subtitle is two dictionary words joined by one space.
            findViewById<TextViewCustom>(ViewIds.tvSubtitle).text =
                String.format("%s %s", dataManager.getDict("please_select"), dataManager.getDict(
                    "profile_image"))

            findViewById<TextViewCustom>(ViewIds.tvCancel).text =
                dataManager.getDict("cancel")

            findViewById<TextViewCustom>(ViewIds.tvSave).text =
                dataManager.getDict("save")

            findViewById<TextViewCustom>(ViewIds.tvCancel)
                .setOnClickListener { dialog.dismiss() }

            findViewById<LinearLayout>(ViewIds.btnCancel)
                .setOnClickListener { dialog.dismiss() }
        }
    }

    /**
     * Android rejects feature requests once content is set, so FEATURE_NO_TITLE must be requested
     * before setContentView. This runs from init, and calling it again later would request the
     * feature after content already exists. The transparent background leaves only the inflated
     * layout visible.
     */
    fun setupDialogWindow() {
        dialog.apply {
            window!!.requestFeature(Window.FEATURE_NO_TITLE)
            window!!.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
            window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setContentView(view)
            setCancelable(true)
        }
    }

    fun setupRecyclerView() {
        // A fresh two-column manager replaces the previous one each time this runs.
        layoutManager = GridLayoutManager(view.context, 2)
        view.findViewById<RecyclerView>(ViewIds.recyclerView).apply {
            layoutManager = this@ChangeProfileImageDialog2.layoutManager
            // This reads the lateinit adapter, so bindAdapter must run first. Otherwise it throws
            // UninitializedPropertyAccessException.
            adapter = this@ChangeProfileImageDialog2.adapter
        }
    }

    /**
     * Creates a new adapter over the same imageList on every call. The adapter's setup also
     * replaces the save button's click listener, so only the newest adapter handles saving.
     */
    fun bindAdapter(bitmap: Bitmap? = null) {
        adapter = ProfileImageAdapter().apply {
            setup(
                context,
                dataManager,
                imageList,
                bitmap,
                dialog,
                view.findViewById(ViewIds.btnSave),
                clickListener
            )
        }
    }

    fun show(imageList: ArrayList<Avatar.Image>) {
        this.imageList = imageList
        bindViews()
        bindAdapter()
        setupRecyclerView()
        dialog.show()
    }

    /**
     * The rebuilt adapter marks items with a null id as selected and draws this bitmap in them,
     * instead of loading their image.
     */
    fun onImageSelected(bmImageProfile: Bitmap) {
        bindAdapter(bmImageProfile)
        setupRecyclerView()
    }

    interface ProfileImageListener {
        fun onProfileImageCancel(dialog: Dialog)
        fun onProfileImageSelected(dialog: Dialog, image: Avatar.Image)
    }

    class ProfileImageAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        private var bitmap: Bitmap? = null
        /**
         * Zero until setup runs. After that it is the adapter's list size plus one for the upload
         * tile.
         */
        private var itemCount = 0

        private lateinit var dataManager: DataManager
        private var imageList: ArrayList<Avatar.Image> = arrayListOf()
        private lateinit var clickListener: ProfileImageListener
        private lateinit var dialog: Dialog

        companion object {
            private const val ITEM_VIEW_TYPE_IMAGE = 0
            private const val ITEM_VIEW_TYPE_UPLOAD = 1
        }

        override fun getItemCount(): Int = itemCount

        override fun getItemViewType(position: Int): Int {
            // The last position is the upload tile. With itemCount 3, position 2 gives 2 + 1 == 3
            // and maps to ITEM_VIEW_TYPE_UPLOAD, while positions 0 and 1 are images.
            return when (position + 1) {
                this@ProfileImageAdapter.itemCount -> ITEM_VIEW_TYPE_UPLOAD
                else -> ITEM_VIEW_TYPE_IMAGE
            }
        }

        fun setup(
            context: Context,
            dataManager: DataManager,
            itemList: ArrayList<Avatar.Image>,
            bitmap: Bitmap?,
            dialog: Dialog,
            btnSave: LinearLayout,
            clickListener: ProfileImageListener
        ) {
            setContext(context)
            // The cast throws ClassCastException unless the dialog was built with an Activity
            // context.
            setActivity(context as Activity)
            this.dataManager = dataManager
            this.imageList = itemList
            this.bitmap = bitmap
            this.dialog = dialog
            this.clickListener = clickListener

            // With a bitmap, the list is kept whole: entries with a null id become the selected
            // bitmap entry and all other entries are cleared. The flags are written on the
            // caller's objects, so the dialog's own list sees the change too.
            if (bitmap != null) {
                itemList.forEach {
                    when (it.id) {
                        null -> {
                            it.is_selected = true
                            it.isBitmap = true
                        }
                        else -> {
                            it.is_selected = false
                        }
                    }
                }
            } else {
                // Without a bitmap, entries whose image is null are left out of the adapter's
                // copy, and the caller's list is not changed. For three entries with one null
                // image, two remain and itemCount becomes 3.
                val newItemList = arrayListOf<Avatar.Image>()
                itemList.forEach {
                    if (it.image != null) {
                        newItemList.add(it)
                    }
                }
                this.imageList = newItemList
            }

            this@ProfileImageAdapter.itemCount = this.imageList.size + 1 // + 1 for plus data
            // Inside this lambda imageList is the adapter's property, read at click time, so it
            // reflects taps made in the grid.
            btnSave.setOnClickListener {
                // If several items are selected, the last one wins. If none is selected, the
                // press is ignored.
                val selectedItem = imageList.findLast {
                    it.is_selected
                } ?: return@setOnClickListener
                clickListener.onProfileImageSelected(dialog, selectedItem)
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            when (holder) {
                is ImageViewHolder -> {
                    // Image rows occupy every position except the last, so this index always falls
                    // within imageList.
                    val item = imageList[position]
                    holder.bind(item)
                }
                is UploadViewHolder -> {
                    holder.bind()
                }
            }
        }

        /**
         * Both view types inflate the same row layout; only the holder class differs.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return when (viewType) {
                ITEM_VIEW_TYPE_IMAGE -> {
                    val view = parent.inflateView(R.layout.vh_my_profile_image_change)
                    ImageViewHolder(view)
                }
                else -> {
                    val view = parent.inflateView(R.layout.vh_my_profile_image_change)
                    UploadViewHolder(view)
                }
            }
        }

        // Accepts the activity without storing it
        fun setActivity(activity: Activity) {
        }

        // Accepts the context without storing it
        fun setContext(context: Context) {
        }

        inner class ImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            fun bind(item: Avatar.Image) {
                // isBitmap entries show the adapter's bitmap. Other entries load their image field
                // through loadUserThumb.
                when (item.isBitmap) {
                    true -> {
                        itemView.findViewById<CircleImageView>(ViewIds.imgProfile).setImageBitmap(bitmap)
                    }
                    else -> {
                        itemView.findViewById<CircleImageView>(ViewIds.imgProfile).loadUserThumb(item.image)
                    }
                }

                // Selected rows show the check icon and use the primary color for both the border
                // and the icon tint. Color.parseColor throws IllegalArgumentException if that
                // color string cannot be parsed.
                when (item.is_selected) {
                    true -> {
                        itemView.findViewById<ImageView>(ViewIds.iconCheck).visibility = View.VISIBLE
                        itemView.findViewById<CircleImageView>(ViewIds.imgProfile).borderColor =
                            Color.parseColor(dataManager.getPrimaryColor())
                        itemView.findViewById<ImageView>(ViewIds.iconCheck)
                            .setBackgroundTint(dataManager.getPrimaryColor())
                    }
                    else -> {
                        itemView.findViewById<ImageView>(ViewIds.iconCheck).visibility = View.GONE
                        itemView.findViewById<CircleImageView>(ViewIds.imgProfile)
                            .borderColor = Color.WHITE
                    }
                }
                // Tapping an unselected row selects it, clears every row with a different id, and
                // redraws the whole grid. Tapping a row that is already selected changes nothing.
                itemView.setOnClickListener {
                    if (!item.is_selected) {
                        item.is_selected = !item.is_selected
                        imageList.filter { it.id != item.id }.forEach { it.is_selected = false }
                        notifyDataSetChanged()
                    }
                }
            }
        }

        inner class UploadViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            fun bind() {
                itemView.findViewById<CircleImageView>(ViewIds.imgProfile)
                    .loadUserThumbRes(R.drawable.ic_upload_image)
                // The upload tile reports onProfileImageCancel with the dialog and leaves
                // dismissing it to the listener.
                itemView.setOnClickListener {
                    clickListener.onProfileImageCancel(dialog)
                }
            }
        }
    }
}
