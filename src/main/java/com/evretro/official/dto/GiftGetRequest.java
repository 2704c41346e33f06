/*
 * A request naming one gift by id, sent beside the common fields.
 */
package com.evretro.official.dto;

public class GiftGetRequest extends ApiRequest {
    private String id;

    public void setId(String id) {
        this.id = id;
    }
}
