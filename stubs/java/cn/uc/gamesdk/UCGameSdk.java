// Stand-in for the channel's game SDK (stubs/): a sign-in and billing stand-in. Results reach the
// registered receivers' @Subscribe(event = N) methods, posted to the main looper. Pay answers
// unpaid (event 8) unless a test calls setPayAnswersPaid(true) (then event 7). Each login signs in
// with a fresh session id unless a test names the next one (setNextSessionId).
package cn.uc.gamesdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.gundam.sdk.shell.open.OrderInfo;
import cn.gundam.sdk.shell.param.SDKParams;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class UCGameSdk {

    private static final String TAG = "UCGameSdk";

    private static final int EVENT_INIT_SUCC = 1;
    private static final int EVENT_LOGIN_SUCC = 4;
    private static final int EVENT_CREATE_ORDER_SUCC = 7;
    private static final int EVENT_PAY_USER_EXIT = 8;
    private static final int EVENT_LOGOUT_SUCC = 13;
    private static final int EVENT_EXIT_SUCC = 15;

    private static final UCGameSdk sInstance = new UCGameSdk();

    private final List<SDKEventReceiver> mReceivers = new CopyOnWriteArrayList<>();
    private volatile boolean mInited;
    private volatile boolean mPayAnswersPaid;
    private volatile String mNextSessionId;

    public static UCGameSdk defaultSdk() {
        return sInstance;
    }

    /** Test hook only; the app never calls it. */
    public void setPayAnswersPaid(boolean paid) {
        mPayAnswersPaid = paid;
    }

    /** Test hook only: the next login signs in with this session id instead of a fresh one. */
    public void setNextSessionId(String sessionId) {
        mNextSessionId = sessionId;
    }

    public void initSdk(Activity activity, SDKParams params) throws AliLackActivityException {
        if (activity == null) {
            throw new AliLackActivityException("activity is null");
        }
        mInited = true;
        post(EVENT_INIT_SUCC, null);
    }

    public void registerSDKEventReceiver(SDKEventReceiver receiver) {
        mReceivers.add(receiver);
    }

    public void unregisterSDKEventReceiver(SDKEventReceiver receiver) {
        mReceivers.remove(receiver);
    }

    public void login(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        checkInited();
        if (activity == null) {
            throw new AliLackActivityException("activity is null");
        }
        String sessionId = mNextSessionId != null ? mNextSessionId : UUID.randomUUID().toString().replace("-", "");
        mNextSessionId = null;
        post(EVENT_LOGIN_SUCC, sessionId);
    }

    public void logout(Activity activity, SDKParams params) {
        post(EVENT_LOGOUT_SUCC, null);
    }

    public void exit(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        checkInited();
        if (activity == null) {
            throw new AliLackActivityException("activity is null");
        }
        post(EVENT_EXIT_SUCC, "exit confirmed");
    }

    /**
     * Unlike the channel SDK, which shows its own payment screen to the user, this stub shows
     * nothing and at once posts event 7 or 8 according to setPayAnswersPaid, with a random order
     * id.
     */
    public void pay(Activity activity, SDKParams params) {
        Log.d(TAG, "pay " + params);
        OrderInfo order = new OrderInfo(UUID.randomUUID().toString().replace("-", ""), String.valueOf(params.get("amount")));
        post(mPayAnswersPaid ? EVENT_CREATE_ORDER_SUCC : EVENT_PAY_USER_EXIT, order);
    }

    /**
     * Only writes the parameters to Logcat; the stub sends the role data nowhere, whereas the
     * channel SDK reports it to its service.
     */
    public void submitRoleData(Activity activity, SDKParams params) {
        Log.d(TAG, "submitRoleData " + params);
    }

    private void checkInited() throws AliNotInitException {
        if (!mInited) {
            throw new AliNotInitException("initSdk has not been called");
        }
    }

    private void post(final int event, final Object arg) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (SDKEventReceiver receiver : mReceivers) {
                    deliver(receiver, event, arg);
                }
            }
        });
    }

    private static void deliver(SDKEventReceiver receiver, int event, Object arg) {
        for (Method method : receiver.getClass().getDeclaredMethods()) {
            Subscribe subscribe = method.getAnnotation(Subscribe.class);
            if (subscribe == null || subscribe.event() != event) {
                continue;
            }
            method.setAccessible(true);
            try {
                if (method.getParameterTypes().length == 0) {
                    method.invoke(receiver);
                } else {
                    method.invoke(receiver, arg);
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            } catch (InvocationTargetException e) {
                throw new RuntimeException(e.getCause());
            }
        }
    }
}
