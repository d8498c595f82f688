/*
 * Declares an empty public class with no fields, methods or supertype.
 */
package com.calsabex.client.entity;

public class CommentInfo {
}
