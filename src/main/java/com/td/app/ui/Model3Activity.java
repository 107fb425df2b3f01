package com.td.app.ui;

/**
 * Base of the pay screen; the same frame as ModelAcitivity.
 */
public class Model3Activity extends ModelAcitivity {
}
