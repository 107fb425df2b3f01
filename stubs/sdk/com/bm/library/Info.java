// Stand-in for the PhotoView library's Info: where a PhotoView's image sits (the app only keeps it).
package com.bm.library;

public class Info {
}
