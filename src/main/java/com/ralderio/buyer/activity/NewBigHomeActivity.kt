/*
 * Shows a home screen for bulk goods. onInit sizes the ad banner and calls loadHome on
 * LargeCargoPresenter2, and showLargeCargoHome fills the screen from a LargeCargoHomeData. The
 * screen has an ad carousel, a row of three hot-purchase images, and one grid that mixes product
 * cards with per-region breed grids. For each of six regions with a non-empty breed list, a header
 * entry and a synthetic item holding that list are inserted into the incoming lists, and then all
 * region product lists are joined in a fixed order. Taps on ads, images and products go through
 * openLink, while tapping a breed opens BigProductListActivity with that breed as its keyword.
 */
package com.ralderio.buyer.activity

import android.graphics.Color
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.GridView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import adapter.BaseListAdapter
import adapter.ViewHolder
import app.base.LargeCargoContract
import app.base.TagContract
import com.nostra13.universalimageloader.core.ImageLoader
import app.presenter.HomePagePresenter
import app.presenter.LargeCargoPresenter2
import dn.TitleBarBuilder
import app.util.AppUtils
import app.util.DensityUtils
import app.view.HomePushView
import app.view.LargeCargoHomeView
import app.util2.DateFormatter
import com.zds.frame.view.FixGridView
import com.ralderio.buyer.R
import com.ralderio.buyer.entity.CodexAliasPinyinLettersData
import com.ralderio.buyer.entity.LargeCargoHomeData
import com.ralderio.buyer.entity.MCodexDataByPinyinData
import com.ralderio.buyer.entity.NewHomeDate
import com.ralderio.buyer.entity.PushAdsData
import com.ralderio.buyer.entity.PushAdsListData
import com.ralderio.buyer.entity.TopicByIdData
import frame.UrlRouter
import org.taptwo.android.widget.CircleFlowIndicator
import org.taptwo.android.widget.ViewFlow

/**
 * Acts as the view given to both presenters, and showLargeCargoHome is the callback that fills the
 * screen.
 */
class NewBigHomeActivity : BaseMVPActivity(), HomePushView, LargeCargoHomeView {
    /**
     * Region header colours indexed by dcid. The six regions below set dcid 0 to 5, so every
     * region has an entry; for example, dcid 3 picks "#db685c".
     */
    var colors: Array<String> = arrayOf("#6dbd8b", "#eb7f3d", "#7eb03e", "#db685c", "#6dbd8b", "#eb7f3d")
    /**
     * Built during construction with this activity as its view. Besides that, it is only handed to
     * UrlRouter in openLink.
     */
    private var iHomePresenter: TagContract = HomePagePresenter(this)
    /**
     * Also built at construction with this activity as its view, and onInit calls loadHome on it.
     */
    var bigHomePresenter: LargeCargoContract = LargeCargoPresenter2(this)

    override fun showHomeDError(code: Int, msg: String?) {
        TODO("not implemented")
    }

    override fun showNewHome(date: NewHomeDate?) {
        TODO("not implemented")
    }

    override fun showPushAd(pushAdsData: PushAdsData?) {
    }

    override fun showPushAdsList(pushAdsListData: PushAdsListData?) {
        TODO("not implemented")
    }

    override fun showTopicById(topicByIdData: TopicByIdData?) {
    }

    override fun showCodexAliasLetters(codexAliasPinyinLettersData: CodexAliasPinyinLettersData?) {
        TODO("not implemented")
    }

    override fun showCodexByPinyin(mCodexDataByPinyinData: MCodexDataByPinyinData?) {
        TODO("not implemented")
    }

    override fun showPushAdsRefresh(pushAdsListData: PushAdsListData?) {
        TODO("not implemented")
    }

    override fun showHomeCError(code: Int, msg: String?) {
        TODO("not implemented")
    }

    override fun showPushAdsMore(pushAdsListData: PushAdsListData?) {
        TODO("not implemented")
    }


