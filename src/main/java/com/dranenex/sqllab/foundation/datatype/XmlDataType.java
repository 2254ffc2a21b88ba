package com.dranenex.sqllab.foundation.datatype;

/**
 * A structured (xml) data type.
 * 
 */
public interface XmlDataType extends BaseDataType {
}
