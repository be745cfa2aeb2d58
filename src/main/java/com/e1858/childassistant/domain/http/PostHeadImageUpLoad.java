/*
 * Declares an empty public class with no fields, constructors or methods of its own.
 */
package com.e1858.childassistant.domain.http;

public class PostHeadImageUpLoad {

}
