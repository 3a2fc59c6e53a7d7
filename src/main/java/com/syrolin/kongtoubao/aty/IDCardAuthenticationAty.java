/*
 * Drives a two-stage real-name check: it scans both sides of an ID card and uploads each image for
 * OCR, then runs a face check on the card's portrait, a liveness capture, and a final server
 * verification. initData first fetches the card-scan SDK license on a background thread. The two
 * card panels start the scanner only once isScanAvailable is set; otherwise they retry the license
 * fetch. Scan results come back through onActivityResult, where they are written to disk,
 * previewed and uploaded, and the upload callbacks set manSuccess and badgeSuccess. The confirm
 * button needs both flags, an OCR name and number, and a saved portrait, then chains upHeadImg,
 * the liveness license fetch, the liveness screen and verifyLive, which deletes the temporary
 * images and finishes with RESULT_OK.
 */
package com.syrolin.kongtoubao.aty;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.megvii.idcardlib.IDCardScanActivity;
import com.megvii.idcardlib.util.Util;
import com.megvii.idcardquality.IDCardQualityLicenseManager;
import com.megvii.licensemanager.Manager;
import com.megvii.livenessdetection.LivenessLicenseManager;
import com.megvii.livenesslib.LivenessActivity;
import com.orhanobut.logger.Logger;
import com.yan.base.BaseAty;
import com.yan.base.application.GlobalPreference;
import com.yan.base.dialog.BaseDoubleBtnDialog;
import com.yan.base.dialog.BaseSingleBtnDialog;
import com.yan.base.listener.BaseDialogDoubleBtnClickListener;
import com.yan.base.listener.BaseDialogSingleBtnClickListener;
import com.yan.base.toolbar.BaseToolbar;
import com.yan.base.uitls.Tools;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;
import com.yanzhenjie.permission.Setting;
import com.syrolin.kongtoubao.R;
import com.syrolin.kongtoubao.constants.Constants;
import com.syrolin.kongtoubao.model.MyHeaderUtil;
import com.syrolin.kongtoubao.model.response.OcridCardRes;
import com.syrolin.kongtoubao.net.BaseStringCallBack;
import com.syrolin.kongtoubao.utils.FileUtil;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import static com.syrolin.kongtoubao.constants.ConstantUrl.BASE_URL;
import static com.syrolin.kongtoubao.constants.ConstantUrl.FACE_VERIFY;
import static com.syrolin.kongtoubao.constants.ConstantUrl.LIVING_BODY_VERIFY;
import static com.syrolin.kongtoubao.constants.ConstantUrl.REALNAMEAUTH_OCRIDCARD;

public class IDCardAuthenticationAty extends BaseAty {

    @BindView(R.id.btb_id_card_authentication)
    BaseToolbar btbIdCardAuthentication;
    /**
     * Filled from the front-side OCR response. Confirm checks the values held in ocridCardRes, not
     * whatever the user types into this field or the ID number field.
     */
    @BindView(R.id.tv_authentication_id_card_name)
    EditText tvAuthenticationIdCardName;

