/*
 * Empty abstract callback that extends the raw AbstractCallback with no type argument.
 */
package com.solrebex.net.callback;

public abstract class XMLCallback extends AbstractCallback {

}
