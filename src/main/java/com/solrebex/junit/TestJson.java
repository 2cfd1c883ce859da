/*
 * Empty Android test case class that declares no test methods.
 */
package com.solrebex.junit;

import android.test.AndroidTestCase;

public class TestJson extends AndroidTestCase {

}
