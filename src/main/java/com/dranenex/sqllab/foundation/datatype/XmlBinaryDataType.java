package com.dranenex.sqllab.foundation.datatype;

/**
 * An xml binary data type. Statistics skip columns of this type.
 * 
 */
public interface XmlBinaryDataType extends PrimitiveDataType {
}
