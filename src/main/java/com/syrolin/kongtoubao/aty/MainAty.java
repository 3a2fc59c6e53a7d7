/*
 * Runs the app's two-tab main screen, where a bottom navigation bar and a ViewPager each move the
 * other through listeners. initData builds the tabs and fills the fragment list that the pager
 * adapter reads, then starts the permission request. The version check runs only after permissions
 * are granted, or at once before Android 6.0. The server's reply leads to a forced single-button
 * update dialog, to nothing, or to a three-choice dialog whose skip choice is saved per version
 * name in GlobalPreference. Refusing the permissions ends in a dialog that exits the app.
 */
package com.syrolin.kongtoubao.aty;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import butterknife.BindView;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.ashokvarma.bottomnavigation.BottomNavigationItem;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.yan.base.BaseAty;
import com.yan.base.BaseFg;
import com.yan.base.application.AppManager;
import com.yan.base.application.GlobalPreference;
import com.yan.base.dialog.BaseDoubleBtnDialog;
import com.yan.base.dialog.BaseSingleBtnDialog;
import com.yan.base.dialog.BaseThreeMoreBtnDialog;
import com.yan.base.listener.BaseDialogDoubleBtnClickListener;
import com.yan.base.listener.BaseDialogSingleBtnClickListener;
import com.yan.base.listener.BaseDialogThreeMoreBtnClickListener;
import com.yan.base.uitls.Tools;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;
import com.syrolin.kongtoubao.R;
import com.syrolin.kongtoubao.fragment.LoanFg;
import com.syrolin.kongtoubao.fragment.MeFg;
import com.syrolin.kongtoubao.model.VersionRes;
import com.syrolin.kongtoubao.net.BaseStringCallBack;
import com.syrolin.kongtoubao.utils.UpdateHelper;

import java.util.ArrayList;
import java.util.List;

import static com.syrolin.kongtoubao.constants.ConstantUrl.VERSION_ANDROID;

public class MainAty extends BaseAty {
    /**
     * Set by MainAty_ViewBinding from the layout, and set back to null by its unbind.
     */
    @BindView(R.id.bnb_main_bottom)
    BottomNavigationBar bnbMainBottom;
    @BindView(R.id.vp_main_bottom)
    ViewPager vpMainBottom;

    @Override
    protected void initView() {
        setBaseToolbarInFragment();
    }

