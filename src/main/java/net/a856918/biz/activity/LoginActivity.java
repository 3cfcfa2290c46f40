/*
 * Signs a merchant in and decides whether to open the main screen. A login tap checks the trimmed
 * account and password, then onLogin posts them with the push registration ID. On success it
 * stores the user and token in Hawk and BaseConfig.TOKEN and chains onRequestStatus, which stores
 * is_verify and opens MainActivity only when it is "1". One progress dialog spans both requests:
 * onLogin opens it, and the status callback or a request failure closes it.
 */
package net.a856918.biz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.orhanobut.hawk.Hawk;

import net.a856918.biz.BaseApplication;
import net.a856918.biz.BaseConfig;
import net.a856918.biz.R;
import net.a856918.biz.bean.HttpResponse;
import net.a856918.biz.http.HttpHandler;
import net.a856918.biz.http.HttpHandlerCallback;
import net.a856918.biz.play.SoundPlay;
import net.a856918.biz.utils.ProgressDialogUtil;
import net.a856918.biz.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登陆页面
 */
public class LoginActivity extends AppCompatActivity {

    @BindView(R.id.et_account)
    EditText etAccount;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.tv_forget_password)
    TextView tvForgetPassword;
    @BindView(R.id.bt_login)
    Button btLogin;
    @BindView(R.id.tv_apply_shop)
    TextView tvApplyShop;
    /**
     * Read once in onCreate from JPush and sent with each login as register_id.
     */
    String registrationID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        initData();
    }

    /**
     * 数据初始化
     */
    private void initData() {
        registrationID = JPushInterface.getRegistrationID(this);
    }

    @OnClick({R.id.bt_login, R.id.tv_forget_password, R.id.tv_apply_shop})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_login:
                // 获取账号密码
                String account = etAccount.getText().toString().trim();
                String password = etPassword.getText().toString().trim();

                // 判断账号密码是否为空
                if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
                    // Trimming runs first, so input made only of spaces also counts as empty and
                    // stops here before any request is sent.
                    Toast.makeText(this, "账号和密码不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }

                // 请求登陆接口
                onLogin("biz/account/login", account, password);

                break;
            case R.id.tv_forget_password:
                // Uses the application context, while the tv_apply_shop branch passes the
                // activity; the argument string goes to SoundPlay as is.
                SoundPlay.with(BaseApplication.getContext()).play("100.2");
                break;
            case R.id.tv_apply_shop:
                SoundPlay.with(this).play("100");
                break;
        }
    }

    /**
     * 登陆方法
     *
     * @param account
     * @param password
     */
    public void onLogin(String api, String account, String password) {
        // The keys mobile, passwd, from and register_id make up the body; the caller supplies the
        // api path, here biz/account/login.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mobile", account);
            jsonObject.put("passwd", password);
            jsonObject.put("from", "biz");
            jsonObject.put("register_id", registrationID);

            String param = jsonObject.toString();

            // 显示对话框
            ProgressDialogUtil.showProgressDialog(this);

            // 请求数据
            HttpHandler.request(api, param, new HttpHandlerCallback() {
                @Override
                public void onSuccess(HttpResponse httpResponse) {
                    // Only error "0" counts as success; the dialog stays open here because
                    // onRequestStatus, called next, closes it.
                    if (httpResponse.error.equals("0")) {
                        // 登陆成功后，保存用户信息
                        Hawk.put("user", httpResponse.data);
                        Hawk.put("token", httpResponse.data.token);
                        // Setting the static field as well as Hawk gives code that reads
                        // BaseConfig.TOKEN the new value at once in this process, while the Hawk
                        // copy persists across restarts.
                        BaseConfig.TOKEN = httpResponse.data.token;

                        onRequestStatus("biz/waimai/info/index");
                    }
                }

                @Override
                public void onFailure(int errorCode, String errorMsg) {
                    // Closes the dialog opened in onLogin when the login request itself fails.
                    ProgressDialogUtil.dismiss();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 查询实名认证状态
     */
    public void onRequestStatus(String api) {
        JSONObject jsonObject = new JSONObject();
        // An empty JSONObject serialises to "{}", so this request body carries no fields.
        String param = jsonObject.toString();

        // 请求数据
        HttpHandler.request(api, param, new HttpHandlerCallback() {
            @Override
            public void onSuccess(HttpResponse httpResponse) {
                // Dismissed before the error check, so both the verified and the unverified branch
                // leave no dialog showing.
                ProgressDialogUtil.dismiss();
                if (httpResponse.error.equals("0")) {
                    // 保存实名认证状态
                    Hawk.put("is_verify", httpResponse.data.is_verify);

                    // Only the exact string "1" opens MainActivity; any other value, such as "0",
                    // keeps the user here with a notice, although token and flag are already
                    // saved.
                    if (httpResponse.data.is_verify.equals("1")) {
                        Intent intent = new Intent();
                        intent.setClass(LoginActivity.this, MainActivity.class);
                        startActivity(intent);
                        ToastUtil.show(LoginActivity.this, getString(R.string.login_success));
                        // 在Activity最后添加finish，让其关闭自己
                        finish();
                    } else {
                        Toast.makeText(LoginActivity.this, "您还没有进行实名认证", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // 请求失败，关闭对话框
                    ProgressDialogUtil.dismiss();
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                ProgressDialogUtil.dismiss();
            }
        });
    }
}