    @BindView(R.id.tv_id_card_authentication_id_num)
    EditText tvIdCardAuthenticationIdNum;
    /**
     * Preview of the back (side 1) scan, whose panel starts the scanner with side 1.
     */
    @BindView(R.id.iv_id_card_authentication_badge)
    ImageView ivIdCardAuthenticationBadge;
    /**
     * Preview of the front (side 0) scan, which is the side that also yields the cropped portrait.
     */
    @BindView(R.id.iv_id_card_authentication_man)
    ImageView ivIdCardAuthenticationMan;
    @BindView(R.id.btn_id_card_authentication_sure)
    Button btnIdCardAuthenticationSure;
    @BindView(R.id.sv_id_card_authentication)
    ScrollView svIdCardAuthentication;
    @BindView(R.id.ll_id_card_authentication_man)
    LinearLayout llIdCardAuthenticationMan;
    @BindView(R.id.ll_id_card_authentication_badge)
    LinearLayout llIdCardAuthenticationBadge;
    /**
     * Shows the notice string with the stored service phone number inserted by initData.
     */
    @BindView(R.id.tv_id_card_authentication_notice)
    TextView tvIdCardAuthenticationNotice;
    /**
     * Set true only when the front upload's OCR returns both a name and an ID number. It is reset
     * to false when a new front scan starts uploading or that upload fails.
     */
    boolean manSuccess = false;
    /**
     * Set true when the back image upload succeeds. It is reset to false on a new back scan or a
     * failed back upload.
     */
    boolean badgeSuccess = false;
    /**
     * Last parsed front-side OCR result. It is replaced only by a later successful front upload,
     * and confirm re-checks its name and number.
     */
    OcridCardRes ocridCardRes;
    /**
     * Request codes that onActivityResult uses to tell a card-scan result from a liveness result.
     */
    private static final int ID_CARD_SCAN_PAGE = 1;
    private static final int ID_CARD_LIVENESS_PAGE = 2;
    /**
     * Device identifier from the SDK's Util, passed to both license fetches, so it must be set
     * before either one runs.
     */
    private String uuid;
    /**
     * Best liveness frame written to disk and sent by verifyLive.
     */
    private File mFileBestImage;
    private File mFileIDCardFront;
    private File mFileIDCardBack;
    /**
     * Portrait cropped by the scanner from the front side. Confirm refuses to continue while it is
     * null, and upHeadImg uploads it.
     */
    private File mFileIDCardHead;
    /**
     * Written only on the UI thread after the card-scan license check, and read by the panel click
     * handlers to decide between scanning and refetching.
     */
    private boolean isScanAvailable = false;
    /**
     * Set once the liveness license has been fetched, so later face checks skip the fetch and open
     * the liveness screen directly.
     */
    private boolean isLivenessAvailable = false;

    @Override
    protected int setContentLayout() {
        return R.layout.aty_id_card_authentication;
    }

    @Override
    protected void initView() {
        setBaseToolbar(btbIdCardAuthentication, true);
        btbIdCardAuthentication.setTitleText(mResources.getString(R.string.aty_authentication_title));
        // Only the left button acts, by going back; right-button taps are ignored.
        btbIdCardAuthentication.setBaseToolbarListener(new BaseToolbar.BaseToolbarListener() {
            @Override
            public void clickRight(int tag) {

            }

            @Override
            public void clickLeft(int tag) {
                onBackPressed();
            }
        });
        // Starts the form scrolled to the top.
        svIdCardAuthentication.smoothScrollTo(0, 0);
    }

    @Override
    public void initData() {
        // Assigned before faceNetRequest because the background thread reads uuid when requesting
        // the license.
        uuid = Util.getUUIDString(this);
        String serviceTel = GlobalPreference.getInstance().getString(Constants.SERVICE_TEL);
        // The notice resource is a format string; the stored service phone number fills its
        // placeholder.
        tvIdCardAuthenticationNotice.setText(String.format(mResources.getString(R.string.aty_id_card_authentication_notice), serviceTel));
        // Fetches the card-scan license as soon as the screen opens, so the panels are usually
        // ready by the first tap.
        faceNetRequest();
    }

