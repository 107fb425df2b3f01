/*
 * Empty class that declares no fields or methods.
 */
package com.td.app.bean;

public class FootBean {
}
