/*
 * Tracks sent requests until the server answers, keyed by command order, and runs a
 * once-per-second sweep that drops finished requests and reports those pending for 20 seconds or
 * more to the registered handlers. Socket send callbacks and incoming responses only set a status
 * on the tracked request (2 sent, 3 failed, 4 answered), and the sweep thread reads these statuses
 * to decide removal. Incoming responses are also passed to the handlers in registration order
 * until one returns true. The time of the latest response is exposed through getLastCmdTime, which
 * the login heartbeat reads. exit stops the sweep thread for good.
 */
package com.eldanix.base.manager;

import com.eldanix.base.command.QDBaseCommand;
import com.eldanix.base.command.request.QDRequest;
import com.eldanix.base.command.response.QDResponse;
import com.eldanix.base.interfaces.QICmdProcess;
import com.eldanix.base.interfaces.QIEventListener;
import com.eldanix.base.interfaces.QIServiceListener;
import com.eldanix.base.model.QDCheckData;
import com.eldanix.base.util.QDLog;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 控制指令的应答处理和超时检测；
 */
public class QDCmdManager extends QDBaseManager implements QIEventListener, QICmdProcess, QDLoginManager.LastCmdTimeGetter {
    public static final String TAG = "QDCmdManager";

    // 发送超时回调
    public interface DataOutTimeListener {
        /**
         * Called from the sweep thread with the tracked object that reached the 20-second limit,
         * just before it is removed.
         */
        public void onOutTime(QDCheckData checkData);
    }
    /**
     * Pending requests keyed by command order; adding a second request with the same order
     * replaces the first. A concurrent map because the sweep thread removes entries while callers
     * and socket callbacks add, read and remove them.
     */
    private Map<Integer, QDCheckData> requestMap = new ConcurrentHashMap<>();
    /**
     * Handler chain; registration order decides which handler sees a response or a timeout first,
     * and the first one returning true stops the chain.
     */
    private LinkedList<QICmdProcess> processes = new LinkedList<>();
    /**
     * Gives an expired request to the handlers in order until one returns true; objects that are
     * not requests are ignored.
     */
    private DataOutTimeListener outTime = new DataOutTimeListener() {
        @Override
        public void onOutTime(QDCheckData checkData) {
            if (!(checkData instanceof QDRequest)) {
                return;
            }
            QDRequest request = (QDRequest) checkData;
            Iterator<QICmdProcess> iterator = processes.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().process(request)) {
                    break;
                }
            }
        }
    };
    /**
     * Works on a snapshot copy, so entries added or removed during a pass do not change what this
     * pass visits.
     */
    private Runnable checkRunnable = new Runnable() {
        @Override
        public void run() {
            if (requestMap.size() == 0) {
                return;
            }

            Map<Integer, QDCheckData> map = new HashMap<Integer, QDCheckData>();
            map.putAll(requestMap);

            for (QDCheckData data : map.values()) {
                long now = System.currentTimeMillis();
                if (!(data instanceof QDRequest)) {
                    return;
                }
                QDRequest request = (QDRequest)data;
                // 指令已结束（已应答、发送失败或初始状态），移除该指令
                if (request.getStatus() == 4 || request.getStatus() == 3
                        || request.getStatus() == 0) {
                    requestMap.remove(request.getCmdOrder());
                }
                // 指令超时（20秒），回调并移除
                else if (now - data.getTime() >= 20000L) {
                    // Example: a request stamped at 1000 ms and still pending is reported by the
                    // first sweep at or after 21000 ms (20000 >= 20000); with a 1-second sweep the
                    // callback comes 20 to about 21 seconds after addRequest.
                    outTime.onOutTime(data);
                    requestMap.remove(request.getCmdOrder());
                }
            }
        }
    };
    /**
     * One thread, so sweeps never overlap.
     */
    private ScheduledExecutorService checkThread = Executors.newScheduledThreadPool(1);

    public QDCmdManager(QIServiceListener serviceListener) {
        super(serviceListener, null);
        // First sweep runs at once, then every second, for the lifetime of the manager.
        checkThread.scheduleAtFixedRate(checkRunnable, 0, 1, TimeUnit.SECONDS);
    }

    public void reset() {
        // Drops all pending requests without any timeout callback.
        requestMap.clear();
    }

    public void exit() {
        reset();
        // shutdownNow also interrupts a sweep in progress; checkThread is null afterwards and
        // nothing here creates a new one.
        checkThread.shutdownNow();
        checkThread = null;
    }

    /*
     * 将指令监听管理器增加到队列里面，
     * 当收到应答或指令超时，会回调此监听
     */
    public void addResponse(QICmdProcess response) {
        // Each handler is added at most once, however often it is registered.
        if (!processes.contains(response)) {
            processes.addLast(response);
        }
    }

    // 将指令增加到回执等待队列中
    public void addRequest(QDRequest request) {
        // Starts the 20-second clock; re-adding the same order restarts it.
        request.setTime(System.currentTimeMillis());
        requestMap.put(request.getCmdOrder(), request);
    }

    // 将指令从回执等待队列移除
    public void removeRequest(int cmdOrder) {
        // Removal here never triggers the timeout callback.
        requestMap.remove(cmdOrder);
    }

    // 从SOCKET接收到指令的回调（发送失败）
    @Override
    public void onCmdSendFailed(QDRequest request) {
        if (request == null) {
            return;
        }
        // The status is set on the tracked object found by order, not on the argument; with no
        // match the call does nothing.
        QDRequest tmp = (QDRequest) requestMap.get(request.getCmdOrder());
        if (tmp != null) {
            // Status 3 makes the next sweep drop the request without a timeout callback.
            tmp.setStatus(3);
        }
    }

    // 从SOCKET接收到指令的回调（发送成功）
    @Override
    public void onCmdSendOK(QDRequest request) {
        if (request == null) {
            return;
        }
        QDRequest tmp = (QDRequest) requestMap.get(request.getCmdOrder());
        if (tmp != null) {
            tmp.setStatus(2);
        }
    }

    /*
     * 接收到服务器发来的指令解析
     * 处理服务器返回的应答指令
     * @see com.eldanix.base.interfaces.QICmdProcess#process(com.eldanix.base.command.QDBaseCommand)
     */
    @Override
    public boolean process(QDBaseCommand command) {
        // Only responses are handled; null and requests return false.
        if (command == null || command instanceof QDRequest) {
            return false;
        }

        // Set for every response, matched or not; the login heartbeat measures idle time from this
        // value.
        lastCmdTime = System.currentTimeMillis();

        QDResponse response = (QDResponse) command;
        // 标记该指令已收到应答，由检测线程移除
        QDRequest request = (QDRequest) requestMap.get(response.getCmdOrder());
        if (request != null) {
            // The entry stays in the map until the next sweep, up to about one second, and is then
            // removed without a callback.
            request.setStatus(4);
        }

        for (QICmdProcess process : processes) {
            try {
                if (process.process(response)) {
                    break;
                }
            } catch (Exception e) {
                // A handler that throws is logged and the next handler is tried.
                QDLog.e(TAG, "" + response.toString(), e);
            }
        }

        // Returns true for every response, whether or not a handler consumed it.
        return true;
    }

    /**
     * Stays 0 until the first response arrives.
     */
    private long lastCmdTime;

    @Override
    public long getLastCmdTime() {
        return lastCmdTime;
    }
}