    @OnClick({R.id.ll_id_card_authentication_man, R.id.ll_id_card_authentication_badge, R.id.btn_id_card_authentication_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_id_card_authentication_man:
                // Until the card license is available, tapping a panel retries the license fetch
                // instead of scanning. The user must tap again after it succeeds.
                if (!isScanAvailable) {
                    faceNetRequest();
                    return;
                }
                // Side 0 is the front, which also supplies the portrait used for the face check.
                requestCameraPermission(0);
                break;
            case R.id.ll_id_card_authentication_badge:
                if (!isScanAvailable) {
                    faceNetRequest();
                    return;
                }
                requestCameraPermission(1);
                break;
            case R.id.btn_id_card_authentication_sure:
                // The checks run in order and the first missing piece picks the toast: front
                // upload, back upload, OCR name and number, then the saved portrait. The portrait
                // check reuses the front re-upload message.
                if (!manSuccess) {
                    mSnackBarAndToastManager.showToast(mResources.getString(R.string.aty_id_card_authentication_upload_man));
                    return;
                }
                if (!badgeSuccess) {
                    mSnackBarAndToastManager.showToast(mResources.getString(R.string.aty_id_card_authentication_upload_badge));
                    return;
                }
                if (ocridCardRes == null || Tools.isNull(ocridCardRes.getName()) || Tools.isNull(ocridCardRes.getIdCardNo())) {
                    mSnackBarAndToastManager.showToast(mResources.getString(R.string.aty_id_card_authentication_re_upload_man));
                    return;
                }
                if (mFileIDCardHead == null) {
                    mSnackBarAndToastManager.showToast(mResources.getString(R.string.aty_id_card_authentication_re_upload_man));
                    return;
                }
                // Only the right button of this confirmation dialog continues to the face check;
                // the left button just dismisses it.
                new BaseDoubleBtnDialog.Builder(mAty, mAty.getmLayoutInflater()).setBaseDialogDoubleBtnClickListener(new BaseDialogDoubleBtnClickListener() {
                    @Override
                    public void clickRightBtn(int intTag) {
                        upHeadImg(mFileIDCardHead);
                    }

                    @Override
                    public void clickLeftBtn(int intTag) {

                    }
                })
                        .setTag(1)
                        .setTitle(mResources.getString(R.string.app_name))
                        .setContent(mResources.getString(R.string.aty_id_card_authentication_id_info))
                        .create()
                        .show();
                break;
        }
    }

    /**
     * Opens the card scanner for the given side (0 front, 1 back). The scanner returns side in its
     * result, and onActivityResult uses it to route the image.
     */
    private void cameraScan(int side) {
        Intent mIntent = new Intent(IDCardAuthenticationAty.this, IDCardScanActivity.class);
        mIntent.putExtra("side", side);
        mIntent.putExtra("isvertical", false);
        startActivityForResult(mIntent, ID_CARD_SCAN_PAGE);
    }

    /**
     * Opens the liveness capture; its result is handled under ID_CARD_LIVENESS_PAGE.
     */
    private void cameraLiveness() {
        startActivityForResult(new Intent(IDCardAuthenticationAty.this, LivenessActivity.class), ID_CARD_LIVENESS_PAGE);
    }

