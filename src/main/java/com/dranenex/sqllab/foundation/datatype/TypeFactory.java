/*
 * Builds the SQL data type model objects. Each create method returns a new instance holding its
 * class's default state, so callers own what they get and must set lengths, precisions and units
 * themselves. Several of these classes have protected constructors, and code outside this package
 * cannot call them, so it must go through a factory such as the shared INSTANCE. Each factory also
 * builds one character set object when it is constructed, and charsetHolder hands out that same
 * object on every call.
 */
package com.dranenex.sqllab.foundation.datatype;

import com.dranenex.sqllab.foundation.datatype.ArrayDataType;
import com.dranenex.sqllab.foundation.datatype.XmlBinaryDataType;
import com.dranenex.sqllab.foundation.datatype.BooleanDataType;
import com.dranenex.sqllab.foundation.datatype.CharType;
import com.dranenex.sqllab.foundation.datatype.CharacterSetDataType;
import com.dranenex.sqllab.foundation.datatype.DataTypeFactory;
import com.dranenex.sqllab.foundation.datatype.DatePeriodDataType;
import com.dranenex.sqllab.foundation.datatype.DateType;
import com.dranenex.sqllab.foundation.datatype.DecimalDataType;
import com.dranenex.sqllab.foundation.datatype.FloatDataType;
import com.dranenex.sqllab.foundation.datatype.IntegerDataType;
import com.dranenex.sqllab.foundation.datatype.IntervalDataType;
import com.dranenex.sqllab.foundation.datatype.LargeObjectDataType;
import com.dranenex.sqllab.foundation.datatype.LengthDataType;
import com.dranenex.sqllab.foundation.datatype.MultisetDataType;
import com.dranenex.sqllab.foundation.datatype.ObjectDataType;
import com.dranenex.sqllab.foundation.datatype.PrecisionType;
import com.dranenex.sqllab.foundation.datatype.ReferenceDataType;
import com.dranenex.sqllab.foundation.datatype.TimeDataType;
import com.dranenex.sqllab.foundation.datatype.TimePeriodDataType;
import com.dranenex.sqllab.foundation.datatype.TimestampDataType;
import com.dranenex.sqllab.foundation.datatype.TimestampPeriodDataType;
import com.dranenex.sqllab.foundation.datatype.XmlDataType;

/**
 * The factory encapsulates a means to create SQL foundation {@link DataType}s.
 * 
 */
final public class TypeFactory implements DataTypeFactory {

  /* (non-Javadoc)
   * @see com.dranenex.sqllab.foundation.datatype.DataTypeFactory#createBinaryType()
   */
  public final BinaryType createBinaryType() {
    // Length starts at 0 bytes. The return type is the concrete class, so callers can call
    // setLength directly.
    return new BinaryType();
  }

  /* (non-Javadoc)
   * @see com.dranenex.sqllab.foundation.datatype.DataTypeFactory#createXmlType()
   */
  public final XmlBinaryDataType createXmlType() {
    return new XmlType();
  }

  /* (non-Javadoc)
   * @see com.dranenex.sqllab.foundation.datatype.DataTypeFactory#createBooleanType()
   */
  public final BooleanDataType createBooleanType() {
    return new BooleanType();
  }

  /* (non-Javadoc)
   * @see com.dranenex.sqllab.foundation.datatype.DataTypeFactory#createCharacterType()
   */
  public final CharType createCharType() {
    // Length starts at 1, so toString gives the primitive type followed by "(1) " until setLength
    // is called.
    return new CharacterType();
  }

  /* (non-Javadoc)
   * @see com.dranenex.sqllab.foundation.datatype.DataTypeFactory#createDecimalType()
   */
  public final DecimalType createDecimalType() {
    // Precision and scale both start at 0. setValue and setPrecision write the same field.
    return new DecimalType();
  }

  /* (non-Javadoc)
   * @see com.dranenex.sqllab.foundation.datatype.DataTypeFactory#createRealType()
   */
  public final DecimalDataType createRealType() {
    // Value and precision start at 0, so the inherited NumericType.toString gives "(0,0)".
    return new RealType();
  }

  /* (non-Javadoc)
   * @see com.dranenex.sqllab.foundation.datatype.DataTypeFactory#createTimeType()
   */
  public final TimeType createTimeType() {
    // Fractional seconds precision starts at 6, and the type starts without a time zone.
    return new TimeType();
  }

