/*
 * Measures packet loss on the connection by running a timed test in the SDK and reporting counts
 * and a loss percentage as a JSONObject. getConnectState starts a one-second timerShort that
 * switches the test on, waits check_time_S ticks and switches it off. It then posts run through
 * myhHandler, which reads the counters and hands the result to the single pending anyChatUdpState.
 * connectListenerAuto repeats that test on timerLong and passes each result to every registered
 * AnyChatUdpEvent. The anyChatUdpState field doubles as a busy flag, so only one test runs at a
 * time.
 */
package com.soltetra.anychat.util;

import android.os.Handler;
import android.os.Message;

import com.soltetra.anychat.AnyChatCoreSDK;
import com.soltetra.anychat.main.AnyChatJournal;
import com.soltetra.anychat.util.json.JSONObject;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArraySet;

public class AnyChatUdpSurveillant {
    private final Handler myhHandler;                               // 定时执行
    private Runnable run;                                           // 实际执行
    /**
     * Each timer is non-null only while its schedule is active, and both entry points refuse to
     * start a second one.
     */
    private Timer timerLong, timerShort;                            // 如果timer不为空，标示有实例已经运行
    private final int TIME_UPDATE_L = 208;
    private final int TIME_UPDATE_S = 206;
    public int check_time_S = 6;                                    // 监测时间
    private CopyOnWriteArraySet<AnyChatUdpEvent> udpEvents;         // 已注册的监听器
    private AnyChatUdpState anyChatUdpState;                        // 监测响应
    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance; the
     * constructor is public, so separate instances with their own timers can still be made.
     */
    private volatile static AnyChatUdpSurveillant main;

    public static AnyChatUdpSurveillant getInstance() {
        if (main == null) {
            synchronized (AnyChatUdpSurveillant.class) {
                if (main == null) {
                    main = new AnyChatUdpSurveillant();
                }
            }
        }
        return main;
    }


