/*
 * Builds a notice home screen with a rounded banner carousel, one system notice line, and two
 * short lists of tender and recruitment notices. initView binds two CommonAdapters to the mutable
 * backing lists and starts the banner fetch, while onResume and onHiddenChanged re-run the three
 * notice fetches. Each fetch returns early when offline and otherwise runs in a coroutine via
 * launch. The tender and recruitment fetches refill their list in place and then notify the
 * adapter, and any exception is dropped silently. Banner autoplay starts in onResume and stops in
 * onStop, gated by the autoPlay flag that renderBanners sets.
 */
package app.notice

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.ViewPager
import app.data.DataManager
import cn.bingoogolapple.bgabanner.BGABanner
import cn.brireno.librarycommon.base.BaseFragment
import cn.brireno.librarycommon.base.CommonAdapter
import cn.brireno.librarycommon.extension.setOnClickListenerWithTrigger
import cn.brireno.librarycommon.extension.toast
import cn.brireno.librarycommon.router.provider.WebProvider
import cn.brireno.librarycommon.utils.AppUtils
import cn.brireno.librarycommon.utils.StatusBarUtils
import cn.brireno.librarycommon.utils.image.GlideImageLoader
import cn.brireno.qc.R
import cn.brireno.qc.net.data.BannerBean
import cn.brireno.qc.net.data.RecruitNoticeBean
import cn.brireno.qc.net.data.TenderNoticeBean
import cn.brireno.qc.ui.notice.NoticeDetailActivity
import cn.brireno.qc.ui.notice.RecruitNoticeDetailActivity
import cn.brireno.qc.ui.notice.RecruitNoticeListActivity
import cn.brireno.qc.ui.notice.SystemNoticeListActivity
import cn.brireno.qc.ui.notice.TenderNoticeDetailActivity
import cn.brireno.qc.ui.notice.TenderNoticeListActivity
import com.alibaba.android.arouter.launcher.ARouter
import kotlinx.android.synthetic.main.fragment_notice_layout.*
import kotlinx.coroutines.launch

class NoticeFragment : BaseFragment() {

    /**
     * Stays null until initView runs; the fetches use ?. here, so a response that arrives earlier
     * only fills the list and skips the refresh.
     */
    private var tenderAdapter: CommonAdapter<TenderNoticeBean>? = null
    private var recruitAdapter: CommonAdapter<RecruitNoticeBean>? = null
    /**
     * The adapter is given this same list instance, so it must be changed in place and never
     * reassigned, or the adapter would keep showing the old list.
     */
    private val tenderNotices: MutableList<TenderNoticeBean> = ArrayList()
    private val recruitNotices: MutableList<RecruitNoticeBean> = ArrayList()

    private fun fetchBanners() {
        if (!AppUtils.isNetworkConnected(requireContext())) return
        launch {
            try {
                // Keeps only banners whose position is 0; a missing body yields null, which
                // renderBanners treats like an empty list and hides the banner area.
                val banners = DataManager.getInstance(requireContext())
                    .getBanners()
                    .body?.filter { it.position == 0 }
                renderBanners(banners)
            } catch (e: Exception) {
                // 请求失败时忽略
            }
        }
    }


    private fun fetchBiddingNotice() {
        if (!AppUtils.isNetworkConnected(requireContext())) return
        launch {
            try {
                // Asks for page 1 with size 2, so at most two tender items show here; the rest are
                // reached through the More button.
                val body = HashMap<String, Any>()
                body["current"] = 1
                body["size"] = 2
                val response = DataManager.getInstance(requireContext())
                    .getTenderAnnouncementPage(body)
                // The list is cleared before the null checks, so a response without a body or
                // records empties the list instead of keeping stale rows.
                tenderNotices.clear()
                response.body?.records?.let { records ->
                    tenderNotices.addAll(records)
                }
                tenderAdapter?.notifyDataSetChanged()
            } catch (e: Exception) {
                // 请求失败时忽略
            }
        }
    }

    private fun fetchRecruitNotice() {
        if (!AppUtils.isNetworkConnected(requireContext())) return
        launch {
            try {
                val body = HashMap<String, Any>()
                body["current"] = 1
                body["size"] = 2
                val response = DataManager.getInstance(requireContext())
                    .getRecruitAnnouncementPage(body)
                recruitNotices.clear()
                response.body?.records?.let { records ->
                    recruitNotices.addAll(records)
                }
                recruitAdapter?.notifyDataSetChanged()
            } catch (e: Exception) {
                // 请求失败时忽略
            }
        }
    }

