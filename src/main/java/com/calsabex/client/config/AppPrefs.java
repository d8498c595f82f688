/*
 * Reads and writes app flags, cached strings and two item records through PrefsHelper, using the
 * application context from AppContext, so every call needs AppConfig initialised first. Items are
 * stored as fastjson strings and parsed back on read, and each getter casts the stored value to
 * the type its setter wrote.
 */
package com.calsabex.client.config;

import com.alibaba.fastjson.JSON;
import com.calsabex.client.entity.ItemInformationVo;
import com.calsabex.client.util.StringUtils;
import com.calsabex.client.util.PrefsHelper;

public class AppPrefs {

    public static void setNoticeVisible(boolean visible){
        PrefsHelper.putPref(AppContext.getAppContext(), "Notice_Visiable", visible);
    }

    public static void savePoolItem(ItemInformationVo item){
        String itemInformation = JSON.toJSONString(item);
        PrefsHelper.putPref(AppContext.getAppContext(), "POOL_ITEM_INFORMATIONS", itemInformation);
    }

    public static ItemInformationVo getPoolItem(){
        String itemInformation = (String) PrefsHelper.getPref(AppContext.getAppContext(), "POOL_ITEM_INFORMATIONS", "");
        // The default empty string means nothing was saved, so null is returned instead of
        // parsing.
        if(StringUtils.isNotEmpty(itemInformation)){
           return JSON.parseObject(itemInformation, ItemInformationVo.class);
        }
        return null;
    }
    /**
     * Express items use their own key, so they never overwrite the pool item.
     */
    public static void saveExpressItem(ItemInformationVo item){
        String itemInformation = JSON.toJSONString(item);
        PrefsHelper.putPref(AppContext.getAppContext(), "EXPRESS_ITEM_INFORMATIONS", itemInformation);
    }

    public static ItemInformationVo getExpressItem(){
        String itemInformation = (String) PrefsHelper.getPref(AppContext.getAppContext(), "EXPRESS_ITEM_INFORMATIONS", "");
        if(StringUtils.isNotEmpty(itemInformation)){
            return JSON.parseObject(itemInformation, ItemInformationVo.class);
        }
        return null;
    }

    public static boolean isNoticeVisible(){
        // Defaults to true, so the notice shows until setNoticeVisible(false) is stored.
        return (boolean) PrefsHelper.getPref(AppContext.getAppContext(), "Notice_Visiable", true);
    }

    public static void setBannerData(String data){
        PrefsHelper.putPref(AppContext.getAppContext(), "BANNER_DATA_STRING", data);
    }

    public static String getBannerData(){
        return (String) PrefsHelper.getPref(AppContext.getAppContext(), "BANNER_DATA_STRING", "");
    }

    public static void setFirst(boolean first){
        PrefsHelper.putPref(AppContext.getAppContext(), "is_first", first);
    }

    public static boolean isFirst(){
        // Reads true when nothing is stored, until setFirst(false) is written.
        return (boolean) PrefsHelper.getPref(AppContext.getAppContext(), "is_first", true);
    }

    public static void setDeviceId(String deviceId){
        PrefsHelper.putPref(AppContext.getAppContext(), "device_id", deviceId);
    }

    public static String getDeviceId(){
        // Returns an empty string when no id has been saved.
        return (String) PrefsHelper.getPref(AppContext.getAppContext(), "device_id", "");
    }

    public static void setUpdateVisible(boolean visible) {
        PrefsHelper.putPref(AppContext.getAppContext(), "UPDATE_VISABLE", visible);
    }

    public static boolean isUpdateVisible() {
        // Defaults to true, like the notice flag.
        return (boolean) PrefsHelper.getPref(AppContext.getAppContext(), "UPDATE_VISABLE", true);
    }

}
