/*
 * Polls a feedback server with a POST carrying the user's id, the product name and a last-seen
 * time read from the "cache" preferences, then stores or broadcasts the reply. onCreate builds the
 * shared jsonObject and a handler on the main thread. onStartCommand sends one request on a new
 * thread tagged 1, while onBind starts a loop that resends tagged 2 every reTime ms until onUnbind
 * interrupts it. requestData keeps the last response line in result and posts the tag. Tag 1
 * merges the reply into the local chat file and stops the service; tag 2 broadcasts it.
 */
package com.evmevia.about.feedback;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.evmevia.about.feedback.user.MessageInfo;
import com.evmevia.about.feedback.utils.AppUtil;
import com.evmevia.about.feedback.utils.FileUtil;
import com.evmevia.about.feedback.utils.TestSecConverter;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetFeedBackService extends Service {
    /**
     * Ending the action with the product name keeps one product's broadcasts apart from another's.
     */
    public static final String FEEDBACK_BROADCAST_ACTION = "feedback.intent.action.UPDATE." + FeedBackClientActivity.product_name;
    public static final String FEEDBACK_URL = "https://feedback.example/feedback_reply.php";
    /**
     * Name of the preferences file whose long "time" key, defaulting to 0, is sent with each
     * request.
     */
    public final static String FEEDBACK_PREF = "cache";
    //定时时间间隔
    public int reTime = 10 * 60 * 1000;
    /**
     * Written by worker threads in requestData and read by the handler on the main thread.
     */
    public String result;
    //取本地未读取的文件
    public String lastData;
    public JSONArray jsonArray;
    public JSONObject jsonObject;
    /**
     * Static, so it is shared by every instance of the service; set true once a reply has been
     * saved to the chat file.
     */
    public static boolean isHaveNewMessage = false;
    public Handler handler;
    public MessageInfo info;
    private Thread mThread;
    public List<MessageInfo> infos;
    private SharedPreferences sp;

    @Override
    public IBinder onBind(Intent intent) {
        // A second bind on the same instance does not start another polling thread.
        if (null == mThread) {
            mThread = new Thread() {
                @Override
                public void run() {
                    boolean flag = true;
                    while (flag) {
                        try {
                            // Preferences and payload are re-read on every pass, so a newer "time"
                            // is sent next round; put replaces existing keys.
                            sp = getSharedPreferences(FEEDBACK_PREF, 0);
                            try {
                                jsonObject.put("uid", AppUtil.getUID(GetFeedBackService.this.getApplicationContext()));
                                jsonObject.put("product_name", FeedBackClientActivity.product_name);
                                jsonObject.put("time", sp.getLong("time", 0));

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            requestData(jsonObject.toString(), 2);
                            // reTime is 10 * 60 * 1000 = 600000 ms, so a poll goes out every ten
                            // minutes plus the request time.
                            sleep(reTime);
                        } catch (InterruptedException e) {
                            // An interrupt from onUnbind during sleep ends the loop; one that
                            // arrives mid-request sets the thread's flag, so the next sleep throws
                            // at once.
                            flag = false;
                        }
                    }
                }

            };
            mThread.start();
        }
        // Returning null gives binding clients no interface; binding only starts the polling loop.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        jsonArray = new JSONArray();
        // Built before any start request, because onStartCommand sends this object as it stands.
        jsonObject = new JSONObject();
        infos = new ArrayList<MessageInfo>();
        info = new MessageInfo();

        sp = getSharedPreferences(FEEDBACK_PREF, 0);
        try {
            jsonObject.put("uid", AppUtil.getUID(GetFeedBackService.this));
            jsonObject.put("product_name", FeedBackClientActivity.product_name);
            jsonObject.put("time", sp.getLong("time", 0));

        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (null == handler) {
            // Tied to the main looper, so handleMessage runs on the main thread whichever thread
            // posted.
            handler = new Handler(getMainLooper()) {

                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case 1:
                            // An empty reply means there is nothing to save, so the service stops
                            // at once.
                            if (null == result || result.equals("")) {
                                stopSelf();
                                return;
                            }

                            new Thread(new Runnable() {

                                @Override
                                public synchronized void run() {
                                    // The file is created first so the read below has something to
                                    // open.
                                    FileUtil.createFile(FileUtil.getPathStringProduct(getApplicationContext(), FeedBackClientActivity.product_name), "CHATDATA.txt");
                                    lastData = FileUtil.readFile(FileUtil.getPathStringProduct(getApplicationContext(), FeedBackClientActivity.product_name), "CHATDATA.txt");
                                    if (null != lastData && !lastData.equals("")) { // 如果聊天文件本地有未读取的数据
                                        // Messages already stored go in first, in their saved
                                        // order.
                                        infos.addAll(AppUtil.josnToListByClient(lastData)); // 就读取到infos
                                    }
                                    // Server messages are inserted at index 0, so they come before
                                    // stored ones: stored [a, b] plus reply [c] is written as [c,
                                    // a, b].
                                    infos.addAll(0, AppUtil.josnToListByService(result)); // result 是新取得的
                                    jsonArray = AppUtil.listToJson(infos); // jsonarray 包含两个数据源混合，写入Chatdata.txt
                                    FileUtil.writeFile(jsonArray.toString(), FileUtil.getPathStringProduct(getApplicationContext(), FeedBackClientActivity.product_name), "CHATDATA.txt");
                                    // Clearing keeps the next merge from writing these messages
                                    // twice.
                                    infos.clear(); // 保存以后清空 infos
                                    isHaveNewMessage = true; // 保存了新的聊天数据为true 是用作收到服务器响应 的标志
                                    stopSelf();
                                }
                            }).start();

                            break;
                        case 2:
                            // 发送广播通知应用获取数据
                            Intent intent = new Intent(FEEDBACK_BROADCAST_ACTION);
                            // An empty reply sends no broadcast, and unlike case 1 the service
                            // keeps running.
                            if (null == result || result.equals("")) {
                                return;
                            }
                            // The "data" extra carries the raw last response line, not the parsed
                            // list.
                            intent.putExtra("data", result);
                            sendBroadcast(intent);
                            break;
                        default:
                            break;
                    }
                }

            };
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // The request runs off the main thread; its reply comes back through the handler with tag
        // 1.
        new Thread() {

            @Override
            public void run() {
                requestData(jsonObject.toString(), 1);
            }
        }.start();

        return super.onStartCommand(intent, flags, startId);
    }

    public void requestData(String str, int what) {
        try {
            // 获取URL对象
            // A system property named after the address points it elsewhere (the local stand-in).
            URL url = new URL(System.getProperty(FEEDBACK_URL, FEEDBACK_URL));
            // 获取URLConnection对象
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();

            // Connect and read each wait up to 5000 ms; a timeout is an IOException, caught below,
            // so no message is posted.
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            // 设置是否从URLConnection获取输入，默认true
            conn.setDoInput(true);
            // 设置是否向URLConnection输出，
            // 如果是post请求，参数要放在http正文内，因此需要设可为true
            conn.setDoOutput(true);
            // Post请求不能使用缓存
            conn.setUseCaches(false);
            // 设置请求方法为post请求
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            conn.setRequestProperty("Charset", "utf-8");

            conn.connect();
            // 得到输出流对象
            OutputStream out = conn.getOutputStream();

            try {
                str = TestSecConverter.encode(str);
                // A null from encode drops the request: nothing is written and no message is
                // posted.
                if (str == null) {
                    return;
                }
            } catch (Exception e) {
                // if encoding fails, the unencoded string is sent
            }
            // getBytes uses the platform default charset.
            out.write(str.getBytes());

            // Any status other than 200 leaves the handler unsignalled, so nothing is stored or
            // broadcast.
            int statusCode = conn.getResponseCode();

            // 如果请求成功
            if (statusCode == HttpURLConnection.HTTP_OK) {
                InputStream in = conn.getInputStream();
                BufferedReader in2 = new BufferedReader(new InputStreamReader(in));

                // only the last line of the response is kept
                result = "";
                // Each line overwrites the last: a body of "x" then "y" leaves result as "y", and
                // an empty body leaves "".
                String temp = "";
                while (null != (temp = in2.readLine())) {
                    result = temp;
                }

                in.close();
                out.close();
                // 断开url连接,保存内存
                conn.disconnect();
                // The caller picks the tag: 1 from onStartCommand to save the reply, 2 from the
                // polling loop to broadcast it.
                Message message = new Message();
                message.what = what;
                handler.sendMessage(message);
            }

        } catch (MalformedURLException e) {
            // Failures are only printed; result keeps its previous value and no message is posted.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    @Override
    public boolean onUnbind(Intent intent) {
        if (mThread != null) {
            // Interrupting makes the loop's sleep throw InterruptedException, which ends polling.
            mThread.interrupt();
        }
        return super.onUnbind(intent);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // These fields are cleared once the service is destroyed.
        jsonArray = null;
        info = null;
        infos = null;
        result = null;
    }

}
