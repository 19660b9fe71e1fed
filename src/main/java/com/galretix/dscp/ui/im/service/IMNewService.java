/*
 * Background service that owns the IM connection. onCreate reads credentials from the passwordFile
 * preferences and configures the Et context. Each onStartCommand registers
 * ConnectionStateReceiver, sets the client id, starts ConnectRunnable on a new thread, schedules a
 * restart broadcast ten seconds ahead and returns START_STICKY. The package-visible fields are
 * shared with the receiver, the runnable and the listeners. It also saves messages to the local
 * database and starts file and image downloads on worker threads.
 */
package com.galretix.dscp.ui.im.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.IBinder;
import android.os.SystemClock;

import com.galretix.dscp.DSCPApplication;
import com.galretix.dscp.db.ChatMessageDao;
import com.galretix.dscp.model.ChatMessage;
import com.garvavan.et.client.EtFactory;
import com.garvavan.et.client.EtManager;
import com.garvavan.et.client.api.IContext;
import com.garvavan.et.client.api.IM;
import com.garvavan.et.client.api.IWeb;
import com.garvavan.et.client.callback.FileCallBack;
import com.garvavan.et.client.callback.ICallback;
import com.garvavan.et.client.callback.IReceiveListener;
import com.garvavan.et.client.domain.DocumentInfo;
import com.dxy.xiaojialaile.R;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class IMNewService extends Service{
	public static final String TAG = IMNewService.class.getName();
	/**
	 * Static so other classes can read the IM user id loaded in onCreate; it is null until the
	 * service has been created.
	 */
	public static String userImId = null;
	
	/*****************************new et IM Begin*********************************/
	EtFactory etFactory;
	IContext etContext;
	EtManager etManager;
	
	IReceiveListener receiveListener;
	ICallback<Void> connectCallback;
	
	IM imClient;
	IWeb webClient;
	
	/**
	 * Set by ConnectRunnable, and cleared when setup fails or in onDestroy when a client exists.
	 */
	boolean connecting = false;
	
	//重新联接是否结束
	boolean reconnectFinished = true;
	
	/**
	 * Row id returned by the most recent saveMessage insert.
	 */
	private long lastSavedRowId;
	
    private String userId = null;
    private String appImKey = null;
    private String secretKey = null;
	
	private BroadcastReceiver receiver;
	private boolean receiverRegistered = false;
	SharedPreferences prefs = null;
	private final IBinder binder = new IMServiceBinder(this);
	private ExecutorService downloadExecutor = null;
	
	/**
	 * Takes the text after the last slash as the file name. For example, "img/2/a.png" with
	 * dirName "App" gives Pictures/App/a.png in public storage. Returns null when the directory
	 * neither exists nor can be created.
	 */
	public static String getLocalImagePath(String imLoadPath, String dirName)
    {
        String localFilePath = null;
        File destDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),dirName);
        if (destDir.exists() || destDir.mkdirs()) {
        	
            String[] pics = imLoadPath.split("/");

            localFilePath = destDir.getPath() + File.separator + pics[pics.length - 1];
        }
        
        return localFilePath;
    }
	
	/**
	 * Lazily creates one pool of two threads, shared by every downloadSingleImage call.
	 */
	private ExecutorService getDownloadExecutor() {
		if(downloadExecutor == null) {
			synchronized(ExecutorService.class) {
				if(downloadExecutor == null) {
					downloadExecutor = Executors.newFixedThreadPool(2);
				}
			}
		}
		return downloadExecutor;
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}



	@Override
	public void onCreate() {
		super.onCreate();
		receiver = new ConnectionStateReceiver(this);
		
		etFactory = new EtFactory();
		
		etContext = etFactory.getEtContext();
		prefs = getSharedPreferences("passwordFile", Context.MODE_PRIVATE);
		// loginAppType 0 reads "id" and 1 reads "idCeping"; a missing value (-1) or any other
		// value leaves userId null.
		switch(prefs.getInt("loginAppType", -1)){
        case 0:
            userId = prefs.getString("id",  null);
            break;
        case 1:
            userId = prefs.getString("idCeping",  null);
            break;
        default:
            break;
    }
        
        userImId = prefs.getString("imUserId",  null);
        appImKey = prefs.getString("appIMKey",  null);
        secretKey = prefs.getString("secretKey",  null);
        
        // Must be configured before any connect, because ConnectRunnable passes this same context
        // to etFactory.create.
        etContext.setAppKey(appImKey)
            .setSecretKey(secretKey)
            .setReconnectCount(3L)
            .setKeepAlive((short) 60)
            .setServerDomain(getString(R.string.im_server_domain))
            .setServerPort(getString(R.string.im_server_port));
	}
	
	@Override
	public void onDestroy() {
		try {
			// connecting is reset only when a client existed.
			if(imClient != null) {
				imClient.destroy();
				connecting = false;
			}
			imClient = null;
			webClient = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
        // receiverRegistered guards unregisterReceiver, which throws for a receiver that was never
        // registered.
        if (receiver != null && receiverRegistered) {
        	unregisterReceiver(receiver);
        	receiverRegistered = false;
        	receiver = null;
        }
        
        // 关闭数据库
        DSCPApplication.getInstance().getImMessageDao(this).close();

        super.onDestroy();
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.galretix.dscp.ui.chatActivity.send_text_message");
        intentFilter.addAction("com.galretix.dscp.etclient_disconnection");
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        intentFilter.addAction("com.galretix.dscp.ui.imnewservice.downfile");
        
        registerReceiver(receiver, intentFilter);
        receiverRegistered = true;
        
        // Re-read on each start, so the next connect uses the latest stored imUserId.
        etContext.setClientId(prefs.getString("imUserId",  null));
        
		// Connecting runs off the main thread; ConnectRunnable ignores starts that arrive while a
		// connect is in progress.
		new Thread(new ConnectRunnable(this)).start();
		Intent jobIntent = new Intent("com.garvavan.restart");
        jobIntent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent, so each start replaces
        // the pending alarm instead of adding another.
        PendingIntent restartPendingIntent = PendingIntent.getBroadcast( this, 0, jobIntent, PendingIntent.FLAG_UPDATE_CURRENT );
        AlarmManager alarm = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        alarm.set( AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + ( 10 * 1000 ), restartPendingIntent );
        System.out.print("start alarm in service..");
        
        // START_STICKY asks the system to recreate the service after it is killed, which calls
        // onStartCommand again, possibly with a null intent that is not read here.
        return START_STICKY;
	}
	
	@Override   
    public void onTaskRemoved(final Intent rootIntent) {         
        String logText = " onTaskRemoved(Intent rootIntent)  " + String.valueOf(this.getClass());
        
        // When the task is swiped away, an ELAPSED_REALTIME alarm restarts the service one second
        // later, without waking the device.
        Intent intent = new Intent(IMNewService.this, IMNewService.class);
        PendingIntent pendingIntent = PendingIntent.getService(this, 111, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarm = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        alarm.set(AlarmManager.ELAPSED_REALTIME, 1000 + SystemClock.elapsedRealtime(), pendingIntent);
    }

	/**
	 * 
	 * 公共方法
	 * 保存离线消息
	 * @return 保存数据库主键值
	 */
	public long saveMessage(ChatMessage message) {
		// Uses the application's shared DAO, which onDestroy closes.
		ChatMessageDao imMessageDao = DSCPApplication.getInstance().getImMessageDao(getApplicationContext());
		String daoInfo = "imDao MyId: " + imMessageDao.getUserId();
		lastSavedRowId = imMessageDao.insertMessage(message);
		return lastSavedRowId;
	}
	/**
	 * 下载文件到本地图片目录
	 * 
	 * @param fileId 下载文件 id
	 */
	public void downloadFile(final String fileId) {
		// The local file name is the last segment of the file id, and every call starts its own
		// thread.
		final DocumentInfo documentInfo = createDocumentInfo(fileId);
		
		final String fileIds[] = documentInfo.getFileId().split("/");
		final String localPath = getLocalImagePath(fileIds[fileIds.length-1], getResources().getString(R.string.app_name));
		new Thread(new DownloadFileTask(this, localPath, documentInfo)).start();
	}
	
	/**
	 * 创建封装 DocumentInfo 对象
	 */
	public static DocumentInfo createDocumentInfo(String fileId) {
		DocumentInfo documentInfo = new DocumentInfo();
		documentInfo.setFileId(fileId);
		// The file server shares the IM domain but takes its port from a separate integer
		// resource.
		documentInfo.setIp(DSCPApplication.getInstance().getString(R.string.im_server_domain));
		documentInfo.setPort(DSCPApplication.getInstance().getResources().getInteger(R.integer.im_file_server_port));
		return documentInfo;
	}

    /**
     * 下载单张图片
     */
    public void downloadSingleImage(final String imgCode,final String downLoadPath,final FileCallBack fileCallBack) {
	     // The two-thread pool runs at most two single-image downloads at once; the rest wait in
	     // its queue.
	     getDownloadExecutor().execute(new PathDownloadTask(this, imgCode, downLoadPath, fileCallBack));
	
    }
    
    /*
     * 下载注册包图片
     */
    public void downloadRedBagImage(final String localCode,final String downLoadPath,final FileCallBack fileCallBack) {
    	
     final String p = "service downloadRegbagImage ===  downloadSaveFileUri  : " + downLoadPath;
     // Unlike downloadSingleImage, each call starts a new thread with no pooling.
     new Thread(new ConvertedUriDownloadTask(this,downLoadPath,localCode, fileCallBack)).start();
 }

}
