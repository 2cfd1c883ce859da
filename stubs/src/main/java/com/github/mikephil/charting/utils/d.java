// Stand-in for MPAndroidChart (com.github.mikephil.charting), a small working replacement: the
// view port handler (obfuscated name d); only handed to value formatters.
package com.github.mikephil.charting.utils;

public class d {
}
