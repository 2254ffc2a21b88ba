package com.dranenex.sqllab.foundation.datatype;

import com.dranenex.sqllab.foundation.datatype.XmlDataType;

/**
* The class provides a means to represent struct xml and large object
* data type of SQL database system.
* 
*/
final public class StructType
 extends BaseType
 implements XmlDataType {

 /**
  * Provides a default constructor.
  */
 protected StructType() {
   // The constructor is protected, so outside this package instances come from
   // TypeFactory.createStructType.
   super();
 }
}
