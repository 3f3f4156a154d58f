/*
 * Builds and shows the app's custom dialogs from one lazily created instance. Each show method
 * inflates a layout, fills in or hides its views, wires click listeners, puts the view into a new
 * Dialog styled dialog_style and shows it. Most dialogs use a width computed once from the screen
 * and cached in dialogWidth; a few compute their own screen fraction. Results reach callers in
 * three ways: through View.OnClickListener, AdapterView.OnItemClickListener or the nested
 * VerifyClickListener, or by casting the context to a specific activity and calling it, so those
 * methods need that activity type. Dialogs close through Dialog.cancel, Dialog.dismiss or
 * ActivityDialogManager.dismissDialog.
 */
package com.belrenix.www.appstonemarket.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.BelreNixUtilView.BottomScrollView.BottomScrollView;
import com.belrenix.www.appstonemarket.BelreNixUtilView.FlowLayout.FlowLayout;
import com.belrenix.www.appstonemarket.BelreNixUtilView.Print.PrintActivity;
import com.belrenix.www.appstonemarket.BelreNixUtilView.Print.PrintModel;
import com.belrenix.www.appstonemarket.activity.AddFriendMessageActivity;
import com.belrenix.www.appstonemarket.activity.HaiXiOutstoreActivity;
import com.belrenix.www.appstonemarket.activity.HaixiStoneLevelActivity;
import com.belrenix.www.appstonemarket.activity.LoginActivity;
import com.belrenix.www.appstonemarket.activity.ServiceDispatchActivity;
import com.belrenix.www.appstonemarket.activity.baseActivity.BaseActivity;
import com.belrenix.www.appstonemarket.activity.person.HaiXiPersonalActivity;
import com.belrenix.www.appstonemarket.adapter.PersonalMenuAdapter;
import com.belrenix.www.appstonemarket.htmlViews.HtmlBasicActivity;
import com.belrenix.www.appstonemarket.htmlViews.TitleBarStyleCompat;
import com.belrenix.www.appstonemarket.model.ServerImgModel;
import com.belrenix.www.appstonemarket.model.ServicePersonModel;
import com.belrenix.www.appstonemarket.model.stoneuser.ApiUtil;
import com.belrenix.www.appstonemarket.model.stoneuser.StoneDBApi;
import com.belrenix.www.appstonemarket.stoneutils.GlideUtils.ImageLoader;
import com.belrenix.www.appstonemarket.util.DateUtils;
import com.belrenix.www.appstonemarket.util.Holders.FlagHolder;
import com.belrenix.www.appstonemarket.util.Holders.OutstoreRefreshEvent;
import com.belrenix.www.utils.ActivityDialogManager;
import com.belrenix.www.utils.ScreenUtils;
import com.belrenix.www.utils.VerifyCountDownTimer;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("InflateParams")
public class DialogManager {
    /**
     * Width in pixels shared by most dialogs. Zero means not yet computed, so getDialogWidth fills
     * it on first use and every later dialog reuses it, whatever context that later call passes.
     */
    private int dialogWidth;
    private static DialogManager instance;

    private DialogManager() {
    }

    /**
     * Creates the single instance on the first call. The constructor is private, so this is the
     * only way to get a DialogManager.
     */
    public static DialogManager getInstance() {
        if (instance == null)
            instance = new DialogManager();
        return instance;
    }

    /**
     * Returns the cached width and computes it only while the cache is still zero.
     */
    private int getDialogWidth(Context context) {
        if (dialogWidth == 0) {
            initDialogWidth(context);
        }
        return dialogWidth;
    }

    private void initDialogWidth(Context context) {
        int screenWidth = ScreenUtils.getScreenWidth(context);
        // Takes 90% of the screen width in integer pixels, multiplying before dividing so the
        // fraction isn't truncated to zero: a 1080 px screen gives 1080 * 90 / 100 = 972. A zero
        // screen width leaves the cache at zero, so the next call computes it again.
        dialogWidth = screenWidth * 90 / 100;
    }

    /**
     * dialogType selects one of two setups of the shared dialog_text_verify layout. "TextVerify"
     * asks for a code, showing phoneNumber and a countdown. "SecondaryLogon" asks for a password.
     * Any other value, including null, keeps the layout as inflated with no commit listener, apart
     * from the hidden picture row.
     */
    public void showVerifyDialog(final Context context, String phoneNumber, String dialogType, final VerifyClickListener listener) {
        final Dialog dialog = new Dialog(context, R.style.dialog_style);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_text_verify, null);
        RelativeLayout rl_pic_verify = (RelativeLayout) dialogView.findViewById(R.id.rl_pic_verify);
        // The picture-code row stays hidden for both types; showPicVerifyDialog is the method that
        // makes it visible.
        rl_pic_verify.setVisibility(View.GONE);
        if ("TextVerify".equals(dialogType)) {
            TextView userPhoneNum = (TextView) dialogView.findViewById(R.id.userPhoneNum);
            final EditText verifyNumEdit = (EditText) dialogView.findViewById(R.id.verifyNum);
            TextView cutdownView = (TextView) dialogView.findViewById(R.id.verifyCutdownTime);
            TextView commitBtn = (TextView) dialogView.findViewById(R.id.commitBtn);
            userPhoneNum.setText(phoneNumber);

            // Tapping outside doesn't close the code dialog while its countdown runs.
            dialog.setCanceledOnTouchOutside(false);
            commitBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String input = verifyNumEdit.getText().toString();
                    // Empty input only shows a toast and keeps the dialog open. Non-empty text
                    // goes to the listener untrimmed.
                    if (TextUtils.isEmpty(input)) {
                        Toast.makeText(context, "请先输入验证码", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // The dialog is dismissed first, then onVerified gets the clicked view and the
                    // entered text.
                    ActivityDialogManager.getInstance().dismissDialog(dialog);
                    listener.onVerified(view, input);
                }
            });

