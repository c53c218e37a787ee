/*
 * Runs the login screen, which is started for a result and sends the user's credentials to the
 * login URL. The static launchers add extras that steer later steps: "Back" makes back navigation
 * open the main screen, "isToMain" does the same after a successful login, and "url" is passed
 * back in the result. The login button is enabled only while both fields have text; login checks
 * the phone number format, waits for a token refresh when one is flagged, then posts the request.
 * On a success status it stores session and user data, and doLoginSuc sets RESULT_OK, sends the
 * "MainRecevier" broadcast and finishes, as it also does when registration returns with request
 * code 11.
 */
package com.privetec.carinsurance.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.core.framework.net.NetworkWorker;
import com.core.framework.store.sharePer.PreferencesUtils;
import com.core.framework.util.DialogUtil;
import com.core.framework.util.JsonUtils;
import com.privetec.carinsurance.HApplication;
import com.privetec.carinsurance.R;
import com.privetec.carinsurance.base.BaseActivity;
import com.privetec.carinsurance.common.APIUtil;
import com.privetec.carinsurance.common.AppStatic;
import com.privetec.carinsurance.common.AppUrls;
import com.privetec.carinsurance.httputil.HttpRequester;
import com.privetec.carinsurance.httputil.ParamBuilder;
import com.privetec.carinsurance.model.LoginInfo;
import com.privetec.carinsurance.model.ThirdUser;
import com.privetec.carinsurance.ui.MainActivity;
import com.privetec.carinsurance.ui.TokenSessionHelper;
import com.privetec.carinsurance.ui.TokenSessionListener;
import com.privetec.carinsurance.ui.fragment.UserCenterFragment;
import com.privetec.carinsurance.utils.AppUtil;