    private fun fetchSystemNotice() {
        if (!AppUtils.isNetworkConnected(requireContext())) return
        launch {
            try {
                val response = DataManager.getInstance(requireContext())
                    .getPortalNoticePage(1, 1, "")
                // Each returned record overwrites the title text and the click target, so the last
                // record wins; with no records the view keeps what it showed before.
                response.body?.records?.forEach { bean ->
                    // 展示系统公告
                    systemTitleTv.text = bean.title.toString()
                    systemTitleTv.setOnClickListenerWithTrigger {
                        NoticeDetailActivity.start(requireContext(), "系统公告详情", bean.content)
                    }
                }
            } catch (e: Exception) {
                // 请求失败时忽略
            }
        }
    }

    /**
     * Written by renderBanners and read by onResume; it stays false until banners render, so an
     * onResume before the banner request finishes does not start playback.
     */
    private var autoPlay = false
    private fun renderBanners(banners: List<BannerBean>?) {
        // Elvis binds tighter than the comparison, so this reads (size or 0) > 1: 3 banners give
        // true, while 1 banner or null give false.
        autoPlay = banners?.size ?: 0 > 1
        if (!banners.isNullOrEmpty()) {
            topBannerLt.visibility = View.VISIBLE

            val outlineProvider: ViewOutlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View, outline: Outline?) {
                    outline?.setRoundRect(
                        0,
                        0,
                        view.width,
                        view.height,
                        AppUtils.dp2px(requireContext(), 10)
                    )
                }
            }
            // The rounded outline only clips the banner content once clipToOutline is switched on
            // in the next step.
            banner.outlineProvider = outlineProvider
            banner.clipToOutline = true
            banner.setAdapter { _: BGABanner, imageView: ImageView, bannerModel: BannerBean?, _: Int ->
                bannerModel?.let {
                    imageView.scaleType = ImageView.ScaleType.FIT_XY
                    // The two mipmaps act as the placeholder and the load-failure image.
                    GlideImageLoader.displayImageErro(requireContext(), it.image, imageView, R.mipmap.ic_banner_default, R.mipmap.common_picture_error51)
                    // 图片点击
                    imageView.setOnClickListenerWithTrigger {
                        // A banner without a link does nothing on tap, because the handler returns
                        // early.
                        if (bannerModel.adwareUrl.isNullOrEmpty()) return@setOnClickListenerWithTrigger
                        ARouter.getInstance().navigation(WebProvider::class.java)?.apply {
                            jumpToWeb(requireContext(), "", bannerModel.adwareUrl)
                        }
                    }
                }
            }
            // One empty caption per banner keeps the caption list the same length as the model
            // list passed to setData.
            val list = ArrayList<String>()
            for (item in banners) {
                list.add("")
            }
            banner.isAutoPlayAble = autoPlay
            banner.setData(banners, list)

            // The external indicator shows only while autoplaying, that is, with at least two
            // banners.
            if (autoPlay) {
                banner_indicator.visibility = View.VISIBLE
                banner_indicator.setViewPager(banner.viewPager, banners.size)
            } else {
                banner_indicator.visibility = View.GONE
            }

