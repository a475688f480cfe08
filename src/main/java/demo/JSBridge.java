/*
 * Static entry points that the game's JS side reaches by method name. The test calls return plain
 * values directly. The other calls forward work to the splash dialog, to the SDK plugin held by
 * MainActivity, or to the MQWebSocket helper. Almost every UI or SDK call is wrapped in a Runnable
 * posted to m_Handler, so it runs on the main thread whatever thread JS called from; the WebSocket
 * calls and GetAPKVersion run on the caller's thread. Asynchronous answers go back through
 * ExportJavaFunction.CallBackToJS, keyed by this class and the method name, and MainActivity must
 * have set mMainActivity, sdkPlugin and splashDialog before the calls that use them arrive.
 */
package demo;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import eldetia.Tools.DialogHelper;
import eldetia.Tools.MQWebSocket;
import eldetia.game.browser.ExportJavaFunction;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 桥接JS，所有提供给js调用的功能应写在本地，以js调用的方法名为Java方法名
 */
public class JSBridge {
    /**
     * Set in MainActivity.onCreate. GetAPKVersion, OpenWebURL and ShowConfirmDialog read it, so
     * onCreate must have run before they are called.
     */
    public static Activity mMainActivity = null;
    /**
     * Bound to the main looper, so every Runnable posted here runs on the UI thread in posting
     * order. MainActivity also uses it to delay the engine start.
     */
    public static Handler m_Handler = new Handler(Looper.getMainLooper());

    /**
     * Echo call for checking that a number passes across the bridge; the value is logged and
     * returned unchanged.
     */
    public static double testNumber(double a){
        Log.d("JSBridge", "java: " + a);
        return a;
    }
    public static boolean testBool(boolean a){
        Log.d("JSBridge", "java: " + a);
        // Returns the negation so the round trip is visible: a true sent in comes back false.
        return !a;
    }
    public static String testString(String a){
        Log.d("JSBridge", "java: " + a);
        return a;
    }

