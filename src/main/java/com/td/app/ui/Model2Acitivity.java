package com.td.app.ui;

/**
 * Base of the comment screens; the same frame as ModelAcitivity.
 */
public class Model2Acitivity extends ModelAcitivity {
}