            // The countdown starts while the dialog is being built, before show() is called. The
            // timer receives the dialog and the countdown view.
            VerifyCountDownTimer cutdownTimer = new VerifyCountDownTimer(dialog, cutdownView, context, 180000L, 1000L);
            cutdownTimer.start();
        } else if ("SecondaryLogon".equals(dialogType)) {
            TextView tvTitle = (TextView) dialogView.findViewById(R.id.tvTextVerifyTitle);
            tvTitle.setText("请输入海西商户登录密码");
            final EditText verifyNumEdit = (EditText) dialogView.findViewById(R.id.verifyNum);
            // Password input type, so the typed characters are masked.
            verifyNumEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            verifyNumEdit.setHint("");

            // Unlike the code branch, tapping outside closes this dialog and the listener is never
            // called.
            dialog.setCanceledOnTouchOutside(true);
            TextView cutdownView = (TextView) dialogView.findViewById(R.id.verifyCutdownTime);
            cutdownView.setVisibility(View.GONE);
            TextView tvPhone = (TextView) dialogView.findViewById(R.id.userPhoneNum);
            tvPhone.setVisibility(View.GONE);
            TextView commitBtn = (TextView) dialogView.findViewById(R.id.commitBtn);
            commitBtn.setBackgroundResource(R.drawable.selector_commit_baseblue);
            commitBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String input = verifyNumEdit.getText().toString();
                    if (TextUtils.isEmpty(input)) {
                        Toast.makeText(context, "请先输入密码", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    ActivityDialogManager.getInstance().dismissDialog(dialog);
                    listener.onVerified(view, input);
                }
            });
        }

        // Added with the cached width and full height, after the branch has configured the views.
        dialog.addContentView(dialogView, new ViewGroup.LayoutParams(getDialogWidth(context), ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.show();
    }

    /**
     * 添加商城消息的选择发送类型的对话框
     */
    public void showSendMsgTypeDialog(final Context context) {
        final Dialog dialog = new Dialog(context, R.style.dialog_style);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_send_msg_choose_type, null);
        View layout_send_slab_msg = dialogView.findViewById(R.id.layout_send_slab_msg);
        View layout_send_block_msg = dialogView.findViewById(R.id.layout_send_block_msg);
        View layout_send_hgy_msg = dialogView.findViewById(R.id.layout_send_hgy_msg);
        View layout_send_life_msg = dialogView.findViewById(R.id.layout_send_life_msg);
        View layout_send_fl_msg = dialogView.findViewById(R.id.layout_send_fl_msg);
        View layout_send_buy_msg = dialogView.findViewById(R.id.layout_send_buy_msg);
        View tv_supply = dialogView.findViewById(R.id.tv_supply);
        View tv_want_buy = dialogView.findViewById(R.id.tv_want_buy);
        // One Intent is shared by all eight options. Each click overwrites its msgType extra
        // before starting AddFriendMessageActivity, so only the tapped option's value is sent. The
        // buy row and tv_want_buy both send "qiugou".
        final Intent intent = new Intent(context, AddFriendMessageActivity.class);
        layout_send_slab_msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent.putExtra("msgType", "daban");
                context.startActivity(intent);
                dialog.cancel();
            }
        });
        layout_send_block_msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent.putExtra("msgType", "huangliao");
                context.startActivity(intent);
                dialog.cancel();
            }
        });
        layout_send_hgy_msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent.putExtra("msgType", "huagangyan");
                context.startActivity(intent);
                dialog.cancel();
            }
        });
        layout_send_life_msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent.putExtra("msgType", "shenghuo");
                context.startActivity(intent);
                dialog.cancel();
            }
        });
        layout_send_fl_msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent.putExtra("msgType", "fuliao");
                context.startActivity(intent);
                dialog.cancel();
            }
        });
        layout_send_buy_msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent.putExtra("msgType", "qiugou");
                context.startActivity(intent);
                dialog.cancel();
            }
        });
        tv_supply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent.putExtra("msgType", "gongying");
                context.startActivity(intent);
                dialog.cancel();
            }
        });
        tv_want_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent.putExtra("msgType", "qiugou");
                context.startActivity(intent);
                dialog.cancel();
            }
        });
        dialog.addContentView(dialogView, new ViewGroup.LayoutParams(getDialogWidth(context), ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.show();
    }

    /**
     * 评级石材中选择大板或荒料的对话框
     */
    public void showPlateTypeDialog(final Context context) {
        // Reuses the two-option type layout with a new title, icon and labels. The first option
        // opens HaixiStoneLevelActivity with isBlock false (labelled slab); the second opens it
        // with isBlock true (labelled block).
        final Dialog dialog = new Dialog(context, R.style.dialog_style);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_choose_plate_type, null);
        TextView tvTitle = (TextView) dialogView.findViewById(R.id.tvTextVerifyTitle);
        tvTitle.setText("请选择评级石材类型");
        ImageView imgByTurn = (ImageView) dialogView.findViewById(R.id.img_by_turn);
        imgByTurn.setImageResource(R.drawable.img_new_block);
        TextView type1 = (TextView) dialogView.findViewById(R.id.tv_type1);
        TextView type2 = (TextView) dialogView.findViewById(R.id.tv_type2);

        type1.setText("大板");
        type2.setText("荒料");
        ViewGroup layoutByPieces = (ViewGroup) dialogView.findViewById(R.id.layout_byPieces);
        ViewGroup layoutByTurn = (ViewGroup) dialogView.findViewById(R.id.layout_byTurn);
        layoutByPieces.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the activity is started, in both options.
                ActivityDialogManager.getInstance().dismissDialog(dialog);
                context.startActivity(new Intent(context, HaixiStoneLevelActivity.class).putExtra("isBlock", false));
            }
        });
        layoutByTurn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityDialogManager.getInstance().dismissDialog(dialog);
                context.startActivity(new Intent(context, HaixiStoneLevelActivity.class).putExtra("isBlock", true));
            }
        });

        dialog.addContentView(dialogView, new ViewGroup.LayoutParams(getDialogWidth(context), ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.show();
    }

    /**
     * Edits one text value. The title is the edit label followed by modifyName, and the field is
     * prefilled with modifyContent. There is no empty check, so an empty or unchanged value is
     * passed to onVerified as it is.
     */
    public void showModifyDialog(final Context context, final String modifyName, final String modifyContent, final VerifyClickListener listener) {
        final Dialog dialog = new Dialog(context, R.style.dialog_style);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_text_verify, null);
        TextView tvTitle = (TextView) dialogView.findViewById(R.id.tvTextVerifyTitle);
        tvTitle.setText("修改" + modifyName);
        final EditText verifyNumEdit = (EditText) dialogView.findViewById(R.id.verifyNum);
        verifyNumEdit.setHint("");
        verifyNumEdit.setText(modifyContent);

        dialog.setCanceledOnTouchOutside(true);
        RelativeLayout rl_pic_verify = (RelativeLayout) dialogView.findViewById(R.id.rl_pic_verify);
        rl_pic_verify.setVisibility(View.GONE);
        TextView cutdownView = (TextView) dialogView.findViewById(R.id.verifyCutdownTime);
        cutdownView.setVisibility(View.GONE);
        TextView tvPhoneNumber = (TextView) dialogView.findViewById(R.id.userPhoneNum);
        tvPhoneNumber.setVisibility(View.GONE);
        TextView commitBtn = (TextView) dialogView.findViewById(R.id.commitBtn);
        commitBtn.setText("修改");
        commitBtn.setBackgroundResource(R.drawable.btn_blue_half_radius);
        commitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityDialogManager.getInstance().dismissDialog(dialog);
                // The text is read after dismissal; this still works because the EditText object
                // keeps its content after the dialog closes.
                String informationStr = verifyNumEdit.getText().toString();
                listener.onVerified(view, informationStr);
            }
        });
        dialog.addContentView(dialogView, new ViewGroup.LayoutParams(getDialogWidth(context), ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.show();
    }

    /**
     * 仅有一个"复制"选项的对话框
     */
    public void showCopyDialog(Context context, final View.OnClickListener listener) {
        //从xml中得到View
        View view = LayoutInflater.from(context).inflate(R.layout.delebtn, null);

        // Reuses the delete-button layout and relabels its one button as copy.
        TextView text = (TextView) view.findViewById(R.id.tv_delete);
        text.setText("复制");
        //创建一个Dialog
        final Dialog dialog = new Dialog(context, R.style.dialog_style);
        //向Dialog中添加View
        dialog.addContentView(view, new ViewGroup.LayoutParams(getDialogWidth(context), ViewGroup.LayoutParams.WRAP_CONTENT));
        //显示Dialog
        dialog.show();
        // The caller's listener runs with the tapped TextView, then the dialog closes. Unlike most
        // dialogs here, the height is WRAP_CONTENT.
        view.findViewById(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onClick(view);
                dialog.cancel();
            }
        });
    }

    /**
     * context must be an Activity for inflation, and a HaiXiPersonalActivity when the accept
     * button is tapped, because that handler casts it. tv_btn1 gets the caller's listener
     * directly, so that button does not close the dialog unless the listener does.
     */
    public void showEvaluateDialog(final Context context, View.OnClickListener listener) {
        final View view = ((Activity) context).getLayoutInflater().inflate(R.layout.dialog_haixi_evaluate, null);
        final Dialog dialog = new Dialog(context, R.style.dialog_style);
        ViewGroup.LayoutParams layoutPara = new ViewGroup.LayoutParams(getDialogWidth(context), ViewGroup.LayoutParams.MATCH_PARENT);

        TextView tv_btn1 = (TextView) view.findViewById(R.id.tv_btn1);
        TextView tv_btn2 = (TextView) view.findViewById(R.id.tv_btn2);
        tv_btn1.setOnClickListener(listener);
        tv_btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((HaiXiPersonalActivity) context).agreed = true;
                ((HaiXiPersonalActivity) context).adapter.setOwnerEdition(true);

                // The secondary-logon status and the current time are stored before
                // loadInformations and loadHeader are called on the activity. The dialog closes
                // last.
                StoneDBApi.getInstance().setSecondaryLogonStatus(context, true);
                String secondaryLogonTime = DateUtils.getNowDateTimeString();
                StoneDBApi.getInstance().setSecondaryLogonTime(context, secondaryLogonTime);
                ((HaiXiPersonalActivity) context).loadInformations();
                ((HaiXiPersonalActivity) context).loadHeader();
                dialog.cancel();
            }
        });

        tv_btn1.setEnabled(true);
        tv_btn2.setEnabled(true);
        dialog.addContentView(view, layoutPara);
        // Tapping outside doesn't close it, so the dialog is normally left through one of the two
        // buttons.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * 首页筛选
     */
    public void showFilterDialog(Context context) {
        final Dialog dialog = new Dialog(context, R.style.dialog_style);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_homepage_filter, null);
        ViewGroup hzLayout = (ViewGroup) dialogView.findViewById(R.id.layout_hz);
        ViewGroup ykLayout = (ViewGroup) dialogView.findViewById(R.id.layout_yk);

        hzLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityDialogManager.getInstance().dismissDialog(dialog);
            }
        });
        ykLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityDialogManager.getInstance().dismissDialog(dialog);
            }
        });
        dialog.addContentView(dialogView, new ViewGroup.LayoutParams(getDialogWidth(context), ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.show();
    }

    /**
     * 弹出图片验证码的对话框
     */
    public void showPicVerifyDialog(final Context context, final String url, final VerifyClickListener listener) {
        // Asks for a picture code. The picture URL is url followed by a generated key, and the
        // same key is returned with the typed text, so the receiver can pair the two.
        final Dialog dialog = new Dialog(context, R.style.dialog_style);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_text_verify, null);
        TextView tvTitle = (TextView) dialogView.findViewById(R.id.tvTextVerifyTitle);
        tvTitle.setText("请输入图形验证码");
        final EditText verifyNumEdit = (EditText) dialogView.findViewById(R.id.verifyNum);
        verifyNumEdit.setHint("请输入图形验证码");
        dialog.setCanceledOnTouchOutside(false);
        RelativeLayout rl_pic_verify = (RelativeLayout) dialogView.findViewById(R.id.rl_pic_verify);
        rl_pic_verify.setVisibility(View.VISIBLE);
        final ImageView ivPicVerify = (ImageView) dialogView.findViewById(R.id.pic_verify);
        final TextView key = (TextView) dialogView.findViewById(R.id.pic_key);

        // The key is a GUID generated from the current time in milliseconds. It is kept in the
        // pic_key TextView, which is how the refresh and commit handlers share it.
        String keyStr = ApiUtil.getGenerateGUID(String.valueOf(System.currentTimeMillis()));
        key.setText(keyStr);
        ImageLoader.loadCroppedImageNoCache(context, url + key.getText().toString(), ivPicVerify);

        TextView cutdownView = (TextView) dialogView.findViewById(R.id.verifyCutdownTime);
        cutdownView.setVisibility(View.GONE);
        TextView tvPhoneNumber = (TextView) dialogView.findViewById(R.id.userPhoneNum);
        tvPhoneNumber.setVisibility(View.GONE);
        TextView commitBtn = (TextView) dialogView.findViewById(R.id.commitBtn);
        commitBtn.setText("确定");
        // Tapping the picture refreshes it: the input is cleared, a new key replaces the old one
        // in pic_key, and the picture for that key is requested. The key sent on commit therefore
        // matches the last picture requested.
        ivPicVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                verifyNumEdit.setText("");
                String keyStr = ApiUtil.getGenerateGUID(String.valueOf(System.currentTimeMillis()));
                key.setText(keyStr);
                ImageLoader.loadCroppedImageNoCache(context, url + key.getText().toString(), ivPicVerify);
            }
        });
        commitBtn.setBackgroundResource(R.drawable.btn_blue_half_radius);
        commitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No empty check here. The text, possibly empty, and the current key go to
                // onVerifiedWithKey after the dialog is dismissed.
                ActivityDialogManager.getInstance().dismissDialog(dialog);
                String inputNumStr = verifyNumEdit.getText().toString();
                listener.onVerifiedWithKey(view, inputNumStr, key.getText().toString());
            }
        });
        dialog.addContentView(dialogView, new ViewGroup.LayoutParams(getDialogWidth(context), ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.show();
    }

    /**
     * Two-button confirm where only the confirm button reports back. The cancel button gets a null
     * listener and just closes the dialog.
     */
    public void showConfirmDialogWithListener(final Context context, String title, String content, final View.OnClickListener listener) {
        showDualActionDialog(context, title, content, null, listener);
    }

    /**
     * Single-button notice: showCache false hides the cancel button and its divider. With no
     * listeners, the confirm button only closes the dialog.
     */
    public void showConfirmDialog(final Context context, String title, String content) {
        showChoiceDialog(context, title, content, false, null, null);
    }

    public interface ConfirmCancelCallback {
        void onConfirm();

        void onCancel();
    }

    /**
     * Fixes the button labels to cancel and confirm and delegates; showCache decides whether the
     * cancel button and divider are shown.
     */
    public void showChoiceDialog(final Context context, String title, String content, boolean showCache, final View.OnClickListener cancelListener, final View.OnClickListener confirmListener) {
        showDeleteHintDialogWithCancel(context, title, content, "取消", "确定", showCache, cancelListener, confirmListener);
    }

    /**
     * Always shows both buttons by passing showCache as true.
     */
    public void showDualActionDialog(final Context context, String title, String content, final View.OnClickListener cancelListener, final View.OnClickListener confirmListener) {
        showChoiceDialog(context, title, content, true, cancelListener, confirmListener);
    }

    /**
     * 服务开始和结束的对话框
     *
     * @param status 0-开始服务 1-完成服务
     */
    public void showServiceStatusDialog(final Context context, final int status, String nickName) {
        // context must be an Activity. nickName is not shown anywhere in this dialog.
        final View view = ((Activity) context).getLayoutInflater().inflate(R.layout.dialog_service_start, null);
        final Dialog dialog = new Dialog(context, R.style.dialog_style);
        ImageView img = (ImageView) view.findViewById(R.id.img);
        TextView tv1 = (TextView) view.findViewById(R.id.tv1);
        TextView tv2 = (TextView) view.findViewById(R.id.tv2);

        TextView btn_recovery = (TextView) view.findViewById(R.id.tv_btn_recovery);
        TextView btn_right = (TextView) view.findViewById(R.id.tv_btn_right);
        // Statuses 0 and 1 differ only in picture and texts, and both buttons just cancel. Any
        // other status keeps the layout's defaults and attaches no button listeners.
        switch (status) {
            case 0:
                img.setImageResource(R.drawable.img_service_start);
                tv1.setText("开始服务");
                tv2.setText("开始对此服务展开工作");
                btn_recovery.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.cancel();
                    }
                });
                btn_right.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.cancel();
                    }
                });
                break;
            case 1:
                img.setImageResource(R.drawable.img_service_end);
                tv1.setText("服务完成");
                tv2.setText("服务人员已完成当前服务");
                btn_recovery.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.cancel();
                    }
                });
                btn_right.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.cancel();
                    }
                });
                break;
        }

        ViewGroup.LayoutParams layoutPara = new ViewGroup.LayoutParams(getDialogWidth(context), ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.addContentView(view, layoutPara);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * 选择出库类型的对话框
     */
    public void showOutstoreTypeDialog(final Context context) {
        // Same two-option layout as the plate-type dialog, but with its default texts kept. The
        // pieces option opens HaiXiOutstoreActivity with outstoreType 3, and the turn option opens
        // it with outstoreType 2.
        final Dialog dialog = new Dialog(context, R.style.dialog_style);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_choose_plate_type, null);

        ViewGroup layoutByPieces = (ViewGroup) dialogView.findViewById(R.id.layout_byPieces);
        ViewGroup layoutByTurn = (ViewGroup) dialogView.findViewById(R.id.layout_byTurn);
        layoutByPieces.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityDialogManager.getInstance().dismissDialog(dialog);
                context.startActivity(new Intent(context, HaiXiOutstoreActivity.class).putExtra("outstoreType", 3));
            }
        });
        layoutByTurn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityDialogManager.getInstance().dismissDialog(dialog);
                context.startActivity(new Intent(context, HaiXiOutstoreActivity.class).putExtra("outstoreType", 2));
            }
        });

        dialog.addContentView(dialogView, new ViewGroup.LayoutParams(getDialogWidth(context), ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.show();
    }

    /**
     * Lets the user pick one of up to four orders to print; context must be a PrintActivity. With
     * more than four orders, a toast appears and the method returns before any dialog is shown. An
     * empty list shows all four rows with their layout defaults, and commit then does nothing
     * because its loop never runs.
     */
    public void showPrintListDialog(Context context, final String outTypeFlag, final List<PrintModel> list) {
        final View view = ((Activity) context).getLayoutInflater().inflate(R.layout.dialog_print_list, null);
        final Dialog dialog = new Dialog(context, R.style.dialog_style);
        final PrintActivity activity = (PrintActivity) context;
        if (!list.isEmpty()) {
            list.get(0).getOutType().equals("BL");
        }
        ViewGroup layout_print_list1 = (ViewGroup) view.findViewById(R.id.layout_print_list1);
        ViewGroup layout_print_list2 = (ViewGroup) view.findViewById(R.id.layout_print_list2);
        ViewGroup layout_print_list3 = (ViewGroup) view.findViewById(R.id.layout_print_list3);
        ViewGroup layout_print_list4 = (ViewGroup) view.findViewById(R.id.layout_print_list4);

        TextView tv_part1_detail = (TextView) view.findViewById(R.id.tv_part1_detail);
        TextView tv_part2_detail = (TextView) view.findViewById(R.id.tv_part2_detail);
        TextView tv_part3_detail = (TextView) view.findViewById(R.id.tv_part3_detail);
        TextView tv_part4_detail = (TextView) view.findViewById(R.id.tv_part4_detail);
        TextView tv_part1 = (TextView) view.findViewById(R.id.tv_part1);
        TextView tv_part2 = (TextView) view.findViewById(R.id.tv_part2);
        TextView tv_part3 = (TextView) view.findViewById(R.id.tv_part3);
        TextView tv_part4 = (TextView) view.findViewById(R.id.tv_part4);
        TextView tv_commit = (TextView) view.findViewById(R.id.tv_commit);

        if (list.size() > 4) {
            activity.makeToast("订单石材数量过大!");
            return;
        }
        // Fills one row per order with its page number and ERP outbound number and hides the rows
        // past the list size, so a list of 2 hides rows 3 and 4.
        switch (list.size()) {
            case 1:
                tv_part1_detail.setText("第" + list.get(0).getPageNum() + "页");
                tv_part1.setText("订单" + list.get(0).getErpOutbountNo());
                layout_print_list2.setVisibility(View.GONE);
                layout_print_list3.setVisibility(View.GONE);
                layout_print_list4.setVisibility(View.GONE);
                break;
            case 2:
                tv_part1_detail.setText("第" + list.get(0).getPageNum() + "页");
                tv_part2_detail.setText("第" + list.get(1).getPageNum() + "页");
                tv_part1.setText("订单" + list.get(0).getErpOutbountNo());
                tv_part2.setText("订单" + list.get(1).getErpOutbountNo());
                layout_print_list3.setVisibility(View.GONE);
                layout_print_list4.setVisibility(View.GONE);
                break;
            case 3:
                tv_part1_detail.setText("第" + list.get(0).getPageNum() + "页");
                tv_part2_detail.setText("第" + list.get(1).getPageNum() + "页");
                tv_part3_detail.setText("第" + list.get(2).getPageNum() + "页");
                tv_part1.setText("订单" + list.get(0).getErpOutbountNo());
                tv_part2.setText("订单" + list.get(1).getErpOutbountNo());
                tv_part3.setText("订单" + list.get(2).getErpOutbountNo());
                layout_print_list4.setVisibility(View.GONE);
                break;
            case 4:
                tv_part1_detail.setText("第" + list.get(0).getPageNum() + "页");
                tv_part2_detail.setText("第" + list.get(1).getPageNum() + "页");
                tv_part3_detail.setText("第" + list.get(2).getPageNum() + "页");
                tv_part4_detail.setText("第" + list.get(3).getPageNum() + "页");
                tv_part1.setText("订单" + list.get(0).getErpOutbountNo());
                tv_part2.setText("订单" + list.get(1).getErpOutbountNo());
                tv_part3.setText("订单" + list.get(2).getErpOutbountNo());
                tv_part4.setText("订单" + list.get(3).getErpOutbountNo());
                break;
        }

        // The four row listeners make the selection exclusive: tapping a row selects it and clears
        // the other three, so at most one row is selected, and none is until the first tap.
        layout_print_list1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                layout_print_list1.setSelected(true);
                layout_print_list2.setSelected(false);
                layout_print_list3.setSelected(false);
                layout_print_list4.setSelected(false);
            }
        });

        layout_print_list2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                layout_print_list1.setSelected(false);
                layout_print_list2.setSelected(true);
                layout_print_list3.setSelected(false);
                layout_print_list4.setSelected(false);
            }
        });

        layout_print_list3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                layout_print_list1.setSelected(false);
                layout_print_list2.setSelected(false);
                layout_print_list3.setSelected(true);
                layout_print_list4.setSelected(false);
            }
        });

        layout_print_list4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                layout_print_list1.setSelected(false);
                layout_print_list2.setSelected(false);
                layout_print_list3.setSelected(false);
                layout_print_list4.setSelected(true);
            }
        });
        // Rows are listed in order, so layouts.get(i) is the row showing list.get(i).
        final List<View> layouts = new ArrayList<View>();
        layouts.add(layout_print_list1);
        layouts.add(layout_print_list2);
        layouts.add(layout_print_list3);
        layouts.add(layout_print_list4);

        tv_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Walks the rows that hold orders and prints the first selected one. Example with
                // three orders and row 2 selected: i = 0 is passed over, i = 1 prints list.get(1),
                // closes the dialog and breaks.
                for (int i = 0; i < list.size(); i++) {
                    if (layouts.get(i).isSelected()) {
                        // The first order's out type decides the print kind for whichever row is
                        // chosen: "BL" prints as block, anything else prints as slab.
                        if (list.get(0).getOutType().equals("BL")) {
                            activity.PrintBlock(outTypeFlag, list.get(i));
                        } else {
                            activity.PrintSlab(outTypeFlag, list.get(i));
                        }
                        dialog.cancel();
                        break;
                    }

                    // True only on the last index with nothing selected. A toast asks the user to
                    // choose, and the dialog stays open.
                    if (list.size() == (i + 1) && !layouts.get(i).isSelected()) {
                        activity.makeToast("请选择出库订单");
                    }

                }
            }
        });

        dialog.addContentView(view, new ViewGroup.LayoutParams(getDialogWidth(context), ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.setCanceledOnTouchOutside(true);

        dialog.show();
    }

    /**
     * Generic two-button hint dialog sized to 4/5 of the screen width, computed on every call:
     * 1080 px gives 864. showCache false hides both the cancel button and the divider with GONE,
     * leaving only confirm. Each button calls its listener if it is non-null and then closes the
     * dialog. Tapping outside closes it without calling either listener.
     */
    public void showDeleteHintDialogWithCancel(final Context context, String title, String content, String cancel, String confirm, boolean showCache, final View.OnClickListener cancelListener, final View.OnClickListener confirmListener) {
        final View view = ((Activity) context).getLayoutInflater().inflate(R.layout.dialog_delete_hint, null);
        final Dialog dialog = new Dialog(context, R.style.dialog_style);
        //向Dialog中添加View
        dialog.addContentView(view, new ViewGroup.LayoutParams(ScreenUtils.getScreenWidth(context) * 4 / 5, ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.setCanceledOnTouchOutside(true);
        TextView tv_dialog_title = (TextView) view.findViewById(R.id.tv_dialog_title);
        tv_dialog_title.setText(title);
        TextView txt_hint = (TextView) view.findViewById(R.id.tv_hint);
        txt_hint.setText(content);
        TextView btnConfirm = (TextView) view.findViewById(R.id.tv_commit);
        TextView btnCancel = (TextView) view.findViewById(R.id.tv_cancel);
        View midLine = view.findViewById(R.id.mid_line);
        btnCancel.setText(cancel);
        btnConfirm.setText(confirm);
        btnCancel.setVisibility(showCache ? View.VISIBLE : View.GONE);
        midLine.setVisibility(showCache ? View.VISIBLE : View.GONE);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelListener != null) {
                    cancelListener.onClick(v);
                }
                dialog.cancel();
            }
        });
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmListener != null) {
                    confirmListener.onClick(v);
                }
                dialog.cancel();
            }
        });
        dialog.show();
    }

    /**
     * context must be an Activity, because the button finishes it. Tapping outside doesn't close
     * the dialog, so it is normally closed with the button, which also ends the screen and posts
     * OutstoreRefreshEvent.
     */
    public void showOutstoreSuccessDialog(final Context context, final String message) {
        final Dialog dialog = new Dialog(context, R.style.dialog_style);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_outstore_success, null);
        TextView tvMessage = (TextView) dialogView.findViewById(R.id.tv_message);
        tvMessage.setText(message);
        TextView commitBtn = (TextView) dialogView.findViewById(R.id.commitBtn);
        commitBtn.setOnClickListener(new View.OnClickListener() {
            // The host activity finishes before the event is posted, so subscribers handle
            // OutstoreRefreshEvent after the screen has started closing.
            @Override
            public void onClick(View view) {
                ((Activity) context).finish();
                ActivityDialogManager.getInstance().dismissDialog(dialog);
                EventBus.getDefault().post(new OutstoreRefreshEvent());
            }
        });
        dialog.addContentView(dialogView, new ViewGroup.LayoutParams(getDialogWidth(context), ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * 投诉处理完成的提交对话框
     */
    public void showComplaintFinishDialog(final Context context, final View.OnClickListener listener) {
        final View view = ((Activity) context).getLayoutInflater().inflate(R.layout.dialog_complaint_finish, null);
        final Dialog dialog = new Dialog(context, R.style.dialog_style);
        //向Dialog中添加View
        dialog.addContentView(view, new ViewGroup.LayoutParams(ScreenUtils.getScreenWidth(context) * 18 / 25, ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.setCanceledOnTouchOutside(true);
        TextView tv_commit = (TextView) view.findViewById(R.id.tv_commit);
        tv_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // listener may be null; the dialog closes either way.
                if (listener != null) {
                    listener.onClick(v);
                }
                dialog.cancel();
            }
        });
        dialog.show();
    }

    public void showQrCodeDialog(final Context context, final Bitmap qrCode) {
        final View view = ((Activity) context).getLayoutInflater().inflate(R.layout.dialog_qr_code, null);
        final Dialog dialog = new Dialog(context, R.style.dialog_style);
        ImageView imgQrCode = (ImageView) view.findViewById(R.id.img_qr_code);
        imgQrCode.setImageBitmap(qrCode);
        // A long press hands the bitmap and this dialog to SaveBitmapLongClickListener. That
        // listener requests storage permission; when the request finishes, the bitmap is saved and
        // this dialog is cancelled.
        imgQrCode.setOnLongClickListener(new SaveBitmapLongClickListener(this, context, qrCode, dialog));
        dialog.addContentView(view, new ViewGroup.LayoutParams(getDialogWidth(context), ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * mode "fix" makes the person picker editable. Any other mode shows it read-only: the confirm
     * button is disabled, and tapping a name shows a toast through ServiceDispatchActivity, so
     * context must be that activity. mode must not be null, since equals is called on it.
     */
    public void showDispatchDialog(final Context context, final String mode, final String serviceCode, final String remark, final String statusCode, final List<ServicePersonModel> totalList) {
        final View view = ((Activity) context).getLayoutInflater().inflate(R.layout.dialog_dispatch_center, null);
        final Dialog dialog = new Dialog(context, R.style.dialog_style);
        ViewGroup layout_flow = (FlowLayout) view.findViewById(R.id.layout_flow);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        TextView tv_btn1 = (TextView) view.findViewById(R.id.tv_btn1);
        TextView tv_btn2 = (TextView) view.findViewById(R.id.tv_btn2);
        if (mode.equals("fix")) {
            tv_title.setText("选择需要派遣的人员");
        } else {
            tv_title.setText("查看该服务已派遣的人员");
        }
        tv_btn2.setEnabled(mode.equals("fix") ? true : false);
        // chosenList starts with each person whose isChose is 1, in totalList order. Later
        // additions go to its end, and totalList itself is never modified here.
        final List<ServicePersonModel> chosenList = new ArrayList<ServicePersonModel>();
        for (int i = 0; i < totalList.size(); i++) {

            if (totalList.get(i).getIsChose() == 1) {
                chosenList.add(totalList.get(i));
            }

        }
        for (int i = 0; i < totalList.size(); i++) {
            // j keeps a copy of the loop index, so each click listener refers to its own person.
            final int j = i;
            LinearLayout layout_single = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.item_service_dispatch_person, null);
            final CheckedTextView checkBox = (CheckedTextView) layout_single.findViewById(R.id.tvCheck);
            checkBox.setText(totalList.get(i).getUSER_NAME());
            checkBox.setChecked(totalList.get(i).getIsChose() == 1 ? true : false);
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!mode.equals("fix")) {
                        ((ServiceDispatchActivity) context).makeToast("该状态下无法更改服务人员");
                        return;
                    }
                    // CheckedTextView doesn't toggle itself on click, so the handler flips both
                    // the list membership and the check mark. The contains checks, which use
                    // equals, stop a person from being added twice or removed when absent.
                    if (checkBox.isChecked()) {
                        if (chosenList.contains(totalList.get(j))) {
                            chosenList.remove(totalList.get(j));
                            checkBox.setChecked(false);
                        }
                    } else {
                        if (!chosenList.contains(totalList.get(j))) {
                            chosenList.add(totalList.get(j));
                            checkBox.setChecked(true);
                        }
                    }
                }
            });
            layout_flow.addView(layout_single);
        }

        tv_btn1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        tv_btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds one quoted, comma-separated string per chosen person: ID, serviceCode,
                // phone, user name and remark. For ID 7, serviceCode S01, phone P, name N and
                // remark R, the entry is 7,S01,P,N,R wrapped in double quotes. An empty selection
                // passes an empty array to assignPersons.
                String[] strList = new String[chosenList.size()];
                for (int k = 0; k < chosenList.size(); k++) {
                    String part1 = "\"" + chosenList.get(k).getID() + ",";
                    String part2 = serviceCode + ",";
                    String part3 = chosenList.get(k).getUser_phone() + ",";
                    String part4 = chosenList.get(k).getUSER_NAME() + ",";
                    String part5 = remark + "\"";
                    String str = part1 + part2 + part3 + part4 + part5;
                    strList[k] = str;
                }
                ((ServiceDispatchActivity) context).assignPersons(strList, serviceCode, statusCode);
                dialog.cancel();
            }
        });
        //向Dialog中添加View
        dialog.addContentView(view, new ViewGroup.LayoutParams(getDialogWidth(context), ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Shows server images in three fixed slots, loading imgList entries 0 to 2 into img1 to img3.
     * Lists of size 0 or more than 3 load nothing. In mode 0 with one or two images, the slots
     * after them are hidden; other modes leave them visible. Each slot gets its own caller
     * listener, and none of them closes the dialog.
     */
    public void showUploadImgDialog(final Context context, final List<ServerImgModel> imgList, final int mode, final View.OnClickListener listener1, final View.OnClickListener listener2, final View.OnClickListener listener3) {
        final View view = ((Activity) context).getLayoutInflater().inflate(R.layout.dialog_server_upload_img, null);
        final Dialog dialog = new Dialog(context, R.style.dialog_style);
        ImageView img1 = (ImageView) view.findViewById(R.id.img_1);
        ImageView img2 = (ImageView) view.findViewById(R.id.img_2);
        ImageView img3 = (ImageView) view.findViewById(R.id.img_3);
        switch (imgList.size()) {
            case 0:
                break;
            case 1:
                ImageLoader.loadImage(context, imgList.get(0).getImg(), img1);
                if (mode == 0) {
                    img2.setVisibility(View.GONE);
                    img3.setVisibility(View.GONE);
                }
                break;
            case 2:

                ImageLoader.loadImage(context, imgList.get(0).getImg(), img1);
                ImageLoader.loadImage(context, imgList.get(1).getImg(), img2);
                if (mode == 0) {
                    img3.setVisibility(View.GONE);

                }
                break;
            case 3:
                ImageLoader.loadImage(context, imgList.get(0).getImg(), img1);
                ImageLoader.loadImage(context, imgList.get(1).getImg(), img2);
                ImageLoader.loadImage(context, imgList.get(2).getImg(), img3);
                break;
        }
        img1.setOnClickListener(listener1);
        img2.setOnClickListener(listener2);
        img3.setOnClickListener(listener3);
        dialog.addContentView(view, new ViewGroup.LayoutParams(getDialogWidth(context), ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    public void showStoneNameDialog(final Context context, final String oldName, final VerifyClickListener listener) {
        final Dialog dialog = new Dialog(context, R.style.dialog_style);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_add_product_stone_name, null);
        final EditText et_stone_name = (EditText) dialogView.findViewById(R.id.et_stone_name);
        final TextView tv_commit = (TextView) dialogView.findViewById(R.id.tv_commit);

        // Starts with oldName filled in. On commit, the callback gets the raw text before the
        // dialog is cancelled.
        et_stone_name.setText(oldName);
        tv_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty name only shows the toast; the commit button stays enabled.
                if (TextUtils.isEmpty(et_stone_name.getText().toString())) {
                    Toast.makeText(context, "请输入石种名称", Toast.LENGTH_LONG).show();
                } else {
                    listener.onVerified(view, et_stone_name.getText().toString());
                    dialog.cancel();
                }
            }
        });

        dialog.addContentView(dialogView, new ViewGroup.LayoutParams(getDialogWidth(context), ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Same flow as the stone-name dialog, but the field starts empty and the empty-input message
     * comes from the prompt_add_product_empty string resource.
     */
    public void showEgTitleNameDialog(final Context context, final VerifyClickListener listener) {
        final Dialog dialog = new Dialog(context, R.style.dialog_style);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_add_product_eg_title_name, null);
        final EditText et_stone_name = (EditText) dialogView.findViewById(R.id.et_stone_name);
        final TextView tv_commit = (TextView) dialogView.findViewById(R.id.tv_commit);

        tv_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String stoneNameStr = et_stone_name.getText().toString();
                if (TextUtils.isEmpty(stoneNameStr)) {
                    Toast.makeText(context, context.getResources().getString(R.string.prompt_add_product_empty), Toast.LENGTH_LONG).show();
                } else {
                    listener.onVerified(view, et_stone_name.getText().toString());
                    dialog.cancel();
                }
            }
        });

        dialog.addContentView(dialogView, new ViewGroup.LayoutParams(getDialogWidth(context), ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Variant of showDeleteHintDialogWithCancel with caller-chosen labels, the cached width and no
     * closing on an outside tap. showLeft false makes the left button INVISIBLE, so it keeps its
     * space and the right button stays put; the divider is left as inflated.
     */
    public void showDeleteHintDialog(final Context context, String title, String hint, String left, String right, boolean showLeft, final View.OnClickListener listenerLeft, final View.OnClickListener listenerRight) {
        final View view = ((Activity) context).getLayoutInflater().inflate(R.layout.dialog_delete_hint, null);
        final Dialog dialog = new Dialog(context, R.style.dialog_style);
        TextView tv_dialog_title = (TextView) view.findViewById(R.id.tv_dialog_title);
        tv_dialog_title.setText(title);
        TextView txt_hint = (TextView) view.findViewById(R.id.tv_hint);
        txt_hint.setText(hint);
        TextView btnRight = (TextView) view.findViewById(R.id.tv_commit);
        TextView btnLeft = (TextView) view.findViewById(R.id.tv_cancel);
        btnLeft.setText(left);
        btnRight.setText(right);
        btnLeft.setVisibility(showLeft ? View.VISIBLE : View.INVISIBLE);
        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listenerLeft != null) {
                    listenerLeft.onClick(v);
                }
                dialog.cancel();
            }
        });
        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listenerRight != null) {
                    listenerRight.onClick(v);
                }
                dialog.cancel();
            }
        });
        dialog.addContentView(view, new ViewGroup.LayoutParams(getDialogWidth(context), ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public interface StringCallback {
        void onSelected(String result);
    }

    public interface IntIntIntStringCallback {
        void onThreeIntsSelected(int p1, int p2, int p3, String text);
    }

    /**
     * context must be a HaiXiPersonalActivity, whose fields and load methods the agree button uses
     * in the same steps as the evaluate dialog's accept button. name fills tv_yi_name. tv_btn1
     * gets cancelListener directly and does not close the dialog by itself.
     */
    public void showAgreementDialog(final Context context, String name, final View.OnClickListener cancelListener) {
        final View view = ((Activity) context).getLayoutInflater().inflate(R.layout.dialog_haixi_agreement, null);
        final Dialog dialog = new Dialog(context, R.style.dialog_style);
        BottomScrollView scrollView = (BottomScrollView) view.findViewById(R.id.scroll_view);
        TextView tv_btn1 = (TextView) view.findViewById(R.id.tv_btn1);
        final TextView tv_btn2 = (TextView) view.findViewById(R.id.tv_btn2);
        TextView tv_yi_name = (TextView) view.findViewById(R.id.tv_yi_name);
        tv_yi_name.setText(name);
        tv_btn1.setOnClickListener(cancelListener);
        tv_btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((HaiXiPersonalActivity) context).agreed = true;
                ((HaiXiPersonalActivity) context).adapter.setOwnerEdition(true);
                StoneDBApi.getInstance().setSecondaryLogonStatus(context, true);
                String secondaryLogonTime = DateUtils.getNowDateTimeString();
                StoneDBApi.getInstance().setSecondaryLogonTime(context, secondaryLogonTime);
                ((HaiXiPersonalActivity) context).loadInformations();
                ((HaiXiPersonalActivity) context).loadHeader();
                dialog.cancel();
            }
        });

        tv_btn1.setEnabled(true);
        tv_btn2.setEnabled(false);
        // the agree button only becomes usable once the text has been scrolled to the end
        scrollView.setOnScrollToBottomLintener(new BottomScrollView.OnScrollToBottomListener() {
            @Override
            public void onBottomChanged(boolean isBottom) {
                // Only a true value touches the button, and nothing disables it again, so
                // scrolling back up keeps it enabled.
                if (isBottom) {
                    tv_btn2.setEnabled(true);
                }
            }
        });
        dialog.addContentView(view, new ViewGroup.LayoutParams(getDialogWidth(context), ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Lists items in single-choice mode with checkedItem already checked. A tap dismisses the
     * dialog first, then forwards the adapter view, row view, index and id to listener. context
     * must be an Activity.
     */
    public void showSingleChoiceDialog(Context context, String title, String[] items, int checkedItem, final AdapterView.OnItemClickListener listener) {
        final View dialogView = ((Activity) context).getLayoutInflater().inflate(R.layout.dialog_single_choice, null);
        TextView tv_dialog_btn = (TextView) dialogView.findViewById(R.id.tv_dialog_title);
        tv_dialog_btn.setText(title);
        final ListView mListView = (ListView) dialogView.findViewById(R.id.list_dialog);
        final Dialog dialog = new Dialog(context, R.style.dialog_style);
        dialog.addContentView(dialogView, new ViewGroup.LayoutParams(getDialogWidth(context), ViewGroup.LayoutParams.MATCH_PARENT));

        ArrayAdapter adapter = new ArrayAdapter(context, R.layout.item_material_search, items);
        mListView.setAdapter(adapter);
        mListView.setItemsCanFocus(false);
        mListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        mListView.setItemChecked(checkedItem, true);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
                dialog.dismiss();
                listener.onItemClick(adapterView, view, index, id);
            }
        });

        ActivityDialogManager.getInstance().setListViewHeight(mListView);
        dialog.show();
    }

    public void showLogoffWarningDialog(final BaseActivity activity) {
        // A null or already destroyed activity returns before anything is posted or shown.
        // Otherwise FlagHolder(true) is posted on the default EventBus before the dialog is built.
        if (activity == null)
            return;
        if (activity.isDestory())
            return;
        EventBus.getDefault().post(new FlagHolder(true));
        final View dialogView = activity.getLayoutInflater().inflate(R.layout.dialog_logoff_warming, null);
        final Dialog dialog = new Dialog(activity, R.style.dialog_style);
        TextView tv_hint = (TextView) dialogView.findViewById(R.id.tv_hint);
        tv_hint.setText("登录已失效,请重新登录。");
        TextView tv_commit = (TextView) dialogView.findViewById(R.id.tv_commit);
        TextView tv_cancel = (TextView) dialogView.findViewById(R.id.tv_cancel);
        tv_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // tv_commit only closes the warning.
                dialog.cancel();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // tv_cancel logs in again. With an empty saved password it opens LoginActivity;
                // otherwise it calls activity.login with the saved account and password. The
                // dialog closes in both cases.
                String userName = StoneDBApi.getInstance().readLoginAccount(activity);
                String password = StoneDBApi.getInstance().readLoginPassword(activity);
                if (password.equals("")) {
                    activity.startActivity(new Intent(activity, LoginActivity.class));
                } else {
                    activity.login(userName, password);
                }
                dialog.cancel();
            }
        });
        // Uses setContentView, which replaces the dialog's content; the other methods use
        // addContentView.
        dialog.setContentView(dialogView, new ViewGroup.LayoutParams(getDialogWidth(activity), ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public interface TwoStringCallback {
        void onTwoStrings(String p1, String p2);
    }

    public interface TwoStringResultCallback {
        void onTwoStringResult(String p1, String p2);
    }

    /**
     * Shows an outbound summary: every text field is set as given, and outType only decides the
     * two amount labels. The button just dismisses, and tapping outside does nothing.
     */
    public void showOutstoreSuccessfulDialog(final Context context, String outType, String blockID, String stoneName, String stoneType, String stoneAmountMsg1, String stoneAmountMsg2, String driverName, String driverPhoneNum, String driverIDcard, String driverLicensePlate) {
        final Dialog dialog = new Dialog(context, R.style.dialog_style);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_outstore_successful, null);

        TextView tvBlockID = (TextView) dialogView.findViewById(R.id.blockID);
        tvBlockID.setText(blockID);
        TextView tvStoneName = (TextView) dialogView.findViewById(R.id.stoneName);
        tvStoneName.setText(stoneName);
        TextView tvStoneType = (TextView) dialogView.findViewById(R.id.stoneType);
        tvStoneType.setText(stoneType);
        TextView tvStoneAmountMsg1 = (TextView) dialogView.findViewById(R.id.stoneAmountMessage1);
        tvStoneAmountMsg1.setText(stoneAmountMsg1);
        TextView tvStoneAmountMsg2 = (TextView) dialogView.findViewById(R.id.stoneAmountMessage2);
        tvStoneAmountMsg2.setText(stoneAmountMsg2);
        TextView tvDriverName = (TextView) dialogView.findViewById(R.id.driverName);
        tvDriverName.setText(driverName);
        TextView tvDriverPhoneNum = (TextView) dialogView.findViewById(R.id.driverPhoneNum);
        tvDriverPhoneNum.setText(driverPhoneNum);
        TextView tvDriverIDcard = (TextView) dialogView.findViewById(R.id.driverIDcard);
        tvDriverIDcard.setText(driverIDcard);
        TextView tvDriverLicensePlate = (TextView) dialogView.findViewById(R.id.driverLicensePlate);
        tvDriverLicensePlate.setText(driverLicensePlate);

        TextView stoneAmountTitle1 = (TextView) dialogView.findViewById(R.id.stoneAmountTitle1);
        TextView stoneAmountTitle2 = (TextView) dialogView.findViewById(R.id.stoneAmountTitle2);
        // Calling equals on blockType means a null outType falls through to the slab labels (piece
        // count and area) instead of throwing. A match gives the block labels (count and volume).
        if (PersonalMenuAdapter.blockType.equals(outType)) {
            stoneAmountTitle1.setText("颗  数 : ");
            stoneAmountTitle2.setText("体  积 : ");
        } else {
            stoneAmountTitle1.setText("片  数 : ");
            stoneAmountTitle2.setText("面  积 : ");
        }

        TextView commitBtn = (TextView) dialogView.findViewById(R.id.commitBtn);
        commitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityDialogManager.getInstance().dismissDialog(dialog);
            }
        });
        dialog.addContentView(dialogView, new ViewGroup.LayoutParams(getDialogWidth(context), ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Same layout as showOutstoreSuccessDialog, but the button only dismisses: the activity stays
     * open and no OutstoreRefreshEvent is posted. Tapping outside does not close it.
     */
    public void showOutstoreDoneDialog(final Context context, final String message) {
        final Dialog dialog = new Dialog(context, R.style.dialog_style);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_outstore_success, null);
        TextView tvMessage = (TextView) dialogView.findViewById(R.id.tv_message);
        tvMessage.setText(message);
        TextView commitBtn = (TextView) dialogView.findViewById(R.id.commitBtn);
        commitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityDialogManager.getInstance().dismissDialog(dialog);
            }
        });
        dialog.addContentView(dialogView, new ViewGroup.LayoutParams(getDialogWidth(context), ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * 申请提交完成的对话框
     */
    public void showApplyFinishDialog(final Context context, final View.OnClickListener listener) {
        // 4/5 of the screen width, like the hint dialog. listener may be null, and the dialog
        // closes after it runs.
        final View view = ((Activity) context).getLayoutInflater().inflate(R.layout.dialog_apply_finish, null);
        final Dialog dialog = new Dialog(context, R.style.dialog_style);
        //向Dialog中添加View
        dialog.addContentView(view, new ViewGroup.LayoutParams(ScreenUtils.getScreenWidth(context) * 4 / 5, ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.setCanceledOnTouchOutside(true);
        TextView tv_commit = (TextView) view.findViewById(R.id.tv_commit);
        tv_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                dialog.cancel();
            }
        });
        dialog.show();
    }

    /**
     * listener handles the disagree button and listener2 the agree button; each runs if non-null,
     * then the dialog closes. Tapping outside does nothing, so the user has to pick a button.
     * Leaving the app on disagreement is left to listener.
     */
    public void showPrivacyPolicyDialog(final Context context, final View.OnClickListener listener, final View.OnClickListener listener2) {
        final View view = ((Activity) context).getLayoutInflater().inflate(R.layout.dialog_privacy_policy, null);
        final Dialog dialog = new Dialog(context, R.style.dialog_style);
        //向Dialog中添加View
        dialog.addContentView(view, new ViewGroup.LayoutParams(ScreenUtils.getScreenWidth(context) * 4 / 5, ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.setCanceledOnTouchOutside(false);
        TextView tv_commit = (TextView) view.findViewById(R.id.tv_commit);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        tv_cancel.setText("不同意并退出APP");
        TextView tv_hint = (TextView) view.findViewById(R.id.tv_hint);
        // LinkMovementMethod is what lets taps on the ClickableSpans reach their onClick.
        tv_hint.setMovementMethod(LinkMovementMethod.getInstance());
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        // The span offsets below are character indices into this sentence, with exclusive ends, so
        // editing the sentence means recomputing them.
        spannableStringBuilder.append("欢迎使用示例应用APP。为了更好的使用服务，请务必认真阅读用户协议和隐私政策，我们将严格按照各项协议使用您的个人信息，给与您更好的服务。");
        // 29-33 covers "用户协议", 34-38 covers "隐私政策"
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                // Each link opens HtmlBasicActivity with a content URL and a TitleBarStyleCompat
                // that carries the page title.
                context.startActivity(new Intent(context, HtmlBasicActivity.class)
                        .putExtra("content_url", "https://www.app-host.example/app/UserAgreement.jsp")
                        .putExtra("title_style_compat", new TitleBarStyleCompat("用户协议", null, null, null, null, null)));
            }
        }, 29, 33, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#0000FF"));
        spannableStringBuilder.setSpan(foregroundColorSpan, 29, 33, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                context.startActivity(new Intent(context, HtmlBasicActivity.class)
                        .putExtra("content_url", "https://www.app-host.example/app/agreement.jsp")
                        .putExtra("title_style_compat", new TitleBarStyleCompat("隐私政策", null, null, null, null, null)));
            }
        }, 34, 38, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(foregroundColorSpan, 34, 38, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_hint.setText(spannableStringBuilder);

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                dialog.cancel();
            }
        });
        tv_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener2 != null) {
                    listener2.onClick(v);
                }
                dialog.cancel();
            }
        });
        dialog.show();
    }

    /**
     * Callback for the text dialogs; subclasses must implement both onVerified and
     * onVerifiedWithKey, even where a dialog only calls one of them. The dialogs in DialogManager
     * call these methods directly with untrimmed text. Used as a plain click listener, onClick
     * instead reads mEditText, trims it and calls onVerified, so setEditText must be called first.
     */
    public abstract static class VerifyClickListener implements View.OnClickListener {
        private Dialog dialog;
        private EditText mEditText;

        public void setEditText(EditText etext) {
            mEditText = etext;
        }

        @Override
        public void onClick(View v) {
            String input = mEditText.getText().toString().trim();
            onVerified(v, input);
        }

        /**
         * setDialog and getDialog only store and return a reference; none of the dialogs in
         * DialogManager call setDialog.
         */
        public void setDialog(Dialog dialog) {
            this.dialog = dialog;
        }

        public Dialog getDialog() {
            return this.dialog;
        }

        public abstract void onVerified(View v, String text);

        public abstract void onVerifiedWithKey(View v, String text, String keyText);

        /**
         * No-op by default, so subclasses override it only when they use it.
         */
        public void onVerifiedWithFlag(View v, String intent, boolean isFocus) {
        }
    }
}
