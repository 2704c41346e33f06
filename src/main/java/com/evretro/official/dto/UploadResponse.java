package com.evretro.official.dto;

/**
 * The role-data upload's answer, which carries no data.
 */
public class UploadResponse extends BaseResponse {
}
