/*
 * Shows a feedback form where the user types a message, picks Issue or Suggestion, can attach one
 * gallery image, and posts the message with device and app details as JSON over HTTP on a worker
 * thread. Worker threads report back through a main-looper Handler using the SUCCEED, FAIL and
 * MESSAGE_PICK codes, so views and the message list are changed on the main thread. Past messages
 * are read from a per-product CHATDATA.txt when the screen is created and merged with messages
 * that GetFeedBackService broadcasts while the activity is started. They are written back to that
 * file in onStop. Unsent text is kept in the "cache" preferences under content_cache and put back
 * into the field on the next launch.
 */
package com.evmevia.about.feedback;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.evmevia.about.BaseActivity;
import com.evmevia.about.R;
import com.evmevia.about.component.AboutSpec;
import com.evmevia.about.feedback.user.MessageInfo;
import com.evmevia.about.feedback.user.UserInfo;
import com.evmevia.about.feedback.utils.AppUtil;
import com.evmevia.about.feedback.utils.FileUtil;
import com.evmevia.about.feedback.utils.TestSecConverter;
import com.evmevia.about.feedback.utils.ToastUtil;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FeedBackClientActivity extends BaseActivity implements View.OnClickListener
{

    private static final String TAG="FeedBackClientActivity";
    /**
     * SUCCEED, FAIL and MESSAGE_PICK are the msg.what codes that mHandler switches on.
     */
    public static final int SUCCEED=100;
    public static final int FAIL=200;

    public static final int MESSAGE_PICK=300;
    private static final int OVER_MODE=1;
    /**
     * Default target of the POST in sendData.
     */
    private static final String SEND_SAFE_URL="https://feedback.example/feedback.php";
    /**
     * Set from intent extras only when the launch action is FEEDBACK_ACTION. init then overwrites
     * the UserInfo copies with package manager values.
     */
    public String product_version;
    public String product_version_code;
    /**
     * Static, so it keeps the last launch's value across instances. It names the folder that holds
     * CHATDATA.txt, and it becomes null if a FEEDBACK_ACTION launch lacks the extra.
     */
    public static String product_name="FeedBack";
    /**
     * Static flag that init and the list's touch listener set to true.
     */
    public static boolean isRead=true;
    public static final String FEEDBACK_ACTION="feedback.intent.openactivity";
    /**
     * Snapshot of mInfos built in onStop and written to CHATDATA.txt by a worker thread.
     */
    private JSONArray jsonArray;
    private Uri imageUri;
    private String content;
    private MessageAdapter adapter;
    private List<MessageInfo> mInfos;
    private ProgressDialog mDialog;
    private SharedPreferences.Editor ed;
    private List<UserInfo> userInfos;
    private UserInfo userInfo;
    private Handler mHandler;
    private MessageInfo mInfo;
    private EditText et_message;
    private TextView tv_message_count;
    /**
     * The counter shows "/ 1000", so 1000 characters is the last allowed length. At 1001
     * characters the watcher disables submit and turns the counter red.
     */
    private final static int MAX_TEXT=1001;
    private ImageView tv_image_delete;
    ActivityResultLauncher<Intent> activityResultLauncher;
    private ImageView iv_feedback;
    private View btn_submit;
    private RelativeLayout rl_addimage;
    private TextView feedback_tv_addimage;

    private RadioButton feedbackIssueRb;
    private RadioButton feedbackSuggestionRb;
    /**
     * Raw file contents read by the loader thread in init and parsed by the MESSAGE_PICK case.
     */
    private String lastData;
    // 文本更改监听
    private final TextWatcher watcher=new TextWatcher()
    {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2)
        {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2)
        {

        }

        @Override
        public void afterTextChanged(Editable editable)
        {
            // Example: 12 typed characters give "12 / 1000" and an active submit button. An empty
            // field deactivates the button.
            tv_message_count.setText(String.format("%s / 1000",editable.length()));
            if(editable.length()>0)
            {
                btn_submit.setClickable(true);
                btn_submit.setBackgroundResource(R.drawable.feedback_send_btn_bg);
            }
            else
            {
                btn_submit.setClickable(false);
                btn_submit.setBackgroundResource(R.drawable.feedback_btn_bg_shape_normal);
            }
            // This runs after the empty check, so at 1001 characters it undoes the enabling that
            // the length > 0 branch just did.
            if(editable.length()>=MAX_TEXT)
            {
                btn_submit.setClickable(false);
                btn_submit.setBackgroundResource(R.drawable.feedback_btn_bg_shape_normal);
                tv_message_count.setTextColor(Color.RED);
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_client);
        // Registered in onCreate because the result API requires registration before the activity
        // is started. The callback handles the picture chosen through callPictureStorage.
        activityResultLauncher=registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result->
        {
            Intent resultData=result.getData();
            if(result.getResultCode()==Activity.RESULT_OK&&resultData!=null)
            {
                imageUri=resultData.getData();
                Log.d(TAG,"onActivityResult:uri "+imageUri.toString());
                AboutSpec.getInstance().imageEngine.load(this,imageUri,iv_feedback);
                // The DISPLAY_NAME column gives the file name shown under the picture. It is
                // stored as image_name and sent as the "screenshot" JSON field.
                Cursor cursor=getContentResolver().query(imageUri,null,null,null,null);
                if(cursor!=null)
                {
                    cursor.moveToFirst();
                    String result2=cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));

                    userInfo.setImage_name(result2);
                    feedback_tv_addimage.setText(result2);
                    tv_image_delete.setVisibility(View.VISIBLE);
                    // Picking is blocked while an image is attached. The delete icon or a
                    // successful send makes the row clickable again.
                    rl_addimage.setClickable(false);
                    cursor.close();
                }
                else
                {
                    Log.d(TAG,"onActivityResult: 图片cuisor获取失败");
                }
            }
        });
        initToolbar();
        Intent intent=getIntent();
        String activityAction=intent.getAction();
        // Any other launch leaves product_name at its previous static value and both version
        // fields null.
        if(activityAction!=null&&activityAction.equals(FEEDBACK_ACTION))
        {
            product_name=intent.getStringExtra("product_name");
            product_version=intent.getStringExtra("product_version");
            product_version_code=intent.getStringExtra("product_version_code");

        }
        init();
    }

    private void initToolbar()
    {
        // init the toolbar
        ImageView imageView=findViewById(R.id.back);
        imageView.setOnClickListener(v->finish());
    }

    /**
     * Wires the views, restores the cached draft, fills userInfo with device and app data, creates
     * the handler, starts loading saved messages and attaches the adapter. The loader thread
     * starts before the adapter exists. This still works because MESSAGE_PICK is handled on the
     * main looper, which cannot run it until the current main-thread work that called init
     * returns.
     */
    public void init()
    {
        et_message=findViewById(R.id.feedback_et_message);
        tv_message_count=findViewById(R.id.feedback_et_count);
        tv_message_count.setText(getResources().getString(R.string.feedback_tv_message_count));
        tv_image_delete=findViewById(R.id.feedback_tv_image_delete);
        tv_image_delete.setVisibility(View.GONE);
        tv_image_delete.setOnClickListener(this);
        iv_feedback=findViewById(R.id.feedback_iv);
        btn_submit=findViewById(R.id.feedback_btn_submit);
        rl_addimage=findViewById(R.id.feedback_rl_addimage);
        rl_addimage.setClickable(true);
        feedback_tv_addimage=findViewById(R.id.feedback_tv_addimage);
        ListView mListView=findViewById(R.id.feedback_lv_message);
        mDialog=new ProgressDialog(this);
        mDialog.setTitle("");
        mDialog.setMessage(getResources().getString(R.string.feedback_sending));

        // The watcher is added before the cached text is set, so restoring a draft also updates
        // the counter and the submit button.
        et_message.addTextChangedListener(watcher);
        rl_addimage.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
        feedbackIssueRb=findViewById(R.id.feedback_issue_rb);
        feedbackSuggestionRb=findViewById(R.id.feedback_suggestion_rb);
        // Initialize the list
        userInfos=new ArrayList<>();
        userInfo=new UserInfo();
        mInfos=new ArrayList<>();
        // Read the cache
        SharedPreferences sp=this.getSharedPreferences("cache",Context.MODE_PRIVATE);
        ed=sp.edit();
        String str_cache=sp.getString("content_cache","");
        et_message.setText(str_cache);
        isRead=true;
        if(jsonArray==null) jsonArray=new JSONArray();

        ConstraintLayout constraintLayout=findViewById(R.id.feedback_root);
        ConstraintLayout constraintLayout2=findViewById(R.id.constraintLayout2);
        // Top system bar inset pads the header layout, and the bottom navigation bar inset pads
        // the root. The insets are returned unconsumed.
        ViewCompat.setOnApplyWindowInsetsListener(constraintLayout,((v, insets) ->
        {
            int statusBarHeight=insets.getInsets(WindowInsetsCompat.Type.systemBars()).top;
            int navigationBarHeight=insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom;
            constraintLayout.setPadding(0,0,0,navigationBarHeight);

            constraintLayout2.setPadding(0,statusBarHeight,0,0);
            return insets;
        }));


        // Country and operator come from the network the phone is registered on, not from the SIM.
        TelephonyManager telephonyManager=(TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        userInfo.setUid(AppUtil.getUID(this));
        userInfo.setPhone_model(Build.MODEL);
        userInfo.setAndroid_version(Build.VERSION.RELEASE);
        String country=telephonyManager.getNetworkCountryIso();
        userInfo.setCountry(country);
        String operatorname=telephonyManager.getNetworkOperatorName();
        userInfo.setOperator(operatorname);
        Log.i(TAG,country+" "+operatorname);
        // The intent-supplied version values set here survive only if the package lookup below
        // throws NameNotFoundException. Otherwise the installed versionName and versionCode
        // replace them.
        userInfo.setProduct_name(product_name);
        userInfo.setProduct_version(product_version);
        userInfo.setProduct_version_code(product_version_code);
        try
        {
            userInfo.setProduct_version(getPackageManager().getPackageInfo(getPackageName(),0).versionName);
            userInfo.setProduct_version_code(String.valueOf(getPackageManager().getPackageInfo(getPackageName(),0).versionCode));
        }
        catch(PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }
        // The handler is created once per instance and is the only receiver of the worker threads'
        // result codes.
        if(mHandler==null)
        {
            mHandler=(new Handler(getMainLooper())
            {
                @Override
                public void handleMessage(@NonNull Message msg)
                {
                    switch(msg.what)
                    {
                        // After a successful send, the message is recorded locally at the top of
                        // the list with source 0 and marked read. The draft cache, the text field
                        // and the attached image state are then all reset.
                        case SUCCEED:
                            mDialog.cancel();
                            ToastUtil.makeText(FeedBackClientActivity.this,getResources().getString(R.string.feedback_succeed),Toast.LENGTH_SHORT).show();

                            @SuppressLint("SimpleDateFormat") SimpleDateFormat formatter=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            mInfo=new MessageInfo();
                            mInfo.setTime(formatter.format(new Date()));
                            mInfo.setMessage(content);
                            mInfo.setSource(0);
                            mInfo.setRead(true);
                            mInfos.add(0,mInfo);

                            ed.putString("content_cache","");
                            // apply writes the cleared draft in the background. The FAIL branch
                            // uses commit, which writes synchronously.
                            ed.apply();
                            et_message.setText("");
                            // The sent image is no longer attached
                            imageUri=null;
                            userInfo.setImage(null);
                            userInfo.setImage_name(null);
                            feedback_tv_addimage.setText(getResources().getString(R.string.feedback_add_image));
                            tv_image_delete.setVisibility(View.GONE);
                            iv_feedback.setImageResource(R.drawable.feedback_ic_addimg);
                            rl_addimage.setClickable(true);
                            adapter.notifyDataSetChanged();
                            break;
                        // On failure the typed text is cached so the next launch restores it into
                        // the field.
                        case FAIL:
                            mDialog.cancel();
                            ToastUtil.makeText(FeedBackClientActivity.this,getResources().getString(R.string.feedback_fail),Toast.LENGTH_SHORT).show();
                            ed.putString("content_cache",content);
                            ed.commit();
                            break;
                        case MESSAGE_PICK:
                            // Saved messages are appended after any entries already in the list,
                            // for example ones a broadcast inserted at the front first.
                            if(lastData!=null&&!lastData.equals(""))
                            {
                                mInfos.addAll(AppUtil.josnToListByClient(lastData));
                            }
                            Log.i(TAG,"加载结束");
                            adapter.notifyDataSetChanged();
                            break;
                    }
                    super.handleMessage(msg);
                }
            });
        }
        // Read the local data.
        new Thread()
        {
            @Override
            public synchronized void run()
            {
                Log.i(TAG,"加载开始");
                FileUtil.createFile(FileUtil.getPathStringProduct(FeedBackClientActivity.this,product_name),"CHATDATA.txt");
                lastData=FileUtil.readFile(FileUtil.getPathStringProduct(FeedBackClientActivity.this,product_name),"CHATDATA.txt");
                Message message=new Message();
                message.what=MESSAGE_PICK;
                mHandler.sendMessage(message);
            }
        }.start();

        adapter=new MessageAdapter(FeedBackClientActivity.this,mInfos);
        mListView.setAdapter(adapter);
        // Touching the list marks every message read. Returning false lets the list still handle
        // scrolling.
        mListView.setOnTouchListener((v,event)->
        {
            for(int i=0;i<mInfos.size();i++)
            {
                mInfos.get(i).setRead(true);
            }
            adapter.notifyDataSetChanged();
            isRead=true;
            return false;
        });
    }


    /**
     * Binding and receiver registration here are paired with unbindService and unregisterReceiver
     * in onStop. Each start must be matched by a stop.
     */
    @Override
    protected void onStart()
    {
        super.onStart();
        // BIND_AUTO_CREATE creates GetFeedBackService if needed and keeps it running while this
        // activity is bound.
        bindService(new Intent(this,GetFeedBackService.class),conn,BIND_AUTO_CREATE);
        IntentFilter filter=new IntentFilter();
        filter.addAction(GetFeedBackService.FEEDBACK_BROADCAST_ACTION);
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from inside this app.
        ContextCompat.registerReceiver(this,myReceiver,filter,ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * Both callbacks are empty. The binding serves only to keep the service alive; no binder
     * methods are called.
     */
    private final ServiceConnection conn=new ServiceConnection()
    {
        @Override
        public void onServiceConnected(ComponentName name,IBinder service)
        {
        }

        @Override
        public void onServiceDisconnected(ComponentName name)
        {
        }
    };

    // 广播监听
    public BroadcastReceiver myReceiver=new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context,Intent intent)
        {
            String action=intent.getAction();
            if(action.equals(GetFeedBackService.FEEDBACK_BROADCAST_ACTION))
            {
                String data=intent.getStringExtra("data");
                if(data!=null&&!data.equals(""))
                {
                    // Messages from the service go to the front of the list. The loop then finds
                    // the newest timestamp across all messages and stores it as "time". Example:
                    // times 5, 9 and 3 store 9.
                    mInfos.addAll(0,AppUtil.josnToListByService(data));
                    long time=0;
                    if(!mInfos.isEmpty())
                    {
                        for(MessageInfo info : mInfos)
                        {
                            if(time<info.getTimeLong())
                            {
                                time=info.getTimeLong();
                            }
                        }
                        ed.putLong("time",time).commit();
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        }
    };

    /**
     * Dispatches by view id among the image row, the submit button and the image delete icon.
     */
    @Override
    public void onClick(View view)
    {
        if(view.getId()==R.id.feedback_rl_addimage)
        {
            callPictureStorage();
        }
        else if(view.getId()==R.id.feedback_btn_submit)
        {
            // A feedback type is required. Without one, only a toast is shown and nothing is sent.
            if(!feedbackIssueRb.isChecked()&&!feedbackSuggestionRb.isChecked())
            {
                ToastUtil.makeText(FeedBackClientActivity.this,"Choose from Issue and Suggestion",Toast.LENGTH_LONG).show();
            }
            else
            {
                if(feedbackIssueRb.isChecked())
                {
                    userInfo.setFeedback_type("issue");
                }
                else
                {
                    userInfo.setFeedback_type("suggestion");
                }
                // The progress dialog is shown before the content check. Each send path below
                // cancels it through FAIL, SUCCEED or the offline branch.
                mDialog.show();
                content=et_message.getText().toString();
                if(!content.equals(""))
                {
                    userInfo.setContent(content);
                    // 添加邮箱等
                    userInfo.setEmail("");
                    // The image is converted on the main thread. If AppUtil.imageToString throws,
                    // the feedback is still sent without the image.
                    if(imageUri!=null)
                    {
                        try
                        {
                            userInfo.setImage(AppUtil.imageToString(this,imageUri));
                        }
                        catch(IOException e)
                        {
                            e.printStackTrace();
                            Log.i(TAG,""+e);
                        }
                    }
                    // When offline, the text is cached with commit and nothing is queued for
                    // later.
                    if(AppUtil.isNetworkAvailable(this))
                    {
                        // userInfos carries the single current UserInfo. getJsonData reads only
                        // index 0, and the finally block empties the list after each attempt.
                        userInfos.add(userInfo);
                        new Thread()
                        {
                            @Override
                            public void run()
                            {
                                Message message=new Message();
                                try
                                {
                                    // Any exception from building or sending the JSON is reported
                                    // as FAIL, the same as a non-200 reply.
                                    if(sendData(getJsonData(userInfos)))
                                    {
                                        message.what=SUCCEED;
                                    }
                                    else
                                    {
                                        message.what=FAIL;
                                    }
                                }
                                catch(Exception e)
                                {
                                    e.printStackTrace();
                                    Log.i(TAG,""+e);
                                    message.what=FAIL;

                                }
                                finally
                                {
                                    userInfos.clear();
                                }
                                mHandler.sendMessage(message);
                            }
                        }.start();
                    }
                    else
                    {
                        ToastUtil.makeText(FeedBackClientActivity.this,getResources().getString(R.string.feedback_fail_by_without_network),Toast.LENGTH_SHORT).show();
                        ed.putString("content_cache",content);
                        ed.commit();
                        mDialog.cancel();
                    }
                }
            }
        }
        else if(view.getId()==R.id.feedback_tv_image_delete)
        {
            if(imageUri!=null)
            {
                imageUri=null;
            }
            userInfo.setImage(null);
            userInfo.setImage_name(null);
            feedback_tv_addimage.setText(getResources().getString(R.string.feedback_add_image));
            tv_image_delete.setVisibility(View.GONE);
            iv_feedback.setImageResource(R.drawable.feedback_ic_addimg);
            rl_addimage.setClickable(true);
        }
    }

    /**
     * Returns "" for a null or empty list and serialises only the first element. JSONObject.put
     * with a null value removes the key, so a send without an image has no "image" or "screenshot"
     * entries.
     */
    public String getJsonData(List<UserInfo> userInfos) throws Exception
    {
        JSONObject jsonObject=new JSONObject();
        if(userInfos!=null&&userInfos.size()>0)
        {
            jsonObject.put("uid",userInfos.get(0).getUid());
            jsonObject.put("feedback_type",userInfos.get(0).getFeedback_type());
            jsonObject.put("content",userInfos.get(0).getContent());
            jsonObject.put("email",userInfos.get(0).getEmail());
            jsonObject.put("phone_model",userInfos.get(0).getPhone_model());
            jsonObject.put("android_version",userInfos.get(0).getAndroid_version());
            jsonObject.put("country",userInfos.get(0).getCountry());
            jsonObject.put("operator",userInfos.get(0).getOperator());
            jsonObject.put("image",userInfos.get(0).getImage());
            jsonObject.put("screenshot",userInfos.get(0).getImage_name());
            jsonObject.put("product_name",userInfos.get(0).getProduct_name());
            jsonObject.put("product_version",userInfos.get(0).getProduct_version());
            jsonObject.put("product_version_code",userInfos.get(0).getProduct_version_code());
            return jsonObject.toString();
        }
        return "";
    }

    /**
     * Posts the JSON after passing it through TestSecConverter.encode, and reads the status code.
     * It returns true only for 200, so 201 or 204 count as failure. Connection and I/O errors
     * propagate to the caller's catch.
     */
    public boolean sendData(String data) throws Exception
    {
        // A system property named after the address points it elsewhere (the local stand-in).
        URL httpUrl=new URL(System.getProperty(SEND_SAFE_URL,SEND_SAFE_URL));

        HttpURLConnection con=(HttpURLConnection)httpUrl.openConnection();
        con.setConnectTimeout(5000);
        con.setDoInput(true);
        con.setDoOutput(true);
        con.setUseCaches(false);
        con.setRequestMethod("POST");
        con.setRequestProperty("Connection","Keep-Alive");
        con.setRequestProperty("Content-Type",
                "application/x-www-form-urlencoded");
        con.setRequestProperty("Charset","utf-8");
        con.connect();
        OutputStream outputStream;
        outputStream=con.getOutputStream();
        // getBytes uses the platform default charset, which is UTF-8 on Android.
        outputStream.write(TestSecConverter.encode(data).getBytes());
        outputStream.flush();
        outputStream.close();
        // getResponseCode waits for the server's reply, so this line blocks the worker thread
        // until the response arrives.
        int responseCode=con.getResponseCode();
        Log.i(TAG,""+responseCode);
        con.disconnect();
        return responseCode==HttpURLConnection.HTTP_OK;
    }


    /**
     * Opens a picker on the external image store. If launching throws, for example because no app
     * handles ACTION_PICK, a toast is shown instead.
     */
    private void callPictureStorage()
    {
        try
        {
            Intent photoPickerIntent=new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            activityResultLauncher.launch(photoPickerIntent);
        }
        catch(Exception e)
        {
            e.printStackTrace();
            ToastUtil.makeText(FeedBackClientActivity.this,
                    getResources().getString(R.string.feedback_no_find_image),Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        // The list is snapshotted on the main thread before the write thread starts, so the later
        // onDestroy clear of mInfos does not empty what is saved.
        jsonArray=AppUtil.listToJson(mInfos);
        new Thread(new Runnable()
        {
            @Override
            public synchronized void run()
            {
                Log.i(TAG,product_name);
                FileUtil.writeFile(jsonArray.toString(),FileUtil.getPathStringProduct(FeedBackClientActivity.this,product_name),"CHATDATA.txt");
                // Drops the snapshot after writing. The next onStop builds a fresh one.
                if(jsonArray!=null) jsonArray=null;
            }
        }).start();
        unbindService(conn);
        unregisterReceiver(myReceiver);
    }

    @Override
    protected void onDestroy()
    {
        // Clears the shared lists and lastData and dismisses a still-visible dialog, so no window
        // is left attached to a finished activity.
        if(mInfos!=null)
        {
            mInfos.clear();
        }
        if(userInfos!=null)
        {
            userInfos.clear();
        }
        lastData=null;
        if(mDialog!=null&&mDialog.isShowing())
        {
            mDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Builds a FEEDBACK_ACTION intent carrying the product name and the calling package's version
     * details. FLAG_ACTIVITY_NEW_TASK allows starting from a non-activity context. If the package
     * lookup throws NameNotFoundException, nothing is started.
     */
    public static void startFeedBack(Context context,String product_name)
    {
        String product_version;
        String product_version_code;
        try
        {
            product_version=context.getPackageManager().getPackageInfo(context.getPackageName(),0).versionName;
            product_version_code=String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(),0).versionCode);
            Intent intent=new Intent(FeedBackClientActivity.FEEDBACK_ACTION);
            intent.setClass(context,FeedBackClientActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("product_name",product_name);
            intent.putExtra("product_version",product_version);
            intent.putExtra("product_version_code",product_version_code);
            context.startActivity(intent);
        }
        catch(PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }

    }
}
