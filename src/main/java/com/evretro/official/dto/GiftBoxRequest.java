/*
 * Has no fields of its own; only the common ApiRequest fields are sent.
 */
package com.evretro.official.dto;

public class GiftBoxRequest extends ApiRequest {
}
