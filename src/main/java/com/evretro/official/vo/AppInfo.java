/*
 * A plain holder with a getter and setter for each field and no checks, so a value reads back
 * exactly as set, and unset fields are null.
 */
package com.evretro.official.vo;

/**
 * The game's ids and key, and the channel it is published on.
 */
public class AppInfo {
    /**
     * appId and gameId share their names with UploadRequest's fields.
     */
    private String appId;
    private String appKey;
    private String gameId;
    /**
     * key and appKey are independent fields; setting one leaves the other unchanged.
     */
    private String key;
    private String sdkVersion;
    /**
     * channel, subChannel and cps are held as given; nothing here checks them against each other.
     */
    private String channel;
    private String subChannel;
    private String cps;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getSubChannel() {
        return subChannel;
    }

    public void setSubChannel(String subChannel) {
        this.subChannel = subChannel;
    }

    public String getCps() {
        return cps;
    }

    public void setCps(String cps) {
        this.cps = cps;
    }
}
