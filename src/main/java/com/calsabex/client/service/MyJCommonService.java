package com.calsabex.client.service;

import cn.jpush.android.service.JCommonService;

//极光推送,通知服务
public class MyJCommonService extends JCommonService {
}
