/*
 * Adapts a third-party login, payment and data-upload API to the bridge's SdkInterface, passing
 * SdkManager.m_mainActivity as the context for every call. onCreate starts SDK init. A Login that
 * arrives before init finishes is still sent, and is sent again once init succeeds, through the
 * static instance and flags. Login, registration, logout and payment outcomes go back to the game
 * through SdkCallBack.onResultCallback under event names such as OnLoginSuc and OnPaySuc. Pay and
 * SubmitGameData take JSON strings, parse them into value objects, and copy their fields onto the
 * SDK's beans.
 */
package jalvalix.Sdk;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.evretro.official.common.Constant;
import com.evretro.official.open.Api;
import com.evretro.official.open.CallbackHandler;
import com.evretro.official.util.LogUtil;
import com.evretro.official.vo.AppInfo;
import com.evretro.official.vo.PayBean;
import com.evretro.official.vo.UploadDataBean;
import com.xw.h2bridge.Common.SdkCallBack;
import com.xw.h2bridge.Common.SdkInterface;
import com.xw.h2bridge.Common.SdkManager;
import com.xw.h2bridge.Vo.XExtParmsVo;
import com.xw.h2bridge.Vo.XLoginResultVo;
import com.xw.h2bridge.Vo.XPayInfoVo;

public class SDKImplementUser implements SdkInterface {

    /**
     * Set by the constructor so the init callback can call Login; the most recently constructed
     * object wins.
     */
    public static SDKImplementUser instance;
    /**
     * Set only by the init success callback and never reset.
     */
    public static boolean initSucc=false;
    /**
     * Marks that Login was called before init succeeded; the init success callback clears it and
     * calls Login once more.
     */
    public static boolean isReinit=false;
    public SDKImplementUser() {
        instance=this;
    }
    @Override
    public void Init() {

    }

    @Override
    public void onCreate() {
        // SdkManager.m_mainActivity must be set before this runs, because initSdk passes it to the
        // SDK.
        initSdk();
    }

    public void initSdk(){
        AppInfo appInfo = new AppInfo();
        appInfo.setAppId("YOUR_APP_ID");// 开发者的appid
        appInfo.setAppKey("YOUR_APP_KEY_HERE");// 开发者的AppKey
        appInfo.setGameId("YOUR_GAME_ID");// 游戏id

        // The init result arrives in this listener, and onSuccess replays any pending Login.
        Api.getInstance(SdkManager.m_mainActivity).xwInit(SdkManager.m_mainActivity, appInfo, new CallbackHandler.OnInitListener() {
            @Override
            public void onSuccess() {
                initSucc=true;
                if(isReinit) {
                    isReinit=false;
                    SDKImplementUser.instance.Login();
                }
                Log.d("xw sdk demo ", "OnInitSuccess");
            }

            @Override
            public void onFailure(int errorCode, String message) {
                // On failure initSucc stays false and a pending isReinit stays set, so nothing
                // here retries init or login.
                Log.d("xw sdk demo ", "OnInitFail");

            }
        });
    }

    @Override
    public void onStart() {

    }

    /**
     * Only resume, pause, destroy and permission results are forwarded to the SDK; onStart, onStop
     * and onRestart do nothing.
     */
    @Override
    public void onResume() {
        Api.getInstance(SdkManager.m_mainActivity).onResume(SdkManager.m_mainActivity);
    }

    @Override
    public void onPause() {
        Api.getInstance(SdkManager.m_mainActivity).onPause(SdkManager.m_mainActivity);
    }