    public AnyChatUdpSurveillant() {
        // Handler() binds to the looper of the constructing thread, so run, though posted from the
        // timer thread, executes on that thread.
        myhHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case TIME_UPDATE_S:
                        break;
                }
            }
        };
        run = new Runnable() {
            @Override
            public void run() {
                int sender = AnyChatCoreSDK.GetSDKOptionInt(166);
                int receiverGet = AnyChatCoreSDK.GetSDKOptionInt(164);
                int serverReceiver = AnyChatCoreSDK.GetSDKOptionInt(165);
                float lostRate = 0;
                // Loss is the share of sent packets not reported back. Example: sender 200 and
                // receiverGet 190 give (10 / 200) * 100 = 5.0. It stays 0 when serverReceiver is 0
                // or receiverGet exceeds sender.
                if (serverReceiver != 0 && sender - receiverGet >= 0) {
                    lostRate = ((float) (sender - receiverGet) / (float) sender) * 100;
                }
                JSONObject mAnyChatUdpState = new JSONObject();
                mAnyChatUdpState.put("clientSenderPacket", sender);
                mAnyChatUdpState.put("receiverGetPacket", receiverGet);
                mAnyChatUdpState.put("serverReceiverPacket", serverReceiver);
                mAnyChatUdpState.put("lostPacketRate", lostRate);
                anyChatUdpState.onConnectSate(mAnyChatUdpState);
                // Clearing the callback releases the busy guard in getConnectState, so the next
                // test can start.
                synchronized (AnyChatUdpSurveillant.this) {
                    anyChatUdpState = null;
                }
            }
        };
        udpEvents = new CopyOnWriteArraySet<>();
    }

    /**
     * 开启定时监测
     *
     * @param maxSendKbps 最大流量
     * @param timingS     定时回调
     */
    public int connectListenerAuto(final int maxSendKbps, int timingS) {
        // Returns 16 without scheduling while a periodic schedule is already running; call
        // stopConnectListener first to change the period.
        if (timerLong != null) {
            return 16;
        }
        timerLong = new Timer();
        // The first run is immediate, then one follows every timingS seconds; Timer rejects a
        // period of zero or less with IllegalArgumentException. If a tick arrives while the
        // previous test is still running, getConnectState returns 16 and that tick yields no
        // result.
        timerLong.schedule(new TimerTask() {
            @Override
            public void run() {
                getConnectState(maxSendKbps, new AnyChatUdpState() {
                    @Override
                    public void onConnectSate(JSONObject msg) {
                        if (udpEvents != null && udpEvents.size() > 0) {
                            for (AnyChatUdpEvent udpEvent : udpEvents) {
                                udpEvent.onConnectSate(msg);
                            }
                        }
                    }
                });
            }
        }, 0, timingS * 1000);
        return 0;
    }

    public void setCheckTime(int checkTime) {
        // One is added because the test starts on tick 1. For example, checkTime 5 stores 6, so
        // ticks 2 to 5 only wait and tick 6 stops the test about five seconds after it starts.
        this.check_time_S = checkTime + 1;
    }

    /**
     * 数据检查
     *
     * @param maxSendKbps     最大流量
     * @param anyChatUdpState 返回实体
     */
    public int getConnectState(final int maxSendKbps, AnyChatUdpState anyChatUdpState) {
        // Returns 16 while an earlier test has not yet delivered its result.
        synchronized (this) {
            if (this.anyChatUdpState != null) {
                return 16;
            }
            this.anyChatUdpState = anyChatUdpState;
        }
        timerShort = new Timer();
        timerShort.schedule(new TimerTask() {
            // Counts the ticks of this TimerTask only, so each call gets a fresh counter.
            int time = 0;       //时长-n 秒

            @Override
            public void run() {
                time++;
                // The first tick fires at once because the delay is 0, so the test starts
                // immediately; ticks between 1 and check_time_S do nothing but wait.
                if (time == 1) {
                    AnyChatCoreSDK.SetSDKOptionInt(161, 1000);//  基础包丢包频率
                    AnyChatCoreSDK.SetSDKOptionInt(162, maxSendKbps * 1000);//    基础包最大流量
                    AnyChatCoreSDK.SetSDKOptionInt(163, 1);//   开始基础包丢包测试
                } else if (time >= check_time_S) {
                    AnyChatCoreSDK.SetSDKOptionInt(163, 0);//   结束基础包丢包测试
                    // The counters are read half a second after the test is stopped, on the
                    // handler's thread. timerShort is cancelled from inside its own task, so no
                    // further ticks run.
                    myhHandler.postDelayed(run, 500);
                    timerShort.cancel();
                    timerShort = null;
                }
            }
        }, 0, 1000);
        return 0;
    }

    /**
     * 注销事件的监听器
     */
    public void unregisterAnyChatUdpEvent(AnyChatUdpEvent anyChatUdpEvent) {
        if (anyChatUdpEvent == null) {
            AnyChatJournal.error("unregisterBvcpUdpEvent = " + anyChatUdpEvent);
            return;
        }
        if (udpEvents != null) {
            udpEvents.remove(anyChatUdpEvent);
        }
    }

    /**
     * 注册事件的监听器
     */
    public void registerAnyChatUdpEvent(AnyChatUdpEvent anyChatUdpEvent) {
        if (anyChatUdpEvent == null) {
            AnyChatJournal.error("registerQueueChangeEvent = " + anyChatUdpEvent);
            return;
        }
        if (udpEvents != null) {
            udpEvents.add(anyChatUdpEvent);
        }
    }

    /**
     * 暂停定时监测
     */
    public void stopConnectListener() {
        if (timerLong != null) {
            timerLong.cancel();
            timerLong = null;
        }
    }

    /**
     * 注销
     */
    public void Destroy() {
        // Cancelling a running test also clears the pending callback, so a new getConnectState
        // call is accepted.
        if (timerShort != null) {
            timerShort.cancel();
            timerShort = null;
            AnyChatCoreSDK.SetSDKOptionInt(163, 0);//   结束基础包丢包测试
            synchronized (this) {
                anyChatUdpState = null;
            }
        }
        if (timerLong != null) {
            timerLong.cancel();
            timerLong = null;
        }
    }


    /**
     * Receives the one result of a single getConnectState call.
     */
    public interface AnyChatUdpState {
        void onConnectSate(JSONObject msg);
    }

    /**
     * Long-lived listener that connectListenerAuto feeds with every periodic result.
     */
    public interface AnyChatUdpEvent {
        void onConnectSate(JSONObject msg);
    }
}
