package com.valvotor.mtalk;

public class m27_MsgType {
	/**
	 * 02 and 07 are octal literals; they still equal 2 and 7.
	 */
	final public static int	WriteReadRequest =0; 
	final public static int Write = 02;
	final public static int WriteReadExRequest =07;
	final public static int WriteEx = 8;
	final public static int txnWriteRead=10;
}
