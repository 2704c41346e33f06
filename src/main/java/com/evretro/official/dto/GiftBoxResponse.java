/*
 * Reply data holding a list of gifts, each with an id, name and code; the field names must match
 * the server's JSON.
 */
package com.evretro.official.dto;

import android.support.annotation.Keep;

import java.util.List;

public class GiftBoxResponse extends BaseResponse {
    @Keep
    public List<Gift> list;

    public static class Gift {
        @Keep
        public String id;
        @Keep
        public String name;
        @Keep
        public String code;
    }
}
