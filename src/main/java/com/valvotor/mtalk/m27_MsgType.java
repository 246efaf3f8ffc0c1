/*
 * Integer constants naming each request kind, with the values 0, 2, 7, 8 and 10.
 */
package com.valvotor.mtalk;

public class m27_MsgType {
	final public static int	WriteReadRequest =0; 
	final public static int Write = 2;
	final public static int WriteReadExRequest =7;
	final public static int WriteEx = 8;
	final public static int txnWriteRead=10;
}
