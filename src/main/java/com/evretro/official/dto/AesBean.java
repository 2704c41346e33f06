/*
 * The Gson target for every server reply. data is typed Object so it can hold text or an object
 * until the caller decides how to read it.
 */
package com.evretro.official.dto;

import android.support.annotation.Keep;

/**
 * The server's envelope: data is the AES-encrypted answer as Base64 text, "" for none, or an
 * object.
 */
public class AesBean {
    @Keep
    public int code;
    @Keep
    public String message;
    @Keep
    public Object data;
}