            // 只保留ViewPager，移除banner中的其他子View
            for (view in banner.children.toList()) {
                // This runs after setData and setViewPager, and it keeps the pager already bound
                // to banner_indicator, which then serves as the only indicator.
                if (view !is ViewPager) {
                    banner.removeView(view)
                }
            }
        } else {
            // 没有banner
            topBannerLt?.visibility = View.GONE
        }
    }


    override fun initView() {
        // Pads the holder by the status bar height so the content starts below the status bar.
        statusBarHolderLl.setPadding(0, StatusBarUtils.getStatusBarHeight(requireContext()), 0, 0)
        tenderAdapter = CommonAdapter(
            requireContext(),
            tenderNotices,
            R.layout.notice_home_item_layout,
            object : CommonAdapter.BaseAdapter<TenderNoticeBean>() {
                override fun convertView(view: View, bean: TenderNoticeBean, position: Int) {
                    val nameTv = view.findViewById<TextView>(R.id.nameTv)
                    val statusTv = view.findViewById<TextView>(R.id.statusTv)
                    val companyTv = view.findViewById<TextView>(R.id.companyTv)
                    val dateTv = view.findViewById<TextView>(R.id.dateTv)
                    // A status of 1 means open and sets both the label and the selected state; any
                    // other value shows as closed.
                    statusTv.isSelected = bean.status == 1
                    statusTv.text = if (bean.status == 1) "报名中" else "已截止"
                    nameTv.text = bean.bidnoticetitle
                    companyTv.text = "项目公司：${bean.theirCompany}"
                    dateTv.text = "结束时间：${bean.signupendtime}"

                    // Opens the detail screen keyed by this row's tenderingGuid.
                    view.setOnClickListenerWithTrigger {
                        TenderNoticeDetailActivity.start(
                            requireContext(),
                            bean.tenderingGuid
                        )
                    }

                }
            })
        // 列表
        tenderNoticeRv.layoutManager = LinearLayoutManager(requireContext())
        tenderNoticeRv.adapter = tenderAdapter

        recruitAdapter = CommonAdapter(
            requireContext(),
            recruitNotices,
            R.layout.notice_home_item_layout,
            object : CommonAdapter.BaseAdapter<RecruitNoticeBean>() {
                override fun convertView(view: View, bean: RecruitNoticeBean, position: Int) {
                    val nameTv = view.findViewById<TextView>(R.id.nameTv)
                    val statusTv = view.findViewById<TextView>(R.id.statusTv)
                    val companyTv = view.findViewById<TextView>(R.id.companyTv)
                    val startDateTv = view.findViewById<TextView>(R.id.startDateTv)
                    val dateTv = view.findViewById<TextView>(R.id.dateTv)
                    statusTv.isSelected = bean.status == 1
                    statusTv.text = if (bean.status == 1) "注册中" else "已过期"
                    nameTv.text = bean.xRecruitmentplanname
                    companyTv.text = "服务公司：${bean.openRegRegions}"
                    startDateTv.text = "开始时间：${bean.releaseDate}"
                    // Both lists share one item layout, and only recruitment rows make startDateTv
                    // visible.
                    startDateTv.visibility = View.VISIBLE
                    dateTv.text = "结束时间：${bean.registerEndDate}"

                    view.setOnClickListenerWithTrigger {
                        RecruitNoticeDetailActivity.start(requireContext(), bean.recruitGuid)
                    }
                }
            })
        recruitNoticeRv.layoutManager = LinearLayoutManager(requireContext())
        recruitNoticeRv.adapter = recruitAdapter

        textTenderMoreTv.setOnClickListener {
            // An empty list means nothing has loaded yet, or the last fetch failed or was skipped
            // offline, so the button shows a toast instead of opening the list.
            if (tenderNotices.isEmpty()) {
                toast("暂无数据，无法查看")
            } else {
                startActivity(TenderNoticeListActivity::class.java)
            }
        }

        textRecruitMoreTv.setOnClickListener {
            if (recruitNotices.isEmpty()) {
                toast("暂无数据，无法查看")
            } else {
                startActivity(RecruitNoticeListActivity::class.java)
            }
        }

        systemMore.setOnClickListener {
            startActivity(SystemNoticeListActivity::class.java)
        }

        // Banners load once per view creation, while notices reload in onResume and whenever the
        // fragment is unhidden.
        fetchBanners()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // A fragment shown again through a show/hide transaction gets no onResume, so the notices
        // are re-fetched here when it becomes visible.
        if (!hidden) {
            // 数据更新
            fetchSystemNotice()
            fetchBiddingNotice()
            fetchRecruitNotice()

        }
    }

    override fun onResume() {
        super.onResume()
        // 开启轮播状态
        if (autoPlay) {
            // Playback resumes only when the last rendered banner set had more than one item.
            banner.startAutoPlay()
        }
        fetchSystemNotice()
        fetchBiddingNotice()
        fetchRecruitNotice()
    }

    override fun onStop() {
        // This pairs with the startAutoPlay call in onResume and runs whether or not playback was
        // started.
        super.onStop()
        // 停止轮播
        banner.stopAutoPlay()
    }

    /**
     * Names the layout whose views the synthetic accessors in this class refer to.
     */
    override fun getLayoutID(): Int {
        return R.layout.fragment_notice_layout
    }

    /**
     * Only delegates to the base class; no banner or adapter state is released here.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
