package com.evretro.official.dto;

/**
 * An answer of the SDK's server; the subclasses hold the fields of its data.
 */
public class BaseResponse {
}