    /**
     * Fetches the liveness license off the main thread with the same uuid, and treats a
     * cached-license check above zero as success. Both outcomes go back to the UI thread to cancel
     * the loading dialog. On success it also sets isLivenessAvailable and opens the liveness
     * screen; on failure the user must confirm again to retry.
     */
    private void faceLivenessNetRequest() {
        mProgressDialogManager.showSystemLoading(null);
        new Thread(new Runnable() {
            @Override
            public void run() {
                Manager manager = new Manager(mAty);
                LivenessLicenseManager licenseManager = new LivenessLicenseManager(mAty);
                manager.registerLicenseManager(licenseManager);
                manager.takeLicenseFromNetwork(uuid);
                if (licenseManager.checkCachedLicense() > 0) {
                    IDCardAuthenticationAty.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mProgressDialogManager.cancelSystemLoading();
                            isLivenessAvailable = true;
                            cameraLiveness();
                        }
                    });
                } else {
                    IDCardAuthenticationAty.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mSnackBarAndToastManager.showToast(mResources.getString(R.string.aty_id_card_authentication_liveness_net_fail));
                            mProgressDialogManager.cancelSystemLoading();
                        }
                    });
                }
            }
        }).start();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as a cancelled scan, are ignored and leave all state
        // as it was.
        if (requestCode == ID_CARD_SCAN_PAGE && resultCode == RESULT_OK) {
            int side = data.getIntExtra("side", 0);
            byte[] byteArray = data.getByteArrayExtra("idcardImg");
            // The portrait is saved before the front image. If writing it fails the method
            // returns, so the front is not saved, previewed or uploaded, and manSuccess keeps its
            // previous value.
            if (side == 0) {
                byte[] portraitImg = data.getByteArrayExtra("portraitImg");
                mFileIDCardHead = FileUtil.createFileWithByte(portraitImg, mAty, FileUtil.getHashKeyForDisk(Constants.ID_CARD_HEAD));
                if (mFileIDCardHead == null) {
                    Toast.makeText(this, mResources.getString(R.string.aty_id_card_authentication_head_fail), Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            if (side == 0) {
                mFileIDCardFront = FileUtil.createFileWithByte(byteArray, mAty, FileUtil.getHashKeyForDisk(Constants.ID_CARD_FRONT));
                // Skipping Glide's memory and disk caches makes each new scan decode its own bytes
                // instead of being stored for reuse.
                Glide.with(this).load(byteArray)
                        .apply(new RequestOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)).into(ivIdCardAuthenticationMan);
                // Cleared before the upload so confirm cannot pass on an earlier front result
                // while this one is in flight or after it fails.
                manSuccess = false;
                upLoadIDCardImg(0, mFileIDCardFront);
            } else {
                mFileIDCardBack = FileUtil.createFileWithByte(byteArray, mAty, FileUtil.getHashKeyForDisk(Constants.ID_CARD_BACK));
                Glide.with(this).load(byteArray)
                        .apply(new RequestOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)).into(ivIdCardAuthenticationBadge);
                badgeSuccess = false;
                upLoadIDCardImg(1, mFileIDCardBack);
            }
        } else if (requestCode == ID_CARD_LIVENESS_PAGE && resultCode == RESULT_OK) {
            // The liveness result is a JSON string under "result" whose own "result" field is
            // compared with the verify_success string resource. A different value, malformed JSON
            // or a missing image_best entry all show the retry message.
            Bundle bundle = data.getExtras();
            String result = bundle.getString("result");
            try {
                JSONObject jsonObject = new JSONObject(result);
                String resultSuccess = jsonObject.getString("result");
                if (resultSuccess.equals(getResources().getString(R.string.verify_success))) {
                    // The delta string from the liveness screen is sent with the best frame so the
                    // server can check it.
                    String delta = bundle.getString("delta");
                    Map<String, byte[]> images = (Map<String, byte[]>) bundle.getSerializable("images");
                    if (images.containsKey("image_best")) {
                        byte[] imageBest = images.get("image_best");
                        if (imageBest != null && imageBest.length > 0) {
                            mFileBestImage = FileUtil.createFileWithByte(imageBest, mAty, FileUtil.getHashKeyForDisk(Constants.FACE_BEST_IMG));
                            verifyLive(mFileBestImage, delta);
                        }
                    } else {
                        mSnackBarAndToastManager.showToast(mResources.getString(R.string.aty_id_card_authentication_liveness_retry));
                    }
                } else {
                    mSnackBarAndToastManager.showToast(mResources.getString(R.string.aty_id_card_authentication_liveness_retry));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                mSnackBarAndToastManager.showToast(mResources.getString(R.string.aty_id_card_authentication_liveness_retry));
            }
        }
    }


    /**
     * Sends the best face frame and delta as a multipart POST to the liveness endpoint. Only on
     * the success path are the temporary face and card images deleted and the activity finished
     * with RESULT_OK. The other two paths just close the loading dialog and keep the files, so the
     * flow can be retried.
     */
    private void verifyLive(File bestImage, String delta) {
        mProgressDialogManager.showSystemLoading("识别中,请稍候");
        PostRequest<String> request = OkGo.<String>post(BASE_URL + LIVING_BODY_VERIFY)
                .params("image", bestImage)
                .params("delta", delta, false)
                .isMultipart(true)
                .headers(MyHeaderUtil.getHttpHeaders())
                .tag(this);
        request.execute(new BaseStringCallBack(mAty, mSnackBarAndToastManager) {
            @Override
            protected void realSuccess(String result) {
                mProgressDialogManager.cancelSystemLoading();
                deleteFaceBestImg();
                deleteIDCardImg();
                mSnackBarAndToastManager.showToast(mResources.getString(R.string.aty_id_card_authentication_liveness_success));
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void successDataWrong(final Response<String> response) {
                mProgressDialogManager.cancelSystemLoading();
                super.successDataWrong(response);
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                mProgressDialogManager.cancelSystemLoading();
            }
        });
    }

    /**
     * Uploads one card image for OCR; the callbacks use the captured side to decide which flag to
     * set. For side 0 the response is parsed with Gson into ocridCardRes and accepted only when
     * both name and ID number are present, which also fills the two text fields. For side 1 a
     * successful request is enough.
     */
    private void upLoadIDCardImg(final int side, File idCardImg) {
        mProgressDialogManager.showSystemLoading("上传中,请稍后");
        PostRequest<String> request = OkGo.<String>post(BASE_URL + REALNAMEAUTH_OCRIDCARD)
                .params("image", idCardImg)
                .headers(MyHeaderUtil.getHttpHeaders())
                .tag(this);
        request.execute(new BaseStringCallBack(mAty, mSnackBarAndToastManager) {
            @Override
            protected void realSuccess(String result) {
                mProgressDialogManager.cancelSystemLoading();
                if (side == 0) {
                    ocridCardRes = new Gson().fromJson(result, OcridCardRes.class);
                    if (Tools.isNull(ocridCardRes.getName()) || Tools.isNull(ocridCardRes.getIdCardNo())) {
                        manSuccess = false;
                        mSnackBarAndToastManager.showToast(mResources.getString(R.string.aty_id_card_authentication_re_upload_man));
                        // Returning here skips the shared success toast, so only the re-upload
                        // message is shown.
                        return;
                    } else {
                        tvAuthenticationIdCardName.setText(ocridCardRes.getName());
                        tvIdCardAuthenticationIdNum.setText(ocridCardRes.getIdCardNo());
                        manSuccess = true;
                    }
                } else {
                    badgeSuccess = true;
                }
                mSnackBarAndToastManager.showToast(mResources.getString(R.string.aty_id_card_authentication_img_success));
            }

            @Override
            public void successDataWrong(final Response<String> response) {
                mProgressDialogManager.cancelSystemLoading();
                super.successDataWrong(response);
                // A failed upload clears only the flag for its own side; the other side's result
                // stays valid.
                if (side == 0) {
                    manSuccess = false;
                } else {
                    badgeSuccess = false;
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                mProgressDialogManager.cancelSystemLoading();
                if (side == 0) {
                    manSuccess = false;
                } else {
                    badgeSuccess = false;
                }
            }
        });
    }

    /**
     * Uploads the card portrait to the face-verify endpoint as the step before liveness. On
     * success the loading dialog stays open if the liveness license still has to be fetched,
     * because faceLivenessNetRequest cancels it when its fetch ends. Otherwise the dialog is
     * closed and the liveness screen opens at once.
     */
    private void upHeadImg(File headImg) {
        mProgressDialogManager.showSystemLoading("上传中,请稍后");
        PostRequest<String> request = OkGo.<String>post(BASE_URL + FACE_VERIFY)
                .params("image", headImg)
                .headers(MyHeaderUtil.getHttpHeaders())
                .tag(this);
        request.execute(new BaseStringCallBack(mAty, mSnackBarAndToastManager) {
            @Override
            protected void realSuccess(String result) {
                if (!isLivenessAvailable) {
                    faceLivenessNetRequest();
                } else {
                    mProgressDialogManager.cancelSystemLoading();
                    cameraLiveness();
                }
            }

            @Override
            public void successDataWrong(final Response<String> response) {
                mProgressDialogManager.cancelSystemLoading();
                super.successDataWrong(response);
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                mProgressDialogManager.cancelSystemLoading();
            }
        });
    }

    /**
     * Asks for storage and camera permissions before scanning. Below Android 6.0 they are granted
     * at install time, so the scanner opens directly.
     */
    private void requestCameraPermission(final int type) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            cameraScan(type);
            return;
        }
        // The same array drives the request, the rationale text and the always-denied check.
        final String[] permissions = new String[]{Permission.WRITE_EXTERNAL_STORAGE,
                Permission.READ_EXTERNAL_STORAGE,
                Permission.CAMERA};
        AndPermission.with(this)
                .runtime()
                .permission(permissions)
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> grantedPermissions) {
                        cameraScan(type);
                    }
                })
                .rationale(new Rationale<List<String>>() {
                    @Override
                    public void showRationale(Context context, List<String> data, final RequestExecutor executor) {
                        // This rationale for permission group.
                        StringBuffer buffer = new StringBuffer(mResources.getString(R.string.need_permission));
                        // Lists the readable names of all three requested permissions, one per
                        // line, not only the ones still missing.
                        buffer.append(TextUtils.join(",\n", Permission.transformText(mAty, permissions)));
                        // Rationale dialog.
                        new BaseDoubleBtnDialog.Builder(mAty, mAty.getmLayoutInflater())
                                .setBaseDialogDoubleBtnClickListener(new BaseDialogDoubleBtnClickListener() {
                                    @Override
                                    public void clickRightBtn(int intTag) {
                                        // The right button resumes the pending request; the left
                                        // button cancels it.
                                        executor.execute();
                                    }

                                    @Override
                                    public void clickLeftBtn(int intTag) {
                                        executor.cancel();
                                    }
                                })
                                .setTag(1)
                                .setTitle(mResources.getString(R.string.app_name))
                                .setContent(buffer.toString())
                                .create()
                                .show();
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> deniedPermissions) {
                        // Only a permanent denial shows the settings dialog. An ordinary denial
                        // ends silently, and the user can tap the panel again to be asked again.
                        if (AndPermission.hasAlwaysDeniedPermission(mAty, permissions)) {
                            StringBuffer buffer = new StringBuffer(mResources.getString(R.string.have_to_give_permission));
                            new BaseSingleBtnDialog.Builder(mAty, mLayoutInflater)
                                    .setBtnText(mResources.getString(R.string.go_setting))
                                    .setBaseDialogSingleBtnClickListener(new BaseDialogSingleBtnClickListener() {
                                        @Override
                                        public void clickBtn(int intTag) {
                                            // Returning from the settings screen does nothing, so
                                            // the user must tap the panel again to check
                                            // permissions and scan.
                                            AndPermission.with(mAty)
                                                    .runtime()
                                                    .setting()
                                                    .onComeback(new Setting.Action() {
                                                        @Override
                                                        public void onAction() {
                                                        }
                                                    })
                                                    .start();
                                        }
                                    })
                                    .setTag(0)
                                    .setContent(buffer.toString())
                                    .create()
                                    .show();
                        }
                    }
                })
                .start();
    }

    /**
     * Fetches the card-scan license on a background thread in the same way as
     * faceLivenessNetRequest. Unlike that method it opens nothing on success; it only sets
     * isScanAvailable so the next panel tap starts the scanner.
     */
    private void faceNetRequest() {
        mProgressDialogManager.showSystemLoading(null);
        new Thread(new Runnable() {
            @Override
            public void run() {
                Manager manager = new Manager(mAty);
                IDCardQualityLicenseManager mIdCardLicenseManager = new IDCardQualityLicenseManager(mAty);
                manager.registerLicenseManager(mIdCardLicenseManager);
                manager.takeLicenseFromNetwork(uuid);
                if (mIdCardLicenseManager.checkCachedLicense() > 0) {
                    IDCardAuthenticationAty.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Logger.e(mResources.getString(R.string.aty_id_card_authentication_id_card_success));
                            mProgressDialogManager.cancelSystemLoading();
                            isScanAvailable = true;
                        }
                    });
                } else {
                    IDCardAuthenticationAty.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mSnackBarAndToastManager.showToast(mResources.getString(R.string.aty_id_card_authentication_id_card_fail));
                            mProgressDialogManager.cancelSystemLoading();
                            isScanAvailable = false;
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Deletes the saved best liveness frame by its FACE_BEST_IMG key after a successful
     * verification.
     */
    private void deleteFaceBestImg() {
        File file = FileUtil.getPath(mAty, Constants.FACE_BEST_IMG);
        FileUtil.deleteFile(file);
    }

    /**
     * Removes the front, back and portrait card images by their constant keys; called only from
     * verifyLive's success path.
     */
    private void deleteIDCardImg() {
        File fileFront = FileUtil.getPath(mAty, Constants.ID_CARD_FRONT);
        FileUtil.deleteFile(fileFront);
        File fileBack = FileUtil.getPath(mAty, Constants.ID_CARD_BACK);
        FileUtil.deleteFile(fileBack);
        File file = FileUtil.getPath(mAty, Constants.ID_CARD_HEAD);
        FileUtil.deleteFile(file);
    }

}
