package com.valvotor.mtalk;

/****************************************************************************** 

 CLASS NAME   :   CLASS m27_StreamTypes

 DESCRIPTION    :   CONTAINS ALL THE DATA STREAMTYPES SUCCH AS BINART,XML,TEXT
 AND ALSO IT CAN CONTAIN USER DEFINED DATA TYPES AND UNSPECIFIC DATA TYPES

 *******************************************************************************/

public final class m27_StreamTypes
{
	//Message Transfer strategy is Binary
	public static final short Bin = (short)0x0;

	//Message Transfer strategy is XML
	public static final short Xml = (short)0x1;

	//Message Transfer strategy is Text
	public static final short Text = (short)0x2;

	//Message Transfer strategy is User defined. Looks for UserMessageDelegted  
	public static final short User = (short)0x3;

	//Message Transfer strategy is Unsuppported. This  Stream type should not occur  
	public static final short Unsp = (short)0x4;
}


/****************************************************************************

  END OF FILE 

 ****************************************************************************/