  /* (non-Javadoc)
   * @see com.dranenex.sqllab.foundation.datatype.DataTypeFactory#createTimestampType()
   */
  public final TimestampType createTimestampType() { 
    return new TimestampType();
  }

  /* (non-Javadoc)
   * @see com.dranenex.sqllab.foundation.datatype.DataTypeFactory#createScaledNumericType()
   */
  public final PrecisionType createScaledNumericType() {
    // Scale and value start at 0, so toString gives "0 (scale: 0)".
    return new ScaledNumericType();
  }

  /* (non-Javadoc)
   * @see com.dranenex.sqllab.foundation.datatype.DataTypeFactory#createArrayType()
   */
  public final ArrayDataType createArrayType() {
    // The definition and name start as NamedObject leaves them. The definition is null.
    return new ArrayType();
  }

  /* (non-Javadoc)
   * @see com.dranenex.sqllab.foundation.datatype.DataTypeFactory#createMultisetType()
   */
  public final MultisetDataType createMultisetType() {
    return new MultisetType();
  }

  /* (non-Javadoc)
   * @see com.dranenex.sqllab.foundation.datatype.DataTypeFactory#createCharacterSetType()
   */
  public final CharacterSetDataType createCharacterSetType() {
    // CharacterSet extends NamedBase directly, so unlike the other products it has neither definition
    // nor a primitive type.
    return new CharacterSet();
  }

  /* (non-Javadoc)
   * @see com.dranenex.sqllab.foundation.datatype.DataTypeFactory#createIntervalType()
   */
  public final IntervalType createIntervalType() {
    // Both qualifiers start as IntervalUnit.DEFAULT, and all three precisions start at 0. Passing
    // null to setStartUnit or setEndUnit puts the default back.
    return new IntervalType();
  }

  /* (non-Javadoc)
   * @see com.dranenex.sqllab.foundation.datatype.DataTypeFactory#createObjectType()
   */
  public final ObjectDataType createObjectType() {
    return new ObjectType();
  }

  /* (non-Javadoc)
   * @see com.dranenex.sqllab.foundation.datatype.DataTypeFactory#createStructType()
   */
  public final XmlDataType createStructType() {
    return new StructType();
  }

  /* (non-Javadoc)
   * @see com.dranenex.sqllab.foundation.datatype.DataTypeFactory#createDatePeriodType()
   */
  public final DatePeriodDataType createDatePeriodType() {
    return new DatePeriodType();
  }

  /* (non-Javadoc)
   * @see com.dranenex.sqllab.foundation.datatype.DataTypeFactory#createTimePeriodType()
   */
  public final TimePeriodDataType createTimePeriodType() {
    // Fractional seconds precision starts at 6 and the time zone flag is off. toString shows only
    // the time zone flag, not the precision.
    return new TimePeriodType();
  }

  /* (non-Javadoc)
   * @see com.dranenex.sqllab.foundation.datatype.DataTypeFactory#createTimestampPeriodType()
   */
  public final TimestampPeriodDataType createTimestampPeriodType() {
    return new TimestampPeriodType();
  }

  /* (non-Javadoc)
   * @see com.dranenex.sqllab.foundation.datatype.DataTypeFactory#createReferenceType()
   */
  public final ReferenceDataType createReferenceType() {
    return new ReferenceType();
  }
  
  public final LargeObjectDataType createRowType() {
    return new RowType();
  }
  
  public final FloatDataType createFloatType() {
    // toString always gives "FLOAT", whatever value is set.
    return new FloatType();
  }
  
  public final IntegerDataType createIntegerType() {
    // toString always gives "INTEGER" and ignores both precision and value.
    return new IntegerType();
  }
  
  public final LengthDataType createLengthType() {
    // Length starts at 0.
    return new LengthType();
  }

  /**
   * The shared factory.
   */
  public static final TypeFactory INSTANCE = new TypeFactory();

  /**
   * The character set holder shared by the DDL parsers.
   */
  private final CharacterSetDataType charsetHolder = createCharacterSetType();

  public final DateType createDateType() {
    // Returns a new object on every call, like the other create methods.
    return new DateTypeImpl();
  }

  /**
   * The same object comes back on every call to the same factory, so a change made by one caller
   * is seen by every other caller of that factory.
   */
  public final CharacterSetDataType charsetHolder() {
    // The parsers keep the last character set read on this holder, not on the column.
    return charsetHolder;
  }
}