    /**
     * Sends swipes to the tab bar. Passing false to selectTab keeps the bar from calling
     * tabSelectedListener, so the pager is not told to move again.
     */
    ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            bnbMainBottom.selectTab(position, false);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };
    /**
     * Sends tab taps to the pager. The two listeners keep both at the same index only because the
     * tab order matches baseFgs: loan at 0, me at 1.
     */
    BottomNavigationBar.OnTabSelectedListener tabSelectedListener = new BottomNavigationBar.OnTabSelectedListener() {
        @Override
        public void onTabSelected(int position) {
            vpMainBottom.setCurrentItem(position);
        }

        @Override
        public void onTabUnselected(int position) {

        }

        @Override
        public void onTabReselected(int position) {

        }
    };

    /**
     * The pages in tab order, read by fragmentPagerAdapter, which counts zero pages while this is
     * null.
     */
    List<BaseFg> baseFgs;

    @Override
    public void initData() {
        needCatchKeycodeBack = true;

        setBaseToolbarInFragment();
        // Removes any existing items so the two tabs added below are the only ones.
        bnbMainBottom.clearAll();
        bnbMainBottom.setMode(BottomNavigationBar.MODE_FIXED);
        bnbMainBottom.setBackgroundStyle(BottomNavigationBar.BACKGROUND_STYLE_STATIC);
        bnbMainBottom.setBackgroundColor(mResources.getColor(R.color.bg_color_white));
        // Each item has a selected and an inactive icon. initialise() comes last because it builds
        // the bar from the items already added, and first position 0 matches the pager's starting
        // page.
        bnbMainBottom.addItem(new BottomNavigationItem(R.drawable.icon_loan_select, mResources.getString(R.string.main_tab_loan)).setInactiveIconResource(R.drawable.icon_loan).setActiveColorResource(R.color.font_primary))
                .addItem(new BottomNavigationItem(R.drawable.icon_me_select, mResources.getString(R.string.main_tab_me)).setInactiveIconResource(R.drawable.icon_me).setActiveColorResource(R.color.font_primary))
                .setFirstSelectedPosition(0).initialise();
        bnbMainBottom.setTabSelectedListener(tabSelectedListener);

        baseFgs = new ArrayList<>();
        LoanFg loanFg = new LoanFg();
        MeFg meFg = new MeFg();

        baseFgs.add(loanFg);
        baseFgs.add(meFg);

        // baseFgs is filled before the adapter is attached, because getItem reads from it.
        vpMainBottom.setAdapter(fragmentPagerAdapter);
        vpMainBottom.addOnPageChangeListener(onPageChangeListener);

        // checkVersion is not called here; it runs from the permission flow.
        requestReadWritePermission();
    }

    /**
     * Asks the server about updates for the installed version and returns silently if the package
     * info cannot be read. For example, versionName "2.3.0" becomes "230" and is formatted into
     * the VERSION_ANDROID path.
     */
    private void checkVersion() {
        // 版本号去掉 . 号后传给服务端，比如版本号 1.0.1  =>  101
        String versionName;
        try {
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return;
        }
        GetRequest<String> request = OkGo.get("https://203.0.113.10" + String.format(VERSION_ANDROID, versionName.replace(".", "")));
        // Tags the request with this activity so it can be found by tag.
        request.tag(this);
        request.execute(new BaseStringCallBack(mAty, mSnackBarAndToastManager) {
            @Override
            protected void realSuccess(String body) {
                // A null body shows nothing; otherwise the body is parsed with Gson into
                // VersionRes.
                if (body != null) {
                    final VersionRes versionRes = new Gson().fromJson(body, VersionRes.class);
                    // Three outcomes: no newer version does nothing, a forced update offers only
                    // an update button, and an optional update offers three buttons unless the
                    // user skipped that version before.
                    if (!versionRes.isHasNewest()) {
                        //  already the newest version
                    } else if (versionRes.isForceUpdate()) {
                        // Falls back to the default update text when the description is empty, and
                        // formats either text into the version_force template.
                        String content = Tools.isNull(versionRes.getPublishDescription()) ? String.format(mResources.getString(R.string.version_force), mResources.getString(R.string.version_update_default)) : String.format(mResources.getString(R.string.version_force), versionRes.getPublishDescription());
                        BaseSingleBtnDialog baseSingleBtnDialog = new BaseSingleBtnDialog.Builder(mAty, mLayoutInflater).setBaseDialogSingleBtnClickListener(new BaseDialogSingleBtnClickListener() {
                            @Override
                            public void clickBtn(int position) {
                                update(versionRes.getVersionName(), versionRes.getDownloadAddress());
                            }
                        }).setContent(content).setTitle(mResources.getString(R.string.app_name)).create();
                        baseSingleBtnDialog.show();
                    } else {
                        // A skipped version is stored as a true boolean keyed by its version name,
                        // so this dialog stays hidden for that version but shows again when the
                        // server reports a different name.
                        if (GlobalPreference.getInstance().getBoolean(versionRes.getVersionName())) {
                            return;
                        }
                        String content = Tools.isNull(versionRes.getPublishDescription()) ? String.format(mResources.getString(R.string.version_force), mResources.getString(R.string.version_update_default)) : String.format(mResources.getString(R.string.version_force), versionRes.getPublishDescription());
                        // The order of the buttons sets the position seen in clickBtn: 0 updates,
                        // 1 saves the skip and 2 only closes the dialog.
                        ArrayList<String> btnText = new ArrayList<>();
                        btnText.add(mResources.getString(R.string.version_update));
                        btnText.add(mResources.getString(R.string.version_version_not_update));
                        btnText.add(mResources.getString(R.string.version_cancel));
                        BaseThreeMoreBtnDialog baseThreeMoreBtnDialog = new BaseThreeMoreBtnDialog.Builder(mAty, mLayoutInflater).setBtnText(btnText).setBaseDialogThreeMoreBtnClickListener(new BaseDialogThreeMoreBtnClickListener() {
                            @Override
                            public void clickBtn(int position, int tag) {
                                switch (position) {
                                    case 0:
                                        update(versionRes.getVersionName(), versionRes.getDownloadAddress());
                                        break;
                                    case 1:
                                        // Commits right after the put so the skip choice is saved.
                                        GlobalPreference.getInstance().putBoolean(versionRes.getVersionName(), true);
                                        GlobalPreference.getInstance().commit();
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }).setContent(content).setTitle(mResources.getString(R.string.app_name)).create();
                        baseThreeMoreBtnDialog.show();
                    }
                }
            }

            // Wrong data and request errors are both ignored, so the check just shows nothing.
            @Override
            protected void successDataWrong(Response<String> response) {

            }

            @Override
            public void onError(Response<String> response) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the page listener so the pager stops calling into bnbMainBottom.
        vpMainBottom.removeOnPageChangeListener(onPageChangeListener);

    }

    /**
     * Passes the new version name and download address to a new UpdateHelper on each call, and
     * that helper carries out the update.
     */
    private void update(String newVersionName, String newVersionDownloadUrl) {
        UpdateHelper updateHelper = new UpdateHelper(mAty, mResources, mLayoutInflater, newVersionName, newVersionDownloadUrl);
        updateHelper.startUpdate();
    }

    /**
     * Created while the fields are initialised, before initData fills baseFgs, which is why
     * getCount checks for null. getItem returns the same fragment instances each time.
     */
    FragmentPagerAdapter fragmentPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
        @Override
        public Fragment getItem(int position) {
            return baseFgs.get(position);
        }

        @Override
        public int getCount() {
            return baseFgs == null ? 0 : baseFgs.size();
        }
    };

    /**
     * Before Android 6.0 these permissions come with the install, so the check runs at once. From
     * 6.0 on, the check runs from onGranted.
     */
    private void requestReadWritePermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            checkVersion();
        } else {
            // android 6.0 以上动态权限申请
            final String[] permissions = new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.READ_PHONE_STATE
            };
            AndPermission.with(this).runtime().permission(permissions).onGranted(new Action<List<String>>() {
                @Override
                public void onAction(List<String> grantedPermissions) {
                    checkVersion();
                }
                // 拒绝权限后需要给用户一个说明权限为什么需要的理由，回调本接口
            }).rationale(new Rationale<List<String>>() {
                @Override
                public void showRationale(Context context, List<String> rationalePermissions,
                                          final RequestExecutor executor) {
                    // The message is the need_permission text followed by readable names of all
                    // three requested permissions, joined by a comma and a newline.
                    StringBuffer stringBuffer = new StringBuffer(mResources.getString(R.string.need_permission)).append(TextUtils.join(",\n", Permission.transformText(mAty, permissions)));
                    BaseDoubleBtnDialog baseDoubleBtnDialog = new BaseDoubleBtnDialog.Builder(mAty, mAty.getmLayoutInflater()).setBaseDialogDoubleBtnClickListener(new BaseDialogDoubleBtnClickListener() {
                        @Override
                        public void clickLeftBtn(int position) {
                            // The left button cancels the pending request, and the right button
                            // asks the system again.
                            executor.cancel();
                        }

                        @Override
                        public void clickRightBtn(int position) {
                            executor.execute();
                        }
                    }).setTag(1).setTitle(mResources.getString(R.string.app_name)).setContent(stringBuffer.toString()).create();
                    baseDoubleBtnDialog.show();
                }
                // 拒绝权限无法使用APP
            }).onDenied(new Action<List<String>>() {
                @Override
                public void onAction(List<String> deniedPermissions) {
                    StringBuffer stringBuffer = new StringBuffer(mResources.getString(R.string.need_permission)).append(TextUtils.join(",\n", Permission.transformText(mAty, permissions)));
                    BaseSingleBtnDialog baseSingleBtnDialog = new BaseSingleBtnDialog.Builder(mAty, mLayoutInflater).setBaseDialogSingleBtnClickListener(new BaseDialogSingleBtnClickListener() {
                        @Override
                        public void clickBtn(int position) {
                            // The only button exits the whole app through AppManager, so the
                            // screen cannot be used without these permissions.
                            AppManager.getAppManager().AppExit(mAty);
                        }
                    }).setTag(0).setContent(stringBuffer.toString()).create();
                    baseSingleBtnDialog.show();
                }
            }).start();
        }
    }

    /**
     * This layout must contain bnb_main_bottom and vp_main_bottom, which MainAty_ViewBinding looks
     * up.
     */
    @Override
    protected int setContentLayout() {
        return R.layout.aty_main;
    }
}
