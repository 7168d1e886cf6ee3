/*
 * Declares a final class with no fields, constructors or methods.
 */
package com.caldario.sspoken.student;

public final class StudentIds
{
}