public class UserLoginActivity extends BaseActivity implements View.OnClickListener {
    private TextView register;
    private EditText mEditUsername;
    private EditText mEditPassword;
    private Button mBtnLogin;
    private TextView mTvRePwd;
    /**
     * Starts the screen with no extras, so back only finishes it and a successful login returns an
     * empty result.
     */
    public static void invokeForResult(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, UserLoginActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }
    /**
     * The "Back" extra makes setBackClick open MainActivity on TAB1 before finishing.
     */
    public static void invokeForResultWithBack(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, UserLoginActivity.class);
        intent.putExtra("Back", "Back");
        activity.startActivityForResult(intent, requestCode);
    }

    public static void invokeForResultWithBack2(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, UserLoginActivity.class);
        intent.putExtra("Back", "Back");
        // isToMain also makes doLoginSuc open MainActivity on TAB1 after a successful login.
        intent.putExtra("isToMain", true);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void invokeForResultForWeb(Activity activity, String url, int requestCode) {
        Intent intent = new Intent(activity, UserLoginActivity.class);
        // The url is copied into the result intent by doLoginSuc when it is not empty.
        intent.putExtra("url", url);
        intent.putExtra("Back", "Back");
        activity.startActivityForResult(intent, requestCode);
    }

    public static void invokeForResult(Activity activity, int requestCode, ThirdUser user) {
        Intent intent = new Intent(activity, UserLoginActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("third_user", user);
        // The ThirdUser is wrapped in a Bundle stored under the "data" extra.
        intent.putExtra("data", bundle);
        activity.startActivityForResult(intent, requestCode);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UserCenterFragment.cancelRequestIndex();
        initView();
        registListener();
    }

    /**
     * 登录界面UI初始化
     */
    private void initView() {
        // The layout must be set before the findViewById calls below, or they would return null.
        setActiviyContextView(R.layout.activity_login);
        onSetWhiteTitle();
        register =  findViewById(R.id.regist);
        mEditUsername = (EditText) findViewById(R.id.edit_usename);
        mEditPassword = (EditText) findViewById(R.id.edit_passwrod);
        mBtnLogin =  findViewById(R.id.btn_login);
        mTvRePwd = (TextView) findViewById(R.id.tv_re_pwd);

        // mSeePasswordIv is looked up here so that registListener, which runs after initView, can
        // attach the click listener to it.
        mSeePasswordIv = (ImageView)findViewById(R.id.login_passwordIv);
    }

    private void registListener() {
        mBtnLogin.setOnClickListener(this);
        mEditUsername.setOnClickListener(this);
        mSeePasswordIv.setOnClickListener(this);
        mTvRePwd.setOnClickListener(this);
        register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 11 is handled in onActivityResult, where a RESULT_OK from
                // registration counts as a successful login.
                RegistActivity.Companion.inVoke(UserLoginActivity.this, 11);
            }
        });
        // Both fields use the same watcher, so editing either one re-checks whether the login
        // button may be enabled.
        mEditUsername.addTextChangedListener(new LoginTextWatcher());
        mEditPassword.addTextChangedListener(new LoginTextWatcher());
    }

    class LoginTextWatcher implements TextWatcher{
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            onSetLoginBtn();
        }
    }
    /**
     * 设置登录按钮是否可点击
     */
    private void onSetLoginBtn(){
        // Only emptiness is checked, so a field holding just spaces still enables the button.
        if (!TextUtils.isEmpty(mEditUsername.getText().toString()) &&
                !TextUtils.isEmpty(mEditPassword.getText().toString())){
            mBtnLogin.setEnabled(true);
        }else{
            mBtnLogin.setEnabled(false);
        }
    }
    /**
     * An even count means the password is hidden: the first tap (count 0) shows it, the second
     * (count 1) hides it again.
     */
    int mPasswordToggleCount =0;
    ImageView mSeePasswordIv;
    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view == mBtnLogin) {
            login();
        }else if (view == mTvRePwd) {
            FindPasswordActivity.Companion.inVoke(this, "", false);
        }else if (view == mSeePasswordIv) {
            if (mPasswordToggleCount % 2 == 0) {//切换为密码可见
                // The input type is replaced whole, so the text class has to be combined with the
                // visible or hidden password variation each time.
                mEditPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
                mSeePasswordIv.setImageResource(R.drawable.ic_eye_vi);
            } else {
                mSeePasswordIv.setImageResource(R.drawable.ic_eye_invi);
                mEditPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
            }
            mPasswordToggleCount++;
        }
    }

    @Override
    public void onLeftClick() {
        setBackClick();
    }

    private void login() {
        String userName = mEditUsername.getText().toString();
        // The phone format check comes first, so an invalid number shows a toast and sends no
        // request.
        if (!AppUtil.checkPhoneNum(userName)) {
            AppUtil.showToast(UserLoginActivity.this, "您输入的手机号有误，请重新输入");
            return;
        }
        if (TokenSessionHelper.IS_REFRESH_TOKEN) {
            // While a token refresh is flagged, login waits for loadToken and on success calls
            // itself again, which repeats the phone check before sending.
            TokenSessionHelper.loadToken(lodDialog, false, new TokenSessionListener() {
                @Override
                public void onSuccess() {
                    login();
                }

                @Override
                public void onFail() {
                    if (!isFinishing()) {
                        AppUtil.showToast(UserLoginActivity.this, "登录失败");
                    }
                }

                @Override
                public void onLoadComplete() {

                }
            });
            return;
        }
        DialogUtil.showDialog(lodDialog);
        ParamBuilder paramBuilder = new ParamBuilder();
        HttpRequester request = new HttpRequester();
        // The request parameters carry the password, the username and rid, which is read from
        // preferences under "registerId"; the URL itself is built from paramBuilder's list and
        // URL_LOGIN.
        request.getParams().put("password", mEditPassword.getText().toString());
        request.getParams().put("username", mEditUsername.getText().toString());
        request.getParams().put("rid", PreferencesUtils.getString("registerId"));
        String url = APIUtil.parseGetUrlHasMethod(paramBuilder.getParamList(), AppUrls.getInstance().URL_LOGIN);
        NetworkWorker.getInstance().post(url, new NetworkWorker.ICallback() {
            @Override
            public void onResponse(int state, String s) {
                // The response can arrive after the activity starts finishing, so the dialog is
                // dismissed only while it is still active.
                if (!isFinishing()) {
                    DialogUtil.dismissDialog(lodDialog);
                }
                if (state == 200) {
                    LoginInfo loginInfo = JsonUtils.parseObject(s, LoginInfo.class);
                    if (loginInfo != null) {
                        // Status 1 marks success; any other status shows the server's msg and may
                        // clear fields according to errorcode.
                        if (loginInfo.status == 1) {
                            AppUtil.showToast(getApplicationContext(), "登录成功");
                            HApplication.getInstance().setLoginStatus(true);
                            // The session id held by the application, the username and the
                            // password text are written to preferences under session_id,
                            // app_usename and app_pwd.
                            PreferencesUtils.putString("session_id", HApplication.getInstance().getSession_id());
                            PreferencesUtils.putString("app_usename", mEditUsername.getText().toString());
                            PreferencesUtils.putString("app_pwd", mEditPassword.getText().toString());
                            // The user object is set and saved only when the response includes
                            // member; a success without it still finishes through doLoginSuc.
                            if (loginInfo.member != null) {
                                AppStatic.getInstance().setmUserInfo(loginInfo.member);
                                AppStatic.getInstance().saveUser(loginInfo.member);
                            }
                            doLoginSuc();
                        } else {
                            AppUtil.showToast(getApplicationContext(), loginInfo.msg);
                            final int errorCode = loginInfo.errorcode;
                           // Error 10002 clears both fields and 10003 only the password; through
                           // LoginTextWatcher either change disables the login button, and other
                           // codes leave both fields as they are.
                           if (errorCode == 10002) {
                                mEditUsername.setText("");
                                mEditPassword.setText("");
                            }else if(errorCode == 10003){
                               mEditPassword.setText("");
                           }
                        }
                    } else {
                        // A body that cannot be parsed into LoginInfo gives the generic login
                        // failure toast.
                        AppUtil.showToast(getApplicationContext(), loginInfo == null ? "登录失败" : loginInfo.msg);
                    }
                } else {
                    // Any HTTP state other than 200 also gives the generic failure toast.
                    AppUtil.showToast(getApplicationContext(), "登录失败");
                }
            }
        }, request);
    }


    private void doLoginSuc() {
        Intent intent = new Intent();
        // The url is forwarded only when the extra exists and is non-empty, so the caller can tell
        // whether to open a page after login.
        if (getIntent().hasExtra("url") && !TextUtils.isEmpty(getIntent().getStringExtra("url"))) {
            intent.putExtra("url", getIntent().getStringExtra("url"));
        }
        setResult(RESULT_OK, intent);
        // MainActivity is opened before the broadcast and finish only when the launcher set
        // isToMain.
        if (getIntent().getBooleanExtra("isToMain", false)) {
            MainActivity.invoke(this, "TAB1");
        }
        sendBroadcast(new Intent("MainRecevier"));
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With RESULT_OK, request 2 finishes without setting a result, request 22 finishes with
        // RESULT_OK, and request 11 (registration) completes the login through doLoginSuc; any
        // other result leaves the screen open.
        if (resultCode == RESULT_OK && requestCode == 2) {
            finish();
        } else if (resultCode == RESULT_OK && requestCode == 22) {
            setResult(RESULT_OK);
            finish();
        } else if (resultCode == RESULT_OK && requestCode == 11) {
            doLoginSuc();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Every exit goes through finish, so the zoom-out and bottom-out animations play after a
        // successful login, on back, and after returned results.
        overridePendingTransition(R.anim.anim_zoom_out, R.anim.anim_bottom_out);
    }

    /**
     * 登录验证
     */
    private boolean invalidate(String username, String password) {
        String msg = "";
        boolean valid = true;
        if (username.length() == 0) {
            msg = "请输入手机号或用户名";
            valid = false;
        } else if (username.length() < 3) {
            msg = "用户名至少为3个字!";
            valid = false;
        } else if (password.length() == 0) {
            msg = "请填写密码";
            valid = false;
        } else if (password.length() < 6) {
            valid = false;
            msg = "密码过短，最短支持6个字符!";
        } else if (password.length() > 24) {
            msg = "密码过长，最长支持24个字符!";
            valid = false;
        }
        if (!valid) {
            AppUtil.showToast(UserLoginActivity.this, msg);
        }
        return valid;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and sent to setBackClick, so it acts like the title bar's left
        // button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setBackClick();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    void setBackClick() {
        // Only the presence of the "Back" extra matters; its value is not checked.
        if (getIntent() != null && getIntent().hasExtra("Back")) {
            MainActivity.invoke(UserLoginActivity.this, "TAB1");
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        // The memory cache is cleared on the main thread, while Glide's disk cache clear has to
        // run off the main thread, so it runs on a new thread.
        Glide.get(getApplicationContext()).clearMemory();
        new Thread() {
            @Override
            public void run() {
                super.run();
                Glide.get(getApplicationContext()).clearDiskCache();
            }
        }.start();
        super.onDestroy();
    }

    @Override
    protected int getStatusBarColorResId() {
        // Gives the base activity the white status bar color resource for this screen.
        return R.color.status_bar_white;
    }
}
