/*
 * Application-wide singleton that lazily creates and caches shared services: a Volley request
 * queue, a per-user chat message DAO, and the server base URL chosen from the stored login type.
 * onCreate stores the instance, so getInstance returns null until the application has been
 * created. Personal info, system config and the login user id are set by callers and kept only in
 * memory. When the login type is missing or unknown, getBaseUrl opens the login screen and returns
 * null.
 */
package com.galretix.dscp;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.galretix.dscp.db.ChatMessageDao;
import com.galretix.dscp.model.IPersonalInfo;
import com.galretix.dscp.model.SysConfig;
import com.galretix.dscp.ui.welcome.LoginActivity;
import com.dxy.xiaojialaile.R;

public class DSCPApplication extends Application
{

  private static DSCPApplication instance;
  private RequestQueue requestQueue = null;
  private ChatMessageDao messageDao = null;

  private String baseUrl = null;
  private IPersonalInfo personalInfo;

  private SysConfig sysConfig;

  private long loginUserId;

  public static DSCPApplication getInstance()
  {
    return instance;
  }

  private void redirectToLogin()
  {
    // 重定向到登录接口
    Intent intent = new Intent(DSCPApplication.this, LoginActivity.class);
    // Starting an activity from the application context, which is not an activity, requires
    // FLAG_ACTIVITY_NEW_TASK, or the platform throws.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    startActivity(intent);
  }

  /**
   * 获取聊天消息操作数据库实例
   */
  public final ChatMessageDao getImMessageDao(Context context)
  {
    // The stored user id is parsed with Long.valueOf, so a non-numeric value throws
    // NumberFormatException. With no value saved, the id is -1.
    SharedPreferences pref = getApplicationContext().getSharedPreferences("passwordFile", MODE_PRIVATE);
    // 获取当前用户ID
    long myId = Long.valueOf(pref.getString("imUserId", "-1"));

    // The cached DAO is reused only while its user id matches the current one. After a user
    // switch, a new DAO opens that user's own database file.
    if (this.messageDao == null)
    {
      this.messageDao = new ChatMessageDao(context, myId);
    }
    else if (this.messageDao != null && this.messageDao.getUserId() != myId)
    {
      this.messageDao = new ChatMessageDao(context, myId);
    }

    return this.messageDao;
  }

  public final IPersonalInfo getPersonalInfo()
  {
    return this.personalInfo;
  }

  public final void setLoginUserId(long loginUserId)
  {
    this.loginUserId = loginUserId;
  }

  public final void setPersonalInfo(IPersonalInfo personalInfo)
  {
    this.personalInfo = personalInfo;
  }

  public final void setSysConfig(SysConfig sysConfig)
  {
    this.sysConfig = sysConfig;
  }

  public final void cancelRequests(Object tag)
  {
    // Does nothing if no request has created the queue yet.
    if (this.requestQueue != null)
    {
      this.requestQueue.cancelAll(tag);
    }
  }

  public final void setBaseUrl(String baseUrl)
  {
    this.baseUrl = baseUrl;
  }

  public final String getBaseUrl()
  {
    // Resolved once and then cached until setBaseUrl replaces it. Login type 0 maps to base_url
    // and type 1 to base_url_ceping. After a redirect the field stays null, so the next call reads
    // the preferences again.
    if (this.baseUrl == null)
    {
      SharedPreferences pref = getSharedPreferences("passwordFile", MODE_PRIVATE);
      if (pref.contains("loginAppType"))
      {
        switch (pref.getInt("loginAppType", -1))
        {
          case 0:
            this.baseUrl = this.getResources().getString(R.string.base_url);
            break;
          case 1:
            this.baseUrl = this.getResources().getString(R.string.base_url_ceping);
            break;
          default:
            redirectToLogin();
        }
      }
      else
      {
        redirectToLogin();
      }
    }
    return this.baseUrl;
  }

  public final RequestQueue getRequestQueue()
  {
    if (this.requestQueue == null)
    {
      // Created on first use with the application context, so the queue is not tied to any single
      // activity.
      this.requestQueue = Volley.newRequestQueue(getApplicationContext());
    }
    return this.requestQueue;
  }

  public final long getLoginUserId()
  {
    return this.loginUserId;
  }

  @Override
  public void onCreate()
  {
    super.onCreate();
    // Sets the singleton that getInstance returns.
    instance = this;
  }

}
