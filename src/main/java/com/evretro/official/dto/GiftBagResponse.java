/*
 * Reply data holding a list of gift bags, each with an id, name and content; the field names must
 * match the server's JSON.
 */
package com.evretro.official.dto;

import android.support.annotation.Keep;

import java.util.List;

public class GiftBagResponse extends BaseResponse {
    @Keep
    public List<GiftBag> list;

    public static class GiftBag {
        @Keep
        public String id;
        @Keep
        public String name;
        @Keep
        public String content;
    }
}
