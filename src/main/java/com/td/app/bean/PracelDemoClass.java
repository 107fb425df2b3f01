/*
 * Demo bean holding one package-private boolean, parcelled by its wrapper.
 */
package com.td.app.bean;

import org.parceler.Parcel;

@Parcel
public class PracelDemoClass {
    boolean isName;
}