    /**
     * Expects a JSON object string with a "value" field. If parsing fails, only the stack trace is
     * printed and the reply is still sent.
     */
    public static void testAsyncCallback(String a){
        try {
            JSONObject obj = new JSONObject(a);
            Log.d("JSBridge", "java: " + obj.getString("value"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The reply is posted rather than returned, so JS receives {"value":"Hello JS!"} later
        // through the callback keyed by "testAsyncCallback".
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                JSONObject obj = new JSONObject();
                try {
                    obj.put("value", "Hello JS!");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ExportJavaFunction.CallBackToJS(JSBridge.class,"testAsyncCallback",obj.toString());
            }
        });
    }

    /**
     * The array is read inside the posted Runnable. One unreadable element aborts the whole copy,
     * and the splash keeps its previous tips.
     */
    public static void setTips(JSONArray tipArray) {
        m_Handler.post(new Runnable() {
             @Override
             public void run() {
                 try{
                     String[] tipStr=new String[tipArray.length()];
                     for(int i=0;i<tipArray.length();i++){
                         tipStr[i]=tipArray.getString(i);
                     }
                     // Replaces the tip list that SplashDialog cycles through once a second.
                     MainActivity.splashDialog.setTips(tipStr);
                 }catch (JSONException e){
                     e.printStackTrace();
                 }
             }
        });
    }

    public static void bgColor(String color) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
            }
        });
    }


    /**
     * The (int) cast truncates toward zero, so 42.9 shows as 42%. SplashDialog clamps the value to
     * 0..100 and starts its dismissal once it reaches 100.
     */
    public static void loading(double progress) {
        m_Handler.post (new Runnable() {
            @Override
            public void run() {
                MainActivity.splashDialog.setProgress((int)progress);
            }
        });
    }
    /**
     * Color.parseColor accepts forms such as "#RRGGBB", "#AARRGGBB" or a color name, and throws
     * IllegalArgumentException for anything else; that exception is not caught here.
     */
    public static void setFontColor(final String color) {
        JSBridge.m_Handler.post (new Runnable() {
            @Override
            public void run() {
              MainActivity.splashDialog.setTipsColor(Color.parseColor(color));
            }
        });
    }

    /**
     * Hiding uses INVISIBLE, so the tips view keeps its space in the layout.
     */
    public static void showTextInfo(final boolean visible) {
        JSBridge.m_Handler.post (new Runnable() {
            @Override
            public void run() {
                MainActivity.splashDialog.setTipsVisible(visible);
            }
        });
    }

    /**
     * The socket close with "-1" happens at once on the calling thread; only the dismissal is
     * posted to the main thread.
     */
    public static void hideSplash() {
        MQWebSocket.CloseConnect("-1");
        m_Handler.post (new Runnable() {
            @Override
            public void run() {
                // The splash does not close immediately: it stays until at least two seconds after
                // it was shown. For example, if this runs 500 ms after showing, the splash closes
                // 1500 ms later.
                MainActivity.splashDialog.scheduleDismiss();
            }
        });
    }



    /**
     * 获取安卓包版本号
     * **/
    public static String GetAPKVersion() {
        // Runs synchronously on the caller's thread. Returns versionName, or "-1" when the package
        // lookup throws NameNotFoundException.
        PackageManager pm;
        try {
            pm = mMainActivity.getPackageManager();
            String packageName = mMainActivity.getPackageName();
            PackageInfo pi = pm.getPackageInfo(packageName, 0);
            Log.d("xt:versionName" , pi.versionName);
            return pi.versionName;

        } catch (PackageManager.NameNotFoundException e) {
        }
        return "-1";
    }

    /**
     * 通过网络打开页面
     * @param strUrl  页面网络地址
     */
    public static void OpenWebURL(final String strUrl) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                // ACTION_VIEW lets the system choose the app that handles the URI's scheme, such
                // as a browser for http or https.
                Uri uri = Uri.parse(strUrl);
                //创建Intent意图
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                //开始跳转
                mMainActivity.startActivity(intent);
            }
        });
    }


    /**
     * msg and title arrive in that order, but DialogHelper.Confirm takes title before msg, so the
     * two are passed swapped below.
     */
    public static void ShowConfirmDialog(final String msg, final String title, final String btnOK, final String btnNO) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                DialogHelper.Confirm(mMainActivity, title, msg, btnOK,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                // The OK button answers JS with true under "ShowConfirmDialog";
                                // the NO button below answers false.
                                ExportJavaFunction.CallBackToJS(JSBridge.class,"ShowConfirmDialog",true);
                            }
                        }, btnNO, new DialogInterface.OnClickListener(){
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                ExportJavaFunction.CallBackToJS(JSBridge.class,"ShowConfirmDialog",false);
                            }
                        }
                );
            }
        });
    }



    /**
     * The three WebSocket calls are not posted to m_Handler, so they run on whatever thread JS
     * called from.
     */
    public static void ConnectWebSocket(String strService, String strAction) {
        MQWebSocket.Connect(strService,strAction);
    }


    public static void WebSocketSend(String strNetWork, String strMsg) {
        MQWebSocket.SendMsg(strNetWork, strMsg);
    }


    public static void WebSocketClose(String strNetWork) {
        MQWebSocket.CloseConnect(strNetWork);
    }


    /**
     * This call, the other login-dialog calls and the SDK calls below all post to the main thread
     * and delegate to MainActivity.sdkPlugin, which MainActivity.onCreate creates.
     */
    public static void hideLoginDialog() {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                MainActivity.sdkPlugin.hideLoginDialog();
            }
        });
    }

    public static void showLoginDialog() {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                MainActivity.sdkPlugin.showLoginDialog();
            }
        });
    }

    public static void setLoginTips(final String msg) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                MainActivity.sdkPlugin.setLoginTips(msg);
            }
        });
    }


    //////////////////////////////////////////////////////////////////////////////////////////////////////////////

    public static void IsBindPhone(final String strUserID) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    /**
     * data is passed through untouched; its format is whatever sdkPlugin.SubmitExtraData expects.
     */
    public static void SubmitExtraData(final String data) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                MainActivity.sdkPlugin.SubmitExtraData(data);
            }
        });
    }

    public static void Login() {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                MainActivity.sdkPlugin.Login();
            }
        });
    }


    public static void Logout() {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                MainActivity.sdkPlugin.Logout();
            }
        });
    }


    public static void OpenUserCenter() {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                MainActivity.sdkPlugin.OpenUserCenter();
            }
        });
    }


    public static void OpenService() {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                MainActivity.sdkPlugin.OpenService();
            }
        });
    }


    public static void SendPhoneCode(final String strPhone, final String strInfo) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                MainActivity.sdkPlugin.SendPhoneCode(strPhone,strInfo);
            }
        });
    }


    public static void BindPhone(final String strPhone, final String strCode,final String strInfo) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                MainActivity.sdkPlugin.BindPhone(strPhone,strCode,strInfo);
            }
        });
    }


    public static void SwitchLogin() {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                MainActivity.sdkPlugin.SwitchLogin();
            }
        });
    }


    /**
     * The payment parameters are forwarded as one string without inspection.
     */
    public static void Pay(final String data) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                MainActivity.sdkPlugin.Pay(data);
            }
        });
    }

    public static void ShareFaceBook(final String content) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                MainActivity.sdkPlugin.ShareFaceBook(content);
            }
        });
    }

    public static void InviteFaceBook(final String content, final String msg) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                MainActivity.sdkPlugin.InviteFaceBook(content,msg);
            }
        });
    }

    public static void InviteLine(final String msg) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                MainActivity.sdkPlugin.InviteLine(msg);
            }
        });
    }
}
