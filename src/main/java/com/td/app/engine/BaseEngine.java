/*
 * Empty class with no members, and none of the engines shown extend it.
 */
package com.td.app.engine;

public class BaseEngine {
}
