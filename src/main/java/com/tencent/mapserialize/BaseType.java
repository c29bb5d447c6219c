/*
 * Defines one-character type tags for serialized base types; unsigned variants use the uppercase
 * letter of their signed tag.
 */
package com.tencent.mapserialize;

/* This class is used to define base data type */
public class BaseType {
	static final public char _Bool = 'b';
	static final public char _Char = 'c';
	static final public char _UChar = 'C';
	static final public char _Int = 'i';
	static final public char _UInt = 'I';
	static final public char _Float = 'f';
	static final public char _Double = 'd';
	static final public char _Long = 'l';
	static final public char _ULong = 'L';
	static final public char _String = 's';
}