    /**
     * Builds a UrlRouter for the item's url and title. If the router calls openUrl, the title and
     * url go into extras under "Title" and "URL" and SpecialActivity is started with them.
     */
    private fun openLink(datas: PushAdsListData.PushDatas) {
        object : UrlRouter(this@NewBigHomeActivity, iHomePresenter, datas.url, datas.title) {
            override fun openUrl(url: String, title: String) {
                extras.putString("Title", title)
                extras.putString("URL", url)
                startActivityWithBundle(SpecialActivity::class.java, extras)
            }
        }
    }

    /**
     * Works in three steps: the ad carousel, the hot-purchase row, then the mixed grid. It inserts
     * header entries and synthetic items into the lists of the passed data itself, so the passed
     * data is modified in place.
     */
    override fun showLargeCargoHome(largeCargoHomeData: LargeCargoHomeData) {
        // A null or empty ad list hides the whole ad frame, so the carousel and its indicator are
        // not set up.
        if (largeCargoHomeData.adPushList == null || largeCargoHomeData.adPushList.isEmpty()) {
            findViewById<FrameLayout>(R.id.big_home_ad_fl).visibility = View.GONE
        } else {
            findViewById<FrameLayout>(R.id.big_home_ad_fl).visibility = View.VISIBLE
            // Each ad page shows the ad image. A tap only opens a link when the url is non-blank.
            findViewById<ViewFlow>(R.id.big_home_ad).adapter = object : BaseListAdapter<PushAdsListData.PushDatas>(activity, largeCargoHomeData.adPushList, R.layout.home_ad_img) {
                override fun convert(holder: ViewHolder, datas: PushAdsListData.PushDatas, isScrolling: Boolean) {
                    holder.setImage(R.id.home_ad_iv, DateFormatter.passThrough(datas.imgSrc))
                    holder.itemView.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View) {
                            // TextUtils.isEmpty is true for null, so a null url and a url of
                            // spaces (which trims to "") both make the tap do nothing.
                            if (!TextUtils.isEmpty(datas?.url?.trim())) {
                                openLink(datas)
                            }
                        }

                    })
                }
            }
            // The indicator is attached after the adapter, so it reflects the pages just set.
            findViewById<ViewFlow>(R.id.big_home_ad).setFlowIndicator(findViewById<CircleFlowIndicator>(R.id.big_home_ad_indicator))
            findViewById<ViewFlow>(R.id.big_home_ad).a()
        }
        // The row reads entries 0, 1 and 2 without a size check. With fewer than three entries,
        // get throws at the first missing index and the catch ends the block. The row then stays
        // visible with only the images set before that point, and no click listeners are attached.
        try {
            if (largeCargoHomeData.hotPurchasePushList == null || largeCargoHomeData.hotPurchasePushList.isEmpty()) {
                findViewById<LinearLayout>(R.id.new_hoem_product).visibility = View.GONE
            } else {
                findViewById<LinearLayout>(R.id.new_hoem_product).visibility = View.VISIBLE
                ImageLoader.getInstance().displayImage(largeCargoHomeData.hotPurchasePushList.get(0).imgSrc, findViewById<ImageView>(R.id.img_1))
                ImageLoader.getInstance().displayImage(largeCargoHomeData.hotPurchasePushList.get(1).imgSrc, findViewById<ImageView>(R.id.img_2))
                ImageLoader.getInstance().displayImage(largeCargoHomeData.hotPurchasePushList.get(2).imgSrc, findViewById<ImageView>(R.id.img_3))
                findViewById<ImageView>(R.id.img_1).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        // The list is read again at tap time, so the item opened is whatever sits
                        // at that index when the image is tapped.
                        if (!TextUtils.isEmpty(largeCargoHomeData.hotPurchasePushList.get(0).url?.trim())) {
                            openLink(largeCargoHomeData.hotPurchasePushList.get(0))
                        }
                    }
                })
                findViewById<ImageView>(R.id.img_2).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        if (!TextUtils.isEmpty(largeCargoHomeData.hotPurchasePushList.get(1).url?.trim())) {
                            openLink(largeCargoHomeData.hotPurchasePushList.get(1))
                        }
                    }
                })
                findViewById<ImageView>(R.id.img_3).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        if (!TextUtils.isEmpty(largeCargoHomeData.hotPurchasePushList.get(2).url?.trim())) {
                            openLink(largeCargoHomeData.hotPurchasePushList.get(2))
                        }
                    }
                })
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Collects every region's product list into one list that backs the grid adapter.
        var list = ArrayList<LargeCargoHomeData.ProductPushItem>()
        // A region gets a breed section only if its breed list is non-null and non-empty.
        // Otherwise its product list is added unchanged.
        if (largeCargoHomeData.southWest.areaMNamePushList != null && !largeCargoHomeData.southWest.areaMNamePushList.isEmpty()) {
            var item = LargeCargoHomeData.ProductPushItem()
            // This header entry becomes index 0 of the breed list. The inner adapter recognises it
            // by that position and colours it with colors[dcid].
            var datas = PushAdsListData.PushDatas()
            datas.title = "西南地区"
            datas.dcid = 0;
            largeCargoHomeData.southWest.areaMNamePushList.add(0, datas)
            // An item whose areaMNamePushLists is non-null is drawn as a breed grid instead of a
            // product card. This is the only place such items are created.
            item.areaMNamePushLists = largeCargoHomeData.southWest.areaMNamePushList
            // The synthetic breed item's position depends on the region: index 0 for southWest,
            // eastChina and northWest. It goes at index 1 for northChina, southCentral and
            // northEast. An empty areaProductPushList takes it at index 0 instead.
            largeCargoHomeData.southWest.areaProductPushList.add(0, item)
        }

        if (largeCargoHomeData.northChina.areaMNamePushList != null && !largeCargoHomeData.northChina.areaMNamePushList.isEmpty()) {
            var item = LargeCargoHomeData.ProductPushItem()
            var datas = PushAdsListData.PushDatas()
            datas.title = "华北地区"
            datas.dcid = 1;
            largeCargoHomeData.northChina.areaMNamePushList.add(0, datas)
            item.areaMNamePushLists = largeCargoHomeData.northChina.areaMNamePushList
            // Index 1 on an empty list would throw, so the code falls back to 0. For example, with
            // three products the breed item lands after the first product, and with none it is the
            // only entry.
            largeCargoHomeData.northChina.areaProductPushList.add(if (largeCargoHomeData.northChina.areaProductPushList.isEmpty()) 0 else 1, item)
        }
        if (largeCargoHomeData.eastChina.areaMNamePushList != null && !largeCargoHomeData.eastChina.areaMNamePushList.isEmpty()) {
            var item = LargeCargoHomeData.ProductPushItem()
            var datas = PushAdsListData.PushDatas()
            datas.title = "华东地区"
            datas.dcid = 2;
            largeCargoHomeData.eastChina.areaMNamePushList.add(0, datas)
            item.areaMNamePushLists = largeCargoHomeData.eastChina.areaMNamePushList
            largeCargoHomeData.eastChina.areaProductPushList.add(0, item)
        }
        if (largeCargoHomeData.southCentral.areaMNamePushList != null && !largeCargoHomeData.southCentral.areaMNamePushList.isEmpty()) {
            var item = LargeCargoHomeData.ProductPushItem()
            var datas = PushAdsListData.PushDatas()
            datas.title = "华南地区"
            datas.dcid = 3;
            largeCargoHomeData.southCentral.areaMNamePushList.add(0, datas)
            item.areaMNamePushLists = largeCargoHomeData.southCentral.areaMNamePushList
            largeCargoHomeData.southCentral.areaProductPushList.add(if (largeCargoHomeData.southCentral.areaProductPushList.isEmpty()) 0 else 1, item)
        }
        if (largeCargoHomeData.northWest.areaMNamePushList != null && !largeCargoHomeData.northWest.areaMNamePushList.isEmpty()) {
            var item = LargeCargoHomeData.ProductPushItem()
            var datas = PushAdsListData.PushDatas()
            datas.title = "西北地区"
            datas.dcid = 4;
            largeCargoHomeData.northWest.areaMNamePushList.add(0, datas)
            item.areaMNamePushLists = largeCargoHomeData.northWest.areaMNamePushList
            largeCargoHomeData.northWest.areaProductPushList.add(0, item)
        }
        if (largeCargoHomeData.northEast.areaMNamePushList != null && !largeCargoHomeData.northEast.areaMNamePushList.isEmpty()) {
            var item = LargeCargoHomeData.ProductPushItem()
            var datas = PushAdsListData.PushDatas()
            datas.title = "东北地区"
            datas.dcid = 5;
            largeCargoHomeData.northEast.areaMNamePushList.add(0, datas)
            item.areaMNamePushLists = largeCargoHomeData.northEast.areaMNamePushList
            largeCargoHomeData.northEast.areaProductPushList.add(if (largeCargoHomeData.northEast.areaProductPushList.isEmpty()) 0 else 1, item)
        }

        // Regions are appended in this fixed order, whatever order the data arrives in, and the
        // grid shows them in the same order.
        list.addAll(largeCargoHomeData.southWest.areaProductPushList);
        list.addAll(largeCargoHomeData.northChina.areaProductPushList);
        list.addAll(largeCargoHomeData.eastChina.areaProductPushList);
        list.addAll(largeCargoHomeData.southCentral.areaProductPushList);
        list.addAll(largeCargoHomeData.northWest.areaProductPushList);
        list.addAll(largeCargoHomeData.northEast.areaProductPushList);
        // One adapter serves both kinds of cell; each call to convert switches on the item's breed
        // list.
        var adapter = object : BaseListAdapter<LargeCargoHomeData.ProductPushItem>(activity, list, R.layout.item_new_big_home) {
            override fun convert(holder: ViewHolder, item: LargeCargoHomeData.ProductPushItem, isScrolling: Boolean) {
                var pro = holder.getView(R.id.new_big_home_item_pro)
                var gv = holder.getView(R.id.new_big_home_item_gv) as GridView
                // A null breed list marks a real product. Its card is shown and the breed grid is
                // hidden, and the else branch does the reverse.
                if (item.areaMNamePushLists == null) {
                    pro.visibility = View.VISIBLE
                    gv.visibility = View.GONE

                    holder.setImage(R.id.item_new_big_home_image, DateFormatter.passThrough(item.imgSrc))
                    holder.setText(R.id.item_new_big_home_name, item.mName)
                    // The price is shown as "￥" followed by unitPrice as it is. For example, a
                    // unitPrice of 12.5 shows "￥12.5".
                    holder.setText(R.id.item_new_big_home_price, "￥" + item.unitPrice)
                    // The leading space is a placeholder: the ImageSpan over characters 0 to 1
                    // draws the icon in its place, aligned to the baseline
                    // (ImageSpan.ALIGN_BASELINE is 1), ahead of the title.
                    var string = SpannableString(" " + item.title)
                    string.setSpan(ImageSpan(activity, R.mipmap.new_big_home_item_icon, 1), 0, 1, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE)
                    holder.setText(R.id.item_new_big_home_title, string)
                    holder.itemView.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            if (!TextUtils.isEmpty(item.url?.trim())) {
                                openLink(item)
                            }
                        }

                    })

                } else {
                    pro.visibility = View.GONE
                    gv.visibility = View.VISIBLE
                    // The inner grid lists the region's header entry first, followed by its
                    // breeds.
                    gv.adapter = object : BaseListAdapter<PushAdsListData.PushDatas>(activity, item.areaMNamePushLists, R.layout.item_item_new_big_home_breed) {
                        override fun convert(h: ViewHolder, datas: PushAdsListData.PushDatas, isScrolling: Boolean) {
                            var area = h.getView(R.id.item_item_new_big_home_area) as TextView
                            var breed = h.getView(R.id.item_item_new_big_home_breed) as TextView
                            // The header is found by equality with element 0, which is always the
                            // inserted region entry. The header cell is made non-clickable and
                            // shows only the area text.
                            if (datas == item.areaMNamePushLists[0]) {
                                h.itemView.isClickable = false
                                area.visibility = View.VISIBLE
                                breed.visibility = View.GONE
                                var string = SpannableString(datas.title)
                                // Only the first two characters get the region colour. For dcid 0
                                // that is "#6dbd8b".
                                string.setSpan(ForegroundColorSpan(Color.parseColor(colors[datas.dcid])), 0, 2, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE)

                                h.setText(R.id.item_item_new_big_home_area, string)

                            } else {
                                h.setText(R.id.item_item_new_big_home_breed, datas.title)
                                area.visibility = View.GONE
                                breed.visibility = View.VISIBLE
                                h.itemView.setOnClickListener(object : View.OnClickListener {
                                    override fun onClick(v: View) {
                                        // The tapped breed's title becomes the "keyword" extra for
                                        // BigProductListActivity.
                                        extras.putString("keyword", datas.title)
                                        startActivityWithBundle(BigProductListActivity::class.java, extras)
                                    }

                                })
                            }
                        }
                    }
                }

            }

        }
        // Each call replaces the adapter, so the grid always reflects the latest data.
        findViewById<FixGridView>(R.id.new_big_home_gv).adapter = adapter
    }

    override fun showLargeCargoHomeError(code: Int, msg: String) {
    }

    /**
     * The views looked up here come from the layout loaded in initViews, so that layout has to be
     * in place before this runs.
     */
    override fun onInit() {
        super.onInit()
        var metrics: DisplayMetrics = AppUtils.getDisplayMetrics2(this)
        // The banner height follows screen width. For example, 1080 px wide gives 1080 / 2.66 ≈
        // 406.0, which truncates to 406 px.
        findViewById<ViewFlow>(R.id.big_home_ad).layoutParams.height = (metrics.widthPixels / 2.66).toInt()
        showToast("加载中")
        // Asks the presenter to load the data; it was given this activity as its view at
        // construction.
        bigHomePresenter.loadHome()
    }

    @Suppress("UNCHECKED_CAST")
    override fun initTitle() {
        // Centres the quick-purchase text view in slot 2.
        var layoutParams: FrameLayout.LayoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER)
        var builder = TitleBarBuilder(activity)
        builder.setBackgroundResource2(R.color.colorff6a0e)
        var circle: ImageView = ImageView(activity)
        circle.setImageResource(R.drawable.shape_home_titlebar_circle)
        circle.visibility = View.GONE
        // Slot 0 holds the back icon, which is handled by setLeftClickListener below.
        builder.setSlotView(0, builder.createIconView(R.mipmap.big_home_title_back))
        builder.setSlotView(2, builder.createTextView("便捷采购", R.mipmap.new_bome_quick_purchase, R.color.white), layoutParams)

        // The dot is pinned to the top-right of slot 2, 4 dp from the top and 12 dp from the
        // right, and starts hidden.
        var params: FrameLayout.LayoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.RIGHT)
        params.setMargins(0, DensityUtils.dpToPx(activity, 4f).toInt(), DensityUtils.dpToPx(activity, 12f).toInt(), 0)
        builder.addSlotView(2, circle, params)

        var iconView: ImageView = ImageView(activity)
        var textViw: TextView = TextView(activity)
        textViw.text = "搜索大货商品"
        textViw.textSize = 15f
        textViw.setTextColor(resources.getColor(R.color.colorccc))

        // The same params, with an 8 dp left margin, are reused for both the search icon and the
        // hint text.
        var params_two: LinearLayout.LayoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        params_two.setMargins(DensityUtils.dpToPx(activity, 8f).toInt(), 0, 0, 0)
        iconView.setImageResource(R.mipmap.home_titlebar_search)
        builder.addCentreView(iconView, params_two)
        builder.addCentreView(textViw, params_two)
        // Tapping the right slot hides the dot before opening PurchaseOrderActivity.
        builder.setRightClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                circle.visibility = View.GONE
                startActivity2(PurchaseOrderActivity::class.java)
            }

        })
        // Puts tabIndex 0 into the extras for MainTabActivity.
        builder.setLeftClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                extras.putInt("tabIndex", 0)
                startActivityWithBundle(MainTabActivity::class.java, extras)
            }
        })
        // Tapping the search hint opens BigSearchActivity; the hint text itself is not passed
        // along.
        builder.setCenterContentClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                startActivity2(BigSearchActivity::class.java)
            }
        })
        setPresenter(builder)
        hideBaseLine()
    }

    fun initFragment() {
    }

    override fun initViews() {
        // Loads the layout that holds every id looked up in onInit and showLargeCargoHome.
        loadContentViewWithScroll(R.layout.new_big_home, true)

    }

    override fun initPresenter() {
    }

}
