package com.td.app.bean.response;

/**
 * The data of an action answer whose content nobody reads; any JSON object maps onto it.
 */
public class BaseModeInfo {
}
