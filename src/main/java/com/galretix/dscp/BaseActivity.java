package com.galretix.dscp;

/**
 * 带加载圈的界面基类：登录、修改密码、昵称等界面共用 ProgressActivity 的对话框和网络检测
 */
public abstract class BaseActivity extends ProgressActivity
{
}