    @Override
    public void onStop() {

    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onDestroy() {
        Api.getInstance(SdkManager.m_mainActivity).onDestroy(SdkManager.m_mainActivity);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {

    }


    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState)
    {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Permission results are passed on unchanged so the SDK can handle its own requests.
        Api.getInstance(SdkManager.m_mainActivity).onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onNewIntent(Intent intent) {

    }
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {

        // Returning false leaves every key event unconsumed.
        return false;
    }


    public void onWindowFocusChanged(boolean hasFocus)
    {

    }


    public void onWindowAttributesChanged(WindowManager.LayoutParams params) {

    }

    public void onConfigurationChanged(Configuration config) {

    }

    @Override
    public void Login() {
        // Login still goes ahead below even before init succeeds; the flag only queues a second
        // call from the init callback.
        if(!initSucc){
            isReinit=true;
        }
        Api.getInstance(SdkManager.m_mainActivity).xwLogin(SdkManager.m_mainActivity, new CallbackHandler.OnUserListener() {
            @Override
            public void onLoginSuccess(String userName, String userId, String loginToken) {
                // userName is logged but not passed on; userId and loginToken become the result's
                // user id and session id.
                Log.d("xw sdk demo ", "OnLoginSuccess 角色信息：账号-" + userName + "，uid-" + userId + "，loginToken-***");
                XLoginResultVo resultVo=new XLoginResultVo();
                resultVo.setUserId(userId);
                resultVo.setSessionId(loginToken);
                Log.i("xxxxxxxxxxxxxxxxx",resultVo.parseJsonStr());
                SdkCallBack.onResultCallback("OnLoginSuc",resultVo);
            }

            @Override
            public void onLoginFailure(int errorCode, String message) {
                // Login failures are logged and not reported to the game.
                Log.d("xw sdk demo ", "OnLoginFail " + message);
            }

            @Override
            public void onLogout(String logoutType) {
                // Logout types other than LOGOUT and EXIT are ignored.
                switch (logoutType) {
                    // A LOGOUT is reported to the game as OnLogoutSuc with a null payload.
                    case Constant.LogoutType.LOGOUT:
                        // 注销账号
                        SdkCallBack.onResultCallback("OnLogoutSuc",null);


                        Log.d("xw sdk demo ", "onLogout: logout -------");
                        break;
                    case Constant.LogoutType.EXIT:
                        // 结束应用进程
                        Log.d("xw sdk demo ", "onLogout: exit -------");
                        // System.exit(0) ends the process, so the break after it never runs.
                        System.exit(0);
                        break;
                }
            }

            @Override
            public void onRegister(String userName) {
                LogUtil.Info.i("xw sdk demo ", userName);
                // Registration is reported to the game with a null payload.
                SdkCallBack.onResultCallback("OnRegister",null);
            }

            @Override
            public void onCertification(String birthday, int age, int ageType) {
                // Certification data is only logged and not reported to the game.
                LogUtil.Info.i("xw sdk demo ", "var1:" + birthday + " var2:" + age + " var3:" + ageType);
            }
        });
    }

    @Override
    public void SwitchLogin() {

    }

    @Override
    public void Logout() {
        // Nothing is reported to the game from this method itself.
        Api.getInstance(SdkManager.m_mainActivity).xwLogout(SdkManager.m_mainActivity);
    }

    @Override
    public void Pay(String pars) {
        XPayInfoVo payInfoVo=new XPayInfoVo();
        // setJsonData fills the public fields of the value object that are read below.
        payInfoVo.setJsonData(pars);

        PayBean payBean = new PayBean();
        payBean.setRoleId(payInfoVo.roleId);
        // roleLv and money must be integer strings, because Integer.parseInt throws
        // NumberFormatException on a value such as "6.5".
        payBean.setRoleLevel(Integer.parseInt(payInfoVo.roleLv));
        payBean.setRoleName(payInfoVo.roleName);
        payBean.setServerId(payInfoVo.serverId);
        // For example, "6" becomes 600; any money above 21474836 makes the int product overflow.
        payBean.setAmount(Integer.parseInt(payInfoVo.money)*100);//元-》分
        payBean.setGoodsId(payInfoVo.goodsId);
        payBean.setGoodsName(payInfoVo.productName);
        payBean.setOrderId(payInfoVo.order);
        payBean.setExtension(payInfoVo.extrainfo);
        Api.getInstance(SdkManager.m_mainActivity).xwPay(SdkManager.m_mainActivity, payBean, new CallbackHandler.OnPayListener() {
            @Override
            public void onPaySuccess() {
                // Only success is reported; cancel and failure send nothing back to the game.
                SdkCallBack.onResultCallback("OnPaySuc",null);
            }
            @Override
            public void onPayCancle() {

            }
            @Override
            public void onPayFailure(int errorCode, String message) {

            }
        });
    }

    @Override
    public void SubmitGameData(String jsonStr) {
            // The JSON is parsed once here, and its action field selects which upload to run.
            XExtParmsVo extParmsVo=new XExtParmsVo();
            extParmsVo.setJsonData(jsonStr);
            // Actions other than the three below are ignored, and a null action throws
            // NullPointerException in the string switch.
            switch (extParmsVo.action){
                case "ACTION_ROLE_LOGIN":
                    submitLoginData(extParmsVo);
                    break;
                case "ACTION_CREATE_ROLE":
                    submitCreateRoleData(extParmsVo);
                    break;
                case "ACTION_ROLE_LEVELUP":
                    submitLevelData(extParmsVo);
                    break;
            }
    }

    /**
     * The three submit methods copy the same fields and differ only in upload type; partyName
     * fills both the family id and the family name.
     */
    private void submitCreateRoleData(XExtParmsVo extParmsVo){
        UploadDataBean uploadDataBean = new UploadDataBean();
        uploadDataBean.setUpLoadType(Constant.UploadType.ROLE_CREATE);
        uploadDataBean.setServerId(extParmsVo.serverId);
        uploadDataBean.setServerName(extParmsVo.serverName);
        uploadDataBean.setRoleName(extParmsVo.roleName);
        uploadDataBean.setGameRoleId(extParmsVo.roleId);
        uploadDataBean.setLevel(extParmsVo.roleLv);
        uploadDataBean.setVipLevel(extParmsVo.vipLv);
        uploadDataBean.setMoney(extParmsVo.curGold);
        uploadDataBean.setFamilyId(extParmsVo.partyName);
        uploadDataBean.setFamilyName(extParmsVo.partyName);

        Api.getInstance(SdkManager.m_mainActivity).xwUploadData(SdkManager.m_mainActivity,uploadDataBean);
    }
    private void submitLoginData(XExtParmsVo extParmsVo){
        UploadDataBean uploadDataBean = new UploadDataBean();
        uploadDataBean.setUpLoadType(Constant.UploadType.ROLE_LOGIN);
        uploadDataBean.setServerId(extParmsVo.serverId);
        uploadDataBean.setServerName(extParmsVo.serverName);
        uploadDataBean.setRoleName(extParmsVo.roleName);
        uploadDataBean.setGameRoleId(extParmsVo.roleId);
        uploadDataBean.setLevel(extParmsVo.roleLv);
        uploadDataBean.setVipLevel(extParmsVo.vipLv);
        uploadDataBean.setMoney(extParmsVo.curGold);
        uploadDataBean.setFamilyId(extParmsVo.partyName);
        uploadDataBean.setFamilyName(extParmsVo.partyName);

        Api.getInstance(SdkManager.m_mainActivity).xwUploadData(SdkManager.m_mainActivity,uploadDataBean);
    }
    private void submitLevelData(XExtParmsVo extParmsVo){
        UploadDataBean uploadDataBean = new UploadDataBean();
        uploadDataBean.setUpLoadType(Constant.UploadType.UPDATE_LEVEL);
        uploadDataBean.setServerId(extParmsVo.serverId);
        uploadDataBean.setServerName(extParmsVo.serverName);
        uploadDataBean.setRoleName(extParmsVo.roleName);
        uploadDataBean.setGameRoleId(extParmsVo.roleId);
        uploadDataBean.setLevel(extParmsVo.roleLv);
        uploadDataBean.setVipLevel(extParmsVo.vipLv);
        uploadDataBean.setMoney(extParmsVo.curGold);
        uploadDataBean.setFamilyId(extParmsVo.partyName);
        uploadDataBean.setFamilyName(extParmsVo.partyName);

        Api.getInstance(SdkManager.m_mainActivity).xwUploadData(SdkManager.m_mainActivity,uploadDataBean);
    }

    @Override
    public void ExecuteSDKFunc(String pars) {

    }

}
