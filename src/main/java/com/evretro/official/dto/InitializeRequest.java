/*
 * Sent at initialisation to describe the device, the app and its channel. Every field is a String
 * sent under its own name. Unset fields are left out of the JSON by Gson, so values that don't
 * apply on a device can stay null.
 */
package com.evretro.official.dto;

public class InitializeRequest extends ApiRequest {
    private String uuid;
    private String model;
    private String other;
    private String netWork;
    private String channel;
    private String gameId;
    private String screen;
    private String appId;
    private String idfa;
    private String packageVersion;
    private String systemName;
    private String imei;
    private String idfv;
    private String subChannel;
    private String device;
    private String sdkVersion;
    private String packageName;
    private String cps;
    private String androidId;
    private String mac;

    /**
     * The setters only store their value; nothing is checked or formatted here, so callers must
     * pass ready strings.
     */
    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setOther(String other) {
        this.other = other;
    }

    public void setNetWork(String netWork) {
        this.netWork = netWork;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setScreen(String screen) {
        this.screen = screen;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setIdfa(String idfa) {
        this.idfa = idfa;
    }

    public void setPackageVersion(String packageVersion) {
        this.packageVersion = packageVersion;
    }

    public void setSystemName(String systemName) {
        this.systemName = systemName;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setIdfv(String idfv) {
        this.idfv = idfv;
    }

    public void setSubChannel(String subChannel) {
        this.subChannel = subChannel;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setCps(String cps) {
        this.cps = cps;
    }

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }
}
