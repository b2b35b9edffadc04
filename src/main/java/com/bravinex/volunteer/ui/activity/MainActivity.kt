/*
 * Runs the app's main screen: a bottom tab bar and a paging container whose tabs come from a
 * server module list, plus a QR scan flow and a location lookup. initCreate registers for bus
 * events, wires the tab listener and starts data loads. Each emission of moduleList reaches
 * showMenu, which rebuilds the tab items, menuTag and the fragment list in the same order, so a
 * tab position maps to one tag and one page. The shared fields are mainViewPos, menuTag and the
 * last latitude and longitude, which are handed to the scan result. onDestroy undoes what
 * initCreate and initLocation set up.
 */
package com.bravinex.volunteer.ui.activity

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.bravinex.library.bus.LiveDataBus
import com.bravinex.library.bus.rxbus2.RxBus
import com.bravinex.library.bus.rxbus2.Subscribe
import com.bravinex.library.ui.base.adapter.viewPage.ChsBaseFragmentStateAdapter
import com.bravinex.library.ui.config.SystemStatusConfig
import com.bravinex.library.ui.view.item.BottomItem
import com.bravinex.library.util.IntentTool
import com.bravinex.library.util.SoundPlayer
import com.bravinex.library.util.finishDelay
import com.bravinex.library.util.getVersionName
import com.bravinex.library.util.logCatE
import com.bravinex.library.util.toast
import com.bravinex.volunteer.R
import com.bravinex.volunteer.databinding.ActivityMainBinding
import com.bravinex.volunteer.response.business.menu.MenuBean
import com.bravinex.volunteer.ui.activity.base.BaseVMActivity
import com.bravinex.volunteer.ui.activity.login.LoginActivity
import com.bravinex.volunteer.ui.dialog.VersionDialog
import com.bravinex.volunteer.ui.fragment.main.MainTabCodeFragment
import com.bravinex.volunteer.ui.fragment.main.MainTabFoundFragment
import com.bravinex.volunteer.ui.fragment.main.MainTabHomeFragment
import com.bravinex.volunteer.ui.fragment.main.MainTabMessageFragment
import com.bravinex.volunteer.ui.fragment.main.MainTabUserFragment
import com.bravinex.volunteer.util.Enumeration
import com.bravinex.volunteer.util.UserModule
import com.bravinex.volunteer.util.qrCodeCallback
import com.bravinex.volunteer.util.requestCameraPermissions
import com.bravinex.volunteer.util.showFloatingView
import com.bravinex.volunteer.util.toAppNetUrl
import com.bravinex.volunteer.viewModel.MainNewViewModel
import com.bravinex.volunteer.viewModel.MainViewModel
import com.bravinex.volunteer.viewModel.ManageViewModel
import com.bravinex.volunteer.viewModel.TeamViewModel
import com.bravinex.volunteer.viewModel.VolunteerViewModel
import com.dtr.zxing.activity.CaptureActivity
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class MainActivity : BaseVMActivity<MainViewModel, ActivityMainBinding>(), AMapLocationListener {

    /**
     * Index of the tab last chosen, set even when the choice is blocked by login; refreshLogin
     * compares it to 4, and loginOut resets it to 0.
     */
    var mainViewPos = 0

    /**
     * The view models below are fetched lazily from the activity, so each one is created on its
     * first use in initCreate, refreshLogin or showMenu.
     */
    private val volunteerViewModel by lazy { getActivityViewModel(VolunteerViewModel::class.java) }

    private val mainNewViewModel by lazy { getActivityViewModel(MainNewViewModel::class.java) }

    private val teamViewModel by lazy { getActivityViewModel(TeamViewModel::class.java) }

    private val manageViewModel by lazy { getActivityViewModel(ManageViewModel::class.java) }

    //声明AMapLocationClient类对象
    private var mLocationClient: AMapLocationClient? = null

    //声明AMapLocationClientOption对象
    private val mLocationOption: AMapLocationClientOption by lazy { AMapLocationClientOption() }

    //扫码结果回调
    private val registerActivity: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // The lambda reads latitude and longitude when the scan result arrives, so it passes
            // whatever onLocationChanged stored last. The launcher is registered as a property
            // initializer because registerForActivityResult must run before the activity is
            // started.
            qrCodeCallback(it, latitude, longitude)
        }

    private var latitude = ""

    private var longitude = ""

    override fun getSystemStatusConfig(): SystemStatusConfig =
        SystemStatusConfig().setTranslucentStatus(true)
            .setStatusBarDarkTheme(true).setRootViewFitsSystemWindows(false)

    override fun initCreate() {
        // Needed for the @Subscribe methods below to receive events; onDestroy unregisters.
        RxBus.getInstance().register(this)
        mViewModel.initAppSetting()
        SoundPlayer.instance.apply {
            load(this@MainActivity, R.raw.y1652)
        }
        UserModule.instance.initDialogType()

        UserModule.instance.initRegionInfo()

        mBinding.navView.setTabSelectedListener {
            onTabSelected { position ->
                if (menuTag[position] == "WoDe") {
                    if (UserModule.instance.isLogin()) {
                        mainViewPos = position
                        mBinding.viewPage.setCurrentItem(position, false)
                    } else {
                        toast("您还未登录！请先登录...")
                        IntentTool.internalStartActivity(
                            this@MainActivity, LoginActivity::class.java, emptyArray(), false, false, 0, 0
                        )
                        lifecycleScope.launch {
                            delay(500)
                            // Reselecting the current page's tab puts the bar back in step with
                            // the page, which never moved.
                            mBinding.navView.selectTab(mBinding.viewPage.currentItem)
                            mainViewPos = position
                        }
                    }
                } else {
                    mainViewPos = position
                    mBinding.viewPage.setCurrentItem(position, false)
                }
            }
        }

        //已登录时按用户类型请求数据
        UserModule.instance.userBean?.let {
            // Only types 1, 2 and 3 load anything, and each loads only if its own info bean is
            // present. Types 1 and 2 also request the message count. A null userBean skips all of
            // this.
            when (it.userType) {
                //服务者
                1 -> {
                    UserModule.instance.volunteerInfoBean?.let { bean ->
                        volunteerViewModel.volunteerInfo(bean.volunteerId, false, true)
                        mainNewViewModel.messageCount()
                    }
                }

                //组织团队
                2 -> {
                    UserModule.instance.teamInfoBean?.let { bean ->
                        teamViewModel.getTeamInfoDb(bean.teamId)
                        mainNewViewModel.messageCount()
                    }

                }

                //管理者
                3 -> {
                    UserModule.instance.manageInfoBean?.let { bean ->
                        manageViewModel.getManageInfo(bean.managementId)
                    }
                }
            }
        }

        LiveDataBus.instance.with("MainMessageCount", LiveDataBus.intClass)
            .observe(this) {
                // The count always goes to the badge at index 3, whatever tag showMenu placed
                // there.
                mBinding.navView.setTabCount(3, it)
            }

        mViewModel.moduleList().observe(this) {
            // Each emission rebuilds the whole bar and pager, so a reload replaces any earlier
            // tabs.
            showMenu(it)
        }

        mBinding.mainCode.setOnClickListener {
            signCode()
        }

        mViewModel.saveAdList()

        // getData starts the module request whose result reaches the moduleList observer above.
        initData()

        // 悬浮窗口
        mBinding.root.showFloatingView(context = this)
    }

    /**
     * Handles the login-refresh event: it refetches the count and opens tab 4 if that tab was the
     * one blocked before login.
     */
    @Subscribe(code = Enumeration.RX_REFRESH_LOGIN)
    fun refreshLogin(type: String) {
        mainNewViewModel.messageCount()
        if (mainViewPos == 4) {
            mBinding.navView.selectTab(mainViewPos)
        }
    }

    /**
     * Handles logout: it clears the badge at index 3 and returns to tab 0.
     */
    @Subscribe(code = Enumeration.RX_LOGIN_OUT)
    fun loginOut(type: String) {
        mBinding.navView.setTabCount(3, 0)
        mainViewPos = 0
        mBinding.navView.selectTab(mainViewPos)
    }

    /**
     * 初始化数据
     */
    private fun initData() {

        getData()
        // Each value emitted by the version check opens a VersionDialog.
        mViewModel.checkVersion(getVersionName()).observe(this) {
            VersionDialog(it).showDialog(supportFragmentManager)
        }
    }

    /**
     * The camera permission is requested first; only when the request passes is the scanner
     * started, and its result goes to registerActivity.
     */
    fun signCode() {
        requestCameraPermissions() {
            registerActivity.launch(Intent(this, CaptureActivity::class.java))
        }
    }

    /**
     * Asks for one high-accuracy fix, which arrives in onLocationChanged. The client is kept so
     * that onDestroy can stop and destroy it.
     */
    fun initLocation() {

        mLocationClient = AMapLocationClient(this)
        //设置定位回调监听
        mLocationClient?.setLocationListener(this)

        // 设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
        // 设置只定位一次
        mLocationOption.isOnceLocation = true
        //设置定位参数
        mLocationClient?.setLocationOption(mLocationOption)
        // 启动定位
        mLocationClient?.startLocation()
    }

    fun getData() {
        // Loads modules for the current UserModule.regionId; the result arrives through the
        // moduleList observer, not through a return value.
        mViewModel.getModuleList(UserModule.regionId)
    }

    override fun onReLoad() {
        // The region is reset to the default before reloading, so a failed load for a chosen
        // region retries with the default one.
        UserModule.instance.defaultRegionInfo()
        getData()
    }

    /**
     * Tags in tab order, rebuilt by showMenu and read by the tab listener to find which tag a
     * position belongs to.
     */
    val menuTag = ArrayList<String>()

    /**
     * 展示菜单
     */
    private fun showMenu(data: List<MenuBean>) {

        //更改viewpage的 mOffscreenPageLimit的值，
        mBinding.viewPage.offscreenPageLimit = data.size

        // 禁止滑动
        mBinding.viewPage.isUserInputEnabled = false

        //清除所有的数据,fragment和menu都要清除
        mBinding.navView.clearAll()
        // Cleared together with the bar so that positions restart at 0 for the new list.
        menuTag.clear()

        val fragments = ArrayList<Fragment>()

        //循环遍历数据层添加菜单条
        for (bean in data) {
            // Unknown tags add nothing to menuTag, fragments or the bar, which keeps the three
            // aligned. The page limit above still counts every bean.
            when (bean.tag) {
                "ShouYe" -> {
                    menuTag.add(bean.tag)
                    // The "ShouYe" and "FaXian" pages get the bean's moduleId; the other pages are
                    // built with no arguments.
                    fragments.add(MainTabHomeFragment.newInstance(bean.moduleId))
                    // Each item carries local mipmap icons and also remote icons: poster2 for the
                    // selected state and poster1 for the default, both passed through toAppNetUrl.
                    mBinding.navView.addMenuItem(
                        BottomItem()
                            .setIconSelectResource(R.mipmap.bottom_icon_home_s)
                            .setIconDefaultResource(R.mipmap.bottom_icon_home_d)
                            .setIconSelectUrl(bean.poster2.toAppNetUrl())
                            .setIconDefaultUrl(bean.poster1.toAppNetUrl())
                            .setTitle(bean.title)
                            .setTextSelectColor(R.color.mani_table_select)
                            .setTextDefaultColor(R.color.mani_table_unselect)
                            .setIconWeight(25)
                            .setIconHeight(25)
                    )

                }
                "Xiaoxi" -> {
                    menuTag.add(bean.tag)
                    fragments.add(MainTabMessageFragment())
                    mBinding.navView.addMenuItem(
                        BottomItem()
                            .setIconSelectResource(R.mipmap.bottom_icon_news_s)
                            .setIconDefaultResource(R.mipmap.bottom_icon_news_d)
                            .setIconSelectUrl(bean.poster2.toAppNetUrl())
                            .setIconDefaultUrl(bean.poster1.toAppNetUrl())
                            .setTitle(bean.title)
                            .setTextSelectColor(R.color.mani_table_select)
                            .setTextDefaultColor(R.color.mani_table_unselect)
                            .setIconWeight(25)
                            .setIconHeight(25)
                    )
                }
                "WoDe" -> {
                    menuTag.add(bean.tag)
                    fragments.add(MainTabUserFragment())
                    mBinding.navView.addMenuItem(
                        BottomItem()
                            .setIconSelectResource(R.mipmap.bottom_icon_my_s)
                            .setIconDefaultResource(R.mipmap.bottom_icon_my_d)
                            .setIconSelectUrl(bean.poster2.toAppNetUrl())
                            .setIconDefaultUrl(bean.poster1.toAppNetUrl())
                            .setTitle(bean.title)
                            .setTextSelectColor(R.color.mani_table_select)
                            .setTextDefaultColor(R.color.mani_table_unselect)
                            .setIconWeight(25)
                            .setIconHeight(25)
                    )
                }
                "SaoMa" -> {
                    menuTag.add(bean.tag)
                    fragments.add(MainTabCodeFragment())
                    // The "SaoMa" item gets an empty title and no icon resources or URLs.
                    mBinding.navView.addMenuItem(
                        BottomItem()
                            .setTitle("")
                            .setTextSelectColor(R.color.mani_table_select)
                            .setTextDefaultColor(R.color.mani_table_unselect)
                            .setIconWeight(25)
                            .setIconHeight(25)
                    )
                }
                "FaXian" -> {
                    menuTag.add(bean.tag)
                    fragments.add(MainTabFoundFragment.newInstance(bean.moduleId))
                    mBinding.navView.addMenuItem(
                        BottomItem()
                            .setIconSelectResource(R.mipmap.bottom_icon_found_s)
                            .setIconDefaultResource(R.mipmap.bottom_icon_found_d)
                            .setIconSelectUrl(bean.poster2.toAppNetUrl())
                            .setIconDefaultUrl(bean.poster1.toAppNetUrl())
                            .setTitle(bean.title)
                            .setTextSelectColor(R.color.mani_table_select)
                            .setTextDefaultColor(R.color.mani_table_unselect)
                            .setIconWeight(25)
                            .setIconHeight(25)
                    )
                }
                else -> {}
            }
        }
        //初始化底部条
        mBinding.navView.initialise()
        //初始化fragment
        mBinding.viewPage.adapter = ChsBaseFragmentStateAdapter(this, fragments)


        //底部导航初始化之后刷新消息数量
        UserModule.instance.userBean?.let {
            // The tabs and their badges were rebuilt just above, so types 1 and 2 request a fresh
            // count; other types get no count.
            when (it.userType) {
                1, 2 -> {
                    mainNewViewModel.messageCount()
                }
            }
        }
    }

    /**
     * 重写回退键
     */
    override fun onBackPressed() {
        // The back press is passed to finishDelay, and finish() runs only when finishDelay calls
        // its lambda.
        finishDelay {
            finish()
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        RxBus.getInstance().unRegister(this)
        // Drops the "MainMessageCount" channel that initCreate observed.
        LiveDataBus.instance.remove("MainMessageCount")
        // 关闭定位后要释放资源
        mLocationClient?.stopLocation()
        mLocationClient?.onDestroy()
        // Releases the sound player that initCreate loaded with R.raw.y1652.
        SoundPlayer.instance.release()
    }

    //定位监听
    override fun onLocationChanged(amapLocation: AMapLocation) {
        // Stored as text because qrCodeCallback takes the coordinates in that form.
        latitude = amapLocation.latitude.toString()
        longitude = amapLocation.longitude.toString()
        logCatE("定位成功：${amapLocation.latitude},${amapLocation.longitude}")
    }

}
